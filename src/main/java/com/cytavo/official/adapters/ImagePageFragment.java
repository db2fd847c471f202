/*
 * Shows one chat image message in a gesture-zoom view, with a progress bar during loading and a
 * tip image when the picture is gone or fails. The message must be set before the view is built;
 * without a message or image content the page stays empty. A URL containing "http" is fetched with
 * ImageLoader. Once it loads, the bitmap is saved under the chat image directory, the message is
 * repointed at that local file, stored through MMessageDao and posted as a DownloadEvent on the
 * default EventBus. Any other URL is read as a local file path.
 */
package com.cytavo.official.adapters;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.model.MImage;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.eventbus.DownloadEvent;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.util.ImageUtils;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.gestureimage.GestureImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ImagePageFragment extends Fragment {

	private MMessage message;

	/**
	 * Id of the signed-in user, read in onCreate; it decides which party's uid the stored message
	 * is saved under.
	 */
	private int currentUid;

	private boolean autoLoad = true;

	public MMessage getMessage() {
		return message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUid = StringUtils.parseUserId(CytavoApp.getCurrentUserId());
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_page, null);
		final GestureImageView gestureImage = (GestureImageView) view
				.findViewById(R.id.gesture_image);
		final ImageView tipImage = (ImageView) view
				.findViewById(R.id.tip_image);
		gestureImage.setClickable(true);
		gestureImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		final ProgressBar progress = (ProgressBar) view
				.findViewById(R.id.progress);
		if (null != message) {
			MImage mImage = message.getContent(MImage.class);
			if (null != mImage) {
				String url = mImage.url;
				if (url.contains("http")) {
					progress.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().loadImage(
							url,
							new SimpleImageLoadingListener() {

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									tipImage.setVisibility(View.GONE);
									gestureImage.setVisibility(View.VISIBLE);
									gestureImage.setImageBitmap(loadedImage);
									// The file name is the message's createDate plus ".jpg" inside
									// the chat image directory, so each message maps to one file
									// path.
									String path = NewPrivateMessageChatUI
											.getImageDir()
											+ message.createDate
											+ ".jpg";
									ImageUtils.saveBitmapToFile(loadedImage,
											path);// 放入文件
									// The content is read again, its url is replaced with the
									// local path and it is serialised back into message.content,
									// all before newContent and the DAO update run.
									MImage mImage = message
											.getContent(MImage.class);
									mImage.url = path;
									message.content = mImage.toJsonObject();
									message.newContent();
									// The key passed to update is the other party: toUid when the
									// current user sent the message, otherwise fromUid.
									MMessageDao
											.getInstance()
											.update(message,
													message.fromUid == currentUid ? message.toUid
															: message.fromUid);
									// Posts the updated message so any subscriber can pick up its
									// new local path.
									DownloadEvent downloadEvent = new DownloadEvent(
											message);
									EventBus.getDefault().post(downloadEvent);
									progress.setVisibility(View.GONE);
								}

								// On cancel only the progress bar and tip are hidden; gestureImage
								// keeps whatever visibility it had.
								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									progress.setVisibility(View.GONE);
									tipImage.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									progress.setVisibility(View.GONE);
									gestureImage.setVisibility(View.GONE);
									tipImage.setVisibility(View.VISIBLE);
									tipImage.setImageResource(R.drawable.chat_picture_failed);
								}
							});
				} else {
					// A missing file shows the deleted-picture tip; otherwise decodeFile, given no
					// options, decodes the file at full size while the view is being built.
					File file = new File(url);
					if (!file.exists()) {
						gestureImage.setVisibility(View.GONE);
						tipImage.setVisibility(View.VISIBLE);
						tipImage.setImageResource(R.drawable.chat_picture_delete);
					} else {
						tipImage.setVisibility(View.GONE);
						gestureImage.setVisibility(View.VISIBLE);
						gestureImage.setImageBitmap(BitmapFactory
								.decodeFile(url));
					}
				}
			}

		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Must be called before onCreateView, because the message is only read while the view is
	 * built.
	 */
	public void setMessage(MMessage message) {
		this.message = message;
	}

}
