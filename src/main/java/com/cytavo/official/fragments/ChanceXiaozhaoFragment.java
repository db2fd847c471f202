/*
 * Builds a screen with four shortcut tiles that show invitation counts, a list of subscribed
 * filter conditions and a list of hot projects. Each list is first drawn from a Preferences cache
 * and then replaced by server data. onCreate registers with EventBus, binds the views, renders
 * both caches and sends three POST requests. Replies come back as EventBus events on the main
 * thread and are matched to this screen by comparing the request's poster or context class with
 * this class. Each list section is rebuilt by removing all child views and inflating a title, rows
 * and dividers. A ConditionChangedEvent makes the next onResume refetch the subscribed list, and
 * pulling down refetches everything.
 */
package com.cytavo.official.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.bean.GetSlideCountsRequestBean;
import com.cytavo.official.bean.GetSlideCountsResponseBean;
import com.cytavo.official.bean.HotXiaozhaoBean;
import com.cytavo.official.bean.HotXiaozhaoResponseBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.SearchPro2Bean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.ConditionChangedEvent;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewResponseListBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.CustomSubcribedActivity;
import com.cytavo.official.ui.DefineFeedByFilterIdUI;
import com.cytavo.official.ui.InviteActivity;
import com.cytavo.official.ui.MyCollectActivity;
import com.cytavo.official.ui.ProjectfilterUI;
import com.cytavo.official.ui.ShoolProDetailUI;
import com.cytavo.official.ui.SubscribeConditionActivity;
import com.cytavo.official.ui.SubscribedChancesActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Both list sections are plain LinearLayouts filled by hand, so every redraw inflates new row
 * views instead of recycling old ones.
 */
public class ChanceXiaozhaoFragment extends NewBaseFragment {
    LayoutInflater mInflater;
    TextView tvInviteXiaozhaoCount, tvInviteXiaozhaoTips;
    TextView tvInviteTalkCount, tvInviteTalkTips;
    View layoutInviteXiaozhao, layoutInviteTalk, layoutFavorXiaozhao, layoutAppliedTalk;
    LinearLayout layoutSubscribed;
    /**
     * After a server reply is applied, this holds only entries whose filter type is 2 or 3. A
     * successful reply clears and refills it in place, while loading the cache replaces the whole
     * list object.
     */
    ArrayList<MessageIndexBean> mScubscribedData = new ArrayList<MessageIndexBean>();
    /**
     * Set to the list inside the cached or fetched HotXiaozhaoBean, so it can become null;
     * initHotViews and initHotNetworkErrorViews both check for that.
     */
    ArrayList<SearchPro2Bean> mHotXiaozhaoData = new ArrayList<SearchPro2Bean>();
    LinearLayout layoutHot;
    private PullToRefreshLayout refresh_layout;
    private View layoutTop;

    ImageLoader mImageLoader;
    DisplayImageOptions mOptions;

    /**
     * Filled from count type 19 and passed to MyCollectActivity when the favourites tile is
     * tapped. It stays 0 until the counts reply arrives.
     */
    private int collectProjectCounts;
    /**
     * Set by ConditionChangedEvent and cleared only after a successful subscribed-list reply. A
     * failed fetch therefore leaves it set, and the next onResume tries again.
     */
    boolean refreshSubscribedXiaozhao;
    /**
     * Used in the hot list's footer label, e.g. a total of 128 puts 128 in the middle of the label
     * text.
     */
    int mHotTotalCount;
    boolean refreshHotXiaozhao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xiaozhao_main);
        // Registering before any request is sent lets the reply events reach the onEventMainThread
        // handlers. The isRegistered check avoids a second registration, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must run before the cache handlers, because they render through mInflater and
        // the layouts it binds.
        initView();
        initListener();
        // 先展示本地缓存
        handleSubscribedXiaozhaoCache();
        handleHotXiaozhaoCache();

        // The requests are sent after the caches are drawn, so their replies overwrite both the
        // cached sections and the caches themselves. Of the three, only the hot-projects request
        // opens a loading dialog.
        requestInviteCounts();
        requestFirstScreenData();
        requestHotXiaozhao(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        // Invite counts are refetched on every resume. The subscribed list is refetched only when
        // refreshSubscribedXiaozhao was set by a ConditionChangedEvent since the last successful
        // fetch.
        requestInviteCounts();
        if (refreshSubscribedXiaozhao) {
            requestFirstScreenData();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        // mInflater is shared by every section builder below.
        mInflater = LayoutInflater.from(mContext);
        refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setRefreshBackgroundColor(getResources().getColor(R.color.c59cd85));
        refresh_layout.setRefreshColorWhite();
        tvInviteXiaozhaoCount = (TextView) findViewById(R.id.tvInviteXiaozhaoCount);
        tvInviteXiaozhaoTips = (TextView) findViewById(R.id.tvInviteXiaozhaoTips);
        tvInviteTalkCount = (TextView) findViewById(R.id.tvInviteTalkCount);
        tvInviteTalkTips = (TextView) findViewById(R.id.tvInviteTalkTips);
        layoutInviteXiaozhao = findViewById(R.id.layoutInviteXiaozhao);
        layoutInviteTalk = findViewById(R.id.layoutInviteTalk);
        layoutFavorXiaozhao = findViewById(R.id.layoutFavorXiaozhao);
        layoutAppliedTalk = findViewById(R.id.layoutAppliedTalk);
        layoutSubscribed = (LinearLayout) findViewById(R.id.layoutSubscribed);
        layoutHot = (LinearLayout) findViewById(R.id.layoutHot);
        layoutTop = findViewById(R.id.layoutTop);
        refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        //初始化imageloader
        mImageLoader = ImageLoader.getInstance();
        // One option set serves every hot-project logo. bg_no_logo shows while loading and for an
        // empty URL, images are cached in memory and on disk, and they are scaled down to the
        // target view size.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * 填充订阅校招的列表
     */
    void initSubscribedViews() {
        // With data, this draws a title, a title divider and one row per entry. With a null or
        // empty list it falls back to initNoSubscribedViews, so after the last condition is
        // removed the section shows the subscribe prompt instead of staying empty.
        if (mScubscribedData != null && mScubscribedData.size() > 0) {
            layoutSubscribed.removeAllViews();
            layoutSubscribed.setVisibility(View.VISIBLE);
            // 填充title
            View titleView = mInflater.inflate(R.layout.item_xiaozhao_list_title, layoutSubscribed, false);
            View titleLine = mInflater.inflate(R.layout.line_chance_list_title2item, layoutSubscribed,
                    false);
            layoutSubscribed.addView(titleView);
            layoutSubscribed.addView(titleLine);
            // The title's tvChange opens SubscribedChancesActivity; the same handler is attached
            // in all three versions of this section.
            TextView tvChange = (TextView) titleView.findViewById(R.id.tvChange);
            tvChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SubscribedChancesActivity.class);
                    startActivity(intent);
                }
            });

            // 填充条目
            final int size = mScubscribedData.size();
            for (int i = 0; i < size; i++) {
                View itemView = mInflater.inflate(R.layout.item_xiaozhao_list_item, layoutSubscribed,
                        false);
                View itemLine = mInflater.inflate(R.layout.line_chance_list_item_divider,
                        layoutSubscribed, false);
                layoutSubscribed.addView(itemView);
                // Dividers go only between rows, so three entries give three rows and two
                // dividers.
                if (i < size - 1) {
                    layoutSubscribed.addView(itemLine);
                }

                TextView tvCondition = (TextView) itemView.findViewById(R.id.tvCondition);
                TextView tvCount = (TextView) itemView.findViewById(R.id.tvCount);
                ImageView ivType = (ImageView) itemView.findViewById(R.id.ivType);

                final MessageIndexBean messageIndexBean = mScubscribedData.get(i);
                // getFilterInfo() is dereferenced directly here and in the reply handler, so each
                // entry must carry filter info.
                String cityName = messageIndexBean.getFilterInfo().getCityName();
                String industryName = messageIndexBean.getFilterInfo().getProfessionName();
                String companyType = messageIndexBean.getFilterInfo().getCompanyQualityName();
                tvCondition.setText(cityName + "+" + companyType + "+" + industryName);
                if (messageIndexBean.getTodayCount() <= 0) {
                    tvCount.setVisibility(View.INVISIBLE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    // Counts of 10000 or more use integer division into units of ten thousand,
                    // e.g. 25000 shows 2W+ while 9999 shows 9999. A count of zero or less makes
                    // the badge invisible but keeps its space.
                    tvCount.setText(messageIndexBean.getTodayCount() >= 10000 ? (messageIndexBean
                            .getTodayCount() / 10000 + "W+") : String.valueOf(messageIndexBean
                            .getTodayCount()));
                }
                // Filter type 3 gets icon_campus01 and type 2 gets icon_preach02. Any other type
                // keeps the layout's image, though a server reply drops such entries before they
                // are stored.
                if (messageIndexBean.getFilterInfo().getFilterType() == 3) {
                    ivType.setImageResource(R.drawable.icon_campus01);
                } else if (messageIndexBean.getFilterInfo().getFilterType() == 2) {
                    ivType.setImageResource(R.drawable.icon_preach02);
                }
                // filterId and filterType are copied into finals for the click handler. The
                // handler also passes the whole filter info object as an Intent extra, so its
                // class must be Serializable or Parcelable.
                final int filterId = messageIndexBean.getFilterInfo().getFilterId();
                final int filterType = messageIndexBean.getFilterInfo().getFilterType();
                //进入订阅校招的列表
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DefineFeedByFilterIdUI.class);
                        intent.putExtra("filterId", filterId);
                        intent.putExtra("filterType", filterType);
                        intent.putExtra("filterInfo", messageIndexBean.getFilterInfo());
                        mContext.startActivity(intent);
                    }
                });
            }
        } else {
            initNoSubscribedViews();
        }

    }

    /**
     * 没有订阅过条件的布局
     */

    void initNoSubscribedViews() {
        // Draws the title plus a prompt that reuses the network-error layout. Its tvReload gets
        // new text and the img_add top drawable. Instead of retrying, it opens
        // SubscribeConditionActivity with filter_type 3 and the quick-back flag.
        layoutSubscribed.setVisibility(View.VISIBLE);
        layoutSubscribed.removeAllViews();

        // 填充title
        View titleView = mInflater.inflate(R.layout.item_xiaozhao_list_title, layoutSubscribed, false);
        View titleLine = mInflater.inflate(R.layout.line_chance_list_title2item, layoutSubscribed,
                false);
        View noSubView = mInflater.inflate(R.layout.layout_xiaozhao_newwork_error, layoutSubscribed,
                false);

        layoutSubscribed.addView(titleView);
        layoutSubscribed.addView(titleLine);
        layoutSubscribed.addView(noSubView);

        TextView tvChange = (TextView) titleView.findViewById(R.id.tvChange);
        tvChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubscribedChancesActivity.class);
                startActivity(intent);
            }
        });
        TextView tvReload = (TextView) noSubView.findViewById(R.id.tvReload);
        tvReload.setText("设置订阅条件，精准校招主动推送");
        tvReload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_add, 0, 0);
        tvReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubscribeConditionActivity.class);
                intent.putExtra("filter_type", 3);
                intent.putExtra("subscribe_condition_quick_back", true);
                startActivity(intent);
            }
        });
    }

    /**
     * 网络异常填充订阅校招的列表
     */
    void initSubscribedNetworkErrorViews(String errorTips) {
        //没有数据
        if (mScubscribedData == null || mScubscribedData.size() == 0) {
            // Draws only when there is no subscribed data, so a failed refresh leaves a list that
            // was already drawn from the cache or an earlier reply on screen. The error text is
            // replaced only for a non-null errorTips; otherwise the layout's own text stays.
            // Tapping it retries only the subscribed request.
            layoutSubscribed.setVisibility(View.VISIBLE);
            layoutSubscribed.removeAllViews();
            // 填充title
            View titleView = mInflater.inflate(R.layout.item_xiaozhao_list_title, layoutSubscribed, false);
            View titleLine = mInflater.inflate(R.layout.line_chance_list_title2item, layoutSubscribed,
                    false);
            View errorView = mInflater.inflate(R.layout
                    .layout_xiaozhao_newwork_error, layoutSubscribed, false);
            layoutSubscribed.addView(titleView);
            layoutSubscribed.addView(titleLine);
            layoutSubscribed.addView(errorView);
            TextView tvChange = (TextView) titleView.findViewById(R.id.tvChange);
            tvChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SubscribedChancesActivity.class);
                    startActivity(intent);
                }
            });
            TextView tvReload = (TextView) errorView.findViewById(R.id.tvReload);
            if (errorTips != null) {
                tvReload.setText(errorTips);
            }
            tvReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestFirstScreenData();
                }
            });
        }
    }

    /**
     * 校招校招-热门校招项目的列表
     */
    void initHotViews() {
        // Draws a title with a More link, one row per project, then a divider and a footer with
        // the total. With a null or empty list nothing is removed or added, so whatever the
        // section showed before stays.
        if (mHotXiaozhaoData != null && mHotXiaozhaoData.size() > 0) {
            layoutHot.removeAllViews();
            layoutHot.setVisibility(View.VISIBLE);

            // 填充title
            View titleView = mInflater.inflate(R.layout.item_xiaozhao_list_title, layoutHot, false);
            View titleLine = mInflater.inflate(R.layout.line_chance_list_title2item, layoutHot,
                    false);
            layoutHot.addView(titleView);
            layoutHot.addView(titleLine);
            final TextView tvChange = (TextView) titleView.findViewById(R.id.tvChange);
            TextView tvTitle = (TextView) titleView.findViewById(R.id.tvTitle);
            tvTitle.setText("热门校招项目");
            tvChange.setText("更多");
            //设置drawableRight
            tvChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_arrow, 0);
            tvChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击 更多 进入校招项目的筛选页面
                    Intent intent = new Intent(mContext, ProjectfilterUI.class);
                    startActivity(intent);
                }
            });
            final int size = mHotXiaozhaoData.size();
            for (int i = 0; i < size; i++) {
                View itemView = mInflater.inflate(R.layout.item_hot_xiaozhao, layoutHot, false);
                View itemLine = mInflater.inflate(R.layout.line_chance_list_item_divider,
                        layoutHot, false);
                // Inflating with layoutHot as the parent gives the divider
                // LinearLayout.LayoutParams, which is what makes this cast and the 72dp left inset
                // work.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLine
                        .getLayoutParams();
                params.setMargins(DensityUtil.dip2px(mContext, 72), 0, 0, 0);
                layoutHot.addView(itemView);
                if (i < size - 1) {
                    layoutHot.addView(itemLine);
                }
                TextView title = (TextView) itemView.findViewById(R.id.title);
                TextView time = (TextView) itemView.findViewById(R.id.time);
                TextView cities = (TextView) itemView.findViewById(R.id.cities);
                TextView isExtend = (TextView) itemView.findViewById(R.id.typeName);
                ImageView corpLogo = (ImageView) itemView.findViewById(R.id.corpLogo);
                final SearchPro2Bean info = mHotXiaozhaoData.get(i);
                //校招企业logo
                mImageLoader.displayImage(info.getCorpLogo(), corpLogo, mOptions);
                //校招项目标题title
                if (!TextUtils.isEmpty(info.getTitle())) {
                    // String.valueOf on a non-empty string returns the same text, so this step
                    // only trims surrounding whitespace.
                    title.setText(String.valueOf(info.getTitle()).trim());
                } else {
                    title.setText("");
                }
                // An isExtend of 1 shows the typeName badge; any other value removes it from the
                // layout.
                if (info.getIsExtend() == 1) {
                    isExtend.setVisibility(View.VISIBLE);
                } else {
                    isExtend.setVisibility(View.GONE);
                }
                //校招时间
                if (!TextUtils.isEmpty(info.getTime())) {
                    // A missing time or city list falls back to fixed to-be-decided text; a
                    // present time is prefixed with the online-application label.
                    time.setText("网申时间："
                            + String.valueOf(info.getTime()).trim());
                } else {
                    time.setText("网申时间：待定");
                }
                //校招城市列表
                if (!TextUtils.isEmpty(info.getCities())) {
                    cities.setText(String.valueOf(info.getCities()).trim());
                } else {
                    cities.setText("地点：待定");
                }
                //点击进入校招id的详情页
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        // A non-empty H5 URL takes priority and opens WebViewActivity with that
                        // URL. Otherwise ShoolProDetailUI receives the project id and the logo
                        // URL.
                        if (info.getH5Url() != null && !"".equals(info.getH5Url())) {
                            intent.setClass(mContext, WebViewActivity.class);
                            intent.putExtra("url", info.getH5Url());
                        } else {
                            intent.putExtra("school_id", info.getProjectId());
                            intent.putExtra("logourl", info.getCorpLogo());
                            intent.setClass(mContext, ShoolProDetailUI.class);
                        }
                        mContext.startActivity(intent);
                    }
                });
            }
            //查看全部项目
            View footerLine = mInflater.inflate(R.layout.line_chance_list_title2item, layoutHot, false);
            View footerView = mInflater.inflate(R.layout.item_xiaozhao_list_footer, layoutHot, false);
            layoutHot.addView(footerLine);
            layoutHot.addView(footerView);
            TextView tvFooter = (TextView) footerView.findViewById(R.id.tvFooter);
            // mHotTotalCount is set from the same response or cache as the list, so the footer
            // total matches the rows above it.
            tvFooter.setText("查看全部" + mHotTotalCount + "个项目");
            tvFooter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击进入 校招项目的筛选页面
                    Intent intent = new Intent(mContext, ProjectfilterUI.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 热门校招项目网络异常
     *
     * @param errorTips 展示的异常信息文案
     */
    void initHotNetworkErrorViews(String errorTips) {
        // Like the subscribed error view, this draws only when there is no hot data, so cached
        // projects stay visible after a failed refresh. Retrying calls requestHotXiaozhao(true),
        // which shows the loading dialog again.
        if (mHotXiaozhaoData == null || mHotXiaozhaoData.size() == 0) {
            layoutHot.removeAllViews();
            layoutHot.setVisibility(View.VISIBLE);
            // 填充title
            View titleView = mInflater.inflate(R.layout.item_xiaozhao_list_title, layoutHot, false);
            View titleLine = mInflater.inflate(R.layout.line_chance_list_title2item, layoutHot,
                    false);
            View errorView = mInflater.inflate(R.layout
                    .layout_xiaozhao_newwork_error, layoutSubscribed, false);
            layoutHot.addView(titleView);
            layoutHot.addView(titleLine);
            layoutHot.addView(errorView);
            TextView tvReload = (TextView) errorView
                    .findViewById(R.id.tvReload);
            if (errorTips != null) {
                tvReload.setText(errorTips);
            }
            tvReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新向服务器请求热门校招项目
                    requestHotXiaozhao(true);
                }
            });
            TextView tvChange = (TextView) titleView.findViewById(R.id.tvChange);
            TextView tvTitle = (TextView) titleView.findViewById(R.id.tvTitle);
            tvTitle.setText("热门校招项目");
            tvChange.setText("更多");
            // Unlike initHotViews, this title also sets a 10px gap between the More text and its
            // arrow.
            tvChange.setCompoundDrawablePadding(10);
            //设置drawableRight
            tvChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_arrow, 0);
            tvChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击 更多 进入校招项目的筛选页面
                    Intent intent = new Intent(mContext, ProjectfilterUI.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Wires the four tiles and the pull-to-refresh. Both invite tiles open InviteActivity and
     * differ only in currentType, 0 or 1. The favourites tile reads collectProjectCounts when it
     * is tapped, so it passes the latest count received.
     */
    private void initListener() {
        // 邀请参加校招会
        layoutInviteXiaozhao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InviteActivity.class);
                intent.putExtra("currentType", 0);
                startActivity(intent);
            }
        });
        // 邀请参加宣讲会
        layoutInviteTalk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InviteActivity.class);
                intent.putExtra("currentType", 1);
                startActivity(intent);
            }
        });
        // 收藏的校招会
        layoutFavorXiaozhao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyCollectActivity.class);
                intent.putExtra("currentTab", 1);
                intent.putExtra("collectProjectCounts", collectProjectCounts);
                intent.putExtra("positionOrProject", "project");
                startActivity(intent);
            }
        });
        // 报名的宣讲会
        layoutAppliedTalk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CustomSubcribedActivity.class);
                intent.putExtra("type", "xuanjianghui_sign");
                startActivity(intent);
            }
        });
        // Pulling down sends all three requests again. refreshFinish is called from the
        // hot-projects, no-network and request-status handlers, so the indicator can end when the
        // first of those events for this screen arrives.
        refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestInviteCounts();
                requestFirstScreenData();
                requestHotXiaozhao(true);
            }

            // Loading more does nothing here; the screen has no paging.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    /**
     * 请求邀请统计的数量
     */
    private void requestInviteCounts() {
        // Asks for three count types in one comma-separated string. The reply handler puts types 8
        // and 11 into the two invite tiles, stores 19 in collectProjectCounts and ignores any
        // other type.
        GetSlideCountsRequestBean bean = new GetSlideCountsRequestBean();
        String types = "8,11,19";
        bean.setTypes(types);
        ConfigOption configOption = new ConfigOption();
        // showErrorTip is false here, as it is for the subscribed list; only the hot-projects
        // request sets it to true.
        configOption.showErrorTip = false;
        mHttpExecutor.executePostRequest(APIProtocol.GET_SLIDE_COUNTS, bean,
                GetSlideCountsResponseBean.class, this, configOption);
    }

    public void onEventMainThread(GetSlideCountsResponseBean event) {
        // Replies for other screens are dropped by comparing the request's context class with this
        // class. The URL check then narrows the handling to the counts endpoint.
        if (event == null || event.requestParams.contextClass != this.getClass()) {
            return;
        }

        if (event.code == 0) {
            if (event.requestParams.url.equals(APIProtocol.GET_SLIDE_COUNTS)) {
                if (event.getCountList() != null && event.getCountList().size() != 0) {
                    for (GetSlideCountsResponseBean.CountModel item : event
                            .getCountList()) {
                        switch (item.getType()) {
                            case 8:// 邀请校招
                                // Totals are shown as they are. New counts above 99 are capped,
                                // e.g. 150 shows 99 and 5 shows 5, and zero or less makes the
                                // badge invisible but keeps its space.
                                tvInviteXiaozhaoCount.setText("" + item.getTotalCount());
                                if (item.getNewCount() <= 0) {
                                    tvInviteXiaozhaoTips.setVisibility(View.INVISIBLE);
                                } else {
                                    tvInviteXiaozhaoTips.setVisibility(View.VISIBLE);
                                    tvInviteXiaozhaoTips.setText(item.getNewCount() > 99 ? "99"
                                            : ("" + item.getNewCount()));
                                }
                                break;
                            case 11:// 邀请宣讲
                                tvInviteTalkCount.setText("" + item.getTotalCount());
                                if (item.getNewCount() <= 0) {
                                    tvInviteTalkTips.setVisibility(View.INVISIBLE);
                                } else {
                                    tvInviteTalkTips.setVisibility(View.VISIBLE);
                                    tvInviteTalkTips.setText(item.getNewCount() > 99 ? "99"
                                            : ("" + item.getNewCount()));
                                }
                                break;
                            case 19:// 收藏校招数量
                                collectProjectCounts = item.getTotalCount();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求订阅的校招
     */
    private void requestFirstScreenData() {
        // Posts an empty base request to the subscribe service path. The TypeToken set on the
        // option describes the reply as a list of MessageIndexBean, which the handler below
        // receives as a NewResponseListBean.
        NewBaseRequestBean requestBean = new NewBaseRequestBean();
        ConfigOption configOption = new ConfigOption();
        configOption.type = new TypeToken<ArrayList<MessageIndexBean>>() {
        }.getType();
        configOption.showErrorTip = false;
        mHttpExecutor.executePostRequest(
                APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.GETCUSTOMDEFINESCREEN,
                requestBean, MessageIndexBean.class, this, configOption);
    }

    public void onEventMainThread(NewResponseListBean<MessageIndexBean> responseBean) {
        // EventBus matches handlers by raw class, so this method receives every
        // NewResponseListBean, whatever its element type. The posterClass check keeps list replies
        // meant for other screens out.
        if (getClass() != responseBean.requestParams.posterClass) {
            return;
        }
        if (responseBean.code == 0) {
            // 向服务器取数据成功，更新界面
            if (mScubscribedData != null) {
                // On success the list is cleared first, so a reply with no entries empties the
                // section.
                mScubscribedData.clear();
            }
            if (responseBean.responseList != null && responseBean.responseList.size() > 0) {
                for (MessageIndexBean messageIndexBean : responseBean.responseList) {
                    // Only filter types 3 and 2 are kept; entries of any other type are dropped
                    // and never cached.
                    if (messageIndexBean.getFilterInfo().getFilterType() == 3) {
                        mScubscribedData.add(messageIndexBean);
                    } else if (messageIndexBean.getFilterInfo().getFilterType() == 2) {
                        mScubscribedData.add(messageIndexBean);
                    }
                }
            }
            // The section is redrawn before the cache is touched. An empty result clears the
            // cache, so the cache step at the next creation finds nothing and does not show
            // conditions that have been deleted.
            initSubscribedViews();
            if (mScubscribedData.size() > 0) {
                // 覆盖本地缓存
                Preferences.getInstance(mContext).saveSubscribedXiaozhaoCache(mScubscribedData);
            } else {
                //如果条件已经全被删除，删除缓存
                Preferences.getInstance(mContext).clearSubscribedXiaozhaoCache();
            }
            // This is the only place the flag is cleared, and only after a successful reply.
            refreshSubscribedXiaozhao = false;
        }
    }

    /**
     * 请求热门校招项目
     *
     * @param showProgress 是否展示加载动画
     */
    private void requestHotXiaozhao(boolean showProgress) {
        // This is the only request that can open the loading dialog. The hot reply closes it, and
        // so do the no-network and error-status handlers when the URL is the hot-projects one.
        if (showProgress) {
            showLoadingDialog();
        }
        NewBaseRequestBean requestBean = new NewBaseRequestBean();
        ConfigOption configOption = new ConfigOption();
        configOption.showErrorTip = true;
        mHttpExecutor.executePostRequest(APIProtocol.HOT_PROJECTS, requestBean,
                HotXiaozhaoResponseBean.class, this, configOption);
    }

    public void onEventMainThread(HotXiaozhaoResponseBean responseBean) {
        if (getClass() != responseBean.requestParams.contextClass) {
            return;
        }
        // The dialog is closed and the refresh is finished as SUCCEED before the code is checked.
        // A non-zero code therefore ends both and leaves the section unchanged.
        closeLoadingDialog();
        if (refresh_layout != null) {
            refresh_layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        if (responseBean.code == 0) {
            // 向服务器取数据成功，更新界面
            if (responseBean.data != null) {
                // The whole response body is cached before its fields are read, so the cache also
                // keeps totalCnt for the footer.
                Preferences.getInstance(mContext).saveHotXiaozhaoCache(responseBean.data);
                mHotXiaozhaoData = responseBean.data.list;
                mHotTotalCount = responseBean.data.totalCnt;
                initHotViews();
            }
        }
    }

    /**
     * A request that fails with no network ends any pull-to-refresh and shows the no-network text
     * in the section its URL belongs to. The invite-count request has no branch here, so its tiles
     * keep their values.
     */
    public void onEventMainThread(NoNetworkEvent event) {
        if (event == null || event.requestParams.posterClass != this.getClass()) {
            return;
        }
        if (refresh_layout != null) {
            refresh_layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        if ((APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.GETCUSTOMDEFINESCREEN)
                .equals(event.requestParams.url)) {
            initSubscribedNetworkErrorViews(CytavoApp.getInstance().getString(R.string.tips_no_network));
        } else if (APIProtocol.HOT_PROJECTS.equals(event.requestParams.url)) {
            closeLoadingDialog();
            initHotNetworkErrorViews(CytavoApp.getInstance().getString(R.string.tips_no_network));
        }
    }

    @Override
    public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
        if (requestStatusEvent.requestParams == null
                || requestStatusEvent.requestParams.posterClass != this.getClass())
            return;
        // Success only ends the refresh as SUCCEED. An error shows the error section for the
        // subscribed-list and hot-projects requests, and ends the refresh as FAIL only for the
        // hot-projects request.
        switch (requestStatusEvent.requestStatus) {
            case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
                if (refresh_layout != null) {
                    refresh_layout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                break;
            case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                // The URL is built by the same concatenation as in requestFirstScreenData, so both
                // places must change together.
                if ((APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.GETCUSTOMDEFINESCREEN)
                        .equals(requestStatusEvent.requestParams.url)) {
                    initSubscribedNetworkErrorViews(CytavoApp.getInstance().getString(
                            R.string.tips_request_error));
                }
                if (APIProtocol.HOT_PROJECTS.equals(requestStatusEvent.requestParams.url)) {
                    closeLoadingDialog();
                    if (refresh_layout != null) {
                        refresh_layout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                    initHotNetworkErrorViews(CytavoApp.getInstance().getString(
                            R.string.tips_request_error));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only marks the subscribed list as stale; the fetch waits for the next onResume.
     */
    public void onEventMainThread(ConditionChangedEvent event) {
        refreshSubscribedXiaozhao = true;
    }

    /**
     * 保存订阅数据
     */
    public void saveSubscribedXiaozhaoCache() {
        // Writes the current subscribed list to Preferences as it is, including when it is empty.
        Preferences.getInstance(mContext).saveSubscribedXiaozhaoCache(mScubscribedData);
    }

    /**
     * 处理订阅校招的缓存
     *
     * @return true 代表有本地有缓存，false代表本地没有缓存
     */
    public boolean handleSubscribedXiaozhaoCache() {
        // Replaces mScubscribedData with the cached list object and draws it. A null or empty
        // cache changes nothing, leaves the section untouched and returns false.
        boolean hasCache = false;
        ArrayList<MessageIndexBean> tempData = Preferences.getInstance(mContext)
                .getSubscribedXiaozhaoCache();
        if (tempData != null && tempData.size() > 0) {
            // 取出缓存数据，并显示到界面上
            mScubscribedData = tempData;
            initSubscribedViews();

            hasCache = true;
        }

        return hasCache;
    }

    /**
     * 保存热门校招项目的缓存
     */
    public void saveHotXiaozhaoCache(HotXiaozhaoBean data) {
        // Stores the given response body as the hot cache, in the same way the hot reply handler
        // does.
        Preferences.getInstance(mContext).saveHotXiaozhaoCache(data);
    }

    /**
     * Treats any non-null cache as a hit, even one whose list is null or empty. In that case the
     * total is still copied into mHotTotalCount, but initHotViews draws nothing.
     */
    public boolean handleHotXiaozhaoCache() {
        boolean hasCache = false;
        HotXiaozhaoBean data = Preferences.getInstance(mContext).getHotXiaozhaoCache();
        if (data != null) {
            // 取出缓存数据，并显示到界面上
            mHotXiaozhaoData = data.list;
            mHotTotalCount = data.totalCnt;
            initHotViews();
            hasCache = true;
        }
        return hasCache;
    }

    @Override
    public void onDestroy() {
        // The fragment is removed from ActivityManager and unregistered before the base class
        // tears down, so reply events that arrive later are no longer delivered to it.
        ActivityManager.getInstance().removeFragment(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 上拉加载、下拉刷新的监听
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
        /**
         * Mirrors the pull-down handling in initListener for a PullToRefreshBase around a
         * ScrollView: pulling down sends all three requests again, while pulling up only finishes
         * the refresh on refresh_layout as SUCCEED.
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            requestInviteCounts();
            requestFirstScreenData();
            requestHotXiaozhao(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            refresh_layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }
}
