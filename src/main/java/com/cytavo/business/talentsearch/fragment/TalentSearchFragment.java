/*
 * Runs a talent search screen that shows one of three panels at a time: the saved search history,
 * keyword suggestions, or a paged result list with four filter pickers. The text-watcher callbacks
 * and the public entry points set searchMode, and updateListVisibility turns that mode into panel
 * visibility. A search sends one of two shared request beans. searchRequest carries the keyword
 * and filter ids, and historySearchRequest carries a saved history id; the useHistoryCondition
 * flag picks between them. Every fresh search resets that bean's page to 1, and each response that
 * reports more rows advances it for the next load-more call.
 */
package com.cytavo.business.talentsearch.fragment;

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

import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.talentsearch.TalentSearchApi;
import com.cytavo.business.talentlist.adapter.SearchHistoryAdapter;
import com.cytavo.business.talentlist.adapter.SearchSuggestAdapter;
import com.cytavo.business.talentlist.adapter.TalentListAdapter;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.talentsearch.bean.entity.TalentInfoBean;
import com.cytavo.business.talentsearch.bean.entity.TalentSearchKeyword;
import com.cytavo.business.talentsearch.bean.request.DeleteTalentSearchHistroyRequestBean;
import com.cytavo.business.talentsearch.bean.request.SearchTalentRequestBean;
import com.cytavo.business.talentsearch.bean.request.SuggestRequestBean;
import com.cytavo.business.talentsearch.bean.response.SearchSuggestResponseBean;
import com.cytavo.business.talentsearch.bean.response.TalentListResponseBean;
import com.cytavo.business.talentsearch.bean.response.TalentSearchHistroyResponseBean;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.BaseSearchKeyword;
import com.cytavo.official.bean.SuggestBean;
import com.cytavo.official.cache.DeleteListener3;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据流转说明：
 * 1. 第一次进入Fragment会调用一次加载搜索历史记录的方法
 * 2. 每次输入框内容改变都会记录当前的searchMode（控制显示模式不同的View）
 */
public class TalentSearchFragment extends NewBaseFragment implements TextWatcher {

    /**
     * Display modes stored in searchMode; updateListVisibility shows the history list, the
     * suggestion list or the result layout for modes 1, 2 and 3 respectively.
     */
    private static final int MODE_HISTORY = 1;
    private static final int MODE_SUGGEST = 2;
    private static final int MODE_RESULT = 3;

    /**
     * Starts in history mode, so the first updateListVisibility call in initViews shows the
     * history list.
     */
    private int searchMode = MODE_HISTORY;

    /**
     * Filled from the fragment arguments in handleArguments; a non-empty keyword there takes
     * precedence over the history entry.
     */
    private String initialKeyword;

    private TalentSearchHistroyResponseBean.SearchHistory initialHistory;

    /**
     * Backing lists handed to the adapters in initViews; they are cleared and refilled in place
     * and followed by notifyDataSetChanged, so the references must never be reassigned.
     */
    private ArrayList<BaseSearchKeyword> historyKeywords = new ArrayList<>();
    private ArrayList<SuggestBean> suggestBeans = new ArrayList<>();
    private ArrayList<TalentInfoBean> talentList = new ArrayList<>();

    /**
     * Holds the keyword and the city, position, industry and degree ids; the filter pickers and
     * applyFilterCondition write into it, and every search reuses the same instance.
     */
    private SearchTalentRequestBean searchRequest = new SearchTalentRequestBean();
    /**
     * In this code only historyId and page are ever set on this bean; it is sent instead of
     * searchRequest while useHistoryCondition is true.
     */
    private SearchTalentRequestBean historySearchRequest = new SearchTalentRequestBean();
    /**
     * Reused for every suggestion request, with only its keyword overwritten.
     */
    private SuggestRequestBean suggestRequest = new SuggestRequestBean();

    private ListView historyListView;
    private ListView suggestListView;

    private TalentListAdapter talentAdapter;

    private RelativeLayout searchResultLayout;

    private LinearLayout filterContainer;

    /**
     * Filter bar cells; their click handlers are attached in setFilterListeners and each opens a
     * dictionary picker.
     */
    LinearLayout cityLayout;
    LinearLayout positionLayout;
    LinearLayout industryLayout;
    LinearLayout degreeLayout;

    /**
     * Filter labels show either a default name with selected=false or the chosen value with
     * selected=true; applyFilterCondition and the pickers keep the label and the matching
     * searchRequest field in step.
     */
    TextView cityText;
    TextView positionText;
    TextView industryText = (TextView) findContentView(R.id.tv_03);
    TextView degreeText;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView loadMoreListView;

    private LinearLayout emptyView;

    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView hintText;
    private TextView emptyMessage;

    private LinearLayout networkErrorView;
    private TextView errorTitle;

    private SearchHistoryAdapter historyAdapter;
    private SearchSuggestAdapter suggestAdapter;

    /**
     * Set to true only by applyFilterCondition with a non-null condition. Cleared by every filter
     * pick and at the end of every afterTextChanged. So the history click handler must set the
     * search text before calling applyFilterCondition, or the text change would clear the flag
     * again.
     */
    private // 是否使用历史记录中的筛选条件
            boolean useHistoryCondition = false;

    /**
     * Raised just before the search text is set from a clicked history or suggestion item, so the
     * resulting afterTextChanged switches to result mode instead of fetching suggestions. That
     * callback resets it to false.
     */
    private // 是否直接展示搜索结果，即使历史记录植模式也必须显示结果而不是历史记录列表
            boolean suppressSuggest = false;

    /**
     * Order matters here: initViews binds views and creates the adapters, and the listeners,
     * argument handling and history load all touch those fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayout(R.layout.djb_fragment_talent_search);

        initViews();

        setListeners();

        handleArguments();

        loadSearchHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the result adapter's event-bus registration when the fragment is destroyed.
        if (talentAdapter != null) {
            talentAdapter.unregisterEventBus();
        }
    }

    /**
     * Type 1 shows the empty-result view and type 2 the network-error view. Any other value only
     * clears the rows. The list is emptied first so stale rows never sit under a state view.
     */
    private void showEmptyOrError(int type) {
        talentList.clear();
        talentAdapter.notifyDataSetChanged();
        if (type == 1) {
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            emptyView.setVisibility(View.INVISIBLE);
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载历史搜索记录
     */
    private void loadSearchHistory() {
        // Fetches saved searches. On a non-zero code, missing data or an empty history it returns
        // early, leaving the current history list as it was. Entries with no filter condition are
        // skipped, so three entries with one null condition produce two rows.
        CommonRequestParams params = new CommonRequestParams();
        TalentSearchApi.fetchSearchHistory(context, params, new ResponseHandler<TalentSearchHistroyResponseBean>() {
            @Override
            public void onSuccess(TalentSearchHistroyResponseBean response) {
                if (response == null || response.code != 0 || response.data == null) {
                    return;
                }

                if (response.data.history == null || response.data.history.isEmpty()) {
                    return;
                }

                // The clear happens only after the response passed every check, so a failed reload
                // never blanks the list.
                historyKeywords.clear();
                for (TalentSearchHistroyResponseBean.SearchHistory history : response.data.history) {
                    TalentSearchKeyword k = null;
                    if (history != null && history.condition != null) {
                        k = new TalentSearchKeyword(history.id, history.name);
                    }
                    if (k == null) {
                        continue;
                    }
                    // Keeps the whole history record on the keyword so the click handler can read
                    // its condition and id later.
                    k.history = history;
                    historyKeywords.add(k);
                }

                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 隐藏所有状态页
     */
    private void hideStateViews() {
        emptyView.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.INVISIBLE);
    }

    /**
     * 更新列表显示情况
     */
    private void updateListVisibility() {
        // Exactly one of the three panels ends up visible for a known mode. Result mode falls
        // through to the default break, which changes nothing. An unknown mode leaves visibility
        // untouched.
        switch (searchMode) {
            case MODE_HISTORY: // 历史记录模式
                historyListView.setVisibility(View.VISIBLE);
                suggestListView.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                break;
            case MODE_SUGGEST: // 联想模式
                historyListView.setVisibility(View.GONE);
                suggestListView.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
                break;
            case MODE_RESULT: // 搜索结果模式
                historyListView.setVisibility(View.GONE);
                suggestListView.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    /**
     * 绑定状态页Views
     */
    private void bindEmptyViews() {
        // Binds the state views and fixes the empty-state image and texts for the "no matching
        // talent" case; these never change afterwards.
        emptyView = (LinearLayout) findContentView(R.id.ll_empty_view);
        emptyImage = (ImageView) findContentView(R.id.iv_empty_image);
        emptyTitle = (TextView) findContentView(R.id.tv_empty_title);
        emptyMessage = (TextView) findContentView(R.id.tv_empty_message);

        emptyImage.setImageResource(R.drawable.icon_empty_cry);
        emptyTitle.setText("抱歉，没有符合搜索条件的人才");
        emptyMessage.setText("建议修改搜索或筛选条件后重新搜索");
        emptyMessage.setVisibility(View.VISIBLE);

        networkErrorView = (LinearLayout) findContentView(R.id.ll_network_error);
        errorTitle = (TextView) findContentView(R.id.tv_error_title);
    }

    /**
     * 处理参数
     */
    private void handleArguments() {
        // Argument keys are "INTENT_SEARCH_KEYWORD" and "INTENT_SEARCH_TALENT_HISTORY". A
        // non-empty keyword is handled first and the history entry is then ignored. Both paths act
        // only when hosted by SearchActivity.
        if (getArguments() == null)
            return;

        initialKeyword = getArguments().getString("INTENT_SEARCH_KEYWORD");
        initialHistory = (TalentSearchHistroyResponseBean.SearchHistory) getArguments()
                .getSerializable("INTENT_SEARCH_TALENT_HISTORY");

        if (!StringUtils.isEmpty(initialKeyword)) {
            // 处理关键字
            if (getActivity() instanceof SearchActivity) {
                final SearchActivity activity = (SearchActivity) getActivity();
                EditText searchEdit = activity.getSearchEdit();
                if (searchEdit != null) {
                    // Setting the text can fire the text-change callbacks. searchMode is assigned
                    // after this, so the result panel wins over whatever mode that callback
                    // picked.
                    searchEdit.setText(initialKeyword);
                    searchEdit.setSelection(initialKeyword.length());
                }

                // 执行搜索
                searchRequest.keyword = initialKeyword;
                // This search uses searchRequest with whatever filters it already holds, because
                // useHistoryCondition is still false at this point.
                searchTalents();
                searchMode = MODE_RESULT;
                updateListVisibility();

                // The keyboard is hidden 200 ms later through a post on the result list, not
                // immediately.
                loadMoreListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideKeyboard();
                    }
                }, 200);
            }
        } else if (initialHistory != null) { // 处理历史搜索条件
            if (getActivity() instanceof SearchActivity) {

                final SearchActivity activity = (SearchActivity) getActivity();
                EditText searchEdit = activity.getSearchEdit();

                TalentSearchHistroyResponseBean.FilterCondition c = initialHistory.condition;
                // With a null condition nothing is searched and the screen stays in its current
                // mode; only the keyboard is hidden.
                if (c != null) {
                    String keyword = c.keyword;

                    // 将条件显示在输入框中
                    if (searchEdit != null) {
                        if (!StringUtils.isEmpty(keyword)) {
                            searchEdit.setText(keyword);
                            searchEdit.setSelection(keyword.length());
                        } else {
                            searchEdit.setText("");
                            searchEdit.setSelection(0);
                        }
                    }

                    // The keyword may be null or empty here, in which case only the filters and
                    // the history id drive the search.
                    searchRequest.keyword = keyword;

                    // 历史记录搜索条件
                    historySearchRequest.historyId = initialHistory.id;

                    // 将条件显示在各个筛选器标题中
                    applyFilterCondition(initialHistory.condition);

                    // 执行搜索
                    searchTalents();
                    searchMode = MODE_RESULT;
                    updateListVisibility();
                }

                // 关闭键盘
                loadMoreListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideKeyboard();
                    }
                }, 200);
            }
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // Maps the result adapter's loading signal onto the base fragment's showLoading and
        // hideLoading.
        talentAdapter.setLoadingListener(new TalentListAdapter.LoadingListener() {

            @Override
            public void setLoading(boolean isLoading) {
                if (isLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });

        // Pull-to-refresh reruns the current search from page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchTalents();
            }
        });

        loadMoreListView.setOnTouchListener(new View.OnTouchListener() {
            // Counts events in the current gesture. ACTION_DOWN sets the count to 1, which hides
            // the keyboard once. Each ACTION_MOVE raises it, for example to 2, 3 and so on, so no
            // further hides happen. ACTION_UP resets it to 0.
            int touchStep = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        touchStep = 1;
                        break;
                    case MotionEvent.ACTION_MOVE: // 滑动
                        touchStep++;
                        break;
                    case MotionEvent.ACTION_UP: // 离开
                        touchStep = 0;
                        break;
                }

                if (touchStep == 1) {
                    if (getActivity() instanceof SearchActivity)
                        ((SearchActivity) getActivity()).hideKeyboard();
                }

                // Returning false leaves scrolling and item clicks to the list itself.
                return false;
            }
        });

        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreTalents();
            }
        });

        // Position indexes historyKeywords directly, so this relies on the adapter showing that
        // list in the same order with no header rows.
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (getActivity() instanceof SearchActivity) {

                    final SearchActivity activity = (SearchActivity) getActivity();
                    EditText searchEdit = activity.getSearchEdit();

                    BaseSearchKeyword keyword = historyKeywords.get(position);
                    if (keyword instanceof TalentSearchKeyword) {
                        TalentSearchKeyword talentKeyword = (TalentSearchKeyword) keyword;
                        if (talentKeyword.history != null
                                && talentKeyword.history.condition != null) {

                            // Must precede setText so the text change routes to result mode
                            // instead of requesting suggestions.
                            suppressSuggest = true;

                            String text = talentKeyword.history.condition.keyword;
                            if (!TextUtils.isEmpty(text)) {
                                searchEdit.setText(text);
                                searchEdit.setSelection(text.length());
                            } else {
                                searchEdit.setText("");
                                searchEdit.setSelection(0);
                            }

                            searchRequest.keyword = text;
                            // Set after setText and followed by applyFilterCondition, so the
                            // history request with this id is what searchTalents sends.
                            historySearchRequest.historyId = talentKeyword.history.id;

                            applyFilterCondition(talentKeyword.history.condition);

                            // 执行搜索
                            searchTalents();
                            searchMode = MODE_RESULT;
                            updateListVisibility();
                        }

                        // Runs even when the entry carries no condition and no search happens.
                        activity.hideKeyboard();
                    }
                }
            }
        });

        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (getActivity() instanceof SearchActivity) {

                    final SearchActivity activity = (SearchActivity) getActivity();
                    EditText searchEdit = activity.getSearchEdit();

                    // Filters stay as they were; only the keyword changes. The switch to result
                    // mode is left to afterTextChanged, driven by suppressSuggest.
                    SuggestBean suggest = suggestBeans.get(position);
                    if (suggest != null) {

                        suppressSuggest = true;

                        String keyword = suggest.suggestContent;
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(keyword.length());

                        searchRequest.keyword = keyword;

                        searchTalents();
                    }

                    activity.hideKeyboard();
                }

            }
        });

        // Tapping the network-error view retries the search from page 1.
        networkErrorView.setOnClickListener(new View.OnClickListener() { // 点击刷新
            @Override
            public void onClick(View v) {
                searchTalents();
            }
        });
    }

    /**
     * 为筛选条件项设置监听器
     */
    private void setFilterListeners() {

        // 设置默认字段名称
        filterContainer.setVisibility(View.VISIBLE);
        cityText.setText("现居地");
        positionText.setText("职位类别");
        industryText.setText("所属行业");
        degreeText.setText("学历");

        // 现居地监听器
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // City uses a two-level dictionary picker; only the final selected unit's id and
                // name are kept.
                IDictDialog dictDialog = DictDialogFactory.create(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                        context, DictDataManager.DictType.CITY1);
                dictDialog.prepare();
                dictDialog.setTitle("现居地");
                dictDialog.setOnSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onSelect(DictUnit selectedUnit) {
                        // 选中后自动搜索，且取消使用历史记录中的筛选条件
                        useHistoryCondition = false;

                        cityText.setText(selectedUnit.name);
                        cityText.setSelected(true);
                        searchRequest.city = String.valueOf(selectedUnit.id);

                        // 执行搜索
                        searchTalents();
                    }
                });

                dictDialog.show();
            }
        });

        // 职位类别监听器
        positionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position category uses a three-level picker; otherwise it mirrors the city
                // handler.
                IDictDialog dictDialog = DictDialogFactory.create(IDictDialog.DictDialogType.THIRD_DICT_DIALOG,
                        context, DictDataManager.DictType.POSITION_FUNCTION);
                dictDialog.prepare();
                dictDialog.setTitle("职位类别");
                dictDialog.setOnSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onSelect(DictUnit selectedUnit) {
                        // 选中后自动搜索，且取消使用历史记录中的筛选条件
                        useHistoryCondition = false;

                        positionText.setText(selectedUnit.name);
                        positionText.setSelected(true);
                        searchRequest.positionFunction = String.valueOf(selectedUnit.id);

                        // 执行搜索
                        searchTalents();
                    }

                });

                dictDialog.show();
            }
        });

        // 所属行业监听器
        industryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Industry uses a two-level picker, like city.
                IDictDialog dictDialog = DictDialogFactory.create(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
                        context, DictDataManager.DictType.INDUSTRY);
                dictDialog.prepare();
                dictDialog.setTitle("所属行业");
                dictDialog.setOnSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
                    @Override
                    public void onSelect(DictUnit selectedUnit) {
                        // 选中后自动搜索，且取消使用历史记录中的筛选条件
                        useHistoryCondition = false;

                        industryText.setText(selectedUnit.name);
                        industryText.setSelected(true);
                        searchRequest.industry = String.valueOf(selectedUnit.id);

                        // 执行搜索
                        searchTalents();
                    }

                });

                dictDialog.show();
            }
        });

        // 学历监听器
        degreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Degree allows several choices and reports them together through the confirm
                // callback, not per selection.
                IDictDialog dictDialog = DictDialogFactory.create(IDictDialog.DictDialogType.MULT_SELECT_SINGLE_DICT_DIALOG,
                        context, DictDataManager.DictType.ASSETS_DEGREE);
                dictDialog.setMode(16);
                dictDialog.setTitle("学历");
                dictDialog.setOnConfirmListener(new DictDialogCallbacks.DictConfirmListener() {
                    @Override
                    public void onConfirm(List<DictUnit> selectedUnits) {

                        // 选中后自动搜索，且取消使用历史记录中的筛选条件
                        useHistoryCondition = false;

                        // Joins the choices in selection order: names with "+" and ids with ",".
                        // Units with ids 3 and 5 named A and B give the label "A+B" and degree
                        // "3,5". An empty selection sends an empty degree string and blanks the
                        // label.
                        StringBuffer nameSB = new StringBuffer();
                        StringBuffer idSB = new StringBuffer();
                        for (int i = 0; i < selectedUnits.size(); i++) {
                            if (i == selectedUnits.size() - 1) {
                                nameSB.append(selectedUnits.get(i).name);
                                idSB.append(selectedUnits.get(i).id);
                            } else {
                                nameSB.append(selectedUnits.get(i).name);
                                nameSB.append("+");
                                idSB.append(selectedUnits.get(i).id);
                                idSB.append(",");
                            }
                        }
                        degreeText.setText(nameSB.toString());
                        degreeText.setSelected(true);
                        searchRequest.degree = idSB.toString();

                        // 执行搜索
                        searchTalents();
                    }
                });
                dictDialog.show();
            }
        });
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // Views are bound first because bindEmptyViews and setFilterListeners dereference them.
        // The adapters then wrap the shared lists, and updateListVisibility applies the initial
        // history mode.
        searchResultLayout = (RelativeLayout) findContentView(R.id.rl_search_result);
        filterContainer = (LinearLayout) findContentView(R.id.ll_filter_container);

        cityLayout = (LinearLayout) findContentView(R.id.layout_01);
        cityText = (TextView) findContentView(R.id.tv_01);
        positionLayout = (LinearLayout) findContentView(R.id.layout_02);
        positionText = (TextView) findContentView(R.id.tv_02);
        industryLayout = (LinearLayout) findContentView(R.id.layout_03);
        industryText = (TextView) findContentView(R.id.tv_03);
        degreeLayout = (LinearLayout) findContentView(R.id.layout_04);
        degreeText = (TextView) findContentView(R.id.tv_04);

        swipeRefreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);

        loadMoreListView = (LoadMoreListView) findContentView(R.id.listview);

        historyListView = (ListView) findContentView(R.id.lv_history);
        suggestListView = (ListView) findContentView(R.id.lv_suggest);

        bindEmptyViews();

        setFilterListeners();

        // 历史记录视图
        historyAdapter = new SearchHistoryAdapter(context, historyKeywords, deleteListener);
        // 联想记录视图
        suggestAdapter = new SearchSuggestAdapter(context, suggestBeans);

        talentAdapter = new TalentListAdapter(context, talentList);

        historyListView.setAdapter(historyAdapter);
        suggestListView.setAdapter(suggestAdapter);
        loadMoreListView.setAdapter(talentAdapter);

        updateListVisibility();
    }

    /**
     * 搜索人才
     */
    private void searchTalents() {
        // Starts a first-page search. A non-zero code or missing data shows the empty view. A
        // non-empty list replaces the rows and scrolls to the top. When more pages exist, the
        // active request's page is advanced so load-more fetches the next one.
        setRefreshing(true);

        // 有历史记录筛选条件时使用历史记录的筛选条件进行搜索，否则使用搜索框中的筛选条件进行搜索
        SearchTalentRequestBean requestBean;
        if (useHistoryCondition) {
            requestBean = historySearchRequest;
        } else {
            requestBean = searchRequest;
            // searchRequest is sent without a history id, so a search driven by the keyword and
            // filter bar is never tied to a saved history entry.
            requestBean.historyId = null; // 不使用历史记录中的条件搜索时需要剔除历史记录的id
        }
        requestBean.page = 1;

        TalentSearchApi.fetchTalentList(context, requestBean, new ResponseHandler<TalentListResponseBean>() {
            @Override
            public void onSuccess(TalentListResponseBean response) {
                if (response == null || response.code != 0) {
                    loadMoreListView.setLoadError();
                    showEmptyOrError(1);
                    return;
                }

                if (response.data == null) {
                    loadMoreListView.setLoadNoMoreData();
                    showEmptyOrError(1);
                    return;
                }

                if (response.data.list != null && response.data.list.size() > 0) {
                    hideStateViews();

                    // 刷新时清除队列
                    talentList.clear();
                    // Without authorization, load-more is disabled and at most five rows are shown
                    // plus one placeholder row with viewType 1. Twelve returned rows become six
                    // items. Four returned rows are shown as they are, with no placeholder.
                    if (!AuthorizeStatus.hasAuthorized()) {
                        response.data.hasMore = false;
                        List<TalentInfoBean> list = new ArrayList<TalentInfoBean>();
                        if (response.data.list.size() >= 5) {// 未认证时只展示前五条，并追加一个提示项
                            for (int i = 0; i < 5; i++) {
                                list.add(response.data.list.get(i));
                            }
                            TalentInfoBean b = new TalentInfoBean();
                            b.viewType = 1;
                            list.add(b);
                        } else {
                            list = response.data.list;
                        }
                        talentList.addAll(list);
                    } else {
                        talentList.addAll(response.data.list);
                    }
                    // 更新列表
                    talentAdapter.notifyDataSetChanged();
                    loadMoreListView.setSelection(0);
                } else {
                    loadMoreListView.setLoadNoMoreData();
                    showEmptyOrError(1);
                }

                // Runs after the empty branch as well; the flag is read when the response arrives,
                // so page advances on the request chosen by the current useHistoryCondition.
                if (response.data.hasMore) {
                    page(useHistoryCondition);
                    loadMoreListView.setCanLoadMore();
                } else {
                    loadMoreListView.setLoadNoMoreData();
                }
            }

            @Override
            public void onFailed(String code) {
                showEmptyOrError(2);
            }

            @Override
            public void onFinish() {
                setRefreshing(false);
            }

            @Override
            public void onNoNet() {
                showEmptyOrError(2);
            }
        });
    }

    /**
     * 加载更多人才
     */
    private void loadMoreTalents() {
        // 有历史记录筛选条件时使用历史记录的筛选条件进行搜索，否则使用搜索框中的筛选条件进行搜索
        SearchTalentRequestBean requestBean;
        if (useHistoryCondition) {
            requestBean = historySearchRequest;
        } else {
            requestBean = searchRequest;
            requestBean.historyId = null; // 不使用历史记录中的条件搜索时需要剔除历史记录的id
        }

        TalentSearchApi.fetchTalentList(context, requestBean, new ResponseHandler<TalentListResponseBean>() {
            @Override
            public void onSuccess(TalentListResponseBean response) {
                if (response == null || response.code != 0) {
                    loadMoreListView.setLoadError();
                    return;
                }

                // An empty or missing page ends paging without touching the rows already shown.
                if (response.data == null
                        || response.data.list == null || response.data.list.size() <= 0) {
                    loadMoreListView.setLoadNoMoreData();
                    return;
                }

                talentList.addAll(response.data.list);

                // 更新列表
                talentAdapter.notifyDataSetChanged();

                // 判断是否可以继续加载
                if (response.data.hasMore) {
                    page(useHistoryCondition);
                    loadMoreListView.setCanLoadMore();
                } else {
                    loadMoreListView.setLoadNoMoreData();
                }
            }

            @Override
            public void onFailed(String code) {
                loadMoreListView.setLoadError();
            }

            @Override
            public void onFinish() {
                setRefreshing(false);
            }

            @Override
            public void onNoNet() {
                loadMoreListView.setLoadError();
            }
        });

    }

    /**
     * Advances the page of whichever request the argument selects; callers pass the field value
     * current at response time.
     */
    private void page(boolean useHistoryCondition) {
        if (useHistoryCondition) {
            historySearchRequest.page++;
        } else {
            searchRequest.page++;
        }
    }

    /**
     * Public entry used to show suggestions for a keyword; an empty keyword changes nothing, not
     * even the visible panel.
     */
    public void requestSuggest(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            searchMode = MODE_SUGGEST;

            suggestRequest.keyword = keyword;

            loadSuggestions(suggestRequest);

            updateListVisibility();
        }
    }

    /**
     * An empty keyword skips the search but still re-applies visibility for the current mode.
     */
    public void searchKeyword(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            searchMode = MODE_RESULT;

            searchRequest.keyword = keyword;

            searchTalents();
        }

        updateListVisibility();
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing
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
     * 应用筛选条件
     *
     * @param condition
     */
    private void applyFilterCondition(TalentSearchHistroyResponseBean.FilterCondition condition) {
        // A non-null condition sets useHistoryCondition. Each filter with a non-empty name shows
        // that name and copies its id into searchRequest; a filter without a name reverts to its
        // default label and a null id. A null condition resets all four filters and leaves
        // useHistoryCondition untouched.
        if (condition != null) {

            // 点击历史记录条件进行搜索时使用历史记录中的筛选条件进行搜索，并将该状态设置为true
            useHistoryCondition = true;

            // 将历史记录中的筛选条件显示在对应的筛选栏中
            if (!StringUtils.isEmpty(condition.cityName)) {
                cityText.setText(condition.cityName);
                cityText.setSelected(true);
                searchRequest.city = condition.city;
            } else {
                cityText.setText("现居地");
                cityText.setSelected(false);
                searchRequest.city = null;
            }

            if (!StringUtils.isEmpty(condition.positionFunctionName)) {
                positionText.setText(condition.positionFunctionName);
                positionText.setSelected(true);
                searchRequest.positionFunction = condition.positionFunction;
            } else {
                positionText.setText("职位类别");
                positionText.setSelected(false);
                searchRequest.positionFunction = null;
            }

            if (!StringUtils.isEmpty(condition.industryName)) {
                industryText.setText(condition.industryName);
                industryText.setSelected(true);
                searchRequest.industry = condition.industry;
            } else {
                industryText.setText("所属行业");
                industryText.setSelected(false);
                searchRequest.industry = null;
            }

            if (!StringUtils.isEmpty(condition.degreeName)) {
                degreeText.setText(condition.degreeName);
                degreeText.setSelected(true);
                searchRequest.degree = condition.degree;
            } else {
                degreeText.setText("学历");
                degreeText.setSelected(false);
                searchRequest.degree = null;
            }

        } else {
            // 恢复各筛选栏的默认状态
            cityText.setText("现居地");
            cityText.setSelected(false);
            searchRequest.city = null;

            positionText.setText("职位类别");
            positionText.setSelected(false);
            searchRequest.positionFunction = null;

            industryText.setText("所属行业");
            industryText.setSelected(false);
            searchRequest.industry = null;

            degreeText.setText("学历");
            degreeText.setSelected(false);
            searchRequest.degree = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All spaces are stripped first, so input like "  " counts as empty: it shows history and
        // reloads it from the server.
        String content = s.toString();
        content = content.replace(" ", "");

        // ----------------------------------------------------------------------
        // 显示搜索建议
        if (content.length() == 0) { // 当输入框文字内容为空时显示历史记录
            searchMode = MODE_HISTORY;
            loadSearchHistory();
            suppressSuggest = false;
        } else if (suppressSuggest) { // 由点击列表项引起的文字变化，直接显示搜索结果而非联想列表
            searchMode = MODE_RESULT;
            suppressSuggest = false;
        } else if (!suppressSuggest) { // 显示联想记录
            searchMode = MODE_SUGGEST;

            // Suggestions are fetched for the space-stripped text, so "ab c" queries "abc".
            suggestRequest.keyword = content;

            loadSuggestions(suggestRequest);
        }

        // 更新列表显示
        updateListVisibility();

        // Every text change, including programmatic ones, drops the history condition. Code that
        // wants it kept must call applyFilterCondition after changing the text.
        useHistoryCondition = false;
    }

    /**
     * Only TalentSearchKeyword entries are deleted; other keyword types are ignored.
     */
    private DeleteListener3 deleteListener = new DeleteListener3() {
        @Override
        public void onDelete(BaseSearchKeyword keyword) {
            if (keyword instanceof TalentSearchKeyword) {
                deleteHistory((TalentSearchKeyword) keyword);
            }
        }
    };

    /**
     * 删除搜索历史记录请求
     *
     * @param keyword
     */
    private void deleteHistory(final TalentSearchKeyword keyword) {
        // The row is removed locally only after the server answers with code 0; any failure leaves
        // the list unchanged.
        DeleteTalentSearchHistroyRequestBean requestBean = new DeleteTalentSearchHistroyRequestBean();
        requestBean.id = keyword.id;

        TalentSearchApi.deleteHistory(context, requestBean, new ResponseHandler<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                if (response == null || response.code != 0) {
                    return;
                }

                historyKeywords.remove(keyword);

                // 历史记录更新
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载搜索建议内容
     *
     * @param requestBean
     */
    private void loadSuggestions(SuggestRequestBean requestBean) {
        // The keyword is captured when the request is sent, so the adapter highlights against the
        // text that produced these suggestions. A failed or empty response keeps the previous
        // suggestions, and blank strings are dropped.
        final String keyword = requestBean.keyword;
        TalentSearchApi.fetchSuggestions(context, requestBean, new ResponseHandler<SearchSuggestResponseBean>() {
            @Override
            public void onSuccess(SearchSuggestResponseBean response) {
                if (response == null || response.code != 0 || response.data == null
                        || response.data.suggest == null || response.data.suggest.isEmpty()) {
                    return;
                }

                suggestBeans.clear();
                for (String con : response.data.suggest) {
                    if (!StringUtils.isEmpty(con)) {
                        SuggestBean s = new SuggestBean(con);
                        suggestBeans.add(s);
                    }
                }

                // 通知适配器数据更新
                suggestAdapter.setKeyword(keyword);
                suggestAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Public entry like searchKeyword, except that an empty keyword switches to history mode and
     * reloads the history list.
     */
    public void setKeyword(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            searchMode = MODE_RESULT;

            searchRequest.keyword = keyword;

            searchTalents();
        } else {
            searchMode = MODE_HISTORY;
            loadSearchHistory();
        }

        updateListVisibility();
    }

}
