/*
 * Binds the user's subscribed job list to rows of the search_postion_item layout. getView reuses a
 * ViewHolder stored in the row's tag, loads the company logo through the shared ImageLoader, picks
 * a badge for the job type and composes a secondary line from cities plus degree or experience.
 * addMore and setData change the backing list and then notify the list to redraw.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.MySubJobResponseBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MySubJobsAdapter extends CytavoBaseAdapter {
	/**
	 * Points at the holder of the row currently being bound; getView reassigns it on every call,
	 * so it carries nothing from one row to the next.
	 */
	ViewHolder holder;
	private LayoutInflater mInflater;
	private List<MySubJobResponseBean.Job> mData;
	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public MySubJobsAdapter(Context context, List<MySubJobResponseBean.Job> data) {
		super(context);
		this.mContext = context;
		mData = data;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 参数初始化

		mImageLoader = ImageLoader.getInstance(); // 单例模式
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addMore(List<MySubJobResponseBean.Job> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the reference only; the previous list is left as it is.
	 */
	public void setData(List<MySubJobResponseBean.Job> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mData == null) {
			return null;
		}
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_postion_item,
					parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.corpName = (TextView) convertView
					.findViewById(R.id.corpName);
			holder.salary = (TextView) convertView
					.findViewById(R.id.salary);
			holder.otherText = (TextView) convertView
					.findViewById(R.id.otherText);
			holder.corpLogo = (ImageView) convertView
					.findViewById(R.id.corpLogo);
			holder.iv_position_type = (ImageView) convertView.findViewById(R.id.iv_position_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MySubJobResponseBean.Job bean = mData.get(position);
		mImageLoader.displayImage(bean.corpLogo, holder.corpLogo, mOptions);
		// Full-time wins when both flags are set, then intern; a job with neither flag gets the
		// part-time badge.
		holder.iv_position_type.setVisibility(View.VISIBLE);
		if(bean.isFullTime){
			holder.iv_position_type.setBackgroundResource(R.drawable.bg_full_time);
		}else{
			if(bean.isIntern){
				holder.iv_position_type.setBackgroundResource(R.drawable.bg_internship);
			}else{
				if(!bean.isFullTime && !bean.isIntern){
					holder.iv_position_type.setBackgroundResource(R.drawable.bg_part_time);
				}
			}
		}
		if (!TextUtils.isEmpty(bean.name)) {
			holder.name.setText(bean.name.trim());
		} else {
			holder.name.setText("");
		}
		if (!TextUtils.isEmpty(bean.corpName)) {
			holder.corpName.setText(bean.corpName.trim());
		} else {
			holder.corpName.setText("");
		}

		// 薪资
		if (!TextUtils.isEmpty(bean.salary)) {
			holder.salary.setText(String.valueOf(bean.salary).trim());
		} else {
			holder.salary.setText("");
		}
		// 工作城市 | 需要工作经验
		StringBuffer sb = new StringBuffer();
		// Cities are shown only when a salary is present. They are joined with commas and prefixed
		// with " | ".
		if (!TextUtils.isEmpty(bean.salary)) {
			List<String> citys = bean.jobCities;
			if (citys != null && citys.size() > 0) {
				StringBuffer city=new StringBuffer();
				for (int i = 0; i < citys.size(); i++) {
					if(citys.size()-1==i){
						city.append(citys.get(i));
					}else{
						city.append(citys.get(i)+",");
					}
				}
				sb.append(" | " + city.toString().trim());
			}
		} else {
			sb.append("");
		}

		// Interns show the degree requirement, everyone else the experience requirement, each
		// prefixed with " | " when present.
		if (bean.isIntern) {
			// 学历要求
			if (!TextUtils.isEmpty(bean.degree)) {
				sb.append(" | " + bean.degree.trim());
			} else {
				sb.append("");
			}
		}else{
			// 工作年限
			if (!TextUtils.isEmpty(bean.experience)) {
				sb.append(" | " + bean.experience.trim());
			} else {
				sb.append("");
			}
		}

		// Trimming strips only the leading space. Salary "8k", cities [A, B] and intern degree
		// "BA" give " | A,B | BA", shown as "| A,B | BA"; no salary and an empty degree leave the
		// line empty.
		if (!TextUtils.isEmpty(sb.toString())) {
			holder.otherText.setText(sb.toString().trim());
		} else {
			holder.otherText.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name; // 岗位名称
		TextView corpName; // 公司名称
		TextView salary; // 月薪待遇
		TextView otherText;// 工作城市|工作年限
		ImageView corpLogo;
		ImageView iv_position_type;
	}

}
