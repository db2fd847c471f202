package com.cytavo.official.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.adapters.TabsPagerAdapter;
import com.cytavo.official.bean.AccostLabsResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.ExperinceChangedEvent;
import com.cytavo.official.eventbus.GetUnreadSlideCountEvent;
import com.cytavo.official.eventbus.ResumeChangedEvent;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.business.MainActivity;
import com.cytavo.official.ui.SearchActivity;
import com.cytavo.official.util.DisplayUtil;
import com.cytavo.official.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭讪Fragment，里面嵌套DashanSwitchFragment,随时切换无缝连接.
 */
public class DashanFragment extends NewBaseFragment {
	public static final String TAB_TALENT = "talent";// HR
	public static final String TAB_COLLEAGUE = "colleague"; // 同事
	public static final String TAB_INDUSTRY = "industry";// 职场
	public static final String TAB_SCHOOLMATE = "schoolmate";// 校友
	public static final String TAB_MAJORMATE = "majormate";
	public static final String TAB_CLASSMATE = "classmate";
	public static String currentSchema;// 当前绑定的schema，可通过resetSchema重新绑定

	FrameLayout flMenu;
	ImageView ivSearch;
	/**
	 * 标题(未选中Tab时显示)
	 */
	TextView tvTitle;
	ViewPager viewPager;

	ViewStub viewStubTabHost;

	TextView tvCount;

	FrameLayout fl_empty_view;

	/**
	 * 根Fragments
	 */
	List<Fragment> mFragments;

	/**
	 * tab各项标识
	 */
	List<String> tabIds = new ArrayList<String>();

	TabHost th;

	View thContent;

	/**
	 * 当前Tab选择
	 */
	int currentTabType;

	boolean needToRefreshTab = false;

	List<AccostLabsResponseBean.AccostLabsItem> summaries;

	boolean isInClearTabHost = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dashan_b);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		registerBroadCastReceiver();
		initView();
		initListener();
		updateTipsCount();
	}

	private void initView() {
		ivSearch = (ImageView) findViewById(R.id.searchBt);
		flMenu = (FrameLayout) findViewById(R.id.flMenu);
		tvCount = (TextView) findViewById(R.id.tvCount);
		tvTitle = (TextView) findViewById(R.id.title_name);
		tvTitle.setText("搭讪");

		ivSearch.setVisibility(View.VISIBLE);
		flMenu.setVisibility(View.VISIBLE);

		viewPager = (ViewPager) findViewById(R.id.pager);
		fl_empty_view = (FrameLayout) findViewById(R.id.fl_empty_view);

		th = (TabHost) findViewById(R.id.th);
		thContent = findViewById(R.id.th_content);


		summaries = Preferences.getInstance(mContext)
				.getDashanCacheTabs();
		if (summaries != null && summaries.size() > 0) {
			setupTabView(summaries);
		} else {
			requestDashanSummary();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void setupTabView(List<AccostLabsResponseBean.AccostLabsItem> tabs) {
		if (tabs!=null&&tabs.size()>0) {
			tvTitle.setText("");
			th.setup();

			isInClearTabHost = true;
			th.setCurrentTab(0);
			th.clearAllTabs();
			if (th.getTabContentView().getChildCount() == 0) {
				th.getTabContentView().addView(thContent);
			}

			// 移除之前添加的子fragment
			if (mFragments != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
				for (Fragment f : mFragments) {
					ft.remove(f);
				}
				ft.commitAllowingStateLoss();
				getChildFragmentManager().executePendingTransactions();
			}

			mFragments = new ArrayList<Fragment>();
			tabIds.clear();
			int tabIndex = 0;
			for (AccostLabsResponseBean.AccostLabsItem item : tabs) {
				DashanSwitchFragment fragment = new DashanSwitchFragment();
				fragment.currentTypeCode = item.getLabId();
				mFragments.add(fragment);

				View indicator = LayoutInflater.from(mContext).inflate(R.layout.indicator_title_tab, null);
				TextView tvType = (TextView) indicator.findViewById(R.id.tvType);
				tvType.setText(item.getLabName());
				switch (item.getLabId()) {
					case 1:
						tabIds.add(TAB_TALENT);
						th.addTab(th.newTabSpec(TAB_TALENT).setIndicator(indicator)
								.setContent(R.id.th_content));
						break;
					case 2:
						tabIds.add(TAB_COLLEAGUE);
						th.addTab(th.newTabSpec(TAB_COLLEAGUE).setIndicator(indicator)
								.setContent(R.id.th_content));
						break;
					case 3:
						tabIds.add(TAB_INDUSTRY);
						th.addTab(th.newTabSpec(TAB_INDUSTRY).setIndicator(indicator)
								.setContent(R.id.th_content));
						break;
					case 4:
						tabIds.add(TAB_SCHOOLMATE);
						th.addTab(th.newTabSpec(TAB_SCHOOLMATE).setIndicator(indicator)
								.setContent(R.id.th_content));
						break;
					case 5:
						tabIds.add(TAB_MAJORMATE);
						th.addTab(th.newTabSpec(TAB_MAJORMATE).setIndicator(indicator)
								.setContent(R.id.th_content));
						break;
					case 6:
						tabIds.add(TAB_CLASSMATE);
						th.addTab(th.newTabSpec(TAB_CLASSMATE).setIndicator(indicator)
								.setContent(R.id.th_content));
						break;
				}

				if (item.getLabId() == currentTabType) {
					tabIndex = tabIds.size() - 1;
				}
			}

			isInClearTabHost = false;
			viewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager(), mFragments));
			if (mFragments.size()>0) {
				viewPager.setCurrentItem(tabIndex);
			}

			if (th.getTabWidget().getTabCount() > 0) {
				// 选中当前Tab并绑定schema
				th.setCurrentTab(tabIndex);
				initSchema(th.getCurrentTabTag());
					currentTabType = getDashanTypeCode();
			}
		}
	}

	public static void resetSchema() {
		initSchema(currentSchema);
	}

	private static void initSchema(String tabId) {
		currentSchema = tabId;
		if (TAB_TALENT.equals(tabId)) {
			clearAllFragmentSchema();
			ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_talent");

		} else if (TAB_COLLEAGUE.equals(tabId)) {
			clearAllFragmentSchema();
			ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_colleague");

		} else if (TAB_INDUSTRY.equals(tabId)) {
			clearAllFragmentSchema();
			ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_industry");

		} else if (TAB_SCHOOLMATE.equals(tabId)) {
			clearAllFragmentSchema();
			ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_schoolmate");

		} else if (TAB_MAJORMATE.equals(tabId)) {
			clearAllFragmentSchema();
			ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_majormate");

		}else if (TAB_CLASSMATE.equals(tabId)) {
			clearAllFragmentSchema();
			ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_classmate");

		}

	}

	public static void clearAllFragmentSchema() {

		ActivityManager.getInstance().removeFragment(DashanSwitchFragment.class.getSimpleName() + "_talent");

		ActivityManager.getInstance().removeFragment(DashanSwitchFragment.class.getSimpleName() + "_colleague");

		ActivityManager.getInstance().removeFragment(DashanSwitchFragment.class.getSimpleName() + "_industry");

		ActivityManager.getInstance().removeFragment(DashanSwitchFragment.class.getSimpleName() + "_schoolmate");

		ActivityManager.getInstance().removeFragment(DashanSwitchFragment.class.getSimpleName() + "_majormate");

		ActivityManager.getInstance().removeFragment(DashanSwitchFragment.class.getSimpleName() + "_classmate");

	}

	private void initListener() {
		th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (!isInClearTabHost) {
					currentTabType = getDashanTypeCode();
				}
				// 页面切换
				int index = tabIds.indexOf(tabId);
				if (index != -1) {
					viewPager.setCurrentItem(index);
				}

				if (mFragments != null && index < mFragments.size()) {
					DashanSwitchFragment fragment = (DashanSwitchFragment) mFragments.get(index);
					if (fragment != null) {
						fragment.onTabChanged(getDashanTypeCode());
					}
				}

				currentSchema = tabId;
				if (TAB_TALENT.equals(tabId)) {
					MobclickAgent.onEvent(mContext,
							CytavoApp.getInstance().getResources().getString(R.string.Meet_hr));
					clearAllFragmentSchema();
					ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_talent");

				} else if (TAB_COLLEAGUE.equals(tabId)) {
					MobclickAgent.onEvent(mContext,
							CytavoApp.getInstance().getResources().getString(R.string.Meet_worker));
					clearAllFragmentSchema();
					ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_colleague");

				} else if (TAB_INDUSTRY.equals(tabId)) {
					MobclickAgent.onEvent(mContext,
							CytavoApp.getInstance().getResources().getString(R.string.Meet_profession));
					clearAllFragmentSchema();
					ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_industry");

				} else if (TAB_SCHOOLMATE.equals(tabId)) {
					MobclickAgent.onEvent(mContext,
							CytavoApp.getInstance().getResources().getString(R.string.Meet_school));
					clearAllFragmentSchema();
					ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_schoolmate");

				} else if (TAB_MAJORMATE.equals(tabId)) {
					MobclickAgent.onEvent(mContext,
							CytavoApp.getInstance().getResources().getString(R.string.Meet_major));
					clearAllFragmentSchema();
					ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_majormate");

				} else if (TAB_CLASSMATE.equals(tabId)) {
					MobclickAgent.onEvent(mContext,
							CytavoApp.getInstance().getResources().getString(R.string.Meet_classmate));
					clearAllFragmentSchema();
					ActivityManager.getInstance().addFragment(DashanSwitchFragment.class.getSimpleName() + "_classmate");

				}

			}
		});

		// 侧边栏
		flMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity activity = (MainActivity) getActivity();
					activity.switchDrawerLayout();
				}
			}
		});

		// 搜索
		ivSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(
						mContext,
						DashanFragment.this.getResources().getString(
								R.string.search_clicked));
				MobclickAgent.onEvent(mContext, DashanFragment.this
						.getResources().getString(R.string.search_weave_clicked));
				Intent in = new Intent(mContext, SearchActivity.class);
				in.putExtra("intent_search_type", 3);
				startActivity(in);
				DisplayUtil.setActivityOpenAnim(getActivity());
			}
		});
	}

	/**
	 * 获取当前Tab项搭讪类型
	 */
	public int getDashanTypeCode() {
		if (TAB_TALENT.equals(th.getCurrentTabTag())) {
			return 1;
		} else if (TAB_COLLEAGUE.equals(th.getCurrentTabTag())) {
			return 2;
		} else if (TAB_INDUSTRY.equals(th.getCurrentTabTag())) {
			return 3;
		} else if (TAB_SCHOOLMATE.equals(th.getCurrentTabTag())) {
			return 4;
		} else if (TAB_MAJORMATE.equals(th.getCurrentTabTag())) {
			return 5;
		} else if (TAB_CLASSMATE.equals(th.getCurrentTabTag())) {
			return 6;
		}
		return 0;
	}

	public int getCurrentTab() {
		if (TAB_TALENT.equals(th.getCurrentTabTag())) {
			return 14;
		} else if (TAB_COLLEAGUE.equals(th.getCurrentTabTag())) {
			return 12;
		} else if (TAB_INDUSTRY.equals(th.getCurrentTabTag())) {
			return 11;
		} else if (TAB_SCHOOLMATE.equals(th.getCurrentTabTag())) {
			return 15;
		} else if (TAB_MAJORMATE.equals(th.getCurrentTabTag())) {
			return 16;
		} else if (TAB_CLASSMATE.equals(th.getCurrentTabTag())) {
			return 13;
		}
		return 0;
	}

	private void requestDashanSummary() {
		showLoadingDialog();
		NewBaseRequestBean bean = new NewBaseRequestBean();
		ConfigOption configOption = new ConfigOption();
		configOption.showErrorTip = false;
		mHttpExecutor.executePostRequest(APIProtocol.ACCOST_LABS,bean, AccostLabsResponseBean.class, this,configOption);
	}

	public void onEventMainThread(AccostLabsResponseBean responseBean){
		if (getClass() == responseBean.requestParams.contextClass) {
			closeLoadingDialog();


			if (responseBean.getData() != null && responseBean.getData().getLabs() != null) {

				fl_empty_view.removeAllViews();
				summaries = responseBean.getData().getLabs();

				Preferences.getInstance(mContext).saveDashanCacheTabs(summaries);
				if (isResumed()) {
					setupTabView(summaries);
					needToRefreshTab = false;
				} else {
					needToRefreshTab = true;
				}
			}

		}
	}

	public void onEventMainThread(NoNetworkEvent event) {
		if (event != null && event.requestParams.posterClass == getClass()) {
			closeLoadingDialog();
			if (event.requestParams.url.equals(APIProtocol.ACCOST_LABS)) {

				if (summaries == null || summaries.size()==0) {
					fl_empty_view.addView(ViewUtil.getEmptyView(mContext,-1,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									requestDashanSummary();
								}
							}));
				}
			}
		}
	}

	public void updateTipsCount() {
		if (getActivity() != null
				&& getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity) getActivity();
			int count = activity.getSlideNewCount();
			if (count >= 99) {
				tvCount.setText(99 + "");
				tvCount.setVisibility(View.VISIBLE);
			} else if (count > 0) {
				tvCount.setText(count + "");
				tvCount.setVisibility(View.VISIBLE);
			} else {
				tvCount.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needToRefreshTab) {
			setupTabView(summaries);
			needToRefreshTab = false;
		}
	}

	@Override
	public void onStop() {

		super.onStop();
	}
	


	@Override
	public void onDestroy() {
        ActivityManager.getInstance().removeFragment(this);
		clearAllFragmentSchema();
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		unRegisterBroadCastReceiver();
	}

	public List<AccostLabsResponseBean.AccostLabsItem> getDashanTabs() {
		return summaries;
	}

	public View getMenu() {
		return flMenu;
	}

	@Override
	public void onActivityResult(int requestCode, final int resultCode,
                                 final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 新消息计数
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("get_unread_slide_count".equals(action)) {
				updateTipsCount();
			}
		}
	};

	/**
	 * EventBus回调，更新新消息计数
	 */
	public void onEventMainThread(GetUnreadSlideCountEvent event) {
		updateTipsCount();
	}

	/**
	 * 经历修改
	 */
	public void onEventMainThread(ExperinceChangedEvent event) {
		if (event != null) {
			// 重新请求Tab数据
			requestDashanSummary();
		}
	}

	/**
	 * 简历修改
	 */
	public void onEventMainThread(ResumeChangedEvent event) {
		if (event != null) {
			// 重新请求Tab数据
			requestDashanSummary();
		}
	}

	public void registerBroadCastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("get_unread_slide_count");
		this.getActivity().registerReceiver(receiver, intentFilter);
	}

	public void unRegisterBroadCastReceiver() {
		this.getActivity().unregisterReceiver(receiver);
	}

}
