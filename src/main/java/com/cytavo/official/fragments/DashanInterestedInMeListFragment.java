/*
 * Shows a paged list of members who are interested in the current user, and lets the user respond
 * to each row or delete it. Pages are requested with mHttpExecutor and arrive as EventBus events,
 * which feed onEventMainThread. The shared fields mRefreshMode and currentPage decide there
 * whether a page replaces the list or is appended to it. Swipe deletion goes through a
 * confirmation dialog into removeMember. The adapter's interest and ignore callbacks call
 * NetworkManager, update the row's feeling status in place and post a DashanInterestedEvent. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.cytavo.official.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.DashanInterestedAdapter;
import com.cytavo.official.bean.AccostIgnoreRequestBean;
import com.cytavo.official.bean.AccostInterestRequestBean;
import com.cytavo.official.bean.AccostInterestResponseBean;
import com.cytavo.official.bean.InterestedMembersResponseBean;
import com.cytavo.official.bean.MutualMembersRequestBean;
import com.cytavo.official.bean.RemoveMemberRequestBean;
import com.cytavo.official.bean.RemoveMemberResponseBean;
import com.cytavo.official.eventbus.DashanInterestedEvent;
import com.cytavo.official.eventbus.IntentToDashanTabEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.OtherPeopleActivity;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableListView;
import com.cytavo.official.widget.swipemenu.SwipeMenu;
import com.cytavo.official.widget.swipemenu.SwipeMenuCreator;
import com.cytavo.official.widget.swipemenu.SwipeMenuItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭讪，谁对我感兴趣列表
 */
public class DashanInterestedInMeListFragment extends NewBaseFragment {

	public static final String TAG = "DashanInterestedInMeListFragment";// 标识

	/** 当前页码 */
	private int currentPage = 1;

	/** 每页条数 */
	private static final int PAGE_SIZE = 30;

	/** 刷新Listview模式-下拉刷新标识 */
	public static final int PULL_DOWN_TO_REFRESH = 0;
	/** 刷新Listview模式- 上拉加载更多 */
	public static final int PULL_UP_TO_LOAD_MORE = 1;

	/** 当前数据加载更新模式 */
	private int mRefreshMode = PULL_DOWN_TO_REFRESH;

	/** 列表视图事件 */
	private PullableListView listView;
	/** 加载更多 */
	private View mFooterView;
	/**
	 * Clickable area inside the footer; tapping it requests the next page.
	 */
	private View load_more;

	/**
	 * Footer spinner. Its visibility also guards the footer click against starting a second load
	 * while one is running.
	 */
	private View mSearchProgress;

	/**
	 * Footer text, hidden while a footer load runs and shown again when a request-status or
	 * no-network event arrives.
	 */
	private TextView mSearchMoreText;

	/**
	 * Container shown by setEmptyView, which also hides refreshLayout, so the list and the empty
	 * state never show together.
	 */
	private View layout_empty;

	/** 空数据视图 */
	private ImageView ivEmptyImage;
	private TextView tvInfo;
	private Button btnEvent;

	/** 成员集合 */
	private List<InterestedMembersResponseBean.InterestMember.InterestMemberItem> members = new ArrayList<InterestedMembersResponseBean.InterestMember.InterestMemberItem>();

	/** 谁对我感兴趣列表适配器 */
	private DashanInterestedAdapter adapter;

	/** 空数据状态-网络异常 */
	private static final String NETWORK_ERROR = "network_error";
	/** 空数据状态-无数据 */
	private static final String NO_DATA = "no_data";
	/**
	 * Host of the pull gestures; each request-status or no-network event ends its refresh
	 * animation.
	 */
	private PullToRefreshLayout refreshLayout;

	private static final String INTENT_DATA_UID = "uid";
	private static final String INTENT_TITLE = "title";
	private static final String INTENT_AVATAR = "avatar";
	private static final String INTENT_READ_INDEX = "read_index";

	/**
	 * Registration comes before the first request, so the response event has a subscriber.
	 * initView runs before initListener and initAdapter because both use the views it looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dashan_interested_in_me);

		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		initView();

		initIntent();

		initListener();

		initAdapter();

		// When offline at creation, no request is sent and only the network-error empty view
		// appears.
		if (!CommonUtil.isNetworkAvailable(mContext)) {
			setEmptyView(NETWORK_ERROR);
		} else {
			mRefreshMode = PULL_DOWN_TO_REFRESH;
			members.clear();
			adapter.notifyDataSetChanged();
			currentPage = 1;
			getInterestedInMeMembers(currentPage, PAGE_SIZE);
		}
	}
	/**
	 * Adds nothing to the base behaviour; data loads once in onCreate and then on user pulls.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
	}
	/**
	 * The footer is inflated without a parent and starts hidden. It becomes visible only after the
	 * first page with data arrives.
	 */
	private void initView() {

		listView = (PullableListView) findViewById(R.id.list_view);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		mFooterView = LayoutInflater.from(mContext).inflate(
				R.layout.item_footer, null);
		load_more = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);

		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);

		layout_empty = findViewById(R.id.empty_view);

		// 空数据视图
		ivEmptyImage = (ImageView) findViewById(R.id.ivEmptyImage);
		tvInfo = (TextView) findViewById(R.id.tvInfo);
		btnEvent = (Button) findViewById(R.id.btnEvent);
		btnEvent.setText("主动去搭讪");
	}

	private void initIntent() {
	}

	private void initListener() {
		// 列表项目点击事件(跳转至对方个人信息页)
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The member's numeric uid is passed as a string extra, built by concatenating it
				// with an empty string.
				Intent toOtherPeopleIntent = new Intent(mContext,
						OtherPeopleActivity.class);
				toOtherPeopleIntent
						.putExtra(
								"other_user_id",
								""
										+ members.get(position)
												.getUid());
				startActivity(toOtherPeopleIntent);
			}

		});

		// 滑动列表菜单配置
		listView.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Exactly one menu item is created, so 0 is the only index the menu click listener
				// can receive.
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				// 删除背景颜色
				deleteItem.setBackground(new ColorDrawable(Color.rgb(
						0xf9, 0x3f, 0x25)));
				// 删除背景图片Item宽度
				deleteItem.setWidth(270);
				// 删除按钮背景图
				deleteItem.setIcon(R.drawable.ic_delete);
				// 添加菜单Item
				menu.addMenuItem(deleteItem);
			}
		});

		// 滑动列表菜单事件
		listView.setOnMenuItemClickListener(new PullableListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {

				// Index 0 is the single delete item built by the menu creator.
				switch (index) {
				case 0:
					// 删除成员
					// *删除成员*
					// 1.与TA互相感兴趣，可以互相删除
					// 2.TA对我感兴趣，但我尚未对TA表示感兴趣，不可删除
					// 3.我对TA感兴趣，但TA尚未对我表示感兴趣，可以删除
					// 4.TA曾经对我感兴趣，我无论对TA感不感兴趣，可删除
					makeDialog(position);
					break;
				}

				// false : 关闭菜单， true：不关闭菜单
				return false;
			}

		});

		// 滑动列表菜单滑动
		listView.setOnSwipeListener(new PullableListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});

		// 列表的加载更多和刷新上拉／下拉监听器
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// A pull-down always restarts at page 1. In this mode the response clears the list
				// before adding the new rows.
				mRefreshMode = PULL_DOWN_TO_REFRESH;
				currentPage = 1;
				getInterestedInMeMembers(currentPage, PAGE_SIZE);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Load-more is refused while the list is empty, so the first page can only come
				// from onCreate or a pull-down.
				if (members != null && members.size() > 0) {
					mRefreshMode = PULL_UP_TO_LOAD_MORE;
					// The next page is requested. The page counter advances only when its response
					// arrives.
					getInterestedInMeMembers(currentPage + 1, PAGE_SIZE);
				}
			}
		});

		load_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the spinner is already visible, a load is running and the tap is ignored.
				// Otherwise the text is swapped for the spinner before the request starts.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);

					// 现有成员列表若为empty，则不可加载更多
					if (members != null && members.size() > 0) {
						mRefreshMode = PULL_UP_TO_LOAD_MORE;
						getInterestedInMeMembers(currentPage + 1, PAGE_SIZE);
					}
				}
			}
		});

		// 跳转至搭讪列表
		btnEvent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Besides posting the tab-switch event, this finishes the host activity with
				// RESULT_OK.
				IntentToDashanTabEvent intentToDashanTabEvent = new IntentToDashanTabEvent();
				EventBus.getDefault().post(intentToDashanTabEvent);
				getActivity().setResult(FragmentActivity.RESULT_OK);
				getActivity().finish();
			}
		});
	}

	/** 初始化适配器 */
	private void initAdapter() {
		// The adapter gets the same members list instance, so every add, clear or remove here
		// shows up after notifyDataSetChanged.
		adapter = new DashanInterestedAdapter(mContext, members,
				new DashanInterestedAdapter.OnInterestListener() {

					@Override
					public void onInterest(int uid, int position) {
						interest(uid, position);
					}

					@Override
					public void onIgnore(int uid, int position) {
						ignore(uid, position);
					}
				});
		listView.setAdapter(adapter);
	}

	/**
	 * 获取谁对我感兴趣的列表
	 * 
	 * @param page
	 *            页码
	 * @param pageSize
	 *            每页条数
	 */
	private void getInterestedInMeMembers(int page, int pageSize) {
		// Each request opens the loading dialog. The result or status events close it.
		showLoadingDialog();
		MutualMembersRequestBean postData = new MutualMembersRequestBean();
		postData.setPage(page);
		postData.setPageSize(pageSize);
		// Passing this as the poster lets the event handlers below drop responses meant for other
		// screens by comparing classes.
		mHttpExecutor.executePostRequest(APIProtocol.FEELINGS_STOME, postData,
				InterestedMembersResponseBean.class, this, null);

	}

	/** evenbus 回调-获取谁对我感兴趣的列表 */
	public void onEventMainThread(InterestedMembersResponseBean result) {
		// Ignores list responses that were requested by other screens.
		if (getClass() != result.requestParams.contextClass)
			return;

		// 隐藏加载loading
		closeLoadingDialog();

		// Only the list endpoint is handled here; other URLs leave the list untouched.
		if (result.requestParams.url.equals(APIProtocol.FEELINGS_STOME)) {

			// The mode is read when the response arrives, so it reflects the most recent request.
			// Example: after page 1, currentPage is 1; load-more asks for page 2, and this
			// response raises currentPage to 2, so the next load-more asks for page 3.
			switch (mRefreshMode) {
			case PULL_DOWN_TO_REFRESH:
				members.clear();
				adapter.notifyDataSetChanged();
				break;
			case PULL_UP_TO_LOAD_MORE:
				currentPage++;
				break;
			
			}

			// 处理返回数据
			if (result.getData() != null && result.getData().getFeelingsTome() != null) {

				// An empty page from the server swaps in the empty view only when no rows are
				// listed.
				if (result.getData().getFeelingsTome().size() == 0) {
					// 无数据，服务端无数据返回
					if (members.isEmpty()) {
						setEmptyView(NO_DATA);
					}
				} else {
					// 有数据
					members.addAll(result.getData().getFeelingsTome());
				}

				// 更新数据
				adapter.notifyDataSetChanged();

				// Scrolls back to the first row after a refresh. Appended pages keep the position.
				if (mRefreshMode == PULL_DOWN_TO_REFRESH) {
					listView.setSelection(0);
				}

				// The footer stays hidden until the first page with data arrives.
				mFooterView.setVisibility(View.VISIBLE);

				// 判断是否已经到最后一页
				if(result.getData().isLastPage()){
					//已经到最后一页
					refreshFooterView(false);
				}else{
					refreshFooterView(true);
				}

				// 展示感兴趣列表
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		// Success and error are handled the same way except for the result passed to
		// refreshFinish. Each ends the pull animation, closes the dialog and restores the footer
		// text.
		if (requestStatusEvent.requestParams.posterClass != getClass())
			return;

		switch (requestStatusEvent.requestStatus) {
		case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
			// 下拉刷新运行状态，转为状态结束
			if (listView != null) {
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
			// 隐藏加载loading
			closeLoadingDialog();

			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			break;
		case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
			// 下拉刷新运行状态，转为状态结束
			if (listView != null) {
				refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			}
			// 隐藏加载loading
			closeLoadingDialog();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/** evenbus 回调-无网络 */
	public void onEventMainThread(NoNetworkEvent event) {

		// 非本页回调事件
		if (event.requestParams.posterClass != getClass())
			return;
		// 下拉刷新运行状态，转为状态结束
		if (listView != null) {
			refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
		}

		// 隐藏加载loading
		closeLoadingDialog();

		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);

		// 展示无网络视图
		setEmptyView(NETWORK_ERROR);
	}

	/** 刷新更多按钮 */
	private void refreshFooterView(boolean toShow) {

		// To show the footer, it is first removed and then added again, so it is attached exactly
		// once. A failure while removing is logged and does not stop the add.
		if(toShow){
			try {
				listView.removeFooterView(mFooterView);
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			}
			listView.addFooterView(mFooterView);
		}
		if(!toShow){		
			// On the last page the footer is detached, so there is no load-more button after the
			// final rows.
			listView.removeFooterView(mFooterView);
		}
	}

	/**
	 * 设置空数据展示信息
	 * 
	 * @param flag
	 *            表示状态维度，分别为无网络异常／无数据
	 */
	private void setEmptyView(String flag) {

		// The network-error state hides the action button. The no-data state shows it so the user
		// can go and start accosting. Any other flag changes only visibility.
		if (NETWORK_ERROR.equals(flag)) {
			ivEmptyImage.setImageResource(R.drawable.expression02);

			btnEvent.setVisibility(View.GONE);
			tvInfo.setText(R.string.network_error2);
		} else if (NO_DATA.equals(flag)) {
			ivEmptyImage.setImageResource(R.drawable.expression01);

			btnEvent.setVisibility(View.VISIBLE);
			tvInfo.setText(R.string.dashan_interest_list_empty_tip);
		}
		// The empty container replaces the whole refresh layout, not just the list.
		layout_empty.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so a destroyed fragment gets no more result
		// events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 对TA感兴趣（此接口需要传输json格式）
	 * 
	 * @param uid
	 */
	private void interest(int uid, final int position) {

		// The request body is the bean serialized to JSON and sent to the interest endpoint.
		AccostInterestRequestBean requestBean = new AccostInterestRequestBean();
		requestBean.uid = uid;

		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.ACCOST_INTERESTED, JsonUtil.toJson(requestBean),
				new JSONInterpret() {
					@Override
					public void launchProgress() {
					}

					@Override
					public void interpret(final String json) {
						// Parsing runs on the network callback's thread. Only the list and adapter
						// updates are posted to the UI thread.
						final AccostInterestResponseBean response = JsonUtil.parseAccostInterest(json);

						// If the fragment is detached, getActivity() returns null. The exception
						// thrown here is then logged by the catch block, and nothing is shown.
						try {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {

									// Any response with code 0 posts DashanInterestedEvent. The
									// row's status becomes 2 only when the inner data code is also
									// 2 and the position is still in range.
									if (response != null
											&& (response.code == 0)) {
										//“搭讪”后更新本地数据
										if (response.data != null
												&& (response.data.code == 2)
												&& members != null
												&& members.size() > position) {
											members.get(position).setFeelingStatus(2);
											adapter.notifyDataSetChanged();
										}
										
										DashanInterestedEvent interestedEvent = new DashanInterestedEvent();
										EventBus.getDefault().post(interestedEvent);
									} else {
										Toast.makeText(mContext, "搭讪失败",Toast.LENGTH_SHORT).show();
									}
								}
							});
						} catch (Exception e) {
							CrashUtil.saveCrashInfoToFile(e);
						}
					}

					@Override
					public void cancelProgress() {
					}

					@Override
					public void noNetwork() {
						// 无网络
						if (getActivity() != null) {
							// Network loss and network exceptions both end here: a toast, plus
							// closing the loading dialog.
							getActivity().runOnUiThread(new Runnable() {
	
								@Override
								public void run() {
									// 处理UI显示数据，需要在UI线程内执行
									Toast.makeText(
											mContext,
											getString(R.string.network_null),
											Toast.LENGTH_SHORT).show();
	
									closeLoadingDialog();
								}
							});
						}
					}

					@Override
					public void networkException(NetworkException e) {
						noNetwork();
					}
				});
	}

	/**
	 * 忽略（谁对我感兴趣）
	 */
	private void ignore(int uid, final int position) {
		// 忽略对我感兴趣的人
		// 对我感兴趣的人，在我没对TA感兴趣之前，可以选择忽略。
		// 已经互相感兴趣了（无法忽略）；

		AccostIgnoreRequestBean requestBean = new AccostIgnoreRequestBean();
		// Ignore follows the same request and callback pattern as interest, but uses the ignore
		// endpoint and the base response type.
		requestBean.uid = uid;

		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.ACCOST_IGNORE, JsonUtil.toJson(requestBean),
				new JSONInterpret() {
					@Override
					public void launchProgress() {
					}

					@Override
					public void interpret(final String json) {
						final NewBaseResponseBean response = JsonUtil.fromJson(json, NewBaseResponseBean.class);

						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// On success the row is marked with status 3, checked only
									// against the list size, and DashanInterestedEvent is posted.
									// A failed or unparsable reply shows a toast.
									if (response != null
											&& (response.code == 0)) {
										//“忽略”后更新本地数据
										if (position < members.size()) {
											members.get(position).setFeelingStatus(3);
											adapter.notifyDataSetChanged();
										}

										DashanInterestedEvent interestedEvent = new DashanInterestedEvent();
										EventBus.getDefault().post(interestedEvent);
									} else {
										Toast.makeText(mContext, "忽略失败",Toast.LENGTH_SHORT).show();
									}
								}
							});
						}
					}

					@Override
					public void cancelProgress() {
					}

					@Override
					public void noNetwork() {
						// 无网络
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// 处理UI显示数据，需要在UI线程内执行
									Toast.makeText(
											mContext,
											getString(R.string.network_null),
											Toast.LENGTH_SHORT).show();

									closeLoadingDialog();
								}
							});
						}
					}

					@Override
					public void networkException(NetworkException e) {
						noNetwork();
					}
				});
	}

	/**
	 * Deletes a member on the server. position is used only as a bounds check; the row is removed
	 * by object reference, so the item captured when the dialog was confirmed is the one removed.
	 */
	public void removeMember(final int position, 
			final InterestedMembersResponseBean.InterestMember.InterestMemberItem item,
			final int uid) {

		// 删除（与TA互相感兴趣、TA对我感兴趣）的人
		// 在我没对TA感兴趣之前，我可以选择删除，在列表中就不再显示（我也不能再对他/她感兴趣了）

		RemoveMemberRequestBean requestBean = new RemoveMemberRequestBean();
		// Only the uid is sent; the server decides whether the removal is allowed.
		requestBean.setUid(uid);

		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.REMOVE_MEMBER, JsonUtil.toJson(requestBean),
				new JSONInterpret() {
					@Override
					public void launchProgress() {
					}

					@Override
					public void interpret(final String json) {
						final RemoveMemberResponseBean responseBean = JsonUtil
								.parseRemoveMemberResponse(json);

						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (responseBean != null
											&& (responseBean.code == 0)) {
										//“删除”后更新本地数据
										if (members.size() > position) {
											// Removing by reference instead of by index takes out
											// the confirmed row even if its index has shifted
											// since the dialog opened.
											members.remove(item);
											adapter.notifyDataSetChanged();
											
											// When the last row is deleted, the list is swapped
											// for the no-data empty view.
											if(adapter.getCount() == 0){
												setEmptyView(NO_DATA);
											}
										}
										DashanInterestedEvent interestedEvent = new DashanInterestedEvent();
										EventBus.getDefault().post(interestedEvent);
									} else{
										// A failed or unparsable response leaves the list
										// unchanged and shows a toast.
										Toast.makeText(mContext,"删除失败",Toast.LENGTH_SHORT).show();
									}
								}
							});
						}
					}

					@Override
					public void cancelProgress() {
					}

					@Override
					public void noNetwork() {
						// 无网络
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// 处理UI显示数据，需要在UI线程内执行
									Toast.makeText(mContext,
											getString(R.string.network_null),
											Toast.LENGTH_SHORT).show();

									closeLoadingDialog();
								}
							});
						}
					}

					@Override
					public void networkException(NetworkException e) {
						noNetwork();
					}
				});
	}

	/** 删除成员 */
	private void makeDialog(final int position) {
		// The button labelled cancel is set as the positive button and only dismisses. The button
		// labelled ok is the negative button and carries the delete.
		final CustomDialog alertDialog = new CustomDialog(mContext);
		alertDialog.setMessage("确定要删除吗？");
		alertDialog.setPositiveButton(R.string.cancel,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});

		alertDialog.setNegativeButton(R.string.ok_btn,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						// The bounds check guards against the list having shrunk after the swipe,
						// for example through a refresh.
						if (members.size() > position) {
							// Status 1, 2 or 3 is removed through the server. Any other status
							// leaves the row in place. The two checks cannot both match, because
							// removeMember changes nothing until its response arrives.
							if(members.get(position).getFeelingStatus() == 3
									|| members.get(position).getFeelingStatus() == 1){
								//3.我对TA感兴趣，但TA尚未对我表示感兴趣，可以删除
								//4.TA曾经对我感兴趣，我无论对TA感不感兴趣，可删除
								removeMember(position, members.get(position),
										members.get(position).getUid());
							}
							
							// The size check is repeated here, alongside the status check for
							// mutual interest.
							if(members.get(position).getFeelingStatus() == 2
									&& (members.size() > position)){
								//1.与TA互相感兴趣，可以互相删除
								removeMember(position, members.get(position),
										members.get(position).getUid());
							}
							//2.TA对我感兴趣，但我尚未对TA表示感兴趣，不可删除
						}
					}
				});

		// Nothing is deleted until the user confirms in this dialog.
		alertDialog.show();
	}
}
