/*
 * Shows a bottom-anchored PopupWindow built from the share_window layout, with two tappable rows
 * whose click handlers the caller supplies. The constructor inflates the layout and builds the
 * popup immediately, so the listener setters, show(), dismiss() and isShowing() all act on that
 * one window.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.cytavo.business.R;

public class WeixinShareAlertDialog {

    /**
     * The single popup, created in init() and reused for every show and dismiss cycle.
     */
    private PopupWindow shareWindow;
    /**
     * Inflated content view; show() also passes it to showAtLocation.
     */
    private View        share_window;

    private Context     mContext;

    private LinearLayout ll_share_to_moments;
    private LinearLayout ll_share_to_friend;
    
    public WeixinShareAlertDialog(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
    	share_window = LayoutInflater.from(mContext).inflate(R.layout.share_window, null);
    	ll_share_to_moments = (LinearLayout) share_window.findViewById(R.id.ll_share_to_moments);
    	ll_share_to_friend = (LinearLayout) share_window.findViewById(R.id.ll_share_to_friend);
    	
        // Fills the screen width and wraps its content's height; the false argument makes the
        // popup non-focusable.
        shareWindow = new PopupWindow(share_window, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, false);
        shareWindow.setAnimationStyle(R.style.pop_animation);
    }
    

    /**
     * Sets the handler on the moments row; a later call replaces the earlier handler.
     */
    public void setShareToCircleListener(OnClickListener shareToCircleListener) {
    	ll_share_to_moments.setOnClickListener(shareToCircleListener);
    }
    
    public void setShareToFriendsListener(OnClickListener shareToFriendsListener) {
    	ll_share_to_friend.setOnClickListener(shareToFriendsListener);
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.shareWindow.setOnDismissListener(dismissListener);
    }


    public boolean isShowing() {
        return shareWindow.isShowing();
    }

    /**
     * Places the popup at the bottom edge with no x or y offset, then update() applies its current
     * settings.
     */
    public void show() {
        shareWindow.showAtLocation(share_window, Gravity.BOTTOM, 0, 0);
        shareWindow.update();
    }

    public void dismiss() {
        shareWindow.dismiss();
    }

}
