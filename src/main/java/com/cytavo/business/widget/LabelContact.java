/*
 * A compound row holding a label and contact inputs: one mobile field, plus a telephone number
 * split into area code, number and extension. The constructor inflates the row layout, keeps
 * references to its children and adds it as the only child. After that, every getter and setter
 * reads or writes those children directly. Three divider views let the enclosing list pick which
 * separators appear above and below the row.
 */
package com.cytavo.business.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;

/**
 * 左右结构的联系方式列表项<br/>
 * 左侧为标签，右侧为输入框。
 */
public class LabelContact extends LinearLayout {

    View viewTopDivider, viewBottomDividerHasMargin, viewBottomDividerNoMargin;

    TextView tvLabel;

    EditText etMobile, etTelAreaCode, etTel, etTelExtension;

    public LabelContact(Context context) {
        this(context, null);
    }

    public LabelContact(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, so the root's XML layout attributes are not applied. addView
        // then gives it this LinearLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.djb_item_label_contact, null);
        viewTopDivider = view.findViewById(R.id.view_top_divider);
        viewBottomDividerHasMargin = view.findViewById(R.id.view_bottom_divider_has_margin);
        viewBottomDividerNoMargin = view.findViewById(R.id.view_bottom_divider_no_margin);
        tvLabel = (TextView) view.findViewById(R.id.tv_label);
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        etTelAreaCode = (EditText) view.findViewById(R.id.et_tel_area_code);
        etTel = (EditText) view.findViewById(R.id.et_tel);
        etTelExtension = (EditText) view.findViewById(R.id.et_tel_extension);
        addView(view);
    }

    public void addMobileTextChangedListener(TextWatcher textWatcher) {
        etMobile.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher is added to both the area-code and number fields, so it fires on edits to
     * either. The extension field gets no watcher here.
     */
    public void addTelephoneTextChangedListener(TextWatcher textWatcher) {
        etTelAreaCode.addTextChangedListener(textWatcher);
        etTel.addTextChangedListener(textWatcher);
    }

    public String getLabelValue() {
        return tvLabel.getText().toString();
    }

    /**
     * The getters return the field's current text as a String, which is empty when the field is
     * blank.
     */
    public String getMobile() {
        return etMobile.getText().toString();
    }

    public String getTel() {
        return etTel.getText().toString();
    }

    public String getTelAreaCode() {
        return etTelAreaCode.getText().toString();
    }

    public String getTelExtension() {
        return etTelExtension.getText().toString();
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. The two bottom dividers are toggled independently, so
     * both can be visible at once.
     */
    public void setBottomDividerHasMarginVisibility(int visibility) {
        viewBottomDividerHasMargin.setVisibility(visibility);
    }

    public void setBottomDividerNoMarginVisibility(int visibility) {
        viewBottomDividerNoMargin.setVisibility(visibility);
    }

    public void setLabelValue(CharSequence text) {
        tvLabel.setText(text);
    }

    public void setLabelValue(int textId) {
        tvLabel.setText(textId);
    }

    /**
     * Setting text here also notifies any TextWatcher already added to that field.
     */
    public void setMobile(CharSequence mobile) {
        etMobile.setText(mobile);
    }

    public void setMobile(int textId) {
        etMobile.setText(textId);
    }

    public void setTel(CharSequence text) {
        etTel.setText(text);
    }

    public void setTel(int textId) {
        etTel.setText(textId);
    }

    public void setTelAreaCode(CharSequence text) {
        etTelAreaCode.setText(text);
    }

    public void setTelAreaCode(int textId) {
        etTelAreaCode.setText(textId);
    }

    public void setTelExtension(CharSequence text) {
        etTelExtension.setText(text);
    }

    public void setTelExtension(int textId) {
        etTelExtension.setText(textId);
    }

    public void setTopDividerVisibility(int visibility) {
        viewTopDivider.setVisibility(visibility);
    }
}
