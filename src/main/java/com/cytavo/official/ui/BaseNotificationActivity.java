/*
 * Handles screens opened from a notification tap. onCreate reads a boolean extra from the
 * launching intent and, when it is set, reports a push-open statistic built from the serialized
 * message bean. onBackPressed then starts the main screen before the normal back handling, so
 * leaving such a screen lands on the home page.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cytavo.business.MainActivity;
import com.cytavo.official.bean.LastPushMessageResponseBean;
import com.cytavo.official.util.CommonUtil;

/**
 * 从通知栏打开时统计推送打开，返回时回到主页
 */
public class BaseNotificationActivity extends BaseCustomTitleActivity
{
	/**
	 * Set only in onCreate and false when the extra is absent; it decides the back behaviour.
	 */
	protected boolean	fromNotification;

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getIntent() != null)
		{
			fromNotification = getIntent().getBooleanExtra(
					"com.cytavo.official.from.notification", false);
			if (fromNotification)
			{
				LastPushMessageResponseBean statBean = (LastPushMessageResponseBean) getIntent()
						.getSerializableExtra(
								"LastPushMessageResponseBean");
				// A notification intent without the bean still gets the back-to-main behaviour but
				// sends no statistic.
				if (statBean != null)
				{
					CommonUtil.statPushOpen(mContext, statBean.getType(),
							statBean.getTag(), 0, this);
				}
			}
		}
	}
	
	

	@Override
	public void onBackPressed()
	{
		if (fromNotification)
		{
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}

}
