/*
 * Lists career talk entries, each row showing a company logo, a title, an activity time range, and
 * a line with the school name and the sign-up count. getView builds the rows and reuses recycled
 * views through a ViewHolder kept in each view's tag. The list can grow through addMore or be
 * replaced as a whole through setData, and both refresh the list view.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.CareerTalkResponseBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class CareerTalkFilterAdapter extends CytavoBaseAdapter {
    private DisplayImageOptions mOptions;
    private LayoutInflater mInflater;
    /**
     * Held by reference, so addMore appends into whatever list object the constructor or setData
     * received.
     */
    private List<CareerTalkResponseBean> mData;
    /**
     * A field rather than a local, so getView overwrites it on every call; it refers to the row
     * being bound only during that call.
     */
    ViewHolder holder;
    private Context mContext;
    private ImageLoader mImageLoader;

    class ViewHolder {
        ImageView corpLogo;
        TextView title;
        TextView time;
        TextView address;

    }

    public CareerTalkFilterAdapter(Context context, List<CareerTalkResponseBean> data) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
        mImageLoader = ImageLoader.getInstance();
        // Shows bg_no_logo while a logo loads and when its URI is empty, caches images on disk,
        // and scales them with EXACTLY.
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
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
     * Mutates the caller's list in place and then refreshes; a null argument makes addAll throw.
     */
    public void addMore(List<CareerTalkResponseBean> data) {
        mData.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the reference without copying, so later addMore calls append to this new list.
     */
    public void setData(List<CareerTalkResponseBean> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (mData != null) {
            CareerTalkResponseBean info = mData.get(position);
            if (info != null) {
                // A new row gets its child views looked up once and stored as a ViewHolder in the
                // tag, and a recycled row gets them back from that tag.
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.search_career_item, parent, false);
                    holder = new ViewHolder();
                    holder.corpLogo = (ImageView) view.findViewById(R.id.corpLogo);
                    holder.title = (TextView) view.findViewById(R.id.title);
                    holder.time = (TextView) view.findViewById(R.id.time);
                    holder.address = (TextView) view.findViewById(R.id.address);
                    holder.corpLogo = (ImageView) view.findViewById(R.id.corpLogo);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }

                mImageLoader.displayImage(info.getCorpLogo(), holder.corpLogo, mOptions);
                if (!TextUtils.isEmpty(info.getTitie())) {
                    holder.title.setText(String.valueOf(info.getTitie()).trim());
                } else {
                    holder.title.setText("");
                }
                if (!TextUtils.isEmpty(info.getTime())) {
                    holder.time.setText(String.valueOf(info.getTime()).trim());
                } else {
                    holder.time.setText("");
                }
                // The time line that is finally shown is the 活动时间: prefix followed by the
                // begin-to-end range formatted by DateUtil.
                String times = DateUtil.getFormatTime(info.getBeginTime(), info.getEndTime());
                holder.time.setText("活动时间:" + times);
                StringBuffer sb = new StringBuffer();
                // With schoolName " North Campus " and 12 sign-ups, the line reads "North Campus
                // 12人报名"; with no school name, only "12人报名" is shown.
                if (!TextUtils.isEmpty(info.getSchoolName())) {
                    sb.append(info.getSchoolName().trim());
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    holder.address.setText(sb.toString() + "    " + info.getConcernNum() + "人报名");
                } else {
                    holder.address.setText(info.getConcernNum() + "人报名");
                }

            }
        }

        return view;
    }

    /**
     * Returns true when removing every occurrence of searchChars leaves the length of str
     * unchanged, which means str does not contain searchChars.
     */
    boolean containsAny(String str, String searchChars) {
        return str.length() == str.replace(searchChars, "").length();
    }

    /**
     * Returns true only for the exact string "0"; a null str throws NullPointerException.
     */
    boolean contain(String str) {
        if (str.equals("0"))
            return true;
        return false;
    }
}
