/*
 * Base for pages inside a host activity that must implement ScrollableFragmentListener. onAttach
 * binds the activity as the listener, onCreate reads the page index from the arguments and reports
 * the page as attached, and onDetach reports it detached before dropping the reference. The scroll
 * hooks return defaults for subclasses to override.
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.widget.stickynav.ScrollableFragmentListener;
import com.cytavo.official.widget.stickynav.ScrollableListener;

public abstract class BaseViewPagerFragment extends NewBaseFragment implements ScrollableListener, CompanyIndexUI.FooterViewProvider {

    /**
     * Argument key for the page index; a missing bundle or key leaves the index at 0.
     */
    public static final String fragmentIndexKey = "BUNDLE_FRAGMENT_INDEX";

    protected int fragmentIndex;

    protected ScrollableFragmentListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ScrollableFragmentListener) activity;
        } catch (ClassCastException e) {
            CrashHandler.saveCrashLog(e);
            // Logs the failed cast, then fails fast with a message naming the activity.
            throw new ClassCastException(activity.toString()
                    + " must implement ScrollableFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            fragmentIndex = bundle.getInt(fragmentIndexKey, 0);
        }
        if (null != listener) {
            listener.onFragmentAttached(this, fragmentIndex);
        }
    }

    @Override
    public void onDetach() {
        if (null != listener) {
            listener.onFragmentDetached(this, fragmentIndex);
        }
        super.onDetach();
        // Cleared after notifying, so a detached page keeps no reference to its activity.
        listener = null;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // By default every event is answered with true.
        return true;
    }

    /** Pages without a footer leave the host's footer container hidden. */
    @Override
    public View getFooterView() {
        return null;
    }
}
