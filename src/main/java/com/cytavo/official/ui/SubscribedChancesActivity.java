/*
 * Shows the user's subscription filters as an expandable list grouped by filter type, where each
 * child row has a swipe menu to edit or delete that filter. requestData1 fetches the filter list
 * asynchronously, and its callbacks post message codes to MyHandler. MyHandler then rebuilds
 * mAdapterData through makeGroupData and expands every group, or shows the empty view or an error
 * instead. The list reloads on create, on a new intent, on the update broadcast, on
 * pull-to-refresh and on a ConditionChangedEvent. A deleted child leaves mAdapterData only after
 * the server returns code 0. mAdapterData is shared with the adapter, so it is changed in place
 * and followed by notifyDataSetChanged.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.SubscribedChancesAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.FollowCorpBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.SubscribeGroupBean;
import com.cytavo.official.bean.SubscribeItemBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.ConditionChangedEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableExpandableListView;
import com.cytavo.official.widget.swipemenu.SwipeMenu;
import com.cytavo.official.widget.swipemenu.SwipeMenuExpandableCreator;
import com.cytavo.official.widget.swipemenu.SwipeMenuItem;
import com.cytavo.official.widget.swipemenu.SwipeMenuLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的订阅机会
 */
public class SubscribedChancesActivity extends BaseCustomTitleActivity {

    /**
     * Holds this activity itself; it is used for intents, toasts, preferences, swipe menu items
     * and the startActivityForResult cast.
     */
    private Context mContext;

    /**
     * Message codes that network callbacks post to MyHandler; the values only need to differ from
     * one another within this handler's switch.
     */
    private final static int REQUEST_1_SUCCESS = 17002;

    private final static int REQUEST_1_FAIL = 17003;

    private final static int DELETE_SUCCESS = 17004;

    private final static int DELETE_FAILED = 17005;

    private final static int REQUEST_2_SUCCESS = 17006;

    private final static int REQUEST_2_FAIL = 17007;

    private final static int NO_NETWORK = 17008;

    private final static int REQUEST_EMPTY = 17009;

    /**
     * Filter list parsed by the latest requestData1. makeGroupData iterates it without a null
     * check, and requestData1 posts REQUEST_2_SUCCESS only when this list is non-null and
     * non-empty.
     */
    private ArrayList<MessageIndexBean> mResponseData1;

    /**
     * Followed-company data from requestData2; it is set to null when Gson cannot parse the body.
     */
    private FollowCorpBean mResponseData2;

    private SubscribedChancesAdapter mAdapter;

    /**
     * This list object is handed to mAdapter once in initView, so makeGroupData clears and refills
     * it rather than replacing it. Group and child positions from clicks, swipe menus and
     * DELETE_SUCCESS all index into it.
     */
    private ArrayList<SubscribeGroupBean> mAdapterData;

    private PullableExpandableListView mListView;

    private PullToRefreshLayout refreshLayout;

    /**
     * Created with the no-argument Handler constructor while the activity is built, so its
     * messages run on the main thread; every network callback here posts to it instead of touching
     * views.
     */
    private MyHandler mHandler = new MyHandler();

    /**
     * Broadcast action that makes the receiver below reload the list with the loading dialog
     * shown.
     */
    public static final String RECEIVER_ACTION_UPDATE = "update_subscribe";

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reloads while this activity
     * exists.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(RECEIVER_ACTION_UPDATE)) {
                requestData1(true);
            }
        }
    };

    /**
     * Shown in place of refreshLayout when there are no subscriptions; REQUEST_EMPTY and
     * DELETE_SUCCESS swap the two views.
     */
    private View mEmptyView;

    private LinearLayout goSubscribe;

    /**
     * Guide tip placed by showGuideTips; any touch on the list or any menu click hides it.
     */
    ImageView popView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for ConditionChangedEvent, which is delivered to onEventMainThread; the check
        // skips registering a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_subscribed_chances, "我的订阅");
        mContext = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_ACTION_UPDATE);
        registerReceiver(mReceiver, intentFilter);

        // Views must exist before listeners attach to them, and requestData1 goes last because its
        // handler uses mAdapter, mEmptyView and refreshLayout.
        initView();
        initListener();
        requestData1(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads when the activity is reused. setIntent is not called, so getIntent() still
        // returns the first intent, and the changeSwitchCondition extra read later comes from that
        // intent.
        requestData1(true);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registrations made in onCreate: EventBus here, and the broadcast receiver
        // after super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void initView() {
        // The inherited addDefine view becomes the "新增" button, which opens the same
        // new-subscription flow as the empty view's button.
        addDefine.setVisibility(View.VISIBLE);
        addDefine.setText("新增");
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mListView = (PullableExpandableListView) findViewById(R.id.expandable_listview);
        // Passing null removes the default expand arrow from group rows.
        mListView.setGroupIndicator(null);
        popView = (ImageView) findViewById(R.id.tips);
        mEmptyView = findViewById(R.id.layout_subscribe_no_data);
        // The "new subscription" button sits inside the empty view, so users only see it when
        // there are no subscriptions.
        goSubscribe = (LinearLayout) mEmptyView.findViewById(R.id.new_subscribe);

        mAdapterData = new ArrayList<SubscribeGroupBean>();
        // The adapter keeps this same list reference, which is why later code mutates mAdapterData
        // rather than reassigning it.
        mAdapter = new SubscribedChancesAdapter(this, mAdapterData);
        mListView.setAdapter(mAdapter);

    }

    private void initListener() {
        goSubscribe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                goToNewSubscribe();
            }
        });

        addDefine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToNewSubscribe();
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull refresh reloads without the loading dialog. Each handler outcome calls
                // refreshFinish to end the pull animation.
                requestData1(false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // The getter chains below can throw on a missing filter info or a stale position.
                // Any exception is logged, and the click still counts as handled.
                try {
                    int filterId = mAdapterData.get(groupPosition).listData.get(childPosition).messageIndexBean
                            .getFilterInfo().getFilterId();
                    FilterInfoBean info = mAdapterData.get(groupPosition).listData.get(childPosition).messageIndexBean
                            .getFilterInfo();
                    // The followed-company entry is checked before the filter type, so it always
                    // opens AttentionCorpActivity whatever its type is.
                    if (filterId == 999) {
                        // 999 代表关注的公司
                        Intent i = new Intent(mContext, AttentionCorpActivity.class);
                        mContext.startActivity(i);
                    } else if (info.getFilterType() == 0
                            || info.getFilterType() == 5
                            || info.getFilterType() == 1) {// 若为职位类别
                        // The three types in the code's labels, full-time, part-time and
                        // internship, share ChanceSwitchConditionUI and differ only in the flag
                        // text.
                        Intent intent = new Intent(mContext, ChanceSwitchConditionUI.class);
                        intent.putExtra("filterId", filterId);
                        String flag = "";
                        if (info.getFilterType() == 0) {
                            flag = "全职";
                        } else if (info.getFilterType() == 5) {
                            flag = "兼职";
                        } else if (info.getFilterType() == 1) {
                            flag = "实习";
                        }
                        // For types 0 and 1, title is the job category and content is the
                        // industry, as set by makeSubscribeItem. For type 5 they hold the
                        // part-time category and the salary setting, so job and industry carry
                        // those values instead.
                        String job = mAdapterData.get(groupPosition).listData.get(childPosition).title;
                        String industry = mAdapterData.get(groupPosition).listData.get(childPosition).content;
                        String address = mAdapterData.get(groupPosition).listData.get(childPosition).messageIndexBean
                                .getFilterInfo().getCityName();

                        // Example: flag "全职", industry "IT", job "Android" and city "北京" give
                        // "全职+IT+Android+北京". Java string concatenation turns a null part into the
                        // text "null".
                        String SUBSCRIBED_TITLE = flag + "+" + industry + "+" + job + "+" + address;
                        intent.putExtra("filterType", info.getFilterType());
                        intent.putExtra("SUBSCRIBED_TITLE", SUBSCRIBED_TITLE);
                        intent.putExtra("filterInfo", info);
                        // If ChanceSwitchConditionUI is already on top of the task, SINGLE_TOP
                        // delivers this intent to it instead of creating a new instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else if (info.getFilterType() == 3
                            || info.getFilterType() == 2) {
                        // Types 3 and 2 open DefineFeedByFilterIdUI. Any other type falls through
                        // all branches and the click does nothing.
                        Intent intent = new Intent(mContext, DefineFeedByFilterIdUI.class);
                        intent.putExtra("filterId", filterId);
                        intent.putExtra("filterType", info.getFilterType());
                        intent.putExtra("filterInfo", info);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashUtil.saveCrashInfoToFile(e);
                }
                // Returns true on every path, including after an exception, so the list never
                // applies its own child-click handling.
                return true;
            }
        });

        // Groups get no swipe menu. Each child gets "修改" and then "删除", and that order sets the
        // index values (0 and 1) checked in onMenuItemClick.
        mListView.setMenuCreator(new SwipeMenuExpandableCreator() {

            /**
             * 父项没有左滑菜单
             *
             * @param menu
             */
            @Override
            public void createGroup(SwipeMenu menu) {

            }

            /**
             * 创建孩子的ITEM
             */
            @Override
            public void createChild(SwipeMenu menu) {
                SwipeMenuItem modifyItem = new SwipeMenuItem(mContext);
                modifyItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                // The same 160 is subtracted from the screen width in showGuideTips to place the
                // tip beside the opened menu, so change both together.
                modifyItem.setWidth(160);
                modifyItem.setTitle("修改");
                modifyItem.setTitleColor(Color.WHITE);
                modifyItem.setTitleSize(16);
                menu.addMenuItem(modifyItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));
                deleteItem.setWidth(160);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                deleteItem.setTitle("删除");
                menu.addMenuItem(deleteItem);
            }
        });

        mListView.setOnMenuItemClickListener(new PullableExpandableListView.OnMenuItemClickListenerForExpandable() {

            @Override
            public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {
                //点击菜单时隐藏引导提示
                popView.setVisibility(View.INVISIBLE);
                // Index 0 is the modify item and 1 the delete item, matching the order they are
                // added in createChild.
                switch (index) {
                    case 0:
                        FilterInfoBean info =
                                mAdapterData.get(groupPosition).listData.get(childPosition).messageIndexBean
                                        .getFilterInfo();
                        Intent intent = new Intent(mContext, SubscribeConditionActivity.class);
                        intent.putExtra("modify_flag", true);

                        // Passes the changeSwitchCondition flag on to the modify screen, as
                        // goToNewSubscribe does for new subscriptions.
                        if (getIntent().getBooleanExtra("changeSwitchCondition", false)) {
                            intent.putExtra("changeSwitchCondition", true);
                        }
                        // The filter being edited is passed along, and the screen is started for
                        // result with REQUEST_MODIFY_JOB through mContext, which is this activity.
                        intent.putExtra("modify_info", info);
                        ((Activity) mContext).startActivityForResult(intent, REQUEST_MODIFY_JOB);
                        break;

                    case 1:
                        int filterId =
                                mAdapterData.get(groupPosition).listData.get(childPosition).messageIndexBean
                                        .getFilterInfo().getFilterId();
                        if (filterId == 999) { // 999 代表关注的公司
                            //不允许删除关注的公司频道
                            return true;
                        } else {
                            // Deletion always goes through a confirmation dialog. The
                            // followed-company entry returns early above, so it never reaches this
                            // point.
                            makeDialog(groupPosition, childPosition, filterId);
                        }
                        break;
                }
                return false;
            }
        });

        mListView.setOnSwipeListener(new PullableExpandableListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // Returns false so the touch still reaches the list for scrolling and swiping after hiding
        // the tip.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸列表时隐藏引导提示
                popView.setVisibility(View.INVISIBLE);
                return false;
            }
        });
    }

    /**
     * Opens NewSubscribeActivity, forwarding the changeSwitchCondition flag only when the starting
     * intent carried it as true.
     */
    private void goToNewSubscribe() {
        Intent intent = new Intent(mContext, NewSubscribeActivity.class);
        if (getIntent().getBooleanExtra("changeSwitchCondition", false)) {
            intent.putExtra("changeSwitchCondition", true);
        }
        startActivity(intent);
    }

    /**
     * Request code for the modify screen started from the swipe menu.
     */
    public static final int REQUEST_MODIFY_JOB = 100;

    /**
     * Builds a one-item list dialog titled with the row's title; choosing "删除" (which is 0) starts
     * the delete request and dismisses the dialog.
     */
    private void makeDialog(final int groupPosition, final int childPosition, final int filterId) {

        CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
        dialog.setTitle(mAdapterData.get(groupPosition).listData.get(childPosition).title);
        String[] adapterDatas = {"删除"};
        dialog.setItems(adapterDatas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        deleteSubscribe(groupPosition, childPosition, filterId);
                        dialog.dismiss();
                        break;
                }
            }
        });
        CustomListAlertDialog mCustomListAlertDialog = dialog.create();
        //解决dialog title过长时显示不全的问题：截断+省略号
        TextView tv_Title = dialog.getTitle();
        // The title view is null-checked. When present, it is forced to one line with an end
        // ellipsis so a long filter title does not wrap.
        if (tv_Title != null) {
            tv_Title.setSingleLine();
            tv_Title.setEllipsize(TextUtils.TruncateAt.END);
        }
        mCustomListAlertDialog.show();
    }

    /**
     * Sends the delete request with the loading dialog shown. The clicked group and child
     * positions ride back to the handler in arg1 and arg2.
     */
    private void deleteSubscribe(final int groupPosition, final int childPosition, final int filterId) {
        showLoadingDialog();
        DeletRequest request = new DeletRequest();
        request.filterId = filterId;
        // The request body is the DeletRequest serialized to JSON, carrying only the filterId.
        NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.GETDELETECUSTOFILTER,
                JsonUtil.toJson(request), new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                    }

                    @Override
                    public void interpret(String json) {
                        ResponseBean responseBean = JsonUtil.fromJson(json, ResponseBean.class);
                        // A body that does not parse into a ResponseBean counts as a failed
                        // delete.
                        if (responseBean == null) {
                            mHandler.sendEmptyMessage(DELETE_FAILED);
                            return;
                        }
                        int code = responseBean.getCode();
                        if (code == 0) {
                            // Posted before the event below. MyHandler removes the row by position
                            // on the main thread.
                            mHandler.obtainMessage(DELETE_SUCCESS, groupPosition, childPosition).sendToTarget();
                            //通知订阅条件已变更
                            ConditionChangedEvent event = new ConditionChangedEvent();
                            // This activity is registered itself, so onEventMainThread also
                            // receives this event and reloads the whole list after the local
                            // removal.
                            EventBus.getDefault().post(event);
                        } else {
                            Message msg = mHandler.obtainMessage();
                            msg.what = DELETE_FAILED;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void cancelProgress() {
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.sendEmptyMessage(NO_NETWORK);
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        mHandler.sendEmptyMessage(REQUEST_2_FAIL);
                    }
                });
    }

    /**
     * showProgress is true for every caller except pull-to-refresh. On success a non-empty list
     * goes straight to REQUEST_2_SUCCESS to build the groups, and an empty or unparsable list goes
     * to REQUEST_EMPTY.
     */
    private void requestData1(boolean showProgress) {
        if (showProgress) {
            showLoadingDialog();
        }
        BaseBean request = new BaseBean();
        NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.GETCUSTOMDEFINESCREEN,
                JsonUtil.toJson(request), null,
                new BaseJSONInterpret(SubscribedChancesActivity.this, false) {

                    @Override
                    public void handleSuccess(String content) {
                        mResponseData1 = JsonUtil.parseMessageIndexList(content);
                        if (mResponseData1 != null && mResponseData1.size() > 0) {
                            mHandler.sendEmptyMessage(REQUEST_2_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(REQUEST_EMPTY);
                        }
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.sendEmptyMessage(NO_NETWORK);
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        mHandler.sendEmptyMessage(REQUEST_1_FAIL);
                    }
                });
    }

    /**
     * Fetches the followed-company data. A body that yields no ResponseBean still posts
     * REQUEST_2_SUCCESS, so the list is built without company data, while a non-zero code posts
     * REQUEST_2_FAIL.
     */
    private void requestData2() {

        BaseBean request = new BaseBean();
        NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SERVER_SELFDIFINED + APIProtocol.GET_FOLLOW_CORP,
                JsonUtil.toJson(request),
                new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                    }

                    @Override
                    public void interpret(String json) {

                        ResponseBean responseBean = JsonUtil.fromJson(json, ResponseBean.class);

                        if (responseBean == null) {
                            mHandler.sendEmptyMessage(REQUEST_2_SUCCESS);
                            return;
                        } else {
                            int code = responseBean.getCode();
                            if (code == 0) {
                                try {
                                    // The body is parsed twice: first as ResponseBean for the
                                    // code, then in full as FollowCorpBean. A syntax error leaves
                                    // the field null.
                                    mResponseData2 = new Gson().fromJson(json, FollowCorpBean.class);
                                } catch (JsonSyntaxException e) {
                                    mResponseData2 = null;
                                    CrashUtil.saveCrashInfoToFile(e);
                                }
                                // 设置列表数据
                                mHandler.sendEmptyMessage(REQUEST_2_SUCCESS);

                            } else {
                                mHandler.sendEmptyMessage(REQUEST_2_FAIL);
                            }
                        }
                    }

                    @Override
                    public void cancelProgress() {

                    }

                    @Override
                    public void noNetwork() {
                        mHandler.sendEmptyMessage(NO_NETWORK);
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        mHandler.sendEmptyMessage(REQUEST_2_FAIL);
                    }
                });
    }

    /**
     * Buckets mResponseData1 by filter type, then turns each non-empty bucket into a group.
     * SparseArray iterates keys in ascending order, so groups are sorted by type number. Example:
     * types [3, 0, 3, 7] give buckets 0:[a], 3:[b, c], 7:[d], and the groups appear in order 0, 3,
     * 7. The pre-seeded buckets 1, 2, 5 and 999 stay empty and are skipped. Each entry must have a
     * non-null filter info.
     */
    private void makeGroupData() {
        mAdapterData.clear();

        // 按订阅类型分组
        SparseArray<ArrayList<SubscribeItemBean>> tmpSparseArray = new SparseArray<ArrayList<SubscribeItemBean>>();
        tmpSparseArray.put(0, new ArrayList<SubscribeItemBean>());
        tmpSparseArray.put(1, new ArrayList<SubscribeItemBean>());
        tmpSparseArray.put(2, new ArrayList<SubscribeItemBean>());
        tmpSparseArray.put(3, new ArrayList<SubscribeItemBean>());
        tmpSparseArray.put(5, new ArrayList<SubscribeItemBean>());
        tmpSparseArray.put(999, new ArrayList<SubscribeItemBean>());
        for (int i = 0; i < mResponseData1.size(); i++) {
            int filterType = mResponseData1.get(i).getFilterInfo().getFilterType();
            // A type outside the pre-seeded keys gets its own bucket, so no entry is dropped.
            if (tmpSparseArray.get(filterType) == null) {
                tmpSparseArray.put(filterType, new ArrayList<SubscribeItemBean>());
            }
            tmpSparseArray.get(filterType).add(makeSubscribeItem(mResponseData1.get(i)));
        }

        if (mResponseData2 != null && !TextUtils.isEmpty(mResponseData2.corpName)) {

        }

        for (int i = 0; i < tmpSparseArray.size(); i++) {

            int key = tmpSparseArray.keyAt(i);
            // get the object by the key.
            ArrayList<SubscribeItemBean> tmpArray = tmpSparseArray.get(key);
            if (tmpArray.size() != 0) {//只要数组中有对象就创建feed列表
                SubscribeGroupBean tmpGroupBean = new SubscribeGroupBean();
                tmpGroupBean.type = key;
                tmpGroupBean.listData = tmpSparseArray.get(key);
                mAdapterData.add(tmpGroupBean);
            }
        }
        // clear only removes the mappings. The ArrayLists already handed to the group beans stay
        // intact.
        tmpSparseArray.clear();
    }

    /**
     * Picks a row's title and content by filter type: job category with industry for 0 and 1,
     * industry with company type for 2 and 3, and part-time category with salary setting for 5.
     * Any other type gets a null title and empty content. Commas become "+", so "Android,iOS"
     * shows as "Android+iOS".
     */
    private SubscribeItemBean makeSubscribeItem(MessageIndexBean bean) {

        FilterInfoBean info = bean.getFilterInfo();
        String industryName = info.getProfessionName();
        String jobCategory = info.getJobTypeName();
        String parttimeCategory = info.getPartTimeProfessionName();
        String parttimeSalary = info.getSalarySettlingName();
        String companyType = info.getCompanyQualityName();

        String title = null;
        String content = "";

        if (jobCategory != null) {
            jobCategory = jobCategory.replace(",", "+");
        }
        switch (info.getFilterType()) {
            case 0:
            case 1:
                title = jobCategory;
                content = industryName;
                break;
            case 2:
            case 3:
                title = industryName;
                content = companyType;
                break;
            case 5:
                title = parttimeCategory;
                content = parttimeSalary;
                break;
            default:
                break;
        }
        if (title != null) {
            // For types 0 and 1 the commas were already replaced above, so this second replace
            // only changes titles of the other types.
            title = title.replace(",", "+");
        }
        return new SubscribeItemBean(title, content, bean);

    }

    /**
     * Builds the daily count text; for example, (3, 10) gives "今日新增3条，共10条".
     */
    private String makeContentString(int newCount, int totalCount) {
        StringBuilder builder = new StringBuilder();
        builder.append("今日新增").append(newCount).append("条，共").append(totalCount).append("条");
        return builder.toString();
    }

    /**
     * Delete request body. The int filterId from the list is widened to long here.
     */
    class DeletRequest extends BaseBean {
        long filterId;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_1_SUCCESS:
                    // Chains the second request, whose success code REQUEST_2_SUCCESS then builds
                    // the list.
                    requestData2();
                    break;
                case REQUEST_2_SUCCESS:
                    // The groups are rebuilt here, on the main thread, as the list shows them.
                    makeGroupData();
                    mEmptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Every group is expanded on each rebuild, so children are always visible and
                    // collapse state does not survive a reload.
                    for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                        mListView.expandGroup(i);
                    }
                    mAdapter.notifyDataSetChanged();
                    closeLoadingDialog();
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }

                    // 首次进入时自动展开左滑菜单并显示引导提示
                    if (Preferences.getInstance(mContext).getIsShownFirstLeftSlideTips() && mAdapter.getGroupCount() > 0) {
                        // The 1000 ms delay lets the list lay out its rows. Child 1 is the second
                        // visible row, the first child under the first expanded group, whose menu
                        // is opened. 200 ms later the tip is anchored to it and the preference is
                        // cleared, so the demo stops only after it has actually been shown once.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final View view = mListView.getChildAt(1);
                                if (view != null && view instanceof SwipeMenuLayout) {
                                    mListView.setTouchView((SwipeMenuLayout) view);
                                    mListView.getTouchView().smoothOpenMenu();
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The delayed runnable can fire after the user leaves,
                                            // so a finishing activity skips the tip and leaves the
                                            // preference unchanged.
                                            if (!isFinishing()) {
                                                showGuideTips(view);
                                                Preferences.getInstance(mContext).setFirstLeftSlideTipsShown(false);
                                            }
                                        }
                                    }, 200);
                                }
                            }
                        }, 1000);
                    }
                    break;
                case REQUEST_1_FAIL:
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                    closeLoadingDialog();
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                    break;

                case REQUEST_2_FAIL:
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                    closeLoadingDialog();
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                    break;
                case DELETE_SUCCESS:
                    // 删除子项后，若该组已无子项则移除该组
                    mAdapterData.get(msg.arg1).listData.remove(msg.arg2);
                    if (mAdapterData.get(msg.arg1).listData.size() == 0) {
                        mAdapterData.remove(msg.arg1);
                    }
                    if (mAdapterData.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    // Tells other screens listening for "action_update_main_list" that a
                    // subscription was removed.
                    getApplicationContext().sendBroadcast(new Intent("action_update_main_list"));
                    mAdapter.notifyDataSetChanged();
                    closeLoadingDialog();
                    break;
                case DELETE_FAILED:
                    // A failed delete only closes the loading dialog; the row stays and no message
                    // is shown.
                    closeLoadingDialog();
                    break;

                case NO_NETWORK:
                    // showConnectErrorView is inherited; the pull refresh is also ended as failed
                    // so its animation stops.
                    showConnectErrorView();
                    Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
                    closeLoadingDialog();
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                    break;
                case REQUEST_EMPTY:
                    // An empty result is a valid state, so the refresh ends as SUCCEED.
                    // mAdapterData is not cleared here, only hidden behind the empty view.
                    mEmptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    closeLoadingDialog();
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Places and animates the guide tip below anchorView. The left margin is screenWidth − 160 − ¾
     * of the tip image's width; for example, 1080 − 160 − 200*3/4 gives 770 in integer math. The
     * new RelativeLayout.LayoutParams expect popView's parent to be a RelativeLayout, and any
     * exception during setup is logged rather than thrown.
     */
    private void showGuideTips(View anchorView) {
        if (isFinishing()) {
            return;
        }

        try {
            // 点击提示后隐藏提示并收起菜单
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popView.setVisibility(View.INVISIBLE);
                    if (mListView.getTouchView() != null) {
                        mListView.getTouchView().smoothCloseMenu();
                    }
                }
            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(CytavoApp.screenWidth - 160 - popView.getDrawable().getIntrinsicWidth() * 3 / 4, anchorView.getBottom(), 0, 0);
            popView.setLayoutParams(params);
            popView.setVisibility(View.VISIBLE);
            popView.startAnimation(AnimationUtils.loadAnimation(CytavoApp.getInstance(), R.anim.small_to_large_subscribed_tips));
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted ConditionChangedEvent, including the
     * one this activity posts after a delete, and reloads with the loading dialog.
     */
    public void onEventMainThread(ConditionChangedEvent event) {
        if (event != null) {
            requestData1(true);
        }
    }
}
