/*
 * Shows the user's friends from the server in an expandable list grouped by the first letter of
 * each friend's pinyin, and returns the tapped friend to the caller as the "card_key" extra.
 * groupLetters and groups are parallel lists shared by index with the adapter, and letterPositions
 * maps each letter to its group's flat row. Results come back on the event bus, where each handler
 * acts only on requests tagged with this class. Search hands the live groups to
 * MyContactsSearchSelectActivity through the application object and relays its result unchanged. A
 * side letter bar jumps the list, and a pinned title follows the scrolled group.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.adapters.ContactsExpandableAdapter;
import com.cytavo.official.bean.DeleteFriendRequestBean;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.bean.GetFriendsRequsetBean;
import com.cytavo.official.bean.GetFriendsResponseBean;
import com.cytavo.official.eventbus.DelFriendEvent;
import com.cytavo.official.eventbus.MeCountChangeEvent;
import com.cytavo.official.eventbus.NewFriendHandleEvent;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.util.ActivityUtils;
import com.cytavo.official.widget.RightCharacterListView;
import com.cytavo.official.widget.RightCharacterListView.OnTouchingLetterChangedListener;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout.OnRefreshListener;
import com.cytavo.official.widget.pullableview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名片选择
 */
public class MyContactsSelectActivity extends BaseCustomTitleActivity {

	/**
	 * Request code for the search screen; onActivityResult relays a result only when it carries
	 * this code.
	 */
	public static final int REQUEST_SELECT_CARD = 100;

	// 好友列表分组信息
	private List<String> groupLetters = new ArrayList<String>();

	// 好友列表
	private List<List<Friend>> groups = new ArrayList<List<Friend>>();

	/**
	 * The 27 index letters handed to the side bar; filled once in onCreate, so a second
	 * initLetters call would duplicate them.
	 */
	private ArrayList<String> letters;

	// 好友字母分布信息
	private Map<String, Integer> letterPositions;

	/**
	 * Header shown inside the list only while there are no friends; updateEmptyState adds and
	 * removes it.
	 */
	private View emptyView;

	private PullToRefreshLayout refreshLayout;
	private PullableExpandableListView cardHolderListView;

	private RightCharacterListView characterListView;// 右方字母列表
	private ContactsExpandableAdapter adapter;
	private TextView characterIndexView;// 字母弹窗（手指滑动时）
	/**
	 * Read with childIndex when a delete succeeds, to pick the entry removeFriend drops.
	 */
	private int groupIndex;
	private int childIndex;

	private LinearLayout searchLayout;
	private LinearLayout groupTitleLayout;
	private TextView groupTitleView; // 悬停区的索引字母

	/**
	 * Group whose letter the pinned title now shows; -1 forces the next scroll to rewrite the
	 * title, so it is reset whenever groups are rebuilt or shrink.
	 */
	private int pinnedGroup = -1;

	public MyContactsSelectActivity() {
		letters = new ArrayList<String>();
		letterPositions = new HashMap<String, Integer>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycontacts_layout, getString(R.string.select_card));
		// Letters are built and views bound before listeners attach; the loading dialog is closed
		// by the error and RequestParamsHolder handlers.
		initLetters();
		initViews();
		addListener();
		showLoadingDialog();

		requestFriends();
	}

	private void initLetters() {
		for (int i = 0; i < 27; i++) {
			letters.add(StringUtils.getIndexLetter(i));
		}
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		cardHolderListView = (PullableExpandableListView) findViewById(R.id.cardholder_listview);
		characterListView = (RightCharacterListView) findViewById(R.id.pop_list);
		characterIndexView = (TextView) findViewById(R.id.character_index);
		View view = new View(mContext);
		// This blank header makes getHeaderViewsCount at least 1, which the letter-bar jump adds
		// to its target row.
		cardHolderListView.addHeaderView(view);
		emptyView = LayoutInflater.from(this).inflate(R.layout.mycontacts_empty, null);
		cardHolderListView.setGroupIndicator(null);
		// The adapter keeps these same list objects, so they are always mutated in place and
		// followed by notifyDataSetChanged; assigning new lists would leave the adapter on the old
		// ones.
		adapter = new ContactsExpandableAdapter(mContext, groupLetters, groups);
		cardHolderListView.setAdapter(adapter);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);

		groupTitleLayout = (LinearLayout) findViewById(R.id.group_title_layout);
		groupTitleView = (TextView) groupTitleLayout.findViewById(R.id.group_title);
	}

	private void addListener() {
		searchLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing to search until friends have loaded.
				if (groups.isEmpty()) {
					return;
				}
				// The search screen reads the friends from this app-wide field rather than from
				// the intent.
				CytavoApp.getInstance().friendLists = groups;
				Intent intent = new Intent(mContext, MyContactsSearchSelectActivity.class);
				startActivityForResult(intent, REQUEST_SELECT_CARD);
				ActivityUtils.applyOpenAnimation(MyContactsSelectActivity.this);
			}
		});
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout view) {
				requestFriends();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout view) {
			}
		});
		characterListView.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s, int position) {
				// A letter with no friends leaves the list where it is but still shows in the
				// popup. Example: if letterPositions holds B=3 and there is one header, the list
				// jumps to row 4.
				if (hasLetter(s)) {
					int group = getLetterPosition(s) + cardHolderListView.getHeaderViewsCount();
					cardHolderListView.setSelection(group);
				}
				characterIndexView.setText(s);
				characterIndexView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTouchingLetterUp(String s) {
				characterIndexView.setVisibility(View.GONE);
			}
		});
		cardHolderListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Consuming group clicks stops groups from collapsing, keeping the all-expanded
				// layout that letterPositions counts on.
				return true;
			}
		});
		cardHolderListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Positions index groups directly because the adapter shows these same lists.
				Friend f = groups.get(groupPosition).get(childPosition);
				if (f != null) {
					finishWithFriend(f);
				}
				return false;
			}
		});
		cardHolderListView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				ExpandableListView listView = (ExpandableListView) view;
				// Converts the flat row to a packed group/child position; a header row has neither
				// type, so the pinned title is hidden there.
				long pos = listView.getExpandableListPosition(firstVisibleItem);
				if (ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_GROUP
						|| ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					int groupPos = ExpandableListView.getPackedPositionGroup(pos);
					// Rewriting only on a group change also resets any push-up offset left from
					// the previous group.
					if (groupPos != pinnedGroup) {
						// 设置并显示固定区域数据
						MarginLayoutParams layoutParams = (MarginLayoutParams) groupTitleLayout.getLayoutParams();
						layoutParams.topMargin = 0;
						groupTitleLayout.setLayoutParams(layoutParams);
						groupTitleView.setText(groupLetters.get(groupPos));
						pinnedGroup = groupPos;
					}
					// The row just under the pinned title's bottom edge; when it belongs to
					// another group, that group's header is meeting the title.
					int nextPos = listView.pointToPosition(0, groupTitleLayout.getHeight());
					if (nextPos == AdapterView.INVALID_POSITION) {
						return;
					}
					long packedPos = listView.getExpandableListPosition(nextPos);
					int nextGroupPos = ExpandableListView.getPackedPositionGroup(packedPos);
					if (nextGroupPos != groupPos) {
						// 下一分组到达悬停区时，悬停区随之上移
						View child = view.getChildAt(0);
						if (child != null) {
							int groupHeight = groupTitleLayout.getHeight();
							int bottom = child.getBottom();
							MarginLayoutParams layoutParams = (MarginLayoutParams) groupTitleLayout
									.getLayoutParams();
							// The first visible row is the last of the current group. Example:
							// title height 60 and row bottom 20 give topMargin -40, so the next
							// header pushes the title up by 40 px.
							if (bottom < groupHeight) {
								layoutParams.topMargin = (int) ((float) bottom - (float) groupHeight);
								groupTitleLayout.setLayoutParams(layoutParams);
							} else {
								if (layoutParams.topMargin != 0) {
									layoutParams.topMargin = 0;
									groupTitleLayout.setLayoutParams(layoutParams);
								}
							}
						}
					} else {
						MarginLayoutParams layoutParams = (MarginLayoutParams) groupTitleLayout.getLayoutParams();
						if (layoutParams.topMargin != 0) {
							layoutParams.topMargin = 0;
							groupTitleLayout.setLayoutParams(layoutParams);
						}
					}
					groupTitleLayout.setVisibility(View.VISIBLE);
				} else {
					groupTitleLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Each response clears all three structures before groupFriends appends to them. Each group is
	 * then expanded, since letter positions assume every child row is visible.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GetFriendsResponseBean responseBean) {
		if (responseBean != null) {
			RequestInfo request = responseBean.requestParams;
			if (request.contextClass == MyContactsSelectActivity.class) {
				if (responseBean.code == 0) {
					if (ApiPaths.GET_FRIENDS.equals(request.url)) {
						ArrayList<Friend> friendList = responseBean.friendsList;
						// A null list keeps the previous data, but the empty state is still
						// refreshed from groups.
						if (friendList != null) {
							letterPositions.clear();
							groups.clear();
							groupLetters.clear();
							groupFriends(friendList);
							for (int i = 0; i < groupLetters.size(); i++) {
								cardHolderListView.expandGroup(i);
							}
							characterListView.setLetters(letters);
							adapter.notifyDataSetChanged();
							cardHolderListView.setVisibility(View.VISIBLE);
						}
						// 是否展示无好友提示视图
						updateEmptyState(groups.isEmpty());
					}
				}
			}
		}
	}

	private void requestFriends() {
		RequestOptions option = new RequestOptions();
		GetFriendsRequsetBean holder = new GetFriendsRequsetBean();
		// The reply arrives through the event bus handlers, tagged with this activity's class.
		mHttpExecutor.post(ApiPaths.GET_FRIENDS, holder, GetFriendsResponseBean.class, this, option);
	}

	/**
	 * 判断有好友的首字母
	 */
	private boolean hasLetter(String s) {
		return letterPositions.containsKey(s);
	}

	/**
	 * Unknown letters give 0; the letter bar checks hasLetter first.
	 */
	private int getLetterPosition(String str) {
		if (letterPositions.containsKey(str)) {
			return letterPositions.get(str);
		}
		return 0;
	}

	/**
	 * 通过判断是否有好友来改变布局界面
	 * 
	 * @param isEmpty
	 */
	private void updateEmptyState(boolean isEmpty) {
		if (isEmpty) {
			searchLayout.setVisibility(View.GONE);
			characterListView.setVisibility(View.GONE);
			// Removing before adding keeps repeated empty responses from stacking the header
			// twice.
			removeEmptyHeader(emptyView);
			cardHolderListView.addHeaderView(emptyView);
			rootView.setBackgroundColor(getResources().getColor(R.color.list_item_pressed));
		} else {
			removeEmptyHeader(emptyView);
			searchLayout.setVisibility(View.VISIBLE);
			characterListView.setVisibility(View.VISIBLE);
			rootView.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * 将好友按拼音首字母分组
	 * 
	 * @param list
	 */
	@SuppressLint("DefaultLocale")
	private void groupFriends(List<Friend> list) {
		// Missing pinyin is computed, lowercased and stored back on the Friend. Grouping keys are
		// the uppercased first pinyin character, or "#" when it is not a letter.
		Map<String, List<Friend>> group = new HashMap<String, List<Friend>>();
		pinnedGroup = -1;

		for (Friend friend : list) {
			String name = friend.name;
			// Friends without a name, null or empty, are dropped from every group, and so from the list.
			if (TextUtils.isEmpty(name)) {
				continue;
			}
			if (TextUtils.isEmpty(friend.pinyin)) {
				friend.pinyin = StringUtils.getPinyin(name).toLowerCase();
			}

			// Safe to take one character: a pinyin that was empty has just been filled from the
			// non-empty name.
			String s = friend.pinyin.substring(0, 1);
			if (Character.isLetter(s.charAt(0))) {
				String firstLetter = s.toUpperCase();
				if (group.containsKey(firstLetter)) {
					List<Friend> _list = group.get(firstLetter);
					_list.add(friend);
					group.put(firstLetter, _list);
				} else {
					List<Friend> _list = new ArrayList<Friend>();
					_list.add(friend);
					group.put(firstLetter, _list);
				}
			} else {
				if (group.containsKey("#")) {
					List<Friend> _list = group.get("#");
					_list.add(friend);
					group.put(s, _list);
				} else {
					List<Friend> _list = new ArrayList<Friend>();
					_list.add(friend);
					group.put("#", _list);
				}
			}

		}
		// index counts groups placed so far (one header row each) and position counts friends.
		// Example: A with 2 friends and C with 3 give A=0 and C=0+2+1=3. Groups follow
		// getIndexLetter order, and keys outside those 27 letters are left out.
		int index = 0;
		int position = 0;
		for (int i = 0; i < 27; i++) {
			String letter = StringUtils.getIndexLetter(i);
			if (group.containsKey(letter)) {
				List<Friend> _list = group.get(letter);
				letterPositions.put(letter, position + index);
				groupLetters.add(letter);
				groups.add(_list);
				position += _list.size();
				index++;
			}
		}
	}

	/**
	 * 移除无好友时的提醒列表
	 * 
	 * @param emptyView
	 */
	private void removeEmptyHeader(View emptyView) {
		try {
			cardHolderListView.removeHeaderView(emptyView);
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NewFriendHandleEvent event) {
		if (event == null) {
			return;
		}
		if (event.friend != null) {
			ArrayList<Friend> list = new ArrayList<Friend>();
			for (List<Friend> l : groups) {
				list.addAll(l);
			}
			list.add(event.friend);
			letterPositions.clear();
			groups.clear();
			groupLetters.clear();
			groupFriends(list);
			for (int i = 0; i < groupLetters.size(); i++) {
				cardHolderListView.expandGroup(i);
			}
			// groupLetters and groups always have equal length, so either shows emptiness.
			updateEmptyState(groupLetters.isEmpty());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除好友关系
	 * 
	 * @param uid
	 */
	private void deleteFriend(int uid) {
		// The outcome is handled by the BaseResponseBean handler, which removes the entry at
		// groupIndex and childIndex on success.
		showLoadingDialog();
		DeleteFriendRequestBean holder = new DeleteFriendRequestBean();
		holder.desUid = uid;
		mHttpExecutor.post(ApiPaths.DELETE_FRIEND, holder, BaseResponseBean.class, this, null);
	}

	/**
	 * 从列表中移除好友
	 * 
	 * @param groupPosition
	 *            分组
	 * @param childPosition
	 *            分组下标
	 */
	private void removeFriend(int groupPosition, int childPosition) {
		groups.get(groupPosition).remove(childPosition);
		// A group left empty is removed with its letter so groupLetters and groups stay in step by
		// index; the letter lookup is then rebuilt from them.
		if (groups.get(groupPosition).size() == 0) {
			groupLetters.remove(groupPosition);
			groups.remove(groupPosition);
		}
		// Rebuilt with the same rule as groupFriends: each group adds one header row plus its
		// children.
		letterPositions.clear();
		int position = 0;
		for (int i = 0; i < groups.size(); i++) {
			letterPositions.put(groupLetters.get(i), position);
			position += 1 + groups.get(i).size();
		}
		// Group indices may have shifted, so the pinned title must be rewritten on the next
		// scroll.
		pinnedGroup = -1;
		adapter.notifyDataSetChanged();

		updateEmptyState(groups.isEmpty());
		// 更新好友数
		MeCountChangeEvent event = new MeCountChangeEvent();
		// A change of -1 tells other subscribers there is one friend fewer.
		event.friendsChangeCnt = -1;
		EventBus.getDefault().post(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DelFriendEvent event) {
		if (event == null) {
			return;
		}
		// Stops at the first friend with the event's uid; returning right away matters because
		// removeFriend can drop a group and shift the lists.
		for (int i = 0; i < groups.size(); i++) {
			List<Friend> group = groups.get(i);
			for (int j = 0; j < group.size(); j++) {
				Friend friend = group.get(j);
				if (friend.uid == event.uid) {
					removeFriend(i, j);
					return;
				}
			}
		}
	}

	/**
	 * 带选中的好友返回结果
	 * 
	 * @param friend
	 */
	private void finishWithFriend(Friend friend) {
		Intent intent = new Intent();
		// The Friend goes out as a Serializable extra under "card_key", the same key read back
		// from the search screen.
		intent.putExtra("card_key", friend);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BaseResponseBean responseBean) {
		if (responseBean != null) {
			RequestInfo request = responseBean.requestParams;
			if (request.contextClass == MyContactsSelectActivity.class) {
				if (ApiPaths.DELETE_FRIEND.equals(request.url)) {
					// A nonzero code keeps the list and shows a failure toast; zero removes the
					// entry.
					if (responseBean.code != 0) {
						ToastFactory.showToast(mContext, "解除好友关系失败！");
					} else {
						removeFriend(groupIndex, childIndex);
					}
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent errorEvent) {
		RequestInfo request = errorEvent.requestInfo;
		if (request.contextClass != MyContactsSelectActivity.class) {
			return;
		}
		// Type 1 finishes the pull-to-refresh as succeeded; type 2 finishes it as failed and, for
		// a delete request, also shows the failure toast.
		switch (errorEvent.type) {
		case 1:
			closeLoadingDialog();
			if (cardHolderListView != null) {
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
			break;
		case 2:
			if (ApiPaths.DELETE_FRIEND.equals(request.url)) {
				ToastFactory.showToast(mContext, "解除好友关系失败！");
			}
			closeLoadingDialog();
			if (cardHolderListView != null) {
				refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			}
			break;
		default:
			break;
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder holder) {
		// Reacts to every RequestParamsHolder event without checking the context class, ending any
		// refresh as failed.
		if (cardHolderListView != null) {
			refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
		}
		closeLoadingDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the friend picked on the search screen as this screen's own result.
		if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_CARD) {
			if (data != null) {
				Friend friend = (Friend) data.getSerializableExtra("card_key");
				finishWithFriend(friend);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
