/*
 * Shows one interview-experience post, with a header of post details above a ListView that
 * switches between a paged comment list and a praise list, plus a comment input box and a praise
 * toggle. onCreate reads the post from the launch intent, builds the views and requests the first
 * comment page. The request callbacks mostly post message codes to DetailHandler, which does the
 * view updates. Each tab keeps its page number in a request object that is advanced before a
 * load-more request and stepped back when it fails. A successful comment post broadcasts an action
 * that this activity also receives, which bumps the count and reloads page one, and the back key
 * returns the updated counts and praise state to the caller.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.database.AppPrefs;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.RequestCallbackBase;
import com.cytavo.official.adapters.CommentListAdapter;
import com.cytavo.official.adapters.PraiseListAdapter;
import com.cytavo.official.bean.DianPinDetailBean;
import com.cytavo.official.bean.DianPinDetailItem;
import com.cytavo.official.bean.DisCompanyBean;
import com.cytavo.official.bean.MianjinListBean;
import com.cytavo.official.bean.PraiseItemBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.util.ViewRecycler;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the header, footer, send and praise views, as the
 * item listener of the list and as the text watcher of the comment box.
 */
public class MianJinDetailUI extends BaseCustomTitleActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher {

    /**
     * 初始刷新，用于进入列表页面或者切换标签页
     */
    public static final int REQUEST_INIT = 0;
    /**
     * 刷新，用于刷新最新数据
     */
    public static final int REQUEST_REFRESH = 1;
    /**
     * 获取更多
     */
    public static final int REQUEST_LOAD_MORE = 2;

    /**
     * Declared key for the source tab index; onCreate reads the index from the literal "index"
     * extra instead.
     */
    public static final String TAB_INDEX_KEY = "tab_index";

    private Context context;
    private ListView listComments;
    private PraiseListAdapter praiseAdapter;
    private NetworkManager2 requestManager;
    private TextView networkErrorText;

    // 显示默认头像的作用
    private DisplayImageOptions imageOptions;
    /**
     * Header text that shows the praise count and also acts as the praise tab button, so clicks on
     * it arrive in onClick as R.id.zanShu.
     */
    TextView praiseCountText;
    // 点赞人数;
    private int praiseCount;

    private Button sendButton;
    private EditText inputEdit;

    // 动态点赞
    private LinearLayout praiseLayout;
    // 我是否赞过
    boolean praised = false;
    /**
     * Post id copied from the intent bean and written into every comment, praise-list and praise
     * request; it stays 0 when the intent carries no bean.
     */
    private int quizId;
    // 点赞标识
    private ImageView oldPraiseIcon;
    private ImageView praisedIcon;



    // 公司id
    public long corpId;

    public static final int SOURCE_LIST = 0;
    public static final int SOURCE_DETAIL = 1;
    public static final int SOURCE_SEARCH = 2;
    public static final int SOURCE_PROFILE = 3;
    public static final int SOURCE_OTHER = 4;

    // 点赞请求对象
    MyRequetPare praiseRequest = null;

    /**
     * Fallback source for the header and the topics entry, read only when mianjinBean is null.
     */
    private DisCompanyBean companyBean;
    private MianjinListBean mianjinBean;
    private AppPrefs userSession;
    /**
     * Null until the first praise-list response arrives; the praise-toggle handling then edits
     * this same list in place.
     */
    private ArrayList<PraiseItemBean> praiseList;
    /**
     * Created fresh each time the praise tab is selected; the footer click advances its page and a
     * failed load-more steps it back.
     */
    private RequestData praiseData;
    /**
     * 来源标签索引
     */
    private int tabIndex;
    /**
     * 动态评论数
     */
    private int commentCount;

    public static final String INFORMIAN_KEY = "informian";

    TextView titleText, commentCountText, authorNameText, timeText;
    ImageView authorAvatarView, logoView;
    TextView contentText, checkAllText, locationText, offerText, companyText;
    /**
     * The header is added to the list once; the footer is inflated once and then added or removed
     * only through setFooterVisible.
     */
    private View headerView, footerView;
    private TextView footerMoreText;
    private View footerProgress;
    private View loadMoreButton;
    // 查看公司所有面经的入口
    private LinearLayout topicsLayout;
    private ImageLoader imageLoader;
    private ImageView progressIcon;

    private boolean loading;
    private String pageTitle;

    /**
     * 评论列表
     */
    private ArrayList<DianPinDetailItem> comments, tempComments;
    /**
     * Wraps the comments list object itself, so later code clears and refills that list and calls
     * notifyDataSetChanged rather than handing the adapter a new list.
     */
    private CommentListAdapter commentAdapter;

    /**
     * 请求序列化对象
     */
    private RequestData requestData;
    /**
     * 请求分页序列号
     */
    private int pageNo = 1;
    /**
     * Page size shared by the comment and praise requests.
     */
    private int pageSize = 30;

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity; every view change posted from the request callbacks runs there.
     */
    private DetailHandler handler = new DetailHandler();
    /**
     * 消息编码
     */
    private static final int MSG_PROGRESS_HIDE = 5;
    private static final int MSG_PROGRESS_SHOW = 6;
    private static final int MSG_REFRESH_COMMENTS = 7;
    private static final int MSG_SEND_FAILED = 8;
    private static final int MSG_PRAISE_OK = 9;
    private static final int MSG_PRAISE_FAILED = 10;
    /**
     * Carries the parsed praise list in obj and the load type (REQUEST_INIT or REQUEST_LOAD_MORE)
     * in arg1.
     */
    private static final int MSG_PRAISE_LIST_LOADED = 1001;
    private static final int MSG_RESERVED = 1002;
    /**
     * Posted when the comment-send response has code 0; MSG_COMMENT_FAILED covers any other code
     * except 100, and any unparsable response.
     */
    private static final int MSG_COMMENT_SENT = 100;
    private static final int MSG_COMMENT_FAILED = 101;

    /**
     * 读取动态评论列表消息编码
     */
    private static final int MSG_SHOW_LOADING = 17001;
    /**
     * Carries the load type in arg1; the page of comments itself is handed over through the
     * tempComments field, not through obj.
     */
    private static final int MSG_COMMENTS_LOADED = 17002;
    /**
     * The handler takes no action for this code or for MSG_NOOP.
     */
    private static final int MSG_COMMENTS_EMPTY = 17003;
    private static final int MSG_HIDE_LOADING = 17004;
    private static final int MSG_NOOP = 17005;
    /**
     * Restores the footer to its idle state: progress hidden, "more" text shown.
     */
    private static final int MSG_FOOTER_DONE = 17006;

    /**
     * 基础消息编码
     */
    private static final int MSG_NETWORK_ERROR = 999999;
    private static final int MSG_NETWORK_NULL = 888888;
    private static final int MSG_DATA_NULL = 777777;
    /**
     * Hides the network error text; posted from the onFinish of comment and praise requests that
     * did not fail.
     */
    private static final int MSG_HIDE_ERROR = 666666;

    /**
     * 评论数量发生改变时候广播
     */
    private BroadcastReceiver infoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action must match the one registered in registerReceiver and the one broadcast
            // from MSG_COMMENT_SENT.
            if (intent.getAction().equals("dianping_info_Send")) {
                // A provisional increment: the page-one reload that follows overwrites
                // commentCount with the total from the server.
                commentCount++;
                handler.sendEmptyMessage(MSG_REFRESH_COMMENTS);
            }

        }
    };






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base activity's two-argument setContentView also sets the custom title text.
        setContentView(R.layout.dianpinlistcomments, getString(R.string.mianjin_detial_command));

        context = this;
        userSession = AppPrefs.getInstance(context);


        // Registered first so no broadcast is missed; onDestroy unregisters the same receiver.
        registerReceiver();
        // 接收参数
        if (null != getIntent()) {
            // Defaults to -1 when absent and is handed back unchanged in the result intent of
            // onBackPressed.
            tabIndex = getIntent().getIntExtra("index", -1);

            // A bad or wrongly typed extra is only logged; mianjinBean then stays null and the
            // counts, the praise state and quizId keep their defaults of 0 and false.
            try {
                mianjinBean = (MianjinListBean) getIntent().getSerializableExtra(INFORMIAN_KEY);
                if (mianjinBean != null) {
                    praised = mianjinBean.isPraise();
                    quizId = mianjinBean.getInterviewExpId();
                    commentCount = mianjinBean.getCommentCount();
                    praiseCount = mianjinBean.getAppreciationCount();
                    // The value 1 shows the author's name and avatar; any other value shows the
                    // anonymous label and a default avatar.
                    anonymousMode=mianjinBean.getIsAnonymous();
                }
            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }
            // corpId feeds the company button and companyName the header company text; both keep
            // their defaults when there is no bean.
            if (mianjinBean != null) {
                corpId=mianjinBean.getCorpId();
                companyName=mianjinBean.getCompanyName();
            }
        }
        imageLoader = ImageLoader.getInstance();

        // The no-logo drawable stands in while an image loads and when its URI is empty; images
        // are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo)
                .cacheInMemory().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // initViews must run first because it finds listComments, and initHeaderView adds the
        // header before initData sets the adapter, since older ListView versions reject
        // addHeaderView once an adapter is set.
        initViews();
        initHeaderView();
        initData();
        // Passes showLoading as true, so the callback's onStart shows the loading dialog for the
        // first page.
        loadComments(requestData, REQUEST_INIT, true);
        // 已经点赞过
        if (praised) {
            oldPraiseIcon.setVisibility(View.GONE);
            praisedIcon.setVisibility(View.VISIBLE);
        } else {
            // 没有点赞
            oldPraiseIcon.setVisibility(View.VISIBLE);
            praisedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares the comment adapter and the comment request object; it needs listComments,
     * networkErrorText and the footer views from initViews.
     */
    private void initData() {
        requestListBean = new RequestListBean();
        // The single list the comment adapter keeps, filled by MSG_COMMENTS_LOADED.
        comments = new ArrayList<DianPinDetailItem>();
        commentAdapter = new CommentListAdapter(context, comments);
        listComments.setAdapter(commentAdapter);
        listComments.setOnItemClickListener(this);

        // Reused for every comment request: the footer click increments page, a failed load-more
        // decrements it and MSG_REFRESH_COMMENTS resets it to 1.
        requestData = new RequestData();
        requestData.quizId = quizId;
        requestData.page = 1;
        requestData.pageSize = pageSize;

        networkErrorText.setVisibility(View.GONE);

        // 重置footer
        setFooterVisible(false);
        // The footer is not in the list yet, so hiding it is a no-op here; it first appears after
        // a load that reports more comments than are shown.
        footerProgress.setVisibility(View.GONE);
        footerMoreText.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the header views, fills them from mianjinBean, or from companyBean when that is null,
     * and attaches the header to the list.
     */
    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.mianjinitemhead, null);
        topicsLayout = (LinearLayout) headerView.findViewById(R.id.queryAllTopcis);
        commentCountText = (TextView) headerView.findViewById(R.id.countShu);
        authorNameText = (TextView) headerView.findViewById(R.id.authorName);
        timeText = (TextView) headerView.findViewById(butterknife.R.id.time);
        authorAvatarView = (ImageView) headerView.findViewById(R.id.authorAvatar);
        logoView = (ImageView) headerView.findViewById(R.id.logoUrl);
        praiseCountText = (TextView) headerView.findViewById(R.id.zanShu);
        checkAllText = (TextView) headerView.findViewById(R.id.textval);

        locationText = (TextView) headerView.findViewById(R.id.infor1);
        offerText = (TextView) headerView.findViewById(R.id.infor2);
        contentText = (TextView) headerView.findViewById(R.id.contents);
        companyText = (TextView) headerView.findViewById(R.id.tv_company);
        checkAllText.setText(getResources().getString(R.string.check_all_mianj));

        // The visibility of these two indicators is the tab state: onClick and the handler check
        // which one is VISIBLE to decide which tab is active.
        commentTabIndicator = (ImageView) headerView.findViewById(R.id.iv_countShu);
        praiseTabIndicator = (ImageView) headerView.findViewById(R.id.iv_zanShu);

        // All four views route into the onClick switch through their ids.
        authorAvatarView.setOnClickListener(this);
        commentCountText.setOnClickListener(this);
        praiseCountText.setOnClickListener(this);
        companyText.setOnClickListener(this);
        // companyName comes from the intent bean and may be null, leaving the text empty.
        companyText.setText(companyName);
        if(mianjinBean!=null){
            if (anonymousMode == 1) {
                authorNameText.setText(mianjinBean.getAuthorName());
                imageLoader.displayImage(mianjinBean.getAuthorAvatar(), authorAvatarView,
                        imageOptions);
            } else {
                authorNameText.setText(getResources().getString(R.string.niming));
                authorAvatarView.setBackgroundResource(R.drawable.icon_avatar_default);
            }
            // A missing city becomes an empty string here, so the location part is left out of the
            // position text below.
            String cityName = "";
            if (StringUtils.isEmpty(mianjinBean.getCityName())) {
                cityName = "";
            } else {
                cityName = mianjinBean.getCityName();
            }
            // Results 0, 1 and 2 map to three result strings; any other value leaves myResult null
            // and the offer part is skipped.
            int result = mianjinBean.getInterviewResult();
            // 面试结果
            String myResult = null;
            switch (result) {
                case 0:
                    myResult = context.getResources().getString(R.string.say_no);
                    break;
                case 1:
                    myResult = context.getResources().getString(R.string.say_yes_no);
                    break;
                case 2:
                    myResult = context.getResources().getString(R.string.say_yes_yes);
                    break;

            }

            // Builds "position | location-label + city"; for example a position of "Engineer" and
            // city "Beijing" give "Engineer | " followed by the label and "Beijing".
            StringBuffer position = new StringBuffer();

            if (!StringUtils.isEmpty(mianjinBean.getPositionName())) {
                position.append(mianjinBean.getPositionName());
                position.append(" | ");
            }
            if (!StringUtils.isEmpty(cityName)) {
                position.append("面试地点:");
                position.append(cityName);
            }
            String allpos = position.toString().trim();
            // With a position but no city the trimmed text ends in "|", so it is cut at the
            // separator; "Engineer | " trims to "Engineer |" and becomes "Engineer ".
            if ((allpos.lastIndexOf("|") >= 0)) {
                if ((allpos.lastIndexOf("|") == (allpos.length() - 1))) {
                    allpos = allpos.substring(0, allpos.indexOf("|"));
                }
                position = new StringBuffer(allpos);
            }
            // 面试结果
            StringBuffer interviewBuffer = new StringBuffer();
            // A count of 3 appends the round label, 3, the round unit and "| "; the result text,
            // if any, follows with "offer" appended.
            if (mianjinBean.getInterviewCount() >= 0) {
                interviewBuffer.append(context.getResources().getString(R.string.interview2));
                interviewBuffer.append(mianjinBean.getInterviewCount());
                interviewBuffer.append(context.getResources().getString(R.string.wheel));
                interviewBuffer.append("| ");

            }
            if (!StringUtils.isEmpty(myResult)) {
                String offerowStr = "offer";
                interviewBuffer.append(myResult);
                interviewBuffer.append(offerowStr);

            }

            // With neither a position nor a city the location line is hidden instead of showing an
            // empty text.
            if (StringUtils.isEmpty(position.toString())) {
                locationText.setVisibility(View.GONE);
            } else {
                locationText.setText(position.toString());
            }

            offerText.setText(interviewBuffer.toString());
            // The post time is shown as a relative date after the "published" prefix.
            timeText.setText("发布于"
                    + DateUtils.formatRelativeDate(mianjinBean.getCreateTimeInMain()));
            if (!StringUtils.isEmpty(mianjinBean.getContents())) {
                contentText.setText(StringUtils.formatText(mianjinBean.getContents()));
            }
            imageLoader.displayImage(mianjinBean.getLogoUrl(), logoView, imageOptions);
        }else if(companyBean!=null){
            if (anonymousMode == 1) {
                authorNameText.setText(companyBean.getAuthorName());
              imageLoader.displayImage(companyBean.getAuthorAvatar(), authorAvatarView,
                        imageOptions);
          } else {
             authorNameText.setText(getResources().getString(R.string.niming));
                authorAvatarView.setBackgroundResource(R.drawable.boy);
          }
			String cityName="";
			if(StringUtils.isEmpty(mianjinBean.getCityName())){
				cityName=getResources().getString(R.string.pending);
			}else
			{
				cityName=mianjinBean.getCityName();
			}
			int result=companyBean.getInterviewResult();
			//面试结果
			String myResult = null;
			switch (result)
			{
			case 0:
			myResult=context.getResources().getString(R.string.say_no);
			break;
			case 1:
			myResult=context.getResources().getString(R.string.say_yes_no);
			break;
			case 2:
			myResult=context.getResources().getString(R.string.say_yes_yes);
			break;
	       
			}
			
			StringBuffer  position=new StringBuffer();
			
			if(!StringUtils.isEmpty(companyBean.getPositionName())){
				position.append(companyBean.getPositionName());
				position.append(" | ");
			}
			position.append("面试地点:").append(cityName);
			//面试结果
			StringBuffer  interviewBuffer=new StringBuffer();
			if(companyBean.getInterviewCount()>=0)
			{
				interviewBuffer.append(context.getResources().getString(R.string.interview2)+companyBean.getInterviewCount());
				interviewBuffer.append(context.getResources().getString(R.string.wheel));
				interviewBuffer.append("| ");

			}
		if(!StringUtils.isEmpty(myResult)){
			String offerowStr ="offer";
			interviewBuffer.append(myResult);
			interviewBuffer.append(offerowStr);
			
			}
	      
			
			if(!StringUtils.isEmpty(companyBean.getContents())){
				contentText.setText(StringUtils.formatText(companyBean.getContents()));
			}
           locationText.setText(position.toString());
           offerText.setText(interviewBuffer.toString());
           timeText.setText("发布于"
        		   +DateUtils.formatRelativeDate(companyBean.getCreateTimeInMain()));
           
           imageLoader.displayImage(companyBean.getLogoUrl(), logoView, imageOptions);
           
		}
		
		
		

        // Opens the list of posts for the company, preferring companyBean's corp id over
        // mianjinBean's, and does nothing when both are null.
        topicsLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (companyBean != null) {
                    Intent intent = new Intent(context, MianJinListUI.class);
                    intent.putExtra("corpId", companyBean.getCorpId());
                    startActivity(intent);
                } else if (mianjinBean != null) {
                    Intent intent = new Intent(context, MianJinListUI.class);
                    intent.putExtra("corpId", mianjinBean.getCorpId());
                    startActivity(intent);
                }

            }
        });
        // The header takes list position 0, so every comment row's position is one more than its
        // index in comments.
        listComments.addHeaderView(headerView);
    }

    private String companyName;

    /**
     * Sets up the title share button, finds the list, error text, praise icons, input box and send
     * button, and inflates the footer; onCreate calls it before the header and data are set up.
     */
    private void initViews() {


        setRightImageBtn(R.drawable.topbar_share_selector);
        titleRightImg.setVisibility(View.VISIBLE);
        llTitleBtnRight.setOnClickListener(this);
        requestManager = NetworkManager2.getInstance(context);

        listComments = (ListView) findViewById(R.id.listComments);
        networkErrorText = (TextView) findViewById(R.id.network_error_attention);

        // Removes row dividers; the height is zeroed as well so no gap is left between rows.
        listComments.setDivider(null);
        listComments.setDividerHeight(0);

        oldPraiseIcon = (ImageView) findViewById(R.id.oldPare);
        praisedIcon = (ImageView) findViewById(R.id.zanPare);
        listComments.setSelector(R.drawable.bg_list_item_background_selector);
        // 设置监听，返回界面更新数据
        networkErrorText.setOnClickListener(this);
        // 软键盘处理
        inputEdit = (EditText) findViewById(R.id.input_edit);
        // Lets onTextChanged keep the send button's enabled state in step with the input.
        inputEdit.addTextChangedListener(this);
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);

        footerView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_footer, null);
        loadMoreButton = footerView.findViewById(R.id.footer);
        footerProgress = footerView.findViewById(R.id.search_progressBar);
        footerMoreText = (TextView) footerView.findViewById(R.id.search_more);
        // Footer clicks arrive in onClick under R.id.footer.
        loadMoreButton.setOnClickListener(this);
        //赞
        praiseLayout = (LinearLayout) findViewById(R.id.zanLayout);
        praiseLayout.setOnClickListener(this);


    }

    /**
     * Listens only for the action broadcast after a comment is sent.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dianping_info_Send");
        context.registerReceiver(infoReceiver, intentFilter);
    }

    /**
     * The tab indicators found in initHeaderView; their visibility tells which tab the list is
     * showing.
     */
    private ImageView commentTabIndicator, praiseTabIndicator;

    /**
     * Posts the praise-list request for the current post and hands the parsed list to the handler
     * with the load type in arg1; for a failed load-more it first steps back the page and restores
     * the footer.
     */
    private void loadPraiseList(RequestData data, final int loadType, final boolean showLoading) {
        if (loadType == REQUEST_INIT && networkErrorText.getVisibility() == View.VISIBLE) {
            networkErrorText.setVisibility(View.INVISIBLE);
        }

        // praiseData is created in onClick without a post id, so it is filled in here before each
        // request.
        data.quizId = quizId;
        NetworkManager2.getInstance(context).post(ApiPaths.BASE_URL + ApiPaths.PRAISE_LIST_PATH,
                JsonUtil.toJson(data), new RequestCallback() {

                    @Override
                    public void onError(NetworkException ne) {
                        rollbackPage();
                        handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
                    }

                    @Override
                    public void onNoNet() {
                        rollbackPage();
                        handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A TypeToken is needed so the generic list type survives erasure when the
                        // JSON array is parsed.
                        Type type = new TypeToken<ArrayList<PraiseItemBean>>() {
                        }.getType();
                        ArrayList<PraiseItemBean> loaded = JsonUtil.fromJsonList(type, result);

                        handler.obtainMessage(MSG_PRAISE_LIST_LOADED, loadType, 0, loaded).sendToTarget();
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }

                    // Only load-more requests have advanced the page, so only they step it back,
                    // never below 1; page 3 becomes 2, and page 1 stays 1.
                    private void rollbackPage() {
                        if (loadType == REQUEST_LOAD_MORE) {
                            if (data.page > 1) {
                                data.page--;
                            } else {
                                data.page = 1;
                            }
                            handler.obtainMessage(MSG_FOOTER_DONE).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Same request shape as the praise list, but the response handling, page rollback and loading
     * dialog live in CommentListCallback.
     */
    private void loadComments(RequestData data, final int loadType, final boolean showLoading) {
        if (loadType == REQUEST_INIT && networkErrorText.getVisibility() == View.VISIBLE) {
            networkErrorText.setVisibility(View.INVISIBLE);
        }
        data.quizId = quizId;
        NetworkManager2.getInstance(context).post(
                ApiPaths.BASE_URL + ApiPaths.COMMENT_LIST_PATH, JsonUtil.toJson(data),
                new CommentListCallback(loadType, showLoading)

        );
    }

    /**
     * At most one footer is ever attached: adding happens only when none is present and removal
     * only when one is.
     */
    private void setFooterVisible(boolean visible) {
        if (visible && listComments.getFooterViewsCount() == 0) {
            listComments.addFooterView(footerView);
        }
        if (!visible && listComments.getFooterViewsCount() > 0) {
            listComments.removeFooterView(footerView);
        }

    }

    /**
     * Dispatches every registered click by view id; the two tab cases act only when their tab is
     * not already the selected one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching back restores the comment adapter, which the praise tab replaced, and
            // requests page one only if no comments are loaded yet, so loaded pages are kept
            // between switches.
            case R.id.countShu:
                if (commentTabIndicator.getVisibility() != View.VISIBLE) {
                    if (commentAdapter != null) {
                        listComments.setAdapter(commentAdapter);
                    }
                    if (comments != null) {
                        if (comments.size() == 0) {
                            loadComments(requestData, REQUEST_INIT, true);
                            listComments.setAdapter(commentAdapter);
                        }
                    }
                    commentTabIndicator.setVisibility(View.VISIBLE);
                    praiseTabIndicator.setVisibility(View.GONE);

                    commentCountText.setTextColor(getResources().getColor(R.color.item_title_color));
                    praiseCountText.setTextColor(getResources().getColor(R.color.tag_gray));

                }

                break;
            case R.id.zanShu:
                if (praiseTabIndicator.getVisibility() != View.VISIBLE) {
                    // Unlike comments, the praise list is requested on every switch to this tab.
                    // It always starts from the first page, whatever page the comments reached.
                    praiseData = new RequestData();
                    praiseData.page = 1;
                    praiseData.pageSize = pageSize;
                    loadPraiseList(praiseData, REQUEST_INIT, true);
                    praiseTabIndicator.setVisibility(View.VISIBLE);
                    commentTabIndicator.setVisibility(View.GONE);

                    praiseCountText.setTextColor(getResources().getColor(R.color.item_title_color));
                    commentCountText.setTextColor(getResources().getColor(R.color.tag_gray));
                }
                break;
            // Opens the author's profile only for non-anonymous posts; with neither bean present
            // the uid passed is an empty string.
            case R.id.authorAvatar:
                if (anonymousMode == 1) {
                    String uid = "";
                    if (mianjinBean != null) {
                        uid = String.valueOf(mianjinBean.getAuthorId());
                    } else if (companyBean != null) {
                        uid = String.valueOf(companyBean.getAuthorId());
                    }
                    ProfileNavigator.openProfile(context, uid);

                }
                break;
            // The single request object is reused; type holds the state being asked for, true to
            // praise and false to withdraw, while praised itself changes only when the response
            // arrives.
            case R.id.zanLayout:
                if (praiseRequest == null) {
                    praiseRequest = new MyRequetPare();
                }
                praiseRequest.quizId = quizId;
                praiseRequest.type = !praised;
                sendPraise(praiseRequest);
                break;
            // corpId comes from the intent bean and stays 0 when there was none.
            case R.id.tv_company:
                Intent intent = new Intent(context, CompanyIndexUI.class);
                intent.putExtra("corpId", corpId);
                startActivity(intent);
                break;
            case R.id.queryAllTopcis:
                if (mianjinBean != null) {
                    intent = new Intent(context, MianJinListUI.class);
                    intent.putExtra("cropId", mianjinBean.getCorpId());
                    startActivity(intent);
                }
                break;
            // Text that is empty after trimming is ignored without any message; comments are
            // always sent with anonymous set to 1.
            case R.id.send_btn:
                String content = inputEdit.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    return;
                }
                DissMianRequest requestPare = new DissMianRequest();
                requestPare.quizId = quizId;
                requestPare.anonymous = 1;
                requestPare.comment = content;
                sendComment(requestPare);
                break;
            case R.id.ll_title_btn_right:

                if (mianjinBean != null) {
                } else if (companyBean != null) {
                }
                break;

            // While a page is loading the progress view is visible, so further taps return early
            // and cannot advance the page twice.
            case R.id.footer:
                if (footerProgress.getVisibility() == View.VISIBLE) {
                    return;
                }
                footerMoreText.setVisibility(View.GONE);
                footerProgress.setVisibility(View.VISIBLE);
                if (commentTabIndicator.getVisibility() == View.VISIBLE) {
                    // Each tab has its own page, advanced before the request is sent. Failures step
                    // it back.
                    requestData.page += 1;
                    loadComments(requestData, REQUEST_LOAD_MORE, false);
                } else {
                    praiseData.page += 1;
                    loadPraiseList(praiseData, REQUEST_LOAD_MORE, false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, not a comment.
        if (position == 0) {
            return;
        }
        if (comments != null && comments.size() > 0) {
            if (comments.size() > position) {
                DianPinDetailItem item = comments.get(position - 1);

                if (item == null) {
                }

             }
        }
    }


    /**
     * 将点赞事件回传给前一个业务界面
     */
    @Override
    public void onBackPressed() {
        // Returns the tab index, comment count, praise count and praise flag as extras under
        // "index", "commentCount", "praiseCount" and "praise", with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("index", tabIndex);
        intent.putExtra("commentCount", commentCount);
        intent.putExtra("praiseCount", praiseCount);
        intent.putExtra("praise", praised);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    /**
     * Runs every view update posted by the request callbacks and the broadcast receiver, keyed by
     * the message codes declared above.
     */
    class DetailHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_PROGRESS_HIDE:
                    progressIcon.setVisibility(View.GONE);
                    break;
                case MSG_PROGRESS_SHOW:
                    progressIcon.setVisibility(View.VISIBLE);

                    break;
                // The broadcast is received by infoReceiver in this same activity, which bumps the
                // count and posts MSG_REFRESH_COMMENTS; the success toast and the reload come from
                // there.
                case MSG_COMMENT_SENT:
                    closeLoadingDialog();
                    inputEdit.setText("");

                    Intent intent = new Intent();
                    intent.setAction("dianping_info_Send");
                    sendBroadcast(intent);


                    break;
                case MSG_COMMENT_FAILED:
                    closeLoadingDialog();
                    ToastFactory.getToast(context, getString(R.string.dis_faile)).show();
                    break;
                // Shows the success toast and reloads from page one as a refresh, so the list and
                // commentCount are rebuilt from the server.
                case MSG_REFRESH_COMMENTS:
                    ToastFactory.getToast(context, getString(R.string.dis_success)).show();
                    pageNo = 1;
                    requestData.page = pageNo;
                    loadComments(requestData, REQUEST_REFRESH, true);
                    break;
                case MSG_HIDE_ERROR:
                    networkErrorText.setVisibility(View.GONE);
                    break;
                case MSG_DATA_NULL:
                    ToastFactory.getToast(context, getString(R.string.data_null)).show();
                    break;
                case MSG_SEND_FAILED:
                    closeLoadingDialog();
                    ToastFactory.getToast(context, getString(R.string.dis_faile)).show();
                    break;
                case MSG_NETWORK_NULL:
                    ToastFactory.getToast(context, getString(R.string.network_null)).show();
                    break;
                case MSG_NETWORK_ERROR:
                    ToastFactory.getToast(context, getString(R.string.network_error)).show();
                    break;

                // 点赞
                case MSG_PRAISE_OK:
                    // sendPraise has already set praised to the new state before posting this, so
                    // the branch follows the result: true adds the user, false removes them.
                    closeLoadingDialog();
                    if (praised) {
                        praiseCountText.setText("赞数:" + (++praiseCount));
                        oldPraiseIcon.setVisibility(View.GONE);
                        praisedIcon.setVisibility(View.VISIBLE);
                        // The current user is put at the top of the loaded praise list; the
                        // adapter is rebuilt only if the praise tab is showing, otherwise the list
                        // is used on the next switch.
                        if(praiseList!=null){
                            PraiseItemBean itemBean=new PraiseItemBean();
                            itemBean.setUserAvatar(AppState.currentUser.getAvatar());
                            itemBean.setUserId(StringUtils.parseLong(AppState.currentUser.getUserId()));
                            itemBean.setUserName(AppState.currentUser.getUserName());
                            praiseList.add(0,itemBean);
                            if(praiseTabIndicator.getVisibility()==View.VISIBLE){
                                praiseAdapter = new PraiseListAdapter(context, praiseList);
                                listComments.setAdapter(praiseAdapter);
                            }
                        }
                    } else {

                        praiseCountText.setText("赞数:" + (--praiseCount));

                        oldPraiseIcon.setVisibility(View.VISIBLE);
                        praisedIcon.setVisibility(View.GONE);
                        if(praiseList!=null){
                            // Removes only the first entry whose user id, compared as a string,
                            // matches the current user.
                            Iterator<PraiseItemBean> iterator = praiseList.iterator();
                            while(iterator .hasNext()){
                                PraiseItemBean item=iterator.next();
                                if(String.valueOf(item.getUserId()).equals(AppState.currentUser.getUserId())){
                                    iterator.remove();
                                    break;
                                }
                            }
                            if(praiseTabIndicator.getVisibility()==View.VISIBLE){
                                praiseAdapter = new PraiseListAdapter(context, praiseList);
                                listComments.setAdapter(praiseAdapter);
                            }
                        }

                    }

                    break;
                // Appends only for load-more when both lists exist; any other case replaces the
                // list, so switching to the tab shows page one again.
                case MSG_PRAISE_LIST_LOADED:
                    ArrayList<PraiseItemBean> loaded = (ArrayList<PraiseItemBean>) msg.obj;
                    if (msg.arg1 == REQUEST_LOAD_MORE && praiseList != null && loaded != null) {
                        praiseList.addAll(loaded);
                    } else {
                        praiseList = loaded;
                    }
                    footerProgress.setVisibility(View.GONE);
                    footerMoreText.setVisibility(View.VISIBLE);
                    praiseAdapter = new PraiseListAdapter(context, praiseList);
                    listComments.setAdapter(praiseAdapter);
                    // The displayed count becomes the number of entries loaded so far; 30 from
                    // page one plus 12 from page two shows 42.
                    praiseCount=praiseList.size();
                    praiseCountText.setText("赞数:"+praiseCount);
                    break;
                case MSG_PRAISE_FAILED:
                    // sendPraise has already put praised back to its old value, so the icons are
                    // reset to match it; obj holds a specific message or is null for the generic
                    // failure text.
                    closeLoadingDialog();
                    if (praised) {
                        oldPraiseIcon.setVisibility(View.GONE);
                        praisedIcon.setVisibility(View.VISIBLE);
                    } else {
                        oldPraiseIcon.setVisibility(View.VISIBLE);
                        praisedIcon.setVisibility(View.GONE);
                    }
                    if (msg.obj != null) {
                        ToastFactory.getToast(context, (String) msg.obj).show();
                    } else {
                        ToastFactory.getToast(context, context.getString(R.string.dis_faile))
                                .show();
                    }
                    break;

                case MSG_SHOW_LOADING:
                    showLoadingDialog();
                    break;
                case MSG_COMMENTS_LOADED:
                    closeLoadingDialog();
                    // INIT and REFRESH fall through into LOAD_MORE on purpose: they clear the list
                    // first and then share the append and footer logic.
                    switch (msg.arg1) {
                        case REQUEST_INIT:
                        case REQUEST_REFRESH:
                            if (comments != null) {
                                comments.clear();
                            } else {
                                comments = new ArrayList<DianPinDetailItem>();
                            }
                        case REQUEST_LOAD_MORE:
                            // tempComments holds the page set by CommentListCallback just before
                            // this message was posted.
                            if (tempComments != null) {
                            	comments.addAll(tempComments);
                            }
                            commentCountText.setText(context.getResources().getString(R.string.commentnum) + commentCount);
                            praiseCountText.setText(context.getResources().getString(R.string.praisnum) + praiseCount);
                            commentAdapter.notifyDataSetChanged();


                            // 选择性显示footer
                            if ((commentTabIndicator.getVisibility() == View.VISIBLE && commentCount > comments.size())||(praiseTabIndicator.getVisibility()==View.VISIBLE && praiseCount>comments.size())) {
                                setFooterVisible(true);
                            } else {
                                setFooterVisible(false);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case MSG_HIDE_LOADING:
                    closeLoadingDialog();
                    break;
                case MSG_COMMENTS_EMPTY:
                case MSG_NOOP:
                    break;
                case MSG_FOOTER_DONE:
                    footerProgress.setVisibility(View.GONE);
                    footerMoreText.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Body of the comment-send request, serialized by JsonUtil.toJson along with the common
     * request fields.
     */
    class DissMianRequest extends CommonRequestParams {

        long quizId;
        int anonymous;
        String comment;
    }

    /**
     * Body of the praise request; type is the state being requested, true to praise and false to
     * withdraw.
     */
    class MyRequetPare extends CommonRequestParams {
        long quizId;
        boolean type;
    }

    /**
     * Sends the comment; response code 0 clears the input and triggers the refresh, code 100 shows
     * the blacklist message and any other code or unparsable JSON shows the failure toast.
     */
    private void sendComment(final DissMianRequest requestPare) {
        NetworkManager2.getInstance(context).post(
                ApiPaths.BASE_URL + ApiPaths.COMMENT_SEND_PATH, JsonUtil.toJson(requestPare),
                new RequestCallbackBase() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            int code = obj.getInt("code");
                            if (code == 0) {
                                handler.sendEmptyMessage(MSG_COMMENT_SENT);
                            } else if (code == 100) {
                                // This path bypasses the handler and uses runOnUiThread to close
                                // the dialog and show the blacklist toast.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        closeLoadingDialog();
                                        ToastFactory.showToast(context, context.getResources().getString(R.string.comment_in_blacklist));
                                    }
                                });
                            } else {
                                handler.sendEmptyMessage(MSG_COMMENT_FAILED);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(MSG_COMMENT_FAILED);
                            CrashHandler.saveCrashLog(e);

                        }
                    }

                    @Override
                    public void onStart() {
                        // Marks the request running and shows the loading dialog, which the later
                        // paths close.
                        setRunning(true);
                        handler.sendEmptyMessage(MSG_SHOW_LOADING);
                    }

                    @Override
                    public void onNoNet() {
                        handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
                        onAfterRequest();
                    }

                    // Posts MSG_HIDE_LOADING and sets finished so the later onFinish does not post
                    // it again. Both the no-network and the failure routes come through here and
                    // also post MSG_DATA_NULL.
                    @Override
                    public void onAfterRequest() {
                        this.setRunning(false);
                        this.finished = true;
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        handler.sendEmptyMessage(MSG_DATA_NULL);
                    }

                    // Closes the dialog only when onAfterRequest has not already done so.
                    @Override
                    public void onFinish() {
                        setRunning(false);
                        if (!finished) {
                            handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        }
                    }

                    @Override
                    public void onError(NetworkException ne) {
                        handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
                        onAfterRequest();
                    }

                    @Override
                    public void onSuccess2(String r) {
                    }

                });
    }

    /**
     * 自定义回调
     *
     */
    class CommentListCallback implements RequestCallback {
        /**
         * The second constructor argument receives the showLoading flag from loadComments and
         * decides whether onStart shows the dialog; finished is set by the failure paths so
         * onFinish does not repeat their cleanup.
         */
        private boolean loadMore, finished = false;
        private int loadType;

        public CommentListCallback(int loadType, boolean loadMore) {
            this.loadType = loadType;
            this.loadMore = loadMore;
        }

        @Override
        public void onSuccess(String result) {

            // A null result means the response could not be parsed; the dialog is then closed and
            // the list left as it is.
            DianPinDetailBean responseBean = JsonUtil.parseDianPinDetail(result);
            if (responseBean != null) {
                // The server total replaces the local count, including any increment made by the
                // broadcast receiver.
                commentCount = responseBean.getCount();
                tempComments = (ArrayList<DianPinDetailItem>) responseBean.getCommentInfos();

                Message msg = handler.obtainMessage();
                msg.what = MSG_COMMENTS_LOADED;
                msg.arg1 = loadType;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                handler.sendEmptyMessage(MSG_COMMENTS_EMPTY);
            }
        }

        @Override
        public void onStart() {
            if (loadMore) {
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
            }
        }

        @Override
        public void onNoNet() {
            finishRequest();
            handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
        }

        /**
         * For requests that did not fail, hides the error text and ends the visible loading state:
         * the dialog for init and refresh, the footer progress for load-more.
         */
        @Override
        public void onFinish() {
            if (!finished) {
                handler.sendEmptyMessage(MSG_HIDE_ERROR);
                switch (loadType) {
                    case REQUEST_INIT:
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        break;
                    case REQUEST_REFRESH:
                        Message m = handler.obtainMessage();
                        m.what = MSG_HIDE_LOADING;

                        handler.sendMessage(m);
                        break;
                    case REQUEST_LOAD_MORE:
                        handler.sendEmptyMessage(MSG_FOOTER_DONE);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Failure cleanup: marks the request finished and, for load-more, steps the comment page
         * back, never below 1, before restoring the footer.
         */
        private void finishRequest() {
            finished = true;
            switch (loadType) {
                case REQUEST_INIT:
                    handler.sendEmptyMessage(MSG_HIDE_LOADING);
                    break;
                case REQUEST_REFRESH:
                    Message m = handler.obtainMessage();
                    m.what = MSG_HIDE_LOADING;
                    handler.sendMessage(m);
                    break;
                case REQUEST_LOAD_MORE:
                    // Uses the requestData field directly; loadComments is called with that same
                    // object in every case shown.
                    if (requestData.page > 1) {
                        requestData.page--;
                    } else {
                        requestData.page = 1;
                    }
                    handler.sendEmptyMessage(MSG_FOOTER_DONE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(NetworkException ne) {
            finishRequest();
            handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
        }

    }

    /**
     * 界面生命周期重载——其他
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        context.unregisterReceiver(infoReceiver);
        ViewRecycler.clearList(comments);
    }

    private RequestListBean requestListBean;

    /**
     * Comment and praise list request body; quizId is written by the loaders before each post and
     * page counts from 1.
     */
    class RequestData extends CommonRequestParams {
        int quizId;
        int page;
        int pageSize;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down goes through onBackPressed, so the result intent is always set. Other
        // keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //点击体验面试体验
        EventTracker.trackEvent(context, getResources().getString(R.string.CHECK_EXPERIENCE).trim());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace counts as text here, so the button enables, but the send handler trims and
        // ignores whitespace-only input.
        sendButton.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // 匿名模式
    private int anonymousMode = 1;


    /**
     * Sends the praise or withdraw request, updates praised from the response code and posts
     * MSG_PRAISE_OK or MSG_PRAISE_FAILED; a network failure leaves praised unchanged.
     */
    private void sendPraise(final MyRequetPare requetPare) {
        NetworkManager2.getInstance(context).post(APIProtocol.SERVER_MBSERVICE + "praiseQuiz",
                JsonUtil.toJson(requetPare), new RequestCallback() {
                    // Set by the failure paths so onFinish does not also post MSG_HIDE_ERROR.
                    private boolean handled = false;

                    @Override
                    public void onSuccess(String result) {
                        Logger.logWarn("json", "json=" + result);
                        try {
                            JSONObject jo = new JSONObject(result);
                            int code = jo.getInt("code");

                            // Example: praised false, tap sends type true; code 0 sets praised
                            // true and MSG_PRAISE_OK adds one to the count and swaps the icons.
                            if (code == 0) {
                                praised = requetPare.type;
                                handler.sendEmptyMessage(MSG_PRAISE_OK);
                            } else if (code == 100) {
                                // Any non-zero code or parse error restores praised to the state
                                // before the tap, which MSG_PRAISE_FAILED uses to reset the icons.
                                praised = !requetPare.type;
                                Message m = Message.obtain();
                                m.what = MSG_PRAISE_FAILED;
                                m.obj = context.getResources().getString(R.string.praise_in_blacklist);
                                handler.sendMessage(m);

                            } else {
                                praised = !requetPare.type;
                                handler.sendEmptyMessage(MSG_PRAISE_FAILED);
                            }
                        } catch (JSONException e) {
                            praised = !requetPare.type;
                            handler.sendEmptyMessage(MSG_PRAISE_FAILED);
                            CrashHandler.saveCrashLog(e);
                        }

                    }

                    @Override
                    public void onStart() {
                        // Shows the loading dialog; MSG_PRAISE_OK and MSG_PRAISE_FAILED close it
                        // after a response.
                        handler.sendEmptyMessage(MSG_SHOW_LOADING);
                    }

                    @Override
                    public void onNoNet() {
                        handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
                        handled = true;
                        handler.sendEmptyMessage(MSG_DATA_NULL);
                    }

                    @Override
                    public void onFinish() {
                        if (!handled) {
                            handler.sendEmptyMessage(MSG_HIDE_ERROR);
                        }
                    }

                    @Override
                    public void onError(NetworkException ne) {
                        // praised is only written in onSuccess, so after a network error it still
                        // holds the state from before the tap.
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
                        handled = true;
                        handler.sendEmptyMessage(MSG_DATA_NULL);
                    }


                });
    }


}
