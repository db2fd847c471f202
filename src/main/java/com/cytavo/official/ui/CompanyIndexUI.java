/*
 * Shows one company's header (name, logo, an industry/city/scale line, a score bar and a follow
 * button) above a tabbed ViewPager whose pages can supply a footer view. onCreate reads corpId and
 * index from the intent, builds the views, then posts the company-index request. Its callback
 * stores the parsed reply in companyBean and posts messages to FollowHandler, which does the view
 * updates that follow loading. The follow button calls followCompany. Its success flips the flag
 * in companyBean and leads the handler to restyle the button, send a broadcast and post EventBus
 * events. Pages register scroll listeners with the StickyNavLayout through the
 * ScrollableFragmentListener methods.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.ApiResponse;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.adapters.CompanyPagerAdapter;
import com.cytavo.official.bean.AttentionCompanyBean;
import com.cytavo.official.bean.CompanyIndexBeanNew;
import com.cytavo.official.eventbus.CompanyFollowEvent;
import com.cytavo.official.eventbus.MeCountChangeEvent;
import com.cytavo.official.eventbus.RegetSlideCountsEvent;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.MyImageView;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.stickynav.ScrollableFragmentListener;
import com.cytavo.official.widget.stickynav.ScrollableListener;
import com.cytavo.official.widget.stickynav.StickyNavLayout;
import com.cytavo.official.widget.tabindicator.TabPageIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.greenrobot.eventbus.EventBus;

public class CompanyIndexUI extends BaseActivity implements ScrollableFragmentListener {

	/**
	 * Each value is a case label in FollowHandler.handleMessage, so all of them must stay distinct
	 * from one another.
	 */
	private static final int MSG_SHOW_EMPTY = 888888;
	/** 加载失败 */
	private static final int MSG_LOAD_FAILED = 999999;
	/** 数据为空 */
	private static final int MSG_DATA_NULL = 777777;

	/** 取消关注 */
	private static final int MSG_UNFOLLOW_SUCCESS = 22;
	/** 关注 */
	private static final int MSG_FOLLOW_SUCCESS = 23;
	private static final int MSG_SHOW_LOADING = 17001;
	private static final int MSG_DATA_LOADED = 17002;
	private static final int MSG_SYSTEM_ERROR = 17003;
	private static final int MSG_CLOSE_LOADING = 17004;

	/**
	 * Set to this activity in onCreate and cleared in onDestroy; the network manager and the
	 * toasts are given this reference.
	 */
	private Context context;

	/**
	 * Request body for the company-index call, serialized with JsonUtil.toJson; corpId is copied
	 * from the intent extra.
	 */
	class RequestData extends CommonRequestParams {
		long corpId;
	}

	/**
	 * Body for the follow call, built in followCompany; corpIds holds the single id passed there
	 * as text.
	 */
	class YesOrNo extends CommonRequestParams {
		String corpIds;
		int type; // 0是关注，1是取消关注
	}

	private LinearLayout backButton; // 返回
	private TextView companyNameView;
	private TextView companyInfoView; // 行业 地点 规模
	private TextView vipNameView;// 公司名字(vip)
	private MyImageView logoView; // 公司头像
	private ProgressBar scoreProgress;
	private Button followButton; // 关注
	private StickyNavLayout stickyNavLayout;
	private View emptyView;
	private View retryButton;
	private TabPageIndicator tabIndicator;
	private CompanyPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	private RequestData requestData;

	/**
	 * Built with the default Handler constructor while the activity is created, so messages are
	 * handled on that thread; callbacks post here instead of touching views themselves.
	 */
	private FollowHandler handler = new FollowHandler();

	/**
	 * Null until a parse succeeds; bindData and the follow cases read it, and followCompany
	 * changes its follow flag.
	 */
	private CompanyIndexBeanNew companyBean;
	private long corpId; // 公司id
	/**
	 * Public field, overwritten from companyBean on each successful load.
	 */
	public String proId;

	private int pageIndex;
	ViewGroup footerContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_page_index);
		context = this;
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_no_logo).showImageForEmptyUri(R.drawable.bg_no_logo)
				.showImageOnFail(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
		// Defaults to 0 when the extra is absent, and the request is still sent with that id.
		corpId = getIntent().getLongExtra("corpId", 0);
		pageIndex = getIntent().getIntExtra("index", -1);
		initViews();
		addListener();

		requestData = new RequestData();
		requestData.corpId = corpId;
		// Index 0 with showLoading true; the retry button repeats this exact call with the same
		// RequestData.
		requestCompanyData(requestData, 0, true);
	}

	@Override
	protected void onDestroy() {
		// Drops queued messages before teardown, so no queued handler case runs against views
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		context = null;
	}

	private void initViews() {
		emptyView = (View) findViewById(R.id.emtytext);
		retryButton = (View) findViewById(R.id.btn_rerty);
		backButton = (LinearLayout) findViewById(R.id.btnBack);
		backButton.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(getString(R.string.companeyindex));
		stickyNavLayout = (StickyNavLayout) findViewById(R.id.stickynav_layout);
		logoView = (MyImageView) findViewById(R.id.company_logo);
		companyNameView = (TextView) findViewById(R.id.company_name);
		companyInfoView = (TextView) findViewById(R.id.company_info);

		vipNameView = (TextView) findViewById(R.id.company_name_vip);
		scoreProgress = (ProgressBar) findViewById(R.id.progress);
		followButton = (Button) findViewById(R.id.company_follow_btn);

		viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		pagerAdapter = new CompanyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		footerContainer = (ViewGroup) findViewById(R.id.layout_footer_container);

		tabIndicator = (TabPageIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// fragments is indexed by page position; a null entry leaves the footer container
				// as it was.
				FooterViewProvider provider = pagerAdapter.fragments[position];
				if (provider != null && !isFinishing()) {
					View footerView = provider.getFooterView();
					if (footerView != null) {
						// Clearing first keeps only the selected page's footer inside the
						// container.
						footerContainer.removeAllViews();
						footerContainer.addView(footerView);
						footerContainer.setVisibility(View.VISIBLE);
					} else {
						footerContainer.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	private void addListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		retryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				requestCompanyData(requestData, 0, true);
			}
		});
	}

	/**
	 * The listener reads the follow flag at click time rather than capturing it, sending type 1
	 * when followed and 0 otherwise.
	 */
	private void updateFollowButton() {
		if (companyBean.isIsfollowed()) {
			setFollowButtonStyle(R.drawable.follow_no_btn_bg, R.color.text_color_hint, R.string.company_already_subscribe);
		} else {
			setFollowButtonStyle(R.drawable.follow_btn_bg, R.color.white, R.string.company_subscribe);
		}
		followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (companyBean.isIsfollowed()) {
					followCompany(companyBean.getCorpId() + "", 1);
				} else {
					followCompany(companyBean.getCorpId() + "", 0);
				}
			}
		});
	}

	/**
	 * Builds "industries | city | scale", inserting each " | " only when the text on both sides is
	 * non-empty.
	 */
	private void updateInfoText() {
		if (companyBean == null) {
			return;
		}
		// 行业
		String positionCnStrings = "";
		if (null != companyBean.getPositionIndustryNames()) {
			if (companyBean.getPositionIndustryNames().size() == 1) {
				positionCnStrings = companyBean.getPositionIndustryNames().get(0);
			} else if (companyBean.getPositionIndustryNames().size() > 1) {
				// With several names, the non-empty ones are prepended one by one, so they come
				// out reversed: ["A", "", "B"] gives "B,A". A one-element list is taken as is,
				// even when that element is empty.
				int count = 0;
				for (int i = 0; i < companyBean.getPositionIndustryNames().size(); i++) {
					if (!StringUtils.isEmpty(companyBean.getPositionIndustryNames().get(i))) {
						if (count == 0) {
							count++;
							positionCnStrings = companyBean.getPositionIndustryNames().get(i);
						} else {
							positionCnStrings = companyBean.getPositionIndustryNames().get(i) + ","
									+ positionCnStrings;
						}
					}
				}
			}
		}
		String cityName = companyBean.getCityName();

		String infoText;
		// Example: industries ["A","B"], city "X", scale "S" gives "B,A | X | S"; industries
		// ["A"], an empty city and scale "S" give "A | S".
		if (!TextUtils.isEmpty(positionCnStrings) && !TextUtils.isEmpty(cityName)) {
			infoText = positionCnStrings + " | " + cityName;
		} else {
			infoText = positionCnStrings + cityName;
		}

		String companyScaleName = companyBean.getScaleName();
		if (!TextUtils.isEmpty(infoText) && !TextUtils.isEmpty(companyScaleName)) {
			infoText += " | " + companyScaleName;
		} else {
			infoText += companyScaleName;
		}
		companyInfoView.setText(infoText);
	}

	/**
	 * Called only from the MSG_DATA_LOADED case, after companyBean was set non-null; a VIP company
	 * shows its name in the separate VIP text view and hides the plain one.
	 */
	private void bindData() {
		updateFollowButton();
		updateInfoText();

		// 公司名称
		if (companyBean.isVip()) {
			vipNameView.setText(companyBean.getName());
			vipNameView.setVisibility(View.VISIBLE);
			companyNameView.setVisibility(View.GONE);

		} else {
			companyNameView.setText(companyBean.getName());
			companyNameView.setVisibility(View.VISIBLE);
			vipNameView.setVisibility(View.GONE);
		}

		companyNameView.setText(companyBean.getName());

		// A missing, still-loading or failed logo all show bg_no_logo, as configured in
		// displayOptions.
		imageLoader.displayImage(companyBean.getLogo11Large(), logoView, displayOptions);

		// The score is treated as a fraction: 0.85 sets progress 85. A negative value leaves the
		// bar unchanged.
		if (companyBean.getScorePersent() >= 0) {
			scoreProgress.setProgress((int) (companyBean.getScorePersent() * 100));
		}

	}

	/**
	 * 请求数据
	 */
	private void requestCompanyData(RequestData requestData, int index, boolean showLoading) {
		// Posts the JSON body to the company index path; index and showLoading only configure the
		// callback.
		NetworkManager2.getInstance(context).post(ApiPaths.COMPANY_HOST + ApiPaths.COMPANY_INDEX,
				JsonUtil.toJson(requestData), new CompanyDataCallback(index, showLoading));
	}

	/**
	 * Turns the index request's callbacks into handler messages; on success it stores the bean and
	 * proId before posting MSG_DATA_LOADED.
	 */
	class CompanyDataCallback implements RequestCallback {

		private int index;
		private boolean silent = false;
		private boolean showLoading;

		public CompanyDataCallback(int index, boolean showLoading) {
			this.index = index;
			this.showLoading = showLoading;
		}

		private void hideLoadingMessage() {
			handler.sendEmptyMessage(MSG_CLOSE_LOADING);
		}

		@Override
		public void onError(NetworkException e) {
			// MSG_LOAD_FAILED and MSG_SHOW_EMPTY lead to the same result: the empty view with its
			// retry button is shown, and the content and footer are hidden.
			handler.obtainMessage(MSG_LOAD_FAILED).sendToTarget();
		}

		@Override
		public void onFinish() {
			if (showLoading) {
				handler.sendEmptyMessage(MSG_SHOW_LOADING);
			}
		}

		@Override
		public void onNoNet() {
			handler.obtainMessage(MSG_SHOW_EMPTY).sendToTarget();
		}

		@Override
		public void onStart() {
			if (!silent) {
				handler.sendEmptyMessage(MSG_CLOSE_LOADING);
			}
		}

		@Override
		public void onSuccess(String json) {
			// companyBean is replaced even when parsing returns null, so a reload that fails to
			// parse leaves it null.
			companyBean = JsonUtil.parseCompanyIndexNew(json);
			if (companyBean != null) {
				proId = companyBean.getProId();
				handler.sendEmptyMessage(MSG_DATA_LOADED);
			} else {
				// A null parse only closes the loading dialog; the views are not switched to the
				// empty state.
				hideLoadingMessage();
			}
		}

	}

	/**
	 * Handles the UI reactions to both the index request and the follow request; the follow cases
	 * also notify other screens by broadcast and EventBus.
	 */
	class FollowHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_LOADING:
				showLoadingDialog();
				break;
			case MSG_SYSTEM_ERROR:
				ToastFactory.getToast(context, getString(R.string.system_error)).show();
				break;
			case MSG_CLOSE_LOADING:
				closeLoadingDialog();
				break;
			case MSG_DATA_LOADED:
				Log.d("company", "REQUEST_DATA_SUCCESS");
				emptyView.setVisibility(View.GONE);
				stickyNavLayout.setVisibility(View.VISIBLE);
				footerContainer.setVisibility(View.VISIBLE);
				bindData();
				break;
			case MSG_LOAD_FAILED:
				emptyView.setVisibility(View.VISIBLE);
				stickyNavLayout.setVisibility(View.GONE);
				footerContainer.setVisibility(View.GONE);
				break;
			case MSG_DATA_NULL:
				ToastFactory.getToast(context, getString(R.string.data_null)).show();
				break;
			case MSG_SHOW_EMPTY:
				emptyView.setVisibility(View.VISIBLE);
				stickyNavLayout.setVisibility(View.GONE);
				footerContainer.setVisibility(View.GONE);
				break;
				// 取消关注
			case MSG_UNFOLLOW_SUCCESS:
				closeLoadingDialog();
				ToastFactory.getToast(context, getString(R.string.attion_cancle)).show();
				setFollowButtonStyle(R.drawable.follow_btn_bg, R.color.white, R.string.company_subscribe);
				// The broadcast carries an AttentionCompanyBean with isFollowed 0 under action
				// non_guanzhu; the follow case below sends the mirror with 1 under guanzhu.
				AttentionCompanyBean b = new AttentionCompanyBean();
				b.corp_id = (int) corpId;
				b.isFollowed = 0;
				b.logo11Large = companyBean.getLogo11Large();
				b.corp_name = companyBean.getName();
				Intent intent = new Intent();
				intent.putExtra("company_bean", b);
				intent.setAction("non_guanzhu");
				sendBroadcast(intent);
				MeCountChangeEvent change = new MeCountChangeEvent();
				// The follow count changes by -1 here and by +1 on follow; countsType 15 is sent
				// in both cases.
				change.followCorpChangeCnt = -1;
				EventBus.getDefault().post(change);
				RegetSlideCountsEvent countsEvent = new RegetSlideCountsEvent();
				countsEvent.countsType = 15;
				EventBus.getDefault().post(countsEvent);

				// CompanyFollowEvent carries the new follow state, which is false here and true in
				// the follow case.
				EventBus.getDefault().post(new CompanyFollowEvent(false));
				break;
			case MSG_FOLLOW_SUCCESS:
				closeLoadingDialog();
				ToastFactory.getToast(context, getString(R.string.attion_success)).show();
				setFollowButtonStyle(R.drawable.follow_no_btn_bg, R.color.text_color_hint,
						R.string.company_already_subscribe);
				AttentionCompanyBean b1 = new AttentionCompanyBean();
				b1.corp_id = (int) corpId;
				b1.isFollowed = 1;
				b1.logo11Large = companyBean.getLogo11Large();
				b1.corp_name = companyBean.getName();
				Intent intent1 = new Intent();
				intent1.putExtra("company_bean", b1);
				intent1.setAction("guanzhu");
				sendBroadcast(intent1);
				MeCountChangeEvent change2 = new MeCountChangeEvent();
				change2.followCorpChangeCnt = 1;
				EventBus.getDefault().post(change2);
				RegetSlideCountsEvent countsEvent1 = new RegetSlideCountsEvent();
				countsEvent1.countsType = 15;
				EventBus.getDefault().post(countsEvent1);
				EventBus.getDefault().post(new CompanyFollowEvent(true));
				break;
			}
		}

	}

	/**
	 * Registers a page's scroll listener in the sticky layout under its page position, and detach
	 * removes that same key. Both do nothing before initViews has set stickyNavLayout.
	 */
	@Override
	public void onFragmentAttached(ScrollableListener scrollableListener, int position) {
		if (stickyNavLayout != null) {
			stickyNavLayout.getScrollableListenerArrays().put(position, scrollableListener);
		}
	}

	@Override
	public void onFragmentDetached(ScrollableListener scrollableListener, int position) {
		if (stickyNavLayout != null) {
			stickyNavLayout.getScrollableListenerArrays().remove(position);
		}
	}

	/**
	 * Returns null until the first successful load.
	 */
	public CompanyIndexBeanNew getCompanyBean() {
		return companyBean;
	}

	public long getCorpId() {
		return corpId;
	}

	/**
	 * Shared by updateFollowButton and the follow handler cases, so background, text colour and
	 * label always change together.
	 */
	private void setFollowButtonStyle(int btnBgId, int txtColorId, int txtId) {
		followButton.setBackgroundResource(btnBgId);
		followButton.setTextColor(getResources().getColor(txtColorId));
		followButton.setText(txtId);
	}

	// 关注/取消关注
	public void followCompany(final String id, final int type) {
		// The id is sent as a string in corpIds. On code 0, companyBean's follow flag is flipped
		// before the message is posted, so the next click sends the opposite type. A non-zero
		// code, an unparseable response and no network all show the empty view; the first two
		// close the loading dialog first. onError closes the loading dialog and says so.
		YesOrNo yesOrNo = new YesOrNo();
		yesOrNo.corpIds = id;
		yesOrNo.type = type;
		// Uses the same manager and JSON encoding as the index request, but posts to the follow
		// path.
		NetworkManager2.getInstance(context).post(ApiPaths.FOLLOW_HOST + ApiPaths.FOLLOW_CORP,
				JsonUtil.toJson(yesOrNo), new RequestCallback() {
			@Override
			public void onError(NetworkException e) {
				handler.sendEmptyMessage(MSG_CLOSE_LOADING);
				handler.sendEmptyMessage(MSG_SYSTEM_ERROR);
			}

			@Override
			public void onFinish() {
				handler.sendEmptyMessage(MSG_SHOW_LOADING);
			}

			@Override
			public void onNoNet() {
				handler.sendEmptyMessage(MSG_LOAD_FAILED);
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String json1) {
				Logger.logWarn("json", "json=" + json1);
				ApiResponse response = JsonUtil.parseNetworkResponse(json1);
				// A null parse result counts as failure, just like any non-zero code.
				if (response != null && response.getCode() == 0) {
					if (type == 1) {
						companyBean.setIsfollowed(false);
						handler.sendEmptyMessage(MSG_UNFOLLOW_SUCCESS);
					} else {
						companyBean.setIsfollowed(true);
						handler.sendEmptyMessage(MSG_FOLLOW_SUCCESS);
					}
				} else {
					handler.sendEmptyMessage(MSG_CLOSE_LOADING);
					handler.sendEmptyMessage(MSG_LOAD_FAILED);
				}
			}
		});
	}

	/**
	 * Implemented by the pages held in the adapter's fragments array; returning null hides the
	 * footer container when that page is selected.
	 */
	public interface FooterViewProvider {
		public View getFooterView();
	}
}
