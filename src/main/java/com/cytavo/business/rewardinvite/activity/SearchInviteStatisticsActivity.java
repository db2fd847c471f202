/*
 * Searches invite statistics by job name and shows them in a paged LoadMoreListView with
 * pull-to-refresh; tapping a row opens InviteDetailActivity with that row's job name and jseq.
 * refresh always asks for page 1 and replaces the statistics list, while loadMore appends the page
 * held in requestBean.page and advances it, so both share that counter and the adapter's list.
 * requestGeneration ties each loadMore success response to the refresh it followed, so a newer
 * refresh invalidates older page responses. Views are found in initViews before initListeners
 * attaches handlers to them.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.invite.adapter.InviteStatisticAdapter;
import com.cytavo.business.rewardinvite.bean.request.InviteHomeRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteStatisticResponseBean;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 搜索-榜单
 */
public class SearchInviteStatisticsActivity extends BaseCustomTitleActivity {

    /**
     * Empty-result view, shown by showErrorState(1) when a search returns nothing or an unusable
     * response.
     */
    private LinearLayout emptyLayout; // 空白页-Layout
    private ImageView emptyImage; // 空白页-图片
    private TextView emptyTitle; // 空白页-标题
    private TextView emptyMessage; // 空白页-提示文字

    /**
     * Network-error view, shown by showErrorState(2); tapping it calls refresh with the current
     * job name.
     */
    private LinearLayout networkErrorLayout; // 网络错误页面-Layout
    private TextView networkErrorTitle; // 网络错误标题
    private LoadMoreListView listView; // 列表
    private SwipeRefreshLayout swipeRefreshLayout;
    private InviteStatisticAdapter adapter;
    /**
     * Carries jobName, set by search, and page, which refresh resets to 1 and loadMore advances
     * after each page that reports more pages remain.
     */
    private InviteHomeRequestBean requestBean = new InviteHomeRequestBean();

    /**
     * Backing list passed to the adapter in initViews; refresh replaces its contents and loadMore
     * appends to it, always in place.
     */
    private ArrayList<InviteStatisticResponseBean.InviteStatistic> statistics = new ArrayList<InviteStatisticResponseBean.InviteStatistic>();
    private EditText searchEdit;
    private ImageView deleteButton; // 清除按钮
    private LinearLayout cancelLayout;


    /**
     * Field text with all spaces removed; only its length is used, to toggle the clear button.
     */
    private String searchText = "";
    private int searchLength = 0;
    /**
     * Incremented by each refresh; loadMore copies it and ignores a success response if it changed
     * meanwhile. Example: loadMore captures 3, the user pulls to refresh (now 4), then the old
     * page arrives and is dropped.
     */
    private int requestGeneration = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_statics);
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Starts the spinner and bumps the generation before the request, so any page still loading
     * from the previous search is invalidated even if this refresh fails.
     */
    private void refresh() {
        showRefreshing(true);
        requestGeneration++;
        requestBean.page = 1;
        InviteRequests.fetchInviteStatistic(mContext, requestBean, new ResponseHandler<InviteStatisticResponseBean>() {
            @Override
            public void onSuccess(InviteStatisticResponseBean bean) {
                InviteStatisticResponseBean.Data data;
                if (bean != null && bean.code == 0) {
                    data = bean.data;
                    if (data != null) {
                        List<InviteStatisticResponseBean.InviteStatistic> list = data.list;
                        // A non-empty first page replaces the list; an empty one shows the empty
                        // view, but the page-info check below still runs because data exists.
                        if (list != null && list.size() > 0) {
                            hideStateViews();
                            statistics.clear();
                            statistics.addAll(bean.data.list);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(0);
                        } else {
                            showErrorState(1);
                        }
                        InviteStatisticResponseBean.Data pageInfo = bean.data;
                        // Sets up the next loadMore. Example: totalPage 3 and nowPage 1 make page
                        // 2 and enable loading more; totalPage 1 leaves page at 1 and marks the
                        // list as complete.
                        if (pageInfo.totalPage > pageInfo.nowPage) {
                            requestBean.page = 2;
                            listView.setCanLoadMore();
                        } else {
                            requestBean.page = 1;
                            listView.setLoadNoMoreData();
                        }
                    } else {
                        // Missing data means there is nothing to page through, so load-more is
                        // closed and the empty view is shown.
                        listView.setLoadNoMoreData();
                        showErrorState(1);
                    }
                } else {
                    // A non-zero code or null body marks load-more as failed and shows the empty
                    // view rather than the network-error view.
                    listView.setLoadError();
                    showErrorState(1);
                }
            }

            @Override
            public void onFailed(String message) {
                // Transport failures and the no-network callback show the network-error view so
                // the user can tap to retry.
                showErrorState(2);
            }

            @Override
            public void onFinish() {
                // Runs after the success or failure callback, stopping the pull-to-refresh
                // spinner.
                showRefreshing(false);
            }

            @Override
            public void onNoNet() {
                showErrorState(2);
            }
        });
    }

    /**
     * Requests requestBean.page without resetting it, so it relies on refresh having set the
     * counter. It shows no spinner of its own, but its onFinish still calls showRefreshing(false).
     */
    private void loadMore() {
        final int generation = requestGeneration;
        InviteRequests.fetchInviteStatistic(mContext, requestBean, new ResponseHandler<InviteStatisticResponseBean>() {
            @Override
            public void onSuccess(InviteStatisticResponseBean bean) {
                // Drops a page that was requested before the latest refresh, so it cannot be
                // appended to the new search's results.
                if (generation != requestGeneration) {
                    return;
                }
                InviteStatisticResponseBean.Data data;
                if (bean != null && bean.code == 0) {

                    data = bean.data;
                    if (data != null) {
                        List<InviteStatisticResponseBean.InviteStatistic> list = data.list;
                        // An empty page adds nothing but still goes through the page-info check to
                        // decide whether more remain.
                        if (list != null && list.size() > 0) {
                            statistics.addAll(bean.data.list);
                            adapter.notifyDataSetChanged();
                        }
                        InviteStatisticResponseBean.Data pageInfo = bean.data;
                        // Advances the counter only while the server reports further pages.
                        // Example: after fetching page 2 with nowPage 2 and totalPage 3, page
                        // becomes 3; page 3 then reports nowPage 3 and loading stops.
                        if (pageInfo.totalPage > pageInfo.nowPage) {
                            requestBean.page += 1;
                            listView.setCanLoadMore();
                        } else {
                            listView.setLoadNoMoreData();
                        }
                    } else {
                        listView.setLoadNoMoreData();
                    }
                } else {
                    // Failures here only flag the list footer as errored and leave the rows
                    // already loaded in place, unlike refresh, which clears them.
                    listView.setLoadError();
                }
            }

            @Override
            public void onFailed(String message) {
                listView.setLoadError();
            }

            @Override
            public void onFinish() {
                showRefreshing(false);
            }

            @Override
            public void onNoNet() {
                listView.setLoadError();
            }
        });
    }

    private void hideStateViews() {
        emptyLayout.setVisibility(View.INVISIBLE);
        networkErrorLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up the empty and network-error views and sets the empty view to show its image and
     * message with the title hidden.
     */
    private void initStateViews() {
        emptyLayout = (LinearLayout) this.findViewById(R.id.ll_empty_view);
        emptyImage = (ImageView) this.findViewById(R.id.iv_empty_image);
        emptyTitle = (TextView) this.findViewById(R.id.tv_empty_title);
        emptyMessage = (TextView) this.findViewById(R.id.tv_empty_message);
        emptyImage.setImageResource(R.drawable.icon_empty_cry);
        emptyMessage.setText("抱歉，没有找到发布的职位");
        emptyTitle.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.VISIBLE);
        networkErrorLayout = (LinearLayout) this.findViewById(R.id.ll_network_error);
        networkErrorTitle = (TextView) this.findViewById(R.id.tv_error_title);
    }

    private void initListeners() {
        // Scrolling to the end of the list triggers loadMore through the list's own callback.
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes straight into statistics because the adapter wraps this same
                // list.
                InviteStatisticResponseBean.InviteStatistic inviteStatistic = statistics.get(position);
                if (inviteStatistic != null) {
                    // Only the job name and jseq are passed on; the detail screen reads them under
                    // these extra keys.
                    Intent intent = new Intent(mContext, InviteDetailActivity.class);
                    intent.putExtra("jobName", inviteStatistic.jobName);
                    intent.putExtra("jseq", inviteStatistic.jseq);
                    startActivity(intent);
                }
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh reloads page 1 with the last jobName, including when no search has been
        // submitted yet.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning true consumes it and
                // other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //处理事件
                    hideSoftInput();
                    String key = searchEdit.getText().toString().trim();
                    // Places the cursor at the end of the trimmed key, which may fall before
                    // trailing spaces still in the field.
                    searchEdit.setSelection(key.length());
                    search(key);
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing every space means input made only of spaces keeps the clear button
                // hidden.
                searchText = s.toString().replace(" ", "");
                searchLength = searchText.length();
                if (searchLength > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the field; afterTextChanged then hides the button, and the current
                // results stay on screen.
                searchEdit.setText("");
            }
        });
    }


    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
        // The spinner color comes from the app's theme color resource.
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
        deleteButton = (ImageView) this.findViewById(R.id.del_btn);
        cancelLayout = (LinearLayout) this.findViewById(R.id.cancelLayout);
        searchEdit = (EditText) this.findViewById(R.id.search_content);
        listView = (LoadMoreListView) this.findViewById(R.id.listview);
        initStateViews();
        // The adapter holds the statistics list itself, so every update mutates that list and then
        // calls notifyDataSetChanged.
        adapter = new InviteStatisticAdapter(mContext, statistics);
        listView.setAdapter(adapter);
    }

    /**
     * Hides the keyboard via the focused view's window token, returning without action when there
     * is no focused view or token.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (getCurrentFocus() == null) {
                return;
            }
            if (getCurrentFocus().getWindowToken() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * An empty name starts no request; otherwise the name is stored and refresh reloads from page
     * 1.
     */
    public void search(String jobName) {
        if (!StringUtils.isEmpty(jobName)) {
            requestBean.jobName = jobName;
            refresh();
        }
    }


    // type: 1 空数据, 2 网络错误
    private void showErrorState(int type) {
        // Clears the list first so rows from an earlier search are not left under the empty or
        // error view.
        statistics.clear();
        adapter.notifyDataSetChanged();
        // Type 1 shows the empty view, type 2 the network-error view; any other value only clears
        // the list.
        if (type == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Posts the change to the layout's message queue so the spinner update runs on the UI thread
     * after the view's pending work rather than immediately.
     */
    private void showRefreshing(final boolean show) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(show);
            }
        });
    }
}
