/*
 * A bottom-anchored single-column picker dialog that lets the user choose one string and reports
 * it to a listener. The constructor inflates the layout and finds its views but does not attach
 * it. setItems and setTitle fill it, and both return the dialog so calls can be chained. show
 * attaches the click handlers and content, positions the window, and then displays it.
 */
package com.cytavo.official.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.PickerViewAdapter;
import com.cytavo.official.widget.wheelview.WheelView;

import java.util.ArrayList;

public class CommonPickerDialog extends  Dialog {

    private Context mContext ;
    private WheelView mFirstWheelView;
    private WheelView mSecondWheelView;
    private Button mBtnCancel ;
    private Button mBtnOk;
    private View mContentView ;
    private TextView tv_title;
    private ArrayList<String> itemList;
    /**
     * Stays null until setonItemClickListener is called. It is read when OK is tapped, so it can
     * be set any time before then.
     */
    private onItemClickListener listener=null;

    private Window window =null;

    /**
     * The inflated view is kept in mContentView and becomes the dialog's content only in show.
     */
    public CommonPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context ;
        mContentView = getLayoutInflater().inflate(R.layout.dialog_date_picker_view, null);
        tv_title=(TextView)mContentView.findViewById(R.id.tv_title);
        mFirstWheelView = (WheelView)mContentView.findViewById(R.id.firstWheelView);
        mSecondWheelView = (WheelView)mContentView.findViewById(R.id.secondWheelView);
        // Only the first wheel is ever filled or read, so the second stays hidden.
        mSecondWheelView.setVisibility(View.GONE);
        mBtnOk = (Button)mContentView.findViewById(R.id.btnOk);
        mBtnCancel = (Button)mContentView.findViewById(R.id.btnCancel);
    }

    /**
     * dialog显示的位置
     */
    private void windowDeploy() {
        // Docks the window to the bottom at full screen width, with height fitted to the content.
        // It is called from show after setContentView and before super.show, so the attributes
        // apply when the dialog appears.
        window = getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.RegDialogAnimation); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        wl.y = 0;
        // 设置横向全屏
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;// 设置重力
        window.setAttributes(wl);
    }

    /**
     * A null array leaves the earlier items and adapter unchanged. OK with no items reports
     * nothing to the listener.
     */
    public CommonPickerDialog setItems(String[] itemsString){
        if (itemsString!=null){
            // A new list replaces any earlier one. The adapter is built over this same list, so
            // the wheel index and itemList.get refer to the same positions.
            itemList=new ArrayList<>();
            for (String item:itemsString) {
                itemList.add(item);
            }

            mFirstWheelView.setViewAdapter(new PickerViewAdapter<String>(mContext, itemList, PickerViewAdapter.TYPE_DATE));
            // Five rows of the wheel are visible at a time.
            mFirstWheelView.setVisibleItems(5);

        }
        return this;
    }

    public CommonPickerDialog setTitle(String title){
        if (title!=null){
            tv_title.setText(title);
        }
        return this;
    }

    public void setonItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position is used as the list index. For example, with items
                // {"A","B","C"} and the wheel on position 1, the listener receives "B". OK closes
                // the dialog whether or not a listener is set.
                if (listener != null && itemList != null && !itemList.isEmpty()) {
                    String item = itemList.get(mFirstWheelView.getCurrentItem());
                    listener.onItemClick(item);
                }
                dismiss();
            }
        });


        setContentView(mContentView);
        setCanceledOnTouchOutside(true);
        windowDeploy();
        super.show();
    }
    public interface onItemClickListener {
        void onItemClick(String item);
    }
}
