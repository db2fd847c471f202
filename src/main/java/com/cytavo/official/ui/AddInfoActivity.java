/*
 * Runs a two-step profile screen: the user first picks a student or work role, then fills in name,
 * sex, avatar, an organisation with a title, and a start and end month. When addInfo stays false,
 * the form registers a new account and then logs in with the credentials held in the reg_user
 * extra. When that user already has a name but incomplete experience, the form instead updates the
 * experience, looks up the new record id, sets it as the identity and, if name, sex or avatar
 * changed, saves the base info. The network callbacks report through mHandler, whose messages run
 * on the main thread and chain these steps. Success stores the user in the database and
 * preferences and opens MainActivity, or first binds a third-party account when bindFlag is 1; an
 * avatar goes through camera or gallery, a square crop and an upload whose returned name is sent
 * with the profile.
 */
package com.cytavo.official.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.login.bean.EidObjectBean;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.adapters.AutoCompleteAdapter;
import com.cytavo.official.adapters.CorpAutoCompleteAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.BindBean;
import com.cytavo.official.bean.CorpBean;
import com.cytavo.official.bean.CorpByNameBean;
import com.cytavo.official.bean.LoginRequestBean;
import com.cytavo.official.bean.RegistUserBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.SearchCorpNameResponseBean;
import com.cytavo.official.bean.UploadAvatarBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseRequest;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.DatePickerDialogListener;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.DatePickerDialog;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;

public class AddInfoActivity extends BaseCustomTitleActivity implements
		View.OnClickListener {

	/**
	 * The two role images on the picker screen; tapping either one opens the form for that role,
	 * and animation slides both images sideways.
	 */
	private ImageView iv_student_role, iv_work_role;

	/**
	 * layout_select_role is the role picker and layout_add is the form; curView records which one
	 * is showing, so Back can return from the form to the picker.
	 */
	private View layout_select_role, layout_add;

	/**
	 * Role values; they double as the identity type sent by saveUserIndentity and as the userType
	 * written to the stored user, 0 for student and 1 for work.
	 */
	private static final int STUDENT = 0;

	private static final int WORK = 1;

	/**
	 * Starts from the role extra, defaulting to STUDENT, and is overwritten by whichever role
	 * image is tapped.
	 */
	private int role;

	/**
	 * et_item2 holds the major or the position depending on role; the two date fields are filled
	 * only by the month pickers.
	 */
	private EditText et_name, et_item2, et_start_time, et_end_time;

	/**
	 * Holds the school or company name depending on role; for work, its drop-down is filled from
	 * server search results.
	 */
	private CustomAutoCompleteTextView et_item1;

	/**
	 * Suggestion source: for students it is filled from the school asset list, for work it is
	 * rebuilt from each company search response before MSG_ID_GETCORPLIST hands it to the adapter.
	 */
	private String mCompanyData[];

	/**
	 * Built only in the work branch of addInfoListener, and only the company search started from
	 * that branch posts the messages that use it.
	 */
	private CorpAutoCompleteAdapter<String> mAutoCompleteAdapter;

	/**
	 * Message ids for mHandler; handleMessage switches on them, so each value must stay distinct
	 * from all the others.
	 */
	private final int MSG_ID_UPLOAD_AVATAR_SUCCESS = 2005;
	private final int MSG_ID_UPLOAD_AVATAR_FAILED = 2006;

	private final int MSG_ID_REG_SUCCESSTOLOGIN = 2906;

	private final int MSG_ID_SHOW_DIALOG = 4001;
	private final int MSG_ID_REG_SUCCESS = 4002;
	private final int MSG_ID_REG_FAILED = 4003;
	private final int MSG_ID_DISMISS_DIALOG = 4004;
	private final int MSG_ID_COMPLETE_SUCCESS = 4005;
	private final int MSG_ID_COMPLETE_FAILED = 4006;
	private final int MSG_ID_GETCORPLIST = 4007;
	private final int MSG_ID_GETCORPLISTNULL = 4008;
	private final int MSG_FINDINFO_SUCCESS = 4506;
	private final int MSG_FINDINFO_FAILE = 4545;
	private final int MSG_ID_BIN_SUCCESS = 2535;
	private final int MSG_ID_BIN_FALSE = 25655;

	private final int TO_SAVE_INDENTIFY_FROM_NEW_USER = 25610;
	private final int TO_GET_WORKID = 29695;

	private final int MSG_DO_CHANGE_EXEPENCE = 29696;
	private final int MSG_ID_REG_UP_USERINFO = 29697;

	private final int MSG_ADD_INFO_SUCCESS = 29698;
	private final int MSG_ID_BIND_FAILED = 29699;

	/**
	 * Request codes for onActivityResult: gallery pick, camera capture, and the crop step that
	 * both of them can lead to.
	 */
	private static final int REQ_CODE_FROM_GALLERY = 0;
	private static final int REQ_CODE_FROM_CAMERA = 1;
	private static final int REQ_CODE_FROM_ZOOM = 2;

	/**
	 * The user passed in as reg_user; its phone or email and password drive the login after
	 * registration, and the update path writes the submitted experience back into it.
	 */
	private User mUser;
	/**
	 * Third-party account data passed as bind_bean; its token must be non-empty for bindAccount or
	 * bindAndLogin to send anything.
	 */
	private BindBean mBindBean;
	private Handler mHandler;
	private Preferences mPreferences;
	/**
	 * Id of the newest education or work record, stored by getLastEducation or getLastWork and
	 * then sent by saveUserIndentity.
	 */
	private int eidObjectID;

	private TextView tv_male, tv_female, tv_item1, tv_item2;
	private View layout_avatar;
	private ImageView iv_avatar;

	/**
	 * Sex code sent to the server: 1 after a tap on tv_male, 2 after tv_female, or the value of
	 * the loaded user.
	 */
	private int mSex = 1;
	/**
	 * Local avatar file name; after a successful upload it becomes the name the server returned,
	 * and generateStudentUser and generateUser send it only once isAvatarModify is true.
	 */
	private String mAvatarImgName = "";
	private String mAvatarImgPath;
	private File imageFile;
	/**
	 * Set only when an upload succeeds; it makes the profile requests carry the avatar name and
	 * prevents saveUserIndentity from skipping the base-info update.
	 */
	private boolean isAvatarModify = false;
	private DisplayImageOptions mOptions;

	private Button bt_next;

	private DatabaseCenter databaseCenter;
	/**
	 * True when the loaded user has a name but incomplete experience; bt_next then sends the
	 * experience update instead of a registration.
	 */
	private boolean addInfo = false;

	/**
	 * Milliseconds for the fade of the picker title; the picker itself is hidden DURATION + 500 ms
	 * after a role is chosen.
	 */
	private final int DURATION = 200;

	/**
	 * 0 while the role picker shows, 1 after animation has opened the form.
	 */
	private int curView = 0;

	/**
	 * Slide distances in dp for the role images: the tapped image moves by X1 and the other one by
	 * X2.
	 */
	private final int X1 = 78;
	private final int X2 = 500;

	/**
	 * 1 when a third-party account is to be bound: the request beans then set needCaptcha to 1,
	 * and the success handlers bind before leaving the screen.
	 */
	private int bindFlag = 0;

	private DatePickerDialog dialog;

	/**
	 * Chosen start and end months for the work role, in milliseconds; 0 means not chosen yet, and
	 * addInfoListener resets them whenever a role is picked.
	 */
	private long mDateMillisecond = 0;
	private long mEndDateMillisecond = 0;

	/**
	 * Same pair for the student role, kept apart because each role has its own picker and its own
	 * checks.
	 */
	private long mStudentDateMillisecond = 0;
	private long mStudentEndDateMillisecond = 0;

	/**
	 * Captured once when the activity is created; the pickers take the current year from it for
	 * their default positions and the student end range.
	 */
	private Calendar calendar = Calendar
			.getInstance();

	/**
	 * Body of the base-info update; avatar stays null unless a new avatar was uploaded.
	 */
	class BaseUserInfoBean extends BaseBean {
		String avatar;
		String name;
		int sex;
	}

	/**
	 * Body of the identity request: the id of the newest record and the role type, 0 for student
	 * or 1 for work.
	 */
	class RequestIndetityBean extends BaseBean {
		public int id;
		public int type;
	}

	/**
	 * Reads role, user, bind flag and bind data from the launching intent. initHandler runs before
	 * the views are set up because animation and the requests post through mHandler.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_role,
				getString(R.string.title_add_info));

    	if(getIntent()!=null){
    		role = getIntent().getIntExtra("role", STUDENT);
    		mUser = (User) getIntent().getSerializableExtra("reg_user");
    		bindFlag = getIntent().getIntExtra("bindFlag", 0);
    		mBindBean = (BindBean) getIntent().getSerializableExtra("bind_bean");
    	}
    	
    	databaseCenter = new DatabaseCenter(this);
    	
		initHandler();

		initView();
		addListener();
    }
	
	/**
	 * The start and end fields are made non-focusable, so a tap raises the click that opens a date
	 * picker instead of the keyboard. The title's save button is hidden, and its other button is
	 * labelled as login.
	 */
	private void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_item1 = (CustomAutoCompleteTextView) findViewById(R.id.et_item1);
		et_item2 = (EditText) findViewById(R.id.et_item2);
		et_start_time = (EditText) findViewById(R.id.et_start_time);
		et_end_time = (EditText) findViewById(R.id.et_end_time);
		et_start_time.setFocusable(false);
		et_end_time.setFocusable(false);
		et_item1.setNextFocus(et_item2);
		et_item1.setSingleLine(false);
		tv_item1 = (TextView) findViewById(R.id.tv_item1);
		tv_item2 = (TextView) findViewById(R.id.tv_item2);
		tv_male = (TextView) findViewById(R.id.tv_male);
		tv_female = (TextView) findViewById(R.id.tv_female);
		layout_avatar = findViewById(R.id.layout_avatar);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		bt_next = (Button) findViewById(R.id.bt_next);
		iv_student_role = (ImageView) findViewById(R.id.iv_student_role);
		iv_work_role = (ImageView) findViewById(R.id.iv_work_role);
		
		ll_title_btn_save.setVisibility(View.GONE);
		addDefine.setText("登录");

		layout_select_role = findViewById(R.id.layout_select_role);
		layout_add = findViewById(R.id.layout_add);
	}

	/**
	 * Only the role images, the title button and the two date fields are wired here; the avatar,
	 * sex and next controls get their listeners in addInfoListener once a role is chosen.
	 */
	private void addListener() {
		iv_student_role.setOnClickListener(this);
		iv_work_role.setOnClickListener(this);

		addDefine.setOnClickListener(this);

		et_start_time.setOnClickListener(this);
		et_end_time.setOnClickListener(this);
	}

	/**
	 * Runs on every role tap: clears the form and the chosen dates, wires the form controls and
	 * sets up the first field's suggestions for the current role. The form therefore starts empty
	 * before initInfo loads the user's data.
	 */
	private void addInfoListener() {

		et_item1.setText("");
		et_item2.setText("");
		et_name.setText("");
		et_start_time.setText("");
		et_end_time.setText("");
		
		mDateMillisecond = 0;
		mEndDateMillisecond = 0;

		mStudentDateMillisecond = 0;
		mStudentEndDateMillisecond = 0;

		layout_avatar.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		tv_male.setOnClickListener(this);
		tv_female.setOnClickListener(this);

		// Students get a fixed school list from the assets, suggested after one typed character.
		if (role == STUDENT) {
			mCompanyData = TextUtil.getListFromData(mContext,
					CacheConfig.ASSETS_SCHOOL);
			AutoCompleteAdapter<String> schoolAdapter = new AutoCompleteAdapter<String>(
					this, android.R.layout.simple_dropdown_item_1line,
					TextUtil.getListFromData(mContext,
							CacheConfig.ASSETS_SCHOOL));
			et_item1.setAdapter(schoolAdapter);
			et_item1.setThreshold(1);
		} else if (role == WORK) {
			// Work suggestions start empty and are replaced by server results; the adapter also
			// serves as the item-click listener.
			List<String> list = new ArrayList<String>();
			list.clear();
			mAutoCompleteAdapter = new CorpAutoCompleteAdapter<String>(
					mContext, android.R.layout.simple_dropdown_item_1line, list);
			et_item1.setAdapter(mAutoCompleteAdapter);
			et_item1.setThreshold(1);
			et_item1.setOnItemClickListener(mAutoCompleteAdapter);
			// Each touch refilters with the current text and opens the drop-down; returning false
			// lets the field handle the touch as usual, so focus and the cursor still move.
			et_item1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mAutoCompleteAdapter.getFilter().filter(et_item1.getText());
					et_item1.showDropDown();
					return false;
				}
			});

			et_item1.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					// Removes every space from the text, scanning from the end. Replacing inside
					// afterTextChanged notifies the watchers again, so the i <= s.length() guard
					// keeps the index in range once a nested pass has shortened the text; for "A B
					// " the last space goes first, a nested pass strips the other one, and the
					// result is "AB".
					String str = " ";
					for (int i = s.length(); i > 0; i--) {
						if (i <= s.length() && s.subSequence(i - 1, i).toString().equals(str)) {
							s.replace(i - 1, i, "");
						}
					}

					// Any non-empty result starts a company search, nested passes included; an
					// empty field sends nothing and leaves the last suggestions in place.
					String searchContent = s.toString();
					if (searchContent.length() > 0) {
						CorpByNameBean bean = new CorpByNameBean();
						bean.keyWord = searchContent;
						searchCorpName(bean);
					}
				}
			});
		}

	}

	/**
	 * Resets the avatar file name to the default, then, when mUser has a user name, shows that
	 * user's data and sets addInfo if the experience is incomplete, with the same test for both
	 * roles. mUser is read without a null check, and mPreferences is first assigned here, so the
	 * handler's preference writes rely on a role having been chosen.
	 */
	private void initInfo() {
		mPreferences = Preferences.getInstance(mContext);

		mAvatarImgName = "avatar_portfolio.png";
		mAvatarImgPath = CacheConfig.IMAGE_PATH + "/" + mAvatarImgName;

		if (!TextUtil.isEmpty(mUser.getUserName())) {

			loadInfo(mUser);

			if (role == WORK) {
				if (isNeedCompleteInfo(mUser))
					addInfo = true;
			} else if (role == STUDENT) {
				if (isNeedCompleteInfo(mUser))
					addInfo = true;
			}
		}
	}

	/**
	 * Dispatches the screen's clicks. bt_next runs the role's checks first and sends nothing if
	 * one fails; for each role, addInfo selects the experience update over registration.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:

			if (role == STUDENT) {
				if (checkStudentInfo()) {
					if (addInfo)
						doRecreateEducation(generateStudentUser());
					else
						doRegisterStudent(generateStudentUser());
				}
			} else if (role == WORK) {
				if (checkWorkInfo()) {
					if (addInfo)
						doRecreateWork(generateUser(true));
					else
						doRegisterWork(generateUser(false));

				}
			}

			break;
		case R.id.iv_student_role:

			// The role is set first because animation, addInfoListener and initInfo all read it.
			role = STUDENT;

			animation(role);

			addInfoListener();

			// Hints and labels switch to the school and major wording; initInfo runs last so the
			// loaded data lands in the relabelled fields.
			CommonUtil.setHintAndSize(et_item1, "请输入学校名称", 16);
			CommonUtil.setHintAndSize(et_item2, "请输入专业名称", 16);

			tv_item1.setText("学校");
			tv_item2.setText("专业");

			initInfo();
			break;
		case R.id.iv_work_role:

			role = WORK;

			animation(role);

			addInfoListener();

			CommonUtil.setHintAndSize(et_item1, "请输入公司名称", 16);
			CommonUtil.setHintAndSize(et_item2, "请输入职位名称", 16);

			tv_item1.setText("公司");
			tv_item2.setText("职位");

			initInfo();
			break;
		case R.id.layout_avatar:

			// A network type of 0 shows the network error toast instead of opening the avatar
			// menu.
			if (BaseRequest.searchNetworkType(mContext) == 0) {
				ToastFactory
						.getToast(mContext, getString(R.string.network_error))
						.show();
			} else {
				showListDialog();
			}

			break;
		case R.id.tv_male:

			// The pressed background marks the chosen sex; mSex is what the profile requests send.
			mSex = 1;
			tv_male.setBackgroundResource(R.drawable.male_press);
			tv_female.setBackgroundResource(R.drawable.sex_normal);

			break;
		case R.id.tv_female:

			mSex = 2;
			tv_female.setBackgroundResource(R.drawable.female_press);
			tv_male.setBackgroundResource(R.drawable.sex_normal);

			break;
		case R.id.et_start_time:
			// Work and student dates live in separate fields and pickers, so the role decides
			// which picker fills et_start_time.
			if (role == WORK) {
				showDatePickerDialog(0);
			} else {
				showStudentDatePickerDialog(0);
			}
			break;
		case R.id.et_end_time:
			if (role == WORK) {
				showDatePickerDialog(1);
			} else {
				showStudentDatePickerDialog(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * From the form, Back returns to the role picker and hides the keyboard instead of leaving;
	 * only on the picker does it finish as usual. Typed values stay in the fields until the next
	 * role tap clears them.
	 */
	@Override
	public void onBackPressed() {
		if (curView == 1) {
			curView = 0;
			layout_select_role.setVisibility(View.VISIBLE);
			layout_add.setVisibility(View.GONE);

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(et_item1.getApplicationWindowToken(), 0); // 强制隐藏键盘
			}

		} else {
			super.onBackPressed();
		}

	}

	/**
	 * 学生注册
	 */
	private void doRegisterStudent(final RegistUserBean user) {
		// Posts the student registration and maps the server code to a message: 0 leads to login,
		// each known error code posts its own string, and codes 16 and 17 also try a login
		// straight away with mUser's credentials.
		NetworkManager
				.getInstance(AddInfoActivity.this)
				.asyncPostRequest(
						APIProtocol.CMD_STUDENT_REGISTER,
						JsonUtil.toJson(user),
						null,
						new JSONInterpret() {

							@Override
							public void interpret(final String json) {
								User tmp = JsonUtil.parseUser(json);
								// A response that does not parse posts nothing at all.
								if (tmp != null) {
									if (tmp.getCode() == 0) {

										// The bean goes out as the message object, but the handler
										// logs in with mUser's credentials and does not read it.
										user.setFirstLogin(true);
										user.setCytavoUser(true);
										mHandler.obtainMessage(
												MSG_ID_REG_SUCCESSTOLOGIN, user)
												.sendToTarget();
									} else if (tmp.getCode() == 1) {
										// Any exception from building or sending the message is
										// written to the crash file instead of escaping the
										// callback.
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.codenotexist))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil
													.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 17) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.phoneexist))
													.sendToTarget();
											// After reporting that the phone already exists, the
											// same credentials are tried as a login on the main
											// thread, with the phone number first and the email
											// when no phone is set.
											runOnUiThread(new Runnable() {
												public void run() {
													if (mUser != null) {
														if (TextUtil
																.isEmpty(mUser
																		.getPhoneNumber())) {
															doLogin(mUser
																	.getEmail(),
																	mUser.getPassword());

														} else {
															doLogin(mUser
																	.getPhoneNumber(),
																	mUser.getPassword());
														}
													}
												}
											});

										} catch (Exception e) {
											CrashUtil
													.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 16) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.emailexist))
													.sendToTarget();
											runOnUiThread(new Runnable() {
												public void run() {
													if (mUser != null) {
														if (TextUtil
																.isEmpty(mUser
																		.getPhoneNumber())) {
															doLogin(mUser
																	.getEmail(),
																	mUser.getPassword());

														} else {
															doLogin(mUser
																	.getPhoneNumber(),
																	mUser.getPassword());
														}
													}
												}
											});

										} catch (Exception e) {
											CrashUtil
													.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 15) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.minganci))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil
													.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 3) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.verify_code_format))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil
													.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 2) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.verify_code_timeover))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil
													.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 12) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.verify_regist_name_error))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil
													.saveCrashInfoToFile(e);
										}
									} else {

										// Codes not listed above show the generic system error.
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getString(R.string.system_error))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil
													.saveCrashInfoToFile(e);
										}
									}
								}
							}

							@Override
							public void launchProgress() {
								// The progress callbacks only post messages, so the dialog is
								// shown and dismissed by the handler on the main thread.
								mHandler.obtainMessage(
										MSG_ID_SHOW_DIALOG,
										getString(R.string.dlg_msg_registing))
										.sendToTarget();
							}

							@Override
							public void cancelProgress() {
								mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
							}

							@Override
							public void networkException(NetworkException e) {
								// A network exception shows the failure dialog on the main thread
								// rather than a toast.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										showBindErrorDialog();
									}
								});
							}

							@Override
							public void noNetwork() {
								mHandler.obtainMessage(MSG_ID_REG_FAILED,
										getString(R.string.network_null))
										.sendToTarget();
							}
						});
	}

	/**
	 * 工作填写
	 */
	private void doRegisterWork(final RegistUserBean user) {
		// Same registration protocol for the work role with the same code mapping, except that an
		// unparsed response reports a system error and codes 16 and 17 only show their message,
		// with no login attempt.
		NetworkManager
				.getInstance(AddInfoActivity.this)
				.asyncPostRequest(
						APIProtocol.CMD_WORK_REGISTER,
						JsonUtil.toJson(user),
						null,
						new JSONInterpret() {

							@Override
							public void interpret(String json) {
								User tmp = JsonUtil.parseUser(json);

								if (tmp == null) {
									try {
										mHandler.obtainMessage(
												MSG_ID_REG_FAILED,
												getString(R.string.system_error))
												.sendToTarget();
									} catch (Exception e) {
										CrashUtil.saveCrashInfoToFile(e);
									}
								} else {
									// Success goes on to login through mUser's credentials, as in
									// the student flow.
									if (tmp.getCode() == 0) {

										user.setFirstLogin(true);
										user.setCytavoUser(true);
										mHandler.obtainMessage(
												MSG_ID_REG_SUCCESSTOLOGIN, user)
												.sendToTarget();
									} else if (tmp.getCode() == 1) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.codenotexist))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 17) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.phoneexist))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 16) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.emailexist))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 15) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.minganci))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 3) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.verify_code_format))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 2) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.verify_code_timeover))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									} else if (tmp.getCode() == 12) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getResources()
															.getString(
																	R.string.verify_regist_name_error))
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									} else {

										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													getString(R.string.system_error))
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
										getString(R.string.dlg_msg_registing))
										.sendToTarget();
							}

							@Override
							public void cancelProgress() {
								mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
							}

							@Override
							public void networkException(NetworkException e) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										showBindErrorDialog();
									}
								});
							}

							@Override
							public void noNetwork() {
								mHandler.obtainMessage(MSG_ID_REG_FAILED,
										getString(R.string.network_null))
										.sendToTarget();
							}
						});
	}

	/**
	 * 教育经历
	 */
	private void doRecreateEducation(final RegistUserBean user) {
		// Updates the existing user's education. On code 0 the submitted name, sex, school, major
		// and dates are copied into mUser and TO_GET_WORKID starts the lookup of the new record
		// id; any other result, an unparsed one included, reports href_message_fail.
		NetworkManager
				.getInstance(AddInfoActivity.this)
				.asyncPostRequest(
						APIProtocol.CMD_CHANGE_USER_EDUCATION_INFO,
						JsonUtil.toJson(user),
						null,
						new JSONInterpret() {
							@Override
							public void interpret(String json) {
								final ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
								if (rs != null && rs.getCode() == 0) {

									// mUser is the object MSG_ADD_INFO_SUCCESS later saves, so it
									// has to hold the submitted values before that message runs.
									mUser.setUserName(user.getName());
									mUser.setSex(user.getSex());
									mUser.setSchoolName(user.getSchoolName());
									mUser.setMajorName(user.getMajorName());
									mUser.setStartDate(user.getStartDate());
									mUser.setEndDate(user.getEndDate());

									mHandler.sendEmptyMessage(TO_GET_WORKID);

								} else {
									mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED, getString(R.string.href_message_fail)).sendToTarget();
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
								mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED,
										getString(R.string.network_error))
										.sendToTarget();
							}

							@Override
							public void noNetwork() {
								mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED,
										getString(R.string.network_null))
										.sendToTarget();
							}
						});
	}

	/**
	 * Work counterpart: updates the work experience, copies company, position and dates into mUser
	 * and continues with TO_GET_WORKID, which routes to getLastWork because role is WORK.
	 */
	private void doRecreateWork(final RegistUserBean user) {
		NetworkManager
				.getInstance(AddInfoActivity.this)
				.asyncPostRequest(
						APIProtocol.CMD_CHANGE_USER_WORKEXPERIENCE_INFO,
						JsonUtil.toJson(user),
						null,
						new JSONInterpret() {
							@Override
							public void interpret(String json) {
								final ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
								if (rs != null && rs.getCode() == 0) {

									mUser.setUserName(user.getName());
									mUser.setSex(user.getSex());
									mUser.setCorpName(user.getCorpName());
									mUser.setPosition(user.getPosition());
									mUser.setStartDate(user.getStartDate());
									mUser.setEndDate(user.getEndDate());

									mHandler.sendEmptyMessage(TO_GET_WORKID);

								} else {
									mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED, getString(R.string.href_message_fail)).sendToTarget();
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
								mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED,
										getString(R.string.network_error))
										.sendToTarget();
							}

							@Override
							public void noNetwork() {
								mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED,
										getString(R.string.network_null))
										.sendToTarget();
							}
						});
	}

	/**
	 * Looks up company names matching the keyword, with no progress dialog. Names are joined with
	 * \r\n and split again into mCompanyData, so a response with A and B yields the array A, B,
	 * because split drops the trailing empty string. An empty list, an error code, a parse
	 * failure, an exception or no network all clear the suggestions.
	 */
	private void searchCorpName(CorpByNameBean bean) {
		NetworkManager
				.getInstance(this)
				.asyncPostRequest(
						APIProtocol.SERVER_MOBILE3 + APIProtocol.CMD_CORPBYNAME,
						JsonUtil.toJson(bean), null, new JSONInterpret() {

							@Override
							public void launchProgress() {
							}

							@Override
							public void interpret(final String json) {
								SearchCorpNameResponseBean rs = null;
								try {
									// A parse error is logged and leaves rs null, which falls
									// through to the empty-suggestion message.
									Gson gson = new Gson();
									rs = gson.fromJson(json,
											SearchCorpNameResponseBean.class);
								} catch (Exception e) {
									CrashUtil.saveCrashInfoToFile(e);
								}
								if (rs != null && rs.getCode() == 0) {
									StringBuffer temp = new StringBuffer();
									if (rs.data == null
											|| rs.data.size() == 0) {
										mHandler.obtainMessage(
												MSG_ID_GETCORPLISTNULL)
												.sendToTarget();
									} else {
										for (CorpBean corp : rs.data) {
											temp.append(corp.name + "\r\n");
										}
										mCompanyData = temp.toString().split(
												"\r\n");

										mHandler.sendEmptyMessage(MSG_ID_GETCORPLIST);
									}
								} else {
									mHandler.obtainMessage(
											MSG_ID_GETCORPLISTNULL)
											.sendToTarget();
								}
							}

							@Override
							public void cancelProgress() {
							}

							@Override
							public void networkException(NetworkException e) {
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
	 * The Handler is created on the main thread, so it binds to the main looper and each message
	 * below runs there; this is why the network callbacks post here before touching views, dialogs
	 * or the adapter.
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A fresh empty list per message, used to clear the company suggestions.
				List<String> list = new ArrayList<String>();
				switch (msg.what) {
				case MSG_ID_UPLOAD_AVATAR_SUCCESS:
					// Shows the bitmap at once; the crop result posts this before the upload, and
					// a successful upload posts it again.
					iv_avatar.setImageBitmap((Bitmap) msg.obj);
					break;
				case MSG_ID_UPLOAD_AVATAR_FAILED:
					String uploadError = (String) msg.obj;
					if (TextUtil.isEmpty(uploadError))
						ToastFactory
								.getToast(mContext,
										getString(R.string.user_info_upload_error_toast))
								.show();
					else
						ToastFactory.getToast(mContext, uploadError).show();
					break;
				// Binding succeeded: clearAllActivities is called and MainActivity is started with
				// the attention-fragment extra set to false.
				case MSG_ID_BIN_SUCCESS:
					ActivityManager.getInstance().clearAllActivities();
					Intent mAttentionUIIntent = new Intent();
					mAttentionUIIntent
							.putExtra(
									"intent_key_attention_int_index_fragment",
									false);
					mAttentionUIIntent.setClass(mContext,
							MainActivity.class);
					ActivityManager.getInstance().clearAllActivities();
					startActivity(mAttentionUIIntent);
					break;
				// Registration succeeded; logs in with mUser's phone number, or with its email
				// when the phone is empty.
				case MSG_ID_REG_SUCCESSTOLOGIN:
					if (mUser != null) {
						if (TextUtil.isEmpty(mUser.getPhoneNumber())) {
							doLogin(mUser.getEmail(), mUser.getPassword());

						} else {
							doLogin(mUser.getPhoneNumber(),
									mUser.getPassword());
						}
					}
					break;
				case MSG_ID_SHOW_DIALOG:
					showLoadingDialog();
					break;
				// Login after registration succeeded, and msg.obj is the user the login returned.
				// The last account is saved from mUser, while the stored user's type,
				// organisation, title and display string come from the form, not the server;
				// company A with position B gives "A-B".
				case MSG_ID_REG_SUCCESS:
					if (mUser != null) {
						mPreferences.cleanLastAccountPrefs();
						if (TextUtil.isEmpty(mUser.getPhoneNumber()))
							mPreferences.saveLastAccount(mUser.getEmail());
						else
							mPreferences
									.saveLastAccount(mUser.getPhoneNumber());
					}
					User user = (User) msg.obj;

					if (role == WORK) {
						user.setUserType(1);
						user.setCorpName(et_item1.getText().toString());
						user.setPosition(et_item2.getText().toString());
						user.setShenFen(user.getCorpName() + "-"
								+ user.getPosition());
					} else {
						user.setUserType(0);
						user.setSchoolName(et_item1.getText().toString());
						user.setMajorName(et_item2.getText().toString());
						user.setShenFen(user.getSchoolName() + "-"
								+ user.getMajorName());
					}

					// Deletes the stored user before saving this one, as every save on this screen
					// does.
					databaseCenter.getUserControl().delete();
					databaseCenter.getUserControl().save(user);

					Utility.userinfor = user;

					ToastFactory
							.getToast(mContext,
									mContext.getResources().getString(
											R.string.registersuc)).show();
					// Marks the session as logged in under this user id; the two static app fields
					// are updated only when their values are not empty.
					mPreferences.saveUId(String.valueOf(user.getUserId()));
					mPreferences.saveLogin(true);

					if (!TextUtil.isEmpty(user.getT()))
						CytavoApp.userToken = user.getT();
					if (!TextUtil.isEmpty(user.getComputType() + ""))
						CytavoApp.userIdentity = user.getComputType();

					// With bindFlag 1 the third-party account is bound next, and navigation waits
					// for MSG_ID_BIN_SUCCESS; otherwise MainActivity opens directly.
					if (bindFlag == 1) {
						bindAccount();
					} else {
						ActivityManager.getInstance().clearAllActivities();
						Intent AttentionUIIntent = new Intent();
						AttentionUIIntent
								.putExtra(
										"intent_key_attention_int_index_fragment",
										false);
						AttentionUIIntent.setClass(mContext,
								MainActivity.class);
						ActivityManager.getInstance().clearAllActivities();
						startActivity(AttentionUIIntent);
					}
					break;
				// An empty msg.obj falls back to a generic text asking the user to retry
				// registration later.
				case MSG_ID_REG_FAILED:
					if (TextUtil.isEmpty((String) msg.obj))
						ToastFactory.showToast(mContext, "注册失败，请稍后重试");
					else
						ToastFactory.showToast(mContext, (String) msg.obj);
					break;
				case MSG_ID_DISMISS_DIALOG:
					closeLoadingDialog();
					break;
				case MSG_ID_COMPLETE_FAILED:
					if (TextUtil.isEmpty((String) msg.obj))
						ToastFactory.showToast(mContext, "注册失败，请稍后重试");
					else
						ToastFactory.showToast(mContext, (String) msg.obj);
					break;
				// Replaces the adapter's items with the latest search results; an empty or missing
				// array clears them instead.
				case MSG_ID_GETCORPLIST:
					if (mCompanyData == null || mCompanyData.length == 0) {
						list.clear();
						mAutoCompleteAdapter.setObjects(list);
						mAutoCompleteAdapter.notifyDataSetChanged();
						return;
					}
					mAutoCompleteAdapter.setObjects(Arrays
							.asList(mCompanyData));
					mAutoCompleteAdapter.notifyDataSetChanged();
					break;
				case MSG_ID_GETCORPLISTNULL:
					list.clear();
					mAutoCompleteAdapter.setObjects(list);
					mAutoCompleteAdapter.notifyDataSetChanged();
					break;
				case MSG_FINDINFO_FAILE:
					if (TextUtil.isEmpty((String) msg.obj))
						ToastFactory.showToast(mContext, "注册失败，请稍后重试");
					else
						ToastFactory.getToast(mContext, (String) msg.obj)
								.show();
					break;
				// The identity type follows the role, 1 for work and 0 for student, together with
				// the eidObjectID stored by the newest-record lookup.
				case TO_SAVE_INDENTIFY_FROM_NEW_USER:
					if (role == WORK) {
						// 工作
						saveUserIndentity(eidObjectID, 1);
					} else if (role == STUDENT) {
						// 学生
						saveUserIndentity(eidObjectID, 0);
					}

					break;
				case MSG_ID_BIN_FALSE:
					if (TextUtil.isEmpty((String) msg.obj))
						ToastFactory.showToast(mContext, "注册失败，请稍后重试");
					else
						ToastFactory.getToast(mContext, (String) msg.obj)
								.show();
					break;
				// Starts the newest-record lookup for the current role: work for WORK, education
				// otherwise.
				case TO_GET_WORKID:
					if (role == WORK) {
						getLastWork();
					} else {
						getLastEducation();
					}

					break;
				// 保存用户基本信息
				case MSG_ID_REG_UP_USERINFO:
					saveUserBaseInfo();
					break;
				// End of the update path. mUser, which already holds the submitted values, takes
				// type and organisation from the form, replaces the stored user and becomes the
				// session user; with bindFlag 1, bindAndLogin runs instead of opening
				// MainActivity.
				case MSG_ADD_INFO_SUCCESS:
					if (mUser != null) {
						mPreferences.cleanLastAccountPrefs();
						if (TextUtil.isEmpty(mUser.getPhoneNumber()))
							mPreferences.saveLastAccount(mUser.getEmail());
						else
							mPreferences
									.saveLastAccount(mUser.getPhoneNumber());
					}
					User mUsers = mUser;
					if (mUsers != null) {
						if (role == WORK) {
							mUsers.setUserType(1);
							mUsers.setCorpName(et_item1.getText().toString());
							mUsers.setPosition(et_item2.getText().toString());
							mUsers.setShenFen(mUsers.getCorpName() + "-"
									+ mUsers.getPosition());
						} else {
							mUsers.setUserType(0);
							mUsers.setSchoolName(et_item1.getText().toString());
							mUsers.setMajorName(et_item2.getText().toString());
							mUsers.setShenFen(mUsers.getSchoolName() + "-"
									+ mUsers.getMajorName());
						}

						databaseCenter.getUserControl().delete();
						databaseCenter.getUserControl().save(mUsers);

						Utility.userinfor = mUsers;

						ToastFactory
								.getToast(mContext,
										mContext.getResources().getString(
												R.string.registersuc)).show();
						mPreferences.saveUId(String.valueOf(mUsers.getUserId()));
						mPreferences.saveLogin(true);

						if (!TextUtil.isEmpty(mUsers.getT()))
							CytavoApp.userToken = mUsers.getT();
						if (!TextUtil.isEmpty(mUsers.getComputType() + ""))
							CytavoApp.userIdentity = mUsers.getComputType();
					}

					if (bindFlag == 1) {
						bindAndLogin();
					} else {
						ActivityManager.getInstance().clearAllActivities();
						Intent it = new Intent();
						it.putExtra(
								"intent_key_attention_int_index_fragment",
								false);
						it.setClass(mContext, MainActivity.class);
						ActivityManager.getInstance().clearAllActivities();
						startActivity(it);
					}

					break;
				case MSG_ID_BIND_FAILED:
					ToastFactory.getToast(mContext, (String) msg.obj).show();
					break;
				default:
					break;
				}

				super.handleMessage(msg);
			}
		};
	}

	/**
	 * Logs in with an account, which is a phone number or an email, and a password. On code 0 it
	 * saves the user's type flags, builds the display string, downloads and stores the avatar,
	 * replaces the stored user and posts MSG_ID_REG_SUCCESS; otherwise it posts the server
	 * message, or null when nothing parsed.
	 */
	private void doLogin(String email, String pass) {
		LoginRequestBean request = new LoginRequestBean();
		request.account = email;
		request.password = pass;
		request._t = "";
		// The password check runs before any request, so a rejected password sends nothing and
		// raises no progress dialog.
		if (!TextUtil.verifyPass(mContext, pass))
			return;

		NetworkManager
				.getInstance(this)
				.asyncPostRequest(APIProtocol.CMD_LOGIN,
						JsonUtil.toJson(request), null,
						new JSONInterpret() {

							@Override
							public void launchProgress() {
								mHandler.obtainMessage(
										MSG_ID_SHOW_DIALOG,
										getString(R.string.dlg_msg_logining))
										.sendToTarget();
							}

							@Override
							public void interpret(final String json) {

								User user = JsonUtil.parseUser(json);
								if (user != null && user.getCode() == 0) {

									// 登录成功后，记录用户的类型
									UserTypeHelper.getInstance()
											.saveUserTypeToSP(
													user.getComputType());
									UserTypeHelper.getInstance()
											.saveUserTypeHRToSP(user.getIsHr());
									UserTypeHelper.getInstance()
											.saveShowOnlineToSP(
													user.getShowOnline());

									if (!TextUtil.isEmpty(user.getMobile())) {
										user.setMobile(user.getMobile());
									}

									if (!TextUtil.isEmpty(user.getEmail())) {
										user.setEmail(user.getEmail());
									}

									// Type 0 builds the display string from school and major; any
									// other type reads the experience object, which must then be
									// present.
									if (user.getUserType() == 0) {// 学生身份
										user.setShenFen(user.getSchoolName()
												+ "-" + user.getMajorName());
									} else {
										user.setShenFen(user.getEidObject()
												.getCorpName()
												+ "-"
												+ user.getEidObject()
														.getPosition());
									}

									// The call returns the bitmap directly, and it is saved under
									// the decimal hash of the avatar URL: for a URL "ab" the hash
									// is 97*31+98 = 3105, so the file is IMAGE_PATH/3105, and
									// negative hashes give names that start with a minus sign.
									Bitmap avatarBitmap = AsyncLoaderImage
											.getBitmapFromURLNoSave(
													user.getAvatar(),
													CytavoApp.getInstance());

									mAvatarImgName = user.getAvatar()
											.hashCode() + "";
									mAvatarImgPath = CacheConfig.IMAGE_PATH
											+ "/" + mAvatarImgName;

									AsyncLoaderImage.savePicToSdcard(
											avatarBitmap, mAvatarImgPath);

									mPreferences.saveAvatarLocalPath(
											CacheConfig.IMAGE_PATH,
											mAvatarImgName);

									databaseCenter.getUserControl().delete();
									databaseCenter.getUserControl().save(user);

									CytavoApp.userToken = user.getT();

									// The handler finishes the login with this user; the
									// last-platform preference is set to -1 right after posting.
									mHandler.obtainMessage(MSG_ID_REG_SUCCESS,
											user).sendToTarget();
									mPreferences
											.saveLastOpenPlatform(-1);
								} else {
									mHandler.obtainMessage(
											MSG_ID_REG_FAILED,
											user != null ? user.getMsg() : null)
											.sendToTarget();
								}
							}

							@Override
							public void cancelProgress() {
								mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
							}

							@Override
							public void networkException(NetworkException e) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										showBindErrorDialog();
									}
								});
							}

							@Override
							public void noNetwork() {
								// No connection here reports network_error rather than
								// network_null.
								mHandler.obtainMessage(MSG_ID_REG_FAILED,
										getString(R.string.network_error))
										.sendToTarget();
							}
						});
	}

	/**
	 * 保存用户基本信息
	 */
	protected void saveUserBaseInfo() {

		// Sends the trimmed name and the sex, plus the avatar name only after an upload. Code 0
		// posts MSG_ADD_INFO_SUCCESS, every other code, 505 and 506 included, shows the server's
		// message, and an unparsed response posts nothing.
		BaseUserInfoBean mAvatarBean = new BaseUserInfoBean();

		if (isAvatarModify)
			mAvatarBean.avatar = mAvatarImgName;
		mAvatarBean.name = et_name.getText().toString().trim();
		mAvatarBean.sex = mSex;

		NetworkManager
				.getInstance(this)
				.asyncPostRequest(
						APIProtocol.CMD_UPDATE_USER_BASE_INFO,
						JsonUtil.toJson(mAvatarBean),
						null,
						new JSONInterpret() {

							@Override
							public void launchProgress() {
								mHandler.obtainMessage(
										MSG_ID_SHOW_DIALOG,
										getString(R.string.dlg_msg_submiting))
										.sendToTarget();
							}

							@Override
							public void interpret(final String json) {
								final ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
								if (rs != null) {
									if (rs.getCode() == 0) {// 保存成功
										mHandler.obtainMessage(
												MSG_ADD_INFO_SUCCESS)
												.sendToTarget();

									} else if (rs.getCode() == 505) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													rs.getMessage())
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									} else if (rs.getCode() == 506) {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													rs.getMessage())
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									} else {
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													rs.getMessage())
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									}
								}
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
	}

	/**
	 * Sets the newest record as the user's identity. On code 0 it skips the base-info update when
	 * the avatar was not uploaded and name and sex are unchanged, going straight to
	 * MSG_ADD_INFO_SUCCESS; otherwise MSG_ID_REG_UP_USERINFO saves them first.
	 */
	protected void saveUserIndentity(int id, int type) {
		RequestIndetityBean mBean = new RequestIndetityBean();
		mBean.id = id;
		mBean.type = type;

		NetworkManager
				.getInstance(this)
				.asyncPostRequest(
						APIProtocol.CMD_SET_USER_INDENTITY_INFO,
						JsonUtil.toJson(mBean),
						null,
						new JSONInterpret() {

							@Override
							public void launchProgress() {
								mHandler.obtainMessage(
										MSG_ID_SHOW_DIALOG,
										getString(R.string.dlg_msg_submiting))
										.sendToTarget();
							}

							@Override
							public void interpret(final String json) {
								final ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
								if (rs != null) {
									if (rs.getCode() == 0) {// 保存成功
										// With no upload, the same trimmed name and the same sex,
										// checkUserBaseInfo returns false and the update is
										// skipped; changing only the sex from 1 to 2 makes it
										// true, so saveUserBaseInfo runs.
										if (!isAvatarModify && !checkUserBaseInfo()) {
											mHandler.obtainMessage(
													MSG_ADD_INFO_SUCCESS)
													.sendToTarget();
										} else {
											mHandler.sendEmptyMessage(MSG_ID_REG_UP_USERINFO);
										}
									} else {
										// Failures here show rs.getMsg(), whereas saveUserBaseInfo
										// shows rs.getMessage().
										try {
											mHandler.obtainMessage(
													MSG_ID_REG_FAILED,
													rs.getMsg())
													.sendToTarget();
										} catch (Exception e) {
											CrashUtil.saveCrashInfoToFile(e);
										}
									}
								}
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
	}

	/**
	 * 获取最高教育经历Id
	 */
	private void getLastEducation() {
		// Asks for the newest education record. On code 0 the record id goes into mUser and
		// eidObjectID, the returned user is stored with a school-major display string, and
		// TO_SAVE_INDENTIFY_FROM_NEW_USER sets that record as the identity.
		BaseBean request = new BaseBean();
		request._t = mUser.getT();

		NetworkManager
				.getInstance(AddInfoActivity.this)
				.asyncPostRequest(APIProtocol.CMD_GET_LAST_EDU,
						JsonUtil.toJson(request), null,
						new JSONInterpret() {
							@Override
							public void launchProgress() {

							}

							@Override
							public void interpret(final String json) {
								User user = JsonUtil.parseUser(json);
								if (user != null && user.getCode() == 0) {

									// The id is kept in two places: mUser for the final save and
									// eidObjectID for the identity request.
									mUser.setId(user.getId());
									eidObjectID = user.getId();
									user.setShenFen(user.getSchoolName() + "-"
											+ user.getMajorName());

									databaseCenter.getUserControl().delete();
									databaseCenter.getUserControl().save(user);

									mHandler.obtainMessage(
											TO_SAVE_INDENTIFY_FROM_NEW_USER,
											user).sendToTarget();

								} else if (user == null || user.getCode() != 1) {
									// code 1 is ignored silently
									mHandler.obtainMessage(
											MSG_FINDINFO_FAILE,
											user != null ? user.getMsg() : null)
											.sendToTarget();
								}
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
										getString(R.string.network_error))
										.sendToTarget();
							}
						});
	}

	/**
	 * 获取最高工作经历Id
	 */
	private void getLastWork() {
		// Work counterpart of getLastEducation: the same flow, with a company-position display
		// string.
		BaseBean request = new BaseBean();
		request._t = mUser.getT();

		NetworkManager.getInstance(AddInfoActivity.this).asyncPostRequest(
				APIProtocol.CMD_GET_LAST_WORK, JsonUtil.toJson(request),
				null, new JSONInterpret() {
					@Override
					public void launchProgress() {

					}

					@Override
					public void interpret(final String json) {
						User user = JsonUtil.parseUser(json);
						if (user != null && user.getCode() == 0) {

							mUser.setId(user.getId());
							eidObjectID = user.getId();
							user.setShenFen(user.getCorpName() + "-"
									+ user.getPosition());

							databaseCenter.getUserControl().delete();
							databaseCenter.getUserControl().save(user);

							mHandler.obtainMessage(
									TO_SAVE_INDENTIFY_FROM_NEW_USER, user)
									.sendToTarget();

						} else if (user == null || user.getCode() != 1) {
							// code 1 is ignored silently
							mHandler.obtainMessage(MSG_FINDINFO_FAILE,
									user != null ? user.getMsg() : null)
									.sendToTarget();
						}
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
								getString(R.string.network_error))
								.sendToTarget();
					}
				});
	}

	/**
	 * 上传用户头像
	 * 
	 * @param bitmap
	 */
	private void updatePersonalAvatar(final Bitmap bitmap) {
		// Uploads the file in IMAGE_PATH named after the last path segment of mAvatarImgName, with
		// fileName fixed to head.jpg; "x/avatar_portfolio.png" uploads
		// IMAGE_PATH/avatar_portfolio.png. On code 0 the server's name replaces the local one and
		// the bitmap is saved under it.
		mAvatarImgName = mAvatarImgName.substring(mAvatarImgName
				.lastIndexOf("/") + 1);
		mAvatarImgPath = CacheConfig.IMAGE_PATH + "/" + mAvatarImgName;

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		NameValuePair nvp_filename = new NameValuePair() {
			@Override
			public String getName() {
				return "fileName";
			}

			@Override
			public String getValue() {
				return "head.jpg";
			}
		};
		params.add(nvp_filename);

		NetworkManager
				.getInstance(mContext)
				.asyncPostRequest(APIProtocol.UPDATE_AVATAR_SERVER_WITHOUT_TOKEN,
						params, mAvatarImgPath, new JSONInterpret() {
							@Override
							public void launchProgress() {
							}

							@Override
							public void interpret(final String json) {
								try {
									UploadAvatarBean user = JsonUtil
											.parseUploadAvatar(json);
									// 返回文件名信息
									if (user != null && user.getCode() == 0) {
										mAvatarImgName = user.getLocalUrl();

										// The file under the old name is removed only after the
										// server has answered with the new name.
										File file = new File(mAvatarImgPath);
										file.delete();

										mAvatarImgPath = CacheConfig.IMAGE_PATH
												+ "/" + mAvatarImgName;
										AsyncLoaderImage.savePicToSdcard(
												bitmap, mAvatarImgPath);

										mPreferences.saveAvatarLocalPath(
												CacheConfig.IMAGE_PATH,
												mAvatarImgName);

										// From here on the profile requests carry the avatar name,
										// and the base-info update is not skipped.
										isAvatarModify = true;

										mHandler.obtainMessage(
												MSG_ID_UPLOAD_AVATAR_SUCCESS,
												bitmap).sendToTarget();
									} else {
										mHandler.obtainMessage(
												MSG_ID_UPLOAD_AVATAR_FAILED,
												getString(R.string.user_info_upload_error_toast))
												.sendToTarget();
									}
								} catch (Exception e) {
									e.printStackTrace();
									CrashUtil.saveCrashInfoToFile(e);
								}
							}

							@Override
							public void cancelProgress() {
								mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
							}

							@Override
							public void networkException(NetworkException e) {
								mHandler.obtainMessage(
										MSG_ID_UPLOAD_AVATAR_FAILED,
										getString(R.string.network_error))
										.sendToTarget();
							}

							@Override
							public void noNetwork() {
								mHandler.obtainMessage(
										MSG_ID_UPLOAD_AVATAR_FAILED,
										getString(R.string.network_null))
										.sendToTarget();
							}
						});
	}

	/**
	 * Handles the avatar steps. A camera result, or a gallery result with a URI, becomes a crop
	 * request, and the crop result is shown, saved and uploaded; results other than RESULT_OK only
	 * reach super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_CODE_FROM_ZOOM) {
				if (data == null) {
					return;
				}
				Bundle extras = data.getExtras();

				Bitmap photo = null;
				ByteArrayOutputStream baos = null;
				DataOutputStream dos = null;

				try {
					baos = new ByteArrayOutputStream();

					if (extras != null) {
						// The crop intent asks for return-data, so the bitmap normally arrives in
						// the "data" extra. The URI is a fallback when that extra holds no bitmap.
						photo = extras.getParcelable("data");
					}
					if (photo == null) {
						Uri uri = data.getData();
						if (uri != null) {
							try {
								photo = MediaStore.Images.Media.getBitmap(
										this.getContentResolver(), uri);
							} catch (IOException ex) {
							}
						}
					}

					// The photo is compressed as JPEG at quality 75 into memory, then saved under
					// mAvatarImgName and uploaded; the view updates right away without waiting for
					// the upload.
					dos = new DataOutputStream(baos);
					photo.compress(Bitmap.CompressFormat.JPEG, 75, dos);
					AsyncLoaderImage.savePicToSdcard(photo, mAvatarImgName);
					updatePersonalAvatar(photo);
					mHandler.obtainMessage(MSG_ID_UPLOAD_AVATAR_SUCCESS, photo)
							.sendToTarget();

				} catch (Exception ex) {
					CrashUtil.saveCrashInfoToFile(ex);
					ex.printStackTrace();
				} finally {
					// Both streams are closed in finally even when saving or uploading threw.
					try {
						if (baos != null)
							baos.close();
						if (dos != null)
							dos.close();
					} catch (IOException ex) {
						ex.printStackTrace();
						CrashUtil.saveCrashInfoToFile(ex);
					}
				}
			}
			// When imageFile is not set, getTempFile points it at the default avatar file. The
			// captured file is decoded and inserted into the media store, and the returned content
			// URI goes to the crop step.
			if (requestCode == REQ_CODE_FROM_CAMERA) {
				if (imageFile == null) {
					imageFile = getTempFile();
				}
				Bitmap bmp = AsyncLoaderImage.tarImageToBitmap(imageFile
						.getPath());
				Uri uri;
				try {
					uri = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), bmp, null, null));
					startPhotoZoom(uri);
				} catch (Exception e) {
					e.printStackTrace();
					CrashUtil.saveCrashInfoToFile(e);
				}
			}
			// A picked image with a URI goes to cropping. A bitmap in the data extra is saved and,
			// since requestCode is the gallery code in this branch, uploaded without cropping; no
			// URI and no extras shows the local-picture error toast.
			if (requestCode == REQ_CODE_FROM_GALLERY) {
				if (data == null) {
					return;
				}
				Uri uri = data.getData();
				if (uri != null) {
					this.startPhotoZoom(uri);
				} else {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap bitmap = (Bitmap) bundle.get("data");
						File file = AsyncLoaderImage.savePicToSdcard(bitmap,
								mAvatarImgName);
						if (file != null) {
							if (requestCode == REQ_CODE_FROM_CAMERA) {
								startPhotoZoom(Uri.fromFile(file));
							} else {
								updatePersonalAvatar(bitmap);
							}
						}
					} else {
						ToastFactory.getToast(mContext,
								getString(R.string.user_info_get_local_pic_error))
								.show();
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fills the form from a user: avatar, name, the two experience fields of the current role, and
	 * sex. A null user changes nothing.
	 */
	protected void loadInfo(final User user) {
		if (user == null) {
			return;
		}

		// 头像
		if (TextUtil.isEmpty(user.getAvatar())
				|| user.getAvatar().trim().endsWith(".gif")) {
			// 本地默认男头像
			if (user.getSex() == 1) {
				// A missing or .gif avatar is replaced by the bundled image for the user's sex;
				// sex values other than 1 and 2 leave the view unchanged.
				Bitmap bitmap = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.icon_avatar_male);
				iv_avatar.setImageBitmap(bitmap);
			}
			// 女头像
			else if (user.getSex() == 2) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.icon_avatar_female);
				iv_avatar.setImageBitmap(bitmap);
			}
		} else {
			ImageLoader mImageLoader = ImageLoader.getInstance();

			// Options are rebuilt only for sex 1 or 2; for any other value mOptions keeps what it
			// held before, which is null on the first load.
			if (user.getSex() == 1) {
				mOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.icon_avatar_male)
						.cacheOnDisc()
						.imageScaleType(ImageScaleType.EXACTLY).build();
			} else if (user.getSex() == 2) {
				mOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.icon_avatar_female)
						.cacheOnDisc()
						.imageScaleType(ImageScaleType.EXACTLY).build();
			}

			mImageLoader.displayImage(user.getAvatar(), iv_avatar, mOptions,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

							// A loaded avatar is saved locally, and its URL is recorded as the
							// local path preference.
							iv_avatar.setImageBitmap(loadedImage);

							// 保存图片到本地
							AsyncLoaderImage.savePicture(loadedImage,
									user.getAvatar());

							mPreferences.saveAvatarLocalPath(
									CacheConfig.IMAGE_PATH, user.getAvatar());
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
		}

		// 姓名
		if (!TextUtils.isEmpty(user.getUserName())) {
			et_name.setText(user.getUserName());
			// Places the cursor at the trimmed length, which is the end of the text unless it has
			// surrounding spaces; "Ann" puts it at 3.
			et_name.setSelection(user.getUserName().trim().length());
		}

		// 信息
		if (user.getEidObject() != null) {

			// Only the current role's fields are filled, so a company entry never shows up in the
			// student form.
			if (role == STUDENT) {
				if (!TextUtils.isEmpty(user.getEidObject().getSchoolName())) {
					et_item1.setText(user.getEidObject().getSchoolName());
				}
				if (!TextUtils.isEmpty(user.getEidObject().getMajorName())) {
					et_item2.setText(user.getEidObject().getMajorName());
				}
			} else if (role == WORK) {
				if (!TextUtils.isEmpty(user.getEidObject().getCorpName())) {
					et_item1.setText(user.getEidObject().getCorpName());
				}
				if (!TextUtil.isEmpty(user.getEidObject().getPosition())) {
					et_item2.setText(user.getEidObject().getPosition());
				}
			}
		}

		// 性别
		if (user.getSex() == 1) { // 如果性别是男
			mSex = 1;
			tv_male.setBackgroundResource(R.drawable.male_press);
			tv_female.setBackgroundResource(R.drawable.sex_normal);
		} else // 如果性别是女
		if (user.getSex() == 2) {
			mSex = 2;
			tv_female.setBackgroundResource(R.drawable.female_press);
			tv_male.setBackgroundResource(R.drawable.sex_normal);
		}

	}

	/**
	 * 学生信息与是否还需要继续填写
	 * 
	 * @return
	 */
	private boolean checkStudentInfo() {
		// Runs the checks in order and stops at the first one that fails: name, school, major,
		// start month against now, start date, end date, then verifyTimeOk on the pair. The dates
		// stay 0 until a picker sets them.
		long time = System.currentTimeMillis();
		return TextUtil.verifyName(mContext, et_name.getText().toString())
				&& TextUtil.verifySchool(mContext, et_item1.getText()
						.toString())
				&& TextUtil.verifyMajorName(mContext, et_item2
						.getText().toString())
				&& TextUtil.verifyStartTimeAfterNow_project(mContext, time,
						mStudentDateMillisecond)
				&& TextUtil.verifyStartDate(mContext, et_start_time.getText()
						.toString(), mStudentDateMillisecond)
				&& TextUtil.verifyEndDate(mContext, et_end_time.getText()
						.toString(), mStudentEndDateMillisecond)
				&& TextUtil
						.verifyTimeOk(mContext, mStudentDateMillisecond,
								mStudentEndDateMillisecond);
	}

	/**
	 * 工作信息与是否还需要继续填写
	 * 
	 * @return
	 */
	private boolean checkWorkInfo() {
		// Same chain for work with the work-specific checks, plus verifyTimeAfterNow on the end
		// month.
		long time = System.currentTimeMillis();
		return TextUtil.verifyName(mContext, et_name.getText().toString())
				&& TextUtil.verifyCropName(mContext, et_item1.getText()
						.toString())
				&& TextUtil.verifyPositonName(mContext, et_item2.getText()
						.toString())
				&& TextUtil.verifyStartTimeAfterNow_project(mContext, time,
						mDateMillisecond)
				&& TextUtil.verifyWorkStartDate(mContext, et_start_time
						.getText().toString(), mDateMillisecond)
				&& TextUtil.verifyWorkEndDate(mContext, et_end_time.getText()
						.toString(), mEndDateMillisecond)
				&& TextUtil.verifyTimeOk(mContext, mDateMillisecond,
						mEndDateMillisecond)
				&& TextUtil.verifyTimeAfterNow(mContext, time,
						mEndDateMillisecond);
	}

	/**
	 * 学生注册时生产User
	 * 
	 * @return
	 */
	private RegistUserBean generateStudentUser() {
		// Builds the student request from the form and mUser's account data, and returns null when
		// mUser is null. The avatar is the uploaded name or an empty string, and needCaptcha is 1
		// only when binding.
		RegistUserBean bean = null;
		if (mUser != null) {
			bean = new RegistUserBean();
			bean.setProfileOrResumeType(0);
			bean.setOperationType(0);

			bean.setName(et_name.getText().toString());
			bean.setEmail(mUser.getEmail());
			bean.setAuthenticode(mUser.getAuthenticode());
			bean.setPhoneNumber(mUser.getPhoneNumber());
			bean.setPassword(mUser.getPassword());
			bean.setGender(mSex);
			bean.setSchoolName(et_item1.getText().toString());
			bean.setMajorName(et_item2.getText().toString());
			bean.setStartDate(mStudentDateMillisecond);
			bean.setEndDate(mStudentEndDateMillisecond);
			if (bindFlag == 1) {
				bean.setNeedCaptcha(1);
			}

			if (isAvatarModify)
				bean.setAvatar(mAvatarImgName);
			else {
				bean.setAvatar("");
			}
		}
		return bean;
	}

	/**
	 * 注册时生产User
	 * 
	 * @return
	 */
	private RegistUserBean generateUser(boolean bReCreate) {
		// Work version; sets both sex and gender to mSex and fixes jobKind and type at 1.
		RegistUserBean bean = null;
		if (mUser != null) {
			bean = new RegistUserBean();
			bean.setProfileOrResumeType(0);
			bean.setOperationType(0);

			bean.setName(et_name.getText().toString());
			bean.setEmail(mUser.getEmail());
			bean.setPhoneNumber(mUser.getPhoneNumber());
			bean.setPassword(mUser.getPassword());
			bean.setAuthenticode(mUser.getAuthenticode());
			bean.setSex(mSex);
			bean.setGender(mSex);
			bean.setCorpName(et_item1.getText().toString());
			bean.setPosition(et_item2.getText().toString());
			if (bindFlag == 1) {
				bean.setNeedCaptcha(1);
			}
			// Registration takes the dates as startTime and endTime, the experience update as
			// startDate and endDate, so bReCreate picks which pair is filled.
			if (!bReCreate) {
				bean.setStartTime(mDateMillisecond);
				bean.setEndTime(mEndDateMillisecond);
			} else {
				bean.setStartDate(mDateMillisecond);
				bean.setEndDate(mEndDateMillisecond);
			}
			bean.setJobKind(1);
			bean.setType(1);

			if (isAvatarModify)
				bean.setAvatar(mAvatarImgName);
			else {
				bean.setAvatar("");
			}
		}
		return bean;
	}

	/**
	 * 判断是否还需要信息完善界面填写
	 * 
	 * @param user
	 * @return
	 */
	private boolean isNeedCompleteInfo(User user) {
		// A null user counts as needing completion.
		return (user != null ? isNeedCompleteExp(user.getEidObject()) : true);
	}

	/**
	 * Experience is complete when school and major are both set, or company and position are both
	 * set. A school without a major, together with company and position, is complete; a school
	 * alone is not; a null object is incomplete.
	 */
	private boolean isNeedCompleteExp(EidObjectBean eidObjectBean) {
		boolean ret = false;
		if (eidObjectBean != null) {
			if ((!TextUtil.isEmpty(eidObjectBean.getSchoolName()) && !TextUtil
					.isEmpty(eidObjectBean.getMajorName()))
					|| (!TextUtil.isEmpty(eidObjectBean.getCorpName()) && !TextUtil
							.isEmpty(eidObjectBean.getPosition())))
				ret = false;
			else
				ret = true;
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Points imageFile at the fixed default avatar file in IMAGE_PATH, creating the directory when
	 * needed, and returns it.
	 */
	public File getTempFile() {
		String picName = "avatar_portfolio.png";
		String path = CacheConfig.IMAGE_PATH;

		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		imageFile = new File(dir, picName);

		File parentFile = imageFile.getParentFile();
		// mkdir above creates only the last level; mkdirs here also creates any missing parents of
		// the same directory.
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		return imageFile;
	}

	/**
	 * Avatar source menu: item 0 takes a photo, 1 opens the gallery, 2 only dismisses.
	 */
	private void showListDialog() {

		CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
				mContext);
		dialog.setTitle(getResources().getString(R.string.add_dlg_set_avatar));

		String[] itemStrings = new String[] {
				mContext.getString(R.string.add_dlg_takephoto),
				mContext.getString(R.string.add_dlg_selet_gallery),
				mContext.getString(R.string.add_dlg_cancel) };

		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0: // 拍照
					takingPicture();
					break;
				case 1: // 从手机相册选取
					selectPhotoFromGallery();
					break;
				case 2: // 取消
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});

		dialog.create().show();
	}

	/**
	 * Requires mounted external storage and otherwise shows a toast. The output file is named
	 * after the last path segment of mAvatarImgName, which is avatar_portfolio.png after initInfo.
	 */
	private void takingPicture() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			ToastFactory.getToast(getApplicationContext(),
					getString(R.string.SDCard_not_exist)).show();
			return;
		}

		String picName = mAvatarImgName.substring(mAvatarImgName
				.lastIndexOf("/") + 1);

		String path = CacheConfig.IMAGE_PATH;
		File dir = new File(path);

		if (!dir.exists()) {
			dir.mkdir();
		}
		imageFile = new File(dir, picName);
		// The camera is another app: it writes the photo through the FileProvider, with a grant.
		Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);

		Intent intent = new Intent();
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Grant flags apply to the intent's data and ClipData URIs, not to extras, so the output
		// URI is also placed in ClipData for the write grant to reach it.
		intent.setClipData(ClipData.newRawUri(null, imageUri));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, REQ_CODE_FROM_CAMERA);
	}

	// 本地头像
	private void selectPhotoFromGallery() {
		// Picks any image; the result comes back under REQ_CODE_FROM_GALLERY, which crops only
		// when a URI is returned.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.PICK");
		intent.setType("image/*");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		startActivityForResult(intent, REQ_CODE_FROM_GALLERY);
	}

	// 启动图片裁剪
	public void startPhotoZoom(Uri uri) {
		// Starts a square crop at 360 by 360 pixels, writing to a FileProvider file named after
		// the avatar and asking for the bitmap in the result as well.
		String picName = mAvatarImgName.substring(mAvatarImgName
				.lastIndexOf("/") + 1);

		String path = CacheConfig.IMAGE_PATH;
		File dir = new File(path);

		if (!dir.exists()) {
			dir.mkdir();
		}
		imageFile = new File(dir, picName);
		// The authority has to match the provider registered for this package: the package name
		// followed by .fileprovider.
		Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// The crop apps are granted writing to imageUri one by one: grant flags on the intent would
		// also ask write access to the picture being cropped, which this app may only read.
		for (ResolveInfo crop : getPackageManager().queryIntentActivities(intent, 0)) {
			grantUriPermission(crop.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		intent.putExtra("return-data", true);
		super.startActivityForResult(intent, REQ_CODE_FROM_ZOOM);
	}

	/**
	 * 
	 * @param token
	 *            token
	 * @param userId
	 *            userId
	 * @param platform
	 *            type
	 * @param weixin_unionid
	 *            微信unionId
	 * @param weixin_refresh_token
	 *            微信refreshToken
	 */
	private void saveToPreference(final String token, final String userId,
			final int platform, String weixin_unionid,
			String weixin_refresh_token) {

		// Platform types 0 to 3 each write their own token and uid keys. Type 3 also stores the
		// union id and the refresh token. Any other type commits no changes. commit writes
		// synchronously.
		SharedPreferences sp = mContext.getSharedPreferences("share_name",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (platform == 0) {
			editor.putString("sina_weibo", token);
			editor.putString("sina_weibo_uid", userId);
		} else if (platform == 1) {
			editor.putString("renren", token);
			editor.putString("renren_uid", userId);
		} else if (platform == 2) {
			editor.putString("tencent_weibo", token);
			editor.putString("tencent_weibo_uid", userId);
		} else if (platform == 3) {
			editor.putString("weixin", token);
			editor.putString("weixin_uid", userId);
			editor.putString("weixin_unionid", weixin_unionid);
			editor.putString("weixin_refresh_token", weixin_refresh_token);
		}
		editor.commit();
	}
		/**
		 * 校验用户信息是否有改变（除了头像）
		 * 
		 * @return
		 */
	protected boolean checkUserBaseInfo() {

		// Returns false only when the trimmed name equals mUser.getName() and mSex equals
		// mUser.getSex(); " Ann " against "Ann" with sex 2 on both is unchanged. A null stored
		// name makes equals false, so it always counts as changed.
		boolean changed = true;
		if (et_name.getText().toString().trim().equals(mUser.getName())) {

			if (mSex == mUser.getSex())
				changed = false;
		}

		return changed;
	}

	/**
	 * Sets curView to 1, zooms the form in, fades the picker title and slides the role images over
	 * 200 ms. A student tap moves the student image X1 = 78 dp right and the work image X2 = 500
	 * dp right; a work tap moves both left, the work image by X1. After DURATION + 500 = 700 ms
	 * the images snap back and the picker is hidden, so a later Back shows it in its start state.
	 */
	private void animation(int role) {

		curView = 1;

		layout_add.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.unzoom_in);
		layout_add.startAnimation(anim);

		Animation disappear = AnimationUtils.loadAnimation(this,
				R.anim.disappear);
		findViewById(R.id.tv_select).startAnimation(disappear);

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Hides the title after the 200 ms fade, so it stays hidden once the animation
				// ends.
				findViewById(R.id.tv_select).setVisibility(View.INVISIBLE);
			}
		}, DURATION);

		if (role == STUDENT) {

			ObjectAnimator
					.ofFloat(iv_student_role, "translationX", 0,
							DensityUtil.dip2px(mContext, X1)).setDuration(200)
					.start();

			ObjectAnimator
					.ofFloat(iv_work_role, "translationX", 0,
							DensityUtil.dip2px(mContext, X2)).setDuration(200)
					.start();

			mHandler.postDelayed(new Runnable() {
				public void run() {
					// The title is visible again while the picker itself is being hidden, ready
					// for a return through Back.
					findViewById(R.id.tv_select).setVisibility(View.VISIBLE);

					ObjectAnimator
							.ofFloat(iv_student_role, "translationX",
									DensityUtil.dip2px(mContext, X1), 0)
							.setDuration(0).start();

					ObjectAnimator
							.ofFloat(iv_work_role, "translationX",
									DensityUtil.dip2px(mContext, X2), 0)
							.setDuration(0).start();

					layout_select_role.setVisibility(View.GONE);
				}
			}, DURATION + 500);

		} else {

			ObjectAnimator
					.ofFloat(iv_student_role, "translationX", 0,
							-DensityUtil.dip2px(mContext, X2)).setDuration(200)
					.start();

			ObjectAnimator
					.ofFloat(iv_work_role, "translationX", 0,
							-DensityUtil.dip2px(mContext, X1)).setDuration(200)
					.start();

			mHandler.postDelayed(new Runnable() {
				public void run() {
					findViewById(R.id.tv_select).setVisibility(View.VISIBLE);

					ObjectAnimator
							.ofFloat(iv_student_role, "translationX",
									-DensityUtil.dip2px(mContext, X2), 0)
							.setDuration(0).start();

					ObjectAnimator
							.ofFloat(iv_work_role, "translationX",
									-DensityUtil.dip2px(mContext, X1), 0)
							.setDuration(0).start();

					layout_select_role.setVisibility(View.GONE);
				}
			}, DURATION + 500);
		}

	}

	/**
	 * Request built by bindAndLogin or bindAccount, kept in a field so the success callback can
	 * save the same values through saveToPreference.
	 */
	private MyBindBean mRequestBean;

	/**
	 * Copy of the bind data that is sent as the bind request body.
	 */
	class MyBindBean extends BaseBean implements Serializable {

		private static final long serialVersionUID = 1L;

		private String token; // 第三方token

		private String tokenId; // 第三方关联使用的id

		private int type; // 第三方类型

		private String unionId; // 绑定微信时需要使用的参数，绑定的类型为微信时需要传递此项

		private String refreshToken; // 绑定微信时需要使用的参数，绑定的类型为微信时需要传递此项
	}

	/**
	 * Runs after the experience update. With an empty token nothing is sent. Code 0 saves the
	 * third-party keys and posts MSG_ID_BIN_SUCCESS; code 1 reports bind_account_same_error; any
	 * other result or a failed connection shows a message.
	 */
	private void bindAndLogin() {

		if (!TextUtil.isEmpty(mBindBean.getToken())) {
			// 请求参数
			mRequestBean = new MyBindBean();
			mRequestBean.token = mBindBean.getToken();
			mRequestBean.tokenId = mBindBean.getTokenId();
			mRequestBean.type = mBindBean.getType();
			mRequestBean.unionId = mBindBean.getUnionId();
			mRequestBean.refreshToken = mBindBean.getRefreshToken();
			NetworkManager.getInstance(this).asyncPostRequest(
					APIProtocol.CMD_BINDACCOUNT,
					JsonUtil.toJson(mRequestBean), null,
					new JSONInterpret() {

						@Override
						public void launchProgress() {
							mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
									getString(R.string.dlg_msg_logining))
									.sendToTarget();
						}

						@Override
						public void interpret(String json) {

							// 返回数据
							User user = JsonUtil.parseUser(json);

							if (user != null && user.getCode() == 0) {
								user.setCytavoUser(true);

								saveToPreference(mRequestBean.token,
										mRequestBean.tokenId, mRequestBean.type,
										mRequestBean.unionId,
										mRequestBean.refreshToken);

								mHandler.obtainMessage(MSG_ID_BIN_SUCCESS,
										user).sendToTarget();

								mPreferences.saveLastOpenPlatform(-1);

							} else if (user != null && user.getCode() == 1) {

								mHandler.obtainMessage(
										MSG_ID_BIND_FAILED,
										mContext.getResources()
												.getString(
														R.string.bind_account_same_error))
										.sendToTarget();
							} else {
								mHandler.obtainMessage(MSG_ID_BIND_FAILED,
										mContext.getResources().getString(
												R.string.system_error))
										.sendToTarget();
							}
						}

						@Override
						public void cancelProgress() {
							mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
						}

						@Override
						public void networkException(NetworkException e) {
							mHandler.obtainMessage(MSG_ID_BIND_FAILED,
									getString(R.string.network_error))
									.sendToTarget();
						}

						@Override
						public void noNetwork() {
							mHandler.obtainMessage(MSG_ID_BIND_FAILED,
									getString(R.string.network_error))
									.sendToTarget();
						}
					});
		}
	}

	/**
	 * Runs after registration: the same request without a progress dialog and without a separate
	 * code 1 message. Nothing is posted when the response does not parse, and a network exception
	 * shows the failure dialog.
	 */
	private void bindAccount() {
		if (!TextUtil.isEmpty(mBindBean.getToken())) {
			// 请求参数
			mRequestBean = new MyBindBean();
			mRequestBean.token = mBindBean.getToken();
			mRequestBean.tokenId = mBindBean.getTokenId();
			mRequestBean.type = mBindBean.getType();
			mRequestBean.unionId = mBindBean.getUnionId();
			mRequestBean.refreshToken = mBindBean.getRefreshToken();
			NetworkManager.getInstance(this).asyncPostRequest(
					APIProtocol.CMD_BINDACCOUNT,
					JsonUtil.toJson(mRequestBean), null,
					new JSONInterpret() {

						@Override
						public void launchProgress() {
						}

						@Override
						public void interpret(String json) {

							// 返回数据
							User user = JsonUtil.parseUser(json);

							if (user != null) {
								if (user.getCode() == 0) {
									user.setCytavoUser(true);

									saveToPreference(mRequestBean.token,
											mRequestBean.tokenId,
											mRequestBean.type,
											mRequestBean.unionId,
											mRequestBean.refreshToken);

									mHandler.obtainMessage(MSG_ID_BIN_SUCCESS,
											user).sendToTarget();

									mPreferences.saveLastOpenPlatform(-1);

								} else {
									mHandler.obtainMessage(MSG_ID_BIND_FAILED,
											mContext.getResources().getString(
													R.string.system_error))
											.sendToTarget();
								}
							}
						}

						@Override
						public void cancelProgress() {
							mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
						}

						@Override
						public void networkException(NetworkException e) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									showBindErrorDialog();
								}
							});
						}

						@Override
						public void noNetwork() {
							mHandler.obtainMessage(MSG_ID_BIND_FAILED,
									getString(R.string.network_error))
									.sendToTarget();
						}
					});
		}
	}

	/**
	 * Work month picker: index 0 fills the start, any other value the end. showMyDialog returns
	 * the year and month positions to show first, from the defaults passed to it: the current year
	 * minus 4 with 9 for the start, the current year with 5 for the end.
	 */
	private void showDatePickerDialog(final int index) {

		String YEAR = getString(R.string.reg_time_to_school_year);
		String MONTH = getString(R.string.reg_time_to_school_month);

		dialog = new DatePickerDialog(mContext,
				R.style.PickerViewDialogTheme);

		if (index == 0) {

			dialog.setTitle(mContext.getResources().getString(
					R.string.workexperience_hint_takein_job));

			dialog.setIsNowshow(false, false);

			int pos[] = dialog.showMyDialog(new DatePickerDialogListener() {

				@Override
				public void onClickOk(int year, int month, int yearPos,
						int monthPos) {

					// Year 2015 and month 7 give the text 2015 + YEAR + 7 + MONTH and the millis
					// from DateUtil.generateDateMillisecond(2015, 7).
					et_start_time.setText(year + YEAR + month + MONTH);
					mDateMillisecond = DateUtil.generateDateMillisecond(year,
							month);
				}

			}, calendar.get(Calendar.YEAR) - 4, 9);

			int year = pos[0];
			int month = pos[1];
			dialog.show(year, month);
		} else {

			dialog.setTitle(mContext.getResources().getString(
					R.string.workexperience_hint_leave_job));

			dialog.setIsNowshow(false, true);

			int pos[] = dialog.showMyDialog(new DatePickerDialogListener() {

				@Override
				public void onClickOk(int year, int month, int yearPos,
						int monthPos) {

					// Year 2030 is shown as the date_now text and stored as a fixed millisecond
					// constant instead of a computed month.
					et_end_time.setText(year == 2030 ? mContext.getResources().getString(R.string.date_now)
							:(year + YEAR + month + MONTH));
					if (year == 2030) {
						mEndDateMillisecond = 1893427200000L;
					} else {
						mEndDateMillisecond = DateUtil.generateDateMillisecond(
								year, month);
					}
				}

			}, calendar.get(Calendar.YEAR), 5);

			int year = pos[0];
			int month = pos[1];
			dialog.show(year, month);
		}
	}

	/**
	 * Student counterpart: writes only the student millis so the work dates stay apart, and the
	 * end picker opens at the current year with 6.
	 */
	private void showStudentDatePickerDialog(final int index) {

		String YEAR = getString(R.string.reg_time_to_school_year);
		String MONTH = getString(R.string.reg_time_to_school_month);

		dialog = new DatePickerDialog(mContext,
				R.style.PickerViewDialogTheme);

		if (index == 0) {

			dialog.setTitle(mContext.getResources().getString(
					R.string.reg_edu_exp_timeToSchool));

			dialog.setIsNowshow(false, false);

			int pos[] = dialog.showMyDialog(new DatePickerDialogListener() {

				@Override
				public void onClickOk(int year, int month, int yearPos,
						int monthPos) {

					et_start_time.setText(year + YEAR + month + MONTH);
					mStudentDateMillisecond = DateUtil.generateDateMillisecond(
							year, month);
				}
			}, calendar.get(Calendar.YEAR) - 4, 9);

			int year = pos[0];
			int month = pos[1];
			dialog.show(year, month);
		} else {

			dialog.setTitle(mContext.getResources().getString(
					R.string.reg_edu_end_timeToSchool));

			dialog.setIsNowshow(false, false);
			// Student end dates run from 1970 to five years past the current one.
			dialog.setStartYear(1970, calendar.get(Calendar.YEAR) + 5);

			int pos[] = dialog.showMyDialog(new DatePickerDialogListener() {

				@Override
				public void onClickOk(int year, int month, int yearPos,
						int monthPos) {

					et_end_time.setText(year + YEAR + month + MONTH);
					mStudentEndDateMillisecond = DateUtil
							.generateDateMillisecond(year, month);
				}

			}, calendar.get(Calendar.YEAR), 6);

			int year = pos[0];
			int month = pos[1];
			dialog.show(year, month);
		}
	}
	
	/**
	 * Shows the failure dialog, titled as a failed operation, unless the activity is already
	 * finishing; any exception while building it is only printed.
	 */
	private void showBindErrorDialog() {

		try {
			if (!isFinishing()) {
				final CustomResDialog dialog = new CustomResDialog(
						mContext, R.layout.dlg_third_party_authorized_error);
				TextView tv_cancel = (TextView) dialog
						.findViewById(R.id.tv_cancel);

				TextView tv_title = (TextView) dialog
						.findViewById(R.id.tv_title);

				tv_title.setText("操作失败");
				tv_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
