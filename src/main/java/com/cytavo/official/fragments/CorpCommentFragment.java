/*
 * Shows a company's reviews in a pull-to-refresh list, with a score summary header and a load-more
 * footer. onCreate inflates the layout, registers with EventBus, builds the header and list,
 * prepares one paged request object and wires the listeners. loadData, pull-down and the load-more
 * row all post that same request through appConfig. Replies arrive as EventBus events on the main
 * thread and are used only when tagged with this fragment's class: a response fills the header and
 * adds or replaces rows, while error and params events only reset the loading indicators. Opening
 * a review starts a detail screen whose result updates that row's counts.
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.adapters.CorpCommentListAdapter;
import com.cytavo.official.bean.CorpCommentRequestBean;
import com.cytavo.official.bean.DianPingBean;
import com.cytavo.official.bean.DianpingResponseBean;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.DianPinDetailUI;
import com.cytavo.official.ui.PubCorpReviewCUI;
import com.cytavo.official.widget.circleprogress.DonutProgress;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公司Tab页的点评内容
 */
public class CorpCommentFragment extends ListViewFragment implements View.OnClickListener {

    /**
     * Sent as pageSize with every request, so each accepted response adds one page of up to this
     * many rows.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * One request object is reused for all loads; its page field is the paging cursor, set back to
     * 1 by pull-down and advanced after each accepted response.
     */
    private CorpCommentRequestBean requestBean;

    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private ArrayList<DianPingBean> comments = new ArrayList<DianPingBean>();
    private CorpCommentListAdapter adapter;

    /**
     * Footer row with the load-more view, spinner and text; the spinner's visibility also serves
     * as an in-flight flag for the load-more click.
     */
    private View loadMoreFooter;
    private View loadMoreView;
    private View loadMoreProgress;
    private TextView loadMoreText;


    private View headerView;

    private DonutProgress ceoScoreProgress;
    private ProgressBar careerProgress;
    private ProgressBar skillProgress;
    private ProgressBar atmosProgress;
    private ProgressBar pressureProgress;
    private ProgressBar prospectProgress;
    private ProgressBar scoreAllProgress;

    private TextView ceoScoreText;
    private TextView commentCountText;

	/**
	 * Server total from the last response; zero or less switches the screen to the empty layout.
	 */
	private int mTotalCount;

    private ListView listView;

    private View pubFooterView;
    private LinearLayout pubButton;

    /**
     * Order matters: initHeaderView must run before initListView, which adds headerView to the
     * list, and both must run before setListeners, which uses the views they create.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout(R.layout.layout_corp_comment);
        EventBus.getDefault().register(this);
        initHeaderView();
        initListView();
        ensureRequestBean();
        setListeners();
	}

    private void setListeners() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                // Restarting at page 1 makes the response handler clear the old rows before adding
                // the new ones.
                requestBean.page = 1;
                loadComments();
            }
        });
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible spinner means a load is already pending, so repeated taps do not send
                // duplicate requests for the same page.
                if (loadMoreProgress.getVisibility() == View.VISIBLE) {
                    return;
                }
                loadMoreText.setVisibility(View.GONE);
                loadMoreProgress.setVisibility(View.VISIBLE);
                // With no rows yet, the spinner is shown but no request is sent; load-more only
                // posts after a first page has arrived.
                if(comments != null && comments.size() > 0){
                    loadComments();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (comments != null && comments.size() > 0) {
                    // The list's loading row and the header view added in initListView() come
                    // first, so adapter position i maps to comments[i - 2].
                    int actPos = i - listView.getHeaderViewsCount();
                    if (actPos < 0) {
                        // the header view was clicked
                        return;
                    }

                    DianPingBean bean = comments.get(actPos);

                    if (bean == null) {
                        return;
                    }

                    Intent intent = new Intent(context,DianPinDetailUI.class);
                    // The position goes out as extra "index" and comes back in onActivityResult,
                    // which uses it to find the row to update; 121 is the request code matched
                    // there.
                    intent.putExtra("infor", bean);
                    intent.putExtra("index", actPos);
                    startActivityForResult(intent, 121);
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    /**
     * Sends the current requestBean, so the page requested is whatever the cursor holds now; the
     * result is processed in onEventMainThread(DianpingResponseBean).
     */
    private void loadComments() {
        appConfig.post(ApiPaths.BASE_URL + ApiPaths.CORP_COMMENT_LIST, requestBean, DianpingResponseBean.class, this, null);
    }

	private void initHeaderView() {
		// Inflated without a parent so it can be attached to the list as a header view.
		headerView = LayoutInflater.from(context).inflate(R.layout.layout_corp_comment_header, null);
		careerProgress = (ProgressBar) headerView.findViewById(R.id.corp_career_progress);
		skillProgress = (ProgressBar) headerView.findViewById(R.id.corp_skill_progress);
		atmosProgress = (ProgressBar) headerView.findViewById(R.id.corp_atmos_progress);
		pressureProgress = (ProgressBar) headerView.findViewById(R.id.corp_pressure_progress);
		prospectProgress = (ProgressBar) headerView.findViewById(R.id.corp_prospect_progress);
		scoreAllProgress = (ProgressBar) headerView.findViewById(R.id.score_all_progress);
		ceoScoreProgress = (DonutProgress) headerView.findViewById(R.id.corp_ceo_score_circleprogress);
        ceoScoreText = (TextView) headerView.findViewById(R.id.corp_ceo_score_tv);
		commentCountText = (TextView) headerView.findViewById(R.id.corp_comment_count_tv);
	}

    /**
     * Builds the request only once, so a repeated call keeps the current page; the corp id comes
     * from the host CompanyIndexUI.
     */
    private void ensureRequestBean() {
        if (requestBean == null) {
            requestBean = new CorpCommentRequestBean();
            requestBean.pageSize = PAGE_SIZE;
            requestBean.page = 1;
            requestBean.type = 5;
            requestBean.corpId = getHostActivity(CompanyIndexUI.class).getCorpId();
        }
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findContentView(R.id.corp_comment_lv);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(R.drawable.selector_career_talk_item);

        // The footer starts hidden and is shown only after the first accepted response.
        loadMoreFooter = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer, null);
        loadMoreView = loadMoreFooter.findViewById(R.id.footer);
        loadMoreProgress = loadMoreFooter.findViewById(R.id.search_progressBar);
        loadMoreText = (TextView) loadMoreFooter.findViewById(R.id.search_more);
        loadMoreFooter.setVisibility(View.GONE);
        // Footer and header are added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addFooterView(loadMoreFooter);
        listView.addHeaderView(headerView);

        adapter = new CorpCommentListAdapter(context, comments, listView);
        listView.setAdapter(adapter);
    }

    /**
     * Used when the server reports zero reviews; bindHeader hides the list itself.
     */
    private void showEmptyView() {
        View emptyView = findContentView(R.id.no_data_layout);
        TextView tip = (TextView) findContentView(R.id.error_tip_tv);
        tip.setText("该公司还没有任何点评");
        emptyView.setVisibility(View.VISIBLE);
    }
    
	@Override
	protected void loadData() {
		showLoading();
		loadComments();
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 121) {
            int index = data.getIntExtra("index", -1);
            int commentCount = data.getIntExtra("commentCount", 0);
            boolean praise = data.getBooleanExtra("praise", false);

            // The bounds check skips a stale index, for example when a refresh shrank the list
            // while the detail screen was open.
            if (index >= 0 && index < comments.size()) {
                if (commentCount > 0 ||
                        comments.get(index).isPraise() != praise) {
                    // commentCount holds newly added replies and is added to the old value: 3
                    // existing plus 2 returned gives 5.
                    if (commentCount > 0) {
                        comments.get(index).setCommentCount(
                                comments.get(index).getCommentCount() + commentCount);
                    }
                    // The appreciation count changes only when the praise state flips: praised
                    // before and false now subtracts 1, and the opposite flip below adds 1.
                    if (comments.get(index).isPraise() && praise == false) {
                        comments.get(index).setAppreciationCount(
                                comments.get(index).getAppreciationCount() - 1);
                        comments.get(index).setPraise(praise);
                    }

                    if (!comments.get(index).isPraise() && praise) {
                        comments.get(index).setAppreciationCount(
                                comments.get(index).getAppreciationCount() + 1);
                        comments.get(index).setPraise(praise);
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pub: {
                Intent intent = new Intent(context, PubCorpReviewCUI.class);
                intent.putExtra("corpId", getHostActivity(CompanyIndexUI.class).getCorpId());
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops event handlers from running on a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        this.context = null;
        super.onDestroy();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DianpingResponseBean result) {
    	hideLoading();
        // These indicators are reset before the context check, so any response of this type hides
        // them.
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.VISIBLE);
        if(refreshListView != null){
            refreshListView.onRefreshComplete();
        }
        if(null != result && result.requestParams.contextClass == CorpCommentFragment.class){
            if(result.getBaseInfoList() != null){
                // Page 1 means a first load or a pull-down refresh, so old rows are dropped; later
                // pages are appended.
                if(requestBean.page == 1){
                    comments.clear();
                }
                // The header is rebound from every page, so its totals and scores always come from
                // the latest response.
                bindHeader(result);
                comments.addAll(result.getBaseInfoList());
                adapter.notifyDataSetChanged();
                loadMoreFooter.setVisibility(View.VISIBLE);
                // An empty page removes the load-more footer, which ends paging for the user until
                // a later non-empty response adds it back.
                if (result.getBaseInfoList().isEmpty()) {
                    setFooterVisible(false);
                } else {
                    setFooterVisible(true);
                }
                // The cursor advances even after an empty page; after page 1 is loaded, the next
                // request asks for page 2.
                requestBean.page++;
            }
        }
    }

	private void bindHeader(DianpingResponseBean result) {
		if (result != null) {
            mTotalCount = result.getCount();
            // A total of zero or less hides the count text and the whole list, header included,
            // and shows the empty layout.
            if(mTotalCount <= 0){
                commentCountText.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                showEmptyView();
            }else {
                // Impression values are multiplied by 100 and truncated, so 0.456 becomes 45 on a
                // bar with the default maximum of 100.
                careerProgress.setProgress((int) (result.getImpressionCareerCount() * 100.0));
                skillProgress.setProgress((int) (result.getImpressionSkillCount() * 100.0));
                atmosProgress.setProgress((int) (result.getImpressionAtmosCount() * 100.0));
                pressureProgress.setProgress((int) (result.getImpressionPressureCount() * 100.0));
                prospectProgress.setProgress((int) (result.getImpressionProspectCount() * 100.0));

                scoreAllProgress.setProgress((int) (result.getScorePercent() * 100.0));
                ceoScoreProgress.setProgress(result.getCeoPraise());

                // The format arguments are the vote count and the praise value with a percent sign
                // added, so 80 is shown as "80%".
                ceoScoreText.setText(String.format(getString(R.string.corp_all_score_text), result.getCeoVoteCount(), result.getCeoPraise() + "%"));

                commentCountText.setText(String.format(getString(R.string.corp_comment_count_text), result.getCount()));
            }
		}
	}

    /**
     * 显示或隐藏footer视图
     */
    private void setFooterVisible(boolean visible) {
        // Removing first stops the footer from being added twice when pages in a row are
        // non-empty; if removal fails, the error is logged and the footer is still added.
        if (visible) {
            try {
                listView.removeFooterView(loadMoreFooter);
            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
            }
            listView.addFooterView(loadMoreFooter);
        }

        if (!visible) {
            listView.removeFooterView(loadMoreFooter);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestErrorEvent errorEvent) {
        // Errors from other screens' requests use the same event type, so only those tagged with
        // this class are handled.
        if (errorEvent.requestInfo.contextClass != CorpCommentFragment.class) {
            return;
        }
        // Only types 1 and 2 on the comment-list URL reset the refresh, loading and load-more
        // states; every other type leaves them unchanged.
        switch (errorEvent.type) {
            case 0:
                break;
            case 1:
            case 2: {
                if (errorEvent.requestInfo.url.equals(ApiPaths.BASE_URL + ApiPaths.CORP_COMMENT_LIST)) {
                    if(refreshListView != null){
                        refreshListView.onRefreshComplete();
                    }
                    hideLoading();
                    loadMoreProgress.setVisibility(View.GONE);
                    loadMoreText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3:
                break;
            case 4:
                break;

        }
    }

    @Override
    public View getFooterView() {
        // Builds the publish button bar; its click reaches onClick, which opens the review form
        // for the host's corp id.
        pubFooterView = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_corp_fragment_footer_comment, null);
        pubButton = (LinearLayout) pubFooterView.findViewById(R.id.btn_pub);
        pubButton.setOnClickListener(this);
        return pubFooterView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestParamsHolder holder) {
        RequestInfo requestInfo = holder.requestInfo;
        if (requestInfo.contextClass != CorpCommentFragment.class) {
            return;
        }

        // Refresh and full-screen loading are reset only for the comment-list URL, while the
        // load-more indicators below are reset for any request from this fragment.
        if (requestInfo.url.equals(ApiPaths.BASE_URL + ApiPaths.CORP_COMMENT_LIST)) {
            if(refreshListView != null){
                refreshListView.onRefreshComplete();
            }
            hideLoading();
        }
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.VISIBLE);
    }
}
