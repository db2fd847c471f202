/*
 * Binds a list of SimpleGuanggaoBean records to list rows, each row showing the record's picture
 * loaded through Universal Image Loader plus its title and subtitle. The list passed to the
 * constructor is held by reference, so getCount and getView read whatever it contains at call
 * time.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.SimpleGuanggaoBean;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ExclusiveAreaAdapter extends BaseAdapter {
	private Context mContext;
	private List<SimpleGuanggaoBean> mData;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public ExclusiveAreaAdapter(Context context, List<SimpleGuanggaoBean> data) {
		mContext = context;
		mData = data;
		mImageLoader = ImageLoader.getInstance();
		// Shared by every row: a placeholder drawable shows while loading and when picUrl is
		// empty, loaded images are kept in memory and disk caches, and ImageScaleType.NONE decodes
		// without downscaling.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_default03)
				.showImageForEmptyUri(R.drawable.img_default03).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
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

		// Rows are recycled; a new row is inflated against parent without attaching, so the
		// layout's own size parameters are kept.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_area_item, parent, false);
		}

		ImageView headImage = ViewFinder.findView(convertView, R.id.cardholder_head_image);
		TextView nameText = ViewFinder.findView(convertView, R.id.cardholder_name);
		TextView companySchooleNameText = ViewFinder.findView(convertView, R.id.cardholder_company_school_name);
		SimpleGuanggaoBean simpleGuanggaoBean = mData.get(position);
		mImageLoader.displayImage(simpleGuanggaoBean.picUrl, headImage, mOptions);
		if (!TextUtil.isEmpty(simpleGuanggaoBean.contentTitle)) {
			nameText.setText(simpleGuanggaoBean.contentTitle);
		} else {
			// Cleared explicitly so a recycled row never keeps the previous item's title; the
			// subtitle below follows the same rule.
			nameText.setText("");
		}

		String corName = simpleGuanggaoBean.contentSubTitle;
		if (!TextUtil.isEmpty(corName)) {
			companySchooleNameText.setText(corName);
		} else {
			companySchooleNameText.setText("");
		}

		return convertView;
	}

}
