/*
 * Shows job cards for one subscribed or temporary filter condition as a swipeable stack, and turns
 * each swipe into a server call. A left swipe ignores the job; a right swipe adds it to
 * favourites, unless the job detail screen already reported an apply or collect. onCreate requests
 * the user's condition list and the first page of cards without waiting on either. Card pages
 * arrive as EventBus events and replace mListData. When the last card leaves, the next page is
 * requested with that card's update time. jobId and tempJobId track the top card and the card
 * being swiped, and favourite results return through mHandler as toasts and one-time tip dialogs.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.ChanceSwitchAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.CollectionRequest;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.GoudaJobListRequestBean;
import com.cytavo.official.bean.GoudaJobListResponseBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.IgnoreRequestBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.eventbus.ConditionChangedEvent;
import com.cytavo.official.eventbus.FilterSwipedEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.SettingSharedPreferences;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.util.ViewUtil;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.GoudaFirstComingDialog;
import com.example.swipecardlib.SwipeFlingAdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * mContext, mListData, mSwitchContainer and the loading, empty-view and adapter helpers used below
 * are not declared here, so they come from BaseSwitchActivity.
 */
@SuppressLint("NewApi")
public class ChanceSwitchConditionUI extends BaseSwitchActivity {

	/**
	 * These codes serve as mHandler message kinds. 100 and -100 are also the favourite-request
	 * response codes, which collection() forwards one-to-one as messages.
	 */
	private static final int INTERESTED_IN_EACH_OTHER = 100;
	private static final int NETWORK_NULL = 1004;
	private static final int COLLECTION_FAILED = 1006;
	private static final int COLLECTION_SUCCUSS = 1005;
	private static final int COLLECTION_REPEAT = -100;
	private static final int SHOW_DIALOG = 1001;
	private static final int RESUME_LACK = 1002;
	private static final int APPLAY_DATA_SUCCESS = 1003;
	/**
	 * jobId is the id of the card now on top. tempJobId is the id the next swipe reports, and it
	 * lags jobId by one swipe because ignore() and collection() read it before moving it up to
	 * jobId.
	 */
	private String jobId;
	private String tempJobId;
	/**
	 * infoType, hrUid and hrAvatar describe a single card. removeFirstObjectInAdapter fills them
	 * from the new top card, and the exit callbacks overwrite them with the exited card's values
	 * before using them.
	 */
	private int infoType;
	private int hrUid;
	private String hrAvatar;
	private DisplayImageOptions mOptions;
	public static final String INTENT_AVATAR = "avatar";
	public static final String INTENT_NAME = "title";
	public static final String INTENT_DATA_UID = "uid";
	/**
	 * onActivityResult uses these to tell which screen returned: job detail, the subscription
	 * editor, or the temporary-filter editor.
	 */
	private static final int REQUEST_CODE_JOB_INFO = 1111;
	private static final int REQUEST_CODE_CHANGE_CONDITION = 2222;
	private static final int REQUEST_CODE_MODIFY_CONDITION = 3333;
	public static final int CUSTOMFILTERTYPE = -2;
	public static final int SUBSCRIBEDTYPE = -3;
	public static final String CUSTOMFILTERID = "临时筛选条件";
	/**
	 * Set from each successful job-list response; while it is 0, showPositionConditionsView never
	 * opens the panel.
	 */
	int filterCount; // 筛选条件数量
	/**
	 * Both limits start from these local values and are overwritten by every successful job-list
	 * response.
	 */
	int slideLimitWithSub = 50;
	int slideLimitWithoutSub = 3;
	int resultStatus;
	/**
	 * Holds the "operation" extra from the job detail screen. "APPLY" or "COLLECT" makes the next
	 * right exit skip the favourite request and reset this to null. The first-swipe tip dialogs
	 * only appear while it is null.
	 */
	private String operation;
	boolean currentPositionInTeam; // 当前选中的条件是否在订阅条件列表中
	/**
	 * Decremented on every swipe and reset from a condition's getTotalCount or a page's
	 * getTotalJobCount.
	 */
	int mChanceRemainedCount; // 每个订阅条件下的剩余可看好职位条数
	/**
	 * When true, onResume reloads the condition list behind a loading dialog;
	 * requestFirstScreenData clears it as each request starts.
	 */
	boolean needToUpdateCondition;
	/**
	 * Set by the first card removal; finish() reads it to post FilterSwipedEvent.
	 */
	boolean isSwiped = false;
	ArrayList<MessageIndexBean> positionConditionListData;
	/**
	 * An id of 0 means no subscribed condition: getJobList then sends isFilter 1 with no custom
	 * filter id, and initView shows the default title. initIntent replaces the -1 initializer with
	 * the "filterId" extra, which defaults to 0.
	 */
	int currentPositionConditionId = -1;
	int currentPositionConditionType = -1;
	/**
	 * Stays empty until a condition is picked or edited; updateTitleView ignores the empty value,
	 * so the title from initView remains.
	 */
	String currentPositionConditionStr = "";

	ViewGroup layoutSwitch, layoutPositionMasking;
	SettingSharedPreferences instance;
	TranslateAnimation mShowAction, mHideAction;
	ViewGroup mLayoutPositionContainer;
	LinearLayout llBack;
	TextView tvPositionCount;
	TextView tvPositionTitle;
	View layoutTitle;
	/**
	 * mSubscribedFilterInfo is the condition handed to the subscription editor from the empty view
	 * and replaced by that editor's result. filterInfo holds temporary filter fields, copied into
	 * every job-list request while it is non-null.
	 */
	private FilterInfoBean mSubscribedFilterInfo;
	private FilterInfoBean filterInfo;
	/**
	 * -1 means not given. Values of 0 or more are sent with the job-list request, and 1 makes the
	 * next successful response post ConditionChangedEvent once.
	 */
	private int isSave = -1;
	String title;
	ImageView ivListArrow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration must precede the requests, because job-list, ignore and no-network results
		// are delivered only to the onEventMainThread methods. The check avoids registering the
		// same instance twice.
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// initIntent must run before initView, which reads currentPositionConditionId and title.
		// initView must run before addListener and the requests, which use the views and the
		// preferences instance it looks up.
		setContentView(R.layout.layout_switch_gouda_condition);
		initIntent();
		initView();
		addListener();
		registerReceiver();
		// Timestamp 0 is used wherever the card list restarts; later pages pass the last card's
		// update time.
		requestFirstScreenData(false);
		getJobList(0L);
	}

	private void initIntent() {
		Intent intent = getIntent();
		// Missing extras leave isSave at -1, the condition id at 0 and filterInfo null. getJobList
		// then sends only isFilter 1 and no filter fields.
		isSave = intent.getIntExtra("isSave", -1);
		currentPositionConditionId = intent.getIntExtra(
				"filterId", 0);
		title = intent.getStringExtra("SUBSCRIBED_TITLE");
		mSubscribedFilterInfo = (FilterInfoBean) intent
				.getSerializableExtra("filterInfo");
		Serializable obj = intent
				.getSerializableExtra("FilterInfoBean");
		if (obj != null) {
			filterInfo = (FilterInfoBean) obj;
		}
	}

	/**
	 * The swipe callbacks read the current top card through this at index 0.
	 */
	ArrayList<GoudaJobResponseBean> getData() {
		return mListData;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing shown here sets the flag, so a resume does no work until it is set to true.
		if (needToUpdateCondition) {
			requestFirstScreenData(true);
		}
	}

	/**
	 * The receiver is registered on mContext and unregistered in onDestroy, so the two calls must
	 * stay paired or a leaked or unregistered-receiver error follows.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_update_main_list");
		filter.addAction("action_update_gouda_job_status");
		mContext.registerReceiver(mBroadcastReceiver, filter);
	}
	
	private void initView() {
		layoutSwitch = (ViewGroup) findViewById(R.id.layoutSwitch);
		// The inherited card container is placed inside layoutSwitch, and a ChanceSwitchAdapter
		// over mListData is bound to it.
		layoutSwitch.addView(mSwitchContainer);
		initSwitchAdapter(new ChanceSwitchAdapter(mContext, mListData));
		setIsShowFilterIcon(false);
		llBack = (LinearLayout) findViewById(R.id.ll_Left);
		instance = SettingSharedPreferences.getInstance(mContext);
		layoutPositionMasking = (ViewGroup) findViewById(R.id.layoutPositionMasking);
		mLayoutPositionContainer = (ViewGroup) findViewById(R.id.layoutPositionContainer);
		layoutTitle = findViewById(R.id.layoutTitle);
		tvPositionTitle = (TextView) findViewById(R.id.tvPositionTitle);
		tvPositionCount = (TextView) findViewById(R.id.tvPositionCount);
		ivListArrow = (ImageView) findViewById(R.id.ivListArrow);

		// A non-zero condition id shows the SUBSCRIBED_TITLE extra; otherwise a default label is
		// shown until updateTitleView gets a condition string.
		if (currentPositionConditionId != 0) {
			tvPositionTitle.setText(title);
		} else {
			tvPositionTitle.setText("职位");
		}

		// Options for the two avatars in the mutual-interest dialog: a placeholder while loading
		// or for an empty URI, and memory plus disk caching.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	@SuppressLint("NewApi")
	private void addListener() {
		setOnSwitchItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {

			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
				// After an analytics event, the tapped card opens in the job detail screen. Its
				// RESULT_OK comes back to onActivityResult with an "operation" extra.
				MobclickAgent.onEvent(mContext, mContext.getResources()
						.getString(R.string.Switch_jd));

				GoudaJobResponseBean bean = (GoudaJobResponseBean) dataObject;
				Intent intent = new Intent(mContext, GoudaJobInfoUI.class);
				intent.putExtra("bean", bean);
				intent.putExtra("whichActivity", "GoudaChanceUI");
				startActivityForResult(intent, REQUEST_CODE_JOB_INFO);
				// 动画
				overridePendingTransition(R.anim.activity_slide_up, 0);
			}
		});

		setOnSwitchListener(new OnSwitchListener() {
			@Override
			public void removeFirstObjectInAdapter() {
				// After a card is removed, index 0 of the list is the new top card, and its fields
				// are cached. The exit callbacks then take infoType and the recruiter fields from the
				// exited card. An empty list resets
				// them to null and -1. isSwiped makes finish() post a FilterSwipedEvent.
				if (mListData.size() > 0) {
					jobId = getData().get(0).getJid();
					infoType = getData().get(0).getInfoType();
					hrUid = getData().get(0).getHrUid();
					hrAvatar = getData().get(0).getHrAvatar();
				} else {
					jobId = null;
					infoType = -1;
					hrUid = -1;
					hrAvatar = null;
				}
				isSwiped = true;
			}

			@TargetApi(11)
			@Override
			public void onLeftCardExit(Object dataObject) {
				// This is the adapter count after removal. Zero means the exited card was the last
				// one, so the next page is requested with that card's getUpdateTimeInMain as the
				// timestamp.
				int count = getAdapterCount();
				// The today-swiped preference is written only when not already set.
				if (!instance.isTodaySwiped()) {
					instance.setTodaySwiped();
				}
				MobclickAgent.onEvent(mContext, mContext.getResources()
						.getString(R.string.Switch_left_ignore));
				// The exited card's infoType goes into the ignore request. ignore() sends
				// tempJobId, which still holds this card's id, and then moves it to jobId. Example
				// with cards A and B: after loading, jobId = tempJobId = A. Swiping A sets jobId
				// to B in removeFirstObjectInAdapter, ignore() sends A, and tempJobId becomes B.
				infoType = ((GoudaJobResponseBean) dataObject).getInfoType();
				ignore();
				if (count == 0) {
					getJobList(((GoudaJobResponseBean) dataObject)
							.getUpdateTimeInMain());
				}

				// updateTitleView redraws only the condition string; the counter itself is not
				// shown by it.
				mChanceRemainedCount--;
				updateTitleView();
			}

			@TargetApi(11)
			@Override
			public void onRightCardExit(Object dataObject) {
				int count = getAdapterCount();
				if (!instance.isTodaySwiped()) {
					instance.setTodaySwiped();
				}
				// A normal right swipe favourites tempJobId. If this exit follows a detail-screen
				// APPLY or COLLECT, no request is sent: operation is cleared and tempJobId is
				// advanced here in the same way collection() would.
				if (!"APPLY".equals(operation)
						&& !"COLLECT".equals(operation)) {
					MobclickAgent.onEvent(mContext, mContext.getResources()
							.getString(R.string.Switch_right_like));
					// The exited card's recruiter fields are stored so the mutual-interest dialog
					// shows this card's recruiter.
					hrUid = ((GoudaJobResponseBean) dataObject).getHrUid();
					hrAvatar = ((GoudaJobResponseBean) dataObject).getHrAvatar();
					collection(tempJobId);
				} else {
					operation = null;
					tempJobId = jobId;
				}
				if (count == 0) {
					getJobList(((GoudaJobResponseBean) dataObject)
							.getUpdateTimeInMain());
				}

				mChanceRemainedCount--;
				updateTitleView();
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
			}

			@Override
			public void onScroll(float scrollProgressPercent) {

			}
		});

		// The back arrow goes through the overridden finish(), so a FilterSwipedEvent is posted if
		// any card was swiped.
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChanceSwitchConditionUI.this.finish();
			}
		});
		// The title bar and the dimmed mask toggle the same condition panel.
		layoutTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPositionConditionsView();
			}
		});
		layoutPositionMasking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPositionConditionsView();
			}
		});
	}

	/**
	 * With filterCount 0 the arrow is hidden and the panel is neither opened nor closed.
	 */
	private void showPositionConditionsView() {
		if (filterCount == 0) {
			ivListArrow.setVisibility(View.INVISIBLE);
		} else {
			ivListArrow.setVisibility(View.VISIBLE);
			initMaskingAnimation();
			// Closing: the container slides up. The mask is hidden by mHideAction's end listener,
			// or at once when the container has no rows to animate.
			if (layoutPositionMasking.getVisibility() == View.VISIBLE) {
				ivListArrow.setImageResource(R.drawable.icon_list_open_switch);
				mLayoutPositionContainer.clearAnimation();
				mLayoutPositionContainer.setVisibility(View.VISIBLE);
				mLayoutPositionContainer.startAnimation(mHideAction);
				if (mLayoutPositionContainer.getChildCount() == 0) {
					layoutPositionMasking.setVisibility(View.GONE);
				}
			} else {
				ivListArrow.setImageResource(R.drawable.icon_list_hide_switch);
				// The mask must become visible before updatePositionConditionsView, which rebuilds
				// rows only while the mask is visible.
				layoutPositionMasking.setVisibility(View.VISIBLE);
				updatePositionConditionsView();
				mLayoutPositionContainer.clearAnimation();
				mLayoutPositionContainer.setVisibility(View.VISIBLE);
				mLayoutPositionContainer.startAnimation(mShowAction);
			}
		}
	}

	/**
	 * Both animations are built once and reused. mHideAction moves the container up by its own
	 * height over 100 ms after a 50 ms delay. mShowAction moves it from one height above back into
	 * place over 200 ms after a 100 ms delay. fillAfter keeps the end position, so a hidden
	 * container stays off screen until the next show.
	 */
	void initMaskingAnimation() {
		if (mHideAction == null) {
			mHideAction = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1);
			mHideAction.setDuration(100);
			mHideAction.setStartOffset(50);
			mHideAction.setFillAfter(true);
			mHideAction.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hiding the mask only after the slide ends keeps it covering the cards while
					// the panel moves away.
					layoutPositionMasking.setVisibility(View.GONE);
				}
			});
		}

		if (mShowAction == null) {
			mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
					0, TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			mShowAction.setDuration(200);
			mShowAction.setStartOffset(100);
			mShowAction.setFillAfter(true);
		}
	}

	/**
	 * 更新新职位蒙板中的view(item)
	 */
	public void updatePositionConditionsView() {
		// Any exception while building rows is printed and saved through CrashUtil; rows already
		// added stay in the container.
		try {
			// Calls made while the panel is closed, such as from requestFirstScreenData, do
			// nothing; the rows are rebuilt the next time the panel opens.
			if (layoutPositionMasking.getVisibility() == View.VISIBLE) {
				LayoutInflater mLayoutInflater = LayoutInflater
						.from(mContext);
				// Clearing first stops rows from doubling on every rebuild.
				mLayoutPositionContainer.removeAllViews();
				if (positionConditionListData != null
						&& positionConditionListData.size() > 0) {
					for (int i = 0; i < positionConditionListData.size(); i++) {
						View conditionItemView = mLayoutInflater
								.inflate(
										R.layout.item_gouda_chance_drop_list,
										null);
						TextView tvPositionKeywords = (TextView) conditionItemView
								.findViewById(R.id.tvPositionKeywords);
						final MessageIndexBean positionBean = positionConditionListData
								.get(i);
						String cityName = positionBean.getFilterInfo()
								.getCityName();
						String professionName = positionBean.getFilterInfo()
								.getProfessionName();
						String jobTypeName = positionBean.getFilterInfo()
								.getJobTypeName();
						// Type 5 swaps in the part-time profession and settlement names; types 0
						// and 1 get their own prefixes, and any other type gets none. Commas in
						// names become plus signs. For example, type 0 with profession "A,B", job
						// type "C" and city "D" gives the full-time prefix followed by "A+B+C+D".
						String positionType = "";
						if (positionBean.getFilterInfo().getFilterType() == 5) {
							positionType = "兼职+";
							professionName = positionBean.getFilterInfo()
									.getPartTimeProfessionName();
							jobTypeName = positionBean.getFilterInfo()
									.getSalarySettlingName();
						} else if (positionBean.getFilterInfo()
								.getFilterType() == 0) {
							positionType = "全职+";
						} else if (positionBean.getFilterInfo()
								.getFilterType() == 1) {
							positionType = "实习+";
						}
						final String itemString = (positionType + professionName
								+ "+" + jobTypeName
								+ "+" + cityName).replace(",", "+");
						tvPositionKeywords.setText(itemString);
						// The selected condition is drawn in the accent colour at 16 sp; all
						// others are grey at 15 sp.
						if (currentPositionConditionId == positionBean.getFilterInfo().getFilterId()) {
							tvPositionKeywords.setTextColor(Color.parseColor("#00b4c9"));
							tvPositionKeywords.setTextSize(16);
						} else {
							tvPositionKeywords.setTextColor(Color.parseColor("#333333"));
							tvPositionKeywords.setTextSize(15);
						}
						mLayoutPositionContainer.addView(conditionItemView);
						conditionItemView
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The panel is open when a row is tapped, so this call
										// closes it. The selection is then switched, and the
										// remaining count and first card page are requested for
										// the chosen condition. itemString reaches the title when
										// either response calls updateTitleView.
										showPositionConditionsView();
										currentPositionConditionId = positionBean
												.getFilterInfo().getFilterId();
										currentPositionConditionType = positionBean
												.getFilterInfo().getFilterType();
										currentPositionConditionStr = itemString;
										mSubscribedFilterInfo = positionBean
												.getFilterInfo();
										requestFirstScreenData(false); // 获取被修改条件的可看好职位条数
										getJobList(0L); // 获取被修改条件下的职位列表
									}
								});
					}
				}

				// 添加修改订阅条件的item
				View changeConditionItemView = mLayoutInflater.inflate(
						R.layout.item_gouda_chance_drop_list, null);
				((TextView) changeConditionItemView
						.findViewById(R.id.tvPositionKeywords))
						.setVisibility(View.GONE);
				TextView tvChangeKeywords = (TextView) changeConditionItemView
						.findViewById(R.id.tvChangeKeywords);
				tvChangeKeywords.setText("修改订阅条件");
				tvChangeKeywords.setVisibility(View.VISIBLE);
				mLayoutPositionContainer.addView(changeConditionItemView);
				// This last row is always added, even with no conditions, and it closes the screen
				// through the overridden finish().
				changeConditionItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * 更新title标题
	 */
	public void updateTitleView() {
		try {
			// Only a non-empty condition string replaces the title.
			if (!"".equals(currentPositionConditionStr)) {
				tvPositionTitle.setText(currentPositionConditionStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * 请求总的剩余看好职位条数以及订阅的筛选条件
	 */
	private void requestFirstScreenData(boolean showDialog) {
		// showDialog is true only for the reload from onResume.
		if (showDialog) {
			showLoadingDialog();
		}
		// The flag is cleared when the request starts rather than when it succeeds, so a failed
		// request is not repeated by the next onResume.
		needToUpdateCondition = false;
		BaseBean request = new BaseBean();
		// Parsing happens in interpret. The other three callbacks only close the loading dialog,
		// and only if one was shown.
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SUBSCRIBE_SERVICE
						+ APIProtocol.GETCUSTOMDEFINESCREEN,
				JsonUtil.toJson(request), null, new BaseJSONInterpret() {

					@Override
					public void interpret(String jsonStr) {
						try {
							ArrayList<MessageIndexBean> responseData = JsonUtil
									.parseMessageIndexList(jsonStr);
							// The kept list is rebuilt from scratch on each response, keeping only
							// types 0, 1 and 5. If the current id matches a kept condition, its
							// totalCount becomes the remaining count and currentPositionInTeam
							// turns true; otherwise the flag stays false and the count is
							// unchanged.
							if (responseData != null && responseData.size() > 0) {
								positionConditionListData = new ArrayList<MessageIndexBean>();
								currentPositionInTeam = false;
								for (MessageIndexBean messageIndexBean : responseData) {
									// 只保留全职、实习、兼职的条件
									if (messageIndexBean.getFilterInfo()
											.getFilterType() == 0
											|| messageIndexBean.getFilterInfo()
													.getFilterType() == 1
											|| messageIndexBean.getFilterInfo()
													.getFilterType() == 5) {
										positionConditionListData
												.add(messageIndexBean);
										if (currentPositionConditionId == messageIndexBean
												.getFilterInfo().getFilterId()) {
											mChanceRemainedCount = messageIndexBean.getTotalCount();
											currentPositionInTeam = true;
										}
									}
								}
								// The title and panel rows are views, so their refresh is posted
								// with runOnUiThread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										updateTitleView();
										updatePositionConditionsView();
									}
								});
							} else {
								// An empty response drops the list, and the panel then shows only
								// the modify row next time it opens. The views are not refreshed
								// here.
								positionConditionListData = null;
							}
							if (showDialog) {
								closeLoadingDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							CrashUtil.saveCrashInfoToFile(e);
						}
					}

					@Override
					public void handleSuccess(String content) {
						if (showDialog) {
							closeLoadingDialog();
						}
					}

					@Override
					public void noNetwork() {
						if (showDialog) {
							closeLoadingDialog();
						}
					}

					@Override
					public void networkException(NetworkException info) {
						if (showDialog) {
							closeLoadingDialog();
						}
					}
				});
	}
	
	/**
	 * 获取职位列表
	 */
	private void getJobList(long timeStamp) {
		// The loading dialog is closed by handleGoudaJobListResponse or by the NoNetworkEvent
		// handler.
		showLoadingDialog();
		GoudaJobListRequestBean bean = new GoudaJobListRequestBean();
		bean.setTimeStamp(timeStamp);
		// Each page asks for 30 cards.
		bean.setPageSize(30);
		// With a condition id, the request carries isFilter 0 plus customFilterId; without one, it
		// carries isFilter 1.
		if (currentPositionConditionId != 0) {
			bean.setIsFilter(0);
			bean.setCustomFilterId(currentPositionConditionId);
		} else {
			bean.setIsFilter(1);
		}
		// Temporary filter fields are copied as they stand, and isSave is sent only when it is 0
		// or more. Education level and company quality are strings and are set only when
		// non-empty; they must hold numeric text for Integer.parseInt.
		if (filterInfo != null) {
			if (isSave >= 0) {
				bean.setIsSave(isSave);
			}
			bean.setType(filterInfo.getFilterType());
			bean.setCity(filterInfo.getCity());
			bean.setProfession(filterInfo.getProfession());
			bean.setSalary(filterInfo.getSalary());
			bean.setSalaryUnit(filterInfo.getSalaryUnit());
			bean.setSalarySettling(filterInfo.getSalarySettling());
			bean.setExperience(filterInfo.getExperience());
			bean.setJobType(filterInfo.getJobType());
			bean.setPartTimeProfession(filterInfo.getPartTimeProfession());
			if (!TextUtil.isEmpty(filterInfo.getEducationLevel())) {
				bean.setEducationLevel(Integer.parseInt(filterInfo
						.getEducationLevel()));
			}
			if (!TextUtil.isEmpty(filterInfo.getCompanyQuality())) {
				bean.setCompanyQuality(Integer.parseInt(filterInfo
						.getCompanyQuality()));
			}
			bean.setMax(1);
			// 关键词
			bean.setKeywords(filterInfo.getKeyword());
		}
		// No result is returned here. The response is handled by
		// onEventMainThread(GoudaJobListResponseBean), which matches it to this screen through
		// requestParams.contextClass.
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.JOB_CARD_SERVICE+APIProtocol.CMD_JOB_LIST, bean, 
				GoudaJobListResponseBean.class, this, null);
	}
	
	public void onEventMainThread(GoudaJobListResponseBean response){
		
		// The exact class comparison makes screens of other classes skip this response; any
		// instance of this class that is registered handles it.
		if(this.getClass()==response.requestParams.contextClass){
			handleGoudaJobListResponse(response);
		}
	}
	
	public void handleGoudaJobListResponse(
			GoudaJobListResponseBean responseBean) {
		// A null response is ignored. The url check limits handling to job-list responses. A
		// non-zero code only closes the loading dialog.
		if (responseBean != null) {
			try {
				layoutSwitch.setVisibility(View.VISIBLE);
				if (responseBean.requestParams.url.equals(APIProtocol.JOB_CARD_SERVICE+APIProtocol.CMD_JOB_LIST)) {
					closeLoadingDialog();
					if (responseBean.code == 0) {
						// isSave is reset after posting, so later pages in this session do not
						// post the event again.
						if (isSave == 1) {
							ConditionChangedEvent event = new ConditionChangedEvent();
							EventBus.getDefault().post(event);
							isSave = -1;
						}
						// When getIsOver5 is 1, a dialog is shown; its positive button closes the
						// screen. The page is processed either way.
						if (responseBean.getIsOver5() == 1) {
							final CustomDialog dialog = new CustomDialog(mContext);
							dialog.setTitle("呃，职位偏好条数已达上限，无法新增了...");
							dialog.setPositiveButtonColor(getResources().getColor(R.color.main_tab_text_press_color));
							dialog.setNegativeButtonColor(getResources().getColor(R.color.send_gray));
							dialog.setNegativeButton("以后再说", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setPositiveButton("去修改", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									finish();
								}
							});
							dialog.show();
						}
						resultStatus = responseBean.getResultStatus();
						filterCount = responseBean.getFilterCount();
						slideLimitWithSub = responseBean.getSlideLimitWithSub();
						slideLimitWithoutSub = responseBean.getSlideLimitWithoutSub();
						if (responseBean.getChanceList() != null
								&& responseBean.getChanceList().size() != 0) {
							if (responseBean.getChanceList() != null
									&& responseBean.getChanceList().size() != 0) {
								mChanceRemainedCount = responseBean.getTotalJobCount();
								updateTitleView();
								// Requests with a custom filter id above 0 clear the old list
								// before mListData is replaced by the new page. The top card's
								// fields are then cached, with tempJobId equal to jobId, so the
								// first swipe reports the first card.
								if (((GoudaJobListRequestBean)responseBean.requestParams.params).getCustomFilterId() > 0
										&& mListData != null) {
									mListData.clear();
								}
								hideEmptyView();
								mListData = (ArrayList<GoudaJobResponseBean>) responseBean.getChanceList();
								jobId = getData().get(0).getJid();
								tempJobId = jobId;
								infoType = getData().get(0).getInfoType();
								hrUid = getData().get(0).getHrUid();
								hrAvatar = getData().get(0).getHrAvatar();
								notifySwitchDataSetChanged();
								// The first-visit guide appears 1000 ms after cards load, and its
								// flag is set only when it is shown.
								if (instance.isFirstComingGouda()) {
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											showOperationTipDialog();
											instance.setFirstComingGouda();
										}
									}, 1000);
								}
							}
						} else {
							// An empty page zeroes the count and picks an empty view by
							// resultStatus. 14 and 13 give kinds 4 and 5, both opening the
							// temporary-filter editor with continue_filter. 1 to 8 give kind 3,
							// which opens the subscription editor with the current condition. Any
							// other status leaves the existing cards and views as they are.
							mChanceRemainedCount = 0;
							updateTitleView();
							if (responseBean.getResultStatus() == 14) {
								showEmptyView(ViewUtil.getEmptyView(mContext,
												4,
												new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														MobclickAgent.onEvent(
																		mContext,
																		mContext.getResources()
																				.getString(
																						R.string.Switch_filter_button));
														Intent intent = new Intent(
																mContext,
																GoudaChanceModifyConditionUI.class);
														intent.putExtra(
																"continue_filter",
																true);
														startActivityForResult(
																intent,
																REQUEST_CODE_MODIFY_CONDITION);
													}
												}));
							} else if (responseBean.getResultStatus() == 13) {
								showEmptyView(ViewUtil.getEmptyView(mContext, 5, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												MobclickAgent.onEvent(mContext, 
														mContext.getResources().getString(R.string.Switch_filter_button));
												Intent intent = new Intent(mContext, GoudaChanceModifyConditionUI.class);
												intent.putExtra("continue_filter", true);
												startActivityForResult(intent, REQUEST_CODE_MODIFY_CONDITION);
											}
										}));
							} else if (responseBean.getResultStatus() >= 1
									&& responseBean.getResultStatus() <= 8) {
								// 直接跳待修改参数的空页面
								showEmptyView(ViewUtil.getEmptyView(mContext, 3,
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														Intent intent = new Intent(mContext, SubscribeConditionActivity.class);
														intent.putExtra("modify_condition_quick_back_with_result", true);
														intent.putExtra("modify_flag", true);
														intent.putExtra("modify_info", mSubscribedFilterInfo);
														// The editors launched from these empty views return
														// through onActivityResult under their request
														// codes.
														startActivityForResult(intent, REQUEST_CODE_CHANGE_CONDITION);
													}
												}));
							}
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				CrashUtil.saveCrashInfoToFile(e);
			}
		}
	}
	
	public void onEventMainThread(NewBaseResponseBean event) {
		if(event!=null){
			// Only a successful ignore request posted by this class counts. The first-left-swipe
			// tip then shows once, and only when no detail-screen operation is pending.
			if(event.requestParams.posterClass == getClass()
					&& event.requestParams.url.equals(APIProtocol.JOB_COLLECTION_SERVICE+APIProtocol.IGNORECHANCENEW)
					&& event.code == 0) {
				if (instance.isFirstSwipeLeftGouda()
						&& operation == null) {
					instance.setFirstSwipeLeftGouda();
					showIgnorePostTipDialog();
				}
			}
		}
	}
	
	public void onEventMainThread(NoNetworkEvent event){
		// Only failures of requests posted by this class are handled. When no cards remain, a
		// retry view restarts the list from timestamp 0.
		if(event != null && event.requestParams.posterClass == this.getClass()){
			closeLoadingDialog();
			if (mListData == null || mListData.size() == 0) {
				showEmptyView(ViewUtil.getEmptyView(mContext, -1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getJobList(0L);
					}
				}));
			}
		}
	}

	private void ignore() {
		IgnoreRequestBean bean = new IgnoreRequestBean();
		// tempJobId must be read before it is advanced; reversing these steps would send the next
		// card's id.
		bean.id = tempJobId;
		bean.infoType = infoType;
		ConfigOption configOption = new ConfigOption();
		configOption.requestBean = bean;
		tempJobId = jobId;
		// The configOption carries the request bean. The result returns as NewBaseResponseBean to
		// onEventMainThread(NewBaseResponseBean).
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.JOB_COLLECTION_SERVICE+APIProtocol.IGNORECHANCENEW, bean,
				NewBaseResponseBean.class, this, configOption);
	}

	private void collection(String jid) {
		CollectionRequest bean = new CollectionRequest();
		bean.id = jid;
		bean.favType = 0;
		// tempJobId is advanced when the request is sent rather than on success, so the next swipe
		// reports the next card whatever this request returns.
		tempJobId = jobId;
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETADDFAV,
				JsonUtil.toJson(bean), new JSONInterpret() {

					@Override
					public void interpret(String jsonStr) {

						LogUtil.i("json", "json=" + jsonStr);
						// A response that does not parse, or any code other than 0, 100 or -100,
						// is sent as COLLECTION_FAILED. Each outcome becomes a message, so toasts
						// and dialogs run in handleMessage.
						ResponseBean responseBean = JsonUtil.fromJson(jsonStr, ResponseBean.class);
						if (responseBean == null) {
							mHandler.sendEmptyMessage(COLLECTION_FAILED);
							return;
						}
						int code = responseBean.getCode();
						if (code == 0) {
							Message msg = mHandler.obtainMessage();
							msg.what = COLLECTION_SUCCUSS;
							mHandler.sendMessage(msg);
						} else if (code == INTERESTED_IN_EACH_OTHER) {
							Message msg = mHandler.obtainMessage();
							msg.what = INTERESTED_IN_EACH_OTHER;
							mHandler.sendMessage(msg);
						} else if (code == COLLECTION_REPEAT) {
							Message msg = mHandler.obtainMessage();
							msg.what = COLLECTION_REPEAT;
							mHandler.sendMessage(msg);
						} else {
							Message msg = mHandler.obtainMessage();
							msg.what = COLLECTION_FAILED;
							mHandler.sendMessage(msg);
						}
					}

					@Override
					public void launchProgress() {
						// SHOW_DIALOG has no case in handleMessage and falls to default, so
						// launching the request shows nothing.
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void cancelProgress() {
					}

					@Override
					public void noNetwork() {
						// No network and a network exception both show the same toast and close
						// the loading dialog.
						mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
					}

					@Override
					public void networkException(NetworkException info) {
						mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
					}
				});
	}

	/**
	 * The handler is created while the activity is constructed, on the main thread, so
	 * handleMessage can touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case COLLECTION_FAILED:
				Toast.makeText(mContext, getString(R.string.coll_failed),
						Toast.LENGTH_SHORT).show();
				break;
			case RESUME_LACK:
				// arg1 1 shows the already-applied dialog and advances tempJobId. -100 and -200
				// show the resume tip. 100 needs a non-null msg.obj, whose text is opened as a URI
				// through ACTION_VIEW.
				int invokeCode = msg.arg1;
				switch (invokeCode) {
				case 1:
					alreadyApplyTipDialog();
					tempJobId = jobId;
					break;
				case COLLECTION_REPEAT:
					showResumeTipDialog();
					break;
				case -200:
					showResumeTipDialog();
					break;
				case INTERESTED_IN_EACH_OTHER:
					Uri uri = Uri.parse(msg.obj.toString());
					Intent resumeIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(resumeIntent);
					break;
				default:
					break;
				}
				break;
			case INTERESTED_IN_EACH_OTHER:
				showInterestedInEachOtherTipDialog();
				break;
			case NETWORK_NULL:
				Toast.makeText(mContext, getString(R.string.network_null),
						Toast.LENGTH_SHORT).show();
				closeLoadingDialog();
				break;
			case COLLECTION_REPEAT:
				// Success and repeat differ only in the toast text. Each sets its first-alert flag
				// once, and on the first right swipe with no pending detail operation shows the
				// send-resume tip.
				if (instance.isFirstAlertAlreadyCollected()) {
					instance.setFirstAlertAlreadyCollected();
				}
				Toast.makeText(mContext, getString(R.string.coll_repeat),
						Toast.LENGTH_SHORT).show();
				if (instance.isFirstSwipeRightGouda()
						&& operation == null) {
					instance.setFirstSwipeRightGouda();
					showSendRusumeTipDialog();
				}
				break;
			case COLLECTION_SUCCUSS:
				if (instance.isFirstAlertCollectSucceed()) {
					instance.setFirstAlertCollectSucceed();
				}
				Toast.makeText(mContext, getString(R.string.coll_succuss),
						Toast.LENGTH_SHORT).show();
				if (instance.isFirstSwipeRightGouda()
						&& operation == null) {
					instance.setFirstSwipeRightGouda();
					showSendRusumeTipDialog();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 心有灵犀
	 */
	private void showInterestedInEachOtherTipDialog() {
		final ImageLoader mImageLoader = ImageLoader.getInstance();
		try {
			final CustomResDialog dialog = new CustomResDialog(mContext, R.layout.chance_interested_in_each_other);
			ImageView ivInterestedLeft = (CircleImageView) dialog.findViewById(R.id.ivInterestedLeft);
			ImageView ivInterestedRight = (CircleImageView) dialog.findViewById(R.id.ivInterestedRight);
			LinearLayout ll_chat_now = (LinearLayout) dialog.findViewById(R.id.ll_chat_now);
			LinearLayout ll_gouda_next = (LinearLayout) dialog.findViewById(R.id.ll_gouda_next);
			dialog.setCanceledOnTouchOutside(false);

			// hrAvatar and hrUid hold the recruiter of the last right-swiped card, set in
			// onRightCardExit; the user's own avatar goes on the right.
			mImageLoader.displayImage(hrAvatar, ivInterestedLeft, mOptions);
			mImageLoader.displayImage(Utility.userinfor.getAvatar(),
					ivInterestedRight, mOptions);
			ll_chat_now.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							NewPrivateMessageChatUI.class);
					// The chat screen receives the recruiter uid under the "uid" key.
					intent.putExtra(INTENT_DATA_UID, hrUid);
					startActivity(intent);
					dialog.dismiss();
				}
			});
			ll_gouda_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Choosing to go on marks the first right swipe as done, so the send-resume
					// tip is not shown later.
					if (instance.isFirstSwipeRightGouda()
							&& operation == null) {
						instance.setFirstSwipeRightGouda();
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	private void showOperationTipDialog() {
		final GoudaFirstComingDialog dialog = new GoudaFirstComingDialog(
				mContext);
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 第一次向右备选提示发送简历提示
	 */
	private void showSendRusumeTipDialog() {
		try {
			final CustomResDialog dialog = new CustomResDialog(mContext, R.layout.dlg_gouda_chance_right_slide);
			TextView tvGo = (TextView) dialog.findViewById(R.id.tvGo);
			tvGo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * 第一次向左备选提示职位无意向操作
	 */
	private void showIgnorePostTipDialog() {
		try {
			final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext);
			dialog.setMessage(R.string.gouda_dialog_ignore_post_content);
			dialog.setTitle(R.string.gouda_dialog_ignore_post_title);
			dialog.setSingleButton(R.string.gouda_dialog_ignore_post_button,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * 向右收藏简历未完善时提示
	 */
	private void showResumeTipDialog() {
		try {
			final CustomResDialog dialog = new CustomResDialog(
					mContext, R.layout.dlg_portfolio_incomplete);
			TextView tv_favor = (TextView) dialog.findViewById(R.id.tv_favor);
			TextView tv_perfect = (TextView) dialog
					.findViewById(R.id.tv_perfect);
			TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
			tv_favor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Choosing favourite proceeds with the right swipe through selectRightNoMove.
					// The complete-resume button opens the resume page in WebViewActivity without
					// a share button, and cancel only dismisses the dialog.
					dialog.dismiss();
					selectRightNoMove();
				}
			});
			tv_perfect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent it = new Intent(mContext, WebViewActivity.class);
					it.putExtra("url", "http://m.recruit.example/resume/index");
					it.putExtra("hasShareBtn", false);
					mContext.startActivity(it);
				}
			});
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * 已经申请过该职位提示
	 */
	private void alreadyApplyTipDialog() {
		try {
			final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext);
			dialog.setMessage("你已经申请过该职位，不能重复申请");
			dialog.setTitle("重复投递");
			dialog.setSingleButton("确定",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}


	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	public void onDestroy() {
		// Unregistering from EventBus first stops events reaching a screen that is being torn
		// down. The receiver registered in registerReceiver is released after super.onDestroy.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		mContext.unregisterReceiver(mBroadcastReceiver);
	}
	
	@Override
	public void finish(){
		// Every path that closes the screen, including the back arrow, the modify row and the
		// limit dialog, passes here. The chance-type event is posted only if a card was removed.
		if(isSwiped){
			FilterSwipedEvent event = new FilterSwipedEvent();
			event.filterType = FilterSwipedEvent.FILTER_TYPE_CHANCE;
			EventBus.getDefault().post(event);
		}
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the panel is open, any key closes it and is consumed. Otherwise default handling
		// applies, and back then finishes through finish().
		if (layoutPositionMasking.getVisibility() == View.VISIBLE) {
			showPositionConditionsView();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_JOB_INFO) {
				// operation must be stored before selectRightNoMove, so the right-exit callback
				// sees APPLY or COLLECT and skips the favourite request.
				operation = data.getStringExtra("operation");
				selectRightNoMove();
			} else if (requestCode == REQUEST_CODE_CHANGE_CONDITION) {
				// The edited condition becomes the title through getTitle. Count and cards are
				// reloaded even when no data comes back.
				if (data != null) {
					mSubscribedFilterInfo = (FilterInfoBean) data.getSerializableExtra("modify_info");
					currentPositionConditionStr = getTitle(mSubscribedFilterInfo);
					updateTitleView();
				}
				requestFirstScreenData(false); // 获取被修改条件的可看好职位条数
				getJobList(0L); // 获取被修改条件下的职位列表
			} else if (requestCode == REQUEST_CODE_MODIFY_CONDITION) {
				if (data != null) {
					// isSave is taken from the temporary-filter editor, but the cards reload only
					// when a FilterInfoBean extra is present.
					isSave = data.getIntExtra("isSave", -1);
					data.getStringExtra("SUBSCRIBED_TITLE");
					Serializable obj = data
							.getSerializableExtra("FilterInfoBean");
					if (obj != null) {
						filterInfo = (FilterInfoBean) obj;
						getJobList(0L);
					}
				}
			}
		}
	}
	
	/**
	 * Builds the same kind of label as the panel rows, but replaces empty or unlimited names with
	 * placeholders. For example, type 0 with city "", profession "X" and job type "不限" gives
	 * "全职+X+职位不限+地区不限". A null argument, a type other than 0, 1 or 5, or an exception before str
	 * is set yields the default label. The parameter overloads Activity.getTitle() rather than
	 * overriding it.
	 */
	public String getTitle(FilterInfoBean mSubscribedFilterInfo){
		String str = "";
		if (mSubscribedFilterInfo != null) {
			try {
				String cityName = mSubscribedFilterInfo.getCityName();
				String professionName = mSubscribedFilterInfo.getProfessionName();
				String jobTypeName = mSubscribedFilterInfo.getJobTypeName();
				String partTimeProfessionName = mSubscribedFilterInfo.getPartTimeProfessionName();
				String salarySettlingName = mSubscribedFilterInfo.getSalarySettlingName();
				// Only the exact values "" and "不限" are replaced; a null name is concatenated as
				// the text "null".
				if ("".equals(cityName) || "不限".equals(cityName)) {
					cityName = "地区不限";
				}
				if ("".equals(professionName) || "不限".equals(professionName)) {
					professionName = "行业不限";
				}
				if ("".equals(jobTypeName) || "不限".equals(jobTypeName)) {
					jobTypeName = "职位不限";
				}
				if ("".equals(partTimeProfessionName) || "不限".equals(partTimeProfessionName)) {
					partTimeProfessionName = "类别不限";
				}
				if ("".equals(salarySettlingName) || "不限".equals(salarySettlingName)) {
					salarySettlingName = "结算周期不限";
				}
				if (mSubscribedFilterInfo.getFilterType() == 5) {
					String positionType = "兼职";
					str = positionType + "+" + salarySettlingName
							+ "+" + partTimeProfessionName
							+ "+" + cityName;
				} else if (mSubscribedFilterInfo.getFilterType() == 0) {
					String positionType = "全职";
					str = positionType + "+" + professionName
							+ "+" + jobTypeName
							+ "+" + cityName;
				} else if (mSubscribedFilterInfo.getFilterType() == 1) {
					String positionType = "实习";
					str = positionType + "+" + professionName
							+ "+" + jobTypeName
							+ "+" + cityName;
				}
				// The comma replacement runs after the whole label is built, so commas inside any
				// name become separators.
				str = str.replace(",", "+");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ("".equals(str)) {
			str = "职位";
		}
		return str;
	}
}
