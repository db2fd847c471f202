/*
 * Binds a list of DianPinDetailItem records to rows of the topicsitem layout. The list passed in
 * is kept by reference and read directly by getCount, getItem and getView. addMore appends to that
 * list and setData replaces it, each followed by notifyDataSetChanged so the list view rebinds its
 * rows. Each row shows a formatted time and the content, plus either the record's name and remote
 * avatar or a fixed label and icon, chosen by the anonymous flag. Tapping the avatar leads to a
 * profile screen, but only when that flag is 1.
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
import com.cytavo.official.bean.DianPinDetailItem;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.ui.OtherPeopleActivity;
import com.cytavo.official.ui.ProfilesActivity;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class DianPingDetailCommentAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<DianPinDetailItem> mData;
    private DatabaseCenter mDatabaseCenter;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public DianPingDetailCommentAdapter(Context context, ArrayList<DianPinDetailItem> data) {
        this(context, data, true, false);
    }

    public DianPingDetailCommentAdapter(Context context, ArrayList<DianPinDetailItem> mData,
            boolean isShowTitle, boolean isLatestNews) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = mData;
        mDatabaseCenter = new DatabaseCenter(mContext);

        mImageLoader = ImageLoader.getInstance();
        // While loading, or when the avatar URI is empty, the row shows bg_no_logo; EXACTLY
        // scaling decodes the image to the target view's size.
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public int getCount() {
        // Throws when the list given to the constructor or to setData is null.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so they hold under addMore, which only appends, but change
        // meaning after setData.
        return position;
    }

    public void addMore(ArrayList<DianPinDetailItem> data) {
        // Grows the caller's own list in place, because the adapter keeps that reference; passing
        // null makes addAll throw.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(ArrayList<DianPinDetailItem> data) {
        // Stores the given reference as it is; the caller's later edits appear at the next
        // notifyDataSetChanged.
        this.mData = data;
        notifyDataSetChanged();
    }

    public ArrayList<DianPinDetailItem> getData() {
        return mData;
    }

    /**
     * A single field is overwritten on every bind and refers only to the holder of the last row
     * bound.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData == null) {
            return null;
        }

        // A new row is inflated and its child views are found once, then cached in the tag for
        // reuse when the row is recycled.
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

        // The reply icon is hidden on every bind, so a recycled row never shows it.
        holder.iv_repl.setVisibility(View.GONE);
        final DianPinDetailItem info = mData.get(position);
        if (info != null) {
            holder.replyTime.setText(DateUtil.getFormatTime(info.getCreateDate()));
            holder.contents.setText(info.getContent());
            // When anonymous is 1, the row shows the record's name and remote avatar; for any
            // other value, such as 0, it shows the R.string.niming text and icon_avatar.
            if (info.getAnonymous() == 1) {
                holder.authorName.setText(info.getUserName());
                mImageLoader.displayImage(info.getAvatar(), holder.authorAvatar, mOptions);
            } else {
                holder.authorName.setText(mContext.getResources().getString(R.string.niming));
                holder.authorAvatar.setImageResource(R.drawable.icon_avatar);
            }
            // Each bind installs a fresh listener that captures this row's info, replacing the
            // listener left from the row's earlier record.
            holder.authorAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (info.getAnonymous() == 1) {
                        if (!TextUtil.isEmpty(String.valueOf(info.getUid()))) {
                            // Comparing the uid as a string with the current user id picks the
                            // screen: a match, such as both "7", opens ProfilesActivity; otherwise
                            // OtherPeopleActivity opens with the uid as other_user_id.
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
        // A null entry leaves a recycled row showing its previous record's text, avatar and
        // listener.
        return convertView;
    }

    /**
     * Caches the five child views of one row.
     */
    class ViewHolder {
        ImageView authorAvatar, iv_repl;
        TextView authorName;
        TextView replyTime;
        TextView contents;
    }

}
