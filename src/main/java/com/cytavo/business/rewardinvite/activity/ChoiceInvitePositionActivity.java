/*
 * Shows the employer's suggested jobs in a list and returns the tapped job to the calling screen
 * as its result. onCreate builds the views, attaches the listeners and then calls loadJobs. The
 * load callback either fills the shared jobs list behind the adapter or switches to the empty or
 * network-error panel through showState. Tapping the error panel calls loadJobs again, the empty
 * panel's button opens the publish entry, and the title's right button opens the search screen.
 * Either subscribed event closes this screen.
 */
package com.cytavo.business.rewardinvite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.invite.adapter.InviteJobAdapter;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.rewardinvite.bean.event.InviteSuccessFinishEvent;
import com.cytavo.business.rewardinvite.bean.event.SearchInviteEvent;
import com.cytavo.business.rewardinvite.bean.request.InviteJobsRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteJobsResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceInvitePositionActivity extends BaseCustomTitleActivity {

    /**
     * Key under which the chosen InviteJob is put into the result intent.
     */
    public static final String EXTRA_JOB_INFO    = "job_info";

    private LinearLayout       emptyView;
    private ImageView          emptyImage;
    private TextView           emptyTitle;
    private TextView           emptyMessage;
    private TextView           emptyButton;
    private LinearLayout       networkErrorView;
    private TextView           errorTitle;

    private ListView           listView;
    /**
     * The adapter reads this list directly, so every change to it must be followed by
     * notifyDataSetChanged, and list positions index straight into it.
     */
    private ArrayList<InviteJobsResponseBean.InviteJob> jobs        = new ArrayList<InviteJobsResponseBean.InviteJob>();
    private InviteJobAdapter adapter;

    /**
     * The same request bean is reused for every load; only its input field is reset here.
     */
    public InviteJobsRequestBean jobRequest=new InviteJobsRequestBean();

    private void loadJobs() {
        showLoadingDialog();
        // Input is reset on every call, including retries from the error panel.
        jobRequest.input="";
        InviteRequests.fetchSuggestedJobs(mContext,jobRequest, new ResponseHandler<InviteJobsResponseBean>() {

            @Override
            public void onSuccess(InviteJobsResponseBean response) {
                // A missing level or an empty job list counts as "no jobs" rather than as a
                // failure, so the empty panel with its publish button appears instead of the retry
                // panel.
                if (response != null && response.code == 0 && response.data != null
                        && response.data.joblist != null && response.data.joblist.size() > 0) {
                    hideEmptyViews();
                    // Clearing before adding replaces the old results, so a retry never duplicates
                    // entries.
                    jobs.clear();
                    jobs.addAll(response.data.joblist);
                    adapter.notifyDataSetChanged();
                    // Scrolls back to the top after each refresh.
                    listView.setSelection(0);
                } else {
                    showState(1);
                }
            }

            @Override
            public void onFinish() {
                // The loading dialog opened at the start of loadJobs is closed here rather than in
                // each outcome branch.
                closeLoadingDialog();
            }

            @Override
            public void onFailed(String msg) {
                // A server failure and a missing network both show the tappable error panel, which
                // calls loadJobs again.
                showState(2);
            }

            @Override
            public void onNoNet() {
                showState(2);
            }

        });
    }

    private void hideEmptyViews() {
        // INVISIBLE hides both panels but keeps their layout space.
        emptyView.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        emptyImage = (ImageView) findViewById(R.id.iv_empty_image);
        emptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        emptyMessage = (TextView) findViewById(R.id.tv_empty_message);
        emptyButton = (TextView) findViewById(R.id.tv_empty_btn_01);
        // The empty panel is configured once here: its image, button label and message are set,
        // its title is hidden, and its message and button are shown.
        emptyImage.setImageResource(R.drawable.icon_empty_happy);
        emptyButton.setText("发布职位");
        emptyMessage.setText("抱歉，您暂时没有发布职位，\n请先发布职位再进行悬赏邀约哦");
        emptyTitle.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.VISIBLE);
        networkErrorView = (LinearLayout) findViewById(R.id.ll_network_error);
        errorTitle = (TextView) findViewById(R.id.tv_error_title);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into jobs because the adapter was built on this same
                // list and no header rows are added.
                InviteJobsResponseBean.InviteJob item = jobs.get(position);
                if (item != null) {
                    Intent intent = new Intent();
                    // The caller reads this extra after RESULT_OK, and the screen closes right
                    // away.
                    intent.putExtra(EXTRA_JOB_INFO, item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        });
        llTitleBtnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchInvitePositionActivity.class);
                startActivity(intent);
            }
        });
        
        emptyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so it must hold an Activity.
                PositionPublishChecker.showPublishEntry((Activity) mContext);
            }
        });

        networkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadJobs();
            }
        });
    }

    private void initList() {
        initViews();
        // Shows the search image button in the title bar; its click handler is set in
        // bindListeners.
        titleRightImg.setVisibility(View.VISIBLE);
        setRightImageBtn(R.drawable.btn_right_search_selector);
        listView = (ListView) findViewById(R.id.listview);
        // initViews runs before this, so by the time the adapter exists, showState and the click
        // handlers have non-null views to work with.
        adapter = new InviteJobAdapter(mContext, jobs);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_invite_jobs, "选择邀约职位");
        // The order matters: views and the adapter must exist before bindListeners attaches
        // handlers and before the loadJobs callbacks touch them.
        initList();
		bindListeners();
        loadJobs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Both subscribers finish this screen when their event arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InviteSuccessFinishEvent event) {
        finish();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchInviteEvent event) {
        finish();
    }

    /**
     * Code 1 shows the empty panel and code 2 shows the network-error panel; any other code only
     * clears the list. Clearing first keeps stale jobs from showing behind either panel.
     */
    private void showState(int stateCode) {
        jobs.clear();
        adapter.notifyDataSetChanged();
        if (1 == stateCode) {
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.INVISIBLE);
        } else if (2 == stateCode) {
            networkErrorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }
}
