/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK, which no registry
 * serves. Baidu's location service is not rebuilt: the client starts and stops, but no fix
 * ever reaches a listener.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
    }

    public void stop() {
    }
}
