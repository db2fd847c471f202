/*
 * Displays search suggestions and colors the part of each that matches the current keyword.
 * setKeyword does not trigger a redraw, and the keyword is read only at bind time, so it has to be
 * set before the list refreshes for the new coloring to appear. setSuggestions swaps in a new
 * list, appendSuggestions adds to the current one, and both redraw.
 */
package com.cytavo.business.talentlist.adapter;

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
import com.cytavo.official.adapters.ContextBaseAdapter2;
import com.cytavo.official.bean.SuggestBean;
import com.cytavo.official.util.StringUtils;

import java.util.List;

public class SearchSuggestAdapter extends ContextBaseAdapter2 {
	
	private Context context;
	
	private List<SuggestBean> suggestions;
	
	private String keyword;
	
	private LayoutInflater inflater;

	public SearchSuggestAdapter(Context context, List<SuggestBean> suggestions) {
		super(context);
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.suggestions = suggestions;
	}

	/**
	 * Adds into the current list object itself, so a list passed earlier to the constructor or to
	 * setSuggestions grows too.
	 */
	public void appendSuggestions(List<SuggestBean> suggestions) {
		this.suggestions.addAll(suggestions);
		notifyDataSetChanged();
	}

	public void setSuggestions(List<SuggestBean> suggestions) {
		this.suggestions = suggestions;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return suggestions.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	public static class ViewHolder {
		TextView nameView;
	}

	ViewHolder holder;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (suggestions == null) {
			return null;
		}

		// Row views are reused. A new row gets a ViewHolder stored in its tag, and a reused row
		// reads it back, which avoids repeated findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.djb_list_item_search_suggest, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SuggestBean suggest = suggestions.get(position);
		if (suggest != null) {
			String content = suggest.suggestContent;
			if (StringUtils.isEmpty(content)) {
				holder.nameView.setText("");
			} else {
				// With no keyword, or a keyword absent from the content, the text is shown plain.
				// For example, content "java developer" with keyword "dev" gives index 5, so
				// characters 5 up to 8 are colored.
				if (!StringUtils.isEmpty(keyword)) {
					int index = content.indexOf(keyword);
					if (index == -1) {
						holder.nameView.setText(content);
					} else {
						// A quick-search entry shows its quickSearchWord instead of the content,
						// colored over its whole length; the match index only decides that this
						// branch is taken.
						if (suggest.isQuickSearch) {
							String quickMatchWord = suggest.quickSearchWord;
							SpannableStringBuilder builder = new SpannableStringBuilder(quickMatchWord);
							builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0DB6D7")), 0, quickMatchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
							holder.nameView.setText(builder);
						} else {
							SpannableStringBuilder builder = new SpannableStringBuilder(content);
							builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0DB6D7")), index, (index + keyword.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
							holder.nameView.setText(builder);
						}
					}
				} else {
					holder.nameView.setText(content);
				}
			}
			
		}

        return convertView;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
}
