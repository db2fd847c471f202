/*
 * Shows a company's campus recruiting information in two swipeable tabs, each a pull-to-refresh
 * list filled from a paged server query keyed by the corpId passed in the Intent. A radio group
 * and a ViewPager mirror each other: choosing a tab or swiping selects the other control, sets
 * mCurrentTab and starts a fresh request for that tab. Each request gets a RecrJSONInterpret
 * callback that turns network events into messages for MyHandler, which updates lists, dialogs and
 * toasts. mRequestTime acts as a generation stamp: initData resets it, so callbacks from older
 * requests are dropped.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.RecruitingInfoAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.SchoolBean;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园宣讲会资讯
 */
public class SchoolListUI extends BaseCustomTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	private Context mContext;
	/**
	 * Index of the visible tab, 0 or 1. It picks which list, request bean and detail screen the
	 * handlers use. It is set to 0 in onCreate and changed afterwards only in onPageSelected.
	 */
	private int mCurrentTab;
	private Preferences mPreferences;
	private DatabaseCenter mDatabaseCenter;

	/**
	 * Message codes must stay distinct, because the handler dispatches on them.
	 */
	private static final int DISMISS_DIALOG = 10004;
	private static final int REFRESH_COMPLETE = 10005;
	private static final int SEARCH_MORE_COMPLETE = 10006;

	private static final int REQUEST_DATA_FAIL = 10002;
	private static final int SHOW_DIALOG = 10003;
	/**
	 * HIDE_REFRESH_VIEW and SHOW_REFRESH_VIEW carry the tab index in arg1; NETWORK_NULL and
	 * NETWORK_ERROR carry nothing and only raise a toast.
	 */
	private static final int HIDE_REFRESH_VIEW = 666666;
	private static final int SHOW_REFRESH_VIEW = 777777;
	private static final int NETWORK_NULL = 888888;
	private static final int NETWORK_ERROR = 999999;
	/**
	 * Gate for the delayed REFRESH_LIST message: the handler notifies the second tab's adapter
	 * only while this is true, and both onStop and the handler clear it.
	 */
	private boolean isRefresh;

	private MyHandler mHandler;

	/**
	 * Stamp copied into every RecrJSONInterpret when it is built. initData replaces it, and any
	 * callback whose copy differs returns early, so responses to requests started before a reset
	 * cannot touch the new lists.
	 */
	private long mRequestTime;

	private TextView mRefreshRecrSS;
	private TextView mRefreshRecrSM;
	private LinearLayout schoolemtytext;
	private LinearLayout campusemtytext;

	private PullToRefreshListView mSameSchoolRecrBase;
	private PullToRefreshListView mSameMajorRecrBase;
	private ListView mSameSchoolRecrList;
	private ListView mSameMajorRecrList;

	private View mSameSchoolRecrView;
	private View mSameMajorRecrView;
	private View mArrow;

	private View mSearchMoreBtn;
	private View mSearchProgress;
	private TextView mSearchMoreText;
	private View mSearchMoreBtn1;
	private View mSearchProgress1;
	private TextView mSearchMoreText1;
	private View mRecrSearchMoreBtn;
	private View mRecrSearchProgress;
	private TextView mRecrSearchMoreText;

	private RecruitingInfoAdapter mRecrSameSchoolAdapter;
	private RecruitingInfoAdapter mRecrSameMajorAdapter;

	/**
	 * Hand-off buffers: interpret stores the latest non-empty page here before posting
	 * REQUEST_DATA_SUCCESS, and the handler then merges it into the displayed list. A newer
	 * response for the same tab overwrites the buffer.
	 */
	private ArrayList<SchoolBean> mRequestDataSchool;
	private ArrayList<SchoolBean> mRequestDataCampus;

	/**
	 * Backing lists shared with the adapters; handleRecrData clears and fills them and then
	 * notifies the adapter.
	 */
	private ArrayList<SchoolBean> mRecrSameSchoolData;

	private ArrayList<SchoolBean> mRecrSameMajorData;

	private final static int REQUEST_DATA_SUCCESS = 10001;

	private final static int REFRESH_LIST = 123456;
	private static final int REQUEST_DATA_EMPTY = 10009;

	private ViewPager mTabPager;

	private RadioButton mSameSchoolRecrTab;
	private RadioButton mSameMajorRecrTab;
	RadioGroup.LayoutParams params2;

	private ViewGroup mRecrSameMajorEmptyView;
	private ViewGroup mRecrSameMajorEmptyContent;
	private ViewGroup mRecrSameSchoolEmptyView;
	private ViewGroup mRecrSameSchoolEmptyContent;

	/**
	 * Set true once a school-tab request completes without error. It keeps the empty-content view
	 * from being hidden on later page switches, and it suppresses the no-data toast in
	 * handlerError; isRequestSP plays the same role for the second tab.
	 */
	private boolean isRequestRecrSS;

	private boolean isRequestSP;

	private LayoutInflater mInflater;

	private ImageView showImg1;
	private ImageView showImg2;

	private ArrayList<View> views = new ArrayList<View>();

	/**
	 * A full page is 30 rows, the same as pageSize in the request beans. onCreate adds the footer
	 * only when the school adapter already holds at least this many rows.
	 */
	private int mPageSize = 30;

	/**
	 * Serves the two fixed pages in views. Each page's own View is its key object, so
	 * isViewFromObject is a plain identity test and destroyItem simply detaches the page.
	 */
	PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

	};
	private RadioGroup mGroup;
	/**
	 * Company id read from the "corpId" extra, 0 when absent, and copied into both request beans.
	 */
	private Long corpId;

	private LinearLayout mHorizontalScrollView;
	public static final String INTENT_KEY_TAB_INDEX = "tab_index";
	/**
	 * Per-tab x offsets used as the end point of the indicator TranslateAnimation; index 0 is the
	 * school tab, index 1 the second tab.
	 */
	int[] mItemXoffset = new int[2];
	int[] mItemWidth = new int[2];
	private LinearLayout mShowMenuBtn;

	/**
	 * Public tab indexes; they equal the ViewPager page positions and the values mCurrentTab
	 * takes.
	 */
	public static final int RECR_SAME_SCHOOL_TAB = 0;
	public static final int RECR_SAME_CAMPUS_TAB = 1;
	public static final String INTENT_KEY_SCHOOLID = "school_id";



	/**
	 * Builds views, data and listeners in that order: initData needs the list views from initView,
	 * and setListener needs the footer views and the request beans. The final performClick syncs
	 * the radio group with page 0; the first data request is sent from onResume.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice, getString(R.string.school_cam));
		mContext = this;
		mInflater = LayoutInflater.from(mContext);
		corpId=getIntent().getLongExtra("corpId",0);

		initView();
		initData();
		setListener();
		mCurrentTab = 0;
		// Marks the tab as loaded, and adds the load-more footer when a full page of 30 rows is
		// already present.
		if (mRecrSameSchoolData.size() != 0) {
			isRequestRecrSS = true;
			if (mRecrSameSchoolAdapter.getData().size() >= mPageSize) {
				mSameSchoolRecrList.addFooterView(mRecrFooterView, null, false);
			}
		}

		initShowImage();
		mTabPager.setCurrentItem(0);
		mSameSchoolRecrTab.performClick();
	}

	/**
	 * Shows the marker image under the current tab and hides the other one; a mCurrentTab outside
	 * 0 and 1 leaves both unchanged.
	 */
	private void initShowImage() {
		if (mCurrentTab == 0) {
			showImg1.setVisibility(View.VISIBLE);
			showImg2.setVisibility(View.INVISIBLE);
		} else if (mCurrentTab == 1) {
			showImg1.setVisibility(View.INVISIBLE);
			showImg2.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		showImg1 = (ImageView) findViewById(R.id.showImg1);
		showImg2 = (ImageView) findViewById(R.id.showImg2);
		mGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mHorizontalScrollView = (LinearLayout) findViewById(R.id.horizontalScrollView);
		
		mSameSchoolRecrTab = (RadioButton) findViewById(R.id.recr_same_school);
		mSameMajorRecrTab = (RadioButton) findViewById(R.id.recr_same_major);
		

		 // Both radio buttons share one LayoutParams object whose width is half the screen, so
		 // they split the row evenly. onResume and onCheckedChanged reapply it if the width has
		 // collapsed to 10 or less.
		 params2 = (RadioGroup.LayoutParams) mSameSchoolRecrTab.getLayoutParams();
		params2.width =Utility.systemWidth /2;
		mSameSchoolRecrTab.setLayoutParams(params2);
		mSameMajorRecrTab.setLayoutParams(params2);
		// initViewPager must run before the lookups below, because it inflates the two page views
		// they search.
		initViewPager();

		mSameSchoolRecrBase=(PullToRefreshListView) mSameSchoolRecrView.findViewById(R.id.campus_recruiting_same_school_list);

		mSameMajorRecrBase=(PullToRefreshListView)mSameMajorRecrView.findViewById(R.id.campus_recruiting_same_professional_list);

		mSameSchoolRecrList=mSameSchoolRecrBase.getRefreshableView();

		mSameMajorRecrList=mSameMajorRecrBase.getRefreshableView();

		// 隐藏listView 自带的divider
		Drawable d = null;
		mSameSchoolRecrList.setDivider(d);
		mSameMajorRecrList.setDivider(d);
		mSameSchoolRecrList.setSelector(R.drawable.bg_list_item_background_selector);
		mSameMajorRecrList.setSelector(R.drawable.bg_list_item_background_selector);

		mRefreshRecrSS = (TextView) mSameSchoolRecrView
				.findViewById(R.id.network_error_ss);
		mRefreshRecrSM = (TextView) mSameMajorRecrView
				.findViewById(R.id.network_error_sp);

		initFooterView();


		initEmptyView();

	}

	private View mFooterView;
	private View mFooterView1;
	private View mRecrFooterView;

	/**
	 * Inflates three separate footers from the same layout, since a View can belong to only one
	 * list. Each keeps its button, spinner and label so it can switch between idle and loading.
	 */
	private void initFooterView() {

		mRecrFooterView = mInflater.inflate(R.layout.item_footer, null);
		mRecrSearchMoreBtn = mRecrFooterView.findViewById(R.id.footer);
		mRecrSearchProgress = mRecrFooterView
				.findViewById(R.id.search_progressBar);
		mRecrSearchMoreText = (TextView) mRecrFooterView
				.findViewById(R.id.search_more);

		mFooterView = mInflater.inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);

		mFooterView1 = mInflater.inflate(R.layout.item_footer, null);
		mSearchMoreBtn1 = mFooterView1.findViewById(R.id.footer);
		mSearchProgress1 = mFooterView1.findViewById(R.id.search_progressBar);
		mSearchMoreText1 = (TextView) mFooterView1
				.findViewById(R.id.search_more);
	}

	
	private void initViewPager() {

		// Inflates the two page layouts and registers them in order, so page 0 is the school list
		// and page 1 the second list. The page-change listener is attached before the adapter is
		// set.
		mTabPager = (ViewPager) findViewById(R.id.viewpager);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

		mSameSchoolRecrView = mInflater.inflate(
				R.layout.layout_campus_same_school, null);
		schoolemtytext=(LinearLayout)mSameSchoolRecrView.findViewById(R.id.schoolemtytext);

		mSameMajorRecrView = mInflater.inflate(R.layout.layout_campus_same_professional,
				null);
		campusemtytext=(LinearLayout)mSameMajorRecrView.findViewById(R.id.campusemtytext);

		views.add(mSameSchoolRecrView);
		views.add(mSameMajorRecrView);

		mTabPager.setAdapter(mPagerAdapter);
	}

	/**
	 * init no data view
	 * 
	 */
	private void initEmptyView() {

		// Each list shows its no-data group by itself while its adapter is empty. The inner
		// content views start hidden and are shown after a successful load.
		mRecrSameMajorEmptyView = (ViewGroup) mSameMajorRecrView
				.findViewById(R.id.campus_same_professional_no_data_group);
		mRecrSameMajorEmptyContent = (ViewGroup) mSameMajorRecrView
				.findViewById(R.id.campus_same_professional_no_data_content);
		mSameMajorRecrList.setEmptyView(mRecrSameMajorEmptyView);

		mRecrSameSchoolEmptyView = (ViewGroup) mSameSchoolRecrView
				.findViewById(R.id.campus_same_school_no_data_group);
		mRecrSameSchoolEmptyContent = (ViewGroup) mSameSchoolRecrView
				.findViewById(R.id.campus_same_school_no_data_content);
		mSameSchoolRecrList.setEmptyView(mRecrSameSchoolEmptyView);

	}

	/**
	 * Resets everything to a fresh state. A new mRequestTime invalidates in-flight callbacks,
	 * spinners and retry views are hidden, and both pull-to-refresh views are closed. New lists,
	 * adapters, a new handler and new request beans then replace the old ones. It runs from
	 * onCreate and again on the first onResume.
	 */
	private void initData() {
		mRequestTime = System.currentTimeMillis();
		isRequestSP = false;
		isRequestRecrSS = false;
		mRecrSameMajorEmptyContent.setVisibility(View.GONE);
		mRecrSameSchoolEmptyContent.setVisibility(View.GONE);
		mRefreshRecrSS.setVisibility(View.GONE);
		mRefreshRecrSM.setVisibility(View.GONE);
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		mSearchProgress1.setVisibility(View.GONE);
		mSearchMoreText1.setVisibility(View.VISIBLE);
		mRecrSearchProgress.setVisibility(View.GONE);
		mRecrSearchMoreText.setVisibility(View.VISIBLE);

		mSameSchoolRecrBase.onRefreshComplete();
		mSameMajorRecrBase.onRefreshComplete();
		mPreferences = Preferences.getInstance(mContext);
		mDatabaseCenter = new DatabaseCenter(mContext);
		// The handler is created here, on the thread running the activity callbacks, so every UI
		// change posted by the interpreters runs on that thread.
		mHandler = new MyHandler();

		mRecrSameSchoolData = new ArrayList<SchoolBean>();
		mRecrSameSchoolAdapter = new RecruitingInfoAdapter(mContext,
				mRecrSameSchoolData);
		mSameSchoolRecrList.setAdapter(mRecrSameSchoolAdapter);

		mRecrSameMajorData = new ArrayList<SchoolBean>();
		mRecrSameMajorAdapter = new RecruitingInfoAdapter(mContext,
				mRecrSameMajorData);
		mSameMajorRecrList.setAdapter(mRecrSameMajorAdapter);


		initRequestBean();
	}

	private RequestListBean mRequestSM;
	private RequestListBean mRqSchool;

	/**
	 * Query parameters serialized to JSON by JsonUtil.toJson: page number, company id, page size,
	 * and a type code that is the only difference between the two tabs' requests.
	 */
	class RequestListBean extends BaseBean {

		int page;

		Long corpId;

		int pageSize;

		int type;

	}

	/**
	 * Both beans start at page 1 with 30 rows; the school tab sends type 3 and the other tab sends
	 * type 4.
	 */
	private void initRequestBean() {

		mRqSchool = new RequestListBean();
		mRqSchool.page = 1;
		mRqSchool.corpId=corpId;
		mRqSchool.pageSize = 30;
		mRqSchool.type = 3;



		mRequestSM = new RequestListBean();
		mRequestSM.page = 1;
		mRequestSM.corpId=corpId;
		mRequestSM.pageSize = 30;
		mRequestSM.type = 4;

	}

	/**
	 * Routes the tab buttons, retry views, footer buttons and radio group to this activity. Both
	 * lists share one pull-to-refresh listener, which acts on mCurrentTab.
	 */
	private void setListener() {
		mSameSchoolRecrTab.setOnClickListener(this);
		mSameMajorRecrTab.setOnClickListener(this);

		mRefreshRecrSS.setOnClickListener(this);
		mRefreshRecrSM.setOnClickListener(this);

		mRecrSearchMoreBtn.setOnClickListener(this);
		mSearchMoreBtn.setOnClickListener(this);
		mGroup.setOnCheckedChangeListener(this);
		RecrListOnRefreshListener recrListListener = new RecrListOnRefreshListener();
		mSameSchoolRecrBase.setOnRefreshListener(recrListListener);
		mSameMajorRecrBase.setOnRefreshListener(recrListListener);

		mSameSchoolRecrList.setOnItemClickListener(this);
		mSameMajorRecrList.setOnItemClickListener(this);
	}

	/**
	 * Pull-down reloads page 1 of the visible tab with what = 1, so the result replaces the list
	 * and REFRESH_COMPLETE closes the pull header; pull-up does nothing.
	 */
	class RecrListOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		

			switch (mCurrentTab) {
			case 0:
				mRecrSameSchoolEmptyContent.setVisibility(View.GONE);
				requestRecrData(mRqSchool, 1, false);
				break;
			case 1:
				mRecrSameMajorEmptyContent.setVisibility(View.GONE);
				requestRecrData(mRequestSM, 1, false);
				break;

			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		}
	}

	/**
	 * Sends an asynchronous GET for the given bean. what tells the callback how to finish: 0 is a
	 * first load that clears visible retry views and dismisses the dialog, 1 is a pull-down
	 * refresh, and 2 appends a further page. The tab index travels inside the RecrJSONInterpret,
	 * so a late reply still lands in its own tab's list even if the user has switched tabs.
	 */
	private void requestRecrData(RequestListBean request, int what,
			boolean isShowDialog) {

		if (what == 0) {
			initRefreshView();
		}
		if (mCurrentTab == 0) {
			NetworkManager.getInstance(mContext).asyncGetRequest(
					APIProtocol.SERVER_MOBILE
							+ APIProtocol.GETPOSITIONLISTBYCORPWITHPAGE,
					JsonUtil.toJson(request),
					new RecrJSONInterpret(mCurrentTab, what, isShowDialog,
							request));
		} else {
			NetworkManager.getInstance(mContext).asyncGetRequest(
					APIProtocol.SERVER_MOBILE
							+ APIProtocol.GETPOSITIONLISTBYCORPWITHPAGE,
					JsonUtil.toJson(request),
					new RecrJSONInterpret(mCurrentTab, what, isShowDialog,
							request));
		}

	}

	/**
	 * Hides any visible retry view with INVISIBLE, which keeps its space in the layout, unlike the
	 * GONE used elsewhere.
	 */
	private void initRefreshView() {
		if (mRefreshRecrSM.getVisibility() == View.VISIBLE) {
			mRefreshRecrSM.setVisibility(View.INVISIBLE);
		}
		if (mRefreshRecrSS.getVisibility() == View.VISIBLE) {
			mRefreshRecrSS.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Callback for one request. It remembers the tab, the what mode and the mRequestTime current
	 * at creation, and it turns each network event into a handler message instead of touching
	 * views itself.
	 */
	class RecrJSONInterpret implements JSONInterpret {
		/**
		 * Set by handlerError; once true, cancelProgress stops before marking the tab loaded.
		 */
		private boolean isError = false;

		private int which;
		private boolean isShowDialog;
		private int what;
		private long requestTime;
		private RequestListBean request;

		public RecrJSONInterpret(int which, int what, boolean isShowDialog,
				RequestListBean request) {
			this.which = which;
			this.what = what;
			this.isShowDialog = isShowDialog;
			this.request = request;
			this.requestTime = mRequestTime;
		}

		/**
		 * Three outcomes: a non-empty list is buffered and posted as REQUEST_DATA_SUCCESS; an
		 * empty list posts REQUEST_DATA_EMPTY with the tab and mode; a null parse result posts
		 * REQUEST_DATA_FAIL, which only shows a toast.
		 */
		public void interpret(String json) {
			LogUtil.i("json", json);
			if (requestTime != mRequestTime) {
				return;
			}
			List<SchoolBean> list =JsonUtil.parseSchoolList(json);
		
			if (list != null && list.size() > 0) {

				switch (which) {
				case 0:

					// The cast requires parseSchoolList to return an ArrayList.
					mRequestDataSchool = (ArrayList<SchoolBean>) list;
					break;
				case 1:
					mRequestDataCampus = (ArrayList<SchoolBean>) list;
					break;

				}

				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_SUCCESS;
				message.arg1 = which;
				message.arg2 = what;
				mHandler.sendMessage(message);

			} else {
				if (list != null) {

					Message message = mHandler.obtainMessage();
					message.what = REQUEST_DATA_EMPTY;
					message.arg1 = which;
					message.arg2 = what;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
				}

			}
		}

		/**
		 * Only requests started with isShowDialog post SHOW_DIALOG, and the handler opens the
		 * dialog only if the tab is still current when the message runs.
		 */
		public void launchProgress() {
			if (isShowDialog) {
				LogUtil.i("currentTimeMillis", "launchProgress  "
						+ System.currentTimeMillis());

				Message message = mHandler.obtainMessage();
				message.what = SHOW_DIALOG;
				message.arg1 = which;
				mHandler.sendMessage(message);
			}
		}

		/**
		 * Runs at the end of a request unless it is stale or failed. It marks the tab as loaded,
		 * asks the handler to remove that tab's retry view, then posts the completion message for
		 * the mode. For example, what = 1 on tab 1 becomes REFRESH_COMPLETE with arg1 1, which
		 * closes that list's pull header.
		 */
		public void cancelProgress() {
			if (requestTime != mRequestTime || isError) {
				return;
			}
			LogUtil.i("cancelProgress", "cancelProgress");
			boolean isHideRefresh = false;

			switch (which) {
			case 0:
				isRequestRecrSS = true;
				isHideRefresh = true;
				break;
			case 1:
				isRequestSP = true;
				isHideRefresh = true;
				break;
			}
			if (isHideRefresh) {
				Message message = mHandler.obtainMessage();
				message.what = HIDE_REFRESH_VIEW;
				message.arg1 = which;
				mHandler.sendMessage(message);
			}

			switch (what) {
			case 0:
				// A first load closes the dialog only if it belongs to the visible tab, since the
				// dialog is opened only for the visible tab.
				if (which == mCurrentTab) {
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
				}
				break;
			case 1:
				Message messageRef = mHandler.obtainMessage();
				messageRef.what = REFRESH_COMPLETE;
				messageRef.arg1 = which;
				mHandler.sendMessage(messageRef);
				break;
			case 2:
				Message messageSearch = mHandler.obtainMessage();
				messageSearch.what = SEARCH_MORE_COMPLETE;
				messageSearch.arg1 = which;
				mHandler.sendMessage(messageSearch);
				break;
			}

		}

		/**
		 * Stale failures are dropped; a failure from the current generation shows the
		 * network-error toast.
		 */
		public void networkException(NetworkException e) {
			LogUtil.i("networkException", e.toString());
			if (requestTime != mRequestTime) {
				return;
			}
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
		}

		/**
		 * Same stale check as networkException; a current request shows the no-network toast.
		 */
		public void noNetwork() {
			if (requestTime != mRequestTime) {
				return;
			}
			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
		}

		/**
		 * Marks this callback as failed, then asks for the no-data toast only when its tab has
		 * never finished loading and its list is empty, for example a first load on tab 0 with
		 * zero rows. Afterwards it posts the same completion message cancelProgress would.
		 */
		private void handlerError() {
			isError = true;
			int emptySize = 0;
			boolean isShowRefresh = false;
			switch (which) {
			case 0:

				emptySize = mRecrSameSchoolData.size();
				if (!isRequestRecrSS && emptySize == 0) {
					isShowRefresh = true;
				}
				break;
			case 1:
				emptySize = mRecrSameMajorData.size();
				if (!isRequestSP && emptySize == 0) {
					isShowRefresh = true;
				}
				break;

			}
			if (isShowRefresh) {
				Message message = mHandler.obtainMessage();
				message.what = SHOW_REFRESH_VIEW;
				message.arg1 = which;
				mHandler.sendMessage(message);

			}

			switch (what) {
			case 0:
				if (which == mCurrentTab) {
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
				}
				break;
			case 1:
				Message messageRef = mHandler.obtainMessage();
				messageRef.what = REFRESH_COMPLETE;
				messageRef.arg1 = which;
				mHandler.sendMessage(messageRef);
				break;
			case 2:
				Message messageSearch = mHandler.obtainMessage();
				messageSearch.what = SEARCH_MORE_COMPLETE;
				messageSearch.arg1 = which;
				mHandler.sendMessage(messageSearch);
				break;
			}
		}

	}

	/**
	 * Applies every result on the handler's thread. arg1 carries the tab index, and for
	 * REQUEST_DATA_SUCCESS and REQUEST_DATA_EMPTY arg2 carries the what mode.
	 */
	class MyHandler extends Handler {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case REQUEST_DATA_SUCCESS:
				boolean isRrfresh = false;
				// Modes 0 and 1 replace the list and mode 2 appends. For example, a list of 30
				// rows becomes 60 after a mode-2 page of 30, but stays at 30 after a refresh of
				// 30.
				switch (msg.arg2) {
				case 0:
				case 1:
					isRrfresh = true;
					break;
				case 2:
					isRrfresh = false;
					break;
				}

				switch (msg.arg1) {
				case 0:
					// The content inside the no-data group is made visible here; the group itself
					// appears only while the adapter is empty.
					mRecrSameSchoolEmptyContent.setVisibility(View.VISIBLE);
					handleRecrData(mRecrSameSchoolData, mRequestDataSchool,
							mRecrSameSchoolAdapter, isRrfresh, false);
					break;
				case 1:
					mRecrSameMajorEmptyContent.setVisibility(View.VISIBLE);
					handleRecrData(mRecrSameMajorData, mRequestDataCampus,
							mRecrSameMajorAdapter, isRrfresh, false);
					break;

				}

				break;
			// Posted by onPause one second later; it notifies the second tab's adapter only if
			// isRefresh is set, then clears the flag.
			case REFRESH_LIST:
				if (isRefresh) {
					mRecrSameMajorAdapter.notifyDataSetChanged();
					isRefresh = false;
				}
				break;
			case REQUEST_DATA_FAIL:
				ToastFactory.getToast(mContext,getString(R.string.system_error)).show();
				break;
			case SHOW_DIALOG:

				LogUtil.i("currentTimeMillis", "SHOW_DIALOG  "
					     				+ System.currentTimeMillis());
				// Ignored when the user has moved to another tab since the request began, so a
				// background tab cannot cover the visible one with a dialog.
				if (msg.arg1 == mCurrentTab) {
					showLoadingDialog();
				} else {
					LogUtil.i("currentTimeMillis", msg.arg1 + "   "
							+ mCurrentTab + "  -----tab_change  ");
				}

				break;
			case DISMISS_DIALOG:
				closeLoadingDialog();
				break;
			case REFRESH_COMPLETE:
				switch (msg.arg1) {

				case 0:
					mSameSchoolRecrBase.onRefreshComplete();
					break;
				case 1:
					mSameMajorRecrBase.onRefreshComplete();
					break;

				}
				break;

			case NETWORK_NULL:
				ToastFactory.getToast(mContext, getString(R.string.network_null))
						.show();
				break;
			case NETWORK_ERROR:
				ToastFactory
						.getToast(mContext, getString(R.string.network_error))
						.show();
				break;
			case HIDE_REFRESH_VIEW:

				switch (msg.arg1) {

				case 0:
					mRefreshRecrSS.setVisibility(View.GONE);
					break;
				case 1:
					mRefreshRecrSM.setVisibility(View.GONE);
					break;

				}
				break;
			// Reached from handlerError: a tab with no rows and no completed load gets the
			// data-empty toast.
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext, getString(R.string.data_null))
						.show();
				break;
			// An empty page closes the dialog and reveals the tab's empty-text layout; the rows
			// already in the list are left as they were.
			case REQUEST_DATA_EMPTY:
				closeLoadingDialog();

				switch (msg.arg1) {

				case 0:
					schoolemtytext.setVisibility(View.VISIBLE);
					break;

				case 1:
					campusemtytext.setVisibility(View.VISIBLE);
					break;


				}
				break;

			}
		}

		/**
		 * Clears the target list first when isRefresh is true, then appends the buffered page and
		 * notifies the adapter.
		 */
		private void handleRecrData(ArrayList<SchoolBean> mListData,
				ArrayList<SchoolBean> mRequestData, RecruitingInfoAdapter mAdapter,
				boolean isRefresh, boolean isRefreshFooterView) {
			LogUtil.i("handleRecrData", "handleRecrData");
			if (isRefresh) {
				mListData.clear();
			}

			mListData.addAll(mRequestData);
			mAdapter.notifyDataSetChanged();

		}

	}

	/**
	 * Restores the half-width tabs if layout has shrunk them. It performs the first data load
	 * once: isChange starts true, so initData and toRequest run on the first resume only. It then
	 * refreshes the marker image and brings the pager to the page that matches the checked radio
	 * button.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (params2.width <= 10) {
			params2.width = Utility.systemWidth / 2;
			mSameSchoolRecrTab.setLayoutParams(params2);
			mSameMajorRecrTab.setLayoutParams(params2);
		}
		if (isChange) {
			initData();
			toRequest();
			isChange = false;
		}
		initShowImage();
		// The translate animation goes from the last recorded indicator position to the checked
		// tab's offset over 200 ms and holds its end state.
		AnimationSet as = new AnimationSet(true);
		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				LogUtil.i("ssssssss", "444 " + mCurrentCheckedRadioLeft);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {

			}
		});
		LogUtil.i("page_select", mCurrentCheckedRadioLeft + "  ");

		int checkedId = mGroup.getCheckedRadioButtonId();

		if (checkedId == R.id.recr_same_major) {
			TranslateAnimation ta = new TranslateAnimation(
					mCurrentCheckedRadioLeft, mItemXoffset[1], 0f, 0f);
			as.addAnimation(ta);
			as.setFillBefore(true);
			as.setFillAfter(true);
			as.setDuration(200);

			LogUtil.i("LLLLL", "onCheckedChanged");
			initTabTextSzie();
			mSameMajorRecrTab.setTextSize(15);
			mTabPager.setCurrentItem(1);

		} else if (checkedId == R.id.recr_same_school) {

			LogUtil.i("ssssssss", "000 " + mCurrentCheckedRadioLeft);
			TranslateAnimation ta = new TranslateAnimation(
					mCurrentCheckedRadioLeft, mItemXoffset[0], 0f, 0f);
			as.addAnimation(ta);
			as.setFillBefore(true);
			as.setFillAfter(true);
			as.setDuration(200);

			initTabTextSzie();
			mSameSchoolRecrTab.setTextSize(15);
			mTabPager.setCurrentItem(0);
		}

	}

	/**
	 * First load of the current tab with a dialog; for the second tab, its empty content is hidden
	 * first.
	 */
	private void toRequest() {
		switch (mCurrentTab) {
		case 0:
			requestRecrData(mRqSchool, 0, true);
			break;
		case 1:
			mRecrSameMajorEmptyContent.setVisibility(View.GONE);
			requestRecrData(mRequestSM, 0, true);
			break;
		}

	}

	int scrollX;
	int scrollY;

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i("onPause", "onPause");
		// Schedules REFRESH_LIST one second later; it has an effect only if isRefresh is still
		// true by then.
		mHandler.sendEmptyMessageDelayed(REFRESH_LIST, 1000);
		LogUtil.i("chenli", scrollX + "  " + scrollY);
		// Remembers the tab strip's horizontal scroll; the log line above prints the value saved
		// at the previous pause.
		scrollX = mHorizontalScrollView.getScrollX();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.i("onStop", "onStop");
		if (isRefresh) {
			isRefresh = false;
		}
	}

	/**
	 * Clicking the tab that is already current scrolls its list to the top. Clicking a footer
	 * swaps its label for the spinner unless it is already loading. The school retry view requests
	 * the data again with a dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recr_same_school:
			if (mCurrentTab == 0) {
				mSameSchoolRecrList.setSelection(0);
			}
			break;
		
		case R.id.recr_same_major:
			if (mCurrentTab == 1) {
				mSameMajorRecrList.setSelection(0);
			}
			break;
		case R.id.footer:
			if (mRecrSearchProgress.getVisibility() != View.VISIBLE) {
				LogUtil.i("footView", "click");
				mRecrSearchMoreText.setVisibility(View.GONE);
				mRecrSearchProgress.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.network_error_ss:
			requestRecrData(mRqSchool, 0, true);
			break;
		
		
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows are counted in position, so they are subtracted before indexing the data
		// list; the size check ignores clicks past the data, such as on a footer row.
		position -= ((ListView) parent).getHeaderViewsCount();

		ArrayList<SchoolBean> list;
		switch (mCurrentTab) {
		case 0:
			list = mRecrSameSchoolData;
			if (list != null && list.size() > position) {

				SchoolBean schoolinfo = list.get(position);
				Intent schoolIntent = new Intent();
				// School-tab rows open ShoolProDetailUI keyed by project id; rows of the second
				// tab open CampusDetailUI with the career talk id and the company name.
				schoolIntent.putExtra(INTENT_KEY_SCHOOLID,
						schoolinfo.getProjectId());
				schoolIntent.setClass(mContext, ShoolProDetailUI.class);
				startActivity(schoolIntent);
			}

			break;
		case 1:
			list = mRecrSameMajorData;
			if (list != null && list.size() > position) {

				SchoolBean ainfo = list.get(position);
				Intent intent = new Intent();
				intent.putExtra(INTENT_KEY_SCHOOLID, ainfo.getCareerTalkId());
				intent.putExtra("companyname",ainfo.getCompanyName());
				intent.setClass(mContext, CampusDetailUI.class);
				startActivity(intent);
			}

			break;
		}

	}

	/**
	 * Start x for the next indicator animation; the end of onCheckedChanged sets it to the newly
	 * checked tab's offset.
	 */
	private float mCurrentCheckedRadioLeft;

	/**
	 * True until the first onResume performs the initial load.
	 */
	private boolean isChange=true;
	/**
	 * Mirrors a radio change into the pager. It restores collapsed tab widths, prepares the
	 * indicator animation, resets both font sizes and selects the matching page. Selecting a
	 * different page then fires onPageSelected, which sends a request.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		  AnimationSet as = new AnimationSet(true);
		  if (params2.width <= 10) {
				params2.width = Utility.systemWidth / 2;
				mSameSchoolRecrTab.setLayoutParams(params2);
				mSameMajorRecrTab.setLayoutParams(params2);
			}
		  	as.setAnimationListener(new Animation.AnimationListener() {	
		  		
				@Override
				public void onAnimationStart(Animation arg0) {
					LogUtil.i("ssssssss", "444 " + mCurrentCheckedRadioLeft);
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {  
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
				}
		  	});
		

		LogUtil.i("onCheckedChanged", "checkedid=" + checkedId);
		LogUtil.i("page_select", mCurrentCheckedRadioLeft + "  ");
		if (checkedId == R.id.recr_same_major) {
			TranslateAnimation ta = 
		  	               new TranslateAnimation(
		  	            		   mCurrentCheckedRadioLeft, mItemXoffset[1], 0f, 0f);
		  	    as.addAnimation(ta);
		  	    as.setFillBefore(true);
		  	    as.setFillAfter(true);
		  	    as.setDuration(200);
			
			LogUtil.i("LLLLL", "onCheckedChanged");
			initTabTextSzie();
			mSameMajorRecrTab.setTextSize(15);
			mTabPager.setCurrentItem(1);

		} else if (checkedId == R.id.recr_same_school) {

			LogUtil.i("ssssssss", "000 " + mCurrentCheckedRadioLeft);
			TranslateAnimation ta = 
		  	               new TranslateAnimation(
		  	            		   mCurrentCheckedRadioLeft, mItemXoffset[0], 0f, 0f);
		  	    as.addAnimation(ta);
		  	    as.setFillBefore(true);
		  	    as.setFillAfter(true);
		  	    as.setDuration(200);
			
			initTabTextSzie();
			mSameSchoolRecrTab.setTextSize(15);
			mTabPager.setCurrentItem(0);
		} 

		// Recorded after the animation is built, so this animation starts from the previous tab's
		// offset and the next change starts from this one.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		
	   
		LogUtil.i("smoothScrollTo", mCurrentCheckedRadioLeft
				- mItemXoffset[1] + "  " + mCurrentCheckedRadioLeft);
		LogUtil.i("ssssssss", "111 " + mCurrentCheckedRadioLeft);
		LogUtil.i("ssssssss", "222 " + mCurrentCheckedRadioLeft);
	}

	/**
	 * Both tabs are set to 15 before the checked tab is sized, so switching never leaves a
	 * different size on the unchecked tab.
	 */
	private void initTabTextSzie() {
		mSameSchoolRecrTab.setTextSize(15);
		mSameMajorRecrTab.setTextSize(15);
	}


	/**
	 * 选中tab的位置。
	 * @return
	 */
	private float getCurrentCheckedRadioLeft() {
		// Falls back to 0 when neither tab is checked.
		if (mSameSchoolRecrTab.isChecked()) {
			return mItemXoffset[0];
		} else if ( mSameMajorRecrTab.isChecked()) {
			return mItemXoffset[1];
		}
		return 0;
	}

	/**
	 * Only page selection matters here; the scroll callbacks are empty.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	// 页卡切换监听
	{
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int tabIndex) {

			LogUtil.i("onPageSelected", tabIndex + "  111");
			LogUtil.i("currentTimeMillis", "onPageSelected  "
					+ System.currentTimeMillis());
			// The dialog from the old tab is closed before the switch.
			closeLoadingDialog();
			switch (tabIndex) {
			case 0:
				// If the school request bean does not exist yet, the method returns before
				// mCurrentTab changes or any request is sent.
				if (mRqSchool != null) {
					// A tab that has not finished loading hides its empty content, so it does not
					// show over a load in progress.
					if (!isRequestRecrSS) {
						mRecrSameSchoolEmptyContent.setVisibility(View.GONE);
					}
					LogUtil.i("LLLLL", "onPageSelected");
					// The isChecked checks stop the pager and the radio group from calling each
					// other in a loop: the radio button is clicked only when it is out of step.
					if (!mSameSchoolRecrTab.isChecked()) {
						mSameSchoolRecrTab.performClick();
					}
				} else {
					return;
				}

				break;
			case 1:

				if (!isRequestSP) {
					mRecrSameMajorEmptyContent.setVisibility(View.GONE);
				}
				if (!mSameMajorRecrTab.isChecked()) {
					mSameMajorRecrTab.performClick();
				}

				break;


			}

			mCurrentTab = tabIndex;
			initShowImage();

			// Every page selection sends a fresh first-page request for the new tab, with a
			// loading dialog.
			if (mCurrentTab == 0) {

				requestRecrData(mRqSchool, 0, true);

			} else {
				requestRecrData(mRequestSM, 0, true);
			}
		}
	}


}
