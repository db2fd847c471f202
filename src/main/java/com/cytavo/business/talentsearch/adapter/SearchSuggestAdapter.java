package com.cytavo.business.talentsearch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.CytavoBaseAdapter;
import com.cytavo.official.bean.SuggestBean;
import com.cytavo.official.util.TextUtil;

import java.util.List;

/**
 * List adapter that shows search suggestions and colours the part of each suggestion that matches
 * the current keyword.
 */
public class SearchSuggestAdapter extends CytavoBaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<SuggestBean> mData;

	/**
	 * Shared by all getView calls and reassigned on each one, so it only ever points at the row
	 * being bound.
	 */
	ViewHolder holder;
	private String keyword;

	public SearchSuggestAdapter(Context c, List<SuggestBean> contents) {
		super(c);
		mContext = c;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = contents;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends into the list the adapter currently holds, which is the list object passed to the
	 * constructor or to setData.
	 */
	public void addMore(List<SuggestBean> res) {
		mData.addAll(res);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the held reference, so later addMore calls append to this list.
	 */
	public void setData(List<SuggestBean> res) {
		mData = res;
		notifyDataSetChanged();
	}

	public String getKeyword() {
		return keyword;
	}

	/**
	 * Does not refresh the list; the new highlight shows when rows are next bound.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mData == null) {
			return null;
		}
		// A recycled row already carries its holder as a tag, so only new rows are inflated and
		// looked up.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.djb_list_item_search_suggest, parent, false);
			holder = new ViewHolder();
			holder.tv_suggest_word = (TextView) convertView.findViewById(R.id.tv_name);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SuggestBean suggest = mData.get(position);

		if (suggest != null) {
			String suggestContent = suggest.suggestContent;
			if (TextUtil.isEmpty(suggestContent)) {
				holder.tv_suggest_word.setText("");
			} else if (!TextUtil.isEmpty(keyword)) {
				// For example, content "java developer" with keyword "dev" gives 5, so characters
				// 5 to 8 are coloured.
				int ret = suggestContent.indexOf(keyword);
				if (ret == -1) {
					holder.tv_suggest_word.setText(suggestContent);
				} else {
					// A quick-search row shows quickSearchWord, entirely coloured, instead of the
					// matched content.
					if (suggest.isQuickSearch) {
						SpannableStringBuilder builder = new SpannableStringBuilder(suggest.quickSearchWord);
						ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#00B4C9"));
						builder.setSpan(blueSpan, 0, suggest.quickSearchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.tv_suggest_word.setText(builder);
					} else {
						SpannableStringBuilder builder = new SpannableStringBuilder(suggestContent);
						ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#00B4C9"));
						builder.setSpan(blueSpan, ret, ret + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.tv_suggest_word.setText(builder);
					}

				}
			} else {
				// With no keyword the row is left blank, even if the suggestion has content.
				holder.tv_suggest_word.setText("");
			}

		}
		return convertView;
	}

	public static class ViewHolder {
		TextView tv_suggest_word;
	}

}
