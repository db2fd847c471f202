/*
 * Lists a user's work or education experiences, depending on the which string ("work" or "edu"),
 * and lets the user add, edit or delete entries from the rows. The first row carries an add bar
 * that opens the matching edit screen, unless the list already holds 10 entries. Each row's edit
 * button opens that same screen with the item and its index. All edit screens are started for a
 * result with request code 1 from the hosting activity, so the constructor requires the context to
 * be a WorkOrEducationExperienceListActivity. A delete is confirmed in a dialog and then handed to
 * the listener set with setDeleteListener.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.cache.DeleteListener2;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.ui.EducationInfoEditUI;
import com.cytavo.official.ui.WorkExperienceEditUI;
import com.cytavo.official.ui.WorkOrEducationExperienceListActivity;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 工作或教育经历的adapter
 * 
 */
public class WorkOrEducationExperienceAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * The same object as mContext, cast so that startActivityForResult returns results to the list
	 * screen; a context of any other type fails this cast in the constructor.
	 */
	private WorkOrEducationExperienceListActivity activity;
	private List<WorkAndEdu> list;
	/**
	 * Selects "work" or "edu" mode; any other value binds no text, and add, edit and delete then
	 * do nothing.
	 */
	private String which;
	private Preferences mPreferences;
	public void setDeleteListener(DeleteListener2 mDeleteListener)
	{
		this.mDeleteListener = mDeleteListener;
	}
	/**
	 * Receives each confirmed delete; it must be set through setDeleteListener before the user can
	 * confirm one.
	 */
	private DeleteListener2 mDeleteListener;
	public WorkOrEducationExperienceAdapter(Context mContext, List<WorkAndEdu> list, String which) {
		super();
		this.mContext = mContext;
		activity = (WorkOrEducationExperienceListActivity) mContext;
		this.list = list;
		this.inflater = LayoutInflater.from(mContext);

		this.which = which;

		mImageLoader = ImageLoader.getInstance();
		// An empty logo URI shows a placeholder image, and loaded logos are cached both in memory
		// and on disk.
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
		mPreferences = Preferences.getInstance(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {

		final WorkAndEdu item = list.get(i);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_profile_work_exp, null);

			holder.ll_add_new_experience = (LinearLayout) convertView.findViewById(R.id.ll_add_new_experience);
			holder.tv_add_new = (TextView) convertView.findViewById(R.id.tv_add_new);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_job_category = (ImageView) convertView.findViewById(R.id.iv_job_category);
			holder.tv_position_or_major_name = (TextView) convertView.findViewById(R.id.tv_position_or_major_name);
			holder.tv_company_or_college_name = (TextView) convertView.findViewById(R.id.tv_company_or_college_name);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.btn_modify = (Button) convertView.findViewById(R.id.btn_modify);
			holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only position 0 shows the add bar, so it appears once at the top of the list; every bind
		// sets visibility, because the view may be recycled from another position.
		if (i == 0) {
			holder.ll_add_new_experience.setVisibility(View.VISIBLE);
		} else {
			holder.ll_add_new_experience.setVisibility(View.GONE);
		}
		// Both dates are millisecond timestamps formatted as year and month for display.
		String startDate = TimeTools.parseTime(mContext, item.startDate, "yyyy-MM");
		String endDate = TimeTools.parseTime(mContext, item.endDate, "yyyy-MM");

		// an end date at or after this far-future timestamp stands for "until now"
		if (item.endDate >= 1893427200000L) {
			holder.tv_time.setText(startDate + " " + mContext.getString(R.string.date_now));
		} else {
			holder.tv_time.setText(startDate + " 至 " + endDate);
		}

		// jobKind 3 shows the category icon, and every other kind hides it.
		if (item.jobKind == 3) {
			holder.iv_job_category.setVisibility(View.VISIBLE);
		} else {
			holder.iv_job_category.setVisibility(View.GONE);
		}

		// Work rows load the company logo and name, while education rows hide the logo and combine
		// the major and degree in one line.
		if ("work".equals(which)) {
			holder.tv_add_new.setText("添加工作经历");
			mImageLoader.displayImage(item.corpLogo, holder.iv_logo, mOptions);
			holder.tv_company_or_college_name.setText(item.corpName);
			holder.tv_position_or_major_name.setText(item.position);
		} else if ("edu".equals(which)) {
			holder.tv_add_new.setText("添加教育经历");
			holder.iv_logo.setVisibility(View.GONE);
			holder.tv_company_or_college_name.setText(item.schoolName);
			holder.tv_position_or_major_name.setText(item.majorName + " | " + item.degreeName);
		}

		// Listeners are attached again on every bind, so a recycled view acts on its current item
		// and position i and not on the ones it was created for.
		holder.ll_add_new_experience.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ("work".equals(which)) {
					// The cap counts the whole list. With 10 entries the add is refused with a
					// toast; with 9, the edit screen opens with profileOrResumeType 0 and no item.
					if (getCount() >= 10) {
						ToastFactory.showToast(mContext, "最多只能添加10条工作经历");
					} else {
						Intent contentIntent = new Intent();
						contentIntent.putExtra("profileOrResumeType", 0);
						contentIntent.setClass(mContext, WorkExperienceEditUI.class);
						activity.startActivityForResult(contentIntent, 1);
					}
				} else if ("edu".equals(which)) {
					if (getCount() >= 10) {
						ToastFactory.showToast(mContext, "最多只能添加10条教育经历");
					} else {
						Intent contentIntent = new Intent();
						contentIntent.putExtra("profileOrResumeType", 0);
						contentIntent.setClass(mContext, EducationInfoEditUI.class);
						activity.startActivityForResult(contentIntent, 1);
					}
				}
			}
		});

		holder.btn_modify.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ("work".equals(which)) {
					Intent intent = new Intent();
					// operationType 2 is written onto the list's own item before it goes into the
					// intent, marking the request as an edit; clickIndex tells the result which
					// row it was.
					item.operationType = 2;//修改传2
					intent.putExtra("usereducationinfo", item);
					intent.putExtra("profileOrResumeType", 0);
					intent.putExtra("clickIndex", i);
					intent.setClass(mContext, WorkExperienceEditUI.class);
					activity.startActivityForResult(intent, 1);
				} else if ("edu".equals(which)) {
					Intent intent = new Intent();
					item.operationType = 2;//修改传2
					intent.putExtra("usereducationinfo", item);
					intent.putExtra("profileOrResumeType", 0);
					intent.putExtra("clickIndex", i);
					intent.setClass(mContext, EducationInfoEditUI.class);
					activity.startActivityForResult(intent, 1);
				}
			}
		});
		holder.btn_delete.setOnClickListener(new OnClickListener() {
			/**
			 * 定位到删除按钮,弹出提示
			 */
			@Override
			public void onClick(View view) {

				// In this dialog the positive button only dismisses it, and the negative button
				// carries out the delete.
				final CustomDialog	dialog = new CustomDialog(mContext);
				if ("work".equals(which)) {
					dialog.setTitle("确定删除该工作经历？");
				} else if ("edu".equals(WorkOrEducationExperienceAdapter.this.which)) {
					dialog.setTitle("确定删除该教育经历？");
				}
				
				dialog.setMessage("经历对应的评价和邀请都会被删除!");
				dialog.setPositiveButton(R.string.cancel, new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton(R.string.delete, false, new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if ("work".equals(WorkOrEducationExperienceAdapter.this.which)) {
							// A work entry whose id equals the stored eid for type is not deleted;
							// a long toast is shown instead. Other work entries go to the listener
							// with kind 2, and education entries go with kind 1, each after
							// operationType is set to 1.
							item.operationType = 1;//删除传1
							if(item.id == mPreferences.getEidForType()){
								Toast.makeText(mContext, mContext.getResources().getString(R.string.del_type_id_toast), Toast.LENGTH_LONG).show();
							}else{
								mDeleteListener.onDelete(item, i,2);							
							}
						} else if ("edu".equals(WorkOrEducationExperienceAdapter.this.which)) {
							item.operationType = 1;//删除传1
							mDeleteListener.onDelete(item, i,1);
						}
						
					}
				});
				dialog.show();
			}
		});

		return convertView;
	}

	/**
	 * Keeps a row's child views in its tag so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		LinearLayout ll_add_new_experience;
		TextView tv_add_new;
		TextView tv_time;
		ImageView iv_job_category;
		TextView tv_position_or_major_name;
		TextView tv_company_or_college_name;
		ImageView iv_logo;
		Button btn_modify;
		Button btn_delete;
	}

}
