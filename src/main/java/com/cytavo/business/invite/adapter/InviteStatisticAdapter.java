/*
 * Shows per-job invite statistics, one row per InviteStatistic: the job name, a recall marker, and
 * the counts and amount formatted as labels. Rows are recycled through a StatisticHolder stored in
 * the view's tag. Each bind rewrites every field and the marker's visibility, so nothing carries
 * over from the previous item.
 */
package com.cytavo.business.invite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.rewardinvite.bean.response.InviteStatisticResponseBean.InviteStatistic;

import java.util.List;

public class InviteStatisticAdapter extends BaseAdapter {

    private List<InviteStatistic> statistics;
    private LayoutInflater inflater;
    private Context context;

    public InviteStatisticAdapter(Context context, List<InviteStatistic> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        statistics = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return statistics != null ? statistics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return statistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class StatisticHolder {
        public TextView inviteTimes;
        public TextView forwardNumber;
        public TextView inviteNumber;
        public TextView readNumber;
        public TextView deliverNumber;
        public TextView inviteMoney;
        public TextView jobName;
        public ImageView recallIcon;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StatisticHolder holder = null;
        InviteStatistic shareinfo = statistics.get(position);
        if (view == null) {
            // Only a fresh row inflates the layout and resolves its children; the holder then
            // rides along in the tag.
            holder = new StatisticHolder();
            view = LayoutInflater.from(context).inflate(R.layout.djb_invite_statistics, null);
            holder.jobName = (TextView) view.findViewById(R.id.position);
            holder.recallIcon = (ImageView) view.findViewById(R.id.isRecall);
            holder.inviteMoney = (TextView) view.findViewById(R.id.inviteMOney);
            holder.inviteTimes = (TextView) view.findViewById(R.id.inviteCount);
            holder.inviteNumber = (TextView) view.findViewById(R.id.inviteNumber);
            holder.forwardNumber = (TextView) view.findViewById(R.id.transmitNumber);
            holder.readNumber = (TextView) view.findViewById(R.id.readNuber);
            holder.deliverNumber = (TextView) view.findViewById(R.id.deliverNumber);
            view.setTag(holder);
        } else {
            holder = (StatisticHolder) view.getTag();
        }
        // Only null is replaced with an empty string; an empty name passes through unchanged.
        if (shareinfo.jobName != null)
            holder.jobName.setText(shareinfo.jobName);
        else
            holder.jobName.setText("");
        // Visibility is set in both branches because a recycled row keeps the previous item's
        // visibility.
        if (shareinfo.recall) {
            holder.recallIcon.setVisibility(View.VISIBLE);
        } else {
            holder.recallIcon.setVisibility(View.GONE);
        }
        // Values are concatenated into fixed labels; for example, inviteTimes 3 gives 共邀约3次 and
        // inviteNumber 7 gives 邀约人数7.
        holder.inviteTimes.setText("共邀约" + shareinfo.inviteTimes + "次");
        holder.inviteNumber.setText("邀约人数" + shareinfo.inviteNumber);
        holder.inviteMoney.setText("悬赏金额 ¥" + shareinfo.inviteMoney);
        // Concatenating with an empty string passes a String, so setText treats it as text. A bare
        // int argument would instead be looked up as a string resource id.
        holder.forwardNumber.setText("" + shareinfo.forwardingTimes);
        holder.readNumber.setText("" + shareinfo.readNumber);
        holder.deliverNumber.setText("" + shareinfo.deliverNumber);
        return view;
    }

}
