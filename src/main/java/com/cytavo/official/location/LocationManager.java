/*
 * Wraps a Baidu LocationClient in a lazily created singleton that asks for battery-saving fixes in
 * bd09ll coordinates, with address data. Callers get it with getInstance, then call startLocate or
 * requestLocation. Each fix is copied into static fields of CytavoApp and posted as a
 * BDLocationReceivedEvent on EventBus, and then the client is stopped. release stops the client
 * and unregisters this listener.
 */
package com.cytavo.official.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cytavo.business.CytavoApp;
import com.cytavo.business.position.bean.event.BDLocationReceivedEvent;

import org.greenrobot.eventbus.EventBus;

public class LocationManager implements BDLocationListener {
    public LocationClient locationClient;
    private static LocationManager instance;

    private LocationManager(Context context) {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        // 1000 * 60 * 10 = 600000 ms, a ten-minute interval between fixes. onReceiveLocation stops
        // the client after a fix, so another fix needs another startLocate call.
        option.setScanSpan(1000 * 60 * 10);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    public void requestLocation() {
        startLocate();
    }

    public static LocationManager getInstance(Context context) {
        // The context is used only on the first call; later calls return the same instance
        // whatever context they pass.
        if (instance == null)
            instance = new LocationManager(context);
        return instance;
    }

    public void startLocate() {
        locationClient.start();
    }

    public void stopLocate() {
        locationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        CytavoApp.mLo = String.valueOf(location.getLongitude());
        CytavoApp.mLt = String.valueOf(location.getLatitude());

        CytavoApp.mCity = location.getCity();
        CytavoApp.mAddr = location.getAddrStr();

        // 广播定位结果，收到一次后停止定位
        EventBus.getDefault().post(new BDLocationReceivedEvent(location));
		
        stopLocate();
    }
    
	public void release() {
		locationClient.stop();
		locationClient.unRegisterLocationListener(this);
	}
}
