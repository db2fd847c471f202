/*
 * Shows a single-level list dialog of the dictionary units DictDataManager holds for this dialog's
 * dictionary type, and lets the user tick several of them. Each tap marks the row in the adapter
 * and notifies a single-item click listener. It then flips the unit's selectFlag and its place in
 * mSelectLine3 together, and shows the confirm button only while something is ticked. Confirming
 * hands the selection to the multi-select listener when one is set and always dismisses the
 * dialog.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytavo.business.R;

import java.util.ArrayList;
import java.util.List;

//单级多选字典表对话框
public class MultSelectSingleLevelDictDialog extends DictDialogImpl {

    public MultSelectSingleLevelDictDialog(DictDataManager.DictType dictType, Context context) {
        super(dictType);
        mDictDialog = new MultSelectSingleLevelDictDialogInternal(context);
    }

    @Override
    public void setFirstColumnData(List<DictUnit> list) {
        // The base call runs before the adapter is given the list.
        super.setFirstColumnData(list);
        ((MultSelectSingleLevelDictDialogInternal) mDictDialog).setData(list);
    }

    private class MultSelectSingleLevelDictDialogInternal extends BaseDictDialogInternal {
        ListView mListView;

        private MultSelectDictDialogAdapter mAdapter;

        private List<DictUnit> mSelectLine3 = new ArrayList<DictUnit>();

        public MultSelectSingleLevelDictDialogInternal(Context context) {
            super(context);
            mContentView = getLayoutInflater().inflate(R.layout.layout_singledictdialog, null);
            mListView = (ListView) mContentView.findViewById(R.id.singledict_lv);
            mFirstColumnData.addAll(DictDataManager.getSingleColumnData(mContext, mDictType));
            // The adapter wraps mFirstColumnData itself, so the click handler's lookups and the
            // drawn rows start from the same units.
            mAdapter = new MultSelectDictDialogAdapter(context, mFirstColumnData);
            mAdapter.setHasDivider(true);
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mAdapter.setSelectedItem(position);
                    // mDictItemClickListener2 wins when set; otherwise mDictItemClickListener is
                    // told, and neither is called when there is no data.
                    if (mFirstColumnData != null && !mFirstColumnData.isEmpty()) if (mDictItemClickListener2 != null) {
                        mDictItemClickListener2.onDictItemClick(mFirstColumnData.get(position));
                    } else if (mDictItemClickListener != null) {
                        mDictItemClickListener.onDictItemClick(mFirstColumnData.get(position));
                    }

                    DictUnit mSelectLineUnit = (DictUnit) parent.getItemAtPosition(position);

                    // A flag above zero means the tap deselects; the flag and the selection list
                    // are updated together so they never disagree.
                    if (mSelectLineUnit.selectFlag > 0) {
                        mSelectLine3.remove(mSelectLineUnit);
                        mSelectLineUnit.selectFlag = 0;
                    } else {
                        mSelectLine3.add(mSelectLineUnit);
                        mSelectLineUnit.selectFlag = 1;
                    }

                    mAdapter.notifyDataSetChanged();

                    if (mSelectLine3.size() > 0) {
                        right_tv.setVisibility(View.VISIBLE);
                    } else {
                        right_tv.setVisibility(View.INVISIBLE);
                    }

                }
            });
            right_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty selection just closes the dialog; otherwise the listener, if any,
                    // receives the live selection list itself.
                    if (mSelectLine3.isEmpty()) {
                        dismiss();
                    } else {

                        if (mDictMultSelectListener != null) {
                            mDictMultSelectListener.onMultSelectClick(mSelectLine3);
                        }
                        dismiss();
                    }
                }
            });
        }

        public void setData(List<DictUnit> list) {
            // Only the adapter's list is swapped here; mSelectLine3 keeps the units picked
            // earlier.
            mAdapter.setData(list);
        }

    }

}
