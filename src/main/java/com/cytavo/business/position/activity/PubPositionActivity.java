/*
 * Hosts a three-tab editor for creating or editing a position: full-time, internship and part-time
 * fragments. The EXTRA_KIND extra picks the starting tab and title, and the full intent extras go
 * only to that tab's fragment. The header and bottom buttons act only through the current tab's
 * fragment: if it implements PositionActionListener, they call onDelete, onEdit or onPublish on
 * it. The bottom bar is set up from EXTRA_BTN_TEXT, EXTRA_SHOW_REFRESH and EXTRA_REFRESH_LIMIT at
 * start. A ChangePubPositionBottomButtonEvent can later switch the save-and-refresh button on or
 * off; the activity is registered with EventBus between onCreate and onDestroy.
 */
package com.cytavo.business.position.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.position.bean.event.ChangePubPositionBottomButtonEvent;
import com.cytavo.business.position.fragment.PositionActionListener;
import com.cytavo.business.position.fragment.PositionPubFulltimeFragment;
import com.cytavo.business.position.fragment.PositionPubInternshipFragment;
import com.cytavo.business.position.fragment.PositionPubParttimeFragment;
import com.cytavo.business.widget.tablayout.SegmentTabLayout;
import com.cytavo.official.ui.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建或编辑职位
 */
public class PubPositionActivity extends BaseActivity {

    public static final String TAG = "PubPositionActivity";

    /**
     * Read with KIND_FULLTIME as the default when the extra is missing.
     */
    public static final String EXTRA_KIND = "INTENT_KEY_POSITION_KIND"; // kind

    public static final String EXTRA_IMPORT_ID = "INTENT_KEY_POSITION_IMPORT_ID"; // 导入职位的ID

    public static final String EXTRA_TEMPLATE_ID = "INTENT_KEY_POSITION_TEMPLATE_ID"; // 职位模板ID

    public static final String EXTRA_JOB_ID = "INTENT_KEY_POSITION_JOB_ID"; // jobId

    public static final String EXTRA_ITEM = "INTENT_KEY_POSITION_ITEM";

    public static final String EXTRA_ITEM_LOCATION = "INTENT_KEY_POSITION_ITEM_LOCATION"; // item 的位置

    public static final String EXTRA_BTN_TEXT = "INTENT_KEY_BTN_TEXT"; // Button 文字

    public static final String EXTRA_SHOW_REFRESH = "INTENT_KEY_SHOW_REFRESH"; // 是否显示保存并刷新按钮

    public static final String EXTRA_REFRESH_LIMIT = "INTENT_KEY_REFRESH_LIMIT"; // 是否保存并刷新受益发布数控制

    public static final String EXTRA_FROM = "INTENT_KEY_FROM";

    /**
     * Kind codes map to tab indexes: 1 to tab 0, 3 to tab 1, 4 to tab 2; the template list
     * compares its items' kind with the same constants.
     */
    public static final int KIND_FULLTIME = 1;

    public static final int KIND_INTERNSHIP = 3;

    public static final int KIND_PARTTIME = 4;

    private ImageView backButton;

    private RelativeLayout publishLayout;

    private TextView titleView;
    private ImageView pubIcon;
    private TextView pubText;

    private LinearLayout saveAndRefreshLayout;// 保存并刷新
    private LinearLayout saveLayout; // 保存的布局
    private LinearLayout saveRefreshLayout;// 保存并刷新
    private TextView refreshLimitText; // 今日是否受益限制

    private boolean showRefresh; // 是否显示保存并刷新按钮
    private boolean refreshLimit; // 是否控制受益发布数，以控制是否显示保存并刷新按钮
    private String btnText;// Button 文字

    private SegmentTabLayout tabLayout;
    /**
     * The order here must match tabTitles and the kind-to-index mapping in initViews.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String[] tabTitles = new String[]{"全职", "实习", "兼职"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_position2);
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();

        bindClickListeners();
    }


    /**
     * All four buttons use the same guard: no fragments, or a current tab index past the end,
     * means the click does nothing.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments == null || fragments.size() <= 0) {
                    return;
                }
                if (tabLayout.getCurrentTab() >= fragments.size()) {
                    return;
                }
                Fragment f = fragments.get(tabLayout.getCurrentTab());
                if (f instanceof PositionActionListener) {
                    ((PositionActionListener) f).onDelete();
                }

            }
        });

        // The publish button asks the current fragment to edit.
        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments == null || fragments.size() <= 0) {
                    return;
                }
                if (tabLayout.getCurrentTab() >= fragments.size()) {
                    return;
                }
                Fragment f = fragments.get(tabLayout.getCurrentTab());
                if (f instanceof PositionActionListener) {
                    ((PositionActionListener) f).onEdit();
                }
            }
        });
        // Plain save sends onEdit, the same call the publish button sends.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments == null || fragments.size() <= 0) {
                    return;
                }
                if (tabLayout.getCurrentTab() >= fragments.size()) {
                    return;
                }
                Fragment f = fragments.get(tabLayout.getCurrentTab());
                if (f instanceof PositionActionListener) {
                    ((PositionActionListener) f).onEdit();
                }
            }
        });
        // Only this button sends onPublish to the fragment.
        saveRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments == null || fragments.size() <= 0) {
                    return;
                }
                if (tabLayout.getCurrentTab() >= fragments.size()) {
                    return;
                }
                Fragment f = fragments.get(tabLayout.getCurrentTab());
                if (f instanceof PositionActionListener) {
                    ((PositionActionListener) f).onPublish();
                }
            }
        });
    }


    private void initViews() {
        int kind = getIntent().getIntExtra(EXTRA_KIND, KIND_FULLTIME);
        fragments.add(new PositionPubFulltimeFragment());
        fragments.add(new PositionPubInternshipFragment());
        fragments.add(new PositionPubParttimeFragment());
        backButton = (ImageView) findViewById(R.id.iv_back);
        publishLayout = (RelativeLayout) findViewById(R.id.rl_pub);
        pubIcon = (ImageView) findViewById(R.id.iv_pub);
        pubText = (TextView) findViewById(R.id.tv_pub);
        titleView = (TextView) findViewById(R.id.tv_title);
        tabLayout = (SegmentTabLayout) findViewById(R.id.segment_tab_layout);
        // The tab layout gets the fragments and the container id in which it shows them.
        tabLayout.setTabData(tabTitles, this, R.id.fl_change, fragments);

        saveAndRefreshLayout = (LinearLayout) findViewById(R.id.layout_save_and_refresh);
        saveLayout = (LinearLayout) findViewById(R.id.ll_save);
        saveRefreshLayout = (LinearLayout) findViewById(R.id.ll_save_and_refresh);
        refreshLimitText = (TextView) findViewById(R.id.tv_refresh_limit);
        Bundle extras = getIntent().getExtras();
        // A kind other than 1, 3 or 4 selects no tab, sets no title and gives arguments to no
        // fragment.
        if (kind == KIND_FULLTIME) {
            tabLayout.setCurrentTab(0);

            // Only the chosen tab's fragment gets the intent extras; the other tabs start with no
            // arguments.
            fragments.get(0).setArguments(extras);
            titleView.setText("全职职位");
        } else if (kind == KIND_INTERNSHIP) {
            tabLayout.setCurrentTab(1);

            fragments.get(1).setArguments(extras);
            titleView.setText("实习职位");
        } else if(kind == KIND_PARTTIME){
            tabLayout.setCurrentTab(2);

            fragments.get(2).setArguments(extras);
            titleView.setText("兼职职位");
        }

        // Only the value save changes the publish button, to a save icon and label; any other text
        // keeps the layout's default.
        btnText = extras.getString(EXTRA_BTN_TEXT);
        showRefresh = extras.getBoolean(EXTRA_SHOW_REFRESH, false);
        refreshLimit = extras.getBoolean(EXTRA_REFRESH_LIMIT, false); // 是否控制受益发布数

        if ("save".equals(btnText)) {
            pubIcon.setImageResource(R.drawable.icon_baocun);
            pubText.setText("保 存");
        }

        // 是否显示保存并刷新
        if (showRefresh) {
            // With refresh shown, the single publish button is replaced by the save and
            // save-and-refresh bar.
            publishLayout.setVisibility(View.GONE);
            saveAndRefreshLayout.setVisibility(View.VISIBLE);
            // When the limit applies, save-and-refresh starts hidden and the limit notice is shown
            // instead.
            if (refreshLimit) { // 控制受益发布数
                saveRefreshLayout.setVisibility(View.GONE);
                refreshLimitText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangePubPositionBottomButtonEvent event) {
        // Has no effect unless the bar was enabled at start; canRefresh then decides between the
        // save-and-refresh button and the limit notice.
        if (showRefresh) {
            publishLayout.setVisibility(View.GONE);
            saveAndRefreshLayout.setVisibility(View.VISIBLE);
            if (event.canRefresh) { // 控制受益发布数
                saveRefreshLayout.setVisibility(View.VISIBLE);
                refreshLimitText.setVisibility(View.GONE);
            } else {
                saveRefreshLayout.setVisibility(View.GONE);
                refreshLimitText.setVisibility(View.VISIBLE);
            }
        }
    }
}
