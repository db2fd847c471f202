/*
 * Binds a list of part-time job beans to list rows, one row per bean in list order. getView reuses
 * a recycled row when it gets one, and looks up the child views only when a row is first inflated.
 * It keeps those views in a ViewHolder stored as the row's tag. For each row it starts a logo load
 * through the shared ImageLoader and fills the text fields, hiding any field whose data is
 * missing. The adapter reads the caller's list directly, so changes to that list show only after
 * the caller notifies the adapter.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.FilterPartTimeJobsResponseBean;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class PartTimeFilterAdapter extends BaseAdapter {

    private LayoutInflater               inflater;
    private List<FilterPartTimeJobsResponseBean> list;                   // 封装数据
    private Context                      mContext;

    private ImageLoader                  mImageLoader;

    private DisplayImageOptions          mOptions;

    public PartTimeFilterAdapter(Context context, List<FilterPartTimeJobsResponseBean> objects) {
        super();
        mContext = context;
        this.list = objects;
        inflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        // Failed loads and empty logo URIs both show bg_no_logo. Images are cached in memory and
        // on disk, so scrolling back to a row doesn't fetch its logo again. EXACTLY scales the
        // bitmap to the target view's size.
        mOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the row count, so an empty list gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FilterPartTimeJobsResponseBean item = list.get(position);
        ViewHolder holder = null;
        // Only a new row is inflated and searched with findViewById; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.part_time_job_list_item, null);
            holder.iv_corp_logo = (ImageView) convertView.findViewById(R.id.iv_corp_logo);
            holder.tv_position_name = (TextView) convertView.findViewById(R.id.tv_position_name);
            holder.tv_corp_name = (TextView) convertView.findViewById(R.id.tv_corp_name);
            holder.tv_corp_name_vip = (TextView) convertView.findViewById(R.id.tv_corp_name_vip);
            holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            holder.tv_place = (TextView) convertView.findViewById(R.id.tv_place);
            holder.tv_part_time_profession_name = (TextView) convertView
                    .findViewById(R.id.tv_part_time_profession_name);
            convertView.setTag(holder);
        } else {
            holder = (PartTimeFilterAdapter.ViewHolder) convertView.getTag();
        }
        // logo
        mImageLoader.displayImage(item.corpLogo, holder.iv_corp_logo, mOptions);
        // 职位名称
        holder.tv_position_name.setText(item.name);
        // 公司名
        if (item.isVip) {
            // VIP companies get their name in the separate vip view and the plain view is hidden;
            // otherwise the reverse. Both branches set the visibility of both views because a
            // recycled row may still be showing the other state.
            holder.tv_corp_name_vip.setText(item.corpName);
            holder.tv_corp_name_vip.setVisibility(View.VISIBLE);
            holder.tv_corp_name.setVisibility(View.GONE);
        } else {
            holder.tv_corp_name.setText(item.corpName);
            holder.tv_corp_name.setVisibility(View.VISIBLE);
            holder.tv_corp_name_vip.setVisibility(View.GONE);
        }
        // 工资
        if (TextUtil.isEmpty(item.salary)) {
            // An empty salary hides the view rather than leaving the previous item's text on a
            // reused row.
            holder.tv_salary.setVisibility(View.GONE);
        } else {
            holder.tv_salary.setText(item.salary);
            holder.tv_salary.setVisibility(View.VISIBLE);
        }
        // 地点
        if (item.jobCities == null || item.jobCities.isEmpty() || TextUtil.isEmpty(item.jobCities.get(0))) {
            // Only the first city is shown. A null list, an empty list or an empty first entry
            // hides the view; for jobCities ["A","B"] the row shows "A".
            holder.tv_place.setVisibility(View.GONE);
        } else {
            holder.tv_place.setText(item.jobCities.get(0));
            holder.tv_place.setVisibility(View.VISIBLE);
        }
        // 行业
        if (TextUtil.isEmpty(item.partTimeProfessionName)) {
            holder.tv_part_time_profession_name.setVisibility(View.GONE);
        } else {
            holder.tv_part_time_profession_name.setText(item.partTimeProfessionName);
            holder.tv_part_time_profession_name.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds one inflated row's child views so that rebinding skips findViewById.
     */
    static class ViewHolder {
        ImageView iv_corp_logo;
        TextView  tv_position_name;
        TextView  tv_corp_name;
        TextView  tv_corp_name_vip;
        TextView  tv_salary;
        TextView  tv_place;
        TextView  tv_part_time_profession_name;
    }

}
