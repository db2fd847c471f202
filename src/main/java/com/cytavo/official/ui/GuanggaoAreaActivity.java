/*
 * Shows a paged list of content items for the square id passed in the launching Intent and opens a
 * target screen when an item is tapped. Each page is fetched by an HTTP post, and the response
 * comes back as an EventBus event on the main thread; handlers act only on events whose request
 * context class is this activity. replayPage holds the next page to ask for: any response with
 * content advances it, pull-down resets it to 1, and a page-1 response replaces the list instead
 * of appending. Two list footers are swapped by the response: a load-more button while pages
 * remain, and a display-only footer once the last non-empty page arrives.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.GuangGaoAdapter;
import com.cytavo.official.bean.GuanggaoAreaBean;
import com.cytavo.official.bean.SimpleGuanggaoBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuanggaoAreaActivity extends BaseCustomTitleActivity implements AdapterView.OnItemClickListener {

	/**
	 * Sent as pageSize on every request; the server's isLastPage flag, not this number, decides
	 * whether the load-more footer stays.
	 */
	public static final int PAGE_SIZE = 30;
	public static final String SQUARED_ID = "squareId";
	public static final String NAME = "name";

	/**
	 * Backing list handed to the adapter; it is changed in place and then notifyDataSetChanged is
	 * called, so it must never be replaced with a new list.
	 */
	private ArrayList<SimpleGuanggaoBean> mData = new ArrayList<SimpleGuanggaoBean>();

	private PullToRefreshListView mReplaybackPullListView;
	private ListView mReplyBackLV;
	private View mReplyFooterView;
	private GuangGaoAdapter mAdapter;
	private View mReplySearchMoreBtn;
	private TextView mSearchMoreText;
	private View mSearchProgress;
	private TextView laixi;
	private ExcluysiveAreaActivity excluysiveAreaActivity;
	private View emptyView;
	private ImageView error_img;
	private TextView error_tip_apply_tv;
	private View laixiFooterView;
	private String name;

	private int squareId;

	/**
	 * Next page to request, starting at 1. Example: after pages 1 and 2 have arrived it is 3, and
	 * load-more or pull-up asks for page 3.
	 */
	private int replayPage = 1;
	private int mWidth;
	public static final int REQUESTCODE = 10000;

	public GuanggaoAreaActivity() {
		excluysiveAreaActivity = new ExcluysiveAreaActivity();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			// A missing extra gives 0, and requestReplyBackData sends nothing for squareId 0, so
			// the list stays empty.
			squareId = getIntent().getIntExtra(SQUARED_ID, 0);
			name = getIntent().getStringExtra(NAME);
		}

		// Uses the base class's two-argument setContentView, passing the name extra, which may be
		// null, along with the layout.
		setContentView(R.layout.activity_guanggao_area, name);

		mWidth = getResources().getDisplayMetrics().widthPixels;

		initViews();

		// Requests page 1 once the views exist, because the response handler touches the adapter
		// and footers.
		requestReplyBackData(replayPage);
	}

	/**
	 * 初始化各个view
	 * 
	 */
	private void initViews() {

		mReplaybackPullListView = (PullToRefreshListView) findViewById(R.id.guangao_listview);
		laixi = (TextView) findViewById(R.id.search_more);

		mReplyBackLV = mReplaybackPullListView.getRefreshableView();
		mReplyBackLV.setOnItemClickListener(this);
		mReplaybackPullListView.setOnRefreshListener(new ReplaybackOnRefreshListener());
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The whole inflated layout becomes the list's empty view, but its inner no-data block
		// stays GONE until a response or network failure reveals it.
		View applyConvertView = inflater.inflate(R.layout.search_empty, null);
		emptyView = applyConvertView.findViewById(R.id.no_data_layout);
		error_img = (ImageView) applyConvertView.findViewById(R.id.error_img);
		error_img.setBackgroundResource(R.drawable.img_nomessage);
		error_tip_apply_tv = (TextView) applyConvertView.findViewById(R.id.error_tip_tv);
		error_tip_apply_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
		emptyView.setVisibility(View.GONE);

		mReplyBackLV.setEmptyView(applyConvertView);

		mAdapter = new GuangGaoAdapter(mContext, mData);
		// Footers must be inflated before the two visibility calls below add them, and those calls
		// come before setAdapter.
		initFooterViews();
		setReplyFooterViewVisible(true);
		setEmptyViewFooterViewVisible(true);
		mReplyBackLV.setAdapter(mAdapter);
	}

	private void initFooterViews() {
		// Casts mContext to Activity, so mContext must be an Activity here.
		mReplyFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		laixiFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.laixi_footer, null);
		// Disabled and not clickable, so this footer is display-only.
		laixiFooterView.setEnabled(false);
		laixiFooterView.setClickable(false);
		mReplySearchMoreBtn = mReplyFooterView.findViewById(R.id.footer);
		mSearchProgress = mReplyFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mReplyFooterView.findViewById(R.id.search_more);

		// replayPage already points at the next page, so a tap on load-more needs no page
		// arithmetic; the progress bar stays until a response handler hides it.
		mReplySearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				requestReplyBackData(replayPage);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		// Subtracts header views so position indexes mData; taps on either footer land at or
		// beyond mData.size() and do nothing.
		position -= mReplyBackLV.getHeaderViewsCount();
		if (position < mData.size()) {
			SimpleGuanggaoBean bean = mData.get(position);
			toActivity(this, bean.redirectType, bean.redirectUrl, bean.redirectFlag);
		} else {
			return;
		}
	}

	/**
	 * 请求回复数据
	 * 
	 * @param pageNum
	 */
	private void requestReplyBackData(int pageNum) {
		// With squareId 0 neither the loading dialog nor a request is started.
		if (squareId != 0) {
			showLoadingDialog();
			RequestData bean = new RequestData();
			bean.page = pageNum;
			bean.pageSize = PAGE_SIZE;
			bean.squareId = squareId;
			RequestOptions configOption = new RequestOptions();
			// Passing this as the context lets the handler match the reply through
			// requestParams.contextClass.
			mHttpExecutor.post(APIProtocol.SQUARE_GETCONTENT, bean, GuanggaoAreaBean.class, this, configOption);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GuanggaoAreaBean event) {
		// Other screens may post the same bean type, so replies from another class are dropped
		// before the dialog is closed.
		if (event == null || getClass() != event.requestParams.contextClass) {
			return;
		}
		closeLoadingDialog();
		// Code 1 only shows a toast; the list, page counter and footers are left unchanged.
		if (event.code == 1) {// code=1
			ToastFactory.showToast(GuanggaoAreaActivity.this, "正在拼命获取数据...\n（支持下拉刷新）");

		} else if (event.data != null && event.data.partitionContents != null) {
			// listview加载数据
			if (replayPage == 1) {
				mData.clear();
			}
			// Advances even when the page comes back empty.
			replayPage++;
			// Footer choice, traced: more pages gives load-more shown and the other footer
			// removed; a last page with 12 items removes load-more and shows the other footer; a
			// last page with 0 items removes both and shows the empty hint.
			boolean bMore = !event.data.isLastPage;
			setReplyFooterViewVisible(bMore);
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			if (!bMore && event.data.partitionContents.size() > 0) {
				setEmptyViewFooterViewVisible(true);
			} else {
				setEmptyViewFooterViewVisible(false);
			}

			if (event.data.partitionContents.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				error_tip_apply_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
			}

			mData.addAll(event.data.partitionContents);

			mAdapter.notifyDataSetChanged();

		} else {
			// A reply without data on page 1 clears the list and shows the hint; on later pages it
			// only swaps the progress bar back to the load-more text.
			if (replayPage == 1) {
				emptyView.setVisibility(View.VISIBLE);
				error_tip_apply_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
				mData.clear();
				mAdapter.notifyDataSetChanged();
			} else {
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
			}
		}
	}

	/** NoNetworkEvent的处理 */
	@Override
	public void onEventMainThread(RequestParamsHolder event) {

		// Handles no-network replies for this screen, ending any pull refresh in the FAIL state.
		if (event.requestInfo.contextClass == getClass()) {
			if (mReplaybackPullListView != null) {
				mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
			}
			closeLoadingDialog();
			if (replayPage == 1) {
				// On page 1 the empty view shows a network error message and the list is emptied;
				// later pages keep their loaded items.
				mReplaybackPullListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.VISIBLE);
				error_tip_apply_tv.setText("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");
				mData.clear();
				mAdapter.notifyDataSetChanged();
			} else {
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent requestStatusEvent) {

		// Type 1 ends a pull refresh as SUCCESS; type 2 ends it as FAIL and closes the loading
		// dialog; other types are ignored.
		switch (requestStatusEvent.type) {
		case 1:
			if (mReplaybackPullListView != null) {
				mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
			}

			break;
		case 2:
			if (mReplaybackPullListView != null) {
				mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
			}
			closeLoadingDialog();
			break;
		default:
			break;

		}
	}

	// ================================下拉刷新=============================

	class ReplaybackOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Resetting to 1 makes the next response clear mData instead of appending.
			replayPage = 1;
			requestReplyBackData(replayPage);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pull-up uses the stored next page, the same as the load-more button.
			requestReplyBackData(replayPage);
		}

	}

	/**
	 * Request body for the content post, filled per call by requestReplyBackData.
	 */
	class RequestData extends CommonRequestParams {
		int squareId;
		int pageSize;
		int page;
	}

	/**
	 * 设置回复底部ListView的脚布局是否显示。
	 * 
	 * @param visible
	 *            是否可见。
	 *            <p>
	 *            可见true，不可见false。
	 */
	private void setReplyFooterViewVisible(boolean visible) {
		// Removes before adding so the footer is not added twice. The count check counts every
		// footer, so it also runs when only the other footer is attached; a failure is logged to
		// file and the add still runs.
		if (visible) {
			try {
				if (mReplyBackLV.getFooterViewsCount() > 0) {
					mReplyBackLV.removeFooterView(mReplyFooterView);
				}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}

			mReplyBackLV.addFooterView(mReplyFooterView);
		} else {
			mReplyBackLV.removeFooterView(mReplyFooterView);
		}
	}

	/**
	 * 设置没有数据的emptyView底部的脚布局是否显示。
	 * 
	 * @param visible
	 *            是否可见。
	 *            <p>
	 *            可见true，不可见false。
	 */
	private void setEmptyViewFooterViewVisible(boolean visible) {
		// Same remove-then-add pattern as setReplyFooterViewVisible, applied to the display-only
		// footer.
		if (visible) {
			try {
				if (mReplyBackLV.getFooterViewsCount() > 0) {
					mReplyBackLV.removeFooterView(laixiFooterView);
				}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}

			mReplyBackLV.addFooterView(laixiFooterView);

		} else {
			mReplyBackLV.removeFooterView(laixiFooterView);
		}
	}

	/**
	 * 页面跳转
	 * 
	 * @param mContext
	 *            当前页面上下文
	 * @param operType
	 *            操作类型
	 *            <p>
	 *            1:url ，其他:站内
	 * @param url
	 *            操作类型为1时打开的地址
	 */
	public void toActivity(Activity mContext, int operType, String url, int squareRedirectFlag) {
		// Each branch replaces this Intent; an empty url or an unknown flag starts nothing.
		Intent intent = new Intent();

		// Type 1 opens the url in WebViewActivity; any other type routes on squareRedirectFlag.
		if (operType == 1) {

			if (!TextUtils.isEmpty(url)) {
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}

		} else {// 站内
			switch (squareRedirectFlag) {
			case 1:// 全职
				intent = new Intent(this, PositionfilterUI.class);
				startActivity(intent);
				break;
			case 2:// 兼职
				intent = new Intent(this, PartTimeFilterUI.class);
				startActivity(intent);
				break;
			case 3:// 实习
				intent = new Intent(this, PracticefilterUI.class);
				startActivity(intent);
				break;
			case 4:// 项目
				intent = new Intent(this, ProjectfilterUI.class);
				startActivity(intent);
				break;
			case 5:// 宣讲会
				intent = new Intent(this, CareerTalkFilterUI.class);
				startActivity(intent);
				break;
			case 6:// 公司列表
				intent = new Intent(this, CompanyListActivity.class);
				startActivity(intent);
				break;
			case 7:// 谁看过我
				intent = new Intent(this, MyVisitorActivity.class);
				startActivity(intent);
				break;

			// Flags 8 and 9 open the same screen with currentType 2 and 1, and are the only
			// launches made for a result, so only they can close this screen.
			case 8:// 搭讪
				intent = new Intent(this, DashanActivityNew.class);
				intent.putExtra("currentType", 2);
				startActivityForResult(intent, REQUESTCODE);
				break;
			case 9:// 搭讪
				intent = new Intent(this, DashanActivityNew.class);
				intent.putExtra("currentType", 1);
				startActivityForResult(intent, REQUESTCODE);
				break;

			case 10:// 关注公司
				intent = new Intent(this, AttentionCorpActivity.class);
				startActivity(intent);
				break;

			case 11:// 主页
				// Flag 11 opens MainActivity with index extras 0 and 1.
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("mIndex", 0);
				intent.putExtra("mSecondIndex", 1);
				startActivity(intent);
				break;

			case 12:// 个人档案
				intent = new Intent(this, ProfilesActivity.class);
				startActivity(intent);
				break;

			case 13:// 订阅机会
				intent = new Intent(this, SubscribedChancesActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);

		// Only RESULT_OK from a REQUESTCODE launch finishes this activity; any other result
		// returns to the list.
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			finish();
		}

	}
}
