/*
 * Turns a list of job postings into list rows, one row per PositionProperty, and wires each row's
 * buttons to screens or to callbacks owned by the host. Each row is built in two passes in
 * getView. The first pass picks the visible detail block from the posting kind (full-time,
 * internship or part-time). The second picks the time lines, candidate area and button bar from
 * the publish state. A ViewHolder cached on each row's tag saves repeated view lookups. Refresh,
 * delete and release clicks go to listeners that the host sets through the three setters, and a
 * missing listener makes the click do nothing.
 */
package com.cytavo.business.position.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.candidate.activity.PositionCandidateListActivity;
import com.cytavo.business.position.activity.PositionInfoActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean.InnerPositionResponseBean.PositionProperty;
import com.cytavo.business.rewardinvite.activity.WriteInviteInfoActivity;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.official.util.StringUtils;

import java.util.List;

/**
 * The adapter holds the caller's list by reference rather than copying it, so edits the host makes
 * to that list show up on the next redraw. Each branch in getView sets the visibility of every
 * group it controls, so a recycled row keeps nothing from the posting it showed before.
 */
public class PositionListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read colours and strings, build dialogs and start activities, so it
     * has to be able to start activities and show dialogs.
     */
    private Context context;

    private LayoutInflater mInflate;

    /**
     * May be null; getCount and getItem treat null as an empty list.
     */
    private List<PositionProperty> positions;

    /**
     * Called when the refresh button of a posting in the released state is tapped; when null the
     * tap is ignored.
     */
    private OnItemRefreshListener refreshListener;

    /**
     * Shared by the delete buttons of the to-be-released bar and the stopped bar, and called only
     * after the user confirms the dialog.
     */
    private OnItemDeleteListener deleteListener;

    /**
     * Called when a stopped posting's release button is tapped; when null the tap is ignored.
     */
    private OnItemReleaseListener releaseListener;

    public interface OnItemRefreshListener {
        public void onItemRefresh(PositionProperty item);
    }

    /**
     * Receives only the posting, with no row index, so the host has to find the posting in its own
     * list to remove it.
     */
    public interface OnItemDeleteListener {
        public void onItemDelete(PositionProperty item);
    }

    /**
     * Receives the row index as well as the posting, so the host can update that exact slot, for
     * example to move it out of the stopped list.
     */
    public interface OnItemReleaseListener {
        public void onItemRelease(int position, PositionProperty item);
    }

    /**
     * The inflater is made once here from the same context and reused for every new row.
     */
    public PositionListAdapter(Context context, List<PositionProperty> positions) {
        this.context = context;
        this.positions = positions;
        this.mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception, so the list simply appears empty.
        return positions == null ? 0 : positions.size();
    }

    @Override
    public Object getItem(int position) {
        return positions == null ? null : positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it changes whenever postings are added or removed above
        // a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both locals are filled by the branch below, either from a new inflation or from the
        // recycled convertView.
        ViewHolder holder = null;
        View view = null;

        // Read before the view is set up, because the final item and position are captured by
        // every click listener built later in this call.
        final PositionProperty item = positions.get(position);
        // Inflation and all view lookups happen only when no recycled row is offered; after that
        // the lookups are served from the holder stored on the tag.
        if (convertView == null) {
            view = mInflate.inflate(R.layout.djb_position_search_item, null);
            holder = new ViewHolder();
            holder.rlPositionName = (RelativeLayout) view.findViewById(R.id.rl_position_name);
            holder.tvPositionName = (TextView) view.findViewById(R.id.tv_position_name);
            holder.ivPositionType = (ImageView) view.findViewById(R.id.iv_position_type);
            holder.tvAuditStatus = (TextView) view.findViewById(R.id.tv_audit_status);
            holder.llPositionDetail = (LinearLayout) view.findViewById(R.id.ll_position_detail);
            // start--全职信息
            holder.llFulltime = (LinearLayout) view.findViewById(R.id.ll_fulltime);
            holder.tvWorkplaceFulltime = (TextView) view.findViewById(R.id.tv_workplace_fulltime);
            holder.tvWorkYearsFulltime = (TextView) view.findViewById(R.id.tv_work_years_fulltime);
            holder.tvDegreeFulltime = (TextView) view.findViewById(R.id.tv_degree_fulltime);
            // end--全职信息
            // start--实习信息
            holder.llIntern = (LinearLayout) view.findViewById(R.id.ll_intern);
            holder.tvWorkplaceIntern = (TextView) view.findViewById(R.id.tv_workplace_intern);
            holder.tvDegreeIntern = (TextView) view.findViewById(R.id.tv_degree_intern);
            holder.tvSalaryUnitIntern = (TextView) view.findViewById(R.id.tv_salary_unit_intern);
            // end--实习信息
            // start--兼职信息
            holder.llParttime = (LinearLayout) view.findViewById(R.id.ll_parttime);
            holder.tvWorkplaceParttime = (TextView) view.findViewById(R.id.tv_workplace_parttime);
            holder.tvDegreeParttime = (TextView) view.findViewById(R.id.tv_degree_parttime);
            holder.tvSettlementParttime = (TextView) view.findViewById(R.id.tv_settlement_parttime);
            // end--兼职信息

            // start--发布中职位的时间信息
            holder.llReleasedRefreshTime = (LinearLayout) view.findViewById(R.id.ll_position_released_item_refresh_time);
            holder.tvReleasedRefreshTitle = (TextView) view.findViewById(R.id.tv_position_released_item_refresh_title);
            holder.tvReleasedRefreshTime = (TextView) view.findViewById(R.id.tv_position_released_item_refresh_time);
            holder.llReleasedStoppedTime = (LinearLayout) view.findViewById(R.id.ll_position_released_item_stopped_time);
            holder.tvReleasedStoppedTime = (TextView) view.findViewById(R.id.tv_position_released_item_stopped_time);
            // end--发布中职位的时间信息
            // start--待发布的时间信息
            holder.llToBeReleasedSource = (LinearLayout) view
                    .findViewById(R.id.ll_position_to_be_released_item_position_source);
            holder.tvToBeReleasedSource = (TextView) view
                    .findViewById(R.id.tv_position_to_be_released_item_position_source);
            holder.llToBeReleasedImportTime = (LinearLayout) view
                    .findViewById(R.id.ll_position_to_be_released_item_import_time);
            holder.tvToBeReleasedImportTitle = (TextView) view
                    .findViewById(R.id.tv_position_to_be_released_item_import_time_title);
            holder.tvToBeReleasedImportTime = (TextView) view
                    .findViewById(R.id.tv_position_to_be_released_item_import_time);
            // end--待发布的时间信息
            // start--已停止的时间信息
            holder.llStoppedReleasedTime = (LinearLayout) view.findViewById(R.id.ll_position_stoped_item_released_time);
            holder.tvStoppedReleasedTime = (TextView) view.findViewById(R.id.tv_position_stoped_item_released_time);
            holder.llStoppedStoppedTime = (LinearLayout) view.findViewById(R.id.ll_position_stoped_item_stopped_time);
            holder.tvStoppedStoppedTime = (TextView) view.findViewById(R.id.tv_position_stoped_item_stopped_time);
            // end--已停止的时间信息
            // start--审核失败信息
            holder.llAuditFailedTime = (LinearLayout) view
                    .findViewById(R.id.ll_position_audit_failed_item_audit_time);
            holder.tvAuditFailedTime = (TextView) view.findViewById(R.id.tv_position_audit_failed_item_audit_time);
            // end--审核失败信息
            holder.rlCandidate = (RelativeLayout) view.findViewById(R.id.rl_candidate);
            holder.viewVerticalDivider = view.findViewById(R.id.view_vertical_divider);
            holder.tvCandidateCount = (TextView) view.findViewById(R.id.tv_candidate_count);
            holder.tvCandidateTitle = (TextView) view.findViewById(R.id.tv_candidate_title);
            // start--审核失败的原因
            holder.llAuditFailedReason = (LinearLayout) view.findViewById(R.id.ll_audit_failed_reason);
            holder.tvAuditFailedReason = (TextView) view.findViewById(R.id.tv_audit_failed_reason);
            // end--审核失败的原因

            // start--发布中职位的按钮
            holder.llReleasedButtons = (LinearLayout) view.findViewById(R.id.ll_position_released_item_button);
            holder.llReleasedRewardInvite = (LinearLayout) view
                    .findViewById(R.id.ll_position_released_item_reward_invite);
            holder.tvReleasedRefresh = (TextView) view.findViewById(R.id.tv_position_released_item_refresh);
            // end--发布中职位的按钮
            // start--待发布的按钮
            holder.llToBeReleasedButtons = (LinearLayout) view.findViewById(R.id.ll_position_to_be_released_item_button);
            holder.tvEdit = (TextView) view.findViewById(R.id.tv_edit);
            holder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            // end--待发布的按钮
            // start--已停止的按钮
            holder.llStoppedButtons = (LinearLayout) view.findViewById(R.id.ll_position_stopped_item_button);
            holder.tvStoppedRelease = (TextView) view.findViewById(R.id.tv_position_stopped_item_release);
            holder.tvStoppedDelete = (TextView) view.findViewById(R.id.tv_position_stopped_item_delete);
            // end--已停止的按钮

            holder.viewWorkplaceDividerFulltime = view.findViewById(R.id.view_workplace_divider_fulltime);
            holder.viewWorkYearsDividerFulltime = view.findViewById(R.id.view_work_years_divider_fulltime);
            holder.viewWorkplaceDividerIntern = view.findViewById(R.id.view_workplace_divider_intern);
            holder.viewDegreeDividerIntern = view.findViewById(R.id.view_degree_divider_intern);
            holder.viewWorkplaceDividerParttime = view.findViewById(R.id.view_workplace_divider_parttime);
            holder.viewDegreeDividerParttime = view.findViewById(R.id.view_degree_divider_parttime);
            // Storing the holder on the row lets the else branch skip every findViewById when this
            // row is recycled.
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row always carries a holder here, because every row this adapter inflates
            // has one set on its tag before it is returned.
            holder = (ViewHolder) view.getTag();
        }
        // 职位名称
        holder.tvPositionName.setText(item.name);
        // 职位类型
        int kind = item.kind;
        // Exactly one of the three kind blocks is made visible. The icon background also changes
        // with the kind, so the row shows the posting type at a glance.
        if (PubPositionActivity.KIND_FULLTIME == kind) {
            holder.ivPositionType.setBackgroundResource(R.drawable.bg_full_time);
            holder.llFulltime.setVisibility(View.VISIBLE);
            holder.llIntern.setVisibility(View.GONE);
            holder.llParttime.setVisibility(View.GONE);
            // 工作地点
            if (StringUtils.isEmpty(item.cityName)) {
                holder.tvWorkplaceFulltime.setText("");
                holder.tvWorkplaceFulltime.setVisibility(View.GONE);
                holder.viewWorkplaceDividerFulltime.setVisibility(View.GONE);
            } else {
                holder.tvWorkplaceFulltime.setText(item.cityName);
                holder.tvWorkplaceFulltime.setVisibility(View.VISIBLE);
                holder.viewWorkplaceDividerFulltime.setVisibility(View.VISIBLE);
            }
            // 经验要求
            if (StringUtils.isEmpty(item.experienceName)) {
                holder.tvWorkYearsFulltime.setText("");
                holder.tvWorkYearsFulltime.setVisibility(View.GONE);
                holder.viewWorkYearsDividerFulltime.setVisibility(View.GONE);
            } else {
                holder.tvWorkYearsFulltime.setText(item.experienceName);
                holder.tvWorkYearsFulltime.setVisibility(View.VISIBLE);
                holder.viewWorkYearsDividerFulltime.setVisibility(View.VISIBLE);
            }
            // 学历要求
            if ("硕士研究生".equals(item.degreeName)) {
                holder.tvDegreeFulltime.setText("硕士");
            } else if ("博士研究生".equals(item.degreeName)) {
                holder.tvDegreeFulltime.setText("博士");
            } else {
                holder.tvDegreeFulltime.setText(item.degreeName);
            }
        } else if (PubPositionActivity.KIND_INTERNSHIP == kind) {
            holder.ivPositionType.setBackgroundResource(R.drawable.bg_internship);
            holder.llFulltime.setVisibility(View.GONE);
            holder.llIntern.setVisibility(View.VISIBLE);
            holder.llParttime.setVisibility(View.GONE);
            // 工作地点
            if (StringUtils.isEmpty(item.cityName)) {
                holder.tvWorkplaceIntern.setText("");
                holder.tvWorkplaceIntern.setVisibility(View.GONE);
                holder.viewWorkplaceDividerIntern.setVisibility(View.GONE);
            } else {
                holder.tvWorkplaceIntern.setText(item.cityName);
                holder.tvWorkplaceIntern.setVisibility(View.VISIBLE);
                holder.viewWorkplaceDividerIntern.setVisibility(View.VISIBLE);
            }
            // 学历要求
            if (StringUtils.isEmpty(item.degreeName)) {
                holder.tvDegreeIntern.setText("");
                holder.tvDegreeIntern.setVisibility(View.GONE);
                holder.viewDegreeDividerIntern.setVisibility(View.GONE);
            } else {
                if ("硕士研究生".equals(item.degreeName)) {
                    holder.tvDegreeIntern.setText("硕士");
                } else if ("博士研究生".equals(item.degreeName)) {
                    holder.tvDegreeIntern.setText("博士");
                } else {
                    holder.tvDegreeIntern.setText(item.degreeName);
                }
                holder.tvDegreeIntern.setVisibility(View.VISIBLE);
                holder.viewDegreeDividerIntern.setVisibility(View.VISIBLE);
            }
            // 工作日/周
            if (0 != item.internshipDays) {
                holder.tvSalaryUnitIntern.setText(item.internshipDays + " 天/周");
            } else {
                holder.tvSalaryUnitIntern.setText("");
            }
        } else if (PubPositionActivity.KIND_PARTTIME == kind) {
            holder.ivPositionType.setBackgroundResource(R.drawable.bg_part_time);
            holder.llFulltime.setVisibility(View.GONE);
            holder.llIntern.setVisibility(View.GONE);
            holder.llParttime.setVisibility(View.VISIBLE);
            // 工作地点
            if (StringUtils.isEmpty(item.cityName)) {
                holder.tvWorkplaceParttime.setText("");
                holder.tvWorkplaceParttime.setVisibility(View.GONE);
                holder.viewWorkplaceDividerParttime.setVisibility(View.GONE);
            } else {
                holder.tvWorkplaceParttime.setText(item.cityName);
                holder.tvWorkplaceParttime.setVisibility(View.VISIBLE);
                holder.viewWorkplaceDividerParttime.setVisibility(View.VISIBLE);
            }
            // 学历要求
            if (StringUtils.isEmpty(item.degreeName)) {
                holder.tvDegreeParttime.setText("");
                holder.tvDegreeParttime.setVisibility(View.GONE);
                holder.viewDegreeDividerParttime.setVisibility(View.GONE);
            } else {
                if ("硕士研究生".equals(item.degreeName)) {
                    holder.tvDegreeParttime.setText("硕士");
                } else if ("博士研究生".equals(item.degreeName)) {
                    holder.tvDegreeParttime.setText("博士");
                } else {
                    holder.tvDegreeParttime.setText(item.degreeName);
                }
                holder.tvDegreeParttime.setVisibility(View.VISIBLE);
                holder.viewDegreeDividerParttime.setVisibility(View.VISIBLE);
            }
            // 结算周期
            if (0 != item.salarySetting
                    && !StringUtils.isEmpty(item.salarySettingName)) {
                holder.tvSettlementParttime.setText(item.salarySettingName);
            } else {
                holder.tvSettlementParttime.setText("");
            }
        }
        // 职位发布状态
        int publishType = item.publishType;
        // 发布中
        if (publishType == PositionResponseBean.PUBLISH_TYPE_RELEASED) {
            // 审核中或者审核通过
            int status = item.status;
            // Only status 0 and status 1 change the badge text and colour in this branch.
            if (status == 0) {
                holder.tvAuditStatus.setTextColor(context.getResources().getColor(R.color.cEA6175));
                holder.tvAuditStatus.setText("审核中");
            } else if (status == 1) {
                holder.tvAuditStatus.setTextColor(context.getResources().getColor(R.color.main_theme_color));
                holder.tvAuditStatus.setText("发布中");
            }
            // The released state shows the refresh time and stop time lines and hides the lines of
            // the other three states, including the audit-failure reason.
            holder.llReleasedRefreshTime.setVisibility(View.VISIBLE);
            holder.llReleasedStoppedTime.setVisibility(View.VISIBLE);
            holder.llToBeReleasedSource.setVisibility(View.GONE);
            holder.llToBeReleasedImportTime.setVisibility(View.GONE);
            holder.llStoppedReleasedTime.setVisibility(View.GONE);
            holder.llStoppedStoppedTime.setVisibility(View.GONE);
            holder.llAuditFailedTime.setVisibility(View.GONE);
            holder.llAuditFailedReason.setVisibility(View.GONE);
            // 上次刷新时间或者发布时间
            if (StringUtils.isEmpty(item.refreshDate)) {
                holder.tvReleasedRefreshTitle.setText("发布时间：");
                holder.tvReleasedRefreshTime.setText(item.postDate);
            } else {
                holder.tvReleasedRefreshTitle.setText("上次刷新：");
                holder.tvReleasedRefreshTime.setText(item.refreshDate);
            }
            // 刷新按钮状态
            if (item.canRefresh) {
                holder.tvReleasedRefresh.setText("刷新");
                holder.tvReleasedRefresh.setEnabled(true);
            } else {
                holder.tvReleasedRefresh.setText("刷新已达上限");
                holder.tvReleasedRefresh.setEnabled(false);
            }
            holder.tvReleasedStoppedTime.setText(item.endDate);
            holder.rlCandidate.setVisibility(View.VISIBLE);
            // Converted with String.valueOf, so a count of 12 shows as "12".
            holder.tvCandidateCount.setText(String.valueOf(item.candidateCount));
            holder.llReleasedButtons.setVisibility(View.VISIBLE);
            holder.llToBeReleasedButtons.setVisibility(View.GONE);
            holder.llStoppedButtons.setVisibility(View.GONE);
        }
        // 待发布
        else if (publishType == PositionResponseBean.PUBLISH_TYPE_TO_BE_RELEASED) {
            holder.tvAuditStatus.setTextColor(context.getResources().getColor(R.color.main_theme_color));
            holder.tvAuditStatus.setText("待发布");
            holder.llReleasedRefreshTime.setVisibility(View.GONE);
            holder.llReleasedStoppedTime.setVisibility(View.GONE);
            holder.llToBeReleasedSource.setVisibility(View.VISIBLE);
            holder.llToBeReleasedImportTime.setVisibility(View.VISIBLE);
            holder.llStoppedReleasedTime.setVisibility(View.GONE);
            holder.llStoppedStoppedTime.setVisibility(View.GONE);
            holder.llAuditFailedTime.setVisibility(View.GONE);
            holder.llAuditFailedReason.setVisibility(View.GONE);
            // 职位来源
            holder.tvToBeReleasedSource.setText(item.jobSource);
            // 导入时间或者创建时间
            holder.tvToBeReleasedImportTime.setText(item.saveOrImportDate);
            if (item.isImport) {
                holder.tvToBeReleasedImportTitle.setText("导入时间：");
            } else {
                holder.tvToBeReleasedImportTitle.setText("创建时间：");
            }
            holder.rlCandidate.setVisibility(View.GONE);
            holder.llReleasedButtons.setVisibility(View.GONE);
            holder.llToBeReleasedButtons.setVisibility(View.VISIBLE);
            holder.llStoppedButtons.setVisibility(View.GONE);
        }
        // 已停止
        else if (publishType == PositionResponseBean.PUBLISH_TYPE_STOPPED) {
            holder.tvAuditStatus.setTextColor(context.getResources().getColor(R.color.cFF999999));
            holder.tvAuditStatus.setText("已停止");
            holder.llReleasedRefreshTime.setVisibility(View.GONE);
            holder.llReleasedStoppedTime.setVisibility(View.GONE);
            holder.llToBeReleasedSource.setVisibility(View.GONE);
            holder.llToBeReleasedImportTime.setVisibility(View.GONE);
            holder.llStoppedReleasedTime.setVisibility(View.VISIBLE);
            holder.llStoppedStoppedTime.setVisibility(View.VISIBLE);
            holder.llAuditFailedTime.setVisibility(View.GONE);
            holder.llAuditFailedReason.setVisibility(View.GONE);
            // 发布时间
            holder.tvStoppedReleasedTime.setText(item.postDate);
            // 停止时间
            holder.tvStoppedStoppedTime.setText(item.endDate);
            holder.rlCandidate.setVisibility(View.VISIBLE);
            holder.tvCandidateCount.setText(String.valueOf(item.candidateCount));
            holder.llReleasedButtons.setVisibility(View.GONE);
            holder.llToBeReleasedButtons.setVisibility(View.GONE);
            holder.llStoppedButtons.setVisibility(View.VISIBLE);
        }
        // 审核未通过
        else if (publishType == PositionResponseBean.PUBLISH_TYPE_AUDIT_FAILED) {
            holder.tvAuditStatus.setTextColor(context.getResources().getColor(R.color.cFF999999));
            holder.tvAuditStatus.setText("审核未通过");
            holder.llReleasedRefreshTime.setVisibility(View.GONE);
            holder.llReleasedStoppedTime.setVisibility(View.GONE);
            holder.llToBeReleasedSource.setVisibility(View.GONE);
            holder.llToBeReleasedImportTime.setVisibility(View.GONE);
            holder.llStoppedReleasedTime.setVisibility(View.GONE);
            holder.llStoppedStoppedTime.setVisibility(View.GONE);
            holder.llAuditFailedTime.setVisibility(View.VISIBLE);
            holder.llAuditFailedReason.setVisibility(View.VISIBLE);
            // 审核时间
            holder.tvAuditFailedTime.setText(item.auditDate);
            // 审核原因
            holder.tvAuditFailedReason.setText(item.audit);
            holder.rlCandidate.setVisibility(View.GONE);
            holder.llReleasedButtons.setVisibility(View.GONE);
            // A posting that failed audit reuses the to-be-released bar, so it gets the same edit
            // and delete buttons.
            holder.llToBeReleasedButtons.setVisibility(View.VISIBLE);
            holder.llStoppedButtons.setVisibility(View.GONE);
        }

        // 职位详情
        holder.rlPositionName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PositionInfoActivity.class);
                intent.putExtra("jid", item.jid);
                intent.putExtra("position_item", item);
                intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
                // The "from" extra tells the detail screen which list the posting came from. Only
                // released postings also ask for a share button.
                if (PositionResponseBean.PUBLISH_TYPE_RELEASED == item.publishType) {
                    intent.putExtra("from", "PositionReleasedFragment");
                    intent.putExtra("hasShareBtn", true);
                } else if (PositionResponseBean.PUBLISH_TYPE_TO_BE_RELEASED == item.publishType) {
                    intent.putExtra("from", "PositionToBeReleasedFragment");
                } else if (PositionResponseBean.PUBLISH_TYPE_STOPPED == item.publishType) {
                    intent.putExtra("from", "PositionStoppedFragment");
                } else if (PositionResponseBean.PUBLISH_TYPE_AUDIT_FAILED == item.publishType) {
                    intent.putExtra("from", "PositionAuditFailedFragment");
                }
                context.startActivity(intent);
            }
        });
        // 职位详情
        holder.llPositionDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PositionInfoActivity.class);
                intent.putExtra("jid", item.jid);
                intent.putExtra("position_item", item);
                intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
                if (PositionResponseBean.PUBLISH_TYPE_RELEASED == item.publishType) {
                    intent.putExtra("from", "PositionReleasedFragment");
                } else if (PositionResponseBean.PUBLISH_TYPE_TO_BE_RELEASED == item.publishType) {
                    intent.putExtra("from", "PositionToBeReleasedFragment");
                } else if (PositionResponseBean.PUBLISH_TYPE_STOPPED == item.publishType) {
                    intent.putExtra("from", "PositionStoppedFragment");
                } else if (PositionResponseBean.PUBLISH_TYPE_AUDIT_FAILED == item.publishType) {
                    intent.putExtra("from", "PositionAuditFailedFragment");
                }
                context.startActivity(intent);
            }
        });
        // 候选人
        holder.rlCandidate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is recorded before the candidate list screen opens.
                EventTracker.onEvent(context, context.getString(R.string.Candidate_clicked_business));
                Intent intent = new Intent(context, PositionCandidateListActivity.class);
                // The candidate screen gets the job id, sequence number, name and count, so it can
                // show its header without loading them again.
                intent.putExtra("INTENT_KEY_JID", item.jid);
                intent.putExtra("INTENT_KEY_JOB_SEQ", item.jobSeq);
                intent.putExtra("INTENT_KEY_JOB_NAME", item.name);
                intent.putExtra("INTENT_KEY_CANDIDATE_COUNT", item.candidateCount);
                context.startActivity(intent);
            }
        });
        // 发布中职位:邀请有奖
        holder.llReleasedRewardInvite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WriteInviteInfoActivity.class);
                intent.putExtra("from", "PositionSearchActivity");
                intent.putExtra("jid", item.jid);
                intent.putExtra("jobSeq", item.jobSeq);
                intent.putExtra("jobName", item.name);
                context.startActivity(intent);
            }
        });
        // 发布中职位:刷新
        holder.tvReleasedRefresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != refreshListener) {
                    refreshListener.onItemRefresh(item);
                }
            }
        });
        // 待发布职位:编辑
        holder.tvEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", item.kind);
                intent.putExtra("INTENT_KEY_POSITION_JOB_ID", item.jid);
                intent.putExtra("INTENT_KEY_FROM", "PositionToBeReleasedFragment");
                intent.putExtra("INTENT_KEY_POSITION_ITEM", item);
                intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
                context.startActivity(intent);
            }
        });
        // 待发布职位:删除
        holder.tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog dialog = new CustomDialog(context);
                dialog.setTitle(R.string.position_delete_title);
                dialog.setPositiveButton("确定", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog closes first, so it is already gone even if the host's delete
                        // handling refreshes or replaces the list.
                        dialog.dismiss();
                        if (null != deleteListener) {
                            deleteListener.onItemDelete(item);
                        }
                    }
                });
                dialog.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // 已停止职位:发布
        holder.tvStoppedRelease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != releaseListener) {
                    releaseListener.onItemRelease(position, item);
                }
            }
        });
        // 已停止职位:删除
        holder.tvStoppedDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog dialog = new CustomDialog(context);
                dialog.setTitle(R.string.position_delete_title);
                dialog.setPositiveButton("确定", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (null != deleteListener) {
                            deleteListener.onItemDelete(item);
                        }
                    }
                });
                dialog.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // The returned view is either the new inflation or the recycled convertView, now bound to
        // the current item.
        return view;
    }

    /**
     * The listener is read when a click happens, not when the row is bound, so setting it after
     * rows are drawn still takes effect.
     */
    public void setOnRefreshListener(OnItemRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * One listener serves both delete buttons; it is called only after the user confirms.
     */
    public void setOnDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Rows already on screen pick up the new listener on their next click, because the field is
     * read inside the click handler.
     */
    public void setOnReleaseListener(OnItemReleaseListener listener) {
        this.releaseListener = listener;
    }

    /**
     * Static, so it holds no reference to the adapter. It is filled once per inflated row and
     * reused for every later bind of that row.
     */
    static class ViewHolder {
        RelativeLayout rlPositionName;

        TextView tvPositionName;

        ImageView ivPositionType;

        TextView tvAuditStatus;

        LinearLayout llPositionDetail;

        /**
         * The full-time, internship and part-time groups are mutually exclusive; the kind branch
         * shows one and hides the other two.
         */
        LinearLayout llFulltime;

        TextView tvWorkplaceFulltime;

        TextView tvWorkYearsFulltime;

        TextView tvDegreeFulltime;

        LinearLayout llIntern;

        TextView tvWorkplaceIntern;

        TextView tvDegreeIntern;

        TextView tvSalaryUnitIntern;

        LinearLayout llParttime;

        TextView tvWorkplaceParttime;

        TextView tvDegreeParttime;

        TextView tvSettlementParttime;

        /**
         * The released, to-be-released, stopped and audit-failed time groups are switched together
         * by the publish-state branch.
         */
        LinearLayout llReleasedRefreshTime;

        TextView tvReleasedRefreshTitle;

        TextView tvReleasedRefreshTime;

        LinearLayout llReleasedStoppedTime;

        TextView tvReleasedStoppedTime;

        LinearLayout llToBeReleasedSource;

        TextView tvToBeReleasedSource;

        LinearLayout llToBeReleasedImportTime;

        TextView tvToBeReleasedImportTitle;

        TextView tvToBeReleasedImportTime;

        LinearLayout llStoppedReleasedTime;

        TextView tvStoppedReleasedTime;

        LinearLayout llStoppedStoppedTime;

        TextView tvStoppedStoppedTime;

        LinearLayout llAuditFailedTime;

        TextView tvAuditFailedTime;

        /**
         * Shown only for released and stopped postings; its click opens the candidate list.
         */
        RelativeLayout rlCandidate;

        View viewVerticalDivider;

        TextView tvCandidateCount;

        TextView tvCandidateTitle;

        LinearLayout llAuditFailedReason;

        TextView tvAuditFailedReason;

        /**
         * Of the three button bars, the publish-state branch shows one and hides the other two on
         * every bind.
         */
        LinearLayout llReleasedButtons;

        LinearLayout llReleasedRewardInvite;

        TextView tvReleasedRefresh;

        LinearLayout llToBeReleasedButtons;

        TextView tvEdit;

        TextView tvDelete;

        LinearLayout llStoppedButtons;

        TextView tvStoppedRelease;

        TextView tvStoppedDelete;

        /**
         * Each divider's visibility follows the field before it, so no separator shows next to a
         * hidden value.
         */
        View viewWorkplaceDividerFulltime;

        View viewWorkYearsDividerFulltime;

        View viewWorkplaceDividerIntern;

        View viewDegreeDividerIntern;

        View viewWorkplaceDividerParttime;

        View viewDegreeDividerParttime;
    }
}
