/*
 * Renders DictUnit entries as rows for single choice: the row at selectedPosition gets a gray
 * background resource and highlighted text, and every other row a white background. Text is also
 * highlighted for units whose selectFlag is nonzero, so a unit flagged elsewhere still stands out
 * even when it is not the chosen row. setSelectedPosition and setUnits refresh the list.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.ViewFinder;

import java.util.List;

/**
 * 字典适配器, 进行选中时改变列表背景色
 */
public class SingleSelectDictAdapter extends BaseAdapter {

  private Context context;

  private List<DictUnit> units;

  private int selectedPosition = -1;

  private int normalColor;

  private int selectedColor;
  private boolean showDivider = true;

  public SingleSelectDictAdapter(Context context, List<DictUnit> units) {
    super();
    this.context = context;
    this.units = units;
  }

  public void setShowDivider(boolean flag) {
    showDivider = flag;
  }

  public void setNormalColor(int normalColor) {
    this.normalColor = normalColor;
  }

  public void setSelectedColor(int selectedColor) {
    this.selectedColor = selectedColor;
  }

  /**
   * Only one position is held, so choosing a new row moves the gray background off the previous
   * one on the refresh.
   */
  public void setSelectedPosition(int pos) {
    selectedPosition = pos;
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

  /**
   * Inflates layout_dict_item, which must contain the dict_item_ly container that is cast to
   * LinearLayout below.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;

    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.layout_dict_item, parent, false);
    }

    LinearLayout spItemLayout = (LinearLayout) ViewFinder.findView(view, R.id.dict_item_ly);
    TextView spItemTV = (TextView) ViewFinder.findView(view, R.id.dict_item_textview);

    TextView spItemDivider = (TextView) ViewFinder.findView(view, R.id.dict_item_divider);

    DictUnit unit = units.get(position);
    spItemTV.setText(unit.name);
    if (unit.selectFlag > 0 || selectedPosition == position) {
      spItemTV.setTextColor(Color.parseColor("#0DB6D7"));
    } else {
      spItemTV.setTextColor(Color.parseColor("#333333"));
    }

    view.setSelected((selectedPosition == position));
    spItemTV.setSelected((selectedPosition == position));

    if (normalColor == 0) {
      normalColor = R.color.white;
    }

    // Both branches set a background, which a recycled row needs; e.g. with selectedPosition 1,
    // row 1 is gray and rows 0 and 2 are white.
    spItemLayout.setBackgroundResource(
        (selectedPosition == position) ? R.color.dictdialog_bg_gray : R.color.white);

    // Hidden dividers stay INVISIBLE so they still take up space.
    spItemDivider.setVisibility((showDivider) ? View.VISIBLE : View.INVISIBLE);

    return view;
  }

  public void setUnits(List<DictUnit> units) {
    this.units = units;
    notifyDataSetChanged();
  }
}
