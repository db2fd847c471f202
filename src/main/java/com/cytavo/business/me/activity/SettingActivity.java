/*
 * Settings home screen that opens the sub-screens and handles logout. bindViews must run before
 * bindClickListeners, because the listeners are attached to the views it finds. accountManager is
 * fetched in onCreate before the views are bound, so it exists before any tap can reach the logout
 * dialog. Logging out asks for confirmation, then ends the video-interview session, sends a logout
 * request, opens the login screen and marks the user as logged out.
 */
package com.cytavo.business.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.gxb.LogOffActivity;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.business.login.bean.RegisterResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import app.database.AppPrefs;

/**
 * @ClassName: SettingActivity
 * @Description: 设置主页面Activity
 */
public class SettingActivity extends BaseCustomTitleActivity {

  private RelativeLayout pushAlertItem;
  private RelativeLayout modifyPhoneItem;
  private RelativeLayout aboutItem;
  private TextView       logoutButton;

  private AppPrefs       accountManager;
  /**
   * Row that opens LogOffActivity.
   */
  private RelativeLayout logOffItem;

  private void bindViews() {
    pushAlertItem = (RelativeLayout) findViewById(R.id.rl_push_alert);
    modifyPhoneItem = (RelativeLayout) findViewById(R.id.rl_modify_phone);
    aboutItem = (RelativeLayout) findViewById(R.id.rl_about);
    logoutButton = (TextView) findViewById(R.id.tv_logout);
    logOffItem = (RelativeLayout) findViewById(R.id.layout_log_off);
  }

  private void bindClickListeners() {
    logOffItem.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // 跳转到注销页面
        Intent intent = new Intent(mContext, LogOffActivity.class);
        startActivity(intent);
      }
    });
    pushAlertItem.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mContext, PushAlertActivity.class);
        startActivity(intent);
      }
    });

    modifyPhoneItem.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mContext, ChangePhoneActivity.class);
        startActivity(intent);
      }
    });

    aboutItem.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mContext, AboutActivity.class);
        startActivity(intent);
      }
    });

    logoutButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        showLogoutDialog();
      }
    });

  }



  /**
   * Ends the video-interview session first, then posts to LOGOUT_URL with the common request
   * parameters.
   */
  private void logout() {
    VideoInterviewCallManager.logout();

    CommonRequestParams cParams=new CommonRequestParams();
    
    // The handler overrides nothing, so the response is not handled and the login screen opens
    // without waiting for it.
    RequestManager.getInstance().post(ApiPaths.LOGOUT_URL, cParams, RegisterResponseBean.class, null, mContext,
    		new ResponseHandler<RegisterResponseBean>(){});
    

    Intent intent=new Intent();
    intent.setClass(mContext, CytavoLogin.class);
    startActivity(intent);
  }

  private void showLogoutDialog() {
    // Any exception while building or showing the dialog is printed and written to the crash log,
    // so the settings screen stays open.
    try {
      final CustomDialog dialog = new CustomDialog(mContext);
      dialog.setTitle(R.string.logout_title);
      dialog.setPositiveButton("退出", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
          // The login state is cleared after logout has already started the login screen.
          logout();
          accountManager.setLoginState(false);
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
      CrashHandler.saveCrashLog(e);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting, "设置");
    // Fetched here because the logout confirmation needs it to clear the login state.
    accountManager = AppPrefs.getInstance(mContext);
    bindViews();
    bindClickListeners();
  }
}
