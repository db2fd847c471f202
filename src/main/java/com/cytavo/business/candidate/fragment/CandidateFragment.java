/*
 * Runs the candidate screen: five child list fragments share one container, the tab and filter
 * controls come from MainActivity's own views, and the title copies the current tab's label with
 * its count. onCreate inflates the layout, then binds views, builds the tabs, wires the listeners
 * and restores the saved filter selection, in that order. Counts come from
 * CandidateApi.loadTotalCounts into public int fields, go down by one on each
 * CandidateRemoveFromListEvent, and are drawn by updateTitle through updateTabTexts. The four
 * filter check boxes map to type codes, which are saved to AppPrefs as a comma-separated string
 * after each change, and at least one box is kept checked.
 */
package com.cytavo.business.candidate.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authflow.InviteNewPopManager;
import com.cytavo.business.candidate.bean.event.CandidateFragmentRefreshEvent;
import com.cytavo.business.candidate.bean.event.CandidateRemoveFromListEvent;
import com.cytavo.business.candidate.bean.request.TotalCountsRequestBean;
import com.cytavo.business.candidate.bean.response.TotalCountsResponseBean;
import app.database.AppPrefs;
import app.stack.ActivityStack;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.widget.tablayout.utils.FragmentChangeManager;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.zxinglib.zxinglibrary.example.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CandidateFragment extends NewBaseFragment {

    /**
     * Passed with authorizeTipText to AuthorizeStatus.handleYellowBanner on each auth status
     * event.
     */
    public View authorizeTipView;
    private TextView authorizeTipText;

    /**
     * Both come from MainActivity in bindViews: tabBarView is its positionContainer and
     * filterBarView is its maskView. A null tabBarView makes updateTitle return at once.
     */
    private View tabBarView;
    private View filterBarView;
    private ImageView cardButton;
    private ImageView listButton;
    private ImageView scanButton;
    /**
     * Shows the current tab's label with its count, carries the up or down arrow set in
     * toggleFilterBar, and toggles the filter bar when tapped.
     */
    private TextView titleView;
    private RelativeLayout leftContainer;
    private FrameLayout rightContainer;

    private CheckBox directDeliveryBox;
    private CheckBox intentBox;
    private CheckBox inviteBox;

    private TextView undisposedTab;
    private TextView interviewTab;
    private TextView favoredTab;
    private TextView unfavoredTab;
    private TextView autoFilterTab;

    /**
     * Index-aligned with the fragments list and with the indices used by setFragments,
     * updateTabTexts and updateTitle: 0 undisposed, 1 favored, 2 interview, 3 unfavored, 4 auto
     * filter.
     */
    private String[] tabTitles = new String[]{"待处理候选人", "感兴趣的候选人", "面试通知", "不感兴趣的候选人", "自动过滤"};

    /**
     * Decides which child fragment fills R.id.rl_fragment_content; its getCurrentTab index drives
     * the highlighted tab, the title text and the first-tab reloads.
     */
    private FragmentChangeManager tabManager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CheckBox intelligentRecommendBox;
    /** 页面打开时要显示的页面类型 **/
    private String pageType;


    /**
     * Per-tab totals from the last successful loadTotalCounts, each lowered by one per matching
     * removal event; they can go below zero, and updateTabTexts shows them clamped at zero.
     */
    public int unDisposedCount;
    public int favoredCount;
    public int interviewCount;
    public int unFavoredCount;
    public int autoFilterCount;

    /**
     * Per-filter totals shown on the four check boxes; only loadTotalCounts sets them.
     */
    public int normalApplyCount;
    public int lightApplyCount;
    public int inviteCount;
    public int recommendCount;

    /**
     * The ll_right row inside maskView; the check box listener counts its checked CheckBox
     * children so that one box stays checked.
     */
    private LinearLayout filterContainer;

    /**
     * Builds the five list fragments and hands them to a new FragmentChangeManager; clear() stops
     * a repeated call from leaving old fragments in the list.
     */
    private void setupTabs() {
        fragments.clear();

        UnDisposedCandidateListFragment unDisposed = new UnDisposedCandidateListFragment();
        FavoredCandidateListFragment favored = new FavoredCandidateListFragment();
        UnFavoredCandidateListFragment unFavored = new UnFavoredCandidateListFragment();
        InterviewCandidateListFragment interviewed = new InterviewCandidateListFragment();
        AutoFilterCandidateListFragment autoFiltered = new AutoFilterCandidateListFragment();

        // The add order, not the creation order above, sets each tab's index: interview is 2 and
        // unfavored is 3, matching tabTitles and the switch cases elsewhere.
        fragments.add(unDisposed);
        fragments.add(favored);
        fragments.add(interviewed);
        fragments.add(unFavored);
        fragments.add(autoFiltered);

        tabManager = new FragmentChangeManager(getChildFragmentManager(), R.id.rl_fragment_content, fragments);
        // Draws the labels at once with the current counts, zero before any load; loadTotalCounts
        // redraws them when its reply arrives.
        updateTitle();

        loadTotalCounts();
    }

    /**
     * Needs the layout from inflateLayout, so onCreate calls it only after that call.
     */
    private void bindViews() {
        authorizeTipView = findContentView(R.id.layout_hr_authorize_tip);
        authorizeTipText = (TextView) authorizeTipView.findViewById(R.id.tv_hr_authorize_tip);

        leftContainer = (RelativeLayout) findContentView(R.id.fl_left);
        scanButton = (ImageView) findContentView(R.id.scan_zxing);

        titleView = (TextView) findContentView(R.id.tv_title);

        rightContainer = (FrameLayout) findContentView(R.id.fl_right);
        cardButton = (ImageView) findContentView(R.id.iv_card);
        listButton = (ImageView) findContentView(R.id.iv_list);

        // The tab bar and filter bar belong to MainActivity, not this fragment's layout. When the
        // activity or its positionContainer is missing, the tab views and filter boxes stay null,
        // and setListeners skips them.
        MainActivity act = (MainActivity) getActivity();
        if (act != null) {
            tabBarView = act.positionContainer;
            filterBarView = act.maskView;

            if (tabBarView != null) {
                undisposedTab = (TextView) tabBarView.findViewById(R.id.tv_undisposed);
                favoredTab = (TextView) tabBarView.findViewById(R.id.tv_favored);
                unfavoredTab = (TextView) tabBarView.findViewById(R.id.tv_unfavored);
                interviewTab = (TextView) tabBarView.findViewById(R.id.tv_interview);
                autoFilterTab = (TextView) tabBarView.findViewById(R.id.tv_auto_filter);

                // The filter boxes are looked up in maskView, but only when tabBarView is
                // non-null, so all four stay null with it.
                filterContainer = (LinearLayout) act.maskView.findViewById(R.id.ll_right);
                directDeliveryBox = (CheckBox) act.maskView.findViewById(R.id.tv_direct_delivery);
                intentBox = (CheckBox) act.maskView.findViewById(R.id.tv_with_intention);
                inviteBox = (CheckBox) act.maskView.findViewById(R.id.tv_intelligent_invite);
                intelligentRecommendBox = (CheckBox) act.maskView.findViewById(R.id.tv_intelligent_recommend);
            }
        }
    }

    /**
     * Sends a newly built request bean and, on a reply with code 0 and data present, copies all
     * nine counts into the fields and redraws through updateTitle. Any other reply leaves the old
     * counts in place.
     */
    void loadTotalCounts() {
        TotalCountsRequestBean req = new TotalCountsRequestBean();
        CandidateApi.loadTotalCounts(context, req, new ResponseHandler<TotalCountsResponseBean>() {
            @Override
            public void onSuccess(TotalCountsResponseBean response) {
                if(response != null && response.code == 0) {
                     TotalCountsResponseBean.Data counts = response.data;
                    if(counts != null) {
                        unDisposedCount = counts.unoperationcount;
                        favoredCount = counts.interestcount;
                        interviewCount = counts.interviewcount;
                        unFavoredCount = counts.uninterestcount;
                        autoFilterCount = counts.autofilter;

                        normalApplyCount = counts.normalApplyCnt;
                        lightApplyCount = counts.lightApplyCnt;
                        inviteCount = counts.inviteCnt;
                        recommendCount = counts.recommendCnt;
                        updateTitle();
                    }
                }
            }
        });
    }

    private void handleIntentExtras() {
        if (getActivity() != null) {

            /** 页面打开时的默认页 **/
            int index = getActivity().getIntent().getIntExtra("mIndex",
                    0);
            pageType = getActivity().getIntent().getStringExtra("candidatePageType");

            if (index == 0) {
                // Comparing from the literal side also handles a missing extra, where pageType is
                // null.
                if ("todo".equals(pageType)) {
                    tabManager.setFragments(0);

                    // 刷新tablayout上的候选人总数统计
                    updateTitle();
                    loadTotalCounts();

                    // The event carries the list class it is meant for.
                    EventBus.getDefault().post(new CandidateFragmentRefreshEvent(UnDisposedCandidateListFragment.class));
                    // Removing the extra makes later resumes of the same activity skip this
                    // branch; without it each return to the screen would jump back to the first
                    // tab.
                    getActivity().getIntent().removeExtra("candidatePageType");
                }
            }
        }
    }

    /**
     * Must run after bindViews, since it uses the bound views; tab and check box listeners are
     * attached only to views that were found.
     */
    private void setListeners() {
        filterBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterBar();

                // Only the first tab's list is reloaded after the toggle; the other tabs' lists
                // are left as they are.
                if(tabManager.getCurrentTab() == 0) {
                    if(fragments.get(0) instanceof UnDisposedCandidateListFragment) {
                        ((UnDisposedCandidateListFragment)fragments.get(0)).reload();
                    }
                }
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a tracking event named by the ScanCode_B string, then opens the QR
                // capture screen.
                String title = context.getResources().getString(
                        R.string.ScanCode_B);
                EventTracker.onEvent(context, title);

                Intent openCameraIntent = new Intent();
                openCameraIntent.setClass(getActivity(),
                        MipcaActivityCapture.class);
                // Started through the activity with request code 1, so the result goes to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(openCameraIntent, 1);
            }
        });

        leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(context, SearchActivity.class);
                // Search type 5 is passed as it stands; SearchActivity reads it.
                searchIntent.putExtra("INTENT_SEARCH_TYPE", 5);
                startActivity(searchIntent);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MainActivity act = (MainActivity) getActivity();
                    if(act != null) {
                       // Visibility is read before toggleFilterBar flips it, so a visible mask
                       // means this tap closes it, and only then is the first tab's list reloaded.
                       // Example: bar open on tab 0, a tap reloads the list and closes the bar;
                       // bar closed, a tap just opens it.
                       if(act.maskView.getVisibility() == View.VISIBLE) {

                           if(tabManager.getCurrentTab() == 0) {
                               if(fragments.get(0) instanceof UnDisposedCandidateListFragment) {
                                   ((UnDisposedCandidateListFragment)fragments.get(0)).reload();
                               }
                           }
                       }
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                // Still runs when the block above throws, because the catch only logs.
                toggleFilterBar();
            }
        });


        if (undisposedTab != null) {
            undisposedTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The undisposed tab shows the filter row and never calls toggleFilterBar, so
                    // the mask keeps its current visibility.
                    showFilterBar(true);
                    tabManager.setFragments(0);
                    updateTitle();
                }
            });
        }

        if (favoredTab != null) {
            favoredTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showFilterBar must run before toggleFilterBar, since it acts only while
                    // the maskView is still visible.
                    showFilterBar(false);
                    toggleFilterBar();
                    tabManager.setFragments(1);
                    updateTitle();
                }
            });
        }

        if (interviewTab != null) {
            interviewTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterBar(false);
                    toggleFilterBar();
                    tabManager.setFragments(2);
                    updateTitle();
                }
            });
        }

        if (unfavoredTab != null) {
            unfavoredTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same steps as the other non-first tabs: hide the filter row, flip the mask,
                    // switch the fragment, redraw the labels.
                    showFilterBar(false);
                    toggleFilterBar();
                    tabManager.setFragments(3);
                    updateTitle();
                }
            });
        }

        if (autoFilterTab != null) {
            autoFilterTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterBar(false);
                    toggleFilterBar();
                    tabManager.setFragments(4);
                    updateTitle();
                }
            });
        }

        // Shared by all four filter boxes. A check saves the new selection at once; an uncheck
        // first counts the boxes still checked in filterContainer.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton
                .OnCheckedChangeListener
                () {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    AppPrefs.getInstance(context).saveCandidateLastSelected(getSelectedTypes());
                } else {
                    try {

                        if(filterContainer != null) {

                            int size = 0;
                            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                                View v = filterContainer.getChildAt(i);
                                if (v instanceof CheckBox) {
                                    boolean checked = ((CheckBox) v).isChecked();
                                    if (checked) {
                                        size++;
                                    }
                                }
                            }

                            // 至少保留一个勾选项
                            if(size == 0) {
                               // Checking the box again fires this listener once more with
                               // isChecked true, which saves again. Example: only intentBox
                               // checked, the user unchecks it, size is 0, it comes back checked
                               // and the saved string stays "2".
                               buttonView.setChecked(true);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Saves on each uncheck, including the re-checked case and when the
                        // counting throws.
                        AppPrefs.getInstance(context).saveCandidateLastSelected(getSelectedTypes());
                    }
                }
            }
        };

        if (directDeliveryBox != null) {
            directDeliveryBox.setOnCheckedChangeListener(listener);
        }

        if (intentBox != null) {
            intentBox.setOnCheckedChangeListener(listener);
        }

        if (inviteBox != null) {
            inviteBox.setOnCheckedChangeListener(listener);
        }

        if (intelligentRecommendBox != null) {
            intelligentRecommendBox.setOnCheckedChangeListener(listener);
        }


    }


    /**
     * Visibility is read before act.toggleMaskAnimation flips it, so the arrow shows the state
     * after the toggle. A visible bar is about to close and gets the down arrow. A hidden bar is
     * about to open, gets the up arrow and a count refresh.
     */
    private void toggleFilterBar() {

        // The cast throws ClassCastException if the host is not MainActivity; the catch only logs
        // it, leaving the arrow and the mask unchanged.
        try {
            MainActivity act = (MainActivity) getActivity();
            if(act != null) {

                if(act.maskView.getVisibility() == View.VISIBLE) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                            .icon_triangle_down, 0);
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                            .icon_triangle_up, 0);

                    /**
                     * 如果现在要展开, 请刷新一次总计数
                     */
                    loadTotalCounts();
                }
                act.toggleMaskAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The switch has only a default branch, so the card and list icons are hidden on every tab.
     */
    private void hideIcons() {
        try {
            int index = tabManager.getCurrentTab();
            switch (index) {

                default:
                    cardButton.setVisibility(View.INVISIBLE);
                    listButton.setVisibility(View.INVISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all five tabs to the normal colour, highlights the current index with main_color,
     * then rewrites every tab and filter label with its count.
     */
    private void updateTabTexts() {
        try {
            hideIcons();

            int index = tabManager.getCurrentTab();

            int normalColor = Color.parseColor("#333333");
            int pressedColor = CytavoApp.getInstance().getResources().getColor(R.color.main_color);

            undisposedTab.setTextColor(normalColor);
            favoredTab.setTextColor(normalColor);
            unfavoredTab.setTextColor(normalColor);
            interviewTab.setTextColor(normalColor);
            autoFilterTab.setTextColor(normalColor);

            switch (index) {
                case 0:
                    undisposedTab.setTextColor(pressedColor);
                    break;

                case 1:
                    favoredTab.setTextColor(pressedColor);
                    break;

                case 2:
                    interviewTab.setTextColor(pressedColor);
                    break;

                case 3:
                    unfavoredTab.setTextColor(pressedColor);
                    break;

                case 4:
                    autoFilterTab.setTextColor(pressedColor);
                    break;
            }

            // Counts are clamped at zero for display. Example: unDisposedCount 12 gives
            // "待处理候选人(12)"; after removals take it to -1 the label reads "待处理候选人(0)".
            undisposedTab.setText(String.format(Locale.getDefault(), tabTitles[0] + "(%d)",
                    Math.max(unDisposedCount, 0)));
            favoredTab.setText(String.format(Locale.getDefault(), tabTitles[1] + "(%d)",
                    Math.max(favoredCount, 0)));
            interviewTab.setText(String.format(Locale.getDefault(), tabTitles[2] + "(%d)",
                    Math.max(interviewCount, 0)));
            unfavoredTab.setText(String.format(Locale.getDefault(), tabTitles[3] + "(%d)",
                    Math.max(unFavoredCount, 0)));
            autoFilterTab.setText(String.format(Locale.getDefault(), tabTitles[4] + "(%d)",
                    Math.max(autoFilterCount, 0)));

            // The filter box labels use the same clamping, with their text built here rather than
            // from tabTitles.
            directDeliveryBox.setText(String.format(Locale.getDefault(), "直接投递(%d)",
                    Math.max(normalApplyCount, 0)));
            intentBox.setText(String.format(Locale.getDefault(), "有意向(%d)",
                    Math.max(lightApplyCount, 0)));
            inviteBox.setText(String.format(Locale.getDefault(), "智能邀约(%d)",
                    Math.max(inviteCount, 0)));
            intelligentRecommendBox.setText(String.format(Locale.getDefault(), "智能推荐(%d)",
                    Math.max(recommendCount, 0)));
        } catch (Resources.NotFoundException e) {
            // Only missing resources are caught here; other exceptions reach the catch in
            // updateTitle.
            e.printStackTrace();
        }
    }

    /**
     * Delegates to AuthorizeStatus with this fragment's context; nothing in this class calls it.
     */
    public void requestPreChoose() {
        AuthorizeStatus.requestPreChooseType(context);
    }

    /**
     * Returns early when bindViews found no tab bar. Otherwise it refreshes every label first and
     * then copies the current tab's label, count included, into the title, so the title matches
     * the highlighted tab.
     */
    public void updateTitle() {

        if (tabBarView == null) {
            return;
        }

        try {
            updateTabTexts();
            int index = tabManager.getCurrentTab();
            switch (index) {
                case 0:
                    titleView.setText(undisposedTab.getText());
                    break;

                case 1:
                    titleView.setText(favoredTab.getText());
                    break;

                case 2:
                    titleView.setText(interviewTab.getText());
                    break;

                case 3:
                    titleView.setText(unfavoredTab.getText());
                    break;

                case 4:
                    titleView.setText(autoFilterTab.getText());
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup happens in onCreate; the layout is inflated first so that bindViews can find
        // its views.
        inflateLayout(R.layout.fragment_candidate2);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bindViews();
        setupTabs();
        setListeners();

        // Restored after setListeners, so each box this turns from unchecked to checked fires the
        // listener and saves the selection again.
        String selects = AppPrefs.getInstance(context).getCandidateLastSelected();
        setCheckedTypes(selects);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().removeFragment(this);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it touches views: it refreshes the authorization banner and
     * passes the event to InviteNewPopManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthorizeStatus.AuthStatusEvent event) {

        AuthorizeStatus.handleYellowBanner(authorizeTipView, authorizeTipText);

        InviteNewPopManager.getInstance().onAuthStatusEvent(context, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // handleIntentExtras uses tabManager, which setupTabs created in onCreate.
        handleIntentExtras();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 已勾选的筛选类型, 以逗号分隔; 没有勾选时返回 null
     */
    public String getSelectedTypes() {

        // Codes are appended in box order, not numeric order: direct delivery 0, intention 2,
        // invite 4, recommend 3. Example: direct delivery and recommend checked gives "0,3".
        ArrayList<String> lst = new ArrayList<>();

        if(directDeliveryBox.isChecked()) {
            lst.add(String.valueOf(0));
        }

        if(intentBox.isChecked()) {
            lst.add(String.valueOf(2));
        }

        if(inviteBox.isChecked()) {
            lst.add(String.valueOf(4));
        }

        if(intelligentRecommendBox.isChecked()) {
            lst.add(String.valueOf(3));
        }

        String selectedTypes = TextUtils.join(",", lst);

        // An empty join means no box is checked, and null is returned in place of "".
        if (selectedTypes.length() <= 0) {
            return null;
        }
        return selectedTypes;
    }

    /**
     * Does nothing unless the activity's maskView is visible. setSelected changes only the boxes'
     * selected state, not their checked state, so the filter listener does not fire.
     */
    private void showFilterBar(boolean show) {

        try {
            MainActivity act = (MainActivity) getActivity();
            if(act != null) {

                if(act.maskView.getVisibility() == View.VISIBLE) {

                    // Looks up ll_right again rather than using filterContainer; both come from
                    // maskView.
                    LinearLayout ll = (LinearLayout) act.maskView.findViewById(R.id.ll_right);

                    // All four boxes are marked selected whether the row ends up shown or hidden.
                    directDeliveryBox.setSelected(true);
                    intentBox.setSelected(true);
                    inviteBox.setSelected(true);
                    intelligentRecommendBox.setSelected(true);

                    if(show) {
                        ll.setVisibility(View.VISIBLE);
                    } else {
                        ll.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 候选人被移出列表时, 直接减少对应的数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateRemoveFromListEvent event) {

        // A null event changes nothing.
        if(event != null) {

            /**
             * 从职位卡片操作时不需要刷新计数
             */
            if(event.isFromSingleJob) {
                return;
            }

            Class clz = event.posterClass;
            // Matches the poster class by identity; an unknown class changes no count, but the
            // labels are still redrawn. Counts are not floored here, so 0 becomes -1 and is shown
            // as 0.
            if(UnDisposedCandidateListFragment.class == clz) {
                unDisposedCount--;
            }
            else if(FavoredCandidateListFragment.class == clz) {
                favoredCount--;
            }
            else if(InterviewCandidateListFragment.class == clz) {
                interviewCount--;
            }
            else if(UnFavoredCandidateListFragment.class == clz) {
                unFavoredCount--;
            }
            else if(AutoFilterCandidateListFragment.class == clz) {
                autoFilterCount--;
            }

            updateTitle();
        }
    }

    /**
     * Only checks boxes and never unchecks them: "0,3" checks direct delivery and recommend and
     * leaves the other two as they were. Null or empty checks all four. Integer.parseInt throws
     * NumberFormatException on a non-numeric token, and codes other than 0, 2, 3 and 4 are
     * ignored.
     */
    public void setCheckedTypes(String types) {

        if(TextUtils.isEmpty(types)) {
            directDeliveryBox.setChecked(true);
            intentBox.setChecked(true);
            inviteBox.setChecked(true);
            intelligentRecommendBox.setChecked(true);
            return;
        }

        String[] tps = types.split(",");

        for (String tp : tps) {

            int type = Integer.parseInt(tp);
            if(type == 0) {
                directDeliveryBox.setChecked(true);
            } else if(type == 2) {
                intentBox.setChecked(true);
            } else if(type == 4) {
                inviteBox.setChecked(true);
            } else if(type == 3) {
                intelligentRecommendBox.setChecked(true);
            }
        }
    }


}
