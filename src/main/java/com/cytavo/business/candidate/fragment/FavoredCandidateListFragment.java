/*
 * Shows the candidates marked as interesting, either across all jobs with a bar of four filters
 * or, when the arguments flag a single job, for that one job with a count header instead. One
 * shared CandidateListRequestBean carries the page number and filter values. Filter picks write
 * into it and call loadCandidates, which always restarts at page 1, while loadMoreCandidates
 * appends later pages. Every change to the candidates list is followed by notifyDataSetChanged.
 * EventBus events naming this class as poster trigger reloads or count updates, and the job filter
 * dialog pages its options through jobPage.
 */
package com.cytavo.business.candidate.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stack.ActivityStack;

import com.cytavo.business.R;
import com.cytavo.business.adapter.CandidateListAdapter;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.event.CandidateFragmentRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateInterviewStatusRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateRemoveFromListEvent;
import com.cytavo.business.candidate.bean.request.CandidateFilterConditionRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateInterviewStatusRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateListRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateInterviewStatusResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 感兴趣的候选人列表
 * 
 */
public class FavoredCandidateListFragment extends CandidateBaseFragment {
	private LinearLayout filterContainer;
	private LinearLayout jobLayout;
	/**
	 * Package-private, like listRequest, jobPage and loadCandidates, because JobSelectListener
	 * writes to it from outside this class.
	 */
	TextView jobText;
	private LinearLayout degreeLayout;
	private TextView degreeText;
	private LinearLayout workYearLayout;
	private TextView workYearText;
	private LinearLayout cityLayout;
	private TextView cityText;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LoadMoreListView listView;
	private CandidateListAdapter adapter;
	/**
	 * Handed to the adapter at creation; it is replaced on each full load, appended on load-more
	 * and shrunk by checkInterviewStatus.
	 */
	private ArrayList<CandidateInfoBean> candidates = new ArrayList<CandidateInfoBean>();
	private TextView headerText;
	private TextView emptyButton;
	private TextView errorTitle;
	// 是否从单一职位查看
	private boolean isFromSingleJob;
	/**
	 * Job id from the arguments; only a positive value is copied into listRequest.
	 */
	private int jobSeq;
	/**
	 * Total reported by the server, decremented locally when a single-job candidate is removed;
	 * updateHeaderText clamps it at 0.
	 */
	private int candidateCount;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	private TextView emptyTitle;
	private TextView emptyMessage;
	private LinearLayout networkErrorLayout;
	private CandidateFragment parentFragment;

	/**
	 * Shared by full loads, load-more and every filter pick; its page field is the page the next
	 * load-more will fetch.
	 */
	CandidateListRequestBean listRequest = new CandidateListRequestBean();

	/**
	 * Next page of the job filter dialog; page 1 comes from loadFilters, so paging starts at 2,
	 * and JobFilterClickListener resets it to 2 whenever the dialog opens.
	 */
	int jobPage = 2;

	/**
	 * Bumped by every full load, so load-more replies sent before it are ignored.
	 */
	private int listGeneration;

	/**
	 * initViews must run before bindListeners, which uses the adapter and list view built there;
	 * the single-job flag, also set in initViews, decides whether filters are fetched at all.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout(R.layout.djb_fragment_candidate_favored_list);
		initViews();
		bindListeners();
		listRequest.pageType = "interest";
		if (!isFromSingleJob) {
			loadFilters();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container,
				savedInstanceState);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeFragment(this);
		if (adapter != null) {
			adapter.release();
		}
	}

	/**
	 * Reloads from page 1 only when the event names this class as poster; events posted for other
	 * classes are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CandidateFragmentRefreshEvent event) {
		if (event != null) {
			@SuppressWarnings("rawtypes")
			Class posterClass = event.posterClass;
			if (FavoredCandidateListFragment.class == posterClass) {
				loadCandidates();
			}
		}
	}

	/**
	 * 刷新点击后的简历的面试状态
	 */
	private void checkInterviewStatus(final int applyId) {
		// Asks the server for the current status of one application; any status other than -2
		// removes that candidate from this list and posts CandidateRemoveFromListEvent with this
		// class as poster, which this fragment's own handler receives to adjust the count and show
		// the empty view if the list ran out.
		showLoading();
		CandidateInterviewStatusRequestBean requestBean = new CandidateInterviewStatusRequestBean();
		requestBean.applyId = applyId;
		CandidateApi.loadInterviewStatus(context, requestBean,
				new ResponseHandler<CandidateInterviewStatusResponseBean>() {
					@Override
					public void onSuccess(
							CandidateInterviewStatusResponseBean response) {
						if (response != null && response.code == 0) {
							if (response.data != null) {
								// 找到简历，如果面试状态有修改，则更新列表
								for (CandidateInfoBean candidate : candidates) {
									if (candidate.applyId == applyId) {
										if (response.data.status != -2) {
											// 面试状态修改了，刷新候选人列表
											candidates.remove(candidate);
											EventBus.getDefault()
													.post(new CandidateRemoveFromListEvent(
															FavoredCandidateListFragment.class,
															isFromSingleJob));
										}
										// Stops at the first match; breaking right after the
										// removal also keeps the for-each loop from advancing its
										// iterator over the changed list, which would throw
										// ConcurrentModificationException.
										break;
									}
								}
								// Runs whenever data is present, even if no candidate matched.
								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onFailed(String errorMsg) {
					}

					@Override
					public void onNoNet() {
					}

				});
	}

	/**
	 * 显示空状态视图
	 * 
	 * @param result
	 *            1 为空列表，2 为网络错误
	 */
	private void showEmptyState(int result) {
		// Clears the rows first so stale candidates are not left in the list behind the status
		// view.
		candidates.clear();
		adapter.notifyDataSetChanged();
		if (result == 1) {
			if(isFromSingleJob) {
				emptyImage.setImageResource(R.drawable.icon_empty_happy);
				emptyMessage.setText("暂时没有感兴趣的候选人");
			} else {
				// With filters active, an empty result means nothing matched them, so the sad
				// image and a no-match message replace the plain empty message.
				if (hasFilters()) {
					emptyImage.setImageResource(R.drawable.icon_empty_cry);
					emptyMessage.setText("抱歉，暂没有符合条件的候选人");
				} else {
					emptyImage.setImageResource(R.drawable.icon_empty_happy);
					emptyMessage.setText("暂时没有感兴趣的候选人");
				}
			}
			emptyLayout.setVisibility(View.VISIBLE);
			networkErrorLayout.setVisibility(View.INVISIBLE);
		} else if (result == 2) {
			networkErrorLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.INVISIBLE);
		}
		// In single-job mode the count header is hidden here and shown again by hideStatusViews
		// once rows arrive.
		if (isFromSingleJob) {
			headerText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 加载筛选列表数据
	 */
	private void loadFilters() {
		// Fetches page 1 of the filter options; only a code-0 reply with data reaches showFilters,
		// other outcomes leave the bar as it was, and pull-to-refresh retries while it is not
		// visible.
		CandidateFilterConditionRequestBean requestBean = new CandidateFilterConditionRequestBean();
		requestBean.pageType = "interest";
		requestBean.page = 1;
		CandidateApi.loadFilterCondition(context, requestBean,
				new ResponseHandler<CandidateFilterConditionResponseBean>() {
					@Override
					public void onSuccess(
							CandidateFilterConditionResponseBean response) {
						if (response != null && response.code == 0) {
							if (response.data != null) {
								showFilters(response.data);
							}
						}
					}

				});
	}

	/**
	 * 加载候选人列表
	 */
	final void loadCandidates() {
		// Full reload: resets to page 1 and bumps listGeneration before sending, so any load-more
		// reply still in flight is dropped.
		setRefreshing(true);
		listRequest.page = 1;
		listGeneration++;
		CandidateApi.loadCandidateList(context, listRequest,
				new ResponseHandler<CandidateListResponseBean>() {
					@Override
					public void onSuccess(CandidateListResponseBean response) {
						if (response != null && response.code == 0) {
							if (response.data != null) {
								// The server total drives both this list's header and the parent's
								// favoredCount title.
								candidateCount = response.data.candidateCnt;
								updateHeaderText();
								if (parentFragment != null) {
									parentFragment.favoredCount = response.data.candidateCnt;
									parentFragment.updateTitle();
								}
								if (response.data.list != null
										&& response.data.list.size() > 0) {
									// 处理空状态视图
									hideStatusViews();
									candidates.clear();
									candidates.addAll(response.data.list);
									adapter.notifyDataSetChanged();
									// Scrolls back to the top because the rows were replaced
									// rather than appended.
									listView.setSelection(0);
								} else {
									showEmptyState(1);
								}
								// Page bookkeeping: after page 1 with hasMore, page becomes 2;
								// loadMoreCandidates then fetches 2 and, if hasMore again, moves
								// it to 3.
								if (response.data.hasMore) {
									listRequest.page = 2;
									listView.setCanLoadMore();
								} else {
									listRequest.page = 1;
									listView.setLoadNoMoreData();
								}
							} else {
								listView.setLoadNoMoreData();
								showEmptyState(1);
							}
						} else {
							// 刷新总数
							if (parentFragment != null) {
								// A non-zero code asks the parent to recount its totals and shows
								// the empty view (state 1); the network-error view is kept for
								// onFailed and onNoNet.
								parentFragment.loadTotalCounts();
							}
							listView.setLoadError();
							showEmptyState(1);
						}
					}

					@Override
					public void onFailed(String errorMsg) {
						showEmptyState(2);
					}

					@Override
					public void onFinish() {
						setRefreshing(false);
					}

					@Override
					public void onNoNet() {
						showEmptyState(2);
					}
				});
	}

	/**
	 * 加载更多的候选人
	 */
	private void loadMoreCandidates() {
		// Captured before sending: if loadCandidates runs before this reply arrives, say
		// generation 3 here and listGeneration 4 by then, the reply is discarded instead of
		// appending an old page to the fresh list.
		final int generation = listGeneration;
		// Sends listRequest as it stands, so the page fetched is whatever the last reply left;
		// page only advances on a reply that reports hasMore.
		CandidateApi.loadCandidateList(context, listRequest,
				new ResponseHandler<CandidateListResponseBean>() {
					@Override
					public void onSuccess(CandidateListResponseBean response) {
						if (generation != listGeneration) {
							return;
						}
						if (response != null && response.code == 0) {
							if (response.data != null) {
								// An empty page appends nothing but still updates the load-more
								// footer from hasMore.
								if (response.data.list != null
										&& response.data.list.size() > 0) {
									candidates.addAll(response.data.list);
									adapter.notifyDataSetChanged();
								}
								if (response.data.hasMore) {
									listRequest.page++;
									listView.setCanLoadMore();
								} else {
									listView.setLoadNoMoreData();
								}
							} else {
								listView.setLoadNoMoreData();
							}
						} else {
							listView.setLoadError();
						}
					}

					@Override
					public void onFailed(String errorMsg) {
						listView.setLoadError();
					}

					@Override
					public void onFinish() {
						setRefreshing(false);
					}

					@Override
					public void onNoNet() {
						listView.setLoadError();
					}
				});
	}

	/**
	 * 隐藏错误状态信息和空状态信息
	 */
	private void hideStatusViews() {
		// Counterpart of showEmptyState, called once a full load returns rows.
		emptyLayout.setVisibility(View.INVISIBLE);
		networkErrorLayout.setVisibility(View.INVISIBLE);
		if (isFromSingleJob) {
			headerText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化空状态视图
	 */
	private void initEmptyViews() {
		// Looks up the empty and network-error views; the default image and message set here are
		// overwritten by every result-1 branch of showEmptyState before the empty layout is shown.
		emptyLayout = (LinearLayout) findContentView(R.id.ll_empty_view);
		emptyImage = (ImageView) findContentView(R.id.iv_empty_image);
		emptyTitle = (TextView) findContentView(R.id.tv_empty_title);
		emptyMessage = (TextView) findContentView(R.id.tv_empty_message);
		emptyButton = (TextView) findContentView(R.id.tv_empty_btn_01);
		// 默认为暂无我发布的职位
		emptyImage.setImageResource(R.drawable.icon_empty_happy);
		emptyMessage.setText("抱歉，没有找到发布的职位");
		emptyTitle.setVisibility(View.GONE);
		emptyMessage.setVisibility(View.VISIBLE);

		// 网络错误状态
		networkErrorLayout = (LinearLayout) findContentView(R.id.ll_network_error);
		errorTitle = (TextView) findContentView(R.id.tv_error_title);
	}

	/**
	 * 监听器绑定
	 */
	private void bindListeners() {
		// Forwards the adapter's loading changes to this fragment's showLoading and hideLoading.
		adapter.setLoadingListener(new CandidateListAdapter.LoadingListener() {

			@Override
			public void onLoadingChanged(boolean showLoading) {
				if (showLoading) {
					showLoading();
				} else {
					hideLoading();
				}

			}

		});
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Outside single-job mode, a pull also retries the filter fetch while the
						// bar is not visible, e.g. after loadFilters got no usable reply or
						// showFilters hid the bar for missing options.
						if (!isFromSingleJob) {
							if (filterContainer.getVisibility() != View.VISIBLE) {
								loadFilters();
							}
						}
						loadCandidates();
					}
				});
		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMoreCandidates();
			}
		});

		emptyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// Tapping the network-error view retries the full load.
		networkErrorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadCandidates();
			}
		});

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Reads the arguments first, because isFromSingleJob and jobSeq decide which views are
		// shown and what listRequest asks for; with no arguments the fragment stays in all-jobs
		// mode.
		Bundle args = getArguments();
		if (args != null) {
			isFromSingleJob = args.getBoolean("isFromSingleJob", false);
			jobSeq = args.getInt("jobSeq", 0);
			if (jobSeq > 0) {
				listRequest.jobSeq = jobSeq;
			}
		}
		// A null parent leaves parentFragment null, which the load callbacks check before using
		// it.
		parentFragment = (CandidateFragment) getParentFragment();
		filterContainer = (LinearLayout) findContentView(R.id.ll_filter_container);
		jobLayout = (LinearLayout) findContentView(R.id.layout_01);
		jobText = (TextView) findContentView(R.id.tv_01);
		degreeLayout = (LinearLayout) findContentView(R.id.layout_02);
		degreeText = (TextView) findContentView(R.id.tv_02);
		workYearLayout = (LinearLayout) findContentView(R.id.layout_03);
		workYearText = (TextView) findContentView(R.id.tv_03);
		cityLayout = (LinearLayout) findContentView(R.id.layout_04);
		cityText = (TextView) findContentView(R.id.tv_04);
		// Inflated with no parent and attached only in single-job mode; in all-jobs mode its text
		// is still updated but it is never added to the list.
		headerText = (TextView) LayoutInflater.from(context).inflate(
				R.layout.djb_layout_header_position_candidate_list, null,
				false);

		swipeRefreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
		listView = (LoadMoreListView) findContentView(R.id.listview);
		if (isFromSingleJob) {
			filterContainer.setVisibility(View.GONE);
			// The false argument makes the header row not selectable.
			listView.addHeaderView(headerText, null, false);
		}
		// 处理空状态视图
		initEmptyViews();

		swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
		// Every later change to candidates is followed by notifyDataSetChanged on this adapter.
		adapter = new CandidateListAdapter(context, candidates,
				FavoredCandidateListFragment.class);
		adapter.setPositionMode(isFromSingleJob);
		listView.setAdapter(adapter);
		listRequest.page = 1;
	}

	/**
	 * Any non-null request field counts, including a 0 stored for an option with an empty id, and
	 * a jobSeq set from the arguments.
	 */
	private boolean hasFilters() {
		return listRequest.jobSeq != null || listRequest.degree != null
				|| listRequest.experience != null
				|| listRequest.livecity != null;
	}

	/**
	 * Clamps first so local decrements never show a negative count: 1 decremented twice gives -1,
	 * which is reset to 0 and clears the header, while 12 shows as 共12份简历.
	 */
	private void updateHeaderText() {
		if (candidateCount < 0) {
			candidateCount = 0;
		}
		if (candidateCount > 0) {
			headerText.setText("共" + candidateCount + "份简历");
		} else {
			headerText.setText("");
		}
	}

	/**
	 * Logs a page-view event for the current mode and reloads from page 1 each time the fragment
	 * becomes visible.
	 */
	@Override
	protected void onVisible() {
		super.onVisible();
		if (isFromSingleJob) {
			EventTracker.onEvent(this.context, getString(R.string.SingleInterest));
		} else {
			EventTracker.onEvent(this.context, getString(R.string.CanInterest));
		}
		loadCandidates();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CandidateInterviewStatusRefreshEvent event) {
		if (event != null) {
			int applyId = event.applyId;
			// Reacts only while visible to the user and only for a positive id.
			if (applyId > 0 && isVisibleToUser) {
				// 刷新点击的简历的面试状态
				checkInterviewStatus(applyId);
			}
		}
	}

	/**
	 * The bar appears only when degree, job and work-year options are all non-empty; city options
	 * come from the CITY1 dictionary and are not checked. Each pick writes one request field and
	 * calls loadCandidates, so filters combine and the list restarts at page 1.
	 */
	private void showFilters(final CandidateFilterConditionResponseBean.Data data) {
		if (data == null || data.degree == null || data.degree.isEmpty()
				|| data.job == null || data.job.isEmpty()
				|| data.workYear == null || data.workYear.isEmpty()) {
			filterContainer.setVisibility(View.GONE);
			return;
		}
		filterContainer.setVisibility(View.VISIBLE);
		// Labels return to their defaults each time, while selections already stored in
		// listRequest are kept.
		jobText.setText("应聘职位");
		degreeText.setText("学历");
		workYearText.setText("工作经验");
		cityText.setText("现居地");
		jobLayout.setOnClickListener(new JobFilterClickListener(this, data));
		degreeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory
						.create(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG,
								context, data.degree);
				dialog.setTitle("学历");
				dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
					@Override
					public void onUnitSelected(DictUnit du) {
						degreeText.setText(du.name);
						degreeText.setSelected(true);
						// An empty id maps to 0; a non-numeric idStr makes parseInt throw
						// NumberFormatException.
						listRequest.degree = StringUtils.isEmpty(du.idStr) ? 0
								: Integer.parseInt(du.idStr);
						loadCandidates();
					}
				});
				dialog.refresh();
			}
		});
		workYearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory
						.create(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG,
								context, data.workYear);
				dialog.setTitle("工作经验");
				dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
					@Override
					public void onUnitSelected(DictUnit du) {
						workYearText.setText(du.name);
						workYearText.setSelected(true);
						listRequest.experience = StringUtils.isEmpty(du.idStr) ? 0
								: Integer.parseInt(du.idStr);
						loadCandidates();
					}
				});
				dialog.refresh();
			}
		});
		cityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDictDialog dialog = DictDialogFactory.create(
						IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, context,
						DictDataManager.DictType.CITY1);
				dialog.show();
				dialog.setTitle("现居地");
				dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
					@Override
					public void onUnitSelected(DictUnit du) {
						cityText.setText(du.name);
						cityText.setSelected(true);
						// City stores the numeric id directly, not idStr.
						listRequest.livecity = du.id;
						loadCandidates();
					}
				});
				dialog.refresh();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CandidateRemoveFromListEvent event) {
		if (event != null) {
			@SuppressWarnings("rawtypes")
			Class posterClass = event.posterClass;
			if (FavoredCandidateListFragment.class == posterClass) {
				if (event.isFromSingleJob) {
					// 单一职位候选人，候选人数量减一，更新顶部UI
					candidateCount--;
					updateHeaderText();
				}
				if (candidates.isEmpty()) {
					showEmptyState(1);
				}
			}
		}

	}

	private void setRefreshing(final boolean refreshing) {
		// Defers the change to the view's message queue, so calls take effect later but in the
		// order they were made.
		swipeRefreshLayout.post(new Runnable() {

			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(refreshing);
			}
		});

	}

	/**
	 * Fetches job-option page jobPage for the open dialog and hands it over with setData; jobPage
	 * advances only on a reply with hasMore, e.g. 2 becomes 3, so a failed or empty request
	 * retries the same page next time.
	 */
	final void loadMoreJobs(final IDictDialog dialog,
			final LoadMoreListView listView) {
		CandidateFilterConditionRequestBean requestBean = new CandidateFilterConditionRequestBean();
		requestBean.pageType = "interest";
		requestBean.page = jobPage;
		CandidateApi.loadFilterCondition(context, requestBean,
				new ResponseHandler<CandidateFilterConditionResponseBean>() {
					@Override
					public void onSuccess(
							CandidateFilterConditionResponseBean response) {
						// Clears the footer's loading state before the branches below set the
						// final one.
						listView.setLoadComplete();
						if (response != null && response.code == 0) {
							if (response.data != null && response.data.job != null
									&& !response.data.job.isEmpty()) {
								dialog.setData(response.data.job);
								if (response.data.hasMore) {
									jobPage++;
									listView.setCanLoadMore();
								} else {
									listView.setLoadNoMoreData();
								}
							} else {
								listView.setLoadNoMoreData();
							}
						} else {
							// A non-zero code ends paging instead of showing an error.
							listView.setLoadNoMoreData();
						}
					}

					@Override
					public void onFailed(String errorMsg) {
						super.onFailed(errorMsg);
						listView.setLoadError();
					}

					@Override
					public void onNoNet() {
						super.onNoNet();
						listView.setLoadError();
					}
				});

	}
}
