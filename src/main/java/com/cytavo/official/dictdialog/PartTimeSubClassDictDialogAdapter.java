/*
 * Adapter drawing DictUnits as grid cells three per row, choosing a selected or unselected variant
 * from each unit's selectFlag and hiding dividers on the right column and the last partial row. It
 * keeps the caller's list reference, so flag changes the dialog makes show after
 * notifyDataSetChanged. setSelectAll and setDeselectAll set the flag on every held unit.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.ViewFinder;

import java.util.List;

public class PartTimeSubClassDictDialogAdapter extends BaseAdapter {
    private int selectedPos = -1;
    private int mNormalBackgroundResource;
    private int mSelectedBackgroundResource;
    private Context mContext;
    private boolean hasDivider = true;
    private List<DictUnit> mData;

    /**
     * Stores the list reference, so the dialog and this adapter share the same units.
     */
    public PartTimeSubClassDictDialogAdapter(Context context, List<DictUnit> data) {
        mContext = context;
        mData = data;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    public void setSelectAll() {
        for (int i = 0; i < mData.size(); i++) {
            DictUnit dictUnit = mData.get(i);
            dictUnit.selectFlag = 1;
        }
        notifyDataSetChanged();
    }

    public void setDeselectAll() {
        for (int i = 0; i < mData.size(); i++) {
            DictUnit dictUnit = mData.get(i);
            dictUnit.selectFlag = 0;
        }
        notifyDataSetChanged();
    }

    public void setData(List<DictUnit> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields no cells instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused; every visibility and background below is reset because a
        // recycled cell may carry another unit's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_part_time_sub_class_dict_item, parent, false);
        }

        View view_left_divider = ViewFinder.findView(convertView, R.id.view_left_divider);
        View view_right_divider = ViewFinder.findView(convertView, R.id.view_right_divider);
        View view_bottom_divider = ViewFinder.findView(convertView, R.id.view_bottom_divider);
        TextView tv_non_selected = (TextView) ViewFinder.findView(convertView, R.id.tv_non_selected);
        LinearLayout ll_selected = (LinearLayout) ViewFinder.findView(convertView, R.id.ll_selected);
        TextView tv_selected = (TextView) ViewFinder.findView(convertView, R.id.tv_selected);
        DictUnit dictUnit = mData.get(position);
        tv_non_selected.setText(dictUnit.name);
        tv_selected.setText(dictUnit.name);
        // Any non-zero flag counts as selected; only one of the two text views is visible at a
        // time.
        if(dictUnit.selectFlag!= 0){
            ll_selected.setVisibility(View.VISIBLE);
            tv_non_selected.setVisibility(View.GONE);
            ll_selected.setBackgroundResource(R.drawable.djb_bitmap_bg_pattern_stripe);
        }else {
            ll_selected.setVisibility(View.GONE);
            tv_non_selected.setVisibility(View.VISIBLE);
            // Clears the stripe background a recycled selected cell may still hold.
            ll_selected.setBackgroundDrawable(null);
        }

        // position % 3 is the column; column 2 is the last, which has no right neighbour.
        if(position %3 == 2){
            view_right_divider.setVisibility(View.INVISIBLE);
        }else {
            view_right_divider.setVisibility(View.VISIBLE);
        }
        // Hides the bottom divider only on a partial last row: with 7 units, 7 - 1 = 6, so
        // position 6 hides it; with 6 units the range is 6..5, empty, so a full last row keeps its
        // dividers.
        if(position >= mData.size()-mData.size()%3 && position <=mData.size()-1 ){
            view_bottom_divider.setVisibility(View.INVISIBLE);
        }else {
            view_bottom_divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
