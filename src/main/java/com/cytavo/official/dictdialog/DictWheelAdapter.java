/*
 * Feeds wheel-picker rows from DictUnit items, showing each unit's name in the wheel layout's text
 * view.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;

import com.cytavo.business.R;
import com.cytavo.official.widget.wheelview.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class DictWheelAdapter  extends AbstractWheelTextAdapter {

	private List<DictUnit> items= new ArrayList<DictUnit>();
	
	
	private Context context;
	
	public DictWheelAdapter(Context context,List<DictUnit> units) {
        super(context, R.layout.layout_station_wheel_text);
        this.context = context;
        // Copies the unit references into its own list, so later adds or removes on the caller's
        // list never reach this wheel; a new adapter is needed for that.
        items.addAll(units);
        
        setItemTextResource(R.id.station_wheel_textView);
    }

	@Override
	protected CharSequence getItemText(int index) {
		return items.get(index).name;
	}
	
	

	@Override
	public int getItemsCount() {
		return items.size();
	}

}
