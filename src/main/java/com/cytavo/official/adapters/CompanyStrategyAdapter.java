/*
 * Displays strategy posts in a list, one per row, each with a logo, company name, title, publish
 * time, comment count and filtered contents. A ViewHolder in the row tag lets recycled rows skip
 * view lookups. mData is the caller's own list. addMore appends to it in place, setData swaps in
 * another list and getData hands back the live list, and both changes are followed by
 * notifyDataSetChanged.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.StrategyBean;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CompanyStrategyAdapter extends BaseAdapter{

	protected ListView mListView;
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<StrategyBean> mData;
	private boolean isShowTitle;
	private ImageLoader mImageLoader;
	private DatabaseCenter mDatabaseCenter;
	private DisplayImageOptions mOptions;
	
	public CompanyStrategyAdapter(Context context,ArrayList<StrategyBean> list){
		// Passes true for isShowTitle and false for isLatestNews.
		this(context,list,true,false);
	}
	
	public CompanyStrategyAdapter(Context context,ArrayList<StrategyBean> list , boolean isShowTitle, boolean isLatestNews){
		mContext = context;
		mDatabaseCenter = new DatabaseCenter(mContext);
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = list;
		this.isShowTitle = isShowTitle;
		mImageLoader = ImageLoader.getInstance();
		// Shows the bg_no_logo placeholder while loading and for empty URLs, with disk caching;
		// built once for all rows.
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo).showImageForEmptyUri(R.drawable.bg_no_logo)
          .cacheOnDisc().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).build();
	}
	
	public int getCount() {
		// Requires a non-null list, since the null check in getView does not cover this call.
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void addMore(ArrayList<StrategyBean> list){
		// Appends in place, so the list first passed in (or last set) grows too; a null argument
		// makes addAll throw.
		mData.addAll(list);
		notifyDataSetChanged();
	}
	public void setData(ArrayList<StrategyBean> list){
		mData = list;
		notifyDataSetChanged();
	}
	
	public ArrayList<StrategyBean> getData(){
		return mData;
	}
	
	/**
	 * Inner holder caching one row's views; created once per inflated row and stored in the view's
	 * tag.
	 */
	class ViewHolder{
	    TextView startTime;
	    ImageView logoUrl;
	    TextView companyName;
	    TextView name;
	    TextView commentCount;
	    TextView contentsTV;
	}

	public View getView(final int position,View convertView, ViewGroup parent) {

		if(mData == null){
			return null;
		}
		
		ViewHolder holder = null;
		final StrategyBean info = mData.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.company_strategy_item, parent, false);
			holder = new ViewHolder();
			
			holder.logoUrl = (ImageView) convertView.findViewById(R.id.logoUrl);
			holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
	        holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.name = (TextView) convertView.findViewById(R.id.nameLayout);
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count_tv);
			holder.contentsTV = (TextView) convertView.findViewById(R.id.contents_tv);
			
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// An empty logo URL, or one containing bg_no_logo, gets the placeholder as background.
		// displayImage still runs in both cases and shows the empty-URI placeholder.
		if(TextUtil.isEmpty(info.getLogoUrl())||info.getLogoUrl().contains("bg_no_logo")){
			holder.logoUrl.setBackgroundResource(R.drawable.bg_no_logo);
		}else{
			holder.logoUrl.setVisibility(View.VISIBLE);
		}
		
		mImageLoader.displayImage(info.getLogoUrl(), holder.logoUrl, mOptions);
		// Puts the 发布于 prefix before the time that DateUtil formats from createTimeInMain.
		holder.startTime.setText("发布于 "+DateUtil.getFormatTime(info.getCreateTimeInMain()));
		
		// 设置内容
		if (TextUtil.isEmpty(info.getCompanyName())) {
			// A blank company name, and below it a blank title, each fall back to the other string
			// resource.
			holder.companyName.setText(mContext.getString(R.string.other));
		}else {
			holder.companyName.setText(info.getCompanyName());
		}
		if (TextUtil.isEmpty(info.getTitle())) {
			holder.name.setText(mContext.getString(R.string.other));
		}else {
			holder.name.setText(info.getTitle());
		}
		
		// Concatenation turns the count into a String, so it is shown as text rather than taken as
		// a resource id.
		holder.commentCount.setText(info.getCommentCount() + "");
		holder.contentsTV.setText(TextUtil.filterString(info.getContents()));
       
		return convertView;
	}
	
	private String mKeywords;
	
       public void setKeywords(String keywords) {
		this.mKeywords = keywords;
	}
	
	/**
	 * Returns true when removing every occurrence of searchChars leaves cs the same length, that
	 * is, when cs does not contain it. For cs abc and b the result is ac, lengths 2 against 3, so
	 * false; with x it is true. A null cs throws.
	 */
	boolean containsAny(String cs, String searchChars) {
		return cs.length() == cs.replace(searchChars, "").length();
	}
	
}
