/*
 * Renders DictUnit entries as list rows where a nonzero selectFlag shows a check mark and
 * highlighted text, independent of a single selectedPosition that drives the row's selected state
 * and, optionally, its background. Callers set colors and the divider flag before rows are drawn;
 * setSelectedPosition and setUnits refresh the list, while the color and divider setters do not.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.ViewFinder;

import java.util.List;

/**
 * 字典适配器, 选中时显示对钩
 * <p/>
 * 也可以传入自己的颜色 选中的颜色通过setSelectedColor(selectedColor)传入
 * 没选中的颜色通过setNormalColor(normalColor)传入 如果没传入selectedColor
 * 则不设置列表背景色
 */
public class MultiSelectDictAdapter extends BaseAdapter {

  private Context context;

  private List<DictUnit> units;

  /**
   * 当前选中对象的位置
   */
  private int selectedPosition = -1;

  /**
   * 背景颜色
   */
  private int normalColor;

  private int selectedColor;
  /**
   * 是否显示分割线
   */
  private boolean showDivider = true;

  public MultiSelectDictAdapter(Context context, List<DictUnit> units) {
    super();
    this.context = context;
    this.units = units;
  }

  public void setShowDivider(boolean flag) {
    showDivider = flag;
  }

  /**
   * Expects a drawable or color resource id, since getView passes it to setBackgroundResource;
   * zero means the default white resource.
   */
  public void setNormalColor(int normalColor) {
    this.normalColor = normalColor;
  }

  public void setSelectedColor(int selectedColor) {
    this.selectedColor = selectedColor;
  }

  /**
   * The default -1 matches no row; any position outside the list likewise highlights nothing.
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

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;

    if (view == null) {
      view = LayoutInflater.from(context)
          .inflate(R.layout.layout_mult_select_dict_item, parent, false);
    }

    LinearLayout spItemLayout = (LinearLayout) ViewFinder.findView(view, R.id.dict_item_ly);
    TextView spItemTV = (TextView) ViewFinder.findView(view, R.id.dict_item_textview);
    ImageView selectFlagImageView = (ImageView) ViewFinder.findView(view, R.id.iv_select_flag);

    TextView spItemDivider = (TextView) ViewFinder.findView(view, R.id.dict_item_divider);

    DictUnit unit = units.get(position);
    spItemTV.setText(unit.name);
    if (unit.selectFlag > 0) {
      spItemTV.setTextColor(Color.parseColor("#0DB6D7"));
      selectFlagImageView.setVisibility(View.VISIBLE);
    } else {
      spItemTV.setTextColor(Color.parseColor("#333333"));
      selectFlagImageView.setVisibility(View.GONE);
    }

    view.setSelected((selectedPosition == position));
    spItemTV.setSelected((selectedPosition == position));

    // The default is written back into the field, so once the first row is drawn normalColor stays
    // nonzero.
    if (normalColor == 0) {
      normalColor = R.color.white;
    }
    // With selectedColor left at zero the row background is never touched and the layout's own
    // background shows; otherwise, with selectedPosition 2, row 2 uses selectedColor and every
    // other row uses normalColor.
    if (selectedColor != 0) {
      spItemLayout.setBackgroundResource((selectedPosition == position) ? selectedColor
          : normalColor);
    }

    spItemDivider.setVisibility((showDivider) ? View.VISIBLE : View.INVISIBLE);

    return view;
  }

  public void setUnits(List<DictUnit> units) {
    this.units = units;
    notifyDataSetChanged();
  }
}
