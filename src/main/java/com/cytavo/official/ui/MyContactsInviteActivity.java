/*
 * Lets the user pick up to ten friends, either from a contact list grouped by pinyin initial or
 * from a keyword search over that list, and then posts their uids as an invitation. The friend
 * list is requested through the app's HTTP executor and comes back as an EventBus event.
 * initExpandCardData turns it into the parallel lists cardCharaterList and groupCardList, plus the
 * letter-to-position map posMap that the side index uses. Both list click handlers edit the shared
 * avatars and uids selections, then redraw the avatar strip and the invite button. The invite and
 * privilege requests go through NetworkManager, whose callbacks post Handler messages for dialogs
 * and toasts; a swipe-menu delete removes a friend once the server confirms.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.MyContactsInviteAdapter;
import com.cytavo.official.adapters.MyContactsSearchInviteAdapter;
import com.cytavo.official.bean.AdvantageFriendsListBean;
import com.cytavo.official.bean.DeleteFriendRequestBean;
import com.cytavo.official.bean.GetFriendInviteFriendsResponseBean;
import com.cytavo.official.bean.InviteFriend;
import com.cytavo.official.bean.InviteFriendAdvantageBean;
import com.cytavo.official.bean.InviteFriendbtnBean;
import com.cytavo.official.bean.InviteFriendsBean;
import com.cytavo.official.bean.NewFriendInviteHandleEvent;
import com.cytavo.official.bean.PersonEvaluateResponseBean;
import com.cytavo.official.bean.XingAppraiseResponseBean;
import com.cytavo.official.eventbus.DelFriendEvent;
import com.cytavo.official.eventbus.MeCountChangeEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.RightCharacterListView;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullableExpandableListView;
import com.cytavo.official.widget.swipemenu.SwipeMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyContactsInviteActivity extends BaseCustomTitleActivity {
	/**
	 * nEmptyView is the no-result view of the search list. mHeaderView holds the new-contacts
	 * count and opens MyContactsNewActivity when clicked. mEmptyView is attached as a list header
	 * by setEmptyView when there are no groups.
	 */
	private View nEmptyView, mHeaderView, mEmptyView;
	private ListView nListView;
	private EditText mSearchEdit;
	private TextView mNewCountText;
	/**
	 * Group labels; entry i labels groupCardList entry i, and every rebuild or removal changes
	 * both lists together so the indexes stay aligned.
	 */
	private List<String> cardCharaterList = new ArrayList<String>();
	private List<List<InviteFriend>> groupCardList = new ArrayList<List<InviteFriend>>();
	/**
	 * The 27 labels from TextUtil.charater, handed to the side index once the friend list has
	 * loaded.
	 */
	private ArrayList<String> rightCharatersList = new ArrayList<String>();
	/**
	 * Maps a group label to the flat position of its group row, counting every earlier group row
	 * and child as if all groups were expanded. For groups A with 3 friends and B with 2, A maps
	 * to 0 and B to 4.
	 */
	private Map<String, Integer> posMap = new HashMap<String, Integer>();
	/**
	 * avatars and uids are parallel selection lists that are added to and removed from together.
	 * The click handlers cap them at 10 entries. avatars is also handed to
	 * MyContactsInviteAdapter, and uids to the search adapter.
	 */
	private List<String> avatars = new ArrayList<String>();
	private List<Integer> uids = new ArrayList<Integer>();
	/**
	 * Reused buffer for the comma-joined uid string; it is emptied before every invite.
	 */
	private StringBuffer sb = new StringBuffer();
	private PullableExpandableListView mCardExpandListView;
	private RightCharacterListView mPopListView;
	private TextView mCharIndexTextView;
	/**
	 * Group whose label the sticky title currently shows; -1 forces the next scroll callback to
	 * set the title again after the data is rebuilt.
	 */
	private int mLastGroupPosition = -1;
	/**
	 * A fromType of 1 switches both the friend-list request and the invite request to the
	 * privilege endpoints; any other value uses expId and expType.
	 */
	public static final String FROM_TYPE = "fromType";// 开通特权入口为1
	public static final String EXTRA__ID = "expId";// 活动id
	public static final String EXTRA_TYPE = "tepType";// 活动类型
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;// 图片选项
	private PullToRefreshLayout refreshLayout;
	private ImageView nEmptyImageview, del_btn;
	private TextView nEmptytextview;
	private TextView leftBtn;
	private LinearLayout nCancelLayout;
	private LinearLayout layout_corps;
	private View corpcardView;
	private Button inviteBtn;
	private HorizontalScrollView horizontalScrollView;
	private boolean flagA = false;
	private boolean flagB = false;
	private boolean flagC = false;
	private MyContactsInviteAdapter mAdapter;
	private MyContactsSearchInviteAdapter searchAdapter;
	/**
	 * Last friend list received from the server, kept so that a refresh can carry each friend's
	 * isSelect flag over to the new objects.
	 */
	private ArrayList<InviteFriend> inviteFriends = new ArrayList<InviteFriend>();
	private int fromType;
	private int expId;
	private int expType;
	/**
	 * Message codes for mHandler. SUB_FAILED shows a toast with a local string, SUB_FAILED2 a
	 * dialog with the server's message.
	 */
	private final int MSG_ID_SUB_SUCCESS = 2012;
	private final int MSG_ID_SUB_FAILED = 2013;
	private final int MSG_ID_SUB_FAILED2 = 2016;
	private final int MSG_ID_SHOW_DIALOG = 2014;
	private final int MSG_ID_DISMISS_DIALOG = 2015;

	private LinearLayout mSearchLayout;

	private LoadingDialog mLoadingDialog;

	private LinearLayout mGroupTitleLayout;
	private TextView mGroupTitle;
	/**
	 * Group and child of the friend chosen in the swipe menu; they are kept until the delete
	 * response arrives and are then used to remove that entry.
	 */
	private int mGroupPosition, mChildPosition;
	/**
	 * Count of unhandled friend requests from the server, shown in the header badge and lowered by
	 * one for each handled request.
	 */
	private int mNewCount;

	/** 搜索结果list */
	private List<InviteFriend> mData;
	private String selectedAvatar;

	/**
	 * mData is created here, before onCreate, so that initAdapter can give the search adapter this
	 * same list; search refills it in place.
	 */
	public MyContactsInviteActivity() {
		mData = new ArrayList<InviteFriend>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check keeps the activity from being registered twice; registration must happen
		// before getFriendsRequest so that the response events reach this activity.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.mycontacts_invite_layout, "选择好友");
		// Missing extras read as 0, so only fromType 0 loads expId and expType; with fromType 1
		// both stay 0.
		fromType = getIntent().getIntExtra(FROM_TYPE, 0);
		if (fromType == 0) {
			expId = getIntent().getIntExtra(EXTRA__ID, 0);
			expType = getIntent().getIntExtra(EXTRA_TYPE, 0);
		}
		// Order matters: views must exist before the adapter and listeners are attached to them,
		// and everything must be in place before the request's result event arrives.
		initCharaters();
		initView();
		initAdapter();
		addListener();
		showLoadingDialog();
		getFriendsRequest();
	}

	private void initAdapter() {
		// The guard keeps one search adapter for the activity's lifetime.
		if (searchAdapter == null) {
			searchAdapter = new MyContactsSearchInviteAdapter(mContext, mData,
					uids);
			nListView.setAdapter(searchAdapter);
		}
	}

	private void initCharaters() {
		for (int i = 0; i < 27; i++) {
			rightCharatersList.add(TextUtil.charater(i));
		}
	}

	@SuppressLint("InflateParams")
	private void initView() {
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scroll_layout_corp111);
		// Scrolls the selected-avatar strip to its right end, where new picks are appended.
		horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
		del_btn = (ImageView) findViewById(R.id.del_btn);
		// 标题栏
		ImageView mLeftIv = (ImageView) titleLayout.findViewById(R.id.left_iv);
		mLeftIv.setVisibility(View.GONE);
		TextView mLeftTv = (TextView) titleLayout.findViewById(R.id.basetext);
		mLeftTv.setVisibility(View.VISIBLE);
		mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		inviteBtn = (Button) findViewById(R.id.inviteBtn);
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		// 搜索结果列表
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.search_listview);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The search results live in the inner ListView of a pull-to-refresh wrapper whose pull
		// modes are disabled.
		nListView = mPullToRefreshListView.getRefreshableView();
		nEmptyView = LayoutInflater.from(this).inflate(
				R.layout.invite_friend_evaluate_empty, null);

		// 头像
		mImageLoader = ImageLoader.getInstance();
		// Shows the default head while loading and for empty URIs, and caches in memory and on
		// disk without scaling.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE).build();

		layout_corps = (LinearLayout) findViewById(R.id.layout_corps);

		corpcardView = LayoutInflater.from(mContext).inflate(
				R.layout.corp_card, null);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// 好友列表UI
		mCardExpandListView = (PullableExpandableListView) findViewById(R.id.cardholder_listview);
		mPopListView = (RightCharacterListView) findViewById(R.id.pop_list);
		mCharIndexTextView = (TextView) findViewById(R.id.character_index);
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.mycontacts_header, null);
		mNewCountText = (TextView) mHeaderView
				.findViewById(R.id.new_contacts_count);
		// A blank header row is added; because headers shift flat positions, the side-index jump
		// adds getHeaderViewsCount to the posMap value.
		View view = new View(mContext);
		mCardExpandListView.addHeaderView(view);
		mEmptyView = LayoutInflater.from(this).inflate(
				R.layout.mycontacts_empty, null);
		mCardExpandListView.setGroupIndicator(null);
		mGroupTitleLayout = (LinearLayout) findViewById(R.id.group_title_layout);
		mGroupTitle = (TextView) mGroupTitleLayout.findViewById(R.id.group_title);
	}

	private void addListener() {
		// Tapping the no-result view leaves search. Clearing the text also runs afterTextChanged's
		// empty branch, which restores the side index and hides the delete button.
		nEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCardExpandListView.setVisibility(View.VISIBLE);
				nListView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setVisibility(View.GONE);
				nEmptyView.setVisibility(View.GONE);
				mSearchEdit.setText("");
				hideSoftInput();
			}
		});
		// Same reset as the no-result view: the search text is cleared and the grouped list is
		// shown again.
		del_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCardExpandListView.setVisibility(View.VISIBLE);
				nListView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setVisibility(View.GONE);
				nEmptyView.setVisibility(View.GONE);
				mSearchEdit.setText("");
				hideSoftInput();

			}
		});
		inviteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins the selection into a string such as "5,9,12" for uids 5, 9 and 12. The
				// loop runs over avatars.size() and leaves out the comma when j equals uids.size()
				// - 1; the click handlers keep both lists the same length.
				sb.delete(0, sb.length());
				for (int j = 0; j < avatars.size(); j++) {
					if (j == uids.size() - 1) {
						sb.append(uids.get(j));
					} else {
						sb.append(uids.get(j)).append(",");
					}
				}
				new ConfigOption();
				// Privilege invites send the string as invitedUids. Other invites send it as
				// toUids, together with expId, expType and a fixed platform value.
				if (fromType == 1) {
					InviteFriendAdvantageBean inviteFriendAdvantageBean = new InviteFriendAdvantageBean();
					inviteFriendAdvantageBean.invitedUids = sb.toString();
					Log.d("test", sb.toString() + "v");
					personevaluatAdvantageBtn(inviteFriendAdvantageBean);
				} else {
					InviteFriendbtnBean requestBean = new InviteFriendbtnBean();
					requestBean.toUids = sb.toString();
					Log.d("test", sb.toString() + "a");
					requestBean.expId = expId;
					requestBean.expType = expType;
					requestBean.platform = "cytavo";
					personevaluateBtn(requestBean);
				}

			}
		});
		// 搜索结果监听
		nListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts the header rows so the position indexes mData directly.
				position -= nListView.getHeaderViewsCount();
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(DensityUtil.dip2px(mContext, 5), 0,
						DensityUtil.dip2px(mContext, 5), 0);
				selectedAvatar = mData.get(position).avatar;
				int uid = mData.get(position).uid;
				boolean invited = mData.get(position).invited;
				// Friends already invited cannot be selected or unselected.
				if (invited) {
					return;
				}
				final ImageView stateImg = (ImageView) view
						.findViewById(R.id.item_state_img);
				// isSelect 0 means unselected: the friend is added only while fewer than 10 are
				// picked, otherwise the limit toast shows. isSelect 1 removes the friend again.
				if (mData.get(position).isSelect == 0) {
					// 未选中时加入已选列表
					if (avatars.size() < 10) {
						avatars.add(selectedAvatar);
						uids.add(uid);
						mData.get(position).isSelect = 1;
						horizontalScrollView
								.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
					} else {
						ToastFactory.showToast(mContext, "每次最多只能邀请10名用户");
					}
					if (avatars.size() == 0) {
						inviteBtn.setEnabled(false);
					} else {
						inviteBtn.setEnabled(true);
					}

				} else if (mData.get(position).isSelect == 1) {
					// avatars.remove drops the first equal string, and Integer.valueOf makes
					// uids.remove drop by value rather than by index.
					avatars.remove(selectedAvatar);
					uids.remove(Integer.valueOf(uid));
					Log.d("test", avatars.size() + "d");
					mData.get(position).isSelect = 0;

				}
				// The avatar strip is rebuilt from scratch on every tap, in selection order.
				layout_corps.removeAllViews();
				// Three button states: no picks disables it with a count of 0; 1 to 10 picks
				// enables it with the count and draws one avatar card per pick; any other size
				// disables it and shows the limit toast.
				if (avatars.size() == 0) {
					inviteBtn.setText("邀请(" + String.valueOf(0) + ")");
					inviteBtn.setEnabled(false);
					inviteBtn.setBackgroundResource(R.drawable.invite_unenable_btn);
				} else if (avatars.size() > 0 && avatars.size() <= 10) {
					inviteBtn.setEnabled(true);
					inviteBtn.setBackgroundResource(R.drawable.invite_number_bg);
					inviteBtn.setText("邀请(" + String.valueOf(avatars.size()) + ")");
					for (int i = 0; i < avatars.size(); i++) {
						View cardView = LayoutInflater.from(mContext).inflate(
								R.layout.corp_cards, null);
						CircleImageView iv_corplogo = (CircleImageView) cardView
								.findViewById(R.id.iv_corplogo);
						mImageLoader.displayImage(avatars.get(i),
								iv_corplogo, mOptions);
						cardView.setLayoutParams(layoutParams);
						layout_corps.addView(cardView);
					}
				} else {
					inviteBtn.setEnabled(false);
					inviteBtn.setBackgroundResource(R.drawable.invite_unenable_btn);
					ToastFactory.showToast(mContext, "每次最多只能邀请10名用户");
				}

				// Both adapters are refreshed because they display the same InviteFriend objects,
				// whose isSelect flags just changed.
				mAdapter.notifyDataSetChanged();
				searchAdapter.notifyDataSetChanged();
				hideSoftInput();
			}

		});
		// 搜索监听
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text returns to the grouped list, and the side index is shown only when
				// there are groups to jump to.
				if (s.length() == 0) {
					mCardExpandListView.setVisibility(View.VISIBLE);
					nListView.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
					mPullToRefreshListView.setVisibility(View.GONE);
					if (groupCardList.size() > 0) {
						mPopListView.setVisibility(View.VISIBLE);
					} else {
						mPopListView.setVisibility(View.GONE);
					}
					nEmptyView.setVisibility(View.GONE);
					del_btn.setVisibility(View.GONE);

				} else {
					// Any text hides the grouped list, the side index, the sticky title and the
					// letter bubble, then searches with the trimmed text.
					del_btn.setVisibility(View.VISIBLE);
					mCardExpandListView.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.GONE);
					mPopListView.setVisibility(View.GONE);
					mGroupTitleLayout.setVisibility(View.GONE);
					mCharIndexTextView.setVisibility(View.GONE);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					nListView.setVisibility(View.VISIBLE);
					search(s.toString().trim());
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
		mPopListView
				.setOnTouchingLetterChangedListener(new RightCharacterListView.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String charater,
							int index) {
						// The list jumps only for letters that have a group, but the letter bubble
						// is shown for every letter touched.
						if (isCharaterIn(charater)) {
							int pos = getPositionByCharater(charater)
									+ mCardExpandListView.getHeaderViewsCount();
							mCardExpandListView.setSelection(pos);
						}
						mCharIndexTextView.setText(charater);
						mCharIndexTextView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onTouchingLetterUp(String charater) {
						mCharIndexTextView.setVisibility(View.GONE);
					}
				});
		mCardExpandListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						hideSoftInput();
						// Returning true consumes the group click, so groups never collapse and
						// the posMap positions stay valid.
						return true;
					}
				});
		// 邀请好友监听
		mCardExpandListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Same selection rules as the search list, applied to the grouped data;
						// because both lists hold the same objects, a pick shows in both.
						InviteFriend data = groupCardList.get(groupPosition)
								.get(childPosition);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(
								DensityUtil.dip2px(mContext, 5), 0,
								DensityUtil.dip2px(mContext, 5), 2);
						ImageView view = (ImageView) v
								.findViewById(R.id.item_state_img);
						String avatar = data.avatar;
						boolean invited = data.invited;
						int uid = data.uid;
						if (invited) {
							// Returning false leaves the click to the list's default handling.
							return false;
						}
						if (data.isSelect == 0) {
							// 未选中时加入已选列表
							if (avatars.size() < 10) {
								avatars.add(avatar);
								uids.add(uid);
								data.isSelect = 1;
								horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
							} else {
								ToastFactory.showToast(mContext, "每次最多只能邀请10名用户");
							}
							if (avatars.size() == 0) {
								inviteBtn.setEnabled(false);
							} else {
								inviteBtn.setEnabled(true);
							}

						} else if (data.isSelect == 1) {
							avatars.remove(avatar);
							uids.remove(Integer.valueOf(uid));
							data.isSelect = 0;

						}
						layout_corps.removeAllViews();
						if (avatars.size() == 0) {
							inviteBtn.setText("邀请(" + String.valueOf(0) + ")");
							inviteBtn.setEnabled(false);
							inviteBtn.setBackgroundResource(R.drawable.invite_unenable_btn);
						} else if (avatars.size() > 0 && avatars.size() <= 10) {
							inviteBtn.setEnabled(true);
							inviteBtn.setBackgroundResource(R.drawable.invite_number_bg);
							inviteBtn.setText("邀请("
									+ String.valueOf(avatars.size()) + ")");
							for (int i = 0; i < avatars.size(); i++) {
								View cardView = LayoutInflater.from(mContext)
										.inflate(R.layout.corp_cards, null);
								CircleImageView iv_corplogo = (CircleImageView) cardView
										.findViewById(R.id.iv_corplogo);
								mImageLoader.displayImage(avatars.get(i),
										iv_corplogo, mOptions);
								cardView.setLayoutParams(layoutParams);
								layout_corps.addView(cardView);
							}
						} else {
							inviteBtn.setEnabled(false);
							inviteBtn.setBackgroundResource(R.drawable.invite_unenable_btn);
							ToastFactory.showToast(mContext, "每次最多只能邀请10名用户");
						}

						mAdapter.notifyDataSetChanged();
						searchAdapter.notifyDataSetChanged();
						hideSoftInput();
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

		mCardExpandListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				ExpandableListView listView = (ExpandableListView) view;
				// Sticky group title: the first visible flat position is turned into a packed
				// position, and only group or child rows keep the title visible, while header rows
				// hide it.
				long pos = listView.getExpandableListPosition(firstVisibleItem);
				if (ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
						|| ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
					int groupPos = ExpandableListView
							.getPackedPositionGroup(pos);
					// When a new group reaches the top, the title's offset is reset and its label
					// is changed.
					if (groupPos != mLastGroupPosition) {
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mGroupTitleLayout
								.getLayoutParams();
						params.topMargin = 0;
						mGroupTitleLayout.setLayoutParams(params);
						mGroupTitle.setText(cardCharaterList.get(groupPos));
						mLastGroupPosition = groupPos;
					}
					// Finds the row just below the title's bottom edge. If that row belongs to the
					// next group, the title is pushed up by the overlap: with a title 40 px high
					// and a first row ending at 25 px, topMargin becomes -15.
					int nEndPos = listView.pointToPosition(0,
							mGroupTitleLayout.getHeight());
					if (nEndPos != AdapterView.INVALID_POSITION) {
						long nextPos = listView.getExpandableListPosition(nEndPos);
						int nextGroupPos = ExpandableListView
								.getPackedPositionGroup(nextPos);
						if (nextGroupPos != groupPos) {
							View childView = view.getChildAt(0);
							if (childView != null) {
								int titleHeight = mGroupTitleLayout.getHeight();
								int bottom = childView.getBottom();
								ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mGroupTitleLayout
										.getLayoutParams();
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
							ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mGroupTitleLayout
									.getLayoutParams();
							if (params.topMargin != 0) {
								params.topMargin = 0;
								mGroupTitleLayout.setLayoutParams(params);
							}
						}
						mGroupTitleLayout.setVisibility(View.VISIBLE);
					}
				} else {
					mGroupTitleLayout.setVisibility(View.GONE);
				}
			}
		});

		mCardExpandListView
				.setOnMenuItemClickListener(new PullableExpandableListView.OnMenuItemClickListenerForExpandable() {
					@Override
					public boolean onMenuItemClick(int groupPosition,
							int childPosition, SwipeMenu menu, int index) {
						// Menu index 0 is the only action handled. Its positions are stored in
						// fields so that the delete response can later find the entry.
						switch (index) {
						case 0: // 解除好友关系
							mGroupPosition = groupPosition;
							mChildPosition = childPosition;
							showAlterDialog(mGroupPosition, mChildPosition);
							break;
						default:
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
	 * 邀请发送请求特权
	 * 
	 * @param inviteFriendAdvantageBean
	 */
	private void personevaluatAdvantageBtn(
			InviteFriendAdvantageBean inviteFriendAdvantageBean) {

		// Posts the privilege invite as JSON. The callbacks do no UI work themselves; they post
		// messages to mHandler, which is bound to the looper of the thread that built the
		// activity.
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.INVITE_ADVANTAGE,
				JsonUtil.toJson(inviteFriendAdvantageBean), null,
				new JSONInterpret() {
					@Override
					public void interpret(String response) {
						Log.d("test", response + "vvvvvvvvdfdfff");
						Log.d("test1", response + "ccccccccccccccccccccc");

						XingAppraiseResponseBean rs = JsonUtil.parseXingAppraise(response);

						if (rs != null) {
							// Code 0 reports success. Any other code shows the message from
							// rs.data, and an exception while reading it is written to the crash
							// file instead of being thrown.
							if (rs.code == 0) {
								mHandler.obtainMessage(MSG_ID_SUB_SUCCESS)
										.sendToTarget();
							} else {
								try {
									mHandler.obtainMessage(
											MSG_ID_SUB_FAILED2, rs.data.msg)
											.sendToTarget();
								} catch (Exception e) {
									CrashUtil.saveCrashInfoToFile(e);
								}
							}

						}

					}

					@Override
					public void launchProgress() {
						// The submitting dialog is shown when the request starts and dismissed by
						// cancelProgress.
						mHandler.obtainMessage(
								MSG_ID_SHOW_DIALOG,
								getString(R.string.dlg_msg_submiting))
								.sendToTarget();
					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);

					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(
								MSG_ID_SUB_FAILED,
								getString(R.string.network_error))
								.sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(
								MSG_ID_SUB_FAILED,
								getString(R.string.network_null))
								.sendToTarget();
					}

				});
	}

	/**
	 * 邀请发送请求
	 * 
	 * @param requestBean
	 */
	private void personevaluateBtn(InviteFriendbtnBean requestBean) {
		// Same flow as the privilege invite, but the response is parsed as
		// PersonEvaluateResponseBean and its message is read from the "msg" key of the data map.
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.INVITE_SEND, JsonUtil.toJson(requestBean),
				null, new JSONInterpret() {
					@Override
					public void interpret(String response) {
						Log.d("test", response + "vvvvvvvvdfdfff");
						Log.d("test1", response + "ccccccccccccccccccccc");
						PersonEvaluateResponseBean rs = JsonUtil
								.parsePersonEvaluateResponse(response);

						if (rs != null) {
							Map<String, String> data = rs.data;
							Log.d("test", data + "vvvvvvvvdfdfff1");
							String result = rs.result;
							// Only code 0 counts as success; a null parse result produces no
							// message at all.
							if (rs.code == 0) {
								mHandler.obtainMessage(MSG_ID_SUB_SUCCESS)
										.sendToTarget();
							} else {
								try {
									mHandler.obtainMessage(
											MSG_ID_SUB_FAILED2, rs.data.get("msg"))
											.sendToTarget();
								} catch (Exception e) {
									CrashUtil.saveCrashInfoToFile(e);
								}
							}

						}
					}

					@Override
					public void launchProgress() {
						mHandler.obtainMessage(
								MSG_ID_SHOW_DIALOG,
								getString(R.string.dlg_msg_submiting))
								.sendToTarget();
					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);

					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(
								MSG_ID_SUB_FAILED,
								getString(R.string.network_error))
								.sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(
								MSG_ID_SUB_FAILED,
								getString(R.string.network_null))
								.sendToTarget();
					}
				});
	}

	/**
	 * Runs every network outcome on the UI thread: success toasts and closes the screen, failures
	 * toast or open a dialog, and the loading dialog is shown or dismissed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 邀请发送成功
			case MSG_ID_SUB_SUCCESS:
				ToastFactory.getToast(mContext, "邀请发送成功").show();
				finish();
				break;
			// 邀请发送失败
			case MSG_ID_SUB_FAILED:
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;

			case MSG_ID_SHOW_DIALOG:
				String message = (String) msg.obj;
				// The dialog is created on demand and dropped after it is dismissed, so each
				// submission gets a new one.
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(
							MyContactsInviteActivity.this);
				}
				mLoadingDialog.setMessage(message);
				mLoadingDialog.show();
				break;
			case MSG_ID_DISMISS_DIALOG:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.close();
					mLoadingDialog = null;
				}
				break;
			case MSG_ID_SUB_FAILED2:
				try {
					// Building or showing the dialog is wrapped, so a failure is logged rather
					// than thrown out of the Handler.
					final CustomDialog dialog = new CustomDialog(mContext);
					dialog.setTitle(R.string.prompt);
					dialog.setvisible();
					dialog.setMessage((String) msg.obj + "！");
					dialog.setNegativeButton("确定", false,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();

								}
							});

					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					CrashUtil.saveCrashInfoToFile(e);
				}
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 搜索
	 * 
	 * @param keyword
	 */
	private void search(String keyword) {
		// Matching rules, each case-sensitive: name, then corpName or, when that is empty,
		// schoolName, then positionName or, when that is empty, majorName. Last comes pinyin
		// against the lower-cased keyword, so "Li" matches pinyin "lisi". Each continue stops a
		// contact from being added twice.
		if (TextUtil.isEmpty(keyword)) {
			mData.clear();
		} else {
			mData.clear();
			// With no grouped data the search leaves mData empty and returns before the adapter is
			// notified.
			if (groupCardList == null) {
				return;
			}
			for (List<InviteFriend> list : groupCardList) {
				for (InviteFriend contact : list) {
					if (!TextUtils.isEmpty(contact.name)
							&& contact.name.contains(keyword)) {
						mData.add(contact);
						continue;
					}
					if (!TextUtils.isEmpty(contact.corpName)) {
						if (contact.corpName.contains(keyword)) {
							mData.add(contact);
							continue;
						}
					} else {
						if (!TextUtils.isEmpty(contact.schoolName)
								&& contact.schoolName.contains(keyword)) {
							mData.add(contact);
							continue;
						}
					}
					if (!TextUtils.isEmpty(contact.positionName)) {
						if (contact.positionName.contains(keyword)) {
							mData.add(contact);
							continue;
						}
					} else {
						if (!TextUtils.isEmpty(contact.majorName)
								&& contact.majorName.contains(keyword)) {
							mData.add(contact);
							continue;
						}
					}
					if (TextUtils.isEmpty(contact.pinyin)) {
						continue;
					}
					if (contact.pinyin.contains(keyword
							.toLowerCase(Locale.getDefault()))) {
						mData.add(contact);
					}
				}
			}
		}
		// The adapter is given the keyword as well, through its own notifyDataSetChanged overload.
		searchAdapter.notifyDataSetChanged(keyword);
		// The no-result view appears only for a non-empty keyword that matched nothing.
		if (TextUtil.isEmpty(keyword)) {
			setEmptyView1(false);
		} else {
			setEmptyView1(mData.isEmpty());
		}
	}

	/**
	 * 空视图
	 * 
	 * @param isShow
	 */
	private void setEmptyView1(boolean isShow) {
		if (isShow) {
			nEmptyView.setVisibility(View.VISIBLE);
			mPopListView.setVisibility(View.GONE);
			// Also registers the view as the search list's empty view.
			mPullToRefreshListView.setEmptyView(nEmptyView);
		} else {
			nEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * The friend is looked up only when the user confirms, using the positions captured from the
	 * swipe menu.
	 */
	private void showAlterDialog(final int groupPosition, final int childPosition) {
		final CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(
				mContext);
		dialog.setMessage(R.string.query_unfriend_msg);
		dialog.setSingleButton(R.string.ok_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				InviteFriend contact = groupCardList.get(groupPosition).get(
						childPosition);
				if (contact != null) {
					deleteFriend(contact.uid);
				}
			}
		});
		dialog.show();
	}

	/**
	 * True only for letters that currently label a group.
	 */
	private boolean isCharaterIn(String charater) {
		boolean isIn = false;
		if (posMap.containsKey(charater)) {
			isIn = true;
		}
		return isIn;
	}

	/**
	 * Returns the group's flat position from posMap, or 0 for a letter with no group.
	 */
	private int getPositionByCharater(String charater) {
		int position = 0;
		if (posMap.containsKey(charater)) {
			position = posMap.get(charater);
		}
		return position;
	}

	/**
	 * fromType chooses both the endpoint and the request bean; the result arrives later as a
	 * GetFriendInviteFriendsResponseBean event tagged with this activity.
	 */
	private void getFriendsRequest() {
		final ConfigOption configOption = new ConfigOption();
		if (fromType == 1) {
			AdvantageFriendsListBean advantageFriendsListBean = new AdvantageFriendsListBean();
			CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.INVITE_ADVANTAGE_FRIENDS, advantageFriendsListBean, GetFriendInviteFriendsResponseBean.class, this, configOption);
		} else {
			InviteFriendsBean requestBean = new InviteFriendsBean();
			requestBean.expId = expId;
			requestBean.expType = expType;
			CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.INVITE_FRIENDS, requestBean, GetFriendInviteFriendsResponseBean.class, this, configOption);
		}
	}

	public void onEventMainThread(GetFriendInviteFriendsResponseBean event) {
		// Only successful responses for requests made by this activity class are handled; other
		// events pass through untouched.
		if (event != null && event.requestParams.contextClass == getClass()
				&& event.code == 0) {
			if (APIProtocol.INVITE_FRIENDS.equals(event.requestParams.url) || APIProtocol.INVITE_ADVANTAGE_FRIENDS.equals(event.requestParams.url)) {
				mNewCount = event.unHandleCnt;
				setNewFriendsCount(mNewCount);
				// Copies isSelect from the previous list to the new list, matched by uid, so a
				// pull-to-refresh keeps the user's ticks.
				if (inviteFriends != null && !inviteFriends.isEmpty() && event.friendsList != null && !event.friendsList.isEmpty()) {
					for (InviteFriend item1 : event.friendsList) {
						for (InviteFriend item : inviteFriends) {
							if (item1.uid == item.uid) {
								item1.isSelect = item.isSelect;
							}
						}
					}
				}

				inviteFriends = event.friendsList;
				if (inviteFriends != null) {
					// A new adapter receives the shared group lists, which are then refilled in
					// place below, so the adapter sees the rebuilt data after notify.
					mAdapter = new MyContactsInviteAdapter(mContext, cardCharaterList, groupCardList, inviteFriends, avatars);
					mCardExpandListView.setAdapter(mAdapter);
				}

				if (inviteFriends != null) {
					// The three structures are cleared first because initExpandCardData only
					// appends to them.
					posMap.clear();
					groupCardList.clear();
					cardCharaterList.clear();
					initExpandCardData(inviteFriends);
					// Every group is expanded, which matches the assumption behind the posMap
					// positions.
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
	 * A handled friend request lowers the badge count but never below 0. If it brought a new
	 * friend, all groups are flattened, the friend is added and the groups are rebuilt.
	 */
	public void onEventMainThread(NewFriendInviteHandleEvent event) {
		if (event != null) {
			if (mNewCount > 0) {
				mNewCount--;
				setNewFriendsCount(mNewCount);
			}
			if (event.friend != null) {
				ArrayList<InviteFriend> list = new ArrayList<InviteFriend>();
				for (List<InviteFriend> listArray : groupCardList) {
					list.addAll(listArray);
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
	}

	/**
	 * Removes only the first entry whose uid matches the event, then stops.
	 */
	public void onEventMainThread(DelFriendEvent event) {
		if (event != null) {
			for (int i = 0; i < groupCardList.size(); i++) {
				List<InviteFriend> data = groupCardList.get(i);
				for (int j = 0; j < data.size(); j++) {
					if (data.get(j).uid == event.uid) {
						removeFriend(i, j);
						return;
					}
				}
			}
		}
	}

	/**
	 * The old empty header is always removed first, so it is never attached twice; an empty list
	 * also hides the side index and tints the background.
	 */
	private void setEmptyView(boolean isEmpty) {
		if (isEmpty) {
			mPopListView.setVisibility(View.GONE);
			removeHeader(mEmptyView);
			mCardExpandListView.addHeaderView(mEmptyView);
			rootView.setBackgroundColor(getResources().getColor(
					R.color.list_item_pressed));
		} else {
			removeHeader(mEmptyView);
			mPopListView.setVisibility(View.VISIBLE);
			rootView.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Header removal is wrapped, so any exception from it goes to the crash file.
	 */
	private void removeHeader(View view) {
		try {
			mCardExpandListView.removeHeaderView(view);
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * The loading dialog is closed by the matching RequestStatusEvent; the server's verdict comes
	 * back as a NewBaseResponseBean event.
	 */
	private void deleteFriend(int uid) {
		showLoadingDialog();
		DeleteFriendRequestBean requestBean = new DeleteFriendRequestBean();
		requestBean.desUid = uid;
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.DELETE_FRIEND, requestBean,
				NewBaseResponseBean.class, this, null);

	}

	public void onEventMainThread(NewBaseResponseBean event) {
		// Responses posted for other activity classes are ignored.
		if (event == null || event.requestParams.posterClass != getClass()) {
			return;
		}
		if (APIProtocol.DELETE_FRIEND.equals(event.requestParams.url)) {
			switch (event.code) {
			case 0:
				// Uses the positions stored when the swipe menu was used.
				removeFriend(mGroupPosition, mChildPosition);
				break;

			default:
				ToastFactory.showToast(mContext, "解除好友关系失败！");
				break;
			}
		}
	}

	private void removeFriend(int groupPosition, int childPosition) {
		// Removes the child; if its group is now empty, that group is removed from both lists.
		groupCardList.get(groupPosition).remove(childPosition);
		// A group left empty is dropped from cardCharaterList and groupCardList together, so the
		// two stay aligned; posMap is then rebuilt from them.
		if (groupCardList.get(groupPosition).size() == 0) {
			cardCharaterList.remove(groupPosition);
			groupCardList.remove(groupPosition);
		}
		// posMap is rebuilt with the same formula as initExpandCardData. For A(3), B(1), C(2),
		// removing B's only friend drops B, leaving A at 0 and C at 4.
		posMap.clear();
		int flatPos = 0;
		for (int i = 0; i < groupCardList.size(); i++) {
			posMap.put(cardCharaterList.get(i), flatPos);
			flatPos += 1 + groupCardList.get(i).size();
		}
		// Resetting the sticky title makes the next scroll callback set it again, since group
		// indexes may have shifted.
		mLastGroupPosition = -1;
		mAdapter.notifyDataSetChanged();
		setEmptyView(groupCardList.isEmpty());
		// 好友数变化通知我页面更新
		MeCountChangeEvent changeEvent = new MeCountChangeEvent();
		changeEvent.friendsChangeCnt = -1;
		EventBus.getDefault().post(changeEvent);
	}

	@SuppressLint("DefaultLocale")
	private void initExpandCardData(List<InviteFriend> list) {
		Map<String, List<InviteFriend>> map = new HashMap<String, List<InviteFriend>>();
		List<InviteFriend> cardHolderList;
		mLastGroupPosition = -1;
		for (InviteFriend cardHolder : list) {
			String name = cardHolder.name;
			if (name != null) {
				if (TextUtils.isEmpty(cardHolder.pinyin)) {
					cardHolder.pinyin = TextUtil.getPingYin(name).toLowerCase();
				}
				// Empty pinyin falls back to "#" so that charAt(0) below always has a character.
				String firstCharacter = cardHolder.pinyin.length() > 0 ? cardHolder.pinyin
						.substring(0, 1) : "#";
				if (Character.isLetter(firstCharacter.charAt(0))) {
					firstCharacter = firstCharacter.toUpperCase();
					if (map.containsKey(firstCharacter)) {
						cardHolderList = map.get(firstCharacter);
						cardHolderList.add(cardHolder);
						map.put(firstCharacter, cardHolderList);
					} else {
						cardHolderList = new ArrayList<InviteFriend>();
						cardHolderList.add(cardHolder);
						map.put(firstCharacter, cardHolderList);
					}
				} else {
					if (map.containsKey("#")) {
						cardHolderList = map.get("#");
						cardHolderList.add(cardHolder);
						map.put(firstCharacter, cardHolderList);
					} else {
						cardHolderList = new ArrayList<InviteFriend>();
						cardHolderList.add(cardHolder);
						map.put("#", cardHolderList);
					}
				}
			}
		}

		// count is the number of groups already added and valueSize the number of friends in them,
		// so together they give the flat row of the next group. For A with 2 friends and C with 3,
		// A maps to 0 and C to 3.
		int count = 0, valueSize = 0;
		String charater = "";
		for (int i = 0; i < 27; i++) {
			charater = TextUtil.charater(i);
			if (map.containsKey(charater)) {
				List<InviteFriend> value = map.get(charater);
				posMap.put(charater, count + valueSize);
				cardCharaterList.add(charater);
				groupCardList.add(value);
				valueSize += value.size();
				count++;
			}
		}
	}

	/**
	 * The badge is hidden for zero or negative counts.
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
		// Any status event closes the loading dialog, even one posted for another class, before
		// the class check runs.
		closeLoadingDialog();
		if (requestStatusEvent.requestParams.posterClass == getClass()) {
			switch (requestStatusEvent.requestStatus) {
			case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
				if (mCardExpandListView != null) {
					refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}
				break;
			// A failed delete request shows the same toast as a rejected one, and any error on
			// this screen ends the pull-to-refresh as failed.
			case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
				// An error on the delete URL shows the delete failure toast. Any of the
				// screen's own errors ends the refresh as FAIL.
				if (APIProtocol.DELETE_FRIEND.equals(requestStatusEvent.requestParams.url)) {
					ToastFactory.showToast(mContext, "解除好友关系失败！");
				}
				if (mCardExpandListView != null) {
					refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
				}
				break;
			}
		}

	}

	public void onEventMainThread(NoNetworkEvent event) {
		// The refresh is ended as FAIL when there is no network.
		if (mCardExpandListView != null) {
			refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
		}
		// With no network the list is shown as empty, so the side index is hidden and the
		// background tinted.
		setEmptyView(true);
		mCardExpandListView.removeHeaderView(mEmptyView);
		closeLoadingDialog();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			hideSoftInput();
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only while the input method is active, using the window token of
		// the focused view.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from EventBus so that no further events reach a destroyed activity, then
		// passes mData to Recycler.
		EventBus.getDefault().unregister(this);
		Recycler.recycleList(mData);
		super.onDestroy();
	}

	/**
	 * Slides the avatar strip 100 px to the left over one second and keeps it at the end position.
	 */
	public void startAnimation() {
		Animation translateAnimation = new TranslateAnimation(0, -100, 0, 0);
		translateAnimation.setDuration(1000);
		translateAnimation.setFillAfter(true);
		layout_corps.startAnimation(translateAnimation);
	}

	/**
	 * Hides the keyboard unless the window's soft input mode is already the hidden state or
	 * nothing has focus. Any exception is printed, and the method always returns false.
	 */
	public static boolean hideSoftKeyboard(Context context) {
		try {
			Activity act = (Activity) context;
			if (act.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (act.getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(act.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
