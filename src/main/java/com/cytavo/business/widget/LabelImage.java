/*
 * A row widget that inflates a label-plus-avatar layout with a text label, a circular avatar, an
 * arrow icon and optional dividers. The avatar can be filled from a drawable resource, a Bitmap,
 * or a URL that Universal Image Loader loads asynchronously. Taps on the avatar go to the listener
 * passed to setOnUploadAvatarListener.
 */
package com.cytavo.business.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LabelImage extends LinearLayout {
	View viewTopDivider;
	View viewBottomDividerHasMargin;
	View viewBottomDividerNoMargin;
	TextView tvLabel;
	CircleImageView ivAvatar;
	ImageView ivNext;

	/**
	 * Each row has its own options object: results are cached in memory and on disk and scaled to
	 * the view's exact size.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_avatar_default)
			.cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).build();

	public LabelImage(Context context) {
		this(context, null);
	}

	public LabelImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.djb_item_label_image, null);
		viewTopDivider = view.findViewById(R.id.view_top_divider);
		viewBottomDividerHasMargin = view.findViewById(R.id.view_bottom_divider_has_margin);
		viewBottomDividerNoMargin = view.findViewById(R.id.view_bottom_divider_no_margin);
		tvLabel = (TextView) view.findViewById(R.id.tv_label);
		ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
		ivNext = (ImageView) view.findViewById(R.id.iv_next);
		addView(view);
	}

	public String getLabelValue() {
		return tvLabel.getText().toString();
	}

	public void setAvatarBackground(int res) {
		ivAvatar.setImageResource(res);
	}

	/**
	 * A null bitmap is ignored, so the avatar keeps whatever it showed before.
	 */
	public void setAvatarBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			ivAvatar.setImageBitmap(bitmap);
		}
	}

	/**
	 * When StringUtils.isEmpty reports the url empty, no load starts and the current avatar stays.
	 * Otherwise the loader fetches the image and sets it later, not before this call returns.
	 */
	public void setAvatarUrl(String url) {
		if (!StringUtils.isEmpty(url)) {
			mImageLoader.displayImage(url, ivAvatar, mOptions);
		}
	}

	public void setBottomDividerHasMarginVisibility(int visibility) {
		viewBottomDividerHasMargin.setVisibility(visibility);
	}

	public void setBottomDividerNoMarginVisibility(int visibility) {
		viewBottomDividerNoMargin.setVisibility(visibility);
	}

	public void setLabelValue(CharSequence value) {
		tvLabel.setText(value);
	}

	/**
	 * The int is a string resource id passed to TextView.setText(int), not a number to print.
	 */
	public void setLabelValue(int value) {
		tvLabel.setText(value);
	}

	public void setOnUploadAvatarListener(OnClickListener listener) {
		ivAvatar.setOnClickListener(listener);
	}

	public void setTopDividerVisibility(int visibility) {
		viewTopDivider.setVisibility(visibility);
	}
}
