/*
 * Shows four privacy switches and a link to the blacklist screen, loads their current values from
 * the server when the screen opens, and sends one change request each time a switch is toggled.
 * Toggles go through OnChanged, which packs the switch tag and its new value into a request.
 * Replies come back as EventBus events on the main thread and are filtered by the class that
 * posted them. A failed set reply or a network failure flips the affected switch back, using the
 * tag stored in the sent request.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.PrivateGetBean;
import com.cytavo.official.bean.PrivateSetBean;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.widget.SlipButton;

import de.greenrobot.event.EventBus;

public class PrivateSetUI extends BaseCustomTitleActivity implements View.OnClickListener, SlipButton.OnChangedListener {

	private View layout_black_list;
	/**
	 * Each switch is given a tag from 1 to 4 in setListner, and OnChanged and setFlagFailed both
	 * depend on that same numbering.
	 */
	private SlipButton all_can_see_bt, not_friends_chat_bt, all_can_add_bt, open_verify_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_private_set, getString(R.string.set_push_private));
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		findView();
		setListner();
		// init sends the load request, so it runs only after registration to make sure the reply
		// event can reach this activity.
		init();
	}
	private void findView(){
		findViewById(R.id.layout_black).setVisibility(View.GONE);
		layout_black_list = findViewById(R.id.layout_black_list);
		
		all_can_see_bt  = ((SlipButton) findViewById(R.id.all_can_see_bt));
		not_friends_chat_bt = ((SlipButton) findViewById(R.id.not_friends_chat_bt));
		all_can_add_bt = ((SlipButton) findViewById(R.id.all_can_add_bt));
		open_verify_bt = ((SlipButton) findViewById(R.id.open_verify_bt));
	}
	private void setListner(){
		all_can_see_bt.SetOnChangedListener(1, this);
		not_friends_chat_bt.SetOnChangedListener(2, this);
		all_can_add_bt.SetOnChangedListener(3, this);
		open_verify_bt.SetOnChangedListener(4, this);

		layout_black_list.setOnClickListener(this);
	}
	private void init(){
		// These defaults show until the server reply arrives, when setFlag overwrites all four.
		all_can_see_bt.setChecked(true);
		not_friends_chat_bt.setChecked(true);
		all_can_add_bt.setChecked(true);
		open_verify_bt.setChecked(false);
		getPrivacySetting();  //获取接口并设置
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.layout_black_list: // 查看黑名单
			intent = new Intent(mContext, BlackListActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	public void OnChanged(int tag, int flag) {
		PrivateSetBean requestBean = new PrivateSetBean();
		requestBean.currentflag = tag;
		switch (tag) {
		case 1:
			if (flag == 1) {
				requestBean.profile = 1;
			} else {
				requestBean.profile = 0;
			}
			setPrivacy(requestBean);
			break;
		case 2:
			if (flag == 1) {
				requestBean.privacyMsg = 1;
			} else {
				requestBean.privacyMsg = 0;
			}
			setPrivacy(requestBean);
			break;
		case 3:
			if (flag == 1) {
				requestBean.cardRequest = 1;
			} else {
				requestBean.cardRequest = 0;
			}
			setPrivacy(requestBean);
			break;
		case 4:
			if (flag == 1) {
				requestBean.postScript = 1;
			} else {
				requestBean.postScript = 0;
			}
			setPrivacy(requestBean);
			break;
		default:
			break;
		}
	}
	/*****
	 * 获取隐私设置
	 */
	private void getPrivacySetting(){
		ConfigOption configOption = new ConfigOption();
		 // Sends a bare base request, and the reply is delivered as a PrivateGetBean event.
		 CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.GET_PRIVACY_SETTING,  new  NewBaseRequestBean(), PrivateGetBean.class,
	                this, configOption);
	}
	/*****
	 * 设置隐私
	 */
	private void setPrivacy(PrivateSetBean requestBean){
		ConfigOption configOption = new ConfigOption();
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.SET_PRIVACY, requestBean, NewBaseResponseBean.class,
				this, configOption);
	}
	/********
	 * 获取后的处理
	 */
	public void onEventMainThread(PrivateGetBean event) {
		// Only replies to requests made from this activity class are applied, and only for the
		// load URL.
		if (event == null || event.requestParams.contextClass != getClass()) {
			return;
		}
		if (event.requestParams.url.equals(APIProtocol.GET_PRIVACY_SETTING)) {
			setFlag(event);
		}
	}
	/*******
	 * 设置后的处理
	 */
	public void onEventMainThread(NewBaseResponseBean event) {
		if (event == null || event.requestParams.posterClass != getClass()) {
			return;
		}

		if (event.requestParams.url.equals(APIProtocol.SET_PRIVACY)) {
			// Any nonzero code counts as a failure.
			if (event.code != 0) { // 错误设置回原来状态
				setFlagFailed(event.requestParams.requestBean);
			}
		}
	}
	public void onEventMainThread(NoNetworkEvent event) {
		if (event.requestParams.posterClass != getClass()) {
			return;
		}
		// A network failure also reverts the change that request sent. The settings request sends
		// no change, so nothing changes for it.
		setFlagFailed(event.requestParams.requestBean);
	}
	/******
	 * 设置获取的标识
	 */
	private void setFlag(PrivateGetBean event){
		// Any value other than 1 shows the switch as off.
		all_can_see_bt.setChecked(event.profile == 1);
		not_friends_chat_bt.setChecked(event.privacyMsg == 1);
		all_can_add_bt.setChecked(event.cardRequest == 1);
		open_verify_bt.setChecked(event.postScript == 1);
	}
	/******
	 * 设置失败还原标识
	 */
	private void setFlagFailed(Object sent){
		// 不是设置请求时无需还原
		if (!(sent instanceof PrivateSetBean)) {
			return;
		}
		PrivateSetBean requestBean = (PrivateSetBean) sent;
		// The sent value is inverted to restore the earlier state. Example: profile 1 sent under
		// tag 1 sets switch 1 back to off, and an unknown tag changes nothing.
		switch (requestBean.currentflag) {
		case 1: // 设置回原来状态
			all_can_see_bt.setChecked(requestBean.profile == 0 ? true : false);
			break;
		case 2:
			not_friends_chat_bt.setChecked(requestBean.privacyMsg == 0 ? true : false);
			break;
		case 3:
			all_can_add_bt.setChecked(requestBean.cardRequest == 0 ? true : false);
			break;
		case 4:
			open_verify_bt.setChecked(requestBean.postScript == 0 ? true : false);
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Unregistering before the base teardown stops replies from touching views after the
		// activity is destroyed.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	
}
