/*
 * Callback interface through which a caller receives one string result.
 */
package com.cytavo.official.ui;

public interface ResultCallback {
	public void onResult(String result);
}
