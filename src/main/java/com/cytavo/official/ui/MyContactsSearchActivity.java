/*
 * Searches the friend list as the user types: every text change rebuilds mData from the shared
 * friend groups and refreshes the adapter with the keyword. The empty view appears only when a
 * non-empty keyword finds no match. Tapping a result opens that person's profile, while scrolling,
 * tapping a result or pressing Enter hides the keyboard. Closing the screen clears the shared
 * friend list, so it must be filled again before this activity is started next time.
 */
package com.cytavo.official.ui;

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
import com.cytavo.official.adapters.MyContactsSearchAdapter;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.util.DisplayUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.util.TextUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters CytavoApp.friendLists, a list of friend groups, locally as the user types. No request is
 * made.
 */
public class MyContactsSearchActivity extends BaseCustomTitleActivity{
	private List<Friend> mData = new ArrayList<Friend>();
	private MyContactsSearchAdapter mAdapter;
	private CytavoApp mApp;
	
	private EditText mSearchEdit;
	private LinearLayout mCancelLayout;
	private ListView mListView;
	private View mEmptyView;
	
	public static final String CONTACT_KEY = "contact_key";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycontacts_search_layout, "");
		setTitleLayoutEnable(false);
		mApp = CytavoApp.getInstance();
		// Without the shared friend groups there is nothing to search, so the activity closes.
		if(mApp.friendLists == null){
			finish();
		}
		initViews();
		initAdapter();
		addListener();
	}
	
	private void initViews() {
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		mCancelLayout = (LinearLayout) findViewById(R.id.cancelLayout);
		
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.search_listview);
		// Pull-to-refresh is turned off because results come only from local filtering.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = mPullToRefreshListView.getRefreshableView();
		
		mEmptyView = LayoutInflater.from(this).inflate(R.layout.mycontacts_search_empty, null);
	}

	private void initAdapter(){
		if(mAdapter == null){
			mAdapter = new MyContactsSearchAdapter(mContext,mData);
			mListView.setAdapter(mAdapter);
		}
	}

	private void addListener() {
		mCancelLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change reruns the whole filter on the trimmed text.
				search(s.toString().trim());
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			public void afterTextChanged(Editable s) {
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions count header views, so these are subtracted to index mData.
				Friend friend = mData.get(position - mListView.getHeaderViewsCount());
				if(friend != null){
					if(CytavoApp.getInstance().getCurrentUserId().equals(String.valueOf(friend.uid))){
						Intent it = new Intent(mContext,ProfilesActivity.class);
						mContext.startActivity(it);
					}else{
						Intent intent = new Intent(mContext,
								OtherPeopleActivity.class);
						intent.putExtra("other_user_id",
								String.valueOf(friend.uid));
						startActivity(intent);
					}
					hideSoftInput();
				}
			}
		});
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				hideSoftInput();
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	/**
	 * A friend is added at most once, because after any match continue moves on to the next
	 * friend. Name, company, school, position and major matches are case-sensitive, and results
	 * follow the order of the groups.
	 */
	private void search(String keyword){
		if(TextUtil.isEmpty(keyword)){
			mData.clear();
		}else{
			mData.clear();
			for (List<Friend> friends : mApp.friendLists) {
				for (Friend friend : friends) {
					if (!TextUtils.isEmpty(friend.name)
							&& friend.name.contains(keyword)) {
						mData.add(friend);
						continue;
					}
					// company is checked if present, otherwise the school
					if (!TextUtils.isEmpty(friend.corpName)) {
						if (friend.corpName.contains(keyword)) {
							mData.add(friend);
							continue;
						}
					} else if (!TextUtils.isEmpty(friend.schoolName)
							&& friend.schoolName.contains(keyword)) {
						mData.add(friend);
						continue;
					}
					// position is checked if present, otherwise the major
					if (!TextUtils.isEmpty(friend.positionName)) {
						if (friend.positionName.contains(keyword)) {
							mData.add(friend);
							continue;
						}
					} else if (!TextUtils.isEmpty(friend.majorName)
							&& friend.majorName.contains(keyword)) {
						mData.add(friend);
						continue;
					}
					// Only the keyword is lowercased before it is compared with pinyin; the stored
					// pinyin is used as it is.
					if (!TextUtils.isEmpty(friend.pinyin)
							&& friend.pinyin.contains(keyword.toLowerCase(Locale
									.getDefault()))) {
						mData.add(friend);
					}
				}
			}
		}
		// The keyword is passed to the adapter along with the refresh.
		mAdapter.notifyDataSetChanged(keyword);
		if(TextUtil.isEmpty(keyword)){
			setEmptyView(false);
		}else{			
			setEmptyView(mData.isEmpty());
		}
	}
	
	/**
	 * The empty view is attached to the list only when shown; hiding it just sets it to GONE.
	 */
	private void setEmptyView(boolean isShow){
		if(isShow){
			mEmptyView.setVisibility(View.VISIBLE);
			mPullToRefreshListView.setEmptyView(mEmptyView);
		}else{
			mEmptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is consumed on both press and release, so it only hides the keyboard and never
		// reaches the search field.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			hideSoftInput();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	private void hideSoftInput(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		DisplayUtil.setActivityCloseAnim(this);
	}
	
	@Override
	protected void onDestroy() {
		// Because the shared list is cleared, the next launch finishes at once unless the caller
		// fills friendLists again first.
		mApp.friendLists = null;
		mApp = null;
		Recycler.recycleList(mData);
		super.onDestroy();
	}
	
}
