/*
 * Single-line EditText that invokes a Callback when Enter is pressed and trims any text set on it.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.official.util.Callback;
import com.cytavo.official.util.Logger;

public class CustomEditText extends EditText {
    private Callback mOnSubmitListener ;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public CustomEditText(Context context) {
        super(context);
        setSingleLine();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.logInfo("CustomEditText", "keycode : " + keyCode);
        // The callback runs before default handling, and the key is not consumed, so super still
        // processes Enter.
        if(keyCode == KeyEvent.KEYCODE_ENTER) {
            if(mOnSubmitListener != null) {
                mOnSubmitListener.onComplete();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setCallBack(Callback onSubmitListener){
        mOnSubmitListener = onSubmitListener ;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null is passed through unchanged; any other text is trimmed, so " x " becomes "x".
        if (text == null){
            super.setText(text, type);
            return;
        }
        super.setText(text.toString().trim(),  type);
    }
}
