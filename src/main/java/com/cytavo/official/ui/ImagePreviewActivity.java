/*
 * Shows the image messages of a chat in a swipeable full-screen pager. The intent supplies
 * "messages" and "cur_message". loadImages keeps only the image-type messages and finds the
 * position of the current one by sqliteId. onCreate builds one fragment per image in that same
 * order, opens the pager at that position and keeps an "n/total" counter in step with swipes. The
 * download button copies the local file of the visible image into external storage.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.official.adapters.ImagePageFragment;
import com.cytavo.official.adapters.ImagePagerAdapter;
import com.cytavo.official.cache.im.model.MImage;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.util.IMConstant;
import com.cytavo.official.util.ActivityUtils;
import com.cytavo.official.util.AssetUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * ImagePreviewActivity
 * 左右滑动查看聊天窗口指定图片
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	/**
	 * Holds only image messages, in the same order as the pager's fragments, so a pager position
	 * indexes this list directly.
	 */
	private ArrayList<MMessage> messages;
	/**
	 * Stays 0 when no image message has the sqliteId of the current message.
	 */
	private int currentIndex;
	private int imageCount;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_back:
			finish();
			return;
		case R.id.button_download:
			// Fragments were built from messages in order, so the current item index selects the
			// matching message.
			int current = viewPager.getCurrentItem();
			MImage image = (MImage) messages.get(current).getContent(MImage.class);
			String url = image.url;
			// 只保存本地图片
			if (url.contains("http")) {
				return;
			}
			File file = new File(url);
			if (!file.exists()) {
				Toast.makeText(this, "图片已被删除,无法下载！", Toast.LENGTH_LONG).show();
				return;
			}
			String savePath = Environment.getExternalStorageDirectory().getPath() + "/cytavo/" + "image/";
			// The current millisecond time is used as the file name, so repeated saves do not
			// overwrite each other.
			AssetUtils.copyFile(url, savePath + String.valueOf(System.currentTimeMillis()) + ".jpg");
			Toast.makeText(this, "图片已保存到" + savePath, Toast.LENGTH_LONG).show();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_preview);
		((ImageButton) findViewById(R.id.button_back)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.button_download)).setOnClickListener(this);

		final TextView number = (TextView) findViewById(R.id.number);
		final Intent intent = getIntent();
		// Must run before the loop below, because it builds messages and sets currentIndex and
		// imageCount.
		loadImages((ArrayList<MMessage>) intent.getSerializableExtra("messages"), (MMessage) intent.getSerializableExtra("cur_message"));

		ArrayList<ImagePageFragment> fragments = new ArrayList<ImagePageFragment>();
		for (int i = 0; i < messages.size(); i++) {
			ImagePageFragment fragment = new ImagePageFragment();
			fragment.setMessage(messages.get(i));
			fragments.add(fragment);
		}
		// For example, currentIndex 2 with imageCount 5 shows "3/5".
		number.setText(currentIndex + 1 + "/" + imageCount);

		ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), fragments);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		// Set after setAdapter so the pager has pages to move to.
		viewPager.setCurrentItem(currentIndex);
		// Leaves a 30-pixel gap between adjacent images while swiping.
		viewPager.setPageMargin(30);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				number.setText(position + 1 + "/" + imageCount);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		messages.clear();
		ActivityUtils.onActivityDestroyed(this);
	}

	private void loadImages(ArrayList<MMessage> allMessages, MMessage curMessage) {
		messages = new ArrayList<MMessage>();
		imageCount = 0;

		// 将所有图片从所有消息中提取
		for (int i = 0; i < allMessages.size(); i++) {
			if (allMessages.get(i).msgType == IMConstant.CONTENT_TYPE_IMAGE) {
				messages.add(allMessages.get(i));
				imageCount++;
			}
		}

		// 当前显示项
		for (int i = 0; i < messages.size(); i++) {
			// If more than one message matches, the last match wins; if none matches, currentIndex
			// keeps its earlier value.
			if (messages.get(i).sqliteId == curMessage.sqliteId) {
				currentIndex = i;
			}
		}
	}

}
