/*
 * Collects a recruiter's profile (avatar, name, gender, company, position, email, mobile), submits
 * it to the server and then opens the next screen. onCreate reads the entry type from the intent,
 * binds the views and lays them out for that entry, attaches listeners, and only then loads the
 * saved HR info, which fills the form. That order matters: fillForm clicks the gender views and
 * sets the company text, so it needs the listeners in place. The view listeners and the network
 * callbacks share the fields avatarUrl, customAvatar, gender, skipCorpSearch and hrInfo.
 */
package com.cytavo.business.login.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import image.picker.lib.core.ImagePicker;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.authentication.activity.AuthorizeWayChooseActivity;
import com.cytavo.business.authentication.bean.CorpInfo;
import com.cytavo.business.authentication.bean.request.GetCorpByKeywordRequestBean;
import com.cytavo.business.authentication.bean.request.RecruiterInfoRequestBean;
import com.cytavo.business.authentication.bean.response.GetCorpByKeywordResponseBean;
import com.cytavo.business.authentication.bean.response.RecruiterInfoResponseBean;
import com.cytavo.business.authflow.CorpAuthApi;
import com.cytavo.business.login.bean.RegisterResponseBean;
import com.cytavo.business.me.bean.HrInfoResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.i.LoginApi;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.adapters.FilterableArrayAdapter;
import com.cytavo.official.bean.UploadAvatarBean;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.ToastFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CompleteRecruitInfoActivity extends BaseCustomTitleActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Backing list for corpAdapter. searchCorp's no-network path also clears it directly, besides
     * clearing the adapter.
     */
    private List<CorpInfo> corpList = new ArrayList<>();

    /**
     * Request code for CompleteCompanyInfoActivity. When that screen returns RESULT_OK,
     * onActivityResult finishes this screen too.
     */
    private static final int REQUEST_COMPLETE_COMPANY = 10;

    private static final int REQUEST_PERMISSIONS = 123;
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private CircleImageView avatarView;
    private EditText nameEdit;
    private TextView maleView;
    private TextView femaleView;
    private CustomAutoCompleteTextView companyEdit;
    private EditText positionEdit;
    private TextView avatarTipView;
    private EditText emailEdit;
    private EditText mobileEdit;
    private Button okButton;
    private TextView loginLinkView;

    /**
     * Stays null until loadHrInfo succeeds. The gender click handlers check it before they swap in
     * a system avatar.
     */
    private HrInfoResponseBean.InfoBean hrInfo;

    private FilterableArrayAdapter corpAdapter;

    /**
     * One-shot flag. fillForm sets it before filling in the company name so that text does not
     * start a keyword search; the first non-empty afterTextChanged pass clears it again.
     */
    private boolean skipCorpSearch;
    /**
     * Avatar URL sent on submit. It comes from the saved profile, a gender's system avatar or an
     * upload result; while it is null or empty, isFormValid returns false.
     */
    private String avatarUrl;
    /**
     * Read from the "CompleteInfoEntry" extra, 0 when the extra is absent. It selects the layout,
     * whether Back works, and where a successful submit leads.
     */
    private int entryType;


    /**
     * True once the avatar is a picture the user chose (uploaded, or not a system avatar per the
     * server). It stops gender clicks from replacing avatarUrl.
     */
    private boolean customAvatar = false;
    /**
     * 1 when the male view is selected, 2 when the female view is; sent unchanged in the submit
     * request.
     */
    private int gender = 1;

    /**
     * Runs on avatar taps, and again through the annotation after a grant. It opens the picker
     * only when camera and both storage permissions are all held.
     */
    @AfterPermissionGranted(REQUEST_PERMISSIONS)
    public void cameraAndStorageTask() {
        if (EasyPermissions.hasPermissions(this, CAMERA_STORAGE_PERMISSIONS)) {
            pickAvatar();
        } else {
            // Shows the rationale and asks for all three permissions. The answer returns through
            // onRequestPermissionsResult, which forwards it to EasyPermissions.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_common),
                    REQUEST_PERMISSIONS,
                    CAMERA_STORAGE_PERMISSIONS);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COMPLETE_COMPANY:
                    finish();
                    break;
                default:
                    break;
            }

        }

        ImagePicker.from(this)
                .handleResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (entryType == 4 || entryType == 5) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_layout_complete_recruit_info, "完善招聘者信息");
        // Must run before initViews, because initViews calls applyEntryLayout, which reads
        // entryType.
        readEntryExtra();
        initViews();
        bindListeners();
        // Runs last because fillForm relies on the gender click handlers and the company text
        // watcher that bindListeners attaches.
        loadHrInfo();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * True only when all five text fields are non-empty after trimming and avatarUrl is non-empty.
     * For example, a name of "  " fails. Gender is not checked because it always holds 1 or 2.
     */
    private boolean isFormValid(){
        return !TextUtils.isEmpty(nameEdit.getText().toString().trim())
                && !TextUtils.isEmpty(companyEdit.getText().toString().trim())
                && !TextUtils.isEmpty(positionEdit.getText().toString().trim())
                && !TextUtils.isEmpty(emailEdit.getText().toString().trim())
                && !TextUtils.isEmpty(mobileEdit.getText().toString().trim())
                && !TextUtils.isEmpty(avatarUrl);
    }

    /**
     * Shows a loading dialog that onFinish closes. Only code 0 fills the form; a response with any
     * other code is ignored without a message.
     */
    private void loadHrInfo() {
        showLoadingDialog();
        MeApi.getHrInfo(mContext, new CommonRequestParams(), new ResponseHandler<HrInfoResponseBean>() {
            @Override
            public void onSuccess(HrInfoResponseBean bean) {
                if (bean != null && bean.code == 0) {
                    // Stored before fillForm, because the gender clicks fillForm triggers read
                    // hrInfo.user for the system avatar URLs.
                    hrInfo = bean.data.info;
                    fillForm(hrInfo);
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                ToastFactory.showToast(mContext, getString(R.string.system_error));
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onNoNet() {
                ToastFactory.showToast(mContext, getString(R.string.network_error));
            }
        });
    }



    /**
     * 根据入口类型设置界面布局
     */
    private void applyEntryLayout() {
        // Entries 1, 2, 3 and 6 show the top section and turn off swipe-back. Entries 4 and 5 hide
        // the top section and the login link and show btnBack. Any other value, including the
        // default 0, keeps the XML layout, with btnBack hidden by initViews.
        switch (entryType) {
            case 1:
            case 2:
            case 3:
            case 6:
                setSwipeBackEnable(false);
                findViewById(R.id.layout_complete_info_top).setVisibility(View.VISIBLE);
                break;
            case 4:
            case 5:
                findViewById(R.id.layout_complete_info_top).setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                loginLinkView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取入口点
     */
    private void readEntryExtra() {
        if (getIntent() != null) {
            entryType = getIntent().getIntExtra("CompleteInfoEntry", 0);
        }
    }

    private void bindListeners() {
        // Tapping the avatar goes through the permission check before the picker opens.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraAndStorageTask();
            }
        });
        maleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected view gets the pressed background and white text, and the other view
                // is reset, so exactly one looks selected.
                gender = 1;
                maleView.setBackgroundResource(R.drawable.djb_gender_male_bg_pressed);
                femaleView.setBackgroundResource(R.drawable.djb_gender_female_bg);
                maleView.setTextColor(getResources().getColor(R.color.white));
                femaleView.setTextColor(getResources().getColor(R.color.c5A5F6D));

                // Only a system avatar follows the gender choice. Once a picture was uploaded or the
                // server reports a non-system avatar, avatarUrl stays as it is.
                if (!customAvatar && hrInfo != null && hrInfo.user != null) {
                    ImageLoader.getInstance().displayImage(hrInfo.user.systemMaleAvatarUrl, avatarView);
                    avatarUrl = hrInfo.user.systemMaleAvatarUrl;
                }

            }});
        femaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 2;
                femaleView.setBackgroundResource(R.drawable.djb_gender_female_bg_pressed);
                maleView.setBackgroundResource(R.drawable.djb_gender_male_bg);
                femaleView.setTextColor(getResources().getColor(R.color.white));
                maleView.setTextColor(getResources().getColor(R.color.c5A5F6D));

                if (!customAvatar && hrInfo != null && hrInfo.user != null) {
                    ImageLoader.getInstance().displayImage(hrInfo.user.systemFemaleAvatarUrl, avatarView);
                    avatarUrl = hrInfo.user.systemFemaleAvatarUrl;
                }
            }});

        // corpAdapter wraps corpList; searchCorp later replaces or clears its items.
        corpList.clear();
        corpAdapter = new FilterableArrayAdapter<>(mContext,
                android.R.layout.simple_dropdown_item_1line, corpList);
        companyEdit.setAdapter(corpAdapter);
        // With a threshold of 1, the dropdown can filter after a single character.
        companyEdit.setThreshold(1);
        companyEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });
        companyEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Re-filters on the current text and forces the dropdown open on touch. Returning
                // false lets normal handling such as focus and cursor placement go on.
                corpAdapter.getFilter().filter(companyEdit.getText());
                companyEdit.showDropDown();
                return false;
            }
        });

        // This watcher strips spaces and starts the search. The FormTextWatcher added below also
        // listens to this field.
        companyEdit.addTextChangedListener(new TextWatcher() {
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
                // strip all spaces from the company name
                String temp;
                int length = s.length();
                // Walks from the end so a removal does not shift characters not yet visited. Trace
                // for "a b c": i=4 removes the space at index 3, giving "a bc"; i=2 removes the
                // space at index 1, giving "abc".
                for (int i = length; i > 0; i--) {
                    // the nested pass may have shortened the text already
                    if (i > s.length()) {
                        continue;
                    }
                    temp = s.subSequence(i - 1, i).toString();
                    if (temp.equals(" ")) {
                        s.replace(i - 1, i, "");
                    }
                }

                temp = s.toString();
                // Searches only non-empty text. Clearing the field leaves the last suggestions in
                // the adapter.
                if (temp.length() > 0) {
                    if (skipCorpSearch) {
                        skipCorpSearch = false;
                    } else {
                        searchCorp(temp);
                    }
                }
            }
        });

        // One shared watcher re-checks the button after any edit in the five text fields. Avatar
        // changes reach the button only through the upload success callback.
        FormTextWatcher formWatcher = new FormTextWatcher();
        nameEdit.addTextChangedListener(formWatcher);
        companyEdit.addTextChangedListener(formWatcher);
        positionEdit.addTextChangedListener(formWatcher);
        emailEdit.addTextChangedListener(formWatcher);
        mobileEdit.addTextChangedListener(formWatcher);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on click because the button's enabled state is refreshed only by
                // text changes and avatar uploads, not by every avatarUrl change.
                if (isFormValid()) {
                    submitRecruiterInfo();
                }
            }
        });

        loginLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });
    }

    private void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        nameEdit = (EditText) findViewById(R.id.et_name);
        maleView = (TextView) findViewById(R.id.tv_male);
        femaleView = (TextView) findViewById(R.id.tv_female);
        companyEdit = (CustomAutoCompleteTextView) findViewById(R.id.et_company);
        positionEdit = (EditText) findViewById(R.id.et_position);
        avatarTipView = (TextView) findViewById(R.id.tv_avatar);
        emailEdit = (EditText) findViewById(R.id.et_email);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        okButton = (Button) findViewById(R.id.btn_ok);
        loginLinkView = (TextView) findViewById(R.id.tv_to_login);

        // btnBack comes from the base activity. It starts hidden, and applyEntryLayout shows it
        // again for entries 4 and 5.
        btnBack.setVisibility(View.INVISIBLE);
        applyEntryLayout();
    }

    /** 完善招聘方信息的请求逻辑 */
    private void submitRecruiterInfo() {
        // The loading dialog is closed in onFinish. Text fields are sent as typed, without the
        // trimming isFormValid applies.
        showLoadingDialog();

        RecruiterInfoRequestBean requestBean = new RecruiterInfoRequestBean();
        requestBean.mobile = mobileEdit.getText().toString();
        requestBean.avatar = avatarUrl;
        requestBean.realName = nameEdit.getText().toString();
        requestBean.gender = gender;
        requestBean.email = emailEdit.getText().toString();
        requestBean.position = positionEdit.getText().toString();
        requestBean.corpName = companyEdit.getText().toString();

        LoginApi.improveHrInfo(mContext, requestBean, new ResponseHandler<RecruiterInfoResponseBean>() {
            @Override
            public void onSuccess(RecruiterInfoResponseBean bean) {

                // On success, a complete company leads to the main screen, except for entry 4,
                // which goes to authorization-way selection. An incomplete company opens the
                // company screen. On failure, the server's message is shown when data is present,
                // otherwise a generic message.
                if (bean.code == 0 && bean.data != null) { //处理成功
                    if (bean.data.isCorpComplete) {
                        if (entryType != 4) {
                            gotoMain();
                        } else {
                            gotoAuthorizeWay();
                        }
                    } else {
                        // This screen stays open under the company screen until that screen
                        // returns RESULT_OK.
                        gotoCompleteCompany();
                    }
                } else {
                    if (bean.data != null) {
                        ToastFactory.showToast(mContext, bean.data.msg);// 服务端提示信息
                    } else {
                        ToastFactory.showToast(mContext, "请求接口失败");
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                ToastFactory.showToast(mContext, getString(R.string.system_error));
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });

    }

    private void pickAvatar() {
        // Asks for a cropped pick. The preview shows the local image at once, but avatarUrl
        // changes only if the upload succeeds.
        ImagePicker.from(this)
                .setCrop(true)
                .build()
                .pick(new ImagePicker.PickListener() {
                    @Override
                    public void onImagePicked(Uri uri, String path) {
                        avatarView.setImageURI(uri);
                        uploadAvatar(path);
                    }
                });
    }

    private void showExitConfirm() {
        // The positive button logs out and goes to the login screen. Any exception while building
        // or showing the dialog is printed and the dialog is skipped.
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle("信息未保存，确认退出？");
            dialog.setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Nothing waits for the logout post, since its handler overrides nothing.
                    // gotoLogin runs right after the request is sent.
                    RequestManager.getInstance().post(ApiPaths.LOGOUT, new CommonRequestParams(), RegisterResponseBean.class, null, mContext, new ResponseHandler<RegisterResponseBean>() {});

                    gotoLogin();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转认证方式选择页面
     */
    void gotoAuthorizeWay() {
        // Finishes this screen so Back does not return to the submitted form.
        Intent intent = new Intent();
        intent.setClass(mContext, AuthorizeWayChooseActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转完善公司信息
     */
    void gotoCompleteCompany() {
        // Forwards the entry type and the trimmed company name, and waits for a result through
        // REQUEST_COMPLETE_COMPANY.
        Intent intent = new Intent();
        intent.setClass(mContext, CompleteCompanyInfoActivity.class);
        intent.putExtra("CompleteInfoEntry", entryType);
        intent.putExtra("intent_key_corp_name", companyEdit.getText().toString().trim());
        startActivityForResult(intent, REQUEST_COMPLETE_COMPANY);
    }

    /**
     * 跳转登录
     */
    void gotoLogin() {
        startActivity(new Intent(mContext, CytavoLogin.class));
        finish();
    }

    /**
     * 跳转主界面
     */
    void gotoMain() {
        // Sets RESULT_OK for whoever started this screen for a result. FLAG_ACTIVITY_CLEAR_TOP
        // reuses a MainActivity already in the stack. Only entries 1 and 2 add
        // publishPosition=true.
        setResult(RESULT_OK);
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (entryType == 1 || entryType == 2) {
            intent.putExtra("publishPosition", true);
        }
        startActivity(intent);
        finish();
    }

    private void uploadAvatar(String path) {
        // Multipart upload: the user token and a fixed file name go as form fields, and the
        // cropped image goes under the key "file".
        Map<String, String> params = new HashMap<String, String>();
        params.put("_t", CytavoApp.userToken);
        params.put("fileName", "head.jpg");
        Map<String, File> files = new HashMap<String, File>();
        files.put("file", new File(path));
        RequestManager.getInstance().uploadFilesAs(ApiPaths.UPLOAD_AVATAR, files, params, UploadAvatarBean.class, null, mContext, new ResponseHandler<UploadAvatarBean>() {
            @Override
            public void onFinish() {

            }


            @Override
            public void onSuccess(UploadAvatarBean bean) {
                // The server URL replaces any previous avatar. The tip shows only when no URL came
                // back. The button is re-checked here because no text watcher sees avatar changes.
                avatarUrl = bean.getLocalUrl();
                // Set once the upload succeeds, so later gender clicks no longer replace the
                // chosen picture with a system avatar.
                customAvatar = true;
                avatarTipView.setVisibility(avatarUrl == null ? View.VISIBLE : View.INVISIBLE);
                okButton.setEnabled(isFormValid());
            }

            @Override
            public void onFailed(String message) {
                // On failure avatarUrl keeps its previous value, and the preview shows it again.
                ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
                ToastFactory.showToast(mContext, "图片上传遇到点问题,请重新上传");
            }

            @Override
            public void onNoNet() {
                ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
                ToastFactory.showToast(mContext, getString(R.string.network_null));
            }
        });
    }

    private void searchCorp(String keywork) {
        // Each response replaces the suggestion items; an empty list, a failure or no network
        // clears them. The adapter filters the new items on touch or typing.
        GetCorpByKeywordRequestBean requestBean = new GetCorpByKeywordRequestBean();
        requestBean.keyword = keywork;
        CorpAuthApi.searchCorpByKeyword(mContext, requestBean, new ResponseHandler<GetCorpByKeywordResponseBean>() {
            @Override
            public void onSuccess(GetCorpByKeywordResponseBean bean) {
                if (bean != null) {
                    if (bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
                        corpAdapter.setItems(bean.data.list);
                        corpAdapter.notifyDataSetChanged();
                    } else {
                        corpAdapter.clear();
                        corpAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                corpAdapter.clear();
                corpAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNoNet() {
                corpList.clear();
                corpAdapter.clear();
                corpAdapter.notifyDataSetChanged();
            }
        });
    }


    /** 使用已有资料填充界面表单 */
    void fillForm(HrInfoResponseBean.InfoBean info) {
        // A null info leaves the form unchanged.
        if (info == null) {
            return;
        }

        if (info.user != null) {
            avatarUrl = info.user.avatar;
            // Set before the gender click below. With a system avatar, that click replaces
            // avatarUrl with the selected gender's system avatar; with a custom one, the server
            // avatar stays.
            customAvatar = !info.user.isSystemAvatar;

            ImageLoader.getInstance().displayImage(info.user.avatar, avatarView);
            nameEdit.setText(info.user.name);
            // A sex of 2 selects female. Any other value selects male.
            if (info.user.sex==2) {
              femaleView.performClick();
            } else {
                maleView.performClick();
            }
            positionEdit.setText(info.user.position);
            emailEdit.setText(info.user.email);
            mobileEdit.setText(info.user.mobile);
            // Checked after the gender click, which may have replaced avatarUrl.
            avatarTipView.setVisibility(avatarUrl==null?View.VISIBLE:View.INVISIBLE);

            // An email or mobile number the server reports as active is locked against editing.
            emailEdit.setEnabled(!info.user.isActiveEmail);
            mobileEdit.setEnabled(!info.user.isActiveMobile);
        }
        if (info.corp != null && !TextUtils.isEmpty(info.corp.name)) {
            // Set just before setText so the company watcher skips searching for the saved name.
            skipCorpSearch = true;
            companyEdit.setText(info.corp.name);
        }
    }

    /**
     * Keeps okButton's enabled state in step with isFormValid after each text edit.
     */
    private class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            okButton.setEnabled(isFormValid());
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A settings dialog appears only when some permission is permanently denied. Otherwise
        // nothing happens, and the next avatar tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(R.string.rationale_title)
                    .setRationale(R.string.rationale_permission_ask_again)
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }
}
