/*
 * Shows two lists, people interested in me and successful accosts, as fragments in a tab host
 * whose own tab widget is hidden. Two clickable header rows act as the tabs. onCreate registers
 * the activity with ActivityManager and EventBus, reads which list to open first from the
 * "whichFragment" extra, builds the tabs, and wires the clicks. onDestroy undoes both
 * registrations. Each tab switch sets both the header rows and their text views together, so that
 * exactly one header looks selected.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.BaseFragmentActivity;
import com.cytavo.official.fragments.DashanInterestedInMeListFragment;
import com.cytavo.official.fragments.DashanSuccessListFragment;
import com.cytavo.official.http.HttpExecutor;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.FragmentTabHostEx;

import de.greenrobot.event.EventBus;

/**
 * 对我感兴趣Activity
 */
public class DashanActivity extends BaseFragmentActivity {

    /**
     * Shared HTTP executor taken from the application object in onCreate.
     */
    public HttpExecutor mHttpExecutor;
    // 来自Fragement的哪个页面
    private String whichFragment = "DashanInterestedInMeListFragment";

    private LinearLayout ll_back;

    private RelativeLayout rl_title_interested_in_me;// 对我感兴趣
    private TextView tv_interested_in_me;// 对我感兴趣

    private RelativeLayout rl_title_accost_success;// 搭讪成功tab
    private TextView tv_accost_success;// 搭讪成功tab

    private FrameLayout fl_dashan_container;
    private FragmentTabHostEx tabhost_dashan;

    // 对我感兴趣
    public static final String TAB_INTEREST_IN_ME = "interested_in_me";
    // 搭讪成功
    public static final String TAB_DASHAN_SUCCESS = "accost_success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashan);
        // Each registration here is paired with its removal in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        CytavoApp app = (CytavoApp) getApplicationContext();
        mHttpExecutor = app.httpExecutor;
        // Registering lets onEventMainThread receive NewBaseResponseBean posts. It needs the
        // matching unregister in onDestroy so the bus stops holding this activity.
        EventBus.getDefault().register(this);
        // initIntent must run before setupTabView, because that method reads whichFragment to
        // choose the starting tab.
        initIntent();
        initView();
        setupTabView();
        initListener();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Both null and empty extras keep the default, so an empty string cannot replace it.
        if (intent.getStringExtra("whichFragment") != null
                && !TextUtil.isEmpty(intent.getStringExtra("whichFragment"))) {
            whichFragment = intent.getStringExtra("whichFragment");
        }
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        rl_title_interested_in_me = (RelativeLayout) findViewById(R.id.rl_title_interested_in_me);
        tv_interested_in_me = (TextView) findViewById(R.id.tv_interested_in_me);

        rl_title_accost_success = (RelativeLayout) findViewById(R.id.rl_title_accost_success);
        tv_accost_success = (TextView) findViewById(R.id.tv_accost_success);

        fl_dashan_container = (FrameLayout) findViewById(R.id.fl_dashan_container);
        tabhost_dashan = (FragmentTabHostEx) findViewById(R.id.tabhost_dashan);
    }

    private void setupTabView() {
        // The tab host is given this activity, its support fragment manager and the container id
        // before any tab is added.
        tabhost_dashan.setup(this, getSupportFragmentManager(),
                R.id.fl_dashan_container);
        // The header rows above act as the tabs, so the built-in widget is hidden.
        tabhost_dashan.getTabWidget().setVisibility(View.GONE);// 隐藏tabwidget

        // 对我感兴趣
        TabHost.TabSpec interestInMiTabSpec = tabhost_dashan.newTabSpec(
                TAB_INTEREST_IN_ME).setIndicator(TAB_INTEREST_IN_ME);
        // Tabs get indices in the order they are added: this one is 0, and the success list is 1.
        // setCurrentTab below relies on that order.
        tabhost_dashan.addTab(interestInMiTabSpec,
                DashanInterestedInMeListFragment.class, null);
        // 搭讪成功
        TabHost.TabSpec dashanSuccessTabSpec = tabhost_dashan.newTabSpec(
                TAB_DASHAN_SUCCESS).setIndicator(TAB_DASHAN_SUCCESS);
        tabhost_dashan.addTab(dashanSuccessTabSpec,
                DashanSuccessListFragment.class, null);

        if (whichFragment != null) {
            if ("DashanSuccessListFragment".equals(whichFragment)) {
                // Example: whichFragment = "DashanSuccessListFragment" shows index 1 and marks the
                // success header row and its text as selected.
                tabhost_dashan.setCurrentTab(1);
                rl_title_accost_success.setSelected(true);
                rl_title_interested_in_me.setSelected(false);
                tv_accost_success.setSelected(true);
                tv_interested_in_me.setSelected(false);
            } else {
                tabhost_dashan.setCurrentTab(0);
                rl_title_interested_in_me.setSelected(true);
                rl_title_accost_success.setSelected(false);
                tv_interested_in_me.setSelected(true);
                tv_accost_success.setSelected(false);
            }
        }

    }

    private void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // 对我感兴趣
        rl_title_interested_in_me.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rl_title_interested_in_me.setSelected(true);
                rl_title_accost_success.setSelected(false);
                tv_interested_in_me.setSelected(true);
                tv_accost_success.setSelected(false);
                // Switches by tag rather than by index, using the same constants the tab specs
                // were created with.
                tabhost_dashan.setCurrentTabByTag(TAB_INTEREST_IN_ME);
            }
        });

        // 搭讪成功
        rl_title_accost_success.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rl_title_accost_success.setSelected(true);
                rl_title_interested_in_me.setSelected(false);
                tv_accost_success.setSelected(true);
                tv_interested_in_me.setSelected(false);
                tabhost_dashan.setCurrentTabByTag(TAB_DASHAN_SUCCESS);
            }
        });
    }

    /**
     * 请求结束后的回调，判断是否为自己发起的请求
     * 
     * @param reponseBean
     */
    public void onEventMainThread(NewBaseResponseBean reponseBean) {
        // Responses are posted to every subscriber, so the class that started the request is
        // compared with this one. Responses to other classes' requests are dropped.
        Class<?> posterClass = reponseBean.requestParams.posterClass;
        if (this.getClass() != posterClass) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        // Unregistering here matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
