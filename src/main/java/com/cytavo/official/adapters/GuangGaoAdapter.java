/*
 * Binds SimpleGuanggaoBean records to banner-style list rows, each showing the record's picture,
 * title, subtitle and partitionDescription text. The picture container is resized on every bind to
 * the full screen width with a fixed 360:192 aspect, and the two divider views are shown only when
 * the item has a title.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.SimpleGuanggaoBean;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GuangGaoAdapter extends BaseAdapter {
	private Context mContext;
	private List<SimpleGuanggaoBean> mData;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private int mWidth;

	public GuangGaoAdapter(Context context, List<SimpleGuanggaoBean> data) {
		mContext = context;
		mData = data;
		mWidth = context.getResources().getDisplayMetrics().widthPixels;
		mImageLoader = ImageLoader.getInstance();
		// Same options for every row: a placeholder while loading or when picUrl is empty, memory
		// and disk caching, and no downscaling on decode.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_imempty04)
				.showImageForEmptyUri(R.drawable.img_imempty04).cacheInMemory(true)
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

		// Recycled rows are reused; new ones inflate against parent without attaching so the XML
		// layout parameters survive.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.guanggao_area_item, parent, false);
		}
		ImageView headImage = ViewFinder.findView(convertView, R.id.squer_image);
		TextView contentTitle = ViewFinder.findView(convertView, R.id.contentTitle);
		TextView contentSubTitle = ViewFinder.findView(convertView,
				R.id.contentSubTitle);
		TextView timeText = ViewFinder.findView(convertView, R.id.timeText);
		View xian1 = ViewFinder.findView(convertView, R.id.xian1);
		View xian2 = ViewFinder.findView(convertView, R.id.xian2);
		RelativeLayout linearLayout = ViewFinder.findView(convertView,
				R.id.LinearImage);

		// Width becomes the screen width in pixels and height keeps a 360 by 192 ratio,
		// multiplying before dividing so integer division loses little; a 1080-pixel-wide screen
		// gives 1080 * 192 / 360 = 576.
		ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
		params.width = mContext.getResources().getDisplayMetrics().widthPixels;
		params.height = params.width * 192 / 360;
		linearLayout.setLayoutParams(params);

		SimpleGuanggaoBean simpleGuanggaoBean = mData.get(position);
		// The dividers follow the title: hidden when it is empty, shown otherwise, set both ways
		// so recycled rows stay consistent.
		if (TextUtil.isEmpty(simpleGuanggaoBean.contentTitle)) {
			xian1.setVisibility(View.GONE);
			xian2.setVisibility(View.GONE);
		} else {
			xian1.setVisibility(View.VISIBLE);
			xian2.setVisibility(View.VISIBLE);
		}

		if (!TextUtil.isEmpty(simpleGuanggaoBean.contentTitle)) {
			contentTitle.setText(simpleGuanggaoBean.contentTitle);
		} else {
			contentTitle.setText("");
		}

		if (!TextUtil.isEmpty(simpleGuanggaoBean.contentSubTitle)) {
			contentSubTitle.setText(simpleGuanggaoBean.contentSubTitle);
		} else {
			contentSubTitle.setText("");
		}

		// Every text view is set even when its field is empty, clearing leftovers from a recycled
		// row.
		if (!TextUtil.isEmpty(simpleGuanggaoBean.partitionDescription)) {
			timeText.setText(simpleGuanggaoBean.partitionDescription);
		} else {
			timeText.setText("");
		}

		mImageLoader.displayImage(simpleGuanggaoBean.picUrl, headImage, mOptions);
		return convertView;
	}

}
