/*
 * Renders DictUnit entries as grid cells, three per row, with a striped marker on each unit whose
 * selectFlag is nonzero. Selection state lives in the units themselves: selectAll and deselectAll
 * rewrite selectFlag across the whole list and then refresh, and setUnits swaps the list and
 * refreshes.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.ViewFinder;

import java.util.List;

/**
 * 网格形式的字典适配器, 选中时显示选中标记
 */
public class GridDictAdapter extends BaseAdapter {

  private Context context;

  private List<DictUnit> units;

  private int selectedPosition = -1;

  private int normalColor;

  private int selectedColor;
  /** 是否显示分割线 */
  private boolean showDivider = true;

  public GridDictAdapter(Context context, List<DictUnit> units) {
    super();
    this.context = context;
    this.units = units;
  }

  public void setShowDivider(boolean flag) {
    showDivider = flag;
  }

  /**
   * Marks every unit by setting selectFlag to 1; requires units to be non-null, unlike getCount,
   * which treats null as empty.
   */
  public void selectAll() {
    for (int i = 0; i < units.size(); i++) {
      units.get(i).selectFlag = 1;
    }
    notifyDataSetChanged();
  }

  public void deselectAll() {
    for (int i = 0; i < units.size(); i++) {
      units.get(i).selectFlag = 0;
    }
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return (units == null) ? 0 : units.size();
  }

  @Override public Object getItem(int position) {
    return (units == null) ? null : units.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;

    // A recycled cell is reused as is, so every visible state below must be set on both branches.
    if (view == null) {
      view = LayoutInflater.from(context)
          .inflate(R.layout.layout_grid_view_dict_item, parent, false);
    }

    View leftDividerView = ViewFinder.findView(view, R.id.view_left_divider);
    View rightDividerView = ViewFinder.findView(view, R.id.view_right_divider);
    ImageView selectFlagImageView = (ImageView) ViewFinder.findView(view, R.id.iv_select_flag);


    DictUnit unit = units.get(position);

    if (unit.selectFlag == 0) {
      selectFlagImageView.setVisibility(View.INVISIBLE);
      // Clearing the drawable keeps a recycled cell that last showed a selected unit from still
      // carrying the stripe background.
      selectFlagImageView.setBackgroundDrawable(null);
    } else {
      selectFlagImageView.setVisibility(View.VISIBLE);
      selectFlagImageView.setBackgroundResource(R.drawable.djb_bitmap_bg_pattern_stripe);
    }

    // The column is position modulo 3: the first column (0) gets a left border and the last column
    // (2) drops its right one, e.g. position 5 shows neither and position 4 only the right.
    if (position % 3 == 0) {
      leftDividerView.setVisibility(View.VISIBLE);
    } else {
      leftDividerView.setVisibility(View.GONE);
    }
    if (position % 3 == 2) {
      rightDividerView.setVisibility(View.GONE);
    } else {
      rightDividerView.setVisibility(View.VISIBLE);
    }


    return view;
  }

  public void setUnits(List<DictUnit> units) {
    this.units = units;
    notifyDataSetChanged();
  }
}
