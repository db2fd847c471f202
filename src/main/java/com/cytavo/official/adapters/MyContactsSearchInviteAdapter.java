/*
 * Lists invite-search results as InviteFriend rows. Each row carries a selection icon and
 * keyword-highlighted text lines. notifyDataSetChanged(String) stores the keyword and redraws the
 * list; getView then sets the icon from the friend's state and passes each non-empty text line
 * through setHighlightText. sameData holds uids passed in at construction and is compared against
 * each row's uid while binding.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.InviteFriend;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyContactsSearchInviteAdapter extends BaseAdapter {

	/**
	 * %1$s receives the HTML-encoded keyword inside a coloured font tag.
	 */
	private static final String HIGHLIGHT_FORMAT = "<font color='#00b4c9'>%1$s</font>";

    private Context mContext;
    private List<InviteFriend> mData;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Uids compared with each row's uid in getView.
     */
    private List<Integer> sameData;

    /**
     * Set only through notifyDataSetChanged(String); an empty keyword shows the text plain.
     */
    private String mKeyword;

    public MyContactsSearchInviteAdapter(Context context, List<InviteFriend> data, List<Integer> sameData) {
    	mContext = context;
    	mData = data;
    	this.sameData = sameData;
    	mImageLoader = ImageLoader.getInstance();
    	mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default).showImageForEmptyUri(R.drawable.head_default)
    			.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
                .build();
    }

    /**
     * The keyword is stored before the refresh so that the rebinds it triggers already see it.
     */
    public void notifyDataSetChanged(String keyword) {
    	mKeyword = keyword;

    	notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = LayoutInflater.from(mContext).inflate(R.layout.mycontacts_item_search_layout, parent, false);
    	}

        CircleImageView headImage = (CircleImageView) ViewFinder.findView(convertView,R.id.cardholder_head_image);
    	TextView nameText = ViewFinder.findView(convertView, R.id.cardholder_name);
    	TextView positionMajorNameText = ViewFinder.findView(convertView, R.id.cardholder_position_major_name);
    	TextView companySchooleNameText = ViewFinder.findView(convertView, R.id.cardholder_company_school_name);
		ImageView imageView = ViewFinder.findView(convertView, R.id.item_state_img);

    	// The row's friend is looked up by position, so mData must still hold at least position +
    	// 1 entries at bind time.
    	InviteFriend friend = mData.get(position);

    	for(int i = 0;i<sameData.size();i++){
    		if(mData.get(position).uid == sameData.get(i).intValue()){
    			imageView.setImageResource(R.drawable.btn_select_optfor);
    		}
    	}

		// The icon set here is the one that remains: invited first, then isSelect == 1, then
		// normal. Every branch sets an image, so a recycled row never keeps an old icon.
		if (friend.invited) {
			imageView.setImageResource(R.drawable.btn_select_opt);
		} else if (friend.isSelect == 1) {
			imageView.setImageResource(R.drawable.btn_select_optfor);
		} else {
			imageView.setImageResource(R.drawable.btn_select_normal);
		}
    	mImageLoader.displayImage(friend.avatar, headImage, mOptions);

    	if (!TextUtil.isEmpty(friend.name)) {
    		setHighlightText(nameText, friend.name);
    	} else {
    		// Empty fields are cleared directly here, which has the same effect as passing "" to
    		// setHighlightText.
    		nameText.setText("");
    	}

    	// The position name is preferred; the major name shows only when the position is empty.
    	if (!TextUtil.isEmpty(friend.positionName)) {
    		setHighlightText(positionMajorNameText, friend.positionName);
    	} else if (!TextUtil.isEmpty(friend.majorName)) {
    		setHighlightText(positionMajorNameText, friend.majorName);
    	} else {
    		positionMajorNameText.setText("");
    	}

		String corName = friend.corpName;
		String schoolName = friend.schoolName;

		// Company beats school, with no shortening in search results.
		if (!TextUtil.isEmpty(corName)) {
			setHighlightText(companySchooleNameText, corName);
		} else if (!TextUtil.isEmpty(schoolName)) {
			setHighlightText(companySchooleNameText, schoolName);
		} else {
			companySchooleNameText.setText("");
		}

		return convertView;
    }

    /**
     * Empty text clears the view. Otherwise every case-sensitive match of the keyword is wrapped
     * in HIGHLIGHT_FORMAT and the result is parsed as HTML; the text and the keyword are
     * HTML-encoded so that only the font tags are read as markup.
     */
    private void setHighlightText(TextView textView, String text) {
    	if (TextUtil.isEmpty(text)) {
    		textView.setText("");
    	} else {
    		if (TextUtil.isEmpty(mKeyword)) {
    			textView.setText(text);
    		} else {
    			// 关键字按字面匹配，不作为正则表达式
    			Matcher matcher = Pattern.compile(Pattern.quote(mKeyword)).matcher(text);
    			StringBuilder sb = new StringBuilder();
    			int last = 0;
    			// Each pass appends the encoded gap before the match and then the tagged keyword.
    			// Finding resumes at the match end, e.g. keyword "ab" in "abab" yields two
    			// highlighted runs and an empty tail.
    			while (matcher.find()) {
    				sb.append(TextUtils.htmlEncode(text.substring(last, matcher.start())));
    				sb.append(String.format(HIGHLIGHT_FORMAT, TextUtils.htmlEncode(mKeyword)));
    				last = matcher.end();
    			}
    			// Appends what follows the last match, or the whole text when nothing matched, so
    			// the text always appears in full.
    			sb.append(TextUtils.htmlEncode(text.substring(last)));
    			// Html.fromHtml turns the font tags into colour spans and decodes the encoded text
    			// back into its original characters.
    			textView.setText(Html.fromHtml(sb.toString()));
    		}
    	}
    }
}
