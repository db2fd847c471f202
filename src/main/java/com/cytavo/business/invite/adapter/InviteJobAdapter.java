/*
 * Renders suggested invite jobs as rows with the trimmed job name, salary, a type badge and a
 * detail line joined by " | ". getView builds or recycles a row through a JobHolder kept in the
 * view's tag. That holder is also stored in the adapter-level holder field, which every call
 * overwrites, so the field only refers to the row being bound at that moment. Which detail fields
 * appear depends on jtype.
 */
package com.cytavo.business.invite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.rewardinvite.bean.response.InviteJobsResponseBean.InviteJob;

import java.util.List;

public class InviteJobAdapter extends BaseAdapter {

	private List<InviteJob> jobs;
	private Context context;
	private LayoutInflater inflater;

	public InviteJobAdapter(Context context, List<InviteJob> arrInvites) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.jobs = arrInvites;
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
		// A null list or a null entry yields a null row instead of a bound view.
		if (jobs == null) {
			return null;
		}
		InviteJob job = jobs.get(position);
		if (job == null) {
			return null;
		}
		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the root's layout parameters be
			// resolved against the list without adding the row to it yet.
			convertView = inflater.inflate(R.layout.djb_invite_suggestjobs_item,
					parent, false);
			holder = new JobHolder();
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.salary = (TextView) convertView.findViewById(R.id.salary);
			holder.otherText = (TextView) convertView.findViewById(R.id.otherText);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.iv_position_type);
			convertView.setTag(holder);
		} else {
			holder = (JobHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(job.jname)) {
			holder.title.setText(String.valueOf(job.jname).trim());
		} else {
			holder.title.setText("");
		}
		// Types outside 1..3 clear the background, so a recycled row shows no badge for them.
		holder.typeIcon.setVisibility(View.VISIBLE);
		switch (job.jtype) {
		case 1:// 全职
			holder.typeIcon.setBackgroundResource(R.drawable.bg_full_time);
			break;
		case 2:// 兼职
			holder.typeIcon.setBackgroundResource(R.drawable.bg_part_time);
			break;
		case 3:// 实习
			holder.typeIcon.setBackgroundResource(R.drawable.bg_internship);
			break;
		default:
			holder.typeIcon.setBackgroundResource(0);
			break;

		}
		if (!TextUtils.isEmpty(job.salary)) {
			holder.salary.setText(String.valueOf(job.salary).trim());
		} else {
			holder.salary.setText("");
		}
		// Every detail segment is prefixed with " | ", so the text always starts with a separator.
		// For example, salary "8k", citiesNames "A", jtype 1, experience "B" and degreesNames "C"
		// give " | A | B | C". The city is only added when salary is non-empty, and it is not
		// trimmed.
		StringBuilder stringBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(job.salary) && null!=job.citiesNames) {
			stringBuilder.append(" | ");
			stringBuilder.append(job.citiesNames);
		}else {
			stringBuilder.append("");
		}
		// Type 1 adds experience and degree, type 3 only degree, and type 4 only settling. Type 2
		// and any other value add nothing beyond the city.
		if (job.jtype == 1) {
			if (!TextUtils.isEmpty(job.experience)) {
				stringBuilder.append(" | ");
				stringBuilder.append(String.valueOf(job.experience).trim());
			} else {
				stringBuilder.append("");
			}
			if (!TextUtils.isEmpty(job.degreesNames)) {
				stringBuilder.append(" | ");
				stringBuilder.append(String.valueOf(job.degreesNames).trim());
			} else {
				stringBuilder.append("");
			}
		} else if (job.jtype == 3) {
			if (!TextUtils.isEmpty(job.degreesNames)) {
				stringBuilder.append(" | ");
				stringBuilder.append(String.valueOf(job.degreesNames).trim());
			} else {
				stringBuilder.append("");
			}
		} else if (job.jtype == 4) {
			if (!TextUtils.isEmpty(job.settling)) {
				stringBuilder.append(" | ");
				stringBuilder.append(String.valueOf(job.settling).trim());
			} else {
				stringBuilder.append("");
			}
		}
		if (!TextUtils.isEmpty(stringBuilder.toString())) {
			holder.otherText.setText(stringBuilder.toString());
		} else {
			holder.otherText.setText("");
		}
			return convertView;
	}

	class JobHolder {
		TextView title;
		TextView salary;
		TextView otherText;
		ImageView typeIcon;
	}

	JobHolder holder;
}
