/*
 * Shows a one-column dictionary picker whose list is filled from
 * DictDataManager.getSingleColumnData for the dialog's type. A tap marks the row, passes the
 * tapped unit to listener2 if set or else to the plain listener, and closes the dialog.
 * setFirstColumnData also hands the new list straight to the adapter.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytavo.business.R;

import java.util.List;

/**
 * 类描述: 单层字典
 *
 * 适配器代理类为 DictDialogAdapter
 */
public class SingleLevelDictDialog extends DictDialogImpl {

    public SingleLevelDictDialog(DictDataManager.DictType dictType, Context context) {
        super(dictType);
        mDictDialog = new SingleLevelDictDialogInternal(context);
    }

    @Override
    public void setFirstColumnData(List<DictUnit> data) {
        // After the base class has taken the data, the same list is pushed into the adapter so the
        // visible rows change too.
        super.setFirstColumnData(data);
        ((SingleLevelDictDialogInternal)mDictDialog).setData(data);
    }

    private class SingleLevelDictDialogInternal extends BaseDictDialogInternal {

        ListView mListView;

        DictDialogAdapter mAdapter;

        public SingleLevelDictDialogInternal(final Context context) {
            super(context);
            // 加载布局文件
            mContentView = getLayoutInflater().inflate(R.layout.layout_singledictdialog, null);
            // listview
            mListView = (ListView) mContentView.findViewById(R.id.singledict_lv);
            // init data
            mFirstColumnData.addAll(DictDataManager.getSingleColumnData(context, mDictType));
            // set adapter
            mAdapter = new DictDialogAdapter(context, mFirstColumnData);
            mAdapter.setHasDivider(true);
            mListView.setAdapter(mAdapter);
            // set listener
            mListView.setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mAdapter.setSelectedItem(position);
                    // The dialog closes on every tap, even when the list is empty or no listener
                    // is set.
                    if (mFirstColumnData != null && !mFirstColumnData.isEmpty()) {
                        if (mDictItemClickListener2 != null) {
                            mDictItemClickListener2.onDictItemClick(mFirstColumnData.get(position));
                        }
                        else if (mDictItemClickListener != null) {
                            mDictItemClickListener.onDictItemClick(mFirstColumnData.get(position));
                        }
                    }
                    close();
                }
            });
        }


        /**
         * Replaces only the adapter's rows; the click handler still looks positions up in
         * mFirstColumnData.
         */
        public void setData(List<DictUnit> data) {
            this.mAdapter.setData(data);
        }

    }

}
