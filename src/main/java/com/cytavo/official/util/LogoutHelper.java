/*
 * Ends the signed-in session in a fixed order. It first stops the IM service and cancels pending
 * network requests. It then clears the login flags and message counters in AppPrefs, the
 * share_name preferences, the in-memory current user, the database session, stored users, cached
 * data and cookies. Activity teardown through ActivityStack happens last, and only when
 * removeStackTop is true. The Context's application must be a CytavoApp, since the method casts to
 * it.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.stack.ActivityStack;
import app.database.AppPrefs;
import app.database.DatabaseCenter;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.cache.im.dao.DaoUtils;
import com.cytavo.official.service.IMService;

/**
 * <p>
 * 退出登录
 * <p>
 */
public class LogoutHelper
{
    /**
     * 退出登录
     * @param context
     */
	public static void logout(Context context, boolean removeStackTop)
	{
        //停止IM服务
        Intent service = new Intent(context, IMService.class);
        context.stopService(service);
        //取消所有请求
        CytavoApp cytavoApp = (CytavoApp)context.getApplicationContext();
        // The pending requests of two separate queues are cancelled: the application's own and
        // the RequestManager singleton's. The queues keep running for the next login.
        cytavoApp.requestManager.cancelAll();
        RequestManager.getInstance().cancelAll();
        IMService imService = cytavoApp.getImService();
        if(imService != null)
        {
            // getImService can return null; then only the stopService call above applies.
            imService.paused = true;
        }

		//退出登录
		AppPrefs appPrefs = AppPrefs.getInstance(context);
		appPrefs.setLoginState(false);
		appPrefs.saveUid("");

		appPrefs.saveMessageIsFeedHave(0);
		appPrefs.saveMessageIsHave(0);
		appPrefs.saveMessageIsHasAttention(-1);
		appPrefs.saveEieForType(0);
		appPrefs.setResumeOk(false);

        SharedPreferences preferences = context.getSharedPreferences("share_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply writes the cleared preferences asynchronously, so the file may briefly still hold
        // old values after this returns.
        editor.clear().apply();

        //清除预选择入口
        AuthorizeStatus.clearPreChooseType();

        AppState.currentUser = null;

        //清理GreenDao Cache
        DaoUtils.clearDaoSession();
        // clear other user data
        DatabaseCenter db = new DatabaseCenter(context);
        db.getUserDao().clearUsers();

        ProfileNavigator.onLogout(context);

        //清空缓存数据
        DataCacheManager.getInstance(context).clearDataCache();

        //清除本地cookies
        CookieUtils.clearCookies(context.getApplicationContext());

        if(removeStackTop){
            ActivityStack.getInstance().clearAll();
        }
	}
}
