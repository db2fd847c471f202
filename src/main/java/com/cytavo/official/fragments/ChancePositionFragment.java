/*
 * Shows a swipeable stack of job cards. Cached cards from Preferences appear at once, and a fresh
 * page of 30 is requested a second later through mHttpExecutor, with the reply coming back as an
 * EventBus event. A left swipe sends an ignore request and a right swipe sends a favorite request,
 * both for the id in tempJobId, which is moved up to jobId after each send. Favorite replies pass
 * through mHandler, which turns result codes into toasts and one-time tip dialogs gated by flags
 * in SettingSharedPreferences. Results from the detail and condition screens, plus several bus
 * events, trigger reloads, and onStop writes the current cards back to the cache.
 */
package com.cytavo.official.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.adapters.ChanceSwitchAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.ChanceFilterInfoHistoryBean;
import com.cytavo.official.bean.CollectionRequest;
import com.cytavo.official.bean.GoudaJobListRequestBean;
import com.cytavo.official.bean.GoudaJobListResponseBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.IgnoreRequestBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.ConditionChangedEvent;
import com.cytavo.official.eventbus.FilterSwipedEvent;
import com.cytavo.official.eventbus.ShowDialogEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.ChanceFilterHistoryUI;
import com.cytavo.official.ui.GoudaChanceChangeConditionUI;
import com.cytavo.official.ui.GoudaChanceModifyConditionUI;
import com.cytavo.official.ui.GoudaJobInfoUI;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.SubscribedChancesActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.SettingSharedPreferences;
import com.cytavo.official.util.Utility;
import com.cytavo.official.util.ViewUtil;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.GoudaFirstComingDialog;
import com.example.swipecardlib.SwipeFlingAdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChancePositionFragment extends BaseSwitchFragment {
	/**
	 * what codes for mHandler messages. COLLECTION_REPEAT uses -100, the same number the favorite
	 * request returns as its repeat code.
	 */
	private static final int SHOW_DIALOG = 1001;
	private static final int COLLECTION_FAILED = 1006;
	private static final int NETWORK_NULL = 1004;
	private static final int COLLECTION_SUCCUSS = 1005;
	private static final int COLLECTION_REPEAT = -100;

	/**
	 * 职位过滤器的类型
	 */
	public static final int FILTER_TYPE_FULLTIME  = 0;
	/**
	 * requestFirstScreenData keeps only screens whose filter type is 0, 1 or 5, so a type such as
	 * 2 is dropped from the shared list.
	 */
	public static final int FILTER_TYPE_PRACTICE = 1;
	public static final int FILTER_TYPE_PARTTIME = 5;


	private ImageView iv_filter;
	/**
	 * jobId holds the id of the card read from index 0 of items. tempJobId is the id actually sent
	 * by ignore() and collection(), and each of them copies jobId into it after sending.
	 */
	private String jobId;
	private String tempJobId;
	private DisplayImageOptions mOptions;
	/**
	 * Set from the top card when a list loads and from the swiped card on a right swipe, then read
	 * by the mutual-interest dialog.
	 */
	private int hrUid; 
	private String hrAvatar;
	private static final int APPLAY_DATA_SUCCESS = 1003;
	private static final int RESUME_LACK = 1002;
	private static final int INTERESTED_IN_EACH_OTHER = 100;
	/**
	 * Sent with the ignore request; -1 when the stack is empty.
	 */
	private int infoType;

	public static final String INTENT_AVATAR = "avatar";
	public static final String INTENT_NAME = "title";
	/**
	 * Key under which the mutual-interest dialog passes hrUid to the chat screen.
	 */
	public static final String INTENT_DATA_UID = "uid";

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * replies from the favorite request, which post messages here, show their toasts and dialogs
	 * on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COLLECTION_REPEAT:
				// Only marks the once-only flag as used; the toast shows every time.
				if (instance.isFirstAlertAlreadyCollected()) {
					instance.setFirstAlertAlreadyCollected();
				}
				if (getActivity() != null) {
					Toast.makeText(mContext, getString(R.string.coll_repeat), Toast.LENGTH_SHORT).show();
				}
				// The right-swipe tip appears once, and only when the swipe did not come from an
				// apply or collect on the detail screen (operation is null). So a repeat reply and
				// a success reply can both be the first to show it.
				if (instance.isFirstSwipeRightGouda() && operation == null) {
					instance.setFirstSwipeRightGouda();
					showSendRusumeTipDialog();
				}
				break;
			case INTERESTED_IN_EACH_OTHER:
				// arg1 and obj carry the values collection() captured when it was called, so the
				// dialog shows that card's recruiter.
				hrUid = msg.arg1;
				hrAvatar = (String) msg.obj;
				showInterestedInEachOtherTipDialog();
				break;
			case RESUME_LACK:
				// arg1 picks the reaction: -200 and -100 show the resume tip, 1 shows the
				// already-applied dialog, and 100 opens obj as a URI with ACTION_VIEW.
				switch (msg.arg1) {
				case -200:
					showResumeTipDialog();
					break;
				case -100:
					showResumeTipDialog();
					break;
				case 1:
					alreadyApplyTipDialog();
					// Moves tempJobId up to the current top card so the next action targets it.
					tempJobId = jobId;
					break;
				case 100:
					Uri uri = Uri.parse(msg.obj.toString());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					break;
				default:
					break;
				}
				break;
			case NETWORK_NULL:
				if (getActivity() != null) {
					Toast.makeText(mContext, getString(R.string.network_null), Toast.LENGTH_SHORT).show();
				}
				// Unlike the other cases, a network failure also closes the loading dialog.
				closeLoadingDialog();
				break;
			case COLLECTION_SUCCUSS:
				if (instance.isFirstAlertCollectSucceed()) {
					instance.setFirstAlertCollectSucceed();
				}
				if (getActivity() != null) {
					Toast.makeText(mContext, getString(R.string.coll_succuss), Toast.LENGTH_SHORT).show();
				}
				if (instance.isFirstSwipeRightGouda() && operation == null) {
					instance.setFirstSwipeRightGouda();
					showSendRusumeTipDialog();
				}
				break;
			case COLLECTION_FAILED:
				if (getActivity() != null) {
					Toast.makeText(mContext, getString(R.string.coll_failed), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	View emptyViewNone;
	View emptyViewOver;
	View emptyViewEmpty;
	SettingSharedPreferences instance;
	/**
	 * Counts left swipes toward the limits below. The defaults of 50 and 3 are replaced by server
	 * values each time a job list loads with code 0.
	 */
	int continuousIgnoreNum;
	int slideLimitWithSub = 50;
	int slideLimitWithoutSub = 3;
	/**
	 * Set from the job list reply; it chooses which slide limit applies and which empty view is
	 * shown.
	 */
	int resultStatus;// gouda的状态
	int filterCount;
	/**
	 * Set by a 2222 result or a chance FilterSwipedEvent, and consumed in onResume so the reload
	 * waits until the fragment is visible again.
	 */
	boolean needToRefreshData = false;
	private int userType;
	/**
	 * The operation extra returned by the detail screen. While it is non-null, a right swipe skips
	 * the favorite request and the first-swipe tips stay hidden.
	 */
	private String operation;
	/**
	 * Recomputed only when a non-empty list loads; ShowDialogEvent reads the last value.
	 */
	private boolean isCurrentTab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(rootView);

		// Guarded so a second onCreate on the same object does not register it twice with
		// EventBus; onDestroy makes the matching unregister.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		
		initView();
		addListener();

		// The filter list is fetched without a progress dialog, then cached cards are shown
		// straight away.
		requestFirstScreenData(false);
		handleChanceCache();

		// 延迟1s再请求职位列表
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getJobList(0);
			}
		}, 1000);
		// Registered here and unregistered in onDestroy, so the two must stay paired.
		registerReceiver();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	ArrayList<GoudaJobResponseBean> getData() {
		return items;
	}



	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Blocks a second card tap from opening another detail screen until onResume clears it.
	 */
	boolean bStarting = false;

	@Override
	public void onResume() {
		super.onResume();

		// Reloads from the first page once, then clears the flag so later resumes do not reload.
		if(needToRefreshData){
			getJobList(0);
			needToRefreshData = false;
		}
		bStarting = false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_update_main_list");
		intentFilter.addAction("action_update_gouda_job_status");
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void initView() {
		setAdapter(new ChanceSwitchAdapter(mContext, items));
		instance = SettingSharedPreferences.getInstance(mContext);

		iv_filter = (ImageView) findViewById(R.id.ivFilter);//过滤器按钮
		// Shows the no-logo drawable while loading or for an empty URI, and caches in memory and
		// on disk; used for both avatars in the mutual-interest dialog.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_no_logo)
		.showImageForEmptyUri(R.drawable.bg_no_logo)
		.cacheInMemory(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	private void addListener() {
		iv_filter.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Logs an analytics event, then opens the filter history screen if any saved
				// filter exists, or otherwise the modify-condition screen.
				MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Switch_filter_button));
				Intent intent = new Intent(mContext, GoudaChanceModifyConditionUI.class);
				ChanceFilterInfoHistoryBean historyBean = Preferences.getInstance(mContext).getChanceFilterHistory();
				if(historyBean!=null&&historyBean.filterInfos!=null&&historyBean.filterInfos.size()>0){
					intent.setClass(mContext, ChanceFilterHistoryUI.class);
				}
				startActivity(intent);
			}
		});

		setItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {

			@Override
			public void onItemClicked(int itemPosition,
					Object dataObject) {
				if (!bStarting) {
					MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Switch_jd));
					GoudaJobResponseBean job = (GoudaJobResponseBean) dataObject;
					Intent intent = new Intent(mContext,
							GoudaJobInfoUI.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("bean", job);
					intent.putExtra("whichActivity", "GoudaChanceUI");
					// Started from the parent fragment with request code 1111; the returned
					// operation is handled in onActivityResult.
					getParentFragment().startActivityForResult(intent, 1111);
					getActivity().overridePendingTransition(
							R.anim.activity_slide_up, 0);
					bStarting = true;
				}
			}
		});

		setSwipeListener(new SwipeListener() {

			@Override
			public void removeFirstObjectInAdapter() {
				// Copies the fields of the card at index 0 of items. On an empty stack it uses -1
				// and null as markers.
				if (items.size() > 0) {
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

			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onLeftCardExit(Object dataObject) {
				// A count of 0 means the card that just left was the last one.
				int count = getCardCount();
				// Sets the swiped-today flag only if it is not already set.
				if (!instance.isTodaySwiped()){
					instance.setTodaySwiped();
				}
				MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Switch_left_ignore));
				infoType = ((GoudaJobResponseBean) dataObject).getInfoType();
				// Sends the ignore request with tempJobId and the infoType read from the exited
				// card.
				ignore();
				if (count == 0) {
					// 滑到最后一个
					getJobList(((GoudaJobResponseBean) dataObject).getUpdateTimeInMain());
				}
				// Example: resultStatus 6 with a limit of 3 opens the change-condition screen on
				// the third counted left swipe and resets the count to 0. Status 1, 3 or 5 uses
				// the larger limit instead. The check runs only while the special card flag is
				// set.
				continuousIgnoreNum++;
				if (instance.isSpecialCardShowing()) {
					if (resultStatus==9) {
						if ((continuousIgnoreNum >= slideLimitWithoutSub)) {
							continuousIgnoreNum = 0;
							Intent intent = new Intent(mContext,
									GoudaChanceChangeConditionUI.class);
							intent.putExtra(
									"current_condition_type",
									-1);
							// Its RESULT_OK under 2222 sets needToRefreshData, so the list reloads
							// on the next onResume.
							getParentFragment().startActivityForResult(intent, 2222);
						}
					}
					if (resultStatus==1||resultStatus==3||resultStatus==5) {
						if ((continuousIgnoreNum >= slideLimitWithSub)) {
							continuousIgnoreNum = 0;
							Intent intent = new Intent(mContext,
									GoudaChanceChangeConditionUI.class);
							intent.putExtra(
									"current_condition_type",
									-1);
							getParentFragment().startActivityForResult(intent, 2222);
						}
					}
					if (resultStatus==6) {
						if ((continuousIgnoreNum >= slideLimitWithoutSub)) {
							continuousIgnoreNum = 0;
							Intent intent = new Intent(mContext,
									GoudaChanceChangeConditionUI.class);
							intent.putExtra(
									"current_condition_type",
									-1);
							getParentFragment().startActivityForResult(intent, 2222);
						}
					}
				}

			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onRightCardExit(Object dataObject) {
				int count = getCardCount();
				if (!instance.isTodaySwiped()) {
					instance.setTodaySwiped();
				}

				// APPLY or COLLECT means the detail screen already acted on this card and
				// triggered the swipe, so no favorite is sent; operation is cleared and tempJobId
				// advances.
				if (TextUtils.equals(operation, "APPLY")
						|| TextUtils.equals(operation, "COLLECT")) {
					operation = null;
					tempJobId = jobId;
				} else {
					MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Switch_right_like));
					// Captured from the exited card so that collection() can hand them to the
					// mutual-interest dialog.
					hrUid = ((GoudaJobResponseBean) dataObject).getHrUid();
					hrAvatar = ((GoudaJobResponseBean) dataObject).getHrAvatar();
					collection(tempJobId);
				}
				if (count == 0) {
					getJobList(((GoudaJobResponseBean) dataObject).getUpdateTimeInMain());
				}
			}

			@Override
			public void onScroll(float scrollProgressPercent) {
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
			}
		});

	}
	//加载过滤器列表
	private void requestFirstScreenData(boolean showProgress) {
		// The loading dialog appears only when asked for and only while the fragment is visible to
		// the user.
		if (showProgress && getUserVisibleHint()) {
			showLoadingDialog();
		}
		BaseBean requestBean = new BaseBean();
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SUBSCRIBE_SERVICE+APIProtocol.GETCUSTOMDEFINESCREEN,
				JsonUtil.toJson(requestBean), null, new BaseJSONInterpret() {
					@Override
					public void interpret(String json) {
						try {
							ArrayList<MessageIndexBean> mResponseData = null;
							mResponseData = JsonUtil
									.parseMessageIndexList(json); 
							if (mResponseData != null && mResponseData.size() > 0){
								// The app-wide list is replaced, not merged, on each non-empty
								// reply.
								CytavoApp.getInstance().positionConditionListData = new ArrayList<MessageIndexBean>();
								for(MessageIndexBean bean:mResponseData){
									// Only these three filter types are kept. A null or empty
									// response sets the shared list to null, not to an empty list.
									if (bean.getFilterInfo().getFilterType()==FILTER_TYPE_FULLTIME
											|| bean.getFilterInfo().getFilterType()==FILTER_TYPE_PRACTICE
											|| bean.getFilterInfo().getFilterType()==FILTER_TYPE_PARTTIME) {
										CytavoApp.getInstance().positionConditionListData.add(bean);
									}
								}
							}else {
								CytavoApp.getInstance().positionConditionListData = null;
							}
							// Both interpret and handleSuccess close the dialog when showProgress
							// was set.
							if(showProgress){
								closeLoadingDialog();
							}
						} catch (Exception e) {
							// A parse failure is written to the crash log, and the shared list
							// keeps whatever it held before.
							CrashUtil.saveCrashInfoToFile(e);
							e.printStackTrace();
						}
					}

					@Override
					public void handleSuccess(String json) {
						if(showProgress){
							closeLoadingDialog();
						}
					}

					@Override
					public void noNetwork() {
						if(showProgress){
							closeLoadingDialog();
						}
					}

					@Override
					public void networkException(NetworkException e) {
						if(showProgress){
							closeLoadingDialog();
						}
					}});
	}


	private void getJobList(long timeStamp) {
		// Shows the loading dialog only while visible. The reply closes it in
		// handleGoudaJobListResponse, and an error or no-network event closes it too.
		if (getUserVisibleHint()) {
			showLoadingDialog();
		}
		GoudaJobListRequestBean goudaJobRequestBean = new GoudaJobListRequestBean();
		goudaJobRequestBean.setTimeStamp(timeStamp);
		goudaJobRequestBean.setPageSize(30);
		// The reply arrives as an EventBus event handled by onEventMainThread below.
		mHttpExecutor.executePostRequest(APIProtocol.JOB_CARD_SERVICE+APIProtocol.CMD_JOB_LIST, goudaJobRequestBean, GoudaJobListResponseBean.class,
				this, null);
	}

	public void onEventMainThread(GoudaJobListResponseBean responseBean) {
		// Other screens' job list replies are ignored by comparing requestParams.contextClass with
		// this class.
		if (getClass() == responseBean.requestParams.contextClass) {
			handleGoudaJobListResponse(responseBean);
		}
	}

	public void handleGoudaJobListResponse(GoudaJobListResponseBean responseBean) {
		try {
			// The URL check keeps replies from other requests on the same bean type out of this
			// handler.
			if (responseBean != null && responseBean.requestParams.url.equals(APIProtocol.JOB_CARD_SERVICE+APIProtocol.CMD_JOB_LIST)) {
				closeLoadingDialog();
				if (responseBean.code == 0) {
					// Each successful reply overwrites the status, the filter count and both slide
					// limits.
					resultStatus = responseBean.getResultStatus();
					filterCount = responseBean.getFilterCount();
					slideLimitWithSub = responseBean.getSlideLimitWithSub();
					slideLimitWithoutSub = responseBean.getSlideLimitWithoutSub();

					// A non-empty list replaces items and is not added to it. An empty or null
					// list clears both memory and the stored cache, then shows an empty view
					// picked by resultStatus.
					if (responseBean.getChanceList()!=null&&responseBean.getChanceList().size() != 0) {
						if (responseBean.getChanceList()!=null&&responseBean.getChanceList().size() != 0) {
							showContent();
							items = (ArrayList<GoudaJobResponseBean>) responseBean
									.getChanceList();

							// tempJobId starts equal to jobId, so the first swipe acts on this top
							// card.
							jobId = getData().get(0).getJid();
							tempJobId = jobId;
							infoType = getData().get(0).getInfoType();
							hrUid = getData().get(0).getHrUid();
							hrAvatar = getData().get(0).getHrAvatar();

							refresh();


							Fragment parent = getParentFragment();
							isCurrentTab = false;
							if (parent != null && parent instanceof ChanceFragment) {
								ChanceFragment fragment = (ChanceFragment) parent;
								// 判断当前是否停留在该tab
								if (1 == fragment.getCurrentTab()) {
									isCurrentTab = true;
								} else {
									isCurrentTab = false;
								}
							}
							// The first-visit tip shows once, one second after a loaded list when
							// this tab is current; onTabChanged and ShowDialogEvent cover the
							// other cases.
							if (instance.isFirstComingGouda() && isCurrentTab) {
								instance.setFirstComingGouda();
								// 延迟1s显示
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										showOperationTipDialog();
									}
								}, 1000);
							}
						}

					}else {
						// An empty reply clears both memory and the stored cache, so a restart
						// does not bring back old cards.
						items.clear();
						Preferences.getInstance(mContext).clearChanceCache();
						// resultStatus 11 gives empty view type 1, 10 gives type 2, and 1 to 8
						// give type 3, each linking to subscribed chances. Any other value, such
						// as 9, shows no custom view.
						if (responseBean.getResultStatus()==11) {
							showCustomView(ViewUtil.getEmptyView(mContext, 1,new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setClass(mContext, SubscribedChancesActivity.class);
									startActivity(intent);
								}
							}));
						}else if(responseBean.getResultStatus()==10) {
							showCustomView(ViewUtil.getEmptyView(mContext, 2,new View.OnClickListener() {
								@Override
								public void onClick (View v){
									Intent intent = new Intent();
									intent.setClass(mContext, SubscribedChancesActivity.class);
									startActivity(intent);
								}
							}));
						}else if(responseBean.getResultStatus()>=1&&responseBean.getResultStatus()<=8) {
							showCustomView(ViewUtil.getEmptyView(mContext, 3,new View.OnClickListener() {
								@Override
								public void onClick (View v){
									Intent intent = new Intent();
									intent.setClass(mContext, SubscribedChancesActivity.class);
									startActivity(intent);
								}
							}));

						}
					}



				}

			}

		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}


	public void onEventMainThread(NewBaseResponseBean responseBean) {
		// Reacts only to a successful ignore reply posted by this class, and then shows the first
		// left-swipe tip once.
		if (responseBean != null
				&& responseBean.requestParams.posterClass == getClass()
				&& responseBean.requestParams.url.equals(APIProtocol.JOB_COLLECTION_SERVICE
						+ APIProtocol.IGNORECHANCENEW)
						&& responseBean != null && responseBean.code == 0) {
			if (instance.isFirstSwipeLeftGouda() && operation == null) {
				instance.setFirstSwipeLeftGouda();
				showIgnorePostTipDialog();
			}
		}
	}

	public void onEventMainThread(NoNetworkEvent event) {
		if (event != null && event.requestParams.posterClass == getClass()) {
			closeLoadingDialog();
			// The retry view replaces the stack only when no cards are left; otherwise the shown
			// cards stay and only the dialog closes.
			if (items == null || items.size() == 0) {
				showCustomView(ViewUtil.getEmptyView(mContext,
						-1,
						new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						getJobList(0);
					}
				}));
			}
		}
	}



	@Override
	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		if (requestStatusEvent.requestParams.posterClass == getClass()) {
			// Only STATUS_REQUEST_END_ERROR is handled; other statuses leave the screen as it is.
			switch (requestStatusEvent.requestStatus) {
			// An error gets the same handling as no network: close the loading dialog and offer a
			// retry if the stack is empty.
			case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
				closeLoadingDialog();

				if (items == null || items.size() == 0) {
					showCustomView(ViewUtil.getEmptyView(mContext,
							-1,
							new View.OnClickListener() {

								@Override
								public void onClick(final View v) {
									getJobList(0);
								}
							}));
				}
				break;
			}
		}
	}

	private void ignore() {
		IgnoreRequestBean requestBean = new IgnoreRequestBean();
		// The id of the card being ignored is in tempJobId; it is sent before tempJobId moves up
		// to jobId.
		requestBean.id = tempJobId;
		requestBean.infoType = infoType;

		ConfigOption option = new ConfigOption();
		option.requestBean = requestBean;
		tempJobId = jobId;
		mHttpExecutor.executePostRequest(APIProtocol.JOB_COLLECTION_SERVICE+APIProtocol.IGNORECHANCENEW,
				requestBean, NewBaseResponseBean.class, this, option);
	}

	// 收藏
	private void collection(String jid) {
		CollectionRequest request = new CollectionRequest();
		request.id = jid;
		// favType 0 is the only value this screen sends.
		request.favType = 0;

		tempJobId = this.jobId;
		// The recruiter fields are copied now because the fields can change before the reply
		// arrives; the mutual-interest message carries these copies.
		final int collectHrUid = hrUid;
		final String collectHrAvatar = hrAvatar;

		NetworkManager
				.getInstance(mContext)
				.asyncGetRequest(
						APIProtocol.JOB_COLLECTION_SERVICE+APIProtocol.GETADDFAV,
						JsonUtil.toJson(request),
						new JSONInterpret() {

							@Override
							public void launchProgress() {
								mHandler.sendEmptyMessage(SHOW_DIALOG);
							}

							@Override
							public void cancelProgress() {
							}

							@Override
							public void interpret(String json) {

								LogUtil.i("json", "json=" + json);
								ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
								// An unparseable reply counts as a failed favorite.
								if (response == null) {
									mHandler.sendEmptyMessage(COLLECTION_FAILED);
									return;
								}
								int code = response.getCode();
								// Code 0 means success, 100 mutual interest, and -100 already
								// collected; every other code is treated as a failure.
								if (code == 0) {
									Message msg = mHandler.obtainMessage();
									msg.what = COLLECTION_SUCCUSS;
									mHandler.sendMessage(msg);
								} else if (code == 100) {
										Message msg = mHandler.obtainMessage();
										msg.what = INTERESTED_IN_EACH_OTHER;
										msg.arg1 = collectHrUid;
										msg.obj = collectHrAvatar;
										mHandler.sendMessage(msg);
								} else if (code == -100) {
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
							public void noNetwork() {
								// Both no-network and a network exception are reported the same
								// way, as NETWORK_NULL.
								mHandler.obtainMessage(NETWORK_NULL)
										.sendToTarget();
							}

							@Override
							public void networkException(
									NetworkException networkException) {
								mHandler.obtainMessage(NETWORK_NULL)
										.sendToTarget();
							}
						});
	}

	private void showInterestedInEachOtherTipDialog() {
		ImageLoader mImageLoader = ImageLoader.getInstance();
		try {
			final CustomResDialog dialog = new CustomResDialog(getActivity(),
					R.layout.chance_interested_in_each_other);
			final CircleImageView ivInterestedLeft = (CircleImageView) dialog
					.findViewById(R.id.ivInterestedLeft);//对方头像
			final CircleImageView ivInterestedRight = (CircleImageView) dialog
					.findViewById(R.id.ivInterestedRight);//自己头像
			LinearLayout ll_chat_now = (LinearLayout) dialog
					.findViewById(R.id.ll_chat_now);//立即沟通
			LinearLayout ll_gouda_next = (LinearLayout) dialog
					.findViewById(R.id.ll_gouda_next);//下一个
			// Touching outside does not close it; the user must choose to chat or to go to the
			// next card.
			dialog.setCanceledOnTouchOutside(false);
			mImageLoader.displayImage(hrAvatar,
					ivInterestedLeft, mOptions);
			// The left image is the recruiter's avatar and the right image is the signed-in user's
			// own avatar.
			mImageLoader.displayImage(Utility.userinfor.getAvatar(),
					ivInterestedRight, mOptions);

			ll_chat_now.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, NewPrivateMessageChatUI.class);
					// Passes hrUid, which the handler set from the message just before showing
					// this dialog.
					intent.putExtra(INTENT_DATA_UID, hrUid);
					startActivity(intent);

					dialog.dismiss();
				}
			});
			ll_gouda_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Choosing next uses up the right-swipe tip flag, so the send-resume tip does
					// not appear later.
					if (instance.isFirstSwipeRightGouda() && operation == null) {
						instance.setFirstSwipeRightGouda();
					}

					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	// 操作提示
	private void showOperationTipDialog() {
		// Any click on the dialog dismisses it.
		final GoudaFirstComingDialog dialog = new GoudaFirstComingDialog(
				getActivity());
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showSendRusumeTipDialog() {
		try {
			final CustomResDialog sendDialog = new CustomResDialog(mContext,
					R.layout.dlg_gouda_chance_right_slide);
			TextView tvGo = (TextView) sendDialog.findViewById(R.id.tvGo);
			tvGo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendDialog.dismiss();
				}
			});
			sendDialog.show();

		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * 忽略提示
	 */
	private void showIgnorePostTipDialog() {
		try {
			final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
					mContext);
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
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * 简历提升提示
	 */
	private void showResumeTipDialog() {
		try {
			final CustomResDialog dialog = new CustomResDialog(mContext,
					R.layout.dlg_portfolio_incomplete);
			TextView tv_favor = (TextView) dialog.findViewById(R.id.tv_favor);
			TextView tv_perfect = (TextView) dialog
					.findViewById(R.id.tv_perfect);
			TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
			tv_favor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Choosing to favorite anyway swipes the card right without moving it by hand,
					// which runs onRightCardExit.
					swipeRightNoMove();
				}
			});
			tv_perfect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent it = new Intent(mContext, WebViewActivity.class);
					it.putExtra("url", "http://m.jobsite.example/resume/index");
					// Opens the resume page in the in-app web view without a share button.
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
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private void alreadyApplyTipDialog() {

		try {
			final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
					mContext);

			dialog.setMessage("你已经申请过该职位，不能重复申请");
			dialog.setTitle("重复投递");
			dialog.setSingleButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (Exception e) {

			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}


	}

	@Override
	public void onStop() {
		super.onStop();
		// Saves the current cards so that handleChanceCache can show them on the next onCreate.
		saveChanceCache();
	}

	@Override
	public void onDestroy() {
		// Removes the fragment from ActivityManager, then unregisters from EventBus and
		// unregisters the receiver.
		ActivityManager.getInstance().removeFragment(this);
		super.onDestroy();
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		
		mContext.unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a 1111 result is expected to carry data with the
		// operation extra.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1111:
				operation = data.getStringExtra("operation");
				// Swipes the top card right so onRightCardExit sees the operation and skips a
				// second favorite.
				swipeRightNoMove();
				break;
			case 2222:
				needToRefreshData = true;
				break;
			}
		}
	}

	public void onTabChanged() {
		// Shows the first-visit tip once, one second after a switch to this tab, provided cards
		// are loaded.
		if (items != null && items.size() > 0 && instance.isFirstComingGouda()) {
			instance.setFirstComingGouda();
			// 延迟1s显示
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					showOperationTipDialog();
				}
			}, 1000);

		}
	}

	/**
	 * Returns true only when a non-empty cache was found, and then fills the top-card fields and
	 * tempJobId in the same way a fresh load does.
	 */
	public boolean handleChanceCache() {
		boolean hasCache = false;
		try {
			//读取缓存的职位列表
			ArrayList<GoudaJobResponseBean> tempData = Preferences.getInstance(mContext).getChanceCache();

			if (tempData != null && tempData.size() > 0) {
				items = tempData;
				showContent();

				GoudaJobResponseBean bean = getData().get(0);
				if (bean != null) {
					jobId = getData().get(0).getJid();
					tempJobId = jobId;
					infoType = getData().get(0).getInfoType();
					hrUid = getData().get(0).getHrUid();
					hrAvatar = getData().get(0).getHrAvatar();

					refresh();


				}
				hasCache = true;
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
		return hasCache;

	}

	public void saveChanceCache() {
		// Writes the list held in items, so cards already swiped off are not saved if they have
		// been removed from it.
		Preferences.getInstance(mContext).saveChanceCache(items);
	}
	public void onEventMainThread(ConditionChangedEvent event){
		if(event!=null){
			// A changed condition reloads from the first page and also refreshes the shared filter
			// list.
			getJobList(0);
			requestFirstScreenData(false);
		}
	}
	public void onEventMainThread(FilterSwipedEvent event){
		// Only chance-type swipes mark a reload, which then runs in onResume.
		if(event!=null&&event.filterType==FilterSwipedEvent.FILTER_TYPE_CHANCE){
			needToRefreshData = true;
		}
	}
	public void onEventMainThread(ShowDialogEvent event){
		// Depends on isCurrentTab as set by the last non-empty list load.
		if(instance.isFirstComingGouda() && isCurrentTab){
			instance.setFirstComingGouda();
			// 延迟1s显示
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					showOperationTipDialog();
				}
			}, 1000);
		}
	}
}
