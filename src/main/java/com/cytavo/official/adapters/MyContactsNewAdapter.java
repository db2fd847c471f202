/*
 * Shows a flat list of pending friend requests (UnHandleFriend). Each row shows an avatar, name,
 * position or major, company or school, and an optional postscript. handleStatus decides whether
 * the row shows accept/refuse buttons or a status text. Clicks on the avatar and the buttons are
 * forwarded, together with that row's friend, to listeners installed through the setters, and are
 * dropped while no listener is set. Nothing here changes handleStatus, so after a request is
 * handled the caller must update the item and refresh the adapter to switch the row's appearance.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.UnHandleFriend;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 新朋友列表数据适配器
 */
public class MyContactsNewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private ArrayList<UnHandleFriend> mData;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private OnHandleClickListener mHandleClickListener;
    private OnHeaderClickListener mOnHeaderClickListener;

    public MyContactsNewAdapter(Context context, ArrayList<UnHandleFriend> data) {
        mContext = context;
        mData = data;
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default).showImageForEmptyUri(R.drawable.head_default)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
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

    /**
     * Values compared with friend.handleStatus in getView. A status outside 0–2 matches no case,
     * so the row keeps the button and status-text visibility left over from its previous use.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_REFUSED = 2;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for correct layout params, but not attached, because the
            // list view adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycontacts_new_item, parent, false);
        }

        CircleImageView headImage = ViewFinder.findView(convertView, R.id.head_image);
        TextView nameText = ViewFinder.findView(convertView, R.id.name);
        TextView positionMajorNameText = ViewFinder.findView(convertView, R.id.position_major_name);
        TextView companySchooleNameText = ViewFinder.findView(convertView, R.id.company_school_name);
        LinearLayout handleLayout = ViewFinder.findView(convertView, R.id.handleLayout);
        TextView acceptBtn = ViewFinder.findView(convertView, R.id.accept_btn);
        TextView refuseBtn = ViewFinder.findView(convertView, R.id.refuse_btn);
        TextView handleStatusText = ViewFinder.findView(convertView, R.id.handleStatusText);
        TextView messageText = ViewFinder.findView(convertView, R.id.item_message_text);

        // Final so the click listeners below capture this row's friend.
        final UnHandleFriend friend = mData.get(position);

        mImageLoader.displayImage(friend.avatar, headImage, mOptions);
        // A new listener is set on every bind, replacing the one from the row's previous use, so a
        // click always reports the friend currently shown.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(friend, v);
                }
            }
        });


        // Every text field falls back to an empty string so a recycled row never shows the
        // previous friend's data.
        if (!TextUtil.isEmpty(friend.name)) {
            nameText.setText(friend.name);
        } else {
            nameText.setText("");
        }

        // The position name is preferred; the major name shows only when the position is empty.
        if (!TextUtil.isEmpty(friend.positionName)) {
            positionMajorNameText.setText(friend.positionName);
        } else if (!TextUtil.isEmpty(friend.majorName)) {
            positionMajorNameText.setText(friend.majorName);
        } else {
            positionMajorNameText.setText("");
        }

        String corName = friend.corpName;
        String schoolName = friend.schoolName;

        // Company beats school. Unlike the invite list, the name is not shortened here.
        if (!TextUtil.isEmpty(corName)) {
            companySchooleNameText.setText(corName);
        } else if (!TextUtil.isEmpty(schoolName)) {
            companySchooleNameText.setText(schoolName);
        } else {
            companySchooleNameText.setText("");
        }


        switch (friend.handleStatus) {
            case STATUS_DEFAULT:
                handleStatusText.setVisibility(View.GONE);
                handleLayout.setVisibility(View.VISIBLE);
                // Listeners are attached only in this case; in the other two cases handleLayout is
                // hidden, so the buttons cannot be clicked.
                acceptBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHandleClickListener != null) {
                            mHandleClickListener.acceptClick(friend, v);
                        }
                    }
                });
                refuseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHandleClickListener != null) {
                            mHandleClickListener.refuseClick(friend, v);
                        }
                    }
                });
                break;

            case STATUS_ACCEPTED:
                handleLayout.setVisibility(View.GONE);
                handleStatusText.setVisibility(View.VISIBLE);
                // "已接受" means "accepted".
                handleStatusText.setText("已接受");
                break;

            case STATUS_REFUSED:
                handleLayout.setVisibility(View.GONE);
                handleStatusText.setVisibility(View.VISIBLE);
                // "已忽略" means "ignored", the text shown for a refused request.
                handleStatusText.setText("已忽略");
                break;
        }

        // 附加信息
        if (!TextUtil.isEmpty(friend.postScript)) {
            messageText.setText(friend.postScript);
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }

        return convertView;
    }

    public OnHandleClickListener getOnHandleClickListener() {
        return mHandleClickListener;
    }

    /**
     * The click handlers read this field at click time, so setting or replacing it later also
     * affects rows that are already bound.
     */
    public void setOnHandleClickListener(OnHandleClickListener onHandleClickListener) {
        mHandleClickListener = onHandleClickListener;
    }

    public OnHeaderClickListener getOnHeaderClickListener() {
        return mOnHeaderClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        mOnHeaderClickListener = onHeaderClickListener;
    }


    /**
     * Receives avatar clicks along with the row's friend and the clicked view.
     */
    public interface OnHeaderClickListener {
        public void onHeaderClick(UnHandleFriend handleFriend, View v);
    }

    /**
     * Receives the accept and refuse button clicks for rows still in STATUS_DEFAULT.
     */
    public interface OnHandleClickListener {
        public void acceptClick(UnHandleFriend handleFriend, View v);

        public void refuseClick(UnHandleFriend handleFriend, View v);
    }

}
