package com.cytavo.official.bean;

import app.base.util.AppEnv;
import com.cytavo.business.CytavoApp;
import com.cytavo.official.widget.swipemenu.SwipeMenuAdapter;

/**
 * 服务端对请求中数据的要求.
 */
public class BaseBean extends SwipeMenuAdapter.BaseData {

  /**
   * Values are copied from CytavoApp statics at construction; later changes there do not reach
   * existing beans.
   */
  protected String _appId = "android";
  protected String _password = "android";
  protected String _deviceNumber = CytavoApp.deviceId;
  public String _t = CytavoApp.userToken;
  protected String _v = AppEnv.getVersionName();
  protected int _identity = CytavoApp.userIdentity;
  /**渠道信息*/
  public String _market = AppEnv.getChannelName();
}
