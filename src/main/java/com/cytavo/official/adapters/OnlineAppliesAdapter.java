/*
 * Renders OnlineAppliesItem entries as rows from item_record_layout. Each row shows a greyscale
 * company logo, a status badge whose text and colors come from the numeric status, the update
 * time, and the company and job names. Each row has plain and VIP versions of the company-name and
 * job-name views; both versions get the same text, and the item's flags decide which one is
 * visible. setItems and appendItems replace or extend the backing list and request a redraw.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.OnlineAppliesItem;
import com.cytavo.official.util.RecruitDateUtils;
import com.cytavo.official.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class OnlineAppliesAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<OnlineAppliesItem> items;
	/**
	 * Kept as a field, but reassigned on every getView call, with "" as the fallback, so no value
	 * carries over between rows.
	 */
	String statusText = null;

	public OnlineAppliesAdapter(Context context, ArrayList<OnlineAppliesItem> objects) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = objects;
		// Loading, empty-URI and failed loads all show bg_no_logo; images are cached in memory and
		// on disk and scaled exactly to the view.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_no_logo)
		.showImageForEmptyUri(R.drawable.bg_no_logo)
		.showImageOnFail(R.drawable.bg_no_logo).cacheInMemory(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Adds to the current list in place, so that list must be mutable, and any reference to it
	 * obtained earlier grows as well.
	 */
	public void appendItems(ArrayList<OnlineAppliesItem> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * The old list is emptied in place, unless it is the one passed in. Any other list obtained
	 * earlier from getItems() becomes empty.
	 */
	public void setItems(ArrayList<OnlineAppliesItem> items) {
		if (this.items != null && this.items != items) {
			this.items.clear();
		}

		this.items = items;
		notifyDataSetChanged();
	}

	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int postion) {
		return postion;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (items == null) {
			return null;
		}

		OnlineAppliesViewHolder holder;
		
		// Without a recycled row, the layout is inflated and all eight child views are cached in a
		// new holder; recycled rows take the holder from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_record_layout, parent, false);
			holder = new OnlineAppliesViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.logoUrl);
			holder.readIcon = (ImageView) convertView.findViewById(R.id.isRead);
			holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			holder.companyNameVip = (TextView)convertView.findViewById(R.id.companyName_vip);
			holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.jobName = (TextView) convertView.findViewById(R.id.nameLayout);
			holder.typeText =(TextView)convertView.findViewById(R.id.type_text);
			holder.jobNameVip = (TextView)convertView.findViewById(R.id.nameLayout_rencaiku);
			convertView.setTag(holder);
		}else{
			holder = (OnlineAppliesViewHolder) convertView.getTag();
		}
		
		OnlineAppliesItem item = items.get(position);
		
		// The color filter is set in both branches because rows are recycled. A non-null URL gets
		// saturation 0, which makes the logo greyscale. A null URL clears any filter left by a
		// previous row and lets the loader show the empty-URI placeholder.
		if (null != item.logoUrl) {
			
			//去色,显示为灰度
			ColorMatrix cm = new ColorMatrix(); 
	        cm.setSaturation(0);
			ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);
			holder.logo.setColorFilter(colorMatrixFilter);
			ImageLoader.getInstance().displayImage(item.logoUrl,
					holder.logo, displayOptions);
		} else {
			holder.logo
					.setColorFilter(null);
			ImageLoader.getInstance().displayImage(null,
					holder.logo, displayOptions);
		}
		
		// Resets the badge and name colors before the switch, because only statuses 3, 9, 11, 18,
		// 20 and 24 override them; without this reset a recycled row would keep the previous row's
		// yellow or gray badge.
		holder.typeText.setBackgroundResource(R.drawable.icon_green);
		holder.typeText.setTextColor(Color.parseColor("#00c97b"));
		holder.jobName.setTextColor(Color.BLACK);
		holder.jobNameVip.setTextColor(Color.BLACK);
		holder.companyName.setTextColor(Color.parseColor("#999999"));
		holder.companyNameVip.setTextColor(Color.parseColor("#999999"));
		// Several codes share a text: 0 and 2, 4 and 5, 7 and 8, 13 and 14, 16 and 17, and also 10
		// and 32, 19 and 33, and 22 and 34. Codes 25 to 30, anything above 34 and any negative
		// value fall to the default and show an empty badge.
		switch (item.status) {
		case 0:
			statusText = "加入储备人才库";
			break;
		case 1:
			statusText = "筛选通过";
			break;
		case 2:
			statusText = "加入储备人才库";
			break;
		case 3:
			statusText = "筛选不通过";
			// Statuses 3, 11 and 20 switch to the yellow drawable with a matching text color;
			// statuses 9, 18 and 24 switch to the gray drawable in the same way.
			holder.typeText.setBackgroundResource(R.drawable.icon_yellow);
			holder.typeText.setTextColor(Color.parseColor("#EE6644"));
			break;
		case 4:
		case 5:
			statusText = "等待笔试通知";
			break;
		case 6:
			statusText = "回复笔试通知";
			break;
		case 7:
		case 8:
			statusText = "受邀参加笔试";
			break;
		case 9:
			statusText = "放弃参加笔试";
			holder.typeText.setBackgroundResource(R.drawable.icon_gray);
			holder.typeText.setTextColor(Color.parseColor("#B3B3B3"));
			break;
		case 10:
			statusText = "笔试结果待定";
			break;
		case 11:
			statusText = "笔试不通过";
			holder.typeText.setBackgroundResource(R.drawable.icon_yellow);
			holder.typeText.setTextColor(Color.parseColor("#EE6644"));
			break;
		case 12:
			statusText = "笔试通过";
			break;
		case 13:
		case 14:
			statusText = "等待面试通知";
			break;
		case 15:
			statusText = "回复面试通知";
			break;
		case 16:
		case 17:
			statusText = "受邀参加面试";
			break;
		case 18:
			statusText = "放弃参加面试";
			holder.typeText.setBackgroundResource(R.drawable.icon_gray);
			holder.typeText.setTextColor(Color.parseColor("#B3B3B3"));
			break;
		case 19:
			statusText = "面试结果待定";
			break;
		case 20:
			statusText = "面试不通过";
			holder.typeText.setBackgroundResource(R.drawable.icon_yellow);
			holder.typeText.setTextColor(Color.parseColor("#EE6644"));
			break;
		case 21:
			statusText = "面试通过";
			break;
		case 22:
			statusText = "等待Offer";
			break;
		case 23:
			statusText = "接受Offer";
			break;
		case 24:
			statusText = "拒接Offer";
			holder.typeText.setBackgroundResource(R.drawable.icon_gray);
			holder.typeText.setTextColor(Color.parseColor("#B3B3B3"));
			break;
			
		case 31:
			statusText = "筛选结果待定";
			break;
		case 32:
			statusText = "笔试结果待定";
			break;
		case 33:
			statusText = "面试结果待定";
			break;
		case 34:
			statusText = "等待Offer";
			break;
		default:
			statusText = "";
			break;
		}
		holder.typeText.setText(statusText);
		holder.readIcon.setVisibility(View.GONE); // 隐藏已读,灰点。
		// Reads the same item as above, so the shown time comes from its updateTime field.
		holder.startTime.setText(RecruitDateUtils
				.formatMonthDayOrTime(items.get(position).updateTime));
		
		// An empty company name or job name falls back to R.string.other in both the plain and the
		// VIP view.
		if(StringUtils.isEmpty(item
				.corpName)){
			holder.companyName.setText(context.getString(R.string.other));
			holder.companyNameVip.setText(context.getString(R.string.other));
		}else{
			holder.companyName.setText(item.corpName);
			holder.companyNameVip.setText(item.corpName);
		}
		
		// The plain job-name view is visible in both branches. An isTalent value of 1 also shows
		// the VIP job-name view; any other value hides it with INVISIBLE, which keeps its layout
		// space.
		if (item.isTalent==1) {
			holder.jobName.setVisibility(View.VISIBLE);
			holder.jobNameVip.setVisibility(View.VISIBLE);
		} else {
			holder.jobName.setVisibility(View.VISIBLE);
			holder.jobNameVip.setVisibility(View.INVISIBLE);
		}


		// Exactly one company-name view is shown: the VIP one when isVip is set, the plain one
		// otherwise. INVISIBLE is used rather than GONE, so the layout does not shift between
		// rows.
		if (item.isVip) {
			holder.companyNameVip.setVisibility(View.VISIBLE);
			holder.companyName.setVisibility(View.INVISIBLE);
		} else {
			holder.companyName.setVisibility(View.VISIBLE);
			holder.companyNameVip.setVisibility(View.INVISIBLE);
		}

		if(StringUtils.isEmpty(item.jobName)){
			holder.jobName.setText(context.getString(R.string.other));
			holder.jobNameVip.setText(context.getString(R.string.other));
		}else{
			holder.jobName.setText(item.jobName);
			holder.jobNameVip.setText(item.jobName);
		}

		return convertView;
	}


	public ArrayList<OnlineAppliesItem> getItems() {
		return items;
	}

	class OnlineAppliesViewHolder {
		ImageView logo;
		ImageView readIcon;
		TextView companyName;
		TextView startTime;
		TextView jobName;
		TextView companyNameVip;
		TextView jobNameVip;
		TextView typeText;
		
	}
	
	/**
	 * Built in the constructor and shared by every row.
	 */
	private DisplayImageOptions displayOptions;
}
