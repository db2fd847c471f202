/*
 * Full-screen waiting dialog: the constructor applies the dialog_normal style and dlg_loading
 * layout, then stretches the window to the display's width and height. close() dismisses it and
 * writes any exception to the crash log file instead of throwing.
 */
package com.cytavo.official.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.exception.CrashUtil;

/**
 * 该Dialog用于显示“等待”对话框
 */
public class LoadingDialog extends Dialog
{
    private Activity mActivity;
    private TextView loadingText;

    public LoadingDialog(Activity context)
    {
        super(context, R.style.dialog_normal);
        this.mActivity = context;
        setContentView(R.layout.dlg_loading);

        setProperty();
    }

    public void setMessage(String message)
    {
    }

    public void close()
    {
        try
        {
            this.dismiss();
        }
        catch (Exception e)
        {
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    private void setProperty()
    {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 获取屏幕信息
        WindowManager manager = getWindow().getWindowManager();
        Display d = manager.getDefaultDisplay(); // 为获取屏幕宽、高

        // Factors of 1 keep the window at the full display height and width.
        lp.height = (int) (d.getHeight() * 1); // 高度设置
        lp.width = (int) (d.getWidth() * 1); // 宽度设置

        window.setAttributes(lp);
    }
}
