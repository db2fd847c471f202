/*
 * Row of small label images loaded by URL through Universal Image Loader, capped at as many as fit
 * across the screen. The constructor derives that cap from the screen width. setLabelsString then
 * rebuilds the row, adding one fixed-size ImageView per shown label and a "more" icon when the
 * labels overflow.
 */
package com.cytavo.official.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class LabelsImageView extends LinearLayout {

	private final static int mLabelSize = 33;// 图标大小（dp）
	private final static int mHorizontalSpaceDip = 10;// 图标水平间隐（dp）

	private int mWidth;// 屏幕宽度（px）
	private int horizontalSpace;// 图标水平间隐（px）

	private Context mContext;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	private int maxCount;

	public LabelsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		mWidth = getResources().getDisplayMetrics().widthPixels;

		horizontalSpace = DensityUtil.dip2px(mContext, mHorizontalSpaceDip);// 图标水平间隔像数
		// Screen width minus 102dp, divided by one label plus its gap: at density 1 and 480px
		// wide, (480 - 102) / (33 + 10) gives 8 labels.
		maxCount = (mWidth - DensityUtil.dip2px(mContext, 51 + 51)) / (DensityUtil.dip2px(context, mLabelSize ) + horizontalSpace);// 根据label尺寸，计算最大label数目
		
		
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	public void setLabelsString(List<String> labels) {
		removeAllViews();// 清空view

		if (labels == null || labels.size() == 0)
			return;// 没有图标则返回

		// On overflow one slot is left for the more icon: 10 labels with maxCount 8 show 7 images
		// plus the icon, 8 items in all.
		int cur = labels.size() <= maxCount ? labels.size():maxCount - 1;// 当前实际需要显示的labels数目
		for (int i = 0; i < cur; i++) {
			ImageView imageView = addLabelImageView();// 添加一个ImageView
			mImageLoader.displayImage(labels.get(i), imageView, mOptions);
		}

		if(labels.size()>maxCount){ //如果超出，再增加一个"更多"的图标提示
			addLabelImageView().setImageResource(R.drawable.company_more_icon);
		}

	}

	/**
	 * 增加一个labelsImageView
	 */
	@SuppressLint("InflateParams")
	private ImageView addLabelImageView() {
		View labelView = LayoutInflater.from(mContext).inflate(
				R.layout.label_imageview_item, null);
		LinearLayout.LayoutParams layoutPrams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(mContext, mLabelSize),
				DensityUtil.dip2px(mContext, mLabelSize));
		// Right margin only, so the gap follows every icon including the last, matching the
		// per-label width used for maxCount.
		layoutPrams.setMargins(0, 0, horizontalSpace, 0);
		
		labelView.setLayoutParams(layoutPrams);

		addView(labelView);

		// Images are loaded into the item_label_img child, not into the inflated root.
		return (ImageView) labelView.findViewById(R.id.item_label_img);
	}
}
