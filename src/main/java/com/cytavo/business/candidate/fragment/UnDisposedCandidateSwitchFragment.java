/*
 * Shows the pending candidates as a stack of swipeable cards inside a parent CandidateFragment. A
 * right swipe sends a favorite request for the current candidate and a left swipe sends an
 * unfavorite request. loadCandidates fetches a list from CandidateApi and replaces the inherited
 * items with it. It records the shown application ids in excludeAids and switches between the card
 * view, the empty view and the network-error view. The swipe callbacks read the card count before
 * sending their request; when it is zero they load page 1 again, excluding the ids already shown.
 * removeFirstObjectInAdapter moves nextCandidate into currentCandidate, and the mark requests read
 * currentCandidate.
 */
package com.cytavo.business.candidate.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.stack.ActivityStack;
import app.database.AppPrefs;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.candidate.CandidateFirstComingDialog;
import com.cytavo.business.adapter.CandidateListAdapter2;
import com.cytavo.business.candidate.activity.CandidateInfoWebViewActivity;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.event.CandidateFragmentRefreshEvent;
import com.cytavo.business.candidate.bean.event.FromClassBean;
import com.cytavo.business.candidate.bean.request.CandidateListRequestBean;
import com.cytavo.business.candidate.bean.request.CandidateMarkRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateFavoredResponseBean;
import com.cytavo.business.candidate.bean.response.CandidateListResponseBean;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.me.bean.entity.MeData;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.fragments.BaseSwitchFragment;
import com.cytavo.official.service.GuanggaoCache;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.StringUtils;
import com.example.swipecardlib.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnDisposedCandidateSwitchFragment extends BaseSwitchFragment {
    /**
     * Cast from the parent fragment in initViews; it holds unDisposedCount, which this fragment
     * sets after each load and decrements after each successful mark, then redraws through
     * updateTitle. Every use checks it for null.
     */
    private CandidateFragment candidateFragment;
    private CandidateListAdapter2 cardAdapter;
    /**
     * 加载列表的请求参数
     */
    private CandidateListRequestBean listRequest = new CandidateListRequestBean(1);
    /**
     * 排除的呈现过的简历id
     */
    private List<String> excludeAids = new ArrayList<String>();
    /**
     * Source of the encryptedId sent by both mark requests; when it is still null the request goes
     * out without an id.
     */
    private CandidateInfoBean currentCandidate;
    /**
     * 已加载的下一个候选人
     */
    private CandidateInfoBean nextCandidate;

    private TextView countView;
    //顶部解锁提醒
    private RelativeLayout contentLayout;
    private LinearLayout tipsLayout;
    private TextView tipsInfoText;
    private TextView tipsKnowMoreText;
    private ImageView tipsCloseImage;
    /**
     * 空状态
     */
    private LinearLayout emptyLayout2;
    private ImageView emptyImage;
    private TextView emptyTitleText;
    private TextView emptyMessageText;
    private TextView emptyButton;

    /**
     * 网络异常的状态
     */
    private LinearLayout networkErrorLayout;
    private TextView errorTitleText;

    private boolean isGuideShown;

    /**
     * Rewritten on every successful load from jobsCount > 0; showEmptyState reads it to choose
     * between the publish-job prompt and the plain empty message.
     */
    private boolean hasJobs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findContentView lookup there
        // reads from it.
        inflateLayout(R.layout.djb_fragment_candidate_undisposed_switch);
        // EventBus throws if the same subscriber registers twice, so the isRegistered guard lets
        // onCreate run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        setListeners();
        // 设置页面类型
        listRequest.pageType = "todo";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the app's ActivityStack, and the EventBus unregistration
        // below stops refresh events from reaching a destroyed fragment.
        ActivityStack.getInstance().removeFragment(this);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because the handler touches views through loadCandidates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CandidateFragmentRefreshEvent event) {
        if (event != null) {
            Class poster = event.posterClass;
            // A null posterClass reloads every listener; otherwise only events aimed at this class
            // reload it. Example: posterClass UnDisposedCandidateSwitchFragment.class reloads, and
            // any other class is ignored.
            if (poster == null || UnDisposedCandidateSwitchFragment.class == poster) {
                loadCandidates(listRequest);
            }
        }
    }

    /**
     * 显示空视图状态
     *
     * @param type 1 为没有数据，2 为网络错误
     */
    private void showEmptyState(int type) {
        // Clears the cards and notifies the adapter, so no stale card stays behind the empty or
        // error view.
        items.clear();
        cardAdapter.notifyDataSetChanged();
        if (type == 1) {
            // The button is hidden first and shown again only in the no-jobs branch. Example:
            // hasJobs false gives the happy icon, a visible publish button and the publish prompt.
            emptyButton.setVisibility(View.GONE);
            // 没有发布过职位时，提示发布职位
            if (!hasJobs) {
                emptyImage.setImageResource(R.drawable.icon_empty_happy);
                emptyButton.setVisibility(View.VISIBLE);
                emptyMessageText.setText("发布职位后可获得大量候选人");
            } else {
                emptyImage.setImageResource(R.drawable.icon_empty_happy);
                emptyMessageText.setText("暂时没有待处理的候选人");
            }
            emptyLayout2.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            emptyLayout2.setVisibility(View.INVISIBLE);
        }
        // Runs for every type, so a type other than 1 or 2 only clears the cards and hides the
        // switch area.
        switchLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Marks currentCandidate as favored. On a result with code 0 it logs the right-swipe event and
     * lowers the parent's pending count by one; any other result goes to onFailed.
     */
    private void updateBackground() {
        CandidateMarkRequestBean requestBean = new CandidateMarkRequestBean();
        if (currentCandidate != null) {
            requestBean.encryptedId = currentCandidate.encryptedId;
        }

        CandidateApi.favoriteCandidate(context, requestBean, new ResponseHandler<CandidateFavoredResponseBean>() {

            @Override
            public void onSuccess(CandidateFavoredResponseBean result) {
                if (result != null && result.code == 0) {
                    EventTracker.onEvent(context, getString(R.string.Switch_right_like_business));
                    //减少数目
                    if (candidateFragment != null) {
                        // A local decrement, so the title changes without a reload; the next
                        // successful load replaces the value with candidateCnt from the server.
                        candidateFragment.unDisposedCount--;
                        candidateFragment.updateTitle();
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String result) {

            }
        });
    }

    private void clearPendingSwipe() {
    }

    private void initViews() {
        // Must be hosted inside CandidateFragment; any other parent type makes this cast throw.
        candidateFragment = (CandidateFragment) getParentFragment();
        setFilterEnabled(false);
        contentLayout = (RelativeLayout) findContentView(R.id.rl_fragment_content);
        // Inserted at index 0 so the inherited rootView is drawn first, under the tips, empty and
        // error views that come later in the content layout.
        contentLayout.addView(rootView, 0);
        tipsLayout = (LinearLayout) findContentView(R.id.ll_top_tips);
        tipsInfoText = (TextView) findContentView(R.id.tv_tips_info);
        tipsKnowMoreText = (TextView) findContentView(R.id.tv_tips_know_more);
        tipsCloseImage = (ImageView) findContentView(R.id.iv_tips_close);
        initEmptyViews();
        // The adapter is created over the inherited items list, and refresh and the card count
        // work on that list.
        cardAdapter = new CandidateListAdapter2(context, items);
        setAdapter(cardAdapter);
    }

    /**
     * Same flow as updateBackground but with the unfavorite call, logging the left-swipe ignore
     * event and lowering the parent's count on code 0.
     */
    private void ignoreCandidate() {
        CandidateMarkRequestBean requestBean = new CandidateMarkRequestBean();
        if (currentCandidate != null) {
            requestBean.encryptedId = currentCandidate.encryptedId;
        }

        CandidateApi.unfavoriteCandidate(context, requestBean, new ResponseHandler<CandidateFavoredResponseBean>() {

            @Override
            public void onSuccess(CandidateFavoredResponseBean result) {
                if (result != null && result.code == 0) {
                    EventTracker.onEvent(context, getString(R.string.Switch_left_ignore_business));
                    //减少数目
                    if (candidateFragment != null) {
                        candidateFragment.unDisposedCount--;
                        candidateFragment.updateTitle();
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String result) {

            }
        });
    }

    private void initEmptyViews() {
        emptyLayout2 = (LinearLayout) findContentView(R.id.ll_empty_view);
        emptyImage = (ImageView) findContentView(R.id.iv_empty_image);
        emptyTitleText = (TextView) findContentView(R.id.tv_empty_title);
        emptyMessageText = (TextView) findContentView(R.id.tv_empty_message);
        emptyButton = (TextView) findContentView(R.id.tv_empty_btn_01);
        // Default empty-state look; showEmptyState later changes the image, the message and the
        // button visibility.
        emptyImage.setImageResource(R.drawable.icon_empty_happy);
        emptyMessageText.setText("暂时没有待处理的候选人");
        emptyTitleText.setVisibility(View.GONE);
        emptyMessageText.setVisibility(View.VISIBLE);
        emptyButton.setText("发布职位");

        networkErrorLayout = (LinearLayout) findContentView(R.id.ll_network_error);
        errorTitleText = (TextView) findContentView(R.id.tv_error_title);
    }


    private void setListeners() {
        // 立即解锁
        tipsKnowMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计点击立即解锁
                EventTracker.onEvent(context, getString(R.string.CanKnowPayed));
                // Only the first cached MeData row is checked; a missing cache or a null row skips
                // the membership call, and the privilege page below opens in every case.
                List<MeData> list = DataCacheManager.getInstance(context).selectAll(MeData.class);
                if (list != null && !list.isEmpty()) {
                    MeData data = list.get(0);
                    if (data != null) {
                        if (!data.vip) {
                            InviteRequests.openMemberByClueType(context, "extendTime");
                        }
                    }
                }
                Intent it = new Intent(context, WebViewActivity.class);
                it.putExtra("url", "http://m.recruiting.example/business/member/privilege");
                it.putExtra("hasShareBtn", false);
                startActivity(it);

            }
        });
        // 关闭顶部tips
        tipsCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsLayout.setVisibility(View.GONE);
                // Clearing the static flag keeps the tips hidden for the rest of the process,
                // because both markVisible and loadCandidates test it.
                MainActivity.sFirstLaunch = false;
                refresh();
            }
        });
        // 发布职位
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计点击发布职位
                EventTracker.onEvent(context, getString(R.string.Card_Create_job_business));
                PositionPublishChecker.showPublishEntry(getActivity());
            }
        });
        // 网络错误的重试
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCandidates(listRequest);
            }
        });
        setItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                if (dataObject instanceof CandidateInfoBean) {
                    EventTracker.onEvent(context, getString(R.string.Switch_profile_business));
                    EventTracker.onEvent(context, getString(R.string.CanClick));
                    CandidateInfoBean info = (CandidateInfoBean) dataObject;
                    // Title is name and school or company joined by "|"; the content line below
                    // skips empty fields and skips an age of zero or less. Example: a major of
                    // "Sales", no sex name, age 0 and a city of "Shanghai" give "Sales |
                    // Shanghai".
                    String title = info.userName + "|" + info.schoolOrCorp;

                    ArrayList<String> contentParts = new ArrayList<String>();
                    if (!StringUtils.isEmpty(info.majorOrPosition)) {
                        contentParts.add(info.majorOrPosition);
                    }
                    if (!StringUtils.isEmpty(info.userSexName)) {
                        contentParts.add(info.userSexName);
                    }
                    if (info.age > 0) {
                        contentParts.add(info.age + "岁");
                    }
                    if (!StringUtils.isEmpty(info.liveCity)) {
                        contentParts.add(info.liveCity);
                    }
                    if (!StringUtils.isEmpty(info.startOrExperience)) {
                        contentParts.add(info.startOrExperience);
                    }
                    if (!StringUtils.isEmpty(info.degreeOrIndustry)) {
                        contentParts.add(info.degreeOrIndustry);
                    }
                    String content = TextUtils.join(" | ", contentParts);
                    String iconUrl = info.userAvatar;
                    String mobile = info.mobile;
                    if (mobile != null && mobile.length() > 0 && info.mobile.contains("*")) {
                    }
                    String email = info.email;
                    if (email != null && email.length() > 0 && info.email.contains("*")) {
                    }
                    int interviewStatus = info.interviewStatus;
                    Intent it = new Intent(context, CandidateInfoWebViewActivity.class);
                    it.putExtra("CANDIDATE_UID", info.auid);
                    it.putExtra("CANDIDATE_JOB_SEQ", info.jobSeq);
                    // Tags the detail screen with this class; refresh events carrying this same
                    // class as posterClass are the ones that reload this fragment.
                    it.putExtra("FROM_CLASS", new FromClassBean(UnDisposedCandidateSwitchFragment.class));
                    it.putExtra("hasShareBtn", true);
                    it.putExtra("title", title);
                    it.putExtra("content", content);
                    it.putExtra("url", info.resumeOrProfileUrl);
                    it.putExtra("iconUrl", iconUrl);
                    startActivity(it);
                }
            }
        });

        // Every callback of the swipe view goes through this listener, which keeps the mark
        // requests, reloads and candidate pointers in step.
        setSwipeListener(new SwipeListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onLeftCardExit(Object dataObject) {
                // 左滑
                EventTracker.onEvent(context, getString(R.string.CanSwitchLeft));
                // showNotInterestedDialog sets the preference before showing, so the hint appears
                // on the first left swipe only.
                if (!AppPrefs.getInstance(context).isCandidateFirstLeftSlideTips()) {
                    showNotInterestedDialog();
                }
                // The card count is read before the request is sent; zero means the swiped card
                // was the last one.
                int count = getCardCount();
                ignoreCandidate();
                if (count == 0) { // 没有数据，加载下一页
                    // A fresh request that is not stored in listRequest; it asks for page 1 again
                    // while excluding ids already shown. Example: excludeAids ["12", "15"] is sent
                    // as "12,15", and with no ids the field is left unset.
                    CandidateListRequestBean request = new CandidateListRequestBean();
                    request.pageType = "todo";
                    request.page = 1;
                    if (excludeAids != null && !excludeAids.isEmpty()) {
                        request.excludeAids = TextUtils.join(",", excludeAids);
                    }
                    loadCandidates(request);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onRightCardExit(Object dataObject) {
                // 右滑
                EventTracker.onEvent(context, getString(R.string.CanSwitchRight));
                clearPendingSwipe();
                // Same ordering as the left swipe: count first, then the favorite request, then a
                // reload only when no cards remain.
                int count = getCardCount();
                updateBackground();
                if (count == 0) { // 没有数据，加载下一页
                    CandidateListRequestBean request = new CandidateListRequestBean();
                    request.pageType = "todo";
                    request.page = 1;
                    if (excludeAids != null && !excludeAids.isEmpty()) {
                        request.excludeAids = TextUtils.join(",", excludeAids);
                    }
                    loadCandidates(request);
                }
            }

            @Override
            public void removeFirstObjectInAdapter() {
                if (nextCandidate != null) {
                    currentCandidate = nextCandidate; //获取当前候选人信息
                }

                if (items.size() > 0) {
                    nextCandidate = initFlingView().get(0);
                } else {
                    nextCandidate = null;
                }
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
            }
        });
    }

    private void showGuideDialog() {
        final CandidateFirstComingDialog dialog = new CandidateFirstComingDialog(context);
        dialog.setGuideClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The flag is saved as the dialog opens, so the guide is shown at most once even if it is
        // dismissed some other way.
        AppPrefs.getInstance(context).setCandidateFirstCommingGuide(true);
    }

    private void showNotInterestedDialog() {
        AppPrefs.getInstance(context).setCandidateFirstLeftSlideTips(true);
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle("不感兴趣?");
        dialog.setMessage("左滑可对该简历不感兴趣。\n您可在“不感兴趣的候选人”列表进行查看");
        dialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void showContent() {
        emptyLayout2.setVisibility(View.INVISIBLE);
        networkErrorLayout.setVisibility(View.INVISIBLE);
        switchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads from listRequest each time the page becomes visible, so the cards and the counts
     * follow server changes made on other screens.
     */
    @Override
    protected void markVisible() {
        super.markVisible();

        // 候选人-第一视图展现
        EventTracker.onEvent(context, getString(R.string.CanFirstPage));
        if (!MainActivity.sFirstLaunch) {
            tipsLayout.setVisibility(View.GONE);
        }
        loadCandidates(listRequest);
    }

    /**
     * Returns the live items list itself, so get(0) reads the current head of the cards.
     */
    ArrayList<CandidateInfoBean> initFlingView() {
        return items;
    }

    /**
     * Shows the loading state, then sorts the response. Code 0 with data fills the cards or shows
     * the empty view. Another code with inner data code 1000 asks the parent for a pre-choose step
     * and shows the empty view. Any other code, no network or a failure shows the network-error
     * view, and a null result shows the empty view.
     */
    private void loadCandidates(CandidateListRequestBean request) {
        showLoading();
        CandidateApi.loadCandidateList(context, request, new ResponseHandler<CandidateListResponseBean>() {

            @Override
            public void onSuccess(CandidateListResponseBean result) {
                if (result != null) {
                    if (result.code == 0) {
                        if (result.data != null) {
                            // Tips appear only while sFirstLaunch is set and the server sends a
                            // non-empty remindText; in every other case they are hidden.
                            if (MainActivity.sFirstLaunch) {
                                if (TextUtils.isEmpty(result.data.remindText)) {
                                    tipsLayout.setVisibility(View.GONE);
                                } else {
                                    tipsInfoText.setText(result.data.remindText);
                                    tipsLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tipsLayout.setVisibility(View.GONE);
                            }
                            if (result.data.jobsCount > 0) {
                                hasJobs = true;
                            } else {
                                hasJobs = false;
                            }
                            // Rebuilt from each successful response, so the exclusion list holds
                            // only the application ids of the latest page.
                            excludeAids.clear(); // 清除呈现过的简历id
                            if (result.data.list != null && result.data.list.size() > 0) {
                                for (CandidateInfoBean info : result.data.list) {
                                    excludeAids.add(String.valueOf(info.applyId)); // 添加呈现过的简历id
                                }
                                showContent();
                                // items is replaced by the response list before nextCandidate is
                                // read, so get(0) returns the first new card; the size check above
                                // keeps the index in range.
                                items = result.data.list;
                                nextCandidate = initFlingView().get(0);
                                refresh();
                                // 首次进入
                                if (!AppPrefs.getInstance(context).isCandidateFirstCommingGuide()) {
                                    // The guide dialog needs both the unseen-guide preference and
                                    // GuanggaoCache not yet shown, which keeps it from opening
                                    // while that other content has not yet been shown.
                                    if (!GuanggaoCache.getInstance(context).shown) {
                                        showGuideDialog();
                                    }
                                }
                            } else {
                                showEmptyState(1);
                            }
                            // Runs for both the filled and the empty list, so the parent's count
                            // always matches candidateCnt from the latest successful response.
                            if (candidateFragment != null) {
                                candidateFragment.unDisposedCount = result.data.candidateCnt;
                                candidateFragment.updateTitle();
                            }
                        } else {
                            showEmptyState(1);
                        }
                    } else if (result.data != null && result.data.code == 1000) {
                        // 未登录授权
                        if (candidateFragment != null) {
                            candidateFragment.requestPreChoose();
                        }
                        showEmptyState(1);
                    } else {
                        showEmptyState(2);
                    }
                } else {
                    showEmptyState(1);
                }
            }

            @Override
            public void onNoNet() {
                // 没有网络
                showEmptyState(2);
            }

            @Override
            public void onFailed(String result) {
                showEmptyState(2);
            }

            @Override
            public void onFinish() {
                // Clears the loading state that showLoading set at the start of loadCandidates.
                hideLoading();
            }
        });
    }
}
