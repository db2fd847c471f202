/*
 * Builds the "广场" screen: an auto-rotating banner, a pager of count tiles shown four to a page, a
 * list of custom partitions and a notice bar that can be dismissed. onCreate registers for
 * EventBus events and for one broadcast, builds the views, draws any cached JSON from Preferences,
 * and then posts the home-page and notice requests. Responses come back as EventBus events on the
 * main thread. They are accepted only when their request came from this class, and they feed
 * refreshView or refreshNotice. refreshView refills the adContent and usercounts lists that the
 * two adapters read, and it restarts a Timer whose ticks are forwarded to mHandler to advance the
 * banner. Every tap is routed through toActivity, and onDestroy undoes the timer, the queued
 * messages and both registrations.
 */
package com.cytavo.official.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.bean.DelSquareNoticeRequestBean;
import com.cytavo.official.bean.LoadHomePageResponseBean;
import com.cytavo.official.bean.SquareNoticeResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.SaveSquareCacheEvent;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.official.ui.AttentionCorpActivity;
import com.cytavo.official.ui.CareerTalkFilterUI;
import com.cytavo.official.ui.CompanyListActivity;
import com.cytavo.official.ui.DashanActivityNew;
import com.cytavo.official.ui.ExcluysiveAreaActivity;
import com.cytavo.official.ui.GuanggaoAreaActivity;
import com.cytavo.official.ui.MyVisitorActivity;
import com.cytavo.official.ui.PartTimeFilterUI;
import com.cytavo.official.ui.PositionfilterUI;
import com.cytavo.official.ui.PracticefilterUI;
import com.cytavo.official.ui.ProfilesActivity;
import com.cytavo.official.ui.ProjectfilterUI;
import com.cytavo.official.ui.SubscribedChancesActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.pageindicator.CirclePageIndicator;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareFragment extends NewBaseFragment {

	private RelativeLayout mViewPagerContainer;
	/**
	 * mViewPager shows the ad banner, one image per page; mViewPager2 shows the count tiles, four
	 * per page.
	 */
	private ViewPager mViewPager, mViewPager2;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private MyPagerAdapter mPagerAdapter;
	private MyPagerAdapter2 mPagerAdapter2;
	private CirclePageIndicator mPageIndicator,mPageIndicator2;
	/**
	 * Screen width in pixels, read once in onCreate and used only to give the banner container a
	 * fixed 360:135 shape.
	 */
	private int mWidth;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions1;
	private DisplayImageOptions mOptions2;
	private DisplayImageOptions mOptions3;
	/**
	 * Backing list for MyPagerAdapter; mHandler also reads its size to know when the banner must
	 * wrap back to the first page.
	 */
	private List<LoadHomePageResponseBean.Item2> adContent = new ArrayList<LoadHomePageResponseBean.Item2>();
	/**
	 * Backing list for MyPagerAdapter2; each pager page shows four consecutive entries from it.
	 */
	private List<LoadHomePageResponseBean.Item3> usercounts = new ArrayList<LoadHomePageResponseBean.Item3>();
	private LinearLayout diyContainer;
	private TextView tvCount;
	private FrameLayout flMenu;
	/**
	 * Milliseconds. The same value is used as the delay before the first banner advance and as the
	 * period between later advances.
	 */
	private static final int POLLING_INTERVAL = 5 * 1000;// 轮询间隔
	/**
	 * The two redirectType values that toActivity acts on; any other redirectType starts nothing.
	 */
	private static final int REDIRECT_LOCAL = 0;// 跳转到原生页面
	private static final int REDIRECT_WEB = 1;// 跳转到web页面
	/**
	 * mTimer and mTask are always created together by initTimer and cleared together by
	 * destroyTimer.
	 */
	private Timer mTimer;
	private TimerTask mTask;
	private View  rl_notice;
    private TextView tv_content_notice;
    private ImageView iv_del_notice;
	/**
	 * Built with the no-argument Handler, so it runs on the Looper of the thread that creates the
	 * fragment. This lets the Timer thread hand page changes back to that thread instead of
	 * touching the ViewPager itself.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The current page is read from the indicator, not the pager. With 3 ads, pages 0 and
			// 1 step forward, and page 2 (size − 1) jumps back to 0, so the banner loops.
			int currentPage = mPageIndicator.getmCurrentPage();
			if (currentPage == adContent.size() - 1) {
				mViewPager.setCurrentItem(0);
			} else {
				mViewPager.setCurrentItem(currentPage + 1);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// initView looks up every view in the layout set here, so this call has to come first.
		setContentView(R.layout.square_layout);
		// EventBus throws if a subscriber registers twice, so registration only happens when it
		// has not happened yet.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		mWidth = getResources().getDisplayMetrics().widthPixels;
		mImageLoader = ImageLoader.getInstance();
		// The three option sets differ only in their placeholder drawable. mOptions1 is used for
		// banner images, mOptions2 for the two-per-row partition images and mOptions3 for the
		// list-row thumbnails. All three cache in memory and on disk and do no scaling.
		mOptions1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default01)
				.showImageForEmptyUri(R.drawable.img_default01).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
		mOptions2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default02)
				.showImageForEmptyUri(R.drawable.img_default02).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
		mOptions3 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default03)
				.showImageForEmptyUri(R.drawable.img_default03).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();

		// The receiver lets the unread badge be recomputed whenever the count broadcast arrives,
		// not only once at startup.
		registerBroadCastReceiver();

		// The order here matters. Views must exist before the badge and listeners use them. The
		// cache is drawn before the network calls, so saved content shows at once and is replaced
		// when a successful response arrives.
		initView();
		updateTipsCount();
		addListeners();
		loadCache();
		load_home_page();
		load_square_notice();
	}

	/**
	 * Exposes the menu button so other code can reach it.
	 */
	public View getMenu() {
		return flMenu;
	}

	private void initView() {
		flMenu = (FrameLayout) findViewById(R.id.flMenu);
		flMenu.setVisibility(View.VISIBLE);
		tvCount = (TextView) findViewById(R.id.tvCount);
		TextView title = ((TextView) findViewById(R.id.title_name));
		title.setText("广场");
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mpulltorefreshscrollview);
		mViewPagerContainer = (RelativeLayout) findViewById(R.id.viewpager_container);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mPageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
		mViewPager2 = (ViewPager) findViewById(R.id.viewPager2);
		mPageIndicator2 = (CirclePageIndicator) findViewById(R.id.pager_indicator2);
		mPagerAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mPageIndicator.setViewPager(mViewPager);
		mPagerAdapter2 = new MyPagerAdapter2();
		mViewPager2.setAdapter(mPagerAdapter2);
		mPageIndicator2.setViewPager(mViewPager2);
		// Banner height is width × 135 / 360 in integer arithmetic, with the multiply done first
		// so small widths do not collapse to zero. For example, 1080 px wide gives 1080 × 135 /
		// 360 = 405 px.
		ViewGroup.LayoutParams params = mViewPagerContainer
				.getLayoutParams();
		params.height = (mWidth * 135 / 360);
		mViewPagerContainer.setLayoutParams(params);
		diyContainer = (LinearLayout) findViewById(R.id.diyContainer);
        rl_notice = findViewById(R.id.rl_notice);
        // The notice bar stays hidden until refreshNotice sees a response whose code and msgCode
        // are both 0.
        rl_notice.setVisibility(View.GONE);
        tv_content_notice = (TextView)findViewById(R.id.tv_content_notice);
        iv_del_notice = (ImageView)findViewById(R.id.iv_del_notice);
	}

	private void addListeners() {
		// The drawer is toggled only when the host is MainActivity; in any other host the tap does
		// nothing.
		flMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getActivity() != null && getActivity() instanceof MainActivity) {
					MainActivity activity = (MainActivity) getActivity();
					activity.switchDrawerLayout();
				}
			}

		});

		// 设置下拉刷新、上拉加载事件
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					// Pull-down repeats both startup requests. Each one completes the refresh
					// gesture when its response or error event arrives. Pull-up has no action.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 下拉刷新事件
						load_home_page();
						load_square_notice();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 上拉加载更多事件
					}
				});
	}




	/**
	 * @Description (加载缓存数据)
	 */
	private void loadCache() {
		// Reads the last saved home-page JSON. When parsing yields null or a bean without data,
		// nothing is drawn and the screen waits for the network.
		String cacheStr = Preferences.getInstance(getActivity())
				.getSquareCache();
		Gson gson = new Gson();
		LoadHomePageResponseBean bean = gson.fromJson(cacheStr,
				LoadHomePageResponseBean.class);
		if (bean != null && bean.data != null) {
			refreshView(bean);
		}
	}

	/**
	 * @Description (加载广场首页数据)
	 */
	private void load_home_page() {
		// Each load opens the loading dialog. Its response, a RequestErrorEvent or a
		// RequestParamsHolder closes it.
		showLoadingDialog();
		// The home-page request sends only the common parameters. Its result is delivered to the
		// LoadHomePageResponseBean subscriber below.
		CommonRequestParams requestBean = new CommonRequestParams();
		appConfig.post(APIProtocol.LOAD_HOME_PAGE,
				requestBean, LoadHomePageResponseBean.class, this, null);
	}


    /**
     * @Description (加载广场通知)
     */
    private void load_square_notice() {
        // The notice request opens the loading dialog as well; it is closed by the
        // SquareNoticeResponseBean, RequestParamsHolder or RequestErrorEvent handlers.
        showLoadingDialog();
        CommonRequestParams requestBean = new CommonRequestParams();
        appConfig.post(APIProtocol.SQUARE_NOTICE,
                requestBean, SquareNoticeResponseBean.class, this, null);
    }
    /**
     * @Description (上报通知状态)
     */
    private void updatenoticestatus(DelSquareNoticeRequestBean requestBean) {
        // Status reports run with showProgress off. Because the RequestParamsHolder handler only
        // matches the two load URLs, this report never closes the dialog or ends a refresh.
        RequestOptions configOption = new RequestOptions();
        configOption.showProgress = false;
        appConfig.post(APIProtocol.UPDATE_NOTICE_STATUS,
                requestBean, BaseResponseBean.class, this, configOption);
    }


	/**
	 * 事件处理
	 */

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SaveSquareCacheEvent event) {
		// The event is ignored unless cacheStr has text, and the JSON is stored only when its code
		// is 0. A failed payload therefore never overwrites the cache that loadCache draws on the
		// next start.
		if (event != null && !TextUtil.isEmpty(event.cacheStr)) {// 保存广场缓存数据
			Gson gson = new Gson();
			LoadHomePageResponseBean bean = gson.fromJson(event.cacheStr,
					LoadHomePageResponseBean.class);
			if (bean.code == 0) {
				Preferences.getInstance(getActivity()).saveSquareCache(
						event.cacheStr);
			}
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SquareNoticeResponseBean event) {
		// The contextClass check keeps notice responses requested by other screens from touching
		// this one. The refresh spinner and dialog end even when data is null.
		if (event != null && event.requestParams.contextClass == this.getClass()) {
			closeLoadingDialog();
			if(mPullToRefreshScrollView != null) mPullToRefreshScrollView.onRefreshComplete();
			if (event.data != null) {
                refreshNotice(event);
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoadHomePageResponseBean event) {
		// Only code 0 redraws the screen. On any other code, whatever is already shown, cached or
		// earlier, stays in place while the spinner and dialog still close.
		if (event != null && event.requestParams.contextClass == this.getClass()) {
			closeLoadingDialog();
			if(mPullToRefreshScrollView != null) mPullToRefreshScrollView.onRefreshComplete();
			if (event.code == 0) {
				refreshView(event);
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder event) {
		// For the two load URLs only, this event also ends the refresh gesture and closes the
		// dialog.
		if (event.requestInfo.contextClass == this.getClass()
				&& (event.requestInfo.url.equals(APIProtocol.LOAD_HOME_PAGE)||
				        event.requestInfo.url.equals(APIProtocol.SQUARE_NOTICE))) {
			if(mPullToRefreshScrollView != null) mPullToRefreshScrollView.onRefreshComplete();
			closeLoadingDialog();
		}
	}

    /**
     * The bar is shown only when code and msgCode are both 0; otherwise it is hidden. The whole
     * response is stored as a view tag, so the click handlers read the notice from the tapped view
     * at click time.
     */
    private void refreshNotice(SquareNoticeResponseBean event) {
        if(event.code == 0 && event.data.msgCode == 0){
            rl_notice.setVisibility(View.VISIBLE);
            tv_content_notice.setText(event.data.noticeContent.content);
            tv_content_notice.setTag(event);
            tv_content_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SquareNoticeResponseBean event = (SquareNoticeResponseBean) v.getTag();
                    if(event != null && event.data != null && event.data.noticeContent != null){
                        // Tapping the text opens the notice's target through toActivity, reports
                        // status 2 for this noticeId and hides the bar.
                        toActivity(getActivity(),event.data.noticeContent.redirectType, event.data.noticeContent.redirectUrl, event.data.noticeContent.redirectFlag);
                        DelSquareNoticeRequestBean requestBean = new DelSquareNoticeRequestBean();
                        requestBean.status = 2;
                        requestBean.noticeId = event.data.noticeId;
                        updatenoticestatus(requestBean);
                        rl_notice.setVisibility(View.GONE);

                    }
                }
            });
            iv_del_notice.setTag(event);
            iv_del_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SquareNoticeResponseBean event = (SquareNoticeResponseBean) v.getTag();
                    if(event != null && event.data != null && event.data.noticeContent != null){
                        // Tapping the delete icon hides the bar first and then reports status 1
                        // for this noticeId, without opening anything.
                        rl_notice.setVisibility(View.GONE);
                        DelSquareNoticeRequestBean requestBean = new DelSquareNoticeRequestBean();
                        requestBean.status = 1;
                        requestBean.noticeId = event.data.noticeId;
                        updatenoticestatus(requestBean);
                    }
                }
            });
        }else{
            rl_notice.setVisibility(View.GONE);
        }
    }

    /**
	 * 刷新广场界面
	 */
	private void refreshView(LoadHomePageResponseBean bean) {
		// Each section is rebuilt only when its list is present in the response: the backing list
		// is cleared and refilled, then notifyDataSetChanged rebuilds the pages, because
		// getItemPosition returns POSITION_NONE.
		if (bean != null) {

			// 顶部广告栏数据设置
			if (bean.data != null && bean.data.adContent != null) {
				adContent.clear();
				// With zero ads or one ad the dots are hidden, and no timer is started for that
				// refresh.
				if(bean.data.adContent.size() <= 1){
					mPageIndicator.setVisibility(View.GONE);
				}else{
					mPageIndicator.setVisibility(View.VISIBLE);
				}
				adContent.addAll(bean.data.adContent);
				mPagerAdapter.notifyDataSetChanged();
				if (adContent.size() > 1) {
					// initTimer first cancels any earlier timer, so repeated refreshes still leave
					// only one timer ticking.
					initTimer();
				}
			}
			if(bean.data.usercounts != null){
				usercounts.clear();
				// The second indicator is shown only when there are more than four tiles, that is,
				// more than one page. For example, 5 tiles give 2 pages and visible dots, while 4
				// tiles give 1 page and hidden dots.
				if(bean.data.usercounts.size() <= 4){
					mPageIndicator2.setVisibility(View.GONE);
				}else{
					mPageIndicator2.setVisibility(View.VISIBLE);
				}
				usercounts.addAll(bean.data.usercounts);
				mPagerAdapter2.notifyDataSetChanged();
			}
			
			// 自定义模块数据
			if (bean.data.notAdContent != null) {
				// All partition views are removed and rebuilt from scratch. A partition whose
				// partitionStyle is neither 1 nor 2 leaves mView null and adds nothing.
				diyContainer.removeAllViews();

				if (bean.data.notAdContent != null) {

					for (final LoadHomePageResponseBean.Item1 it : bean.data.notAdContent) {
						
						View mView = null;

						if (it.partitionStyle == 1) {
							mView = LayoutInflater.from(mContext).inflate(
									R.layout.diy_guangchang1, null);
							TextView tv_title = (TextView) mView
									.findViewById(R.id.tv_title);
							TextView tv_count = (TextView) mView
									.findViewById(R.id.tv_count);
							LinearLayout ll_diy = (LinearLayout) mView
									.findViewById(R.id.ll_diy);
							tv_title.setText(it.partitionName);
							// Counts above 999 are capped in the label: 1200 shows "全部999+", while
							// 37 shows "全部37".
							if (it.count > 999) {
								tv_count.setText("全部999+");
							} else {
								tv_count.setText("全部" + it.count);
							}
							tv_count.setTag(it);
							// The "全部" label of a style-1 partition opens GuanggaoAreaActivity
							// with its squareId and name; the style-2 label opens
							// ExcluysiveAreaActivity with the same extras.
							tv_count.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											LoadHomePageResponseBean.Item1 it = (LoadHomePageResponseBean.Item1) v.getTag();
											Intent intent = new Intent();
											intent.setClass(getActivity(),
													GuanggaoAreaActivity.class);
											intent.putExtra("squareId", it.squareId);
											intent.putExtra("name",
													it.partitionName);
											getActivity()
													.startActivity(intent);
										}
									});

							// 每行两张图片，k 在循环体内额外递增一次
							for (int k = 0; k < it.partitionContents.size(); k++) {
								View item_view = LayoutInflater.from(mContext)
										.inflate(R.layout.diy_guangchang_item1,
												null);
								ImageView iv_left = (ImageView) item_view
										.findViewById(R.id.iv_left);
								ImageView iv_right = (ImageView) item_view
										.findViewById(R.id.iv_right);
								iv_left.setScaleType(ImageView.ScaleType.FIT_XY);
								iv_right.setScaleType(ImageView.ScaleType.FIT_XY);
								LoadHomePageResponseBean.Item1_1 it1 = it.partitionContents.get(k);
								iv_left.setTag(it1);
								iv_left.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												LoadHomePageResponseBean.Item1_1 it = (LoadHomePageResponseBean.Item1_1) v.getTag();
												toActivity(getActivity(),
														it.redirectType,
														it.redirectUrl,
														it.redirectFlag);
											}
										});
								mImageLoader.displayImage(it1.picUrl, iv_left,
										mOptions2);
								// This moves k to the right-hand image. The loop's own k++ then
								// moves it to the next row's left-hand image.
								k++;
								if (k >= it.partitionContents.size()) {
									// An odd count leaves the last row with only a left image; the
									// right one is GONE.
									iv_right.setVisibility(View.GONE);

								} else {
									LoadHomePageResponseBean.Item1_1 it2 = it.partitionContents
											.get(k);
									iv_right.setTag(it2);
									iv_right.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													LoadHomePageResponseBean.Item1_1 it = (LoadHomePageResponseBean.Item1_1) v.getTag();
													toActivity(
															getActivity(),
															it.redirectType,
															it.redirectUrl,
															it.redirectFlag);
												}
											});
									mImageLoader.displayImage(it2.picUrl,
											iv_right, mOptions2);
								}
								ll_diy.addView(item_view);
							}
						} else if (it.partitionStyle == 2) {
							mView = LayoutInflater.from(mContext).inflate(
									R.layout.diy_guangchang2, null);
							TextView tv_title = (TextView) mView
									.findViewById(R.id.tv_title);
							TextView tv_count = (TextView) mView
									.findViewById(R.id.tv_count);
							LinearLayout ll_diy = (LinearLayout) mView
									.findViewById(R.id.ll_diy);
							tv_title.setText(it.partitionName);
							if (it.count > 999) {
								tv_count.setText("全部999+");
							} else {
								tv_count.setText("全部" + it.count);
							}
							tv_count.setTag(it);
							tv_count.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											LoadHomePageResponseBean.Item1 it = (LoadHomePageResponseBean.Item1) v.getTag();
											Intent intent = new Intent();
											intent.setClass(getActivity(), ExcluysiveAreaActivity.class);
											intent.putExtra("squareId", it.squareId);
											intent.putExtra("name",
													it.partitionName);
											getActivity()
													.startActivity(intent);

										}
									});

							// Style 2 adds one row per content, with title, subtitle and
							// thumbnail. The whole row is clickable and opens the item's target.
							for (int k = 0; k < it.partitionContents.size(); k++) {
								LoadHomePageResponseBean.Item1_1 it1 = it.partitionContents.get(k);
								View item_view = LayoutInflater.from(mContext)
										.inflate(R.layout.diy_guangchang_item2,
												null);
								TextView title = (TextView) item_view
										.findViewById(R.id.tv_title);
								TextView tv_content = (TextView) item_view
										.findViewById(R.id.tv_content);
								ImageView iv = (ImageView) item_view
										.findViewById(R.id.iv);
								title.setText(it1.contentTitle);
								tv_content.setText(it1.contentSubTitle);
								mImageLoader.displayImage(it1.picUrl, iv,
										mOptions3);
								item_view.setTag(it1);
								item_view.setOnClickListener(new View.OnClickListener() {
                                            @Override
											public void onClick(View v) {
												LoadHomePageResponseBean.Item1_1 it = (LoadHomePageResponseBean.Item1_1) v.getTag();
												if (it != null) {
													toActivity(
															getActivity(),
															it.redirectType,
															it.redirectUrl,
															it.redirectFlag);
												}
											}
										});
								ll_diy.addView(item_view);

							}
						}
                        if(mView != null){
							diyContainer.addView(mView);
						}
					}
				}

			}

		}

	}

	/**
	 * Builds a fresh ImageView for each banner page. Taps read the page's ad from the view tag and
	 * go through toActivity.
	 */
	final class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return adContent.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The object returned by instantiateItem is the page view itself, so identity of the
			// view decides ownership.
			return view.equals(object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so pages already
			// built take the new images and click targets.
			return POSITION_NONE;
		}

		/**
		 * Create the page for the given position. The adapter is responsible for
		 * adding the view to the container given here, although it only must
		 * ensure this is done by the time it returns from
		 * {@link #finishUpdate(ViewGroup)}.
		 *
		 * @param container
		 *            The containing View in which the page will be shown.
		 * @param position
		 *            The page position to be instantiated.
		 * @return Returns an Object representing the new page. This does not
		 *         need to be a View, but can be some other container of the
		 *         page.
		 */
		@Override
    	public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(mContext);
			// The grey background shows behind the image until the loader fills it in.
			image.setBackgroundColor(Color.parseColor("#b3b3b3"));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			LoadHomePageResponseBean.Item2 info = adContent.get(position);
			image.setTag(info);
			image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LoadHomePageResponseBean.Item2 info = (LoadHomePageResponseBean.Item2) v.getTag();
							if (info != null) {
								toActivity(getActivity(), info.redirectType,
										info.redirectUrl, info.redirectFlag);
							}
						}
					});
			// The page is added to the container before its image load starts, and the same view
			// is returned as the page key.
			container.addView(image, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			mImageLoader.displayImage(info.picUrl, image, mOptions1);
			return image;
		}

		/**
		 * Remove a page for the given position. The adapter is responsible for
		 * removing the view from its container, although it only must ensure
		 * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
		 *
		 * @param container
		 *            The containing View from which the page will be removed.
		 * @param position
		 *            The page position to be removed.
		 * @param object
		 *            The same object that was returned by
		 *            {@link #instantiateItem(ViewGroup, int)}.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes exactly the view that instantiateItem returned for this page.
			container.removeView((View) object);
		}
	}

	/**
	 * Splits usercounts into pages of up to four tiles, each tile colored and linked from its own
	 * entry.
	 */
	final class MyPagerAdapter2 extends PagerAdapter {

		@Override
		public int getCount() {
			// Ceiling division by four: 0 tiles give 0 pages, 4 give 1, 5 give 2 and 9 give 3.
			return (int)Math.ceil(usercounts.size() / 4.0);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * Create the page for the given position. The adapter is responsible for
		 * adding the view to the container given here, although it only must
		 * ensure this is done by the time it returns from
		 * {@link #finishUpdate(ViewGroup)}.
		 *
		 * @param container
		 *            The containing View in which the page will be shown.
		 * @param position
		 *            The page position to be instantiated.
		 * @return Returns an Object representing the new page. This does not
		 *         need to be a View, but can be some other container of the
		 *         page.
		 */
		@Override
    	public Object instantiateItem(ViewGroup container, int position) {
			View mView = LayoutInflater.from(mContext).inflate(R.layout.square_viewpager, null);
			// k is the index of the page's first tile; page 1 covers entries 4 to 7.
			int k = position * 4;
			View ll_bg1 = mView.findViewById(R.id.ll_bg1);
            View ll_bg2 = mView.findViewById(R.id.ll_bg2);
            View ll_bg3 = mView.findViewById(R.id.ll_bg3);
            View ll_bg4 = mView.findViewById(R.id.ll_bg4);
			// Slots past the end of the list are made INVISIBLE, not GONE, so the remaining tiles
			// keep their positions. With 6 tiles, page 1 fills slots for entries 4 and 5 and
			// blanks the last two.
			if ( k < usercounts.size()) {
				ll_bg1.setVisibility(View.VISIBLE);
				TextView tv_count1 = (TextView) mView.findViewById(R.id.tv_count1);
				TextView tv_title1 = (TextView) mView.findViewById(R.id.tv_title1);
				LoadHomePageResponseBean.Item3 info = usercounts.get(k);
				// The tile background must be a GradientDrawable for this cast. Its fill comes
				// from diSe through Color.parseColor, which throws IllegalArgumentException on a
				// string it cannot parse.
				GradientDrawable  myGrad = (GradientDrawable)ll_bg1.getBackground();
				myGrad.setColor(Color.parseColor(info.diSe));
				tv_count1.setText(info.countStr);
				tv_title1.setText(info.typename);
				ll_bg1.setTag(info);
				ll_bg1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LoadHomePageResponseBean.Item3 info  = (LoadHomePageResponseBean.Item3) v.getTag();
						if(info != null){
							toActivity(getActivity(),info.redirectType,info.redirectUrl,info.redirectFlag);
						}
					}
				});
			}else{
				ll_bg1.setVisibility(View.INVISIBLE);
			}
			// Advances to the entry for the next slot; the same check-fill-or-blank step repeats
			// for slots two to four.
			k++;
            if ( k < usercounts.size()) {
                ll_bg2.setVisibility(View.VISIBLE);
				TextView tv_count2 = (TextView) mView.findViewById(R.id.tv_count2);
				TextView tv_title2 = (TextView) mView.findViewById(R.id.tv_title2);
                LoadHomePageResponseBean.Item3 info = usercounts.get(k);
                GradientDrawable  myGrad = (GradientDrawable)ll_bg2.getBackground();
                myGrad.setColor(Color.parseColor(info.diSe));
				tv_count2.setText(info.countStr);
				tv_title2.setText(info.typename);
                ll_bg2.setTag(info);
                ll_bg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadHomePageResponseBean.Item3 info  = (LoadHomePageResponseBean.Item3) v.getTag();
                        if(info != null){
                            toActivity(getActivity(),info.redirectType,info.redirectUrl,info.redirectFlag);
                        }
                    }
                });
            }else{
                ll_bg2.setVisibility(View.INVISIBLE);
            }
			k++;
            if ( k < usercounts.size()) {
                ll_bg3.setVisibility(View.VISIBLE);
				TextView tv_count3 = (TextView) mView.findViewById(R.id.tv_count3);
				TextView tv_title3 = (TextView) mView.findViewById(R.id.tv_title3);
                LoadHomePageResponseBean.Item3 info = usercounts.get(k);
                GradientDrawable  myGrad = (GradientDrawable)ll_bg3.getBackground();
                myGrad.setColor(Color.parseColor(info.diSe));
				tv_count3.setText(info.countStr);
				tv_title3.setText(info.typename);
                ll_bg3.setTag(info);
                ll_bg3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadHomePageResponseBean.Item3 info  = (LoadHomePageResponseBean.Item3) v.getTag();
                        if(info != null){
                            toActivity(getActivity(),info.redirectType,info.redirectUrl,info.redirectFlag);
                        }
                    }
                });
            }else{
                ll_bg3.setVisibility(View.INVISIBLE);
            }
			k++;
            if ( k < usercounts.size()) {
                ll_bg4.setVisibility(View.VISIBLE);
				TextView tv_count4 = (TextView) mView.findViewById(R.id.tv_count4);
				TextView tv_title4 = (TextView) mView.findViewById(R.id.tv_title4);
                LoadHomePageResponseBean.Item3 info = usercounts.get(k);
                GradientDrawable  myGrad = (GradientDrawable)ll_bg4.getBackground();
                myGrad.setColor(Color.parseColor(info.diSe));
				tv_count4.setText(info.countStr);
				tv_title4.setText(info.typename);
                ll_bg4.setTag(info);
                ll_bg4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadHomePageResponseBean.Item3 info  = (LoadHomePageResponseBean.Item3) v.getTag();
                        if(info != null){
                            toActivity(getActivity(),info.redirectType,info.redirectUrl,info.redirectFlag);
                        }
                    }
                });
            }else{
                ll_bg4.setVisibility(View.INVISIBLE);
            }
			// The inflated page is added before being returned, as instantiateItem requires.
			container.addView(mView);
			return mView;
		}

		/**
		 * Remove a page for the given position. The adapter is responsible for
		 * removing the view from its container, although it only must ensure
		 * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
		 *
		 * @param container
		 *            The containing View from which the page will be removed.
		 * @param position
		 *            The page position to be removed.
		 * @param object
		 *            The same object that was returned by
		 *            {@link #instantiateItem(ViewGroup, int)}.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes exactly the view that instantiateItem returned for this page.
			container.removeView((View) object);
		}
	}
	/**
	 * 更新提示消息的数量
	 */
	private void updateTipsCount() {
		// The badge is updated only inside MainActivity. A count of 99 or more
		// shows "99", 1 to 98 shows the number, and zero or less hides the badge while keeping its
		// space.
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity) getActivity();
			int count = activity.getSlideNewCount();
			if (count >= 99) {
				tvCount.setText("99");
				tvCount.setVisibility(View.VISIBLE);
			} else if (count > 0) {
				tvCount.setText(count + "");
				tvCount.setVisibility(View.VISIBLE);
			} else {
				tvCount.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Restarts the banner rotation. The TimerTask runs on the Timer's own thread, so it only posts
	 * a message; the page change itself happens in mHandler.
	 */
	private void initTimer() {
		destroyTimer();
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.obtainMessage().sendToTarget();
			}
		};
		// The first advance comes 5 s after scheduling, then one follows every 5 s.
		mTimer.schedule(mTask, POLLING_INTERVAL, POLLING_INTERVAL);
	}

	/**
	 * Cancels and clears both the Timer and its task; does nothing when neither exists.
	 */
	private void destroyTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	@Override
	public void onDestroy() {
		// The timer is stopped first so no new messages get posted. Queued messages are dropped
		// next, so the banner is not moved after destruction. Then events and broadcasts are
		// unregistered.
		destroyTimer();
		mHandler.removeCallbacksAndMessages(null);
		ActivityManager.getInstance().removeFragment(this);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		unRegisterBroadCastReceiver();
		super.onDestroy();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the unread-count action is acted on; it refreshes the badge from MainActivity.
			if ("get_unread_slide_count".equals(intent.getAction())) {
				updateTipsCount();
			}
		}

	};

	public void registerBroadCastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("get_unread_slide_count");
		// The receiver is registered on the host activity, so unRegisterBroadCastReceiver must
		// reach that same activity to undo it.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	public void unRegisterBroadCastReceiver() {
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Chooses where a tap leads. REDIRECT_WEB opens WebViewActivity with the url, and only when
	 * the url has text. REDIRECT_LOCAL maps flags 1 to 13 to native screens. Any other type or
	 * flag starts nothing.
	 */
	public void toActivity(Context context, int type, String url, int squareRedirectFlag) {
		Intent intent = new Intent();
		if (type == REDIRECT_WEB) {
			if (!TextUtil.isEmpty(url)) {
				intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		} else if (type == REDIRECT_LOCAL) {
			switch (squareRedirectFlag) {
				case 1://职位搜索
					intent = new Intent(context, PositionfilterUI.class);
					context.startActivity(intent);
					break;
				case 2://兼职
					intent = new Intent(context, PartTimeFilterUI.class);
					context.startActivity(intent);
					break;
				case 3://实习生
					intent = new Intent(context, PracticefilterUI.class);
					context.startActivity(intent);
					break;
				case 4://项目
					intent = new Intent(context, ProjectfilterUI.class);
					context.startActivity(intent);
					break;
				case 5://宣讲会
					intent = new Intent(context, CareerTalkFilterUI.class);
					context.startActivity(intent);
					break;
				case 6://公司搜索
					intent = new Intent(context, CompanyListActivity.class);
					context.startActivity(intent);
					break;
				case 7://觅踪
					intent = new Intent(context, MyVisitorActivity.class);
					context.startActivity(intent);
					break;
				case 8://我收藏的大神
					// Flags 8 and 9 open the same DashanActivityNew and differ only in
					// currentType: 2 for flag 8 and 1 for flag 9.
					intent = new Intent(context, DashanActivityNew.class);
					intent.putExtra("currentType", 2);
					context.startActivity(intent);
					break;
				case 9://因为有你
					intent = new Intent(context, DashanActivityNew.class);
					intent.putExtra("currentType", 1);
					context.startActivity(intent);
					break;
				case 10://已关注公司
					intent = new Intent(context, AttentionCorpActivity.class);
					context.startActivity(intent);
					break;
				case 11://普通消息
					// Flag 11 reopens the main screen (MainActivity) with mIndex 0 and mSecondIndex
					// 1.
					intent = new Intent(context, MainActivity.class);
					intent.putExtra("mIndex", 0);
					intent.putExtra("mSecondIndex",1);
					context.startActivity(intent);
					break;
				case 12://我关注公司的大街订阅
					intent = new Intent(context, ProfilesActivity.class);
					context.startActivity(intent);
					break;
				case 13://我订阅的机会
                    // Flag 13 is the last case, so falling out of the switch without a break has
                    // no further effect.
                    intent =new Intent(context, SubscribedChancesActivity.class);
                    context.startActivity(intent);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent requestStatusEvent) {
		// The base class handles the error first. This screen then reacts only to its own
		// requests.
		super.onEventMainThread(requestStatusEvent);
		if(requestStatusEvent.requestInfo.contextClass==this.getClass()){
			switch (requestStatusEvent.type) {
				// Type 1 ends the refresh with the SUCCESS state and type 2 with FAIL; both close
				// the dialog. Any other type leaves the spinner and dialog as they are.
				case 1:
					if(mPullToRefreshScrollView != null)
						mPullToRefreshScrollView.onRefreshComplete(true,LoadingLayout.RefreshState.SUCCESS);
					closeLoadingDialog();
					break;
				case 2:
					if(mPullToRefreshScrollView != null)
						mPullToRefreshScrollView.onRefreshComplete(true,LoadingLayout.RefreshState.FAIL);
					closeLoadingDialog();
					break;
				default:
					break;
			}
		}
	}

}
