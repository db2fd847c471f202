/*
 * Offers a list dialog in which the user ticks up to maxSelection dictionary units. Chosen units
 * are gathered in selectedUnits, and each unit's selectFlag is mirrored for the adapter. Units
 * come from the parsed dictionary file when theme is 0, or from the preset list handed to
 * showWithUnits. An entry with id 0 acts as an exclusive choice that confirms at once; any other
 * entry toggles and updates a count label. The confirm button passes the gathered list to
 * confirmListener.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cytavo.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选的字典项类
 */
public class MultiDictDialog extends DictDialogCallbacks {

	public List<DictUnit> presetUnits;

	public int selectedIndex = 0;

	/**
	 * Read at click time, so setMaxSelection still applies after the view is built.
	 */
	public int maxSelection = 5;

	public MultiDictDialog(DictDataManager.DictType dicttype, Context ctx) {
		super(dicttype);
		dialog = new MultiDictView(ctx, 0);

	}

	/**
	 * Stores the presets before building the view, because a non-zero theme makes the constructor
	 * copy presetUnits into units. With theme 0 the presets are ignored and the file is parsed
	 * instead.
	 */
	public void showWithUnits(Context ctx, List<DictUnit> presetUnits,
			int theme) {
		this.presetUnits = presetUnits;
		dialog = new MultiDictView(ctx, theme);

	}

	public void setMaxSelection(int max) {

		maxSelection = max;

	}

	@Override
	public void updateUnits(List<DictUnit> updateUnits) {
		// Also hands the new list to the view's adapter so the visible rows change.
		super.updateUnits(updateUnits);
		((MultiDictView) dialog).updateUnits(updateUnits);

	}

	private class MultiDictView extends DictDialog {

		ListView listView;
		MultiSelectDictAdapter2 adapter;

		/**
		 * Kept in click order; it is the list sent to confirmListener.
		 */
		private List<DictUnit> selectedUnits = new ArrayList<>();

		public MultiDictView(Context ctx, int theme) {
			super(ctx);

			rightTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With nothing chosen, confirm just closes without calling the listener.
					if (selectedUnits.isEmpty()) {
						dismiss();
						return;
					}
					if (getOuter().confirmListener != null)
						getOuter().confirmListener.onConfirm(selectedUnits);
					dismiss();
				}
			});

			customView = getLayoutInflater().inflate(
					R.layout.layout_singledictdialog, null);
			listView = (ListView) customView.findViewById(R.id.singledict_lv);

			if (theme == 0) {
				units.addAll(DictDataManager.parseDictFile(ctx, dictType));
			} else {
				units.clear();
				units.addAll(presetUnits);
			}

			adapter = new MultiSelectDictAdapter2(ctx, units);
			adapter.setDividerVisible(true);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Because every flag was just reset to 0, the branch at the next check always
					// adds and flags the id-0 unit. The listener therefore receives exactly that
					// one unit before the dialog closes.
					if (units.get(position).id == 0) {
						selectedUnits.clear();
						for (int i = 0; i < units.size(); i++) {
							units.get(i).selectFlag = 0;
						}

						if (units.get(position).selectFlag == 0) {
							selectedUnits.add(units.get(position));
							units.get(position).selectFlag = 1;
						} else {
							selectedUnits.remove(units.get(position));
							units.get(position).selectFlag = 0;
						}

						adapter.notifyDataSetChanged();

						if (getOuter().confirmListener != null)
							getOuter().confirmListener.onConfirm(selectedUnits);
						dismiss();
						return;
					}

					if (units.get(position).id != 0) {
						// 如果之前选了第一项（id为0），则取消其选中
						if (units.get(0).id == 0
								&& selectedUnits.contains(units.get(0))) {
							selectedUnits.remove(0);
							units.get(0).selectFlag = 0;
						}

						adapter.setSelectedPosition(position);

						if (units != null && !units.isEmpty()) {
							if (adapter != null)
								adapter.setSelectedPosition(position);

							DictUnit unit = (DictUnit) parent
									.getItemAtPosition(position);

							// A positive flag means the unit is already ticked, so this click
							// unticks it and brings the flag back down.
							if (units.get(position).selectFlag > 0) {
								selectedUnits.remove(unit);
								units.get(position).selectFlag -= 1;
							} else {
								// Checked before adding, so with a limit of 5 and five ticked, a
								// sixth click only shows the toast and changes no state.
								if (selectedUnits.size() >= getOuter().maxSelection) {
									Toast toast = Toast.makeText(context, "最多选择"
											+ maxSelection + "个",
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									return;
								}
								selectedUnits.add(unit);
								units.get(position).selectFlag += 1;
							}

							if (selectedUnits.size() > 0) {
								rightTextView.setVisibility(View.VISIBLE);
								countTextView.setVisibility(View.VISIBLE);
							} else {
								rightTextView.setVisibility(View.GONE);
							}

							// Shows progress against the limit, e.g. "3/5".
							countTextView.setText(selectedUnits.size() + "/"
									+ maxSelection);
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
		}

		public void updateUnits(List<DictUnit> updateUnits) {

			adapter.setUnits(updateUnits);
		}

		final MultiDictDialog getOuter() {
			return MultiDictDialog.this;
		}
	}

}
