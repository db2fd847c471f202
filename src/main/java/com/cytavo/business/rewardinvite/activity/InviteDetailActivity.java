/*
 * Shows the invitations for one job, identified by the integer jseq extra, in a list titled with
 * the job's name. onCreate reads jseq (0 when absent), records an analytics event and builds the
 * list, which starts loadDetail at once. The response either fills inviteList behind the adapter
 * or switches to the empty or network-error panel through showState. Tapping the error panel
 * reloads with the same jseq.
 */
package com.cytavo.business.rewardinvite.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.invite.adapter.InvitePositionAdapter;
import com.cytavo.business.rewardinvite.bean.request.InviteDetailRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteData;
import com.cytavo.business.rewardinvite.bean.response.InviteDetailResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import java.util.ArrayList;

/**
 * 邀约详情
 */
public class InviteDetailActivity extends BaseCustomTitleActivity {
    private ListView                     listView;
    private LinearLayout                 emptyView;
    private TextView                     emptyTitle;
    private TextView                     emptyMessage;
    private LinearLayout                 networkErrorView;
    private TextView                     errorTitle;

    /**
     * The adapter reads this list directly, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<InviteData> inviteList = new ArrayList<InviteData>();
    private InvitePositionAdapter adapter;
    private InviteDetailRequestBean request=new InviteDetailRequestBean();
    /**
     * Copied into the request on every load, so a retry asks for the same job.
     */
    private int jseq;

    private void initList() {
        listView = (ListView) findViewById(R.id.listview);
        initViews();
        adapter = new InvitePositionAdapter(mContext, inviteList);
        listView.setAdapter(adapter);
        // The request starts here, before bindListeners runs, so the retry handler is attached
        // while the first load may still be in flight.
        loadDetail();
    }

    private void loadDetail() {
        request.jseq=jseq;
        InviteRequests.fetchInviteDetail(mContext,request, new ResponseHandler<InviteDetailResponseBean>() {

            @Override
            public void onNoNet() {
                // A missing network and a failed request both show the tappable retry panel.
                showState(2);
            }

            @Override
            public void onSuccess(InviteDetailResponseBean response) {
                 // A non-zero code or missing data shows the empty panel, not the error panel.
                 if(response != null && response.code == 0 && response.data != null){
                     // The title is updated whenever a name arrives, even if the invite list turns
                     // out to be empty.
                     if (!TextUtils.isEmpty(response.data.jname)) {
						titleCenterText.setText(response.data.jname);
					}
                     if (response.data.inviteData != null && response.data.inviteData.size() > 0) {
                         hideEmptyViews();
                         // Clearing before adding replaces earlier results, so a retry never
                         // duplicates rows.
                         inviteList.clear();
                         inviteList.addAll(response.data.inviteData);
                         adapter.notifyDataSetChanged();
                         listView.setSelection(0);
                     } else {
                         showState(1);
                     }
                 }else{
                     showState(1);
                 }
            }

            // There is nothing to close here, because this screen opens no loading dialog.
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String msg) {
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
        emptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        emptyMessage = (TextView) findViewById(R.id.tv_empty_message);
        networkErrorView = (LinearLayout) findViewById(R.id.ll_network_error);
        errorTitle = (TextView) findViewById(R.id.tv_error_title);
    }

    private void bindListeners() {
        networkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Falls back to 0 when the extra is missing.
            jseq = getIntent().getIntExtra("jseq", 0);
        }
        // This empty title is replaced by the job name once a response carries one.
        setContentView(R.layout.djb_invite_detail, "");
        // mContext is set to this activity before the analytics call and the list setup use it.
        mContext=this;
        EventTracker.onEvent(mContext,mContext.getResources().getString(R.string.UserInvitationDetail));
        initList();
        bindListeners();
    }

    /**
     * Code 1 shows the empty panel and code 2 shows the error panel; any other value only clears
     * the list.
     */
    private void showState(int stateCode) {
        inviteList.clear();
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
