/*
 * Shows positions in a list, one row each, with the position name, a type icon, one of three
 * detail rows chosen by the position's kind, and the audit date and audit text. Rows are recycled
 * through a ViewHolder kept in the view's tag, so every bind must reset each text and visibility
 * it might have changed before. Tapping a row's detail area opens PositionInfoActivity and the
 * edit button opens PubPositionActivity, each given the item and its list position. The delete
 * button asks for confirmation in a CustomDialog and then hands the item to the registered
 * OnDeleteListener.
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
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.position.activity.PositionInfoActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.position.bean.response.PositionResponseBean.InnerPositionResponseBean.PositionProperty;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.official.util.StringUtils;

import java.util.List;

public class PositionAuditFailedAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference. The adapter never changes this list, so a caller who changes it must call
	 * notifyDataSetChanged.
	 */
	private List<PositionProperty> positions;
	private LayoutInflater inflater;
	/**
	 * May stay null. Confirming a delete then only dismisses the dialog.
	 */
	private OnDeleteListener deleteListener;

	public PositionAuditFailedAdapter(Context context,
			List<PositionProperty> positions) {
		this.context = context;
		this.positions = positions;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads the caller's list on every call, so its size is the row count.
		return positions.size();
	}

	@Override
	public Object getItem(int position) {
		return positions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the list position, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Declared final so the click listeners below capture this row's item, together with the
		// final position.
		final PositionProperty item = positions.get(position);

		// A new row is inflated once and has all its child views looked up and stored in the tag.
		// A recycled row takes them back from the tag and skips findViewById.
		if(convertView == null){
			holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.djb_position_audit_failed_item, null);

            holder.topDivider             = convertView.findViewById(R.id.view_top_divider);
            holder.positionName   		  = (TextView) convertView.findViewById(R.id.tv_position_name);
            holder.typeIcon       		  = (ImageView) convertView.findViewById(R.id.iv_position_type);
            holder.fulltimeLayout         = (LinearLayout) convertView.findViewById(R.id.ll_fulltime);
            holder.fulltimeWorkplace      = (TextView) convertView.findViewById(R.id.tv_workplace_fulltime);
        	holder.fulltimeExperience     = (TextView) convertView.findViewById(R.id.tv_work_years_fulltime);
        	holder.fulltimeDegree         = (TextView) convertView.findViewById(R.id.tv_degree_fulltime);
        	holder.internLayout           = (LinearLayout) convertView.findViewById(R.id.ll_intern);
        	holder.internWorkplace        = (TextView) convertView.findViewById(R.id.tv_workplace_intern);
        	holder.internDegree           = (TextView) convertView.findViewById(R.id.tv_degree_intern);
        	holder.internSalary           = (TextView) convertView.findViewById(R.id.tv_salary_unit_intern);
        	holder.parttimeLayout         = (LinearLayout) convertView.findViewById(R.id.ll_parttime);
        	holder.parttimeWorkplace      = (TextView) convertView.findViewById(R.id.tv_workplace_parttime);
        	holder.parttimeDegree         = (TextView) convertView.findViewById(R.id.tv_degree_parttime);
        	holder.parttimeSettlement     = (TextView) convertView.findViewById(R.id.tv_settlement_parttime);
        	holder.auditTime       		  = (TextView) convertView.findViewById(R.id.tv_audit_time);
        	holder.auditFailedReason      = (TextView) convertView.findViewById(R.id.tv_audit_failed_reason);
        	holder.detailLayout           = (LinearLayout) convertView.findViewById(R.id.ll_position_detail);
        	holder.editButton             = (TextView) convertView.findViewById(R.id.tv_edit);
        	holder.deleteButton           = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.fulltimeWorkplaceDivider      = convertView.findViewById(R.id.view_workplace_divider_fulltime);
            holder.fulltimeExperienceDivider     = convertView.findViewById(R.id.view_work_years_divider_fulltime);
            holder.internWorkplaceDivider        = convertView.findViewById(R.id.view_workplace_divider_intern);
            holder.internDegreeDivider           = convertView.findViewById(R.id.view_degree_divider_intern);
            holder.parttimeWorkplaceDivider      = convertView.findViewById(R.id.view_workplace_divider_parttime);
            holder.parttimeDegreeDivider         = convertView.findViewById(R.id.view_degree_divider_parttime);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.positionName.setText(item.name);
		// kind: 1 full-time, 3 internship, 4 part-time
		int positionKind = item.kind;
		// Each kind sets its own icon, shows its own detail row and hides the other two, so a row
		// recycled from another kind shows no leftover details. A kind matching none of the three
		// constants leaves the icon and detail rows as the recycled view had them.
		if (PubPositionActivity.KIND_FULLTIME == positionKind) {
			holder.typeIcon.setBackgroundResource(R.drawable.bg_full_time);
			holder.fulltimeLayout.setVisibility(View.VISIBLE);
			holder.internLayout.setVisibility(View.GONE);
			holder.parttimeLayout.setVisibility(View.GONE);
            // The city text and its divider are hidden or shown together, so no divider remains
            // next to a missing value. The text is also cleared when hidden.
            if (StringUtils.isEmpty(item.cityName)) {
                holder.fulltimeWorkplace.setText("");
                holder.fulltimeWorkplace.setVisibility(View.GONE);
                holder.fulltimeWorkplaceDivider.setVisibility(View.GONE);
            } else {
                holder.fulltimeWorkplace.setText(item.cityName);
                holder.fulltimeWorkplace.setVisibility(View.VISIBLE);
                holder.fulltimeWorkplaceDivider.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(item.experienceName)) {
                holder.fulltimeExperience.setText("");
                holder.fulltimeExperience.setVisibility(View.GONE);
                holder.fulltimeExperienceDivider.setVisibility(View.GONE);
            } else {
                holder.fulltimeExperience.setText(item.experienceName);
                holder.fulltimeExperience.setVisibility(View.VISIBLE);
                holder.fulltimeExperienceDivider.setVisibility(View.VISIBLE);
            }
			// The two long graduate degree names are shortened, so "硕士研究生" shows as "硕士". Any
			// other name is shown unchanged. Unlike the other kinds, this degree view is never
			// hidden.
			if ("硕士研究生".equals(item.degreeName)) {				
				holder.fulltimeDegree.setText("硕士");
			} else if ("博士研究生".equals(item.degreeName)) {
				holder.fulltimeDegree.setText("博士");
			} else {
				holder.fulltimeDegree.setText(item.degreeName);
			}
		} else if (PubPositionActivity.KIND_INTERNSHIP == positionKind) {
			holder.typeIcon.setBackgroundResource(R.drawable.bg_internship);
			holder.fulltimeLayout.setVisibility(View.GONE);
			holder.internLayout.setVisibility(View.VISIBLE);
			holder.parttimeLayout.setVisibility(View.GONE);
            if (StringUtils.isEmpty(item.cityName)) {
                holder.internWorkplace.setText("");
                holder.internWorkplace.setVisibility(View.GONE);
                holder.internWorkplaceDivider.setVisibility(View.GONE);
            } else {
                holder.internWorkplace.setText(item.cityName);
                holder.internWorkplace.setVisibility(View.VISIBLE);
                holder.internWorkplaceDivider.setVisibility(View.VISIBLE);
            }
            // An empty degree hides both the text and its divider. A present degree is shortened
            // the same way as for full-time positions.
            if (StringUtils.isEmpty(item.degreeName)) {
                holder.internDegree.setText("");
                holder.internDegree.setVisibility(View.GONE);
                holder.internDegreeDivider.setVisibility(View.GONE);
            } else {
                if ("硕士研究生".equals(item.degreeName)) {
                    holder.internDegree.setText("硕士");
                } else if ("博士研究生".equals(item.degreeName)) {
                    holder.internDegree.setText("博士");
                } else {
                    holder.internDegree.setText(item.degreeName);
                }
                holder.internDegree.setVisibility(View.VISIBLE);
                holder.internDegreeDivider.setVisibility(View.VISIBLE);
            }
			// A non-zero day count shows with a per-week suffix, so 3 becomes "3 天/周". Zero clears
			// the text so a recycled row shows no stale count.
			if (0 != item.internshipDays) {
				holder.internSalary.setText(item.internshipDays + " 天/周");
			} else {
				holder.internSalary.setText("");
			}
		} else if (PubPositionActivity.KIND_PARTTIME == positionKind) {
			holder.typeIcon.setBackgroundResource(R.drawable.bg_part_time);
			holder.fulltimeLayout.setVisibility(View.GONE);
			holder.internLayout.setVisibility(View.GONE);
			holder.parttimeLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(item.cityName)) {
                holder.parttimeWorkplace.setText("");
                holder.parttimeWorkplace.setVisibility(View.GONE);
                holder.parttimeWorkplaceDivider.setVisibility(View.GONE);
            } else {
                holder.parttimeWorkplace.setText(item.cityName);
                holder.parttimeWorkplace.setVisibility(View.VISIBLE);
                holder.parttimeWorkplaceDivider.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(item.degreeName)) {
                holder.parttimeDegree.setText("");
                holder.parttimeDegree.setVisibility(View.GONE);
                holder.parttimeDegreeDivider.setVisibility(View.GONE);
            } else {
                if ("硕士研究生".equals(item.degreeName)) {
                    holder.parttimeDegree.setText("硕士");
                } else if ("博士研究生".equals(item.degreeName)) {
                    holder.parttimeDegree.setText("博士");
                } else {
                    holder.parttimeDegree.setText(item.degreeName);
                }
                holder.parttimeDegree.setVisibility(View.VISIBLE);
                holder.parttimeDegreeDivider.setVisibility(View.VISIBLE);
            }
			// The settlement text is shown only when a name is present, and cleared otherwise.
			if (!StringUtils.isEmpty(item.salarySettingName)) {
				holder.parttimeSettlement.setText(item.salarySettingName);
			} else {
				holder.parttimeSettlement.setText("");
			}
		}
		// Set for every kind, because these fields sit outside the three detail rows.
		holder.auditTime.setText(item.auditDate);
		holder.auditFailedReason.setText(item.audit);

		// Listeners are set again on each bind, replacing the previous ones. A recycled view
		// therefore acts on its current item and position, not the one it showed before.
		holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(context, context.getString(R.string.JobNoPassCard));
				Intent intent = new Intent(context,
						PositionInfoActivity.class);
				// The detail screen gets the job id, the whole item, a source label and the row
				// position.
				intent.putExtra("jid", item.jid);
				intent.putExtra("position_item", item);
				intent.putExtra("from", "PositionAuditFailedFragment");
				intent.putExtra(
						"INTENT_KEY_POSITION_ITEM_LOCATION",
						position);
				context.startActivity(intent);
			}
		});
		
		holder.editButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(context, context.getString(R.string.JobNoPassEdit));
				// The edit screen gets the kind, the job id, a source label, the whole item and
				// the row position.
				Intent intent = new Intent(context, PubPositionActivity.class);
				intent.putExtra(
						"INTENT_KEY_POSITION_KIND",
						item.kind);
				intent.putExtra(
						"INTENT_KEY_POSITION_JOB_ID",
						item.jid);
				intent.putExtra("INTENT_KEY_FROM",
						"PositionAuditFailedFragment");
				intent.putExtra(
						"INTENT_KEY_POSITION_ITEM",
						item);
				intent.putExtra(
						"INTENT_KEY_POSITION_ITEM_LOCATION",
						position);
				context.startActivity(intent);
			}
		});
		
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(context, context.getString(R.string.JobNoPassDelete));
				// Opens a confirmation dialog. Only the positive button reaches the delete
				// listener, and both buttons dismiss the dialog first.
				final CustomDialog dialog = new CustomDialog(context);
				dialog.setTitle(R.string.position_delete_title);
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (null != deleteListener) {
							// The adapter does not remove the item from its own list. Removing it
							// and refreshing the list are left to the listener.
							deleteListener.onDelete(item);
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

		return convertView;
	}

	/**
	 * Caches one row's child views, so rebinding needs no findViewById. One group of fields exists
	 * for each of the three kinds.
	 */
	static class ViewHolder {
		View           topDivider;
		
		TextView       positionName;
		ImageView      typeIcon;
		
		LinearLayout   fulltimeLayout;
		TextView       fulltimeWorkplace;
		TextView       fulltimeExperience;
		TextView	   fulltimeDegree;
		
		LinearLayout   internLayout;
		TextView       internWorkplace;
		TextView	   internDegree;
		TextView	   internSalary;
		
		LinearLayout   parttimeLayout;
		TextView	   parttimeWorkplace;
		TextView	   parttimeDegree;
		TextView	   parttimeSettlement;
		
		TextView	   auditTime;	
		TextView	   auditFailedReason;
		
		LinearLayout   detailLayout;
		TextView 	   editButton;
		TextView 	   deleteButton;

        /**
         * Separators that sit beside the optional values. Each one is shown or hidden together
         * with the value it follows.
         */
        View           fulltimeWorkplaceDivider;
        View           fulltimeExperienceDivider;
        View           internWorkplaceDivider;
        View           internDegreeDivider;
        View           parttimeWorkplaceDivider;
        View           parttimeDegreeDivider;
	}

	public void setDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Receives the item whose delete the user confirmed in the dialog.
	 */
	public interface OnDeleteListener {
		void onDelete(PositionProperty positionProperty);
	}
}
