/*
 * Binds search-result job beans to list rows. It can append a page of results or swap in a new
 * list, and each call ends with notifyDataSetChanged so the list redraws. getView inflates a row
 * only when it isn't given a recycled one and keeps the row's child views in a ViewHolder tag. It
 * then loads the company logo through the shared ImageLoader and fills the name, the company, the
 * salary and one combined line of cities and experience.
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
import com.cytavo.official.bean.SearchPostion2Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class PositionFilterAdapter extends CytavoBaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<SearchPostion2Bean> mData;
	private ImageLoader mImageLoader;

	private DisplayImageOptions mOptions;
	
	ViewHolder holder;
	public PositionFilterAdapter(Context context,
			List<SearchPostion2Bean> list) {
		super(context);
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = list;
		mImageLoader = ImageLoader.getInstance();

		// bg_no_logo shows while a logo loads and when its URI is empty. Images are cached on disk
		// and scaled EXACTLY to the view.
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
	/**
	 * 添加更多数据
	 * @param data
	 */
	public void addMore(List<SearchPostion2Bean> data){
		// Appends to the list the adapter holds, which is the caller's own list object, so the
		// caller's list grows too.
		mData.addAll(data);
		notifyDataSetChanged();
	}
	/**
	 * 设置数据，全新的数据
	 * @param data
	 */
	public void setData(List<SearchPostion2Bean> data){
		// Replaces the reference without copying, so later edits the caller makes to data reach
		// the rows.
		mData=data;
		notifyDataSetChanged();
	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null list or a null item gives no row view.
		if (mData == null) {
			return null;
		}
		SearchPostion2Bean info = mData.get(position);

		if (info == null) {
			return null;
		}
		if (convertView == null) {
					
		// Inflating against parent with attachToRoot false applies the parent's layout params
		// while leaving the list view to add the row itself.
		convertView = mInflater.inflate(R.layout.search_postion_item, parent, false);
		holder=new ViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.corpName = (TextView) convertView.findViewById(R.id.corpName);
		holder.corpNameVip = (TextView) convertView.findViewById(R.id.corpNameVip);
		holder.salary = (TextView) convertView.findViewById(R.id.salary);
		holder.otherText = (TextView) convertView.findViewById(R.id.otherText);
		holder.corpLogo = (ImageView) convertView.findViewById(R.id.corpLogo);
		convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		mImageLoader.displayImage(info.getCorpLogo(), holder.corpLogo, mOptions);
		// Empty or null values are written as "" rather than skipped, so a reused row never keeps
		// the previous item's text.
		if (!TextUtils.isEmpty(info.getName())) {
			holder.name.setText(String.valueOf(info.getName()).trim());
		} else {
			holder.name.setText("");
		}
		if (!TextUtils.isEmpty(info.getCorpName())) {
			// Both company views receive the name; the vip check below decides which one is
			// visible.
			holder.corpName.setText(String.valueOf(info.getCorpName()).trim());
			holder.corpNameVip.setText(String.valueOf(info.getCorpName()).trim());
		} else {
			holder.corpName.setText("");
			holder.corpNameVip.setText("");
		}

		if (info.isVip()) {
			holder.corpNameVip.setVisibility(View.VISIBLE);
			holder.corpName.setVisibility(View.GONE);
		} else {
			holder.corpName.setVisibility(View.VISIBLE);
			holder.corpNameVip.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(info.getSalary())) {
			holder.salary.setText(String.valueOf(info.getSalary()).trim());
		} else {
			holder.salary.setText("");
		}

		StringBuilder sb = new StringBuilder();


		// Cities are added only when the salary is non-empty. They are joined with commas and the
		// group is prefixed by " | ".
		if (!TextUtils.isEmpty(info.getSalary())) {
			String[] citys = info.getJobCities();
			if (citys!=null&&citys.length > 0) {
				StringBuilder city = new StringBuilder();
				for (int i = 0; i < citys.length; i++) {
					if (citys.length - 1 == i) {
						city.append(citys[i]);
					} else {
						city.append((citys[i] + ","));
					}
				}
				sb.append(" | " + city.toString().trim());
			}
		} else {
			sb.append("");
		}

		// Trace: salary "5k", cities ["A","B"] and experience "3y" give " | A,B | 3y". With no
		// salary the result is " | 3y", and with neither value the line is empty.
		if (!TextUtils.isEmpty(info.getExperience())) {
			sb.append(" | " + String.valueOf(info.getExperience()).trim());
		} else {
			sb.append("");
		}

		if (!TextUtils.isEmpty(sb.toString())) {
			holder.otherText.setText(sb.toString());
		} else {
			holder.otherText.setText("");
		}
		return convertView;
	}
	/**
	 * Returns true only when removing every occurrence of searchChars leaves the length unchanged,
	 * that is, when str does not contain it. A null str throws.
	 */
	boolean containsAny(String str, String searchChars) {
	    return str.length() == str.replace(searchChars, "").length();
	}
	
	/**
	 * True only for the exact string "0"; a null str throws.
	 */
	boolean contain(String str) {
	    return str.equals("0") ;
	}

	/**
	 * Inner class holding one row's child views, stored as the row's tag.
	 */
	class ViewHolder {
		TextView name;
		TextView corpName;
		TextView corpNameVip;
		TextView salary;
		TextView otherText;
		ImageView corpLogo;
	
	}
}
