/*
 * Collects a user's avatar, name, gender and either schooling or work history while registering or
 * completing an account, submits it, then logs in. onCreate reads the user type, findView wires
 * the views and picks the layout, and init fills the form from the User passed as "reg_user".
 * Network callbacks post messages to mHandler, which updates views on the main thread and starts
 * the next step. One submit can therefore chain register or update, experience fetch, identity
 * save, base info save and login. Avatars go gallery or camera, then crop, then upload, and only a
 * finished upload makes later requests send the new avatar name.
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
import android.graphics.Matrix;
import android.media.ExifInterface;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.login.activity.CytavoLogin;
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
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseRequest;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.DatePickerDialogListener;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomEditText;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.DatePickerDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.SexSelectDialog;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A single activity serves as the click listener for every clickable view it wires in findView.
 * The onClick method then tells the views apart by their resource id, so each new clickable view
 * needs both a setOnClickListener call and a matching case.
 */
public class RegistBaseInfoUI extends BaseCustomTitleActivity implements
        View.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tests each code in its own if
     * block, so the three values must stay distinct. A crop result arrives under the zoom code
     * even when the picture first came from the gallery or the camera.
     */
    private static final int REQ_CODE_FROM_GALLERY = 0;
    private static final int REQ_CODE_FROM_CAMERA = 1;
    private static final int REQ_CODE_FROM_ZOOM = 2;
   
    /**
     * Message ids handled by mHandler. They are constant values, which lets them serve as case
     * labels in handleMessage, and the compiler rejects duplicates there. Network callbacks post
     * these ids instead of touching views, so every UI reaction to a request goes through the
     * switch.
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
    /**
     * These three ids drive the follow-up chain after an experience update. TO_GET_WORKID fetches
     * the last work or education entry, and TO_SAVE_INDENTIFY_FROM_NEW_USER then saves the
     * identity with that entry's id. MSG_DO_CHANGE_EXEPENCE reruns the experience update built
     * from the current form.
     */
    private final int TO_SAVE_INDENTIFY_FROM_NEW_USER = 25610;
    private final int TO_GET_WORKID = 29695;
    private final int MSG_DO_CHANGE_EXEPENCE = 29696;
    private final int MSG_ID_REG_UP_USERINFO = 29697;

    private ImageView mImgAvatar;
    private CustomEditText mEdtName;
    // 学生
    private LinearLayout layoutStudent;
    private TextView mEdtStartDate;
    private TextView mEdtEndDate;
    private CustomAutoCompleteTextView mEdtSchool;
    private TextView mEdtDegree;

    private EditText mEdtMajorName;
    private EditText mEdtXueYuanName;

    private ImageView showImg1;
    private ImageView showImg2;
    private TextView mStudentStartDate;
    private TextView mStudentEndDate;
    /**
     * Dates as millisecond values: the first pair is for the work start and end, the second for
     * the student start and end. Zero means nothing has been picked yet. loadInfo copies one
     * loaded start and end into both pairs, and submit sends only the pair that matches userType.
     */
    private long mDateMillisecond = 0;
    private long mEndDateMillisecond = 0;
    private long mStudentDateMillisecond = 0;
    private long mStudentEndDateMillisecond = 0;
    // 在职
    private LinearLayout layoutJober;
    private RelativeLayout layout_complet_account;
    private CustomAutoCompleteTextView mEdtCropName;
    private EditText mEdtPositonName;
    private LinearLayout layout_cropname;
    private LinearLayout layout_position;
    private LinearLayout layout_schoolname;
    private LinearLayout layout_subject;
    private LinearLayout layout_xueli;
    // 继续
    private LinearLayout mBtnSubmit;


    private DatabaseCenter databaseCenter;
    private SharedPreferences sp;
    private TextView bt_student;
    private TextView bt_jober;
    private CorpAutoCompleteAdapter<String> mAutoCompleteAdapter;
    private TextView mGender;

    /**
     * The account being registered or completed. Its email, phone number, password and
     * verification code go into every register request. Its token goes into the last-work and
     * last-education requests, and its phone or email is used for the automatic login once the
     * chain finishes.
     */
    private User mUser;
    private Preferences mPreferences;
    private BindBean mBindBean;

    private Context mContext;
    /**
     * 存储当前设备sdcard路径
     */
    private String mAvatarImgPath;
    /**
     * The avatar file name starts empty, and init sets it to the default picture name. After a
     * successful upload it holds the name the server returned. The camera, crop and upload steps
     * use only the part after the last slash as the local file name.
     */
    private String mAvatarImgName = "";
    /**
     * This flag becomes true only in the upload success callback. When it is false, generateUser
     * and generateStudentUser send an empty avatar and saveUserBaseInfo leaves the avatar unset.
     * When it is true, it also forces saveUserBaseInfo to run after the identity is saved.
     */
    private boolean isAvatarModify = false;
    /**
     * The file that camera and crop output is written to, inside CacheConfig.IMAGE_PATH. When a
     * camera result arrives and this field is null, onActivityResult rebuilds it through
     * getTempFile.
     */
    private File imageFile;
    /**
     * 日期选择器
     */
    private DatePickerDialog dialog;
    /**
     * 三方登陆Token
     */
    private String mThirdToken;
    /**
     * 三方登陆Uid
     */
    private String mThirdUid;
    /**
     * 三方登陆类型
     */
    private int thirdType = 0;

    private LoadingDialog mLoadingDialog;
    private ImageLoader mImageLoader;
    /** 请求头像*/
    private DisplayImageOptions mOptions;
    /**
     * 从登录界面跳转过来时的标志位
     */
    private String mFromTag;
    /**
     * The request body used by getWorkById. It is kept in a field, and the eid is set just before
     * sending.
     */
    private Request mrequest;

    /**
     * 性别修改标致
     */
    private int newSex;
    private int oldSex;
    /**
     * The dictionary id of the chosen degree. It is set by the degree dialog or loadInfo and sent
     * in generateStudentUser. Validation checks the degree text shown on screen, not this id.
     */
    private int degreeId;
    /*
     * 是否看该补全信息
     */
    private boolean addInfo = false;
    /**
     * This flag becomes true only when getWorkById succeeds. It switches generateUser and
     * generateStudentUser to operation type 2 with the eid of mUser; otherwise they send operation
     * type 0.
     */
    private boolean isoperationType = false;
    /**
     * Company names from the last search, filled in the network callback and read by the
     * MSG_ID_GETCORPLIST case. It may be null before any search has run.
     */
    private String[] mCompanyData;
    
    /**
     * Year and month parsed from the loaded start date (the first pair) and end date (the second
     * pair), used to build the date labels. The second pair stays 0 when the loaded end date is
     * not positive.
     */
    private int mYear;
    private int mMonth;
    private int mYearb = 0;
    private int mMonthb = 0;

    /**
     * 0 means student and 1 means employed. The value comes from the "usertype" intent extra with
     * a default of 0. The two tabs change it, and the layout, the validation, the request builders
     * and the follow-up chain all branch on it.
     */
    private int userType;
    /**
     * The id of the last work or education entry returned by getLastWork or getLastEducation.
     * saveUserIndentity sends it as the identity id.
     */
    private int eidObjectID = 0;
    /**
     * This calendar is created once with the activity. Both date pickers read the current year
     * from it to place their initial position and ranges.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Replaces the account used for requests and login. init overwrites the field from the intent,
     * so a call before init has no lasting effect.
     */
    public void setUser(User user) {
        mUser = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findView, which looks up every widget. userType is read
        // before findView because findView chooses the visible layout and tab colors from it. init
        // comes last because it attaches adapters to views that findView has just found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_regist_base_info, getString(R.string.title_register));
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
        databaseCenter = new DatabaseCenter(this);
        sp = mContext.getSharedPreferences("share_name", Context.MODE_PRIVATE);

        userType = getIntent().getIntExtra("usertype", 0);
        
        findView();
        init();
    }

    protected void saveUserBaseInfo() {
        // Sends the trimmed name and newSex, plus the avatar name only when an upload has
        // finished. Response code 0 leads to the automatic login. Any other code, including 505
        // and 506, shows the server message through MSG_ID_REG_FAILED, and a missing response
        // object posts nothing.
        BaseUserInfoBean mAvatarBean = new BaseUserInfoBean();
        if (isAvatarModify) {
            mAvatarBean.avatar = mAvatarImgName;
        }
        mAvatarBean.name = mEdtName.getText().toString().trim();
        mAvatarBean.sex = newSex;
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_UPDATE_USER_BASE_INFO,
                JsonUtil.toJson(mAvatarBean), null, new JSONInterpret() {
                    @Override
                    public void interpret(String json) {
                        ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
                        if (rs != null) {
                            if (rs.getCode() == 0) {
                                mHandler.obtainMessage(MSG_ID_REG_SUCCESSTOLOGIN)
                                        .sendToTarget();
                            } else if(rs.getCode()==505 ||  rs.getCode()==506)  {
                                try {
                                   
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                            rs.getMessage()).sendToTarget();
                                } catch (Exception e) {
                                }
                                
                                
                            } else {
                                try {
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                           rs.getMessage()).sendToTarget();
                                } catch (Exception e) {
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
                        mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                getString(R.string.network_error)).sendToTarget();
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                getString(R.string.network_null)).sendToTarget();
                    }
                });
    }
  
    protected void saveUserIndentity(int id, int type) {
        // Saves the identity entry: id is eidObjectID and type is 1 for employed or 0 for student.
        // On code 0, when the avatar was uploaded or checkUserBaseInfo sees a changed name or sex,
        // the chain continues to saveUserBaseInfo; otherwise it goes straight to login.
        requestIndetityBean mBean = new requestIndetityBean();
        mBean.setId(id);
        mBean.setType(type); 
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_SET_USER_INDENTITY_INFO,
                JsonUtil.toJson(mBean), null, new JSONInterpret() {
                    @Override
                    public void interpret(String json) {
                        ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
                        if (rs != null) {
                            if (rs.getCode() == 0) { 
                                if(isAvatarModify|| checkUserBaseInfo()){
                                    mHandler.sendEmptyMessage(MSG_ID_REG_UP_USERINFO);
                                }else{
                                    mHandler.obtainMessage(MSG_ID_REG_SUCCESSTOLOGIN)
                                    .sendToTarget();
                                }
                                
                            } else {
                                try {
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                           rs.getMsg()).sendToTarget();
                                } catch (Exception e) {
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
                        mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                getString(R.string.network_error)).sendToTarget();
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                getString(R.string.network_null)).sendToTarget();
                    }
                });
    }

    protected boolean checkUserBaseInfo() {
        // Compares the trimmed name field with mUser.getName() and newSex with the stored sex. For
        // example, " Li " trims to "Li", so it matches a stored "Li"; if the sex also matches, the
        // result is false and saveUserBaseInfo is skipped.
        if (!(mEdtName.getText().toString().trim().equals(mUser.getName())) ||( newSex != mUser.getSex()) ) { 
            return true;
        }
        return false;
    }
    /**
     * Created during construction on the main thread, so its messages run on that thread's looper.
     * That is why callbacks from network requests may change views only by posting here. The local
     * list is a fresh empty list for each message and serves to clear the company adapter.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            List<String> list = new ArrayList<String>();
            switch (msg.what) {
                case MSG_ID_UPLOAD_AVATAR_SUCCESS: {// 更新头像成功
                    mImgAvatar.setImageBitmap((Bitmap) msg.obj);
                    break;
                }
                case MSG_ID_UPLOAD_AVATAR_FAILED: {// 更新头像失败
                    String uploadError = (String) msg.obj;
                    if(TextUtil.isEmpty(uploadError)){
                        ToastFactory.getToast(
                                mContext,
                                getString(R.string.user_info_upload_error_toast))
                                .show();
                    }else{
                        ToastFactory.getToast(
                                mContext,uploadError)
                                .show();
                    }
                    
                    break;
                }
                // A bind succeeded: the main screen opens with the index flag false. Unlike the
                // registration success path, this path does not clear the other activities first.
                case MSG_ID_BIN_SUCCESS: {
                    Intent mAttentionUIIntent = new Intent();
                    mAttentionUIIntent.putExtra(
                            "intent_key_attention_int_index_fragment",
                            false);
                    mAttentionUIIntent.setClass(mContext, MainActivity.class);
                    startActivity(mAttentionUIIntent);
                }
                    break;

                // Submit is enabled again, then login runs with the phone number, or with the
                // email when the phone is empty. The password comes from mUser, not from the
                // message object, so the object that the register callbacks attach is not read
                // here.
                case MSG_ID_REG_SUCCESSTOLOGIN: {         
                    mBtnSubmit.setClickable(true);  
                    // 自动登陆
                    if (TextUtil.isEmpty(mUser.getPhoneNumber())) {
                        doLogin(mUser.getEmail(), mUser.getPassword());
                    } else {
                        doLogin(mUser.getPhoneNumber(), mUser.getPassword());
                    }
                    break;
                }
                case MSG_ID_SHOW_DIALOG: {// 显示提交进度框
                    String message = (String) msg.obj;
                    // The loading dialog is built once and reused, so later progress messages only
                    // change its text.
                    if (mLoadingDialog == null) {
                        mLoadingDialog = new LoadingDialog(RegistBaseInfoUI.this);
                    }
                    mLoadingDialog.setMessage(message);
                    mLoadingDialog.show();
                    break;
                }
                case MSG_ID_DISMISS_DIALOG: {// 关闭进度框
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.close();
                    }
                    // Every request's cancelProgress lands here, so the submit button is clickable
                    // again after each request ends, whatever the outcome.
                    mBtnSubmit.setClickable(true);
                    break;
                }
                case MSG_ID_REG_SUCCESS: {// 登录成功后保存用户信息并跳转到主界面
                    // msg.obj is the logged-in User from doLogin or the user read from the local
                    // database by registerToAppSystem. The form's company and position, or school
                    // and major, are copied onto it by userType before the local user table is
                    // cleared and refilled with this single user.
                    mPreferences.cleanLastAccountPrefs();
                    if (TextUtil.isEmpty(mUser.getPhoneNumber())) {
                        mPreferences.saveLastAccount(mUser.getEmail());
                    } else {
                        mPreferences.saveLastAccount(mUser.getPhoneNumber());
                    }
                    User user = (User) msg.obj;
                    if (userType == 1) {
                        user.setUserType(1);
                        user.setCorpName(mEdtCropName.getText()
                                .toString());
                        user.setPosition(mEdtPositonName
                                .getText().toString());
                    } else {
                        user.setUserType(0); 
                        user.setSchoolName(mEdtSchool.getText()
                                .toString());
                        user.setMajorName(mEdtMajorName.getText()
                                .toString());
                    }
                    databaseCenter.getUserControl().delete();
                    databaseCenter.getUserControl().save(user);
                    Utility.userinfor = user;
                    // 提示注册成功
                    ToastFactory
                            .getToast(
                                    mContext,
                                    mContext.getResources().getString(R.string.registersuc))
                            .show();
                    mPreferences.saveUId(String.valueOf(user.getUserId()));
                    mPreferences.saveLogin(true);

                    if (!TextUtil.isEmpty(user.getT())) {
                        CytavoApp.userToken = user.getT();
                    }

                    if (!TextUtil.isEmpty("" + user.getComputType())) {
                        CytavoApp.userIdentity = user.getComputType();
                    }

                    // 跳转到首页
                    // 如果是从第三方账号绑定界面过来的, 绑定第三方账号
                    try {
                        // With no source tag, every other tracked activity is cleared and the main
                        // screen opens. With the "AccountBindUI" tag, third-party credentials are
                        // read from the "share_name" preferences, each defaulting to "0" or 0, and
                        // bound through bindAccount. Any other tag does nothing further.
                        if (TextUtil.isEmpty(mFromTag)) {
                            Intent AttentionUIIntent = new Intent();
                            AttentionUIIntent
                                    .putExtra(
                                            "intent_key_attention_int_index_fragment",
                                            false);
                            AttentionUIIntent
                                    .setClass(mContext, MainActivity.class);
                            ActivityManager.getInstance().clearAllActivities();
                            startActivity(AttentionUIIntent);
                        } else {
                            if (mFromTag.equals("AccountBindUI")) {
                                mThirdToken = sp.getString("third_token", "0");
                                mThirdUid = sp.getString("third_uid", "0");
                                thirdType = sp.getInt("third_type",
                                        0);
                                mBindBean = new BindBean();
                                mBindBean.setTokenId(mThirdUid);
                                mBindBean.setToken(mThirdToken);
                                mBindBean.setType(thirdType);
                                bindAccount(mBindBean);
                            }
                        }
                    } catch (Exception e) {
                        // An exception during the jump or the binding is only written to the crash
                        // file, so the user stays on this screen.
                        CrashUtil.saveCrashInfoToFile(e);
                    }
                    break;
                }
                case MSG_ID_REG_FAILED: {// 显示错误提示, 提示注册失败
                    String message = (String) msg.obj;
                    if (TextUtil.isEmpty(message)) {
                        ToastFactory.showToast(mContext, "注册失败，请稍后重试");
                    } else {
                        ToastFactory.showToast(mContext, message);
                    }
                    mBtnSubmit.setClickable(true);
                    break;
                }
                case MSG_ID_COMPLETE_SUCCESS: {// 补充信息成功的跳转到主界面
                    // The token and identity of mUser become global. The identity label becomes
                    // "company-position" or "school-major" taken from the form, for example "X
                    // Corp-Engineer". The user is then stored in the preferences, Utility and the
                    // local table, and every other activity is cleared before the main screen
                    // opens.
                    CytavoApp.userToken = mUser.getT();
                    CytavoApp.userIdentity = mUser.getComputType();
                    setResult(RESULT_OK);

                    if (userType == 1) {
                        mUser.setShenFen(mEdtCropName.getText().toString() + "-"
                                + mEdtPositonName.getText().toString());
                    } else {
                        mUser.setShenFen(mEdtSchool.getText().toString() + "-"
                                + mEdtMajorName.getText().toString());
                    }
                    mPreferences.saveUId(String.valueOf(mUser.getUserId()));
                    mPreferences.saveLogin(true);
                    Utility.userinfor = mUser;
                    databaseCenter.getUserControl().delete();
                    databaseCenter.getUserControl().save(mUser);
                    Intent AttentionUIIntent = new Intent();
                    AttentionUIIntent.putExtra(
                            "intent_key_attention_int_index_fragment",
                            false);
                    AttentionUIIntent.setClass(mContext, MainActivity.class);
                    ActivityManager.getInstance().clearAllActivities();
                    startActivity(AttentionUIIntent);
                    break;
                }
                case MSG_ID_COMPLETE_FAILED: {// 显示错误提示, 提示补充信息失败
                    String message = (String) msg.obj;
                    if (TextUtil.isEmpty(message)) {
                        ToastFactory.showToast(mContext, "注册失败，请稍后重试");
                    } else {
                        ToastFactory.showToast(mContext, message);
                    }
                    mBtnSubmit.setClickable(true);
                    break;
                }
                case MSG_ID_GETCORPLIST: {
                    // When the search gave no names, the adapter gets an empty list. The return
                    // then skips super.handleMessage, which the other cases reach after their
                    // break.
                    if(mCompanyData == null||mCompanyData.length == 0){
                        list.clear();
                        mAutoCompleteAdapter.setObjects(list);
                        mAutoCompleteAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Arrays.asList wraps mCompanyData without copying it, so the adapter sees the
                    // array that the last search callback produced.
                    mAutoCompleteAdapter.setObjects(Arrays.asList(mCompanyData));
                    mAutoCompleteAdapter.notifyDataSetChanged();
                    break;
                }
                case MSG_ID_GETCORPLISTNULL: {
                    list.clear();
                    mAutoCompleteAdapter.setObjects(list);
                    mAutoCompleteAdapter.notifyDataSetChanged();
                    break;
                }
                case MSG_ID_BIN_FALSE: {
                    String uploadError = (String) msg.obj;
                    if(TextUtil.isEmpty(uploadError)){
                        ToastFactory.showToast(mContext, "注册失败，请稍后重试");
                    }else{
                        ToastFactory.getToast(
                                mContext,uploadError)
                                .show();
                    }
                    
                    break;
                }
                case MSG_FINDINFO_SUCCESS: {
                    // The message object is the User parsed by getWorkById or getEducationById,
                    // and loadInfo writes its fields into the form.
                    User muser = (User) msg.obj;
                    loadInfo(muser);
                    break;
                }
                case MSG_FINDINFO_FAILE: {
                    String uploadError = (String) msg.obj;
                    if(TextUtil.isEmpty(uploadError)){
                        ToastFactory.showToast(mContext, "注册失败，请稍后重试");
                    }else{
                        ToastFactory.getToast(
                               mContext,uploadError)
                                .show();
                    }
                    
                    break;
                }
                case TO_SAVE_INDENTIFY_FROM_NEW_USER: {
                    // Runs after getLastWork or getLastEducation has stored the entry id in
                    // eidObjectID. The identity type follows userType: 1 for employed, 0 for
                    // student.
                    if (userType == 1) {
                        saveUserIndentity(eidObjectID, 1);
                    } else {
                        saveUserIndentity(eidObjectID, 0);
                    }

                }
                    break;
                case TO_GET_WORKID: {                  
                    // The second step after doRecreateWork or doRecreateEducation succeeds: it
                    // fetches the newest entry so that its id can be saved as the identity.
                    if (userType == 1) {
                        getLastWork();
                    } else {
                        getLastEducation();
                    }

                }
                    break;
                case MSG_DO_CHANGE_EXEPENCE: {               
                    // Rebuilds the request from the current form and sends the experience update
                    // again, choosing work or education by userType.
                    if (userType == 1) {
                        doRecreateWork(generateUser());
                    } else {
                        doRecreateEducation(generateStudentUser());
                    }

                }
                    break;
                case MSG_ID_REG_UP_USERINFO: {
                    // Reached from saveUserIndentity when the name, the sex or the avatar changed;
                    // saveUserBaseInfo then pushes those changes before login.
                    saveUserBaseInfo();
                     }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    protected void bindAccount(BindBean mBindBean) {
        // Nothing is sent when the token is empty. On code 0 the credentials are saved under the
        // platform's keys, the main screen opens, and -1 is recorded as the last open platform.
        // Code 1 shows the same-account error, and any other result shows the system error.
        // Network failures go through MSG_ID_REG_FAILED.
        if (!TextUtil.isEmpty(mBindBean.getToken())) {
            NetworkManager
                    .getInstance(RegistBaseInfoUI.this)
                    .asyncPostRequest(APIProtocol.CMD_BINDACCOUNT,
                            JsonUtil.toJson(mBindBean), null,
                            new JSONInterpret() {

                                @Override
                                public void launchProgress() {
                                    mHandler.obtainMessage(
                                            MSG_ID_SHOW_DIALOG,
                                            getString(R.string.dlg_msg_logining))
                                            .sendToTarget();
                                }

                                @Override
                                public void interpret(String json) {
                                    User user = JsonUtil.parseUser(json);
                                    if (user != null && user.getCode() == 0) {
                                        user.setCytavoUser(true);
                                        saveToPreference(mBindBean.getToken(),
                                                mBindBean.getTokenId(),
                                                mBindBean.getType(),
                                                mBindBean.getUnionId(),
                                                mBindBean.getRefreshToken());
                                        mHandler.obtainMessage(
                                                MSG_ID_BIN_SUCCESS, user)
                                                .sendToTarget();
                                        // 保存偏好设置,最后登录方式
                                        mPreferences
                                                .saveLastOpenPlatform(-1);
                                    } else if (user != null && user.getCode() == 1) {
                                        mHandler.obtainMessage(
                                                MSG_ID_BIN_FALSE,
                                                mContext.getResources()
                                                        .getString(
                                                                R.string.bind_account_same_error))
                                                .sendToTarget();
                                    } else {
                                        mHandler.obtainMessage(
                                                MSG_ID_BIN_FALSE,
                                                mContext.getResources()
                                                        .getString(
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

    }
    protected void loadInfo(User user) {   
              // Fills the form from a User. A null user changes nothing. The avatar loads from its
              // URL unless it is empty or ends in ".gif"; a loaded image is shown, saved locally,
              // and its path stored in the preferences. The placeholder depends on sex 1 or 2; for
              // other values mOptions keeps whatever it held before.
              if(user!=null){
                  if (!TextUtil.isEmpty(user.getAvatar())&&!user.getAvatar().trim().endsWith(".gif")) {      
                      mImageLoader = ImageLoader.getInstance();  
                      if(user.getSex() == 1){
                          mOptions = new DisplayImageOptions.Builder() 
                          .showImageForEmptyUri(R.drawable.icon_avatar_male) 
                          .cacheOnDisc() 
                          .imageScaleType(ImageScaleType.EXACTLY)  
                          .build(); 
                      }else if(user.getSex()== 2){
                          mOptions = new DisplayImageOptions.Builder() 
                          .showImageForEmptyUri(R.drawable.icon_avatar_female) 
                          .cacheOnDisc() 
                          .imageScaleType(ImageScaleType.EXACTLY)  
                          .build(); 
                      }   
                      
                         mImageLoader.displayImage(user.getAvatar(), mImgAvatar, mOptions ,new ImageLoadingListener() {
                             @Override
                             public void onLoadingStarted(String imageUri, View view) {
                                
                             }
                             @Override
                             public void onLoadingFailed(String imageUri, View view,FailReason failReason) { 
                                
                             } 
                             @Override
                             public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
                                 mImgAvatar.setImageBitmap(loadedImage);  
                                 AsyncLoaderImage.savePicture(loadedImage, user.getAvatar()); 
                                 mPreferences.saveAvatarLocalPath(CacheConfig.IMAGE_PATH, user.getAvatar());
                             }
                             @Override
                             public void onLoadingCancelled(String imageUri, View view) {
                                 
                             } 
                         });

                  }else{    
                      // Without a usable avatar URL, the default male or female drawable is shown
                      // for sex 1 or 2. Any other sex value leaves the current image unchanged.
                      if (user.getSex()==1) {
                          Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_avatar_male);
                          mImgAvatar.setImageBitmap(bitmap); 
                      }else if(user.getSex()==2){
                          Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_avatar_female);
                          mImgAvatar.setImageBitmap(bitmap); 
                      }
                      
                  }
                  if (!TextUtils.isEmpty(user.getUserName())) { 
                      mEdtName.setText(user.getUserName());
                      // The cursor goes to the end of the trimmed name, so the trimmed length must
                      // not exceed the text just set.
                      mEdtName.setSelection(user.getUserName().trim().length());
                  }               
                  if (user.getEidObject()!=null) {   
                      if (!TextUtils.isEmpty(user.getEidObject().getCorpName())) {
                          mEdtCropName.setText(user.getEidObject().getCorpName());
                      }
                      if (!TextUtils.isEmpty(user.getEidObject().getSchoolName())) {
                          mEdtSchool.setText(user.getEidObject().getSchoolName());
                      }
                      if (!TextUtils.isEmpty(user.getEidObject().getMajorName())) {
                          mEdtMajorName.setText(user.getEidObject().getMajorName());
                      }
                     
                      // The degree id and its label come from the eid object of mUser, not from
                      // the user argument, through the degree dictionary lookup.
                      degreeId =  mUser.getEidObject().getDegree();
                      mEdtDegree.setText(DictDataManager.getNameById(mContext,DictDataManager.DictType.ASSETS_DEGREE,degreeId));
                      
                      if (!TextUtil.isEmpty(user.getEidObject().getPosition())) {
                          mEdtPositonName.setText(user.getEidObject().getPosition());
                      } else {
                          mEdtPositonName.setText("");
                      }
                      // The same loaded start and end fill both the work pair and the student
                      // pair, so the fields are ready whichever tab is submitted. A value of 0 or
                      // less leaves the matching labels unchanged.
                      mDateMillisecond = user.getEidObject().getStartDate();
                      mEndDateMillisecond = user.getEidObject().getEndDate();
                      mStudentDateMillisecond = user.getEidObject().getStartDate();
                      mStudentEndDateMillisecond = user.getEidObject().getEndDate();
                      if(user.getEidObject().getStartDate()>0){
                          // DateUtil turns the milliseconds into an array whose first two values
                          // are used as year and month. The label is then built as year, the year
                          // suffix, month and the month suffix.
                          int[] dateArray = DateUtil.Millisecond2Date(user.getEidObject().getStartDate());
                          mYear = dateArray[0];
                          mMonth = dateArray[1];
                          mEdtStartDate.setText(mYear + getString(R.string.reg_time_to_school_year) + mMonth
                                  + getString(R.string.reg_time_to_school_month));
                          mStudentStartDate.setText(mYear + getString(R.string.reg_time_to_school_year) + mMonth
                                  + getString(R.string.reg_time_to_school_month));
                      }              
                      if(user.getEidObject().getEndDate()>0){
                          int[] dateArrayb = DateUtil.Millisecond2Date( user.getEidObject().getEndDate());
                          mYearb = dateArrayb[0];
                          mMonthb = dateArrayb[1];            
                          mEdtEndDate.setText(mYearb + getString(R.string.reg_time_to_school_year) + mMonthb
                                  + getString(R.string.reg_time_to_school_month));
                          mStudentEndDate.setText(mYearb + getString(R.string.reg_time_to_school_year) + mMonthb
                                  + getString(R.string.reg_time_to_school_month));
                      }           
                  }

                  // Only 1 and 2 replace the gender values. Any other value keeps the earlier
                  // ones, which findView sets to 1.
                  if (user.getSex() == 1) {
                      oldSex = 1;
                      newSex = 1;
                  } else if(user.getSex() == 2) {
                      oldSex = 2;
                      newSex = 2;
                  }
                  // The range 0 to 2 lets RefreshGender show the "other" text for 0. The value can
                  // only be 0 if something else set it, because findView starts it at 1.
                  if (oldSex >= 0 && oldSex < 3) {
                      RefreshGender(oldSex);
                  } 

              }
          }
    
    private void RefreshGender(int gender) { 
        // Maps gender codes to label text: 1 gives the male string, 2 the female string, and every
        // other value the "other" text.
        switch(gender){
            case 1:
                mGender.setText(mContext.getResources()
                        .getString(R.string.reg_male));
                break;
            case 2:
                mGender.setText(mContext.getResources()
                        .getString(R.string.reg_woman));
                break;
            default:
                mGender.setText("其他");
                break;
        }
    }
    private void doLogin(String email, String pass) {
        // The account field takes either a phone number or an email. The request goes out only
        // when TextUtil.verifyPass accepts the password. If it refuses, no request is made, and
        // this method posts no message and re-enables no button.
        final LoginRequestBean request = new LoginRequestBean();
        request.account = email;
        request.password = pass;
        request._t = "";
        if (TextUtil.verifyPass(mContext, pass)) {
            NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                    APIProtocol.CMD_LOGIN, JsonUtil.toJson(request), null,
                    new JSONInterpret() {

                        @Override
                        public void launchProgress() {
                            mHandler.obtainMessage(
                                    MSG_ID_SHOW_DIALOG,
                                    getString(R.string.dlg_msg_logining))
                                    .sendToTarget();
                        }

                        @Override
                        public void interpret(String json) {
                            User user = JsonUtil.parseUser(json);
                            // On code 0 the user type, HR flag and online flag go to
                            // UserTypeHelper before the user is stored, so later screens read the
                            // values of this login.
                            if (user.getCode() == 0) {
                                UserTypeHelper.getInstance().saveUserTypeToSP(
                                        user.getComputType());
                                // 保存HR类别
                                UserTypeHelper.getInstance()
                                        .saveUserTypeHRToSP(user.getIsHr());
                                // 保存是否显示在线
                                UserTypeHelper.getInstance().saveShowOnlineToSP(
                                        user.getShowOnline());
                                if (!TextUtil.isEmpty(user.getMobile())) {
                                    user.setMobile(user.getMobile());
                                }
                                if (!TextUtil.isEmpty(user.getEmail())) {
                                    user.setEmail(user.getEmail());
                                }
                                // The identity label: type 0 gives "school-major", for example "X
                                // University-Math". Other types give "company-position" from the
                                // eid object. When that object is missing, no label is set.
                                if (user.getUserType() == 0) {
                                    user.setShenFen(user.getSchoolName() + "-"
                                            + user.getMajorName());
                                } else {
                                    if (user.getEidObject() != null) {
                                        user.setShenFen(user.getEidObject()
                                                .getCorpName()
                                                + "-"
                                                + user.getEidObject()
                                                        .getPosition());
                                    }
                                }

                                if (user.getAvatar() != null) {
                                Bitmap b = AsyncLoaderImage
                                        .getBitmapFromURLNoSave(
                                                user.getAvatar(),
                                                CytavoApp.getInstance());
                                // The local avatar name is the hash code of the avatar URL as
                                // decimal text. A hash of -12345 gives the name "-12345", so the
                                // name can start with '-'. This step is skipped when the login
                                // response has no avatar URL.
                                mAvatarImgName = user.getAvatar().hashCode()
                                        + "";
                                mAvatarImgPath = CacheConfig.IMAGE_PATH + "/"
                                        + mAvatarImgName;
                                AsyncLoaderImage.savePicToSdcard(b,
                                        mAvatarImgPath);
                                mPreferences.saveAvatarLocalPath(
                                        CacheConfig.IMAGE_PATH, mAvatarImgName);
                                }

                                // The local user table is cleared and then filled with this single
                                // user before MSG_ID_REG_SUCCESS arrives. The handler repeats the
                                // clear and save after copying the form fields onto the same
                                // object.
                                databaseCenter.getUserControl().delete();
                                databaseCenter.getUserControl().save(user);
                                CytavoApp.userToken = user.getT();
                                mHandler.obtainMessage(MSG_ID_REG_SUCCESS, user)
                                        .sendToTarget();
                                // 保存偏好设置,最后登录方式
                                mPreferences
                                        .saveLastOpenPlatform(-1);
                            } else {
                                // The response is parsed again here only to read the error message
                                // for the toast.
                                mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                        JsonUtil.parseUser(json).getMsg())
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
    }
    /**
     * 注册到应用系统
     */
    protected void registerToAppSystem() {
        
        // Sends an empty base request. On code 0 the user already stored in the local database
        // goes to MSG_ID_REG_SUCCESS, so the same success path as a login runs. launchProgress is
        // empty, so no dialog appears during this call.
        BaseBean request = new BaseBean();
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_REG_TO_APP_SYS,
                JsonUtil.toJson(request), null, new JSONInterpret() {
                    @Override
                    public void interpret(String json) {
                        ResponseBean responseBean = JsonUtil.fromJson(json, ResponseBean.class);
                        if (responseBean.getCode() == 0) {
                            mHandler.obtainMessage(
                                    MSG_ID_REG_SUCCESS,
                                    databaseCenter.getUserControl().query())
                                    .sendToTarget();
                            
                            // 保存偏好设置,最后登录方式
                            mPreferences
                                    .saveLastOpenPlatform(-1);
                        } else {
                            mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                    JsonUtil.parseUser(json).getMsg())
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

                    @Override
                    public void launchProgress() {

                    }
                });
    }
    /**
     * 初始化数据
     */
    private void init() {
        // mUser and mFromTag must be read from the intent before the check further down that calls
        // loadInfo. The avatar name resets to the default picture file, whose path sits in
        // CacheConfig.IMAGE_PATH.
        mPreferences = Preferences.getInstance(mContext);
        mBindBean = new BindBean();
        // 初始化用户信息界面
        mUser = (User) getIntent().getSerializableExtra("reg_user");
        mFromTag = getIntent().getStringExtra(
                "com.cytavo.official.commons.key_login_from");
        mAvatarImgName = "avatar_portfolio.png";
        mAvatarImgPath = CacheConfig.IMAGE_PATH + "/" + mAvatarImgName;
        // School suggestions come from a list shipped in the assets. A threshold of 1 opens
        // suggestions after the first typed character, and setNextFocus moves on to the major
        // field.
        AutoCompleteAdapter<String> schoolAdapter = new AutoCompleteAdapter<String>(
                this, android.R.layout.simple_dropdown_item_1line,
                TextUtil.getListFromData(mContext, CacheConfig.ASSETS_SCHOOL));
        mEdtSchool.setAdapter(schoolAdapter);
        mEdtSchool.setThreshold(1);
        mEdtSchool.setNextFocus(mEdtMajorName);
        List<String> list = new ArrayList<String>();
        list.clear();
        // The company adapter starts empty. searchCorpName fills it later through
        // MSG_ID_GETCORPLIST, and the adapter also acts as the item click listener.
        mAutoCompleteAdapter = new CorpAutoCompleteAdapter<String>(mContext,
                android.R.layout.simple_dropdown_item_1line, list);
        mEdtCropName.setAdapter(mAutoCompleteAdapter);
        mEdtCropName.setThreshold(1);
        mEdtCropName.setOnItemClickListener(mAutoCompleteAdapter);
        mEdtCropName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch filters the current text and opens the dropdown. Returning false lets
                // the view handle the touch normally as well, so the cursor and the keyboard still
                // work.
                mAutoCompleteAdapter.getFilter()
                        .filter(mEdtCropName.getText());
                mEdtCropName.showDropDown();
                return false;
            }
        });
        mEdtCropName.addTextChangedListener(new TextWatcher() {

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
                // 以下代码段是为了将软键盘的空格过滤掉
                for (int i = s.length(); i > 0; i--) {
                    if (i <= s.length() && s.subSequence(i - 1, i).toString().equals(" ")) {
                        s.replace(i - 1, i, "");
                    }
                }
                String searchContent = s.toString();
                // Every non-empty change starts a company search, so each keystroke can send one
                // request. An empty text sends nothing and leaves the old suggestions in place.
                if (searchContent.length() > 0) {
                    CorpByNameBean bean = new CorpByNameBean();
                    bean.keyWord = searchContent;
                    searchCorpName(bean);
                }
            }
        });

        // An account with no user name is treated as a new registration, and the form stays blank.
        // With a name, the form is filled, and when isNeedCompleteInfo says the record is
        // incomplete, addInfo makes submit update the record instead of registering.
        if (!TextUtil.isEmpty(mUser.getUserName())) {
            loadInfo(mUser);

            if (userType == 1) {

                if (isNeedCompleteInfo(mUser)) {
                    addInfo = true;
                    // Only when the user carries no experience object at all is the last entry
                    // fetched. Its success goes straight on to saving the identity, before the
                    // user has pressed submit.
                    if (mUser.getEidObject() == null) {
                        getLastWork();
                    }
                }

            } else {

                if (isNeedCompleteInfo(mUser)) {
                    addInfo = true;
                    if (mUser.getEidObject() == null) {
                        getLastEducation();
                    }

                }
            }

        }
    }
    private void getLastEducation() {
        // Sends the token of mUser. On code 0 the returned id goes into mUser and eidObjectID,
        // then TO_SAVE_INDENTIFY_FROM_NEW_USER passes it on to saveUserIndentity. Other codes show
        // the server message through MSG_FINDINFO_FAILE.
        BaseBean request = new BaseBean();
        request._t = mUser.getT();
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_GET_LAST_EDU, JsonUtil.toJson(request),
                null, new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                    }

                    @Override
                    public void interpret(String json) {
                        User user = JsonUtil.parseUser(json);
                        if (user.getCode() == 0) {
                            mUser.setId(user.getId());
                            eidObjectID = user.getId();
                            mHandler.obtainMessage(TO_SAVE_INDENTIFY_FROM_NEW_USER,
                                    user).sendToTarget();
                        } else {
                            mHandler.obtainMessage(MSG_FINDINFO_FAILE,
                                    JsonUtil.parseUser(json).getMsg())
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
    private void searchCorpName(CorpByNameBean bean) {
        // The request URL joins SERVER_MOBILE3 and CMD_CORPBYNAME. The reply is parsed with Gson,
        // and a parse error is only logged, which leaves rs null and clears the suggestions. The
        // progress callbacks are empty, so typing never raises the loading dialog.
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.SERVER_MOBILE3 + APIProtocol.CMD_CORPBYNAME,
                JsonUtil.toJson(bean), null, new JSONInterpret() {
                    @Override
                    public void interpret(String json) {
                        SearchCorpNameResponseBean rs = null;
                        try {
                            Gson gson = new Gson();
                            rs = gson.fromJson(json,
                                    SearchCorpNameResponseBean.class);
                        } catch (final Exception e) {
                            CrashUtil.saveCrashInfoToFile(e);
                        }
                        if (rs != null) {
                            if (rs.getCode() == 0) {
                                // Names are joined with "\r\n" and split again into mCompanyData.
                                // For example, "A" and "B" give "A\r\nB\r\n", which splits into
                                // {"A", "B"} because String.split drops trailing empty strings. A
                                // name that itself contains "\r\n" would become two entries.
                                StringBuffer temp = new StringBuffer();
                                if(rs.data!=null&& rs.data.size() != 0){
                                    for (CorpBean corp : rs.data) {
                                        temp.append(corp.name + "\r\n");
                                    }
                                    mCompanyData = temp.toString().split(
                                            "\r\n");
                                    mHandler.sendEmptyMessage(MSG_ID_GETCORPLIST);
                                }else{
                                    mHandler.obtainMessage(MSG_ID_GETCORPLISTNULL)
                                    .sendToTarget();
                                }
                                
                            } else {
                                mHandler.obtainMessage(MSG_ID_GETCORPLISTNULL)
                                        .sendToTarget();
                            }
                        } else {
                            mHandler.obtainMessage(MSG_ID_GETCORPLISTNULL)
                                    .sendToTarget();
                        }
                    }

                    @Override
                    public void launchProgress() {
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
    private void getWorkById(int eid) {
        // Sends the eid in the Request body. On code 0, isoperationType becomes true, so later
        // submits send operation type 2 with the eid of mUser, and the result fills the form
        // through loadInfo.
        mrequest = new Request();
        mrequest.eid = eid;
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_GET_WORK_BY_ID,
                JsonUtil.toJson(mrequest), null, new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                    }
                    @Override
                    public void interpret(String json) {
                        User user = JsonUtil.parseUser(json);
                        if (user.getCode() == 0) {
                            isoperationType = true;
                            mHandler.obtainMessage(MSG_FINDINFO_SUCCESS, user)
                                    .sendToTarget();
                        } else {
                            mHandler.obtainMessage(MSG_FINDINFO_FAILE,
                                    JsonUtil.parseUser(json).getMsg())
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
    private void getEducationById(int eid) {
        // The body is an empty base request. On code 0 the result fills the form through loadInfo.
        // Unlike getWorkById, success leaves isoperationType unchanged.
        BaseBean request = new BaseBean();
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_GET_EDU_BY_ID,
                JsonUtil.toJson(request), null, new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                    }

                    @Override
                    public void interpret(String json) {
                        User user = JsonUtil.parseUser(json);
                        if (user.getCode() == 0) {
                            mHandler.obtainMessage(MSG_FINDINFO_SUCCESS, user)
                                    .sendToTarget();
                        } else {
                            mHandler.obtainMessage(MSG_FINDINFO_FAILE,
                                    JsonUtil.parseUser(json).getMsg())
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
  
 
    private void getLastWork() {
        // The work counterpart of getLastEducation: the token of mUser goes out, and on code 0 the
        // returned id is stored in mUser and eidObjectID before TO_SAVE_INDENTIFY_FROM_NEW_USER
        // sends the identity with type 1 or 0.
        BaseBean request = new BaseBean();
        request._t = mUser.getT();
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_GET_LAST_WORK, JsonUtil.toJson(request),
                null, new JSONInterpret() {

                    @Override
                    public void launchProgress() {
                    }

                    @Override
                    public void interpret(String json) {
                        User user = JsonUtil.parseUser(json);
                        if (user.getCode() == 0) {
                            mUser.setId(user.getId());
                            eidObjectID = user.getId();
                            mHandler.obtainMessage(TO_SAVE_INDENTIFY_FROM_NEW_USER,
                                    user).sendToTarget();
                        } else {
                            mHandler.obtainMessage(MSG_FINDINFO_FAILE,
                                    JsonUtil.parseUser(json).getMsg())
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
     * The body for getWorkById: the base request fields plus the eid of the work entry.
     */
    class Request extends BaseBean {
        int eid;
    }

    private boolean isNeedCompleteInfo(User user) {
        // A null user counts as needing completion. Otherwise the answer depends only on its
        // experience object.
        boolean ret = true;
        if (user != null) {
            ret = isNeedCompleteExp(user.getEidObject());
        }
        return ret;
    }

    private boolean isNeedCompleteExp(EidObjectBean eidObjectBean) {
        // Returns false once either record is whole: school and major both non-empty, or company
        // and position both non-empty. For example, an empty major with company "Y" and position
        // "Z" gives false. A null object, or one where both records miss a field, gives true.
        boolean ret = true;
        if (eidObjectBean != null) {
            if (!(TextUtil.isEmpty(eidObjectBean.getSchoolName()) || TextUtil
                    .isEmpty(eidObjectBean.getMajorName()))
                    || !(TextUtil.isEmpty(eidObjectBean.getCorpName()) || TextUtil
                            .isEmpty(eidObjectBean.getPosition()))) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }


    /**
     * 初始化View
     */
    private void findView() {
      
        // The title bar's back icon is hidden and the back button is made unclickable, so leaving
        // goes through onKeyDown and its confirmation dialog.
        findViewById(R.id.left_iv).setVisibility(View.GONE);
        findViewById(R.id.btnBack).setClickable(false);  
        mImgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        mEdtName = (CustomEditText) findViewById(R.id.edtName);
        bt_student = (TextView) findViewById(R.id.bt_student);
        bt_jober = (TextView) findViewById(R.id.bt_jober);
        layoutStudent = (LinearLayout) findViewById(R.id.layout_student);
        layoutJober = (LinearLayout) findViewById(R.id.layout_jober);
        mBtnSubmit = (LinearLayout) findViewById(R.id.reg_btnNext);
        layout_complet_account = (RelativeLayout) findViewById(R.id.layout_complet_account);

        showImg1 = (ImageView) findViewById(R.id.showImg1);
        showImg2 = (ImageView) findViewById(R.id.showImg2);
        mGender = (TextView) findViewById(R.id.gender);
        
        // The gender label starts as male to match the default values of 1 set just below.
        // loadInfo replaces both when the account has a gender.
        mGender.setText(mContext.getResources()
                .getString(R.string.reg_male));

        mEdtCropName = (CustomAutoCompleteTextView) findViewById(R.id.edtCropName);
        mEdtPositonName = (EditText) findViewById(R.id.edtPositionName);
        mEdtStartDate = (TextView) findViewById(R.id.edtStartTiemToWork);
        mEdtEndDate = (TextView) findViewById(R.id.edtEndTiemToWork);
        layout_cropname = (LinearLayout) findViewById(R.id.layout_cropname);
        layout_position = (LinearLayout) findViewById(R.id.layout_position);
        mEdtCropName.setNextFocus(mEdtPositonName);

        mEdtSchool = (CustomAutoCompleteTextView) findViewById(R.id.edtSchool);
        mEdtMajorName = (EditText) findViewById(R.id.edtSubjectName);
        mEdtXueYuanName = (EditText) findViewById(R.id.edtXueYuan);
        mEdtDegree = (TextView) findViewById(R.id.edtEducationalBg);
        mStudentStartDate = (TextView) findViewById(R.id.edtTimeToSchool);
        mStudentEndDate = (TextView) findViewById(R.id.edtEndTimeToSchool);
        layout_schoolname = (LinearLayout) findViewById(R.id.layout_schoolname);
        layout_subject = (LinearLayout) findViewById(R.id.layout_subject);
        layout_xueli = (LinearLayout) findViewById(R.id.layout_xueli);
        // Both gender values start at 1, so a form that never opens the dialog submits 1.
        oldSex = 1;
        newSex = 1;      
        // 批量添加监听器
        mImgAvatar.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        bt_student.setOnClickListener(this);
        bt_jober.setOnClickListener(this);      
        mEdtCropName.setOnClickListener(this);
        mEdtStartDate.setOnClickListener(this);
        mEdtEndDate.setOnClickListener(this);
        mEdtPositonName.setOnClickListener(this);
        mEdtSchool.setOnClickListener(this);
        mEdtDegree.setOnClickListener(this);  
        mEdtMajorName.setOnClickListener(this);
        mStudentStartDate.setOnClickListener(this);
        mStudentEndDate.setOnClickListener(this);
        View gender_layout = findViewById(R.id.gender_layout);
        gender_layout.setOnClickListener(this);
        // userType 0 shows the student block. Any other value shows the employed block, matching
        // the colors that changeTextViewColor sets.
        if (userType == 0) {
            layoutStudent.setVisibility(View.VISIBLE);
            layoutJober.setVisibility(View.GONE);
        } else {
            layoutStudent.setVisibility(View.GONE);
            layoutJober.setVisibility(View.VISIBLE);
        }
        changeTextViewColor(userType);
        // Each focus listener swaps the underline drawable of the row around its field between the
        // pressed and normal line, giving a focus highlight per row.
        mEdtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                layout_complet_account
                        .setBackgroundResource(hasFocus ? R.drawable.login_line_press
                                : R.drawable.login_line_normal);
            }
        });
        mEdtCropName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                layout_cropname
                        .setBackgroundResource(hasFocus ? R.drawable.login_line_press
                                : R.drawable.login_line_normal);
            }
        });
        mEdtPositonName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                layout_position
                        .setBackgroundResource(hasFocus ? R.drawable.login_line_press
                                : R.drawable.login_line_normal);
            }
        });

        mEdtSchool.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                layout_schoolname
                        .setBackgroundResource(hasFocus ? R.drawable.login_line_press
                                : R.drawable.login_line_normal);
            }
        });
        mEdtMajorName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                layout_subject
                        .setBackgroundResource(hasFocus ? R.drawable.login_line_press
                                : R.drawable.login_line_normal);
            }
        });
        mEdtDegree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                layout_xueli
                        .setBackgroundResource(hasFocus ? R.drawable.login_line_press
                                : R.drawable.login_line_normal);
            }
        });
    }
       
  
    private void changeTextViewColor(int userType) { 
        // Marks the active tab: the chosen label gets the pressed color and its indicator image
        // becomes visible. The other label turns gray and its indicator becomes invisible, which
        // keeps the row's layout space.
        if (userType == 0) {
            bt_student.setTextColor(mContext.getResources().getColor(
                    R.color.main_tab_text_press_color));
            bt_jober.setTextColor(mContext.getResources().getColor(
                    R.color.tag_gray));
            showImg2.setVisibility(View.INVISIBLE);
            showImg1.setVisibility(View.VISIBLE);

        } else {
            bt_student.setTextColor(mContext.getResources().getColor(
                    R.color.tag_gray));
            bt_jober.setTextColor(mContext.getResources().getColor(
                    R.color.main_tab_text_press_color));
            showImg2.setVisibility(View.VISIBLE);
            showImg1.setVisibility(View.INVISIBLE);
        }
    }
    
	private void showSexSelectDialog(int index) {
		// The index gives the dialog its initial selection and is oldSex at the call site. The
		// buttons change only newSex, so reopening the dialog starts again from the loaded value.
		// The listeners are attached after show().
		final SexSelectDialog dialog = new SexSelectDialog(this, index);
		dialog.show();
		dialog.setNegativeButton("女", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				newSex = 2;
				RefreshGender(newSex);
			}
		});

		dialog.setPositiveButton("男", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				newSex = 1; 
				RefreshGender(newSex);
			}
		});

	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAvatar:// 选择头像图片
                // A network type of 0 is treated as no network: a toast is shown and no picture
                // chooser opens.
                if(BaseRequest.searchNetworkType(mContext)==0){
                    ToastFactory.getToast(
                            mContext,
                            getString(R.string.network_error))
                            .show();
                    return;
                }
                showListDialog();
                break;
            case R.id.gender_layout: 
                showSexSelectDialog(oldSex);
                break;
         
            case R.id.edtTimeToSchool: 
                // The school and major cursors are hidden while a picker or dialog is open;
                // tapping either field turns its cursor back on.
                mEdtSchool.setCursorVisible(false);
                mEdtMajorName.setCursorVisible(false);
                showStudentDatePickerDialog(0);               
                break;
            case R.id.edtSchool:
                mEdtSchool.setCursorVisible(true);
                break;
            case R.id.edtSubjectName:
                mEdtMajorName.setCursorVisible(true); 
                break;
            case R.id.edtEducationalBg:
                mEdtSchool.setCursorVisible(false);
                mEdtMajorName.setCursorVisible(false);
                showDegreeDialog();
                break;
            case R.id.edtPositiontName:
                mEdtPositonName.setCursorVisible(true);
                break;
            // The tabs also set CytavoApp.userIdentity at once, before anything is submitted.
            case R.id.bt_student:
                userType = 0;
                CytavoApp.userIdentity = 0;
                layoutStudent.setVisibility(View.VISIBLE);
                layoutJober.setVisibility(View.GONE);
                changeTextViewColor(userType);
                break;
            case R.id.bt_jober:
                userType = 1;
                CytavoApp.userIdentity = 1;
                layoutStudent.setVisibility(View.GONE);
                layoutJober.setVisibility(View.VISIBLE);
                changeTextViewColor(userType);
                break;
            case R.id.edtStartTiemToWork:
                showDatePickerDialog(0);
                break;
            case R.id.edtEndTiemToWork:
                showDatePickerDialog(1);
                break;
            case R.id.edtEndTimeToSchool:
                mEdtSchool.setCursorVisible(false);
                mEdtMajorName.setCursorVisible(false);
                showStudentDatePickerDialog(1);            
                break;
            case R.id.reg_btnNext:
                // Without a network nothing is validated or sent. Each path validates first and
                // only then picks between updating an incomplete account, when addInfo is set, and
                // registering a new one.
                if(BaseRequest.searchNetworkType(mContext)==0){
                    ToastFactory.getToast(
                            mContext,
                            getString(R.string.network_null))
                            .show();
                    return;
                }
                if (userType == 1) {
                    // 提交工作经历
                    if (TextUtil.isEmpty(mEdtEndDate.getText().toString()
                            .trim())) {
                        // With no leave date chosen, the end value becomes the same fixed constant
                        // that the work end picker stores when year 2030 is picked. An open job
                        // therefore still sends an end time and passes the end checks.
                        mEndDateMillisecond = 1893427200000l;// 2030年
                    }
                    if (checkWorkInfo()) {
                        if (addInfo) {
                            doRecreateWork(generateUser());
                        } else {
                            doRegisterWork(generateUser());
                        }
                    }
                } else {
                    if (TextUtil.isEmpty(mStudentEndDate.getText().toString()
                            .trim())) {
                        // The student form applies the same rule: an empty end label sets the end
                        // value to the same fixed constant before validation.
                        mStudentEndDateMillisecond = 1893427200000l;// 2030年
                    }
                    if (checkStudentInfo()) {
                        if (addInfo) {
                            doRecreateEducation(generateStudentUser());
                        } else {
                            doRegisterStudent(generateStudentUser());
                        }

                    }

                }
                break;
            default:
                break;
        }
    }
    
    
    private boolean checkStudentInfo() {
        // The chain stops at the first check that fails, so later checks do not run. The order is
        // name, gender, school, degree text, major, college, start date, start against end, and
        // start against the current time.
        long time = System.currentTimeMillis();
        return TextUtil.verifyName(mContext, mEdtName.getText().toString())
                && TextUtil.verifyGender(mContext, newSex)
                && TextUtil.verifySchool(mContext, mEdtSchool.getText()
                        .toString())
                && TextUtil.verifyDegree(mContext, mEdtDegree.getText()
                        .toString())
                && TextUtil.verifyMajorName(mContext, mEdtMajorName.getText()
                        .toString())
                && TextUtil.verifyYuanXIName(mContext, mEdtXueYuanName.getText()
                        .toString())
                && TextUtil.verifyStartDate(mContext, mStudentStartDate
                        .getText().toString(), mStudentDateMillisecond)

                && TextUtil.verifyTimeOk(mContext, mStudentDateMillisecond,
                        mStudentEndDateMillisecond)
                && TextUtil.verifyStudentTimeAfterNow(mContext, time,
                        mStudentDateMillisecond);
    }
    
    private void doRecreateEducation(RegistUserBean user) {
        // Sends the student form as an update. On code 0 the chain goes on to TO_GET_WORKID, and
        // with userType 0 that fetches the last education. Any other code, and every network
        // failure, shows its message through MSG_ID_COMPLETE_FAILED.
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_CHANGE_USER_EDUCATION_INFO, JsonUtil.toJson(user),
                null, new JSONInterpret() {
                    @Override
                    public void interpret(String json) {
                        ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
                        if (rs.getCode() == 0) {
                           mHandler.sendEmptyMessage(TO_GET_WORKID);
                        } else {
                            mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED,
                                    getString(R.string.href_message_fail)).sendToTarget();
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
                                getString(R.string.network_error)).sendToTarget();
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED,
                                getString(R.string.network_null)).sendToTarget();
                    }
                });
    }
    
    
    private void showStudentDatePickerDialog(final int index) {
        // Index 0 opens the start chooser and any other index opens the end chooser. showMyDialog
        // receives the listener plus a year and a number, and returns a position pair that show()
        // then opens on. The start chooser is given the current year minus four and 9.
        final String YEAR = getString(R.string.reg_time_to_school_year);
        final String MONTH = getString(R.string.reg_time_to_school_month);
        if (dialog == null) {
            dialog = new DatePickerDialog(mContext,
                    R.style.PickerViewDialogTheme);
        }
        if (index == 0) {
            dialog.setTitle(mContext.getResources().getString(
                    R.string.reg_edu_exp_timeToSchool));    
            dialog.setIsNowshow(false, false);
            int[] pos = dialog
                    .showMyDialog(new DatePickerDialogListener() {
                        @Override
                        public void onClickOk(int year, int month,
                                int yearPos, int monthPos) {
                            // A confirmed start sets the label to year, the year suffix, month and
                            // the month suffix, and DateUtil turns the same year and month into
                            // milliseconds.
                            mStudentStartDate.setText(year + YEAR + month
                                    + MONTH);
                            mStudentDateMillisecond = DateUtil
                                    .generateDateMillisecond(year, month);
                        }
                    }, calendar.get(Calendar.YEAR) - 4, 9);
            int year = pos[0];
            int month = pos[1];
            dialog.show(year, month);

        } else {
            dialog.setTitle(mContext.getResources().getString(
                    R.string.reg_edu_end_timeToSchool));
            dialog.setIsNowshow(false, false);
            // The student end date runs from 1970 to five years past the current one.
            dialog.setStartYear(1970, calendar.get(Calendar.YEAR) + 5);
            // The end chooser is given the current year and 5, after its year range has been set
            // as the existing note describes.
            int[] pos = dialog
                    .showMyDialog(new DatePickerDialogListener() {

                        @Override
                        public void onClickOk(int year, int month,
                                int yearPos, int monthPos) {
                            // A confirmed end date sets both the label and the end value,
                            // replacing the fixed constant that submit would otherwise use for an
                            // empty label.
                            mStudentEndDate.setText(year + YEAR + month
                                    + MONTH);
                            mStudentEndDateMillisecond = DateUtil
                                    .generateDateMillisecond(year, month);
                        }
                    }, calendar.get(Calendar.YEAR), 5);

            int year = pos[0];
            int month = pos[1];
            dialog.show(year, month);
        }

    }
    /*
     * 修改工作信息
     */
    private void doRecreateWork(RegistUserBean user) {
        // Sends the employed form as an update. On code 0, TO_GET_WORKID fetches the last work
        // entry because userType is 1. A failure code or a network failure shows its message
        // through MSG_ID_COMPLETE_FAILED.
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_CHANGE_USER_WORKEXPERIENCE_INFO, JsonUtil.toJson(user),
                null, new JSONInterpret() {
                    @Override
                    public void interpret(String json) {
                        ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
                        if (rs.getCode() == 0) {
                                mHandler.sendEmptyMessage(TO_GET_WORKID);
                        } else {
                            mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED,
                                    getString(R.string.href_message_fail)).sendToTarget();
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
                                getString(R.string.network_error)).sendToTarget();
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(MSG_ID_COMPLETE_FAILED,
                                getString(R.string.network_null)).sendToTarget();
                    }
                });
    }
    
    private void showDegreeDialog() {  
        // A single-choice dictionary dialog over the degree list. A pick stores the id for the
        // request and the name for the label, and validation checks the label.
        IDictDialog idDictDialog = DictDialogFactory.createDictDialog(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, mContext, DictDataManager.DictType.ASSETS_DEGREE);
        idDictDialog.setTitle("你的学历");
        idDictDialog.setonItemClickListener(new DictDialogImpl.DictItemClickListener() {
            @Override
            public void onDictItemClick(DictUnit dictUnit){
                degreeId = dictUnit.id;
                mEdtDegree.setText(dictUnit.name);
            }
        });
        idDictDialog.show();
    }
    
    /**
     * 日期选择
     */
    private void showDatePickerDialog(final int index) {
        // The work counterpart of the student chooser. Index 0 is the start and any other index
        // the leave date, sharing the same picker instance and the same label format.
        final String YEAR = getString(R.string.reg_time_to_school_year);
        final String MONTH = getString(R.string.reg_time_to_school_month);
        if (dialog == null) {
            dialog = new DatePickerDialog(mContext,
                    R.style.PickerViewDialogTheme);
        }
        if (index == 0) {
            // 入职时间
            dialog.setTitle(mContext.getResources().getString(
                    R.string.workexperience_hint_takein_job));
            dialog.setIsNowshow(false, false);// 日期不可以选为当前
            // The start chooser is given the current year minus four and 9. A confirmed pick
            // updates the label and mDateMillisecond.
            int[] pos = dialog
                    .showMyDialog(new DatePickerDialogListener() {
                        @Override
                        public void onClickOk(int year, int month,
                                int yearPos, int monthPos) {
                            mEdtStartDate.setText(year + YEAR + month
                                    + MONTH);
                            mDateMillisecond = DateUtil
                                    .generateDateMillisecond(year, month);
                        }
                    }, calendar.get(Calendar.YEAR) - 4, 9);
            int year = pos[0];
            int month = pos[1];
            dialog.show(year, month);

        } else {
            // 离职时间
            dialog.setTitle(mContext.getResources().getString(
                    R.string.workexperience_hint_leave_job));
            dialog.setIsNowshow(false, true);// 日期可以选为当前 
            int[] pos = dialog
                    .showMyDialog(new DatePickerDialogListener() {

                        @Override
                        public void onClickOk(int year, int month,
                                int yearPos, int monthPos) {
                            mEdtEndDate
                                    .setText(year == 2030 ? mContext
                                            .getResources().getString(
                                                    R.string.date_now)
                                            : year + YEAR + month + MONTH);
                            // Picking year 2030 shows the date_now string instead of a date and
                            // stores the fixed end constant. Any other year stores that year and
                            // month in milliseconds.
                            if (year == 2030) {
                                mEndDateMillisecond = 1893427200000l;// 为当前
                            } else {
                                mEndDateMillisecond = DateUtil
                                        .generateDateMillisecond(year,
                                                month);
                            }

                        }
                    }, calendar.get(Calendar.YEAR), 5);

            int year = pos[0];
            int month = pos[1];
            dialog.show(year, month);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Each request code has its own block, so a camera
        // result goes through insertion into the media store and then a crop, whose result comes
        // back here under the zoom code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_FROM_ZOOM) {
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                ByteArrayOutputStream byteArrayOutputStream = null;
                DataOutputStream dataOutputStream = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    Bitmap photo = null;
                    if (extras != null) {
                        // The "data" extra bitmap is preferred. The URI is read when the
                        // intent carries no bitmap under that key.
                        photo = (Bitmap) extras.getParcelable("data");
                    }
                    if (photo == null) {
                        Uri fileUri = data.getData();
                        if (fileUri != null) {
                            try {
                                photo = MediaStore.Images.Media.getBitmap(
                                        getContentResolver(), fileUri);
                            } catch (IOException e) {
                            }
                        }
                    }
                    // The photo is compressed as JPEG at quality 75 into an in-memory stream. The
                    // picture is then saved under mAvatarImgName and uploaded, and it is shown at
                    // once through the handler, before the upload has answered.
                    dataOutputStream = new DataOutputStream(
                            byteArrayOutputStream);
                    photo.compress(Bitmap.CompressFormat.JPEG, 75,
                            dataOutputStream);
                    AsyncLoaderImage.savePicToSdcard(photo, mAvatarImgName);
                    // 返回到界面显示
                    updatePersonalAvatar(photo);
                    mHandler.obtainMessage(MSG_ID_UPLOAD_AVATAR_SUCCESS, photo)
                            .sendToTarget();
                } catch (final Exception e) {
                    CrashUtil.saveCrashInfoToFile(e);
                    e.printStackTrace();
                } finally {
                    try {
                        if (byteArrayOutputStream != null) {
                            byteArrayOutputStream.close();
                        }
                        if (dataOutputStream != null) {
                            dataOutputStream.close();
                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                        CrashUtil.saveCrashInfoToFile(e);
                    }
                }
            }
            if (requestCode == REQ_CODE_FROM_CAMERA) {
                // imageFile is null here if the activity was rebuilt while the camera ran.
                // getTempFile then points it back at the default picture name in the image folder.
                if (imageFile == null) {
                    imageFile = getTempFile();
                }
                Bitmap bmp = AsyncLoaderImage.tarImageToBitmap(imageFile.getPath());
                try {
                    // The camera picture is inserted into the media store, and the returned
                    // content URI is handed to the crop step.
                    String pahtString = MediaStore.Images.Media.insertImage(
                            getContentResolver(), bmp, null, null);
                  
                    Uri uri = Uri.parse(pahtString);
                    startPhotoZoom(uri);
                
                } catch (final Exception e) {
                    CrashUtil.saveCrashInfoToFile(e);
                    e.printStackTrace();
                }
            }

            if (requestCode == REQ_CODE_FROM_GALLERY) {
                if (data == null) {
                    return;
                }
                // A gallery URI goes to cropping. Without a URI, the bitmap in the "data" extra is
                // saved and uploaded as it is. With neither, a toast reports that the local
                // picture could not be read.
                Uri uri = data.getData();
                if (uri != null) {
                    startPhotoZoom(uri);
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
                        ToastFactory.getToast(
                                mContext,
                                getString(R.string.user_info_get_local_pic_error))
                                .show();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPhotoZoom(Uri uri) {
        // The crop output name is the part after the last slash. For example, "a/b/head.jpg" gives
        // "head.jpg", and a name without a slash is kept whole because lastIndexOf returns -1.
        // mkdir creates one folder level only.
        String picName = mAvatarImgName.substring(
                mAvatarImgName.lastIndexOf("/") + 1);
        String path = CacheConfig.IMAGE_PATH;// 文件夹路径
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        imageFile = new File(dir, picName);
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        // The crop is requested as a 1 to 1 square of 360 by 360, with its output going to the
        // FileProvider URI of imageFile.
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
        // Because return-data is true, the zoom branch of onActivityResult reads the "data" extra
        // first. It falls back to the result URI when that extra holds no bitmap.
        intent.putExtra("return-data", true);
        super.startActivityForResult(intent, REQ_CODE_FROM_ZOOM);
    }
    /** 上传个人头像 **/
    private void updatePersonalAvatar(final Bitmap bitmap) {
        // The name is cut to its last path segment before the upload path is built. The multipart
        // field "fileName" is always "head.jpg", whatever the local name is.
        mAvatarImgName = mAvatarImgName.substring(mAvatarImgName.lastIndexOf("/") + 1);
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
        NetworkManager.getInstance(mContext).asyncPostRequest(APIProtocol.UPDATE_AVATAR_SERVER_WITHOUT_TOKEN,
                params, mAvatarImgPath, new JSONInterpret() {
                    @Override
                    public void launchProgress() {

                    }

                    @Override
                    public void interpret(String json) {
                        UploadAvatarBean user = JsonUtil.parseUploadAvatar(json);
                        if (user.getCode() == 0) {
                            // On code 0 the server's name replaces the local one: the old file is
                            // deleted, the bitmap is saved under the new path, and the name is
                            // stored in the preferences. isAvatarModify then makes later requests
                            // send this name.
                            mAvatarImgName = user.getLocalUrl();
                            File file = new File(mAvatarImgPath);
                            file.delete();
                            mAvatarImgPath = CacheConfig.IMAGE_PATH + "/" + mAvatarImgName;
                            AsyncLoaderImage
                                    .savePicToSdcard(bitmap, mAvatarImgPath);
                            mPreferences.saveAvatarLocalPath(CacheConfig.IMAGE_PATH, mAvatarImgName);
                            isAvatarModify = true;
                            mHandler.obtainMessage(MSG_ID_UPLOAD_AVATAR_SUCCESS, bitmap).sendToTarget();
                        } else {
                            // A failure code shows the upload error toast, and the image already
                            // displayed stays as it is.
                            mHandler.obtainMessage(MSG_ID_UPLOAD_AVATAR_FAILED,
                                    getString(R.string.user_info_upload_error_toast))
                                    .sendToTarget();
                        }
                    }

                    @Override
                    public void cancelProgress() {
                        mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
                    }

                    @Override
                    public void networkException(NetworkException e) {
                        mHandler.obtainMessage(MSG_ID_UPLOAD_AVATAR_FAILED,
                                getString(R.string.network_error)).sendToTarget();
                    }

                    @Override
                    public void noNetwork() {
                        mHandler.obtainMessage(MSG_ID_UPLOAD_AVATAR_FAILED,
                                getString(R.string.network_null)).sendToTarget();
                    }
                });

    }

    /**
     * 显示对话框界面, 包含相机与相册选择
     */
    private void showListDialog() {
        try {
            // The three items are gallery, camera and cancel. Positions 0 and 1 start the two
            // sources, and every choice, including cancel, closes the dialog.
            CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(
                    mContext);
            String[] itemStrings = {
                    mContext.getString(R.string.user_info_from_gallery),
                    mContext.getString(R.string.user_info_from_camera),
                    mContext.getString(R.string.user_info_avatar_cancel) };
            builder.setTitle(R.string.user_info_edit_avatar);
            builder.setItems(itemStrings, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {
                            selectPhotoFromGallery();
                            break;
                        }
                        case 1: {
                            takingPicture();
                            break;
                        }
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
            e.printStackTrace();
        }
    }

    private void selectPhotoFromGallery() {
        // Asks for an image pick with a square size hint. The result comes back under the gallery
        // code, where a URI goes to cropping.
        Intent intent;
        intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        startActivityForResult(intent, REQ_CODE_FROM_GALLERY);
    }
   
    private boolean checkWorkInfo() {
        // The chain stops at the first failure. The order is name, gender, company, position,
        // start date, start against end, and end against the current time.
        long time = System.currentTimeMillis();
        return TextUtil.verifyName(mContext, mEdtName.getText().toString())
                && TextUtil.verifyGender(mContext, newSex) 
                && TextUtil.verifyCropName(mContext,mEdtCropName.getText().toString())
                && TextUtil.verifyPositonName(mContext,
                        mEdtPositonName.getText().toString())
                && TextUtil.verifyWorkStartDate(mContext, mEdtStartDate
                        .getText().toString(), mDateMillisecond)

                && TextUtil.verifyTimeOk(mContext, mDateMillisecond,
                        mEndDateMillisecond)
                && TextUtil
                        .verifyTimeAfterNow(mContext, time, mEndDateMillisecond);
    }

    private RegistUserBean generateUser() {
        // Builds the employed request from the form plus the account data of mUser. Operation type
        // 2 with workId set to the eid of mUser applies only after getWorkById has succeeded;
        // otherwise the type is 0. Type and job kind are both 1.
        RegistUserBean user = new RegistUserBean();
        user.setProfileOrResumeType(0);
        if (isoperationType) {
            user.setOperationType(2);
            user.setWorkId(mUser.getEid());
        } else {
            user.setOperationType(0);
        }
        user.setName(mEdtName.getText().toString());
        user.setEmail(mUser.getEmail());
        user.setPhoneNumber(mUser.getPhoneNumber());
        user.setPassword(mUser.getPassword());
        user.setAuthenticode(mUser.getAuthenticode());
        user.setSex(newSex);
        user.setGender(newSex);
        user.setCorpName(mEdtCropName.getText().toString());
        user.setPosition(mEdtPositonName.getText().toString());
        user.setStartTime(mDateMillisecond);
        user.setEndTime(mEndDateMillisecond);
        user.setJobKind(1);
        user.setType(1);
        if (isAvatarModify) {
            user.setAvatar(mAvatarImgName);
        } else {
            user.setAvatar("");
        }
        return user;
    }

    private RegistUserBean generateStudentUser() {
        // Builds the student request. Gender carries newSex; unlike generateUser, sex is not set.
        // Operation type 2 with educationId follows the same flag. The avatar is the uploaded name
        // only when isAvatarModify is true, otherwise it is empty.
        RegistUserBean user = new RegistUserBean();
        user.setProfileOrResumeType(0);
        if (isoperationType) {
            user.setOperationType(2);
            user.setEducationId(mUser.getEid());
        } else {
            user.setOperationType(0);
        }
        user.setName(mEdtName.getText().toString());
        user.setEmail(mUser.getEmail());
        user.setAuthenticode(mUser.getAuthenticode());
        user.setPhoneNumber(mUser.getPhoneNumber());
        user.setPassword(mUser.getPassword());
        user.setGender(newSex);
        user.setSchoolName(mEdtSchool.getText().toString());
        user.setCollege(mEdtXueYuanName.getText().toString());
        user.setMajorName(mEdtMajorName.getText().toString());
        user.setStartDate(mStudentDateMillisecond);
        user.setEndDate(mStudentEndDateMillisecond);
        user.setDegree(degreeId);
        if (isAvatarModify) {
            user.setAvatar(mAvatarImgName);
        } else {
            user.setAvatar("");
        }
        return user;
    }
    /**
     * 拍照上传头像
     */
    private void takingPicture() {
        // Without mounted external storage, only a toast is shown. Otherwise the photo target is
        // the same image folder and file name that the crop step uses.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            ToastFactory.getToast(getApplicationContext(),
                    getString(R.string.SDCard_not_exist)).show();
        } else {
            String picName = mAvatarImgName.substring(mAvatarImgName.lastIndexOf("/") + 1);
            String path = CacheConfig.IMAGE_PATH;// 文件夹路径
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
            intent.setClipData(ClipData.newRawUri(null, imageUri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQ_CODE_FROM_CAMERA);
        }
    }

    /**
     * 在职用户注册, 成功后自动登录
     * 
     */
    private void doRegisterWork(RegistUserBean user) {
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_WORK_REGISTER, JsonUtil.toJson(user),
                null, new JSONInterpret() {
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
                            }
                        } else if (tmp.getCode() == 0) {
                            // The flags are set on the request bean that is attached to the
                            // message. The login case reads mUser instead, so these flags do not
                            // reach doLogin.
                            user.setFirstLogin(true);
                            user.setCytavoUser(true);
                            mHandler.obtainMessage(MSG_ID_REG_SUCCESSTOLOGIN,
                                    user).sendToTarget();
                           
                         
                        } else if (tmp.getCode() == 1) {
                            try {
                                mHandler.obtainMessage(
                                        MSG_ID_REG_FAILED,
                                        getResources().getString(
                                                R.string.codenotexist))
                                        .sendToTarget();
                            } catch (Exception e) {
                            }
                        } else if (tmp.getCode() == 17) {
                            try {
                                mHandler.obtainMessage(
                                        MSG_ID_REG_FAILED,
                                        getResources().getString(
                                                R.string.phoneexist))
                                        .sendToTarget();
                            } catch (Exception e) {
                            }
                        } else if (tmp.getCode() == 16) {
                            try {
                                mHandler.obtainMessage(
                                        MSG_ID_REG_FAILED,
                                        getResources().getString(
                                                R.string.emailexist))
                                        .sendToTarget();
                            } catch (Exception e) {
                            }
                        } else if (tmp.getCode() == 15) {
                            try {
                                mHandler.obtainMessage(
                                        MSG_ID_REG_FAILED,
                                        getResources().getString(
                                                R.string.minganci))
                                        .sendToTarget();
                            } catch (Exception e) {
                            }
                        } else if (tmp.getCode() == 3) {
                            try {
                                mHandler.obtainMessage(
                                        MSG_ID_REG_FAILED,
                                        getResources().getString(
                                                R.string.verify_code_format))
                                        .sendToTarget();
                            } catch (Exception e) {
                            }
                        } else if (tmp.getCode() == 2) {
                            try {
                                mHandler.obtainMessage(
                                        MSG_ID_REG_FAILED,
                                        getResources().getString(
                                                R.string.verify_code_timeover))
                                        .sendToTarget();
                            } catch (Exception e) {
                                
                            }
                        }else if (tmp.getCode() == 12) {
                            try {
                                mHandler.obtainMessage(
                                        MSG_ID_REG_FAILED,
                                        getResources().getString(
                                                R.string.verify_regist_name_error))
                                        .sendToTarget();
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                mHandler.obtainMessage(
                                        MSG_ID_REG_FAILED,
                                        getString(R.string.system_error))
                                        .sendToTarget();
                            } catch (Exception e) {
                                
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
     * 学生注册, 成功后自动登录
     * 
     */
    private void doRegisterStudent(RegistUserBean user) {
        NetworkManager.getInstance(RegistBaseInfoUI.this).asyncPostRequest(
                APIProtocol.CMD_STUDENT_REGISTER, JsonUtil.toJson(user),
                null, new JSONInterpret() {
                    @Override
                    public void interpret(String json) {
                        User tmp = JsonUtil.parseUser(json);
                        if (tmp != null) {
                            if (tmp.getCode() == 0) {
                                user.setFirstLogin(true);
                                user.setCytavoUser(true);
                                mHandler.obtainMessage(
                                        MSG_ID_REG_SUCCESSTOLOGIN, user)
                                        .sendToTarget();                               
                            } else if (tmp.getCode() == 1) {
                                try {
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                            getResources().getString(R.string.codenotexist))
                                            .sendToTarget();
                                } catch (Exception e) {
                                }
                            } else if (tmp.getCode() == 17) {
                                try {
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                            getResources().getString(R.string.phoneexist))
                                            .sendToTarget();
                                } catch (Exception e) {
                                }
                            } else if (tmp.getCode() == 16) {
                                try {
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                            getResources().getString(R.string.emailexist))
                                            .sendToTarget();
                                } catch (Exception e) {
                                }
                            }else if (tmp.getCode() == 15) {
                                try {
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                            getResources().getString(R.string.minganci))
                                            .sendToTarget();
                                } catch (Exception e) {
                                }
                            }else if (tmp.getCode() == 3) {
                                try {
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                            getResources().getString(R.string.verify_code_format))
                                            .sendToTarget();
                                } catch (Exception e) {
                                }
                            }else if (tmp.getCode() == 2) {
                                try {
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                            getResources().getString(R.string.verify_code_timeover))
                                            .sendToTarget();
                                } catch (Exception e) {
                                    
                                }
                            }else if (tmp.getCode() == 12) {
                                try {
                                    mHandler.obtainMessage(
                                            MSG_ID_REG_FAILED,
                                            getResources().getString(
                                                    R.string.verify_regist_name_error))
                                            .sendToTarget();
                                } catch (Exception e) {
                                }
                            } else {
                            try {
                                    mHandler.obtainMessage(MSG_ID_REG_FAILED,
                                            getString(R.string.system_error))
                                            .sendToTarget();
                                } catch (Exception e) {
                                    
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
     * 读取照片旋转角度
     * 
     * @param path
     *            照片路径
     * @return 角度
     */
    public static int readPictureDegree(String path) {
        // Reads the EXIF orientation and returns 90, 180 or 270 for the matching rotation tag.
        // Normal orientation, any other tag, or a read failure gives 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }
        return degree;
    }

    /**
     * 
     * 将图片纠正到正确方向
     * 
     * @param angle
     *            ： 图片被系统旋转的角度
     * @param bitmap
     *            ： 需纠正方向的图片
     * @return 纠向后的图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Bitmap returnBm = null;
        // Rotates around the origin, and createBitmap keeps the whole rotated picture. For
        // example, 90 degrees turns a 100 by 200 bitmap into 200 by 100. The input is recycled, so
        // callers must use only the returned bitmap afterwards.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return returnBm;
    }
    public File getTempFile() {
        // Uses the same default file name as init and creates the image folder if it is missing.
        // The result is also stored in imageFile.
        String picName = "avatar_portfolio.png";
        String path = CacheConfig.IMAGE_PATH;// 文件夹路径
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        imageFile = new File(dir, picName);
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        return imageFile;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is consumed and replaced by the confirmation dialog, so the activity is
        // not finished directly.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long exitTime = 0;

    private void returnDialog() {
        // Confirming opens the login screen and finishes this activity; cancelling only closes the
        // dialog. Errors while building the dialog are logged.
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(R.string.dialog_logout_title);
            dialog.setMessage(R.string.dialog_logout_message);
            dialog.setPositiveButton(R.string.exit_dialog_ok_btn,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent loginIntent = new Intent();
                            loginIntent
                                    .setClass(mContext, CytavoLogin.class);
                            startActivity(loginIntent);
                            finish();
                        }
                    });
            dialog.setNegativeButton(R.string.exit_dialog_cancel_btn, false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } catch (final Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }
    }
    /**
     * Platforms 0 to 3 each choose their own key pair. Platform 3 also stores the union id and the
     * refresh token. Any other value commits an empty edit.
     */
    private void saveToPreference(String token, String userId, int platform,
            String weixin_unionid, String weixin_refresh_token) {
        // Writes to the same "share_name" file that onCreate opens, with commit, which writes
        // synchronously before returning.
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
     * The body for saveUserIndentity: id is the experience entry id, and type is 1 for employed or
     * 0 for student.
     */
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

    /**
     * The body for saveUserBaseInfo. avatar stays null unless an upload has finished.
     */
    class BaseUserInfoBean extends BaseBean {
        String avatar;
        String name;
        int sex;
    }

    class SelectItem {

        /**
         * Only the file name and the parent flag are set here. name and id stay null and first and
         * second stay 0 until their setters are called.
         */
        public SelectItem(String fileName, boolean isSelectParent) {
            super();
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

        private String name;
        private String id;
        private int first;
        private int second;
        private String fileName;
        private boolean isSelectParent;

    }

   
}
