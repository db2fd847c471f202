/*
 * Renders DictUnit entries as plain text rows whose text switches to a highlight color when the
 * unit's selectFlag is nonzero or the row is at selectedPosition; the row background is left to
 * the layout. setSelectedPosition and setUnits refresh the list, while setShowDivider applies only
 * to rows drawn afterwards.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.ViewFinder;

import java.util.List;

/**
 * 字典适配器, 不改变列表背景色, 选中时改变文字颜色
 */
public class SimpleDictAdapter extends BaseAdapter {

    private Context context;

    private List<DictUnit> units;

    private int selectedPosition = -1;
    
    private int normalColor;
    
    private int selectedColor;
    private boolean showDivider = true;

    public SimpleDictAdapter(Context context, List<DictUnit> units) {
        super();
        this.context = context;
        this.units = units;
    }
    
    public void setShowDivider(boolean flag){
    	showDivider = flag;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }
    
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
    
    /**
     * Passing -1 clears the position-based highlight, though rows with a nonzero selectFlag stay
     * highlighted.
     */
    public void setSelectedPosition(int pos) {
    	selectedPosition = pos;
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (units == null) ? 0 : units.size();
    }

    @Override
    public Object getItem(int position) {
        return (units == null) ? null : units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_dict_item, parent, false);
        }
        
        TextView spItemTV = (TextView) ViewFinder.findView(view, R.id.dict_item_textview);
        
        TextView spItemDivider = (TextView) ViewFinder.findView(view, R.id.dict_item_divider);

        DictUnit unit = units.get(position);
        spItemTV.setText(unit.name);
        // Either source highlights the text, e.g. a unit with selectFlag 0 at selectedPosition 3
        // still highlights row 3, while row 1 with selectFlag 1 is highlighted too.
        if (unit.selectFlag > 0 || selectedPosition == position ) {
            spItemTV.setTextColor(Color.parseColor("#0DB6D7"));
        } else {
            spItemTV.setTextColor(Color.parseColor("#333333"));
        }

        // Both the row and its text get the selected state so state-list drawables or colors in
        // the layout can react to it.
        view.setSelected((selectedPosition == position));
        spItemTV.setSelected((selectedPosition == position));

        if (normalColor == 0) {
            normalColor = R.color.white;
        }
        
        
        // INVISIBLE rather than GONE keeps the divider's space, so row height does not change when
        // dividers are hidden.
        spItemDivider.setVisibility((showDivider)? View.VISIBLE : View.INVISIBLE);

        return view;
    }
    
    public void setUnits(List<DictUnit> units) {
        this.units = units;
        notifyDataSetChanged();
    }
}
