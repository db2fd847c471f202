/*
 * Shows the entries parsed from a dictionary string as a single-choice list that closes on the
 * first tap. The inner SingleDictContent fills its units from DictDataManager.parseDictString and
 * binds them to a DictListAdapter. On a tap it marks the row, passes the unit to the outer
 * itemClickListener or, when that is null, to its own unitSelectListener, and closes the outer
 * dialog. updateUnits lets the superclass take a new list first and then hands it to the adapter.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytavo.business.R;

import java.util.List;

/**
 * 单选弹窗
 */
public class SingleDictDialog extends DictDialogCallbacks {

    public SingleDictDialog(DictDataManager.DictType dictType, Context context, String dictString) {
        super(dictType);
        dialog = new SingleDictContent(context, dictString);
    }

    @Override
    public void updateUnits(List<DictUnit> units) {
        super.updateUnits(units);
        ((SingleDictContent) dialog).setUnits(units);
    }

    private class SingleDictContent extends DictDialog {

        ListView listView;

        DictListAdapter adapter;

        public SingleDictContent(Context context, String dictString) {
            super(context);
            this.customView = getLayoutInflater().inflate(R.layout.layout_singledictdialog, null);
            listView = (ListView) customView.findViewById(R.id.singledict_lv);
            // The parsed units go into the inherited list before the adapter is built on that same
            // list.
            units.addAll(DictDataManager.parseDictString(context, dictString));
            adapter = new DictListAdapter(context, units);
            adapter.setShowDivider(true);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.setSelectedPosition(position);
                    // The emptiness check keeps units.get from running against an empty list; the
                    // outer itemClickListener takes priority over unitSelectListener.
                    if (units != null && !units.isEmpty()) {
                        if (SingleDictDialog.this.itemClickListener != null) {
                            SingleDictDialog.this.itemClickListener.onDictItemClick(units.get(position));
                        } else if (unitSelectListener != null) {
                            unitSelectListener.onUnitSelected(units.get(position));
                        }
                    }
                    // Closes after every tap, whether or not a listener was set.
                    SingleDictDialog.this.close();
                }
            });
        }

        public void setUnits(List<DictUnit> units) {
            adapter.setUnits(units);
        }
    }

}
