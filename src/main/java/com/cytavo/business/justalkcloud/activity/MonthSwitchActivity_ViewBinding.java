/*
 * Connects the activity's month view field to the view with id view_month, failing if that view is
 * missing, and clears the field again when unbind is called.
 */
package com.cytavo.business.justalkcloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavo.business.R;
import com.cytavo.util.view.MonthSwitchView;

public class MonthSwitchActivity_ViewBinding implements Unbinder {
    private MonthSwitchActivity target;

    @UiThread
    public MonthSwitchActivity_ViewBinding(MonthSwitchActivity target) {
        // Without an explicit root view, the lookup searches the activity window's whole decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthSwitchActivity_ViewBinding(MonthSwitchActivity target, View source) {
        this.target = target;

        target.mMonthPagerView = Utils.findRequiredViewAsType(source, R.id.view_month, "field 'mMonthPagerView'", MonthSwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MonthSwitchActivity target = this.target;
        // A second unbind call throws, because the first call has already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMonthPagerView = null;
    }
}
