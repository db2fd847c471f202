/*
 * Shows a list of Friend entries, one row per element of the list given to the constructor. Each
 * row shows the avatar through the shared ImageLoader and fills in a name, a position-or-major
 * line and a company-or-school line, each of which falls back to an empty string.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * @desc 黑名单demo
 *
 */
public class BlackListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear once the list
     * view is refreshed.
     */
    private ArrayList<Friend> mData;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public BlackListAdapter(Context context, ArrayList<Friend> data) {
        mContext = context;
        mData = data;
        mImageLoader = ImageLoader.getInstance();
        // Shows head_default while an avatar loads and when its URI is empty, keeps images in
        // memory and on disk, and leaves them unscaled.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default)
                .showImageForEmptyUri(R.drawable.head_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .build();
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
        // A row is inflated only when no recycled view is offered, and its child views are looked
        // up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycontacts_item_layout, parent, false);
        }

        // 头像
        CircleImageView headImage = ViewFinder.findView(convertView, R.id.cardholder_head_image);
        // 姓名
        TextView nameText = ViewFinder.findView(convertView, R.id.cardholder_name);
        // 职位或专业
        TextView positionMajorNameText = ViewFinder.findView(convertView, R.id.cardholder_position_major_name);
        // 就职公司、学校
        TextView companySchooleNameText = ViewFinder.findView(convertView, R.id.cardholder_company_school_name);
        Friend friend = mData.get(position);
        mImageLoader.displayImage(friend.avatar, headImage, mOptions);
        
        // Setting an empty string, rather than skipping the call, clears text left over from the
        // Friend a recycled row showed before.
        if (!TextUtil.isEmpty(friend.name)) {
            nameText.setText(friend.name);
        } else {
            nameText.setText("");
        }
        // Position wins over major: positionName "Engineer" with majorName "Physics" shows
        // "Engineer", and the major is shown only when there is no position.
        if (!TextUtil.isEmpty(friend.positionName)) {
            positionMajorNameText.setText(friend.positionName);
        } else if (!TextUtil.isEmpty(friend.majorName)) {
            positionMajorNameText.setText(friend.majorName);
        } else {
            positionMajorNameText.setText("");
        }

        String corName = friend.corpName;

        String schoolName = friend.schoolName;
        // The company name is preferred and the school name is the fallback; an empty string
        // clears the line when both are missing.
        if (!TextUtil.isEmpty(corName)) {
            companySchooleNameText.setText(corName);
        } else {
            if (!TextUtil.isEmpty(schoolName)) {
                companySchooleNameText.setText(schoolName);
            } else {
                companySchooleNameText.setText("");
            }
        }
        return convertView;
    }

}
