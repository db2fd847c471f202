/*
 * Shows job opportunities as a swipeable card stack, loaded from the job-card list service under
 * either a subscribed filter id or a hand-made filter. A left swipe sends an ignore request and a
 * right swipe sends a collect request. List and ignore replies arrive as EventBus events checked
 * against this class. Collect replies go through mHandler, which shows toasts and one-time tip
 * dialogs guarded by flags in SettingSharedPreferences. jobId and infoType follow the top card,
 * while tempJobId and tempInfoType trail one card behind so swipe callbacks can still name the
 * card that left.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.ChanceSwitchAdapter;
import com.cytavo.official.bean.CollectionRequest;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.GoudaJobListRequestBean;
import com.cytavo.official.bean.GoudaJobListResponseBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.IgnoreRequestBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.eventbus.ConditionChangedEvent;
import com.cytavo.official.eventbus.FilterSwipedEvent;
import com.cytavo.official.exception.CrashUtil;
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

@SuppressLint("NewApi")
public class ChanceSwitchFilterUI extends BaseSwitchActivity {

	/**
	 * 全职/实习过滤类型：全职
	 */
	public static final int FILTER_TYPE_FULLTIME = 0;
	/**
	 * 兼职过滤类型：兼职
	 */
	public static final int FILTER_TYPE_PARTTIME = 5;
	/**
	 * 全职/实习过滤类型：实习
	 */
	public static final int FILTER_TYPE_PRACTICE = 1;

	/** Intent传参：对方uid */
	public static final String INTENT_DATA_UID = "uid";

	/** Intent传参：对方头像 */
	public static final String INTENT_AVATAR = "avatar";

	/** Intent传参：title */
	public static final String INTENT_NAME = "title";

	private final static int SHOW_DIALOG = 1001;
	private final static int APPLAY_DATA_SUCCESS = 1003;
	private final static int RESUME_LACK = 1002;
	private final static int NETWORK_NULL = 1004;
	private final static int COLLECTION_SUCCUSS = 1005;
	private final static int COLLECTION_FAILED = 1006;
	/**
	 * These are message codes for mHandler. INTERESTED_IN_EACH_OTHER and COLLECTION_REPEAT carry
	 * the same values, 100 and -100, as the collect reply codes that collection() maps onto them.
	 */
	private final static int INTERESTED_IN_EACH_OTHER = 100;
	private final static int COLLECTION_REPEAT = -100;

	/**
	 * Request codes passed to startActivityForResult and told apart in onActivityResult: job
	 * details, subscription editing, and manual filter editing.
	 */
	private static final int REQUEST_CODE_JOB_INFO = 1111;
	private static final int REQUEST_CODE_CHANGE_CONDITION = 2222;
	private static final int REQUEST_CODE_MODIFY_CONDITION = 3333;
	
	/**
	 * resultStatus, filterCount and both slide limits are overwritten by every list reply with
	 * code 0; the initial 50 and 3 hold only until the first such reply.
	 */
	int resultStatus;
	int filterCount;
	int slideLimitWithSub = 50;

	int slideLimitWithoutSub = 3;

	/**
	 * Job id of the card that was on top before jobId last moved on. ignore() and collection()
	 * send it and then catch it up to jobId, and each non-empty list reply sets both to the first
	 * card.
	 */
	private String tempJobId;

	/** infoType of the card named by tempJobId; it lags infoType the same way. */
	private int tempInfoType;

	/** HR of the card whose collect reply reported mutual interest. */
	private int interestedHrUid;

	private String interestedHrAvatar;

	/**
	 * HR uid and avatar of the current top card, updated together with jobId and cleared to -1 and
	 * null when the stack is empty.
	 */
	private int hrUid;

	private String hrAvatar;

	/**
	 * Built in initView and used for both avatars in the mutual-interest dialog.
	 */
	private DisplayImageOptions mOptions;

	/** 选中了右滑 */
	private String operation;

	LinearLayout llBack;

	TextView tvPositionTitle;
	private ImageView iv_filter;

	ViewGroup layoutSwitch;

	/** 外部接收的订阅标题 **/
	String title;

	/**
	 * { 外部接收的订阅filterid }
	 */
	private int filterId;

	/**
	 * 外部接收的订阅过滤器对象
	 */
	private FilterInfoBean mSubscribedFilterInfo;

	/**
	 * 手动修改过滤器对象
	 */
	private FilterInfoBean filterInfo;

	/** 是否保存(接收订阅页返回数据),默认未保存 */
	private int isSave = -1;

	ArrayList<MessageIndexBean> positionConditionListData;

	/**
	 * 是否有滑动
	 */
	boolean isSwiped = false;

	/**
	 * Runs on the main thread, because the handler is created while the activity is constructed,
	 * so background network callbacks post here to show toasts and dialogs. Each what value
	 * selects one outcome; a what value with no case is dropped.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case RESUME_LACK:
					// arg1 holds a result code. -200 and -100 ask for a fuller resume, 1 means the
					// job was already applied for, and 100 means obj holds a URI string to open
					// with ACTION_VIEW.
					int code = msg.arg1;
					switch (code) {
						// 简历不完善
						case -200:
						case -100:
							showResumeTipDialog();
							break;
						case 1:
							alreadyApplyTipDialog();
							// Advances the trailing id the same way ignore() and collection() do,
							// so the next swipe request names the card now on top.
							tempJobId = jobId;
							tempInfoType = infoType;
							break;
						case 100:
							Uri uri = Uri.parse(msg.obj.toString());
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
							break;
					}
					break;
				case NETWORK_NULL:
					Toast.makeText(mContext, getString(R.string.network_null),
							Toast.LENGTH_SHORT).show();
					closeLoadingDialog();
					break;
				case COLLECTION_REPEAT:
					// Consumes the one-time "already collected" flag. The toast below shows on
					// every repeat.
					if(instance.isFirstAlertAlreadyCollected()){
						instance.setFirstAlertAlreadyCollected();
					}
					Toast.makeText(mContext, getString(R.string.coll_repeat),
							Toast.LENGTH_SHORT).show();
					// The right-swipe tip appears once, and only for a hand swipe; operation is
					// non-null only while a swipe triggered from the job details screen is
					// pending.
					if(instance.isFirstSwipeRightGouda() && operation == null) {
						instance.setFirstSwipeRightGouda();
						showSendRusumeTipDialog();
					}
					break;
				case COLLECTION_SUCCUSS:
					if(instance.isFirstAlertCollectSucceed()){
						instance.setFirstAlertCollectSucceed();
					}
					Toast.makeText(mContext, getString(R.string.coll_succuss),
							Toast.LENGTH_SHORT).show();
					if(instance.isFirstSwipeRightGouda() && operation == null) {
						instance.setFirstSwipeRightGouda();
						showSendRusumeTipDialog();
					}
					break;
				case COLLECTION_FAILED:
					Toast.makeText(mContext, getString(R.string.coll_failed),
							Toast.LENGTH_SHORT).show();
					break;
				case INTERESTED_IN_EACH_OTHER:
					// Restores the HR fields from the values collection() snapshotted when it sent
					// the request. A later swipe may have overwritten them before this reply
					// arrived.
					interestedHrUid = msg.arg1;
					interestedHrAvatar = (String) msg.obj;
					showInterestedInEachOtherTipDialog();
					break;
			}
		}
	};

	/**
	 * Id and info type of the card on top of the stack; they become null and -1 once
	 * removeFirstObjectInAdapter finds mListData empty.
	 */
	private int infoType;
	private String jobId;
	SettingSharedPreferences instance;

	/**
	 * Order matters here. EventBus registration precedes getJobList(0), whose reply comes back as
	 * an event. initIntent runs before initView, which reads filterId and title. initView runs
	 * before addListener, which uses the views it looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// greenrobot EventBus throws when a subscriber registers twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.layout_switch_gouda_filter);
		initIntent();
		initView();
		addListener();
		registerReceiver();
		getJobList(0);
	}

	/**
	 * 初始化Intent参数
	 */
	private void initIntent() {
		// isSave defaults to -1, meaning no save flag is sent. filterId defaults to 0, meaning no
		// subscribed id, so getJobList falls back to isFilter 1.
		Intent intent = getIntent();
		isSave = intent.getIntExtra("isSave",-1);
		filterId = intent.getIntExtra("filterId", 0);
		title = intent.getStringExtra("SUBSCRIBED_TITLE");
		// Two filter beans arrive under different keys. "filterInfo" is the subscription, handed
		// to the condition editor from the strict-filter empty view. "FilterInfoBean" is a
		// hand-made filter whose fields go into every list request.
		mSubscribedFilterInfo = (FilterInfoBean) intent.getSerializableExtra("filterInfo");
		Serializable obj = intent.getSerializableExtra("FilterInfoBean");
		if( obj != null){
			filterInfo = (FilterInfoBean) obj;
		}
	}

	ArrayList<GoudaJobResponseBean> getData(){
		return mListData;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Registered on mContext and unregistered in onDestroy; both list actions go to
	 * mBroadcastReceiver.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_update_main_list");
		intentFilter.addAction("action_update_gouda_job_status");
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void initView() {
		layoutSwitch = (ViewGroup) findViewById(R.id.layoutSwitch);

		layoutSwitch.addView(mSwitchContainer);
		initSwitchAdapter(new ChanceSwitchAdapter(mContext, mListData));
		
		setIsShowFilterIcon(false);

		llBack = (LinearLayout) findViewById(R.id.ll_Left);
		instance = SettingSharedPreferences.getInstance(mContext);
		tvPositionTitle = (TextView) findViewById(R.id.tvPositionTitle);
		iv_filter = (ImageView) findViewById(R.id.ivFilter);
		// In filter-id mode the fixed default title is shown instead of the title passed in the
		// Intent.
		if(filterId != 0){
			// 外部跳转进入按ID过滤的模式，显示默认title
			tvPositionTitle.setText("机会");
		}else{
			tvPositionTitle.setText(title);
		}
		// Shows the no-logo drawable while loading and for an empty URI, caches in memory and on
		// disk, and scales images exactly to the view.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}
	
	/**
	 * getTitle returns an empty string for a filter type other than full-time, part-time or
	 * practice; in that case the current title is kept.
	 */
	private void updateTitle(FilterInfoBean info) {
		String title = getTitle(info);
		if (!TextUtil.isEmpty(title)) {
			tvPositionTitle.setText(title);
		}
	}

	/**
	 * 监听器
	 */
	@SuppressLint("NewApi")
	private void addListener() {
		// Tapping a card logs an analytics event and opens its details for result. The "operation"
		// extra returned from there decides how onRightCardExit treats the following right swipe.
		setOnSwitchItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
			@Override
			public void onItemClicked(int arg0, Object arg1) {
				MobclickAgent.onEvent(mContext,mContext.getResources().getString(R.string.Switch_jd));
				GoudaJobResponseBean bean = (GoudaJobResponseBean) arg1;
				Intent intent = new Intent(mContext, GoudaJobInfoUI.class);
				intent.putExtra("bean", bean);
				intent.putExtra("whichActivity", "GoudaChanceUI");
				startActivityForResult(intent, REQUEST_CODE_JOB_INFO);
				overridePendingTransition(R.anim.activity_slide_up, 0);
			}
		});
		
		setOnSwitchListener(new OnSwitchListener() {
			
			@Override
			public void removeFirstObjectInAdapter() {
				// Points jobId, infoType and the HR fields at the first entry of mListData, or
				// clears them when none is left. tempJobId is not touched here, so the exit
				// callbacks can still send the id of the card that was on top before.
				if (mListData.size() > 0) {
					// 第一条变化时，同步更新当前职位信息
					jobId = getData().get(0).getJid();
					infoType = getData().get(0).getInfoType();
					hrUid = getData().get(0).getHrUid();
					hrAvatar = getData().get(0).getHrAvatar();
				} else {
					// 没有第一条
					jobId = null;
					infoType = -1;
					hrUid = -1;
					hrAvatar = null;
				}
				
				// Marks that at least one card left the stack, which makes finish() post a
				// FilterSwipedEvent.
				isSwiped = true;
			}
			
			@TargetApi(11)
			@Override
			public void onLeftCardExit(Object dataObject) {
				// The count is read before the request is sent. Zero means the stack is used up,
				// so the next page is fetched with the swiped card's update time instead of 0.
				int adapterCount = getAdapterCount();
				if(!instance.isTodaySwiped()) {
					instance.setTodaySwiped();
				}
				MobclickAgent.onEvent(mContext,mContext.getResources().getString(R.string.Switch_left_ignore));
				ignore();
				
				if (adapterCount == 0) {
					getJobList(((GoudaJobResponseBean)dataObject).getUpdateTimeInMain());
				}
			}
			
			@TargetApi(11)
			@Override
			public void onRightCardExit(Object dataObject) {
				int adapterCount = getAdapterCount();
				if(!instance.isTodaySwiped()) {
					instance.setTodaySwiped();
				}
				// APPLY or COLLECT means the details screen already acted on this card and started
				// the swipe through selectRightNoMove. No collect request is sent: operation is
				// cleared and the trailing id is advanced by hand, as collection() would have
				// done.
				if("APPLY".equals(operation) || "COLLECT".equals(operation)) {
					operation = null;
					tempJobId = jobId;
					tempInfoType = infoType;
				} else {
					MobclickAgent.onEvent(mContext,mContext.getResources().getString(R.string.Switch_right_like));
					// The swiped card's HR is stored first, so collection() can snapshot it for a
					// possible mutual-interest reply.
					interestedHrUid = ((GoudaJobResponseBean)dataObject).getHrUid();
					interestedHrAvatar = ((GoudaJobResponseBean)dataObject).getHrAvatar();
					collection(tempJobId);
				}

				if (adapterCount == 0) {
					getJobList(((GoudaJobResponseBean)dataObject).getUpdateTimeInMain());
				}
			}
			
			@Override
			public void onScroll(float arg0) {
			}

			@Override
			public void onAdapterAboutToEmpty(int arg0) {
			}
		});
		
		llBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Opens the manual filter editor. Its result comes back as REQUEST_CODE_MODIFY_CONDITION
		// and reloads the list.
		iv_filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext,mContext.getResources().getString(R.string.Switch_filter_button));
				Intent intent = new Intent(mContext,
						GoudaChanceModifyConditionUI.class);
				startActivityForResult(intent, REQUEST_CODE_MODIFY_CONDITION);
			}
		});
	}


	
	/**
	 * timeStamp is 0 for a fresh load and the last swiped card's update time when the stack runs
	 * out. Each request asks for 30 cards and shows the loading dialog, which the reply or a
	 * no-network event closes.
	 */
	private void getJobList(long timeStamp) {
		showLoadingDialog();
		GoudaJobListRequestBean bean = new GoudaJobListRequestBean();
		bean.setTimeStamp(timeStamp);
		bean.setPageSize(30);
		// A subscribed filter id sends isFilter 0 with that id; without one, isFilter is 1.
		if(filterId != 0) {
			bean.setIsFilter(0);
			bean.setCustomFilterId(filterId);
		} else {
			bean.setIsFilter(1);
		}
		if(filterInfo != null){
			// isSave is sent only while it is 0 or more; handleGoudaJobListResponse resets it to
			// -1 after posting its event.
			if(isSave >= 0){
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
			// These two filter values are strings in the bean but integers in the request, so they
			// are parsed only when non-empty.
			if(!TextUtil.isEmpty(filterInfo.getEducationLevel())){
				bean.setEducationLevel(Integer.parseInt(filterInfo.getEducationLevel()));
			}
			if(!TextUtil.isEmpty(filterInfo.getCompanyQuality())){
				bean.setCompanyQuality(Integer.parseInt(filterInfo.getCompanyQuality()));
			}
			bean.setMax(1);//代表是手动过滤
			bean.setKeywords(filterInfo.getKeyword());//关键字过滤条件
		}
		// The reply is not returned here; it comes back through
		// onEventMainThread(GoudaJobListResponseBean).
		CytavoApp.getInstance().httpExecutor.executePostRequest(
				APIProtocol.JOB_CARD_SERVICE + APIProtocol.CMD_JOB_LIST, bean,
				GoudaJobListResponseBean.class, this, null);
	}

	
	/**
	 * List replies are posted on the bus to every subscriber, so only replies whose request came
	 * from this class are handled.
	 */
	public void onEventMainThread(GoudaJobListResponseBean responseBean) {
		if (getClass() == responseBean.requestParams.contextClass) {
			handleGoudaJobListResponse(responseBean);
		}
	}
	
	
	/**
	 * Handles only the job-list URL with code 0. It updates the limits, replaces the card list
	 * when the page is non-empty, and otherwise picks an empty view from resultStatus.
	 */
	public void handleGoudaJobListResponse(GoudaJobListResponseBean responseBean) {
		if(responseBean != null){
			try {
				layoutSwitch.setVisibility(View.VISIBLE);
				if (responseBean.requestParams.url
						.equals(APIProtocol.JOB_CARD_SERVICE
								+ APIProtocol.CMD_JOB_LIST)) {
					closeLoadingDialog();
					if (responseBean.code == 0) {
						// isSave 1 posts ConditionChangedEvent once. Resetting it to -1 also stops
						// later requests from sending isSave again.
						if(isSave == 1){
							ConditionChangedEvent event = new ConditionChangedEvent();
							EventBus.getDefault().post(event);
							isSave = -1;
						}
						// The "limit reached" dialog is shown alongside the results and does not
						// stop the list from updating.
						if(responseBean.getIsOver5() == 1){
							final CustomDialog dialog = new CustomDialog(mContext);
							dialog.setTitle("呃，职位偏好条数已达上限，无法新增了...");
							dialog.setPositiveButtonColor(getResources().getColor(R.color.main_tab_text_press_color));
							dialog.setNegativeButtonColor(getResources().getColor(R.color.send_gray));
							dialog.setNegativeButton("以后再说", new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setPositiveButton("去修改", new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent();
									intent.setClass(mContext, SubscribedChancesActivity.class);
									startActivity(intent);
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
								GoudaJobListRequestBean bean = (GoudaJobListRequestBean) responseBean.requestParams.params;
								
								// With a custom filter id, the old cards are cleared before
								// mListData is replaced by the new page.
								if(bean.getCustomFilterId() > 0 && mListData != null){
									mListData.clear();
								}
								hideEmptyView();
								// The new page replaces the list. Current and trailing ids both
								// point at its first card because nothing on this page has been
								// swiped yet.
								mListData = (ArrayList<GoudaJobResponseBean>)responseBean.getChanceList();
								jobId = getData().get(0).getJid();
								tempJobId = jobId;
								infoType = getData().get(0).getInfoType();
								tempInfoType = infoType;
								hrUid = getData().get(0).getHrUid();
								hrAvatar = getData().get(0).getHrAvatar();
								
								notifySwitchDataSetChanged(); //刷新
								
								/*首次进入够搭提示*/
								if (instance.isFirstComingGouda() ) {
									// The welcome tip appears 1000 ms later, and the first-coming
									// flag is cleared only once the dialog has been shown.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											 showOperationTipDialog();
											 instance.setFirstComingGouda();
										}
									}, 1000);
								}
								
							}
						}
						
						// Empty page mapping: status 14 shows empty view 4 and status 13 shows
						// empty view 5, both with a button that reopens the manual filter with
						// continue_filter. Statuses 1 to 8 show view 3, which edits the
						// subscription. Any other status shows no empty view.
						if (responseBean.getChanceList() == null || responseBean.getChanceList().size() == 0) {
							if (responseBean.getResultStatus() == 14){
								// 过滤结果(含全兼职但没有混合的机会)
								showEmptyView(ViewUtil.getEmptyView(mContext, 4,
										new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										MobclickAgent.onEvent(mContext,mContext.getResources().getString(R.string.Switch_filter_button));
										Intent intent = new Intent(mContext,
												GoudaChanceModifyConditionUI.class);
										intent.putExtra("continue_filter", true);
										startActivityForResult(intent, REQUEST_CODE_MODIFY_CONDITION);
									}
								}));
							} else if (responseBean.getResultStatus() == 13) {
								// 过滤结果(含全兼职但没有混合的机会)
								showEmptyView(ViewUtil.getEmptyView(mContext, 5,
										new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										MobclickAgent.onEvent(mContext,mContext.getResources().getString(R.string.Switch_filter_button));
										Intent intent = new Intent(mContext,
												GoudaChanceModifyConditionUI.class);
										intent.putExtra("continue_filter", true);
										startActivityForResult(intent, REQUEST_CODE_MODIFY_CONDITION);
									}
								}));
							} else if(responseBean.getResultStatus() >= 1 &&
									responseBean.getResultStatus() <= 8) {
								// 提示过滤条件过严
								showEmptyView(ViewUtil.getEmptyView(mContext, 3,
										new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(mContext,
												SubscribeConditionActivity.class);
										intent.putExtra("modify_condition_quick_back_with_result", true);
										intent.putExtra("modify_flag", true);
										// The subscription bean goes to the editor, and
										// REQUEST_CODE_CHANGE_CONDITION brings back the edited one
										// and reloads.
										intent.putExtra("modify_info", mSubscribedFilterInfo);
										startActivityForResult(intent, REQUEST_CODE_CHANGE_CONDITION);
									}
								}));
								
							} 
						}
					 }
				}
			} catch (Exception e) {
				 // Any exception above is printed and saved to the crash file, so the list may be
				 // left partly updated.
				 e.printStackTrace();
				 CrashUtil.saveCrashInfoToFile(e);
			 }
		}
	}

	public void onEventMainThread(NewBaseResponseBean event) {
		// Only successful ignore replies sent by this class matter here. The left-swipe tip is
		// shown once, and only for a hand swipe.
		if (event != null && event.requestParams.posterClass == getClass()) {
			if (event.requestParams.url.equals(APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.IGNORECHANCENEW)) {
				if (event.code == 0) {
					if(instance.isFirstSwipeLeftGouda() && operation==null) {
						instance.setFirstSwipeLeftGouda();
						showIgnorePostTipDialog();
					} 
				}
			}
		}
	}

	/**
	 * With no network the loading dialog closes. The retry empty view appears only when no cards
	 * remain, and its button reloads from timestamp 0.
	 */
	public void onEventMainThread(NoNetworkEvent event) {
		if (event != null && event.requestParams.posterClass == getClass()) {
			closeLoadingDialog();
			if(mListData == null || mListData.size() == 0){
				showEmptyView(ViewUtil.getEmptyView(mContext, -1, new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						getJobList(0);
					}
				}));
			}
			
		}
	}
	
	/**
	 * The request carries tempJobId and tempInfoType, both of the swiped card.
	 */
	private void ignore() {
		// The trailing id is advanced to the current card before the request is sent, so the next
		// swipe names the card now on top.
		IgnoreRequestBean requestBean = new IgnoreRequestBean();
		requestBean.id = tempJobId;
		requestBean.infoType = tempInfoType;
		ConfigOption configOption = new ConfigOption();
		configOption.requestBean =requestBean;
		tempJobId = jobId;
		tempInfoType = infoType;
		
		 CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.IGNORECHANCENEW, requestBean, NewBaseResponseBean.class,
				this, configOption);
	}
	
	/**
	 * jid is the caller's tempJobId. The HR fields are copied into finals now because the reply
	 * arrives later, after more swipes may have changed them. The trailing id then moves to the
	 * current card before the request goes out.
	 */
	private void collection(String jid) {
		CollectionRequest request = new CollectionRequest();
		request.id = jid;
		request.favType = 0;
		final int replyHrUid = interestedHrUid;
		final String replyHrAvatar = interestedHrAvatar;
		tempJobId = jobId;
		tempInfoType = infoType;

		NetworkManager.getInstance(mContext).asyncGetRequest(
				 APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETADDFAV,
				JsonUtil.toJson(request), new JSONInterpret() {

					@Override
					public void launchProgress() {
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String json) {
						// Reply code mapping: 0 is a success toast, 100 the mutual-interest dialog
						// with the snapshotted HR, -100 the already-collected toast, and any other
						// code the failure toast. Each result goes through mHandler so UI work
						// runs on the main thread.
						LogUtil.i("json", "json=" + json);
						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						int code = response.getCode();
						if (code == 0) {
							Message message = mHandler.obtainMessage();
							message.what = COLLECTION_SUCCUSS;
							mHandler.sendMessage(message);
						} else if (code == 100){
							Message message = mHandler.obtainMessage();
							message.what = INTERESTED_IN_EACH_OTHER;
							message.arg1 = replyHrUid;
							message.obj = replyHrAvatar;
							mHandler.sendMessage(message);
						}else if(code == -100) {
							Message message = mHandler.obtainMessage();
							message.what = COLLECTION_REPEAT;
							mHandler.sendMessage(message);
						}
						else {
							Message message = mHandler.obtainMessage();
							message.what = COLLECTION_FAILED;
							mHandler.sendMessage(message);
						}
					}

					@Override
					public void cancelProgress() {

					}

					@Override
					public void noNetwork() {
						// No network and a network exception are reported the same way: a toast,
						// plus closing the loading dialog.
						mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
					}
				});
	}
	
	/**
	 * The avatars and chat uid come from interestedHrAvatar and interestedHrUid of the collected card.
	 */
	private void showInterestedInEachOtherTipDialog (){
		// The left image is the HR, the right image the signed-in user's own avatar. The dialog
		// can only be closed through its two buttons. "Next" consumes the first-right-swipe flag
		// for a hand swipe, so the separate right-swipe tip is not shown later.
		ImageLoader mImageLoader = ImageLoader.getInstance();
		try {
			final CustomResDialog dialog = new CustomResDialog(mContext,R.layout.chance_interested_in_each_other);
			final ImageView ivInterestedLeft = (CircleImageView) dialog.findViewById(R.id.ivInterestedLeft);
			final ImageView ivInterestedRight = (CircleImageView) dialog.findViewById(R.id.ivInterestedRight);
			final LinearLayout ll_chat_now = (LinearLayout) dialog.findViewById(R.id.ll_chat_now);
			final LinearLayout ll_gouda_next = (LinearLayout) dialog.findViewById(R.id.ll_gouda_next);
			dialog.setCanceledOnTouchOutside(false);
			mImageLoader.displayImage(interestedHrAvatar, ivInterestedLeft, mOptions);
			mImageLoader.displayImage(Utility.userinfor.getAvatar(), ivInterestedRight, mOptions);
			ll_chat_now.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,NewPrivateMessageChatUI.class);
					intent.putExtra("uid", interestedHrUid);
					startActivity(intent);
					dialog.dismiss();
				}
			});
			ll_gouda_next.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(instance.isFirstSwipeRightGouda() && operation == null) {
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

	
	/**
	 * First-visit guide, shown once from handleGoudaJobListResponse; its single button only
	 * dismisses it.
	 */
	private void showOperationTipDialog() {
		final GoudaFirstComingDialog dialog = new GoudaFirstComingDialog(mContext);
		dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	/**
	 * One-time tip after the first hand right swipe that got a success or already-collected reply.
	 */
	private void showSendRusumeTipDialog() {
		try {
			final CustomResDialog dialog = new CustomResDialog(mContext,R.layout.dlg_gouda_chance_right_slide);
			TextView tvGo = (TextView) dialog.findViewById(R.id.tvGo);
			tvGo.setOnClickListener(new OnClickListener() {
				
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
	 * One-time tip after the first successful ignore of a hand left swipe.
	 */
	private void showIgnorePostTipDialog() {
		try {
			final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext);
			dialog.setMessage(R.string.gouda_dialog_ignore_post_content);
			dialog.setTitle(R.string.gouda_dialog_ignore_post_title);
			dialog.setSingleButton(R.string.gouda_dialog_ignore_post_button, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();					
				}
			});
			dialog.show();
		}  catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	private void showResumeTipDialog() {

		try {
			// Three choices. "Favor" dismisses and triggers a right swipe on the top card.
			// "Perfect" opens the resume web page without a share button. "Cancel" only dismisses.
			final CustomResDialog dialog = new CustomResDialog(mContext, R.layout.dlg_portfolio_incomplete);
			TextView tv_favor = (TextView) dialog.findViewById(R.id.tv_favor);
			TextView tv_perfect = (TextView) dialog.findViewById(R.id.tv_perfect);
			TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
			tv_favor.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					selectRightNoMove();
				}
			});
			tv_perfect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent it = new Intent(mContext, WebViewActivity.class);
					it.putExtra("url", "http://m.company.example/resume/index");
					it.putExtra("hasShareBtn", false);
					mContext.startActivity(it);
				}
			});
			tv_cancel.setOnClickListener(new OnClickListener() {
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
	
	private void alreadyApplyTipDialog() {		
		try {
			// Shown for result code 1 from RESUME_LACK.
			final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext);
			dialog.setMessage("你已经申请过该职位，不能重复申请");
			dialog.setTitle("重复投递");
			dialog.setSingleButton("确定", new OnClickListener() {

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
	 * Undoes both registrations from onCreate: the EventBus subscriber and the broadcast receiver
	 * on mContext.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		mContext.unregisterReceiver(mBroadcastReceiver);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	
	/**
	 * Posts a chance-type FilterSwipedEvent before closing, but only if at least one card left the
	 * stack while this screen was open.
	 */
	@Override
	public void finish() {
		if(isSwiped) {
			FilterSwipedEvent event = new FilterSwipedEvent();
			event.filterType = FilterSwipedEvent.FILTER_TYPE_CHANCE;
			EventBus.getDefault().post(event);
		}
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are acted on, so a cancelled editor or details screen changes
		// nothing.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			if(requestCode == REQUEST_CODE_JOB_INFO) {
				// The returned operation is checked by onRightCardExit when selectRightNoMove
				// swipes the top card right. APPLY or COLLECT skips the collect request; any other
				// value, including null, sends it.
				operation = data.getStringExtra("operation");
				selectRightNoMove();
			} else if (requestCode == REQUEST_CODE_CHANGE_CONDITION) {
				if(data != null){
					// The subscription is replaced only when data came back, but the list reloads
					// from timestamp 0 either way.
					mSubscribedFilterInfo = (FilterInfoBean) data.getSerializableExtra("modify_info");
				}
				getJobList(0);
			} else if(requestCode == REQUEST_CODE_MODIFY_CONDITION){
				if(data != null){
					// isSave is always taken from the result. The list reloads and the title
					// changes only when a new FilterInfoBean came back.
					isSave = data.getIntExtra("isSave",-1);
					Serializable obj = data.getSerializableExtra("FilterInfoBean");
					if( obj != null){
						filterInfo = (FilterInfoBean) obj;
						getJobList(0);
						updateTitle(filterInfo);
					}
				}
			}
		}
	}
	
	/**
	 * 根据过滤条件生成title
	 */
	public static String getTitle(FilterInfoBean info) {
		// A null filter gives the default title. Otherwise each field name that is null, empty or
		// "不限" is replaced by its own "…不限" label, and the parts are joined with "+" after a type
		// prefix.
		String title = "";
		if(info == null){
			title = "机会";
		} else {
			String cityName = info.getCityName(); //地区
			String professionName = info.getProfessionName(); //行业
			String partTimeProfessionName = info.getPartTimeProfessionName(); //职位
			String jobTypeName = info.getJobTypeName(); //职位
			String salaryName = info.getSalaryName(); //薪资
			String experienceName = info.getExperienceName(); //经验
			String salarySettlingName = info.getSalarySettlingName(); //结算周期
			String shixiSalaryName = getShixiSalaryNameById(info.getSalaryUnit(),info.getSalary());
			String keyword = info.getKeyword();
			// For example, a full-time filter with no keyword, a null city and every other name
			// "不限" gives "全职+职位不限+行业不限+薪资不限+地区不限+经验不限".
			if(cityName == null || "".equals(cityName) || "不限".equals(cityName)) {
				cityName = "地区不限";
			}
			if(professionName == null || "".equals(professionName) || "不限".equals(professionName)) {
				professionName = "行业不限";
			}
			if(partTimeProfessionName == null || "".equals(partTimeProfessionName) || "不限".equals(partTimeProfessionName)) {
				partTimeProfessionName = "职位不限";
			}
			if(jobTypeName == null || "".equals(jobTypeName) || "不限".equals(jobTypeName)) {
				jobTypeName = "职位不限";
			}
			if(salaryName == null || "".equals(salaryName) || "不限".equals(salaryName)) {
				salaryName = "薪资不限";
			}
			if(experienceName == null || "".equals(experienceName) || "不限".equals(experienceName)) {
				experienceName = "经验不限";
			}
			if(salarySettlingName == null || "".equals(salarySettlingName) || "不限".equals(salarySettlingName)) {
				salarySettlingName = "结算周期不限";
			}
			if(keyword == null || "".equals(keyword)) {
				keyword = "";
			}
			// The keyword, when present, follows the type prefix. Full-time adds salary and
			// experience; part-time uses the part-time profession and settling period; practice
			// uses the practice salary label instead of salaryName.
			if(info.getFilterType() == FILTER_TYPE_FULLTIME) {
				if(keyword != null && !"".equals(keyword)) {
					title = "全职+"+keyword+"+"+jobTypeName+"+"+professionName+"+"+salaryName+"+"+cityName+"+"+experienceName;
				 } else {
					 title = "全职+"+jobTypeName+"+"+professionName+"+"+salaryName+"+"+cityName+"+"+experienceName;
				 }
			} else if(info.getFilterType() == FILTER_TYPE_PARTTIME) {
				if(keyword != null && !"".equals(keyword)) {
					title = "兼职+"+keyword+"+"+partTimeProfessionName+"+"+cityName+"+"+salarySettlingName;
				} else {
					title = "兼职+"+partTimeProfessionName+"+"+cityName+"+"+salarySettlingName;
				}
			} else if(info.getFilterType() == FILTER_TYPE_PRACTICE) {
				if(keyword != null && !"".equals(keyword)) {
					title = "实习+"+keyword+"+"+jobTypeName+"+"+professionName+"+"+shixiSalaryName+"+"+cityName;
				} else {
					title = "实习+"+jobTypeName+"+"+professionName+"+"+shixiSalaryName+"+"+cityName;
				}
			}
		}
		return title;
	}
	
	private static String getShixiSalaryNameById(String salaryUnit,String salary){
		// Both values go through TextUtil.parseInt before the unit and salary checks below.
		int salaryUnitInt = TextUtil.parseInt(salaryUnit);
		int salaryInt = TextUtil.parseInt(salary);
		
		String content = "";
		// Salary 0 with unit 2 or 4, or any other unit, gives "薪水不限". Unit 2 gives "日薪-" and unit
		// 4 gives "月薪-", followed by the PRACTICE_SALARY2 dictionary name of the salary id; for
		// example, unit "4" and salary "3" give "月薪-" plus the name stored for id 3.
		if (salaryInt == 0 && salaryUnitInt == 2) {
			content = "薪水不限";
		} else if (salaryInt == 0 && salaryUnitInt == 4) {
			content = "薪水不限";
		} else {
			String salaryUnitName = "";
			if (salaryUnitInt == 2) {
				salaryUnitName = "日薪";
			} else if (salaryUnitInt == 4) {
				salaryUnitName = "月薪";
			} else {
				salaryUnitName = "薪水不限";
			}
			if (!"薪水不限".equals(salaryUnitName)) {
				String salaryName = DictDataManager.getNameById(CytavoApp.getInstance(),
						DictDataManager.DictType.PRACTICE_SALARY2, salaryInt);
				content = salaryUnitName + "-" + salaryName;
			} else {
				content = salaryUnitName;
			}
		}
		return content;
	}
	
		
}
