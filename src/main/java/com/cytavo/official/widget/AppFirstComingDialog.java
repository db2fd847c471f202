/*
 * Promotional dialog with a rounded image and a close icon. Closing records an ad-off event and
 * dismisses. Tapping the image records a click, marks the cached ad data as clicked in
 * GuanggaoCache, opens WebViewActivity on a fixed page with a share button, then dismisses.
 * Dismissal clears the cache's shown flag, so GuanggaoCache and this dialog share that state.
 */
package com.cytavo.official.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.bean.GuanggaoResponseBean;
import com.cytavo.official.service.GuanggaoCache;
import com.cytavo.official.ui.WebViewActivity;

/**
 * 对话框
 */
public class AppFirstComingDialog extends Dialog {

    private Context context;
    private RoundedImageView image;
    private ImageView iv_close;
    public boolean nextDialog;

    /**
     * Uses the transparent dialog style.
     */
    public AppFirstComingDialog(Context context) {
        this(context, R.style.CustomDialogTransparent);
    }

    public AppFirstComingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_app_first_coming);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initViews();
    }


    private void initViews() {
        image = (RoundedImageView) findViewById(R.id.image);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(context, context.getResources().getString(R.string.AD_OFF));
                dismiss();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(context, context.getResources().getString(R.string.AD_CLICKED));
                GuanggaoResponseBean.GuanggaoDataBean guanggaoDataBean = GuanggaoCache.getInstance(context).getCachedGuanggao();
                // With no cached ad, a fresh bean is created so the clicked mark can still be
                // saved.
                if (guanggaoDataBean == null) {
                    guanggaoDataBean = new GuanggaoResponseBean.GuanggaoDataBean();
                }
                guanggaoDataBean.bClicked = true;
                GuanggaoCache.getInstance(context).saveCachedGuanggao(guanggaoDataBean);
                // The url and hasShareBtn extras are passed to WebViewActivity in the intent.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://m.jobsite.example/about/product?from=bizapp");
                intent.putExtra("hasShareBtn", true);
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // The flag is reset only after super.dismiss returns; if dismiss throws, the flag
            // keeps its value and the error goes to the crash log.
            GuanggaoCache.getInstance(context).shown = false;
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }

    @Override
    public void show() {
        // A finishing Activity gets no dialog. Otherwise show runs inside try, and failures are
        // logged.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }
}
