/*
 * Binds a list of Hr_Jobs_Bean entries to rows inflated from search_postion_item, reusing recycled
 * rows through a view holder stored in each row's tag. Callers replace the list with setJobs or
 * grow it with appendJobs, and each call triggers a redraw. getView then loads the company logo
 * through the shared ImageLoader, sets the trimmed name, company and salary, and builds a
 * secondary line from the cities and the experience.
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
import com.cytavo.official.bean.Hr_Jobs_Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HrJobsAdapter extends ContextBaseAdapter2{
	
	/**
	 * Shared across calls, but getView reassigns it for every row before using it, so it only ever
	 * refers to the row currently being bound.
	 */
	HrJobsViewHolder holder;
	
	private Context context;
	private List<Hr_Jobs_Bean> jobs;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	
	public HrJobsAdapter(Context context,List<Hr_Jobs_Bean> jobs){
		super(context);
		this.context = context;
		this.jobs = jobs;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// Both the stub and the empty-URI case show bg_no_logo, so a job with no logo URL still
		// gets a placeholder; images are cached on disk and scaled exactly to the view.
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_no_logo)
		.showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY).build();
	}
	/**
	 * Adds to the current list in place, so the list given to the constructor or to setJobs must
	 * be mutable, and that caller's list grows as well.
	 */
	public void appendJobs(List<Hr_Jobs_Bean> jobs){
		this.jobs.addAll(jobs);
		notifyDataSetChanged();
	}
	/**
	 * Keeps the given reference rather than copying it, so later changes the caller makes to that
	 * list show up after the next redraw.
	 */
	public void setJobs(List<Hr_Jobs_Bean> jobs){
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
		
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its child views are cached in a new holder; recycled rows reuse the holder from their
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_postion_item, parent,false);
			holder = new HrJobsViewHolder();
			
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.corpName = (TextView)convertView.findViewById(R.id.corpName);
			holder.salary = (TextView)convertView.findViewById(R.id.salary);
			holder.otherText = (TextView)convertView.findViewById(R.id.otherText);
			holder.corpLogo = (ImageView)convertView.findViewById(R.id.corpLogo);
			
			convertView.setTag(holder);
		}else {
			holder = (HrJobsViewHolder)convertView.getTag();
		}
		Hr_Jobs_Bean job = jobs.get(position);
		imageLoader.displayImage(job.corpLogo, holder.corpLogo,displayOptions);
		
		// Each text field is set in both branches, so a recycled row never keeps text from the job
		// it showed before.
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
		// Cities are added only when the salary is non-empty; for cities {"A","B"} this piece
		// becomes " | A,B".
		if(!TextUtils.isEmpty(job.salary)){
			String[] jobCities = job.jobCities;
			if(jobCities!=null&&jobCities.length>0){
				StringBuffer cityAppend = new StringBuffer();
				for(int i=0;i<jobCities.length;i++){
					if(jobCities.length-1==i){
						cityAppend.append(jobCities[i]);
					}else{
						cityAppend.append(jobCities[i]).append(",");
					}
				}
				otherAppend.append(" | ").append(cityAppend.toString().trim());
			}
		}
		// Experience is appended only when cities were already added, so a job without a salary or
		// without cities shows no experience. Example: a salary is set, cities are {"A","B"} and
		// experience is "3y"; the buffer holds " | A,B | 3y", which trim turns into "| A,B | 3y".
		if(!TextUtils.isEmpty(job.experience)&&!TextUtils.isEmpty(otherAppend.toString())){
			otherAppend.append(" | ").append(String.valueOf(job.experience).trim());
		}
		if(!TextUtils.isEmpty(otherAppend.toString())){
			holder.otherText.setText(otherAppend.toString().trim());
		}else{
			holder.otherText.setText("");
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views, so findViewById runs only when a row is first inflated.
	 */
	static class HrJobsViewHolder {
		TextView name;
		TextView corpName;
		TextView salary;
		TextView otherText;
		ImageView corpLogo;
	}

}
