/*
 * Builds a bottom-anchored dialog with two linked wheels, where the second wheel's choices depend
 * on the first. The dictionary file is parsed once. The first wheel shows every entry except the
 * last, and the second wheel starts with only the first entry. Turning the first wheel rebuilds
 * the second wheel from the entries after the chosen one, and confirming sends the two current
 * units to confirmListener.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtils;
import com.cytavo.official.widget.wheelview.OnWheelChangedListener;
import com.cytavo.official.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DictWheelDialog extends DictDialogCallbacks{
	
	
	public DictWheelDialog(DictDataManager.DictType dicttype, Context ctx) {
		super(dicttype);
		dialog = new WheelPickerView(ctx);
	}
	
	
	
	private class WheelPickerView extends DictDialog{
		
		private WheelView firstWheel;
		private WheelView secondWheel;
		
		/**
		 * Keeps the full parsed list, including the last entry that is trimmed from the first
		 * wheel, so later entries can still be offered on the second wheel.
		 */
		private List<DictUnit> allUnits = new ArrayList<>();
		/**
		 * Holds only the first parsed entry, which the second wheel shows while the first wheel
		 * sits at index 0.
		 */
		private List<DictUnit> defaultUnits = new ArrayList<>();
		
		private List<DictUnit> selectedUnits = new ArrayList<>();
		
		

		public WheelPickerView(Context ctx) {
			super(ctx);
			customView = getLayoutInflater().inflate(R.layout.dialog_salary_picker_view,
					null);
			firstWheel = (WheelView) customView.findViewById(R.id.firstWheelView);
			
			List<DictUnit> unitList =DictDataManager.parseDictFile(ctx, dictType); 
			allUnits.addAll(unitList);
			
			// Needs a non-empty parsed list, since get(0) and the removal below both index into
			// it.
			defaultUnits.add(unitList.get(0));
			// Removed only after allUnits was filled, so the last entry stays available as a
			// second-wheel choice.
			unitList.remove(unitList.size()-1);
			
			
			units.addAll(unitList);
			
			firstWheel.setViewAdapter(new DictWheelAdapter(context, units));
			firstWheel.setVisibleItems(7);
			firstWheel.setDrawShadow(true);
			
	        secondWheel = (WheelView)customView.findViewById(R.id.secondWheelView);
	        secondUnits.addAll(defaultUnits);
	        secondWheel.setViewAdapter(new DictWheelAdapter(context, secondUnits));
	        secondWheel.setVisibleItems(7);
	        secondWheel.setDrawShadow(true);
	        
	        
	        rightTextView.setVisibility(View.VISIBLE);
	        leftTextView.setText("取消");
	        leftTextView.setVisibility(View.VISIBLE);
	        leftTextView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					DictWheelDialog.this.close();
				}
	        	
	        });
	        
	        //右边按钮
	        rightTextView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					// Reads by wheel index, so the selected list is always ordered first-wheel
					// unit then second-wheel unit.
					DictUnit currUnit=getOuter().units.get(firstWheel.getCurrentItem());
					DictUnit currUnit1=getOuter().secondUnits.get(secondWheel.getCurrentItem());
					selectedUnits.clear();
					selectedUnits.add(currUnit);
					selectedUnits.add(currUnit1);
					if(units!=null&&!units.isEmpty()&&secondUnits!=null&&!secondUnits.isEmpty())
						confirmListener.onConfirm(selectedUnits);
				}
	        	
	        });
	        
	        firstWheel.addChangingListener(new OnWheelChangedListener() {
				
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {

					// Filters to the first wheel in case the listener is ever shared with another
					// wheel.
					if(wheel.getId()==R.id.firstWheelView){
						int selectedIndex=firstWheel.getCurrentItem();
						// Index 0 puts the second wheel back to the single default entry.
						if(selectedIndex==0){
							secondUnits.clear();
							getOuter().secondUnits.addAll(defaultUnits);
							secondWheel.setViewAdapter(new DictWheelAdapter(context, getOuter().secondUnits));
							secondWheel.setCurrentItem(0);
						}else if(selectedIndex>0){
							secondUnits.clear();
							for(int i=selectedIndex+1;i<allUnits.size();i++){
								getOuter().secondUnits.add(allUnits.get(i));
							}
							secondWheel.setViewAdapter(new DictWheelAdapter(context, getOuter().secondUnits));
					        secondWheel.setVisibleItems(5);
					        secondWheel.setCurrentItem(0);
						}
						
					}

				}
			});
		}



		@Override
		public void applyWindowParams(int theme) {
			window = getWindow();  
	        window.setWindowAnimations(R.style.RegDialogAnimation);  
	        WindowManager.LayoutParams lp = window.getAttributes();  
	        lp.x = 0;  
	        lp.y = 0;
	        // Caps the panel at 255dp, or at the full screen height if that is smaller.
	        lp.height = Math.min(CytavoApp.screenHeight, DensityUtils.dipToPx(context, 255));  
	        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  
	        lp.gravity = Gravity.BOTTOM;
	        window.setAttributes(lp);  
		}
		
		
		/**
		 * Lets the anonymous listeners reach the outer dialog's shared lists.
		 */
		final DictWheelDialog getOuter(){
			return DictWheelDialog.this;
		}
		

		
	}
	

	
}
