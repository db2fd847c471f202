/*
 * Hosts a web profile page and adds native actions around it. For another user's profile (a
 * numeric last path segment on any address other than the own-profile one), it shows a title-bar
 * menu and fetches shield status. That status fills inBlack and the target fields, which the menu
 * label, the toggle request and the outgoing InBlackEvent read later. Changing the avatar runs
 * DoSubmitPhoto, the permission check, the cropping image picker, a multipart upload and a
 * user-info update, and ends with a local user refresh and a page reload. The NetworkManager2
 * callbacks post their UI work through runOnUiThread.
 */
package com.cytavo.official.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import app.database.DatabaseCenter;
import image.picker.lib.core.ImagePicker;
import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.ApiResponse;
import com.cytavo.lib.network.BaseRequest;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.GetMeHeadResponseBean;
import com.cytavo.official.bean.ShieldRequestBean;
import com.cytavo.official.bean.ShieldResponseBean;
import com.cytavo.official.bean.UploadAvatarBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.eventbus.CardTypeChangedEvent;
import com.cytavo.official.eventbus.DelFriendEvent;
import com.cytavo.official.eventbus.InBlackEvent;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ProfileWebViewActivity extends WebViewActivity implements EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CODE_PERMISSIONS = 123;

    /**
     * Checked and requested as one set; the picker opens only when all three are held.
     */
    private static final String[] PERMISSIONS =
            {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    /**
     * Set to true after status 1 or 3 and false after 0 or 2; any other status value leaves it
     * unchanged. It is flipped after each successful toggle.
     */
    private boolean inBlack;

    /**
     * Stays 0 unless onCreate finds a numeric id; it is the id sent in both shield requests.
     */
    private int targetUid;

    /**
     * These target fields are filled only by a successful shield-status reply and copied into the
     * InBlackEvent; until then they hold null or 0.
     */
    private String targetAvatarUrl;

    private String targetName;

    private String targetSchoolOrCorp;

    private String targetMajorOrPosition;

    private int targetIdentity;

    /**
     * Cropping is enabled, and the picked file's path, not its Uri, is handed to the upload.
     */
    private void openImagePicker() {
        ImagePicker.from(this).setCrop(true).build().pick(new ImagePicker.PickListener() {
            @Override
            public void onImagePicked(Uri result, String filePath) {
                uploadAvatar(filePath);
            }
        });
    }

    /**
     * Closes without setting a result, unlike SubmitAfterFinishCompleteProfile, which reports
     * RESULT_OK to the caller.
     */
    @Override
    protected void DoNothingAfterfinishCompleteProfile() {
        finish();
    }

    @Override
    protected void DoSubmitPhoto() {
        // A network type of 0 counts as offline: only a toast is shown, and neither the permission
        // flow nor the picker starts.
        int networkType = BaseRequest.getNetworkType(mContext);
        if (networkType == 0) {
            ToastFactory.getToast(mContext, getString(R.string.network_error)).show();
        } else {
            cameraAndStorageTask();
        }
    }

    @Override
    protected void SubmitAfterFinishCompleteProfile() {
        setResult(RESULT_OK);
        finish();
    }

    // [start request permission]
    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    public void cameraAndStorageTask() {
        // With every permission held, the picker opens at once. Otherwise the request is made with
        // a rationale, and after a full grant the annotation calls this method again, which
        // reaches the picker on that second pass.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            openImagePicker();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_common),
                    REQUEST_CODE_PERMISSIONS,
                    PERMISSIONS);
        }
    }
    // [end request permission]

    //[start result]
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker handles the result first so that its PickListener fires; the result is still
        // passed on to super afterwards.
        ImagePicker.from(this).handleResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    //[end result]

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 他人profile
        if (!getmUrl().contains("http://m.jobs.example/profile/mine")) {
            // 存在instanceUid,则为他人的
            String uid = Uri.parse(getmUrl()).getLastPathSegment();
            // Only a numeric last segment is taken as another user's id. For example, a URL ending
            // in "/12345?from=business" gives targetUid 12345.
            if (StringUtils.isNumeric(uid)) {
                targetUid = Integer.valueOf(uid);
                // Menu and status fetch are set up only here. On the own profile, or when the last
                // segment is not numeric, targetUid stays 0 and no menu appears.
                setupRightMenu();
                //请求屏蔽的结果
                loadShieldStatus(targetUid);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // re-run the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * webview保存了UserInfo,本地改了UserInfo后，需刷新本地
     */
    private void refreshLocalUser() {
        // 获取用户信息
        CommonRequestParams params = new CommonRequestParams();
        // showProgress is off, so this background refresh after an avatar change puts up no
        // progress dialog; the application instance is passed as the context.
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        RequestManager.getInstance()
                .post(ApiPaths.GET_ME_HEAD,
                        params,
                        GetMeHeadResponseBean.class,
                        options,
                        CytavoApp.getInstance(),
                        new ResponseHandler<GetMeHeadResponseBean>() {
                            @Override
                            public void onSuccess(GetMeHeadResponseBean getMeHeadResponseBean) {
                                if (null != getMeHeadResponseBean && null != getMeHeadResponseBean.getData()) {
                                    // Reads the stored user, sets both avatar fields to the new
                                    // URL, makes it the current user and writes it back under its
                                    // own id, so the in-memory and stored copies agree.
                                    DatabaseCenter db = new DatabaseCenter(mContext);
                                    User user = db.getUserDao().getUser();
                                    user.setAvatar(getMeHeadResponseBean.getData().getAvatarUrl());
                                    user.setAvatarUrl(getMeHeadResponseBean.getData().getAvatarUrl());
                                    AppState.currentUser = user;
                                    db.getUserDao().updateUser(user, user.getUserId());
                                    // The change is announced twice: by EventBus inside the app,
                                    // and by a broadcast whose extra carries the whole updated
                                    // user.
                                    EventBus.getDefault().post(new CardTypeChangedEvent());
                                    // 发一个广播:
                                    Intent it = new Intent();
                                    it.setAction("com.cytavo.offical.change_userinfo");
                                    it.putExtra("changeMenuInfo", user);
                                    sendBroadcast(it);
                                }

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
    }

    /**
     * 添加菜单
     */
    private void setupRightMenu() {
        // Makes the right title button visible with the more icon; tapping it opens the shield
        // menu.
        llTitleBtnRight.setVisibility(View.VISIBLE);
        setRightImageBtn(R.drawable.topbar_more_selector);
        titleRightImg.setVisibility(View.VISIBLE);
        llTitleBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperationMenu();
            }
        });
    }

    /**
     * 菜单-更多
     */
    private void showOperationMenu() {
        // The dialog has a single item whose label and action depend on inBlack at the moment it
        // is built. Any exception while building or showing it is logged rather than thrown.
        try {
            CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(mContext);
            String[] items;
            if (inBlack) {
                items = new String[] {"取消屏蔽" + targetName
                                      };
            } else {
                items = new String[] {"屏蔽" + targetName
                                      };
            }

            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 is the only one. inBlack is passed as the current state, so true
                    // sends the cancel request and false sends the shield request.
                    switch (which) {
                        case 0:
                            // 屏蔽/取消屏蔽
                            toggleBlock(inBlack);
                            break;
                    }

                }
            });
            builder.setTitle("操作");
            builder.create().show();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * 上传头像本地url
     */
    private void uploadAvatar(String avatarUrl) {
        // The form carries the user token under _t and a fixed file name. Because getValue reads
        // CytavoApp.userToken on each call, the token is taken when the value is asked for, not
        // when the pair is created.
        List<org.apache.http.NameValuePair> nameValuePairs = new ArrayList<>();
        org.apache.http.NameValuePair pair = new org.apache.http.NameValuePair() {
            @Override
            public String getValue() {
                return CytavoApp.userToken;
            }

            @Override
            public String getName() {
                return "_t";
            }
        };
        org.apache.http.NameValuePair fileName = new org.apache.http.NameValuePair() {
            @Override
            public String getName() {
                return "fileName";
            }

            @Override
            public String getValue() {
                return "head.jpg";
            }
        };
        nameValuePairs.add(pair);
        nameValuePairs.add(fileName);
        // Uploads the cropped file at avatarUrl. Only a parsed reply with code 0 moves on to
        // saveAvatar with the server's local URL; any other code gives a toast, and a parse
        // failure is only logged.
        NetworkManager2.getInstance(mContext).uploadFile(ApiPaths.UPLOAD_AVATAR,
                nameValuePairs,
                avatarUrl,
                new RequestCallback() {
                    @Override
                    public void onSuccess(String responseContent) {
                        try {
                            UploadAvatarBean uploadAvatarBean = JsonUtil.parseUploadAvatar(responseContent);
                            if (null != uploadAvatarBean && uploadAvatarBean.getCode() == 0) {
                                saveAvatar(uploadAvatarBean.getLocalUrl());
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastFactory.showToast(mContext, getString(R.string.user_info_upload_error_toast));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashHandler.saveCrashLog(e);
                        }
                    }

                    // No-connection and error callbacks only show a toast; the avatar is not saved
                    // in those cases.
                    @Override
                    public void onNoNet() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastFactory.showToast(mContext, getString(R.string.network_null));
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(final NetworkException error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastFactory.showToast(mContext, getString(R.string.network_error));
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog whatever the outcome.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeLoadingDialog();
                            }
                        });
                    }
                });
    }

    /**
     * Request body for saveAvatar: the common request parameters plus the new avatar, serialized
     * to JSON by JsonUtil.toJson.
     */
    class BaseUserInfoBean extends CommonRequestParams {

        String avatar;
    }

    /**
     * Second step of the avatar change, recording the uploaded URL as the user's avatar. Code 0
     * calls refreshLocalUser to update the local copy and reloads the web view so the page shows
     * the new picture. A reply that cannot be parsed returns silently, and any other code shows
     * the upload-error toast.
     */
    protected void saveAvatar(String avatarUrl) {
        BaseUserInfoBean baseUserInfo = new BaseUserInfoBean();
        baseUserInfo.avatar = avatarUrl;
        NetworkManager2.getInstance(this).postRaw(ApiPaths.UPDATE_USER_INFO, JsonUtil.toJson(baseUserInfo), null, new RequestCallback() {
            @Override
            public void onStart() {
                // The loading dialog is shown when the request starts and closed in onFinish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                    }
                });
            }

            @Override
            public void onError(NetworkException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastFactory.showToast(mContext, getString(R.string.network_error));
                    }
                });
            }

            @Override
            public void onNoNet() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastFactory.showToast(mContext, getString(R.string.network_null));
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                final ApiResponse apiResponse = JsonUtil.parseNetworkResponse(data);
                if (null == apiResponse) {
                    return;
                }
                if (apiResponse.getCode() == 0) {
                    refreshLocalUser();
                    // The reload is posted to the UI thread because the web view must be used from
                    // that thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.reload();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastFactory.showToast(mContext, getString(R.string.user_info_upload_error_toast));
                        }
                    });
                }
            }


            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                    }
                });
            }
        });
    }

    //	[start load shield status]
    private void loadShieldStatus(int typeUid) {
        // The status query sends the target as hostId, while toggleBlock sends it as desUid.
        ShieldRequestBean params = new ShieldRequestBean();
        params.hostId = typeUid;
        RequestManager.getInstance()
                .post(ApiPaths.SHIELD_STATUS,
                        params,
                        ShieldResponseBean.class,
                        null,
                        CytavoApp.getInstance(),
                        new ResponseHandler<ShieldResponseBean>() {
                            @Override
                            public void onSuccess(ShieldResponseBean bean) {
                                // Code 0 sets inBlack and stores the name, avatar, school or corp,
                                // major or position and identity for later use. Other codes show
                                // the server message when it is non-empty.
                                if (bean.code == 0) {
                                    // 根据屏蔽情况，展示菜单
                                    switch (bean.isInBlack) {
                                        case 0:
                                        case 2:
                                            inBlack = false;
                                            break;
                                        // Example: status 3 falls through to here and sets inBlack
                                        // true, so the menu will offer to cancel the shield.
                                        case 1:
                                        case 3:
                                            inBlack = true;
                                            break;
                                    }
                                    targetName = bean.name;
                                    targetAvatarUrl = bean.avatarUrl;
                                    targetSchoolOrCorp = bean.schoolOrCorp;
                                    targetMajorOrPosition = bean.majorOrPosition;
                                    targetIdentity = bean.identity;
                                } else {
                                    if (!StringUtils.isEmpty(bean.msg)) {
                                        ToastFactory.showToast(mContext, bean.msg);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String errString) {
                                // On failure only a generic toast is shown; inBlack and the target
                                // fields keep their earlier values.
                                ToastFactory.showToast(mContext, "请求错误");
                            }

                            @Override
                            public void onNoNet() {
                                ToastFactory.showToast(mContext, getString(R.string.network_error));
                            }
                        });
    }
    //	[end load shield status]

    // [start shield or cancel shield]

    /**
     * 取消屏蔽、屏蔽
     * 
     * @param isShield
     *            当前屏蔽状态
     */
    private void toggleBlock(final boolean isShield) {
        // isShield is the state before the request. Example: isShield false posts to SHIELD; on
        // code 0 inBlack becomes true, the InBlackEvent carries isInBlack true, and a
        // DelFriendEvent for targetUid follows.
        ShieldRequestBean params = new ShieldRequestBean();
        params.desUid = targetUid;
        String route;
        if (isShield) {
            route = ApiPaths.CANCEL_SHIELD;
        } else {
            route = ApiPaths.SHIELD;
        }
        RequestManager.getInstance().post(route, params, BaseResponseBean.class, null, CytavoApp.getInstance(), new ResponseHandler<BaseResponseBean>() {

            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                if (baseResponseBean.code == 0) {
                    // 1.根据结果显示
                    if (isShield) {
                        ToastFactory.showToast(mContext, "取消屏蔽成功");
                    } else {
                        ToastFactory.showToast(mContext, "屏蔽成功");
                    }
                    // 2.根据被屏蔽结果，改本地状态
                    inBlack = !inBlack;
                    //3.通知相关fragment，处理屏蔽/移除黑名单
                    InBlackEvent inBlackEvent = new InBlackEvent();
                    // isInBlack is the state after this request.
                    inBlackEvent.isInBlack = !isShield;
                    // The details come from loadShieldStatus and are null or 0 if that request did
                    // not succeed; after the flip above, the next menu offers the opposite action.
                    inBlackEvent.friendContent.avatar = targetAvatarUrl;
                    inBlackEvent.friendContent.corpName = targetSchoolOrCorp;
                    inBlackEvent.friendContent.positionName = targetMajorOrPosition;
                    inBlackEvent.friendContent.name = targetName;
                    inBlackEvent.friendContent.uid = targetUid;
                    inBlackEvent.friendContent.identity = targetIdentity;

                    EventBus.getDefault().post(inBlackEvent);
                    // Only a new shield also posts a DelFriendEvent; cancelling posts just the
                    // InBlackEvent.
                    if (!isShield) {
                        // 屏蔽
                        DelFriendEvent event = new DelFriendEvent();
                        event.uid = targetUid;
                        EventBus.getDefault().post(event);
                    }

                } else {
                    if (!StringUtils.isEmpty(baseResponseBean.msg)) {
                        ToastFactory.showToast(mContext, baseResponseBean.msg);
                    }
                }
            }

            // Shows the same generic toast as the status request and leaves inBlack unchanged.
            @Override
            public void onFailed(String errString) {
                ToastFactory.showToast(mContext, "请求错误");
            }

            @Override
            public void onNoNet() {
                ToastFactory.showToast(mContext, getString(R.string.network_error));
            }
        });
    }

    // [end shield or cancel shield]

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Acts only when some permission is permanently denied, offering the app settings screen.
        // A plain denial does nothing, so the user can try again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 使用库中的
            new AppSettingsDialog.Builder(this).setTitle(R.string.rationale_title).setRationale(R.string.rationale_permission_ask_again).build().show();
        }
    }
}
