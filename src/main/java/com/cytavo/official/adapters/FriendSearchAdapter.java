/*
 * Lists friend search results and colours each occurrence of the current keyword in the name, the
 * position or major, and the corporation or school. setKeyword stores the search term and redraws.
 * getView fills recycled mycontacts_item_layout rows, looking its views up with ViewFinder on
 * every bind. It sends each shown field through bindHighlightedText, which builds HTML and renders
 * it with Html.fromHtml.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 名片搜索适配器
 */
public class FriendSearchAdapter extends BaseAdapter {

    private Context context;

    private List<Friend> friends;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * The %1$s slot receives the HTML-escaped matched text.
     */
    private static final String highlightFormat = "<font color='#0DB6D7'>%1$s</font>";
    /**
     * A null or empty keyword makes bindHighlightedText show plain text with no highlighting.
     */
    private String keyword;

    public FriendSearchAdapter(Context context, List<Friend> friends) {
        super();
        this.context = context;
        this.friends = friends;

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_avatar_default)
                .showImageForEmptyUri(R.drawable.icon_avatar_default).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
    }

    /**
     * The redraw rebinds every visible row so the new keyword is applied to it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows keep no holder; each bind looks its four views up again by id.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mycontacts_item_layout, parent, false);
        }
        CircleImageView avatarView = ViewFinder.findView(convertView, R.id.cardholder_head_image);
        TextView nameView = ViewFinder.findView(convertView, R.id.cardholder_name);
        TextView positionView = ViewFinder.findView(convertView, R.id.cardholder_position_major_name);
        TextView companyView = ViewFinder.findView(convertView, R.id.cardholder_company_school_name);

        Friend friend = friends.get(position);
        // 头像
        imageLoader.displayImage(friend.avatar, avatarView, displayOptions);

        // 名字
        if (!StringUtils.isEmpty(friend.name)) {
            // Only non-empty names reach the highlighter; an empty name clears the view.
            bindHighlightedText(nameView, friend.name);
        } else {
            nameView.setText("");
        }

        // 职位或专业
        if (!StringUtils.isEmpty(friend.positionName)) {
            // Position wins over major, and corporation wins over school further down. Unlike the
            // contacts list, nothing is truncated here.
            bindHighlightedText(positionView, friend.positionName);
        } else if (!StringUtils.isEmpty(friend.majorName)) {
            bindHighlightedText(positionView, friend.majorName);
        } else {
            positionView.setText("");
        }

        // 公司或学校
        String corpName = friend.corpName;
        String schoolName = friend.schoolName;

        if (!StringUtils.isEmpty(corpName)) {
            bindHighlightedText(companyView, corpName);
        } else if (!StringUtils.isEmpty(schoolName)) {
            bindHighlightedText(companyView, schoolName);
        } else {
            companyView.setText("");
        }

        return convertView;
    }

    private void bindHighlightedText(TextView textView, String text) {
        // Clears the view so a recycled row shows nothing old.
        if (StringUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }

        // Every case-sensitive occurrence is wrapped. For "Java developer" with keyword "Java",
        // the result is "<font color='#0DB6D7'>Java</font> developer". The text inside and
        // outside each match is HTML-escaped before it is wrapped.
        if (StringUtils.isEmpty(this.keyword)) {
            textView.setText(text);
        } else {
            // the keyword is literal text, not a regular expression
            Matcher matcher = Pattern.compile(Pattern.quote(this.keyword)).matcher(text);
            StringBuilder plain = new StringBuilder();
            int last = 0;
            // Matches never overlap: keyword "aa" in "aaa" wraps the first two characters, and the
            // last "a" is added as plain escaped text.
            while (matcher.find()) {
                plain.append(TextUtils.htmlEncode(text.substring(last, matcher.start())));
                plain.append(String.format(highlightFormat, TextUtils.htmlEncode(matcher.group())));
                last = matcher.end();
            }
            // Adds the tail after the last match; with no match at all this is the whole escaped
            // text.
            plain.append(TextUtils.htmlEncode(text.substring(last)));
            textView.setText(Html.fromHtml(plain.toString()));
        }
    }
}
