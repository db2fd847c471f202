package com.cytavo.official.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authflow.InviteNewPopManager;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.official.adapters.PrivateMessageAdapter;
import com.cytavo.official.bean.ProfileResponseBean;
import com.cytavo.official.cache.im.dao.DaoUtils;
import com.cytavo.official.cache.im.dao.MManagerDao;
import com.cytavo.official.cache.im.eventbus.ClearUnreadCountEvent;
import com.cytavo.official.cache.im.model.ConversationBean;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.model.MProfile;
import com.cytavo.official.eventbus.MessageArrivedEvent;
import com.cytavo.official.service.IMService;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.util.AppPreferences;
import com.cytavo.official.util.AsyncTaskRunner;
import com.cytavo.official.util.DensityUtils;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.util.ViewRecycler;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomListAlertDialog;
import app.stack.ActivityStack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Private message conversation list. It is rebuilt from the DAO on every resume and patched in
 * place by event bus callbacks, all on the main thread.
 */
public class NewMessageFragment extends NewBaseFragment {
	private PullToRefreshListView pullRefreshListView;
	private ListView conversationListView;
	private PrivateMessageAdapter conversationAdapter;
	protected MManagerDao managerDao;
	protected CytavoApp app;
	private int currentUid;
	public static final int MESSAGE_LOAD = 0;
	public static final int ARG_ANIMATE = 1;
	public static final int PAGE_SIZE = 10;
	public static final int ARG_NONE = 0;
	FrameLayout menuLayout;
	TextView countView;
	/**
	 * The adapter holds this list, so it is only mutated in place, with notifyDataSetChanged after
	 * each change.
	 */
	private List<ConversationBean> conversations = Collections.synchronizedList(new ArrayList<ConversationBean>());
	AppPreferences tipHelper;
	
	private void initViews(){
		tipHelper = AppPreferences.getInstance(context);
		((TextView)findContentView(R.id.title_name)).setText("消息");
		menuLayout = (FrameLayout) findContentView(R.id.flMenu);
		menuLayout.setVisibility(View.INVISIBLE);
		countView = (TextView) findContentView(R.id.tvCount);
		
		pullRefreshListView = (PullToRefreshListView) findContentView(R.id.list_view);
		conversationListView =pullRefreshListView.getRefreshableView();
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The adapter receives currentUid, so onCreate must set it before initViews runs.
		conversationAdapter = new PrivateMessageAdapter(context,
				conversations, currentUid);
		conversationListView.setAdapter(conversationAdapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout(R.layout.layout_message);
		currentUid =  StringUtils.getUid(CytavoApp.getInstance());
		app = (CytavoApp) getActivity().getApplication();
		managerDao = DaoUtils.getManagerDao(getActivity()
				.getApplicationContext());
		// onResume also registers, and greenrobot EventBus throws on a second register, hence the
		// guard.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		initViews();
		setListeners();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ActivityStack.getInstance().removeFragment(this);
		// Drops any pending MESSAGE_LOAD and tip callbacks so they cannot touch the list after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		ViewRecycler.clearList(conversations);
		currentUid = 0 ;
		if(EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)	
	public void onEventMainThread(MessageArrivedEvent event)
	{
		if(event == null)return;
		int totalCount =  event.size ;
		// Small batches are merged one message at a time. Larger batches reload only on their last
		// event: with size 25, indexes 0 to 23 are ignored and index 24 reloads.
		if(totalCount < PAGE_SIZE )
		{
			handleIncomingMessage(event.msg, event.requestId);
		}
		else
		{
			if(event.index >= totalCount -1)
			{
				loadConversations(false);
			}
		}
	}
	
	@Override
	public void onResume() {
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		loadConversations(true);
		EventTracker.trackEvent(getActivity(), "MesListInterview");
		super.onResume();
	}

	private void notifyCountChanged() {
	}

	private void updateMainBadge(int count){
		// Only a MainActivity host shows the badge. Negative counts decrement it.
		if(getActivity() != null && getActivity() instanceof MainActivity){
			((MainActivity)getActivity()).addUnreadCount(count);
		}
	}
	/**
	 * 消息列表中删除系统消息 
	 */
	private void removeSystemConversation() {
		if(conversations == null || conversations.isEmpty()){
			return;
		}
		// Removes only the first conversation whose peer uid matches. Breaking right after the
		// removal keeps the loop from stepping over a modified list.
		for(ConversationBean b : conversations){
			if(b.to == NewPrivateMessageChatUI.SYSTEM_UID){
				conversations.remove(b);
				break;
			}
		}
	}
	
	private final Runnable showTipRunnable = new Runnable() {
		
		@Override
		public void run() {
			// The tip is shown at most once because the flag is stored before showing. It anchors
			// on the second visible row, so it is skipped when fewer than two rows are laid out.
			if(conversations != null && conversations.size() > 0 && tipHelper.shouldShowSetTopTip()){
	        	if(conversationListView != null){
	        		tipHelper.setSetTopTipShown();
					// 显示第一次进入时的引导提示
					int count = conversationListView.getChildCount();
					if(count > 1){
						View tipView = conversationListView.getChildAt(1);
		        		showSetTopTip(tipView);
					}
					handler.removeCallbacks(this);
	        	}
	        }
		}
	};
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == MESSAGE_LOAD){
				if(pullRefreshListView != null){
					pullRefreshListView.onRefreshComplete();
				}
				@SuppressWarnings("unchecked")
				List<ConversationBean> list = (List<ConversationBean>) msg.obj;
				// A read started before a later change of the list (pin, delete, a newer read) is dropped.
				if(list != null && msg.arg2 == loadSeq){
					// The DAO result replaces the whole list rather than being merged into it.
					conversations.clear();
					conversations.addAll(list);
					removeSystemConversation();
					conversationAdapter.notifyDataSetChanged();
					// Posted so it runs after this message is handled, since the runnable reads
					// the list's child views.
					handler.post(showTipRunnable);
					notifyCountChanged();
					fetchMissingProfiles();
					// The DAO result is emptied only after its items were copied into
					// conversations.
					list.clear();
				}
			}
		};
	};
	
	
	/**
	 * Pinned first (higher setTop first), then newest first. Example: pinned at time 5 precedes
	 * unpinned at time 9, and within the same setTop time 9 precedes time 5.
	 */
	private Comparator<ConversationBean> conversationComparator = new Comparator<ConversationBean>() {
		@Override
		public int compare(ConversationBean lhs, ConversationBean rhs) {
			if (rhs.setTop - lhs.setTop != 0) {
				if (rhs.setTop - lhs.setTop > 0) {
					return 1;
				} else {
					return -1;
				}
			} else {
				if (rhs.time - lhs.time == 0) {
					return 0;
				} else if (rhs.time - lhs.time > 0) {
					return 1;
				} else {
					return -1;
				}
			}
		}
	};
	
	private void fetchMissingProfiles()
	{
		for(ConversationBean conversation : conversations)
		{
			// One request per conversation without a profile. The ProfileResponseBean handler
			// fills toUserInfo when the response arrives.
			if(conversation.toUserInfo == null)
			{
				loadUserProfile(conversation.to);
			}
		}
		 
	}
	
	private void setListeners() {
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadConversations(false);
			}
		});

		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long id) {
				ConversationBean conversation = (ConversationBean) arg0.getAdapter().getItem(position);
				if(conversation != null){
					Intent intent = new Intent(context,
							NewPrivateMessageChatUI.class);
					intent.putExtra("uid", conversation.to);
					startActivity(intent);
					// The badge drops by the old unread count before the count is zeroed.
					// Reversing these steps would subtract zero.
					updateMainBadge(-conversation.count);
					conversation.count = 0;
					conversationAdapter.notifyDataSetChanged();
					notifyCountChanged();
				}
			}
		});

		conversationListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View view, int position, long id) {
						ConversationBean conversation = (ConversationBean) arg0.getAdapter().getItem(position);
						if(conversation  != null)
						{
							showConversationMenu(conversation);
						}
						return true;
					}
				});
	}

	/**
	 * 静默获取用户信息
	 */
	public void loadUserProfile(final int uid) {
		app.requestProfileSilently(uid);
	}
	
	/**
	 * 显示消息置顶的操作引导
	 */
	private void showSetTopTip(View anchorView){
		if(anchorView == null){
			return;
		}
		// The transparent background lets outside touches dismiss the popup. The tip is offset
		// 70dp to the right, converted to pixels.
		ImageView tipView = new ImageView(getActivity());
		tipView.setBackgroundResource(R.drawable.settop_item_tip);
		PopupWindow popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchorView, DensityUtils.dip2px(getActivity(),
				70.0F), 0);
	}
	
	/**
	 * 显示消息操作菜单
	 */
	private void showConversationMenu(final ConversationBean conversation) {
		CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(
				R.string.user_info_choice));
		String[] choices = null;
		// Index 0 is always the pin toggle and index 1 delete, which onClick relies on.
		if (conversation != null) {
			if (conversation.setTop != 0)// 已经置顶,变为取消置顶
			{
				choices = new String[] { context.getString(R.string.canclesettop),
						context.getString(R.string.delete) };
			} else // 未置顶,变为置顶
			{
				choices = new String[] { context.getString(R.string.settop),
						context.getString(R.string.delete) };
			}
		}
		builder.setItems(choices, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(which == 0){
					if(conversation.setTop == 0){
						// 置顶
						EventTracker.trackEvent(getActivity(), "Top");
						// List更新置顶信息
						conversations.remove(conversation);
						conversation.setTop = 1;
						managerDao.updateConversationSetTop(conversation, true);
						conversations.add(conversation);
					} else {
						// 取消置顶
						EventTracker.trackEvent(getActivity(), "CancelTop");
						// List更新信息
						conversation.setTop = 0;
						conversations.remove(conversation);
						managerDao.updateConversationSetTop(conversation, false);
						conversations.add(conversation);
					}
					removeSystemConversation();
					Collections.sort(conversations,
							conversationComparator);
					conversationAdapter.notifyDataSetChanged();
					loadSeq++;
				} else if(which == 1){
					confirmDelete(conversation);
				}
			}
		});

		builder.create().show();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProfileResponseBean bean) {
		if (bean == null){
			return;
		}
		MProfile profile = bean.data;

		if (profile != null) {
			for (ConversationBean conversation : conversations) {
				// Only the first conversation with this peer gets the profile.
				if (conversation.to == profile.getUid()) {
					conversation.toUserInfo = profile;
					break;
				}
			}
			conversationAdapter.notifyDataSetChanged();
			notifyCountChanged();
		}
	}

	/**
	 * 接收到新消息时更新会话列表和未读计数
	 */
	private void handleIncomingMessage(MMessage message, int requestId) {
		// Requires message and its conversationId to be non-null. An existing conversation is
		// matched by conversationId; otherwise a new one is created.
		ConversationBean bean = null;
		for (ConversationBean conversationBean : conversations) {
			if (message.conversationId.equals(conversationBean.conversationId)) {
				bean = conversationBean;
				break;
			}
		}

		if (bean != null) {
			// setTop is saved and restored around the update so the pin state is kept.
			int setTop = bean.setTop;
			conversations.remove(bean);
			bean.message = message;
			bean.time = message.createDate;
			bean.setTop = setTop;
			// The unread count rises only for non-silent messages from someone else, never for the
			// user's own.
			if (!(IMService.isSilentMessage(message, requestId))) {
				if (currentUid != message.fromUid) {
					bean.count++;
				}
			}
			// Collections.sort is stable, so adding at index 0 keeps this entry ahead of others
			// with the same setTop and time.
			conversations.add(0, bean);
			removeSystemConversation();
			Collections.sort(conversations, conversationComparator);
			conversationAdapter.notifyDataSetChanged();
			notifyCountChanged();
		} else {
			bean = new ConversationBean();
			bean.conversationId = message.conversationId;
			// The peer is the recipient when the current user sent the message, otherwise the
			// sender.
			bean.to = currentUid == message.fromUid ? message.toUid
					: message.fromUid;
			bean.time = message.createDate;
			bean.message = message;
			if (!(IMService.isSilentMessage(message, requestId))) {
				if (currentUid != message.fromUid) {
					bean.count++;
				}
			}
			// The profile is read from the local database first. It is fetched silently only when
			// absent.
			MProfile userInfo = managerDao.getDaoSession().getMProfileDao()
					.load((long) bean.to);
			bean.toUserInfo = userInfo;
			conversations.add(0, bean);
			removeSystemConversation();
			Collections.sort(conversations, conversationComparator);
			conversationAdapter.notifyDataSetChanged();
			notifyCountChanged();
			//如果联系人信息不存在，静默获取
			if(userInfo == null) {
				loadUserProfile(bean.to);
			}
		}
		notifyCountChanged();
		// A reload under way may have read the store before this message was stored (it would
		// drop this row) or after (this count would be twice): the store is read again after it.
		loadConversations(false);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ClearUnreadCountEvent event)
	{
		if(event == null) return;
		String conversationId = event.conversationId;
		// Ids that are empty or lack an underscore are ignored.
		if(TextUtils.isEmpty(conversationId) || !conversationId.contains("_"))
			return;
		if(conversations.isEmpty()) return;
		for(ConversationBean conversation:conversations)
		{
			if(conversationId.equals(conversation.conversationId))
			{
				int count = conversation.count;
				conversation.count = 0;
				conversationAdapter.notifyDataSetChanged();
				// The badge drops by exactly the count just cleared.
				updateMainBadge(-count);
				break;
			}
		}
	}
	
	private void confirmDelete(final ConversationBean conversation){
		final CustomDialog dialog=new CustomDialog(context);
		dialog.setMessage(R.string.delete_private_message);
		dialog.setPositiveButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// The negative button carries the confirm label and performs the delete. The positive one
		// only dismisses.
		dialog.setNegativeButton(R.string.ok_btn, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// The database delete runs in the background while the list entry is removed at
				// once. conversation.count is still intact for the badge update.
				deleteConversationAsync(conversation);
				loadSeq++;
				conversations.remove(conversation);
				conversationAdapter.notifyDataSetChanged();
				notifyCountChanged();
				updateMainBadge(-conversation.count);
				EventTracker.trackEvent(getActivity(), "ChatDelete");
			}
		});
		dialog.show();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AuthorizeStatus.AuthStatusEvent event) {
		InviteNewPopManager.getInstance().onAuthStatusEvent(context, event);
	}
	
	private int loadSeq;

	private void loadConversations(final boolean fromPullRefresh){
		final int seq = ++loadSeq;
		AsyncTaskRunner.execute(new Runnable() {
			
			@Override
			public void run() {
				// Queried off the main thread. The result reaches the list only through handler as
				// MESSAGE_LOAD.
				List<ConversationBean> beans = managerDao.queryConversation();
				android.os.Message msg = handler.obtainMessage();
				msg.what = MESSAGE_LOAD;
				msg.arg1 = fromPullRefresh?ARG_ANIMATE:ARG_NONE;
				msg.arg2 = seq;
				msg.obj = beans;
				handler.sendMessage(msg);
			}
		});
	}
	
	private void deleteConversationAsync(final ConversationBean conversation)
	{
		AsyncTaskRunner.execute(new Runnable() {
			
			@Override
			public void run() {
				managerDao.deleteConversation(conversation);
			}
		});
	}
	
}
