/*
 * Lists invite postings, one row per InviteData, filling the criteria fields plus count, payment
 * tip, date and a recall badge. The row layout switches by role: role 1 shows the experience,
 * position and industry sections, and any other role shows graduation year, school type, school
 * and major instead. Rows are recycled through a PositionHolder stored in the view's tag, so for a
 * non-null item every field and visibility is rewritten on each bind to clear what the previous
 * item left. An order label is derived from the row's position and the list size.
 */
package com.cytavo.business.invite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.rewardinvite.bean.response.InviteData;

import java.util.List;

public class InvitePositionAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference; its size also drives the order label.
     */
    private List<InviteData> invites;
    private LayoutInflater inflater;
    private Context context;

    public InvitePositionAdapter(Context context, List<InviteData> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        invites = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return invites != null ? invites.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return invites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the child views of one row so a recycled row is bound without repeated findViewById
     * lookups. The LinearLayout fields are the sections shown or hidden by role.
     */
    public class PositionHolder {
        public TextView userCount;
        public TextView quan;
        public TextView profession;
        public TextView inviteObject;
        public TextView city;
        public TextView sex;
        public TextView recall;
        public TextView educationYear;
        public TextView educationCategory;
        public TextView createTime;
        public TextView experience;
        public TextView education;
        public TextView school;
        public TextView position;
        public TextView industry;
        public TextView order;
        public ImageView icon;
        public LinearLayout educationYearLayout;
        public LinearLayout educationCategoryLayout;
        public LinearLayout schoolLayout;
        public LinearLayout professionLayout;
        public LinearLayout experienceLayout;
        public LinearLayout positionLayout;
        public LinearLayout industryLayout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PositionHolder holder = null;
        InviteData invite = invites.get(position);
        // Only a fresh row inflates the layout and looks up its children; the holder is then kept
        // in the tag for later reuse.
        if (view == null) {
            holder = new PositionHolder();
            view = LayoutInflater.from(context).inflate(R.layout.djb_invite_position_item, null);
            holder.userCount = (TextView) view.findViewById(R.id.inviteUserCount);
            holder.quan = (TextView) view.findViewById(R.id.inviteQuan);
            holder.order = (TextView) view.findViewById(R.id.dijici);
            holder.inviteObject = (TextView) view.findViewById(R.id.inviteObject);
            holder.city = (TextView) view.findViewById(R.id.inviteCity);
            holder.sex = (TextView) view.findViewById(R.id.inviteSex);
            holder.recall = (TextView) view.findViewById(R.id.isRecall);
            holder.educationYear = (TextView) view.findViewById(R.id.inviteEducationedYear);
            holder.educationCategory = (TextView) view.findViewById(R.id.inviteEducationCategory);
            holder.profession = (TextView) view.findViewById(R.id.inviteProfesson);
            holder.createTime = (TextView) view.findViewById(R.id.createTime);
            holder.experience = (TextView) view.findViewById(R.id.inviteExperience);
            holder.education = (TextView) view.findViewById(R.id.inviteEducation);
            holder.school = (TextView) view.findViewById(R.id.inviteSchool);
            holder.position = (TextView) view.findViewById(R.id.invitePosition);
            holder.industry = (TextView) view.findViewById(R.id.inviteIndustry);
            holder.educationYearLayout = (LinearLayout) view.findViewById(R.id.inviteEducationedYearll);
            holder.educationCategoryLayout = (LinearLayout) view.findViewById(R.id.inviteEducationCategoryll);
            holder.professionLayout = (LinearLayout) view.findViewById(R.id.inviteProfessonll);
            holder.schoolLayout = (LinearLayout) view.findViewById(R.id.inviteSchoolll);
            holder.experienceLayout = (LinearLayout) view.findViewById(R.id.inviteExperiencell);
            holder.positionLayout = (LinearLayout) view.findViewById(R.id.invitePositionll);
            holder.industryLayout = (LinearLayout) view.findViewById(R.id.inviteIndustryll);
            holder.icon = (ImageView) view.findViewById(R.id.icon_user);
            view.setTag(holder);
        } else {
            holder = (PositionHolder) view.getTag();
        }
        // For a null entry the row is returned as inflated or as last bound, with no fields
        // changed.
        if (invite != null) {
            // Both branches set all seven sections, one group VISIBLE and the other GONE, so a
            // recycled row never keeps the layout of the other role. The icon is the same in both
            // branches.
            if (invite.role == 1) {
                holder.icon.setImageResource(R.drawable.icon_user);
                holder.educationYearLayout.setVisibility(View.GONE);
                holder.educationCategoryLayout.setVisibility(View.GONE);
                holder.schoolLayout.setVisibility(View.GONE);
                holder.professionLayout.setVisibility(View.GONE);
                holder.experienceLayout.setVisibility(View.VISIBLE);
                holder.positionLayout.setVisibility(View.VISIBLE);
                holder.industryLayout.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setImageResource(R.drawable.icon_user);
                holder.educationYearLayout.setVisibility(View.VISIBLE);
                holder.educationCategoryLayout.setVisibility(View.VISIBLE);
                holder.schoolLayout.setVisibility(View.VISIBLE);
                holder.professionLayout.setVisibility(View.VISIBLE);
                holder.experienceLayout.setVisibility(View.GONE);
                holder.positionLayout.setVisibility(View.GONE);
                holder.industryLayout.setVisibility(View.GONE);
            }
            // Each criterion falls back to the text 不限 when its value is null or empty, since
            // TextUtils.isEmpty covers both cases. The same rule runs down through the sex field.
            if (!TextUtils.isEmpty(invite.citiesNames))
                holder.city.setText(invite.citiesNames);
            else
                holder.city.setText("不限");
            if (!TextUtils.isEmpty(invite.roleName))
                holder.inviteObject.setText(invite.roleName);
            else
                holder.inviteObject.setText("不限");
            if (!TextUtils.isEmpty(invite.experience))
                holder.experience.setText(invite.experience);
            else
                holder.experience.setText("不限");
            if (!TextUtils.isEmpty(invite.degreesNames))
                holder.education.setText(invite.degreesNames);
            else
                holder.education.setText("不限");
            if (!TextUtils.isEmpty(invite.graduateYears))
                holder.educationYear.setText(invite.graduateYears);
            else
                holder.educationYear.setText("不限");
            if (!TextUtils.isEmpty(invite.majorsNames))
                holder.profession.setText(invite.majorsNames);
            else
                holder.profession.setText("不限");
            if (!TextUtils.isEmpty(invite.functionsNames))
                holder.position.setText(invite.functionsNames);
            else
                holder.position.setText("不限");
            if (!TextUtils.isEmpty(invite.industriesNames))
                holder.industry.setText(invite.industriesNames);
            else
                holder.industry.setText("不限");
            if (!TextUtils.isEmpty(invite.schoolsNames))
                holder.school.setText(invite.schoolsNames);
            else
                holder.school.setText("不限");
            if (!TextUtils.isEmpty(invite.schoolTypesNames))
                holder.educationCategory.setText(invite.schoolTypesNames);
            else
                holder.educationCategory.setText("不限");
            if (!TextUtils.isEmpty(invite.sexName))
                holder.sex.setText(invite.sexName);
            else
                holder.sex.setText("不限");
            // The label counts down from the list size: with 5 invites, position 0 reads 第5次邀约 and
            // position 4 reads 第1次邀约.
            holder.order.setText("第" + (invites.size() - position) + "次邀约");
            // payTip is set without a fallback, so a null tip leaves the view showing no text.
            holder.quan.setText(invite.payTip);
            // The count is joined with a suffix; for example, inviteCount 12 gives 12人.
            holder.userCount.setText(invite.inviteCount + "人");
            // An empty date clears the text rather than showing 不限, unlike the criteria above.
            if (!TextUtils.isEmpty(invite.createDate))
                holder.createTime.setText(invite.createDate);
            else
                holder.createTime.setText("");
            // The recall marker is toggled both ways for the same reason as the sections above.
            if (invite.recall) {
                holder.recall.setVisibility(View.VISIBLE);
            } else {
                holder.recall.setVisibility(View.GONE);
            }
        }
        return view;
    }

}
