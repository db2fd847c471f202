/*
 * Reply shape for the latest-version call: a nested data object holding the download URL, version
 * string and release notes.
 */
package com.cytavo.business.system.bean.response;

import com.cytavo.official.http.NewBaseResponseBean;

public class AppUpdateVersionResponseBean extends NewBaseResponseBean{
	public Data data;
	public class Data{
		public String downloadUrl;
		public String version;
		public String whatsNew;
	}

}
