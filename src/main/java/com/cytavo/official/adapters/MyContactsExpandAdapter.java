/*
 * Feeds a swipe-menu expandable list of contacts in which each group title in titleList sits at
 * the same index as its list of Friend rows in cardHolderList, so the two lists must stay the same
 * length and order. Group rows show only the title and cannot be swiped, while child rows can be
 * swiped and show an avatar, name, position or major, and company or school. The ...AndReUsable
 * methods return the row together with a flag that is true when a passed-in view was recycled and
 * false when a new one was inflated. Avatars load through the shared ImageLoader with one set of
 * display options built in the constructor.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.swipemenu.BaseSwipeMenuExpandableListAdapter;
import com.cytavo.official.widget.swipemenu.ContentViewWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MyContactsExpandAdapter extends BaseSwipeMenuExpandableListAdapter {

    private Context mContext;
    private List<String> titleList;// 一级
    private List<List<Friend>> cardHolderList;// 二级
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public MyContactsExpandAdapter(Context mContext, List<String> titleList, List<List<Friend>> cardHolderList) {
	this.mContext = mContext;
	this.titleList = titleList;
	this.cardHolderList = cardHolderList;
	mImageLoader = ImageLoader.getInstance();
	// Shows the default head picture while loading or when the URL is empty, caches in memory and
	// on disk, and leaves the image unscaled.
	mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.head_default)
		.showImageForEmptyUri(R.drawable.head_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.NONE)
		.build();
    }

    @Override
    public int getGroupCount() {
	return titleList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
	return cardHolderList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
	return titleList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
	return cardHolderList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
	// Ids are plain positions, which is why hasStableIds reports false.
	return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
	return childPosition;
    }

    @Override
    public boolean hasStableIds() {
	return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	
	// Same inflate-or-reuse path as getGroupViewAndReUsable, without the reuse flag.
	ViewCache mViewCache;
	if(null==convertView){
	    mViewCache = new ViewCache();
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.mycontacts_title_item, null);
	    mViewCache.title = (TextView)convertView.findViewById(R.id.title);
	    convertView.setTag(mViewCache);
	}else{
	    mViewCache = (ViewCache)convertView.getTag();
	}
	String title = titleList.get(groupPosition);
	if(!TextUtil.isEmpty(title)){
	    mViewCache.title.setText(title);
	}
	return convertView;
    }
    
    /**
     * Holds the title view of a group row, stored in the row's tag.
     */
    static class ViewCache{
	TextView title;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	return true;
    }

    @Override
    public boolean isGroupSwipable(int groupPosition) {
	return false;
    }

    @Override
    public boolean isChildSwipable(int groupPosition, int childPosition) {
	return true;
    }

    @Override
    public ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	ViewCache mViewCache;

	// Starts as true and is cleared only when no view was passed in and a fresh one is inflated
	// below.
	boolean r = true;
	if (convertView == null) {
	    r = false;
	    mViewCache = new ViewCache();
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.mycontacts_title_item, null);
	    mViewCache.title = (TextView)convertView.findViewById(R.id.title);
	    convertView.setTag(mViewCache);
	} else {
	    mViewCache = (ViewCache) convertView.getTag();
	}
	String title = titleList.get(groupPosition);
	if(!TextUtil.isEmpty(title)){
	    mViewCache.title.setText(title);
	}
	return new ContentViewWrapper(convertView, r);
    }

    @Override
    public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	ViewHolder holder;
	
	boolean r = true;
	if (convertView == null) {
	    r = false;
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.mycontacts_item_layout, null);
	    holder = new ViewHolder();
	    holder.headImage = (CircleImageView)convertView.findViewById(R.id.cardholder_head_image);
	    holder.name = (TextView)convertView.findViewById(R.id.cardholder_name);
	    holder.positionMajorName = (TextView)convertView.findViewById(R.id.cardholder_position_major_name);
	    holder.companySchooleName = (TextView)convertView.findViewById(R.id.cardholder_company_school_name);
	    holder.lineView = convertView.findViewById(R.id.cardholder_line);
	    convertView.setTag(holder);
	}else{
	    holder = (ViewHolder)convertView.getTag();
	}
	Friend  cardholder = cardHolderList.get(groupPosition).get(childPosition);
	mImageLoader.displayImage(cardholder.avatar, holder.headImage, mOptions);
	// A recycled row still holds the last contact's text, so all three fields are blanked before
	// any of them is set.
	holder.name.setText("");
	holder.positionMajorName.setText("");
	holder.companySchooleName.setText("");
	
	if(!TextUtil.isEmpty(cardholder.name)){
	    holder.name.setText(cardholder.name);
	}
	// Position is shown in preference to major; major is used only when position is empty, and if
	// both are empty the field stays blank.
	if(!TextUtil.isEmpty(cardholder.positionName)){
	    holder.positionMajorName.setText(cardholder.positionName);
	}else{
	    if(!TextUtil.isEmpty(cardholder.majorName)){
		holder.positionMajorName.setText(cardholder.majorName);
	    }
	}
	
	String corName = cardholder.corpName;
	String schoolName = cardholder.schoolName;
	if (!TextUtil.isEmpty(corName)){
	    // Names longer than 14 characters are cut to the first 14 with "..." added, so a
	    // 20-character name shows as 17 characters.
	    if(corName.length()>14){
		    corName = corName.substring(0,14)+"...";
	    }
	    holder.companySchooleName.setText(corName);
	}else{
	    // School is shown only when the company name is empty.
	    if (!TextUtil.isEmpty(schoolName)){
		if(schoolName.length()>14){
		    schoolName = schoolName.substring(0,14)+"...";
		}
		holder.companySchooleName.setText(schoolName);
	    }
	}
	
	// Hides the divider under the last child of each group, e.g. childPosition 2 in a group of 3,
	// and turns it back on for any other row, since a recycled view may have had it hidden.
	if (cardHolderList.get(groupPosition).size() - 1 == childPosition){
	    holder.lineView.setVisibility(View.GONE);
	}else{
	    holder.lineView.setVisibility(View.VISIBLE);
	}

	return new ContentViewWrapper(convertView, r);
    }

    /**
     * Holds the child row's views, stored in the row's tag so a recycled row skips the lookups.
     */
    static class ViewHolder {
	CircleImageView headImage;
	TextView name;
	TextView positionMajorName;
	TextView companySchooleName;
	View lineView;
    }

}
