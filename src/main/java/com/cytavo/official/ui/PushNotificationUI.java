/*
 * Shows the user's push notification switches, loads their state from the server when the screen
 * opens, and sends a new state whenever a switch changes. onCreate binds the SlipButton views,
 * registers the callbacks and issues the CMD_PUSH_GET request. Network callbacks never touch views
 * directly; they post message ids to MyHandler, which shows or closes the loading dialog and
 * applies results. A successful fetch applies the server response to the switches, and a
 * successful update applies the sent request bean; both rewrite Preferences. Any failure shows a
 * toast and resets the switches to the values last stored in Preferences.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.PushRequestBeen;
import com.cytavo.official.bean.PushResponseBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.SlipButton;
import com.cytavo.official.widget.ToastFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PushNotificationUI extends BaseCustomTitleActivity implements
		View.OnClickListener, SlipButton.OnChangedListener, SlipButton.OnClickListener {

	private static final String TAG = PushNotificationUI.class.getSimpleName();
	/**
	 * Values of Message.what that MyHandler dispatches on; MSG_ID_FIND_FLAG_FAILED is posted for
	 * failed updates as well as failed fetches, so both share the toast-and-revert path.
	 */
	private static final int MSG_ID_SHOW_DIALOG = 2004;
	private static final int MSG_ID_DISMISS_DIALOG = 2007;
	private static final int MSG_ID_FIND_FLAG_FAILED = 2008;
	private static final int MSG_ID_FIND_FLAG_SUCCESS = 2009;
	private static final int MSG_ID_UPDATE_INFO_SUCCESS = 2010;
	/**
	 * Only positionBT, semiBT, msgBT, newPositionBT and nightTipsBT are read by adjustPushBean or
	 * set by the flag methods; the other three are only bound in findViews.
	 */
	public SlipButton semiBT, schoolBT, positionBT, companyNewBT,jobStrategyBT,msgBT,newPositionBT,nightTipsBT;
	private String mUid;
	private Preferences mPreferences ;
    private CytavoApp mCytavoApp;
    private Context mContext;
	/**
	 * Created while the activity is being constructed, so the handler is bound to the main looper
	 * and every case below runs on the UI thread.
	 */
	private final MyHandler mHandler = new MyHandler(this);
	private static class MyHandler extends Handler {
		/**
		 * A weak reference lets a finished activity be collected while messages are still queued;
		 * once it is cleared, pending messages are dropped without effect.
		 */
		private final WeakReference<PushNotificationUI> mActivity;
	
		public MyHandler(PushNotificationUI activity) {
			mActivity = new WeakReference<PushNotificationUI>(activity);
		}
	
		@Override
		public void handleMessage(Message msg) {
			PushNotificationUI activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
					case MSG_ID_SHOW_DIALOG:
						String message = (String) msg.obj;
						// A dialog is only built when none exists, so a second request started
						// while one is showing keeps the first dialog and its text.
						if (activity.mLoadingDialog == null) {
							activity.mLoadingDialog = new LoadingDialog(activity);
							activity.mLoadingDialog.setMessage(message);
							activity.mLoadingDialog.show();
						}
						break;
					case MSG_ID_DISMISS_DIALOG:
						// The field is reset to null after closing so the next MSG_ID_SHOW_DIALOG
						// can build a fresh dialog.
						if (activity.mLoadingDialog != null && activity.mLoadingDialog.isShowing()) {
							activity.mLoadingDialog.close();
							activity.mLoadingDialog = null;
						}
						break;
					case MSG_ID_FIND_FLAG_FAILED:
						ToastFactory.getToast(activity.mContext, (String)msg.obj).show();
						// Undoes whatever the user flipped, since setDefaultFalg reloads every
						// switch from the last values saved in Preferences.
						activity.setDefaultFalg();
						break;
					case MSG_ID_FIND_FLAG_SUCCESS:
						activity.setBeginFlag();
						break;
					case MSG_ID_UPDATE_INFO_SUCCESS:
						activity.setFlag();
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			}
		}
	}
	/**
	 * Copies the current NowChoose of all five switches into mPushBeen, creating it on first use,
	 * so every request carries the full state rather than just the changed switch.
	 */
	private void adjustPushBean(){
		if(mPushBeen == null){
			mPushBeen = new PushRequestBeen();
		}
		mPushBeen.setInvite(positionBT.NowChoose );
		mPushBeen.setApply(semiBT.NowChoose );
		mPushBeen.setPrivateMessage(msgBT.NowChoose);
		mPushBeen.setNewChance( newPositionBT.NowChoose);
		mPushBeen.setNightNotDisturb(nightTipsBT.NowChoose);
	}
	/**
	 * Writes no preferences; it only pushes the stored booleans back into the switches and redraws
	 * them.
	 */
	public void setDefaultFalg(){
		positionBT.setChecked(mPreferences.posionIsChecked());
		positionBT.invalidate();
		semiBT.setChecked(mPreferences.careerIsChecked());
		semiBT.invalidate();
		msgBT.setChecked(mPreferences.msgChecked());
		msgBT.invalidate();
		newPositionBT.setChecked(mPreferences.newsTipChecked());
		newPositionBT.invalidate();
		nightTipsBT.setChecked(mPreferences.nightTipChecked());
		nightTipsBT.invalidate();
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
    	super.onCreate(savedInstanceState);
    	// mPreferences and mCytavoApp must be set before findViews, which reads the current user
    	// id from the application; listeners are registered after the views exist, and init sends
    	// the first request last.
    	mPreferences = Preferences.getInstance(this);
		setContentView(R.layout.layout_push_notification, getString(R.string.set_push_notifi));
        mCytavoApp = (CytavoApp) getApplication();
        mContext = this;
		findViews();
		setListner();
		init();
	}
	/**
	 * 添加监听
	 */
	private void setListner() {
		// The tags are passed to SlipButton; OnChanged and OnClicked send all five states with the
		// tag of the switch that changed. positionBT has both listeners, and each one sends its own
		// request.
		positionBT.SetOnClickedListener(1,this);
		positionBT.SetOnChangedListener(1,this);
		semiBT.SetOnChangedListener(2,this);
		msgBT.SetOnChangedListener(5,this);
		newPositionBT.SetOnChangedListener(4,this);
		nightTipsBT.SetOnChangedListener(7,this);
	}

	/**
	 * 查找组件
	 */
	private void findViews() {
		semiBT = (SlipButton) findViewById(R.id.send_bt);
		schoolBT = (SlipButton) findViewById(R.id.school_bt);
		positionBT = (SlipButton) findViewById(R.id.position_bt);
		companyNewBT = (SlipButton) findViewById(R.id.company_new_bt);
		jobStrategyBT = (SlipButton) findViewById(R.id.job_strategy_bt);
		msgBT = (SlipButton) findViewById(R.id.msg_bt);
		newPositionBT = (SlipButton) findViewById(R.id.news_btn);
		nightTipsBT = (SlipButton) findViewById(R.id.night_push_bt);
		mUid = mCytavoApp.getCurrentUserId();
		
	}
	private void init() {
		// The request body is a new BaseBean, so the uid argument does not appear in what is sent.
		upLoadFlagById(mUid);
	}

	/**
	 * 初始化 查询推送的状态
	 */
	private void upLoadFlagById(String uid) {
		BaseBean mBaseBean = new BaseBean();
		NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.CMD_PUSH_GET,
				JsonUtil.toJson(mBaseBean),
				null, new JSONInterpret() {
	
					@Override
					public void launchProgress() {
						mHandler.obtainMessage(MSG_ID_SHOW_DIALOG, getString(R.string.dlg_msg_loading)).sendToTarget();
					}
	
					@Override
					public void interpret(String json) {
	
						LogUtil.d(TAG, "findUserById interpret!!! json : " + json);
						// A code of 0 is success; any other code passes the server's message text
						// on to the failure toast.
						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						int code = response.getCode();
						String message = response.getMessage();
						if (code == 0) {
							// The parsed response is stored before the message is posted, so
							// setBeginFlag reads it only after it has been assigned.
							mPushResponseBeen = JsonUtil.parsePushResponse(json);
							mHandler.obtainMessage(MSG_ID_FIND_FLAG_SUCCESS, message).sendToTarget();
						} else {
							mHandler.obtainMessage(MSG_ID_FIND_FLAG_FAILED, message).sendToTarget();
						}
					}
	
					@Override
					public void cancelProgress() {
						LogUtil.d(TAG, "findUserById cancelProgress!!!");
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}
	
					@Override
					public void networkException(NetworkException e) {
						// A network error and a missing connection both take the failure path,
						// each with its own string resource as the toast text.
						mHandler.obtainMessage(MSG_ID_FIND_FLAG_FAILED, getString(R.string.network_error)).sendToTarget();
					}
	
					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_FIND_FLAG_FAILED, getString(R.string.network_null)).sendToTarget();
					}
				});
	}
	
	
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
	
	@Override
	public void OnChanged(int tag, int flag) {
		adjustPushBean();
		mPushBeen.setCurrentflag(tag);
		PushStateSet(mPushBeen );
	}
	/**
	 * Mirrors each boolean from the fetched response into both the switch and its Preferences key,
	 * so later failures revert to the server's state.
	 */
	private void setBeginFlag(){
		if(mPushResponseBeen.isInviteSet() ){
			positionBT.setChecked(true);
			mPreferences.setposionIsChecked(true);
		}else{
			positionBT.setChecked(false);
			mPreferences.setposionIsChecked(false);
		}
		positionBT.invalidate();
		if(mPushResponseBeen.isApplySet()){
			semiBT.setChecked(true);
			mPreferences.setcareerIsChecked(true);
		}else{
			semiBT.setChecked(false);
			mPreferences.setcareerIsChecked(false);
		}
		semiBT.invalidate();
		if(mPushResponseBeen.isPrivateSet()){
			msgBT.setChecked(true);
			mPreferences.setMsgChecked(true);
		}else{
			msgBT.setChecked(false);
			mPreferences.setMsgChecked(false);
		}
		msgBT.invalidate();
		if(mPushResponseBeen.isNewChance()){
			newPositionBT.setChecked(true);
			mPreferences.setNewsTipIsChecked(true);
		}else{
			newPositionBT.setChecked(false);
			mPreferences.setNewsTipIsChecked(false);
		}
		newPositionBT.invalidate();
		if(mPushResponseBeen.isNightNotDisturb()){
			nightTipsBT.setChecked(true);
			mPreferences.setNightTipIsChecked(true);
		}else{
			nightTipsBT.setChecked(false);
			mPreferences.setNightTipIsChecked(false);
		}
		nightTipsBT.invalidate();
	}
	/**
	 * Treats a value of 1 as on and anything else as off, for each of the five settings in
	 * mPushBeen, and saves each result to Preferences.
	 */
	private void setFlag(){
		if(mPushBeen.getInvite()  == 1 ){
			positionBT.setChecked(true);
			mPreferences.setposionIsChecked(true);
		}else{
			positionBT.setChecked(false);
			mPreferences.setposionIsChecked(false);
		}
		positionBT.invalidate();
		if(mPushBeen.getApply() == 1){
			semiBT.setChecked(true);
			mPreferences.setcareerIsChecked(true);
		}else{
			semiBT.setChecked(false);
			mPreferences.setcareerIsChecked(false);
		}
		semiBT.invalidate();
		if(mPushBeen.getPrivateMessage() == 1){
			msgBT.setChecked(true);
			mPreferences.setMsgChecked(true);
		}else{
			msgBT.setChecked(false);
			mPreferences.setMsgChecked(false);
		}
		msgBT.invalidate();
		if(mPushBeen.getNewChance() == 1){
			newPositionBT.setChecked(true);
			mPreferences.setNewsTipIsChecked(true);
		}else{
			newPositionBT.setChecked(false);
			mPreferences.setNewsTipIsChecked(false);
		}
		newPositionBT.invalidate();
		if(mPushBeen.getNightNotDisturb() == 1){
			nightTipsBT.setChecked(true);
			mPreferences.setNightTipIsChecked(true);
		}else{
			nightTipsBT.setChecked(false);
			mPreferences.setNightTipIsChecked(false);
		}
		nightTipsBT.invalidate();
	}
	/**
	 * 设置推送的状态
	 */
	private void PushStateSet(PushRequestBeen pushBeen) {
		// The bean is serialized when this call is made, so later changes to mPushBeen do not
		// alter a request already sent.
		NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.CMD_PUSH_SET,
				JsonUtil.toJson(pushBeen),
				null, new JSONInterpret() {
	
					@Override
					public void launchProgress() {
						mHandler.obtainMessage(MSG_ID_SHOW_DIALOG, getString(R.string.dlg_msg_loading)).sendToTarget();
					}
	
					@Override
					public void interpret(String json) {
	
						LogUtil.d(TAG, "findUserById interpret!!! json : " + json);
						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						int code = response.getCode();
						String message = response.getMessage();
						if (code == 0) {
							mHandler.obtainMessage(MSG_ID_UPDATE_INFO_SUCCESS, message).sendToTarget();
						} else {
							// Because a rejected update uses the same id as a failed fetch, the
							// user sees the server message and the switch snaps back to its stored
							// value.
							mHandler.obtainMessage(MSG_ID_FIND_FLAG_FAILED, message).sendToTarget();
						}
					}
	
					@Override
					public void cancelProgress() {
						LogUtil.d(TAG, "findUserById cancelProgress!!!");
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}
	
					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(MSG_ID_FIND_FLAG_FAILED, getString(R.string.network_error)).sendToTarget();
					}
	
					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_FIND_FLAG_FAILED, getString(R.string.network_null)).sendToTarget();
					}
				});
	}
	@Override
	public void OnClicked(int tag, int flag) {
		adjustPushBean();
		mPushBeen.setCurrentflag(tag);
		PushStateSet(mPushBeen);
	}
	//查询推送状态请求bean
		class FlagItem {
			String uid;
			String[] setList;
			
			public class FlagGetSubClass {
				int tag;
				int flag;
				
			}
		}
		//设置推送状态请求bean
		class FlagSetItem {
			String uid;
			ArrayList<FlagSetSubClass>  setList;
			public class FlagSetSubClass {
			    int tag;
			    int flag;
			}
		}
		//查询推送反馈bean
		private PushResponseBean mPushResponseBeen;
		/**
		 * A null value means no dialog is showing; only MyHandler creates or clears it.
		 */
		private LoadingDialog mLoadingDialog ;
		
		/**
		 * Created lazily by adjustPushBean and reused for every update; setFlag reads the last
		 * values sent.
		 */
		private PushRequestBeen mPushBeen ;
}
