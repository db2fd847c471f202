/*
 * Shows filter conditions as a single-choice dialog whose list can page in more entries. The
 * constructor builds the inner LoadMoreFilterContent, which converts the given FilterConditionType
 * list into DictUnit rows through DictDataManager and binds them to a LoadMoreListView through a
 * DictListAdapter. A row tap marks the row and reports its unit to the outer itemClickListener or,
 * when that is null, to the content's unitSelectListener, then closes the dialog. Reaching the
 * list end asks the outer loadMoreListener for more. The caller feeds results back through
 * addFilterConditions, which appends, or through updateUnits, which hands a new list to the
 * adapter.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.entity.FilterConditionType;
import com.cytavo.business.widget.LoadMoreListView;

import java.util.List;

public class FilterDictDialog extends DictDialogCallbacks {
    
    public FilterDictDialog(DictDataManager.DictType dictType, Context context, List<FilterConditionType> filterConditions) {
        super(dictType);
        // The dialog field is assigned only after the superclass constructor returns, so the
        // content object exists from this point on.
        dialog = new LoadMoreFilterContent(context, filterConditions);
    }
    
    /**
     * Appends the converted rows to the content's existing list rather than replacing it, so
     * earlier pages stay on screen; the cast holds because the constructor always assigns a
     * LoadMoreFilterContent.
     */
    @Override
    public void addFilterConditions(List<FilterConditionType> filterConditionTypes) {
        ((LoadMoreFilterContent) dialog).addFilterConditions(filterConditionTypes);
    }
    
    @Override
    public void updateUnits(List<DictUnit> units) {
        // The superclass receives the new list first, then the content passes it to its adapter.
        super.updateUnits(units);
        ((LoadMoreFilterContent) dialog).setUnits(units);
    }
    
    private class LoadMoreFilterContent extends DictDialog {
        
        LoadMoreListView loadMoreListView;
        DictListAdapter adapter;
        
        public LoadMoreFilterContent(Context context, List<FilterConditionType> filterConditions) {
            super(context);
            this.customView = getLayoutInflater().inflate(R.layout.layout_singledict_loadmore_dialog, null);
            loadMoreListView = (LoadMoreListView) customView.findViewById(R.id.singledict_lv);
            // The converted conditions go into the inherited units list before the adapter is
            // built on that same list, so later appends to it show once the adapter is notified.
            units.addAll(DictDataManager.convertFilterConditions(context, filterConditions));
            adapter = new DictListAdapter(context, units);
            adapter.setShowDivider(true);
            loadMoreListView.setAdapter(adapter);
            loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.setSelectedPosition(position);
                    // The emptiness check keeps units.get from running against an empty list; the
                    // row is still marked and the dialog still closed.
                    if (units != null && !units.isEmpty()) {
                        // The outer itemClickListener takes priority, and unitSelectListener is
                        // used only when it is null, so at most one listener hears of each tap.
                        if (getOuter().itemClickListener != null) {
                            getOuter().itemClickListener.onDictItemClick(units.get(position));
                        } else if (unitSelectListener != null) {
                            unitSelectListener.onUnitSelected(units.get(position));
                        }
                    }
                    getOuter().close();
                }
            });
            loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Without a loadMoreListener the load request is dropped and nothing is
                    // appended.
                    if (getOuter().loadMoreListener != null) {
                        getOuter().loadMoreListener.onLoadMore(getOuter(), loadMoreListView);
                    }
                }
            });
        }
        
        public void addFilterConditions(List<FilterConditionType> filterConditionTypes) {
            units.addAll(DictDataManager.convertFilterConditions(context, filterConditionTypes));
            adapter.notifyDataSetChanged();
        }
        
        public void setUnits(List<DictUnit> units) {
            adapter.setUnits(units);
        }
        
        /**
         * Gives the anonymous listeners access to the outer instance's listeners and close(),
         * since inside them this refers to the listener object.
         */
        FilterDictDialog getOuter() {
            return FilterDictDialog.this;
        }
    }
}
