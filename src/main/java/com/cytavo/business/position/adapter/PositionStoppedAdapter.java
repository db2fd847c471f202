/*
 * Binds a list of stopped job positions into list-view rows and recycles each row through a holder
 * kept in the view's tag. getView sets the name and dates, then shows one of three kind sections
 * and hides empty city, experience or degree fields together with their dividers. Taps log an
 * analytics event. They then open the detail or candidate-list screen, or pass the item to a
 * registered listener for republishing or, after a confirmation dialog, deletion. The
 * constructor's list is kept by reference, so the caller's later changes to it are what rows show
 * once the adapter is notified.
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
import com.cytavo.business.candidate.activity.PositionCandidateListActivity;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.position.activity.PositionInfoActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean.InnerPositionResponseBean.PositionProperty;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.official.util.StringUtils;

import java.util.List;

public class PositionStoppedAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared with the caller, not copied; getCount, getItem and getView read it live, so it must
	 * not change size without a following notifyDataSetChanged.
	 */
	private List<PositionProperty> positions;

	/**
	 * Optional; while null, a confirmed delete only logs its event and closes the dialog.
	 */
	private DeleteListener deleteListener;
	/**
	 * Optional; while null, the republish tap only logs its event.
	 */
	private RepublishListener republishListener;

	public PositionStoppedAdapter(Context context, List<PositionProperty> positions) {
		this.context = context;
		this.positions = positions;
		// Looked up once here so getView does not fetch a LayoutInflater for every row.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return positions.size();
	}

	@Override
	public Object getItem(int position) {
		return positions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so a row's id shifts when earlier items are added or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		StoppedViewHolder holder;
		final PositionResponseBean.InnerPositionResponseBean.PositionProperty item = positions.get(position);
		// A new row is inflated and its children looked up once, with the holder stored in the
		// tag; a reused convertView returns that holder, so every field below must be reset on
		// each bind or it shows the previous row's data.
		if (convertView == null) {
			holder = new StoppedViewHolder();
			convertView = inflater.inflate(R.layout.djb_position_stopped_item, null);
			holder.topDivider = convertView.findViewById(R.id.view_top_divider);
			holder.positionNameLayout = (RelativeLayout) convertView.findViewById(R.id.rl_position_name);
			holder.positionName = (TextView) convertView.findViewById(R.id.tv_position_name);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_position_type);
			holder.releasedTime = (TextView) convertView.findViewById(R.id.tv_released_time);
			holder.fulltimeLayout = (LinearLayout) convertView.findViewById(R.id.ll_fulltime);
			holder.fulltimeWorkplace = (TextView) convertView.findViewById(R.id.tv_workplace_fulltime);
			holder.fulltimeWorkYears = (TextView) convertView.findViewById(R.id.tv_work_years_fulltime);
			holder.fulltimeDegree = (TextView) convertView.findViewById(R.id.tv_degree_fulltime);
			holder.internLayout = (LinearLayout) convertView.findViewById(R.id.ll_intern);
			holder.internWorkplace = (TextView) convertView.findViewById(R.id.tv_workplace_intern);
			holder.internDegree = (TextView) convertView.findViewById(R.id.tv_degree_intern);
			holder.internSalaryUnit = (TextView) convertView.findViewById(R.id.tv_salary_unit_intern);
			holder.parttimeLayout = (LinearLayout) convertView.findViewById(R.id.ll_parttime);
			holder.parttimeWorkplace = (TextView) convertView.findViewById(R.id.tv_workplace_parttime);
			holder.parttimeDegree = (TextView) convertView.findViewById(R.id.tv_degree_parttime);
			holder.parttimeSettlement = (TextView) convertView.findViewById(R.id.tv_settlement_parttime);
			holder.stoppedTime = (TextView) convertView.findViewById(R.id.tv_stopped_time);
			holder.candidateCount = (TextView) convertView.findViewById(R.id.tv_candidate_count);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_position_detail);
			holder.candidateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_candidate);
			holder.editOrRelease = (TextView) convertView.findViewById(R.id.tv_edit_or_release);
			holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.fulltimeWorkplaceDivider = convertView.findViewById(R.id.view_workplace_divider_fulltime);
			holder.fulltimeWorkYearsDivider = convertView.findViewById(R.id.view_work_years_divider_fulltime);
			holder.internWorkplaceDivider = convertView.findViewById(R.id.view_workplace_divider_intern);
			holder.internDegreeDivider = convertView.findViewById(R.id.view_degree_divider_intern);
			holder.parttimeWorkplaceDivider = convertView.findViewById(R.id.view_workplace_divider_parttime);
			holder.parttimeDegreeDivider = convertView.findViewById(R.id.view_degree_divider_parttime);

			convertView.setTag(holder);
		} else {
			holder = (StoppedViewHolder) convertView.getTag();
		}
		// Set for every row regardless of kind, so a recycled row never keeps an older name or
		// date.
		holder.positionName.setText(item.name);
		holder.releasedTime.setText(item.postDate);
		holder.stoppedTime.setText(item.endDate);

		// kind: 1 full-time, 3 internship, 4 part-time
		int kind = item.kind;
		// Each branch sets the icon and the visibility of all three sections, because a recycled
		// row may have shown another kind; only these three kinds touch the icon and sections.
		if (PubPositionActivity.KIND_FULLTIME == kind) {
			holder.typeIcon.setBackgroundResource(R.drawable.bg_full_time);
			holder.fulltimeLayout.setVisibility(View.VISIBLE);
			holder.internLayout.setVisibility(View.GONE);
			holder.parttimeLayout.setVisibility(View.GONE);
			// An empty city hides both the text and its divider so no stray separator is left; the
			// text is cleared too so no old city lingers in the recycled view.
			if (StringUtils.isEmpty(item.cityName)) {
				holder.fulltimeWorkplace.setText("");
				holder.fulltimeWorkplace.setVisibility(View.GONE);
				holder.fulltimeWorkplaceDivider.setVisibility(View.GONE);
			} else {
				holder.fulltimeWorkplace.setText(item.cityName);
				holder.fulltimeWorkplace.setVisibility(View.VISIBLE);
				holder.fulltimeWorkplaceDivider.setVisibility(View.VISIBLE);
			}
			// Same rule for the experience text: empty hides it with its divider.
			if (StringUtils.isEmpty(item.experienceName)) {
				holder.fulltimeWorkYears.setText("");
				holder.fulltimeWorkYears.setVisibility(View.GONE);
				holder.fulltimeWorkYearsDivider.setVisibility(View.GONE);
			} else {
				holder.fulltimeWorkYears.setText(item.experienceName);
				holder.fulltimeWorkYears.setVisibility(View.VISIBLE);
				holder.fulltimeWorkYearsDivider.setVisibility(View.VISIBLE);
			}
			// The two long postgraduate degree labels are shortened to their two-character forms;
			// any other value, null included, is shown as is, and this adapter never hides the
			// full-time degree view.
			if ("硕士研究生".equals(item.degreeName)) {
				holder.fulltimeDegree.setText("硕士");
			} else if ("博士研究生".equals(item.degreeName)) {
				holder.fulltimeDegree.setText("博士");
			} else {
				holder.fulltimeDegree.setText(item.degreeName);
			}
		} else if (PubPositionActivity.KIND_INTERNSHIP == kind) {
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
			// Unlike full-time, the internship degree is hidden with its divider when empty, and
			// otherwise shortened the same way.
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
			// Zero counts as unset and leaves the text blank; for example internshipDays 3 shows
			// "3 天/周", days per week.
			if (0 != item.internshipDays) {
				holder.internSalaryUnit.setText(item.internshipDays + " 天/周");
			} else {
				holder.internSalaryUnit.setText("");
			}
		} else if (PubPositionActivity.KIND_PARTTIME == kind) {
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
			// Part-time degree follows the internship rule: hidden with its divider when empty,
			// otherwise shortened.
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
			// An empty settlement name only clears the text; this view's visibility is never
			// changed here.
			if (!StringUtils.isEmpty(item.salarySettingName)) {
				holder.parttimeSettlement.setText(item.salarySettingName);
			} else {
				holder.parttimeSettlement.setText("");
			}
		}
		// String.valueOf is needed because setText(int) would treat the count as a string resource
		// id.
		holder.candidateCount.setText(String.valueOf(item.candidateCount));

		// Listeners are reattached on every bind so each captures this row's item and position,
		// not those of whatever row the recycled view showed before.
		holder.positionNameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, context.getString( R.string.JobStopCard));
				Intent intent = new Intent(context, PositionInfoActivity.class);
				intent.putExtra("jid", item.jid);
				// The whole item goes into the intent, so its type must be Serializable or
				// Parcelable for this putExtra overload to accept it.
				intent.putExtra("position_item", item);
				intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
				intent.putExtra("from", "PositionStoppedFragment");
				context.startActivity(intent);
			}
		});
		// The detail area opens the same screen with the same extras and event as the name row.
		holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, context.getString( R.string.JobStopCard));
				Intent intent = new Intent(context, PositionInfoActivity.class);
				intent.putExtra("jid", item.jid);
				intent.putExtra("position_item", item);
				intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
				intent.putExtra("from", "PositionStoppedFragment");
				context.startActivity(intent);
			}
		});
		// The candidate list receives the job id, sequence, name and count as separate extras
		// rather than the whole item.
		holder.candidateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, context.getString( R.string.JobStopCandidate));
				Intent intent = new Intent(context, PositionCandidateListActivity.class);
				intent.putExtra("INTENT_KEY_JID", item.jid);
				intent.putExtra("INTENT_KEY_JOB_SEQ", item.jobSeq);
				intent.putExtra("INTENT_KEY_JOB_NAME", item.name);
				intent.putExtra("INTENT_KEY_CANDIDATE_COUNT", item.candidateCount);
				context.startActivity(intent);
			}
		});
		holder.editOrRelease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, context.getString( R.string.JobStopRepubulish));
				// Republishing is left entirely to the listener, which gets the row index as well
				// as the item.
				if (republishListener != null) {
					republishListener.onRepublish(position , item);
				}
			}
		});
		holder.deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, context.getString( R.string.JobStopDelete));
				// A fresh dialog is built per tap; the item reaches the listener only from the
				// positive button, after the dialog is dismissed.
				final CustomDialog dialog = new CustomDialog(context);
				dialog.setTitle(R.string.position_delete_title);
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (deleteListener != null) {
							// Only the item is passed, not its index; the adapter removes nothing
							// itself, so the listener's owner must update the shared list and
							// notify.
							deleteListener.onDelete(item);
						}
					}
				});
				// Cancel only closes the dialog; nothing is reported to the listener.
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
	 * Taps read the field when clicked, so rows already on screen use whichever listener is set at
	 * that moment.
	 */
	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Read at click time like the delete listener, so it can be set after rows are shown.
	 */
	public void setRepublishListener(RepublishListener republishListener) {
		this.republishListener = republishListener;
	}

	/**
	 * Called once per confirmed delete with that row's item.
	 */
	public interface DeleteListener {
		void onDelete(PositionResponseBean.InnerPositionResponseBean.PositionProperty item);
	}

	/**
	 * Called on each republish tap with the row index and its item.
	 */
	public interface RepublishListener {
		void onRepublish(int position, PositionResponseBean.InnerPositionResponseBean.PositionProperty item);
	}

	/**
	 * Caches one row's child views so findViewById runs only when the row is first inflated; one
	 * instance lives in each row's tag.
	 */
	static class StoppedViewHolder {
		View topDivider;
		RelativeLayout positionNameLayout;
		TextView positionName;
		ImageView typeIcon;
		TextView releasedTime;

		LinearLayout fulltimeLayout;
		TextView fulltimeWorkplace;
		TextView fulltimeWorkYears;
		TextView fulltimeDegree;

		LinearLayout internLayout;
		TextView internWorkplace;
		TextView internDegree;
		TextView internSalaryUnit;

		LinearLayout parttimeLayout;
		TextView parttimeWorkplace;
		TextView parttimeDegree;
		TextView parttimeSettlement;

		TextView stoppedTime;
		TextView candidateCount;
		LinearLayout detailLayout;
		RelativeLayout candidateLayout;
		TextView editOrRelease;
		TextView deleteText;

		/**
		 * Each divider sits beside the field of the matching name and is shown or hidden together
		 * with it.
		 */
		View fulltimeWorkplaceDivider;
		View fulltimeWorkYearsDivider;
		View internWorkplaceDivider;
		View internDegreeDivider;
		View parttimeWorkplaceDivider;
		View parttimeDegreeDivider;
	}

}
