/*
 * Lets a user attach one or two photos of an authentication document (business license, visit card
 * or work card, chosen by an intent extra) and submit them. The first photo arrives as a URI in
 * the launching intent, and further photos come from ImagePicker once EasyPermissions has granted
 * camera and storage access. Each picked image is saved as a JPEG under a fixed cache path, and
 * those path fields decide whether the submit button is enabled. On submit, each image is uploaded
 * on its own and the returned URLs are kept in fields. Once as many uploads as uploadMode holds
 * have succeeded, submitMaterial sends the URLs to the corp auth API and moves on to the
 * processing screen.
 */
package com.cytavo.business.authentication.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.request.UploadMaterialRequestBean;
import com.cytavo.business.authentication.bean.response.UploadMaterialResponseBean;
import com.cytavo.business.authflow.CorpAuthApi;
import com.cytavo.business.me.bean.HrInfoResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.UploadAvatarBean;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.BitmapUtils;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.widget.ToastFactory;

import app.constants.StoragePaths;
import image.picker.lib.core.ImagePicker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 上传认证附加材料页面
 */
public class MaterialUploadActivity extends BaseCustomTitleActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Intent keys read in initViews and loadImageFromIntent: a Uri for the first image, and an int
     * that must match one of the AuthorizeWayChooseActivity TYPE_ constants.
     */
    public static final String EXTRA_IMAGE_URI = "intent_key_image_uri";
    public static final String EXTRA_MATERIAL_TYPE = "intent_key_material_type";
    private static final int REQUEST_CODE_CAMERA_STORAGE = 123;
    private static final String[] PERMISSIONS_CAMERA_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Fixed target files, one per document side; handlePickedImage writes a picked image here, so
     * picking the same slot again overwrites the earlier file.
     */
    public static final String LICENSE_FRONT_FILE = StoragePaths.IMAGE_CACHE_DIR + "/business_license_01.jpg";
    public static final String LICENSE_BACK_FILE = StoragePaths.IMAGE_CACHE_DIR + "/business_license_02.jpg";
    public static final String VISIT_CARD_FRONT_FILE = StoragePaths.IMAGE_CACHE_DIR + "/business_visit_card_01.jpg";
    public static final String VISIT_CARD_BACK_FILE = StoragePaths.IMAGE_CACHE_DIR + "/business_visit_card_02.jpg";
    public static final String WORK_CARD_FILE = StoragePaths.IMAGE_CACHE_DIR + "/business_work_card.jpg";

    private RelativeLayout layoutImage01;
    private RelativeLayout layoutImage02;
    private ImageView imageView01;
    private ImageView imageView02;
    private ImageView closeIcon01;
    private ImageView closeIcon02;
    private TextView addText01;
    private TextView addText02;
    /**
     * The image slot the next picked image belongs to; handlePickedImage compares it with
     * imageView01 and imageView02 to choose the front or back path.
     */
    private ImageView currentImageView;
    private TextView corpNameText;
    private Button submitButton;

    /**
     * Read once in initViews, with TYPE_NONE as the default; every switch on it does nothing for
     * values outside the three handled types.
     */
    private int materialType;
    /**
     * A non-null value means a local JPEG exists for that side; deleting the photo sets it back to
     * null.
     */
    private String frontImagePath;
    private String backImagePath;
    /**
     * URL returned by a successful upload of each side, paired with the flag below, which the
     * other upload's callback reads before submitting.
     */
    private String frontUploadedUrl;
    private String backUploadedUrl;
    private boolean frontUploaded;
    private boolean backUploaded;
    /**
     * With 1, the first successful upload submits at once; with 2, each success callback submits
     * only if the other side's flag is already true.
     */
    private int uploadMode; // 需要上传的图片数量

    /**
     * Runs pickImage right away when all permissions are held; otherwise it asks for them, and the
     * annotation makes EasyPermissions call this method again after a grant.
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA_STORAGE)
    public void cameraAndStorageTask() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_CAMERA_STORAGE)) {
            // 已授权时的逻辑
            pickImage();
        } else {
            // 权限申请
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_common),
                    REQUEST_CODE_CAMERA_STORAGE, PERMISSIONS_CAMERA_STORAGE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Lets ImagePicker see the result first, so its PickListener in pickImage can receive the
        // chosen image.
        ImagePicker.from(this).handleResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A visible close icon means that slot holds a chosen photo, so leaving with any photo
        // shown asks for confirmation first.
        if (closeIcon01.isShown() || closeIcon02.isShown()) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_material_upload, "上传认证材料");
        // Order matters: initViews sets materialType and currentImageView, which
        // loadImageFromIntent relies on to store the intent image as the front side.
        initViews();
        setClickListeners();
        loadImageFromIntent();
        loadCorpName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which in turn calls onPermissionsGranted or
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A visit card needs both sides before the button is enabled; a license or work card needs
     * only the front, since the license back is optional. For other types the button keeps its
     * state, which initViews sets to disabled.
     */
    private void updateSubmitButton() {
        switch (materialType) {
            case AuthorizeWayChooseActivity.TYPE_VISIT_CARD:
                if (frontImagePath != null && backImagePath != null) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                break;

            case AuthorizeWayChooseActivity.TYPE_BUSINESS_LICENSE:
            case AuthorizeWayChooseActivity.TYPE_WORK_CARD: {
                submitButton.setEnabled(frontImagePath != null);
            }
            break;
        }
    }

    /**
     * Fetches HR info only to show the company name; every null level of the response is checked
     * and nothing is shown unless code is 0.
     */
    private void loadCorpName() {
        CommonRequestParams params = new CommonRequestParams();
        MeApi.getHrInfo(mContext, params, new ResponseHandler<HrInfoResponseBean>() {
            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(HrInfoResponseBean hrInfoResponseBean) {
                if (hrInfoResponseBean != null && hrInfoResponseBean.code == 0) {
                    if (hrInfoResponseBean.data != null) {
                        if (hrInfoResponseBean.data.info != null && hrInfoResponseBean.data.info.corp != null) {
                            corpNameText.setText(hrInfoResponseBean.data.info.corp.name);
                        }
                    }
                }
            }
        });
    }

    /**
     * The intent image always fills the first slot: it is shown, its close icon is revealed, and
     * it is saved through handlePickedImage while currentImageView is still imageView01.
     */
    private void loadImageFromIntent() {
        Uri i_uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        imageView01.setImageURI(i_uri);
        closeIcon01.setVisibility(View.VISIBLE);
        handlePickedImage(i_uri);
        updateSubmitButton();
    }

    private void setClickListeners() {
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets uploadMode before any upload starts, because the success callbacks read it
                // to decide when to submit.
                switch (materialType) {
                    case AuthorizeWayChooseActivity.TYPE_BUSINESS_LICENSE:
                        // Counts the license sides that were picked; for example, front and back
                        // both picked gives 2, so two uploads start and whichever finishes second
                        // submits both URLs.
                        uploadMode = 0;
                        if (frontImagePath != null) {
                            uploadMode++;
                        }
                        if (backImagePath != null) {
                            uploadMode++;
                        }
                        if (frontImagePath != null) {
                            uploadFrontImage(frontImagePath);
                        }
                        if (backImagePath != null) {
                            uploadBackImage(backImagePath);
                        }
                        break;

                    case AuthorizeWayChooseActivity.TYPE_VISIT_CARD:
                        // Both sides are always uploaded for a visit card; updateSubmitButton only
                        // enables the button when both paths are set.
                        uploadMode = 2;
                        uploadFrontImage(frontImagePath);
                        uploadBackImage(backImagePath);
                        break;

                    case AuthorizeWayChooseActivity.TYPE_WORK_CARD:
                        // A work card has only the front slot, since initViews hides the second
                        // layout.
                        uploadMode = 1;
                        uploadFrontImage(frontImagePath);
                        break;
                }
            }
        });

        layoutImage01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a slot opens the picker only while that slot is empty; to replace a
                // photo the user deletes it first with the close icon.
                if (!closeIcon01.isShown()) {
                    currentImageView = imageView01;
                    cameraAndStorageTask();
                }
            }
        });

        layoutImage02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closeIcon02.isShown()) {
                    currentImageView = imageView02;
                    cameraAndStorageTask();
                }
            }
        });

        // Both close icons share showDeleteDialog, which compares the clicked view to tell the
        // slots apart.
        closeIcon01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(v);
            }
        });

        closeIcon02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(v);
            }
        });
    }

    private void initViews() {
        layoutImage01 = (RelativeLayout) findViewById(R.id.rl_image_01);
        layoutImage02 = (RelativeLayout) findViewById(R.id.rl_image_02);
        imageView01 = (ImageView) findViewById(R.id.iv_image_01);
        imageView02 = (ImageView) findViewById(R.id.iv_image_02);
        closeIcon01 = (ImageView) findViewById(R.id.iv_close_01);
        closeIcon02 = (ImageView) findViewById(R.id.iv_close_02);
        addText01 = (TextView) findViewById(R.id.tv_image_add_01);
        addText02 = (TextView) findViewById(R.id.tv_image_add_02);
        corpNameText = (TextView) findViewById(R.id.tv_corp_name);
        submitButton = (Button) findViewById(R.id.btn_ok);
        submitButton.setEnabled(false);
        // Each image view carries its own close icon as a tag, so pickImage can reveal the right
        // icon from currentImageView alone.
        imageView01.setTag(closeIcon01);
        imageView02.setTag(closeIcon02);
        // Defaults the target slot to the first image, which is what loadImageFromIntent expects.
        currentImageView = imageView01;

        materialType = getIntent().getIntExtra(EXTRA_MATERIAL_TYPE, AuthorizeWayChooseActivity.TYPE_NONE);
        switch (materialType) {
            case AuthorizeWayChooseActivity.TYPE_BUSINESS_LICENSE:
                addText01.setText("上传营业执照");
                // For a license the second slot's text is a hint that the back is needed only in
                // some cases; handlePickedImage hides it once a back image is picked.
                addText02.setText("注：院校、事务所等年检章在背面的，需要同时上传背面照片");
                break;

            case AuthorizeWayChooseActivity.TYPE_VISIT_CARD:
                addText01.setText("上传名片正面");
                addText02.setText("上传名片反面");
                break;

            case AuthorizeWayChooseActivity.TYPE_WORK_CARD:
                // Hiding the second layout also removes it as a click target, so the work card
                // flow only ever uses the first slot.
                layoutImage02.setVisibility(View.GONE);
                addText01.setText("上传工牌正面");
                break;
        }

        updateSubmitButton();
    }

    /**
     * Confirming finishes the activity without saving anything; any exception while building the
     * dialog is logged through CrashHandler instead of being thrown.
     */
    private void showDiscardDialog() {
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle("资料未保存，确认返回吗？");
            dialog.setPositiveButton("确认", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * Cropping is off; the result is delivered through onActivityResult to the listener below.
     */
    private void pickImage() {
        ImagePicker.from(this)
                .setCrop(false)
                .build()
                .pick(new ImagePicker.PickListener() {
                    @Override
                    public void onImagePicked(Uri uri, String mName) {
                        if (currentImageView != null) {
                            // Saves the image before showing it and shows the slot's close icon
                            // through the tag set in initViews; updateSubmitButton then sees the
                            // new path field.
                            handlePickedImage(uri);
                            currentImageView.setImageURI(uri);
                            ((View) currentImageView.getTag()).setVisibility(View.VISIBLE);
                            updateSubmitButton();
                        }
                    }

                    @Override
                    public void onImagePickCancelled() {
                        // Clearing the slot on cancel means a later pick only happens after a
                        // layout click sets it again.
                        currentImageView = null;
                    }
                });
    }

    /**
     * 上传反面图片
     *
     * @param imagePath
     */
    private void uploadBackImage(String imagePath) {
        // Each upload shows the loading dialog; it is closed by a failure branch here or by
        // submitMaterial's onFinish.
        showLoadingDialog();

        // Form fields sent with the file: the user token under _t, plus a fixed file name and
        // type.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("_t", CytavoApp.userToken));
        list.add(new BasicNameValuePair("fileName", "head.jpg"));
        list.add(new BasicNameValuePair("type", "micro_blog"));
        NetworkManager2.getInstance(mContext).uploadFile(ApiPaths.UPLOAD_AVATAR_URL, list,
                imagePath, new RequestCallback() {
                    @Override
                    public void onStart() {
                        // Reset at start so a stale true from an earlier attempt cannot trigger a
                        // submit before this upload succeeds.
                        backUploaded = false;
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            UploadAvatarBean uploadAvatarBean = JsonUtil
                                    .parseUploadAvatar(json);
                            // A null parse result or a non-zero code counts as failure; the flag
                            // stays false, so the other side's callback will not submit either.
                            if (uploadAvatarBean == null
                                    || uploadAvatarBean.getCode() != 0) {
                                backUploaded = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLoadingDialog();
                                        ToastFactory.showToast(mContext, getString(R.string.image_upload_failed));
                                    }
                                });
                            } else {
                                // Takes the server URL from the parsed bean; it is what
                                // submitMaterial sends as the back side.
                                backUploadedUrl = uploadAvatarBean.getLocalUrl();
                                backUploaded = true;
                                // uploadMode 1 means this was the only upload, so the front is
                                // sent as null; with 2, the submit waits until the front flag is
                                // set.
                                if (uploadMode == 1) {
                                    submitMaterial(null, backUploadedUrl);
                                } else if (uploadMode == 2 && frontUploaded) {
                                    submitMaterial(frontUploadedUrl, backUploadedUrl);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashHandler.saveCrashLog(e);
                        }
                    }

                    @Override
                    public void onNoNet() {
                        // With no network the flag stays false and the loading dialog is closed on
                        // the UI thread before the toast.
                        backUploaded = false;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                closeLoadingDialog();
                                ToastFactory.showToast(mContext, getString(R.string.network_error));
                            }
                        });
                    }

                    @Override
                    public void onError(NetworkException e) {
                        backUploaded = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeLoadingDialog();
                                ToastFactory.showToast(mContext, getString(R.string.image_upload_failed));
                            }
                        });
                    }
                });
    }

    /**
     * Mirrors uploadBackImage for the front side: same endpoint and fields, but it sets the front
     * URL and flag and checks the back flag.
     */
    private void uploadFrontImage(String imagePath) {
        showLoadingDialog();

        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("_t", CytavoApp.userToken));
        list.add(new BasicNameValuePair("fileName", "head.jpg"));
        list.add(new BasicNameValuePair("type", "micro_blog"));
        NetworkManager2.getInstance(mContext).uploadFile(ApiPaths.UPLOAD_AVATAR_URL, list,
                imagePath, new RequestCallback() {
                    @Override
                    public void onStart() {
                        // Cleared at start, for the same reason as in uploadBackImage.
                        frontUploaded = false;
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            UploadAvatarBean uploadAvatarBean = JsonUtil
                                    .parseUploadAvatar(json);
                            if (uploadAvatarBean == null
                                    || uploadAvatarBean.getCode() != 0) {
                                frontUploaded = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLoadingDialog();
                                        ToastFactory.showToast(mContext,
                                                getString(R.string.image_upload_failed));
                                    }
                                });
                            } else {
                                frontUploadedUrl = uploadAvatarBean.getLocalUrl();
                                frontUploaded = true;
                                // With uploadMode 1 the back is sent as null; with 2 it submits
                                // only if the back upload has already succeeded, so exactly one of
                                // the two callbacks sends both URLs.
                                if (uploadMode == 1) {
                                    submitMaterial(frontUploadedUrl, null);
                                } else if (uploadMode == 2 && backUploaded) {
                                    submitMaterial(frontUploadedUrl, backUploadedUrl);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashHandler.saveCrashLog(e);
                        }
                    }

                    @Override
                    public void onNoNet() {
                        frontUploaded = false;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                closeLoadingDialog();
                                ToastFactory.showToast(mContext, getString(R.string.network_error));
                            }
                        });
                    }

                    @Override
                    public void onError(NetworkException e) {
                        frontUploaded = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeLoadingDialog();
                                ToastFactory.showToast(mContext, getString(R.string.image_upload_failed));
                            }
                        });
                    }
                });
    }

    /**
     * Sends the uploaded URLs with materialType as the auth type; either URL may be null when only
     * one side was uploaded.
     */
    private void submitMaterial(String licenseFront, String licenseBack) {
        showLoadingDialog();

        UploadMaterialRequestBean uploadMaterialRequestBean = new UploadMaterialRequestBean();
        uploadMaterialRequestBean.licenseFront = licenseFront;
        uploadMaterialRequestBean.licenseBack = licenseBack;
        uploadMaterialRequestBean.authType = materialType;

        CorpAuthApi.uploadAdditionalMaterial(mContext, uploadMaterialRequestBean,
                new ResponseHandler<UploadMaterialResponseBean>() {
                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(UploadMaterialResponseBean uploadMaterialResponseBean) {
                        if (uploadMaterialResponseBean != null) {
                            // Code 0 clears both upload flags, opens the processing screen and
                            // finishes this one; code 1 shows the failure toast; other codes do
                            // nothing beyond closing the dialog in onFinish.
                            switch (uploadMaterialResponseBean.code) {
                                case 0:
                                    frontUploaded = false;
                                    backUploaded = false;
                                    ToastFactory.showToast(mContext, "上传成功");
                                    Intent it = new Intent(mContext, AuthorizeProcessingActivity.class);
                                    startActivity(it);
                                    finish();
                                    break;

                                case 1:
                                    if (uploadMaterialResponseBean.data != null) {
                                        int dataCode = uploadMaterialResponseBean.data.code;
                                    }
                                    ToastFactory.showToast(mContext, getString(R.string.image_upload_failed));
                                    break;
                            }
                        }
                    }

                    // The loading dialog is closed by onFinish, not here.
                    @Override
                    public void onFailed(String msg) {
                        ToastFactory.showToast(mContext, getString(R.string.image_upload_failed));
                    }

                    @Override
                    public void onNoNet() {
                        ToastFactory.showToast(mContext, getString(R.string.network_error));
                    }
                });
    }

    /**
     * Maps the current slot and material type to a fixed cache file, saves the image there as JPEG
     * and records the path; a slot the type does not use, such as the second slot for a work card,
     * is ignored.
     */
    private void handlePickedImage(Uri uri) {
        switch (materialType) {
            case AuthorizeWayChooseActivity.TYPE_BUSINESS_LICENSE:
                if (currentImageView == imageView01) {
                    frontImagePath = LICENSE_FRONT_FILE;
                    BitmapUtils.saveUriAsJpeg(mContext, uri, frontImagePath);
                } else if (currentImageView == imageView02) {
                    backImagePath = LICENSE_BACK_FILE;
                    BitmapUtils.saveUriAsJpeg(mContext, uri, backImagePath);
                    // Hides the optional-back hint once a license back is picked; showDeleteDialog
                    // makes it visible again.
                    addText02.setVisibility(View.INVISIBLE);
                }
                break;

            case AuthorizeWayChooseActivity.TYPE_VISIT_CARD:
                if (currentImageView == imageView01) {
                    frontImagePath = VISIT_CARD_FRONT_FILE;
                    BitmapUtils.saveUriAsJpeg(mContext, uri, frontImagePath);
                } else if (currentImageView == imageView02) {
                    backImagePath = VISIT_CARD_BACK_FILE;
                    BitmapUtils.saveUriAsJpeg(mContext, uri, backImagePath);
                }
                break;

            case AuthorizeWayChooseActivity.TYPE_WORK_CARD:
                if (currentImageView == imageView01) {
                    frontImagePath = WORK_CARD_FILE;
                    BitmapUtils.saveUriAsJpeg(mContext, uri, frontImagePath);
                }
                break;
        }
    }

    /**
     * The view passed in is the clicked close icon; comparing it with closeIcon01 and closeIcon02
     * decides which side's path, URL and flag are cleared.
     */
    private void showDeleteDialog(final View v) {
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle("您确认要删除这张照片吗？");
            dialog.setPositiveButton("删除", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (v == closeIcon01) {
                        // Clearing the target slot means the next pick must start from a layout
                        // click, which sets it again.
                        currentImageView = null;
                        closeIcon01.setVisibility(View.INVISIBLE);
                        imageView01.setImageResource(R.drawable.icon_jiahao);
                        frontImagePath = null;
                        frontUploadedUrl = null;
                        frontUploaded = false;
                        updateSubmitButton();
                    } else if (v == closeIcon02) {
                        currentImageView = null;
                        closeIcon02.setVisibility(View.INVISIBLE);
                        imageView02.setImageResource(R.drawable.icon_jiahao);
                        backImagePath = null;
                        backUploadedUrl = null;
                        backUploaded = false;

                        // Restores the second slot's text hidden by handlePickedImage; the button
                        // state is then recomputed from the cleared path.
                        addText02.setVisibility(View.VISIBLE);
                        updateSubmitButton();
                    }
                }
            });
            dialog.setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * Left empty because the annotated cameraAndStorageTask is called again after a grant and
     * starts picking.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial just leaves the
        // slot empty until the next tap.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.rationale_title)
                    .setRationale(R.string.rationale_permission_ask_again)
                    .build().show();
        }
    }
}
