/*
 * Lets the user type a keyword, fetches matching jobs through InviteRequests.fetchSuggestedJobs
 * and lists them; tapping a job posts a SearchInviteEvent on the default EventBus and closes the
 * screen. onCreate runs initViews before initListeners because the listeners use the fields that
 * initViews fills. The jobs list is the adapter's data and also the lookup for clicks, so each
 * change to it is followed by notifyDataSetChanged. The public requestBean holds the last
 * submitted keyword in its input field and is sent with every load, including retries from the
 * network error view.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.invite.adapter.InviteJobAdapter;
import com.cytavo.business.rewardinvite.bean.event.SearchInviteEvent;
import com.cytavo.business.rewardinvite.bean.request.InviteJobsRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteJobsResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p/>
 * 搜索页面
 */
public class SearchInvitePositionActivity extends BaseCustomTitleActivity {


    /**
     * Empty-result view, shown by showErrorState(1) when a search returns no jobs.
     */
    private LinearLayout emptyLayout; // 空白页-Layout
    private ImageView emptyImage; // 空白页-图片
    private TextView emptyTitle; // 空白页-标题
    private TextView emptyMessage; // 空白页-提示文字
    /**
     * Network-error view, shown by showErrorState(2); tapping it re-runs loadJobs with the current
     * requestBean.
     */
    private LinearLayout networkErrorLayout; // 网络错误页面-Layout
    private TextView networkErrorTitle; // 网络错误标题

    private ListView listView; // 列表
    private InviteJobAdapter adapter; // 适配器
    /**
     * Backing list handed to the adapter in initViews, so it is cleared and refilled in place
     * rather than replaced, keeping the adapter pointed at the same instance.
     */
    private ArrayList<InviteJobsResponseBean.InviteJob> jobs = new ArrayList<InviteJobsResponseBean.InviteJob>();
    /**
     * Request parameters; search writes the keyword into input before each load, and later retries
     * reuse it unchanged.
     */
    public InviteJobsRequestBean requestBean = new InviteJobsRequestBean();

    private EditText searchEdit;
    private ImageView deleteButton; // 清除按钮
    private LinearLayout cancelLayout;


    /**
     * Latest field text with all spaces removed; afterTextChanged writes it and uses its length
     * only to show or hide the clear button.
     */
    private String searchText = "";
    private int searchLength = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_invite_position);
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetches jobs for the current requestBean, showing a loading dialog that onFinish closes
     * after the success or failure callback.
     */
    private void loadJobs() {
        showLoadingDialog();
        InviteRequests.fetchSuggestedJobs(mContext, requestBean, new ResponseHandler<InviteJobsResponseBean>() {
            @Override
            public void onSuccess(InviteJobsResponseBean bean) {
                InviteJobsResponseBean.Data data;
                // A response counts as usable only when it is non-null, has code 0, and carries a
                // non-empty joblist; every other shape falls through to the empty state.
                if (bean != null && bean.code == 0) {
                    data = bean.data;
                    if (data != null) {
                        List<InviteJobsResponseBean.InviteJob> joblist = data.joblist;
                        if (joblist != null && joblist.size() > 0) {
                            hideStateViews();
                            // Clear before addAll so a new search replaces the previous results
                            // instead of appending to them.
                            jobs.clear();
                            jobs.addAll(bean.data.joblist);
                            adapter.notifyDataSetChanged();
                            // Scrolls back to the top so the first new result is visible after the
                            // list is replaced.
                            listView.setSelection(0);
                        } else {
                            showErrorState(1);
                        }
                    } else {
                        showErrorState(1);
                    }
                } else {
                    showErrorState(1);
                }
            }

            @Override
            public void onFailed(String message) {
                // Request failures and the no-network callback both show the network-error view,
                // which the user can tap to retry.
                showErrorState(2);
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onNoNet() {
                showErrorState(2);
            }
        });
    }


    /**
     * Hides the keyboard using the focused view's window token, and returns quietly when nothing
     * has focus or the focused view has no token yet.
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
     * An empty keyword starts no request, so the previous results and requestBean.input stay as
     * they were.
     */
    public void search(String input) {
        if (!StringUtils.isEmpty(input)) {
            requestBean.input = input;
            loadJobs();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both state views in the layout while hiding them.
     */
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

    /**
     * Requires initViews to have run first, since every listener here dereferences a view field it
     * sets.
     */
    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes straight into jobs because the adapter was built over this same
                // list.
                InviteJobsResponseBean.InviteJob job = jobs.get(position);
                if (job != null) {
                    SearchInviteEvent event = new SearchInviteEvent();
                    event.jid = job.jid;
                    event.cities = job.cities;
                    event.citiesNames = job.citiesNames;
                    event.jseq = job.jseq;
                    event.jname = job.jname;
                    // The selected job is handed back as an event, so whatever subscribes receives
                    // it before this screen finishes.
                    EventBus.getDefault().post(event);
                    finish();
                }
            }

        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; returning true consumes it,
                // while other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //处理事件
                    hideSoftInput();
                    String key = searchEdit.getText().toString().trim();
                    // Puts the cursor at the end of the trimmed text; the field keeps any
                    // surrounding spaces, so this is not always the end of the field.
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
                // Removing every space means input made only of spaces leaves the clear button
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
                // Clearing the field fires afterTextChanged, which hides the clear button again;
                // it does not clear the results or start a request.
                searchEdit.setText("");
            }
        });

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadJobs();
            }
        });
    }

    private void initViews() {

        deleteButton = (ImageView) this.findViewById(R.id.del_btn);
        cancelLayout = (LinearLayout) this.findViewById(R.id.cancelLayout);
        searchEdit = (EditText) this.findViewById(R.id.search_content);

        listView = (ListView) findViewById(R.id.listview);
        initStateViews();
        // The adapter keeps a reference to jobs, which is why later updates mutate that list in
        // place.
        adapter = new InviteJobAdapter(mContext, jobs);
        listView.setAdapter(adapter);
    }


    // type: 1 空数据, 2 网络错误
    private void showErrorState(int type) {
        // Any error state first empties the list so old results are not shown beneath the empty or
        // error view.
        jobs.clear();
        adapter.notifyDataSetChanged();
        // Type 1 shows the empty view and type 2 the network-error view; any other value only
        // clears the list and leaves both views as they were.
        if (type == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }

}
