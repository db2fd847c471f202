/*
 * Shows a paged list of candidates marked as favoured, because the request bean always has
 * favorite set to true, with a filter bar, pull-to-refresh, load-more, a search button, and empty
 * or network-error placeholders. onCreate builds the views, wires the listeners, then sends two
 * independent requests: one for filter options, which fills the filter bar when it succeeds, and
 * one for the first page of the list. Every list request reuses the single
 * mCandidateListRequestBean, so each filter choice stays in it and later reloads send all the
 * filters chosen so far. A full reload resets the page to 1 and bumps mListRequestSeq, so
 * load-more callbacks from an older reload are dropped.
 */
package com.cytavo.business.candidate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.candidate.adapter.CandidateListAdapter;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.request.CandidateFilterConditionRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateListRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.system.bean.event.SwitchToFragmentEvent;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我感兴趣的候选人列表
 */
public class CandidateFavoredListActivity extends BaseCustomTitleActivity {
    private LinearLayout llFilterContainer;   //搜索Bar布局
    /**
     * The four filter cells, each paired with the label of the same number: 01 is the job applied
     * for, 02 the degree, 03 work experience and 04 current city. They get click handlers only
     * once filter options arrive.
     */
    private LinearLayout layout01, layout02, layout03, layout04;
    private TextView tv01, tv02, tv03, tv04;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreListView mListview;
    /**
     * Rows shown by the adapter. The list is changed in place (cleared, refilled or appended), and
     * every change is followed by notifyDataSetChanged.
     */
    private ArrayList<CandidateInfoBean> mData = new ArrayList<>();
    private CandidateListAdapter mAdapter;
    /**
     * Reused for every list request. initView sets page and favorite, and the filter handlers
     * write jid, degree, workStartYear and livecity, which stay set for all later reloads and
     * load-mores.
     */
    private CandidateListRequestBean mCandidateListRequestBean = new CandidateListRequestBean();
    // Incremented on every full reload; load-more responses from an earlier reload are ignored.
    private int mListRequestSeq;
    /**
     * Placeholder for an empty or unusable reply, while llNetworkError below is for failed
     * requests or no network. showEmptyView makes only one of the two visible at a time.
     */
    private LinearLayout llEmptyView;
    private TextView tvEmptyTitle, tvEmptyBtn01;
    private LinearLayout llNetworkError;
    private TextView tvNetworkErrorText, tvNetworkErrorReload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_candidate_fav_ignore, "我感兴趣候选人");

        // initView must run before initListener, because initListener registers on mAdapter and on
        // the title button, which initView creates or prepares. In the reverse order mAdapter
        // would still be null.
        initView();
        initListener();
        // The filter request and the list request run independently, so the list may appear before
        // or after the filter bar is filled.
        getCandidateFilterCondition();
        getCandidateList();

    }

    private void initView() {
        llFilterContainer = (LinearLayout) findViewById(R.id.ll_filter_container);
        layout01 = (LinearLayout) findViewById(R.id.layout_01);
        tv01 = (TextView) findViewById(R.id.tv_01);
        layout02 = (LinearLayout) findViewById(R.id.layout_02);
        tv02 = (TextView) findViewById(R.id.tv_02);
        layout03 = (LinearLayout) findViewById(R.id.layout_03);
        tv03 = (TextView) findViewById(R.id.tv_03);
        layout04 = (LinearLayout) findViewById(R.id.layout_04);
        tv04 = (TextView) findViewById(R.id.tv_04);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
        mListview = (LoadMoreListView) findViewById(R.id.listview);

        //初始化空页面
        initEmptyView();

        //初始化搜索，右上角按钮的功能
        title_btn_save.setVisibility(View.VISIBLE);
        // The right title button is turned into a search button. Its click handler is set on
        // ll_title_btn_save in initListener.
        title_btn_save.setBackgroundResource(R.drawable.btn_right_search_selector);

        mAdapter = new CandidateListAdapter(mContext, mData);
        mListview.setAdapter(mAdapter);

        //设置请求为第一页，只查看感兴趣的候选人
        mCandidateListRequestBean.page = 1;
        // favorite is never reset, so every page request, filtered or not, asks only for favoured
        // candidates. The page value set just above is overwritten by getCandidateList anyway.
        mCandidateListRequestBean.favorite = true;
    }

    /**
     * Puts the server's total count in the title: cnt 12 gives "我感兴趣候选人(12)", while 0 or a
     * negative value gives the bare title.
     */
    private void setTitleName(int cnt) {
        if (cnt <= 0) {
            setTitle("我感兴趣候选人");
        } else {
            setTitle("我感兴趣候选人(" + cnt + ")");
        }
    }

    /**
     * 初始化空页面
     */
    private void initEmptyView() {
        //空页面
        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        tvEmptyBtn01 = (TextView) findViewById(R.id.tv_empty_btn_01);
        tvEmptyTitle.setText("抱歉，您还未感兴趣任何候选人");
        tvEmptyBtn01.setText("查看未处理候选人");
        tvEmptyBtn01.setVisibility(View.VISIBLE);
        //网络异常
        llNetworkError = (LinearLayout) findViewById(R.id.ll_network_error);
        tvNetworkErrorText = (TextView) findViewById(R.id.tv_error_title);
        tvNetworkErrorReload = (TextView) findViewById(R.id.tv_reload);
    }

    /**
     * 显示空页面
     *
     * @param type 1.显示无简历页面，2.显示网络异常
     */
    private void showEmptyView(int type) {
        // Clearing the rows first keeps stale candidates from showing behind the placeholder. Type
        // values other than 1 and 2 only clear the list and leave both placeholders as they were.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        if (type == 1) {
            llEmptyView.setVisibility(View.VISIBLE);
            llNetworkError.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            llNetworkError.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏空页面
     */
    private void hideEmptyView() {
        // Called only when a reload returns at least one candidate; load-more never touches the
        // placeholders.
        llEmptyView.setVisibility(View.INVISIBLE);
        llNetworkError.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        // Lets the adapter drive this activity's loading dialog: true shows it and false closes
        // it.
        mAdapter.setOnShowLoadingListener(new CandidateListAdapter.OnShowLoadingListener() {
            @Override
            public void onShowEvent(boolean isShow) {
                if (isShow) {
                    showLoadingDialog();
                } else {
                    closeLoadingDialog();
                }
            }
        });
        //下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1 through the same path as the first load, so it also
                // hides the placeholders when results come back.
                getCandidateList();
            }
        });
        //listview到底的监听
        mListview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more relies on page already pointing at the next page, as set by the last
                // successful reload or load-more.
                getCandidateListMore();
            }
        });
        //点击搜索，跳转至搜索页面
        ll_title_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with INTENT_SEARCH_TYPE set to 5; this activity is not
                // finished, so it stays beneath it.
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("INTENT_SEARCH_TYPE", 5);
                startActivity(intent);
            }
        });
        //点击查看未处理候选人，切换至candidate fragment，并关闭当前页面
        tvEmptyBtn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a SwitchToFragmentEvent named "candidate" on the default EventBus and then
                // closes this screen. Any switching is left to whichever subscriber receives the
                // event.
                EventBus.getDefault().post(new SwitchToFragmentEvent("candidate"));
                finish();
            }
        });
        //点击重新加载
        tvNetworkErrorReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry after a failure is just a full reload from page 1.
                getCandidateList();
            }
        });
    }

    /**
     * 如果没数据，隐藏筛选条件，否则展示筛选条件
     */
    private void initCandidateFilterListener(final CandidateFilterConditionResponseBean.Data data) {
        // The bar is shown only when all three server lists (degree, job, workYear) are non-empty.
        // If any one is null or empty the whole bar is hidden, including the city filter, which
        // does not use server data. The lists are captured by the click handlers below, so every
        // tap opens a dialog with this response's options.
        if (data == null ||
                data.degree == null || data.degree.isEmpty() ||
                data.job == null || data.job.isEmpty() ||
                data.workYear == null || data.workYear.isEmpty()) {
            llFilterContainer.setVisibility(View.GONE);
        } else {
            llFilterContainer.setVisibility(View.VISIBLE);
            //默认展示所有
            tv01.setText("应聘职位");
            tv02.setText("学历");
            tv03.setText("工作经验");
            tv04.setText("现居地");

            layout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap builds a fresh single-choice dialog. Picking an item stores its
                    // idStr as jid and reloads page 1, which also makes any load-more still in
                    // flight stale.
                    IDictDialog dialog = DictDialogFactory.createDictDialog(
                            IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, mContext, data.job);
                    dialog.setTitle("应聘职位");
                    dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                        @Override
                        public void onDictItemClick(DictUnit dictUnit) {
                            tv01.setText(dictUnit.name);
                            tv01.setSelected(true);
                            mCandidateListRequestBean.jid = dictUnit.idStr;
                            getCandidateList();
                        }
                    });

                    dialog.show();
                }
            });

            layout02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IDictDialog dialog = DictDialogFactory.createDictDialog(
                            IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, mContext, data.degree);
                    dialog.setTitle("学历");
                    dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                        @Override
                        public void onDictItemClick(DictUnit dictUnit) {
                            tv02.setText(dictUnit.name);
                            tv02.setSelected(true);
                            // An empty idStr maps to 0, and otherwise idStr must be a decimal
                            // integer: "3" becomes 3, while non-numeric text makes
                            // Integer.parseInt throw NumberFormatException inside this handler.
                            mCandidateListRequestBean.degree = TextUtil.isEmpty(dictUnit.idStr) ? 0 : Integer.parseInt(dictUnit.idStr);
                            getCandidateList();
                        }
                    });

                    dialog.show();
                }
            });

            layout03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IDictDialog dialog = DictDialogFactory.createDictDialog(
                            IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, mContext, data.workYear);
                    dialog.setTitle("工作经验");
                    dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                        @Override
                        public void onDictItemClick(DictUnit dictUnit) {
                            tv03.setText(dictUnit.name);
                            tv03.setSelected(true);
                            // Same conversion as the degree filter: "" gives 0, "5" gives 5, and
                            // non-numeric text throws.
                            mCandidateListRequestBean.workStartYear = TextUtil.isEmpty(dictUnit.idStr) ? 0 : Integer.parseInt(dictUnit.idStr);
                            getCandidateList();
                        }
                    });

                    dialog.show();
                }
            });

            layout04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The city filter takes its options from DictDataManager's CITY1 type rather
                    // than from the server response. The chosen unit's numeric id, not idStr, goes
                    // into livecity.
                    IDictDialog dialog = DictDialogFactory.createDictDialog(
                            IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext,
                            DictDataManager.DictType.CITY1);
                    dialog.setUnLimit();
                    dialog.setTitle("现居地");
                    dialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                        @Override
                        public void onDictItemClick(DictUnit dictUnit) {
                            tv04.setText(dictUnit.name);
                            tv04.setSelected(true);
                            mCandidateListRequestBean.livecity = dictUnit.id;
                            getCandidateList();
                        }
                    });

                    dialog.show();
                }
            });
        }
    }

    /**
     * 通过post设置下拉刷新的加载状态
     */
    private void setRefreshLoading(final boolean isLoading) {
        // The spinner change is posted to the view's message queue rather than applied directly,
        // which also lets onCreate call it during startup.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(isLoading);
            }
        });
    }

    /**
     * 获取候选人的筛选条件
     */
    private void getCandidateFilterCondition() {
        // The request bean is sent with its default values; nothing is set on it here.
        CandidateFilterConditionRequestBean mCandidateFilterConditionRequestBean = new CandidateFilterConditionRequestBean();
        CandidateApi.getFilterCondition(mContext, mCandidateFilterConditionRequestBean, new HttpResponseHandler<CandidateFilterConditionResponseBean>() {
            @Override
            public void onSuccess(CandidateFilterConditionResponseBean response) {
                // Only onSuccess is overridden here. When the reply is null, has a non-zero code
                // or lacks data, initCandidateFilterListener is not called and the cells get no
                // click handlers.
                if (response != null && response.code == 0 && response.data != null) {
                    initCandidateFilterListener(response.data);
                }
            }
        });
    }

    /**
     * 获取候选人列表
     */
    private void getCandidateList() {
        // The spinner is turned on first, and onFinish below turns it off.
        setRefreshLoading(true);
        //设置页数为第一页
        mCandidateListRequestBean.page = 1;
        // Bumping the sequence here marks every load-more started before this reload as stale.
        mListRequestSeq++;
        CandidateApi.getCandidateList(mContext, mCandidateListRequestBean, new HttpResponseHandler<CandidateListResponseBean>() {
            @Override
            public void onSuccess(CandidateListResponseBean response) {
                if (response != null && response.code == 0) {
                    if (response.data != null) {
                        // The title count is set before the list is checked, so it updates even
                        // when the list comes back empty.
                        setTitleName(response.data.candidateCnt);

                        if (response.data.list != null && response.data.list.size() > 0) {
                            hideEmptyView();

                            mData.clear();
                            mData.addAll(response.data.list);
                            mAdapter.notifyDataSetChanged();
                            mListview.setSelection(0);
                        } else {//展示无简历页面
                            showEmptyView(1);
                        }
                        if (response.data.hasMore) {
                            // After a full reload the next load-more must ask for page 2. Without
                            // more data, page goes back to 1 and the footer stops further loading.
                            mCandidateListRequestBean.page = 2;
                            mListview.setCanLoadMore();
                        } else {
                            mCandidateListRequestBean.page = 1;
                            mListview.setLoadNoMoreData();
                        }
                    } else {//展示无简历页面
                        // A reply with code 0 but no data is treated like an empty result, and the
                        // title count is left unchanged.
                        mListview.setLoadNoMoreData();
                        showEmptyView(1);
                    }
                } else {
                    // A non-zero code shows the no-candidates page rather than the network-error
                    // page, and marks the footer as failed.
                    mListview.setLoadError();
                    showEmptyView(1);
                }
            }

            @Override
            public void onNoNet() {//展示网络异常页面
                // Network problems show the error page but leave the list footer as it was.
                showEmptyView(2);
            }

            @Override
            public void onFailed(String error) {//展示网络异常页面
                showEmptyView(2);
            }

            @Override
            public void onFinish() {
                setRefreshLoading(false);
            }
        });
    }

    /**
     * 加载更多
     */
    private void getCandidateListMore() {
        // Captures the sequence at the start, and each callback returns early if a full reload has
        // started since, so an old page is never appended to a new result. Example: a load-more
        // starts at seq 4, the user picks a filter (seq becomes 5), and the old reply is dropped
        // when it arrives.
        final int seq = mListRequestSeq;
        CandidateApi.getCandidateList(mContext, mCandidateListRequestBean, new HttpResponseHandler<CandidateListResponseBean>() {
            @Override
            public void onSuccess(CandidateListResponseBean response) {
                if (seq != mListRequestSeq) {
                    return;
                }
                if (response != null && response.code == 0) {
                    if (response.data != null) {
                        if (response.data.list != null && response.data.list.size() > 0) {
                            // Appends without clearing, so the new page goes after the rows
                            // already shown. An empty list with hasMore true still advances the
                            // page.
                            mData.addAll(response.data.list);
                            mAdapter.notifyDataSetChanged();
                        }
                        if (response.data.hasMore) {
                            // page moves only on success with hasMore, so a failed load-more asks
                            // for the same page again on the next attempt.
                            mCandidateListRequestBean.page++;
                            mListview.setCanLoadMore();
                        } else {
                            mListview.setLoadNoMoreData();
                        }
                    } else {
                        mListview.setLoadNoMoreData();
                    }
                } else {
                    mListview.setLoadError();
                }
            }

            @Override
            public void onNoNet() {
                if (seq != mListRequestSeq) {
                    return;
                }
                mListview.setLoadError();
            }

            @Override
            public void onFailed(String error) {
                if (seq != mListRequestSeq) {
                    return;
                }
                mListview.setLoadError();

            }

            @Override
            public void onFinish() {
                setRefreshLoading(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Nothing extra is released here; only the base class's cleanup runs.
        super.onDestroy();
    }
}
