/*
 * Shows a pull-to-refresh list of company dynamics, with a horizontal strip of suggested company
 * cards in the list header. onCreate first draws both parts from the Preferences caches. It then
 * requests the suggestions at once and the first dynamics page one second later. Responses come
 * back through the EventBus onEventMainThread handlers, which check the poster or context class,
 * redraw the views and rewrite the caches. The shared request bean's page field drives paging: it
 * is set to 1 for a refresh, advanced after each appended page or cache load, and read by the
 * failure handlers to decide whether to fall back to the cache.
 */
package com.cytavo.official.fragments;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.adapters.CorpDynamicAdapter;
import com.cytavo.official.bean.CorpDynamicListRequestBean;
import com.cytavo.official.bean.CorpDynamicListResponseBean;
import com.cytavo.official.bean.CorpDynamicsResponseBean;
import com.cytavo.official.bean.SuggestCorpsResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.GetUnreadSlideCountEvent;
import com.cytavo.official.eventbus.MeCountChangeEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.AttentionUI2;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.CompanyListActivity;
import com.cytavo.business.MainActivity;
import com.cytavo.official.util.DensityUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘动态上部的机会公司
 *
 */
public class ChanceCompanyFragment extends NewBaseFragment {

    /**
     * Backing list handed to CorpDynamicAdapter in initViews, so it is changed in place and
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private ArrayList<CorpDynamicListResponseBean> mData = new ArrayList<CorpDynamicListResponseBean>();

    private ListView mListView;

    /**
     * Footer button parts; the progress view being VISIBLE doubles as the "load-more request in
     * flight" flag checked by the click listener.
     */
    private View mSearchMoreBtn, mSearchProgress;

    private TextView mSearchMoreText;

    /**
     * Footer inflated once and then attached to or detached from the list by refreshFooterView.
     */
    private View mFooterView;

    /**
     * 已关注的公司数量
     */
    private int followedCompanyCount = -1;

    /**
     * 请求公司动态
     */
    private CorpDynamicListRequestBean mRequestBean;

    /**
     * 每页获取30条数据
     */
    private static final int PAGE_SIZE = 30;

    /**
     * 公司动态适配器
     */
    private CorpDynamicAdapter mAdapter;
    /**
     * Display options built in onCreate and reused for every card logo in refreshHeaderView.
     */
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    /**
     * Set when a cache was found and drawn; the failure handlers read these to choose between
     * keeping cached content and showing the placeholders.
     */
    private boolean hasTuijianCache;
    private boolean hasDynamicCache;
    /**
     * empty_view is the suggestion-strip placeholder and retries getsuggestCorps on tap;
     * empty_view2 is the dynamics placeholder, whose click action is replaced depending on whether
     * it offers a retry or opens AttentionUI2.
     */
    private View empty_view;
    private View empty_view2;
    /**
     * Set only when a successful response carries no items, so that a later
     * GetUnreadSlideCountEvent can redraw the empty prompt.
     */
    boolean isNoData = false;
    private HorizontalScrollView scroll_layout_corps;
    private LinearLayout ll_followed_company_dynamic;
    private LinearLayout layout_corps;
    /**
     * "More" card opening CompanyListActivity; inflated once and re-appended as the last child
     * each time the strip is rebuilt.
     */
    private View layout_more;
    private TextView tv_corp_count;
    private Typeface tf_roboto_light;
    private AssetManager mgr;
    private TextView tv_error;
    private ImageView iv_error;
    private View headerView;

    /**
     * The request bean exists from construction, so onCreate and the listeners can set its page
     * without null checks.
     */
    public ChanceCompanyFragment() {
        mRequestBean = new CorpDynamicListRequestBean();
        mImageLoader = ImageLoader.getInstance();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_corp_dynamic_container);

        // Registration is guarded because greenrobot EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mImageLoader = ImageLoader.getInstance();

        // The same placeholder drawable is used while loading and for an empty URI, and images are
        // scaled to the exact view size.
        mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bg_no_logo) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bg_no_logo) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中true
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // Views and listeners must exist before the cache loads below, because those loads touch
        // mAdapter, mFooterView and layout_corps.
        initViews();
        addListener();

        // Page starts at 1; handleChanceCompanyCache advances it to 2 when it finds cached items,
        // which is why the delayed task resets it.
        mRequestBean.pageSize = PAGE_SIZE;
        mRequestBean.page = 1;
        hasDynamicCache = handleChanceCompanyCache();
        hasTuijianCache = handleChanceHeaderCache();

        // After one second the first page is requested with page forced back to 1, so its response
        // clears mData and replaces any cached items instead of appending to them.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mRequestBean.page = 1;
                getCorpDynamicListRequest(mRequestBean);
            }
        }, 1000);

        getsuggestCorps();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the list with its footer and its header, which holds the suggestion strip and both
     * placeholders, then binds the adapter to mData.
     */
    private void initViews() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.corpdynamic_lv);
        mPullToRefreshListView.setRefreshColorWhite();

        mListView = mPullToRefreshListView.getRefreshableView();

        // Inflated with a null root, so the layout's root parameters are dropped and the list
        // assigns its own.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_footer, null);
        mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
        mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
        mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);

        // Hidden until the first page or the cache has filled mData.
        mFooterView.setVisibility(View.GONE);

        // Devices below API 11 get a separate header layout; both variants are expected to supply
        // the same view ids used below.
        if (Build.VERSION.SDK_INT >= 11) {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.chance_company_head_layout, null);
        } else {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.chance_company_head_layout2, null);
        }

        mgr = getActivity().getAssets();
        tf_roboto_light = Typeface.createFromAsset(mgr, "fonts/Roboto-Light.ttf");
        iv_error = (ImageView) headerView.findViewById(R.id.iv_error);
        tv_error = (TextView) headerView.findViewById(R.id.tv_error);
        ll_followed_company_dynamic = (LinearLayout) headerView.findViewById(R.id.ll_followed_company_dynamic);
        scroll_layout_corps = (HorizontalScrollView) headerView.findViewById(R.id.scroll_layout_corps);

        empty_view = headerView.findViewById(R.id.empty_view);
        empty_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getsuggestCorps();

            }
        });
        empty_view2 = headerView.findViewById(R.id.empty_view2);
        layout_more = LayoutInflater.from(mContext).inflate(R.layout.chance_company_head_more_layout, null);
        layout_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(getActivity(), CompanyListActivity.class);
                startActivity(it);

            }
        });

        layout_corps = (LinearLayout) headerView.findViewById(R.id.layout_corps);

        // Header and footer are added before setAdapter because on older Android versions a
        // ListView rejects a header added after its adapter is set.
        mListView.addFooterView(mFooterView);
        mListView.addHeaderView(headerView);

        mAdapter = new CorpDynamicAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 添加相应监听器
     */
    private void addListener() {

        // Pulling down reloads both the first page and the suggestions; pulling up does nothing,
        // since further pages are loaded only through the footer button.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRequestBean.page = 1;
                getCorpDynamicListRequest(mRequestBean);

                getsuggestCorps();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多由底部按钮触发
            }
        });

        mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the progress view is showing is ignored, so a page can't be
                // requested twice. Loading more is only attempted once mData holds items, because
                // page is only meaningful after a first page.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    if (mData != null && mData.size() > 0) {
                        getCorpDynamicListRequest(mRequestBean);
                    }
                }
            }
        });
    }

    /**
     *  获取推荐的机会公司的列表
     */
    private void getsuggestCorps() {
        // Posts an empty base request; the result is handled by the SuggestCorpsResponseBean
        // handler below, and failures by the status and no-network handlers.
        mHttpExecutor.executePostRequest(APIProtocol.GET_SUGGEST_CORPS,
                new NewBaseRequestBean(), SuggestCorpsResponseBean.class, this, null);
    }

    public void onEventMainThread(SuggestCorpsResponseBean myReq) {

        // Only responses whose posterClass is this fragment are handled. The strip is shown even
        // for an empty result, and the cache is only overwritten by a non-empty list, so an empty
        // reply keeps the previous cards and cache.
        if (myReq != null && myReq.requestParams.posterClass == getClass()) {
            empty_view.setVisibility(View.GONE);
            scroll_layout_corps.setVisibility(View.VISIBLE);

            if (myReq.data != null && myReq.data.corps != null) {

                if (myReq.data.corps.size() > 0) {
                    Preferences.getInstance(getActivity()).saveChanceCompanyCache(myReq.data.corps);
                    hasTuijianCache = true;
                }

                refreshHeaderView(myReq.data.corps);
            }
        }
    }

    /**
     * Rebuilds the strip as a badge image, one card per company and the "more" card; for example,
     * 5 companies give 7 children. A null or empty list leaves the strip as it was.
     */
    private void refreshHeaderView(List<SuggestCorpsResponseBean.CorpCardInfo> corps) {
        if (corps != null && corps.size() != 0) {

            layout_corps.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 3dp on each side of every card, converted to pixels for the current density.
            params.setMargins(DensityUtil.dip2px(getActivity(), 3), 0, DensityUtil.dip2px(getActivity(), 3), 0);

            ImageView iv_tuijian = new ImageView(getActivity());
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param1.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 3), 0);
            iv_tuijian.setLayoutParams(param1);
            iv_tuijian.setImageResource(R.drawable.img_tuijian);
            layout_corps.addView(iv_tuijian);

            for (SuggestCorpsResponseBean.CorpCardInfo mCorpCardInfo : corps) {

                View view = LayoutInflater.from(mContext).inflate(R.layout.corp_card, null);

                ImageView iv_corplogo = (ImageView) view.findViewById(R.id.iv_corplogo);
                TextView tv_corp_name = (TextView) view.findViewById(R.id.tv_corp_name);
                mImageLoader.displayImage(mCorpCardInfo.logo11Large, iv_corplogo, mOptions);
                tv_corp_name.setText(mCorpCardInfo.name);
                // The company id is kept as the view tag and parsed back into a long on click; a
                // tag that is not a number is logged through CrashUtil and no page is opened.
                view.setTag(mCorpCardInfo.corpId);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            Intent it = new Intent();
                            it.setClass(getActivity(), CompanyIndexUI.class);
                            it.putExtra("corpId", Long.parseLong(v.getTag().toString()));
                            startActivity(it);
                        } catch (NumberFormatException e) {
                            CrashUtil.saveCrashInfoToFile(e);
                            e.printStackTrace();
                        }
                    }
                });

                view.setLayoutParams(params);
                layout_corps.addView(view);
            }

            // layout_more was detached by removeAllViews above, so it can be added again; adding a
            // view that still has a parent would throw.
            layout_more.setLayoutParams(params);
            layout_corps.addView(layout_more);

        }

    }

    /**
     * 请求列表
     */
    private void getCorpDynamicListRequest(final CorpDynamicListRequestBean requestBean) {
        // The loading dialog is shown only while the fragment is visible to the user; the request
        // is sent either way.
        if (getUserVisibleHint()) {
            showLoadingDialog();
        }
        mHttpExecutor.executePostRequest(APIProtocol.GET_CORP_DYNAMICS, requestBean,
                CorpDynamicsResponseBean.class, this, null);

    }

    /**
     * Dynamics responses are filtered on contextClass, and only code 0 updates the list; any other
     * code only hides empty_view2 and closes the dialog.
     */
    public void onEventMainThread(CorpDynamicsResponseBean myReq) {
        if (myReq != null && myReq.requestParams.contextClass == getClass()) {
            closeLoadingDialog();
            empty_view2.setVisibility(View.GONE);
            if (myReq.code == 0) {

                CorpDynamicsResponseBean.CorpDynamics data = myReq.data;
                if (data != null) {
                    // Kept for choosing the empty-state text, here and in the
                    // GetUnreadSlideCountEvent handler.
                    followedCompanyCount = data.followCorpCnt;
                    if (data.list != null && data.list.size() > 0) {
                        isNoData = false;
                        // Page 1 replaces the list and is the only page written to the cache;
                        // later pages are appended to what is shown.
                        if (mRequestBean.page == 1) {
                            mData.clear();
                        }

                        mData.addAll(data.list);

                        if (mRequestBean.page == 1) {
                            saveChanceCompanyCache();
                        }

                        mAdapter.notifyDataSetChanged();

                        mFooterView.setVisibility(View.VISIBLE);
                        // A nonzero isLastPage removes the footer. Otherwise it stays, and page is
                        // incremented so the next tap fetches the following page: a first page of
                        // 30 items that is not the last leaves page at 2.
                        if (data.isLastPage != 0) {
                            refreshFooterView(false);
                        } else {
                            refreshFooterView(true);
                        }
                        mRequestBean.page++;
                    } else {
                        // An empty result clears the cache as well as the list, so a later failure
                        // can't bring back stale items, and empty_view2 then opens AttentionUI2 at
                        // index 1.
                        Preferences.getInstance(mContext).clearChanceCompanyCache();
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        isNoData = true;
                        empty_view2.setVisibility(View.VISIBLE);
                        empty_view2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(mContext, AttentionUI2.class);
                                in.putExtra("intent_key_attention_int_index_fragment", true);
                                in.putExtra("mIndex", 1);
                                startActivity(in);
                            }
                        });

                        // The prompt depends on the followed count: 0 and positive get different
                        // texts, while a negative count (the initial -1) leaves the text
                        // unchanged.
                        if (followedCompanyCount == 0) {

                            tv_error.setText("关注喜欢公司，最新动态及时推送");
                            iv_error.setBackgroundResource(R.drawable.img_gongsi);

                        } else if (followedCompanyCount > 0) {
                            tv_error.setText("暂无新动态，赶紧关注更多公司吧");
                            iv_error.setBackgroundResource(R.drawable.img_gongsi);
                        }

                        refreshFooterView(false);
                    }

                }
            }

        }
    }

    /**
     * Showing removes and then re-adds the footer, so it is attached once and stays last; a failed
     * removal is logged and the add still happens. Hiding just removes it.
     */
    private void refreshFooterView(boolean isShow) {
        if (isShow) {
            try {
                mListView.removeFooterView(mFooterView);
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
            }
            mListView.addFooterView(mFooterView);
        }
        if (!isShow) {
            mListView.removeFooterView(mFooterView);
        }

    }

    @Override
    public void onEventMainThread(RequestStatusEvent requestStatusEvent) {

        // Status events are filtered on posterClass, so other fragments' requests are ignored.
        if (requestStatusEvent.requestParams.posterClass == getClass()) {

            switch (requestStatusEvent.requestStatus) {
            // Success resets the pull spinner and the "more" button.
            case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
                closeLoadingDialog();

                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete(true,
                            LoadingLayout.RefreshState.SUCCESS);
                }

                mSearchProgress.setVisibility(View.GONE);
                mSearchMoreText.setVisibility(View.VISIBLE);

                break;
            // On error the header cache is re-read and drawn; the dynamics cache
            // only while no page beyond the first has been loaded, and a read that finds items
            // advances page again.
            case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                // 请求失败，展示缓存
                hasTuijianCache = handleChanceHeaderCache();
                // The dynamics cache is reloaded only while page is 1. A failed later page
                // therefore keeps the items already shown, instead of swapping them for the cached
                // first page.
                if (mRequestBean.page == 1) {
                    hasDynamicCache = handleChanceCompanyCache();
                }

                // Only suggestion failures touch the strip: with no header cache it is hidden
                // behind empty_view, yet a dynamics cache hides that placeholder again.
                if (APIProtocol.GET_SUGGEST_CORPS.equals(requestStatusEvent.requestParams.url)) {
                    if (!hasTuijianCache) {
                        scroll_layout_corps.setVisibility(View.INVISIBLE);
                        empty_view.setVisibility(View.VISIBLE);
                    }

                    if (hasDynamicCache) {
                        empty_view.setVisibility(View.GONE);
                    }

                }

                closeLoadingDialog();
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView
                            .onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
                }

                mSearchProgress.setVisibility(View.GONE);
                mSearchMoreText.setVisibility(View.VISIBLE);
                // With no dynamics cache to show, empty_view2 becomes a retry button that reloads
                // from page 1.
                if (hasDynamicCache == false) {
                    empty_view2.setVisibility(View.VISIBLE);
                    tv_error.setText("请求失败，点击重新加载");
                    iv_error.setBackgroundResource(R.drawable.img_refresh);
                    empty_view2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            mRequestBean.page = 1;
                            getCorpDynamicListRequest(mRequestBean);
                        }
                    });
                }

                break;
            default:
                break;
            }
        }
    }

    /**
     * A change in the user's counts reloads the first page and the suggestions.
     */
    public void onEventMainThread(MeCountChangeEvent event) {
        mRequestBean.page = 1;
        getCorpDynamicListRequest(mRequestBean);
        getsuggestCorps();
    }
    
    /**
     * Same fallback as a RequestStatusEvent error, for requests that never reached the
     * network.
     */
    public void onEventMainThread(NoNetworkEvent event) {
        // Unlike the status handler, this applies to every NoNetworkEvent, without checking its
        // poster class.
        hasTuijianCache = handleChanceHeaderCache();
        if (mRequestBean.page == 1) {
            hasDynamicCache = handleChanceCompanyCache();
        }

        if (APIProtocol.GET_SUGGEST_CORPS.equals(event.requestParams.url)) {
            if (!hasTuijianCache) {
                scroll_layout_corps.setVisibility(View.INVISIBLE);
                empty_view.setVisibility(View.VISIBLE);
            }

            if (hasDynamicCache) {
                empty_view.setVisibility(View.GONE);
            }

        }

        closeLoadingDialog();
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView
                    .onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
        }

        mSearchProgress.setVisibility(View.GONE);
        mSearchMoreText.setVisibility(View.VISIBLE);
        if (hasDynamicCache == false) {
            empty_view2.setVisibility(View.VISIBLE);
            tv_error.setText("请求失败，点击重新加载");
            iv_error.setBackgroundResource(R.drawable.img_refresh);
            empty_view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mRequestBean.page = 1;
                    getCorpDynamicListRequest(mRequestBean);
                }
            });
        }
    }

    /**
     * 读取缓存的公司动态并展示，有缓存时返回true
     */
    public boolean handleChanceCompanyCache() {
        // Replaces mData with the cached items. The footer stays only when the cache holds at
        // least PAGE_SIZE items (30 keeps it, 12 removes it), and page is advanced because the
        // cache stands for one loaded page.
        ArrayList<CorpDynamicListResponseBean> cacheCorpDynamicList = Preferences.getInstance(mContext)
                .getChanceCompanyCache();
        if (cacheCorpDynamicList != null && cacheCorpDynamicList.size() > 0) {
            mData.clear();
            mData.addAll(cacheCorpDynamicList);
            mAdapter.notifyDataSetChanged();

            mFooterView.setVisibility(View.VISIBLE);
            if (mData.size() < PAGE_SIZE) {
                refreshFooterView(false);
            } else {
                refreshFooterView(true);
            }
            mRequestBean.page++;
            return true;
        }
        return false;
    }

    /**
     *  读取缓存的推荐公司并展示，有缓存时返回true
     */
    public boolean handleChanceHeaderCache() {
        // Redraws the strip from the cached cards; an empty or missing cache leaves the strip
        // untouched and returns false.
        List<SuggestCorpsResponseBean.CorpCardInfo> cacheHeader = Preferences.getInstance(mContext)
                .getChanceCompanyHeaderCache();
        if (cacheHeader != null && cacheHeader.size() > 0) {
            refreshHeaderView(cacheHeader);

            return true;
        }

        return false;
    }

    /**
     * Writes the whole of mData; it is called only right after a first page replaced the list, so
     * the cache holds that page.
     */
    public void saveChanceCompanyCache() {

        Preferences.getInstance(mContext).saveChanceCompanyCache(mData);
        hasDynamicCache = true;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // The fragment is unregistered from EventBus after teardown, so no response handler runs
        // on a destroyed fragment.
        ActivityManager.getInstance().removeFragment(this);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * When hosted in MainActivity, the followed count is taken from the activity. The empty prompt
     * is redrawn only if the last successful response was empty, and here AttentionUI2 gets false
     * for the flag that the response handler sets to true.
     */
    public void onEventMainThread(GetUnreadSlideCountEvent event) {
        if (getActivity() != null
                && getActivity() instanceof MainActivity) {
            MainActivity parentActivity = (MainActivity) getActivity();
            followedCompanyCount = parentActivity.getFollowedCompany();

        }

        if (isNoData) {
            empty_view2.setVisibility(View.VISIBLE);
            empty_view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mContext, AttentionUI2.class);
                    in.putExtra("intent_key_attention_int_index_fragment", false);
                    in.putExtra("mIndex", 1);
                    startActivity(in);
                }
            });

            if (followedCompanyCount == 0) {

                tv_error.setText("关注喜欢公司，最新动态及时推送");
                iv_error.setBackgroundResource(R.drawable.img_gongsi);

            } else if (followedCompanyCount > 0) {
                tv_error.setText("暂无新动态，赶紧关注更多公司吧");
                iv_error.setBackgroundResource(R.drawable.img_gongsi);
            }
        }
    }

}
