/*
 * Gathers the string resource ids the network code needs, so it refers to the app's R class in
 * this one place. The private constructors keep both classes from being instantiated.
 */
package com.cytavo.lib.network;

import com.cytavo.business.R;

public final class ResourceIds {
	private ResourceIds() {
	}

	public static final class StringResIds {
		private StringResIds() {
		}

		public static final int Native_NetError = R.string.Native_NetError;
		public static final int Server_ResponseErrorNew = R.string.Server_ResponseErrorNew;
		public static final int app_name = R.string.app_name;

		public static final int network_error = R.string.network_error;
	}
}
