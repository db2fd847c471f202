/*
 * Screens and exit of the log-off flow that its fragments ask the host activity to show.
 */
package com.cytavo.business.gxb;

interface LogOffNavigator {
  void showLogOffForm();

  void showApplyLogOff();

  void exitPage();

  void showLogOffSuccess();
}
