/*
 * Shows one work or school experience and the appraisals written about it. The experience arrives
 * as an Intent extra and is drawn into a list header, and the appraisals load page by page into a
 * pull-to-refresh list. Each page is requested by POST and arrives later as an EventBus event on
 * the main thread. The mData list, the page counter and the empty-state views are shared by that
 * handler, the deletion handler and the listeners. The owner, who enters with fromActivity 1, can
 * long-press to delete an appraisal. Other viewers tap a row to open the writer's profile.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.MyReceivedAdapter;
import com.cytavo.official.adapters.OtherAppraiseAdapter;
import com.cytavo.official.bean.AppraiseInviteShareRequestBean;
import com.cytavo.official.bean.AppraiseInviteShareResponseBean;
import com.cytavo.official.bean.AppraiseVisibleRequestBean;
import com.cytavo.official.bean.SimpleAppraiseBean;
import com.cytavo.official.bean.ThroughDetailsResponseBean;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.eventbus.RefreshProfileEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.umeng.UMUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 经历的评价详情页
 */
public class JingLiDetailUI extends BaseCustomTitleActivity implements
		View.OnClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener {

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	/**
	 * Backing list for both adapters. Both are built over this same instance, so changes to it
	 * show in whichever adapter is attached once it is notified.
	 */
	private ArrayList<SimpleAppraiseBean> mData = new ArrayList<SimpleAppraiseBean>();
	/**
	 * Next page to request. It starts at 1, and each response that carries appraisal data advances
	 * it by one.
	 */
	private int page = 1;
	private final int PAGE_SIZE = 30;
	private View mSearchMoreBtn;
	private View mSearchProgress;
	private TextView mSearchMoreText;
	private View emptyView;
	private TextView tv_comment_count;
	/**
	 * Stays null when the Intent lacks the extra. initHeader reads it without a null check, so the
	 * extra is needed for the page to open.
	 */
	private WorkAndEdu getBean; // 工作经历、校园经历信息
	private int ownerId; // 拥有者ID
	private boolean isMine = false; // 是否是我的评论
	private RequestData mRequestData; // 请求参数类
	public static final String Work_And_Edu = "WorkAndEdu";
	public static final String EXP_TYPE = "expType";
	public static final String OTHER_UID = "otherUid";
	private ImageLoader mImageLoader; // UIL异步加载图片
	private DisplayImageOptions mOptions; // 配置加载图片的Options
	private int fromActivity; // new入口传值
	/**
	 * Appraisal total from the last list response. A successful delete lowers it by one so the
	 * header count keeps matching without a reload.
	 */
	private int curCount;
	public static final String FROM_ACTIVITY = "fromActivity";
	private MyReceivedAdapter mMyAdapter;
	private OtherAppraiseAdapter mOtherAdapter;
	private int expId;
	private ImageView error_img;
	private View mFooterView;
	private View mHeaderView;
	private TextView error_tip_apply_tv;
	/**
	 * mData index of the row last long-pressed.
	 */
	private int delIndex;
	/**
	 * Appraisal last confirmed for deletion. The delete response handler removes it from mData.
	 */
	private SimpleAppraiseBean delBean;
	/**
	 * Empty-state layout inside the list header. It is shown and hidden together with emptyView
	 * wherever the list may be empty.
	 */
	private LinearLayout kongbaiempty;
	private LinearLayout invitefriends_layout;
	private int expType;
	private ImageView errorimage1;
	private TextView error_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard avoids registering twice, because EventBus rejects a second registration of
		// the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.layout_jingli_detail, "经历详情");
		if (getIntent() != null) {
			getBean = (WorkAndEdu) getIntent().getSerializableExtra(
					Work_And_Edu);
			expType = getIntent().getIntExtra(EXP_TYPE, 0);
			fromActivity = getIntent().getIntExtra(FROM_ACTIVITY, 0);
			if (getBean != null) {
				expId = getBean.id;
				// Entry value 1 means the viewer is the owner, so ownerId is taken from the
				// current user's id. Any other value reads the owner from OTHER_UID, which
				// defaults to 0 when absent.
				if (fromActivity == 1) {
					isMine = true;
					// Integer.parseInt throws NumberFormatException if the current user id is not
					// a plain integer.
					ownerId = Integer.parseInt(CytavoApp.getInstance().getCurrentUserId());
				} else {
					isMine = false;
					ownerId = getIntent().getIntExtra(OTHER_UID, 0);
				}
			}
		}
		// The order matters. initHeader inflates the header and looks up the empty-state views,
		// and initViews then sets their text and adds the header. addListener needs the views, and
		// the request needs mRequestData.
		initHeader();
		initViews();
		addListener();
		initRequestData();
		requestData();
	}

	/**
	 * Builds the request body once. Later calls only change page, so ownerId, expId and expType
	 * stay as they were read in onCreate.
	 */
	private void initRequestData() {
		mRequestData = new RequestData();
		mRequestData.page = page;
		mRequestData.pageSize = PAGE_SIZE;
		mRequestData.ownerId = ownerId;
		mRequestData.expId = expId;
		mRequestData.expType = expType;
	}

	private void requestData() {
		showLoadingDialog();
		// Copies the current counter into the body. For example, after the first response page is
		// 2, so "load more" sends page 2.
		mRequestData.page = page;
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.APPRAISE_LIST_BY_EXP,
				mRequestData, ThroughDetailsResponseBean.class, this, null);

	}

	/**
	 * Handles a page of appraisals. It ignores responses posted for other classes, and otherwise
	 * updates the count, the footer, the empty state and mData.
	 */
	public void onEventMainThread(ThroughDetailsResponseBean event) {
		if (event != null && event.requestParams.posterClass == getClass()) {
			closeLoadingDialog();
			if (event.data != null) {
				curCount = event.data.count;
				tv_comment_count.setText("评价   " + curCount);
			}
			boolean footerVisible = true;
			if (event.data != null && event.data.appraiseData != null) {
				// Page 1 replaces the list, as on first load and pull-down refresh, which resets
				// page to 1. Later pages are appended.
				if (page == 1) {
					mData.clear();
				}
				page++;
				// The footer row, and with it "load more", stays only while the server says more
				// pages remain.
				footerVisible = !event.data.isLastPage;
				setReplyFooterViewVisible(footerVisible);
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				kongbaiempty.setVisibility(View.GONE);
				// All empty-state views are hidden first. The zero-size check below shows them
				// again only for an empty page.
				invitefriends_layout.setVisibility(View.GONE);
				// 判断是否有评论
				if (event.data.appraiseData.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					kongbaiempty.setVisibility(View.VISIBLE);
					invitefriends_layout.setVisibility(View.VISIBLE);
					// Entry value 2 never shows the invite button, even when there are no
					// appraisals.
					if (fromActivity == 2) {
						invitefriends_layout.setVisibility(View.GONE);
					}
					error_tip_apply_tv.setText("还没有人评价");
					error_textview.setText("还没有人评价");
				}
				mData.addAll(event.data.appraiseData);
				if (isMine) {
					mMyAdapter.notifyDataSetChanged();
				} else {
					mOtherAdapter.notifyDataSetChanged();
				}
			} else {
				// No appraisal data. The footer is reset to its idle text, and the empty state is
				// shown only when this was a first-page request.
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				if (page == 1) {
					emptyView.setVisibility(View.VISIBLE);
					kongbaiempty.setVisibility(View.VISIBLE);
					invitefriends_layout.setVisibility(View.VISIBLE);
					if (fromActivity == 2) {
						invitefriends_layout.setVisibility(View.GONE);
					}
					error_tip_apply_tv.setText("还没有人评价");
					error_textview.setText("还没有人评价");
					mData.clear();
					if (isMine) {
						mMyAdapter.notifyDataSetChanged();
					} else {
						mOtherAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		// A successful request ends the pull-to-refresh as a success and a failed one as a failure.
		// Only a failure closes the loading dialog here. On success, the response handler closes it.
		switch (requestStatusEvent.requestStatus) {
		case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete(true,
						LoadingLayout.RefreshState.SUCCESS);
			}
			break;
		case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete(true,
						LoadingLayout.RefreshState.FAIL);
			}
			closeLoadingDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the no-network event for this screen. It ends any refresh as failed and turns the
	 * empty state into a network error message with its own image.
	 */
	public void onEventMainThread(NoNetworkEvent event) {
		if (event.requestParams.posterClass == getClass()) {
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete(true,
						LoadingLayout.RefreshState.FAIL);
			}
			closeLoadingDialog();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			// The list stays visible, since the empty-state views live in its header.
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			kongbaiempty.setVisibility(View.VISIBLE);
			invitefriends_layout.setVisibility(View.GONE);
			errorimage1.setBackgroundResource(R.drawable.expression02);
			error_tip_apply_tv
					.setText("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");
			error_textview.setText("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");
		}
	}

	/**
	 * 初始化View,包括设置Adapter等
	 */
	private void initViews() {
		// The list, the footer views and the empty-state views must exist before addListener and
		// before any response handler runs.
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.corp_comment_lv);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setSelector(R.drawable.selector_career_talk_item);

		// The footer holds the "load more" button, a spinner and a text. It starts hidden and is
		// made visible once a page reports more data.
		mFooterView = LayoutInflater.from(mContext).inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mFooterView.setVisibility(View.GONE);

		View applyConvertView = LayoutInflater.from(mContext).inflate(
				R.layout.search_empty, null);
		// Looks up the standalone empty layout inflated from search_empty. Its views are not
		// attached to the list here.
		emptyView = applyConvertView.findViewById(R.id.no_data_layout);
		error_tip_apply_tv = (TextView) applyConvertView
				.findViewById(R.id.error_tip_tv);
		error_tip_apply_tv.setText("还没有人评价");
		error_textview.setText("还没有人评价");
		error_img = (ImageView) applyConvertView.findViewById(R.id.error_img);
		error_img.setBackgroundResource(R.drawable.img_nomessage);
		emptyView.setVisibility(View.GONE);
		kongbaiempty.setVisibility(View.GONE);
		invitefriends_layout.setVisibility(View.GONE);

		// Header and footer are added before setAdapter, since older ListView versions reject a
		// header added after the adapter. It comes after the list's loading row, and both count in
		// the positions of the lookups below.
		mListView.addFooterView(mFooterView);
		mListView.addHeaderView(mHeaderView);
		// Both adapters are created, but only one is attached, chosen by isMine. Every later
		// notify call must use the same choice.
		mMyAdapter = new MyReceivedAdapter(mContext, mData, true);
		mOtherAdapter = new OtherAppraiseAdapter(mContext, mData, true);
		if (isMine) {
			mListView.setAdapter(mMyAdapter);
		} else {
			mListView.setAdapter(mOtherAdapter);
		}

	}

	/**
	 * Fills the header from getBean and caches the header's empty-state views. expType 1 fills
	 * work fields, and any other value fills school fields.
	 */
	private void initHeader() {
		mImageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk. An empty logo URL shows the bg_no_logo
		// drawable.
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();

		mHeaderView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_jinglidetails, null);
		TextView tv_time = (TextView) mHeaderView.findViewById(R.id.tv_time);
		ImageView iv_job_category = (ImageView) mHeaderView
				.findViewById(R.id.iv_job_category);
		ImageView iv_logo = (ImageView) mHeaderView.findViewById(R.id.iv_logo);
		TextView work_exp_position_name = (TextView) mHeaderView
				.findViewById(R.id.work_exp_position_name);
		TextView tv_company_name = (TextView) mHeaderView
				.findViewById(R.id.tv_company_name);
		TextView tv_work_exp = (TextView) mHeaderView
				.findViewById(R.id.tv_work_exp);
		tv_comment_count = (TextView) mHeaderView
				.findViewById(R.id.tv_comment_count);
		kongbaiempty = (LinearLayout) mHeaderView
				.findViewById(R.id.no_data_layout);
		invitefriends_layout = (LinearLayout) mHeaderView
				.findViewById(R.id.invitefriends_layout);
		error_textview = (TextView) mHeaderView
				.findViewById(R.id.error_tip_tv);
		errorimage1 = (ImageView) mHeaderView.findViewById(R.id.error_img);
		errorimage1.setBackgroundResource(R.drawable.img_nomessage);

		if (expType == 1) {
			String startDate = TimeTools.parseTime(mContext,
					getBean.startDate, "yyyy-MM");
			String endDate = TimeTools.parseTime(mContext, getBean.endDate,
					"yyyy-MM");
			// An end date at or past this fixed epoch-millisecond threshold is shown as the start
			// date followed by the "now" string. Otherwise the range is shown as "start 至 end".
			if (getBean.endDate >= 1893427200000L) {
				tv_time.setText(startDate + " "
						+ mContext.getString(R.string.date_now));
			} else {
				tv_time.setText(startDate + " 至 " + endDate);
			}

			// The job-category icon is shown only for jobKind 3.
			if (getBean.jobKind == 3) {
				iv_job_category.setVisibility(View.VISIBLE);
			} else {
				iv_job_category.setVisibility(View.GONE);
			}
			mImageLoader.displayImage(getBean.corpLogo, iv_logo, mOptions);
			work_exp_position_name.setText(getBean.position);
			tv_company_name.setText(getBean.corpName);
			tv_work_exp.setText(getBean.descr);
			// The description line is hidden when the text is empty, so no blank row is left in
			// the header.
			if (TextUtil.isEmpty(tv_work_exp.getText().toString())) {
				tv_work_exp.setVisibility(View.GONE);
			} else {
				tv_work_exp.setVisibility(View.VISIBLE);
			}
		} else {
			String startDate = TimeTools.parseTime(mContext,
					getBean.startDate, "yyyy-MM");
			String endDate = TimeTools.parseTime(mContext, getBean.endDate,
					"yyyy-MM");
			if (getBean.endDate >= 1893427200000L) {
				tv_time.setText(startDate + " "
						+ mContext.getString(R.string.date_now));
			} else {
				tv_time.setText(startDate + " 至 " + endDate);
			}
			// For school experience, the title line shows the school and the second line joins
			// major and degree with " | ".
			work_exp_position_name.setText(getBean.schoolName);
			tv_company_name.setText(getBean.majorName + " | "
					+ getBean.degreeName);
			tv_work_exp.setText(getBean.majorDesrc);
			if (TextUtil.isEmpty(tv_work_exp.getText().toString())) {
				tv_work_exp.setVisibility(View.GONE);
			} else {
				tv_work_exp.setVisibility(View.VISIBLE);
			}
		}
	}

	private void addListener() {
		// The invite button in the empty state asks the server for share content for this
		// experience.
		invitefriends_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestAppraiseInviteShare(expId, expType);
			}
		});
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(this);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down reloads from page 1, so the response handler clears mData
						// before adding the new rows.
						page = 1;
						requestData();
					}
				});

		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A visible spinner means a load is already running, so repeated taps do not send
				// duplicate requests.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// "Load more" requests only when some rows are already loaded. The first page
					// comes from onCreate or a refresh.
					if (mData != null && mData.size() > 0) {
						requestData();
					}
				}
			}
		});

	}

	/**
	 * 请求邀请评价
	 * 
	 * @param expId
	 */
	private void requestAppraiseInviteShare(final int expId, final int expType) {
		// Fetches share title, content, link and icon for inviting appraisals, then opens the
		// share panel.
		final AppraiseInviteShareRequestBean requestBean = new AppraiseInviteShareRequestBean();
		requestBean.expId = expId;
		requestBean.expType = expType;
		showLoadingDialog();
		// showErrorTip is set so that failures surface through the executor's error tip. onFinish
		// closes the dialog in both outcomes.
		ConfigOption config = new ConfigOption();
		config.showErrorTip = true;
		AsyncHttpExecutor.getInstance().executePostRequest(
				APIProtocol.APPRAISE_INVITE_SHARE, requestBean,
				AppraiseInviteShareResponseBean.class, config,
				CytavoApp.getInstance(),
				new HttpResponseHandler<AppraiseInviteShareResponseBean>() {

					@Override
					public void onSuccess(
							AppraiseInviteShareResponseBean response) {
						// The share panel opens only for code 0 with data present. Other responses
						// just close the loading dialog.
						if (response != null && 0 == response.code
								&& response.data != null) {
							String mTitle = response.data.title;
							String mContent = response.data.content;
							String mUrl = response.data.h5Url;
							String mIconUrl = response.data.icon;

							MobclickAgent.onEvent(
									mContext,
									mContext.getResources().getString(
													R.string.count_of_invitation));//统计邀请评价的次数

							UMUtil.cutomSharePicAndTextContent(
									JingLiDetailUI.this, mTitle, mContent,
									mUrl, mIconUrl,
									new SocializeListeners.SnsPostListener() {

										@Override
										public void onStart() {

										}

										@Override
										public void onComplete(
												SHARE_MEDIA shareMedia, int eCode,
												SocializeEntity socializeEntity) {
											// A share-success toast appears only for non-SMS
											// platforms that return code 200.
											if (SHARE_MEDIA.SMS != shareMedia) {
												if (eCode == 200) {
													ToastFactory.showToast(
															mContext, "分享成功");
												}
											}
										}
									},
									new SocializeListeners.OnSnsPlatformClickListener() {

										@Override
										public void onClick(Context context,
												SocializeEntity socializeEntity,
												SocializeListeners.SnsPostListener listener) {
											// Choosing the custom platform opens the contacts
											// invite screen, passing the same experience id and
											// type.
											Intent intent = new Intent(
													mContext,
													MyContactsInviteActivity.class);
											intent.putExtra("expId", expId);
											intent.putExtra("tepType", expType);
											startActivity(intent);
										}
									});
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						closeLoadingDialog();
					}

				});

	}

	/**
	 * 显示列表上的"加载更多"选项
	 * 
	 * @param isVisible
	 */
	private void setReplyFooterViewVisible(boolean isVisible) {
		// Removes the footer if one is attached and then adds it again, so at most one copy is
		// present. Any removal failure is written to the crash log and does not stop the add.
		if (isVisible) {
			try {
				if (mListView.getFooterViewsCount() > 0) {
					mListView.removeFooterView(mFooterView);
				}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
			mFooterView.setVisibility(View.VISIBLE);
			mListView.addFooterView(mFooterView);
		} else {
			// When no more pages exist, the footer is detached, which hides "load more".
			mListView.removeFooterView(mFooterView);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only non-owners open a profile on tap. For the owner, a tap does nothing, and long-press
		// handles deletion.
		if (isMine) {

		} else {
			// The loading row and the header come first, so only later positions map to mData entries.
			position -= mListView.getHeaderViewsCount();
			if (position >= 0 && position < mData.size()) {
				SimpleAppraiseBean info = mData.get(position);
				// The appraisal's toUid is turned into a string for the profile lookup.
				String uid = info.toUid + "";
				toProfileActivity(uid);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only the owner can delete. Positions are shifted like in onItemClick, so with h header
		// rows, position h maps to mData index 0.
		if (isMine) {
			position -= mListView.getHeaderViewsCount();
			if (position >= 0 && position < mData.size()) {
				delIndex = position;
				final SimpleAppraiseBean s = mData.get(position);
				showDelDlg(s);
				return false;
			}
		}
		return false;
	}

	// 删除评论确认对话框
	private void showDelDlg(final SimpleAppraiseBean s) {
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitle("删除评价");
		dialog.setMessage("确定要删除此条评价吗？");
		// The positive slot holds "cancel" and the negative slot holds "delete". Only the delete
		// button sends a request.
		dialog.setPositiveButton(R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.delete, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppraiseVisibleRequestBean bean = new AppraiseVisibleRequestBean();
				bean.appraiseId = String.valueOf(s.appraiseId);
				// The handle type depends on whether the appraisal has been viewed: viewed sends
				// 3, and unviewed sends 2.
				if (s.viewed) {
					bean.handleType = 3;
				} else {
					bean.handleType = 2;
				}
				// Recorded before the request so the response handler knows which row to remove.
				delBean = s;
				requestReplyBackData(bean);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void requestReplyBackData(AppraiseVisibleRequestBean bean) {
		// The result comes back as a NewBaseResponseBean event on this subscriber.
		CytavoApp.getInstance().httpExecutor.executePostRequest(
				APIProtocol.APPRAISE_VISIBLE, bean,
				NewBaseResponseBean.class, this, null);
	}

	public void onEventMainThread(NewBaseResponseBean event) {
		// Acts only on a successful APPRAISE_VISIBLE response posted for this class. Other
		// NewBaseResponseBean events are ignored.
		if (event != null
				&& getClass() == event.requestParams.posterClass
				&& event.requestParams.url.equals(APIProtocol.APPRAISE_VISIBLE)
				&& event.code == 0) {
			// For example, a count of 5 becomes 4 and the header shows "评价   4".
			curCount--;
			tv_comment_count.setText("评价   " + curCount);
			// Removes the appraisal last confirmed for deletion, if it is still in the list.
			mData.remove(delBean);
			// Tells other subscribers that profile data changed after the delete.
			EventBus.getDefault().post(new RefreshProfileEvent());
			// Deleting the last row switches on the same empty state as an empty first page.
			if (mData.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				kongbaiempty.setVisibility(View.VISIBLE);
				invitefriends_layout.setVisibility(View.VISIBLE);
				if (fromActivity == 2) {
					invitefriends_layout.setVisibility(View.GONE);
				}
				error_tip_apply_tv.setText("还没有人评价");
				error_textview.setText("还没有人评价");
			}
			if (isMine) {
				mMyAdapter.notifyDataSetChanged();
			} else {
				mOtherAdapter.notifyDataSetChanged();
			}
		}
	}

    /**
     * 跳转到profile
     * 
     * @param uid
     *            要点击的用户ID
     */
    private void toProfileActivity(String uid) {
        // Opening your own appraisal goes to your own profile screen. Any other uid goes to the
        // other-user screen with that id.
        if (CytavoApp.getInstance().getCurrentUserId().equals(String.valueOf(uid))) {
            Intent it = new Intent(mContext, ProfilesActivity.class);
            mContext.startActivity(it);
        } else {
            Intent intent = new Intent(mContext, OtherPeopleActivity.class);
            intent.putExtra("other_user_id", String.valueOf(uid));
            mContext.startActivity(intent);
        }
    }
	// 请求数据参数类
	class RequestData extends NewBaseRequestBean {
		/**
		 * 当前页码 数字，整形
		 */
		int page;
		/**
		 * 页码大小 数字，整形
		 */
		int pageSize;
		/**
		 * 拥有者ID（工作经历、校园经历、证书、技能） 数字，整形
		 */
		int ownerId;
		/**
		 * 评价信息经历ID 数字，整形
		 */
		int expId;
		/**
		 * 评价信息经历类型1工作 2学校
		 */
		int expType;
	}

	@Override
	protected void onDestroy() {
		// Unregisters this screen from EventBus, so later responses are not delivered to it after
		// it is destroyed.
		EventBus.getDefault().unregister(this);
		// The owner-view adapter is told to unregister from EventBus before the activity is torn
		// down.
		mMyAdapter.unregisterEventBus();
		super.onDestroy();
	}
}
