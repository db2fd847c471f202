/*
 * Fetches subscription counts from the subscribe service, then builds a menu of subscription
 * categories; each row shows a count and opens the next screen. requestData sends an async GET
 * whose callbacks parse the JSON into mSubscribeCount and only post a message code to MyHandler.
 * initView runs only from handleMessage, so the rows are filled after mSubscribeCount is set. A
 * parse failure still shows the menu with a blank SubscribeCountBean, while network failures show
 * the connection error view instead. userType decides which rows appear.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.SubscribeCountBean;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/***
 * @Description: 新增订阅条件页 
 */
public class NewSubscribeActivity extends BaseCustomTitleActivity{

	/**
	 * Message codes telling MyHandler how the count request ended.
	 */
	private static final int REQUEST_SUCCESS = 17002;
	private static final int REQUEST_FAIL = 17003;
	private static final int NO_NETWORK = 17004;
	private static final int REQUEST_NEW_JOB = 1;
	
	/**
	 * Created with the activity, so messages are handled on the main thread whichever thread the
	 * network callbacks use.
	 */
	private MyHandler mHandler = new MyHandler();
	private Context mContext;
	/**
	 * Read in onCreate before requestData(), so initView's branch on it sees the stored value.
	 */
	private int userType = 0;

	private SubscribeCountBean mSubscribeCount;
	private String whichActivity;
	private final int SUBSCRIBE_CONDITION_REQUEST_CODE = 1111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_subscribe, "新增订阅条件");
		
		mContext = this;
		userType = UserTypeHelper.getInstance().getUserType();
		whichActivity = getIntent().getStringExtra("whichActivity");
		
		requestData();
	}

	/****
	 * 请求数据
	 */
	private void requestData() {
		// An empty BaseBean, serialized to JSON, is sent as the request parameters.
		BaseBean baseBean = new BaseBean();
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SUBSCRIBE_SERVICE + APIProtocol.GET_ALL_COUNT,
				JsonUtil.toJson(baseBean), null,
				new BaseJSONInterpret(this,true) {
					@Override
					public void handleSuccess(String data) {

						Log.d("test",data);
						try {
							// Malformed JSON is caught below, and fromJson can also return null,
							// for example on empty input; both cases end in the failure branch.
							mSubscribeCount = new Gson().fromJson(data,
									SubscribeCountBean.class);
						} catch (JsonSyntaxException e) {
							mSubscribeCount = null;
							CrashUtil.saveCrashInfoToFile(e);
						}
						if (mSubscribeCount != null) {
							mHandler.sendEmptyMessage(REQUEST_SUCCESS);
						} else {
							// An empty bean replaces null so initView can still read the count
							// fields in its row texts.
							mSubscribeCount = new SubscribeCountBean();
							mHandler.sendEmptyMessage(REQUEST_FAIL);
						}
					}

					@Override
					public void networkException(NetworkException exception) {
						// Both the exception and the no-network case post NO_NETWORK;
						// mSubscribeCount stays unset, and initView is not reached.
						mHandler.sendEmptyMessage(NO_NETWORK);
					}

					@Override
					public void noNetwork() {
						mHandler.sendEmptyMessage(NO_NETWORK);
					}
				});
	}

	/*****
	 * 初始化界面
	 */
	private void initView() {
		// The menu container becomes visible only once a response has been handled.
		findViewById(R.id.container).setVisibility(View.VISIBLE);
		makeItem(findViewById(R.id.job),
				R.drawable.icon_fulltime_list_index_chance, "职位", "共有"
						+ mSubscribeCount.jobCount + "条职位可供订阅",
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext,
								SubscribeConditionActivity.class);
						// changeSwitchCondition takes precedence: if both flags are set, only it
						// is forwarded to SubscribeConditionActivity.
						if (getIntent().getBooleanExtra("changeSwitchCondition",
								false)) {
							intent.putExtra("changeSwitchCondition", true);
						}else if(getIntent().getBooleanExtra("custom_subscribed_change_condition", false)){
							intent.putExtra("custom_subscribed_change_condition", true);
						}
						// Each condition row differs only in filter_type: 0 here, 3 for the
						// project row and 2 for the lecture row.
						intent.putExtra("filter_type", 0);
						startActivity(intent);
						 
					}
				});
		// The project and lecture rows are made visible and filled only when userType is 0.
		if (userType == 0) {
			findViewById(R.id.project_layout).setVisibility(View.VISIBLE);
			makeItem(findViewById(R.id.project),
					R.drawable.icon_school_list_index_chance, "校招项目", "共有"
							+ mSubscribeCount.campusCount + "个校招项目可供订阅",new View.OnClickListener() {
 
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext,
									SubscribeConditionActivity.class);
							if (getIntent().getBooleanExtra(
									"changeSwitchCondition", false)) {
								intent.putExtra("changeSwitchCondition", true);
							}else if(getIntent().getBooleanExtra("custom_subscribed_change_condition", false)){
								intent.putExtra("custom_subscribed_change_condition", true);
							}
							intent.putExtra("filter_type", 3);
							startActivity(intent);
						}
					});

			findViewById(R.id.lecture_layout).setVisibility(View.VISIBLE);
			makeItem(findViewById(R.id.lecture),
					R.drawable.icon_talk_list_index_chance, "宣讲会", "共有"
							+ mSubscribeCount.careerTalkCount + "场宣讲会可供订阅",new View.OnClickListener() {
 
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext,
									SubscribeConditionActivity.class);
							if (getIntent().getBooleanExtra(
									"changeSwitchCondition", false)) {
								intent.putExtra("changeSwitchCondition", true);
							}else if(getIntent().getBooleanExtra("custom_subscribed_change_condition", false)){
								intent.putExtra("custom_subscribed_change_condition", true);
							}
							intent.putExtra("filter_type", 2);
							startActivity(intent);
						}
					});
		}

		findViewById(R.id.company_layout).setVisibility(View.VISIBLE);
		makeItem(findViewById(R.id.company),
				R.drawable.icon_company_list_index_chance, "名企动态",
				"共有" + mSubscribeCount.famousChanceCount + "条名企新动态",
				new View.OnClickListener() {
 
					@Override
					public void onClick(View arg0) {
						// Unlike the other rows, this one opens AttentionUI2 at index 0 and
						// forwards none of the condition flags.
						Intent in = new Intent(mContext,
								AttentionUI2.class);
						in.putExtra("intent_key_attention_int_index_fragment", true);
						in.putExtra("mIndex", 0);
						startActivity(in);
					}
				});
	}

	/****
	 * 组合条目
	 */
	private void makeItem(View item, int iconResid, String title,
			String content, View.OnClickListener onClickListener) {
		// Lookups run on the row view, because all four rows reuse the same image, title and
		// content ids.
		ImageView icon = (ImageView) item.findViewById(R.id.image);
		icon.setImageResource(iconResid);
		TextView titleView = (TextView) item.findViewById(R.id.title);
		titleView.setText(title);
		TextView contentView = (TextView) item.findViewById(R.id.content);
		contentView.setText(content);
		item.setOnClickListener(onClickListener);
	}

	/*******
	 * 
	 * @Description: 处理消息
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// REQUEST_FAIL still builds the menu from the empty bean before its toast. NO_NETWORK
			// shows the error view and closes the loading dialog instead.
			switch (msg.what) {
			case REQUEST_SUCCESS:
				initView();
				break;
			case REQUEST_FAIL:
				initView();
				Toast.makeText(mContext, "获取职位数目失败", Toast.LENGTH_SHORT).show();
				break;
			case NO_NETWORK:
				showConnectErrorView();
				Toast.makeText(mContext, R.string.network_error,
						Toast.LENGTH_SHORT).show();
				closeLoadingDialog();
				break;
			}
		}
	}
	
}
