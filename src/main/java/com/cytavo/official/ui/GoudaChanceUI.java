/*
 * Shows a swipeable stack of job cards and reacts to each card leaving it: a left exit posts an
 * ignore request, a right exit normally posts a favourite request, and tapping a card opens its
 * detail screen for a result. getJobList posts the list request through the app's HTTP executor,
 * and the reply comes back through EventBus to onEventMainThread, which passes it to
 * handleGoudaJobListResponse to replace mListData, set the remaining count and refresh the stack.
 * requestFirstScreenData loads the saved filter conditions that updatePositionConditionsView turns
 * into a drop-down; picking a row rewrites the condition id, type and title together and reloads
 * the cards. jobId and tempJobId carry the head card between swipes, and a filter the user chose
 * not to save is mirrored into DataCacheManager so setTemp can show it again without a request.
 * EventBus is registered in onCreate before the first request and unregistered in onDestroy.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.ChanceSwitchAdapter;
import com.cytavo.official.bean.ApplyPositionRequestBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.CollectionRequest;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.GoudaJobListRequestBean;
import com.cytavo.official.bean.GoudaJobListResponseBean;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.bean.IgnoreRequestBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.cache.DataCacheManager;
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
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.GoudaFirstComingDialog;
import com.example.swipecardlib.SwipeFlingAdapterView.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Fields used here but not declared, such as mContext, mListData, mSwitchContainer and the
 * loading-dialog and empty-view helpers, are inherited from BaseSwitchActivity, which supplies the
 * card stack container this class fills.
 */
@SuppressLint("NewApi")
public class GoudaChanceUI extends BaseSwitchActivity {
    /**
     * Request codes for the three child screens started for a result; onActivityResult tells them
     * apart by these values, so they must stay distinct.
     */
    private static final int REQUEST_CODE_JOB_INFO = 1111;

    private static final int REQUEST_CODE_CHANGE_CONDITION = 2222;

    private static final int REQUEST_CODE_MODIFY_CONDITION = 3333;

    public static final String INTENT_AVATAR = "avatar";

    public static final String INTENT_NAME = "title";

    public static final String INTENT_DATA_UID = "uid";

    /**
     * 职位筛选条件
     */
    public static final String CUSTOMFILTERID = "临时筛选条件";

    /**
     * Marks the temporary filter that comes back from the modify screen with isSave 0; the
     * negative type keeps it apart from the server filter types 0, 1 and 5 that
     * requestFirstScreenData keeps.
     */
    public static final int CUSTOMFILTERTYPE = -2;

    public static final String TOTALFILTERID = "全部机会";

    /**
     * Type paired with TOTALFILTERID for the unfiltered list; the all-chances row, the
     * change-condition result and the fallback in requestFirstScreenData reset to this pair.
     */
    public static final int TOTALFILTERTYPE = -1;

    /**
     * Type for a filter saved from the modify screen (isSave 1). currentPositionCondition then
     * first holds the returned title, so getJobList skips the Long.valueOf parse for this type,
     * and handleGoudaJobListResponse later swaps the title for the server's filter id.
     */
    public static final int SUBSCRIBEDTYPE = -3;

    /**
     * 职位筛选条件字符串(全部)
     */
    public static final String TOTALTITLESTR = "机会";

    /**
     * Message codes posted to mHandler by the network callbacks, so the toasts and dialogs they
     * trigger run on the main thread.
     */
    private static final int SHOW_DIALOG = 1001;

    private static final int RESUME_LACK = 1002;

    private static final int APPLAY_DATA_SUCCESS = 1003;

    private static final int NETWORK_NULL = 1004;

    private static final int COLLECTION_SUCCUSS = 1005;

    private static final int COLLECTION_FAILED = 1006;

    /**
     * Used both as the server's already-collected result code in collection and as the mHandler
     * message code, so the value must not collide with the other message codes here.
     */
    private static final int COLLECTION_REPEAT = -100;

    /**
     * Like COLLECTION_REPEAT, this is both the server's mutual-interest result code and the
     * message code that opens the match overlay.
     */
    private static final int INTERESTED_IN_EACH_OTHER = 100;

    /**
     * Id of the card at index 0 of mListData; refreshed when a list loads and in
     * removeFirstObjectInAdapter, and null when the list is empty.
     */
    private String jobId;

    private int infoType;

    /**
     * Info type of the card that just left to the left, read from the card itself and sent with
     * the ignore request.
     */
    private int tempInfoType;

    /**
     * Job id that the next ignore or favourite request sends. ignore and collection read it and
     * then set it to jobId, so it trails jobId: the request for an exiting card uses the id that
     * was current when the previous request went out. A new list load sets both to the new head.
     */
    private String tempJobId;

    /**
     * layoutPositionMasking is the dim layer behind the condition drop-down and
     * mLayoutPositionContainer the row list inside it; the mask's visibility is the open or closed
     * state that showPositionConditionsView, updatePositionConditionsView and onKeyDown test.
     */
    ViewGroup layoutPositionMasking, mLayoutPositionContainer, layoutSwitch;

    View layoutTitle;

    TextView tvPositionTitle, tvPositionCount;

    ImageView ivListArrow;

    LinearLayout llBack;

    /**
     * The selected condition as a string: TOTALFILTERID, CUSTOMFILTERID, a numeric filter id, or a
     * title while a saved filter waits for its id. The selection paths set it together with the
     * type and title below, and the three must stay in step.
     */
    String currentPositionCondition = TOTALFILTERID;

    int currentPositionConditionType = TOTALFILTERTYPE;

    String currentPositionConditionStr = TOTALTITLESTR;

    /**
     * 机会页面全部剩余机会条数
     */
    int filterCount, mChanceRemainedCount, continuousIgnoreNum;

    /**
     * 分开处理的返回状态
     */
    int resultStatus;

    /**
     * 当前职位判断
     */
    boolean currentPositionInTeam;

    /**
     * 点击左右滑按钮标识
     */
    private boolean isLeftButtonCLicked = false, isRightButtonCLicked = false;

    /**
     * 全局职位筛选列表
     */
    ArrayList<MessageIndexBean> positionConditionListData;

    /**
     * Created lazily by initMaskingAnimation and reused for each opening and closing of the
     * drop-down.
     */
    TranslateAnimation mHideAction, mShowAction;

    /**
     * 列表为空时显示的视图
     */
    View emptyViewNone, emptyViewEmpty, emptyViewOver;

    /**
     * 是否需要更新titleview(职位筛选条件)
     */
    boolean needToUpdateCondition;

    /**
     * Cached FilterInfoBean rows, reread before deciding whether the drop-down arrow is shown.
     */
    List<FilterInfoBean> baseDataList;

    private ImageView iv_filter; // 开启筛选页面

    private LinearLayout ll_interested_in_each_other; // 相互喜欢后提示

    private CircleImageView ivInterestedLeft, ivInterestedRight;

    private LinearLayout ll_chat_now, ll_gouda_next; // 立即沟通和继续狗荡按钮

    /**
     * Fields of the head card's HR, copied alongside jobId whenever the head changes.
     */
    private int hrUid;

    private String hrAvatar;

    /**
     * HR of the card that last left to the right, captured in onRightCardExit before the favourite
     * request, so the mutual-interest overlay and the chat button use that card rather than the
     * new head.
     */
    private int likedHrUid;

    private String likedHrAvatar;

    private String hrName;

    /**
     * True while the list comes from the modify-condition screen or the cached temporary filter;
     * together with isSave it decides whether results are cached locally and whether the condition
     * id is taken from the response.
     */
    private boolean shaixuan = false;

    /**
     * 狗荡筛选条件
     */
    private FilterInfoBean filterInfo;

    /**
     * 狗荡筛选 1为筛选 0 为未筛选默认为-1
     */
    private int isFilter = -1;

    /**
     * 狗荡筛选 1为保存 0 为未保存默认为-1
     */
    private int isSave = -1;

    /**
     * Result extra from the detail screen, such as APPLY or COLLECT; the next right exit reads it
     * and clears it when it is one of those two, and while it is set the first-swipe tips stay
     * hidden.
     */
    private String operation;

    /**
     * Left exits allowed before the change-condition screen opens; the defaults 50 and 3 are
     * replaced by every list reply with code 0.
     */
    int slideLimitWithSub = 50, slideLimitWithoutSub = 3;

    /**
     * Shared-preference flags for once-only tips and the swiped-today marker.
     */
    SettingSharedPreferences instance;

    /**
     * Placeholder and memory and disk caching options for the two avatars in the mutual-interest
     * overlay.
     */
    private DisplayImageOptions mOptions;

    /**
     * Setup order matters: views and listeners exist before the requests whose replies touch them,
     * and the condition list and the first job page are requested together without one waiting for
     * the other.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.layout_switch_gouda_main);

        // Drops any temporary filter left in the cache; onDestroy clears it too, so cached filters
        // last only as long as one instance of this screen.
        DataCacheManager.getInstance(mContext).clearDataCache(FilterInfoBean.class);
        initIntent();
        initView();
        addListener();
        requestFirstScreenData(false);
        shaixuan = false;
        // Timestamp 0 requests the first page; later pages pass the exiting card's update time as
        // the cursor.
        getJobList(0);
        registerReceiver();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The filter id arrives as an int and is stored as its string, so a missing extra gives
        // "0"; if no loaded condition has id 0, requestFirstScreenData falls back to all chances.
        currentPositionCondition = intent.getIntExtra("filterId", 0) + "";// 订阅器
        currentPositionConditionStr = intent.getStringExtra("SUBSCRIBED_TITLE");// 订阅器
    }

    /**
     * Returns mListData itself, so callers see whatever list the field points to at that moment.
     */
    ArrayList<GoudaJobResponseBean> getData() {
        return mListData;
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * needToUpdateCondition is set before leaving for the subscription screen or by the
     * change-condition result, so this reloads the conditions once on return. The job list reloads
     * here only for all chances; for a numeric filter the condition reload either refreshes its
     * count or falls back to all chances and reloads.
     */
    protected void onResume() {
        super.onResume();

        if (needToUpdateCondition) {
            if (currentPositionCondition.equals(TOTALFILTERID)) {
                getJobList(0);
            }
            requestFirstScreenData(true);
        }
    }

    /**
     * Registered on mContext and unregistered in onDestroy; the two must stay paired, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_update_main_list");
        intentFilter.addAction("action_update_gouda_job_status");
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initView() {
        layoutSwitch = (ViewGroup) findViewById(R.id.layoutSwitch);
        // The base class's card container is placed inside this layout, which
        // handleGoudaJobListResponse makes visible on any non-null reply.
        layoutSwitch.addView(mSwitchContainer);

        // The adapter is built over the list object mListData holds at this point.
        ChanceSwitchAdapter adapter = new ChanceSwitchAdapter(mContext, mListData);
        initSwitchAdapter(adapter);
        setIsShowFilterIcon(false);
        // Must run before any list reply arrives, since the reply handler passes these views to
        // showEmptyView.
        initEmptyView();

        llBack = (LinearLayout) findViewById(R.id.ll_Left);
        // instance is read in the swipe and tip callbacks, which can fire only after this
        // assignment.
        instance = SettingSharedPreferences.getInstance(mContext);

        layoutPositionMasking = (ViewGroup) findViewById(R.id.layoutPositionMasking);
        mLayoutPositionContainer = (ViewGroup) findViewById(R.id.layoutPositionContainer);
        layoutTitle = findViewById(R.id.layoutTitle);
        tvPositionTitle = (TextView) findViewById(R.id.tvPositionTitle);
        tvPositionCount = (TextView) findViewById(R.id.tvPositionCount);
        ivListArrow = (ImageView) findViewById(R.id.ivListArrow);
        ll_interested_in_each_other = (LinearLayout) findViewById(R.id.ll_interested_in_each_other);
        ivInterestedLeft = (CircleImageView) findViewById(R.id.ivInterestedLeft);
        ivInterestedRight = (CircleImageView) findViewById(R.id.ivInterestedRight);
        ll_chat_now = (LinearLayout) findViewById(R.id.ll_chat_now);
        ll_gouda_next = (LinearLayout) findViewById(R.id.ll_gouda_next);
        iv_filter = (ImageView) findViewById(R.id.ivFilter);

        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();

    }

    /**
     * Builds three reusable empty views from one layout: one for a user with no subscriptions,
     * whose button opens the subscribe screen; one for result status 3, whose button opens the
     * subscribed-chances list; and one for a list that has run out, with no action.
     */
    void initEmptyView() {
        // 机会|筛选：未添加任何订阅
        emptyViewNone = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        // 设置机会|筛选 emptyview文案
        ((ImageView) emptyViewNone.findViewById(R.id.ivEmptyImage))
                .setImageResource(R.drawable.expression01);
        ((TextView) emptyViewNone.findViewById(R.id.tvGuide))
                .setText(R.string.gouda_emptyview_text_none);
        ((Button) emptyViewNone.findViewById(R.id.btnEvent))
                .setText(R.string.gouda_emptyview_btn_text_none);
        ((Button) emptyViewNone.findViewById(R.id.btnEvent)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewSubscribeActivity.class);
                intent.putExtra("whichActivity", "GoudaFragment");
                startActivity(intent);
            }
        });

        // 机会：筛选条件全部置为全部
        emptyViewEmpty = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        // 设置emptyview文案
        ((ImageView) emptyViewEmpty.findViewById(R.id.ivEmptyImage))
                .setImageResource(R.drawable.expression03);
        ((TextView) emptyViewEmpty.findViewById(R.id.tvGuide))
                .setText(R.string.gouda_emptyview_text_empty);
        ((Button) emptyViewEmpty.findViewById(R.id.btnEvent))
                .setText(R.string.gouda_emptyview_btn_text_empty);
        ((Button) emptyViewEmpty.findViewById(R.id.btnEvent)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SubscribedChancesActivity.class);
                startActivity(intent);
            }
        });

        // 机会：机会已被瓜光，来个图片覆盖吧
        emptyViewOver = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        // 设置emptyview文案
        ((ImageView) emptyViewOver.findViewById(R.id.ivEmptyImage))
                .setImageResource(R.drawable.expression05);
        ((TextView) emptyViewOver.findViewById(R.id.tvGuide)).setText(R.string.gouda_emptyview_text_over);
        ((Button) emptyViewOver.findViewById(R.id.btnEvent)).setVisibility(View.INVISIBLE);
    }

    @SuppressLint("NewApi")
    private void addListener() {
        // A tap opens the card's detail screen for a result; what it returns is stored in
        // operation and steers the next right exit.
        this.setOnSwitchItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, Object dataObject) {
                MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Switch_jd));
                GoudaJobResponseBean dataTemp = (GoudaJobResponseBean) dataObject;
                Intent intent = new Intent(mContext, GoudaJobInfoUI.class);
                intent.putExtra("bean", dataTemp);
                intent.putExtra("whichActivity", "GoudaChanceUI");
                startActivityForResult(intent, REQUEST_CODE_JOB_INFO);
                overridePendingTransition(R.anim.activity_slide_up, 0);
            }
        });
        this.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Copies the head card's fields when the stack changes; an empty list resets them
                // to null and -1 so a stale id is not carried into the next request.
                if (mListData.size() > 0) {
                    jobId = getData().get(0).getJid();
                    infoType = getData().get(0).getInfoType();
                    hrUid = getData().get(0).getHrUid();
                    hrAvatar = getData().get(0).getHrAvatar();
                    hrName = getData().get(0).getHrName();
                } else {
                    jobId = null;
                    infoType = -1;
                    hrUid = -1;
                    hrAvatar = null;
                    hrName = null;
                }
            }

            @Override
            @TargetApi(11)
            public void onLeftCardExit(Object dataObject) {
                // Read first; 0 means the stack is empty, so the next page is requested with this
                // card's updateTimeInMain as the timestamp cursor.
                int count = getAdapterCount();

                if (!instance.isTodaySwiped()) {
                    instance.setTodaySwiped();
                }
                // The left-button listener sets this flag; here it is consumed, so one exit is
                // logged as a button ignore and any other exit as a swipe.
                if (isLeftButtonCLicked) {
                    isLeftButtonCLicked = false;
                    MobclickAgent.onEvent(mContext,
                            mContext.getResources().getString(R.string.Switch_button_ignore));
                } else {
                    MobclickAgent.onEvent(mContext,
                            mContext.getResources().getString(R.string.Switch_left_ignore));
                }
                // The info type comes from the exiting card, while ignore sends the id held in
                // tempJobId.
                tempInfoType = ((GoudaJobResponseBean) dataObject).getInfoType();
                ignore();

                if (count == 0) {
                    getJobList(((GoudaJobResponseBean) dataObject).getUpdateTimeInMain());
                }
                // The count can go below zero after the last card; updateTitleView then shows "0",
                // so 1 remaining and two exits give -1, displayed as 0.
                mChanceRemainedCount--;
                updateTitleView();
                continuousIgnoreNum++;
                // With the special-card flag on, status 1 or 3 uses slideLimitWithoutSub and
                // status 2 or 4 uses slideLimitWithSub. With the default 3 and status 1, the third
                // counted left exit opens the change-condition screen and sets the counter back to
                // 0; other statuses never open it.
                if (instance.isSpecialCardShowing()) {
                    if ((resultStatus == 1 && continuousIgnoreNum >= slideLimitWithoutSub)
                            || ((resultStatus == 4 || resultStatus == 2) && (continuousIgnoreNum >= slideLimitWithSub))
                            || (resultStatus == 3 && continuousIgnoreNum >= slideLimitWithoutSub)) {
                        continuousIgnoreNum = 0;
                        Intent intent = new Intent(mContext, GoudaChanceChangeConditionUI.class);
                        intent.putExtra("current_condition_type", currentPositionConditionType);
                        startActivityForResult(intent, REQUEST_CODE_CHANGE_CONDITION);
                    }
                }
            }

            @Override
            @TargetApi(11)
            public void onRightCardExit(Object dataObject) {
                int count = getAdapterCount();
                if (!instance.isTodaySwiped()) {
                    instance.setTodaySwiped();
                }

                // APPLY or COLLECT comes back from the job-info screen, where that job was already
                // handled. The flag is cleared and tempJobId moves on, so the job is not collected
                // a second time. Any other value counts as a normal like.
                if ("APPLY".equals(operation) || "COLLECT".equals(operation)) {
                    operation = null;
                    tempJobId = jobId;
                } else {
                    if (isRightButtonCLicked) {
                        isRightButtonCLicked = false;
                        MobclickAgent.onEvent(mContext,
                                mContext.getResources().getString(R.string.Switch_button_like));
                    } else {
                        MobclickAgent.onEvent(mContext,
                                mContext.getResources().getString(R.string.Switch_right_like));
                    }
                    // Captured before collection runs, since a mutual-interest reply arrives after
                    // the stack has moved on.
                    likedHrUid = ((GoudaJobResponseBean) dataObject).getHrUid();
                    likedHrAvatar = ((GoudaJobResponseBean) dataObject).getHrAvatar();
                    // Sends tempJobId, not the id of dataObject; see tempJobId for how the two
                    // line up.
                    collection(tempJobId);
                }
                // As in the left exit, an empty stack fetches the next page after this card's
                // update time.
                if (count == 0) {
                    getJobList(((GoudaJobResponseBean) dataObject).getUpdateTimeInMain());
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
        // Only marks that the next left exit came from the button, and sets the swiped-today flag,
        // when cards are present; with an empty stack the flag stays false.
        this.setSwitchLeftBtnOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListData != null && mListData.size() != 0) {
                    int count = getAdapterCount();
                    if (count != 0) {
                        if (!instance.isTodaySwiped()) {
                            instance.setTodaySwiped();
                        }
                        isLeftButtonCLicked = true;
                    }
                }
            }
        });

        // Same as the left button, feeding isRightButtonCLicked for the right exit.
        this.setSwitchRightBtnOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListData != null && mListData.size() != 0) {
                    int count = getAdapterCount();
                    if (count != 0) {
                        if (!instance.isTodaySwiped()) {
                            instance.setTodaySwiped();
                        }
                        isRightButtonCLicked = true;
                    }
                }
            }
        });

        llBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title bar and the dim mask both toggle the drop-down, so a tap on the mask closes
        // it.
        layoutTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(mContext, mContext.getResources().getString(R.string.Card_select));
                showPositionConditionsView();
            }
        });

        layoutPositionMasking.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPositionConditionsView();
            }
        });
        ll_chat_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_interested_in_each_other.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, NewPrivateMessageChatUI.class);
                // The uid is the HR of the card last swiped right.
                intent.putExtra("uid", likedHrUid);
                startActivity(intent);
            }
        });

        ll_gouda_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_interested_in_each_other.setVisibility(View.GONE);
                // The first-right-swipe tip flag is marked as seen when the user leaves the
                // overlay this way, but only when the card did not come from a detail-screen
                // action.
                if (instance.isFirstSwipeRightGouda() && operation == null) {
                    instance.setFirstSwipeRightGouda();
                }
            }
        });

        // The result comes back with REQUEST_CODE_MODIFY_CONDITION and sets filterInfo, isFilter
        // and isSave.
        iv_filter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, mContext.getResources()
                        .getString(R.string.Switch_filter_button));
                Intent intent = new Intent(mContext, GoudaChanceModifyConditionUI.class);
                intent.putExtra("current_condition_type", currentPositionConditionType);
                startActivityForResult(intent, REQUEST_CODE_MODIFY_CONDITION);
            }
        });
    }

    /**
     * Toggles the drop-down, using the mask's visibility as its state. With filterCount 0 and no
     * cached temporary filter the arrow is hidden and nothing opens.
     */
    private void showPositionConditionsView() {
        baseDataList = DataCacheManager.getInstance(mContext).selectAll(FilterInfoBean.class);
        if (filterCount == 0 && (baseDataList == null || baseDataList.size() == 0)) {
            ivListArrow.setVisibility(View.INVISIBLE);
        } else {
            ivListArrow.setVisibility(View.VISIBLE);

            initMaskingAnimation();
            // Closing: the hide animation slides the list up and its end listener hides the mask;
            // an empty container hides the mask at once instead.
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
                // The mask is made visible before updatePositionConditionsView, because that
                // method rebuilds the rows only while the mask is visible.
                layoutPositionMasking.setVisibility(View.VISIBLE);
                updatePositionConditionsView();
                mLayoutPositionContainer.clearAnimation();
                mLayoutPositionContainer.setVisibility(View.VISIBLE);
                mLayoutPositionContainer.startAnimation(mShowAction);
            }
        }
    }

    /**
     * Builds the two slide animations once. Hide moves the list from 0 to -1 of its own height
     * over 100 ms after a 50 ms delay; show moves it from -1 to 0 over 200 ms after 100 ms;
     * fillAfter keeps the end position.
     */
    void initMaskingAnimation() {
        if (mHideAction == null) {
            mHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            mHideAction.setDuration(100);
            mHideAction.setStartOffset(50);
            mHideAction.setFillAfter(true);
            mHideAction.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the mask only after the slide ends keeps it on screen during the
                    // animation and marks the drop-down closed.
                    layoutPositionMasking.setVisibility(View.GONE);
                }
            });
        }
        if (mShowAction == null) {
            mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mShowAction.setDuration(200);
            mShowAction.setStartOffset(100);
            mShowAction.setFillAfter(true);
        }
    }

    /**
     * Rebuilds the rows in order: all chances, one row per loaded server condition, the temporary
     * filter when isSave is 0 and one is cached, then the subscription-edit row. The current
     * selection is drawn in #00b4c9 at size 16, other rows except all chances in #999999 at 15.
     * Nothing happens while the mask is hidden.
     */
    public void updatePositionConditionsView() {
        try {
            if (layoutPositionMasking.getVisibility() == View.VISIBLE) {
                LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
                // Clearing first keeps repeated openings from stacking duplicate rows.
                mLayoutPositionContainer.removeAllViews();
                View expandableItem = mLayoutInflater.inflate(R.layout.item_gouda_chance_drop_list,
                        null);
                TextView tvExpandableItem = (TextView) expandableItem
                        .findViewById(R.id.tvPositionKeywords);
                tvExpandableItem.setVisibility(View.VISIBLE);
                tvExpandableItem.setText(TOTALFILTERID);
                mLayoutPositionContainer.addView(expandableItem);
                // 设置全部机会字体大小以及颜色
                if (currentPositionCondition != null
                        && currentPositionCondition.equals(TOTALFILTERID)) {
                    tvExpandableItem.setTextColor(Color.parseColor("#00b4c9"));
                    tvExpandableItem.setTextSize(16);
                }
                expandableItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row click first toggles the drop-down, which closes it since it is
                        // open; this row then resets to all chances and reloads from timestamp 0
                        // with shaixuan false, so nothing is cached locally.
                        showPositionConditionsView();
                        currentPositionCondition = TOTALFILTERID;
                        currentPositionConditionType = TOTALFILTERTYPE;
                        currentPositionConditionStr = TOTALTITLESTR;
                        shaixuan = false;
                        getJobList(0);
                    }
                });

                if (positionConditionListData != null && positionConditionListData.size() > 0) {
                    for (int i = 0; i < positionConditionListData.size(); i++) {
                        expandableItem = mLayoutInflater.inflate(
                                R.layout.item_gouda_chance_drop_list, null);
                        TextView tvTitle = (TextView) expandableItem
                                .findViewById(R.id.tvPositionKeywords);
                        final MessageIndexBean item = positionConditionListData.get(i);
                        String filterShowTitleStr = item.getFilterInfo().getCityName();
                        String positonTitleStr = item.getFilterInfo().getProfessionName();
                        String salaryTitleStr = item.getFilterInfo().getJobTypeName();
                        String zhiwei = "";
                        // The title starts with a type prefix for types 5, 0 and 1 and none for
                        // other types; type 5 uses its part-time profession and salary-settling
                        // names instead. For example type 0 with names P, J and city C1,C2 gives
                        // the prefix then "P+J+C1+C2", since commas become plus signs.
                        if (item.getFilterInfo().getFilterType() == 5) {
                            zhiwei = "兼职+";
                            positonTitleStr = item.getFilterInfo().getPartTimeProfessionName();
                            salaryTitleStr = item.getFilterInfo().getSalarySettlingName();
                        } else if (item.getFilterInfo().getFilterType() == 0) {
                            zhiwei = "全职+";
                        } else if (item.getFilterInfo().getFilterType() == 1) {
                            zhiwei = "实习+";
                        }
                        String itemTitleStr = zhiwei + positonTitleStr + "+" + salaryTitleStr + "+"
                                + filterShowTitleStr;
                        final String itemTitle = itemTitleStr.replace(",", "+");
                        tvTitle.setText(itemTitle);

                        // 设置各自机会字体大小和颜色
                        if (currentPositionCondition != null
                                && currentPositionCondition.equals(item.getFilterInfo().getFilterId()
                                        + "")) {
                            tvTitle.setTextColor(Color.parseColor("#00b4c9"));
                            tvTitle.setTextSize(16);
                        } else {
                            tvTitle.setTextColor(Color.parseColor("#999999"));
                            tvTitle.setTextSize(15);
                        }
                        mLayoutPositionContainer.addView(expandableItem);
                        expandableItem.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPositionConditionsView();
                                // Choosing a server condition also reloads the condition list,
                                // which sets mChanceRemainedCount from that condition's total when
                                // it matches, and requests its first page.
                                currentPositionCondition = item.getFilterInfo().getFilterId() + "";
                                currentPositionConditionType = item.getFilterInfo().getFilterType();
                                currentPositionConditionStr = itemTitle;
                                requestFirstScreenData(false);
                                shaixuan = false;
                                getJobList(0);
                            }
                        });
                    }
                }

                // The temporary-filter row appears only while the last modify result was unsaved
                // (isSave 0) and is built from the first cached FilterInfoBean.
                if (isSave == 0) {
                    List<FilterInfoBean> baseDataList = DataCacheManager.getInstance(mContext)
                            .selectAll(FilterInfoBean.class);
                    if (baseDataList != null && baseDataList.size() != 0) {
                        View expandableItemTemp = mLayoutInflater.inflate(
                                R.layout.item_gouda_chance_drop_list, null);
                        TextView tvTitleTemp = (TextView) expandableItemTemp
                                .findViewById(R.id.tvPositionKeywords);

                        List<FilterInfoBean> baseDataList1 = DataCacheManager.getInstance(mContext)
                                .selectAll(FilterInfoBean.class);

                        if (baseDataList1 != null && baseDataList1.size() != 0) {
                            FilterInfoBean filter = baseDataList1.get(0);
                            String filterShowTitle1Str = filter.getCityName();
                            String positonTitle1Str = filter.getProfessionName();
                            String salaryTitle1Str = filter.getJobTypeName();
                            String zhiwei1 = "";
                            // For each type, a name equal to the literal tested here gets a field
                            // label in front, so the row says which field it is; the city gets the
                            // same below. Unlike the server rows, commas are not replaced in this
                            // title.
                            if (filter.getFilterType() == 5) {
                                zhiwei1 = "兼职+";
                                positonTitle1Str = filter.getPartTimeProfessionName();
                                salaryTitle1Str = filter.getSalarySettlingName();
                                if ("不限".equals(positonTitle1Str)) {
                                    positonTitle1Str = "职类" + positonTitle1Str;
                                }
                                if ("不限".equals(salaryTitle1Str)) {
                                    salaryTitle1Str = "结算周期" + salaryTitle1Str;
                                }
                            } else if (filter.getFilterType() == 0) {
                                zhiwei1 = "全职+";
                                if ("不限".equals(positonTitle1Str)) {
                                    positonTitle1Str = "行业" + positonTitle1Str;
                                }
                                if ("不限".equals(salaryTitle1Str)) {
                                    salaryTitle1Str = "职位" + salaryTitle1Str;
                                }
                            } else if (filter.getFilterType() == 1) {
                                zhiwei1 = "实习+";
                                if ("不限".equals(positonTitle1Str)) {
                                    positonTitle1Str = "行业" + positonTitle1Str;
                                }
                                if ("不限".equals(salaryTitle1Str)) {
                                    salaryTitle1Str = "职位" + salaryTitle1Str;
                                }
                            }
                            if ("不限".equals(filterShowTitle1Str)) {
                                filterShowTitle1Str = "地区" + filterShowTitle1Str;
                            }
                            final String itemTitle1 = zhiwei1 + positonTitle1Str + "+" + salaryTitle1Str
                                    + "+" + filterShowTitle1Str;
                            tvTitleTemp.setText(itemTitle1);
                            // Highlighted only when the custom condition is active and its title
                            // equals this row's text, as after choosing this row or returning from
                            // the modify screen with the same title.
                            if (currentPositionCondition != null
                                    && currentPositionCondition.equals(CUSTOMFILTERID)
                                    && currentPositionConditionStr.equals(itemTitle1)) {
                                tvTitleTemp.setTextColor(Color.parseColor("#00b4c9"));
                                tvTitleTemp.setTextSize(16);
                            } else {
                                tvTitleTemp.setTextColor(Color.parseColor("#999999"));
                                tvTitleTemp.setTextSize(15);
                            }
                            mLayoutPositionContainer.addView(expandableItemTemp);
                            expandableItemTemp.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Choosing the temporary filter replays the cached cards
                                    // through setTemp rather than sending a new request.
                                    showPositionConditionsView();
                                    currentPositionCondition = CUSTOMFILTERID;
                                    currentPositionConditionType = CUSTOMFILTERTYPE;
                                    currentPositionConditionStr = itemTitle1;
                                    shaixuan = true;
                                    setTemp();
                                }
                            });
                        }
                    }

                }

                // 改变机会条件
                expandableItem = mLayoutInflater.inflate(R.layout.item_gouda_chance_drop_list, null);
                tvExpandableItem = (TextView) expandableItem.findViewById(R.id.tvPositionKeywords);
                tvExpandableItem.setVisibility(View.GONE);
                TextView tvChangeExpandable = (TextView) expandableItem
                        .findViewById(R.id.tvChangeKeywords);
                tvChangeExpandable.setText("修改订阅条件");
                tvChangeExpandable.setVisibility(View.VISIBLE);

                // The subscription-edit row reuses the item layout with the keyword text hidden
                // and the second text shown.
                mLayoutPositionContainer.addView(expandableItem);
                expandableItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, SubscribedChancesActivity.class);
                        intent.putExtra("changeSwitchCondition", true);
                        startActivity(intent);
                        // Set so onResume reloads the conditions, with a progress dialog, once the
                        // subscription screen returns.
                        needToUpdateCondition = true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    /**
     * The title shows TOTALTITLESTR for all chances and the stored title otherwise. Counts above
     * 99 are padded with a space on each side (120 gives " 120 "), negatives show "0", and 0 to 99
     * show as they are.
     */
    public void updateTitleView() {
        try {
            if (currentPositionCondition != null && currentPositionCondition.equals(TOTALFILTERID)) {
                tvPositionTitle.setText(TOTALTITLESTR);
            } else {
                tvPositionTitle.setText(currentPositionConditionStr);
            }
            if (mChanceRemainedCount > 99) {
                tvPositionCount.setText(" " + mChanceRemainedCount + " ");
            } else if (mChanceRemainedCount < 0) {
                tvPositionCount.setText("0");
            } else {
                tvPositionCount.setText(mChanceRemainedCount + "");
            }
            tvPositionCount.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    /**
     * Loads the saved filter conditions. needToUpdateCondition is cleared at the start, so another
     * onResume before the reply does not ask again.
     */
    private void requestFirstScreenData(final boolean showProgress) {
        if (showProgress) {
            showLoadingDialog();
        }
        needToUpdateCondition = false;
        BaseBean request = new BaseBean();
        NetworkManager.getInstance(mContext).asyncGetRequest(
                APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.GETCUSTOMDEFINESCREEN,
                JsonUtil.toJson(request), null, new BaseJSONInterpret() {
                    @Override
                    public void interpret(String json) {
                        try {
                            ArrayList<MessageIndexBean> list = JsonUtil
                                    .parseMessageIndexList(json);
                            // An empty or missing list sets positionConditionListData to null and
                            // skips the view update, so the drop-down then shows no server rows.
                            if (list != null && list.size() > 0) {
                                positionConditionListData = new ArrayList<MessageIndexBean>();
                                currentPositionInTeam = false;

                                // 只保留全职、实习、兼职类型的筛选条件
                                for (MessageIndexBean item : list) {
                                    if ((item.getFilterInfo().getFilterType() == 0)
                                            || (item.getFilterInfo().getFilterType() == 1)
                                            || (item.getFilterInfo().getFilterType() == 5)) {
                                        positionConditionListData.add(item);
                                        // A match here both sets the remaining count from that
                                        // condition's total and records that the selected
                                        // condition still exists.
                                        if (currentPositionCondition
                                                .equals(item.getFilterInfo().getFilterId() + "")) {
                                            mChanceRemainedCount = item.getTotalCount();
                                            currentPositionInTeam = true;
                                        }
                                    }

                                }
                                // View changes are posted with runOnUiThread so they run on the
                                // main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the selected numeric condition was not among the kept
                                        // ones, the screen falls back to all chances and reloads;
                                        // the "0" from a launch without filterId ends up here.
                                        if (!currentPositionInTeam
                                                && currentPositionCondition != TOTALFILTERID
                                                && currentPositionCondition != CUSTOMFILTERID
                                                && currentPositionConditionType != SUBSCRIBEDTYPE) {
                                            currentPositionCondition = TOTALFILTERID;
                                            currentPositionConditionType = TOTALFILTERTYPE;
                                            currentPositionConditionStr = TOTALTITLESTR;
                                            shaixuan = false;
                                            getJobList(0);
                                        }
                                        updateTitleView();
                                        updatePositionConditionsView();
                                    }
                                });
                            } else {
                                positionConditionListData = null;
                            }
                            if (showProgress) {
                                closeLoadingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashUtil.saveCrashInfoToFile(e);
                        }
                    }

                    // Each callback closes the dialog only when this call opened it.
                    @Override
                    public void handleSuccess(String content) {
                        if (showProgress) {
                            closeLoadingDialog();
                        }
                    }

                    @Override
                    public void noNetwork() {
                        if (showProgress) {
                            closeLoadingDialog();
                        }
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        if (showProgress) {
                            closeLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 获取狗荡机会列表
     */
    private void getJobList(long timeStamp) {
        // Each page request shows the loading dialog; handleGoudaJobListResponse or the no-network
        // handler closes it.
        showLoadingDialog();
        GoudaJobListRequestBean requestBean = new GoudaJobListRequestBean();
        requestBean.setTimeStamp(timeStamp);
        // Pages hold 30 cards.
        requestBean.setPageSize(30);
        // filterInfo is set only by a modify-condition result, and once set its fields go into
        // later requests. isFilter and isSave are sent only when 0 or above, since -1 marks them
        // unset.
        if (filterInfo != null) {
            if (isFilter >= 0) {
                requestBean.setIsFilter(isFilter);
            }
            if (isSave >= 0) {
                requestBean.setIsSave(isSave);
            }
            requestBean.setType(filterInfo.getFilterType());
            requestBean.setCity(filterInfo.getCity());
            requestBean.setProfession(filterInfo.getProfession());
            requestBean.setSalary(filterInfo.getSalary());
            requestBean.setSalaryUnit(filterInfo.getSalaryUnit());
            requestBean.setSalarySettling(filterInfo.getSalarySettling());
            requestBean.setExperience(filterInfo.getExperience());
            requestBean.setJobType(filterInfo.getJobType());
            requestBean.setPartTimeProfession(filterInfo.getPartTimeProfession());
            // Education level and company quality are stored as strings and must parse as integers
            // here; an empty value is left out of the request.
            if (!TextUtil.isEmpty(filterInfo.getEducationLevel())) {
                requestBean.setEducationLevel(Integer.parseInt(filterInfo.getEducationLevel()));
            }
            if (!TextUtil.isEmpty(filterInfo.getCompanyQuality())) {
                requestBean.setCompanyQuality(Integer.parseInt(filterInfo.getCompanyQuality()));
            }
            requestBean.setMax(1);
            requestBean.setKeywords(filterInfo.getKeyword());
        }
        // A numeric condition id is sent as customFilterId and forces isFilter to 0, overriding
        // filterInfo's value; "12" sends 12. The saved-filter type is left out because its
        // condition may still be a title.
        if (currentPositionCondition != null && currentPositionCondition != TOTALFILTERID
                && currentPositionCondition != CUSTOMFILTERID && currentPositionConditionType != SUBSCRIBEDTYPE) {
            requestBean.setCustomFilterId(Long.valueOf(currentPositionCondition));
            requestBean.setIsFilter(0);
        }
        // All chances also forces isFilter to 0.
        if (currentPositionCondition == TOTALFILTERID) {
            requestBean.setIsFilter(0);
        }
        // The reply is posted on EventBus with this class in its request parameters, which is how
        // onEventMainThread recognises it.
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.JOB_CARD_SERVICE
                + APIProtocol.CMD_JOB_LIST, requestBean, GoudaJobListResponseBean.class, this, null);
    }

    /**
     * Replies whose request came from another class are ignored.
     */
    public void onEventMainThread(GoudaJobListResponseBean resultBean) {
        if (getClass() == resultBean.requestParams.contextClass) {
            handleGoudaJobListResponse(resultBean);
        }
    }

    public void handleGoudaJobListResponse(GoudaJobListResponseBean result) {
        try {
            if (result != null) {
                layoutSwitch.setVisibility(View.VISIBLE);
                // Only replies for the job-list URL are handled, and the loading dialog is closed
                // before any branch.
                if (result.requestParams.url.equals(APIProtocol.JOB_CARD_SERVICE
                        + APIProtocol.CMD_JOB_LIST)) {
                    closeLoadingDialog();
                    if (result.code == 0) {
                        // An isOver5 of 1 offers a jump to the subscribed-chances list; the rest
                        // of the reply is still processed.
                        if (result.getIsOver5() == 1) {
                            final CustomDialog dialog = new CustomDialog(mContext);
                            dialog.setTitle("呃，职位偏好条数已达上限，无法新增了...");
                            dialog.setPositiveButtonColor(getResources().getColor(
                                    R.color.main_tab_text_press_color));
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
                        // After a saved filter returns, the condition list is reloaded so the new
                        // condition appears, and the response's filterId then replaces the title
                        // held in currentPositionCondition.
                        if (shaixuan && isFilter >= 0 && isSave == 1) {
                            requestFirstScreenData(true);
                        }
                        // These values are read later by onLeftCardExit and
                        // showPositionConditionsView.
                        resultStatus = result.getResultStatus();
                        filterCount = result.getFilterCount();
                        slideLimitWithSub = result.getSlideLimitWithSub();
                        slideLimitWithoutSub = result.getSlideLimitWithoutSub();
                        if (shaixuan && isSave == 1) {
                            currentPositionCondition = String.valueOf(result.getFilterId());
                        }
                        baseDataList = DataCacheManager.getInstance(mContext).selectAll(
                                FilterInfoBean.class);
                        if (filterCount == 0 && (baseDataList == null || baseDataList.size() == 0)) {
                            ivListArrow.setVisibility(View.INVISIBLE);
                        } else {
                            ivListArrow.setVisibility(View.VISIBLE);
                        }
                        // An empty page sets the count to 0 for all chances and the temporary
                        // filter and returns without touching mListData. Status 2 shows the
                        // no-subscription view when filterCount is 0 and the run-out view
                        // otherwise; status 3 shows the empty view; other statuses change no view.
                        if (result.getChanceList() == null || result.getChanceList().size() == 0) {
                            if (currentPositionCondition != null
                                    && currentPositionCondition.equals(TOTALFILTERID)) {
                                mChanceRemainedCount = 0;
                                updateTitleView();
                            } else if (currentPositionCondition != null
                                    && currentPositionCondition.equals(CUSTOMFILTERID)) {
                                mChanceRemainedCount = 0;
                                if (shaixuan && isSave == 0) {
                                    jobTotalCount = 0;
                                }
                                updateTitleView();
                            }
                            if (result.getResultStatus() == 2) {
                                if (result.getFilterCount() == 0) {
                                    showEmptyView(emptyViewNone);
                                } else {
                                    showEmptyView(emptyViewOver);
                                }
                            } else if (result.getResultStatus() == 3) {
                                showEmptyView(emptyViewEmpty);
                            }
                            return;
                        }
                        if (result.getChanceList() != null && result.getChanceList().size() != 0) {
                            if (currentPositionCondition != null
                                    && currentPositionCondition.equals(TOTALFILTERID)) {
                                mChanceRemainedCount = result.getTotalJobCount();
                                updateTitleView();
                            } else if (currentPositionCondition != null
                                    && currentPositionCondition.equals(CUSTOMFILTERID)) {
                                mChanceRemainedCount = result.getTotalJobCount();
                                if (shaixuan && isSave == 0) {
                                    jobTotalCount = result.getTotalJobCount();
                                }
                                updateTitleView();
                            }
                            // The params object is the GoudaJobListRequestBean built by
                            // getJobList; when it carried a customFilterId above 0, the old list
                            // is cleared before being replaced.
                            if (((GoudaJobListRequestBean) result.requestParams.params)
                                    .getCustomFilterId() > 0 && mListData != null) {
                                mListData.clear();
                            }
                            hideEmptyView();
                            // The response list replaces mListData, so the stack shows only this
                            // page.
                            mListData = (ArrayList<GoudaJobResponseBean>) result.getChanceList();
                            // An unsaved filter's page is mirrored into the cache, with its total,
                            // for setTemp.
                            if (shaixuan && isSave == 0) {
                                saveChanceListToLocal(result);
                            }
                            // The head card's fields are reset from the new list, and tempJobId is
                            // set equal to jobId so the next request targets the new head.
                            jobId = getData().get(0).getJid();
                            tempJobId = jobId;
                            infoType = getData().get(0).getInfoType();
                            hrUid = getData().get(0).getHrUid();
                            hrAvatar = getData().get(0).getHrAvatar();
                            hrName = getData().get(0).getHrName();
                            notifySwitchDataSetChanged();
                            // The first-visit guide appears one second after the cards are drawn,
                            // and the flag is set once it has been shown.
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
                    }
                }
            }
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles ignore replies posted by this class. On code 0, the first left swipe outside a
     * detail-screen action shows the ignore tip once.
     */
    public void onEventMainThread(NewBaseResponseBean resultBean) {
        if (resultBean != null && resultBean.requestParams.posterClass == getClass()
                && resultBean.requestParams.url.equals(APIProtocol.JOB_COLLECTION_SERVICE
                + APIProtocol.IGNORECHANCENEW)) {
            if (resultBean.code == 0 && instance.isFirstSwipeLeftGouda()
                    && operation == null) {
                instance.setFirstSwipeLeftGouda();
                showIgnorePostTipDialog();
            }

            // While an unsaved filter is active, the first cached card is deleted and
            // jobTotalCount lowered, keeping the cache in step with the stack so setTemp resumes
            // from the next card.
            if (shaixuan && isSave == 0) {
                List<GoudaJobResponseBean> baseDataList2 = DataCacheManager.getInstance(mContext)
                        .selectAll(GoudaJobResponseBean.class);
                if (baseDataList2 != null && baseDataList2.size() > 0) {
                    DataCacheManager.getInstance(mContext).delete(baseDataList2.get(0),
                            GoudaJobResponseBean.class);
                    jobTotalCount--;
                }
            }

        }
    }

    /**
     * A network failure closes the dialog and shows the error view only when there are no cards,
     * so cards already on screen stay.
     */
    public void onEventMainThread(NoNetworkEvent errorEvent) {
        if (errorEvent != null && errorEvent.requestParams.posterClass == getClass()) {
            closeLoadingDialog();
            if (mListData == null || mListData.size() == 0) {
                showNetworkErrorView();
            }
        }
    }

    /**
     * Sends an apply request for jid and routes the reply through mHandler. A nonzero code becomes
     * RESUME_LACK with the code in arg1, and only code 100 carries the apply URL in obj.
     */
    private void applyOnline(String jid) {
        ApplyPositionRequestBean applyPositionRequestBean = new ApplyPositionRequestBean();
        applyPositionRequestBean.jid = jid;
        NetworkManager.getInstance(mContext).asyncGetRequest(
                APIProtocol.JOB_APPLY_SERVICE + APIProtocol.GETAPPLYJOB,
                JsonUtil.toJson(applyPositionRequestBean), new JSONInterpret() {
                    @Override
                    public void launchProgress() {
                        mHandler.sendEmptyMessage(SHOW_DIALOG);
                    }

                    @Override
                    public void interpret(String content) {
                        LogUtil.i("json", "json=" + content);
                        ResponseBean response = JsonUtil.fromJson(content, ResponseBean.class);
                        if (response != null) {
                            if (response.getCode() != 0) {
                                Message msg = new Message();
                                msg.what = RESUME_LACK;
                                msg.arg1 = response.getCode();
                                if (response.getCode() == 100) {
                                    msg.obj = response.getApplyUrl();
                                }
                                mHandler.sendMessage(msg);
                            } else {
                                tempJobId = jobId;
                                mHandler.sendEmptyMessage(APPLAY_DATA_SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void cancelProgress() {
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                    }
                });
    }

    /**
     * Sends the ignore for tempJobId with the exiting card's info type, then moves tempJobId to
     * jobId without waiting; the reply arrives on EventBus at
     * onEventMainThread(NewBaseResponseBean).
     */
    private void ignore() {
        IgnoreRequestBean ignoreRequestBean = new IgnoreRequestBean();
        ignoreRequestBean.id = tempJobId;
        ignoreRequestBean.infoType = tempInfoType;
        ConfigOption configOption = new ConfigOption();
        configOption.requestBean = ignoreRequestBean;
        tempJobId = jobId;
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.JOB_COLLECTION_SERVICE
                + APIProtocol.IGNORECHANCENEW, ignoreRequestBean, NewBaseResponseBean.class, this,
                configOption);
    }

    /**
     * Sends a favourite request with favType 0 for jid, moving tempJobId to jobId at once. Codes
     * 0, 100 and -100 map to the success, mutual-interest and already-collected messages; a null
     * or other reply maps to failure.
     */
    private void collection(final String jid) {
        CollectionRequest collectionRequest = new CollectionRequest();
        collectionRequest.id = jid;
        collectionRequest.favType = 0;
        tempJobId = jobId;

        NetworkManager.getInstance(mContext).asyncGetRequest(
                APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETADDFAV,
                JsonUtil.toJson(collectionRequest), new JSONInterpret() {
                    @Override
                    public void launchProgress() {
                        mHandler.sendEmptyMessage(SHOW_DIALOG);
                    }

                    @Override
                    public void interpret(String content) {
                        LogUtil.i("json", "json=" + content);
                        ResponseBean response = JsonUtil.fromJson(content, ResponseBean.class);
                        if (response == null) {
                            mHandler.sendEmptyMessage(COLLECTION_FAILED);
                            return;
                        }
                        int code = response.getCode();
                        if (code == 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = COLLECTION_SUCCUSS;
                            mHandler.sendMessage(message);
                        } else if (code == INTERESTED_IN_EACH_OTHER) {
                            Message message = mHandler.obtainMessage();
                            message.what = INTERESTED_IN_EACH_OTHER;
                            mHandler.sendMessage(message);
                        } else if (code == COLLECTION_REPEAT) {
                            Message message = mHandler.obtainMessage();
                            message.what = COLLECTION_REPEAT;
                            mHandler.sendMessage(message);
                        } else {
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
                        mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread's looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // An already-collected favourite shows the repeat toast and, on the first right
                // swipe outside a detail action, the send-resume tip.
                case COLLECTION_REPEAT:
                    if (instance.isFirstAlertAlreadyCollected()) {
                        instance.setFirstAlertAlreadyCollected();
                    }
                    Toast.makeText(mContext, getString(R.string.coll_repeat), Toast.LENGTH_SHORT)
                            .show();
                    if (instance.isFirstSwipeRightGouda() && operation == null) {
                        instance.setFirstSwipeRightGouda();
                        showSendRusumeTipDialog();
                    }
                    break;
                case COLLECTION_FAILED:
                    Toast.makeText(mContext, getString(R.string.coll_failed), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case COLLECTION_SUCCUSS:
                    if (instance.isFirstAlertCollectSucceed()) {
                        instance.setFirstAlertCollectSucceed();
                    }
                    Toast.makeText(mContext, getString(R.string.coll_succuss), Toast.LENGTH_SHORT)
                            .show();
                    if (instance.isFirstSwipeRightGouda() && operation == null) {
                        instance.setFirstSwipeRightGouda();
                        showSendRusumeTipDialog();
                    }
                    // Same cache trimming as the ignore reply, for favourites made under an
                    // unsaved filter.
                    if (shaixuan && isSave == 0) {
                        List<GoudaJobResponseBean> baseDataList2 = DataCacheManager.getInstance(
                                mContext).selectAll(GoudaJobResponseBean.class);
                        if (baseDataList2 != null && baseDataList2.size() > 0) {
                            DataCacheManager.getInstance(mContext).delete(baseDataList2.get(0),
                                    GoudaJobResponseBean.class);
                            jobTotalCount--;
                        }
                    }
                    break;
                case SHOW_DIALOG:
                    break;
                case NETWORK_NULL:
                    Toast.makeText(mContext, getString(R.string.network_null), Toast.LENGTH_SHORT)
                            .show();
                    closeLoadingDialog();
                    break;
                case RESUME_LACK:
                    // arg1 holds the apply code: -200 and -100 show the resume tip, 1 the
                    // already-applied dialog, and 100 opens the URL in obj with ACTION_VIEW; other
                    // codes do nothing.
                    switch (msg.arg1) {
                        case -200:
                        case -100:
                            showResumeTipDialog();
                            break;
                        case 1:
                            alreadyApplyTipDialog();
                            tempJobId = jobId;
                            break;
                        case 100:
                            Uri uri = Uri.parse(msg.obj.toString());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            break;
                    }
                    break;
                case APPLAY_DATA_SUCCESS:
                    break;

                case INTERESTED_IN_EACH_OTHER:
                    showInterestedInEachOtherTipDialog();
                    break;
            }
        }

    };

    private void showInterestedInEachOtherTipDialog() {
        // Both avatars load asynchronously with the placeholders from mOptions, and the overlay is
        // shown without waiting for them.
        ImageLoader mImageLoader = ImageLoader.getInstance();
        mImageLoader.displayImage(likedHrAvatar, ivInterestedRight, mOptions);
        // The left avatar is the current user and the right is the HR of the card swiped right. The overlay is
        // hidden again by either the chat or the next button.
        mImageLoader.displayImage(Utility.userinfor.getAvatar(), ivInterestedLeft, mOptions);

        ll_interested_in_each_other.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * The first-visit guide closes through its own click listener.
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
     * The tip dialogs here catch exceptions from building or showing them, print them and save
     * them through CrashUtil, so a failed tip leaves the screen running.
     */
    private void showSendRusumeTipDialog() {
        try {
            final CustomResDialog dialog = new CustomResDialog(mContext,
                    R.layout.dlg_gouda_chance_right_slide);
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
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }

    }

    /**
     * Three actions: favour dismisses and calls selectRightNoMove, the same call a detail-screen
     * result makes; complete opens the resume page in WebViewActivity without a share button;
     * cancel only dismisses.
     */
    private void showResumeTipDialog() {
        try {
            final CustomResDialog dialog = new CustomResDialog(mContext,
                    R.layout.dlg_portfolio_incomplete);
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
                    it.putExtra("url", "http://m.careers.example/resume/index");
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
        final CustomSingleButtonDialog dialog;
        try {
            dialog = new CustomSingleButtonDialog(mContext);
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
     * Any key while the drop-down is open closes it and is consumed; otherwise default handling
     * runs, so Back leaves the screen only when the drop-down is closed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (layoutPositionMasking.getVisibility() == View.VISIBLE) {
            showPositionConditionsView();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Unregisters EventBus and the receiver and clears the cached filters, so none of this
     * screen's hooks or temporary filters outlive it.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        mContext.unregisterReceiver(mBroadcastReceiver);
        DataCacheManager.getInstance(mContext).clearDataCache(FilterInfoBean.class);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }

    };

    /**
     * Total for the unsaved filter's cached cards: -1 before any page is cached, set from the page
     * total, lowered as cached cards are ignored or favourited, and shown by setTemp. A total of
     * 25 and two swipes show 23 when the row is chosen again.
     */
    private int jobTotalCount = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled child screen, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_JOB_INFO) {
                // operation is stored before selectRightNoMove is called; onRightCardExit reads
                // it.
                operation = data.getStringExtra("operation");
                selectRightNoMove();
            } else if (requestCode == REQUEST_CODE_CHANGE_CONDITION) {
                // onResume runs after onActivityResult, so setting the flag here makes it reload
                // the all-chances list and the conditions once this screen is back.
                needToUpdateCondition = true;
                currentPositionCondition = TOTALFILTERID;
                currentPositionConditionType = TOTALFILTERTYPE;
                currentPositionConditionStr = TOTALTITLESTR;
            } else if (requestCode == REQUEST_CODE_MODIFY_CONDITION) {
                if (data != null) {
                    // Missing extras default to -1, which getJobList treats as unset.
                    isFilter = data.getIntExtra("isFilter", -1);
                    isSave = data.getIntExtra("isSave", -1);
                    String title = data.getStringExtra("SUBSCRIBED_TITLE");
                    Serializable obj = data.getSerializableExtra("FilterInfoBean");
                    if (obj != null) {
                        filterInfo = (FilterInfoBean) obj;
                        shaixuan = true;
                        // isSave 0 makes the returned filter the temporary custom condition;
                        // isSave 1 keeps its title as the id under SUBSCRIBEDTYPE until the reply
                        // supplies the filter id; other values keep the current condition but
                        // still load with filterInfo.
                        if (isSave == 0) {
                            currentPositionCondition = CUSTOMFILTERID;
                            currentPositionConditionType = CUSTOMFILTERTYPE;
                            currentPositionConditionStr = title;
                        } else if (isSave == 1) {
                            currentPositionCondition = title;
                            currentPositionConditionType = SUBSCRIBEDTYPE;
                            currentPositionConditionStr = title;
                        }
                        getJobList(0);

                    }

                }
            }
        }
    }

    /**
     * Shows the unsaved filter's cached cards without a request. An empty cache only zeroes the
     * count and leaves the current cards; otherwise the cache becomes mListData, the count comes
     * from jobTotalCount and the head fields are reset.
     */
    private void setTemp() {
        ArrayList<GoudaJobResponseBean> cachedList = (ArrayList<GoudaJobResponseBean>) DataCacheManager.getInstance(mContext)
                .selectAll(GoudaJobResponseBean.class);
        if (cachedList == null || cachedList.size() == 0) {
            if (currentPositionCondition != null
                    && currentPositionCondition.equals(CUSTOMFILTERID)) {
                mChanceRemainedCount = 0;
                updateTitleView();
            }
        } else {
            mListData = cachedList;
            if (mListData.size() != 0) {
                if (currentPositionCondition != null
                        && currentPositionCondition.equals(CUSTOMFILTERID)) {
                    mChanceRemainedCount = jobTotalCount;
                    updateTitleView();
                }
                hideEmptyView();
                jobId = getData().get(0).getJid();
                tempJobId = jobId;
                infoType = getData().get(0).getInfoType();
                hrUid = getData().get(0).getHrUid();
                hrAvatar = getData().get(0).getHrAvatar();
                hrName = getData().get(0).getHrName();
                notifySwitchDataSetChanged();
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
        }
    }

    /**
     * Records the page total in jobTotalCount and inserts the page's cards into the cache that
     * setTemp and the trimming in the reply handlers read.
     */
    private void saveChanceListToLocal(GoudaJobListResponseBean result) {
        ArrayList<GoudaJobResponseBean> temp = (ArrayList<GoudaJobResponseBean>) result
                .getChanceList();
        jobTotalCount = result.getTotalJobCount();
        DataCacheManager.getInstance(mContext).insert(GoudaJobResponseBean.class, temp, false);
    }

}
