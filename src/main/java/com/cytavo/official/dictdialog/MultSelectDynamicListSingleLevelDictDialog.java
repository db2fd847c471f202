/*
 * Shows a single-level list dialog whose entries DictDataManager builds from the given filter
 * conditions, and lets the user tick several of them. Each tap marks the row in the adapter and
 * tells a single-item click listener about it. It then flips the unit's selectFlag and its
 * membership in mSelectLine3 together. The confirm button is visible only while the selection is
 * non-empty; tapping it sends the selection to the multi-select listener, if one is set, and
 * dismisses the dialog. Replacing the data through setFirstColumnData drops selected units that
 * the new list lacks.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.entity.FilterConditionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//单级多选字典表对话框
public class MultSelectDynamicListSingleLevelDictDialog extends DictDialogImpl {

    public MultSelectDynamicListSingleLevelDictDialog(DictDataManager.DictType dictType, Context context, List<FilterConditionType> conditionList) {
        super(dictType);
        mDictDialog = new MultSelectDynamicSingleLevelDictDialogInternal(context, conditionList);
    }

    @Override
    public void setFirstColumnData(List<DictUnit> list) {
        // The base call runs first, then the inner dialog prunes its selection against the same
        // list.
        super.setFirstColumnData(list);
        ((MultSelectDynamicSingleLevelDictDialogInternal) mDictDialog).setData(list);
    }

    private class MultSelectDynamicSingleLevelDictDialogInternal extends BaseDictDialogInternal {
        ListView mListView;
        private List<DictUnit> mSelectLine3 = new ArrayList<DictUnit>();
        private MultSelectDictDialogAdapter mAdapter;

        public MultSelectDynamicSingleLevelDictDialogInternal(Context context, List<FilterConditionType> conditionList) {
            super(context);
            mContentView = getLayoutInflater().inflate(R.layout.layout_singledictdialog, null);
            mListView = (ListView) mContentView.findViewById(R.id.singledict_lv);

            List<DictUnit> mData = DictDataManager.getDynamicListSingleColumnData(context, conditionList);
            mFirstColumnData.addAll(mData);

            mAdapter = new MultSelectDictDialogAdapter(context, mFirstColumnData);
            mAdapter.setHasDivider(true);
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mAdapter.setSelectedItem(position);
                    // mDictItemClickListener2 takes precedence; mDictItemClickListener hears the
                    // tap only when the second one is unset, and neither is called on empty data.
                    if (mFirstColumnData != null && !mFirstColumnData.isEmpty()) if (mDictItemClickListener2 != null) {
                        mDictItemClickListener2.onDictItemClick(mFirstColumnData.get(position));
                    } else if (mDictItemClickListener != null) {
                        mDictItemClickListener.onDictItemClick(mFirstColumnData.get(position));
                    }

                    DictUnit mSelectLineUnit = (DictUnit) parent.getItemAtPosition(position);

                    // A flag above zero means the unit is already selected, so the tap deselects
                    // it; the flag and the list membership change together so they stay in step.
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
                    // An empty selection closes the dialog without notifying anyone.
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

        /**
         * This replaces the adapter's list and drops from the selection the units it no longer
         * holds.
         */
        public void setData(List<DictUnit> list) {
            // Removing through the iterator lets entries be dropped during the walk without a
            // ConcurrentModificationException; list must be non-null, because contains is called
            // on it.
            for (Iterator<DictUnit> it = mSelectLine3.iterator(); it.hasNext();) {
                DictUnit unit = it.next();
                if (!list.contains(unit)) {
                    // The dropped unit's flag is reset so that its flag and its membership still
                    // agree.
                    unit.selectFlag = 0;
                    it.remove();
                }
            }
            // Visibility is worked out again here because pruning may have emptied the selection.
            right_tv.setVisibility(mSelectLine3.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            mAdapter.setData(list);
        }

    }

}
