/*
 * Hosts the four position lists (in publication, to be published, stopped, failed review) as
 * ViewPager pages under a sliding tab strip, with a search button, a publish button and the HR
 * authorization yellow banner. onCreate inflates the layout, registers on EventBus, builds the
 * pages and listeners, then requests the authorization pre-choose type. onResume picks the
 * starting tab from the hosting Activity's Intent. EventBus events move the pager back to the
 * first page or refresh the banner, and an authorized status is passed on as
 * ShowPositionTipsEvent. Child pages call isAuthorizeTipVisible so that their own hint is not
 * shown while the banner is visible.
 */
package com.cytavo.business.position.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authflow.InviteNewPopManager;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.position.adapter.PositionPagerAdapter;
import com.cytavo.business.point.bean.event.DailyMissionEvent;
import com.cytavo.business.position.activity.PositionSearchActivity;
import com.cytavo.business.position.bean.event.ShowOrHidePositionTipsEvent;
import com.cytavo.business.position.bean.event.ShowPositionTipsEvent;
import com.cytavo.business.position.bean.event.SwitchToPositionReleasedEvent;
import com.cytavo.business.widget.tablayout.SlidingTabLayout;
import com.cytavo.official.fragments.NewBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionFragment extends NewBaseFragment {

    public static final String TAG = "PositionFragment";

    public static final String TAB_RELEASED = "released";

    public static final String TAB_TO_BE_RELEASED = "to_be_released";

    public static final String TAB_STOPPED = "stoped";

    public static final String TAB_AUDIT_FAILED = "audit_failed";

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView searchView;
    private ImageView publishView;

    private PositionPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private TextView titleView;

    private int tabIndex;
    /**
     * Overwritten from the Intent on every resume, so it can become null when the extra is absent
     * or has already been removed.
     */
    private String positionTab = "PositionReleasedFragment";

    //HR黄条认证view
    private View authorizeTipView;
    private TextView hrAuthorizeTipView;

    /**
     * 初始化视图等
     */
    private void initViews() {
        titleView = (TextView) findContentView(R.id.tv_title);
        searchView = (ImageView) findContentView(R.id.iv_search);
        publishView = (ImageView) findContentView(R.id.iv_publish);
        titleView.setText(R.string.position_management);

        authorizeTipView = findContentView(R.id.view_authorize_tip);
        hrAuthorizeTipView = (TextView) findContentView(R.id.tv_hr_authorize_tip);

        tabLayout = (SlidingTabLayout) findContentView(R.id.tab_layout);
        viewPager = (ViewPager) findContentView(R.id.view_pager);

        // The order here fixes the page indices 0–3 used by setCurrentItem in this class and must
        // match the four tab titles passed to setViewPager below.
        fragments.add(new PositionReleasedFragment());
        fragments.add(new PositionToBeReleasedFragment());
        fragments.add(new PositionStoppedFragment());
        fragments.add(new PositionAuditFailedFragment());

        pagerAdapter = new PositionPagerAdapter(getChildFragmentManager(), fragments);
        // With four pages, a limit of 4 keeps every page alive, so no page is destroyed while
        // another is shown.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager,new String[]{
                "发布中",
                "待发布",
                "已停止",
                "审核未通过"});
    }

    private void checkPreChooseType() {
        AuthorizeStatus.requestPreChooseType(context);
    }

    /**
     * 根据 Intent 中的参数定位到相应的tab上
     */
    private void selectTabFromIntent() {
        if (getActivity() != null) {
            // Runs on every onResume. The tab named by positionTab is applied once, then the extra
            // is removed, so a later resume keeps the tab the user chose.
            tabIndex = getActivity().getIntent().getIntExtra("mIndex", 0);
            positionTab = getActivity().getIntent().getStringExtra("positionTab");

            // positionTab is applied only when the "mIndex" extra equals 1. For example, mIndex 1
            // with "PositionStoppedFragment" selects page 2. An unknown name leaves the current
            // page as it is, but the extra is still removed.
            if (tabIndex == 1) {
                if ("PositionReleasedFragment".equals(positionTab)) {
                    viewPager.setCurrentItem(0);
                } else if ("PositionToBeReleasedFragment".equals(positionTab)) {
                    viewPager.setCurrentItem(1);
                } else if ("PositionStoppedFragment".equals(positionTab)) {
                    viewPager.setCurrentItem(2);
                } else if ("PositionAuditFailedFragment".equals(positionTab)) {
                    viewPager.setCurrentItem(3);
                }
                getActivity().getIntent().removeExtra("positionTab");
            }
        }
    }

    private void initListeners() {
        searchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.track(context, getString(R.string
                        .JobSearch));

                Intent intent = new Intent(context, PositionSearchActivity.class);
                startActivity(intent);
            }
        });

        publishView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.track(context, getString(R.string
                        .JobPublishing));

                PositionPublishChecker.showPublishEntry(getActivity());
            }
        });
    }

    /**
     * Only valid after onCreate has run initViews; before that, authorizeTipView is null. The
     * failed-review page calls this from its list response.
     */
    public boolean isAuthorizeTipVisible() {
        return authorizeTipView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayout(R.layout.fragment_position);
        // Registered without a check, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initViews();
        initListeners();
        checkPreChooseType();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchToPositionReleasedEvent event) {
        // Posted so the page switch runs on the pager's message queue rather than inside event
        // delivery.
        viewPager.post(new Runnable() {

            @Override
            public void run() {
                viewPager.setCurrentItem(0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        selectTabFromIntent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DailyMissionEvent event) {
        if (3 == event.missionCode) {
            viewPager.post(new Runnable() {

                @Override
                public void run() {
                    viewPager.setCurrentItem(0);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthorizeStatus.AuthStatusEvent event) {
        // The banner is updated before the invite popup handles the event. Once authorized,
        // ShowPositionTipsEvent lets the failed-review page hide its own hint.
        AuthorizeStatus.handleYellowBanner(authorizeTipView, hrAuthorizeTipView);
        InviteNewPopManager.getInstance().onAuthStatusEvent(context, event);

        if (AuthorizeStatus.hasAuthorized()) {
            EventBus.getDefault().post(new ShowPositionTipsEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowOrHidePositionTipsEvent event) {
        // Both showing and hiding are handled by requesting the pre-choose type again instead of
        // changing any view here.
        checkPreChooseType();
    }
}
