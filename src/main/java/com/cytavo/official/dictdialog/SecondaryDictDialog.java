/*
 * Two-level cascading picker. The left list shows top-level units loaded with parent id 0, and the
 * right list shows the children of the clicked parent, loaded through dataManager. Until the first
 * left click, the right list shows a placeholder header over an empty adapter; that click swaps in
 * the real adapter, removes the header and attaches the right-side listener. A top-level unit with
 * id 0 is reported at once and closes the dialog. Otherwise a child pick reports either the
 * [parent, child] pair to itemClickListener or the child alone to unitSelectListener, then closes.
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
import com.cytavo.official.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 2级联动字典类
 */
public class SecondaryDictDialog extends DictDialogCallbacks {

	private List<DictUnit> secondaryUnits;
	/**
	 * Stays true until the first left click, guarding the one-time adapter swap.
	 */
	private boolean firstSelection = true;
	private View emptyView;

	public SecondaryDictDialog(DictDataManager.DictType dicttype, Context ctx) {
		super(dicttype);
		dialog = new SecondaryDictView(ctx);

	}

	/**
	 * 二级联动Dialog
	 */
	private class SecondaryDictView extends DictDialog {

		ListView firstList, secondList;
		SingleSelectDictAdapter firstAdapter;
		DictListAdapter secondAdapter;
		
		
		/**
		 * Slot 0 holds the last clicked parent and slot 1 the picked child. The array is passed
		 * whole to itemClickListener.
		 */
		private DictUnit[] selectedUnits=new DictUnit[2];
		

		public SecondaryDictView(Context ctx) {
			super(ctx);

			customView = getLayoutInflater().inflate(
					R.layout.layout_secondarydictdialog, null);

			firstList = (ListView) customView
					.findViewById(R.id.singledict_lv);

			firstList.setBackgroundResource(R.color.white);

			secondList = (ListView) customView
					.findViewById(R.id.secondarydict_lv);

			secondList.setBackgroundResource(R.color.dictdialog_bg_gray);

			units.addAll(dataManager
					.loadUnitsByType(ctx, dictType, 0));
			// Preloads the first parent's children so secondAdapter has data. This needs at least
			// one top-level unit.
			secondaryUnits = dataManager.loadUnitsByType(ctx,
					dictType, units.get(0).id);

			firstAdapter = new SingleSelectDictAdapter(ctx, units);
			firstAdapter.setShowDivider(true);
			secondAdapter = new DictListAdapter(ctx,
					secondaryUnits);
			secondAdapter.setShowDivider(true);

			firstList.setAdapter(firstAdapter);

			// Add the empty view in list
			LayoutInflater inflater = LayoutInflater.from(context);
			emptyView = inflater.inflate(R.layout.empty_view2, null);
			// The header plus an empty adapter show only the placeholder until a parent is chosen.
			secondList.addHeaderView(emptyView);
			secondList.setCacheColorHint(0);

			SingleSelectDictAdapter adapter = new SingleSelectDictAdapter(
					context, new ArrayList<DictUnit>());
			
			adapter.setSelectedColor(R.drawable.select_white);
			adapter.setNormalColor(R.color.white);
			secondList.setAdapter(adapter);
			
			
			firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					firstAdapter.setSelectedPosition(position);
					// Hides the right list for the id-0 entry, which has no children to pick.
					secondList.setVisibility((getOuter().units.get(position).id==0)?View.INVISIBLE:View.VISIBLE);

					try {
						// Runs once; later clicks only reload the children.
						if (firstSelection) {
							bindSecondListListener();

							secondList.setAdapter(secondAdapter);
							secondList.removeHeaderView(emptyView);

							firstSelection = false;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					if(!units.isEmpty()){
						DictUnit unit=units.get(position);
						if(unit.id==0){//不限
							
							// itemClickListener takes precedence, so at most one listener hears
							// the choice.
							if(null!=itemClickListener) itemClickListener.onItemSelected(unit);
							else if(null!=unitSelectListener) unitSelectListener.onUnitSelected(unit);
							SecondaryDictDialog.this.close();
							return ;
						}
						selectedUnits[0]=unit;
					}
					

					// Reached only for non-zero ids, since the id-0 case returns above.
					secondaryUnits = dataManager.loadUnitsByType(ctx,
							dictType, units.get(position).id);
					// The field is reassigned and handed to the adapter, so the right-list
					// listener indexes the same list that is displayed.
					secondAdapter.setUnits(getOuter().secondaryUnits);
					
				}
			});

			adjustEmptyViewMargin();
		}
		
		


		/**
		 * 进入页面时候二级联动没选中的背后有空白 动态调整邊距
		 */
		private void adjustEmptyViewMargin() {

			// Centres the placeholder within the left list's height, capped at two-thirds of the
			// screen minus 40dp. For example, 5 rows give 5 × 43dp = 215dp; under the cap the top
			// margin is (215 − 50) / 2, about 82dp, computed in integer pixels.
			int itemHeight = DensityUtils.dipToPx(context, 43);
			int itemCount = units.size();

			int totalHeight = itemHeight * itemCount;

			int adjustHeight = CytavoApp.screenHeight * 2 / 3
					- DensityUtils.dipToPx(context, 40);

			int validHeight = Math.min(adjustHeight, totalHeight);

			int childRelative = DensityUtils.dipToPx(context, 50);
			View childView = emptyView.findViewById(R.id.empty_layout);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(DensityUtils.dipToPx(context, 32),
					(validHeight - childRelative) / 2,
					DensityUtils.dipToPx(context, 32), 0);
			childView.setLayoutParams(params);
		}

		private void bindSecondListListener() {
			secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The dialog closes even when there are no children to report.
					secondAdapter.setSelectedPosition(position);
					if(secondaryUnits!=null&&!secondaryUnits.isEmpty()){
						if(getOuter().itemClickListener!=null){
							
							// Slot 0 was filled by the preceding left click, so the pair matches
							// what the user saw.
							selectedUnits[1]=secondaryUnits.get(position);
							getOuter().itemClickListener.onItemSelected(selectedUnits);
						}else if(null!=unitSelectListener) unitSelectListener.onUnitSelected(getOuter().secondaryUnits.get(position));
					}
					
					SecondaryDictDialog.this.close();
				}
			});
		}

		
		final SecondaryDictDialog getOuter(){
			return SecondaryDictDialog.this;
		}
	}

	

	

}
