/*
 * Edits one education-history entry (school, college, major, degree, start and end month,
 * description), either adding a new one or changing one passed in, and sends it to the server. The
 * intent's WorkAndEdu decides the mode through its operationType: 0 adds and 2 edits, and a
 * missing entry means add. In edit mode, every text watcher, date-picker callback and degree pick
 * calls checkChange to dim or enable the title-bar button. Pressing that button validates with
 * checkInfo, builds the payload with generateUser and posts it with save. The network callbacks go
 * through mHandler, which on success broadcasts, posts an EventBus event and returns the entry to
 * the caller.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.AutoCompleteAdapter;
import com.cytavo.official.bean.EducationExperienceEditResponseBean;
import com.cytavo.official.bean.SubClass;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.eventbus.ExperinceChangedEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseRequest;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.DatePickerDialogListener;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.util.EmojiFilter;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.DatePickerDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 教育经历编辑界面(修改资料和投简历通用)
 */
public class EducationInfoEditUI extends BaseCustomTitleActivity implements
		View.OnClickListener,DictDialogImpl.DictItemClickListener{

	private Context mContext;
	private TextView mEdtStartDate;
	private TextView mEdtEndDate;
	private TextView mEdtDegree;
	private EditText mEdtMajorName;
	
	private EditText mEditXueYuan;
	private EditText mEditMiaoShu;
    private DatePickerDialog dialog;
	private CustomAutoCompleteTextView mEdtSchool;
	private ImageView mImgAvatar;
	/**
	 * Message codes for mHandler; save's callbacks send the show-dialog, dismiss-dialog, success
	 * and failure codes.
	 */
	private final int MSG_ID_UPLOAD_AVATAR_SUCCESS = 2005;
	private final int MSG_ID_UPLOAD_AVATAR_FAILED = 2006;
	private final int MSG_ID_SHOW_DIALOG = 4001;
	private final int MSG_ID_REG_SUCCESSTOLOGIN = 4012;
	private final int MSG_ID_REG_FAILED = 4003;
	private final int MSG_ID_DISMISS_DIALOG = 4004;
	private final int MSG_ID_COMPLETE_SUCCESS = 4005;
	private final int MSG_ID_COMPLETE_FAILED = 4006;
	
	/**
	 * Chosen start and end dates in milliseconds, from DateUtil.generateDateMillisecond or the
	 * loaded entry; checkInfo and generateUser read these, not the labels, and they stay 0 until
	 * loadUserInfo or a picker sets them.
	 */
	private long mNewDateMillisecond = 0;
	private long mNewEndDateMillisecond = 0;
	private long mOldDateMillisecond = 0;
	private long mOldEndDateMillisecond = 0;
	/**
	 * Date label text as first shown; checkChange compares the current labels against these
	 * strings, so an edit counts as undone when the same label text comes back.
	 */
	private String oldStartDate = "";
	private String oldEndDate = "";
	AutoCompleteAdapter<String> schoolAdapter;
	
	/**
	 * generateUser copies this id into the entry's major only when it is non-null.
	 */
	private SubClass mMajor = null;
	
	private LoadingDialog mLoadingDialog;
	
	/**
	 * Year and month split out of the loaded start and end dates; a label is filled only when both
	 * parts of its date are nonzero.
	 */
	private int mYear;
	private int mMonth;
	private int mYearb =0;
	private int mMonthb =0;
	/**
	 * 0 means no degree picked, which verifyDegree rejects; otherwise it is the id from the degree
	 * dictionary.
	 */
	private int degreeId; //学历id
	private int experienceId;//教育经历id
	
	/**
	 * 0为新增；2为修改
	 */
	private int operationType = 0;
	/**
	 * Set just before an edit is submitted; from then on checkChange reports the form as changed
	 * whatever the fields hold.
	 */
	private boolean mEditSubmitted = false;
	
	/**
	 * Entry passed in by the caller, or null when adding from scratch; generateUser fills it in
	 * place, and on success it is handed back in the result intent.
	 */
	private WorkAndEdu mUser;
	/**
	 * 0 selects the profile broadcast action on success; any other value selects the resume
	 * action.
	 */
	private int mprofileOrResumeType = 0;
	
	/**
	 * Taken once when the activity is built; the date pickers' year arguments are computed from
	 * it.
	 */
	Calendar calendar = Calendar.getInstance();
	
	private String miaoshu = "";
	/**
	 * Row index from the caller, returned unchanged in the result intent; -1 when the extra is
	 * missing.
	 */
	private int clickIndex = -1;
	
	private InputMethodManager imm;
	/**
	 * Read-only labels over the school and major; tapping one hides it and shows the editable
	 * field in its place.
	 */
	private TextView tv_school,tv_major;
	/**
	 * Shows how many description characters remain out of MAX_LENGTH.
	 */
	private TextView tv_words_number;
	// 输入最长字数
	private int MAX_LENGTH = 400;
	private View xueYuanLayout;
	
	private ScrollView root_view;
	
	/**
	 * findViews must run before init, because init and loadUserInfo write into the views it looks
	 * up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_educationinfo_edit, getString(R.string.user_info_jyjl));
		mContext = this;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		findViews();
		init();
	}
	
	/**
	 * Scrolls the form back near its top each time the activity resumes, including after a dialog
	 * or another activity returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//滚动到顶部
		root_view.smoothScrollTo(0, 20);
	}
	
	/**
	 * Reads the extras; without an entry the screen is in add mode with degree 0, which checkInfo
	 * will reject until a degree is picked.
	 */
	private void init(){
		mUser = (WorkAndEdu) getIntent().getSerializableExtra("usereducationinfo");
		
		mprofileOrResumeType = getIntent().getIntExtra("profileOrResumeType", 0);
		clickIndex = getIntent().getIntExtra("clickIndex", -1);
		if(mUser!=null){
			operationType = mUser.operationType;
			degreeId = mUser.degree;	
		}else{
			operationType = 0;
			degreeId = 0;
		}
		// findViews left the button dimmed and unclickable; add mode enables it at once, while
		// edit mode keeps it dimmed until checkChange sees a change.
		switch (operationType) {
		case 0:
			setTitle(mContext.getResources().getString(R.string.add_user_info_jyjl));
			addDefine.setTextColor(getResources().getColor(R.color.white));
			addDefine.setClickable(true);
			break;
		case 2:
			setTitle(mContext.getResources().getString(R.string.update_user_info_jyjl));
			break;
		default:
			break;
		}
		// The school suggestions come from an assets list; with threshold 1 they appear after the
		// first typed character.
		schoolAdapter = new AutoCompleteAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, TextUtil.getListFromData(mContext, CacheConfig.ASSETS_SCHOOL));
		mEdtSchool.setAdapter(schoolAdapter);
		mEdtSchool.setThreshold(1);//设置输入多少个字符后开始显示提示信息
		
		//加载该用户的信息
		if(mUser!=null){
			loadUserInfo();
		}
	}

	/**
	 * 初始化并加载用户信息
	 */
	private void loadUserInfo() {
		// School and major go into both the label and the edit field so whichever is visible shows
		// them; trim is called on schoolName and majorName, so both must be non-null.
		tv_school.setText(mUser.schoolName);
		mEdtSchool.setText(mUser.schoolName);
		mEdtSchool.setSelection(mUser.schoolName.trim().length());
		tv_major.setText(mUser.majorName);
		mEdtMajorName.setText(mUser.majorName);
		mEdtMajorName.setSelection(mUser.majorName.trim().length());
		mEditXueYuan.setText(mUser.college);
		// Old and new dates start equal, so an untouched form keeps the loaded dates when saved.
		mOldDateMillisecond = mUser.startDate;
		mOldEndDateMillisecond = mUser.endDate;
		
		//初始化的日期两个一样
		mNewDateMillisecond = mUser.startDate;
		mNewEndDateMillisecond = mUser.endDate;
		
		//输入到控件
		int[] dateArray = DateUtil.Millisecond2Date(mUser.startDate);
		// Millisecond2Date returns the year at index 0 and the month at index 1.
		mYear = dateArray[0];
		mMonth = dateArray[1];
		
		int[] dateArrayb = DateUtil.Millisecond2Date(mUser.endDate);
		mYearb = dateArrayb[0];
		mMonthb = dateArrayb[1];
		
		if(mYear !=0 && mMonth !=0){
			mEdtStartDate.setText(mYear+getString(R.string.reg_time_to_school_year)
					+mMonth +getString(R.string.reg_time_to_school_month));			
		}
		// Captured after the label is set, so it is the empty string when the entry has no start
		// year or month.
		oldStartDate = mEdtStartDate.getText().toString();
		
		if(mYearb !=0 && mMonthb !=0){
			// An end year of 2030 is displayed with the date_now string instead of a year and
			// month; oldEndDate then holds that string, so the unchanged entry still compares
			// equal.
			if(mYearb==2030){
				mEdtEndDate.setText(getString(R.string.date_now));
			}else{
				mEdtEndDate.setText(mYearb+getString(R.string.reg_time_to_school_year)
							+mMonthb +getString(R.string.reg_time_to_school_month));	
			}
		}
		oldEndDate = mEdtEndDate.getText().toString();
		
		mEdtDegree.setText(mUser.degreeName);
		// The field gets the trimmed description, while checkChange compares against the untrimmed
		// stored value.
		if(!TextUtil.isEmpty(mUser.majorDesrc)){
			miaoshu = mUser.majorDesrc;
			mEditMiaoShu.setText(mUser.majorDesrc.trim());
			mEditMiaoShu.setSelection(mUser.majorDesrc.trim().length());
		}
	}
	
	/**
	 * 检查编辑后的内容和之前的内容是否一样
	 */
	private boolean checkChange(){
		// Returns true when nothing differs from the loaded entry, which dims the button and lets
		// back press close. Null college and description count as "", dates are compared by label
		// text and degree by id. Example: renaming the major from "数学" to "数学系" makes it false,
		// and the button turns white and clickable. A null mUser always counts as unchanged.
		if(mUser == null){
			return true;
		}else if(mEditSubmitted){
			return false;
		}else{
			if(mEdtSchool.getText().toString().equals(mUser.schoolName)
					&& mEditXueYuan.getText().toString().equals(mUser.college == null ? "" : mUser.college)
					&& mEdtMajorName.getText().toString().equals(mUser.majorName)
					&& oldStartDate.equals(mEdtStartDate.getText().toString())
					   && oldEndDate.equals(mEdtEndDate.getText().toString())
					   &&degreeId == mUser.degree
					   && (mUser.majorDesrc == null ? "" : mUser.majorDesrc).equals(mEditMiaoShu.getText().toString())){
				return true;
			}else{
				return false;
			}
		}
	}

	private void findViews() {
		root_view = (ScrollView) findViewById(R.id.root_view);
		xueYuanLayout = findViewById(R.id.edu_xueyuan_layout);
		// addDefine is the title-bar button; its handler exits early with a toast when
		// searchNetworkType returns 0.
		addDefine.setText("完成");
		addDefine.setVisibility(View.VISIBLE);
		addDefine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(BaseRequest.searchNetworkType(mContext)==0){
					ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
				}else{
					// In add mode the built entry is stored back into mUser, because the success
					// handler writes the server id into mUser and returns it.
					if(operationType == 0){ //新增
						if(checkInfo()){
							mUser = generateUser(mUser);
							save(mUser);
						}
					}else{ //编辑
						//检查是否修改了经历，如果修改，在点击完成时，提交信息
						if(checkChange()){
							finish();
						}else{
							if(checkInfo()){
								// Set before save so that, from now on, checkChange treats the
								// form as changed.
								mEditSubmitted = true;
								save(generateUser(mUser));
							}
						}
					}
				}
			}
		});
		addDefine.setTextColor(getResources().getColor(R.color.white_50));
		addDefine.setClickable(false);
		
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_major = (TextView) findViewById(R.id.tv_major);
		
		 mEdtSchool = (CustomAutoCompleteTextView) findViewById(R.id.edtSchool);
		 mEdtMajorName =	 (EditText) findViewById(R.id.edtSubjectName);
		 mEditXueYuan =	 (EditText) findViewById(R.id.edtXueyuan);
		 mEditMiaoShu =	 (EditText) findViewById(R.id.edu_miaoshu);
		 // Caps the description at MAX_LENGTH characters, the same limit the remaining-count label
		 // uses.
		 mEditMiaoShu.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
		 mEdtStartDate =	 (TextView) findViewById(R.id.edtTimeToSchool);
		 mEdtEndDate =	 (TextView) findViewById(R.id.endTimeToSchool);
		 mEdtDegree =	 (TextView) findViewById(R.id.edtEducationalBg);
		 tv_words_number = (TextView) findViewById(R.id.tv_words_number);
		// All of these go to onClick(View); the college field has no case there, so its clicks do
		// nothing extra.
		tv_school.setOnClickListener(this);
		tv_major.setOnClickListener(this);
		mEdtStartDate.setOnClickListener(this);
		mEditXueYuan.setOnClickListener(this);
		mEdtEndDate.setOnClickListener(this);
		mEdtDegree.setOnClickListener(this);
		mEdtSchool.setOnClickListener(this);
		mEdtMajorName.setOnClickListener(this);
		
		//开始编辑时，显示dropDown
		mEdtSchool.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mEdtSchool.getText().length() != 0
						&& schoolAdapter.getCount() != 0) {
					mEdtSchool.showDropDown();
				}
				return false;
			}
		});
		
		
		mEdtSchool.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The same edit-mode button refresh is repeated in every watcher and picker
				// callback so the button always reflects checkChange.
				if(operationType != 0){
					//检查内容是否被修改
					if(checkChange()){
						addDefine.setTextColor(getResources().getColor(R.color.white_50));
						addDefine.setClickable(false);
					}else{
						addDefine.setTextColor(getResources().getColor(R.color.white));
						addDefine.setClickable(true);
					}
				}
                // After 100 ms the dropdown height is set from the match count: 1 gives 56dp, 2
                // gives 95dp, 3 or more 125dp; 0 leaves the previous height.
                schoolAdapter.notifyDataSetChanged();
                // 根据条目数调整下拉列表的高度
                mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.w("asdfasdf", "schoolAdapter.getCount() = "+schoolAdapter.getCount());
	                	if(schoolAdapter.getCount()==1){
	                		mEdtSchool.setDropDownHeight(DensityUtil.dip2px(mContext, 56));
	                	}else if(schoolAdapter.getCount()==2){
	                		mEdtSchool.setDropDownHeight(DensityUtil.dip2px(mContext, 95));
	                	}else if(schoolAdapter.getCount()>2){
	                		mEdtSchool.setDropDownHeight(DensityUtil.dip2px(mContext, 125));
	                	}
	                	schoolAdapter.notifyDataSetChanged();
					}
				}, 100);
			}
		});
		
		mEdtMajorName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(operationType != 0){
					//检查内容是否被修改
					if(checkChange()){
						addDefine.setTextColor(getResources().getColor(R.color.white_50));
						addDefine.setClickable(false);
					}else{
						addDefine.setTextColor(getResources().getColor(R.color.white));
						addDefine.setClickable(true);
					}
				}
			}
		});
		
		mEditXueYuan.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(operationType != 0){
					//检查内容是否被修改
					if(checkChange()){
						addDefine.setTextColor(getResources().getColor(R.color.white_50));
						addDefine.setClickable(false);
					}else{
						addDefine.setTextColor(getResources().getColor(R.color.white));
						addDefine.setClickable(true);
					}
				}
			}
		});
		
		mEditMiaoShu.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(operationType != 0){
					//检查内容是否被修改
					if(checkChange()){
						addDefine.setTextColor(getResources().getColor(R.color.white_50));
						addDefine.setClickable(false);
					}else{
						addDefine.setTextColor(getResources().getColor(R.color.white));
						addDefine.setClickable(true);
					}
				}
				
				//过滤字段中的换行符转化为空格
				for(int i=0;i<s.toString().length();i++){
					if(s.charAt(i)=='\n'){
						s.replace(i, i+1, " ");
					}
				}
				// Counts the trimmed length: "abc  " leaves 397 remaining.
				setTextCount(s.toString().trim().length());
			}
		});
		
		// Only the description passes a counter view; school and major pass null.
		EmojiFilter.checkEmoji(mContext, mEdtSchool, null, MAX_LENGTH);
        EmojiFilter.checkEmoji(mContext, mEdtMajorName, null, MAX_LENGTH);
        EmojiFilter.checkEmoji(mContext, mEditMiaoShu, tv_words_number, MAX_LENGTH);
	}

	/**
	 * Shows MAX_LENGTH minus the count, e.g. 150 typed characters show "250".
	 */
	private void setTextCount(int textCount) {
		tv_words_number.setText(String.valueOf(MAX_LENGTH - textCount));
	}
	
	/**
	 * 检查各个值的合法性
	 */
	protected boolean checkInfo(){
		long time = System.currentTimeMillis();
		boolean valid1 = 
				TextUtil.verifySchool(mContext, mEdtSchool
						.getText().toString())
				&& TextUtil
						.verifyMajorName(
								mContext,
								mEdtMajorName
										.getText()
										.toString())
				&&verifyDegree()
				&&TextUtil.verifyStartTimeAfterNow_project(
						mContext, time, mNewDateMillisecond)
				&& TextUtil.verifyStartDate(mContext, mEdtStartDate
						.getText().toString(), mNewDateMillisecond)
				&& TextUtil.verifyEndDate(mContext, mEdtEndDate
						.getText().toString(), mNewEndDateMillisecond)
				&& TextUtil.verifyTimeOk(mContext, mNewDateMillisecond,
						mNewEndDateMillisecond);
		if(valid1){
			boolean valid2 = true;
			if(!TextUtil.isEmpty(mEditMiaoShu.getText().toString())){
				valid2 = TextUtil.verifyDescription(mContext, "edu", mEditMiaoShu.getText().toString());
			}
			return valid1&&valid2;
		}else{
			return valid1;
		}
	}

	/**
	 * Posts the entry as JSON. Success needs a parsed response with code 0, and its eid is kept
	 * for add mode; every outcome, including progress, becomes a mHandler message.
	 */
	public void save(WorkAndEdu obj) {//提交数据
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.CHANGE_PROFILE_EDUCATION,
				JsonUtil.toJson(obj),
				null,
				new JSONInterpret() {
					@Override
					public void interpret(String json) {
						EducationExperienceEditResponseBean rs = JsonUtil.parseEducationExperienceEdit(json);
						if (rs != null&&rs.code==0) {
							experienceId=rs.getEid();
							mHandler.obtainMessage(MSG_ID_REG_SUCCESSTOLOGIN).sendToTarget();
						} else {
							try {
								mHandler.obtainMessage(
										MSG_ID_REG_FAILED,
										getString(R.string.system_error))
										.sendToTarget();
							}catch(Exception e){
								CrashUtil.saveCrashInfoToFile(e);
							}
						}
					}

					@Override
					public void launchProgress() {
						mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
								getString(R.string.dlg_msg_submiting))
								.sendToTarget();
					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(MSG_ID_REG_FAILED,
								getString(R.string.network_error))
								.sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_REG_FAILED,
								getString(R.string.network_null))
								.sendToTarget();
					}
				});
	};
	
	/**
	 * Created during activity construction on the main thread, so its messages run on the main
	 * looper even when network callbacks do not.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ID_UPLOAD_AVATAR_SUCCESS:
				Bitmap newBitmap = (Bitmap) msg.obj;
				mImgAvatar.setImageBitmap(newBitmap);
				break;
			case MSG_ID_UPLOAD_AVATAR_FAILED:
				String error = (String) msg.obj;
				if (TextUtil.isEmpty(error)) {
					ToastFactory.getToast(
							mContext,
							getString(R.string.user_info_upload_error_toast))
							.show();
				} else {
					ToastFactory.getToast(mContext, error).show();
				}
				break;
			case MSG_ID_SHOW_DIALOG:
				String msgStr = (String) msg.obj;
				// A dialog is made only when none exists, so a second show message while one is
				// open keeps the first text; dismiss nulls the field so the next save makes a new
				// one.
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(EducationInfoEditUI.this);
					mLoadingDialog.setMessage(msgStr);
					mLoadingDialog.show();
				}
				break;
			case MSG_ID_DISMISS_DIALOG:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.close();
					mLoadingDialog = null;
				}
				break;
			case MSG_ID_COMPLETE_FAILED:
			case MSG_ID_REG_FAILED:
				ToastFactory.getToast(mContext, (String) msg.obj).show();
				break;
			// Success path: toast by mode, broadcast by mprofileOrResumeType, EventBus event, then
			// a RESULT_OK intent holding clickIndex and the entry. In add mode, mUser was assigned
			// in the button handler, so the server's eid can be written into both its ids.
			case MSG_ID_REG_SUCCESSTOLOGIN:
				if(operationType==0){
					ToastFactory.showToast(mContext, getString(R.string.user_info_add_succuss));
				}else{
					ToastFactory.showToast(mContext, getString(R.string.user_info_save_succuss));
				}
				//发送广播,修改资料页面刷新工作或教育经历
				final Intent intenta = new Intent();
				if(mprofileOrResumeType==0){
					intenta.setAction("change_profileinfo_Send");
				}else{
					intenta.setAction("change_rusemeinfo_Send");
				}
				sendBroadcast(intenta);
				ExperinceChangedEvent event = new ExperinceChangedEvent();
				EventBus.getDefault().post(event);
				
				Intent intent = new Intent();
				intent.putExtra("clickIndex", clickIndex);
				if (operationType == 0) {
					mUser.educationId=experienceId;
					mUser.id=experienceId;
				}
				intent.putExtra("WorkAndEdu", mUser);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Fills the given object in place, or a new one when null, so passing mUser updates mUser
	 * itself. Modes 1 and 2 read the id from the mUser field, not from the parameter, so mUser
	 * must be non-null there; init only sets those modes from a non-null mUser. Department is
	 * always the fixed "部门", and degree name and dates come from the label and the millisecond
	 * fields.
	 */
	protected WorkAndEdu generateUser(WorkAndEdu user) {
		if (user == null) {
			user = new WorkAndEdu();
		}
		switch (operationType) {
		case 0:
			user.operationType = 0;
			break;
		case 1:
			user.operationType = 1;
			user.educationId = mUser.id;
			break;
		case 2:
			user.operationType = 2;
			user.educationId = mUser.id;
			break;
		default:
			break;
		}
		
		user.college = mEditXueYuan.getText().toString();
		user.department = "部门";
		user.schoolName = mEdtSchool.getText().toString();
		user.degree = degreeId;
		user.degreeName = mEdtDegree.getText().toString();
		if(mMajor != null){
			user.major = mMajor.getId();
		}
		user.majorName = mEdtMajorName.getText().toString();
		user.startDate = mNewDateMillisecond;
		user.endDate = mNewEndDateMillisecond;
		user.majorDesrc = mEditMiaoShu.getText().toString();
		return user;

	}

	/**
	 * One picker dialog is built lazily and reused. showMyDialog returns the year and month
	 * positions that show then receives. The start branch passes the current year minus 4 and 9
	 * (in 2024, 2020 and 9); the end branch passes the current year and 5.
	 */
	private void showDatePickerDialog(final int index) {
		final String YEAR = getString(R.string.reg_time_to_school_year);
		final String MONTH = getString(R.string.reg_time_to_school_month);
		int[] pos = null;
		int year = 0;  int month =0;
		
		if(null==dialog){
    		dialog = new DatePickerDialog(mContext, R.style.PickerViewDialogTheme);
    	}
		if(index == 0){
			dialog.setTitle(mContext.getResources().getString(
					R.string.reg_edu_exp_timeToSchool));
			dialog.setIsNowshow(false,false);
			pos = dialog.showMyDialog(new DatePickerDialogListener() {
				
				@Override
				public void onClickOk(int year, int month,int yearPos,int monthPos) {
					// The label uses the same year+YEAR+month+MONTH format as loadUserInfo, so
					// picking the original month makes checkChange equal again.
					mEdtStartDate.setText(year + YEAR + month + MONTH);
					mNewDateMillisecond = DateUtil.generateDateMillisecond(
							year, month);
					if(operationType != 0){
						//检查内容是否被修改
						if(checkChange()){
							addDefine.setTextColor(getResources().getColor(R.color.white_50));
							addDefine.setClickable(false);
						}else{
							addDefine.setTextColor(getResources().getColor(R.color.white));
							addDefine.setClickable(true);
						}
					}
				}
			}, calendar.get(Calendar.YEAR) - 4, 9);
			year = pos[0];
			month = pos[1];
			dialog.show(year, month);
		}else{
			// Only the end branch sets the year range, 1970 to the current year plus 5 (1970 to
			// 2029 in 2024); since the dialog is reused, that range remains when the start picker
			// opens afterwards.
			dialog.setStartYear(1970, calendar.get(Calendar.YEAR) + 5);
			dialog.setTitle(mContext.getResources().getString(
					R.string.reg_edu_end_timeToSchool));
			dialog.setIsNowshow(false,false);
			pos = dialog.showMyDialog(new DatePickerDialogListener() {
				
				@Override
				public void onClickOk(int year, int month,int yearPos,int monthPos) {
					mEdtEndDate.setText(year + YEAR + month + MONTH);
					mNewEndDateMillisecond = DateUtil.generateDateMillisecond(
							year, month);
					if(operationType != 0){
						//检查内容是否被修改
						if(checkChange()){
							addDefine.setTextColor(getResources().getColor(R.color.white_50));
							addDefine.setClickable(false);
						}else{
							addDefine.setTextColor(getResources().getColor(R.color.white));
							addDefine.setClickable(true);
						}
					}
				}
			}, calendar.get(Calendar.YEAR), 5);
			year = pos[0];
			month = pos[1];
			dialog.show(year, month);
		}
	}

	/**
	 * Single-choice dialog over the assets degree list; isAdd false, so setUnLimit is not called.
	 */
	private void showDegreeDialog() {
		showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, DictDataManager.DictType.ASSETS_DEGREE, "你的学历", false);
	}

	@Override
	public void onDictItemClick(DictUnit dictUnit) {
		// The id drives verifyDegree, checkChange and the saved degree; the name is only displayed
		// and copied into degreeName.
		degreeId = dictUnit.id;
		mEdtDegree.setText(dictUnit.name);
		if(operationType != 0){
			//检查内容是否被修改
			if(checkChange()){
				addDefine.setTextColor(getResources().getColor(R.color.white_50));
				addDefine.setClickable(false);
			}else{
				addDefine.setTextColor(getResources().getColor(R.color.white));
				addDefine.setClickable(true);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Date and degree taps hide both text cursors before opening their dialogs; the label taps
		// swap in the edit field, focus it and open the soft keyboard.
		switch(v.getId()){
		case R.id.edtTimeToSchool:
			mEdtSchool.setCursorVisible(false);
			mEdtMajorName.setCursorVisible(false);
			showDatePickerDialog(0);
			break;
		case R.id.edtSchool:
			mEdtSchool.setCursorVisible(true);
			break;
		case R.id.tv_school:
			tv_school.setVisibility(View.GONE);
			mEdtSchool.setVisibility(View.VISIBLE);
			mEdtSchool.setFocusable(true);  
			mEdtSchool.setFocusableInTouchMode(true);  
			mEdtSchool.requestFocus(); 
			imm.showSoftInput(mEdtSchool, 0);
			break;
		case R.id.tv_major:
			tv_major.setVisibility(View.GONE);
			mEdtMajorName.setVisibility(View.VISIBLE);
			mEdtMajorName.setFocusable(true);  
			mEdtMajorName.setFocusableInTouchMode(true);  
			mEdtMajorName.requestFocus(); 
			imm.showSoftInput(mEdtMajorName, 0);
			break;
		case R.id.edtSubjectName:
			mEdtMajorName.setCursorVisible(true);
			break;
		case R.id.edtEducationalBg:
			mEdtSchool.setCursorVisible(false);
			mEdtMajorName.setCursorVisible(false);
			showDegreeDialog();
			break;
		case R.id.endTimeToSchool:
			mEdtSchool.setCursorVisible(false);
			mEdtMajorName.setCursorVisible(false);
			showDatePickerDialog(1);
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Add mode closes quietly only when every field is empty, and edit mode only when nothing
		// changed; otherwise the discard-or-save dialog appears. For any other operationType the
		// press does nothing, since super.onBackPressed is not called.
		if(operationType == 0){ //新增
			if(checkNew()){
				finish();
			}else{
				showCancelDialog();
			}
		}else if(operationType == 2){ //编辑
			if(checkChange()){
				finish();
			}else{
				showCancelDialog();
			}
		}
	}
	
	private boolean checkNew(){
		// True only when all six listed fields are empty; the college field is not part of the
		// check.
		if(TextUtil.isEmpty(mEdtSchool.getText().toString())
				&&TextUtil.isEmpty(mEdtMajorName.getText().toString())
				&&TextUtil.isEmpty(mEdtDegree.getText().toString())
				&&TextUtil.isEmpty(mEdtStartDate.getText().toString())
				&&TextUtil.isEmpty(mEdtEndDate.getText().toString())
				&&TextUtil.isEmpty(mEditMiaoShu.getText().toString())
				){
			return true;
		}else{
			return false;
		}
	}
	
private void showCancelDialog() {
		
		try {
			final CustomDialog dialog = new CustomDialog(mContext);
			dialog.setTitle(R.string.prompt);
			dialog.setMessage("编辑的内容尚未保存，是否保存？");
			// The positive button, labeled drop, discards and closes; the negative one, labeled
			// save, dismisses and runs the title-bar button's validate-and-save path through
			// performClick.
			dialog.setPositiveButton(R.string.picker_view_btn_drop, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			dialog.setNegativeButton(R.string.picker_view_btn_save, false, new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					addDefine.performClick();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK replaces the description with the "miaoshu_value" extra whatever the
		// requestCode; setting the text also runs the description watcher.
		switch (resultCode) {
		case RESULT_OK:
			miaoshu = data.getStringExtra("miaoshu_value");
            mEditMiaoShu.setText(miaoshu);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private void showIDictDlg(IDictDialog.DictDialogType type, DictDataManager.DictType dictType, String title, boolean isAdd) {
		// The activity is the listener, so the selection arrives in onDictItemClick; setUnLimit is
		// called only when isAdd is true.
		IDictDialog idDictDialog = DictDialogFactory.createDictDialog(type, mContext, dictType);
		idDictDialog.setTitle(title);
		if (isAdd) {
			idDictDialog.setUnLimit();
		}
		idDictDialog.setonItemClickListener(this);
		idDictDialog.show();
	}
	 
	@Override
	 public void finish() {
	  // Every close path, including the success handler and the cancel dialog, gets the
	  // slide-to-right exit animation.
	  super.finish();
	  overridePendingTransition(0, R.anim.anim_slide_to_right_to_close);
	 }
	 /**
	  * Shows the degree toast and returns false when degreeId is 0; any other id passes.
	  */
	 private boolean verifyDegree() {
			boolean valid = true;
			if (degreeId != 0) {
			} else {// 仅用来检测最高学历是否填写了
				ToastFactory.showToast(mContext, mContext.getString(R.string.verify_degree_toast));
				valid = false;
			}
			return valid;
		}
	 
}
