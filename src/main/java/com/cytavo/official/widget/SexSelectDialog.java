/*
 * A gender picker dialog over the gender_dialog layout. The constructor marks the male row
 * selected for index 1 and the female row for index 2. setPositiveButton and setNegativeButton set
 * the text and click handler of the male and female rows.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;

/**
 * 选择性别：男（positive）、女（negative）两项，index 为当前性别（1 男，2 女），对应的一项显示为选中。
 */
public class SexSelectDialog extends CustomResDialog {

    private final TextView maleView;
    private final TextView femaleView;

    public SexSelectDialog(Context context, int index) {
        super(context, R.layout.gender_dialog);
        maleView = (TextView) findViewById(R.id.tv_gender_male);
        femaleView = (TextView) findViewById(R.id.tv_gender_female);
        // Any other index leaves both rows unselected.
        maleView.setSelected(index == 1);
        femaleView.setSelected(index == 2);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        maleView.setText(text);
        maleView.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        femaleView.setText(text);
        femaleView.setOnClickListener(listener);
    }
}
