/*
 * Callback contract for fragments to report data changes and pass coded messages.
 */
package com.cytavo.official.fragments;

import android.support.v4.app.Fragment;

public interface FragmentDataChangeListener {

    public void onDataChanged(Fragment fromFragment);

    public void dispatchMessage(int requestCode, Object msg);
}
