/*
 * Shows a paged list of positions requested with the to-be-released publish type, with
 * pull-to-refresh, load-more, per-item delete and an empty-state header offering a publish button.
 * onCreate registers with EventBus, builds views, adapter and listeners in that order, then
 * reloads; becoming visible reloads again. positionList is the list the adapter shows, currentPage
 * is the next page to request, and whether emptyHeaderView is attached as the list's only header
 * marks the empty state. EventBus events either patch one listed item in place or force a full
 * reload.
 */
package com.cytavo.business.position.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.fragment.CandidateBaseFragment;
import com.cytavo.business.position.adapter.PositionToBeReleasedAdapter;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.position.bean.event.RefreshReleasedPositionListEvent;
import com.cytavo.business.position.bean.request.EditPositionDetailRequestBean;
import com.cytavo.business.position.bean.request.PositionRequestBean;
import com.cytavo.business.position.bean.response.DeleteOrRepublishPositionResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean.InnerPositionResponseBean;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionToBeReleasedFragment extends CandidateBaseFragment {

	public static final String TAG = "PositionToBeReleasedFragment";

	private PositionToBeReleasedAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LoadMoreListView listView;
	private LinearLayout contentLayout;
	private LinearLayout networkErrorLayout;
	private Button publishButton;
	private Button searchTalentButton;
	private View emptyHeaderView;

	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
	 * keeps seeing the same list instance.
	 */
	private List<InnerPositionResponseBean.PositionProperty> positionList = new ArrayList<InnerPositionResponseBean.PositionProperty>();
	private PositionRequestBean requestBean;
	private TextView emptyHintText;

	/**
	 * Next page to request; starts at 1 and advances only after a non-empty page that reports a
	 * next page.
	 */
	private int currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initViews looks up its child views.
		inflateLayout(R.layout.djb_position_to_be_released);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
		initAdapter();
		initListeners();
		reload();
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * 处理eventbus广播的事件：更新指定位置的职位，或重新加载列表
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RefreshReleasedPositionListEvent event) {
		// Only an event for this tab that carries a position is patched in place; any other event,
		// including one for another tab, reloads the whole list.
		if (PositionToBeReleasedFragment.TAG.equals(event.tab) && event.property != null) { // 如果职位本身发生了改变
			if (event.location > -1) {
				// The existing item's fields are overwritten rather than the item replaced, so
				// references to that item elsewhere still see the update.
				InnerPositionResponseBean.PositionProperty oldItem = positionList.get(event.location);
				InnerPositionResponseBean.PositionProperty newItem = event.property;

				oldItem.name = newItem.name;
				oldItem.postDate = newItem.postDate;
				oldItem.endDate = newItem.endDate;
				oldItem.city = newItem.city;
				oldItem.cityName = newItem.cityName;
				oldItem.experience = newItem.experience;
				oldItem.experienceName = newItem.experienceName;
				oldItem.degree = newItem.degree;
				oldItem.degreeName = newItem.degreeName;
				oldItem.salarySetting = newItem.salarySetting;
				oldItem.salarySettingName = newItem.salarySettingName;
				oldItem.internshipDays = newItem.internshipDays;
				adapter.notifyDataSetChanged();
			}
		} else {
			reload();
		}
	}

	/**
	 * 更新列表，会重置currentpage为1
	 */
	private void reload() {
		currentPage = 1;
		loadData(true);
	}

	/**
	 * Finds the content, error and list views and builds the empty-state header with its two
	 * buttons.
	 */
	private void initViews() {
		contentLayout = (LinearLayout) findContentView(R.id.ll_content);
		contentLayout.setVisibility(View.VISIBLE);

		networkErrorLayout = (LinearLayout) findContentView(R.id.ll_network_error);
		networkErrorLayout.setVisibility(View.GONE);

		swipeRefreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);

		listView = (LoadMoreListView) findContentView(R.id.list_view);
		// The empty header is inflated once and reused, attached only while the list has nothing
		// to show.
		emptyHeaderView = LayoutInflater.from(context).inflate(R.layout.djb_position_empty, null);
		// Adding then removing the header before setAdapter lets the list wrap its adapter for
		// headers, so addHeaderView calls made after setAdapter later take effect.
		listView.addHeaderView(emptyHeaderView);
		listView.removeHeaderView(emptyHeaderView);

		emptyHintText = (TextView) emptyHeaderView.findViewById(R.id.tv_empty_hint);
		emptyHintText.setText(R.string.no_to_be_released_jobs_hint);
		publishButton = (Button) emptyHeaderView.findViewById(R.id.btn_pub);
		searchTalentButton = (Button) emptyHeaderView.findViewById(R.id.btn_search_talent);
	}

	private void initAdapter() {
		adapter = new PositionToBeReleasedAdapter(context, positionList);
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		adapter.setDeleteListener(new PositionToBeReleasedAdapter.DeleteListener() {

			@Override
			public void onDelete(InnerPositionResponseBean.PositionProperty property) {
				deletePosition(property);
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				reload();
			}
		});

		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				loadData(false);
			}
		});

		publishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PositionPublishChecker.showPublishEntry(getActivity());
			}
		});

		searchTalentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchActivity.class);
				// The search screen reads its mode from this extra.
				intent.putExtra("INTENT_SEARCH_TYPE", 6);
				startActivity(intent);
			}
		});

		// Tapping the error view shows the loading indicator and restarts from page 1.
		networkErrorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoading();
				reload();
			}
		});
	}

	/**
	 * 待发布职位为空时
	 */
	private void showEmptyHint() {
		emptyHintText.setText(R.string.no_to_be_released_jobs_hint);
		publishButton.setVisibility(View.VISIBLE);
		searchTalentButton.setVisibility(View.GONE);
	}

	/**
	 * 正常情况，结果不为空或网络错误未发生时
	 */
	private void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		networkErrorLayout.setVisibility(View.GONE);
	}

	/**
	 * 网络错误发生时
	 */
	private void showNetworkError() {
		networkErrorLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		EventTracker.onEvent(context, getString(R.string.JobDraft));
		reload();
	}

	/**
	 * Posted to the refresh layout so the spinner change runs on its UI queue.
	 */
	private void setRefreshing(final boolean refreshing) {
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(refreshing);
			}
		});
	}

	/**
	 * Requests currentPage; showRefreshing is true for reloads and false for load-more, which
	 * shows its own footer progress.
	 */
	private void loadData(boolean showRefreshing) {
		if (showRefreshing) {
			setRefreshing(true);
		}

		if (requestBean == null) {
			requestBean = new PositionRequestBean();
		}
		requestBean.page = currentPage;
		// Captures the page this request asked for so its response can be matched against
		// currentPage later.
		final int requestedPage = currentPage;
		requestBean.publishType = PositionRequestBean.PUBLISH_TYPE_TO_BE_RELEASED;// 拟发布
		PositionApi.listJobs(context, requestBean, new ResponseHandler<PositionResponseBean>() {
			@Override
			public void onSuccess(PositionResponseBean result) {
				hideLoading();
				// A response for a page other than the one now expected is out of date and is ignored.
				if (requestedPage != currentPage) {
					return;
				}
				if (result != null && result.data != null) {
					listView.setLoadComplete();
					// A first-page response replaces the list instead of appending to it.
					if (currentPage == 1) {
						positionList.clear();
					}

					List<InnerPositionResponseBean.PositionProperty> lists = result.data.lists;

					if (lists != null && !lists.isEmpty()) {
						// Example: page 1 comes back with hasNext true, currentPage becomes 2 and
						// the next load-more asks for page 2; with hasNext false currentPage stays
						// and load-more is turned off.
						if (result.data.hasNext) {
							currentPage++;
							listView.setCanLoadMore();
						} else {
							listView.setLoadNoMoreData();
						}

						positionList.addAll(result.data.lists);

						// 如果空头布局是显示的，移除之
						if (listView.getHeaderViewsCount() == 1) {
							listView.removeHeaderView(emptyHeaderView);
						}
						adapter.notifyDataSetChanged();

						// 第一页加载好后还有下一页时，滚动到顶部
						if (result.data.hasNext && currentPage == 2) {
							listView.setSelection(0);
						}
					} else {
						// 没有职位数据
						listView.setLoadNoMoreData();
						// An empty first page shows the empty header; an empty later page just
						// removes it if present and keeps the rows already listed.
						if (currentPage == 1) {
							if (listView.getHeaderViewsCount() == 0) {
								showEmptyHint();
								listView.addHeaderView(emptyHeaderView);
							}
						} else {
							if (listView.getHeaderViewsCount() == 1) {
								listView.removeHeaderView(emptyHeaderView);
							}
						}
						adapter.notifyDataSetChanged();
					}
					showContent();
				}
			}

			@Override
			public void onNoNet() {
				hideLoading();
				setRefreshing(false);
				listView.setLoadError();
				// The full-screen error view replaces the content only when nothing is listed;
				// otherwise existing rows stay and the footer shows the load error.
				if (adapter.getCount() == 0) {
					showNetworkError();
				}
			}

			@Override
			public void onFinish() {
				hideLoading();
				setRefreshing(false);
			}

			@Override
			public void onFailed(String message) {
				hideLoading();
				setRefreshing(false);
				listView.setLoadError();
				// On failure with nothing listed, the empty header is shown instead of the network
				// error view.
				if (adapter.getCount() == 0) {
					showEmptyHint();
					if (listView.getHeaderViewsCount() == 0) {
						listView.addHeaderView(emptyHeaderView);
					}
				}
				super.onFailed(message);
			}
		});
	}

	/**
	 * Deletes one position on the server and, on success, removes it from the local list without
	 * refetching.
	 */
	private void deletePosition(final InnerPositionResponseBean.PositionProperty property) {
		showLoading();
		EditPositionDetailRequestBean requestBean = new EditPositionDetailRequestBean();
		requestBean.jid = property.jid;
		PositionApi.deleteJob(context, requestBean, new ResponseHandler<DeleteOrRepublishPositionResponseBean>() {
			@Override
			public void onSuccess(DeleteOrRepublishPositionResponseBean result) {
				if (result != null) {
					// A code of 0 means deleted; otherwise the server's message is shown if
					// present, else a generic failure toast.
					if (result.code == 0) {
						ToastFactory.showToast(context, "职位已删除成功");
						// Removal goes by object identity or equals on the item that the adapter
						// passed to the delete listener.
						positionList.remove(property);
						adapter.notifyDataSetChanged();
						// When the last position is deleted, the empty header is attached, as
						// after an empty first page.
						if (positionList.isEmpty()) {
							showEmptyHint();
							if (listView.getHeaderViewsCount() == 0) {
								listView.addHeaderView(emptyHeaderView);
							}
						}
					} else if (result.data != null && !StringUtils.isEmpty(result.data.msg)) {
						ToastFactory.showToast(context, result.data.msg);
					} else {
						ToastFactory.showToast(context, "删除失败");
					}
				} else {
					ToastFactory.showToast(context, "删除失败");
				}
			}

			@Override
			public void onNoNet() {
				hideLoading();
			}

			@Override
			public void onFinish() {
				hideLoading();
			}

			@Override
			public void onFailed(String message) {
				hideLoading();
			}
		});
	}

}
