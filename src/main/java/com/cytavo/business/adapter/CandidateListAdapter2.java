/*
 * Binds candidate records into list rows for a card-style adapter: getView casts each item to
 * CandidateInfoBean, inflates or recycles a row layout, and fills it with the application line,
 * avatar, name with sex icon, summary fields, tags and generated work and education rows. Subviews
 * are cached in a CandidateViewHolder stored as the row's tag, so lookups happen only when a row
 * is first inflated. Because rows are recycled, each bind resets every view's text, icon,
 * visibility and child list, not only the views that have data. setItems swaps the backing list
 * and triggers a redraw.
 */
package com.cytavo.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean.EduExpBean;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean.WorkExpBean;
import com.cytavo.official.adapters.CardAdapter;
import com.cytavo.official.util.DensityUtils;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.tagview.TagListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 候选人列表适配器
 */
public class CandidateListAdapter2 extends CardAdapter {
  /**
   * Holder of the row most recently bound; getView reassigns it on every call, so it only
   * describes the row of the current bind.
   */
  CandidateViewHolder holder;
  // 图片加载框架
  private ImageLoader imageLoader;
  /**
   * Shared avatar options: the default avatar drawable shows while loading and when the URL is
   * empty, results are cached in memory and on disk, and images are scaled with
   * ImageScaleType.EXACTLY.
   */
  private DisplayImageOptions displayOptions;
  // inflater
  private LayoutInflater inflater;
  // 上下文
  private Context context;

  // 数据列表
  List<Object> items;

  /**
   * Every element of items must be a CandidateInfoBean because getView casts each one; the list is
   * kept by reference, not copied.
   */
  public CandidateListAdapter2(Context context, List<Object> items) {
    this.context = context;
    inflater =
        (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.items = items;
    imageLoader = ImageLoader.getInstance();
    displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon_avatar_default)
        .showImageForEmptyUri(R.drawable.icon_avatar_default).cacheInMemory(true)
        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
  }

  /**
   * A null argument is ignored, leaving the previous list and display unchanged; otherwise the new
   * list replaces the old one and notifyDataSetChanged makes the list view rebind its visible
   * rows.
   */
  @Override
  public void setItems(List items) {
    if (items != null) {
      this.items = items;
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids change when setItems reorders or replaces the data.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (items == null) {
      return null;
    }

    CandidateInfoBean can = (CandidateInfoBean) items.get(position);
    // A null convertView means no recycled row is available: the layout is inflated with parent
    // for its layout params but not attached, and each subview is looked up once and stored in the
    // holder.
    if (convertView == null) {
      convertView =
          inflater.inflate(R.layout.djb_candidate_switch_item_v2, parent, false);
      holder = new CandidateViewHolder();
      holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.layoutTop);

      holder.applyInfoLayout =
          (RelativeLayout) convertView.findViewById(R.id.rl_apply_info);
      holder.applyPositionView = (TextView) convertView.findViewById(R.id.tv_apply_position);
      holder.applyTimeView = (TextView) convertView.findViewById(R.id.tv_apply_time);
      holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
      holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
      holder.corpTitleView = (TextView) convertView.findViewById(R.id.tv_corp_title);
      holder.cityView = (TextView) convertView.findViewById(R.id.tv_city);
      holder.degreeView = (TextView) convertView.findViewById(R.id.tv_degree);
      holder.workYearView = (TextView) convertView.findViewById(R.id.tv_work_year);
      holder.divider1 = convertView.findViewById(R.id.divider_01);
      holder.tagView = (TagListView) convertView.findViewById(R.id.tag_view);
      holder.divider2 = convertView.findViewById(R.id.divider_02);
      holder.workExpTitleView = convertView.findViewById(R.id.fl_work_exp_title);
      holder.workExpContainer =
          (ViewGroup) convertView.findViewById(R.id.ll_work_exp_item_container);
      holder.eduExpTitleView = convertView.findViewById(R.id.fl_edu_exp_title);
      holder.eduExpContainer =
          (ViewGroup) convertView.findViewById(R.id.ll_edu_exp_item_container);
      convertView.setTag(holder);
    } else {
      // For a recycled row the holder saved in the tag replaces the lookups, so the views below
      // still show the previous candidate until they are overwritten.
      holder = (CandidateViewHolder) convertView.getTag();
    }

    // applier selects the label prefix; for example, jobName "Engineer" with applier false shows
    // "感兴趣：Engineer".
    if(can.applier) {
      holder.applyPositionView.setText("应聘："+can.jobName);
    } else {
      holder.applyPositionView.setText("感兴趣："+can.jobName);
    }

    holder.applyTimeView.setText(can.applyTime);
    // The image loader fills the view asynchronously; the default avatar shows until the load
    // finishes.
    imageLoader.displayImage(can.userAvatar, holder.avatarView, displayOptions);
    holder.nameView.setText(can.userName);
    // Values 1 and 2 put the male or female icon to the right of the name; any other value clears
    // the icon so a recycled row does not keep the last candidate's icon.
    switch (can.userSex) {
      case 1:
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_male3, 0);
        break;
      case 2:
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_female3, 0);
        break;
      default:
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        break;
    }

    List<String> corpTitleElements = new ArrayList<>();
    corpTitleElements.add(can.schoolOrCorp);
    corpTitleElements.add(can.majorOrPosition);
    // Joins the two fields with " | ", e.g. "Acme" and "Designer" give "Acme | Designer".
    holder.corpTitleView.setText(TextUtils.join(" | ", corpTitleElements));

    // A null or empty city, degree or work-year value shows "-" so that recycled rows never keep
    // stale text.
    if (!TextUtils.isEmpty(can.liveCity)) {
      holder.cityView.setText(can.liveCity);
    } else {
      holder.cityView.setText("-");
    }
    if (!TextUtils.isEmpty(can.degreeOrIndustry)) {
      holder.degreeView.setText(can.degreeOrIndustry);
    } else {
      holder.degreeView.setText("-");
    }
    if (!TextUtils.isEmpty(can.startOrExperience)) {
      holder.workYearView.setText(can.startOrExperience);
    } else {
      holder.workYearView.setText("-");
    }

    // With no tags, both the tag view and its divider are hidden; otherwise the tag view is
    // emptied first so that new tags are not appended to a recycled row's tags.
    if (can.tags == null || can.tags.size() == 0) {
      holder.divider1.setVisibility(View.GONE);
      holder.tagView.setVisibility(View.GONE);
    } else {
      holder.divider1.setVisibility(View.VISIBLE);
      holder.tagView.setVisibility(View.VISIBLE);

      List<View> tags = new ArrayList<View>();
      holder.tagView.removeAllViews();
      for (int i = 0; i < can.tags.size(); ++i) {
        // Each tag gets its own TextView inflated without a parent, then passed to
        // TagListView.addTagView for placement.
        TextView tag = (TextView) View.inflate(context, R.layout.djb_tagview_switch_card_v2, null);
        tag.setText(can.tags.get(i));
        holder.tagView.addTagView(tag);
      }
    }

    // The second divider stays visible if either section has entries; e.g. no work history but one
    // education entry still shows it.
    if ((can.workExperiences == null || can.workExperiences.isEmpty())
        && (can.educations == null || can.educations.isEmpty())) {
      holder.divider2.setVisibility(View.GONE);
    } else {
      holder.divider2.setVisibility(View.VISIBLE);
    }

    // 生成工作经历
    holder.workExpContainer.removeAllViews();
    // The container is cleared just before this check, so a hidden section holds no rows left over
    // from a recycled bind.
    if (can.workExperiences == null || can.workExperiences.isEmpty()) {
      holder.workExpTitleView.setVisibility(View.GONE);
      holder.workExpContainer.setVisibility(View.GONE);
    } else {
      holder.workExpTitleView.setVisibility(View.VISIBLE);
      holder.workExpContainer.setVisibility(View.VISIBLE);

      // Each entry adds two children, a period line then an info line, so n entries give 2n views;
      // three jobs yield six.
      for (int i = 0; i < can.workExperiences.size(); ++i) {
        WorkExpBean workExp = can.workExperiences.get(i);
        TextView periodView = new TextView(context);
        LinearLayout.LayoutParams periodParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the period line gets the 8dp top margin, converted to pixels for the device
        // density, which separates entries; the info line gets the container's default layout
        // params.
        periodParams.setMargins(0, DensityUtils.dipToPx(context, 8f), 0, 0);
        periodView.setLayoutParams(periodParams);
        periodView.setTextColor(context.getResources().getColor(
                R.color.text_content));
        periodView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        TextView infoView = new TextView(context);
        infoView.setTextColor(context.getResources().getColor(
                R.color.text_title));
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The period text is the start and end dates joined by "-", e.g. "2015.03" and "2018.06"
        // give "2015.03-2018.06".
        periodView.setText(workExp.startDate + "-" + workExp.endDate);
        List<String> elements = new ArrayList<>();
        elements.add(workExp.corpName);
        elements.add(workExp.position);
        infoView.setText(TextUtils.join(" | ", elements));
        holder.workExpContainer.addView(periodView);
        holder.workExpContainer.addView(infoView);
      }
    }

    // 生成教育经历
    holder.eduExpContainer.removeAllViews();
    // Education follows the same clear-then-check order as the work section, with schoolName and
    // degree forming the info line.
    if (can.educations == null || can.educations.isEmpty()) {
      holder.eduExpTitleView.setVisibility(View.GONE);
      holder.eduExpContainer.setVisibility(View.GONE);
    } else {
      holder.eduExpTitleView.setVisibility(View.VISIBLE);
      holder.eduExpContainer.setVisibility(View.VISIBLE);

      for (int i = 0; i < can.educations.size(); ++i) {
        EduExpBean eduExp = can.educations.get(i);
        TextView periodView = new TextView(context);
        LinearLayout.LayoutParams periodParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        periodParams.setMargins(0, DensityUtils.dipToPx(context, 8f), 0, 0);
        periodView.setLayoutParams(periodParams);
        periodView.setTextColor(context.getResources().getColor(
                R.color.text_content));
        periodView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        TextView infoView = new TextView(context);
        infoView.setTextColor(context.getResources().getColor(
                R.color.text_title));
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        periodView.setText(eduExp.startDate + "-" + eduExp.endDate);
        List<String> elements = new ArrayList<>();
        elements.add(eduExp.schoolName);
        elements.add(eduExp.degree);
        infoView.setText(TextUtils.join(" | ", elements));
        holder.eduExpContainer.addView(periodView);
        holder.eduExpContainer.addView(infoView);
      }
    }

    return convertView;
  }

  /**
   * Caches a row's subviews; its fields are private, but Java lets the enclosing adapter read and
   * write them directly.
   */
  public static final class CandidateViewHolder {
    private RelativeLayout topLayout;
    private RelativeLayout applyInfoLayout;
    private TextView applyPositionView;
    private TextView applyTimeView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView corpTitleView;
    private TextView cityView;
    private TextView degreeView;
    private TextView workYearView;
    private View divider1;
    private TagListView tagView;
    private View divider2;
    private View workExpTitleView;
    private ViewGroup workExpContainer;
    private View eduExpTitleView;
    private ViewGroup eduExpContainer;

  }
}
