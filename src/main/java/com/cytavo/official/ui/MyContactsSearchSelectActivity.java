/*
 * Lets the user search the contacts held in CytavoApp.friendLists and pick one, returning the
 * chosen Friend to the caller. Each text change trims the input and runs filterFriends, which
 * rebuilds matchedFriends in place, passes the keyword to the adapter and shows or hides the empty
 * view. Tapping a row returns that Friend with RESULT_OK. friendLists is shared application state
 * that must be set before this screen starts and is set to null when it is destroyed.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.adapters.FriendSearchAdapter;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.util.ActivityUtils;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.util.ViewRecycler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录选择页面搜索页面
 */
public class MyContactsSearchSelectActivity extends BaseCustomTitleActivity {
	private EditText searchEdit;
	private LinearLayout cancelLayout;
	private ListView resultListView;
	/**
	 * The adapter is built over this list, so filtering clears and refills it rather than
	 * replacing it.
	 */
	private List<Friend> matchedFriends = new ArrayList<Friend>();
	private FriendSearchAdapter friendAdapter;
	private View emptyView;
	private CytavoApp cytavoApp;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter, down or up, is consumed to close the keyboard and never reaches the search field.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			hideKeyboard();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void finish() {
        super.finish();
		ActivityUtils.onActivityFinish(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycontacts_search_layout,"");
		setTitleLayoutEnable(false);
		cytavoApp = CytavoApp.getInstance();
		// finish() does not return early, so the views are still set up below when the shared list
		// is missing.
		if(cytavoApp.friendLists == null) {
			finish();
		}
		initViews();
		initAdapter();
		addListener();
	}

	private void addListener() {
		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trimmed, so a keyword made only of spaces counts as empty and clears the
				// results.
				String keyword = s.toString().trim();
				filterFriends(keyword);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list's loading row comes first; the rest must stay in step with the adapter's data.
				Friend friend = matchedFriends.get(position - resultListView.getHeaderViewsCount());
				
				if (friend != null) {
					hideKeyboard();
					returnFriend(friend);
				}

			}
		});
		resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change, such as starting a drag, closes the keyboard.
				hideKeyboard();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides only when the input method is active; the window token comes from the focused
		// view.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	private void initAdapter() {
		if(friendAdapter == null) {
			friendAdapter = new FriendSearchAdapter(mContext, matchedFriends);
			resultListView.setAdapter(friendAdapter);
		}
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		cancelLayout = (LinearLayout) findViewById(R.id.cancelLayout);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.search_listview);
        // Pull gestures are disabled; the wrapper serves only as a list with an empty-view slot.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		resultListView = mPullToRefreshListView.getRefreshableView();
		emptyView = LayoutInflater.from(MyContactsSearchSelectActivity.this).inflate(R.layout.mycontacts_search_empty,
                null);
	}

	@Override
	protected void onDestroy() {
		// Clears the shared contact list, so the next caller has to supply it again before opening
		// this screen.
		cytavoApp.friendLists = null;
		cytavoApp = null;
		ViewRecycler.clearList(matchedFriends);
        super.onDestroy();
	}

	private void filterFriends(final String keyword) {
		if (StringUtils.isEmpty(keyword)) {
			matchedFriends.clear();
		} else {
			matchedFriends.clear();

			// A friend is added at most once, because each match adds and continues to the next
			// friend. Corp name is searched when present, otherwise school name; position name
			// when present, otherwise major name, so a friend with a corp name is never matched by
			// school. These tests are case-sensitive; only the pinyin test lowercases the keyword,
			// e.g. ZS is searched as zs.
			for (List<Friend> friendList : cytavoApp.friendLists) {
				for (Friend friend : friendList) {
					if (!TextUtils.isEmpty(friend.name)
							&& friend.name.contains(keyword)) {
						matchedFriends.add(friend);
						continue;
					}

					if (!TextUtils.isEmpty(friend.corpName)) {
						if (friend.corpName.contains(keyword)) {
							matchedFriends.add(friend);
							continue;
						}
					} else if (!TextUtils.isEmpty(friend.schoolName)) {
						if (friend.schoolName.contains(keyword)) {
							matchedFriends.add(friend);
							continue;
						}
					}

					if (!TextUtils.isEmpty(friend.positionName)) {
						if (friend.positionName.contains(keyword)) {
							matchedFriends.add(friend);
							continue;
						}
					} else if (!TextUtils.isEmpty(friend.majorName)
							&& friend.majorName.contains(keyword)) {
						matchedFriends.add(friend);
						continue;
					}

					if (!TextUtils.isEmpty(friend.pinyin)) {
						if (friend.pinyin
								.contains(keyword.toLowerCase(Locale
										.getDefault()))) {
							matchedFriends.add(friend);
						}
					}
				}
			}
		}
		// Passed after the list is rebuilt; an empty keyword never shows the empty view, even
		// though no rows remain.
		friendAdapter.setKeyword(keyword);

		if (StringUtils.isEmpty(keyword)) {
			updateEmptyView(false);
		} else {
			updateEmptyView(matchedFriends.isEmpty());
		}
	}

	/**
	 * Registers emptyView with the list only when there are no matches; otherwise it is just
	 * hidden.
	 */
	private void updateEmptyView(boolean isEmpty) {
		if (isEmpty) {
			emptyView.setVisibility(View.VISIBLE);
			mPullToRefreshListView.setEmptyView(emptyView);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private void returnFriend(Friend friend) {
		Intent intent = new Intent();
		// Returned under card_key, so Friend has to be a type that putExtra accepts.
		intent.putExtra("card_key", friend);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
