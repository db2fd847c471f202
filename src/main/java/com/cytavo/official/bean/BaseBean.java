package com.cytavo.official.bean;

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
  protected String _deviceNumber = CytavoApp.mImei;
  public String _t = CytavoApp.mT;
  protected String _v = CytavoApp.mVersion;
  protected int _identity = CytavoApp.mIndenty;
  /**渠道信息*/
  public String _market = CytavoApp.mChannel;
}
