/*
 * Runs a candidate search screen inside SearchActivity that shows one of three panels: saved
 * keyword history, a suggestion list, or paged search results. The choice follows the text in the
 * search box and explicit calls from the activity. Every full search goes through
 * searchCandidates, which saves the keyword to a per-user cache, resets the shared listRequest to
 * page 1 and replaces the result list. loadMoreCandidates then reuses that same request to append
 * later pages. Filter dialogs built from a server response write job, degree, experience and city
 * into the request and rerun the search. An EventBus subscription patches one loaded candidate's
 * interview fields when a refresh event arrives.
 */
package com.cytavo.business.talentsearch.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.event.CandidateInterviewStatusRefreshEvent;
import com.cytavo.business.candidate.bean.request.CandidateFilterConditionRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateInterviewStatusRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateListRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateFilterConditionResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateInterviewStatusResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.adapter.CandidateListAdapter;
import com.cytavo.business.talentlist.adapter.SearchHistoryAdapter;
import com.cytavo.business.talentlist.adapter.SearchSuggestAdapter;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.talentsearch.bean.entity.CandidateSearchKeyword;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.BaseSearchKeyword;
import com.cytavo.official.bean.SuggestBean;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.cache.DeleteListener3;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own TextWatcher, and the three STATE constants drive updateResultVisibility,
 * which shows exactly one of the history list, the suggestion list or the result layout.
 */
public class CandidateSearchFragment extends NewBaseFragment implements TextWatcher {
    /**
     * 显示搜索历史
     */
    private static final int           STATE_HISTORY = 1;
    /**
     * 显示搜索联想词
     */
    private static final int           STATE_SUGGEST = 2;
    /**
     * 显示搜索结果
     */
    private static final int           STATE_RESULT  = 3;
    private RelativeLayout             searchResultLayout;
    private LinearLayout               filterContainer;
    private ListView                   historyListView, suggestListView;
    private LoadMoreListView           candidateListView;
    private SwipeRefreshLayout         refreshLayout;
    private CandidateListAdapter       candidateAdapter;
    private SearchHistoryAdapter       historyAdapter;
    private SearchSuggestAdapter       suggestAdapter;
    // 搜索列表的状态：是显示历史，联想词还是结果
    private int                        searchState   = STATE_HISTORY;
    private ArrayList<BaseSearchKeyword> historyKeywords;
    //联想词dataList
    private ArrayList<SuggestBean>     suggestions;
    private ArrayList<CandidateInfoBean> candidates;
    /**
     * One request object is shared by keyword search, all four filters and paging, so a filter
     * change keeps the current keyword and earlier filter choices; only page and pageType are
     * reset on each full search.
     */
    private CandidateListRequestBean   listRequest   = new CandidateListRequestBean();
    // Bumped by every full load, so load-more replies sent before it are ignored.
    private int listGeneration;
    // 整个页面，EditText设置文字的时候不需要触发搜索
    private boolean                    suppressTextSearch;
    private LinearLayout               emptyView;
    private ImageView                  emptyImage;
    private TextView                   emptyTitle, emptyMessage;
    private LinearLayout               networkErrorView;
    private TextView                   errorTitle;
    /**
     * Removes the entry from the persistent cache only; the displayed history is rebuilt from the
     * cache the next time loadHistory runs.
     */
    private DeleteListener3            historyDeleteListener = new DeleteListener3() {
                                                                 @Override
                                                                 public void onDelete(
                                                                         BaseSearchKeyword keyword) {
                                                                     // Other BaseSearchKeyword subtypes are ignored,
                                                                     // because the delete call is keyed by the
                                                                     // CandidateSearchKeyword class.
                                                                     if (keyword instanceof CandidateSearchKeyword) {
                                                                         CandidateSearchKeyword candidateKeyword = (CandidateSearchKeyword) keyword;
                                                                         DataCacheManager.getInstance(
                                                                                 context)
                                                                                         .delete(
                                                                                                 candidateKeyword,
                                                                                                 CandidateSearchKeyword.class);
                                                                     }
                                                                 }
                                                             };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.djb_fragment_candidate_search);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views and adapters must exist before bindListeners attaches to them and before
        // loadHistory notifies historyAdapter; the network error view bound there is also looked
        // up inside initViews.
        initViews();
        bindListeners();
        loadFilterConditions();
        loadHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has created the adapter.
        if (candidateAdapter != null) {
            candidateAdapter.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateInterviewStatusRefreshEvent e) {
        if (e == null) {
            return;
        }
        // An applyId of zero or less is treated as no candidate, so no status request is sent.
        int applyId = e.applyId;
        if (applyId <= 0) {
            return;
        }
        refreshInterviewStatus(applyId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Spaces are stripped before the length check, so a box holding only spaces counts as
        // empty and returns to the history panel with the history reloaded from the cache.
        String text = editable.toString().replace(" ", "");
        if (text.length() == 0) {
            searchState = STATE_HISTORY;
            loadHistory();
        }
        // 整个页面，EditText设置文字不需要触发搜索
        else if (suppressTextSearch) {
            // The flag is one-shot: the first non-empty change after it is set clears it and shows
            // results, so text written by a history tap skips suggestions, while the user's next
            // keystroke goes back to suggestions.
            suppressTextSearch = false;
            searchState = STATE_RESULT;
        } else {
            // Typing only switches to the suggestion panel; this method neither requests results
            // nor fills the suggestion list.
            searchState = STATE_SUGGEST;
        }
        updateResultVisibility();
    }


    private void initViews() {
        searchResultLayout = (RelativeLayout) findContentView(R.id.rl_search_result);
        filterContainer = (LinearLayout) findContentView(R.id.ll_filter_container);
        refreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        candidateListView = (LoadMoreListView) findContentView(R.id.listview);
        historyListView = (ListView) findContentView(R.id.lv_history);
        suggestListView = (ListView) findContentView(R.id.lv_suggest);
        initEmptyViews();
        // The list objects handed to the adapters below are later cleared and refilled in place,
        // followed by notifyDataSetChanged, and these fields are never reassigned.
        historyKeywords = new ArrayList<>();
        suggestions = new ArrayList<>();
        candidates = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(context, historyKeywords, historyDeleteListener);
        suggestAdapter = new SearchSuggestAdapter(context, suggestions);
        candidateAdapter = new CandidateListAdapter(context, candidates, CandidateSearchFragment.class);
        historyListView.setAdapter(historyAdapter);
        suggestListView.setAdapter(suggestAdapter);
        candidateListView.setAdapter(candidateAdapter);
        // searchState starts as STATE_HISTORY, so only the history list is visible at first.
        updateResultVisibility();
    }

    private void bindListeners() {
        // The adapter reports its own loading work, and the fragment maps it onto its loading
        // indicator.
        candidateAdapter.setLoadingListener(new CandidateListAdapter.LoadingListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                if (isLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the full search from page 1 with the current keyword and
                // filters.
                searchCandidates();
            }
        });
        /* 候选人列表
         * 1. 操作候选人列表的时候，对搜索框进行软键盘隐藏
         *  2. 下拉刷新列表
         *  3. 分页加载列表
         */
        // 1. 候选人列表滑动的时候，搜索框隐藏键盘
        candidateListView.setOnTouchListener(new View.OnTouchListener() {

            // pressCount is 1 only right after ACTION_DOWN, because each ACTION_MOVE raises it and
            // ACTION_UP resets it. The keyboard is therefore hidden once per gesture at
            // touch-down, not on every move. For example, DOWN gives 1 and hides, MOVE gives 2,
            // MOVE gives 3, and UP gives 0.
            int pressCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressCount = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    pressCount++;
                    break;
                case MotionEvent.ACTION_UP:
                    pressCount = 0;
                    break;
                default:
                    break;
                }
                if (pressCount == 1 && getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).hideKeyboard();
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks.
                return false;
            }

        });
        // 3. 分页加载候选人列表
        candidateListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page comes from listRequest.page, which the last successful response
                // with hasMore has already advanced.
                loadMoreCandidates();
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click acts only when the host is SearchActivity, whose search box it fills.
                if (getActivity() instanceof SearchActivity) {
                    SearchActivity activity = (SearchActivity) getActivity();
                    EditText searchEdit = activity.getSearchEdit();
                    BaseSearchKeyword keyword =
                            historyKeywords.get(position);

                    if (keyword instanceof CandidateSearchKeyword) {
                        CandidateSearchKeyword candidateKeyword = (CandidateSearchKeyword) keyword;
                        // An empty saved keyword starts no search, but the keyboard is still
                        // hidden below.
                        if (!StringUtils.isEmpty(candidateKeyword.getKeyword())) {
                            // 防止点击历史记录触发搜索
                            suppressTextSearch = true;
                            // Because the flag was set just before, afterTextChanged handles this
                            // setText by showing results rather than suggestions.
                            String text = candidateKeyword.getKeyword();
                            searchEdit.setText(text);
                            // Puts the caret after the inserted keyword.
                            searchEdit.setSelection(text.length());

                            // 进行搜索
                            listRequest.keyWord = text;
                            // searchCandidates also moves this keyword to the newest end of the
                            // saved history.
                            searchCandidates();
                        }
                        // 隐藏键盘
                        activity.hideKeyboard();
                    }
                }
            }
        });
        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Tapping the network error view retries the same full search with the current keyword and
        // filters.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchCandidates();
            }
        });
    }

    /**
     * 使用给定关键词搜索候选人并显示结果
     * @param keyword
     */
    public void applyKeyword(String keyword) {
        // An empty keyword changes no state and only reapplies the current panel visibility;
        // searchKeyword differs by falling back to history.
        if (!StringUtils.isEmpty(keyword)) {
            searchState = STATE_RESULT;
            listRequest.keyWord = keyword;
            searchCandidates();
        }
        updateResultVisibility();
    }


    public void searchKeyword(String keyword) {
        // A non-empty keyword replaces the keyword in listRequest and keeps the selected filters;
        // an empty one reloads and shows saved history without touching the request.
        if (!StringUtils.isEmpty(keyword)) {
            searchState = STATE_RESULT;
            listRequest.keyWord = keyword;
            searchCandidates();
        } else {
            searchState = STATE_HISTORY;
            loadHistory();
        }
        updateResultVisibility();
    }

    private void loadFilterConditions() {
        // Fetches the filter option lists once, at creation. Only a response with code 0 and data
        // builds the filter bar; other outcomes leave it as laid out, since no failure callbacks
        // are overridden here.
        CandidateFilterConditionRequestBean requestBody = new CandidateFilterConditionRequestBean();
        requestBody.pageType = "all";
        requestBody.page = 1;
        CandidateApi.loadFilterCondition(context,
                requestBody,
                new ResponseHandler<CandidateFilterConditionResponseBean>() {
                    @Override
                    public void onSuccess(CandidateFilterConditionResponseBean response) {
                        if (response != null && response.code == 0 && response.data != null) {
                            bindFilterConditions(response.data);
                        }
                    }
        });

    }

    private void loadHistory() {
        // Clearing first means repeated calls never duplicate entries, and a null or empty cache
        // result leaves the list empty.
        historyKeywords.clear();
        List<CandidateSearchKeyword> keywordHistory =
                loadKeywordHistory(CandidateSearchKeyword.class,
                        context);
        if (keywordHistory != null && !keywordHistory.isEmpty())
            historyKeywords.addAll(keywordHistory);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Reads every cached keyword of the class for the current user and reverses the cache's order.
     * It then trims the cache to the first ten of that order and also deletes empty keywords among
     * those ten, so fewer than ten may be returned; null comes back if the cache returns null.
     */
    private <T extends BaseSearchKeyword> List<T> loadKeywordHistory(Class<T> cls,
            Context ctx) {
        ArrayList<T> keywords = null;
        keywords =
                (ArrayList<T>) DataCacheManager.getInstance(ctx)
                        .selectAllForEq(cls,
                                "uid",
                                CytavoApp.getCurrentUserId());

        if (keywords == null) {
            return null;
        }
        // saveKeyword appends the latest keyword at the end, so reversing puts it first.
        Collections.reverse(keywords);
        ArrayList<T> keptKeywords = new ArrayList<T>();
        int keywordCount = keywords.size();
        // 只保留最近的10条非空记录，其余从缓存中删除
        for (int i = 0; i < keywordCount; i++) {
            T k = keywords.get(i);
            // Example: with 13 cached entries, indexes 0 to 9 after reversing are kept unless
            // their keyword is empty, and indexes 10 to 12, the three oldest, are deleted from the
            // cache.
            if (i < 10) {
                if (TextUtils.isEmpty(k.getKeyword())) {
                    DataCacheManager.getInstance(ctx).delete(k, cls);
                } else {
                    keptKeywords.add(k);
                }
            } else {
                DataCacheManager.getInstance(ctx).delete(k, cls);
            }
        }
        // The same list object is refilled and returned, holding only the kept entries, newest
        // first.
        keywords.clear();
        keywords.addAll(keptKeywords);
        return keywords;
    }

    private void bindFilterConditions(final CandidateFilterConditionResponseBean.Data data) {
        // All three server lists must be non-empty, or the filter bar is not made visible and no
        // click handlers are attached, including the city filter, which does not use the response.
        if (data == null || data.degree == null || data.degree.isEmpty()
                || data.job == null || data.job.isEmpty()
                || data.workYear == null || data.workYear.isEmpty()) {
            return;
        }
        filterContainer.setVisibility(View.VISIBLE); //显示筛选条件部分
        LinearLayout layout1 = (LinearLayout) findContentView(R.id.layout_01);
        final TextView text1 = (TextView) findContentView(R.id.tv_01);

        LinearLayout layout2 = (LinearLayout) findContentView(R.id.layout_02);
        final TextView text2 = (TextView) findContentView(R.id.tv_02);

        LinearLayout layout3 = (LinearLayout) findContentView(R.id.layout_03);
        final TextView text3 = (TextView) findContentView(R.id.tv_03);

        LinearLayout layout4 = (LinearLayout) findContentView(R.id.layout_04);
        final TextView text4 = (TextView) findContentView(R.id.tv_04);

        // Labels are reset to their defaults whenever filters are bound.
        text1.setText("应聘职位");
        text2.setText("学历");
        text3.setText("工作经验");
        text4.setText("现居地");

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built from the job list captured in data, so each later tap reuses
                // the options from this bind.
                IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, context, data.job);
                dialog.setTitle("应聘职位");
                dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onDictSelected(DictUnit unit) {
                        text1.setText(unit.name);
                        text1.setSelected(true);
                        // An empty idStr maps to 0. A selection rewrites only this field and
                        // restarts the search at page 1, with the keyword and other filters
                        // unchanged; the degree and experience handlers below do the same for
                        // their own fields.
                        listRequest.jobSeq = StringUtils.isEmpty(unit.idStr) ? 0 : Integer.parseInt(unit.idStr);
                        //刷新筛选结果
                        searchCandidates();
                    }
                });
                dialog.refresh();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, context, data.degree);
                dialog.setTitle("学历");
                dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onDictSelected(DictUnit unit) {
                        text2.setText(unit.name);
                        text2.setSelected(true);
                        listRequest.degree = StringUtils.isEmpty(unit.idStr) ? 0 : Integer.parseInt(unit.idStr);
                        //刷新筛选结果
                        searchCandidates();
                    }
                });
                dialog.refresh();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.DYNAMIC_LIST_SINGLE_DICT_DIALOG, context, data.workYear);
                dialog.setTitle("工作经验");
                dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onDictSelected(DictUnit unit) {
                        text3.setText(unit.name);
                        text3.setSelected(true);
                        listRequest.experience = StringUtils.isEmpty(unit.idStr) ? 0 : Integer.parseInt(unit.idStr);
                        //刷新筛选结果
                        searchCandidates();
                    }
                });
                dialog.refresh();
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // City options come from the local CITY1 dictionary in a two-level dialog, and the
                // numeric unit.id is stored as it is instead of being parsed from idStr.
                IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, context, DictDataManager.DictType.CITY1);
                dialog.show();
                dialog.setTitle("现居地");
                dialog.setSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onDictSelected(DictUnit unit) {
                        text4.setText(unit.name);
                        text4.setSelected(true);
                        listRequest.livecity = unit.id;
                        //刷新筛选结果
                        searchCandidates();
                    }
                });
                dialog.refresh();
            }
        });
    }

    /**
     * Runs a full search: it saves the keyword, resets to page 1, bumps listGeneration so pending
     * load-more replies are dropped, and on success replaces the whole result list.
     */
    private void searchCandidates() {
        // A search without a keyword, such as a filter-only search, runs without touching the
        // history cache.
        if (!TextUtils.isEmpty(listRequest.keyWord)) {
            CandidateSearchKeyword candidateSearchKeyword =
                    new CandidateSearchKeyword(listRequest.keyWord);
            saveKeyword(CandidateSearchKeyword.class,
                    candidateSearchKeyword,
                    context,
                    listRequest.keyWord);
        }
        setRefreshing(true);
        // The page must be reset before the request. Then, after a success with hasMore, it
        // becomes 2, so the first load-more fetches page 2.
        listRequest.page = 1;
        listGeneration++;
        listRequest.pageType = "all";
        CandidateApi.loadCandidateList(context, listRequest, new ResponseHandler<CandidateListResponseBean>() {
            @Override
            public void onSuccess(CandidateListResponseBean response) {
                if (response != null && response.code == 0) {
                    if (response.data != null) {
                        if (response.data.list != null && response.data.list.size() > 0) {
                            // A non-empty result hides the error and empty views, replaces the
                            // list content and scrolls back to the top.
                            hideEmptyState();
                            candidates.clear();
                            candidates.addAll(response.data.list);
                            candidateAdapter.notifyDataSetChanged();
                            candidateListView.setSelection(0);
                        } else {
                            // An empty list clears the results and shows the no-match view;
                            // hasMore is still checked below and can re-enable loading more.
                            candidateListView.setLoadNoMoreData();
                            showEmptyState(1);
                        }
                        // Paging state is set from hasMore whether or not this page had items.
                        if (response.data.hasMore) {
                            listRequest.page++;
                            candidateListView.setCanLoadMore();
                        } else {
                            candidateListView.setLoadNoMoreData();
                        }
                    } else {
                        candidateListView.setLoadNoMoreData();
                        showEmptyState(1);
                    }
                } else {
                    // A non-zero code marks a load error on the list but shows the no-match view,
                    // not the network error view.
                    candidateListView.setLoadError();
                    showEmptyState(1);
                }
            }

            @Override
            public void onFailed(String message) {
                // A transport failure and a missing network both show the network error view, and
                // showEmptyState also clears the current results.
                showEmptyState(2);
            }

            @Override
            public void onNoNet() {
                showEmptyState(2);
            }

            @Override
            public void onFinish() {
                // onFinish stops the refresh spinner whatever the outcome, including searches
                // started by pull-to-refresh.
                setRefreshing(false);
            }
        });
    }

    private void initEmptyViews() {
        // The no-match texts and image are set once here; showEmptyState only toggles visibility.
        emptyView = (LinearLayout) findContentView(R.id.ll_empty_view);
        emptyImage = (ImageView) findContentView(R.id.iv_empty_image);
        emptyTitle = (TextView) findContentView(R.id.tv_empty_title);
        emptyMessage = (TextView) findContentView(R.id.tv_empty_message);
        emptyImage.setImageResource(R.drawable.icon_empty_cry);
        emptyTitle.setText("抱歉，没有符合搜索条件的候选人");
        emptyMessage.setText("建议修改搜索或筛选条件后重新搜索");
        emptyMessage.setVisibility(View.VISIBLE);

        networkErrorView = (LinearLayout) findContentView(R.id.ll_network_error);
        errorTitle = (TextView) findContentView(R.id.tv_error_title);
    }

    private void updateResultVisibility() {
        // There is no default branch, so any other value leaves the panels as they were.
        switch (searchState) {
        case STATE_HISTORY:
            historyListView.setVisibility(View.VISIBLE);
            suggestListView.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.GONE);
            break;
        case STATE_SUGGEST:
            historyListView.setVisibility(View.GONE);
            suggestListView.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            break;
        case STATE_RESULT:
            historyListView.setVisibility(View.GONE);
            suggestListView.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            break;
        }
    }

    private void loadMoreCandidates() {
        // The generation is captured when the request is sent. If a full search starts before this
        // reply arrives, onSuccess returns early, so a page from the old query is not appended to
        // the new results.
        final int generation = listGeneration;
        // Sends listRequest as it stands. The page is incremented only after a non-empty success
        // with hasMore, so after a failure the next load-more asks for the same page again.
        CandidateApi.loadCandidateList(context, listRequest, new ResponseHandler<CandidateListResponseBean>() {
            @Override
            public void onSuccess(CandidateListResponseBean response) {
                if (generation != listGeneration) {
                    return;
                }
                if (response != null && response.code == 0) {
                    if (response.data != null) {
                        if (response.data.list != null && response.data.list.size() > 0) {
                            candidates.addAll(response.data.list);
                            candidateAdapter.notifyDataSetChanged();
                            // Example: the fetch of page 2 returns items with hasMore, so the page
                            // becomes 3 for the next load-more.
                            if (response.data.hasMore) {
                                listRequest.page++;
                                candidateListView.setCanLoadMore();
                            } else {
                                candidateListView.setLoadNoMoreData();
                            }
                        } else {
                            candidateListView.setLoadNoMoreData();
                        }
                    } else {
                        candidateListView.setLoadNoMoreData();
                    }
                } else {
                    candidateListView.setLoadError();
                }
            }

            @Override
            public void onFailed(String message) {
                candidateListView.setLoadError();
            }

            @Override
            public void onNoNet() {
                candidateListView.setLoadError();
            }

            @Override
            public void onFinish() {
                setRefreshing(false);
            }
        });
    }

    /**
     * Fetches one application's interview status and patches the matching loaded candidate in
     * place, so the list updates without a reload.
     */
    private void refreshInterviewStatus(final int applyId) {
        showLoading();
        CandidateInterviewStatusRequestBean requestBean = new CandidateInterviewStatusRequestBean();
        requestBean.applyId = applyId;
        CandidateApi.loadInterviewStatus(context, requestBean, new ResponseHandler<CandidateInterviewStatusResponseBean>() {
            @Override
            public void onSuccess(CandidateInterviewStatusResponseBean response) {
                if (response != null && response.code == 0 && response.data != null) {
                    CandidateInfoBean vo;
                    for (int i = 0; i < candidates.size(); i++) {
                        vo = candidates.get(i);
                        // Only the first candidate with this applyId is changed; if none is
                        // loaded, the adapter is still notified but nothing changes.
                        if (vo.applyId == applyId) {
                            // A status of -2 leaves the entry unchanged; any other status marks it
                            // as an interview, marks it read and copies the contact fields.
                            if (response.data.status != -2) {
                                vo.candidateType = "interview";
                                vo.interviewStatus = response.data.status;
                                vo.isRead = true;
                                vo.mobile = response.data.mobile;
                                vo.email = response.data.email;
                            }
                            break;
                        }
                    }
                    candidateAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                // The indicator shown at the start is hidden in onFinish on every outcome, and
                // failures produce no other feedback.
                hideLoading();
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onNoNet() {
            }
        });
    }

    private void setRefreshing(final boolean refreshing) {
        // Posting queues the change on the view's message queue instead of applying it at once.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    // type: 1 显示无结果页，2 显示网络错误页
    private void showEmptyState(int type) {
        // Loaded results are cleared for every type, so both the no-match and error states show an
        // empty list; a type other than 1 or 2 only clears.
        candidates.clear();
        candidateAdapter.notifyDataSetChanged();
        if (type == 1) {
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            networkErrorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void hideEmptyState() {
        // INVISIBLE hides both views while they keep their space in the layout.
        emptyView.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves keywordString to the newest end of the current user's cached history by removing an
     * equal entry, appending the new keyword object and writing the whole list back.
     */
    private <T extends BaseSearchKeyword> void saveKeyword(Class<T> cls,
                                                           T keyword, Context ctx, String keywordString) {
        ArrayList<BaseSearchKeyword> keywords = null;
        keywords =
                (ArrayList<BaseSearchKeyword>) DataCacheManager.getInstance(ctx)
                        .selectAllForEq(cls,
                                "uid",
                                CytavoApp.getCurrentUserId());
        // With no cached history, only the single keyword is inserted.
        if (keywords == null || keywords.isEmpty()) {
            DataCacheManager.getInstance(ctx).insert(keyword, cls);
        } else {
            // 已存在的相同关键词移到最后
            for (BaseSearchKeyword t : keywords) {
                // Matching is exact string equality. Only the first equal entry is removed, and
                // the break stops iteration right after the removal.
                if (t.getKeyword().equals(keywordString)) {
                    keywords.remove(t);
                    break;
                }
            }
            keywords.add(keyword);
            // The cast through the raw List lets the list typed as BaseSearchKeyword be passed
            // where List<T> is expected; it holds entries selected by cls plus the new keyword of
            // type T.
            DataCacheManager.getInstance(ctx).insert(cls, (List<T>) (List) keywords, true);
        }
    }

}
