/*
 * Contract the host app implements to supply context, token, build number, channel, key and API
 * URL.
 */
package app.base.info;

import android.content.Context;

public interface AppInfo {
	
	
	public Context getContext();
	
	public String getToken();
	
	public int getBuildNumber();
	
	public String getChannel();
	
	public String getAppKey();
	
	public String getApiUrl();

}
