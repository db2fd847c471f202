/*
 * Binds a list of released job positions into list rows, one row per PositionProperty, and reuses
 * row views through a ViewHolder kept as each view's tag. For each row, getView fills in the name,
 * the audit status, one block chosen by kind (full-time, internship or part-time), and the refresh
 * and stop dates. It then attaches click handlers that start other activities, passing the item
 * and its list index as extras. Stopping and refreshing are not done here: stop asks for
 * confirmation in a CustomDialog and then calls the OnStopListener, and refresh calls the
 * OnRefreshListener directly.
 */
package com.cytavo.business.position.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cytavo.business.position.bean.response.PositionResponseBean.InnerPositionResponseBean.PositionProperty;
import com.cytavo.business.rewardinvite.activity.WriteInviteInfoActivity;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

import java.util.List;

/**
 * The adapter keeps no per-row state of its own; everything shown comes from the held list at bind
 * time, so every visible value must be written again on each getView call.
 */
public class PositionReleasedAdapter extends BaseAdapter {

    /**
     * Used for inflating, toasts, dialogs, string lookups and startActivity; the intents carry no
     * FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected here.
     */
    private Context context;

    private LayoutInflater inflater;

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes appear after
     * notifyDataSetChanged; it must not be null because getCount, getItem and getView all index
     * it.
     */
    private List<PositionProperty> positions;

    /**
     * Null until setStopListener is called; the stop dialog reads it at click time, so a listener
     * set after rows are bound still takes effect.
     */
    private OnStopListener stopListener;

    /**
     * Read when the refresh button is clicked, not when the row is bound, so it can be set or
     * replaced at any time.
     */
    private OnRefreshListener refreshListener;

    public PositionReleasedAdapter(Context context, List<PositionProperty> positions) {
        this.context = context;
        this.positions = positions;
        // Derived once from the context and reused for every row inflation.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Row count follows the list directly; an empty list yields zero rows and getView is never
        // called.
        return positions.size();
    }

    @Override
    public Object getItem(int position) {
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list index, not the job id, so ids shift when items are inserted or
        // removed before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final PositionProperty item = positions.get(position);
        ViewHolder holder;
        // A new row inflates the layout and looks up every child once, storing the holder as the
        // view's tag; recycled rows fetch the holder back, so the code below must set both text
        // and visibility on every path or a previous row's values show through.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.djb_position_released_item, null);

            holder.topDivider = view.findViewById(R.id.view_top_divider);
            holder.positionNameLayout = (RelativeLayout) view.findViewById(R.id.rl_position_name);
            holder.positionName = (TextView) view.findViewById(R.id.tv_position_name);
            holder.positionTypeIcon = (ImageView) view.findViewById(R.id.iv_position_type);
            holder.auditStatus = (TextView) view.findViewById(R.id.tv_audit_status);

            holder.fulltimeLayout = (LinearLayout) view.findViewById(R.id.ll_fulltime);
            holder.fulltimeWorkplace = (TextView) view.findViewById(R.id.tv_workplace_fulltime);
            holder.fulltimeWorkYears = (TextView) view.findViewById(R.id.tv_work_years_fulltime);
            holder.fulltimeDegree = (TextView) view.findViewById(R.id.tv_degree_fulltime);

            holder.internLayout = (LinearLayout) view.findViewById(R.id.ll_intern);
            holder.internWorkplace = (TextView) view.findViewById(R.id.tv_workplace_intern);
            holder.internDegree = (TextView) view.findViewById(R.id.tv_degree_intern);
            holder.internSalaryUnit = (TextView) view.findViewById(R.id.tv_salary_unit_intern);

            holder.parttimeLayout = (LinearLayout) view.findViewById(R.id.ll_parttime);
            holder.parttimeWorkplace = (TextView) view.findViewById(R.id.tv_workplace_parttime);
            holder.parttimeDegree = (TextView) view.findViewById(R.id.tv_degree_parttime);
            holder.parttimeSettlement = (TextView) view.findViewById(R.id.tv_settlement_parttime);

            holder.refreshTitle = (TextView) view.findViewById(R.id.tv_refresh_title);
            holder.refreshTime = (TextView) view.findViewById(R.id.tv_refresh_time);
            holder.stopTime = (TextView) view.findViewById(R.id.tv_stop_time);
            holder.candidateCount = (TextView) view.findViewById(R.id.tv_candidate_count);

            holder.positionDetailLayout = (LinearLayout) view.findViewById(R.id.ll_position_detail);
            holder.candidateLayout = (RelativeLayout) view.findViewById(R.id.rl_candidate);
            holder.editButton = (TextView) view.findViewById(R.id.tv_edit);
            holder.stopButton = (TextView) view.findViewById(R.id.tv_stop);
            holder.rewardInviteLayout = (LinearLayout) view.findViewById(R.id.ll_reward_invite);
            holder.refreshButton = (TextView) view.findViewById(R.id.tv_refresh);

            holder.fulltimeWorkplaceDivider = view.findViewById(R.id.view_workplace_divider_fulltime);
            holder.fulltimeWorkYearsDivider = view.findViewById(R.id.view_work_years_divider_fulltime);
            holder.internWorkplaceDivider = view.findViewById(R.id.view_workplace_divider_intern);
            holder.internDegreeDivider = view.findViewById(R.id.view_degree_divider_intern);
            holder.parttimeWorkplaceDivider = view.findViewById(R.id.view_workplace_divider_parttime);
            holder.parttimeDegreeDivider = view.findViewById(R.id.view_degree_divider_parttime);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // 职位名称
        holder.positionName.setText(item.name);
        // 审核状态
        if (item.status == 1) {
            holder.auditStatus.setVisibility(View.GONE);
        }
        else {
            // 审核中
            if (item.status == 0) {
                holder.auditStatus.setText("审核中");
            }
            else if (item.status == -3) {// 拒绝
                holder.auditStatus.setText("被拒绝");
            }
            else if (item.status == -4) {// 已删除
                holder.auditStatus.setText("已删除");
            }
            holder.auditStatus.setVisibility(View.VISIBLE);
        }

        // The kind is compared against the PubPositionActivity constants; a matching branch shows
        // its own detail block, hides the other two and sets the type icon background.
        int kind = item.kind;
        if (PubPositionActivity.KIND_FULLTIME == kind) {// 全职
            holder.positionTypeIcon.setBackgroundResource(R.drawable.bg_full_time);
            holder.fulltimeLayout.setVisibility(View.VISIBLE);
            holder.internLayout.setVisibility(View.GONE);
            holder.parttimeLayout.setVisibility(View.GONE);

            // An empty city hides both the text and its divider, so no separator is left standing
            // next to a gone field; the text is also cleared.
            if (StringUtils.isEmpty(item.cityName)) {
                holder.fulltimeWorkplace.setText("");
                holder.fulltimeWorkplace.setVisibility(View.GONE);
                holder.fulltimeWorkplaceDivider.setVisibility(View.GONE);
            }
            else {
                holder.fulltimeWorkplace.setText(item.cityName);
                holder.fulltimeWorkplace.setVisibility(View.VISIBLE);
                holder.fulltimeWorkplaceDivider.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(item.experienceName)) {
                holder.fulltimeWorkYears.setText("");
                holder.fulltimeWorkYears.setVisibility(View.GONE);
                holder.fulltimeWorkYearsDivider.setVisibility(View.GONE);
            }
            else {
                holder.fulltimeWorkYears.setText(item.experienceName);
                holder.fulltimeWorkYears.setVisibility(View.VISIBLE);
                holder.fulltimeWorkYearsDivider.setVisibility(View.VISIBLE);
            }

            // Long degree names are shortened, so "硕士研究生" shows as "硕士" and "博士研究生" as "博士"; the
            // constant-first equals means a null degreeName falls through to the last branch.
            if ("硕士研究生".equals(item.degreeName)) {
                holder.fulltimeDegree.setText("硕士");
            }
            else if ("博士研究生".equals(item.degreeName)) {
                holder.fulltimeDegree.setText("博士");
            }
            else {
                holder.fulltimeDegree.setText(item.degreeName);
            }
        }
        else if (PubPositionActivity.KIND_INTERNSHIP == kind) {// 实习
            holder.positionTypeIcon.setBackgroundResource(R.drawable.bg_internship);
            holder.fulltimeLayout.setVisibility(View.GONE);
            holder.internLayout.setVisibility(View.VISIBLE);
            holder.parttimeLayout.setVisibility(View.GONE);

            // Same empty-city rule as the full-time block, applied to the internship views and
            // their divider.
            if (StringUtils.isEmpty(item.cityName)) {
                holder.internWorkplace.setText("");
                holder.internWorkplace.setVisibility(View.GONE);
                holder.internWorkplaceDivider.setVisibility(View.GONE);
            }
            else {
                holder.internWorkplace.setText(item.cityName);
                holder.internWorkplace.setVisibility(View.VISIBLE);
                holder.internWorkplaceDivider.setVisibility(View.VISIBLE);
            }

            // An empty degree hides the field and its divider; otherwise the same abbreviation as
            // the full-time block applies.
            if (StringUtils.isEmpty(item.degreeName)) {
                holder.internDegree.setText("");
                holder.internDegree.setVisibility(View.GONE);
                holder.internDegreeDivider.setVisibility(View.GONE);
            }
            else {
                if ("硕士研究生".equals(item.degreeName)) {
                    holder.internDegree.setText("硕士");
                }
                else if ("博士研究生".equals(item.degreeName)) {
                    holder.internDegree.setText("博士");
                }
                else {
                    holder.internDegree.setText(item.degreeName);
                }
                holder.internDegree.setVisibility(View.VISIBLE);
                holder.internDegreeDivider.setVisibility(View.VISIBLE);
            }

            // Example: internshipDays 3 shows "3 天/周". Zero clears the field.
            if (item.internshipDays != 0) {
                holder.internSalaryUnit.setText(item.internshipDays + " 天/周");
            }
            else {
                holder.internSalaryUnit.setText("");
            }
        }
        else if (PubPositionActivity.KIND_PARTTIME == kind) {// 兼职
            holder.positionTypeIcon.setBackgroundResource(R.drawable.bg_part_time);
            holder.fulltimeLayout.setVisibility(View.GONE);
            holder.internLayout.setVisibility(View.GONE);
            holder.parttimeLayout.setVisibility(View.VISIBLE);

            // Same empty-city rule, applied to the part-time views.
            if (StringUtils.isEmpty(item.cityName)) {
                holder.parttimeWorkplace.setText("");
                holder.parttimeWorkplace.setVisibility(View.GONE);
                holder.parttimeWorkplaceDivider.setVisibility(View.GONE);
            }
            else {
                holder.parttimeWorkplace.setText(item.cityName);
                holder.parttimeWorkplace.setVisibility(View.VISIBLE);
                holder.parttimeWorkplaceDivider.setVisibility(View.VISIBLE);
            }

            // Degree handling matches the internship block: hide when empty, abbreviate the two
            // postgraduate names otherwise.
            if (StringUtils.isEmpty(item.degreeName)) {
                holder.parttimeDegree.setText("");
                holder.parttimeDegree.setVisibility(View.GONE);
                holder.parttimeDegreeDivider.setVisibility(View.GONE);
            }
            else {
                if ("硕士研究生".equals(item.degreeName)) {
                    holder.parttimeDegree.setText("硕士");
                }
                else if ("博士研究生".equals(item.degreeName)) {
                    holder.parttimeDegree.setText("博士");
                }
                else {
                    holder.parttimeDegree.setText(item.degreeName);
                }
                holder.parttimeDegree.setVisibility(View.VISIBLE);
                holder.parttimeDegreeDivider.setVisibility(View.VISIBLE);
            }

            // The settlement text is cleared when the name is empty.
            if (!StringUtils.isEmpty(item.salarySettingName)) {
                holder.parttimeSettlement.setText(item.salarySettingName);
            }
            else {
                holder.parttimeSettlement.setText("");
            }
        }

        // 刷新时间
        if (StringUtils.isEmpty(item.refreshDate)) {
            holder.refreshTitle.setText("发布时间：");
            holder.refreshTime.setText(item.postDate);
        }
        else {
            holder.refreshTitle.setText("上次刷新：");
            holder.refreshTime.setText(item.refreshDate);
        }

        // 刷新按钮
        if (item.canRefresh) {// 可以刷新
            holder.refreshButton.setText("刷新");
            holder.refreshButton.setEnabled(true);
        }
        else {//刷新到上限
            holder.refreshButton.setText("刷新已达上限");
            holder.refreshButton.setEnabled(false);
        }

        // 停止时间
        holder.stopTime.setText(item.endDate);
        // 候选人
        holder.candidateCount.setText(String.valueOf(item.candidateCount));
        // 职位名称，编辑按钮
        holder.positionNameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any applicant at all blocks editing; the toast is shown and no screen opens.
                if (item.candidateCount > 0) {
                    ToastFactory.showToast(context, "抱歉，该职位已有人投递，无法修改");
                    return;
                }
                // Opens PubPositionActivity with the same extras as the edit button below, so the
                // two entry points must be kept in step.
                Intent intent = new Intent(context, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", item.kind);
                intent.putExtra("INTENT_KEY_POSITION_JOB_ID", item.jid);
                intent.putExtra("INTENT_KEY_FROM", "PositionReleasedFragment");
                // putExtra with the whole item compiles only because PositionProperty is
                // Serializable or Parcelable, so that property must be kept.
                intent.putExtra("INTENT_KEY_POSITION_ITEM", item);
                intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
                intent.putExtra("INTENT_KEY_BTN_TEXT", "save");
                intent.putExtra("INTENT_KEY_SHOW_REFRESH", true);
                // The limit flag is the negation of canRefresh: true means refreshing is used up.
                intent.putExtra("INTENT_KEY_REFRESH_LIMIT", !item.canRefresh);
                context.startActivity(intent);
            }
        });

        // 职位详情
        holder.positionDetailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tracking event is sent before the detail screen starts, on every tap.
                EventTracker.track(context, context.getString(R.string.JobCard));
                // The detail screen gets both the job id and the full item, plus its list index
                // and a flag to show a share button.
                Intent i = new Intent(context, PositionInfoActivity.class);
                i.putExtra("jid", item.jid);
                i.putExtra("position_item", item);
                i.putExtra("from", "PositionReleasedFragment");
                i.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
                i.putExtra("hasShareBtn", true);
                context.startActivity(i);
            }
        });

        // 候选人列表
        holder.candidateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The candidate list reads INTENT_KEY_* names, unlike the lower-case keys the
                // detail screen uses; each key must match what its activity reads.
                EventTracker.track(context, context.getString(R.string.JobCandidate));
                Intent i = new Intent(context, PositionCandidateListActivity.class);
                i.putExtra("INTENT_KEY_JID", item.jid);
                i.putExtra("INTENT_KEY_JOB_SEQ", item.jobSeq);
                i.putExtra("INTENT_KEY_JOB_NAME", item.name);
                i.putExtra("INTENT_KEY_CANDIDATE_COUNT",
                           item.candidateCount);
                context.startActivity(i);
            }
        });

        // 编辑按钮
        holder.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edit tap is tracked even when editing is then refused. A count above zero
                // shows the toast, and zero opens the editor; a negative count matches neither
                // branch, so only the tracking call happens.
                EventTracker.track(context, context.getString(R.string.Edit_clicked_business));
                if(item.candidateCount>0){
                    ToastFactory.showToast(context, "抱歉，该职位已有人投递，无法修改");
                }else if(item.candidateCount==0){
                    // Same intent as the name-row handler above: kind, job id, source tag, the
                    // item, its index, a "save" button text, and the refresh flags.
                    Intent intent = new Intent(context, PubPositionActivity.class);
                    intent.putExtra("INTENT_KEY_POSITION_KIND", item.kind);
                    intent.putExtra("INTENT_KEY_POSITION_JOB_ID", item.jid);
                    intent.putExtra("INTENT_KEY_FROM", "PositionReleasedFragment");
                    intent.putExtra("INTENT_KEY_POSITION_ITEM", item);
                    intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
                    intent.putExtra("INTENT_KEY_BTN_TEXT", "save");
                    intent.putExtra("INTENT_KEY_SHOW_REFRESH", true);
                    intent.putExtra("INTENT_KEY_REFRESH_LIMIT", !item.canRefresh);
                    context.startActivity(intent);
                }
                
            }
        });

        // 停止按钮
        holder.stopButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh dialog is built on each tap; the stop action runs only from its positive
                // button.
                final CustomDialog dialog = new CustomDialog(context);
                dialog.setTitle(R.string.position_stop_title);
                dialog.setPositiveButton("停止", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback, so it is already closed
                        // when the listener runs, and "取消" only dismisses.
                        dialog.dismiss();
                        // With no listener set, confirming just closes the dialog and nothing is
                        // stopped.
                        if (stopListener != null) {
                            stopListener.onStop(item);
                        }
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // 悬赏邀请
        holder.rewardInviteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.track(context, context.getString(R.string.JobInvitation));
                // The invite screen receives the job id, sequence and name under lower-case keys
                // with a source tag.
                Intent intent = new Intent(context, WriteInviteInfoActivity.class);
                intent.putExtra("from", "PositionReleasedFragment");
                intent.putExtra("jid", item.jid);
                intent.putExtra("jobSeq", item.jobSeq);
                intent.putExtra("jobName", item.name);
                context.startActivity(intent);
            }
        });

        // 刷新按钮
        holder.refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event is tracked even when no refresh listener is set; only an enabled
                // button can reach this point.
                EventTracker.track(context, context.getString(R.string.JobRefresh));
                if (refreshListener != null) {
                    refreshListener.onRefresh(item);
                }
            }
        });

        // Returns the inflated or recycled row, now fully rebound for this item.
        return view;
    }

    /**
     * Holds one listener only; a later call replaces the earlier one, and passing null detaches
     * it.
     */
    public void setStopListener(OnStopListener listener) {
        stopListener = listener;
    }

    /**
     * Holds one listener only, replaced by each call; null turns refresh taps into tracking only.
     */
    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 停止职位监听器
     */
    public interface OnStopListener {

        /**
         * Receives the row's item once the user confirms in the stop dialog.
         */
        public void onStop(PositionProperty position);
    }

    /**
     * 刷新职位监听器
     */
    public interface OnRefreshListener {

        /**
         * Receives the row's item when an enabled refresh button is tapped.
         */
        public void onRefresh(PositionProperty position);
    }

    /**
     * 优化listview
     */
    static class ViewHolder {

        // 职位名称上的装饰横线
        View topDivider;
        // 职位名称、状态、刷新time、停止time、候选人等视图
        RelativeLayout positionNameLayout;
        TextView positionName; // 职位名称
        ImageView positionTypeIcon; // 职位类型
        TextView auditStatus; // 职位审核状态
        TextView refreshTitle; // 发布时间/上次刷新
        TextView refreshTime; // 具体时间
        TextView stopTime; // 具体时间
        TextView candidateCount; // 候选人个数

        /**
         * Shown only for the full-time kind; the intern and part-time containers are hidden
         * together with it.
         */
        LinearLayout fulltimeLayout;
        TextView fulltimeWorkplace; // 工作地
        TextView fulltimeWorkYears; // 经验要求
        TextView fulltimeDegree; // 学历要求

        LinearLayout internLayout;
        TextView internWorkplace; // 工作地
        TextView internDegree; // 学历要求
        TextView internSalaryUnit; // 天/周

        LinearLayout parttimeLayout;
        TextView parttimeWorkplace; // 工作地
        TextView parttimeDegree; // 学历要求
        TextView parttimeSettlement; // 结算周期

        // 职位详情、职位候选人、编辑、停止、悬赏邀请、刷新
        LinearLayout positionDetailLayout;
        /**
         * These six views carry the row's actions; their click listeners are reattached on every
         * bind.
         */
        RelativeLayout candidateLayout;
        TextView editButton;
        TextView stopButton;
        LinearLayout rewardInviteLayout;
        TextView refreshButton;

        /**
         * Each divider is shown or hidden together with the field before it, so an empty city or
         * degree leaves no stray separator.
         */
        View fulltimeWorkplaceDivider;
        View fulltimeWorkYearsDivider;
        View internWorkplaceDivider;
        View internDegreeDivider;
        View parttimeWorkplaceDivider;
        View parttimeDegreeDivider;
    }
}
