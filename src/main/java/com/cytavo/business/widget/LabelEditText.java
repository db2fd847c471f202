/*
 * A compound row pairing a label with one text input, built the same way as the contact row. The
 * constructor inflates the layout, keeps its children and adds the layout as the only child.
 * Accessors then read or set the label, the input's text and hint, and the visibility of the three
 * dividers.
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
 * 左右结构的文字列表项<br/>
 * 左侧为标签，右侧为输入框。
 */
public class LabelEditText extends LinearLayout {

    View viewTopDivider, viewBottomDividerHasMargin, viewBottomDividerNoMargin;

    TextView tvLabel;

    EditText etText;

    public LabelEditText(Context context) {
        this(context, null);
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with a null parent, so the root's XML layout params are dropped and addView
        // gives it this layout's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.djb_item_label_edit_text, null);
        viewTopDivider = view.findViewById(R.id.view_top_divider);
        viewBottomDividerHasMargin = view.findViewById(R.id.view_bottom_divider_has_margin);
        viewBottomDividerNoMargin = view.findViewById(R.id.view_bottom_divider_no_margin);
        tvLabel = (TextView) view.findViewById(R.id.tv_label);
        etText = (EditText) view.findViewById(R.id.et_text);
        addView(view);
    }

    /**
     * Watchers fire on user edits and also when setTextValue changes the text.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        etText.addTextChangedListener(textWatcher);
    }

    public String getLabelValue() {
        return tvLabel.getText().toString();
    }

    /**
     * Returns the hint currently on the input, converted to a String.
     */
    public String getTextHintValue() {
        return etText.getHint().toString();
    }

    public String getTextValue() {
        return etText.getText().toString();
    }

    public void setBottomDividerHasMarginVisibility(int visibility) {
        viewBottomDividerHasMargin.setVisibility(visibility);
    }

    public void setBottomDividerNoMarginVisibility(int visibility) {
        viewBottomDividerNoMargin.setVisibility(visibility);
    }

    public void setLabelValue(CharSequence text) {
        tvLabel.setText(text);
    }

    /**
     * The int overloads take string resource ids and resolve them to text; they do not display the
     * number.
     */
    public void setLabelValue(int textId) {
        tvLabel.setText(textId);
    }

    public void setTextHintValue(CharSequence text) {
        etText.setHint(text);
    }

    public void setTextHintValue(int textId) {
        etText.setHint(textId);
    }

    public void setTextValue(CharSequence text) {
        etText.setText(text);
    }

    public void setTextValue(int textId) {
        etText.setText(textId);
    }

    public void setTopDividerVisibility(int visibility) {
        viewTopDivider.setVisibility(visibility);
    }
}
