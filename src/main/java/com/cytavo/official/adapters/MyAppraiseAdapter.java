/*
 * Supplies list rows built from SimpleAppraiseBean entries, each row showing a title, quoted text
 * and a date. The adapter keeps the very list object it is handed, not a copy, so addMore, setData
 * and getData all work on a list the caller may also hold. Each change ends with
 * notifyDataSetChanged so the list redraws. getView reuses recycled rows through a ViewHolder
 * stored as the row's tag.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.SimpleAppraiseBean;

import java.util.ArrayList;

public class MyAppraiseAdapter extends BaseAdapter {

	private Context     mContext;
	private LayoutInflater mInflater;
	private ArrayList<SimpleAppraiseBean> mData;

	public MyAppraiseAdapter(Context context,ArrayList<SimpleAppraiseBean> data){
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mData = data;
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
	
	public void addMore(ArrayList<SimpleAppraiseBean> data) {
		mData.addAll(data);
		this.notifyDataSetChanged();
	}
	
	public void setData(ArrayList<SimpleAppraiseBean> data) {
		// The old list is cleared before the swap, unless it is the list passed in.
		if(mData != null && mData != data){
			mData.clear();
		}
		this.mData = data;
		this.notifyDataSetChanged();
	}
	
	public ArrayList<SimpleAppraiseBean> getData() {
		return mData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (mData == null) {
			return null;
		}
		ViewHolder holder = null;
		// A new row is inflated and its three TextViews are looked up once; a recycled row gets
		// them back from its tag instead.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_my_appraise_layout, parent,
					false);
			holder = new ViewHolder();

			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SimpleAppraiseBean info = mData.get(position);
		String title = "评价了 "+info.name+" 在“"+info.targetExp+"”的经历";
		SpannableStringBuilder builder = new SpannableStringBuilder(title);
		ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.BLACK);
		// The title begins with three characters and a space, so a span from 4 to 4 plus the name
		// length colours exactly the name; for a three-character name that is 4 to 7.
		builder.setSpan(nameSpan, 4, info.name.length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_title.setText(builder);
		holder.tv_content.setText("“"+info.appraiseInfo+"”");
		holder.tv_time.setText(info.appraiseDateStr);

		return convertView;
	}
	
	/**
	 * Holds one row's three TextViews, stored with setTag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;
	}



}
