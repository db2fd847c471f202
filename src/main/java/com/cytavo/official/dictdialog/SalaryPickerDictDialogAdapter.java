/*
 * Wheel adapter that copies the given units into its own list when built and shows each unit's
 * name in the row layout's text view. Later changes to the caller's list are not seen; a new
 * adapter must be set.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;

import com.cytavo.business.R;
import com.cytavo.official.widget.wheelview.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class SalaryPickerDictDialogAdapter extends AbstractWheelTextAdapter {
    private Context mContext;
    private List<DictUnit> datas;

    public SalaryPickerDictDialogAdapter(Context context, List<DictUnit> mDatas) {
        super(context, R.layout.layout_station_wheel_text);
        this.mContext = context;
        // Copying decouples this adapter from the dialog's column lists, which the dialog clears
        // and refills.
        datas = new ArrayList<DictUnit>();
        datas.addAll(mDatas);
        setItemTextResource(R.id.station_wheel_textView);
    }

    @Override
    public int getItemsCount() {
        return datas.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return datas.get(index).name;
    }
}
