/*
 * Shows one user's evaluators across eight advantage categories: a gallery of categories, with a
 * list of evaluators under the selected one and more loaded page by page. onCreate reads the
 * target uid, wires views and listeners, then calls showEvaluators, which fetches the first page
 * of every category plus the percentages. The first successful response also selects the category
 * with the highest percentage. Selecting a gallery item copies that category's cached users from
 * allUserInfoList into its list and shows only that list. A footer load calls pageableEvaluators,
 * which appends the next page to both the list and the cache.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.AdvantagesEvaluateListAdapter;
import com.cytavo.official.adapters.AdvantagesEvaluateListGalleryAdapter;
import com.cytavo.official.bean.AdvantagesEvaluateListResponseBean;
import com.cytavo.official.bean.AdvantagesEvaluateUserListResponseBean;
import com.cytavo.official.bean.AllEvaluatorsRequestBean;
import com.cytavo.official.bean.PageableEvaluatorsRequestBean;
import com.cytavo.official.bean.UserInfo;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.util.view.RefreshLayoutListView;
import com.cytavo.util.view.RefreshLayoutT;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseNotificationActivity for mContext, showLoadingDialog, closeLoadingDialog and a
 * setContentView overload that also takes the screen title.
 */
public class AdvantagesEvaluateListActivity extends BaseNotificationActivity {
    /**
     * Gallery index of the category on screen. It starts at 0 and is set by gallery selection and
     * by the first successful showEvaluators response. It indexes every eight-element array, so it
     * must stay between 0 and 7.
     */
    private int currentPosition;
    /**
     * Cleared at each showEvaluators call and set by its onNoNet; while true, onFinish leaves the
     * mask and empty view as they are.
     */
    private boolean noNet;
    private TextView tv_people_count;
    private View view_horizontal_divider;
    private View view_mask;
    /**
     * Shown by showEvaluators's onNoNet and hidden by its onFinish when noNet is false.
     */
    private View empty_view;
    private TextView no_network_textview;
    /**
     * Declared as a TextView but filled with a Button in initView; clicking it reruns
     * showEvaluators.
     */
    private TextView no_network_button;
    private Gallery gallery;
    private AdvantagesEvaluateListGalleryAdapter galleryAdapter;
    /**
     * Filled from response.data.percents on the first successful showEvaluators; while non-null,
     * later responses leave it and the selection unchanged.
     */
    private int[] percentages;

    // 8个listview
    private RefreshLayoutListView refreshLayoutListView1, refreshLayoutListView2, refreshLayoutListView3, refreshLayoutListView4,
            refreshLayoutListView5, refreshLayoutListView6, refreshLayoutListView7, refreshLayoutListView8;
    /**
     * The ListView at each index sits inside the RefreshLayoutListView at the same index, which
     * supplies the load-more footer.
     */
    private ListView listview1, listview2, listview3, listview4, listview5, listview6, listview7, listview8;
    // 用于存放8个listview的数据，这样滑动gallery的时候可以基于不同的item显示不同的listview
    private List<UserInfo> userInfolist1, userInfolist2, userInfolist3, userInfolist4, userInfolist5, userInfolist6,
            userInfolist7, userInfolist8;
    // 用于方便获取不同类型的listview数据
    private List[] userinfoLists;
    // 8个listview adapter
    private AdvantagesEvaluateListAdapter listAdapter1, listAdapter2, listAdapter3, listAdapter4, listAdapter5, listAdapter6,
            listAdapter7, listAdapter8;
    // 用于方便获取不同类型的adapter
    private AdvantagesEvaluateListAdapter[] listAdapters;
    // 用于方便操作不同类型的Listview
    private RefreshLayoutListView[] refreshLayoutListViews;
    // 用于方便操作不同类型的listview
    private ListView[] listviews;
    // 8个种类的 分页页数_匹配的是
    // 团队精神 学习能力 意志力 执行力 专业技能 沟通技巧 管理能力 创造能力
    private int teamSpiritPage = 1, learningAbilityPage = 1, willPowerPage = 1, executiveAbilityPage = 1,
            professionalSkillPage = 1, communicationSkillPage = 1, managementAbilityPage = 1, creativeAbilityPage = 1;

    /**
     * Java copies the eight int values (all 1) into this array, so the array holds the real page
     * counters and the named fields never change. pageableEvaluators increments and decrements
     * pages[position].
     */
    private int[] pages = new int[]{teamSpiritPage, learningAbilityPage, willPowerPage, executiveAbilityPage,
            professionalSkillPage, communicationSkillPage, managementAbilityPage, creativeAbilityPage};

    // 返回的所有数据 集合
    private List<AdvantagesEvaluateListResponseBean.AllUserInfo.AdvantagesEvaluate> allUserInfoList;

    /**
     * Read from the "uid" intent extra; when it is 0, neither request sets a host id.
     */
    private int uid;

    {
        // Instance initializers run during construction, so these lists and arrays exist before
        // onCreate runs.
        userInfolist1 = new ArrayList<UserInfo>();
        userInfolist2 = new ArrayList<UserInfo>();
        userInfolist3 = new ArrayList<UserInfo>();
        userInfolist4 = new ArrayList<UserInfo>();
        userInfolist5 = new ArrayList<UserInfo>();
        userInfolist6 = new ArrayList<UserInfo>();
        userInfolist7 = new ArrayList<UserInfo>();
        userInfolist8 = new ArrayList<UserInfo>();

        // The array holds the same list objects that initView passes to the adapters, so filling
        // userinfoLists[i] and calling notifyDataSetChanged on listAdapters[i] updates list view
        // i. It is a raw List array, so elements come back as Object and onItemClick must cast
        // them.
        userinfoLists = new List[]{userInfolist1, userInfolist2, userInfolist3, userInfolist4, userInfolist5, userInfolist6,
                userInfolist7, userInfolist8};
        // listAdapter1 to listAdapter8 are still null here, so every slot starts null; initView
        // fills each slot with a new adapter.
        listAdapters = new AdvantagesEvaluateListAdapter[]{listAdapter1, listAdapter2, listAdapter3, listAdapter4,
                listAdapter5, listAdapter6, listAdapter7, listAdapter8};
        // Starts with null slots as well, and initView fills them from findViewById.
        refreshLayoutListViews = new RefreshLayoutListView[]{refreshLayoutListView1, refreshLayoutListView2, refreshLayoutListView3,
                refreshLayoutListView4, refreshLayoutListView5, refreshLayoutListView6, refreshLayoutListView7, refreshLayoutListView8};
        // Same as above: null slots, filled by initView.
        listviews = new ListView[]{listview1, listview2, listview3, listview4, listview5, listview6, listview7, listview8};
        // Per-category data from the last showEvaluators response, indexed by gallery position.
        // pageableEvaluators appends to it, so reselecting a category restores every page loaded
        // so far.
        allUserInfoList = new ArrayList<AdvantagesEvaluateListResponseBean.AllUserInfo.AdvantagesEvaluate>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title string is passed alongside the layout to the base activity's setContentView.
        setContentView(R.layout.activity_advantages_evaluate_list, "优势评价");
        // Must run before showEvaluators, since the request reads uid.
        initIntent();
        initView();
        // Runs after initView because the listeners attach to views found there.
        initListener();
        // Runs last because its callbacks use the views and arrays set up above.
        showEvaluators();
    }

    // 基于 一个int型数组 查找出其中最大值所在的角标 若最大值存在多个 则取较小角标
    private int indexOfMax(int[] tmp) {
        // Null or empty input gives 0. max starts at 0, so if no element is above 0 the result is
        // also 0.
        if (tmp == null || tmp.length == 0)
            return 0;
        int max = 0;
        int index = 0;
        for (int i = 0; i < tmp.length; i++) {
            // A strict comparison keeps the first of equal maxima: {3, 7, 7, 2} gives 1, because
            // the second 7 is not greater than 7.
            if (tmp[i] > max) {
                max = tmp[i];
                index = i;
            }
        }
        return index;
    }

    private void initView() {
        gallery = (Gallery) findViewById(R.id.gallery);
        // Starts with eight zero percentages; the first successful showEvaluators replaces them
        // via setPercentages.
        galleryAdapter = new AdvantagesEvaluateListGalleryAdapter(mContext, new int[]{0, 0, 0, 0, 0, 0, 0, 0});
        gallery.setAdapter(galleryAdapter);
        // Converts 22 dp to pixels for the current screen density.
        gallery.setSpacing(DensityUtil.dip2px(mContext, 22.0F));
        // currentPosition is still 0 here, so the first category is selected until data arrives.
        gallery.setSelection(currentPosition);

        tv_people_count = (TextView) findViewById(R.id.tv_people_count);
        view_horizontal_divider = findViewById(R.id.view_horizontal_divider);
        view_mask = findViewById(R.id.view_mask);
        empty_view = findViewById(R.id.empty_view);
        no_network_textview = (TextView) findViewById(R.id.tvInfo);
        no_network_textview.setText("糟糕，网络罢工了\n请检查网络设置或稍后重试");
        no_network_button = (Button) findViewById(R.id.btnEvent);
        no_network_button.setText("重新加载");

        // Slot i holds refreshLayoutListView(i+1) and listview(i+1). The gallery position indexes
        // these arrays, so the layout ids must follow the same category order as the gallery and
        // the server data.
        refreshLayoutListViews[0] = (RefreshLayoutListView) findViewById(R.id.refreshLayoutListView1);
        listviews[0] = (ListView) findViewById(R.id.listview1);
        refreshLayoutListViews[1] = (RefreshLayoutListView) findViewById(R.id.refreshLayoutListView2);
        listviews[1] = (ListView) findViewById(R.id.listview2);
        refreshLayoutListViews[2] = (RefreshLayoutListView) findViewById(R.id.refreshLayoutListView3);
        listviews[2] = (ListView) findViewById(R.id.listview3);
        refreshLayoutListViews[3] = (RefreshLayoutListView) findViewById(R.id.refreshLayoutListView4);
        listviews[3] = (ListView) findViewById(R.id.listview4);
        refreshLayoutListViews[4] = (RefreshLayoutListView) findViewById(R.id.refreshLayoutListView5);
        listviews[4] = (ListView) findViewById(R.id.listview5);
        refreshLayoutListViews[5] = (RefreshLayoutListView) findViewById(R.id.refreshLayoutListView6);
        listviews[5] = (ListView) findViewById(R.id.listview6);
        refreshLayoutListViews[6] = (RefreshLayoutListView) findViewById(R.id.refreshLayoutListView7);
        listviews[6] = (ListView) findViewById(R.id.listview7);
        refreshLayoutListViews[7] = (RefreshLayoutListView) findViewById(R.id.refreshLayoutListView8);
        listviews[7] = (ListView) findViewById(R.id.listview8);

        // Each adapter wraps the list at the same index of userinfoLists, so the two must stay
        // paired.
        listAdapters[0] = new AdvantagesEvaluateListAdapter(mContext, userInfolist1);
        listAdapters[1] = new AdvantagesEvaluateListAdapter(mContext, userInfolist2);
        listAdapters[2] = new AdvantagesEvaluateListAdapter(mContext, userInfolist3);
        listAdapters[3] = new AdvantagesEvaluateListAdapter(mContext, userInfolist4);
        listAdapters[4] = new AdvantagesEvaluateListAdapter(mContext, userInfolist5);
        listAdapters[5] = new AdvantagesEvaluateListAdapter(mContext, userInfolist6);
        listAdapters[6] = new AdvantagesEvaluateListAdapter(mContext, userInfolist7);
        listAdapters[7] = new AdvantagesEvaluateListAdapter(mContext, userInfolist8);

        // 设置 八个不同类型的自带的头部进入可刷新 并且加上默认的Footer
        // 并且设置 加载时候的回调
        refreshLayoutListViews[0].setListView(listviews[0]);
        // Every layout gets setCanpull(false) and a footer. Its load callback is the only place
        // that calls pageableEvaluators.
        refreshLayoutListViews[0].setCanpull(false);
        refreshLayoutListViews[0].addFooter();
        refreshLayoutListViews[0].setOnLoadListener(new RefreshLayoutT.OnLoadListener() {
            @Override
            public void onLoad() {
                // The callback ignores which layout fired; pageableEvaluators loads for
                // currentPosition.
                pageableEvaluators();
            }
        });

        refreshLayoutListViews[1].setListView(listviews[1]);
        refreshLayoutListViews[1].setCanpull(false);
        refreshLayoutListViews[1].addFooter();
        refreshLayoutListViews[1].setOnLoadListener(new RefreshLayoutT.OnLoadListener() {
            @Override
            public void onLoad() {
                pageableEvaluators();
            }
        });

        refreshLayoutListViews[2].setListView(listviews[2]);
        refreshLayoutListViews[2].setCanpull(false);
        refreshLayoutListViews[2].addFooter();
        refreshLayoutListViews[2].setOnLoadListener(new RefreshLayoutT.OnLoadListener() {
            @Override
            public void onLoad() {
                pageableEvaluators();
            }
        });

        refreshLayoutListViews[3].setListView(listviews[3]);
        refreshLayoutListViews[3].setCanpull(false);
        refreshLayoutListViews[3].addFooter();
        refreshLayoutListViews[3].setOnLoadListener(new RefreshLayoutT.OnLoadListener() {
            @Override
            public void onLoad() {
                pageableEvaluators();
            }
        });

        refreshLayoutListViews[4].setListView(listviews[4]);
        refreshLayoutListViews[4].setCanpull(false);
        refreshLayoutListViews[4].addFooter();
        refreshLayoutListViews[4].setOnLoadListener(new RefreshLayoutT.OnLoadListener() {
            @Override
            public void onLoad() {
                pageableEvaluators();
            }
        });

        refreshLayoutListViews[5].setListView(listviews[5]);
        refreshLayoutListViews[5].setCanpull(false);
        refreshLayoutListViews[5].addFooter();
        refreshLayoutListViews[5].setOnLoadListener(new RefreshLayoutT.OnLoadListener() {
            @Override
            public void onLoad() {
                pageableEvaluators();
            }
        });

        refreshLayoutListViews[6].setListView(listviews[6]);
        refreshLayoutListViews[6].setCanpull(false);
        refreshLayoutListViews[6].addFooter();
        refreshLayoutListViews[6].setOnLoadListener(new RefreshLayoutT.OnLoadListener() {
            @Override
            public void onLoad() {
                pageableEvaluators();
            }
        });

        refreshLayoutListViews[7].setListView(listviews[7]);
        refreshLayoutListViews[7].setCanpull(false);
        refreshLayoutListViews[7].addFooter();
        refreshLayoutListViews[7].setOnLoadListener(new RefreshLayoutT.OnLoadListener() {
            @Override
            public void onLoad() {
                pageableEvaluators();
            }
        });

        // Adapters are attached only after each RefreshLayoutListView has received its list view
        // and footer.
        listviews[0].setAdapter(listAdapters[0]);
        listviews[1].setAdapter(listAdapters[1]);
        listviews[2].setAdapter(listAdapters[2]);
        listviews[3].setAdapter(listAdapters[3]);
        listviews[4].setAdapter(listAdapters[4]);
        listviews[5].setAdapter(listAdapters[5]);
        listviews[6].setAdapter(listAdapters[6]);
        listviews[7].setAdapter(listAdapters[7]);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // When the extra is missing this defaults to 0, and the requests then carry no host id.
        uid = intent.getIntExtra("uid", 0);
    }

    /**
     * 获取ListView滚动位置
     */
    public int getScrollY(ListView mListView) {
        // With no child views yet, the offset is 0.
        View c = mListView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = c.getTop();

        // Assumes every row is as tall as the first visible one. For example, first visible
        // position 3, row height 100 and top -40 give 40 + 300 = 340.
        return -top + firstVisiblePosition * c.getHeight();
    }

    private void initListener() {
        no_network_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reruns the full first-page request, not just the current
                // category.
                showEvaluators();
            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is recorded first, so pageableEvaluators and the item-click handler
                // use the new category even if no data has arrived yet.
                currentPosition = position;
                galleryAdapter.setSelectItem(position);
                // Before the first successful response there is nothing to show. The list is
                // filled later by showEvaluators's onSuccess.
                if (allUserInfoList == null || allUserInfoList.size() == 0) {
                    return;
                }
                // Assumes the server returns an entry for every gallery position; position 5 reads
                // the sixth entry.
                AdvantagesEvaluateListResponseBean.AllUserInfo.AdvantagesEvaluate userInfo = allUserInfoList.get(position);
                // 显示评价的人数
                int peopelCount = userInfo.peopleCount;
                tv_people_count.setText(peopelCount + "人选择了这项优势");
                if (peopelCount != 0) {
                    view_horizontal_divider.setVisibility(View.VISIBLE);
                } else {
                    view_horizontal_divider.setVisibility(View.INVISIBLE);
                }
                // 要加载的listview是否已经完成加载完毕
                if (userInfo.isLastPage) {
                    refreshLayoutListViews[currentPosition].completeLoadAll();
                    refreshLayoutListViews[currentPosition].enableFooter(false);
                } else {
                    refreshLayoutListViews[currentPosition].startLoad();
                    refreshLayoutListViews[currentPosition].enableFooter(true);
                }
                // listview要填充的数据
                List<UserInfo> userInfoList = userInfo.userInfoList;
                if (userInfoList != null) {
                    // The list is cleared, then refilled from the cache, so switching back and
                    // forth never duplicates rows. Loaded pages survive because pageableEvaluators
                    // appends to the cache too.
                    userinfoLists[currentPosition].clear();
                    userinfoLists[currentPosition].addAll(userInfoList);
                    listAdapters[currentPosition].notifyDataSetChanged();
                    // Only the selected category's list stays visible. If the cached user list is
                    // null, visibility is left unchanged.
                    for (int i = 0; i < refreshLayoutListViews.length; i++) {
                        refreshLayoutListViews[i].setVisibility(View.INVISIBLE);
                    }
                    refreshLayoutListViews[currentPosition].setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 为每个listview设置item点击事件
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks when the current category has no rows.
                if (userinfoLists[currentPosition] == null || userinfoLists[currentPosition].size() == 0) {
                    return;
                }
                // The row position indexes the current category's list directly, so rows and list
                // entries must stay in the same order.
                UserInfo item = (UserInfo) userinfoLists[currentPosition].get(position);
                // The current user id is compared with the row's uid as strings. A match opens
                // ProfilesActivity with no extras; any other uid opens OtherPeopleActivity with
                // "other_user_id".
                if (CytavoApp.getCurrentUserId().equals(String.valueOf(item.getUid()))) {
                    Intent intent = new Intent(mContext, ProfilesActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(mContext, OtherPeopleActivity.class);
                    intent.putExtra("other_user_id", String.valueOf(item.getUid()));
                    startActivity(intent);
                }
            }
        };
        listviews[0].setOnItemClickListener(onItemClickListener);
        listviews[1].setOnItemClickListener(onItemClickListener);
        listviews[2].setOnItemClickListener(onItemClickListener);
        listviews[3].setOnItemClickListener(onItemClickListener);
        listviews[4].setOnItemClickListener(onItemClickListener);
        listviews[5].setOnItemClickListener(onItemClickListener);
        listviews[6].setOnItemClickListener(onItemClickListener);
        listviews[7].setOnItemClickListener(onItemClickListener);
    }

    /**
     * 功能描述：查看详情信息，如果uid为0，查看自己信息，反之，查看其他人信息.
     */
    private void showEvaluators() {
        // Reset before each request, so a retry that reaches the network lets onFinish hide the
        // empty view again.
        noNet = false;
        showLoadingDialog();
        ConfigOption config = new ConfigOption();
        // The shared error tip is turned off; no-network feedback comes from this handler's own
        // toast and empty view.
        config.showErrorTip = false;
        AllEvaluatorsRequestBean requestBean = new AllEvaluatorsRequestBean();
        // Per the method description, leaving the host id unset means the current user's own data
        // is requested.
        if (uid != 0) {
            requestBean.setHostId(uid);
        }
        AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.SHOW_EVALUATORS, requestBean,
                AdvantagesEvaluateListResponseBean.class, config, CytavoApp.getInstance(),
                new HttpResponseHandler<AdvantagesEvaluateListResponseBean>() {
                    @Override
                    public void onSuccess(AdvantagesEvaluateListResponseBean response) {
                        // Only code 0 with a data body counts as success; anything else leaves the
                        // current lists untouched.
                        if (response != null && response.code == 0 && response.data != null) {
                            allUserInfoList.clear();
                            allUserInfoList.addAll(response.data.allUserInfoList);
                            if (allUserInfoList == null || allUserInfoList.size() == 0) {
                                return;
                            }
                            // Percentages and the default selection are taken only once, so a
                            // later reload keeps the category the user is on.
                            if (percentages == null) {
                                Object[] array = response.data.percents.toArray();
                                if (array.length > 0) {
                                    percentages = new int[array.length];
                                    for (int i = 0; i < array.length; i++) {
                                        // Each element is turned into a string and parsed, so
                                        // every entry in percents must print as a plain integer.
                                        // Anything else throws NumberFormatException.
                                        int parseInt = Integer.parseInt(String.valueOf(array[i]));
                                        percentages[i] = parseInt;
                                    }
                                    // Opens on the most chosen category: percents {10, 40, 40, 5,
                                    // ...} select position 1.
                                    currentPosition = indexOfMax(percentages);
                                    galleryAdapter.setPercentages(percentages);
                                    // Moves the gallery to the chosen category; the adapter is
                                    // told about the new percentages right after.
                                    gallery.setSelection(currentPosition);
                                    galleryAdapter.notifyDataSetChanged();
                                }
                            }
                            // Mirrors onItemSelected, with two differences. Users are appended
                            // rather than replacing the list, and the footer is only switched off,
                            // never re-enabled.
                            AdvantagesEvaluateListResponseBean.AllUserInfo.AdvantagesEvaluate userInfo = allUserInfoList
                                    .get(currentPosition);
                            // 显示评价的人数
                            int peopelCount = userInfo.peopleCount;
                            tv_people_count.setText(peopelCount + "人选择了这项优势");
                            if (peopelCount != 0) {
                                view_horizontal_divider.setVisibility(View.VISIBLE);
                            } else {
                                view_horizontal_divider.setVisibility(View.INVISIBLE);
                            }
                            // 要加载的listview是否已经完成加载完毕
                            if (userInfo.isLastPage) {
                                refreshLayoutListViews[currentPosition].completeLoadAll();
                                refreshLayoutListViews[currentPosition].enableFooter(false);
                            }
                            // listview要填充的数据
                            List<UserInfo> userInfoList = userInfo.userInfoList;
                            userinfoLists[currentPosition].addAll(userInfoList);
                            listAdapters[currentPosition].notifyDataSetChanged();
                            for (int i = 0; i < refreshLayoutListViews.length; i++) {
                                refreshLayoutListViews[i].setVisibility(View.INVISIBLE);
                            }
                            refreshLayoutListViews[currentPosition].setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        // The current layout's loading indicator is stopped whether the request
                        // succeeded or not.
                        if (refreshLayoutListViews[currentPosition] != null) {
                            refreshLayoutListViews[currentPosition].stopRefreshingLoading();
                        }
                        // The mask and empty view are hidden only when the network was reachable,
                        // so the no-network panel from onNoNet stays visible.
                        if (!noNet) {
                            view_mask.setVisibility(View.GONE);
                            empty_view.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNoNet() {
                        super.onNoNet();
                        // Flagged here so onFinish does not hide the empty view and its retry
                        // button.
                        noNet = true;
                        closeLoadingDialog();
                        view_mask.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                        ToastFactory.showToast(mContext, getResources().getString(R.string.network_error));
                    }
                });
    }

    /**
     * 加载更多
     */
    private void pageableEvaluators() {
        showLoadingDialog();
        ConfigOption config = new ConfigOption();
        config.showErrorTip = false;
        PageableEvaluatorsRequestBean requestBean = new PageableEvaluatorsRequestBean();
        if (uid != 0) {
            requestBean.setHostId(uid);
        }
        // The counter is incremented before the request, so the first load-more asks for page 2;
        // page 1 comes from showEvaluators. The counter steps back when the request fails or
        // there is no network.
        final int position = currentPosition;
        requestBean.setPageNo(++pages[position]);
        // Category types are 1-based. A first load-more at gallery position 2 sends page 2 with
        // type 3.
        requestBean.setVantageType(currentPosition + 1);
        AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.PAGEABL_EVALUATORS, requestBean,
                AdvantagesEvaluateUserListResponseBean.class, config, CytavoApp.getInstance(),
                new HttpResponseHandler<AdvantagesEvaluateUserListResponseBean>() {
                    @Override
                    public void onSuccess(AdvantagesEvaluateUserListResponseBean response) {
                        if (response != null && response.code == 0 && response.getData() != null) {
                            AdvantagesEvaluateUserListResponseBean.PageableEvaluator data = response.getData();
                            List<UserInfo> evaluators = data.getEvaluators();
                            // A last page marks this category fully loaded and turns its footer
                            // off.
                            if (data.isLastPage()) {//完成加载所有数据
                                refreshLayoutListViews[currentPosition].completeLoadAll();
                                refreshLayoutListViews[currentPosition].enableFooter(false);
                            }
                            // People count and rows are updated only when the page holds users; an
                            // empty page changes just the cached flags below.
                            if (evaluators != null && evaluators.size() != 0) {//还有数据
                                tv_people_count.setText(data.getPeopleCount() + "人选择了这项优势");
                                if (data.getPeopleCount() != 0) {
                                    view_horizontal_divider.setVisibility(View.VISIBLE);
                                } else {
                                    view_horizontal_divider.setVisibility(View.INVISIBLE);
                                }
                                userinfoLists[currentPosition].addAll(evaluators);
                                listAdapters[currentPosition].notifyDataSetChanged();
                            }
                            //加载更多的时候 收数据 保存上次请求的数据
                            AdvantagesEvaluateListResponseBean.AllUserInfo.AdvantagesEvaluate userInfo = allUserInfoList.get(currentPosition);
                            // New users are appended to the cache as well, so onItemSelected
                            // rebuilds the list with every page loaded so far.
                            if (evaluators != null) {
                                userInfo.userInfoList.addAll(evaluators);
                            }
                            // The cached flag and count let a later reselection restore the right
                            // footer state and header text.
                            userInfo.isLastPage = data.isLastPage();
                            userInfo.peopleCount = data.getPeopleCount();
                        } else {
                            // A response without code 0 or without data rolls the page counter
                            // back, so the next load asks for the same page again.
                            pages[position]--;
                        }
                    }

                    // The executor sends finish before success, so the counter is stepped back
                    // here and in onNoNet, not in onFinish.
                    @Override
                    public void onFailed(String error) {
                        super.onFailed(error);
                        pages[position]--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the loading dialog that this method opened.
                        closeLoadingDialog();
                        if (refreshLayoutListViews[currentPosition] != null) {
                            refreshLayoutListViews[currentPosition].stopRefreshingLoading();
                        }
                    }

                    @Override
                    public void onNoNet() {
                        super.onNoNet();
                        // The page counter is rolled back so the next load-more retries the same
                        // page.
                        pages[position]--;
                        ToastFactory.showToast(mContext, getResources().getString(R.string.network_error));
                    }
                });
    }
}
