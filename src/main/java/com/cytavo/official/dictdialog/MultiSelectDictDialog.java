/*
 * Shows filter conditions as a list where taps toggle entries and a confirm button sends the
 * chosen set. The inner MultiSelectDictContent converts the FilterConditionType list into
 * DictUnits and binds them to a MultiSelectDictAdapter. On each tap it reports the tapped unit to
 * a listener, then flips its selectFlag and adds or removes it from selectedUnits. The right
 * button is shown only while something is selected; pressing it passes selectedUnits to
 * confirmListener, if set, and dismisses the dialog.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.entity.FilterConditionType;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectDictDialog extends DictDialogCallbacks {

  public MultiSelectDictDialog(DictDataManager.DictType dictType, Context context,
                               List<FilterConditionType> filterConditions) {
    super(dictType);
    dialog = new MultiSelectDictContent(context, filterConditions);
  }

  @Override public void updateUnits(List<DictUnit> units) {
    super.updateUnits(units);
    ((MultiSelectDictContent) dialog).setUnits(units);
  }

  private class MultiSelectDictContent extends DictDialog {

    ListView listView;

    private List<DictUnit> selectedUnits = new ArrayList<DictUnit>();

    private MultiSelectDictAdapter adapter;

    public MultiSelectDictContent(Context context, List<FilterConditionType> filterConditions) {
      super(context);
      this.customView =
          getLayoutInflater().inflate(R.layout.layout_singledictdialog, null);
      listView = (ListView) customView.findViewById(R.id.singledict_lv);
      units.addAll(DictDataManager.convertFilterConditions(context, filterConditions));
      adapter = new MultiSelectDictAdapter(context, units);
      adapter.setShowDivider(true);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The adapter's single selectedPosition tracks the last tap, while selectFlag tracks the
          // multi-selection.
          adapter.setSelectedPosition(position);
          if (units != null && !units.isEmpty()) {
            // The outer itemClickListener is preferred over unitSelectListener; unlike the
            // single-choice dialogs, the dialog stays open after a tap.
            if (getOuter().itemClickListener != null) {
              getOuter().itemClickListener.onDictItemClick(units.get(position));
            } else if (unitSelectListener != null) {
              unitSelectListener.onUnitSelected(units.get(position));
            }
          }
          // Reads the row through the adapter, so after setUnits it is the adapter's current list
          // whose unit is toggled.
          DictUnit unit = (DictUnit) parent.getItemAtPosition(position);
          // A positive flag means selected, so the tap deselects: a flag of 1 becomes 0 and the
          // unit leaves selectedUnits.
          if (unit.selectFlag > 0) {
            selectedUnits.remove(unit);
            unit.selectFlag = 0;
          } else {
            selectedUnits.add(unit);
            unit.selectFlag = 1;
          }
          adapter.notifyDataSetChanged();
          // INVISIBLE keeps the button's layout space while hiding it.
          if (selectedUnits.size() > 0) {
            rightTextView.setVisibility(View.VISIBLE);
          } else {
            rightTextView.setVisibility(View.INVISIBLE);
          }
        }
      });

      rightTextView.setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          // An empty selection closes the dialog without calling confirmListener.
          if (selectedUnits.isEmpty()) {
            dismiss();
            return;
          }
          if (getOuter().confirmListener != null) {
            getOuter().confirmListener.onConfirm(selectedUnits);
          }
          dismiss();
        }
      });
    }

    public void setUnits(List<DictUnit> units) {
      // Only the adapter's list changes; selectedUnits keeps whatever units were chosen before.
      adapter.setUnits(units);
    }

    MultiSelectDictDialog getOuter() {
      return MultiSelectDictDialog.this;
    }
  }

}
