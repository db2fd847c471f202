/*
 * Shows a picture in a zoomable view, first from a file already on disk and otherwise by
 * downloading it on a background thread while a local thumbnail is shown. The download thread
 * streams bytes into that file and posts prepare, progress, finish or error messages to a
 * main-thread handler, which updates the progress bar and, on finish, decodes the file into the
 * view. The file path is the image URL's last segment inside a download directory on external
 * storage or in the app cache. A two-finger pinch zoom is computed here, while panning and a
 * double-tap zoom toggle go through a gesture detector.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.FileTools;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.ImageViewTouchBase;
import com.cytavo.official.widget.ToastFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PicturePreviewPopup extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	private static final String TAG = "PicturePreviewPopup";
	/**
	 * Message codes sent from the download thread to mHandler; each selects one branch of
	 * handleMessage.
	 */
	private static final int DOWNLOAD_PREPARE = 0;
	private static final int DOWNLOAD_WORK = 1;
	private static final int DOWNLOAD_OK = 2;
	private static final int DOWNLOAD_ERROR = 3;
	private Context mContext;
	private Bitmap mBitmap;
	private ImageViewTouchBase mImageView;
	private Button mBackBtn;
	private Button mDownloadBtn;
	private View mLoadingGroup;
	private ProgressBar mProgressBar;
	private TextView mLoadingText;
	private String mPicURL;
	private View mThumbGroup;
	private ImageView mThumbImage;
	private String mThumbPath;
	/**
	 * View scale recorded when a finger lifts, so the next pinch continues from the current zoom
	 * instead of restarting at 1.
	 */
	private float mScaleBase;
	private GestureDetector mGestureDetector;
	/**
	 * fileSize and downloadSize are written by the download thread and read by the handler on the
	 * main thread.
	 */
	Thread mDownloadThread;
	int fileSize = 0;
	/**
	 * Running total of bytes written, sent as arg1 of every progress message.
	 */
	int downloadSize = 0;
	private long time = 0;

	/**
	 * Decodes the file at getPath into mBitmap; on success it hides the thumbnail group, shows the
	 * save button only when external storage is mounted, and recycles the thumbnail bitmap.
	 * Returns true only when the first full-size decode succeeds.
	 */
	private boolean setImage() {
		boolean result = false;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		FileInputStream stream = null;
		LogUtil.i("setImage", getPath());
		try {
			stream = new FileInputStream(getPath());
			mBitmap = BitmapFactory.decodeStream(stream);
			if (mBitmap != null) {
				LogUtil.i("setImage",
						"set" + mBitmap.getHeight() + "  "
								+ mBitmap.getWidth());
				mThumbGroup.setVisibility(View.GONE);
				if (checkSDCard()) {
					mDownloadBtn.setVisibility(View.VISIBLE);
				}
				mImageView.setImageBitmap(mBitmap);
				mThumbImage.setImageBitmap(null);
				if (mThumbBitmap != null && !mThumbBitmap.isRecycled()) {
					mThumbBitmap.recycle();
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		} catch (OutOfMemoryError e) {
			CrashUtil.saveCrashInfoToFile(e);
			// if we get an out of memory error, don't fail, just switch to a
			// sampled version.
			opts.inSampleSize = 2;
			try {
				Rect rect = new Rect(-1, -1, -1, -1);
				// inSampleSize 2 halves both dimensions, so a 4000x3000 image decodes as 2000x1500
				// with a quarter of the pixels.
				mBitmap = BitmapFactory.decodeFile(getPath(), opts);
				if (mBitmap != null) {
					mThumbGroup.setVisibility(View.GONE);
					if (checkSDCard()) {
						mDownloadBtn.setVisibility(View.VISIBLE);
					}
					mImageView.setImageBitmap(mBitmap);
				}
			} catch (OutOfMemoryError e1) {
				CrashUtil.saveCrashInfoToFile(e);
			}
		} finally {
			// Closing in finally releases the file handle whether the decode succeeded, failed or
			// ran out of memory.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private Bitmap mThumbBitmap;

	/**
	 * Created during field initialisation on the main thread, so every message, including those
	 * sent by the download thread, is handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PREPARE:
				LogUtil.i(TAG, "totle size:" + fileSize);
				// The maximum is in bytes, so the byte count in a progress message can be passed
				// straight to setProgress.
				mProgressBar.setMax(fileSize);
				time = System.currentTimeMillis();
				break;
			case DOWNLOAD_WORK:
				mProgressBar.setProgress(msg.arg1);
				// Multiplying before dividing keeps integer precision: 51200 of 204800 bytes gives
				// 25.
				int process = msg.arg1 * 100 / fileSize;
				LogUtil.i(TAG, "loading-->:" + process + "%      " + msg.arg1);
				// Integer division shows whole kilobytes, so 51200 of 204800 bytes reads
				// "50k/200K".
				mLoadingText.setText(msg.arg1 / 1024 + "k/" + fileSize / 1024
						+ "K");
				break;
			case DOWNLOAD_OK:
				setImage();
				mLoadingGroup.setVisibility(View.GONE);
				LogUtil.i("time_cost", System.currentTimeMillis() - time + " ");
				break;
			case DOWNLOAD_ERROR:
				mLoadingGroup.setVisibility(View.GONE);
				Toast.makeText(mContext,
						mContext.getString(R.string.download_error),
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_picture_preview);
		// The thumbnail extra is read with decodeFile later, so it must be a local file path; the
		// image extra is a URL.
		this.mThumbPath = getIntent().getStringExtra("thumbnail_url");
		this.mPicURL = getIntent().getStringExtra("image_url");
		if (TextUtil.isEmpty(mThumbPath)) {
			finish();
		}
		this.mContext = this;
		this.mDownloadBtn = (Button) findViewById(R.id.btn_download);
		this.mBackBtn = (Button) findViewById(R.id.btnBack);
		this.mImageView = (ImageViewTouchBase) findViewById(R.id.preview_picture);
		this.mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
		this.mLoadingText = (TextView) findViewById(R.id.loading_text);
		this.mLoadingGroup = findViewById(R.id.loading_group);
		this.mThumbGroup = findViewById(R.id.thumb_group);
		this.mThumbImage = (ImageView) findViewById(R.id.thumb_pic);
		mImageView.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this,
				new SimpleGestureDetector());
		mGestureDetector.setOnDoubleTapListener(onDoubleTapListener);
		mDownloadBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);

		// A file left by an earlier run is reused; if it cannot be decoded, download writes over
		// it.
		if (new File(getPath()).exists()) {
			final boolean result = setImage();
			LogUtil.i("use_cache", "use cache " + result + "  path=" + getPath());
			if (!result) {
				download();
			} else {
				mLoadingGroup.setVisibility(View.GONE);
			}
		} else {
			download();
		}
	}

	private void download() {
		try {
			// Kept in mThumbBitmap so that setImage and onDestroy can recycle it once the full
			// image replaces it.
			mThumbBitmap = BitmapFactory.decodeFile(this.mThumbPath);
			LogUtil.i("thumbnail", "mThumbPath=" + this.mThumbPath + "   "
					+ mThumbBitmap + checkSDCard());
			mThumbImage.setImageBitmap(mThumbBitmap);
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
		// Network I/O runs off the main thread; results come back only through mHandler messages.
		mDownloadThread = new Thread() {
			@Override
			public void run() {
				downloadFile();
				super.run();
			}
		};
		mDownloadThread.start();
	}

	// 下载图片
	private void downloadFile() {
		InputStream inputStream = null;
		FileOutputStream fileOutput = null;
		try {
			URL myFileUrl = new URL(mPicURL);
			URLConnection connection = myFileUrl.openConnection();

			inputStream = connection.getInputStream();
			// getContentLength gives -1 when the length is unknown; treating anything below 1 as
			// an error also keeps the divisor in the progress branch above zero.
			fileSize = connection.getContentLength();

			LogUtil.i("TTTTTTTT", "   " + System.currentTimeMillis());
			LogUtil.i("TTTTTTTT", "   " + System.currentTimeMillis());

			if (fileSize < 1 || inputStream == null) {
				mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
				return;
			} else {
				mHandler.sendEmptyMessage(DOWNLOAD_PREPARE);
				// Bytes go straight to the file path, so an interrupted download leaves a partial
				// file, which the abort and error paths delete.
				fileOutput = new FileOutputStream(getPath());
				byte[] buf = new byte[1024];
				int len = 0;
				// With a 1 KB buffer each chunk posts one progress message, so a 200 KB image
				// posts about 200.
				while ((len = inputStream.read(buf)) != -1) {

					// 页面已关闭时放弃下载并删除未完成的文件
					if (isFinishing()) {
						// Both streams are closed before the delete, so the file is not still open
						// for writing when it is removed.
						fileOutput.close();
						inputStream.close();
						LogUtil.i("TTTTTTTT", "Activity is finish");
						File file = new File(getPath());
						if (file != null && file.exists()) {
							file.delete();
							LogUtil.i("TTTTTTTT", "file delete");
						}
						return;
					}
					fileOutput.write(buf, 0, len);

					downloadSize += len;
					// A new Message per chunk, each carrying the running total rather than the
					// chunk length.
					Message message = new Message();
					message.what = DOWNLOAD_WORK;
					message.arg1 = downloadSize;
					mHandler.sendMessage(message);
				}

				// Reached only after read returns -1, meaning the whole stream was written.
				mHandler.sendEmptyMessage(DOWNLOAD_OK);
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			// A non-null fileOutput means the file was created, so the partial file is removed and
			// not reused next time.
			if (fileOutput != null) {
				new File(getPath()).delete();
			}
			mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
			e.printStackTrace();
		} finally {
			try {
				if (fileOutput != null) {
					fileOutput.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 按钮点击
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_download:
			savePicture();
		default:
			break;
		}
	}

	// 保存图片
	private void savePicture() {
		// mBitmap stays null when no decode has succeeded, so there is nothing to save.
		if (mBitmap == null) {
			ToastFactory.getToast(this, getString(R.string.download_fail))
					.show();
		} else {
			boolean flag = FileTools.saveToSdcard(mBitmap, getPath(), mContext);
			if (flag) {
				ToastFactory.getToast(this,
						getString(R.string.download_success)).show();
			} else {
				ToastFactory.getToast(this, getString(R.string.download_fail))
						.show();
			}
		}
	}

	/* 收缩图片 */
	public void setImageScale() {
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		// Toggles the zoom: at or below 1x it zooms to 2x, otherwise back to 1x.
		if (mImageView.getScale() <= 1.0F) {
			LogUtil.i("setScaleTypeBig", mImageView.getScale() + " <  zoomTo(2f)");
			mImageView.zoomTo(2f);
		} else {
			mImageView.zoomTo(1f);
		}
	}

	public static interface ImageLoadCallback {
		void loadFinish();
	}

	private class SimpleGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown keeps the detector tracking the gesture, which scroll and
			// double-tap detection depend on.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Panning applies only when zoomed in; the distances are previous minus current
			// position, so negating them moves the image with the finger.
			if (mImageView.getScale() > 1.0f) {
				mImageView.postTranslateCenter(-distanceX, -distanceY);
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	};

	private GestureDetector.OnDoubleTapListener onDoubleTapListener = new GestureDetector.OnDoubleTapListener() {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Before a bitmap is loaded, double tap does nothing.
			if (mBitmap != null) {
				setImageScale();
			}
			return false;
		}
	};

	// 触摸模式: 0 无, 1 双指缩放, 2 单指按下
	private int mMode = 0;
	/**
	 * Midpoint of the two fingers when the pinch starts, used as the zoom centre.
	 */
	private PointF mMid = new PointF();
	/**
	 * Finger spacing when the pinch starts; each move's spacing is divided by it.
	 */
	private float mOldDist = 1f;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Until the image is loaded only the gesture detector sees touches, so no pinch can start.
		if (mBitmap == null) {
			return mGestureDetector.onTouchEvent(event);
		}
		ImageViewTouchBase touchView = null;
		if (view instanceof ImageViewTouchBase) {
			touchView = (ImageViewTouchBase) view;
		}
		// ACTION_MASK strips the pointer index bits, so a second finger going down or up matches
		// the POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mMode = 2;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mOldDist = spacing(event);
			// Fingers closer than 50 px do not start a pinch, so the ratio distance / mOldDist
			// never has a tiny divisor.
			if (mOldDist > 50f) {
				midPoint(mMid, event);
				mMode = 1;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			mMode = 0;
			if (touchView != null) {
				mScaleBase = touchView.getScale();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == 1) {
				float distance = spacing(event);
				LogUtil.i("Dist", distance + "   ");
				if (distance > 50f) {
					// Example: spacing 100 px at start and 150 px now gives 1.5; with mScaleBase 2
					// this becomes 2 + 2 * 0.5 = 3, then it is clamped to at least 1.
					float scale = distance / mOldDist;
					LogUtil.i("sss", "scale=" + scale);
					if (mScaleBase != 0) {
						scale = mScaleBase + mScaleBase * (scale - 1);
					}
					LogUtil.i("s2ss", "scale=" + scale);
					if (scale < 1) {
						scale = 1;
					}
					LogUtil.i(
							"SimpleGestureDetector",
							"scale=" + scale + "  x=" + mMid.x + "  y="
									+ mMid.y);
					if (touchView != null) {
						touchView.setScaleType(ImageView.ScaleType.MATRIX);
						touchView.zoomTo(scale, mMid.x, mMid.y, 50f);
					}
					// Returning here keeps pinch moves away from the gesture detector, so a pinch
					// does not also pan the image.
					return true;
				}
			}
			break;
		}
		return mGestureDetector.onTouchEvent(event);
	}

	/** 两点的距离 */
	private float spacing(MotionEvent event) {
		// When the event has no second pointer, index 1 throws and 0 is returned, which is below
		// the 50 px threshold.
		float x = 0;
		float y = 0;
		float result = 0;
		try {
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
			result = FloatMath.sqrt(x * x + y * y);
		} catch (IllegalArgumentException e) {
			result = 0;
			CrashUtil.saveCrashInfoToFile(e);
		}
		return result;
	}

	/** 两点的中点 */
	private void midPoint(PointF point, MotionEvent event) {
		// If the second pointer is missing, the point keeps its previous value.
		try {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		} catch (IllegalArgumentException e) {
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	// 获取下载目录
	public static String getDownloadDir(Context context) {
		String downloadDir = null;
		// Uses external storage when it is mounted and the app cache directory otherwise; the
		// directory is created if it is missing.
		String dir = File.separator + "Cytavo" + File.separator + "download";
		if (PicturePreviewPopup.checkSDCard())
			downloadDir = Environment.getExternalStorageDirectory() + dir;
		else {
			downloadDir = context.getCacheDir().getAbsolutePath() + dir;
		}
		File file = new File(downloadDir);
		if (!file.exists())
			file.mkdirs();
		return downloadDir;
	}

	// 检查SD卡
	public static boolean checkSDCard() {
		String flag = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; other states, such as read-only media, return false.
		if (flag.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	private String getPath() {
		// The file name is everything after the last '/', so ".../img/a.jpg" becomes "a.jpg", and
		// URLs that share a last segment share one file.
		return getDownloadDir(this)
				+ File.separator
				+ mPicURL.substring(
						mPicURL.lastIndexOf("/") + 1);
	}

	@Override
	protected void onDestroy() {
		// Recycling releases the bitmaps' pixel memory when the activity is destroyed.
		if (mBitmap != null) {
			mBitmap.recycle();
		}
		if (mThumbBitmap != null && !mThumbBitmap.isRecycled()) {
			mThumbBitmap.recycle();
		}
		System.gc();
		super.onDestroy();
	}
}
