/*
 * Shows three advantages from the AdvantageBean passed in the intent, each with its own star bar,
 * and keeps the submit layout disabled until every bar holds at least one whole star. Each bar's
 * listener stores its truncated score, sets the bar's level label through showname and re-checks
 * all three flags. Submitting builds a JSON object keyed by each advantage's position and posts it
 * with the host id. The matching XingAppraiseResponseBean event then either offers the profile
 * dialog or finishes with RESULT_OK. Back and the choose-new control both restart
 * AdvantageAppraiseActivity with the same fromactivity, uid and name extras.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.bean.AdvantageBean;
import com.cytavo.official.bean.PingfenBean;
import com.cytavo.official.bean.XingAppraiseResponseBean;
import com.cytavo.official.eventbus.RefreshProfileEvent;
import com.cytavo.official.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user rate three advantages of a person with star bars and submits the scores.
 */
public class RatingBarAppraise extends BaseCustomTitleActivity implements
		OnClickListener {

	public static final String APPRISE_CONTENT_EXTRA = "apprise_content";
	/**
	 * Intent key under which onCreate reads the serialized AdvantageBean. Its list must hold at
	 * least three items, because initViews and submitAppraise index positions 0 to 2.
	 */
	public static final String ADVANTAGE_BEAN_EXTRA = "advantageBean";
	/**
	 * Request code for the profile page opened from showSuccessDialog. onActivityResult closes
	 * this screen when that page returns RESULT_OK.
	 */
	private static final int REQUEST_PROFILE_VIEW = 1000;
	private RatingBar firstRatingBar;
	private RatingBar secondRatingBar;
	private RatingBar thirdRatingBar;
	private TextView one_item,two_item,third_item;
	private TextView choice_news;
	private TextView text1,text2,text3;
	private LinearLayout complete_layout;
	private LinearLayout btnBack;
	private String targetName;
	private AdvantageBean advantageBean;

	/**
	 * Each flag is true only while its bar's whole-star score is above zero. All three must be true before
	 * the submit layout is enabled.
	 */
	private boolean oneis = false;

	private boolean twois = false;

	private boolean threeis = false;

	private int pf = 0;
	/**
	 * Whole-star scores of the three bars, set by truncating the float rating, so 3.5 stars is
	 * stored as 3. submitAppraise sends them as strings.
	 */
	private int pfone = 0;
	private int pftwo = 0;
	private int pfthree = 0;
	/**
	 * Read from the "from" extra, defaulting to 0, and passed on as "fromactivity" whenever
	 * AdvantageAppraiseActivity is started. A value of 1 makes a successful submit show the
	 * profile dialog instead of finishing at once.
	 */
	private int fromactivity = 0;
	/**
	 * Set to 1 only by a successful submit response, after which onBackPressed leaves without the
	 * confirmation dialog.
	 */
	private int currentStatus=-1;
	/**
	 * Filled by submitAppraise and kept across calls, so a second submit overwrites the same
	 * position keys instead of starting empty.
	 */
	private JSONObject jsonObject=new JSONObject();

	private void addListener() {
		btnBack.setOnClickListener(this);
		choice_news.setOnClickListener(this);
		complete_layout.setOnClickListener(this);
		firstRatingBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// The cast drops the fraction, so a half-star rating of 0.5 becomes 0 and
						// leaves the flag false.
						pfone=(int) rating;
						Log.d("test", pfone + "ccdsdsds");
						ratingBar.setRating(rating);
						// A score of zero hides the label and clears the flag, which disables
						// submit again.
						if (pfone > 0) {
							oneis = true;
							text1.setVisibility(View.VISIBLE);
						} else {
							oneis = false;
							text1.setVisibility(View.GONE);
						}
						showname(text1,pfone);
						// Submit is enabled with the active background only when all three flags
						// are true. Any bar back at zero greys it and disables it again. The same
						// check appears in each listener, so all three copies must change
						// together.
						if (threeis == true && twois == true && oneis == true) {
							complete_layout
									.setBackgroundResource(R.drawable.main_bg_corner_shape);
							complete_layout.setEnabled(true);
						} else {
							complete_layout
									.setBackgroundResource(R.drawable.xingxing_pingjia_gray);
							complete_layout.setEnabled(false);
						}
					}
				});
		secondRatingBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Same steps as the first listener: store the truncated score, toggle the
						// label, set its level text and re-check all three flags.
						ratingBar.setRating(rating);
						pftwo=(int) rating;
						if (pftwo > 0) {
							twois = true;
							text2.setVisibility(View.VISIBLE);
						} else {
							twois = false;
							text2.setVisibility(View.GONE);
						}
						showname(text2,pftwo);
						if (threeis == true && twois == true && oneis == true) {
							complete_layout
									.setBackgroundResource(R.drawable.main_bg_corner_shape);
							complete_layout.setEnabled(true);
						} else {
							complete_layout
									.setBackgroundResource(R.drawable.xingxing_pingjia_gray);
							complete_layout.setEnabled(false);
						}
					}
				});
		thirdRatingBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						ratingBar.setRating(rating);
						pfthree=(int) rating;
						if (pfthree > 0) {
							threeis = true;
							text3.setVisibility(View.VISIBLE);
						} else {
							threeis = false;
							text3.setVisibility(View.GONE);
						}
						showname(text3,pfthree);
						if (threeis == true && twois == true && oneis == true) {
							complete_layout
									.setBackgroundResource(R.drawable.main_bg_corner_shape);
							complete_layout.setEnabled(true);
						} else {
							complete_layout
									.setBackgroundResource(R.drawable.xingxing_pingjia_gray);
							complete_layout.setEnabled(false);
						}

					}
				});
	}
	
	/**
	 * Runs when the profile page started from showSuccessDialog returns. RESULT_OK closes this
	 * screen as well; any other result leaves it open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_PROFILE_VIEW && resultCode == RESULT_OK){
			finish();
		}
	}

	/**
	 * After a successful submit, when currentStatus is 1, back goes straight to
	 * AdvantageAppraiseActivity and closes this screen. Otherwise a dialog asks whether to keep
	 * rating: the negative button only dismisses it, and the positive one leaves the same way. If
	 * building the dialog throws, the exception is logged through CrashHandler and back does
	 * nothing.
	 */
	@Override
	public void onBackPressed() {
		if (currentStatus==1){
		Intent it = new Intent();
			it.setClass(mContext, AdvantageAppraiseActivity.class);
		it.putExtra("fromactivity", fromactivity);
		// hostId is read from the bean here, so this path needs the bean that onCreate read from
		// the intent.
		it.putExtra("uid", advantageBean.hostId);
		it.putExtra("name", targetName);
		startActivity(it);
		finish();
		}else{
        try {
			final CustomDialog dialog = new CustomDialog(mContext);
			dialog.setTitle("尚未完成");
			dialog.setMessage("是否继续评价？");
			dialog.setNegativeButton("继续", false, new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.setPositiveButton("放弃", new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				    Intent it = new Intent();
					it.setClass(mContext, AdvantageAppraiseActivity.class);
					it.putExtra("fromactivity", fromactivity);
					it.putExtra("uid", advantageBean.hostId);
					it.putExtra("name", targetName);
					startActivity(it);
					finish();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}
	}

	/**
	 * Back reuses onBackPressed, choice_new leaves without asking, and complete_layout submits.
	 * complete_layout is enabled only while all three scores are above zero.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;

		case R.id.choice_new:
			Intent it = new Intent();
			it.setClass(mContext, AdvantageAppraiseActivity.class);
			it.putExtra("fromactivity", fromactivity);
			it.putExtra("uid", advantageBean.hostId);
			it.putExtra("name", targetName);
			startActivity(it);
			finish();
			break;

		case R.id.complete_layout:

			submitAppraise();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ratingbar_appraise);
		// The bean must be read before initViews, which fills the item labels from its list.
		advantageBean = (AdvantageBean) getIntent().getSerializableExtra(
				ADVANTAGE_BEAN_EXTRA);
		initViews();

		Intent intent = getIntent();
		if (intent != null) {
			targetName = intent.getStringExtra("name");
			fromactivity = intent.getIntExtra("from", 0);
		}
		
		this.setSwipeBackEnable(false);
		// Listeners are attached only after initViews has looked up the views they use.
		addListener();
	}
	
	/**
	 * Acts only on responses whose request named this class as its context. On code 0 for the
	 * submit path, it posts RefreshProfileEvent and marks the screen done. Then fromactivity 1
	 * shows the success dialog, and any other value shows a toast and finishes with RESULT_OK. Any
	 * other code shows the server message. The loading dialog opened by submitAppraise is closed
	 * in both branches.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(XingAppraiseResponseBean object){
		if(object!=null){
			RequestInfo requestInfo = object.requestParams;
			Class clsss=requestInfo.contextClass;
			if(RatingBarAppraise.class == clsss){
				if(object.code==0&&requestInfo.url.equals(ApiPaths.SUBMIT_SCORES)){
					EventBus.getDefault().post(new RefreshProfileEvent());
					currentStatus=1;
					if(fromactivity==1){
						showSuccessDialog();
					}else{
						Toast.makeText(mContext, "评价完成", Toast.LENGTH_LONG)
								.show();
						setResult(RESULT_OK);
						finish();
					}
				}else{
					Toast.makeText(mContext, object.data.msg, Toast.LENGTH_SHORT).show();
				}
				closeLoadingDialog();
			}
		}
	}
	
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder paramsHolder) {
		if (paramsHolder.requestInfo.contextClass != RatingBarAppraise.class)
			return;
	}

	/**
	 * Only error type 2 closes the loading dialog; types 0, 1 and others leave it showing. No
	 * context class is checked here, unlike the response handler.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent event) {
		switch (event.type) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			closeLoadingDialog();
			break;
		default:
			break;
		}
	}

	private void initViews() {
		btnBack=(LinearLayout)findViewById(R.id.btnBack);
		one_item = (TextView) findViewById(R.id.ys_content1);
		two_item=(TextView)findViewById(R.id.ys_content2);
		third_item=(TextView)findViewById(R.id.ys_content3);
		choice_news=(TextView)findViewById(R.id.choice_new);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		one_item.setText(advantageBean.list.get(0).content);
		two_item.setText(advantageBean.list.get(1).content);
		third_item.setText(advantageBean.list.get(2).content);
		// Through the else-if chain, only the first of the three items whose content equals that
		// exact word gets trailing spaces appended to its label.
		if(advantageBean.list.get(0).content.equals("意志力")){
			one_item.setText("意志力    ");
		}else if(advantageBean.list.get(1).content.equals("意志力")){
			two_item.setText("意志力    ");
		}else if(advantageBean.list.get(2).content.equals("意志力")){
			third_item.setText("意志力    ");
		}
		firstRatingBar = (RatingBar) this.findViewById(R.id.Ratingbar1);
		secondRatingBar = (RatingBar) this.findViewById(R.id.Ratingbar2);
		thirdRatingBar = (RatingBar) this.findViewById(R.id.Ratingbar3);
		complete_layout=(LinearLayout)findViewById(R.id.complete_layout);
		// Submit starts disabled until every bar has a whole-star score above zero.
		complete_layout.setEnabled(false);
		
	}
	
	/**
	 * Maps each advantage's position to its score, both as strings. For example, positions 4, 7
	 * and 9 with scores 3, 5 and 1 give {"4":"3","7":"5","9":"1"}. A JSONException on one put is
	 * printed, and the remaining puts still run. The loading dialog shown here is closed by the
	 * response handler or by a type-2 error.
	 */
	private void submitAppraise() {
		try {
			jsonObject.put(String.valueOf(advantageBean.list.get(0).position),String.valueOf(pfone));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			jsonObject.put(String.valueOf(advantageBean.list.get(1).position),String.valueOf(pftwo));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			jsonObject.put(String.valueOf(advantageBean.list.get(2).position),String.valueOf(pfthree));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		PingfenBean pg=new PingfenBean();
		pg.hostId=advantageBean.hostId;
		pg.scores=jsonObject.toString();
		RequestOptions options = new RequestOptions();
		showLoadingDialog();
		mHttpExecutor.post(ApiPaths.SUBMIT_SCORES, pg, XingAppraiseResponseBean.class,
				RatingBarAppraise.this, options);
	}
	
	/**
	 * Offered after a successful submit when fromactivity is 1. The positive button closes this
	 * screen with RESULT_OK. The other button opens the host's profile page for a result, so
	 * onActivityResult can close this screen once that page returns OK.
	 */
	private void showSuccessDialog() {
		try {
			final CustomDialog dialog = new CustomDialog(mContext);
			dialog.setTitle("评价成功");
			dialog.setMessage("是否前往查看他的档案？");
			dialog.setPositiveButton(R.string.picker_view_btn_cancel,
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							setResult(RESULT_OK);
							finish();
						}
					});
			dialog.setNegativeButton("前往查看", false,
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							Intent intent = new Intent(mContext, ProfileWebViewActivity.class);
							intent.putExtra("url", "http://m.company.example/profile/" + advantageBean.hostId + "?from=business");
							RatingBarAppraise.this.startActivityForResult(intent, REQUEST_PROFILE_VIEW);
						}
					});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}
	
	/**
	 * Sets a distinct level word for each whole score from 1 to 5. Any other value, including 0,
	 * leaves the text unchanged; the listeners hide the label in that case.
	 */
	private void showname(TextView textview,int pfname) {

		if(pfname==1){
			textview.setText("初学");
		}
		if(pfname==2){
			textview.setText("入门");		
		}
		if(pfname==3){
			textview.setText("专业");		
		}
		if(pfname==4){
			textview.setText("资深");		
		}
		if(pfname==5){
			textview.setText("专家");		
		}

	}
}
