/*
 * Shows the companies the user follows as a pull-to-refresh list, with an empty view that offers a
 * reload button. A network request fills the shared list mData. Its callbacks post message codes
 * to mHandler, which closes the loading dialog, ends the refresh and redraws through the adapter.
 * A broadcast receiver keeps the list in step when a company is followed or unfollowed elsewhere:
 * a follow triggers a full reload, and an unfollow removes the company locally. The handler and
 * views must exist before the first request is sent, which fixes the order of steps in onCreate.
 */
package com.cytavo.official.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.AttentionCorpListAdapter;
import com.cytavo.official.bean.AttentionCompanyBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 关注的公司列表页
 */
public class AttentionCorpActivity extends BaseCustomTitleActivity implements
		View.OnClickListener {

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private View layout_empty;
	private ImageView ivEmptyImage;
	private TextView tvInfo;
	private Button btnEvent;
	/**
	 * Backing list handed to the adapter; the request callback and the unfollow broadcast mutate
	 * it in place, then call replaceData to redraw.
	 */
	private ArrayList<AttentionCompanyBean> mData = new ArrayList<AttentionCompanyBean>();
	private AttentionCorpListAdapter mAdapter;
	private Handler mHandler;
	private View mFooterView, mSearchProgress, mSearchMoreBtn;
	private TextView mSearchMoreText;

	/**
	 * Message codes for mHandler; only their distinctness matters.
	 */
	private static final int SHOW_DIALOG = 444;
	private static final int GET_ATTENTION_SUCCESS = 888888;
	private static final int SHOW_REFRESH_VIEW = 777777;

	private BroadcastReceiver mAttentionChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();

				// The filter only admits these two actions, so one of the branches matches any
				// delivered intent.
				if (action.equals("non_guanzhu")) {
					AttentionCompanyBean company = (AttentionCompanyBean) intent
							.getSerializableExtra("company_bean");
					// The extra carries the bean whose isFollowed value decides whether it is
					// added or removed.
					refreshAttentionData(company);
				} else if (action.equals("guanzhu")) {
					// 关注公司
					getUserCompanyListRequest();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overload taking a title string, provided by BaseCustomTitleActivity.
		setContentView(R.layout.activity_attention_corp, "已关注公司");
		registerReceiver();
		initHandler();
		initView();
		addListener();
		// Runs after initHandler, initView and addListener because the callbacks send messages to
		// mHandler and the handler touches tvInfo, btnEvent and mAdapter.
		getUserCompanyListRequest();
	}

	private void initView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_pull_listview);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Only pull-down is enabled, so onPullUpToRefresh is never expected to fire.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mFooterView = getLayoutInflater().inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);

		layout_empty = LayoutInflater.from(mContext).inflate(
				R.layout.layout_empty_switch_dashan, null);
		ivEmptyImage = (ImageView) layout_empty
				.findViewById(R.id.ivEmptyImage);
		ivEmptyImage.setImageBitmap(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.expression02));
		tvInfo = (TextView) layout_empty.findViewById(R.id.tvInfo);
		// Starts with the network-error text; the handler swaps it for the no-follows message once
		// a successful response proves the list is really empty.
		tvInfo.setText(R.string.network_error);
		btnEvent = (Button) layout_empty.findViewById(R.id.btnEvent);
		btnEvent.setText("重新加载");
		// The list view shows layout_empty whenever the adapter has no rows, so tvInfo and
		// btnEvent are visible only in that state.
		mListView.setEmptyView(layout_empty);

	}

	private void addListener() {

		// Guard so the adapter is created once and bound to the same mData instance.
		if (mAdapter == null) {
			mAdapter = new AttentionCorpListAdapter(this, mData);
			mListView.setAdapter(mAdapter);
		}
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getUserCompanyListRequest();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions count header views, so they are subtracted to index mData; with
				// one header, position 1 maps to mData.get(0).
				AttentionCompanyBean companyData = mData.get(position - mListView.getHeaderViewsCount());
				Intent it = new Intent();
				it.setClass(mContext, CompanyIndexUI.class);
				it.putExtra("corpId", (long) companyData.corp_id);
				mContext.startActivity(it);
			};
		});

		// 重新加载
		btnEvent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getUserCompanyListRequest();
			}
		});
	}

	private void initHandler() {

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Posted from launchProgress when the request starts.
				case SHOW_DIALOG:
					showLoadingDialog();
					break;
				case GET_ATTENTION_SUCCESS:
					closeLoadingDialog();

					if (mPullToRefreshListView != null) {
						mPullToRefreshListView.onRefreshComplete(true,
								LoadingLayout.RefreshState.SUCCESS);
					}

					// An empty result is treated as success: the empty view says nothing is
					// followed and the reload button is hidden.
					if (mData.isEmpty()) {
						tvInfo.setText("抱歉，您还没有关注任何公司");
						btnEvent.setVisibility(View.GONE);
					}
					mAdapter.replaceData(mData);
					if (mPullToRefreshListView != null) {
						mPullToRefreshListView.setVisibility(View.VISIBLE);
					}
					break;
				// Failure path shared by noNetwork and networkException: it restores the error
				// text and shows the reload button so the user can retry.
				case SHOW_REFRESH_VIEW:
					closeLoadingDialog();
					if (mPullToRefreshListView != null) {
						mPullToRefreshListView.onRefreshComplete(true,
								LoadingLayout.RefreshState.FAIL);
					}
					tvInfo.setText(R.string.network_error);
					ToastFactory.showToast(
							mContext,
							AttentionCorpActivity.this.getResources()
									.getString(R.string.network_error));
					btnEvent.setVisibility(View.VISIBLE);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}

		};

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 注册广播监听 关注或取消关注的动作
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("guanzhu");
		intentFilter.addAction("non_guanzhu");
		registerReceiver(mAttentionChangedReceiver, intentFilter);
	}

	/**
	 * 刷新关注数据
	 */
	private void refreshAttentionData(AttentionCompanyBean company) {
		if (mData != null) {
			// A value of 1 means followed. The bean is placed at index 0 so it appears at the top,
			// and no duplicate check is made.
			if (company.isFollowed == 1) {// 关注
				mData.add(0, company);
				mAdapter.replaceData(mData);
			} else {// 取消关注
				// An explicit iterator is used so the matching entry can be removed during the
				// loop; only the first bean with the same corp_id is removed.
				for (Iterator<AttentionCompanyBean> iterator = mData.iterator(); iterator
						.hasNext();) {
					AttentionCompanyBean acb = iterator.next();
					if (company.corp_id == acb.corp_id) {
						iterator.remove();
						break;
					}
				}
				// This text is set even when rows remain, but it only shows once the list is
				// empty.
				tvInfo.setText("抱歉，您现在还没有已关注公司");
				btnEvent.setVisibility(View.GONE);
				mAdapter.replaceData(mData);
			}
		}
	}

	/**
	 * 获取关注的公司列表
	 */
	public void getUserCompanyListRequest() {
		// The request body is an empty BaseBean serialized to JSON.
		BaseBean bb = new BaseBean();
		String str = JsonUtil.toJson(bb);
		NetworkManager.getInstance(this).asyncGetRequest(
				APIProtocol.SERVER_MOBILE1 + APIProtocol.CMD_GETUSERFOLLOWSCORP,
				str, new JSONInterpret() {

					@Override
					public void launchProgress() {
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String responseJson) {
						// 获取用户关注的公司列表
						ArrayList<AttentionCompanyBean> data = JsonUtil
								.parseAttentionCompanies(responseJson);
						// A null or empty parse result clears the list, so stale rows never
						// survive a reload.
						if (data != null && data.size() > 0) {
							mData.clear();
							mData.addAll(data);

							// 更新后刷新company list 数据的status 标记
							for (AttentionCompanyBean attentionCompanyBean : mData) {
								// Every returned company is marked as followed, so beans from this
								// list read as followed wherever isFollowed is checked.
								attentionCompanyBean.isFollowed = 1;
							}
						} else {
							mData.clear();
						}
						// UI updates go through mHandler instead of being made directly in this
						// callback.
						mHandler.sendEmptyMessage(GET_ATTENTION_SUCCESS);
					}

					@Override
					public void cancelProgress() {
					}

					@Override
					public void noNetwork() {
						handlerError();
					}

					@Override
					public void networkException(NetworkException e) {
						handlerError();
					}

					private void handlerError() {
						mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
					}
				});
	}

	@Override
	protected void onDestroy() {
		if (mAttentionChangedReceiver != null) {
			// Unregisters the receiver registered in onCreate, before the activity is torn down.
			unregisterReceiver(mAttentionChangedReceiver);
		}
		super.onDestroy();
	}

}
