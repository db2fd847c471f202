/*
 * Shows the user's friends as an expandable list grouped by the first letter of each friend's
 * pinyin, with a letter bar for jumping, a pinned group title while scrolling, a header that opens
 * pending friend requests, and swipe-to-delete. The friend list is fetched over HTTP, and every
 * response, status or app event comes back through EventBus handlers on the main thread, which
 * ignore events posted for other classes or URLs. Three structures move together: cardCharaterList
 * and groupCardList are parallel by group index, and posMap maps each group letter to its flat
 * list position. initExpandCardData or removeFriend rebuilds them, then the adapter is notified
 * and the empty state is updated.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.MyContactsExpandAdapter;
import com.cytavo.official.bean.DeleteFriendRequestBean;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.bean.GetFriendsRequsetBean;
import com.cytavo.official.bean.GetFriendsResponseBean;
import com.cytavo.official.eventbus.DelFriendEvent;
import com.cytavo.official.eventbus.MeCountChangeEvent;
import com.cytavo.official.eventbus.NewFriendHandleEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.DisplayUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.RightCharacterListView;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableExpandableListView;
import com.cytavo.official.widget.swipemenu.SwipeMenu;
import com.cytavo.official.widget.swipemenu.SwipeMenuExpandableCreator;
import com.cytavo.official.widget.swipemenu.SwipeMenuItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的名片夹
 */
public class MyContactsActivity extends BaseCustomTitleActivity {
    /**
     * 二级分类显示的索引
     */
    private List<String> cardCharaterList = new ArrayList<String>();

    /**
     * 好友列表
     **/
    private List<List<Friend>> groupCardList = new ArrayList<List<Friend>>();

    /**
     * Every group is kept expanded and group clicks are consumed, so flat positions always count
     * one header row plus all of its children.
     */
    private PullableExpandableListView mCardExpandListView;

    private PullToRefreshLayout refreshLayout;

    private MyContactsExpandAdapter mAdapter;

    /**
     * 右侧字母列表
     */
    private RightCharacterListView mPopListView;

    /**
     * mPopListView中字母列表
     */
    private ArrayList<String> rightCharatersList = new ArrayList<String>();

    /**
     * group中心显示的索引
     */
    private TextView mCharIndexTextView;

    // 搜索框
    private LinearLayout mSearchLayout;

    /**
     * The "new friends" entry row, added as the first list header; clicking it opens the
     * pending-request screen.
     */
    private View mHeaderView;

    private TextView mNewCountText;

    /**
     * Count of unhandled friend requests, taken from unHandleCnt in the friends response and
     * lowered by one for each NewFriendHandleEvent.
     */
    private int mNewCount;

    /**
     * 空数据的头部
     */
    private View mEmptyView;

    /**
     * Pinned title drawn over the top of the list. onScroll sets its text to the current group's
     * letter and shifts its top margin up when the next group pushes it.
     */
    private LinearLayout mGroupTitleLayout;

    private TextView mGroupTitle;

    /**
     * 当前屏幕上第一个可见item的组索引
     */
    private int mLastGroupPosition = -1;

    /**
     * Letter to flat position of that group's header row, counting one row per group plus each of
     * its children. It is empty until friends arrive, so the letter bar does nothing before then.
     */
    private Map<String, Integer> posMap = new HashMap<String, Integer>();

    /**
     * The group and child of the friend picked for deletion. They are set when the swipe menu is
     * tapped and read again when the delete response arrives.
     */
    private int mGroupPosition;
    private int mChildPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before getFriendsRequest so the response event can reach this
        // activity. initView must run before addListener because the listeners are attached to the
        // views it looks up.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.mycontacts_layout, getString(R.string.my_contacts));
        initCharaters();
        initView();
        addListener();
        getFriendsRequest();
    }

    /**
     * Fills the letter bar's entries from TextUtil.charater for indices 0 to 26. The same 27
     * values set the group order in initExpandCardData.
     */
    private void initCharaters() {
        for (int i = 0; i < 27; i++) {
            rightCharatersList.add(TextUtil.charater(i));
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mCardExpandListView = (PullableExpandableListView) findViewById(R.id.cardholder_listview);
        mPopListView = (RightCharacterListView) findViewById(R.id.pop_list);
        mCharIndexTextView = (TextView) findViewById(R.id.character_index);

        mHeaderView = LayoutInflater.from(this).inflate(R.layout.mycontacts_header, null);
        mNewCountText = (TextView) mHeaderView.findViewById(R.id.new_contacts_count);
        // Two headers are added: the new-friends row and an empty View. getHeaderViewsCount
        // includes both, so letter jumps are offset past them.
        mCardExpandListView.addHeaderView(mHeaderView);// 新好友入口
        View view = new View(mContext);
        mCardExpandListView.addHeaderView(view);

        // Inflated once and only attached as a list header by setEmptyView when there are no
        // friends.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.mycontacts_empty, null);
        mCardExpandListView.setGroupIndicator(null);
        // The adapter receives the same two list objects this activity clears and refills in
        // place. Each rebuild therefore ends with notifyDataSetChanged instead of building new
        // lists.
        mAdapter = new MyContactsExpandAdapter(mContext, cardCharaterList, groupCardList);
        mCardExpandListView.setAdapter(mAdapter);

        mSearchLayout = (LinearLayout) findViewById(R.id.search_layout);
        mGroupTitleLayout = (LinearLayout) findViewById(R.id.group_title_layout);
        mGroupTitle = (TextView) mGroupTitleLayout.findViewById(R.id.group_title);

    }

    private void addListener() {
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only when there are friends. The activity passes its own list
                // through the shared CytavoApp field, so both screens refer to the same list
                // object.
                if (!groupCardList.isEmpty()) {
                    // The search screen receives this activity's own groupCardList object rather
                    // than a copy.
                    CytavoApp.getInstance().friendLists = groupCardList;
                    Intent intent = new Intent(mContext, MyContactsSearchActivity.class);
                    startActivity(intent);
                    DisplayUtil.setActivityOpenAnim(MyContactsActivity.this);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getFriendsRequest();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // Dragging on the letter bar jumps the list to that letter's group if one exists. The
        // large index letter is always shown while dragging and hidden on release.
        mPopListView.setOnTouchingLetterChangedListener(new RightCharacterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterUp(String s) {
                mCharIndexTextView.setVisibility(View.GONE);
            }

            @Override
            public void onTouchingLetterChanged(String charater, int index) {
                if (isCharaterIn(charater)) {
                    // Example: group A has 3 friends and group B has 2, so posMap holds A=0 and
                    // B=4. With the two headers, touching B calls setSelection(6).
                    int pos = getPositionByCharater(charater) + mCardExpandListView.getHeaderViewsCount();
                    mCardExpandListView.setSelection(pos);
                }
                mCharIndexTextView.setText(charater);
                mCharIndexTextView.setVisibility(View.VISIBLE);
            }
        });

        mCardExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups cannot be collapsed and the flat
                // positions in posMap stay valid.
                return true;
            }
        });

        mCardExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                // A friend whose uid matches the signed-in user opens the user's own profile. Any
                // other friend opens OtherPeopleActivity with the uid as a string extra.
                Friend friend = groupCardList.get(groupPosition).get(childPosition);
                if (friend != null) {
                    if (CytavoApp.getInstance().getCurrentUserId().equals(String.valueOf(friend.uid))) {
                        Intent it = new Intent(mContext, ProfilesActivity.class);
                        mContext.startActivity(it);
                    } else {
                        Intent intent = new Intent(mContext, OtherPeopleActivity.class);
                        intent.putExtra("other_user_id", String.valueOf(friend.uid));
                        startActivity(intent);
                    }
                }
                return false;
            }
        });

        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyContactsNewActivity.class);
                intent.putExtra("count_key", mNewCount);
                startActivity(intent);
            }
        });

        // Keeps mGroupTitleLayout in sync with the first visible row. It hides when the top row is
        // neither a group nor a child, which is the case while the header views are at the top.
        mCardExpandListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ExpandableListView listView = (ExpandableListView) view;
                long pos = listView.getExpandableListPosition(firstVisibleItem);
                if (ExpandableListView.PACKED_POSITION_TYPE_GROUP != ExpandableListView.getPackedPositionType(pos)
                        && ExpandableListView.PACKED_POSITION_TYPE_CHILD != ExpandableListView.getPackedPositionType(pos)) {
                    mGroupTitleLayout.setVisibility(View.GONE);
                } else {
                    int groupPos = ExpandableListView.getPackedPositionGroup(pos);

                    // The text and margin are only reset when the group changes. Setting
                    // mLastGroupPosition to -1 elsewhere forces a refresh after the data is
                    // rebuilt.
                    if (groupPos != mLastGroupPosition) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mGroupTitleLayout.getLayoutParams();
                        params.topMargin = 0;
                        mGroupTitleLayout.setLayoutParams(params);
                        mGroupTitle.setText(cardCharaterList.get(groupPos));
                        mLastGroupPosition = groupPos;
                    }
                    // Finds the row just under the bottom edge of the pinned title. If that row
                    // belongs to a different group, the next group's header is about to hit the
                    // title.
                    int nEndPos = listView.pointToPosition(0, mGroupTitleLayout.getHeight());
                    if (nEndPos != AbsListView.INVALID_POSITION) {
                        long nextPos = listView.getExpandableListPosition(nEndPos);
                        int nextGroupPos = ExpandableListView.getPackedPositionGroup(nextPos);
                        if (nextGroupPos != groupPos) {
                            View childView = view.getChildAt(0);
                            if (childView != null) {
                                int titleHeight = mGroupTitleLayout.getHeight();
                                int bottom = childView.getBottom();
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mGroupTitleLayout.getLayoutParams();
                                // The first visible row's bottom sets how far the title is pushed.
                                // Example: with a title 60 px tall and bottom at 40, topMargin
                                // becomes -20, so the title slides up as the next header arrives.
                                if (bottom < titleHeight) {
                                    float pushedDistance = bottom - titleHeight;
                                    params.topMargin = (int) pushedDistance;
                                    mGroupTitleLayout.setLayoutParams(params);
                                } else {
                                    if (params.topMargin != 0) {
                                        params.topMargin = 0;
                                        mGroupTitleLayout.setLayoutParams(params);
                                    }
                                }
                            }
                        } else {
                            // Both rows are in the same group, so any earlier push is undone by
                            // restoring a zero top margin.
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mGroupTitleLayout.getLayoutParams();
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                mGroupTitleLayout.setLayoutParams(params);
                            }
                        }
                        mGroupTitleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Only child rows get a swipe menu, holding a single delete item. Group header rows have
        // none.
        mCardExpandListView.setMenuCreator(new SwipeMenuExpandableCreator() {

            @Override
            public void createGroup(SwipeMenu menu) {

            }

            @Override
            public void createChild(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(270);
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }

        });

        mCardExpandListView.setOnMenuItemClickListener(new PullableExpandableListView.OnMenuItemClickListenerForExpandable() {
            @Override
            public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {
                // Index 0 is the only item createChild adds, the delete button. Its positions are
                // saved to the fields so the delete response handler can find the same friend
                // later.
                switch (index) {
                case 0:
                    mGroupPosition = groupPosition;
                    mChildPosition = childPosition;
                    showAlterDialog(mGroupPosition, mChildPosition);
                    break;
                }

                return false;
            }
        });

        mCardExpandListView.setOnSwipeListener(new PullableExpandableListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });
    }

    /**
     * Asks for confirmation before unfriending. OK dismisses the dialog and sends the delete
     * request for the friend at the given positions.
     */
    private void showAlterDialog(final int groupPosition, final int childPosition) {
        final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(mContext);

        dialog.setMessage(R.string.query_unfriend_msg);

        dialog.setSingleButton(R.string.ok_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                Friend friend = groupCardList.get(groupPosition).get(childPosition);
                if (friend != null) {
                    deleteFriend(friend.uid);
                }
            }
        });
        dialog.show();
    }

    /**
     * True when the letter has a group in the current data, which is whenever posMap has a key for
     * it.
     */
    private boolean isCharaterIn(String charater) {
        boolean isIn = false;
        if (posMap.containsKey(charater)) {
            isIn = true;
        }
        return isIn;
    }

    /**
     * Returns the flat position of the letter's group header, or 0 if the letter has no group.
     */
    private int getPositionByCharater(String charater) {
        int position = 0;
        if (posMap.containsKey(charater)) {
            position = posMap.get(charater);
        }

        return position;
    }

    /**
     * Sends the friend list request with this activity as context. The result arrives in
     * onEventMainThread(GetFriendsResponseBean), and the loading dialog is closed by that handler
     * or by the status and no-network handlers.
     */
    private void getFriendsRequest() {
        showLoadingDialog();
        ConfigOption configOption = new ConfigOption();
        GetFriendsRequsetBean requestBean = new GetFriendsRequsetBean();
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.GET_FRIENDS, requestBean, GetFriendsResponseBean.class, this,
                configOption);
    }

    /**
     * Only a successful GET_FRIENDS response posted with this activity's class is handled. The
     * badge count is updated even when friendsList is null, and the list is kept unchanged in that
     * case.
     */
    public void onEventMainThread(GetFriendsResponseBean event) {
        closeLoadingDialog();
        if (event == null || event.requestParams.contextClass != getClass()) {
            return;
        } else {
            if (event.code == 0 && APIProtocol.GET_FRIENDS.equals(event.requestParams.url)) {
                mNewCount = event.unHandleCnt;
                setNewFriendsCount(mNewCount);
                ArrayList<Friend> list = event.friendsList;
                if (null != list) {
                    // initExpandCardData only appends, so all three structures are cleared first
                    // to stop groups from doubling on refresh.
                    posMap.clear();
                    groupCardList.clear();
                    cardCharaterList.clear();

                    initExpandCardData(list);
                    // Every group is expanded so the flat positions in posMap match what is on
                    // screen.
                    for (int i = 0; i < cardCharaterList.size(); i++) {
                        mCardExpandListView.expandGroup(i);
                    }
                    mPopListView.setLetters(rightCharatersList);
                    mAdapter.notifyDataSetChanged();
                    mCardExpandListView.setVisibility(View.VISIBLE);
                }
                setEmptyView(groupCardList.isEmpty());
            }
        }
    }

    /**
     * Runs after a pending request is handled elsewhere. The badge count goes down by one but
     * never below zero, and an accepted friend is merged into the list.
     */
    public void onEventMainThread(NewFriendHandleEvent event) {
        if (event == null) {
            return;
        }
        if (mNewCount > 0) {
            mNewCount--;
            setNewFriendsCount(mNewCount);
        }
        if (event.friend != null) {
            // 把原数据混成一个list
            ArrayList<Friend> list = new ArrayList<Friend>();
            // The groups are flattened, the new friend is appended, and everything is regrouped
            // from scratch. The new friend then lands in the right letter group in order.
            for (List<Friend> friends : groupCardList) {
                list.addAll(friends);
            }
            list.add(event.friend);
            posMap.clear();
            groupCardList.clear();
            cardCharaterList.clear();
            initExpandCardData(list);
            for (int i = 0; i < cardCharaterList.size(); i++) {
                mCardExpandListView.expandGroup(i);
            }
            setEmptyView(cardCharaterList.isEmpty());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first entry whose uid matches, then stops, so a repeated uid only drops one row.
     * An unknown uid changes nothing.
     */
    public void onEventMainThread(DelFriendEvent event) {
        if (event != null) {
            for (int i = 0; i < groupCardList.size(); i++) {
                List<Friend> list = groupCardList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).uid == event.uid) {
                        removeFriend(i, j);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 缺省View
     * 
     * @param isEmpty
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            mSearchLayout.setVisibility(View.GONE); // 搜索框隐藏
            mPopListView.setVisibility(View.GONE); // 右侧字母列表隐藏
            // The empty header is removed before it is added, so repeated empty results never
            // stack two copies of it.
            removeHeader(mEmptyView);
            mCardExpandListView.addHeaderView(mEmptyView); // 把缺省view放在头部
            rootView.setBackgroundColor(getResources().getColor(R.color.list_item_pressed));
        } else {
            removeHeader(mEmptyView);
            mSearchLayout.setVisibility(View.VISIBLE); // 搜索框显示
            mPopListView.setVisibility(View.VISIBLE); // 右侧字母列表显示
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Removal failures are caught and written to the crash file, so calling this when the view is
     * not attached cannot crash the screen.
     */
    private void removeHeader(View view) {
        try {
            mCardExpandListView.removeHeaderView(view);
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    /**
     * Sends the delete request with this activity as poster. The result comes back as a
     * NewBaseResponseBean or, on error, a RequestStatusEvent.
     */
    private void deleteFriend(int uid) {
        showLoadingDialog();
        DeleteFriendRequestBean requestBean = new DeleteFriendRequestBean();
        requestBean.desUid = uid;
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.DELETE_FRIEND, requestBean, NewBaseResponseBean.class, this, null);
    }

    /**
     * Success removes the friend at the positions saved when the swipe menu was tapped. Any
     * non-zero code shows a failure toast and leaves the list as it is.
     */
    public void onEventMainThread(NewBaseResponseBean event) {
        if (event == null || event.requestParams.posterClass != getClass()
                || !APIProtocol.DELETE_FRIEND.equals(event.requestParams.url)) {
            return;
        }
        switch (event.code) {
        case 0:
            removeFriend(mGroupPosition, mChildPosition);
            break;
        default:
            ToastFactory.showToast(mContext, "解除好友关系失败！");
            break;
        }
    }

    /**
     * A group whose last friend was removed is dropped with its letter. posMap is then rebuilt
     * with the same formula used in initExpandCardData, and a -1 friends change is posted so other
     * screens can adjust their counts.
     */
    private void removeFriend(int groupPosition, int childPosition) {
        groupCardList.get(groupPosition).remove(childPosition);
        // When a group's last friend is removed, the group's letter and the group itself are
        // dropped together. This keeps cardCharaterList and groupCardList aligned index for index;
        // posMap is then rebuilt from them.
        if (groupCardList.get(groupPosition).size() == 0) {
            cardCharaterList.remove(groupPosition);
            groupCardList.remove(groupPosition);
        }
        posMap.clear();
        int flatPos = 0;
        for (int i = 0; i < groupCardList.size(); i++) {
            posMap.put(cardCharaterList.get(i), flatPos);
            // Each group takes one header row plus its children. Example: groups of sizes 3 and 2
            // give positions 0 and 4.
            flatPos += 1 + groupCardList.get(i).size();
        }
        mLastGroupPosition = -1;
        mAdapter.notifyDataSetChanged();
        // 设置缺省View
        setEmptyView(groupCardList.isEmpty());

        // post 事件
        MeCountChangeEvent changeEvent = new MeCountChangeEvent();
        // -1 means one friend fewer; the count always drops by exactly one per call.
        changeEvent.friendsChangeCnt = -1;
        EventBus.getDefault().post(changeEvent);
    }

    /**
     * Groups friends by the uppercased first letter of their pinyin. The pinyin is worked out from
     * the name and saved on the Friend when it is empty, so later rebuilds reuse it.
     */
    @SuppressLint("DefaultLocale")
    private void initExpandCardData(List<Friend> list) {
        Map<String, List<Friend>> map = new HashMap<String, List<Friend>>();
        List<Friend> cardHolderList;
        // The group indices are about to change, so the pinned title must refresh on the next
        // scroll.
        mLastGroupPosition = -1;
        for (Friend item : list) {
            String name = item.name;
            // Friends with a null name are skipped and appear in no group.
            if (name != null) {
                if (TextUtils.isEmpty(item.pinyin)) {
                    item.pinyin = TextUtil.getPingYin(name).toLowerCase();
                }
                // An empty pinyin falls back to "#". Any first character that is not a letter,
                // such as a digit, also goes to the "#" group.
                String firstCharacter = item.pinyin.length() > 0 ? item.pinyin.substring(0, 1) : "#";
                if (Character.isLetter(firstCharacter.charAt(0))) {
                    firstCharacter = firstCharacter.toUpperCase();
                    if (map.containsKey(firstCharacter)) {
                        cardHolderList = map.get(firstCharacter);
                        cardHolderList.add(item);
                        map.put(firstCharacter, cardHolderList);
                    } else {
                        cardHolderList = new ArrayList<Friend>();
                        cardHolderList.add(item);
                        map.put(firstCharacter, cardHolderList);
                    }
                } else {
                    // 首字母不是英文字母，字母索引显示为“#”
                    if (map.containsKey("#")) {
                        cardHolderList = map.get("#");
                        cardHolderList.add(item);
                        map.put(firstCharacter, cardHolderList);
                    } else {
                        cardHolderList = new ArrayList<Friend>();
                        cardHolderList.add(item);
                        map.put("#", cardHolderList);
                    }
                }
            }
        }

        // Groups are appended in TextUtil.charater order and only for keys that have friends. For
        // each group, count is the number of headers before it and valueSize the number of
        // children before it, so their sum is its flat position.
        int count = 0;
        int valueSize = 0;
        for (int i = 0; i < 27; i++) {
            String charater = TextUtil.charater(i);
            if (map.containsKey(charater)) {
                List<Friend> value = map.get(charater);
                posMap.put(charater, count + valueSize);

                cardCharaterList.add(charater);
                groupCardList.add(value);

                valueSize += value.size();
                count++;
            }
        }
    }

    /**
     * The badge is shown only for a positive count. Zero or a negative value hides it.
     */
    private void setNewFriendsCount(int count) {

        if (count > 0) {
            mNewCountText.setText(String.valueOf(count));
            mNewCountText.setVisibility(View.VISIBLE);
        } else {
            mNewCountText.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
        closeLoadingDialog();
        // Success ends the pull-to-refresh as SUCCEED and an error ends it as FAIL.
        // An error also reports a failed delete request.
        if (requestStatusEvent.requestParams.posterClass == getClass()) {
            switch (requestStatusEvent.requestStatus) {
            case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
                if (mCardExpandListView != null) {
                    refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                break;
            case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                if (APIProtocol.DELETE_FRIEND.equals(requestStatusEvent.requestParams.url)) {
                    ToastFactory.showToast(mContext, "解除好友关系失败！");
                }
                if (mCardExpandListView != null) {
                    refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                break;
            default:
                break;
            }
        }
    }

    public void onEventMainThread(NoNetworkEvent event) {
        // With no network, the loading dialog is closed and any refresh in progress ends as
        // FAIL.
        closeLoadingDialog();

        // The refresh is ended unconditionally, even when no pull-to-refresh was in progress.
        if (mCardExpandListView != null) {
            refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops queued HTTP and app events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
