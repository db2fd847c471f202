/*
 * Lets the user choose how to prove their company for authentication. The rows shown come from
 * AuthorizeStatus.getVerifyType(). Tapping the license, visit card or work card row stores the
 * choice in materialType and opens a shared picker panel with a sample image. Camera and gallery
 * first check camera and storage permissions through EasyPermissions, then hand the picked image
 * Uri and materialType to MaterialUploadActivity. The email and company-name rows open their own
 * activities instead, and onActivityResult must pass results to ImagePicker so its pick listeners
 * run.
 */
package com.cytavo.business.authentication.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authentication.bean.response.PreChooseTypeResponseBean;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import java.util.List;

import image.picker.lib.core.ImagePicker;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AuthorizeWayChooseActivity extends BaseCustomTitleActivity implements
        EasyPermissions.PermissionCallbacks {

    /**
     * Values sent as MaterialUploadActivity.EXTRA_MATERIAL_TYPE; TYPE_NONE is only the starting
     * value before any material row is tapped.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_BUSINESS_LICENSE = 2;
    public static final int TYPE_VISIT_CARD = 7;
    public static final int TYPE_WORK_CARD = 8;

    private View licenseLayout;
    private View visitCardLayout;
    private View workCardLayout;
    private View emailLayout;
    private View companyNameLayout;
    private View pickerLayout;
    private ImageView previewImage;
    private TextView cameraText;
    private TextView galleryText;
    private TextView cancelText;

    /**
     * Read inside the pick callbacks when the image arrives, so it carries whichever material row
     * was tapped last before picking.
     */
    private int materialType = TYPE_NONE;

    // Permissions
    private static final String[] requiredPermissions = new String[] { Manifest.permission.CAMERA,
                                                                      Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                      Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private static final int permissionRequestCode = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_authorrize_way_choose, "选择认证方式");

        bindViews();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and, once all are granted, the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here; the annotated cameraAndStorageTask runs after a full grant, but its
     * return value is dropped, so picking starts only when camera or gallery is tapped again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A plain denial does nothing and the picker simply does not open; only a permanent denial
        // leads to the settings dialog, since asking again would show nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Some permissions can no longer be requested, so point the user to the app settings
            new AppSettingsDialog.Builder(this).setTitle(R.string.rationale_title)
                    .setRationale(R.string.rationale_permission_ask_again).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ImagePicker reads the camera or gallery result here and delivers it to the listener
        // given to pick(); without this call onImagePicked never fires.
        ImagePicker.from(this).handleResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindViews() {
        licenseLayout = findViewById(R.id.ll_license);
        visitCardLayout = findViewById(R.id.ll_visit_card);
        workCardLayout = findViewById(R.id.ll_work_card);
        emailLayout = findViewById(R.id.ll_email);
        companyNameLayout = findViewById(R.id.tv_set_company);
        pickerLayout = findViewById(R.id.layout_business_license);
        // These views live inside the picker panel, so they are looked up from pickerLayout rather
        // than the whole activity.
        previewImage = (ImageView) pickerLayout.findViewById(R.id.iv_image);
        cameraText = (TextView) pickerLayout.findViewById(R.id.tv_camera);
        galleryText = (TextView) pickerLayout.findViewById(R.id.tv_gallery);
        cancelText = (TextView) pickerLayout.findViewById(R.id.tv_cancel);

        PreChooseTypeResponseBean.VerifyType verifyType = AuthorizeStatus.getVerifyType();
        // A flag above zero shows its row, so isShowCard = 0 hides the visit card row; with no
        // verify type all four rows are hidden, while the company name row is left as the layout
        // sets it.
        if (verifyType != null) {
            licenseLayout.setVisibility((verifyType.isShowLicense > 0) ? View.VISIBLE : View.GONE);
            visitCardLayout
                    .setVisibility((verifyType.isShowCard > 0) ? View.VISIBLE : View.GONE);
            workCardLayout.setVisibility(verifyType.isShowWorkCard > 0 ? View.VISIBLE : View.GONE);
            emailLayout.setVisibility(verifyType.isShowEmail > 0 ? View.VISIBLE : View.GONE);
        } else {
            licenseLayout.setVisibility(View.GONE);
            visitCardLayout.setVisibility(View.GONE);
            workCardLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
        }

    }

    private void bindClickListeners() {
        licenseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the choice before the panel opens; the same panel and buttons serve all
                // three material types.
                materialType = TYPE_BUSINESS_LICENSE;
                previewImage.setImageResource(R.drawable.bg_business_license);
                pickerLayout.setVisibility(View.VISIBLE);
            }
        });

        visitCardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                materialType = TYPE_VISIT_CARD;
                previewImage.setImageResource(R.drawable.bg_business_card);
                pickerLayout.setVisibility(View.VISIBLE);
            }
        });

        workCardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                materialType = TYPE_WORK_CARD;
                previewImage.setImageResource(R.drawable.bg_work_card);
                pickerLayout.setVisibility(View.VISIBLE);
            }
        });

        emailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email authentication skips the picker and leaves materialType unchanged.
                Intent intent = new Intent(mContext, AuthenticatedByEmailActivity.class);
                startActivity(intent);
            }
        });

        companyNameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChangeCompanyNameActivity.class);
                startActivity(intent);
            }
        });

        // On Android, setting even a null listener makes the panel clickable, so taps on its
        // background are consumed and do not reach the rows underneath.
        pickerLayout.setOnClickListener(null);
        cameraText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a permission is missing, a request has just been shown; the user must tap
                // again after granting.
                if (cameraAndStorageTask() == false) {
                    return;
                }
                ImagePicker.from(getBaseActivity()).cameraOnly().pick(new ImagePicker.PickListener() {
                    @Override
                    public void onImagePicked(Uri imageUri, String imagePath) {
                        Intent intent = new Intent(mContext, MaterialUploadActivity.class);
                        intent.putExtra(MaterialUploadActivity.EXTRA_MATERIAL_TYPE, materialType);
                        // The Uri is passed under a literal key, which MaterialUploadActivity must
                        // read with the same string.
                        intent.putExtra("intent_key_image_uri", imageUri);
                        startActivity(intent);
                    }
                });

                // The panel closes as soon as the camera is launched, not when the photo comes
                // back.
                pickerLayout.setVisibility(View.GONE);

            }
        });
        galleryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraAndStorageTask() == false) {
                    return;
                }
                // Same flow as the camera button, but the image is chosen from the gallery.
                ImagePicker.from(getBaseActivity()).galleryOnly().pick(new ImagePicker.PickListener() {
                    @Override
                    public void onImagePicked(Uri imageUri, String imagePath) {
                        Intent intent = new Intent(mContext, MaterialUploadActivity.class);
                        intent.putExtra(MaterialUploadActivity.EXTRA_MATERIAL_TYPE, materialType);
                        intent.putExtra("intent_key_image_uri", imageUri);
                        startActivity(intent);
                    }
                });

                pickerLayout.setVisibility(View.GONE);
            }
        });
        // Only closes the panel; materialType keeps the last chosen type until another row is
        // tapped.
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns true only when all three permissions are already held; otherwise it starts a request
     * with the common rationale text and returns false so callers stop.
     */
    @AfterPermissionGranted(permissionRequestCode)
    public boolean cameraAndStorageTask() {
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_common),
                    permissionRequestCode, requiredPermissions);
            return false;
        }
    }

}
