/*
 * Shows a paginated, filterable list of candidates (request fixed to read = true, favorite =
 * false), with pull-to-refresh, load-more, empty and network-error panels, and a search button in
 * the title bar. onCreate builds the views and listeners, then starts the list request and the
 * filter-condition request side by side. When the filter reply carries non-empty degree, job and
 * workYear lists, four filter tabs are enabled. Each pick writes one field into the shared
 * mCandidateListRequestBean and calls getCandidateList, which restarts at page 1, bumps
 * mListRequestSeq and replaces mData. getCandidateListMore reuses the same bean at its current
 * page, appends to mData and advances the page, dropping any reply whose captured sequence is out
 * of date.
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
 * The fields mContext, title_btn_save, ll_title_btn_save and the loading-dialog methods are not
 * declared here, so they come from BaseCustomTitleActivity.
 */
public class CandidateIgnoredListActivity extends BaseCustomTitleActivity {
    private LinearLayout llFilterContainer;
    /**
     * Four filter tabs whose picks write jid, degree, workStartYear and livecity in that order;
     * each TextView is its tab's label and is marked selected once a value is chosen.
     */
    private LinearLayout layout01, layout02, layout03, layout04;
    private TextView tv01, tv02, tv03, tv04;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreListView mListview;
    private CandidateListAdapter mAdapter;

    private LinearLayout llEmptyView;
    private TextView tvEmptyTitle, tvEmptyBtn01;

    private LinearLayout llNetworkError;
    private TextView tvNetworkErrorText, tvNetworkErrorReload;

    /**
     * Handed to the adapter by reference, so every in-place change here must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private ArrayList<CandidateInfoBean> mData = new ArrayList<>();
    /**
     * One request object serves full loads, load-more and all four filters, so a filter chosen
     * earlier stays in effect for later loads; page always holds the next page to request.
     */
    private CandidateListRequestBean mCandidateListRequestBean = new CandidateListRequestBean();
    // Bumped by every full load, so load-more replies sent before it are ignored.
    private int mListRequestSeq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_candidate_fav_ignore, "暂不处理候选人");

        // initView must come first: initListener attaches listeners to the adapter and views that
        // initView creates.
        initView();
        initListener();

        //2、获取候选人列表
        getCandidateList();
        //3、获取候选人筛选条件
        getCandidateFilterCondition();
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
        mListview = (LoadMoreListView) findViewById(R.id.listview);
        initEmptyView();

        title_btn_save.setVisibility(View.VISIBLE);
        title_btn_save.setBackgroundResource(R.drawable.btn_right_search_selector);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);

        mAdapter = new CandidateListAdapter(mContext, mData);
        mListview.setAdapter(mAdapter);

        // Fixed part of the query; filter fields keep the bean's defaults until a tab is used.
        mCandidateListRequestBean.page = 1;
        mCandidateListRequestBean.read = true;
        mCandidateListRequestBean.favorite = false;
    }

    /**
     * Zero or a negative count shows the bare title; for example, a count of 12 appends "(12)" to
     * it.
     */
    private void setTitleName(int cnt) {
        if (cnt <= 0) {
            setTitle("暂不处理候选人");
        } else {
            setTitle("暂不处理候选人(" + cnt + ")");
        }
    }

    private void initEmptyView() {
        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        tvEmptyBtn01 = (TextView) findViewById(R.id.tv_empty_btn_01);
        tvEmptyTitle.setText("暂不处理候选人为空");
        tvEmptyBtn01.setText("查看未处理候选人");
        tvEmptyBtn01.setVisibility(View.VISIBLE);

        llNetworkError = (LinearLayout) findViewById(R.id.ll_network_error);
        tvNetworkErrorText = (TextView) findViewById(R.id.tv_error_title);
        tvNetworkErrorReload = (TextView) findViewById(R.id.tv_reload);
    }

    /**
     * Always clears the list first; type 1 shows the empty panel, type 2 the network-error panel,
     * and any other value only clears the list and leaves both panels as they are.
     */
    private void showEmptyView(int type) {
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

    private void hideEmptyView() {
        llEmptyView.setVisibility(View.INVISIBLE);
        llNetworkError.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        // The adapter asks for the activity's loading dialog through this callback, so its own
        // requests share the same dialog.
        mAdapter.setOnShowLoadingListener(new CandidateListAdapter.OnShowLoadingListener() {
            @Override
            public void onShowEvent(boolean open) {
                if (open) {
                    showLoadingDialog();
                } else {
                    closeLoadingDialog();
                }
            }
        });

        // A pull restarts from page 1 through the same full-load path the filters use.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCandidateList();
            }
        });

        mListview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCandidateListMore();
            }
        });

        // Opens SearchActivity with search type 5 as the only extra.
        ll_title_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, SearchActivity.class);
                it.putExtra("INTENT_SEARCH_TYPE", 5);
                startActivity(it);
            }
        });

        tvEmptyBtn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an event naming the candidate fragment on the default EventBus, then
                // finishes this activity.
                SwitchToFragmentEvent event = new SwitchToFragmentEvent("candidate");
                EventBus.getDefault().post(event);
                finish();
            }
        });

        // Retry after a network error repeats a full load from page 1 with the current filters.
        tvNetworkErrorReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCandidateList();
            }
        });

    }


    /**
     * data is final so the click handlers below read the lists captured at this call; a null or
     * empty list in any of the three hides the whole bar, the city tab included, although that tab
     * reads local dictionary data.
     */
    private void initCandidateFilterListener(final CandidateFilterConditionResponseBean.Data data) {

        if (data == null || data.degree == null || data.degree.isEmpty() || data.job == null || data.job.isEmpty()
                || data.workYear == null || data.workYear.isEmpty()) {
            llFilterContainer.setVisibility(View.GONE);
            return;
        }

        //设置没筛选状态
        llFilterContainer.setVisibility(View.VISIBLE);
        // Default labels shown before any pick.
        tv01.setText("应聘职位");
        tv02.setText("学历");
        tv03.setText("工作经验");
        tv04.setText("现居地");


        //职位筛选
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built from the captured job list on every click.
                IDictDialog iDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, mContext, data.job);
                iDictDialog.setTitle("应聘职位");
                iDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {

                        tv01.setText(dictUnit.name);
                        tv01.setSelected(true);
                        // The job id is stored as a string, unlike degree and workStartYear, which
                        // are parsed to int.
                        mCandidateListRequestBean.jid = dictUnit.idStr;
                        getCandidateList();
                    }
                });
                iDictDialog.show();
            }
        });

        //学历筛选
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDictDialog iDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, mContext, data.degree);
                iDictDialog.setTitle("学历");
                iDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {

                        tv02.setText(dictUnit.name);
                        tv02.setSelected(true);
                        // An empty idStr becomes 0; otherwise it must parse as an int, for example
                        // "3" gives degree 3.
                        mCandidateListRequestBean.degree = TextUtil.isEmpty(dictUnit.idStr) ? 0 : Integer.parseInt(dictUnit.idStr);
                        getCandidateList();
                    }
                });
                iDictDialog.show();
            }
        });

        //工作经验筛选
        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDictDialog iDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, mContext, data.workYear);
                iDictDialog.setTitle("工作经验");
                iDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        tv03.setText(dictUnit.name);
                        tv03.setSelected(true);
                        // Same conversion as the degree tab: empty idStr gives 0, otherwise it is
                        // parsed as an int.
                        mCandidateListRequestBean.workStartYear = TextUtil.isEmpty(dictUnit.idStr) ? 0 : Integer.parseInt(dictUnit.idStr);
                        getCandidateList();
                    }
                });
                iDictDialog.show();
            }
        });

        //现居地筛选
        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city tab uses a two-level dialog over the local CITY1 dictionary, not the
                // server reply.
                IDictDialog iDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.CITY1);
                iDictDialog.setUnLimit();
                iDictDialog.setTitle("现居地");
                iDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(DictUnit dictUnit) {
                        tv04.setText(dictUnit.name);
                        tv04.setSelected(true);
                        // Uses the unit's numeric id, while the other three tabs use idStr.
                        mCandidateListRequestBean.livecity = dictUnit.id;
                        getCandidateList();
                    }
                });
                iDictDialog.show();
            }
        });
    }

    /**
     * 设置是否刷新
     */
    private void setRefreshLoading(final boolean refreshing) {
        // Posting puts the change on the view's message queue, so a call made from onCreate,
        // before layout, still takes effect, and the on and off calls apply in the order they were
        // made.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }


    //****************************************************************************************网络请求

    /**
     * 获取候选人筛选条件
     */
    private void getCandidateFilterCondition() {
        CandidateFilterConditionRequestBean bean = new CandidateFilterConditionRequestBean();
        // Only a reply with code 0 and non-null data reaches initCandidateFilterListener; anything
        // else leaves the tabs without handlers.
        CandidateApi.getFilterCondition(mContext, bean, new HttpResponseHandler<CandidateFilterConditionResponseBean>() {
            @Override
            public void onSuccess(CandidateFilterConditionResponseBean response) {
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
        //设置刷新中
        setRefreshLoading(true);
        // Resetting page and bumping the sequence together means any load-more reply started
        // before this point no longer matches and is ignored.
        mCandidateListRequestBean.page = 1;
        mListRequestSeq++;
        CandidateApi.getCandidateList(mContext, mCandidateListRequestBean, new HttpResponseHandler<CandidateListResponseBean>() {
            @Override
            public void onSuccess(CandidateListResponseBean response) {
                if (response != null && response.code == 0) {

                    if (response.data != null) {
                        // The title count is updated whenever data is present, even if the list
                        // itself is empty.
                        setTitleName(response.data.candidateCnt);
                        if (response.data.list != null && response.data.list.size() > 0) {
                            hideEmptyView();
                            mData.clear();
                            mData.addAll(response.data.list);
                            mAdapter.notifyDataSetChanged();
                            // A fresh result set scrolls back to the first row.
                            mListview.setSelection(0);
                        } else {
                            //列表为空，暂无数据
                            showEmptyView(1);
                        }

                        // Page 1 has just arrived, so the next load-more asks for page 2; with no
                        // more pages, page stays at 1.
                        if (response.data.hasMore) {
                            mCandidateListRequestBean.page = 2;
                            mListview.setCanLoadMore();
                        } else {
                            mCandidateListRequestBean.page = 1;
                            mListview.setLoadNoMoreData();
                        }
                    } else {
                        // Null data and a non-zero code both show the empty panel, not the
                        // network-error one; a non-zero code also marks the list footer as failed.
                        mListview.setLoadNoMoreData();
                        //列表为空，暂无数据
                        showEmptyView(1);
                    }
                } else {
                    mListview.setLoadError();
                    //列表为空，暂无数据
                    showEmptyView(1);
                }
            }

            // Both network failures clear the rows through showEmptyView and show the error panel
            // with its reload button.
            @Override
            public void onNoNet() {
                //网络异常
                showEmptyView(2);
            }

            @Override
            public void onFailed(String result) {
                //网络异常
                showEmptyView(2);
            }

            @Override
            public void onFinish() {
                // Stops the spinner turned on at the start of this method.
                setRefreshLoading(false);
            }
        });
    }

    /**
     * 获取候选人列表更多
     */
    private void getCandidateListMore() {
        // Example: a load-more captures seq 3, the user then picks a filter and getCandidateList
        // makes it 4; when the older reply arrives it returns early instead of appending rows from
        // the previous filter.
        final int seq = mListRequestSeq;
        // Sends the bean as it stands, so page is whatever the last successful reply set.
        CandidateApi.getCandidateList(mContext, mCandidateListRequestBean, new HttpResponseHandler<CandidateListResponseBean>() {
            @Override
            public void onSuccess(CandidateListResponseBean response) {
                if (seq != mListRequestSeq) {
                    return;
                }
                if (response != null && response.code == 0) {

                    if (response.data != null) {
                        if (response.data.list != null && response.data.list.size() > 0) {
                            // An empty page appends nothing, but hasMore below is still honored.
                            mData.addAll(response.data.list);
                            mAdapter.notifyDataSetChanged();
                        }

                        if (response.data.hasMore) {
                            // The page advances only after a successful reply that reports more
                            // data; error paths leave it unchanged, so the next load-more asks for
                            // the same page again.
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

            // Errors here only mark the footer as failed; rows already loaded stay on screen.
            @Override
            public void onNoNet() {
                //网络异常
                mListview.setLoadError();
            }

            @Override
            public void onFailed(String result) {
                //网络异常
                mListview.setLoadError();
            }

            @Override
            public void onFinish() {
                // Also clears the swipe spinner, whatever the result.
                setRefreshLoading(false);
            }
        });
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
