/*
 * Feeds a list of search suggestions to a list view and renders each row with the typed keyword
 * shown in a highlight color. The caller supplies the list at construction, then replaces it with
 * setData or extends it with addMore, and sets the keyword through setKeyword. getView reads that
 * keyword on every bind, so the keyword must be set before the list refreshes for rows to show. A
 * row is left blank when its text is empty, when the keyword is unset, or when the text lacks the
 * keyword. Quick-search rows show their own word fully colored instead of the suggestion text.
 */
package com.cytavo.official.adapters;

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
import com.cytavo.official.bean.SuggestBean;
import com.cytavo.official.util.TextUtil;

import java.util.List;

/**
 * @Description:推荐提词
 */
public class Search_SuggestAdapter extends CytavoBaseAdapter {
    private Context mContext;
    private List<SuggestBean> mData;
    private LayoutInflater mInflater;
    ViewHolder holder;
    /**
     * Substring to highlight; while it is null or empty, getView blanks every row.
     */
    private String keyword;

    public Search_SuggestAdapter(Context context, List<SuggestBean> data) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = data;
    }

    public int getCount() {

        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to the same list object given at construction or by setData, so that list is changed
     * in place and must accept additions.
     */
    public void addMore(List<SuggestBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<SuggestBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData == null) {
            return null;
        }
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_suggest, parent, false);
            holder = new ViewHolder();
            holder.tv_suggest_word = (TextView) convertView.findViewById(R.id.tv_suggest_word);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuggestBean suggest = mData.get(position);
        String sug_content = suggest.suggestContent;
        if (TextUtil.isEmpty(sug_content)) {
            holder.tv_suggest_word.setText("");
            return convertView;
        }
        if (TextUtil.isEmpty(keyword)) {
            holder.tv_suggest_word.setText("");
            return convertView;
        }
        // Finds only the first match: with text "java developer" and keyword "java" this gives 0,
        // and any later matches stay uncolored.
        int ret = sug_content.indexOf(keyword);
        if (ret == -1) {
            holder.tv_suggest_word.setText("");
            return convertView;
        }
        // Only reached when the suggestion text contains the keyword; the row then shows
        // quickSearchWord, colored over its whole length, instead of the suggestion text.
        if (suggest.isQuickSearch) {
            SpannableStringBuilder builder = new SpannableStringBuilder(suggest.quickSearchWord);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#00B4C9"));
            builder.setSpan(blueSpan, 0, suggest.quickSearchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_suggest_word.setText(builder);
            return convertView;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(sug_content);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#00B4C9"));
        // The span end is exclusive, so with ret 0 and keyword "java" characters 0 to 3 are
        // colored.
        builder.setSpan(blueSpan, ret, ret + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_suggest_word.setText(builder);
        return convertView;
    }

    class ViewHolder {
        TextView tv_suggest_word;
    }

}
