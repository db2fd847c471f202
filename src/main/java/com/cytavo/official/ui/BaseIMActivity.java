/*
 * Base screen for messaging pages: onCreate stores the application object and a manager DAO, and
 * both helpers below depend on those fields, so subclasses must let onCreate run before calling
 * them.
 */
package com.cytavo.official.ui;

import android.os.Bundle;

import com.cytavo.business.CytavoApp;
import com.cytavo.official.cache.im.dao.DaoUtils;
import com.cytavo.official.cache.im.dao.MManagerDao;
import com.cytavo.official.util.ExecutorsUtils;

public class BaseIMActivity extends BaseNotificationActivity
{
	protected MManagerDao	mManagerDao;
	protected CytavoApp		mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mApplication = (CytavoApp) getApplication();
		mManagerDao = DaoUtils.getManagerDao(getApplicationContext());
	}

	public void requestProfile(int userId)
	{
		mApplication.requestProfile(userId, null);
	}

	protected void cleanUnreadCountById(final String conversationId)
	{
		// The DAO call is wrapped in a Runnable handed to ExecutorsUtils, so when it runs depends
		// on that helper; this method gives the caller no completion signal.
		ExecutorsUtils.executeSingleThread(new Runnable()
		{
			@Override
			public void run()
			{
				mManagerDao.cleanUnreadCountById(conversationId);
			}
		});
	}
}
