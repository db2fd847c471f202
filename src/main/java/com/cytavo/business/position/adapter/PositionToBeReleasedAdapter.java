/*
 * Binds draft job positions, imported or created, into list-view rows and recycles each row
 * through a holder stored in the view's tag. getView fills the name and shows one of three kind
 * sections, hiding empty city, experience or degree fields with their dividers. It then sets the
 * source and a time whose label depends on whether the draft was imported. Taps log an analytics
 * event and open the detail or edit screen, or, after a confirmation dialog, pass the item to a
 * registered delete listener. The constructor's list is kept by reference, so the caller's changes
 * show once the adapter is notified.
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

/**
 * 草稿箱列表适配器
 * 
 */
public class PositionToBeReleasedAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared with the caller, not copied; count, item lookup and binding all read it live, so a
	 * change in size needs a following notifyDataSetChanged.
	 */
	private List<PositionProperty> positions;

	/**
	 * Optional; while null, a confirmed delete only logs its event and closes the dialog.
	 */
	private DeleteListener deleteListener;

	public PositionToBeReleasedAdapter(Context context, List<PositionProperty> positions) {
		this.context = context;
		this.positions = positions;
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
		// The row index doubles as the id, so ids shift when earlier drafts are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ToBeReleasedViewHolder holder;
		final PositionProperty item = positions.get(position);
		// Children are looked up only when a row is first inflated; reused rows return the cached
		// holder, so every bind below must reset each field it may have changed.
		if (convertView == null) {
			holder = new ToBeReleasedViewHolder();
			convertView = inflater.inflate(R.layout.djb_position_to_be_released_item, null);
			holder.topDivider = convertView.findViewById(R.id.view_top_divider);
			holder.positionName = (TextView) convertView.findViewById(R.id.tv_position_name);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_position_type);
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
			holder.positionSource = (TextView) convertView.findViewById(R.id.tv_position_source);
			holder.importTimeTitle = (TextView) convertView.findViewById(R.id.tv_import_time_title);
			holder.importTime = (TextView) convertView.findViewById(R.id.tv_import_time);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_position_detail);
			holder.editText = (TextView) convertView.findViewById(R.id.tv_edit);
			holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.fulltimeWorkplaceDivider = convertView.findViewById(R.id.view_workplace_divider_fulltime);
			holder.fulltimeWorkYearsDivider = convertView.findViewById(R.id.view_work_years_divider_fulltime);
			holder.internWorkplaceDivider = convertView.findViewById(R.id.view_workplace_divider_intern);
			holder.internDegreeDivider = convertView.findViewById(R.id.view_degree_divider_intern);
			holder.parttimeWorkplaceDivider = convertView.findViewById(R.id.view_workplace_divider_parttime);
			holder.parttimeDegreeDivider = convertView.findViewById(R.id.view_degree_divider_parttime);

			convertView.setTag(holder);
		} else {
			holder = (ToBeReleasedViewHolder) convertView.getTag();
		}
		holder.positionName.setText(item.name);

		// kind: 1 full-time, 3 internship, 4 part-time
		int kind = item.kind;
		// Each branch sets the icon and all three section visibilities because a recycled row may
		// have shown another kind; only these three kinds touch them.
		if (PubPositionActivity.KIND_FULLTIME == kind) {
			holder.typeIcon.setBackgroundResource(R.drawable.bg_full_time);
			holder.fulltimeLayout.setVisibility(View.VISIBLE);
			holder.internLayout.setVisibility(View.GONE);
			holder.parttimeLayout.setVisibility(View.GONE);
			// Empty city hides the text and its divider and clears the text, so a recycled row
			// shows neither an old city nor a stray separator.
			if (StringUtils.isEmpty(item.cityName)) {
				holder.fulltimeWorkplace.setText("");
				holder.fulltimeWorkplace.setVisibility(View.GONE);
				holder.fulltimeWorkplaceDivider.setVisibility(View.GONE);
			} else {
				holder.fulltimeWorkplace.setText(item.cityName);
				holder.fulltimeWorkplace.setVisibility(View.VISIBLE);
				holder.fulltimeWorkplaceDivider.setVisibility(View.VISIBLE);
			}
			// Experience follows the same hide-with-divider rule.
			if (StringUtils.isEmpty(item.experienceName)) {
				holder.fulltimeWorkYears.setText("");
				holder.fulltimeWorkYears.setVisibility(View.GONE);
				holder.fulltimeWorkYearsDivider.setVisibility(View.GONE);
			} else {
				holder.fulltimeWorkYears.setText(item.experienceName);
				holder.fulltimeWorkYears.setVisibility(View.VISIBLE);
				holder.fulltimeWorkYearsDivider.setVisibility(View.VISIBLE);
			}
			// The two long postgraduate labels become their two-character forms; other values,
			// null included, show as is, and the full-time degree view is never hidden.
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
			// The internship degree, unlike full-time, is hidden with its divider when empty.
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
			// Zero means unset and blanks the text; internshipDays 5 shows "5 天/周", days per week.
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
			// The part-time degree uses the internship rule: hidden with its divider when empty,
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
			// An empty settlement name only clears the text; visibility is left as the layout set
			// it.
			if (!StringUtils.isEmpty(item.salarySettingName)) {
				holder.parttimeSettlement.setText(item.salarySettingName);
			} else {
				holder.parttimeSettlement.setText("");
			}
		}
		holder.positionSource.setText(item.jobSource);
		holder.importTime.setText(item.saveOrImportDate);
		// isImport picks the label for the shared time field: the import-time label when true, the
		// creation-time label otherwise.
		if (item.isImport) {
			holder.importTimeTitle.setText("导入时间：");
		} else {
			holder.importTimeTitle.setText("创建时间：");
		}

		// Listeners are reattached on every bind so they capture this row's item and position, not
		// a recycled row's earlier ones.
		holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, context.getString(R.string.JobDraftCard));
				Intent intent = new Intent(context, PositionInfoActivity.class);
				intent.putExtra("jid", item.jid);
				// The item travels whole, so its type must be Serializable or Parcelable for this
				// putExtra overload.
				intent.putExtra("position_item", item);
				intent.putExtra("from", "PositionToBeReleasedFragment");
				intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
				context.startActivity(intent);
			}
		});
		holder.editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, context.getString(R.string.JobDraftEdit));
				// The editor receives the kind, job id, source tag, the whole item and the row
				// index as separate extras.
				Intent intent = new Intent(context, PubPositionActivity.class);
				intent.putExtra("INTENT_KEY_POSITION_KIND", item.kind);
				intent.putExtra("INTENT_KEY_POSITION_JOB_ID", item.jid);
				intent.putExtra("INTENT_KEY_FROM", "PositionToBeReleasedFragment");
				intent.putExtra("INTENT_KEY_POSITION_ITEM", item);
				intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", position);
				context.startActivity(intent);
			}
		});
		holder.deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(context, context.getString(R.string.JobDraftDelete));
				// A fresh dialog per tap; the listener is called only from the positive button,
				// after dismissing.
				final CustomDialog dialog = new CustomDialog(context);
				dialog.setTitle(R.string.position_delete_title);
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (deleteListener != null) {
							// Only the item is passed; the adapter removes nothing, so the
							// listener's owner must update the shared list and notify.
							deleteListener.onDelete(item);
						}
					}
				});
				// Cancel only closes the dialog.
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
	 * Read when the delete is confirmed, so it can be set after rows are already shown.
	 */
	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Called once per confirmed delete with the draft's item.
	 */
	public interface DeleteListener {
		void onDelete(PositionProperty item);
	}

	/**
	 * Caches one row's child views; one instance is kept in each row's tag.
	 */
	static class ToBeReleasedViewHolder {
		View topDivider;
		TextView positionName;
		ImageView typeIcon;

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

		TextView positionSource;
		TextView importTimeTitle;
		TextView importTime;

		LinearLayout detailLayout;
		TextView editText;
		TextView deleteText;

		/**
		 * Each divider is shown or hidden together with the field of the matching name.
		 */
		View fulltimeWorkplaceDivider;
		View fulltimeWorkYearsDivider;
		View internWorkplaceDivider;
		View internDegreeDivider;
		View parttimeWorkplaceDivider;
		View parttimeDegreeDivider;
	}
}
