package com.cytavo.official.fragments;

import android.support.v4.app.Fragment;

/**
 * 监听Fragment改变
 */
public interface FragmentListener {
	/**
	 * Delivers a result keyed by requestCode. obj has no fixed type.
	 */
	public void onResult(int requestCode, Object obj);
	public void onFragmentChanged(Fragment fragment);
}
