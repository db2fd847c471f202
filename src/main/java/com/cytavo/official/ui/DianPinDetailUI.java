/*
 * Shows the detail screen for one review. A header holds the author, company, score and text, and
 * under it a list switches between the review's comments and its praises, with an input bar for
 * posting a comment and a praise toggle. onCreate reads the review bean from the intent, builds
 * the views, then starts the first comment page load. Every network callback posts a message code
 * to DianPinDetailHandler, which makes the resulting view changes, so the page number, the lists,
 * the counts and the praise flag are shared between click handlers, callbacks and that handler.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import app.database.AppPrefs;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.RequestCallbackBase;
import com.cytavo.official.adapters.CommentListAdapter;
import com.cytavo.official.adapters.PraiseListAdapter;
import com.cytavo.official.bean.CommentInfosBean;
import com.cytavo.official.bean.DianPingBean;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click, item-click and text-change listener for its views, so onClick
 * dispatches on the clicked view's id.
 */
public class DianPinDetailUI extends BaseCustomTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

	public static final int TAB_ALL = 0;
	public static final int TAB_HOT = 1;
	public static final int TAB_NEW = 2;
	public static final String EXTRA_TAB_INDEX = "tab_index";

	public static final int SORT_DEFAULT = 0;
	public static final int SORT_TIME = 1;
	public static final int SORT_HOT = 2;
	public static final int SORT_LEVEL = 3;
	public static final int SORT_RATE = 4;
	/**
	 * These codes and the two PRAISE_ codes below are all matched in the one switch of
	 * DianPinDetailHandler, so each value must stay distinct from every other code handled there.
	 */
	private static final int MSG_HIDE_TOP_ICON = 5;
	private static final int MSG_SHOW_TOP_ICON = 6;
	private static final int MSG_COMMENT_SENT = 7;
	private static final int MSG_PRAISE_FAILED = 8;
	private static final int MSG_LOAD_PRAISES = 1001;
	private static final int MSG_LOAD_COMMENTS = 1002;

	private static final int MSG_COMMENT_SUBMITTED=100;         //评论成功
	private static final int MSG_COMMENT_FAILED=101;            //评论失败
	private static final int MSG_NONE=0;

	private static final int MSG_SHOW_LOADING = 17001; // 显示等待框
	private static final int MSG_COMMENTS_LOADED = 17002; // 装载一页评论
	private static final int MSG_COMMENTS_EMPTY = 17003; // 没有更多数据
	private static final int MSG_HIDE_LOADING = 17004; // 关闭等待框
	private static final int MSG_PRAISE_LIST_READY = 17005;
	private static final int MSG_HIDE_FOOTER_PROGRESS = 17006;

	private static final int MSG_NETWORK_ERROR = 999999; // 网络异常(弹Toast)
	private static final int MSG_NETWORK_NULL = 888888; // 网络不可用(弹Toast)
	private static final int MSG_REFRESH_DONE = 777777; // 刷新完毕
	private static final int MSG_HIDE_NETWORK_TIP = 666666; // 隐藏网络异常提示

	public static final String EXTRA_INFOR = "infor";
	private static final int PRAISE_SUCCESS = 9;
	private static final int PRAISE_BLACKLIST = 10;

	private Context context;
	/**
	 * Created while the activity is constructed, so the handler is bound to that thread's looper,
	 * and all view updates posted through it run there whichever thread a network callback arrives
	 * on.
	 */
	private DianPinDetailHandler handler = new DianPinDetailHandler();

	private ImageView commentTabIcon;
	private ImageView praiseTabIcon;
	private EditText inputEdit;
	private ImageView oldPraiseIcon;
	private ImageView praiseIcon;
	private TextView authorNameView;
	private TextView companyNameView;
	private TextView commentCountView;
	private TextView praiseCountView;
	private TextView ceoPraiseView;
	private TextView contentView;
	private TextView timeView;
	private LinearLayout queryAllTopicsLayout;
	private LinearLayout praiseLayout;
	private Button sendButton;
	/**
	 * companyLogoView displays the review author's avatar and opens the author's profile; logoView
	 * displays the company logo.
	 */
	ImageView companyLogoView;
	ImageView logoView;
	private View footerView;
	private View footerContainer;
	private View footerProgressBar;
	private TextView loadMoreText;

	LinearLayout commentTab;
	LinearLayout praiseTab;
	ImageView progressView;
	ProgressBar scoreProgressBar;
	private TextView networkErrorView;

	/**
	 * 评论列表控件
	 */
	private ListView listView;
	private View headerView;

	/**
	 * 数据队列
	 */
	private ArrayList<CommentInfosBean> commentList;
	/**
	 * Holds the page most recently parsed by CommentListCallback until MSG_COMMENTS_LOADED copies
	 * it into commentList.
	 */
	private ArrayList<CommentInfosBean> latestComments;
	private ArrayList<PraiseItemBean> praiseList;
	/**
	 * Totals seeded from the bean; they are compared against the loaded list size to decide
	 * whether the load-more footer is shown, and they change on a posted comment or a confirmed
	 * praise.
	 */
	private int commentCount;
	private int praiseCount;
	private int page = 1;
	private int pageSize = 30;

	/**
	 * 评论列表数据适配器
	 */
	private CommentListAdapter commentAdapter;
	private PraiseListAdapter praiseAdapter;
	private int reviewId;
	private RequestListBean requestListBean;
	private DianPingBean dianPingBean;
	private RequestData requestData;
	private AppPrefs cacheManager;
	/**
	 * Position of this review in the calling screen's list, -1 when the intent carries none; it is
	 * handed back unchanged in the result.
	 */
	private int listIndex;
	/**
	 * Counts only comments posted while this screen was open, so the caller can add it to its own
	 * count.
	 */
	private int commentSentCount;
	/**
	 * Praise state at launch; it decides the first toggle request and the initial icon, while
	 * praised tracks later server-confirmed changes.
	 */
	private boolean initiallyPraised;

	private ImageLoader imageLoader;
	public long corpId;

	/**
	 * A value of 1 means the author is shown by name and avatar and the avatar is clickable; any
	 * other value shows the anonymous name and a default picture.
	 */
	private int isAnonymous = 1;// 是否是匿名

	/**
	 * Receives the broadcast sent after a successful comment submission. It bumps both counters,
	 * then posts MSG_COMMENT_SENT so the first page is reloaded with the new comment.
	 */
	private BroadcastReceiver commentSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("dianping_info_Send")) {
				commentCount++;
				commentSentCount++;
				handler.sendEmptyMessage(MSG_COMMENT_SENT);
			}
		}

	};
	/**
	 * Updated only from praise responses: set to the requested type on code 0 and to its opposite
	 * on any other code.
	 */
	boolean praised = false;
	/**
	 * Stays null until the first praise click, and that null check is how the first click is told
	 * apart from later ones.
	 */
	private RequetPare praiseRequest;

	@Override
	public void onBackPressed() {
		// Returns the list index, the number of comments posted here and the final praise state so
		// the caller can update its row without reloading.
		Intent intent = new Intent();
		intent.putExtra("index", listIndex);
		intent.putExtra("commentCount", commentSentCount);
		intent.putExtra("praise", praised);
		setResult(RESULT_OK, intent);
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.companyLogo:
			// Same condition under which initData shows the author's real name and avatar, so
			// anonymous authors have no profile link.
			if (isAnonymous == 1) {
				ProfileNavigator.openProfile(context, String.valueOf(dianPingBean.getAuthorId()));
			}
			break;

		case R.id.ll_title_btn_right:
			break;

		case R.id.footer: {
			// 已在加载中不再理会
			if (footerProgressBar.getVisibility() == View.VISIBLE) {
				return;
			}
			// Swaps the "more" text for the spinner; the spinner's visibility is the busy flag
			// checked just above.
			Logger.logWarn("footView", "click");
			loadMoreText.setVisibility(View.GONE);
			footerProgressBar.setVisibility(View.VISIBLE);

			// 加载下一页
			if (commentTabIcon.getVisibility() == View.VISIBLE) {
				// Which tab is active is read from which tab indicator is visible. The page is
				// advanced before the request, and the failure callbacks step it back so a retry
				// asks for the same page.
				requestData.page++;
				loadComments(requestData, 2, false);

			} else {
				requestData.page++;
				loadPraises(requestData, 2, false);

			}

		}
			break;
		case R.id.tv_company:
			Intent intent = new Intent(this, CompanyIndexUI.class);
			intent.putExtra("corpId", corpId);
			startActivity(intent);

			break;
		case R.id.countShu:
			// The comment tab reuses the comments already loaded and only fetches page 1 again
			// when the list is empty.
			if (commentTabIcon.getVisibility() != View.VISIBLE) {
				if (commentAdapter != null) {
					listView.setAdapter(commentAdapter);
				}
				if (commentList != null && commentList.size() == 0) {
					requestData.page = 1;
					loadComments(requestData, 0, true);

					listView.setAdapter(commentAdapter);

				}
				commentTabIcon.setVisibility(View.VISIBLE);
				praiseTabIcon.setVisibility(View.GONE);
				commentCountView.setTextColor(getResources().getColor(
						R.color.item_title_color));
				praiseCountView.setTextColor(getResources().getColor(
						R.color.tag_gray));

			}
			break;
		case R.id.zanShu:
			// The praise tab always reloads from page 1, and the result replaces the list adapter.
			if (praiseTabIcon.getVisibility() != View.VISIBLE) {
				requestData.page = 1;
				loadPraises(requestData, 0, true);
				praiseTabIcon.setVisibility(View.VISIBLE);
				commentTabIcon.setVisibility(View.GONE);
				praiseCountView.setTextColor(getResources().getColor(
						R.color.item_title_color));
				commentCountView.setTextColor(getResources().getColor(
						R.color.tag_gray));
			}

			break;
		case R.id.send_btn: {
			// Trimmed, so a whitespace-only input sends nothing even though the send button was
			// enabled.
			String inputComment = inputEdit.getText().toString().trim();
			if (StringUtils.isEmpty(inputComment))
				return;
			// 构造评论请求参数
			DissBeanRequest request = new DissBeanRequest();
			// Comments are always submitted with anonymous set to 1 from this screen.
			request.reviewId = reviewId;
			request.anonymous = 1;
			request.comment = inputComment;

			// 提交评论
			submitComment(request);
		}
			break;
		case R.id.zanLayout:
			// First click: if the review started praised the request cancels, otherwise it
			// praises. Later clicks send the opposite of the last confirmed state. Each click
			// sends a fresh request, and the icon only changes after the handler gets the result.
			if (praiseRequest == null) {
				praiseRequest = new RequetPare();
				praiseRequest.reviewId = reviewId;
				// 首次点击按初始状态决定点赞或取消
				if (initiallyPraised) {
					praiseRequest.type = false;
				} else {
					praiseRequest.type = true;
				}
				submitPraise(praiseRequest);
			} else {
				if (praised) {
					praiseRequest = new RequetPare();
					praiseRequest.reviewId = reviewId;
					praiseRequest.type = false; // true点赞
					// 参数：true点赞,false取消褒奖
					submitPraise(praiseRequest);

				} else {
					praiseRequest = new RequetPare();
					praiseRequest.reviewId = reviewId;
					praiseRequest.type = true; // true点赞,false取消褒奖
					submitPraise(praiseRequest);
				}
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The second argument is the title shown by the base custom-title activity.
		setContentView(R.layout.dianpinlistcomments,
				getString(R.string.dianpingdetail));
		context = this;
		cacheManager = AppPrefs.getInstance(this.context);
		// Registered before any request can succeed, so the broadcast from a posted comment is
		// never missed; it is unregistered in onDestroy.
		registerCommentReceiver();
		if (getIntent() != null) {
			listIndex = getIntent().getIntExtra("index", -1);
			dianPingBean = (DianPingBean) getIntent().getSerializableExtra(
					EXTRA_INFOR);
			if (dianPingBean != null) {
				reviewId = dianPingBean.getCommentId();
				praised = dianPingBean.isPraise();
				initiallyPraised = dianPingBean.isPraise();
				commentCount = dianPingBean.getCommentCount();
				praiseCount = dianPingBean.getAppreciationCount();
				corpId = dianPingBean.getCorpId();
				isAnonymous = dianPingBean.getIsAnonymous();
			}
		}

		imageLoader = ImageLoader.getInstance();
		// The order matters. initViews finds listView, initHeaderView adds the header to it, and
		// initData sets the adapter and fills the header views, so changing the order would hit
		// null views or set the adapter before the header is added.
		initViews();
		initHeaderView();
		initData();

		// The first load uses mode 0, which replaces the list, and shows the loading dialog.
		loadComments(requestData, 0, true);

	}

	/**
	 * 页面回收
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate; leaving it out leaks the receiver.
		unregisterReceiver(commentSentReceiver);
		ViewRecycler.clearList(commentList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header view, so list item n is at commentList index n - 1.
		if (position == 0) {
			return;
		}
		if (commentList != null && commentList.size() > 0
				&& commentList.size() > position) {
			CommentInfosBean commentSummaryBean = commentList
					.get(position - 1);
			if (commentSummaryBean == null) {
				return;
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    int action = event.getAction();
    // Back is handled only on key-down, which avoids finishing twice. The method returns true for
    // every key, so all key events are reported as handled here.
    if(keyCode==KeyEvent.KEYCODE_BACK && action==KeyEvent.ACTION_DOWN) {
			onBackPressed();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Context ctx = this.context;
		EventTracker.onEvent(ctx,
				ctx.getResources().getString(R.string.CHECK_COMMENT).trim());
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the send button enabled exactly while the field holds at least one character.
		sendButton.setEnabled(!TextUtils.isEmpty(s));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 初始化UI对象
	 */
	private void initData() {
		// requestData is the single request object shared by both tabs; both loaders and the
		// footer click change its page in place.
		requestListBean = new RequestListBean();
		commentList = new ArrayList<CommentInfosBean>();

		commentAdapter = new CommentListAdapter(context, commentList);
		// Runs after initHeaderView has added the header, since a header is added before the
		// adapter is set.
		listView.setAdapter(commentAdapter);
		listView.setOnItemClickListener(this);
		requestData = new RequestData();
		requestData.reviewId = reviewId;
		requestData.page = 1;
		requestData.pageSize = 30;
		networkErrorView.setVisibility(View.GONE);
		// The footer starts detached and is attached only when MSG_COMMENTS_LOADED finds more
		// items than are loaded.
		setFooterVisible(false);
		footerProgressBar.setVisibility(View.GONE);
		loadMoreText.setVisibility(View.VISIBLE);

		if (initiallyPraised) {
			oldPraiseIcon.setVisibility(View.GONE);
			praiseIcon.setVisibility(View.VISIBLE);
		} else {
			oldPraiseIcon.setVisibility(View.VISIBLE);
			praiseIcon.setVisibility(View.GONE);
		}

		if (dianPingBean != null) {
			// Maps a 0-5 rating onto the bar's 0-100 scale; for example a rate of 4.0 gives 4.0 /
			// 5 * 100 = 80.
			scoreProgressBar
					.setProgress((int) (dianPingBean.getRate() / 5.0F * 100.0F));
			int ceoRate = dianPingBean.getCeoRate();
			String str = "";
			// A CEO rating of -1, 0 or 1 selects its resource text; any other value leaves the
			// field empty.
			switch (ceoRate) {
			case -1:
				str = getResources().getString(R.string.noopinnion);
				break;
			case 0:
				str = getResources().getString(R.string.ceo_full_no);
				break;
			case 1:
				str = getResources().getString(R.string.ceo_full_yes);
				break;
			}
			companyNameView.setText(dianPingBean.getCompanyName());
			contentView.setText(StringUtils.formatContent(dianPingBean.getContents()));
			ceoPraiseView.setText(str);
			commentCountView.setText(getResources().getString(R.string.commentnum)
					+ dianPingBean.getCommentCount());
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_no_logo).showImageForEmptyUri(R.drawable.bg_no_logo)
					.cacheInMemory().cacheOnDisc()
					.imageScaleType(ImageScaleType.EXACTLY).build();

			if (isAnonymous == 1) {// 不是匿名
				authorNameView.setText(dianPingBean.getAuthorName());

				imageLoader.displayImage(dianPingBean.getAuthorAvatar(), companyLogoView,
						options);
			} else {
				authorNameView.setText(getResources().getString(R.string.niming));
				companyLogoView.setBackgroundResource(R.drawable.boy);
			}

			imageLoader.displayImage(dianPingBean.getLogoUrl(), logoView, options);
			praiseCountView.setText(getResources().getString(R.string.praisnum) + dianPingBean.getAppreciationCount());
			// The publish date is shown in relative form by DateUtils after a fixed prefix.
			timeView.setText("发布于"
					+ DateUtils
							.formatRelativeDate(dianPingBean.getCreateTimeInMain()));
		}
	}

	private void initHeaderView() {
		// The header holds both tab labels, so the comment and praise tabs scroll with the list.
		headerView = getLayoutInflater().inflate(R.layout.dianpindetailhead,
				null);
		authorNameView = (TextView) headerView.findViewById(R.id.name);
		companyNameView = (TextView) headerView.findViewById(R.id.tv_company);
		scoreProgressBar = (ProgressBar) headerView
				.findViewById(R.id.scoreProgressBar);
		ceoPraiseView = (TextView) headerView.findViewById(R.id.ceoPraise);
		commentCountView = (TextView) headerView.findViewById(R.id.countShu);
		companyLogoView = (ImageView) headerView
				.findViewById(R.id.companyLogo);
		praiseCountView = (TextView) headerView.findViewById(R.id.zanShu);
		contentView = (TextView) headerView.findViewById(R.id.contents);
		timeView = (TextView) headerView.findViewById(butterknife.R.id.time);
		logoView = (ImageView) headerView.findViewById(R.id.logoUrl);
		queryAllTopicsLayout = (LinearLayout) headerView
				.findViewById(R.id.queryAllTopcis);
		commentTabIcon = (ImageView) headerView
				.findViewById(R.id.iv_countShu);
		praiseTabIcon = (ImageView) headerView.findViewById(R.id.iv_zanShu);
		commentCountView.setOnClickListener(this);
		praiseCountView.setOnClickListener(this);
		companyLogoView.setOnClickListener(this);
		companyNameView.setOnClickListener(this);
		// Opens the list of all reviews for the same company, keyed by the bean's corpId.
		queryAllTopicsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dianPingBean != null) {
					Intent intent = new Intent();
					intent.putExtra("corpId", dianPingBean.getCorpId());
					intent.setClass(context, NoticDianPingListUI.class);
					startActivity(intent);
				}

			}
		});

		listView.addHeaderView(headerView);
	}

	private void initViews() {
		setRightImageBtn(R.drawable.topbar_share_selector);
		this.titleRightImg.setVisibility(View.VISIBLE);
		this.llTitleBtnRight.setOnClickListener(this);
		// listView must be found here, before initHeaderView calls addHeaderView on it.
		listView = (ListView) findViewById(R.id.listComments);
		networkErrorView = (TextView) this
				.findViewById(R.id.network_error_attention);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		oldPraiseIcon = (ImageView) findViewById(R.id.oldPare);
		praiseIcon = (ImageView) findViewById(R.id.zanPare);
		listView.setSelector(R.drawable.selector_career_talk_item);
		networkErrorView.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.input_edit);
		inputEdit.addTextChangedListener(this);
		sendButton = (Button) findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		/** 加载更多的底部视图 */
		footerView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		// The footer is inflated once and reused; setFooterVisible attaches and removes this same
		// view.
		footerContainer = footerView.findViewById(R.id.footer);
		footerProgressBar = footerView
				.findViewById(R.id.search_progressBar);
		loadMoreText = (TextView) footerView.findViewById(R.id.search_more);
		footerContainer.setOnClickListener(this);

		praiseLayout = (LinearLayout) this.findViewById(R.id.zanLayout);
		praiseLayout.setOnClickListener(this);
	}

	private void registerCommentReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("dianping_info_Send");
		this.context.registerReceiver(commentSentReceiver, filter);
	}

	private void loadPraises(final RequestData requestData, final int loadMode,
			boolean showLoading) {

		if (loadMode == 0
				&& networkErrorView.getVisibility() == View.VISIBLE) {
			networkErrorView.setVisibility(View.INVISIBLE);
		}
		requestData.reviewId = reviewId;
		// The body is requestData serialized by JsonUtil.toJson, so its page and reviewId fields
		// set which praise page is fetched.
		NetworkManager2.getInstance(context).post(
				ApiPaths.HOST + ApiPaths.DIANPING_PRAISE_LIST,
				JsonUtil.toJson(requestData), new RequestCallback() {

					@Override
					public void onStart() {
						if (loadMode == 2) {
							handler.sendEmptyMessage(MSG_HIDE_FOOTER_PROGRESS);
						}
					}

					@Override
					public void onNoNet() { // 无网络连接处理
						// A failed load-more steps the page back; for example page 3 becomes 2,
						// and page 1 stays at 1.
						if (loadMode == 2) { // 加载更多时报错 恢复之前页号

							if (DianPinDetailUI.this.requestData.page > 1) {
								DianPinDetailUI.this.requestData.page--;
							} else {
								DianPinDetailUI.this.requestData.page = 1;
							}
							handler.obtainMessage(
									MSG_HIDE_FOOTER_PROGRESS).sendToTarget();
						}
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();

					}

					@Override
					public void onSuccess(
							String json) {

						// A TypeToken keeps the element type of the generic list so the JSON array
						// parses into PraiseItemBean objects.
						Type type = new TypeToken<ArrayList<PraiseItemBean>>() {
						}.getType();
						// The parsed page replaces praiseList outright, and MSG_LOAD_PRAISES
						// builds a new adapter over it.
						praiseList = JsonUtil
								.fromJsonList(type, json);

						// 提示刷新完毕并且刷新Adapter
						handler.sendEmptyMessage(MSG_LOAD_PRAISES);

					}

					@Override
					public void onError(NetworkException e) { // 网络连接异常处理

						// 恢复之前页号
						if (loadMode == 2) {
							// Same page rollback as onNoNet; here the footer spinner is reset only
							// in the branch where the page was already 1.
							if (DianPinDetailUI.this.requestData.page > 1) {
								DianPinDetailUI.this.requestData.page--;
							} else {
								DianPinDetailUI.this.requestData.page = 1;
								handler.obtainMessage(
										MSG_HIDE_FOOTER_PROGRESS).sendToTarget();
							}
						}
						handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();

					}

					@Override
					public void onFinish() {

					}

				});
	}

	private void loadComments(final RequestData requestData,
			final int loadMode, boolean showLoading) {

		// 若为覆盖模式则隐藏网络连接异常提示条
		if (loadMode == 0
				&& networkErrorView.getVisibility() == View.VISIBLE) {
			networkErrorView.setVisibility(View.INVISIBLE);
		}
		// Reset each call so the request always targets this screen's review.
		requestData.reviewId = reviewId;

		NetworkManager2.getInstance(context).post(
				ApiPaths.HOST + ApiPaths.DIANPING_COMMENT_LIST,
				JsonUtil.toJson(requestData),
				new CommentListCallback(loadMode, showLoading));
	}

	/**
	 * 设置底部是否可见
	 * 
	 * @param show
	 */
	private void setFooterVisible(boolean show) {
		// Both checks use the footer count so repeated calls with the same value neither add a
		// second footer nor remove one that is absent.
		if (show && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
		}
		if (!show && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
	}

	private void submitPraise(final RequetPare pare) {
		// The body carries reviewId and type, where true asks for a praise and false for a cancel.
		NetworkManager2.getInstance(context).post(ApiPaths.HOST + ApiPaths.DIANPING_PRAISE,
				JsonUtil.toJson(pare), new RequestCallback() {

					// Set when a no-network or error path has already closed the dialog, so
					// onFinish does not also post MSG_HIDE_NETWORK_TIP.
					private boolean done = false;

					private void sendRefreshDone() {
						done = true;
						handler.sendEmptyMessage(MSG_REFRESH_DONE);
					}

					@Override
					public void onSuccess(String json) {
						Logger.logWarn("json", "json=" + json);
						try {
							JSONObject obj = new JSONObject(json);
							int code = obj.getInt("code");
							// Code 0 sets praised to the requested state and reports success. Code
							// 100 and every other code reset praised to the opposite of the
							// request. Code 100 carries the blacklist message in msg.obj, and
							// other codes fall back to the generic failure text.
							if (code == 0) {
								if (pare.type) {
									praised = true;

								} else {
									praised = false;

								}
								handler.sendEmptyMessage(PRAISE_SUCCESS);
							} else if (code == 100) {

								if (pare.type) {
									praised = false;
								} else {
									praised = true;
								}
								Message msg = Message.obtain();
								msg.what = PRAISE_BLACKLIST;
								msg.obj = context.getResources().getString(
										R.string.praise_in_blacklist);
								handler.sendMessage(msg);
							} else {
								if (pare.type) {
									praised = false;
								} else {
									praised = true;
								}
								handler.sendEmptyMessage(PRAISE_BLACKLIST);
							}
						} catch (JSONException e) {
							// A body that is not JSON, or that lacks code, is only logged; praised
							// and the icons stay as they were.
							CrashHandler.saveCrashLog(e);
						}

					}

					@Override
					public void onStart() {
						handler.sendEmptyMessage(MSG_SHOW_LOADING);
					}

					@Override
					public void onNoNet() {
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
						sendRefreshDone();
					}

					@Override
					public void onFinish() {
						if (!done) {
							handler.sendEmptyMessage(MSG_HIDE_NETWORK_TIP);
						}
					}

					@Override
					public void onError(NetworkException e) {
						handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
						sendRefreshDone();
					}

				});

	}

	private void submitComment(final DissBeanRequest request) {
		// The body is the DissBeanRequest holding the review id, trimmed text and anonymous flag.
		NetworkManager2.getInstance(context).post(ApiPaths.HOST + ApiPaths.DIANPING_COMMENT,
				JsonUtil.toJson(request), new RequestCallbackBase() {
					@Override
					public void onSuccess(String json) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							int code = jsonObject.getInt("code");
							// On success the handler clears the input and broadcasts, and the
							// receiver then updates counts and reloads; the list is not changed
							// directly here.
							if (code == 0) {
								handler.sendEmptyMessage(MSG_COMMENT_SUBMITTED);
							} else if (code == 100) {
								// The blacklist case closes the dialog and shows its toast
								// straight on the UI thread instead of posting a handler code.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										closeLoadingDialog();
										ToastFactory
												.showToast(
														DianPinDetailUI.this.context,
														context.getResources()
																.getString(
																		R.string.comment_in_blacklist));
									}
								});

							} else {
								handler.sendEmptyMessage(MSG_COMMENT_FAILED);
							}
						} catch (JSONException e) {
							// An unreadable response is treated like a rejected comment.
							handler.sendEmptyMessage(MSG_COMMENT_FAILED);
							CrashHandler.saveCrashLog(e);
						}
					}

					@Override
					public void onStart() {
						setRunning(true);
						handler.sendEmptyMessage(MSG_SHOW_LOADING);
					}

					@Override
					public void onNoNet() {
						handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
						onAfterRequest();
					}

					@Override
					public void onAfterRequest() {
						setRunning(false);
						finished = true;
						handler.sendEmptyMessage(MSG_REFRESH_DONE);
					}

					@Override
					public void onFinish() {
						setRunning(false);
						if (!finished) {
							handler.sendEmptyMessage(MSG_HIDE_LOADING);
						}
					}

					@Override
					public void onError(NetworkException e) {
						handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
						onAfterRequest();
					}

					@Override
					public void onSuccess2(String json) {

					}

				});

	}

	/**
	 * 评论列表加载的请求参数
	 */
	class RequestData extends CommonRequestParams {
		/**
		 * Serialized as the body of both list requests; page starts at 1, and pageSize is set to
		 * 30 in initData.
		 */
		int page;
		int pageSize;
		int reviewId;
	}

	/**
	 * Body of a praise toggle request.
	 */
	class RequetPare extends CommonRequestParams {
		int reviewId;
		boolean type;
	}

	/**
	 * Body of a comment submission.
	 */
	class DissBeanRequest extends CommonRequestParams {
		int reviewId;
		String comment;
		int anonymous;

	}

	class DissRequest extends CommonRequestParams {
		int reviewId;
		String comment;
		int anonymous;

	}

	/**
	 * Callback for comment list requests that turns each outcome into handler messages according
	 * to the load mode it was built with.
	 */
	class CommentListCallback implements RequestCallback {

		private int loadMode;
		private boolean isFirstLoad;
		/**
		 * Set by retryPage so that, after a failure, onFinish does not post the same dialog or
		 * footer message again.
		 */
		private boolean finished = false;

		public CommentListCallback(int loadMode, boolean isFirstLoad) {
			this.loadMode = loadMode;
			this.isFirstLoad = isFirstLoad;
		}

		/**
		 * 请求失败时恢复页号并通知界面
		 */
		private void retryPage() {
			// Undoes the UI effects of the attempt for its mode: it closes the dialog for modes 0
			// and 1, and for mode 2 it steps the page back, for example 4 to 3 but 1 stays 1, then
			// restores the footer text.
			finished = true;
			switch (loadMode) {
			case 0:

				handler.sendEmptyMessage(MSG_HIDE_LOADING);
				break;
			case 1: {
				Message msg = handler.obtainMessage();
				msg.what = MSG_PRAISE_LIST_READY;
				handler.sendMessage(msg);
				break;
			}
			case 2: {
				if (requestData.page > 1) {
					requestData.page--;
				} else {
					requestData.page = 1;
				}
				handler.sendEmptyMessage(MSG_HIDE_FOOTER_PROGRESS);

				break;
			}

			default:
				break;
			}
		}

		@Override
		public void onSuccess(String json) {
			Logger.logWarn("json", json);
			// A non-null list goes to the handler with the load mode in arg1. A null result only
			// closes the dialog, and commentList is left untouched.
			latestComments = JsonUtil.parseCommentInfosList(json);
			if (latestComments != null) {
				Message msg = handler.obtainMessage();
				msg.what = MSG_COMMENTS_LOADED;
				msg.arg1 = loadMode;
				handler.sendMessage(msg);

			} else {
				handler.sendEmptyMessage(MSG_COMMENTS_EMPTY);

			}

		}

		@Override
		public void onStart() {

			// The flag comes from the showLoading argument, so load-more calls made with false
			// show no dialog.
			if (isFirstLoad) {
				handler.sendEmptyMessage(MSG_SHOW_LOADING);

			}

		}

		@Override
		public void onNoNet() { // 无网络连接处理
			retryPage();
			handler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
		}

		@Override
		public void onFinish() {
			// Runs the success-side cleanup only when no failure path has already run it: it hides
			// the network tip and closes the dialog or footer spinner for the mode.
			if (!finished) {
				handler.sendEmptyMessage(MSG_HIDE_NETWORK_TIP);

				switch (loadMode) {
				case 0:

					handler.sendEmptyMessage(MSG_HIDE_LOADING);
					break;
				case 1:
					Message msg = handler.obtainMessage();
					msg.what = MSG_PRAISE_LIST_READY;
					handler.sendMessage(msg);
					break;
				case 2:

					handler.sendEmptyMessage(MSG_HIDE_FOOTER_PROGRESS);
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onError(NetworkException e) { // 网络连接异常处理

			retryPage();
			handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
		}

	}

	/**
	 * 评论页处理类
	 */
	class DianPinDetailHandler extends Handler {
		/**
		 * Runs every view update for this screen. Callbacks only post codes here, and the matching
		 * case reads the shared fields they set, such as latestComments, praiseList and praised.
		 */
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_COMMENT_SUBMITTED:
				// After closing the dialog and clearing the input, the broadcast makes the
				// receiver count the comment and post MSG_COMMENT_SENT.
				closeLoadingDialog();
				inputEdit.setText("");

				Intent intent = new Intent();
				intent.setAction("dianping_info_Send");
				DianPinDetailUI.this.sendBroadcast(intent);
				break;
			case MSG_COMMENT_FAILED:
				closeLoadingDialog();
				ToastFactory
						.getToast(context, getString(R.string.dis_faile)).show();
				break;

			case MSG_COMMENT_SENT:
				ToastFactory.getToast(context, getString(R.string.dis_success))
						.show();
				// Reloads from page 1 in mode 1, so the list is rebuilt and includes the new
				// comment.
				requestData.page = 1;
				loadComments(requestData, 1, true);
				break;
			case MSG_PRAISE_FAILED:
				closeLoadingDialog();
				ToastFactory.getToast(context, getString(R.string.dis_faile))
						.show();
				break;

			case PRAISE_SUCCESS:
				closeLoadingDialog();

				// praised already holds the server-confirmed state, so this case applies it to the
				// count, the icons and the praise list.
				if (praised) {

					praiseCountView.setText("赞数:" + (++praiseCount));
					oldPraiseIcon.setVisibility(View.GONE);
					praiseIcon.setVisibility(View.VISIBLE);
					if (praiseList != null) {
						PraiseItemBean praiseBean = new PraiseItemBean();
						praiseBean.setUserAvatar(AppState.currentUser
								.getAvatar());

						praiseBean.setUserId(StringUtils.toInt(AppState
								.currentUser.getUserId()));

						praiseBean.setUserName(AppState.currentUser
								.getUserName());
						// The current user is added at the head of the list; the adapter is
						// rebuilt only while the praise tab is showing, since otherwise the
						// comment adapter is on the list.
						praiseList.add(0, praiseBean);
						if (praiseTabIcon.getVisibility() == View.VISIBLE) {
							praiseAdapter = new PraiseListAdapter(context,
									praiseList);
							listView.setAdapter(praiseAdapter);
						}
					}

				} else {

					praiseCountView.setText("赞数:" + (--praiseCount));

					oldPraiseIcon.setVisibility(View.VISIBLE);
					praiseIcon.setVisibility(View.GONE);

					if (praiseList != null) {
						// Removes only the first entry whose user id, as a string, equals the
						// current user's id.
						Iterator<PraiseItemBean> iterator = praiseList
								.iterator();
						while (iterator.hasNext()) {
							PraiseItemBean next = iterator.next();
							if (String.valueOf(next.getUserId()).equals(
									AppState.currentUser.getUserId())) {
								iterator.remove();
								break;

							}
						}

						if (praiseTabIcon.getVisibility() == View.VISIBLE) {
							praiseAdapter = new PraiseListAdapter(context,
									praiseList);
							listView.setAdapter(praiseAdapter);
						}

					}
				}

				break;

			case PRAISE_BLACKLIST:
				closeLoadingDialog();
				// praised was already reset to the pre-click state, so the icons show the state
				// the server still holds.
				if (praised) {
					oldPraiseIcon.setVisibility(View.GONE);
					praiseIcon.setVisibility(View.VISIBLE);
				} else {
					oldPraiseIcon.setVisibility(View.VISIBLE);
					praiseIcon.setVisibility(View.GONE);
				}
				if (msg.obj != null) {
					ToastFactory.getToast(context, (String) msg.obj).show();
				} else {
					ToastFactory.getToast(context,
							context.getString(R.string.dis_faile)).show();
				}

				break;

			case MSG_LOAD_PRAISES: {

				praiseAdapter = new PraiseListAdapter(context, praiseList);
				listView.setAdapter(praiseAdapter);

				break;
			}
			case MSG_LOAD_COMMENTS: {

				break;
			}

			case MSG_HIDE_TOP_ICON:
				progressView.setVisibility(View.GONE);
				break;

			case MSG_SHOW_TOP_ICON:
				progressView.setVisibility(View.VISIBLE);
				break;

			case MSG_SHOW_LOADING: // 显示等待框:
				showLoadingDialog();
				break;

			// Turns the page saved in latestComments into list contents according to the load mode
			// sent in arg1.
			case MSG_COMMENTS_LOADED: {// 装载一页评论

				closeLoadingDialog();

				int loadMode = msg.arg1;
				switch (loadMode) {
				// Modes 0 and 1 have no break: they clear the list and fall through into case 2,
				// which appends. Load-more only appends.
				case 0:
				case 1: {
					if (commentList != null) {
						commentList.clear();
					} else {
						commentList = new ArrayList<CommentInfosBean>();

					}
				}
				case 2:
					if (latestComments != null) {
						commentList.addAll(latestComments);
					}

					commentCountView.setText(getResources().getString(
							R.string.commentnum) + commentCount);
					praiseCountView.setText(getResources().getString(
							R.string.praisnum) + praiseCount);
					commentAdapter.notifyDataSetChanged();

					// The footer is shown while the active tab's total exceeds the loaded rows.
					// For example, with 45 comments, the first page of 30 shows it; after page 2
					// adds 15, 45 is not above 45, so it is removed.
					if (commentTabIcon.getVisibility() == View.VISIBLE
							&& commentCount > commentList.size()
							|| (praiseTabIcon.getVisibility() == View.VISIBLE && praiseCount > commentList
									.size())) {
						setFooterVisible(true);
					} else {
						setFooterVisible(false);
					}

					break;
				default:
					break;
				}

				break;
			}
			case MSG_COMMENTS_EMPTY:
				closeLoadingDialog();

				break;
			case MSG_PRAISE_LIST_READY:
				closeLoadingDialog();
				break;
			case MSG_HIDE_LOADING:

				closeLoadingDialog();

				break;

			case MSG_HIDE_FOOTER_PROGRESS:
				// Restores the footer's "more" text so the next footer click is accepted again.
				footerProgressBar.setVisibility(View.GONE);
				loadMoreText.setVisibility(View.VISIBLE);
				break;
			case MSG_REFRESH_DONE: // 刷新完毕
				closeLoadingDialog();
				break;
			case MSG_HIDE_NETWORK_TIP: // 隐藏网络异常提示
				networkErrorView.setVisibility(View.GONE);
				break;
			case MSG_NETWORK_NULL:
				ToastFactory.getToast(context, getString(R.string.network_null))
						.show();
				break;

			case MSG_NETWORK_ERROR:
				ToastFactory
						.getToast(context, getString(R.string.network_error))
						.show();

				break;
			default:
				break;
			}

		}

	}

}
