/*
 * Lists the saved contact filter history read from Preferences, one inflated row per entry with
 * the newest stored last shown at the top. The list is rebuilt on every onResume. Each row shows a
 * type tag, an optional keyword title and a summary in which dictionary ids are turned into names.
 * Tapping a row opens DashanSwitchFilterUI with that entry's parameters. The delete button removes
 * the entry, saves the history and rebuilds the list. Both buttons open DashanFilterUI, and a
 * "to_message_fragemt_action" broadcast closes the screen.
 */
package com.cytavo.official.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.DashanFilterInfoBean;
import com.cytavo.official.bean.DashanFilterInfoHistoryBean;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.dictdialog.DictDataManager;

import java.util.Map;

/**
 * 说明：人脉筛选历史页面
 */
public class DashanFilterHistoryUI extends BaseCustomTitleActivity {

	ViewGroup llContainer;
	ViewGroup llEmpty;
	private Button btnRefilter;
	private Button btnFilter;

	private FilterInfoBean mInfo;
	/**
	 * Holds the history last loaded by updateHistoryView. The delete handlers change and save this
	 * same object.
	 */
	DashanFilterInfoHistoryBean history;

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is registered, so any broadcast that arrives finishes the screen.
			if (intent.getAction().equals(
					"to_message_fragemt_action")) {
				finish();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dashan_filter_history, "人脉筛选");
		initIntent();
		initView();
		initListener();

		// 注册广播
		registerBoradcastReceiver();
	}

	@Override
	protected void onResume() {
		// Rebuilding the list on each resume shows changes that were saved while another screen
		// was in front.
		updateHistoryView();
		super.onResume();
	}

	private void initIntent() {
	}

	private void initView() {
		llContainer = (ViewGroup) findViewById(R.id.llContainer);
		llEmpty = (ViewGroup) findViewById(R.id.llEmpty);
		btnRefilter = (Button) findViewById(R.id.btnRefilter);
		btnFilter = (Button) findViewById(R.id.btnFilter);
	}

	private void initListener() {
		btnRefilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses this activity's own intent with only the target class changed, so its
				// extras carry over to DashanFilterUI.
				Intent intent = getIntent();
				intent.setClass(mContext, DashanFilterUI.class);
				startActivity(intent);
			}
		});

		btnFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				intent.setClass(mContext, DashanFilterUI.class);
				startActivity(intent);
			}
		});
	}

	public void updateHistoryView() {
		// The old rows are cleared first, so repeated calls do not stack duplicate rows.
		llContainer.removeAllViews();
		history = Preferences.getInstance(mContext)
				.getDashanFilterHistory();
		if (history != null && history.filterInfos != null
				&& history.filterInfos.size() > 0) {
			llContainer.setVisibility(View.VISIBLE);
			btnRefilter.setVisibility(View.VISIBLE);
			llEmpty.setVisibility(View.GONE);

			int size = history.filterInfos.size();
			// Goes from the last stored entry to the first. Example: with 3 entries, rows are
			// added for indices 2, 1 and 0 in that order.
			for (int i = size - 1; i >= 0; i--) {
				// 解析Item
				final View v = getLayoutInflater().inflate(
						R.layout.item_dashan_filter_history, null);
				TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
				TextView tvType = (TextView) v.findViewById(R.id.tvType);
				TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
				ImageButton ibDelete = (ImageButton) v
						.findViewById(R.id.ibDelete);
				final DashanFilterInfoBean info = history.filterInfos.get(i);
				// Entries with no parameter list get no row. Only the first map in paramList is
				// used for the display.
				if (info != null && info.paramList != null
						&& info.paramList.size() > 0) {
					Map<String, String> params = info.paramList.get(0);
					if (params != null && params.size() > 0) {
						String title = "";
						String keywords = params.get("keywords");
						String profession = params.get("profession");
						String jobType = params.get("jobType");
						String experience = params.get("experience");
						String corp = params.get("corp");
						String school = params.get("school");
						String major = params.get("major");

						// The title starts from the keywords. Only the talent type (1) appends the
						// school after it.
						if (keywords != null && !"".equals(keywords)) {
							title = title + keywords;
						}

						// filterType 6 is a classmate, 2 a colleague, 3 a peer, and 1 talent. Any
						// other value leaves the tag and content text as the layout sets them.
						if (info.filterType == 6) {
							tvType.setText("同学");
							tvType.setBackgroundResource(R.drawable.shape_round_tag_classmate);
							if (school == null || "".equals(school)) {
								school = "学校不限";
							}

							// An empty value or "0" means no limit. Any other value is parsed as
							// an integer dictionary id, and a non-numeric value would throw
							// NumberFormatException.
							if (major == null || "".equals(major)
									|| "0".equals(major)) {
								major = "专业不限";
							} else {
								major = DictDataManager.getNameById(mContext,
										DictDataManager.DictType.ASSETS_STU_MAJOR,
										Integer.valueOf(major));
							}

							tvContent.setText(school + "  |  " + major);

						} else if (info.filterType == 2) {
							tvType.setText("同事");
							tvType.setBackgroundResource(R.drawable.shape_round_tag_colleague);
							if (corp == null || "".equals(corp)) {
								corp = "公司不限";
							}

							if (jobType == null || "".equals(jobType)
									|| "0".equals(jobType)) {
								jobType = "职位不限";
							} else {
								jobType = DictDataManager.getNameById(mContext,
										DictDataManager.DictType.POSITION_FUNCTION,
										Integer.valueOf(jobType));
							}

							tvContent.setText(corp + "  |  " + jobType);

						} else if (info.filterType == 3) {
							tvType.setText("同行");
							tvType.setBackgroundResource(R.drawable.shape_round_tag_industry);
							if (jobType == null || "".equals(jobType)
									|| "0".equals(jobType)) {
								jobType = "职位不限";
							} else {
								jobType = DictDataManager.getNameById(mContext,
										DictDataManager.DictType.POSITION_FUNCTION,
										Integer.valueOf(jobType));
							}
							if (experience == null || "".equals(experience)
									|| "0".equals(experience)) {
								experience = "经验不限";
							} else {
								experience = DictDataManager.getNameById(
										mContext,
										DictDataManager.DictType.WORKYEAR,
										Integer.valueOf(experience));
							}

							tvContent.setText(jobType + "  |  " + experience);

						} else if (info.filterType == 1) {
							tvType.setText("人才");
							tvType.setBackgroundResource(R.drawable.shape_round_tag_talent);
							if (school == null || "".equals(school)) {
								school = "学校不限";
							}

							if ("".equals(title)) {
								title = school;
							} else {
								// Example: keywords "Java" and an empty school give the title
								// "Java + 学校不限".
								title = title + " + " + school;
							}

							if (profession == null || "".equals(profession)
									|| "0".equals(profession)) {
								profession = "行业不限";
							} else {
								profession = DictDataManager
										.getNameById(
												mContext,
												DictDataManager.DictType.INDUSTRY,
												Integer.valueOf(profession));
							}

							if (jobType == null || "".equals(jobType)
									|| "0".equals(jobType)) {
								jobType = "职位不限";
							} else {
								jobType = DictDataManager.getNameById(mContext,
										DictDataManager.DictType.POSITION_FUNCTION,
										Integer.valueOf(jobType));
							}

							if (experience == null || "".equals(experience)
									|| "0".equals(experience)) {
								experience = "经验不限";
							} else {
								experience = DictDataManager.getNameById(
										mContext,
										DictDataManager.DictType.WORKYEAR,
										Integer.valueOf(experience));
							}

							tvContent.setText(profession + "  |  " + jobType
									+ "  |  " + experience);
						}

						tvTitle.setText(title);
						// The title line is hidden when no keywords were set and the type is not
						// talent.
						if ("".equals(title)) {
							tvTitle.setVisibility(View.GONE);
						} else {
							tvTitle.setVisibility(View.VISIBLE);
						}

					}

					// Item的删除按钮
					final int index = i;
					ibDelete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							history.filterInfos.remove(index);
							Preferences.getInstance(mContext)
									.saveDashanFilterHistory(history);
							updateHistoryView();
						}
					});

					// Item的点击事件
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									DashanSwitchFilterUI.class);
							// Passes the entry's full parameter list and its type on to the switch
							// screen.
							intent.putExtra("resultData", info.paramList);
							intent.putExtra("filterType", info.filterType);
							startActivity(intent);
						}
					});

					llContainer.addView(v);
				}
			}
		} else {
			llContainer.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			btnRefilter.setVisibility(View.INVISIBLE);
			llEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registration in onCreate. Android throws
		// IllegalArgumentException if a receiver that was never registered is unregistered.
		unRegisterBoradcastReceiver();
		super.onDestroy();
	}

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("to_message_fragemt_action");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 解注册广播
	 */
	public void unRegisterBoradcastReceiver() {
		unregisterReceiver(mBroadcastReceiver);
	}
}
