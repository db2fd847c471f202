/*
 * Binds a list of CommentInfosBean records to rows of the topicsitem layout. The list passed in is
 * kept by reference and read directly by getCount, getItem and getView. addMore appends to that
 * list and setData replaces it, and each then calls notifyDataSetChanged so the list view asks for
 * its rows again. Each row shows a formatted time and the content, plus either the record's name
 * and remote avatar or a fixed label and icon, chosen by the anonymous flag. Tapping the avatar
 * opens a profile screen, but only when that flag is 1.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.bean.CommentInfosBean;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.ui.OtherPeopleActivity;
import com.cytavo.official.ui.ProfilesActivity;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class DianPingDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CommentInfosBean> mData;
    private DatabaseCenter mDatabaseCenter;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public DianPingDetailAdapter(Context context, ArrayList<CommentInfosBean> data) {
        this(context, data, true, false);
    }

    public DianPingDetailAdapter(Context context, ArrayList<CommentInfosBean> mData,
            boolean isShowTitle, boolean isLatestNews) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = mData;
        mDatabaseCenter = new DatabaseCenter(mContext);

        mImageLoader = ImageLoader.getInstance();
        // While an avatar loads, or when its URI is empty, the row shows bg_no_logo; EXACTLY
        // scaling decodes the image to fit the target view's size.
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public int getCount() {
        // A null list makes this throw, so callers must pass a non-null list to the constructor
        // and to setData.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay fixed under addMore, which appends at the end, but
        // not across setData.
        return position;
    }

    public void addMore(ArrayList<CommentInfosBean> data) {
        // Appends in place to the list the caller handed in, so the caller's own list grows too; a
        // null argument makes addAll throw.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(ArrayList<CommentInfosBean> data) {
        // Keeps the caller's reference rather than a copy, so the caller's later edits show up at
        // the next notifyDataSetChanged.
        this.mData = data;
        notifyDataSetChanged();
    }

    public ArrayList<CommentInfosBean> getData() {
        return mData;
    }

    /**
     * This one field is reassigned on every getView call and holds only the holder of the row
     * bound most recently.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData == null) {
            return null;
        }

        // Child views are looked up once per newly inflated row and cached in its tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.topicsitem, parent, false);
            holder = new ViewHolder();

            holder.authorAvatar = (ImageView) convertView.findViewById(R.id.authorAvatar);
            holder.iv_repl = (ImageView) convertView.findViewById(R.id.iv_repl);
            holder.authorName = (TextView) convertView.findViewById(R.id.authorName);
            holder.replyTime = (TextView) convertView.findViewById(R.id.replyTime);
            holder.contents = (TextView) convertView.findViewById(R.id.contents);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // iv_repl is hidden on every bind, recycled rows included.
        holder.iv_repl.setVisibility(View.GONE);
        final CommentInfosBean info = mData.get(position);
        if (info != null) {
            holder.replyTime.setText(DateUtil.getFormatTime(info.getCreateDate()));
            holder.contents.setText(info.getContent());
            // An anonymous value of 1 shows the record's own name and loads its avatar; any other
            // value, for example 0, shows the R.string.niming text and the local icon_avatar.
            if (info.getAnonymous() == 1) {
                holder.authorName.setText(info.getUserName());
                mImageLoader.displayImage(info.getAvatar(), holder.authorAvatar, mOptions);
            } else {
                holder.authorName.setText(mContext.getResources().getString(R.string.niming));
                holder.authorAvatar.setImageResource(R.drawable.icon_avatar);
            }
            // Setting a new listener replaces the one left on a recycled avatar view, so a tap
            // always acts on the record bound last.
            holder.authorAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (info.getAnonymous() == 1) {
                        if (!TextUtil.isEmpty(String.valueOf(info.getUid()))) {
                            // The uid is compared as a string with the current user's id: if both
                            // are "42", ProfilesActivity opens; any other uid opens
                            // OtherPeopleActivity with that uid in the other_user_id extra.
                            if (CytavoApp.getCurrentUserId()
                                    .equals(String.valueOf(info.getUid()))) {
                                Intent it = new Intent();
                                it.setClass(mContext, ProfilesActivity.class);
                                mContext.startActivity(it);
                            } else {
                                Intent intent = new Intent(mContext, OtherPeopleActivity.class);
                                intent.putExtra("other_user_id", String.valueOf(info.getUid()));
                                mContext.startActivity(intent);
                            }
                        }
                    }

                }
            });
        }
        // When the entry at this position is null, a recycled row keeps its earlier text, avatar
        // and listener.
        return convertView;
    }

    /**
     * Holds the five child views of one inflated row.
     */
    class ViewHolder {
        ImageView authorAvatar, iv_repl;
        TextView authorName;
        TextView replyTime;
        TextView contents;
    }

}
