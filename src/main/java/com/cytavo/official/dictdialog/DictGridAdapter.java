/*
 * Shows DictUnit items as three-column grid cells. Each cell shows the unit name, either as plain
 * text or inside a striped container when the unit's selectFlag is non-zero. Selection state lives
 * on the units themselves, so selectAll and clearSelection write flags into the shared list and
 * then redraw. The dividerVisible flag and the cell's place in the three-column layout decide
 * which right and bottom dividers appear.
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

/**
 * 字典项网格适配器
 */
public class DictGridAdapter extends BaseAdapter {
	
	
	private Context context;
	
	/**
	 * Held by reference, so flag changes made here are seen by whoever owns the list, and theirs
	 * are seen here on the next redraw.
	 */
	private List<DictUnit> units;
	
	private int selectedPosition = -1;
	private int normalBackground;
	private int selectedBackground;
	
	/**
	 * When false, every right and bottom divider is hidden, whatever the cell's position.
	 */
	private boolean dividerVisible = true;
	
	
	
	public DictGridAdapter(Context ctx,List<DictUnit> units){
		this.context = ctx;
		this.units = units;
	}
	
	public void setDividerVisible(boolean visible){
		this.dividerVisible = visible;
		notifyDataSetChanged();
	}
	
	
	
	/**
	 * Marks every unit as selected. Unlike getCount, this needs a non-null list.
	 */
	public void selectAll(){
		for(int i =0;i<units.size();i++){
			units.get(i).selectFlag = 1;
		}
		notifyDataSetChanged();
	}
	
	
	
	@Override
	public int getCount() {
		// A null list counts as an empty grid, so the adapter can be attached before data arrives.
		if(units ==null)
			return 0;
		return units.size();
	}

	@Override
	public Object getItem(int position) {
		if(units == null){
			return null ;
		}
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a unit across setUnits.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled cell is reused as is, so every visibility and background below must be set on
		// both branches.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.layout_part_time_sub_class_dict_item, parent,false);
		}
		
		ViewFinder.findView(convertView, R.id.view_left_divider);
		View rightDivider = ViewFinder.findView(convertView, R.id.view_right_divider);
		View bottomDivider = ViewFinder.findView(convertView, R.id.view_bottom_divider);
		
		TextView nonSelectedTextView = (TextView) ViewFinder.findView(convertView, R.id.tv_non_selected);
		LinearLayout selectedLinearLayout = (LinearLayout) ViewFinder.findView(convertView, R.id.ll_selected);
		TextView selectedTextView = (TextView) ViewFinder.findView(convertView, R.id.tv_selected);
		
		DictUnit unit = units.get(position);
		
		nonSelectedTextView.setText(unit.name);
		selectedTextView.setText(unit.name);
		
		// Any non-zero flag counts as selected, not just 1.
		if(unit.selectFlag !=0 ){//被选中状态
			selectedLinearLayout.setVisibility(View.VISIBLE);
			nonSelectedTextView.setVisibility(View.GONE);
			selectedLinearLayout.setBackgroundResource(R.drawable.djb_bitmap_bg_pattern_stripe);//设置背景
			
		}else{
			selectedLinearLayout.setVisibility(View.GONE);
			nonSelectedTextView.setVisibility(View.VISIBLE);
			// Clears the stripe so that a recycled cell that was once selected does not keep it.
			selectedLinearLayout.setBackgroundDrawable(null);
		}
		
		// Hides the right divider in the last column: with three columns, positions 2, 5 and 8
		// give position%3 == 2.
		if(!dividerVisible || position%3==2){
			rightDivider.setVisibility(View.INVISIBLE);
		}else{
			rightDivider.setVisibility(View.VISIBLE);
		}
		
		// Hides the bottom divider on a trailing partial row: with 7 units the range is 6..6, so
		// only position 6 loses it. With 6 units the range is 6..5, which is empty, so every cell
		// keeps its bottom divider.
		if(!dividerVisible || (position>=units.size()-units.size()%3&&position<=units.size()-1)){
			bottomDivider.setVisibility(View.INVISIBLE);
		}else{
			bottomDivider.setVisibility(View.VISIBLE);
		}
		
		
		
		return convertView;
	}



	/**
	 * Resets every unit's flag to 0 and redraws. Like selectAll, it needs a non-null list.
	 */
	public void clearSelection() {
		
		for(int i =0;i<units.size();i++){
			units.get(i).selectFlag = 0;
		}
		notifyDataSetChanged();
	}

	/**
	 * Swaps in a new list by reference and redraws. A null list makes getCount return 0.
	 */
	public void setUnits(List<DictUnit> units) {
		this.units = units;
		notifyDataSetChanged();
	}





	

}
