/*
 * Single-line auto-complete field that moves focus to a chosen view on Enter and trims any text
 * set on it.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtils;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    private View mNextView ;

    /**
     * Only this constructor, used when inflating from XML, applies single-line mode and the
     * drop-down offset, background and 125 dp height.
     */
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setDropDownVerticalOffset(10);
        setDropDownBackgroundResource(R.drawable.bg_autocomplete);
        setDropDownHeight(DensityUtils.dp2px(context, 125.0F));
    }

    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter is consumed only when a next view has been set with setNextFocus; otherwise the
        // default key handling runs.
        if(keyCode == KeyEvent.KEYCODE_ENTER) {
            if (mNextView != null) {
                mNextView.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setNextFocus(View view) {
        mNextView = view;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null text becomes an empty string and other text is trimmed, so " abc " is stored as
        // "abc".
        String cText ="";
        if (text!=null){
            cText = text.toString().trim();
        }
        super.setText(cText, type);
    }
}
