/*
 * Activity screen for adding or editing one work-experience entry: job type, company, position,
 * start and end month, and a description of at most MAX_LENGTH characters. A WorkAndEdu extra puts
 * it in the mode given by that object's operationType (2 shows the update title), and a missing
 * extra means add mode (0). loadUserInfo fills the fields from that object and keeps the original
 * values, so checkChange can later tell whether anything differs. Outside add mode, every edit
 * re-runs checkChange to enable or grey out the title-bar finish button. Typing a company name
 * sends a name search whose results feed the autocomplete dropdown. The finish button validates
 * with checkInfo, builds the body with generateUser and posts it through save; network callbacks
 * only post messages to mHandler, which updates the UI, notifies listeners and returns the entry
 * to the caller.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.CorpAutoCompleteAdapter;
import com.cytavo.official.bean.CorpBean;
import com.cytavo.official.bean.CorpByNameBean;
import com.cytavo.official.bean.Degree;
import com.cytavo.official.bean.SearchCorpNameResponseBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.bean.WorkExperienceEditResponseBean;
import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.db.DatabaseCenter;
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
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.DatePickerDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.SlipButton;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WorkExperienceEditUI extends BaseCustomTitleActivity implements
		View.OnClickListener {
	private Context mContext;
	private DatabaseCenter databaseCenter;

	private InputMethodManager imm;

    private ScrollView root_view;

	private TextView tv_company;

	private TextView tv_position;

	private TextView tv_jobtype;

	private AutoCompleteTextView mEdtSearch;
	private EditText mEdtPositionName;

	private EditText mEdtWorkMiaoShu;

	private TextView mEdtStartDate;

	private TextView mEdtEndDate;

	/**
	 * Slip switch whose flag (1 on, 0 off) is copied into sync2Resume, which generateUser sends
	 * with the entry.
	 */
	private SlipButton btn_sync2resume;

	/**
	 * Counter label showing how many description characters remain, set by setTextCount.
	 */
	private TextView tv_words_number;

	private View view_empty;



	/**
	 * Id returned by a successful save; in add mode it is written into mUser.workId and mUser.id
	 * before the result is returned.
	 */
	private int experienceId;
	/**
	 * Company logo returned by a successful save, passed back to the caller as the "corpLogo"
	 * extra.
	 */
	private String corpLogo;

	private boolean sync2Resume;

	/**
	 * Company names from the latest name search, split one per entry; it is assigned before
	 * MSG_ID_GETCORPLIST is sent so the handler reads the new list.
	 */
	private String mAll;
    private CorpAutoCompleteAdapter<String> mAutoCompleteAdapter;
    private String[] mCompanyData;

	private final int MSG_ID_UPLOAD_AVATAR_SUCCESS = 2005;
	private final int MSG_ID_UPLOAD_AVATAR_FAILED = 2006;

	private final int MSG_ID_SHOW_DIALOG = 4001;
	private final int MSG_ID_REG_SUCCESS = 4002;
	private final int MSG_ID_REG_SUCCESSTOLOGIN = 4012;
	private final int MSG_ID_REG_FAILED = 4003;
	private final int MSG_ID_DISMISS_DIALOG = 4004;
	private final int MSG_ID_COMPLETE_SUCCESS = 4005;
	private final int MSG_ID_COMPLETE_FAILED = 4006;

	private final int MSG_ID_GETCORPLIST = 4007;

	private final int MSG_ID_GETCORPLISTNULL = 4008;


	private LinearLayout btnBack;

	private LoadingDialog mLoadingDialog;

	/**
	 * Handler created with the default constructor, so it is bound to the looper of the thread
	 * that builds the activity. The network callbacks in save and searchCorpName never touch views
	 * themselves; they post these message ids and all UI work happens here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// msg.obj carries an optional error text; when it is empty, the generic upload-error
			// string is shown instead.
			case MSG_ID_UPLOAD_AVATAR_FAILED:
				String uploadError = (String) msg.obj;
				if (TextUtil.isEmpty(uploadError)) {
					ToastFactory.getToast(mContext,
							getString(R.string.user_info_upload_error_toast))
							.show();
				} else {
					ToastFactory.getToast(mContext, uploadError).show();
				}
				break;

			// The loading dialog is created on the first request and then reused; each show only
			// replaces its message text.
			case MSG_ID_SHOW_DIALOG:
				String message = (String) msg.obj;
				if (WorkExperienceEditUI.this != null
						&& mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(
							WorkExperienceEditUI.this);

				}
				mLoadingDialog.setMessage(message);
				mLoadingDialog.show();
				break;
			case MSG_ID_REG_SUCCESS:
				User user = (User) msg.obj;
				Utility.userinfor = user;
                databaseCenter.getUserControl().delete();
                databaseCenter.getUserControl().save(user);
				CytavoApp.userToken = user.getT();
				ToastFactory.getToast(
						mContext,
						mContext.getResources().getString(R.string.registersuc))
						.show();
				if (!TextUtil.isEmpty(user.getT())) {
					CytavoApp.userToken = user.getT();
				}
				Intent loginIntent = new Intent();
				loginIntent.setClass(mContext, MainActivity.class);
				startActivity(loginIntent);
				finish();
				break;
			// Success path of save: pick the add or save toast, send the broadcast that matches
			// profileOrResumeType, post an ExperinceChangedEvent, and hand the entry back through
			// setResult before closing.
			case MSG_ID_REG_SUCCESSTOLOGIN:
				if (operationType == 0) {
					ToastFactory.getToast(mContext,
							getString(R.string.user_info_add_succuss)).show();
				} else {
					ToastFactory.getToast(mContext,
							getString(R.string.user_info_save_succuss)).show();
				}
				Intent intenta = new Intent();
				if (mprofileOrResumeType == 0) {
					intenta.setAction("change_profileinfo_Send");
				} else {
					intenta.setAction("change_rusemeinfo_Send");
				}
				sendBroadcast(intenta);
				ExperinceChangedEvent event = new ExperinceChangedEvent();
				EventBus.getDefault().post(event);

				Intent intent = new Intent();
				intent.putExtra("clickIndex", clickIndex);
				// In add mode the server id is known only now, so it is copied into both id
				// fields. In edit mode mUser already carries the edited values, because
				// generateUser filled it in place.
				if (operationType == 0 && mUser != null) {
					mUser.workId = experienceId;
					mUser.id = experienceId;
				}
				intent.putExtra("corpLogo", corpLogo);
				intent.putExtra("WorkAndEdu", mUser);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case MSG_ID_COMPLETE_FAILED:
				ToastFactory.getToast(mContext, (String) msg.obj).show();
				break;
			case MSG_ID_DISMISS_DIALOG:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.close();
				}
				break;
			case MSG_ID_REG_FAILED:
				ToastFactory.getToast(mContext, (String) msg.obj).show();
				break;

			// Replaces the dropdown contents with the latest search results. When the list is
			// empty, the adapter is simply cleared.
			case MSG_ID_GETCORPLIST:

				if(mCompanyData == null || mCompanyData.length == 0) {
					List<String> list = new ArrayList<String>();
					list.clear();
					mAutoCompleteAdapter.setObjects(list);
					mAutoCompleteAdapter.notifyDataSetChanged();
					break;
				}

				mAutoCompleteAdapter.setObjects(Arrays.asList(mCompanyData));
				mAutoCompleteAdapter.notifyDataSetChanged();

				// The dropdown height follows the number of names: one name gives 56dp, two give
				// 95dp, and three or more give 125dp. Each is converted to pixels with dip2px, so
				// longer lists scroll inside the 125dp box.
				if(mCompanyData.length == 1){
					mEdtSearch.setDropDownHeight(DensityUtil.dip2px(mContext,56f));
				}else if(mCompanyData.length == 2){
					mEdtSearch.setDropDownHeight(DensityUtil.dip2px(mContext,95));
				}else if(mCompanyData.length > 2){
					mEdtSearch.setDropDownHeight(DensityUtil.dip2px(mContext,125f));
				}

				break;
			// Sent when a search fails, returns no data or returns a non-zero code; it empties the
			// dropdown so stale names are not offered.
			case MSG_ID_GETCORPLISTNULL:
				List<String> list = new ArrayList<String>();
				list.clear();
				mAutoCompleteAdapter.setObjects(list);
				mAutoCompleteAdapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}

	};

	private String jobTypeName = "";

	/**
	 * The "old" millisecond values are the dates loaded from the entry being edited. The "new"
	 * values are the current picks, and checkInfo and generateUser read only those.
	 */
	private long mOldDateMillisecond = 0;
	private long mOldEndDateMillisecond = 0;
	private String oldStartDate = "";
	private String oldEndDate = "";

	private long mNewDateMillisecond = 0;
	private long mNewEndDateMillisecond = 0;

	/**
	 * The old and new position levels start with the same id in loadUserInfo, and checkChange
	 * treats a differing id as a change.
	 */
	private Degree mOldPositionLevel = new Degree();
	private Degree mNewPositionLevel = new Degree();

	private int mPositionTypePos = -1;

	private DatePickerDialog dialog;

	private int mYear;

	private int mMonth;

	private int mYearb;

	private int mMonthb;

	private WorkAndEdu mUser;
	private int jobTypeId;
	/**
	 * 0 means add, and init sets 2 from the incoming entry for editing; this value decides titles,
	 * button state, back handling and which fields generateUser sets.
	 */
	private int operationType = 0;
	/**
	 * Set just before an edit is submitted; from then on checkChange always reports a change.
	 */
	private boolean mEditSubmitted = false;
	private int mprofileOrResumeType = 0;
	Calendar calendar = Calendar.getInstance();
	private int clickIndex = -1;
	/**
	 * Shared limit for the description length filter, the remaining-character counter and the
	 * emoji checks on all three text fields.
	 */
	private int MAX_LENGTH = 400;
	private boolean isSoftInputActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_workexperience_edit,
				getString(R.string.user_info_gzjl));
		mContext = this;
		databaseCenter = new DatabaseCenter(this);

		        // Input method service used when a label is swapped for its edit field, so the
		        // keyboard opens on the newly focused view.
		        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// findViews must run before init: it wires the views and greys out the finish button, and
		// init then re-enables it only in add mode.
		findViews();
		init();

	}

	@Override
	protected void onResume() {
		super.onResume();

        root_view.smoothScrollTo(0, 20);

	}

	/**
	 * Reads the launch extras, decides the mode, sets the title and connects the company
	 * autocomplete; then, only when an entry was passed, loads it into the fields.
	 */
	private void init() {
		mUser = (WorkAndEdu) getIntent().getSerializableExtra(
				"usereducationinfo");
		mprofileOrResumeType = getIntent().getIntExtra("profileOrResumeType",
				0);
		clickIndex = getIntent().getIntExtra("clickIndex", -1);
		if (mUser != null) {
			operationType = mUser.operationType;
			jobTypeId = mUser.jobKind;
			// Copying id into workId here lets generateUser take workId from mUser when it builds
			// an edit request.
			mUser.workId = mUser.id;
		} else {
			operationType = 0;
		}
		switch (operationType) {
		case 0:
			setTitle(mContext.getResources().getString(
					R.string.add_user_info_gzjl));
			// An empty form is a valid starting point when adding, so the button is enabled at
			// once; in edit mode it stays greyed until checkChange sees a difference.
			addDefine.setTextColor(getResources().getColor(R.color.white));
			addDefine.setClickable(true);

			break;
		case 2:
			setTitle(mContext.getResources().getString(
					R.string.update_user_info_gzjl));
			break;
		}

        List<String> list = new ArrayList<String>();
        list.clear();
        mAutoCompleteAdapter = new CorpAutoCompleteAdapter<String>(mContext, android.R.layout.simple_dropdown_item_1line,list);
        mEdtSearch.setAdapter(mAutoCompleteAdapter);
        mEdtSearch.setOnItemClickListener(mAutoCompleteAdapter);
        // Touching the company field re-opens the dropdown, but only when there is typed text and
        // the adapter holds at least one name. Returning false lets the normal touch handling
        // (cursor, keyboard) go on.
        mEdtSearch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(mEdtSearch.getText().length() == 0 || mAutoCompleteAdapter.getCount() == 0) {
                }else {
                    mEdtSearch.showDropDown();
                }
                return false;
            }
        });


		if (operationType == 0) {
		}
		if (mUser != null) {
			loadUserInfo();
		}

	}

	private String[] getDataFromFile() {
		return TextUtil.getListFromData(mContext, CacheConfig.COMPANY);
	}

	/**
	 * Copies the entry into every field and records the "old" values that checkChange compares
	 * against. oldStartDate and oldEndDate are read back from the labels after they are set, so
	 * the comparison is on the displayed text, not on milliseconds.
	 */
	private void loadUserInfo() {
		jobTypeId = mUser.jobKind;
		jobTypeName = DictDataManager.getNameById(mContext,
				DictDataManager.DictType.JOB_TYPE3, mUser.jobKind);
		tv_jobtype.setText(jobTypeName);

		mOldPositionLevel.setId(mUser.positionExperience);
		mOldPositionLevel.setName(DictDataManager.getNameById(mContext,
				DictDataManager.DictType.POSITION_LEVEL, mUser.positionExperience));
		mNewPositionLevel.setName(DictDataManager.getNameById(mContext,
				DictDataManager.DictType.POSITION_LEVEL, mUser.positionExperience));
		mNewPositionLevel.setId(mUser.positionExperience);

		mEdtSearch.setText(mUser.corpName);
		mEdtSearch.setSelection(mUser.corpName.trim().length());
		tv_company.setText(mUser.corpName);
		mEdtPositionName.setText(mUser.position);
		mEdtPositionName.setSelection(mUser.position.trim().length());
		tv_position.setText(mUser.position);

		mOldDateMillisecond = mUser.startDate;
		mOldEndDateMillisecond = mUser.endDate;
		mNewDateMillisecond = mUser.startDate;
		mNewEndDateMillisecond = mUser.endDate;

		// Millisecond2Date returns year at index 0 and month at index 1. A zero in either leaves
		// the date label empty.
		int[] dateArray = DateUtil.Millisecond2Date(mUser.startDate);
		mYear = dateArray[0];
		mMonth = dateArray[1];

		int[] dateArrayb = DateUtil.Millisecond2Date(mUser.endDate);
		mYearb = dateArrayb[0];
		mMonthb = dateArrayb[1];

		if ((mYear == 0 || mMonth == 0)) {

		} else {
			mEdtStartDate.setText(mYear
					+ getString(R.string.reg_time_to_school_year) + mMonth
					+ getString(R.string.reg_time_to_school_month));
		}
		oldStartDate = mEdtStartDate.getText().toString();

		if ((mYearb == 0 || mMonthb == 0)) {

		} else {

			// the year 2030 stands for "until now"
			if (mYearb == 2030) {
				mEdtEndDate.setText(getString(R.string.date_now));
			} else {
				mEdtEndDate.setText(mYearb
						+ getString(R.string.reg_time_to_school_year) + mMonthb
						+ getString(R.string.reg_time_to_school_month));
			}
		}

		oldEndDate = mEdtEndDate.getText().toString();
		// The description is shown trimmed, with the cursor placed at its end.
		if (!TextUtil.isEmpty(mUser.descr)) {
			mEdtWorkMiaoShu.setText(mUser.descr.trim());
			mEdtWorkMiaoShu.setSelection(mUser.descr.trim().length());
		}
	}

	private void findViews() {
        root_view = (ScrollView) findViewById(R.id.root_view);
		view_empty = findViewById(R.id.view_empty);
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
        // The finish button in the title bar; it starts greyed and unclickable, and init or the
        // change checks turn it on.
        addDefine.setText("\u5b8c\u6210");
        addDefine.setVisibility(View.VISIBLE);
        addDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network type of 0 stops the submit before any validation, with a toast.
                if (BaseRequest.searchNetworkType(mContext) == 0) {
                    ToastFactory.getToast(mContext,
                            getString(R.string.network_null)).show();
                    return;
                }
                if (operationType == 0) {
                    if (checkInfo()) {
                        mUser = generateUser(mUser);
                        save(mUser);
                    }
                } else {
                    // In edit mode an unchanged form just closes without a request. A changed form
                    // is validated and then submitted with mUser updated in place.
                    if (checkChange()) {
                        finish();
                    } else {
                        if (checkInfo()) {
                            mEditSubmitted = true;
                            save(generateUser(mUser));
                        }
                    }
                }
            }
        });
        addDefine.setTextColor(getResources().getColor(R.color.white_50));
        addDefine.setClickable(false);

		tv_jobtype = (TextView) findViewById(R.id.tv_jobtype);

		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_position = (TextView) findViewById(R.id.tv_position);

        mEdtSearch = (AutoCompleteTextView) findViewById(R.id.search_text);
        mEdtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mEdtPositionName = (EditText) findViewById(R.id.edtPositiontName);
		mEdtWorkMiaoShu = (EditText) findViewById(R.id.work_miaoshu);
		mEdtWorkMiaoShu.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				MAX_LENGTH) });
		mEdtStartDate = (TextView) findViewById(R.id.edtTimeToSchool);
		mEdtEndDate = (TextView) findViewById(R.id.endTimeToSchool);

		btn_sync2resume = (SlipButton) findViewById(R.id.btn_sync2resume);
		btn_sync2resume.SetOnChangedListener(1,
				new SlipButton.OnChangedListener() {

					@Override
					public void OnChanged(int tag, int flag) {
						if (flag == 1) {
							sync2Resume = true;
						} else if (flag == 0) {
							sync2Resume = false;

						}
					}
				});
		tv_words_number = (TextView)findViewById(R.id.tv_words_number);

        tv_company.setOnClickListener(this);
        tv_position.setOnClickListener(this);
        tv_jobtype.setOnClickListener(this);

		mEdtStartDate.setOnClickListener(this);
		mEdtEndDate.setOnClickListener(this);

		mEdtPositionName.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		// Description watcher: refreshes the button state outside add mode, turns each line break
		// into a space, and updates the remaining count.
		mEdtWorkMiaoShu.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				if(operationType != 0){
					if(checkChange()){
						addDefine.setTextColor(getResources().getColor(R.color.white_50));
						addDefine.setClickable(false);
					}else{
						addDefine.setTextColor(getResources().getColor(R.color.white));
						addDefine.setClickable(true);
					}
				}

				// Replacing inside the Editable edits the field text in place and fires this
				// watcher again for the new text. The loop turns every '\n' into ' ' while keeping
				// the length the same.
				for(int i = 0; i<s.toString().length();i++){
					if(s.charAt(i)=='\n'){
						s.replace(i,i+1," ");
					}
				}
				// The counter uses the trimmed length; for example, 10 visible characters show 400
				// - 10 = 390.
				setTextCount(s.toString().trim().length());
			}
		});
        mEdtPositionName.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(operationType != 0){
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


		EmojiFilter.checkEmoji(mContext, mEdtSearch, null, MAX_LENGTH);
		EmojiFilter.checkEmoji(mContext, mEdtPositionName, null, MAX_LENGTH);
		EmojiFilter.checkEmoji(mContext, mEdtWorkMiaoShu, tv_words_number,
				MAX_LENGTH);
		// Company watcher: after the button-state check, every change sends a new name search.
		// Results arrive later through mHandler.
		mEdtSearch.addTextChangedListener(new TextWatcher() {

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
				if(operationType != 0){
					if(checkChange()){
						addDefine.setTextColor(getResources().getColor(R.color.white_50));
						addDefine.setClickable(false);
					}else{
						addDefine.setTextColor(getResources().getColor(R.color.white));
						addDefine.setClickable(true);
					}
				}

				if (s != null) {
                    s.toString().replace(" ", "");
					// The keyword is the trimmed text with emoji filtered out and one trailing
					// space added, and that space is sent with the search.
					String searchContent = EmojiFilter.filterEmoji(s.toString()
							.trim()
							+ " ");
					if (searchContent.length() > 0) {
							CorpByNameBean bean = new CorpByNameBean();
							bean.keyWord = searchContent;
							searchCorpName(bean);
							}
				}
			}
		});

	}

	/**
	 * Shows how many characters are left, as MAX_LENGTH minus the given count.
	 */
	private void setTextCount(int textCount) {
		tv_words_number.setText(String.valueOf(MAX_LENGTH - textCount));
	}

	/**
	 * Runs the field checks in order with && short-circuit, so validation stops at the first check
	 * that fails. The order is: job type, company, position, start not after now, start date, end
	 * date, end not before start, end time against now. The description is checked only when it is
	 * non-empty.
	 */
	protected boolean checkInfo() {
		long time = System.currentTimeMillis();
		boolean result = true;
		if (TextUtil
				.verifyJobKind(mContext, tv_jobtype.getText().toString())
				&& TextUtil.verifyCropName(mContext, mEdtSearch.getText()
				.toString())
				&& TextUtil.verifyPositonName(mContext, mEdtPositionName
				.getText().toString())
				&& TextUtil.verifyStartTimeAfterNow_project(mContext, time,
				mNewDateMillisecond)
				&& TextUtil.verifyWorkStartDate(mContext, mEdtStartDate
				.getText().toString(), mNewDateMillisecond)
				&& TextUtil
				.verifyWorkEndDate(mContext,
						mEdtEndDate.getText().toString(),
						mNewEndDateMillisecond)
				&& verifyTimeOk(mContext, mNewDateMillisecond,
				mNewEndDateMillisecond)
				&& TextUtil.verifyTimeAfterNow(mContext, time,
				mNewEndDateMillisecond)) {
			result = true;
		} else {
			result = false;
        }
		if (result && !TextUtil.isEmpty(mEdtWorkMiaoShu.getText().toString())) {
			boolean temp = TextUtil.verifyDescription(mContext, "work",
					mEdtWorkMiaoShu.getText().toString());
			if (result && temp) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Returns false and shows a toast only when the end is strictly before the start; equal months
	 * pass. For example, begin 1000 and end 999 fail, while begin and end both 1000 pass.
	 */
	public static boolean verifyTimeOk(Context context, long beginDate,
			long enddate) {
		boolean result = true;

		if (enddate < beginDate) {
			ToastFactory.showToast(context,
					context.getString(R.string.check_work_time_error2));
			result = false;
		}
		return result;
	}

	/**
	 * Posts the entry as JSON to the work-experience endpoint. The progress callbacks show and
	 * close the loading dialog through mHandler. Code 0 stores the returned id and logo and
	 * triggers the success path, while a null parse or a non-zero code shows the system-error
	 * toast.
	 */
	public void save(WorkAndEdu user) {
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.CHANGE_PROFILE_WORKEXPERIENCE,
				JsonUtil.toJson(user), null, new JSONInterpret() {
					@Override
					public void interpret(String json) {
						try {
							WorkExperienceEditResponseBean rs = JsonUtil
									.parseWorkExperienceEdit(json);
							if (rs != null) {
								if (rs.code == 0) {
									experienceId = rs.getWid();
									corpLogo = rs.getCorpLogo();
									mHandler.obtainMessage(
											MSG_ID_REG_SUCCESSTOLOGIN)
											.sendToTarget();
								} else {

									try {
										mHandler.obtainMessage(
												MSG_ID_REG_FAILED,
												getString(R.string.system_error))
												.sendToTarget();
									} catch (Exception e) {

									}
								}
							} else {

								try {
									mHandler.obtainMessage(MSG_ID_REG_FAILED,
											getString(R.string.system_error))
											.sendToTarget();
								} catch (Exception e) {

								}

							}
						} catch (Exception e) {
							// A parsing or handling exception is only written to the crash file;
							// no toast is sent, though cancelProgress still controls the dialog.
							CrashUtil.saveCrashInfoToFile(e);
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
					public void networkException(
							NetworkException networkException) {
						mHandler.obtainMessage(MSG_ID_REG_FAILED,
								getString(R.string.network_error))
								.sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_REG_FAILED,
								getString(R.string.network_null)).sendToTarget();
					}
				});
	}

	/**
	 * Posts the keyword to the company-by-name command without a progress dialog. Every failure
	 * path (bad JSON, non-zero code, no data, network error, no network) ends in
	 * MSG_ID_GETCORPLISTNULL, which clears the dropdown.
	 */
	private void searchCorpName(CorpByNameBean bean) {
		NetworkManager.getInstance(this).asyncPostRequest(
                APIProtocol.SERVER_MOBILE3 + APIProtocol.CMD_CORPBYNAME,
				JsonUtil.toJson(bean), null, new JSONInterpret() {
					@Override
					public void interpret(String json) {
						try {
							SearchCorpNameResponseBean rs = null;
                            try{
                                Gson gson = new Gson();
                                rs = gson
                                        .fromJson(
                                                json,
                                                SearchCorpNameResponseBean.class);
                            }catch (Exception e){
                                CrashUtil.saveCrashInfoToFile(e);
                            }
							if (rs != null
									&& rs.getCode() == 0) {
                                // Names are joined with "\r\n" and split again, and String.split
                                // drops trailing empty strings. For example, names A and B give
                                // "A\r\nB\r\n", which splits into [A, B]. A name that itself
                                // contains "\r\n" would become two entries.
                                StringBuffer temp = new StringBuffer();
                                if( rs.data == null || rs.data.size() == 0 ){
									mHandler.obtainMessage(MSG_ID_GETCORPLISTNULL)
											.sendToTarget();
                                } else {
                                    for( CorpBean corp : rs.data ){
                                        temp.append(corp.name + "\r\n");
                                    }
                                    mCompanyData = temp.toString().split("\r\n");
                                    mHandler.sendEmptyMessage(MSG_ID_GETCORPLIST);
                                }
							} else {
								mHandler.obtainMessage(MSG_ID_GETCORPLISTNULL)
										.sendToTarget();
							}
						} catch (Exception e) {
                            CrashUtil.saveCrashInfoToFile(e);
						}
					}

					@Override
					public void launchProgress() {
					}

					@Override
					public void cancelProgress() {
					}

					@Override
					public void networkException(
							NetworkException networkException) {
						mHandler.obtainMessage(MSG_ID_GETCORPLISTNULL)
								.sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_GETCORPLISTNULL)
								.sendToTarget();
					}
				});

	}

	/**
	 * Fills the given entry in place, or a new one when null, from the current form. For operation
	 * types 1 and 2 it also copies workId from mUser. Any other mode value leaves operationType
	 * unchanged. Dates come from the "new" millisecond fields, not from the labels.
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
			user.workId = mUser.workId;
			break;
		case 2:
			user.operationType = 2;
			user.workId = mUser.workId;
			break;
		}
		user.jobKind = jobTypeId;
		user.sync2Resume = sync2Resume;
		user.corpName = mEdtSearch.getText().toString();
		user.position = mEdtPositionName.getText().toString();

		user.startDate = mNewDateMillisecond;
		user.endDate = mNewEndDateMillisecond;
		user.descr = mEdtWorkMiaoShu.getText().toString();

		return user;
	}

	/**
	 * Uses one DatePickerDialog, created lazily and reused. Index 0 edits the start month without
	 * the "now" option. Any other index edits the end month, where setIsNowshow's second argument
	 * enables that option. showMyDialog returns the initial year and month positions, which are
	 * then passed to show.
	 */
	@SuppressWarnings("deprecation")
	private void showDatePickerDialog(int index) {
		final String YEAR = getString(R.string.reg_time_to_school_year);
		final String MONTH = getString(R.string.reg_time_to_school_month);
		if (dialog == null) {
			dialog = new DatePickerDialog(mContext, R.style.PickerViewDialogTheme);
		}
		if (index == 0) {
			dialog.setTitle(mContext.getResources().getString(R.string.workexperience_hint_takein_job));
			dialog.setIsNowshow(false, false);
			int[] pos = dialog.showMyDialog(new DatePickerDialogListener() {
				@Override
				public void onClickOk(int year, int month, int yearPosition,
						int monthPosition) {
					// The label is built as year + year suffix + month + month suffix. Outside add
					// mode, the button state is then refreshed like the other fields.
					mEdtStartDate.setText(year + YEAR + month + MONTH);
					mNewDateMillisecond = DateUtil.generateDateMillisecond(
							year, month);

					if (operationType != 0) {
						if (checkChange()) {
							addDefine.setTextColor(getResources().getColor(R.color.white_50));
							addDefine.setClickable(false);
						} else {
							addDefine.setTextColor(getResources().getColor(R.color.white));
							addDefine.setClickable(true);
						}
					}

				}
						}, calendar.get(Calendar.YEAR) - 4, 9);
				int year = pos[0];
				int month = pos[1];
				dialog.show(year, month);
				} else {
			dialog.setTitle(mContext.getResources().getString(
					R.string.workexperience_hint_leave_job));
			dialog.setIsNowshow(false, true);
			int[] pos = dialog.showMyDialog(new DatePickerDialogListener() {
				@Override
				public void onClickOk(int year, int month, int yearPosition,
						int monthPosition) {
					// the year 2030 is picked for "until now"
					mEdtEndDate.setText(year == 2030 ? mContext.getResources().getString(
							R.string.date_now) : (year + YEAR + month + MONTH));
					if (year == 2030) {
						mNewEndDateMillisecond = 1893427200000l;
					} else {
						mNewEndDateMillisecond = DateUtil
								.generateDateMillisecond(year, month);
					}
					if (operationType != 0) {
						if (checkChange()) {
							addDefine.setTextColor(getResources().getColor(R.color.white_50));
							addDefine.setClickable(false);
						} else {
							addDefine.setTextColor(getResources().getColor(R.color.white));
							addDefine.setClickable(true);
						}
					}
				}
					}, calendar.get(Calendar.YEAR), 5);
			int year = pos[0];
			int month = pos[1];
			dialog.show(year, month);

		}
	}

	/**
	 * The company and position labels are swapped for their edit fields on tap, and the fields get
	 * focus and the keyboard. Tapping a date label hides the position cursor before opening the
	 * picker.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			onBackPressed();
			break;
            case R.id.tv_company:
                tv_company.setVisibility(View.GONE);
                mEdtSearch.setVisibility(View.VISIBLE);
                mEdtSearch.setFocusable(true);
                mEdtSearch.setFocusableInTouchMode(true);
                mEdtSearch.requestFocus();
                imm.showSoftInput(mEdtSearch, 0);


                break;

            case R.id.tv_position:
                tv_position.setVisibility(View.GONE);
                mEdtPositionName.setVisibility(View.VISIBLE);
                mEdtPositionName.setFocusable(true);
                mEdtPositionName.setFocusableInTouchMode(true);

                mEdtPositionName.requestFocus();
                imm.showSoftInput(mEdtPositionName, 0);
                break;


            case R.id.edtTimeToSchool:
                mEdtPositionName.setCursorVisible(false);
                showDatePickerDialog(0);
                break;

            case R.id.endTimeToSchool:
                mEdtPositionName.setCursorVisible(false);
                showDatePickerDialog(1);
                break;

            case R.id.tv_jobtype:
                showJobTypeDialog();
                break;

            case R.id.edtPositiontName:
                mEdtPositionName.setCursorVisible(true);
                break;
		}
	}

	/**
	 * Single-choice dialog over the JOB_TYPE3 dictionary. A pick stores both id and name;
	 * jobTypeId is what generateUser sends, and checkChange compares it with mUser.jobKind.
	 */
	private void showJobTypeDialog() {
		IDictDialog idDictDialog = DictDialogFactory
				.createDictDialog(
						IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
						mContext, DictDataManager.DictType.JOB_TYPE3);

		idDictDialog.setTitle("\u5de5\u4f5c\u7c7b\u578b");
		idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
			@Override
			public void onDictItemClick(DictUnit dictUnit) {
				jobTypeId = dictUnit.id;
				jobTypeName = dictUnit.name;
				tv_jobtype.setText(jobTypeName);
				if (operationType != 0) {
					if (checkChange()) {
						addDefine.setTextColor(getResources().getColor(
								R.color.white_50));
						addDefine.setClickable(false);
					} else {
						addDefine.setTextColor(getResources().getColor(
								R.color.white));
						addDefine.setClickable(true);
					}
				}
			}
		});
		idDictDialog.show();

	}

	
	/**
	 * Single-choice dialog over the POSITION_LEVEL dictionary. A pick replaces mNewPositionLevel,
	 * creating it first if it is null.
	 */
	private void showLevelDialog(){
		IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,mContext,DictDataManager.DictType.POSITION_LEVEL);
		idDictDialog.setTitle(mContext.getResources().getString(R.string.reg_to_job_no));
		idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
			@Override
			public void onDictItemClick(DictUnit dictUnit) {
				if (mNewPositionLevel == null) {
					mNewPositionLevel = new Degree();
				}
				mNewPositionLevel.setId(dictUnit.id);
				mNewPositionLevel.setName(dictUnit.name);
			}
		});
		idDictDialog.show();
	}
	
	/**
	 * Back closes at once when the form is empty (add mode) or unchanged (edit mode); otherwise it
	 * asks whether to save. Other operation types do nothing here.
	 */
	@Override
	public void onBackPressed() {
		if (operationType == 0) {
			if (checkNew()) {
				finish();
			} else {
				showCancelDialog();
			}
		} else if (operationType == 2) {
			if (checkChange()) {
				finish();
			} else {
				showCancelDialog();
			}
		}

	}

	private void showCancelDialog() {
		try {
			final CustomDialog dialog = new CustomDialog(mContext);
			dialog.setTitle(R.string.prompt);
			dialog.setMessage("\u7f16\u8f91\u7684\u5185\u5bb9\u5c1a\u672a\u4fdd\u5b58\uff0c\u662f\u5426\u4fdd\u5b58\uff1f");

			// The positive button throws the edits away and closes. The negative button runs the
			// finish-button handler through performClick, so it goes through the same network
			// check and validation.
			dialog.setPositiveButton(R.string.picker_view_btn_drop,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});

			dialog.setNegativeButton(R.string.picker_view_btn_save, false,
					new View.OnClickListener() {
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



	/**
	 * Returns true when the form still matches the loaded entry, and always true when no entry was
	 * passed. It returns false once a submit has started, when the job type id differs, or when
	 * any compared field differs. Text is compared exactly, so even added trailing spaces count as
	 * a change. A null description counts as "".
	 */
	private boolean checkChange() {
		if (mUser == null) {
			return true;
		}
		if (mEditSubmitted) {
			return false;
		}
		if (mUser.jobKind != jobTypeId) {
			return false;
		}
		if (mUser.corpName.equals(mEdtSearch.getText().toString())
				&& mNewPositionLevel.getId() == mOldPositionLevel.getId()
				&& mUser.position.equals(mEdtPositionName.getText().toString())
				&& oldStartDate.equals(mEdtStartDate.getText().toString())
				&& oldEndDate.equals(mEdtEndDate.getText().toString())
				&& (mUser.descr == null ? "" : mUser.descr).equals(mEdtWorkMiaoShu.getText().toString())) {

			return true;
		}
		return false;
	}

	/**
	 * A RESULT_OK reply sets its "miaoshu_value" extra as the description text, which fires the
	 * description watcher.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case RESULT_OK:
				String str = data.getStringExtra("miaoshu_value");
				mEdtWorkMiaoShu.setText(str);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * True only when all six visible fields are empty strings, which lets back close an untouched
	 * add form without asking.
	 */
	private boolean checkNew() {
		return TextUtil.isEmpty(tv_jobtype.getText().toString())
                && TextUtil.isEmpty(mEdtSearch.getText().toString())
				&& TextUtil.isEmpty(mEdtPositionName.getText().toString())
				&& TextUtil.isEmpty(mEdtStartDate.getText().toString())
				&& TextUtil.isEmpty(mEdtEndDate.getText().toString())
				&& TextUtil.isEmpty(mEdtWorkMiaoShu.getText().toString());
    }

	/**
	 * Every close, including those from mHandler and the cancel dialog, uses the slide-to-right
	 * exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.anim_slide_to_right_to_close);
	}

	/**
	 * Plain holder for a name, id, two int positions, a file name and a parent-selection flag;
	 * only the constructor sets fileName and isSelectParent.
	 */
	class SelectItem {
		private String name;
		private String id;
		private int first;
		private int second;
		private String fileName;
		private boolean isSelectParent;

		public SelectItem(String fileName, boolean isSelectParent) {
			this.fileName = fileName;
			this.isSelectParent = isSelectParent;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getFirst() {
			return first;
		}

		public void setFirst(int first) {
			this.first = first;
		}

		public int getSecond() {
			return second;
		}

		public void setSecond(int second) {
			this.second = second;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public boolean isSelectParent() {
			return isSelectParent;
		}

		public void setSelectParent(boolean isSelectParent) {
			this.isSelectParent = isSelectParent;
		}
	}

}
