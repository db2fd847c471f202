/*
 * Bottom-anchored dialog shell for the dictionary pickers. The constructor inflates a container
 * holding title, left, right and count views; a caller may set customView before showWithHeight
 * attaches it, sizes the window and shows. dismiss takes effect 300 ms later, and showing again
 * cancels a dismiss still pending.
 */
package com.cytavo.official.dictdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;

/**
 * 多级下拉对话框显示
 */
public class DictDialog extends Dialog {
    public Context          context;
    
    /** 对话框容器 */
    public LinearLayout     container;
    
    /** 标题,左边按钮,右边按钮,中间选择个数 */
    public TextView         titleView, leftTextView, rightTextView, countTextView;
    
    /** 自定义的视图 */
    public View             customView;
    
    Window                  window      = null;
    
    private Handler         handler     = new Handler();
    
    public DictDialog(Context context){
        super(context, R.style.dialog_change_card);
        this.context = context;
        container = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_dictdialog_container,
                null);
        titleView = (TextView) container.findViewById(R.id.dictdialog_title_tv);
        leftTextView = (TextView) container.findViewById(R.id.dictdialog_left_tv);
        rightTextView = (TextView) container.findViewById(R.id.dictdialog_right_tv);
        countTextView = (TextView) container.findViewById(R.id.dictdialog_count_tv);
    }
    
    /**
     * 应用窗口参数，从底部弹出，高度不超过屏幕的2/3
     * 
     * @param height
     */
    public void applyWindowParams(int height) {
        // Window height is height + 10, capped at two thirds of CytavoApp.screenHeight. Example
        // with screenHeight 1800: the cap is 1200, so height 500 gives 510 and height 1500 gives
        // 1200.
        window = getWindow();
        window.setWindowAnimations(R.style.RegDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        
        int maxHeight = CytavoApp.screenHeight * 2 / 3;
        lp.height = Math.min(maxHeight, height + 10);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }
    
    @Override
    public void dismiss() {
        (handler).postDelayed(new Runnable() {
            
            @Override
            public void run() {
                // Runs 300 ms after dismiss was called; until then the dialog stays on screen.
                DictDialog.super.dismiss();
            }
        }, 300);
        
    }
    
    @Override
    public void setTitle(CharSequence title) {
        // Writes into titleView rather than the window's own title.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    
    /**
     * 按指定高度显示对话框
     */
    public void showWithHeight(int height) {
        if (customView != null) {
            // Removing first keeps addView from throwing when customView is still a child from an
            // earlier show, and leaves it as the container's last child.
            container.removeView(customView);
            container.addView(customView);
        }
        setContentView(container);
        setCanceledOnTouchOutside(true);
        applyWindowParams(height);
        // Drops a dismiss still pending from an earlier call, so it cannot close the dialog being
        // shown now.
        handler.removeCallbacksAndMessages(null);
        super.show();
    }
    
}
