/*
 * Shows a two-column dictionary picker. The left list holds top-level entries loaded with parent
 * id 0, and the right list holds the children of whichever left entry was tapped. Until the first
 * left tap, the right list shows only an empty-state header over an empty adapter. That tap
 * attaches the right list's click handler, swaps in the real adapter and drops the header, and
 * hasHeader makes this happen only once. A left entry with id 0 is reported at once and closes the
 * dialog; otherwise a right tap reports the choice and closes it.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 二级联动字典
 */
public class SecondaryLevelDictDialog extends DictDialogImpl {

    /**
     * Stays true until the first left-hand tap swaps the empty header for the real adapter, then
     * is cleared so that swap runs only once.
     */
    private boolean     hasHeader = true;

    /**
     * Children of the last tapped left entry; reassigned on each such tap, and the right list's
     * click handler reads it, so its lookups match the rows the adapter shows.
     */
    private List<DictUnit> mSecondColumnData;

    /**
     * Empty-state header shown in the right list before any left tap; its inner layout is
     * positioned by adapteEmptyView.
     */
    private View        emptyView;

    public SecondaryLevelDictDialog(DictDataManager.DictType dictType, Context context) {
        super(dictType);
        mDictDialog = new SecondaryLevelDictDialogInternal(context);
    }

    private class SecondaryLevelDictDialogInternal extends BaseDictDialogInternal {

        /**
         * first column data
         */
        ListView mFirstListView;

        /**
         * first column data adapter
         */
        MultSelectLine12Adapter mFirstListViewAdapter;

        /**
         * second column data
         */
        ListView mSecondListView;

        /**
         * second column data adapter
         */
        DictDialogAdapter mSecondListViewAdapter;

        /**
         * mDictUnits[0]-first column data selected, mDictUnits[1]-second column
         * data selected
         */
        private DictUnit[] mDictUnits = new DictUnit[2];

        public SecondaryLevelDictDialogInternal(final Context context) {
            super(context);

            // load layout file
            mContentView = getLayoutInflater().inflate(
                R.layout.layout_secondarydictdialog, null);

            // first listview
            mFirstListView = (ListView) mContentView.findViewById(R.id.singledict_lv);
            mFirstListView.setBackgroundResource(R.color.white);

            // second listview
            mSecondListView = (ListView) mContentView.findViewById(R.id.secondarydict_lv);
            mSecondListView.setBackgroundResource(R.color.dictdialog_bg_gray);

            // init Data
            mFirstColumnData.addAll(mDictDataManager.getDubbleColumnData(
                context, mDictType, 0));
            // Preloads the children of the first entry for the real right adapter; get(0) requires
            // the first column to be non-empty.
            mSecondColumnData = mDictDataManager.getDubbleColumnData(context, mDictType,
                mFirstColumnData.get(0).id);

            // set adapter
            mFirstListViewAdapter = new MultSelectLine12Adapter(context,
                mFirstColumnData);
            mFirstListViewAdapter.setHasDivider(true);

            // second listview adapter
            mSecondListViewAdapter = new DictDialogAdapter(context,
                mSecondColumnData);
            mSecondListViewAdapter.setHasDivider(true);

            // first listview
            mFirstListView.setAdapter(mFirstListViewAdapter);

            // second listview[一级列表未选择前, 二级列表显示空视图]
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view2, null);
            // The header goes in before setAdapter, and the empty temporary adapter below leaves
            // this header as the only thing the right list shows until a left tap.
            mSecondListView.addHeaderView(emptyView);
            mSecondListView.setCacheColorHint(0);
            MultSelectLine12Adapter tmp = new MultSelectLine12Adapter(mContext, new ArrayList<DictUnit>());
            tmp.setSelectedBackground(R.drawable.select_white);
            tmp.setNormalBackgroundResource(R.color.white);
            mSecondListView.setAdapter(tmp);

            mFirstListView.setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mFirstListViewAdapter.setSelectedItem(position);
                    // An entry with id 0 has no children, so the right list is hidden while it is
                    // selected.
                    mSecondListView.setVisibility(mFirstColumnData.get(position).id == 0 ? View.INVISIBLE
                            : View.VISIBLE);
                    try {
                        // First tap only: the right list gets its handler here, so taps on it do
                        // nothing while it shows only the header.
                        if (hasHeader) {
                            addList2Listener();
                            mSecondListView.setAdapter(mSecondListViewAdapter);
                            mSecondListView.removeHeaderView(emptyView);
                            hasHeader = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!mFirstColumnData.isEmpty()) {
                        DictUnit dictUnit = mFirstColumnData.get(position);
                        // Id 0 ends the pick at the first level: the unit goes to listener2 if
                        // set, else to the plain listener, and the dialog closes without loading
                        // children.
                        if (dictUnit.id == 0) {
                            if (mDictItemClickListener2 != null) {
                                mDictItemClickListener2
                                        .onDictItemClick(dictUnit);
                            }
                            else if (mDictItemClickListener != null) {
                                mDictItemClickListener
                                        .onDictItemClick(dictUnit);
                            }
                            close();
                            return;
                        }
                        else {
                            mDictUnits[0] = dictUnit;
                        }
                    }
                    // Reassigning the field keeps the right list's click handler indexing into the
                    // same list now handed to the adapter.
                    mSecondColumnData = mDictDataManager.getDubbleColumnData(
                            context, mDictType, mFirstColumnData
                            .get(position).id);
                    mSecondListViewAdapter.setData(mSecondColumnData);
                }
            });

            adapteEmptyView();
        }

        /**
         * second column data listener
         */
        private void addList2Listener() {
            mSecondListView.setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mSecondListViewAdapter.setSelectedItem(position);
                    //点击回调
                    if (mSecondColumnData != null
                            && !mSecondColumnData.isEmpty()) {
                        if (mDictItemClickListener2 != null) {
                            mDictUnits[1] = mSecondColumnData.get(position);
                            mDictItemClickListener2
                                    .onDictItemClick(mDictUnits);
                        }
                        else if (mDictItemClickListener != null) {
                            mDictItemClickListener
                                    .onDictItemClick(mSecondColumnData
                                            .get(position));
                        }
                    }
                    close();
                }
            });
        }

        private void adapteEmptyView() {
            // Fits the empty header to the left list: rows times 43 capped at two thirds of the
            // screen minus 40, then a top margin of (height - 50) / 2. E.g. with dip2px taken as
            // 1:1, 5 rows and screenHeight 900: min(560, 215) = 215, margin (215 - 50) / 2 = 82.
            int singleContentHeight = DensityUtil.dip2px(mContext, 43);
            int totalContentHeight = mFirstColumnData.size() * singleContentHeight;
            int maxHeight = CytavoApp.screenHeight * 2 / 3 - DensityUtil.dip2px(mContext, 40);
            int height = Math.min(maxHeight, totalContentHeight);

            View emptyLayout = emptyView.findViewById(R.id.empty_layout);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtil.dip2px(mContext, 32), (height - DensityUtil.dip2px(mContext, 50)) / 2, DensityUtil.dip2px(mContext, 32), 0);
            emptyLayout.setLayoutParams(lp);
        }
    }
}
