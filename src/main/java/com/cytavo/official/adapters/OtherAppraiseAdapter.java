/*
 * Binds a list of SimpleAppraiseBean appraisals to rows of item_other_appraise_layout, reusing
 * recycled rows through a ViewHolder kept in each row's tag. Callers replace the list with setData
 * or append pages with addMore, and both make the list view re-run getView against the current
 * list. Each row shows the author's avatar, name, optional relation, quoted text, a
 * school-or-company and position-or-major line, and a time line whose form depends on the isDetail
 * flag fixed at construction. Tapping an avatar goes through toProfileActivity to the user's own
 * profile screen or to another user's profile.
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
import com.cytavo.official.bean.SimpleAppraiseBean;
import com.cytavo.official.ui.OtherPeopleActivity;
import com.cytavo.official.ui.ProfilesActivity;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class OtherAppraiseAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    private ArrayList<SimpleAppraiseBean> mData;

    private ImageLoader mImageLoader;

    private DisplayImageOptions mOptions;

    /**
     * When true, the time line shows only the date string; when false, the target's exp text
     * follows it after a space.
     */
    private boolean isDetail = false;

    public OtherAppraiseAdapter(Context context, ArrayList<SimpleAppraiseBean> data,
            boolean isDetail) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
        this.isDetail = isDetail;
        mImageLoader = ImageLoader.getInstance();
        // Both the loading stub and the empty-URI image are bg_no_logo, so a row with no avatar
        // URL still shows the placeholder.
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).build();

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
     * Appends in place to the current list, so a list the caller passed to the constructor or
     * setData grows too.
     */
    public void addMore(ArrayList<SimpleAppraiseBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the previous list, unless it is the new one, before switching to the new one, so any
     * caller still holding a different old list will find it cleared.
     */
    public void setData(ArrayList<SimpleAppraiseBean> data) {
        if (mData != null && mData != data) {
            mData.clear();
        }
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy; changes made through it show only after the
     * adapter is notified.
     */
    public ArrayList<SimpleAppraiseBean> getData() {
        return mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData == null) {
            return null;
        }
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_other_appraise_layout, parent, false);
            holder = new ViewHolder();
            holder.iv_avatar = (ImageView)convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_relation = (TextView)convertView.findViewById(R.id.tv_relation);
            holder.tv_mark = (TextView)convertView.findViewById(R.id.tv_mark);
            holder.tv_des = (TextView)convertView.findViewById(R.id.tv_des);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        SimpleAppraiseBean info = mData.get(position);

        mImageLoader.displayImage(info.avatar, holder.iv_avatar, mOptions);

        if (isDetail) {
            holder.tv_time.setText(info.appraiseDateStr);
        } else {
            holder.tv_time.setText(info.appraiseDateStr + " " + info.targetExp);
        }

        // The bean is stored on the avatar view and read back at click time, so a recycled row
        // opens the profile of the entry it shows now.
        holder.iv_avatar.setTag(info);
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleAppraiseBean s = (SimpleAppraiseBean)v.getTag();
                // fromUid is turned into a string by concatenation so it can be compared with the
                // current user id.
                toProfileActivity(s.fromUid + "");
            }
        });

        holder.tv_name.setText(info.name);

        // Visibility is set in both branches, so a recycled row never keeps another row's hidden
        // or shown relation.
        if (TextUtil.isEmpty(info.relation)) {
            holder.tv_relation.setVisibility(View.GONE);
        } else {
            holder.tv_relation.setVisibility(View.VISIBLE);
            holder.tv_relation.setText(info.relation);
        }

        holder.tv_des.setText("“" + info.appraiseInfo + "”");

        // 显示基本信息
        if (TextUtil.isEmpty(info.positionOrMajor) && TextUtil.isEmpty(info.schoolOrCorp)) {
            holder.tv_mark.setText("");
        } else {
            // School or company comes first with a " | " separator, then position or major. For
            // example, schoolOrCorp "X" with an empty positionOrMajor gives "X | ", and with both
            // present it gives "X | Y".
            StringBuffer sb = new StringBuffer();
            if (!TextUtil.isEmpty(info.schoolOrCorp)) {
                sb.append(info.schoolOrCorp + " | ");
            }

            if (!TextUtil.isEmpty(info.positionOrMajor)) {
                sb.append(info.positionOrMajor);
            }

            holder.tv_mark.setText(sb.toString());

        }

        return convertView;
    }

    /**
     * 跳转到个人信息界面
     */
    private void toProfileActivity(String uid) {
        // 跳转到个人信息界面
        if (CytavoApp.getCurrentUserId().equals(String.valueOf(uid))) {
            // A match with the current user's id opens the user's own profile screen with no
            // extras; any other id opens OtherPeopleActivity with the id under the key
            // other_user_id.
            Intent it = new Intent(mContext, ProfilesActivity.class);
            mContext.startActivity(it);
        } else {
            Intent intent = new Intent(mContext, OtherPeopleActivity.class);
            intent.putExtra("other_user_id", String.valueOf(uid));
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches the six child views of one row so that getView looks each one up only when the row is
     * inflated.
     */
    class ViewHolder {
        ImageView iv_avatar;

        TextView tv_name;

        TextView tv_relation;

        TextView tv_mark;

        TextView tv_des;

        TextView tv_time;

    }

}
