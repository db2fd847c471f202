/*
 * Fills a ListView with one schoolitem row per SchoolBean and changes what each row shows by the
 * bean's info type. The constructor builds one set of Universal Image Loader display options that
 * every row reuses, and getView recycles rows through a ViewHolder stored in each view's tag. Type
 * 3 rows take their title from the project name and their time span from DateUtil.getFormatDate.
 * Other types use the plain name and TimeTools formatting, with fixed text for open end times.
 * Type 4 rows that have an address show it in place of the city.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.SchoolBean;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecruitingInfoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    protected ListView mListView;

    private ArrayList<SchoolBean> mData;

    private boolean isShowTitle;

    private DatabaseCenter mDatabaseCenter;


    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;


    public RecruitingInfoAdapter(Context context, ArrayList<SchoolBean> data) {
        this(context, data, true, false);
    }

    /**
     * Keeps the caller's list by reference, so addMore writes into it, and a null list makes
     * getCount throw; isLatestNews is not stored.
     */
    public RecruitingInfoAdapter(Context context, ArrayList<SchoolBean> data, boolean isShowTitle,
                          boolean isLatestNews) {
        this.mContext = context;
        this.mDatabaseCenter = new DatabaseCenter(mContext);
        this.mInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = data;
        this.isShowTitle = isShowTitle;

        mImageLoader = ImageLoader.getInstance();
        // The bg_no_logo placeholder shows while a logo loads and for an empty URI, and
        // ImageScaleType.NONE leaves decoded logos unscaled.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_no_logo) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bg_no_logo) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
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


    public void addMore(ArrayList<SchoolBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Swaps the held reference without touching the old list, then redraws.
     */
    public void setData(ArrayList<SchoolBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public ArrayList<SchoolBean> getData() {
        return mData;
    }

    /**
     * A field reassigned on every getView call, so it refers only to the row being bound at that
     * moment.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (mData == null) {
            return null;
        }

        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.schoolitem, parent, false);
            holder = new ViewHolder();
            holder.logoUrl = (ImageView) convertView.findViewById(R.id.logoUrl);
            holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
            holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
            holder.name = (TextView) convertView.findViewById(R.id.nameLayout);
            holder.fromEndTime = (TextView) convertView.findViewById(R.id.fromEndTime);
            holder.place = (TextView) convertView.findViewById(R.id.place_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SchoolBean info = mData.get(position);
        // logo
        if (!TextUtil.isEmpty(info.getLogoUrl()) && !info.getLogoUrl().contains("bg_no_logo")) {
            // A URL that is non-empty and doesn't contain bg_no_logo clears the row background;
            // otherwise bg_no_logo is set as the background. Either way, displayImage runs below
            // and also shows bg_no_logo while loading or for an empty URI.
            holder.logoUrl.setVisibility(View.VISIBLE);
            holder.logoUrl.setBackgroundResource(0);
        } else {
            holder.logoUrl.setBackgroundResource(R.drawable.bg_no_logo);
        }
        mImageLoader.displayImage(info.getLogoUrl(), holder.logoUrl, mOptions);
        // 创建时间
        holder.startTime.setText(DateUtil.getFormatTime(info.getCreateTimeInMain()));

        // 企业名称|实习生项目名|职位名称|宣讲会标题
        if (info.getInfoType() != 3) {
            // Type 3 takes the title from getProjectName and every other type takes it from
            // getName; in both branches an empty value hides the view with GONE.
            if (!TextUtil.isEmpty(info.getCompanyName())) {
                holder.companyName.setVisibility(View.VISIBLE);
                holder.companyName.setText(info.getCompanyName());
            } else {
                holder.companyName.setVisibility(View.GONE);
            }
            if (!TextUtil.isEmpty(info.getName())) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(info.getName());
            } else {
                holder.name.setVisibility(View.GONE);
            }

        } else {
            if (!TextUtil.isEmpty(info.getCompanyName())) {
                holder.companyName.setVisibility(View.VISIBLE);
                holder.companyName.setText(info.getCompanyName());
            } else {
                holder.companyName.setVisibility(View.GONE);
            }
            if (!TextUtil.isEmpty(info.getProjectName())) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(info.getProjectName());
            } else {
                holder.name.setVisibility(View.GONE);
            }
        }

        String mCityStrs = info.getCityName();
        if(TextUtil.isEmpty(mCityStrs)){
            // An empty city name is shown as R.string.locationpending.
            mCityStrs = mContext.getResources().getString(R.string.locationpending);
        }
        holder.place.setText(mCityStrs);


        //时间段
        if (info.getInfoType() == 3) {
            // For type 3, the span comes from DateUtil.getFormatDate of the start and end times.
            String s = DateUtil.getFormatDate(info.getStartTime(), info.getEndTime());
            holder.fromEndTime.setText(s);
        } else {
            // 宣布会时间
            if (TimeTools.getDateYearOther(info.getStartTime()).equals(
                    TimeTools.getDateYearOther(info.getEndTime()))) {
                // When the start and end have equal getDateYearOther text, only the end's
                // getMMSSString text is appended after the start. If that text is "23:59", "至 待定"
                // is appended instead.
                if("23:59".equals(TimeTools.getMMSSString(info.getEndTime()))){
                    holder.fromEndTime.setText(TimeTools.getDateYearFormatString(info.getStartTime(),
                            "至 待定"));

                }else{
                    holder.fromEndTime.setText(TimeTools.getDateYearFormatString(info.getStartTime(),
                            "至 " + TimeTools.getMMSSString(info.getEndTime())));
                }
            } else {
                // An end time of 0, or equal to the parsed 2145888000000 constant, is shown as "至
                // 待定" after the start; any other end is formatted together with the start.
                if(info.getEndTime() == 0 || info.getEndTime() == Long.parseLong("2145888000000")){
                    holder.fromEndTime.setText(TimeTools.getDateYearFormatString(info.getStartTime(),
                            "至 待定"));
                }else{
                    holder.fromEndTime.setText(TimeTools.getDateYearFormatString(
                            info.getStartTime(), info.getEndTime()));
                }
                // This runs after the lines above, so an end whose getMMSSString is "23:59"
                // overwrites their text with " 至 (结束时间待定)".
                if("23:59".equals(TimeTools.getMMSSString(info.getEndTime()))){
                    holder.fromEndTime.setText(TimeTools.getDateYearFormatString(info.getStartTime(),
                            " 至 (结束时间待定)"));
                }
            }
        }



        // Runs after the city text is set, so a non-empty address on a type 4 row replaces it.
        if(info.getInfoType() == 4 && !TextUtil.isEmpty(info.getAddress())){
            holder.place.setText(info.getAddress());
        }
        return convertView;
    }

    class ViewHolder {

        ImageView logoUrl;
        TextView name;
        TextView startTime;
        TextView companyName;
        TextView place;
        TextView fromEndTime;
    }

    /**
     * Parses date with the given SimpleDateFormat pattern in the default time zone and returns
     * epoch milliseconds; a string that doesn't match throws ParseException.
     */
    private static Long transferStringDateToLong(String formatDate, String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate);
        Date dt;
        dt = sdf.parse(date);
        return dt.getTime();
    }


    public void setKeywords(String mKeywords) {
        this.mKeywords = mKeywords;
    }

    private String mKeywords;

    /**
     * Same test as in RecordAdapter: true only when searchChars does not occur in str.
     */
    boolean containsAny(String str, String searchChars) {
        return str.length() == str.replace(searchChars, "").length();
    }
}
