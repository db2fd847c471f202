/*
 * Loads the signed-in user's base profile from the server, shows it for editing (name, gender,
 * city, identity card, work years, avatar) and posts the edits back. onCreate creates the working
 * objects, reads the local user record and the "workYears" extra, then requests the profile; the
 * reply fills the views and builds mDatas, the identity cards offered by the status dialog. An
 * avatar goes from camera or gallery through a crop request to onActivityResult, then
 * updatePersonalAvatar, which posts it and keeps the server's returned name in mAvatarImgName. The
 * done button, or "save" in the back dialog, checks for edits with checkChange, validates, and
 * posts a MyUser; on success mHandler rewrites the local user record, broadcasts it, posts a
 * CardTypeChangedEvent and finishes. NetworkManager callbacks reach the views only as messages to
 * mHandler.
 */
package com.cytavo.official.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.City;
import com.cytavo.official.bean.Degree;
import com.cytavo.official.bean.ProfileInfoList;
import com.cytavo.official.bean.UploadAvatarBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.bean.UserBaseInfoReponsebean;
import com.cytavo.official.bean.UserIndentityInfoBean;
import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.eventbus.CardTypeChangedEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.BaseRequest;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.util.ImageLoader;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.EmojiFilter;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.DegreePickerDialogListener;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomEditText;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.SexSelectDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.UserIdentityDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 基本资料
 */
public class BaseProfileInfoUI extends BaseCustomTitleActivity implements
		View.OnClickListener {

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. Gallery and camera
	 * results are passed on to a crop request, and only the crop result (REQ_CODE_FROM_ZOOM)
	 * normally becomes the new avatar.
	 */
	private static final int REQ_CODE_FROM_GALLERY = 0;

	private static final int REQ_CODE_FROM_CAMERA = 1;

	private static final int REQ_CODE_FROM_ZOOM = 2;

	// 上下文
	private Context mContext;

	// 用户基本信息
	private UserBaseInfoReponsebean mResponseBean;
	// 显示正在加载数据的对话框
	private LoadingDialog mLoadingDialog;

	/**
	 * Used by init to read the local user record. The save cases in mHandler open their own
	 * DatabaseCenter for the update.
	 */
	private DatabaseCenter databaseCenter;

	// 从DataCneter 中查询来的User的信息
	private User mDataCenterUser;

	/**
	 * Identity cards built from the reply's cardInfoList, each named
	 * "schoolOrCorp-majorOrPosition". It stays empty when the reply has no cards, and then
	 * showStatusDialog opens nothing.
	 */
	private ArrayList<Degree> mDatas;

	private static final int MSG_ID_GET_USERINFO_SUCCESS = 1001;
	private static final int MSG_ID_GET_USERINFO_FAILED = 1002;

	private static final int MSG_ID_UPLOAD_AVATAR_SUCCESS = 2005;
	private static final int MSG_ID_UPLOAD_AVATAR_FAILED = 2006;
	private static final int MSG_ID_SHOW_DIALOG = 4001;
	private static final int MSG_ID_FINDUSERINFO_SUCCESS = 4002;
	/**
	 * Posted by changeUserBaseInfo after the server accepts a save. This runs the local-record
	 * update and finish in mHandler.
	 */
	private static final int MSG_ID_REG_SUCCESSTOLOGIN = 4012;
	/**
	 * Its obj is always the toast text: a fixed message, or the network_error or network_null
	 * string.
	 */
	private static final int MSG_ID_REG_FAILED = 4003;
	private static final int MSG_ID_DISMISS_DIALOG = 4004;
	private static final int MSG_ID_COMPLETE_SUCCESS = 4005;
	private static final int MSG_ID_COMPLETE_FAILED = 4006;

	private static final int MSG_ID_CHANGE_INDEFI_SUCCESS = 4506;

	private ProfileInfoList responseUser;

	private Degree mDegree = null;

	/**
	 * The loading loop sets this to each card in turn, so after the reply it holds the last card
	 * of cardInfoList. Choosing in the status dialog replaces it with the picked card. Both save
	 * cases in mHandler change the user fields only while it is non-null.
	 */
	private Degree mStatus = null;

	private Degree mNewStatus = null;

	private Degree mOldStatus = null;
	
	private Degree mNowStatus = null;

	private InputMethodManager imm;

	private CustomEditText mEdtName;

	private EditText mEdtAbout;

	private TextView mEdtStatus;

	private TextView mGender;

	private TextView mEdtCity;

	private CircleImageView mImgAvatar;

	private RelativeLayout rl_image;
	private RelativeLayout rl_city;
	private RelativeLayout rl_status;

	// 头像图像
	private DisplayImageOptions mOptions;
	private String mAvatarImgPath;

	// 个人基本资料
	private User newUser;

	private Preferences mPreferences;

	/**
	 * Set only by the status dialog. While it is null, the save keeps the identity already stored
	 * in the local record.
	 */
	private Degree mMenuIdentity = null;

	private Degree mOldPositionLevel = null;

	private TextView mEdtWorkYear;

	/**
	 * Its id is set from the "workYears" extra at load. Its name is only set by the work-years
	 * dictionary dialog. The id is sent on save for userType 1 and is compared in checkChange.
	 */
	private Degree mWorkYears = new Degree();

	private TextView tv_name;
	private View mworklayout;

	/**
	 * Here 0 hides the work-years row (student layout), and any other value shows it. The value
	 * comes first from UserTypeHelper, then from the reply's cardType, then from the type of a
	 * chosen card.
	 */
	private int userType;

	/**
	 * mCity's id is what gets sent as "city" on save. Its name is what checkInfo validates and
	 * what is written into the local record.
	 */
	private City mCity;
	/**
	 * Target file for the camera and crop output. takingPicture, startPhotoZoom and getTempFile
	 * each reassign it.
	 */
	private File imageFile;
	// 头像名称
	private String mAvatarImgName = "";
	/**
	 * Both are set to the trimmed avatarUrl when the reply has one.
	 */
	private String mOldAvatarImgName = "";
	private String mNewAvatarImgName = "";
	// 性别
	private int gender;

	private ImageView mWorkImgAvatar;

	/**
	 * Position last picked in the status dialog, or -1 before any pick. It is passed back so the
	 * dialog can preselect it.
	 */
	private int mDegreePos = -1;

	private int mWorkPos = -1;

	/**
	 * Becomes true only after the server accepts an avatar. Then checkChange reports an edit,
	 * generateUser sends the new name, and the save handler stores it locally.
	 */
	private boolean isAvatarModify = false;

	/**
	 * Set when an avatar request starts. cancelProgress clears it again.
	 */
	private boolean isUpdateAvatar = false;
	// 修改身份信息
	private ArrayList<UserIndentityInfoBean> mUserIndentityList;

	/**
	 * Stays -1 until a card is picked in the status dialog. It is sent as cardId and stored
	 * through saveEidForType after a save.
	 */
	private int cardId = -1;
	private static final int MSG_ID_FIND_USER_SUCCESS = 2010;
	private String workYearStr = "";
	private boolean editTag;
	/**
	 * Taken from the launching intent's "workYears" extra, 0 when absent. It drives the work-years
	 * label at load and in RefreshWorkYearsLayout.
	 */
	private int workYears;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. findViews runs after setContentView, because the views and the
		// title's addDefine button exist only then. initIntent and init run before
		// getBaseUserInfo, because its reply reads workYears, mDataCenterUser and the views.
		super.onCreate(savedInstanceState);
		// 标题的设置
		setContentView(R.layout.layout_baseinfo_edit,
				getString(R.string.base_personal_data_title));
		// 数据中心的初始化
		mContext = this;
		databaseCenter = new DatabaseCenter(this);
		mDatas = new ArrayList<Degree>();
		// Only a placeholder: init replaces it with the record queried from the database.
		mDataCenterUser = new User();
		mNowStatus = new Degree();
		mNewStatus = new Degree();
		mOldStatus = new Degree();
		responseUser = new ProfileInfoList();
		// 获得输入法管理器
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 查找所有的View
		findViews();

		initIntent();
		init();
		// 请求网络数据
		getBaseUserInfo();
	}

	private void initIntent() {
		Intent  i = getIntent();
		// 0 is both "absent" and the below-one-year value, so a missing extra shows the
		// below-one-year label.
		workYears = i.getIntExtra("workYears", 0);
	}

	/**
	 * 初始化值
	 */
	private void init() {
		mDataCenterUser = databaseCenter.getUserControl().query();
		userType = UserTypeHelper.getInstance().getUserType();
		mUserIndentityList = new ArrayList<UserIndentityInfoBean>();
		// Default local avatar file name. Where a file name is needed, the code keeps only the
		// part after the last "/": "dir/abc.jpg" gives "abc.jpg", and a name with no "/" stays
		// whole because lastIndexOf returns -1.
		mAvatarImgName = "avatar_portfolio.png";
		mAvatarImgPath = CacheConfig.IMAGE_PATH + "/" + mAvatarImgName;
		mCity = new City();
		// A default city that loadUserInfo overwrites with the reply's city id and name.
		mCity.setId(110000);
		mCity.setName("北京");
		mPreferences = Preferences.getInstance(mContext);
	}

	private void getUserIndentityInfos() {
		// Posts an empty BaseBean to fetch the identity list. A parsed list leads to
		// MSG_ID_FINDUSERINFO_SUCCESS, which saves and finishes; a null parse shows a failure
		// toast.
		BaseBean mBean = new BaseBean();
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.CMD_GET_USER_INDENTITY_INFO,
				JsonUtil.toJson(mBean), null, new JSONInterpret() {

					@Override
					public void interpret(String json) {
						mUserIndentityList = JsonUtil.parseUserIdentityList(
								mContext, json);
						if (mUserIndentityList != null) {
							mHandler.obtainMessage(MSG_ID_FINDUSERINFO_SUCCESS)
									.sendToTarget();
						} else {
							try {
								mHandler.obtainMessage(MSG_ID_REG_FAILED,
										"获取用户身份失败").sendToTarget();
							} catch (Exception e) {
								CrashUtil.saveCrashInfoToFile(e);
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
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		// Without a reply there is nothing to show, so every view keeps its layout default.
		if (null != mResponseBean) {
			if (userType == 0) {
				// 学生
				mworklayout.setVisibility(View.GONE);
				mWorkImgAvatar.setVisibility(View.GONE);
			} else {

				mworklayout.setVisibility(View.VISIBLE);
				mWorkImgAvatar.setVisibility(View.VISIBLE);
			}

			// With no avatar URL, the placeholder drawable depends on gender. A gender other than
			// 1 or 2 leaves the layout's image as it is.
			if (mResponseBean.avatarUrl == null
					|| TextUtil.isEmpty(mResponseBean.avatarUrl.trim())) {
				if (mResponseBean.gender == 1) {
					mImgAvatar.setImageResource(R.drawable.icon_avatar_male);
				} else if (mResponseBean.gender == 2) {
					mImgAvatar.setImageResource(R.drawable.icon_avatar_female);
				}

			} else {
				mOldAvatarImgName = mResponseBean.avatarUrl.trim();
				mNewAvatarImgName = mResponseBean.avatarUrl.trim();
				// The gender drawable is the fallback image passed to ImageLoader while or if the
				// URL does not load.
				if (1 == mResponseBean.gender) {
					new ImageLoader(mContext).display(
							mResponseBean.avatarUrl.trim(), mImgAvatar,
							R.drawable.icon_avatar_male);
				} else {
					new ImageLoader(mContext).display(
							mResponseBean.avatarUrl.trim(), mImgAvatar,
							R.drawable.icon_avatar_female);
				}
			}

			tv_name.setText(mResponseBean.name);
			mEdtName.setText(mResponseBean.name);
			// 将光标移动到最后的位置
			if(mResponseBean.name != null) {
				// The cursor goes to the end of the trimmed name. The trimmed length can never
				// exceed the text length, so the index is always in range.
				mEdtName.setSelection(mResponseBean.name.trim().length());
			}
			// Built in the same "school-major" form that checkChange compares against. An
			// unchanged status therefore does not count as an edit.
			mEdtStatus.setText(mResponseBean.schoolOrCorp + "-" + mResponseBean.majorOrPosition);
			// Only 1 (male) and 2 (female) are copied. Any other value leaves gender at its
			// current value, which is 0 on a first load, and RefreshGender then leaves the label
			// blank.
			if (1 == mResponseBean.gender) {
				gender = 1;
				OldUerSex = 1;
				NewUerSex = 1;
			} else if (2 == mResponseBean.gender) {
				gender = 2;
				OldUerSex = 2;
				NewUerSex = 2;
			}

			if (gender >= 0 && gender < 3) {
				RefreshGender(gender);
			}
			if (mCity == null) {
				mCity = new City();
			}
			// The reply's city replaces the default, even when its name is null. In that case the
			// label shows an empty string.
			mCity.setId(mResponseBean.city);
			mCity.setName(mResponseBean.cityName);

			mEdtCity.setText(mCity.getName() == null ? "" : mCity.getName());

			// Worked labels: 0 gives the below-one-year text, 8 gives the eight-and-above text,
			// and 3 gives the yigongzuo string + "3" + the year string. mWorkYears takes the same
			// id, so checkChange sees no edit until the dictionary dialog changes it.
			if (workYears == 0) {
				mWorkYears.setId(0);
				mEdtWorkYear.setText("工作1年以下");
			} else if (workYears == 8) {
				mWorkYears.setId(8);
				mEdtWorkYear.setText("8年及以上");
			} else {
				mWorkYears.setId(workYears);
				mEdtWorkYear.setText(mContext.getResources().getString(
						R.string.yigongzuo)
						+ workYears
						+ mContext.getResources().getString(R.string.year));

			}
		}

	}

	/**
	 * Reapplies the row's visibility for the current userType. The label is rebuilt from the
	 * intent's workYears, not from mWorkYears, so a dictionary pick is overwritten here unless the
	 * caller restores it.
	 */
	private void RefreshWorkYearsLayout() {
		if (userType == 0) {
			// 学生
			mworklayout.setVisibility(View.GONE);
			mWorkImgAvatar.setVisibility(View.GONE);
		} else {
			mworklayout.setVisibility(View.VISIBLE);
			mWorkImgAvatar.setVisibility(View.VISIBLE);
		}
		if (workYears == 0) {
			mEdtWorkYear.setText("工作1年以下");
		} else if (workYears == 8) {
			mEdtWorkYear.setText("8年及以上");
		} else {
			mEdtWorkYear.setText(mContext.getResources().getString(
					R.string.yigongzuo)
					+ workYears
					+ mContext.getResources().getString(R.string.year));

		}
	}

	/**
	 * Only 1 and 2 have labels. Other values keep the current text.
	 */
	private void RefreshGender(int gender) {
		switch (gender) {
		case 2:
			mGender.setText(mContext.getResources().getString(
					R.string.reg_woman));
			break;
		case 1:
			mGender.setText(mContext.getResources().getString(
					R.string.reg_male));
			break;
		default:
			break;
		}
	}

	/**
	 * 查找出所有的view
	 */
	private void findViews() {
		// 完成的按钮
		addDefine.setText("完成");
		addDefine.setVisibility(View.VISIBLE);
		addDefine.setOnClickListener(this);

		mworklayout = findViewById(R.id.worklayout);
		// 头像
		mImgAvatar = (CircleImageView) findViewById(R.id.imgAvatar);
		mWorkImgAvatar = (ImageView) findViewById(R.id.workImageView);
		// 名称
		mEdtName = (CustomEditText) findViewById(R.id.edtName);
		tv_name = (TextView) findViewById(R.id.tv_name);
		// 身份
		mEdtStatus = (TextView) findViewById(R.id.editStatus);
		// 工作年限
		mEdtWorkYear = (TextView) findViewById(R.id.editworkyear);
		// 自我介绍
		mEdtAbout = (EditText) findViewById(R.id.editaboutme);
		// 城市
		mEdtCity = (TextView) findViewById(R.id.editcity);
		mGender = (TextView) findViewById(R.id.gender);

		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		rl_city = (RelativeLayout) findViewById(R.id.rl_city);
		rl_status = (RelativeLayout) findViewById(R.id.rl_status);

		tv_name.setOnClickListener(this);
		mEdtName.setOnClickListener(this);
		rl_image.setOnClickListener(this);
		rl_status.setOnClickListener(this);
		mworklayout.setOnClickListener(this);
		mEdtAbout.setOnClickListener(this);
		rl_city.setOnClickListener(this);
		findViewById(R.id.gender_layout).setOnClickListener(this);
		// 给名称输入框添加表情检查
		EmojiFilter.checkEmoji(mContext, mEdtName, null, 0);
	}

	/**
	 * This Handler is built with the looper of the thread that constructs the activity, the main
	 * thread, so every case may touch the views.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Does the same work as getBaseUserInfo's onSuccess, and expects mResponseBean to be
			// set before it is sent.
			case MSG_ID_GET_USERINFO_SUCCESS:

				// 读取用户类型
				userType = mResponseBean.cardType;
				mDataCenterUser.setUserType(userType);
				loadUserInfo();
				if (mResponseBean.cardInfoList != null
						&& !mResponseBean.cardInfoList.isEmpty()) {
					mDatas.clear();
					for (int i = 0; i < mResponseBean.cardInfoList.size(); i++) {
						mStatus = new Degree();
						mStatus.setName(mResponseBean.cardInfoList.get(i).schoolOrCorp
										+ "-"
										+ mResponseBean.cardInfoList.get(i).majorOrPosition);
						mStatus.setId(mResponseBean.cardInfoList.get(i).cardId);
						mStatus.setType(mResponseBean.cardInfoList.get(i).cardType);
						mDatas.add(mStatus);
					}
				} else {
					// Returning early only skips super.handleMessage, which does nothing for a
					// plain Handler.
					return;
				}

				break;
			case MSG_ID_GET_USERINFO_FAILED:
				break;
			case MSG_ID_FINDUSERINFO_SUCCESS:
				// This path writes mAvatarImgName into the local record even when no avatar was
				// uploaded, unlike MSG_ID_REG_SUCCESSTOLOGIN.
				mPreferences.saveEidForType(cardId);
				DatabaseCenter databaseCenter = new DatabaseCenter(mContext);
				User MenuUser = databaseCenter.getUserControl().query();
				if (mStatus != null) {
					Utility.userinfor.setShenFen(mStatus.getName());
					Utility.userinfor.setUserType(mStatus.getType());
					MenuUser.setShenFen(mStatus.getName());
					MenuUser.setUserType(mStatus.getType());
					MenuUser.setUserName(mEdtName.getText().toString());
					MenuUser.setAvatarUrl(mAvatarImgName);
					MenuUser.setGender(NewUerSex);
					MenuUser.setCity(mCity.getName());
				}
				databaseCenter.getUserControl().update(
						MenuUser,
						MenuUser.getUserId());

				ToastFactory
						.getToast(
								mContext,
								getString(R.string.user_info_save_succuss))
						.show();
				// Other screens get the updated User as the "changeMenuInfo" extra of this
				// broadcast action. CardTypeChangedEvent goes out on the EventBus as well.
				Intent mIntent = new Intent();
				mIntent.setAction("change_profileinfo_Send");
				mIntent.putExtra("changeMenuInfo", MenuUser);
				sendBroadcast(mIntent);
				EventBus.getDefault().post(new CardTypeChangedEvent());
				finish();
				break;
			case MSG_ID_COMPLETE_SUCCESS:
				break;
			case MSG_ID_COMPLETE_FAILED:
				break;
			case MSG_ID_UPLOAD_AVATAR_SUCCESS:
				// 切换头像
				mImgAvatar.setImageBitmap((Bitmap) msg.obj);
				break;
			case MSG_ID_UPLOAD_AVATAR_FAILED:
				// A null or empty obj falls back to the generic upload-error text.
				String uploadError = (String) msg.obj;
				if (TextUtil.isEmpty(uploadError)) {
					ToastFactory
							.getToast(
									mContext,
									getString(R.string.user_info_upload_error_toast))
							.show();
				} else {
					ToastFactory.getToast(mContext, uploadError).show();
				}
				break;
			case MSG_ID_SHOW_DIALOG:
				// 对话框显示的方法
				if (!isFinishing()) {
					String mesage = (String) msg.obj;
					if (null == mLoadingDialog) {
						mLoadingDialog = new LoadingDialog(BaseProfileInfoUI.this);
					}
					mLoadingDialog.setMessage(mesage);
					if (!isFinishing()) {
						mLoadingDialog.show();
					}

				} else {
					return;
				}
				break;
			case MSG_ID_DISMISS_DIALOG:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.close();
				}
				break;
			case MSG_ID_FIND_USER_SUCCESS:
				RefreshWorkYearsLayout();
				break;
			case MSG_ID_REG_FAILED:
				ToastFactory.getToast(mContext, (String) msg.obj).show();
				break;
			case MSG_ID_REG_SUCCESSTOLOGIN:
				// The save path. The identity fields change only if a card was picked
				// (mMenuIdentity), and the avatar only if an upload succeeded. The whole
				// user-field block is skipped when mStatus is null, which happens when the reply
				// had no cards and none was picked.
				mPreferences.saveEidForType(cardId);
				DatabaseCenter mdatabaseCenter = new DatabaseCenter(mContext);
				User mMenuUser = mdatabaseCenter.getUserControl().query();

				if (mStatus != null) {

					if (mMenuIdentity != null) {
						Utility.userinfor.setShenFen(mMenuIdentity.getName());
						Utility.userinfor.setUserType(mMenuIdentity.getType());
						mMenuUser.setShenFen(mMenuIdentity.getName());
						mMenuUser.setUserType(mMenuIdentity.getType());
					}
					mMenuUser.setUserName(mEdtName.getText().toString());
					if (isAvatarModify) {
						mMenuUser.setAvatarUrl(mAvatarImgName);
					}
					mMenuUser.setGender(NewUerSex);
					mMenuUser.setCity(mCity.getName());
				}
				mdatabaseCenter.getUserControl().update(mMenuUser,
						mMenuUser.getUserId());
				ToastFactory.getToast(mContext,
						getString(R.string.user_info_save_succuss)).show();
				Intent changeUserInfo = new Intent();
				changeUserInfo.setAction("change_profileinfo_Send");
				changeUserInfo.putExtra("changeMenuInfo", mMenuUser);
				sendBroadcast(changeUserInfo);
				EventBus.getDefault().post(new CardTypeChangedEvent());
				finish();
				break;
			case MSG_ID_CHANGE_INDEFI_SUCCESS:
				break;
			default:
				break;
			}
			// Runs after every case that breaks. Cases that return skip it.
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Closes a still-showing loading dialog before the activity goes, so its window does not
		// outlive the activity.
		if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
			mLoadingDialog.close();
		}
		super.onDestroy();
	}

	private void takingPicture() {
		Intent intent = null;
		// The photo is written to external storage, so without mounted storage the request is not
		// started.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastFactory.getToast(getApplicationContext(),
					getString(R.string.SDCard_not_exist)).show();
			return;
		}

		// 拍照保存的文件
		String picName = mAvatarImgName.substring(mAvatarImgName
				.lastIndexOf("/") + 1);
		String path = CacheConfig.IMAGE_PATH;
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdir creates only the last directory level. getTempFile adds a mkdirs fallback for
			// a missing parent.
			dir.mkdir();
		}
		imageFile = new File(dir, picName);
		// The camera is another app: it writes the photo through the FileProvider, with a grant.
		Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
		intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// EXTRA_OUTPUT alone carries no grant. Putting the URI into the ClipData makes
		// FLAG_GRANT_WRITE_URI_PERMISSION apply to it.
		intent.setClipData(ClipData.newRawUri(null, imageUri));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// A camera that writes to EXTRA_OUTPUT returns no bitmap, so the result branch reads
		// imageFile from disk.
		startActivityForResult(intent, REQ_CODE_FROM_CAMERA);
	}

	/**
	 * 显示选择的列表，提示用户相机拍摄或者图库选择
	 */
	private void showListDialog() {
		try {
			CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
					mContext);
			// The order of the items is the contract with onClick: index 0 is gallery, index 1 is
			// camera.
			String[] items = {
					mContext.getString(R.string.user_info_from_gallery),
					mContext.getString(R.string.user_info_from_camera) };
			dialog.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						// 从图库获取图像
						selectPhotoFromGallery();
					} else if (which == 1) {
						// 从相机获取图像
						takingPicture();
					} else if (which == 2) {
						dialog.dismiss();
					}
				}
			});
			dialog.setTitle("操作");
			dialog.create().show();
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * 从图库选择图像
	 */
	private void selectPhotoFromGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Crop-style hints for the picker. onActivityResult accepts either a content URI or a
		// "data" bitmap from it.
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQ_CODE_FROM_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancel, skips all branches and only reaches
		// super.
		if (resultCode == RESULT_OK) {// 如果返回码是可以用的

			// 裁剪返回的时候
			if (requestCode == REQ_CODE_FROM_ZOOM) {
				if (data == null) {
					return;
				}

				Bundle bundle = data.getExtras();
				ByteArrayOutputStream byteArrayOutputStream = null;
				DataOutputStream dataOutputStream = null;
				Bitmap bitmap = null;
				try {
					byteArrayOutputStream = new ByteArrayOutputStream();
					if (null != bundle) {
						// With return-data, the crop result arrives as the "data" bitmap. Without
						// that bitmap, it is read from the URI, and an IOException leaves it
						// null.
						bitmap = (Bitmap) bundle.getParcelable("data");
					}
					if (null == bitmap) {
						Uri imageUri = data.getData();
						if (null != imageUri) {
							try {
								bitmap = MediaStore.Images.Media.getBitmap(
										getContentResolver(), imageUri);
							} catch (IOException e) {
							}
						}
					}
					if (null == bitmap) {
						ToastFactory.getToast(mContext,
								getString(R.string.user_info_get_local_pic_error))
								.show();
						return;
					}
					dataOutputStream = new DataOutputStream(
							byteArrayOutputStream);

					// 将bitmap 压缩成JPEG图片的过程
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, dataOutputStream);

					// 保存头像
					AsyncLoaderImage.savePicToSdcard(bitmap, mAvatarImgName);
					// 修改头像
					updatePersonalAvatar(bitmap);
				} catch (Exception e) {
					CrashUtil.saveCrashInfoToFile(e);
					e.printStackTrace();
				} finally {
					try {
						if (null != byteArrayOutputStream) {
							byteArrayOutputStream.close();
						}
						if (null != dataOutputStream) {
							dataOutputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
						CrashUtil.saveCrashInfoToFile(e);
					}

				}
			}
			/**
			 * 相机
			 */
			if (requestCode == REQ_CODE_FROM_CAMERA) {// 相机
				// 在相机处理图片
				if (null == imageFile) {
					imageFile = getTempFile();
				}
				// 对照片进行处理
				String filePath = imageFile.getPath();
				Bitmap bitmap = AsyncLoaderImage.tarImageToBitmap(filePath);

				// insertImage stores the bitmap in MediaStore and returns its content URI string.
				// The crop request reads the picture from that URI.
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), bitmap, null, null));
				startPhotoZoom(uri);

			}

			/**
			 * 相册
			 */
			if (requestCode == REQ_CODE_FROM_GALLERY) {// 相册
				if (data == null) {
					return;
				}

				Uri uri = data.getData();
				if (null != uri) {
					startPhotoZoom(uri);
				} else {
					Bundle bundle = data.getExtras();
					if (null != bundle) {
						// This bitmap is saved under mAvatarImgName, and it is sent only if the
						// save returned a file.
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
		// Always reached for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// The crop output goes to the same target file as the camera, named after the last segment
		// of mAvatarImgName.
		String localName = mAvatarImgName.substring(mAvatarImgName
				.lastIndexOf("/") + 1);
		String path = CacheConfig.IMAGE_PATH;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		imageFile = new File(dir, localName);
		Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
		// 裁剪的操作
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");// 设置要裁剪的图片
		intent.putExtra("crop", "true");// 设置允许裁剪
		intent.putExtra("aspectX", 1);// 横方向的裁剪的比例
		intent.putExtra("aspectY", 1);// 竖方向的裁剪的比例
		intent.putExtra("outputX", 360);// 输出图片大小
		intent.putExtra("outputY", 360);// 同上

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// The crop apps are granted writing to imageUri one by one: grant flags on the intent would
		// also ask write access to the picture being cropped, which this app may only read.
		for (ResolveInfo crop : getPackageManager().queryIntentActivities(intent, 0)) {
			grantUriPermission(crop.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		// With return-data the crop result usually arrives as a "data" bitmap. The zoom branch
		// falls back to the result's data URI.
		intent.putExtra("return-data", true);// 是否将数据保留在Bitmap中返回
		super.startActivityForResult(intent, REQ_CODE_FROM_ZOOM);

	}

	/**
	 * 更换个人头像，处理方式：<br />
	 * 1。保存到本地文件夹共使用，文件夹存在则覆盖文件<br />
	 * 2。在列表上面展现，保存到内存数据共展示使用<br />
	 * 3。修改更新到服务器上
	 * 
	 * @param bitmap
	 *            从图库或者相机获取的图像
	 */
	private void updatePersonalAvatar(final Bitmap bitmap) {
		// 更新修改入口
		isUpdateAvatar = true;
		// 头像名称的更新
		mAvatarImgName = mAvatarImgName.substring(mAvatarImgName
				.lastIndexOf("/") + 1);
		// Example: a name "dir/abc.jpg" becomes "abc.jpg", and the path becomes IMAGE_PATH +
		// "/abc.jpg". This is the local file path handed to the request.
		mAvatarImgPath = CacheConfig.IMAGE_PATH + "/" + mAvatarImgName;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair nvp_T = new NameValuePair() {

			@Override
			public String getValue() {
				// The request carries the "_t" value from CytavoApp.userToken and a fixed "fileName" of
				// "head.jpg", whatever the local name is.
				return CytavoApp.userToken;
			}

			@Override
			public String getName() {
				return "_t";
			}
		};

		NameValuePair nvp_filename = new NameValuePair() {

			@Override
			public String getValue() {
				return "head.jpg";
			}

			@Override
			public String getName() {
				return "fileName";
			}
		};

		params.add(nvp_T);
		params.add(nvp_filename);

		// The path argument names the local file that goes with the two form fields. The
		// NetworkManager callbacks report back only through mHandler, as in the other requests.
		NetworkManager.getInstance(mContext).asyncPostRequest(
				APIProtocol.UPDATE_AVATAR_SERVER, params, mAvatarImgPath,
				new JSONInterpret() {

					@Override
					public void launchProgress() {

					}

					@Override
					public void interpret(String json) {
						try {
							UploadAvatarBean user = JsonUtil
									.parseUploadAvatar(json);
							// Only code 0 counts as success. A null parse or any other code shows
							// the upload-error toast.
							if (null != user && user.getCode() == 0) {

								// 服务器上面地址
								mAvatarImgName = user.getLocalUrl();
								// From here on, the returned name stands for the avatar in
								// mAvatarImgName and mResponseBean. The file at the old path is
								// deleted, and the bitmap is saved again under a path built from
								// the new name.
								mResponseBean.avatarUrl = user.getLocalUrl();
								File mFile = new File(mAvatarImgPath);
								mFile.delete();
								mAvatarImgPath = CacheConfig.IMAGE_PATH + "/"
										+ mAvatarImgName;
								AsyncLoaderImage.savePicToSdcard(bitmap,
										mAvatarImgPath);
								// The avatar now counts as an edit for checkChange, generateUser
								// and the save handler.
								isAvatarModify = true;
								mHandler.obtainMessage(
										MSG_ID_UPLOAD_AVATAR_SUCCESS, bitmap)
										.sendToTarget();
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
						// Clears the in-progress flag and closes any loading dialog once the
						// request ends.
						isUpdateAvatar = false;
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(MSG_ID_UPLOAD_AVATAR_FAILED,
								getString(R.string.network_error))
								.sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_UPLOAD_AVATAR_FAILED,
								getString(R.string.network_null))
								.sendToTarget();
					}
				});
	}

	/**
	 * 检查输入的信息
	 * 
	 * @return 检查结果
	 */
	private boolean checkInfo() {
		// All three checks must pass. The && short-circuits, so a failed name check stops
		// verifyCity and verifyGender from running.
		boolean result = false;
		if (TextUtil.verifyName2(mContext, mEdtName.getText().toString())
				&& TextUtil.verifyCity(mContext, mEdtCity.getText().toString(),
						mCity) && TextUtil.verifyGender(mContext, gender)) {
			result = true;
		}
		return result;
	}

	/**
	 * 生成用户对象
	 * 
	 * @param user
	 *            生成的用户对象
	 * @return 用户对象
	 */
	private MyUser generateUser(MyUser user) {
		user.name = mEdtName.getText().toString();
		// NewUerSex, not gender, is sent. Both are set together at load and in the gender dialog,
		// so they agree.
		user.sex = NewUerSex;
		user.city = mCity.getId();
		// Work years are sent only for userType 1, and only if mWorkYears is non-null. Every other
		// type, including students (0), sends -1.
		if (userType == 1) {
			if (mWorkYears != null) {
				user.workYears = mWorkYears.getId();
			}
		} else {
			user.workYears = -1;
		}
		// An empty avatar is sent unless an upload succeeded. In that case the server's name is
		// sent.
		if (isAvatarModify) {
			user.avatar = mAvatarImgName;
		} else {
			user.avatar = "";
		}
		user.cardType = userType;
		// cardid 都传过去
		user.cardId = cardId;
		return user;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_name:
			// Swaps the name label for the editable field, focuses it and opens the keyboard on
			// it.
			tv_name.setVisibility(View.GONE);
			mEdtName.setVisibility(View.VISIBLE);
			mEdtName.setFocusable(true);
			mEdtName.setFocusableInTouchMode(true);
			mEdtName.requestFocus();
			imm.showSoftInput(mEdtName, 0);
			break;
		// 完成
		case R.id.addDefine:
			// A network type of 0 is treated as no network: the save is not attempted, and the
			// no-network toast is shown.
			if (!(BaseRequest.searchNetworkType(mContext) == 0)) {
				// checkChange returns true when nothing differs from the loaded profile. The
				// screen then just closes and sends no request.
				if (true == checkChange()) {
					finish();
					return;
				}

				if (checkInfo()) {
					// The avatar path preference is saved before the request and is kept whatever
					// its outcome.
					mPreferences.saveAvatarLocalPath(CacheConfig.IMAGE_PATH,
							mAvatarImgName);
					changeUserBaseInfo(generateUser(new MyUser()));

				}
			} else {
				ToastFactory.getToast(mContext,
						getString(R.string.network_null)).show();
			}

			break;
		case R.id.gender_layout:
			hideSoftInputFromWindow();
			showGenderSelectDialog(gender);
			break;
		case R.id.worklayout:
			/**
			 * 工作年限
			 */
			showWorkYearsDialog();
			break;
		case R.id.rl_image:
			/**
			 * 修改图像
			 */
			hideSoftInputFromWindow();
			// Picking a photo needs a network, since the result is uploaded at once. Offline, the
			// network_error toast shows and no picker opens.
			if (BaseRequest.searchNetworkType(mContext) == 0) {
				ToastFactory.getToast(mContext,
						getString(R.string.network_error)).show();
				return;
			} else {
				showListDialog();
			}
			break;
		case R.id.rl_city:
			/**
			 * 城市选择
			 */
			showCityDialog();
			break;
		case R.id.rl_status:
			/**
			 * 身份选择
			 */
			if (mResponseBean != null && !mResponseBean.isBUser) {
				// 身份变化的时候 弹出列表来列出所选择的身份
				showStatusDialog();
			}
			break;
		default:
			break;
		}

	}

	private void showStatusDialog() {
		// An empty mDatas shows nothing, so the identity cannot change.
		if (!mDatas.isEmpty()) {
			UserIdentityDialog mUserIdentityDialog = new UserIdentityDialog(mContext, mDatas, R.style.dialog_change_card);
			mUserIdentityDialog.setTitle(mContext.getResources().getString(R.string.title_check_position));
			mUserIdentityDialog.showDialog(new DegreePickerDialogListener() {
				@Override
				public void onClickOk(Degree degree, int degreePos) {
					mStatus = degree;
					mNewStatus = degree;
					mMenuIdentity = degree;
					mEdtStatus.setText(mStatus.getName());
					mDegreePos = degreePos;
					mNowStatus.setName(mStatus.getName());
					// userType and cardId follow the picked card, so generateUser sends the new
					// card, and work years are included only for type 1.
					userType = mStatus.getType();
					cardId = mStatus.getId();
					userType = degree.getType();
					RefreshWorkYearsLayout();
					// RefreshWorkYearsLayout has just reset the label to the intent's value. A
					// name picked earlier in the dictionary dialog is put back here.
					if (mWorkYears.getName() != null) {
						mEdtWorkYear.setText(mWorkYears.getName());
					}
				}
			}, mDegreePos);
		}
	}

	private void showWorkYearsDialog() {
		IDictDialog workYearsDialog = DictDialogFactory.createDictDialog(
				IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, mContext,
				DictDataManager.DictType.OLDWORKYEARS);
		workYearsDialog.setTitle(mContext.getResources().getString(
				R.string.reg_to_job_year));
		workYearsDialog
				.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
					@Override
					public void onDictItemClick(DictUnit dictUnit) {
						// The dictionary unit's id is what generateUser sends, and what
						// checkChange compares with the reply's workYears.
						mWorkYears.setId(dictUnit.id);
						mWorkYears.setName(dictUnit.name);
						mEdtWorkYear
								.setText(mWorkYears.getName());

					}
				});
		workYearsDialog.show();
	}

	private void showGenderSelectDialog(int index) {
		final SexSelectDialog dialog = new SexSelectDialog(this, index);
		dialog.show();
		// The negative button means female (2) and the positive means male (1). gender and
		// NewUerSex are set together, so validation and the request agree. index preselects the
		// current gender.
		dialog.setNegativeButton("女", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				gender = 2;
				NewUerSex = 2;
				RefreshGender(gender);
			}
		});
		dialog.setPositiveButton("男", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				gender = 1;
				NewUerSex = 1;
				RefreshGender(gender);
			}
		});
	}

	private void showCityDialog() {
		IDictDialog citySelectDialog = DictDialogFactory.createDictDialog(
				IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext,
				DictDataManager.DictType.CITY1);
		citySelectDialog.setTitle(mContext
				.getString(R.string.dialog_choise_city));
		citySelectDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
			@Override
			public void onDictItemClick(DictUnit dictUnit) {
				// Both the id sent on save and the name that checkInfo validates come from the
				// picked dictionary unit.
				mCity.setId(dictUnit.id);
				mCity.setName(dictUnit.name);
				mEdtCity.setText(dictUnit.name);
			}
		});
		citySelectDialog.show();
	}

	/**
	 * 请求用户基本信息数据
	 */
	private void getBaseUserInfo() {
		showLoadingDialog();
		// 发送请求
		ConfigOption config = new ConfigOption();
		// With showErrorTip off, onFailed and onNoNet only close the loading dialog. A failed load
		// leaves the views at their defaults, and mResponseBean stays null.
		config.showErrorTip = false;

		AsyncHttpExecutor.getInstance().executePostRequest(
				APIProtocol.GET_USERBASEINFO, new NewBaseRequestBean(),
				UserBaseInfoReponsebean.class, config, this,
				new HttpResponseHandler<UserBaseInfoReponsebean>() {
					@Override
					public void onSuccess(UserBaseInfoReponsebean response) {
						closeLoadingDialog();
						mResponseBean = response;
						// 读取用户类型
						userType = mResponseBean.cardType;
						mDataCenterUser.setUserType(userType);
						loadUserInfo();
						// The same card loop as in mHandler. It leaves mStatus on the last card.
						// With no cards, mDatas keeps whatever it held.
						if (mResponseBean.cardInfoList != null
								&& !mResponseBean.cardInfoList.isEmpty()) {
							mDatas.clear();
							for (int i = 0; i < mResponseBean.cardInfoList.size(); i++) {
								mStatus = new Degree();
								mStatus.setName(mResponseBean.cardInfoList
										.get(i).schoolOrCorp
										+ "-"
										+ mResponseBean.cardInfoList.get(i).majorOrPosition);
								mStatus.setId(mResponseBean.cardInfoList
										.get(i).cardId);
								mStatus.setType(mResponseBean.cardInfoList
										.get(i).cardType);
								mDatas.add(mStatus);
							}
						} else {
							return;
						}
					}

					@Override
					public void onFailed(String error) {
						closeLoadingDialog();
					}

					@Override
					public void onNoNet() {
						closeLoadingDialog();
					}
				});

	}

	private void changeUserBaseInfo(MyUser user) {
		// The body is MyUser as JSON. launchProgress shows the submitting dialog through mHandler,
		// and cancelProgress closes it.
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.CHANGE_USERBASEINFO, JsonUtil.toJson(user),
				null, new JSONInterpret() {
					@Override
					public void interpret(String json) {
						UserBaseInfoReponsebean response = JsonUtil
								.parseUserBaseInfo(json);
						// A successful save response replaces mResponseBean. A non-zero code
						// or an unparsed reply posts a failure toast and keeps the screen open.
						if (response != null && response.code == 0) {
							mResponseBean = response;
							mHandler.obtainMessage(MSG_ID_REG_SUCCESSTOLOGIN)
									.sendToTarget();

						} else {
							mHandler.obtainMessage(MSG_ID_REG_FAILED, "保存失败")
									.sendToTarget();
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
	 * 生成临时文件
	 * 
	 * @return 本地临时文件
	 */
	public File getTempFile() {
		// Always the fixed default file name, whatever mAvatarImgName currently holds.
		String localName = "avatar_portfolio.png";
		String path = CacheConfig.IMAGE_PATH;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdir();
		}

		imageFile = new File(dir, localName);
		File dirFile = imageFile.getParentFile();
		// mkdir above fails when IMAGE_PATH's parents are missing. mkdirs creates the whole chain.
		if (!dirFile.exists()) {
			imageFile.getParentFile().mkdirs();// 创建父类文件夹
		}
		return imageFile;
	}

	/**
	 * 隐藏输入法
	 */
	public void hideSoftInputFromWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != imm) {
			// The decor view's token works whichever view holds focus, so the keyboard closes
			// before a dialog opens.
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	/**
	 * 检查记录数据是否有变化
	 */
	public boolean checkChange() {
		// true means "no edits". With no reply, or with a null name, schoolOrCorp or
		// majorOrPosition, there is nothing to compare, so it returns true.
		if (mResponseBean != null && mResponseBean.name != null
				&& mResponseBean.schoolOrCorp != null
				&& mResponseBean.majorOrPosition != null) {
			// Any single difference makes it false. Example: loaded name "A" and field "B" means
			// equals is false, so it returns false, and the back button offers the save dialog.
			// Non-student types also compare the work-years id.
			if (userType == 0) {
				if (isAvatarModify
						|| !mResponseBean.name.equals(mEdtName.getText()
								.toString())
						|| mResponseBean.gender != gender
						|| mResponseBean.city != mCity.getId()
						|| !(mResponseBean.schoolOrCorp + "-" + mResponseBean.majorOrPosition).equals(mEdtStatus.getText())) {
					return false;
				} else {
					return true;
				}
			} else {
				if (isAvatarModify
						|| !mResponseBean.name.equals(mEdtName.getText()
								.toString())
						|| mResponseBean.gender != gender
						|| mResponseBean.city != mCity.getId()
						|| !(mResponseBean.schoolOrCorp + "-" + mResponseBean.majorOrPosition).equals(mEdtStatus.getText())
						|| mResponseBean.workYears != mWorkYears.getId()) {
					return false;
				} else {
					return true;
				}
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// No edits means leaving at once. Otherwise the user is asked to save or drop.
		if (checkChange()) {
			finish();
		} else {
			showCancelDialog();
		}
	}

	// 需要点击保存的对话框
	private void showCancelDialog() {
		try {
			final CustomDialog dialog = new CustomDialog(mContext);
			dialog.setTitle(R.string.prompt);
			dialog.setMessage("编辑的内容尚未保存，是否保存？");
			// The positive button drops the edits and closes. The negative button reuses the done
			// button's path, with its network check, checkChange and validation.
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
	 * NewUerSex is sent on save and written into the local record. OldUerSex keeps the gender from
	 * load.
	 */
	private int NewUerSex;
	private int OldUerSex;

	/**
	 * Body of the save request. generateUser fills every field, and JsonUtil.toJson turns it into
	 * the posted JSON.
	 */
	private class MyUser extends BaseBean {
		public String name;
		public int sex;
		public int city;
		public String avatar;
		public int workYears;
		public int cardType;
		public int cardId;
	}

	class requestIndetityBean extends BaseBean {
		int type;
		int id;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

	}

}
