/*
 * Binds job postings (PostionListBean) to rows of the postionitem layout, reusing recycled rows
 * through a ViewHolder kept in each row's tag. The constructor computes a maximum width for
 * part-time and internship job titles from the screen width and prepares the image options used
 * for company logos. For each row, getView fills in the logo, the post time, the company name in a
 * VIP or plain view, a job title view chosen by info type, a truncated city name, a salary string,
 * and an experience or education line. setData replaces the list, addMore appends to it, and both
 * refresh the view.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.City;
import com.cytavo.official.bean.PostionListBean;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class PPostionInfoAdapter extends CytavoBaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    private ArrayList<PostionListBean> mData;

    private boolean isShowTitle;// 是否显示筛选条件

    private boolean isLatestNews;

    private DatabaseCenter mDatabaseCenter;

    private City mCity;

    private ImageLoader mImageLoader;

    private DisplayImageOptions mOptions;

    private String mKeywords;

    private int mMaxWidth;

    /**
     * Shared by every getView call; it holds the holder of the row currently being bound.
     */
    ViewHolder holder;

    protected ListView mListView;

    /**
     * Scratch value reused across getView calls while the city text for the current row is built.
     */
    private String mCityStrs;

    private String localstr;

    private String jobtypestr;

    private String companytypestr;

    private String moneystr;

    /**
     * By default the filter title is shown and the latest-news mode is off.
     */
    public PPostionInfoAdapter(Context context, ArrayList<PostionListBean> data) {
        this(context, data, true, false);
    }

    public PPostionInfoAdapter(Context context, ArrayList<PostionListBean> data, boolean isShowTitle,
            boolean isLatestNews) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
        mCity = new City();
        this.isShowTitle = isShowTitle;
        this.isLatestNews = isLatestNews;
        // 名称最大值，适应屏幕宽
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The title cap is the screen width minus 60, 44 and 34 dp converted to pixels. For
        // example, on a 1080-pixel-wide screen where those convert to 180, 132 and 102 pixels,
        // titles may use up to 666 pixels.
        mMaxWidth = width - DensityUtil.dip2px(context, 60.0F) - DensityUtil.dip2px(context, 44.0F)
                - DensityUtil.dip2px(context, 34.0F);

        mDatabaseCenter = new DatabaseCenter(mContext);
        mImageLoader = ImageLoader.getInstance();
        // Logos are cached in memory and on disk and drawn unscaled. bg_no_logo shows while an
        // image loads and when the URL is empty.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE).build();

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
     * Appends to the current list in place, so a list the caller still holds grows as well.
     */
    public void addMore(ArrayList<PostionListBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Unlike addMore, this swaps the reference, and later addMore calls grow the new list.
     */
    public void setData(ArrayList<PostionListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public ArrayList<PostionListBean> getData() {
        return mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData == null) {
            return null;
        }
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.postionitem, parent, false);
            holder = new ViewHolder();
            holder.logoUrl = (ImageView)convertView.findViewById(R.id.logoUrl);
            holder.companyName = (TextView)convertView.findViewById(R.id.companyName);
            holder.companyNameVip = (TextView)convertView.findViewById(R.id.companyNameVip);
            holder.startTime = (TextView)convertView.findViewById(R.id.startTime);
            holder.jobFullFieldName = (TextView)convertView.findViewById(R.id.jobFullFieldName);
            holder.jobPartFieldName = (TextView)convertView.findViewById(R.id.jobDepartFieldName);
            holder.jobInternshipFieldName = (TextView)convertView
                    .findViewById(R.id.jobInternshipFieldName);
            holder.cityName = (TextView)convertView.findViewById(R.id.cityName);
            holder.salary = (TextView)convertView.findViewById(R.id.salary);
            holder.work_min_tv = (TextView)convertView.findViewById(R.id.work_min_tv);
            holder.cityname_line = convertView.findViewById(R.id.cityname_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        PostionListBean info = mData.get(position);
        // A null entry returns the row unchanged, showing whatever a recycled view last held.
        if (info == null) {
            return convertView;
        }

        // Empty URLs and URLs that mention bg_no_logo get the placeholder as background. The
        // loader call below still runs, and for an empty URL it shows the placeholder image
        // itself.
        if (TextUtil.isEmpty(info.getLogoUrl()) || info.getLogoUrl().contains(("bg_no_logo"))) {
            holder.logoUrl.setBackgroundResource(R.drawable.bg_no_logo);
        } else {
            holder.logoUrl.setVisibility(View.VISIBLE);
        }
        mImageLoader.displayImage(info.getLogoUrl(), holder.logoUrl, mOptions);

        // The post time is the tip_time prefix followed by the creation time as formatted by
        // DateUtil.
        holder.startTime.setText(mContext.getString(R.string.tip_time)
                + DateUtil.getFormatTime(info.getCreateTimeInMain()));

        /**
         * 手机端VIP用户显示VIP字样 手机端非VIP用户，不出现V字图标
         */
        if (TextUtil.isEmpty(info.getCompanyName())) {
            // Both name views get the same text, falling back to the "other" string when the name
            // is empty. The isVip check below then only has to choose which one is visible.
            holder.companyName.setText(mContext.getString(R.string.other));
            holder.companyNameVip.setText(mContext.getString(R.string.other));
        } else {
            holder.companyName.setText(info.getCompanyName());
            holder.companyNameVip.setText(info.getCompanyName());
        }
        if (info.isVip()) {
            holder.companyNameVip.setVisibility(View.VISIBLE);
            holder.companyName.setVisibility(View.GONE);
        } else {
            holder.companyName.setVisibility(View.VISIBLE);
            holder.companyNameVip.setVisibility(View.GONE);
        }

        // Info type decides which of the three title views is shown. Type 1 uses the full-time
        // view with no width cap. Type 10 uses the part-time view and type 2 the internship view,
        // both capped at mMaxWidth. The internship view reads getInternName instead of getJobName.
        // Any other type changes none of the three views.
        if (info.getInfoType() == 1) {
            holder.jobFullFieldName.setVisibility(View.VISIBLE);
            holder.jobPartFieldName.setVisibility(View.GONE);
            holder.jobInternshipFieldName.setVisibility(View.GONE);
            holder.jobFullFieldName.setMaxWidth(Integer.MAX_VALUE);
            if (TextUtil.isEmpty(info.getJobName())) {
                holder.jobFullFieldName.setText(mContext.getString(R.string.other));
            } else {
                holder.jobFullFieldName.setText(info.getJobName());
            }
        } else if (info.getInfoType() == 10) {
            holder.jobFullFieldName.setVisibility(View.GONE);
            holder.jobPartFieldName.setVisibility(View.VISIBLE);
            holder.jobInternshipFieldName.setVisibility(View.GONE);
            holder.jobPartFieldName.setMaxWidth(mMaxWidth);
            if (TextUtil.isEmpty(info.getJobName())) {
                holder.jobPartFieldName.setText(mContext.getString(R.string.other));
            } else {
                holder.jobPartFieldName.setText(info.getJobName());
            }
        } else if (info.getInfoType() == 2) {
            holder.jobFullFieldName.setVisibility(View.GONE);
            holder.jobPartFieldName.setVisibility(View.GONE);
            holder.jobInternshipFieldName.setVisibility(View.VISIBLE);
            holder.jobInternshipFieldName.setMaxWidth(mMaxWidth);
            if (TextUtil.isEmpty(info.getInternName())) {
                holder.jobInternshipFieldName.setText(mContext.getString(R.string.other));
            } else {
                holder.jobInternshipFieldName.setText(info.getInternName());
            }

        }

        // 城市名称，过长时截断
        if (info.getCityName() == null) {
            mCityStrs = "";
        } else {
            if (TextUtil.isEmpty(info.getCityName().trim())) {
                mCityStrs = "";
            } else {
                mCityStrs = info.getCityName().trim();
            }
        }
        // Null, blank and whitespace-only names all end up empty, which hides both the city and
        // its separator line. A name longer than 12 characters keeps its first 12 and gains "..",
        // so a 15-character name shows as 14 characters.
        if (!TextUtil.isEmpty(mCityStrs)) {
            if (mCityStrs.length() > 12) {
                mCityStrs = mCityStrs.substring(0, 12);
                mCityStrs = mCityStrs + "..";
            }
            holder.cityName.setVisibility(View.VISIBLE);
            holder.cityname_line.setVisibility(View.VISIBLE);
            holder.cityName.setText(mCityStrs);
        } else {
            holder.cityName.setVisibility(View.GONE);
            holder.cityname_line.setVisibility(View.GONE);
        }

        // With no realSalary, a salaryMax above 1 shows the range: min and max formatted by
        // numberFormatToKW, joined by "-", then the per-month suffix. Otherwise a salaryMin above
        // 1 gets the salary_max suffix, and anything else reads as negotiable.
        if (TextUtil.isEmpty(info.getRealSalary())) {
            if (info.getSalaryMax() > 1) {
                holder.salary
                        .setText(TextUtil.numberFormatToKW(info.getSalaryMin())
                                + "-"
                                + TextUtil.numberFormatToKW(info.getSalaryMax())
                                + mContext.getString(R.string.yuan_month));
            } else if (info.getSalaryMin() > 1) {
                holder.salary.setText(TextUtil.numberFormatToKW(info.getSalaryMin())
                        + mContext.getResources().getString(R.string.salary_max));
            } else {
                holder.salary.setText(R.string.salary_negotiable);
            }
        } else {
            // A realSalary of "0" or "1" means negotiable. Any other value must parse as a long,
            // since Long.parseLong throws NumberFormatException otherwise. Below 1000 the raw
            // digits are shown; from 1000 up they go through numberFormatToKW. In both cases the
            // unit name follows unless it is null, so "800" with a null unit shows "800".
            if ("0".equals(info.getRealSalary()) || "1".equals(info.getRealSalary())) {
                holder.salary.setText(R.string.salary_negotiable);
            } else {
                if (Long.parseLong(info.getRealSalary()) < 1000L) {
                    String salary = info.getRealSalary()
                            + (info.getSalaryUnitName() == null ? "" : info
                                    .getSalaryUnitName());
                    holder.salary.setText(salary);
                } else {
                    String salary = TextUtil.numberFormatToKW(Long.parseLong(info.getRealSalary()))
                            + (info.getSalaryUnitName() == null ? "" : info
                                    .getSalaryUnitName());
                    holder.salary.setText(salary);
                }
            }
        }

        /**
         * 显示内容
         */
        if (info.getInfoType() == 2) {
            // Internships (type 2) show the education requirement, falling back to "学历不限" when it
            // is empty. Every other type shows the minimum years of experience below.
            if (TextUtil.isEmpty(info.getEducationDegreeName())) {
                holder.work_min_tv.setText("学历不限");
            } else {
                holder.work_min_tv.setText(info.getEducationDegreeName());
            }

        } else {
            // A minimum of 0 or 9999 reads as no requirement. Any other value N shows as "N年工作经验",
            // so 3 gives "3年工作经验".
            if (info.getWorkedYearMin() == 0 || info.getWorkedYearMin() == 9999) {
                holder.work_min_tv.setText("工作经验不限");
            } else {
                holder.work_min_tv.setText(info.getWorkedYearMin() + "年工作经验");
            }
        }

        return convertView;
    }

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    /**
     * Returns true when searchChars does not occur in str, because removing every occurrence then
     * leaves the length unchanged; str must be non-null.
     */
    boolean containsAny(String str, String searchChars) {
        return str.length() == str.replace(searchChars, "").length();
    }

    /**
     * True only for the exact string "0"; a null str throws NullPointerException.
     */
    boolean contain(String str) {
        return str.equals("0");
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class ViewHolder {
        TextView companyName; // 公司名称

        TextView companyNameVip; // 公司名称 VIP

        TextView startTime; // 发布时间

        TextView jobFullFieldName;

        TextView jobPartFieldName;

        TextView jobInternshipFieldName;

        ImageView logoUrl; // 公司Logo

        TextView cityName;

        TextView salary;

        View cityname_line;

        TextView work_min_tv;

    }

}
