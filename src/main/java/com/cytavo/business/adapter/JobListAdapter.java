/*
 * Binds job postings into the rows of a job-picking list: getView inflates or recycles a row,
 * caches its three text views in a JobViewHolder tag, and fills in the job name with a type badge,
 * a salary, city and experience summary, and the visibility of the already-set label. The list
 * passed to the constructor is the only data source and is read on each getCount, getItem and
 * getView call.
 */
package com.cytavo.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.response.AutoFilterJobListResponseBean.JobBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位候选人筛选功能-选择职位
 */
public class JobListAdapter extends BaseAdapter {

  // 图片加载框架
  private ImageLoader imageLoader;
  private DisplayImageOptions displayOptions;

  private LayoutInflater inflater;
  // 上下文
  private Context context;
  private ArrayList<JobBean> jobs;

  /**
   * The jobs list is kept by reference, not copied, so the caller's later changes are read on the
   * next bind.
   */
  public JobListAdapter(Context context, ArrayList<JobBean> jobs) {
    this.context = context;
    imageLoader = ImageLoader.getInstance();
    displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon_avatar_default)
        .showImageForEmptyUri(R.drawable.icon_avatar_default).cacheInMemory(true)
        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

    inflater =
        (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.jobs = jobs;
  }

  @Override
  public int getCount() {
    return jobs.size();
  }

  @Override
  public Object getItem(int position) {
    return jobs.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (jobs == null) {
      return null;
    }

    JobViewHolder holder;
    // The row is inflated and its views are looked up only when no recycled view is offered; a
    // recycled row reuses the holder in its tag.
    if (convertView == null) {

      convertView =
          inflater.inflate(R.layout.djb_auto_filter_position_list_item, parent, false);
      holder = new JobViewHolder();
      holder.nameView = (TextView) convertView.findViewById(R.id.tv_position_name);
      holder.descView = (TextView) convertView.findViewById(R.id.tv_position_desc);
      holder.settingView = (TextView) convertView.findViewById(R.id.tv_has_set);
      convertView.setTag(holder);

    } else {
      holder = (JobViewHolder) convertView.getTag();
    }
    JobBean job = jobs.get(position);
    holder.nameView.setText(job.jobName);
    // 全职、实习、兼职的标签绘制。只有全职和实习、兼职才会有title
    switch (job.jobType) {
      case 1:
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            R.drawable.bg_full_time, 0);
        break;
      case 3:
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            R.drawable.bg_internship, 0);
        break;
      case 4:
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            R.drawable.bg_part_time, 0);
        break;
      default:
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        break;
    }
    List<String> jobKeywords = new ArrayList<>();
    jobKeywords.add(job.salary);
    jobKeywords.add(job.city);
    jobKeywords.add(job.experience);
    // Joins three fields with " | ", e.g. salary "10-15k", city "Hangzhou" and experience "3-5年"
    // give "10-15k | Hangzhou | 3-5年".
    holder.descView.setText(TextUtils.join(" | ", jobKeywords));

    // A setting of 0 hides the already-set label; any other value, negatives included, shows it.
    if (job.setting == 0) {
      holder.settingView.setVisibility(View.GONE);
    } else {
      holder.settingView.setVisibility(View.VISIBLE);
    }

    return convertView;
  }

  /**
   * Holds the three row views found once at inflation; stored in the row's tag for reuse.
   */
  public static final class JobViewHolder {

    private TextView nameView;
    private TextView descView;
    private TextView settingView;
  }
}
