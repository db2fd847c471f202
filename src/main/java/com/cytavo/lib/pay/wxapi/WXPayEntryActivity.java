/*
 * Receives payment results from the IWXAPI. It registers itself as the event handler in onCreate
 * and again for each new intent. For pay-type responses it posts the error code and error string
 * to the default EventBus as a PairHolder, then finishes. The app id comes from the manifest
 * meta-data key WX_APP_ID.
 */
package com.cytavo.lib.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import pay.config.PairHolder;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    
    /**
     * Reads one string from the application's manifest meta-data. It returns null when the package
     * lookup throws NameNotFoundException.
     */
    private String getMetaData(String key) {
    	
        String msg = null;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            msg = bundle.getString(key);
            
    	   Log.d(TAG,"getMetaData:" + msg);
            
        } catch (PackageManager.NameNotFoundException e) {
           
        	e.printStackTrace();
        }
        return msg;
    }
    

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created per activity instance, so onNewIntent relies on onCreate
        // having run first.
        api = WXAPIFactory.createWXAPI(this, getMetaData("WX_APP_ID"));
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent just handled, because a reused
		// activity otherwise keeps returning the one from onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
	
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode +",errStr = "
		+ resp.errStr +",transaction=" + resp.transaction +",openId=" + resp.openId);

		// Responses of any other type are only logged, and no event is posted for them.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
			PairHolder pairHolder = new PairHolder();
			pairHolder.code = resp.errCode;
			pairHolder.label = resp.errStr;
			EventBus.getDefault().post(pairHolder);
		}
		// Runs for every response type, so the activity never stays open after a callback.
		finish();
	}
}
