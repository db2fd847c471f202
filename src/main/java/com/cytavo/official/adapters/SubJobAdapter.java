/*
 * Binds MySubJobResponseBean Job entries to rows from search_postion_item, the same layout
 * HrJobsAdapter uses, with an extra position-type icon. getView reuses view holders stored in each
 * row's tag and loads the logo through the shared ImageLoader. It picks the icon from the
 * full-time and intern flags and builds a secondary line from the cities, plus either the degree
 * or the experience. setJobs replaces the list and appendJobs extends it, and each call is
 * followed by a redraw.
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
import com.cytavo.official.bean.MySubJobResponseBean.Job;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SubJobAdapter extends ContextBaseAdapter2{
	
	/**
	 * Shared across calls, but reassigned for every row in getView before it is used.
	 */
	SubJobViewHolder holder;
	
	private Context context;
	private List<Job> jobs;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	
	public SubJobAdapter(Context ctx,List<Job> jobs){
		super(ctx);
		this.context = ctx;
		this.jobs = jobs;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// Both the stub and the empty-URI case show bg_no_logo; images are cached on disk and
		// scaled exactly to the view.
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_no_logo)
		.showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY).build();
	}
	/**
	 * Adds to the current list in place, so that list must be mutable, and the caller's list grows
	 * as well.
	 */
	public void appendJobs(List<Job> jobs){
		this.jobs.addAll(jobs);
		notifyDataSetChanged();
	}
	public void setJobs(List<Job> jobs){
		this.jobs = jobs;
		notifyDataSetChanged();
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
		if (jobs == null) {
			return null;
		}
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_postion_item, parent,false);
			holder = new SubJobViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.corpName = (TextView)convertView.findViewById(R.id.corpName);
			holder.salary = (TextView)convertView.findViewById(R.id.salary);
			holder.otherText = (TextView)convertView.findViewById(R.id.otherText);
			holder.corpLogo = (ImageView)convertView.findViewById(R.id.corpLogo);
			holder.positionTypeIcon = (ImageView) convertView.findViewById(R.id.iv_position_type);
			convertView.setTag(holder);
		}else {
			holder = (SubJobViewHolder)convertView.getTag();
		}
		Job job = jobs.get(position);
		imageLoader.displayImage(job.corpLogo, holder.corpLogo,displayOptions);
		// The icon is made visible for every row because every job gets one of three drawables.
		// isFullTime wins when both flags are set, and the part-time drawable appears only when
		// neither flag is set.
		holder.positionTypeIcon.setVisibility(View.VISIBLE);
		if(job.isFullTime){
			holder.positionTypeIcon.setBackgroundResource(R.drawable.bg_full_time);
		}else if(job.isIntern){
			holder.positionTypeIcon.setBackgroundResource(R.drawable.bg_internship);
		}else if(!job.isFullTime&&!job.isIntern){
			holder.positionTypeIcon.setBackgroundResource(R.drawable.bg_part_time);
		}
		if(!TextUtils.isEmpty(job.name)){
			holder.name.setText(job.name.trim());
		}else{
			holder.name.setText("");
		}
		
		if(!TextUtils.isEmpty(job.corpName)){
			holder.corpName.setText(job.corpName.trim());
		}else{
			holder.corpName.setText("");
		}
		
		if(!TextUtils.isEmpty(job.salary)){
			holder.salary.setText(String.valueOf(job.salary).trim());
		}else{
			holder.salary.setText("");
		}
		
		StringBuffer otherAppend = new StringBuffer();
		// Cities are added only when the salary is non-empty; for cities ["A","B"] this piece
		// becomes " | A,B".
		if(!TextUtils.isEmpty(job.salary)){
			List<String> jobCities = job.jobCities;
			if(jobCities!=null&&jobCities.size()>0){
				StringBuffer cityAppend = new StringBuffer();
				for(int i=0;i<jobCities.size();i++){
					if(jobCities.size()-1==i){
						cityAppend.append(jobCities.get(i));
					}else{
						cityAppend.append(jobCities.get(i)).append(",");
					}
				}
				otherAppend.append(" | ").append(cityAppend.toString().trim());
			}
		}else{
			otherAppend.append("");
		}
		// Interns show their degree and other jobs their experience, and it is appended whether or
		// not cities were added. Example: with no salary, a non-intern with experience "1y" gives
		// " | 1y", which is trimmed to "| 1y"; an intern with no salary and an empty degree leaves
		// otherText empty.
		if(job.isIntern){
			if(!TextUtils.isEmpty(job.degree)){
				otherAppend.append(" | ").append(job.degree.trim());
			}else{
				otherAppend.append("");
			}
		}else{
			if(!TextUtils.isEmpty(job.experience)){
				otherAppend.append(" | ").append(job.experience.trim());
			}else{
				otherAppend.append("");
			}
		}
		if(!TextUtils.isEmpty(otherAppend.toString())){
			holder.otherText.setText(otherAppend.toString().trim());
		}else{
			holder.otherText.setText("");
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views, including the position-type icon, so that lookups happen only
	 * when a row is first inflated.
	 */
	static class SubJobViewHolder {
		TextView name;
		TextView corpName;
		TextView salary;
		TextView otherText;
		ImageView corpLogo;
		ImageView positionTypeIcon;
	}

}
