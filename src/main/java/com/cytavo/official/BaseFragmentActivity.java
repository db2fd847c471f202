package com.cytavo.official;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the official screens that hold fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * 是否从通知栏进入
	 */
	protected boolean fromNotification;
}
