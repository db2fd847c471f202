/*
 * Shows one image full screen, taken from the launching Intent as a Bitmap, a file path or a web
 * URL, chosen by an int type extra. onCreate reads the extras into fields, binds the views, makes
 * a tap on the image close the screen, and then loads the image. Each launch sets at most one
 * source field. Loading checks the bitmap first, then the path, then the URL, and shows a tip
 * image instead when the picture can't be displayed.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cytavo.business.R;
import com.cytavo.official.widget.gestureimage.GestureImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.Serializable;

/**
 * 图片预览
 */
public class ImageBrowserActivity extends BaseActivity {
	public static final int TYPE_BITMAP = 1;// 图片类型value是Bitmap
	public static final int TYPE_PATH = 2;// 图片类型value是图片路径
	public static final int TYPE_URL = 3;// 图片类型value是图片URL
	public static final String INTENT_IMAGE_VALUE_TYPE = "intent_image_value_type";
	public static final String INTENT_IMAGE_VALUE = "intent_image_value";

	Bitmap bitmap;
	String imagePath;
	String imageUrl;
	GestureImageView imageView;
	ImageView tipImageView;
	ProgressBar progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_image_page);
		initIntent();
		initView();
		initListener();
		loadImage();
	}

	private void initIntent() {
		Intent intent = getIntent();
		// A missing or unknown type reads as 0, so no source field is set and loadImage leaves the
		// layout untouched.
		int imageType = intent.getIntExtra(INTENT_IMAGE_VALUE_TYPE, 0);
		if (imageType == TYPE_BITMAP) {
			// The field is assigned only when the extra really is a Bitmap; anything else leaves
			// bitmap null.
			Object image = intent.getParcelableExtra(INTENT_IMAGE_VALUE);
			if (image != null && image instanceof Bitmap) {
				bitmap = (Bitmap) image;
			}
		} else if (imageType == TYPE_PATH) {
			imagePath = intent.getStringExtra(INTENT_IMAGE_VALUE);
		} else if (imageType == TYPE_URL) {
			imageUrl = intent.getStringExtra(INTENT_IMAGE_VALUE);
		}
	}

	private void initView() {
		imageView = (GestureImageView) findViewById(R.id.gesture_image);
		tipImageView =  (ImageView) findViewById(R.id.tip_image);
		progress = (ProgressBar) findViewById(R.id.progress);
	}

	private void initListener() {
		// Makes the gesture view report clicks, so a single tap on the image finishes the
		// activity.
		imageView.setClickable(true);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadImage() {
		if (null != bitmap) {
			tipImageView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(bitmap);
		} else {
			if (imagePath != null) {
				File file = new File(imagePath);
				// When the file does not exist, the deleted-picture tip is shown and no decoding
				// is attempted.
				if (file != null && file.exists()) {
					tipImageView.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
				} else {
					imageView.setVisibility(View.GONE);
					tipImageView.setVisibility(View.VISIBLE);
					tipImageView.setImageResource(R.drawable.chat_picture_delete);
				}
			} else if(imageUrl!=null && imageUrl.contains("http")){
				progress.setVisibility(View.VISIBLE);
				ImageLoader mImageLoader = ImageLoader.getInstance();
				// The shared ImageLoader loads asynchronously, and the spinner stays visible until
				// one of the callbacks below hides it.
				mImageLoader.loadImage(imageUrl, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						tipImageView.setVisibility(View.GONE);
						imageView.setVisibility(View.VISIBLE);
						imageView.setImageBitmap(loadedImage);
						progress.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						progress.setVisibility(View.GONE);
						imageView.setVisibility(View.GONE);
						tipImageView.setVisibility(View.VISIBLE);
						tipImageView.setImageResource(R.drawable.chat_picture_failed);
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						progress.setVisibility(View.GONE);
						tipImageView.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
