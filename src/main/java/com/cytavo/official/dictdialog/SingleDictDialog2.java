/*
 * Single-choice list dialog. Units come from the parsed dictionary file when theme is 0; any other
 * theme uses a preset list with a leading "不限" entry of id 0. Clicking a row highlights it,
 * reports that unit to itemClickListener (or, failing that, unitSelectListener) and closes.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytavo.business.R;

import java.util.List;

/**
 * 单选的字典项类
 */
public class SingleDictDialog2 extends DictDialogCallbacks {

	public List<DictUnit> presetUnits;

	public int selectedIndex = 0;

	public SingleDictDialog2(DictDataManager.DictType dicttype, Context ctx) {

		super(dicttype);
		dialog = new SingleDictView(ctx, 0);

	}

	/**
	 * The presets are stored before the view is built, because the constructor copies them when
	 * theme is non-zero.
	 */
	public void showWithUnits(Context ctx, DictDataManager.DictType dicttype,
			List<DictUnit> presetUnits, int theme) {

		this.presetUnits = presetUnits;
		dialog = new SingleDictView(ctx, theme);
	}

	@Override
	public void updateUnits(List<DictUnit> updateUnits) {
		super.updateUnits(updateUnits);
		((SingleDictView) dialog).updateUnits(updateUnits);

	}

	private class SingleDictView extends DictDialog {

		ListView listView;
		DictListAdapter adapter;

		public boolean cancelable = true;

		public SingleDictView(Context ctx, int theme) {
			super(ctx);

			customView = getLayoutInflater().inflate(
					R.layout.layout_singledictdialog, null);

			listView = (ListView) customView.findViewById(R.id.singledict_lv);

			if (theme == 0) {
				units.addAll(DictDataManager.parseDictFile(ctx, dictType));
			} else {
				units.clear();
				// Prepended so index 0 is always the id-0 entry; preset positions shift up by one.
				units.add(new DictUnit(0,"不限", 0, false, "不限", "不限", "不限"));
				units.addAll(presetUnits);
			}

			adapter = new DictListAdapter(ctx, units);
			adapter.setShowDivider(true);
			// The theme doubles as the adapter's selection mode.
			adapter.setSelectionMode(theme);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					adapter.setSelectedPosition(position);
					if (units != null && !units.isEmpty()) {

						// itemClickListener takes precedence, so at most one listener is called.
						if (itemClickListener != null)
							itemClickListener.onItemSelected(units
									.get(position));

						else if (unitSelectListener != null) {
							unitSelectListener.onUnitSelected(units
									.get(position));
						}

					}
					
					// Closes on every click, even when there is nothing to report.
					SingleDictDialog2.this.close();
				}

			});
		}

		/**
		 * Only the adapter's list is swapped here; the outer units list is handled by the caller's
		 * super call.
		 */
		public void updateUnits(List<DictUnit> updateUnits) {

			adapter.setUnits(updateUnits);
		}
	}

}
