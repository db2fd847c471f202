/*
 * Lets the user turn chat alerts and night do-not-disturb on or off and keeps the server in step
 * with both switches. onCreate finds the two switches, attaches their listeners and then fetches
 * the current settings. One SetPushRequestBean is shared by the load and every save, so each save
 * sends both switch values along with a flag naming the one that changed.
 */
package com.cytavo.business.me.activity;

import android.os.Bundle;
import android.util.Log;

import com.cytavo.business.R;
import com.cytavo.business.me.bean.GetPushResponseBean;
import com.cytavo.business.me.bean.SetPushRequestBean;
import com.cytavo.business.request.MeApi;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.widget.SlipButton;

public class PushAlertActivity extends BaseCustomTitleActivity {
  /**
   * These codes are stored as currentflag in saveSetting and choose which field of the request the
   * new value goes to.
   */
  private final int       chatRequestCode  = 1111;
  private final int       nightRequestCode = 1112;

  private SlipButton      chatSwitch;
  private SlipButton      nightPushSwitch;

  /**
   * Shared by loadPushSettings and saveSetting; created lazily by whichever runs first.
   */
  private SetPushRequestBean request;

  private void bindViews() {
    chatSwitch = (SlipButton) findViewById(R.id.sb_chat);
    nightPushSwitch = (SlipButton) findViewById(R.id.sb_night_push);
  }

  private void loadPushSettings() {
    if (request == null) {
      request = new SetPushRequestBean();
    }
    MeApi.getPushSettings(mContext, new ResponseHandler<GetPushResponseBean>() {

      @Override
      public void onSuccess(GetPushResponseBean data) {
        // The server values only ever turn a switch on here; a false value leaves the switch and
        // the request field as they were.
        if (data.privateSet) {
          chatSwitch.setChecked(true);
          request.privateMessage = 1;
        }
        if (data.nightNotDisturb) {
          nightPushSwitch.setChecked(true);
          request.nightNotDisturb = 1;
        }
      }

    });
  }

  /**
   * 为消息提醒开关添加监听，开关变化后将最新状态提交到服务器
   */
  private void bindSwitchListeners() { 
    chatSwitch.SetOnChangedListener(chatRequestCode, new SlipButton.OnChangedListener() {

      @Override
      public void OnChanged(int switchId, int enabled) {
        saveSetting(chatRequestCode, enabled);
      }
    });
    // The handler ignores switchId and always saves under nightRequestCode.
    nightPushSwitch.SetOnChangedListener(1, new SlipButton.OnChangedListener() {

      @Override
      public void OnChanged(int switchId, int enabled) {
        Log.d("asdfasdf", "tag = " + switchId);
        Log.d("asdfasdf", "flag = " + enabled);
        saveSetting(nightRequestCode, enabled);
      }
    });

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.djb_activity_push_alert, "新消息提醒");
    bindViews();
    bindSwitchListeners();
    loadPushSettings();
  }

  private void saveSetting(int which, int setting) {
    if (request == null) {
      request = new SetPushRequestBean();
    }
    // currentflag tells the server which switch changed, while the request still carries the
    // current value of both.
    request.currentflag = which;
    if (which == chatRequestCode) {
      request.privateMessage = setting;
    } else if (which == nightRequestCode) {
      request.nightNotDisturb = setting;
    }
    // The server's result code is read but not acted on, and the switch keeps its new position
    // either way.
    MeApi.setPushSettings(mContext, request, new ResponseHandler<BaseResponseBean>() {

      @Override
      public void onSuccess(BaseResponseBean data) {
        int ncode = data.code;
      }
    });
  }
}
