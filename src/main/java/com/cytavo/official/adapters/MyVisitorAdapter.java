/*
 * Shows the people who visited the user's profile, one Friend per row of myvisitor_item. getView
 * inflates a row only when none is recycled, looks up its child views through ViewFinder on every
 * bind, loads the avatar with the shared ImageLoader and fills the text fields with fallbacks.
 * getCount and getView read the list passed to the constructor.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/** 我的访客 */
public class MyVisitorAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Friend> mData;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public MyVisitorAdapter(Context context, ArrayList<Friend> data) {
		this.mContext = context;
		mData = data;

		mImageLoader = ImageLoader.getInstance(); // 单例模式
		// Uses the default head image while loading and for an empty URI, caches in memory and on
		// disk, and does not scale the image.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE).build();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.myvisitor_item, parent, false);
		}

		// No holder is kept, so the child views are looked up again on each bind.
		CircleImageView headImage = ViewFinder.findView(view, R.id.head_image);
		TextView nameText = ViewFinder.findView(view, R.id.name);
		TextView positionMajorNameText = ViewFinder.findView(view,
				R.id.position_major_name);
		TextView companySchooleNameText = ViewFinder.findView(view,
				R.id.company_school_name);
		TextView timeText = ViewFinder.findView(view, R.id.time_text);
		Friend friend =  mData.get(position);
		mImageLoader.displayImage(friend.avatar, headImage,
				mOptions);
		// Name, position and company are set when a value exists. With no value the text view
		// is cleared.
		if (!TextUtil.isEmpty(friend.name)) {
			nameText.setText(friend.name);
		} else {
			nameText.setText("");
		}

		// Position name comes first, then major name. A row lacking both gets empty text, so a
		// recycled view shows nothing stale.
		if (!TextUtil.isEmpty(friend.positionName)) {
			positionMajorNameText.setText(friend.positionName);
		} else if (!TextUtil.isEmpty(friend.majorName)) {
			positionMajorNameText.setText(friend.majorName);
		} else {
			positionMajorNameText.setText("");
		}

		String corName = friend.corpName;
		String schoolName = friend.schoolName;
		// Company name is preferred over school name in the same way.
		if (!TextUtil.isEmpty(corName)) {
			companySchooleNameText.setText(corName);
		} else if (!TextUtil.isEmpty(schoolName)) {
			companySchooleNameText.setText(schoolName);
		} else {
			companySchooleNameText.setText("");
		}

		// visitTime is shown as given, without an emptiness check.
		timeText.setText(friend.visitTime);

		return view;
	}

}
