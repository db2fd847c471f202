/*
 * Searches the user's posted positions by keyword, pages the results into a list, and runs delete,
 * republish and paid refresh actions on single results. Keyboard search and pull-to-refresh reset
 * page to 1 and load-more advances it; loadPositions fills the positions list that the adapter
 * shows. Adapter item callbacks start three flows: deletePosition, checkPublishQuota then
 * republishPosition, and checkRefreshable then showRefreshPayDialog. The pay dialog then calls
 * refreshPosition directly or goes through createRefreshOrder first. One header view, emptyView,
 * shows either the no-data hint or the network-error hint.
 */
package com.cytavo.business.position.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.adapter.PositionListAdapter;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.position.bean.request.EditPositionDetailRequestBean;
import com.cytavo.business.position.bean.request.JudgeRequestBean;
import com.cytavo.business.position.bean.request.PositionSearchRequestBean;
import com.cytavo.business.position.bean.request.RefreshPositionRequestBean;
import com.cytavo.business.position.bean.response.DeleteOrRepublishPositionResponseBean;
import com.cytavo.business.position.bean.response.JudgeForPublishResponseBean;
import com.cytavo.business.position.bean.response.JudgeForRefreshResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.RefreshPositionResponseBean;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.business.widget.CustomListItemsDialog;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发布职位搜索界面
 */

public class PositionSearchActivity extends BaseCustomTitleActivity {

    public static final String TAG = "PositionSearchActivity";

    private EditText searchEditText;
    private ImageView clearButton;
    private TextView cancelButton;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private PositionListAdapter adapter;
    /**
     * Inflated once and added to or removed from the list as a header to show an empty or error
     * hint; errorHintView inside it holds the hint text.
     */
    private View emptyView;
    private TextView errorHintView;

    /**
     * Backing list given to the adapter; loads, deletes and republishes change it in place and
     * then call notifyDataSetChanged, so the adapter sees the new contents.
     */
    private List<PositionResponseBean.InnerPositionResponseBean.PositionProperty> positions = new ArrayList<>();

    /**
     * 1-based page sent with each search. It is reset to 1 for a new search or pull-to-refresh and
     * incremented before a load-more. A failed or offline load past page 1 decrements it, so the
     * next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Updated on every edit with all spaces removed, and used only to show or hide the clear
     * button. The request reads the trimmed field text instead: typing "a b " gives keyword "ab"
     * and length 2, while the search sends "a b".
     */
    private int keywordLength = 0;
    private String keyword;
    /**
     * Kept as fields so onDestroy can dismiss them if still showing; payDialog is also used by the
     * refresh and order callbacks to report pay success or failure.
     */
    private CustomSingleButtonDialog singleButtonDialog;
    private DjPayWidgetDialog payDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before the adapter is attached to listView, and the adapter must
        // exist before initListeners registers its item callbacks, so these three calls keep this
        // order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_position_search, "");
        // The base class's title bar is turned off; the search field and cancel button come from
        // this layout.
        setTitleLayoutEnable(false);
        initViews();
        initAdapter();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that are still showing keeps them from outliving the activity's
        // window.
        if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
            singleButtonDialog.dismiss();
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    private void initListeners() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and returns true to consume
                // it; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard();
                    String textAfterTrim = searchEditText.getText().toString().trim();
                    // The cursor index is the trimmed length, which never exceeds the text length,
                    // so setSelection stays in range. For "abc  " the cursor goes after "c",
                    // before the trailing spaces.
                    searchEditText.setSelection(textAfterTrim.length());
                    page = 1;
                    // A new search always starts at page 1 and turns on the spinner itself, since
                    // no pull gesture has shown it.
                    loadPositions(true);
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                keyword = keyword.replace(" ", "");

                keywordLength = keyword.length();
                if (keywordLength > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the clear button; the
                // listed results stay until the next search.
                searchEditText.setText("");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // The pull gesture already shows the spinner, so loadPositions is told not to turn
                // it on again.
                loadPositions(false);
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; onFailed and onNoNet undo this when the load
                // does not succeed.
                ++page;
                loadPositions(false);
            }
        });
        adapter.setOnRefreshListener(new PositionListAdapter.OnItemRefreshListener() {
            @Override
            public void onItemRefresh(PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
                checkRefreshable(property);
            }
        });
        adapter.setOnDeleteListener(new PositionListAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
                deletePosition(property);
            }
        });
        adapter.setOnReleaseListener(new PositionListAdapter.OnItemReleaseListener() {
            @Override
            public void onItemRelease(int location, PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
                // The item's list location is passed on so that the edit screen can be opened with
                // it if republishing needs changes.
                checkPublishQuota(location, property);
            }
        });
    }

    private void initViews() {
        searchEditText = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_delete);
        cancelButton = findViewById(R.id.tv_cancel);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        listView = findViewById(R.id.list_view);
        // Inflated with no parent; it is not in the view tree until added as a list header.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.djb_position_search_empty_view, null);
        errorHintView = emptyView.findViewById(R.id.tv_error_hint);
    }

    private void initAdapter() {
        adapter = new PositionListAdapter(mContext, positions);
        // On a plain ListView, a header added before setAdapter makes the adapter get wrapped for
        // headers. Removing the header again at once leaves the list empty of hints. This lets
        // showNoData and showNetworkError add and remove the header later, which older platform
        // versions do not allow after setAdapter without a prior header.
        listView.addHeaderView(emptyView);
        listView.removeHeaderView(emptyView);
        listView.setAdapter(adapter);
    }

    /**
     * Shown when a payment result is still unconfirmed, telling the user not to pay twice.
     */
    private void showPaymentConfirmDialog() {
        singleButtonDialog = new CustomSingleButtonDialog(mContext);
        singleButtonDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
        singleButtonDialog.setSingleButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtonDialog.dismiss();
            }
        });
        singleButtonDialog.show();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // There may be no focused view, or it may have no window token; in either case there is no
        // keyboard to hide and the call is skipped.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void setRefreshingState(final boolean refreshing) {
        // Posting defers setRefreshing until the view's message queue runs it. A call made before
        // the layout is ready, or from a network callback, therefore still takes effect.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Shares emptyView with showNoData, so whichever was called last sets the text. The
     * header-count checks keep emptyView from being added twice or removed when absent. Because
     * emptyView is the only header added here, showNoData(false) also hides a network-error hint.
     */
    private void showNetworkError(boolean show) {
        errorHintView.setText(R.string.network_error2);
        if (show) {
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(emptyView);
            }
        } else {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(emptyView);
            }
        }
    }

    private void showNoData(boolean show) {
        errorHintView.setText(R.string.position_search_no_data);
        if (show) {
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(emptyView);
            }
        } else {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(emptyView);
            }
        }
    }

    /**
     * Sends the trimmed field text and the current page. On success it replaces the list on page 1
     * or appends on later pages, then updates the load-more footer and the hint header.
     */
    private void loadPositions(boolean showLoading) {
        if (showLoading) {
            setRefreshingState(true);
        }
        PositionSearchRequestBean positionSearchRequestBean =
                new PositionSearchRequestBean();
        // The trimmed field text is sent, not the space-stripped keyword field, so inner spaces
        // reach the server.
        positionSearchRequestBean.keyword = searchEditText.getText().toString().trim();
        positionSearchRequestBean.page = page;
        PositionApi.searchSuggestion(mContext, positionSearchRequestBean,
                new ResponseHandler<PositionResponseBean>() {
                    @Override
                    public void onSuccess(PositionResponseBean response) {
                        // Page 1 clears before adding, so a new search replaces old results and
                        // later pages append. When data is null, a page-1 result still ends with
                        // an empty list and no hint header.
                        if (page == 1) {
                            positions.clear();
                        }
                        if (response.data != null) {
                            if (response.data.lists != null && !response.data.lists.isEmpty()) {
                                List<PositionResponseBean.InnerPositionResponseBean.PositionProperty> list = response.data.lists;
                                if (list != null && list.size() != 0) {

                                    positions.addAll(response.data.lists);
                                    // hasNext decides whether scrolling to the end may trigger
                                    // another page; without it the footer shows that no more data
                                    // exists.
                                    if (response.data.hasNext) {
                                        listView.setCanLoadMore();
                                    } else {
                                        listView.setLoadNoMoreData();
                                    }
                                    showNoData(false);
                                }
                            } else {
                                // An empty page always ends load-more. The no-data hint appears
                                // only on page 1; an empty later page keeps the rows already shown
                                // and hides the hint.
                                listView.setLoadNoMoreData();
                                if (page == 1) {
                                    showNoData(true);
                                } else {
                                    showNoData(false);
                                }
                            }
                        }
                        // Called after every success, including one that only cleared the list on
                        // page 1.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        // Undoes the load-more increment so the next attempt requests the same
                        // page; page 1 is never reduced below 1.
                        if (page > 1) {
                            --page;
                        }
                        listView.setLoadError();
                        // With nothing listed, the no-data header is shown in place of an empty
                        // screen.
                        if (adapter.getCount() == 0) {
                            showNoData(true);
                        }
                    }

                    @Override
                    public void onNoNet() {
                        if (page > 1) {
                            --page;
                        }
                        if (adapter.getCount() == 0) {
                            showNetworkError(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Turns off the spinner started by a keyboard search or by the pull
                        // gesture.
                        setRefreshingState(false);
                    }
                });
    }


    /**
     * Opens PubPositionActivity to edit this position. It passes the kind, job id, the whole item
     * and its list location, with the from-extra set to the stopped-positions fragment name.
     */
    private void showEditPositionDialog(
            final int location, final PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {

        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle("请修改职位信息后再发布");
        dialog.setPositiveButton("修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", property.kind);
                intent.putExtra("INTENT_KEY_POSITION_JOB_ID", property.jid);
                intent.putExtra("INTENT_KEY_FROM", "PositionStoppedFragment");
                intent.putExtra("INTENT_KEY_POSITION_ITEM", property);
                intent.putExtra("INTENT_KEY_POSITION_ITEM_LOCATION", location);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server whether this job may be refreshed. The pay dialog opens only when canRefresh
     * is set and payData is present; canRefresh without payData does nothing. A refusal shows a
     * daily-limit toast.
     */
    private void checkRefreshable(
            final PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
        final JudgeRequestBean judgeRequestBean = new JudgeRequestBean();
        judgeRequestBean.jobSeq = property.jobSeq;
        PositionApi.judgeRefresh(mContext, judgeRequestBean,
                new ResponseHandler<JudgeForRefreshResponseBean>() {
                    @Override
                    public void onSuccess(JudgeForRefreshResponseBean response) {
                        JudgeForRefreshResponseBean.Data data = response.data;
                        if (data.canRefresh) {
                            if (data.payData != null) {
                                showRefreshPayDialog(property, data);
                            }
                        } else {
                            ToastFactory.showToast(mContext, "职位刷新在当天已达到上限");
                        }
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        // The loading dialog opens in onStart and closes in onFinish, so it covers
                        // the whole check.
                        showLoadingDialog();
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        ToastFactory.showToast(mContext, "刷新失败");
                    }
                });
    }

    /**
     * Restarts the job by its jid. On code 0 the item is removed from these results, since a
     * republished position no longer belongs in this list. The no-data hint appears if that leaves
     * the list empty.
     */
    private void republishPosition(
            final int location, final PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
        showLoadingDialog();
        EditPositionDetailRequestBean deleteRequestBean = new EditPositionDetailRequestBean();
        deleteRequestBean.jid = property.jid;
        PositionApi.restartJob(mContext, deleteRequestBean,
                new ResponseHandler<DeleteOrRepublishPositionResponseBean>() {
                    @Override
                    public void onSuccess(DeleteOrRepublishPositionResponseBean response) {
                        if (response != null) {
                            if (response.code == 0) {
                                ToastFactory.showCustomToast(mContext, "该职位已重新发布");
                                EventTracker.trackEvent(mContext, getString(R.string.Release_success_business));
                                positions.remove(property);
                                adapter.notifyDataSetChanged();
                                if (positions.isEmpty()) {
                                    showNoData(true);
                                }
                            } else {
                                DeleteOrRepublishPositionResponseBean.Data errorData = response.data;

                                if (errorData != null && !StringUtils.isEmpty(errorData.msg)) {
                                    int code = errorData.code;
                                    // Error codes 4 and 5, with a message, lead to the edit dialog
                                    // instead of a toast. Any other code shows the server's
                                    // message. A missing data object or message gives a generic
                                    // toast.
                                    if (code == 4 || code == 5) {
                                        showEditPositionDialog(location, property);
                                    } else {
                                        String msg;
                                        if (StringUtils.isEmpty(errorData.msg)) {
                                            msg = "职位发布失败";
                                        } else {
                                            msg = response.data.msg;
                                        }
                                        ToastFactory.showToast(mContext, msg);
                                    }
                                } else {
                                    ToastFactory.showToast(mContext, "删除失败");
                                }
                            }
                        } else {
                            ToastFactory.showToast(mContext, "删除失败");
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        // The loading dialog opened before the request is closed on failure, on no
                        // network and in onFinish.
                        closeLoadingDialog();
                    }

                    @Override
                    public void onNoNet() {
                        closeLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Sends an empty request and republishes only when restCount is above 0. A count of 0 or less
     * shows the limit dialog. A null response or data goes through onFailed and shows the generic
     * publish-failed toast.
     */
    private void checkPublishQuota(final int location, final PositionResponseBean.InnerPositionResponseBean.PositionProperty property) {
        PositionApi.judgePublish(mContext, new JudgeRequestBean(), new ResponseHandler<JudgeForPublishResponseBean>() {
            @Override
            public void onSuccess(JudgeForPublishResponseBean bean) {
                if (bean == null || bean.data == null) {
                    onFailed(null);
                    return;
                }
                if (bean.data.restCount > 0) {
                    republishPosition(location, property);
                } else {
                    showPublishLimitDialog(bean);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastFactory.showToast(mContext, "职位发布失败");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Refreshes the job with refreshType set to the pay code chosen in the pay dialog. It is only
     * called from that dialog's listener, which has already assigned payDialog, so payDialog is
     * set here. On success the item's canRefresh and refreshDate are updated in place, so the row
     * redraws without reloading the list.
     */
    private void refreshPosition(final PositionResponseBean.InnerPositionResponseBean.PositionProperty position, final int refreshType) {
        showLoadingDialog();
        RefreshPositionRequestBean refreshPositionRequestBean = new RefreshPositionRequestBean();
        refreshPositionRequestBean.jobSeq = position.jobSeq;
        refreshPositionRequestBean.refreshType = refreshType;
        PositionApi.refreshJob(mContext, refreshPositionRequestBean, new ResponseHandler<RefreshPositionResponseBean>() {
                    @Override
                    public void onSuccess(RefreshPositionResponseBean response) {
                        // The outer code reports the call and data.code reports the refresh
                        // itself; both must be 0 for success, and a bad outer result falls through
                        // to onFailed.
                        if (response.code == 0 && response.data != null) {
                            if (response.data.code == 0) {
                                payDialog.paySuccessAndDismiss();
                                position.canRefresh = response.data.canRefresh;
                                position.refreshDate = response.data.refreshTime;
                                adapter.notifyDataSetChanged();
                            } else {
                                payDialog.payFailed();
                                if (StringUtils.isEmpty(response.data.msg)) {
                                    ToastFactory.showToast(mContext, "刷新失败");
                                } else {
                                    ToastFactory.showToast(mContext, response.data.msg);
                                }
                            }
                        } else {
                            onFailed(null);
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Marks the payment as failed in the dialog and shows the given message,
                        // or a generic one when it is null or empty.
                        payDialog.payFailed();
                        if (StringUtils.isEmpty(errorMsg)) {
                            ToastFactory.showToast(mContext, "刷新失败");
                        } else {
                            ToastFactory.showToast(mContext, errorMsg);
                        }
                    }

                    @Override
                    public void onNoNet() {
                        // No network is handled the same as a failure with no message.
                        onFailed(null);
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }
                }
        );
    }

    /**
     * Deletes the job by its jid. On success it removes the item from these results and shows the
     * no-data hint if the list becomes empty. Otherwise it shows the server's message or a generic
     * delete-failed toast.
     */
    private void deletePosition(
            final PositionResponseBean.InnerPositionResponseBean.PositionProperty position) {
        showLoadingDialog();
        EditPositionDetailRequestBean deleteRequestBean = new EditPositionDetailRequestBean();
        deleteRequestBean.jid = position.jid;
        PositionApi.deleteJob(mContext, deleteRequestBean,
                new ResponseHandler<DeleteOrRepublishPositionResponseBean>() {
                    @Override
                    public void onSuccess(DeleteOrRepublishPositionResponseBean response) {
                        if (response != null) {
                            if (response.code == 0) {
                                ToastFactory.showToast(mContext, "职位已删除成功");
                                positions.remove(position);
                                adapter.notifyDataSetChanged();
                                if (positions.isEmpty()) {
                                    showNoData(true);
                                }
                            } else {
                                DeleteOrRepublishPositionResponseBean.Data errorData = response.data;

                                if (errorData != null && !StringUtils.isEmpty(errorData.msg)) {
                                    ToastFactory.showToast(mContext, response.data.msg);
                                } else {
                                    ToastFactory.showToast(mContext, "删除失败");
                                }
                            }
                        } else {
                            ToastFactory.showToast(mContext, "删除失败");
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        closeLoadingDialog();
                    }

                    @Override
                    public void onNoNet() {
                        closeLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Builds the limit dialog's title from a string resource. Message and action items are added
     * only when publishData is present; otherwise the dialog shows just the title.
     */
    private void showPublishLimitDialog(JudgeForPublishResponseBean response) {
        CustomListItemsDialog.Builder builder = new CustomListItemsDialog.Builder(mContext);
        builder.setTitle(getResources().getString(R.string.pub_position_limited));
        if (response.data != null && response.data.publishData != null) {
            builder.setMessage(response.data.publishData.message);
            builder.setItems(new String[]{response.data.publishData.buttonTitle,
                    getResources().getString(R.string.exchange_point)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0, labelled by the server's buttonTitle, opens a fixed member-privilege
                    // page in WebViewActivity with the share button off. Item 1 opens the points
                    // home screen. The dialog is dismissed after either choice.
                    switch (which) {
                        case 0:
                            // 点击按钮的第一内容
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", "http://m.company.example/business/member/privilege");
                            intent.putExtra("hasShareBtn", false);
                            mContext.startActivity(intent);
                            break;
                        case 1:
                            // 点击按钮的第二内容
                            Intent pointhome = new Intent(mContext, PointHomeActivity.class);
                            mContext.startActivity(pointhome);
                            break;
                    }
                    // 隐藏dialog
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Builds the payment dialog from the goods name and the allowed pay types tagged "refreshJob".
     * A new dialog replaces payDialog on each call, so later callbacks report to the newest one.
     */
    private void showRefreshPayDialog(
            final PositionResponseBean.InnerPositionResponseBean.PositionProperty position,
            JudgeForRefreshResponseBean.Data data) {

        PayData payData = new DjPayWidgetDialog.PayDataBuilder(mContext)
                .setOrderTitle(data.goodsName)
                .setPayTypeList(data.payTypeList, "refreshJob")
                .builder();
        payDialog = new DjPayWidgetDialog(this, payData);
        payDialog.setOnPayListener(new DjPayWidgetDialog.OnPayListener() {
            @Override
            public void onPayClick(PayType payType) {
                int payCode = payType.payCode;
                // Pay codes 3 and 4 first create an order, and the refresh runs later in
                // onPayResult once payment succeeds. Any other code refreshes at once, with the
                // code passed as the refresh type.
                if (payCode == 3 || payCode == 4) {
                    createRefreshOrder(position.jobSeq);
                } else {
                    refreshPosition(position, payCode);
                }
            }

            @Override
            public void onPayResult(PayResultBean response, PayStatus payStatus, PayType payType) {
                // On SUCCESS the job is refreshed with the same pay code and the result's sn is
                // passed to showPayAd. INCONFIRM shows the please-wait dialog; any other status
                // changes nothing here.
                if (payStatus == PayStatus.SUCCESS) {
                    refreshPosition(position, payType.payCode);
                    PayGuanggaoManager.getInstance().showPayAd(mContext, response.sn);
                } else if (payStatus == PayStatus.INCONFIRM) {
                    showPaymentConfirmDialog();
                }
            }

            @Override
            public void onPrepayError(String errorMsg) {

            }
        });
        payDialog.show();
    }

    /**
     * Creates an order for refreshing this job. When the outer and inner codes are both 0, the
     * orderId and goodsId go to the pay dialog if it is still showing. A non-zero inner code
     * toasts the server message and fails the dialog; any other bad response goes through
     * onFailed.
     */
    private void createRefreshOrder(int jobseq) {

        JudgeRequestBean requestBean = new JudgeRequestBean();
        requestBean.jobSeq = jobseq;
        PositionApi.createRefreshOrder(mContext, requestBean, new ResponseHandler<CreateOrderResponseBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(CreateOrderResponseBean response) {
                if (response != null && response.data != null && response.code == 0) {
                    if (response.data.code != 0) {
                        ToastFactory.showToast(mContext, response.data.msg);
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payFailed();
                        }
                        return;
                    }
                    if (payDialog != null && payDialog.isShowing()) {
                        payDialog.payWithOrderData(response.data.orderId, response.data.goodsId);
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastFactory.showToast(mContext, "订单创建失败,请稍后再试");
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            @Override
            public void onNoNet() {
                // Besides the base no-network handling, marks the still-showing pay dialog as
                // failed so it does not wait for an order that never arrives.
                super.onNoNet();
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }
        });
    }
}
