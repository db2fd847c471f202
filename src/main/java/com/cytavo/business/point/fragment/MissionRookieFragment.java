/*
 * Shows the rookie-type missions in a pull-to-refresh list backed by MissionAdapter2. onCreate
 * inflates the layout, binds the views, builds the adapter over the shared missions list,
 * registers the swipe listener and starts the first load; later loads come from swipes.
 * loadMissions refills the list on success and notifies the adapter, while the request's start and
 * finish callbacks turn the refresh spinner on and off.
 */
package com.cytavo.business.point.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.candidate.fragment.CandidateBaseFragment;
import com.cytavo.business.point.bean.request.MissionListRequestBean;
import com.cytavo.business.point.bean.response.MissionListResponseBean;
import com.cytavo.business.pointapi.PointApi;
import com.cytavo.business.point.adapter.MissionAdapter2;
import com.cytavo.lib.network.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class MissionRookieFragment extends CandidateBaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private MissionAdapter2 adapter;

    /**
     * MissionAdapter2 holds this same list instance, so it is changed in place rather than
     * reassigned; otherwise the adapter would keep showing the old list.
     */
    private List<MissionListResponseBean.Mission> missions = new ArrayList<>();

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findContentView(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_theme_color);
        listView = (ListView) findContentView(R.id.listview);
    }

    private void loadMissions() {
        MissionListRequestBean requestBean = new MissionListRequestBean();
        requestBean.type = MissionListRequestBean.MISSION_TYPE_ROOKIE;
        PointApi.getMissionList(context, requestBean, new ResponseHandler<MissionListResponseBean>() {
            @Override
            public void onSuccess(MissionListResponseBean responseBean) {
                // Cleared before the null check, so a response without data empties the list
                // instead of leaving old rows.
                missions.clear();
                MissionListResponseBean.Data data = responseBean.data;
                if (data == null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // A null or empty dataList leaves the list empty, and the adapter is still
                // notified after this check.
                if (data.dataList != null && !data.dataList.isEmpty()) {
                    missions.addAll(responseBean.data.dataList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                showLoading(false);
            }

            @Override
            public void onStart() {
                showLoading(true);
            }
        });
    }

    private void setupAdapter() {
        adapter = new MissionAdapter2(context, missions);
        listView.setAdapter(adapter);
    }

    private void setupRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMissions();
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Logs the new-user-tab analytics event whenever the base class reports the fragment as
        // visible.
        EventTracker.trackEvent(context, getString(R.string.UserTaskNew));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout has to exist before initViews looks up its views. The adapter has to
        // exist before loadMissions, whose onSuccess uses it.
        inflateLayout(R.layout.djb_fragment_mission_rookie);
        initViews();
        setupAdapter();
        setupRefreshListener();
        loadMissions();
    }

    private void showLoading(final boolean flag) {
        // Posted through the view so that setRefreshing runs on the UI thread.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(flag);
            }
        });
    }
}
