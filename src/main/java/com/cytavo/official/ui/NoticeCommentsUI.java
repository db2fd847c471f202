/*
 * Shows one discussion topic and its paged comments, and lets the user post a comment or reply to
 * one. onCreate builds the views and sends a detail request; when it succeeds, it fills
 * disComBean, asks MyHandler to redraw the header, and then requests the first page of comments.
 * Network callbacks pass results through shared fields (page, mRequestData, countShu, isRequest)
 * and report progress by posting message codes to MyHandler, which updates the views. A successful
 * post broadcasts "strategy_info_Send"; this activity's own receiver gets it and reloads the list
 * from page one.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.ListTopicsAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.CommentInfosBean;
import com.cytavo.official.bean.DianPingBean;
import com.cytavo.official.bean.ListCommentsBean;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.umeng.UMUtil;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeCommentsUI extends BaseCustomTitleActivity implements View.OnClickListener,AdapterView.OnItemClickListener,TextWatcher {

	/**
	 * Total comment count. The detail response sets it first, each list response then overwrites
	 * it, and it is shown in countShuView when a page is applied.
	 */
	private int countShu;
	TextView countShuView;
	/**
	 * Chooses which request bean initData fills. While false, mRequest is what requestDataNew
	 * sends, and mRequestBean only gets its defaults.
	 */
	private boolean isTest=false;

	/**
	 * REFRESH, PULL_DOWN_TO_REFRESH and PULL_UP_TO_REFRESH are "what" codes passed to
	 * requestDataNew and carried back in Message.arg1. They stand for the first load, the reload
	 * after a post, and the next page from the footer.
	 */
	public static final int REFRESH = 0;

	public static final int PULL_DOWN_TO_REFRESH = 1;

	public static final int PULL_UP_TO_REFRESH = 2;

	public static final int RECR_SAME_MAJOR_TAB = 0;

	public static final int RECR_SAME_SCHOOL_TAB = 1;

	public static final int RECR_LATEST_NEWS_TAB = 2;

	public static final int SEMI_SAME_CITY_TAB = 3;

	public static final int SEMI_SAME_SCHOOL_TAB = 4;

	/**
	 * The constants from here on are MyHandler message codes, apart from the tab indexes above.
	 * They only need to be distinct from each other inside handleMessage's switch.
	 */
	private static final int GONEICON_CACHE_FAILED = 5;

	private static final int VISIBLEIOCN_CACHE_FAILED = 6;

	private static final int COMMIT_SUC = 7;

	private static final int COMMIT_FAILED = 8;

	private static final int SEND_SUCCESS = 100;

	private static final int SEND_FAILED = 101;

	private static final int SHOW_DIALOG = 17001;

	private static final int REQUEST_DATA_SUCCESS = 17002;

	private static final int REQUEST_DATA_FAIL = 17003;

	private static final int DISMISS_DIALOG = 17004;

	private static final int REFRESH_COMPLETE = 17005;

	private static final int SEARCH_MORE_COMPLETE = 17006;
	
	private static final int REQUEST_DATA_DETAUl_SUCCESS = 17007;
	

	private static final int HIDE_REFRESH_VIEW = 666666;

	private static final int SHOW_REFRESH_VIEW = 777777;

	private static final int NETWORK_NULL = 888888;

	private static final int NETWORK_ERROR = 999999;
	

	/**
	 * Posted after the detail response so the header views are redrawn from disComBean through the
	 * handler.
	 */
	private static final int REQUEST_DATA_REFRESHHEAD = 888;
	

	private static final int SEARCH_TYPE_MY_ATTENTION = 0;

	ImageView authorAvatar;
	TextView authorName;
	TextView contents;
	TextView createTime;
	ImageView logoUrl;
	TextView title;

	private ImageView mHandleHasNew;

	/**
	 * Filled only when isTest is set. handlerError also reads and rolls back its page number.
	 */
	private RequestListBean mRequestBean;

	private ListView listComments;

	/**
	 * Backing list of mAdapter. The handler clears it or appends to it. Row positions are offset
	 * by one because the header view takes position 0.
	 */
	private ArrayList<CommentInfosBean> mData;

	private ListTopicsAdapter mAdapter;
	/**
	 * The last page parsed by MyJSONInterpret.interpret. It reaches the handler through this field
	 * rather than through the message, and REQUEST_DATA_SUCCESS reads it.
	 */
	private ArrayList<CommentInfosBean> mRequestData;

	private NetworkManager mNetworkManager;

	private Preferences mPreferences;

	private Context mContext;

	private View mFooterView;

	private View mSearchMoreBtn;

	private View mSearchProgress;

	private TextView mSearchMoreText;

	private TextView mRefreshView;
	private EditText user_reply_et;
	private Button mSendBtn;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * Created while the activity object is constructed on the main thread, so the no-argument
	 * Handler binds to the main Looper and handleMessage can touch views.
	 */
	private MyHandler mHandler = new MyHandler();

	private int mPageNo = 1;

	/**
	 * A page holding at least this many items shows the "more" footer. It matches the pagesize of
	 * 30 that initData puts in mRequest.
	 */
	private int mPageSize =30;

	private String mUid;
	/**
	 * Next page number sent in RequestData.page. It is reset to 1 for REFRESH and
	 * PULL_DOWN_TO_REFRESH and incremented after each parsed list response. For example, the first
	 * load sends 1 and leaves 2, and a footer tap then sends 2 and leaves 3.
	 */
	private int page=1;
	/**
	 * The comment picked by tapping a row. While it is set, send_btn posts a reply whose repliedId
	 * is this comment's id. SEND_SUCCESS clears it.
	 */
	private CommentInfosBean mCommentInfosBean;
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// SEND_SUCCESS handling broadcasts this same action, so a successful post also reaches
			// this receiver. COMMIT_SUC then reloads the comment list as PULL_DOWN_TO_REFRESH.
			if (intent.getAction().equals("strategy_info_Send")) {
				mHandler.sendEmptyMessage(COMMIT_SUC);
			}
		}
	};

	/**
	 * Topic detail parsed from the detail response. It drives the header, sharing, the company
	 * link and avatar clicks.
	 */
	private DianPingBean disComBean;
	/**
	 * Read as a fallback by initHead and the avatar click when disComBean is null.
	 */
	ListTopicsBean disBean;
	/**
	 * Request bean for the comment list, created in initData when isTest is false.
	 */
	private RequestData mRequest;
	
	public static final String INTENT_KEY_TOPICID = "infor";
	public static final String INTENT_KEY_TAB_INDEX = "tab_index";

	/**
	 * Notice id as a string, sent as noticeId in the detail request. It stays null unless the "id"
	 * extra is positive.
	 */
	String id ;

	/**
	 * Topic id parsed from the "commentId" extra. It stays 0 when the extra is empty or cannot be
	 * parsed. The list, detail and post requests all use it.
	 */
	private int topicIdTemp;
	/**
	 * Becomes true after the first list request ends without error. It enables loading from the
	 * footer and stops handlerError from showing the "no data" toast.
	 */
	private boolean isRequest;
	TextView textval;
	private TextView tv_company;
	GetDetail getReqeust =null;

	private LinearLayout queryAllTopcis;
	private View headView;
	LinearLayout dislayout;
	int type =0;
	long corpID = 0;
	private int hasMore = 0;
	/**
	 * Order matters here. initView finds listComments, initHead adds the header before initData
	 * calls setAdapter, and the detail request runs last. Its success chains the first list
	 * request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disslistcomments,getString(R.string.topic_detail));
		mContext = this;
		mPreferences = Preferences.getInstance(mContext);
		// The id extra defaults to 0, and only positive values are kept as the notice id.
		long idstr =this.getIntent().getLongExtra("id", 0);
		if(idstr>0){
			id =idstr+""; 
		}
		type =getIntent().getIntExtra("type", -1);
		String commentId =getIntent().getStringExtra("commentId");
		// A commentId that cannot be parsed is logged to the crash file, and topicIdTemp keeps 0.
		if(!TextUtil.isEmpty(commentId)){
			try {
				topicIdTemp =TextUtil.parseInt(commentId);
			} catch (NumberFormatException e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
		}
		
		mImageLoader = ImageLoader.getInstance();
		// Loading and empty-URL placeholders use bg_no_logo. Images are cached on disk and scaled
		// exactly to the view.
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY).build();
		initView();
		initHead();
		initData();
		getReqeust = new GetDetail();
		// Detail request without a progress bar. The comment list is requested only from its
		// success callback.
		postDianPinInfoRequest(false);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(mContext,
				mContext.getResources().getString(R.string.CHECK_DISCUSSION).trim());
	}
	/**
	 * Builds the list header from disitemhead. When onCreate calls this, disComBean is still null,
	 * because only the detail response sets it, so REQUEST_DATA_REFRESHHEAD does the actual
	 * filling later.
	 */
	private void initHead(){
		headView = this.getLayoutInflater().inflate(R.layout.disitemhead, null);
		queryAllTopcis = (LinearLayout) headView.findViewById(R.id.queryAllTopcis);
		 countShuView = (TextView) headView.findViewById(R.id.countShu);
		 authorName = (TextView) headView.findViewById(R.id.authorName);
		 tv_company = (TextView) headView.findViewById(R.id.tv_company);
		 tv_company.setOnClickListener(this);
		 title = (TextView) headView.findViewById(R.id.title);
		 contents = (TextView) headView.findViewById(R.id.contents);
		 createTime = (TextView) headView.findViewById(R.id.createTime);
		 authorAvatar = (ImageView) headView.findViewById(R.id.authorAvatar);
		 authorAvatar.setOnClickListener(this);
		 logoUrl = (ImageView) headView.findViewById(R.id.logoUrl);
		 textval = (TextView) headView.findViewById(R.id.textval);
	 textval.setText(this.getResources().getString(R.string.check_all_dis));
		
		 dislayout=(LinearLayout) headView.findViewById(R.id.dislayout);
		 dislayout.setVisibility(View.GONE);
		if (disComBean != null) {
			// An isAnonymous value of 1 shows the author's name and avatar. Any other value shows
			// the placeholder name and the default icon.
			if (disComBean.getIsAnonymous() == 1) {
				authorName.setText(disComBean.getAuthorName());
				mImageLoader.displayImage(disComBean.getAuthorAvatar(),
						authorAvatar, mOptions);
				
			} else {
				authorName.setText(this.getResources().getString(R.string.niming));
				authorAvatar.setBackgroundResource(R.drawable.icon_avatar);
			}
			corpID = disComBean.getCorpId();
			title.setText(disComBean.getTitle());
			contents.setText(TextUtil.filterString(disComBean.getContents()));
			createTime.setText(DateUtil
					.getFormatTime(disComBean.getCreateTime()));
			
			mImageLoader.displayImage(disComBean.getLogoUrl(),
					logoUrl, mOptions);
		} else if (disBean != null) {
			if (disBean.getIsAnonymous() == 1) {
				authorName.setText(disBean.getAuthorName());
				mImageLoader.displayImage(disBean.getAuthorAvatar(),
						authorAvatar, mOptions);
			
			} else {
				authorName.setText(this.getResources().getString(R.string.niming));
				authorAvatar.setBackgroundResource(R.drawable.icon_avatar);
				
			}
			corpID = disBean.getCorpId();
			title.setText(disBean.getTitle());
			contents.setText(TextUtil.filterString(disBean.getContents()));
			createTime.setText(DateUtil
					.getFormatTime(disBean.getCreateTime()));
		}
		// Opens DissListByTopicIdUI for the company. Taps are ignored until the detail has loaded.
		queryAllTopcis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (disComBean == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("corpId", disComBean.getCorpId());
				intent.setClass(NoticeCommentsUI.this, DissListByTopicIdUI.class);
				startActivity(intent);
			}
		});
		// The header becomes list position 0, which is why onItemClick reads mData at position-1.
		listComments.addHeaderView(headView);
	}
	
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("strategy_info_Send");
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	/**
	 * Sends one list request. REFRESH also hides the retry text. Every mode except
	 * PULL_UP_TO_REFRESH restarts at page 1. The bean goes out as JSON in a GET, and the callback
	 * keeps "what" so the handler knows whether to replace or append.
	 */
	private void requestDataNew(RequestData mRequestBean, int what, boolean isShowDialog) {
		if(what==REFRESH){
			if(mRefreshView.getVisibility()==View.VISIBLE){
				mRefreshView.setVisibility(View.INVISIBLE);
			}
		}
		mRequestBean.topicId = topicIdTemp;
		if (what != PULL_UP_TO_REFRESH) {
			page = 1;
		}
		// PULL_UP_TO_REFRESH sends the page left by the last successful response. The other modes
		// send 1.
		mRequestBean.page= page;
		NetworkManager
				.getInstance(mContext)
				.asyncGetRequest(
						APIProtocol.SERVER_MBSERVICE3 + APIProtocol.GETLISTTOPICCOMMENTS,
						JsonUtil.toJson(mRequestBean),
						new MyJSONInterpret(what, isShowDialog));
	}
	
	/**
	 * Asks for the topic detail with type 7 and the topic and notice ids. If parseDianPing returns
	 * null, nothing more happens, so the header stays empty and no comments are requested.
	 */
	private void postDianPinInfoRequest(final boolean showProgressBar) {
		GetDetail request = new GetDetail();
		request.id = String.valueOf(topicIdTemp);
		request.type = 7;
		request.noticeId = id;
		NetworkManager
				.getInstance(this)
				.asyncGetRequest(APIProtocol.CORP_INTERACTIVE_SERVICE + APIProtocol.GETINTERACTIVIEATION,
						JsonUtil.toJson(request),
						new BaseJSONInterpret(this, showProgressBar) {

							@Override
							public void handleSuccess(String json) {
								disComBean = JsonUtil.parseDianPing(json);
								if (disComBean != null) {
									countShu = disComBean.getCommentCount();
									mHandler.sendEmptyMessage(REQUEST_DATA_REFRESHHEAD);
									// The list's first page is requested only once the detail is
									// known, and it shows the loading dialog.
									requestDataNew(mRequest, REFRESH, true);
								}
							}
						});
	}

	/**
	 * Sets up the share button in the title bar, the list, the retry text, the reply box and the
	 * footer. The footer is only inflated here; refreshFooterView attaches it when a page comes
	 * back full.
	 */
	private void initView() {
		title_btn_save.setBackgroundResource(R.drawable.topbar_share);
		title_btn_save.setVisibility(View.VISIBLE);
		ll_title_btn_save.setOnClickListener(this);
		
		mNetworkManager = NetworkManager.getInstance(mContext);
		listComments = (ListView) findViewById(R.id.listComments);
		mRefreshView = (TextView) findViewById(R.id.network_error_attention);
		listComments.setDivider(null);
		listComments.setDividerHeight(0);
		listComments.setSelector(R.drawable.selector_career_talk_item);
		mRefreshView.setOnClickListener(this);

		user_reply_et = (EditText) findViewById(R.id.input_edit);
		mSendBtn = (Button) findViewById(R.id.send_btn);
		mSendBtn.setOnClickListener(this);
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = ((TextView) mFooterView
				.findViewById(R.id.search_more));
		mSearchMoreBtn.setOnClickListener(this);
		// Lets onTextChanged enable the send button only while the box has text.
		user_reply_et.addTextChangedListener(this);
		findViewById(R.id.zanLayout).setVisibility(View.GONE);
	}

	/**
	 * Binds the adapter to the empty mData, prepares the request bean, and starts with the retry
	 * text hidden, no footer, and the footer's text shown instead of its spinner.
	 */
	private void initData() {
		mRequestBean = new RequestListBean();
		mData = new ArrayList<CommentInfosBean>();
		mAdapter = new ListTopicsAdapter(mContext, mData);
		listComments.setAdapter(mAdapter);
		listComments.setOnItemClickListener(this);
        if(isTest){
        	mRequestBean.setPageNo(mPageNo);
			mRequestBean.setPageIndex(mPageNo);
			mRequestBean.setPageSize(mPageSize);
			mUid = mPreferences.getUId();
			mRequestBean.setUid(mUid);
			mRequestBean.setSearchType(SEARCH_TYPE_MY_ATTENTION);
        }else{
        	mRequest = new RequestData();
        	// Page size 30, the same as mPageSize, so a full page is what turns the footer on.
        	mRequest.pagesize=30;
        	mRequest.topicId=topicIdTemp;
        }
		
		mRefreshView.setVisibility(View.GONE);
		refreshFooterView(false);
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Adds or removes the footer only when needed. It checks the footer count so the same view is
	 * never added twice or removed when absent.
	 */
	private void refreshFooterView(boolean isShow) {
		if (isShow && listComments.getFooterViewsCount() == 0) {
			listComments.addFooterView(mFooterView);
		}

		if (!isShow && listComments.getFooterViewsCount() > 0) {
			listComments.removeFooterView(mFooterView);
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(mBroadcastReceiver);
		Recycler.recycleList(mData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			// Uses disComBean, or disBean as a fallback, for the author id. It does nothing when
			// isAnonymous is 0, when no bean is loaded (uid stays ""), or when the id is 0. The
			// current user's own id opens ProfilesActivity; any other id opens
			// OtherPeopleActivity.
			case R.id.authorAvatar:
				String uid="";
				if (disComBean != null) {
					uid = Long.toString(disComBean
							.getAuthorId());
					if (disComBean.getIsAnonymous() == 0) {
						break;
					}
				} else if (disBean != null) {
					uid = Long.toString(disBean.getAuthorId());
					if (disBean.getIsAnonymous() == 0) {
						break;
					}
				}
				if (TextUtil.isEmpty(uid) || "0".equals(uid)) {
					break;
				}
				if (CytavoApp.getInstance().getCurrentUserId().equals(uid)) {
					Intent it = new Intent(mContext, ProfilesActivity.class);
					mContext.startActivity(it);
				} else {
					Intent intent = new Intent(this, OtherPeopleActivity.class);
					intent.putExtra("other_user_id", uid);
					startActivity(intent);
				}
				break;
		case R.id.tv_company:

				// Opens the company page once the detail has loaded.
				if(disComBean!=null){
					Intent i = new Intent(mContext, CompanyIndexUI.class);
					i.putExtra("corpId", disComBean.getCorpId());
					startActivity(i);
				}
			
			break;
		case R.id.send_btn:
			
			// Text that is empty after trimming is ignored. The send button can be enabled by
			// spaces alone, because onTextChanged does not trim.
			String content = user_reply_et.getText().toString().trim();
			if (TextUtil.isEmpty(content)) {
				break;
			}

			DissRequestBean disReques = new DissRequestBean();
			if (topicIdTemp < 0) {
				return;
			}
			disReques.topicId = topicIdTemp;
			disReques.content = content;
			// Posts always go out with anonymous set to 1. repliedId is 0 for a new comment, or
			// the id of the comment tapped in onItemClick.
			disReques.anonymous = 1;
			if (mCommentInfosBean == null) {
				disReques.repliedId = 0;
				send(disReques,0);
			} else {
				disReques.repliedId = mCommentInfosBean.getCommentId();
				send(disReques,1);
			}
			break;
		case R.id.footer: 
		      	// A visible spinner means a footer request is already running, so the tap is
		      	// ignored. Otherwise the spinner replaces the text, and the next page is requested
		      	// only after a list request has succeeded and rows exist.
		      	if(mSearchProgress.getVisibility() !=View.VISIBLE){

					LogUtil.i("footView", "click");
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					if(isRequest){
						if(mData.size()>0){
							requestDataNew(mRequest, PULL_UP_TO_REFRESH, true);
						}
					}
		      	}
			break;
		case R.id.ll_title_btn_save:
				// Shares the company name, a "#title#" text with a link, the link itself, and the
				// logo. For example, corpId 12 and topic 345 give the web base URL followed by
				// 12/discuss/345.
				if(disComBean!=null){
					UMUtil.sharePicAndTextContent(this, disComBean.getCompanyName(),
							"#"+disComBean.getTitle()+"#"+mContext.getResources().getString(R.string.tuijian_tl)
											+mContext.getResources().getString(R.string.weburl_gs_www)
					 +disComBean.getCorpId()+"/discuss/"+topicIdTemp ,
					 mContext.getResources().getString(R.string.weburl_gs_www)
					 +disComBean.getCorpId()+"/discuss/"+topicIdTemp,
					 disComBean.getLogoUrl());
				}		
			break;
		default:

			break;
		}
	}
	

	/**
	 * Picks a comment to reply to. Position 0 is the header, and row n maps to mData index n-1.
	 * With 3 comments, position 3 reads index 2, while position 4 (the footer) fails the size
	 * check. The box is prefilled with the reply prefix, the name and a colon, with the cursor at
	 * the end, and that text is sent as part of the content unless edited.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			return;
		}
		if (mData == null || mData.size() <= 0  || mData.size()<position) {
			return;
		}

		CommentInfosBean info = mData.get(position-1);
		if (info == null || info.getCommentId() <= 0 ) {
			return;
		}
		String userName = "";

		// Matching the header, an anonymous value of 1 shows the commenter's name and anything
		// else shows the placeholder.
		if (info.getAnonymous() == 1) {
			userName = info.getUserName();
		} else {
			userName = getResources().getString(R.string.niming);
		}

		if (!TextUtil.isEmpty(userName)) {
			String content = mContext.getResources().getString(
					R.string.discussion_detail_reply)
					+ userName + ":";
			user_reply_et.setText(content);
			user_reply_et.setSelection(content.length());
		}

		mCommentInfosBean = info;
		showSoftInputMethod();

	}
	

	/**
	 * Posts a comment. The reply's "code" decides the outcome: 0 posts SEND_SUCCESS, 100 shows the
	 * blacklist toast, and any other code or a JSON error posts SEND_FAILED. setStatus and isError
	 * belong to BaseJSONInterpret; once handleError sets isError, cancelProgress skips its
	 * DISMISS_DIALOG.
	 */
	private void send(DissRequestBean beanRequest,final int type) {
		NetworkManager
				.getInstance(mContext)
				.asyncGetRequest(
						APIProtocol.SERVER_MBSERVICE3 + APIProtocol.GETPUBCOMMENT,
						JsonUtil.toJson(beanRequest),
						new BaseJSONInterpret() {
							@Override
							public void launchProgress() {
								setStatus(true);
								mHandler.sendEmptyMessage(SHOW_DIALOG);
							}

							@Override
							public void interpret(String json) {
								try {
									JSONObject object = new JSONObject(json);
									int code = object.getInt("code");
									if (code == 0) {
										mHandler.sendEmptyMessage(SEND_SUCCESS);
									} else if (code == 100) {
										// This branch shows a toast directly rather than through
										// mHandler, so it goes through runOnUiThread.
										runOnUiThread( new Runnable() {
				                            @Override
				                            public void run() {
				                                ToastFactory.showToast(mContext, mContext.getResources().getString(R.string.comment_in_blacklist));
				                            }                        
				                        });
									} else {
										mHandler.sendEmptyMessage(SEND_FAILED);
									}
								} catch (JSONException e) {
									mHandler.sendEmptyMessage(SEND_FAILED);
									CrashUtil.saveCrashInfoToFile(e);
								}
							}

							@Override
							public void cancelProgress() {
								setStatus(false);
								if (!isError) {
									mHandler.sendEmptyMessage(DISMISS_DIALOG);
								}
							}

							@Override
							public void noNetwork() {
								mHandler.obtainMessage(NETWORK_NULL)
										.sendToTarget();
								handleError();
							}

							@Override
							public void networkException(NetworkException e) {
								mHandler.obtainMessage(NETWORK_ERROR)
										.sendToTarget();
								handleError();
							}

							@Override
							public void handleSuccess(String json) {
								
							}

							@Override
							public void handleError() {
								setStatus(false);
								isError = true;
								mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
							}
						});
	}
	/**
	 * Fields of a post request, serialized by JsonUtil.toJson.
	 */
	class DissRequestBean extends BaseBean {
		int topicId;
		String content;
		int anonymous;
		int repliedId;

	}
	
	private void showSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(user_reply_et, 0);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any text, even spaces alone, enables the button. An empty box disables it.
		mSendBtn.setEnabled(!TextUtils.isEmpty(s));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	

	/**
	 * One instance per list request. It keeps that request's mode and dialog flag, and its own
	 * isError flag keeps one request's failure from affecting another's completion.
	 */
	class MyJSONInterpret implements JSONInterpret {

		private boolean isError = false;

		private int what;

		private boolean isShowDialog;

		public MyJSONInterpret(int what, boolean isShowDialog) {
			this.what = what;
			this.isShowDialog = isShowDialog;
		}

		/**
		 * page is advanced only when the response parses. After a failure the next footer tap asks
		 * for the same page again. The page list goes through mRequestData and the mode through
		 * arg1.
		 */
		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);
			ListCommentsBean bean = JsonUtil.parseListComments(json);
			if (bean != null) {
				page++;
				
				mRequestData = (ArrayList<CommentInfosBean>) bean.getCommentInfos();
				countShu = bean.getCount();
				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_SUCCESS;
				message.arg1 = what;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
			}
		}

		@Override
		public void launchProgress() {
			if (isShowDialog) {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}
		}

		/**
		 * Runs when the request ends, unless an error was flagged. It marks that a list has
		 * loaded, hides the retry text, and ends the indicator that matches the mode. For
		 * PULL_UP_TO_REFRESH, SEARCH_MORE_COMPLETE swaps the footer spinner back to its text.
		 */
		@Override
		public void cancelProgress() {
			if (!isError) {
				isRequest = true;
				mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
			
				switch (what) {
				case REFRESH:
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					break;
				case PULL_DOWN_TO_REFRESH:
					Message message = mHandler.obtainMessage();
					message.what = REFRESH_COMPLETE;
					mHandler.sendMessage(message);
					break;
				case PULL_UP_TO_REFRESH:
					mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
					break;
				}
			}
		}

		@Override
		public void networkException(NetworkException e) {
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
			handlerError();
		}

		@Override
		public void noNetwork() {
			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
			handlerError();

		}

		/**
		 * Sets isError so cancelProgress skips its success path. The "no data" toast appears only
		 * if no list has loaded and mData is empty. For PULL_UP_TO_REFRESH, mRequestBean's page
		 * number goes back one, but not below 1: 3 becomes 2, and 1 stays 1.
		 */
		private void handlerError() {
			isError = true;
			if (!isRequest) {
				if (mData.size() == 0) {
					mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
				}
			}

			switch (what) {
			case REFRESH:
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
				break;
			case PULL_DOWN_TO_REFRESH:
				Message message = mHandler.obtainMessage();
				message.what = REFRESH_COMPLETE;
				mHandler.sendMessage(message);
				break;
			case PULL_UP_TO_REFRESH:
				int no = mRequestBean.getPageNo();
				if (no > 1) {
					mRequestBean.setPageNo(no - 1);
					mRequestBean.setPageIndex(no - 1);
				} else {
					mRequestBean.setPageNo(1);
					mRequestBean.setPageIndex(1);
				}
				mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
				break;
			}
		}

	}

	/**
	 * Runs on the main thread and does every view update that the network callbacks request.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GONEICON_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.GONE);
				break;
			case VISIBLEIOCN_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.VISIBLE);
				break;
			// Redraws the header from disComBean and, unlike initHead, also fills the company
			// name.
			case REQUEST_DATA_REFRESHHEAD:
				if (disComBean != null) {
					if (disComBean.getIsAnonymous() == 1) {
						authorName.setText(disComBean.getAuthorName());
						mImageLoader.displayImage(disComBean.getAuthorAvatar(),
								authorAvatar, mOptions);
					} else {
						authorName.setText(NoticeCommentsUI.this.getResources().getString(R.string.niming));
						authorAvatar.setBackgroundResource(R.drawable.icon_avatar);
					}
					tv_company.setText(disComBean.getCompanyName());
					title.setText(disComBean.getTitle());
					contents.setText(TextUtil.filterString(disComBean.getContents()));
					createTime.setText(DateUtil.getFormatTime(disComBean.getCreateTime()));
					mImageLoader.displayImage(disComBean.getLogoUrl(), logoUrl, mOptions);

				}
				break;
			// Reached through the broadcast after a post. It reloads page 1 with the dialog.
			case COMMIT_SUC:
				requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, true);
				break;
			// Clears the box and the reply target, then broadcasts the action that the receiver
			// turns into COMMIT_SUC.
			case SEND_SUCCESS:
				closeLoadingDialog();
				user_reply_et.setText("");
				mCommentInfosBean = null;
				ToastFactory.getToast(mContext,
						getString(R.string.strategy_pinglun_repl))
						.show();
				Intent intenta = new Intent();
				intenta.setAction("strategy_info_Send");
				sendBroadcast(intenta);
				break;
			case COMMIT_FAILED:
				closeLoadingDialog();
				ToastFactory.getToast(mContext, getString(R.string.dis_faile))
						.show();
				break;
			case SEND_FAILED:
				closeLoadingDialog();
				ToastFactory.getToast(mContext, getString(R.string.dis_faile))
						.show();
				break;
			// REFRESH and PULL_DOWN_TO_REFRESH replace the rows, PULL_UP_TO_REFRESH appends them,
			// and any other arg1 returns without touching the list.
			case REQUEST_DATA_SUCCESS:
                   closeLoadingDialog();
				switch (msg.arg1) {
				case REFRESH:
				case PULL_DOWN_TO_REFRESH:
					if (mData != null) {
						mData.clear();
					}else
						{
				mData = new ArrayList<CommentInfosBean>();
				}
					break;
				case PULL_UP_TO_REFRESH:
					break;
				default:
					return;
				}
				if (mRequestData != null) {
					mData.addAll(mRequestData);
				}
				
				  countShuView.setText(countShu+"");
				mAdapter.notifyDataSetChanged();
				
				// The footer stays only when the page was full. A page of 30 keeps it; a page of
				// 12 removes it as the last page.
				if (mRequestData != null && mRequestData.size() >= mPageSize) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}

				break;
			case SEARCH_MORE_COMPLETE:
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				break;
			// Shows a "no data" toast instead of making mRefreshView visible.
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext,
						getString(R.string.data_null)).show();
				break;
			case HIDE_REFRESH_VIEW:
				mRefreshView.setVisibility(View.GONE);
				break;
			case SHOW_DIALOG:
				showLoadingDialog();
				break;
			case DISMISS_DIALOG:
				closeLoadingDialog();
				break;
			case NETWORK_ERROR:
				ToastFactory.getToast(mContext,
						getString(R.string.network_error)).show();
				break;
			case NETWORK_NULL:
				ToastFactory.getToast(mContext,
						getString(R.string.network_null)).show();
				break;
			}
		}
	}

	/**
	 * Fields of the detail request built in postDianPinInfoRequest.
	 */
	class GetDetail extends BaseBean {
		String id;
		int type;
		String noticeId;
	}
	
	/**
	 * Fields of the list request. requestDataNew sets topicId and page before each send.
	 */
	class RequestData extends BaseBean {
		int topicId;
		int page;
		int pagesize;
	}
	/**
	 * Handles a comment list response like MyJSONInterpret, with three differences: page is not
	 * advanced, success is posted as REQUEST_DATA_DETAUl_SUCCESS, and its network callbacks only
	 * show a toast without calling handlerError.
	 */
	class MyJSONInterpretDetail implements JSONInterpret {

		private boolean isError = false;

		private int what;

		private boolean isShowDialog;

		public MyJSONInterpretDetail(int what, boolean isShowDialog) {
			this.what = what;
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);
			ListCommentsBean bean = JsonUtil.parseListComments(json);
			if (bean != null) {
				
				mRequestData = (ArrayList<CommentInfosBean>) bean.getCommentInfos();
				countShu = bean.getCount();
				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_DETAUl_SUCCESS;
				message.arg1 = what;
				mHandler.sendMessage(message);
			} else {
				// A parse failure is reported only when no earlier page is held in mRequestData.
				if (mRequestData == null) {
					mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
				}
			}
		}

		@Override
		public void launchProgress() {
			if (isShowDialog) {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}
		}

		@Override
		public void cancelProgress() {
			if (!isError) {
				isRequest = true;
				mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
				switch (what) {
				case REFRESH:
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					break;
				case PULL_DOWN_TO_REFRESH:
					Message message = mHandler.obtainMessage();
					message.what = REFRESH_COMPLETE;
					mHandler.sendMessage(message);
					break;
				case PULL_UP_TO_REFRESH:
					mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
					break;
				}
			}
		}

		/**
		 * isError stays false here, so cancelProgress still runs its success path after a network
		 * failure.
		 */
		@Override
		public void networkException(NetworkException e) {
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
		}

		@Override
		public void noNetwork() {
			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();

		}

		/**
		 * Same steps as MyJSONInterpret.handlerError: flag the error, toast "no data" only before
		 * any list has loaded, and end the mode's indicator, rolling the page number back for
		 * PULL_UP_TO_REFRESH.
		 */
		private void handlerError() {
			isError = true;
			if (!isRequest) {
				if (mData.size() == 0) {
					mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
				}
			}

			switch (what) {
			case REFRESH:
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
				break;
			case PULL_DOWN_TO_REFRESH:
				Message message = mHandler.obtainMessage();
				message.what = REFRESH_COMPLETE;
				mHandler.sendMessage(message);
				break;
			case PULL_UP_TO_REFRESH:
				int no = mRequestBean.getPageNo();
				if (no > 1) {
					mRequestBean.setPageNo(no - 1);
					mRequestBean.setPageIndex(no - 1);
				} else {
					mRequestBean.setPageNo(1);
					mRequestBean.setPageIndex(1);
				}
				mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
				break;
			}
		}

	}

}
