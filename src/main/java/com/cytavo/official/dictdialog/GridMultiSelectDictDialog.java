/*
 * Presents a dictionary as a bottom-anchored grid where several entries can be ticked and then
 * confirmed as one list. The inner GridDictContent loads units from the dictionary file for
 * dictType, binds them to a GridDictAdapter, and keeps selectedUnits in step with each unit's
 * selectFlag as cells are tapped or the left select-all toggle is used. The left label switches
 * between the select-all and deselect-all texts to match whether every unit is selected, and the
 * right confirm button is enabled only while at least one unit is chosen. Confirming sorts the
 * selection by id, hands it to confirmListener and closes the dialog.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GridMultiSelectDictDialog extends DictDialogCallbacks {
    
    public GridMultiSelectDictDialog(DictDataManager.DictType dictType, Context context) {
        super(dictType);
        dialog = new GridDictContent(context);
    }
    
    /**
     * Bubble sort by ascending id that reorders the given list and returns it; each pass moves the
     * largest remaining id to the end, so ids [5, 2, 9, 1] become [2, 5, 1, 9] after the first
     * pass. Equal ids keep their order, and lists of size 0 or 1 pass through unchanged.
     */
    private List<DictUnit> sortById(List<DictUnit> selectedUnits) {
        for (int i = 0; i < selectedUnits.size() - 1; i++) {
            for (int j = 0; j < selectedUnits.size() - 1 - i; j++) {
                if (selectedUnits.get(j).id > selectedUnits.get(j + 1).id) {
                    DictUnit temp = selectedUnits.get(j);
                    selectedUnits.set(j, selectedUnits.get(j + 1));
                    selectedUnits.set(j + 1, temp);
                }
            }
        }
        return selectedUnits;
    }
    
    
    @Override
    public void updateUnits(List<DictUnit> units) {
        // The superclass takes the list first; the content then points its adapter at it and
        // rebuilds selectedUnits from the flags it carries.
        super.updateUnits(units);
        ((GridDictContent) dialog).setUnits(units);
    }
    
    private class GridDictContent extends DictDialog {
        
        GridView gridView;
        
        GridDictAdapter adapter;
        
        /**
         * Mirrors which units are flagged; the tap, select-all and setUnits handlers each update
         * this list together with the flags.
         */
        private List<DictUnit> selectedUnits = new ArrayList<DictUnit>();
        
        public GridDictContent(Context context) {
            super(context);
            this.customView = getLayoutInflater().inflate(R.layout.layout_grid_view_dict_dialog, null);
            gridView = (GridView) customView.findViewById(R.id.grid_view);
            // Reads the outer dictType, which the outer constructor has already passed to its
            // superclass before creating this content.
            units.addAll(DictDataManager.parseDictFile(context, dictType));
            adapter = new GridDictAdapter(context, units);
            adapter.setShowDivider(true);
            gridView.setAdapter(adapter);
            
            // leftTextView and rightTextView are inherited views; here the left one starts as the
            // select-all toggle and the right one acts as the confirm button.
            leftTextView.setText("全选");
            leftTextView.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.VISIBLE);
            
            // Nothing is selected yet, so this starts the confirm button disabled.
            updateConfirmButton();
            
            leftTextView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The current label decides the action, so the label must stay in step with
                    // the selection; any other text makes the click only refresh the confirm
                    // button.
                    if ("全选".equals(leftTextView.getText().toString())) {
                        //点击 "全选" 的按钮，则全部状态置为1
                        selectedUnits.clear();
                        // Adds the same unit objects, not copies, so selectedUnits and units share
                        // their elements.
                        selectedUnits.addAll(units);
                        leftTextView.setText("取消全选");
                        adapter.selectAll();
                    } else if ("取消全选".equals(leftTextView.getText().toString())) {
                        //点击"取消全选" 的按钮，则全部置为0
                        selectedUnits.clear();
                        leftTextView.setText("全选");
                        adapter.deselectAll();
                    }
                    updateConfirmButton();
                }
            });
            
            rightTextView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    //对selectedUnits根据id进行排序,id从小到大排序
                    selectedUnits = getOuter().sortById(selectedUnits);
                    
                    // With an empty units list no callback fires, but the dialog still closes.
                    if (units != null && !units.isEmpty()) {
                        getOuter().confirmListener.onConfirm(selectedUnits);
                    }
                    
                    getOuter().close();
                }
            });
            
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    
                    // Flips the tapped unit's flag and adds or removes that same object in
                    // selectedUnits, keeping flag and list in agreement.
                    DictUnit dictUnit = units.get(position);
                    if (dictUnit.selectFlag == 0) {
                        //点击某一个的时候，改变该状态
                        dictUnit.selectFlag = 1;
                        //同时在List里添加这个元素
                        selectedUnits.add(units.get(position));
                    } else {
                        dictUnit.selectFlag = 0;
                        
                        //同时在List里删除这个元素
                        selectedUnits.remove(units.get(position));
                    }
                    
                    // Compares counts only: with 3 units, selecting the third switches the label
                    // to deselect-all, and dropping back to 2 restores select-all.
                    if (selectedUnits.size() == units.size()) {
                        leftTextView.setText("取消全选");
                    } else {
                        leftTextView.setText("全选");
                    }
                    adapter.notifyDataSetChanged();
                    updateConfirmButton();
                }
            });
        }
        
        /*
         * 设置在屏幕底部
         */
        @Override
        public void applyWindowParams(int gravity) {
            // The gravity argument is not used; the window is always pinned to the bottom at full
            // width, with the dialog animation style.
            window = getWindow();
            
            window.setWindowAnimations(R.style.RegDialogAnimation);
            
            WindowManager.LayoutParams lp = window.getAttributes();
            
            lp.x = 0;// 设置x坐标
            lp.y = 0;// 设置y坐标
            // Height is the smaller of CytavoApp.screenHeight and DensityUtils.dpToPx for 450, so
            // the sheet never exceeds the recorded screen height.
            lp.height = Math.min(CytavoApp.screenHeight, DensityUtils.dpToPx(context, 450.0F));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        
        /**
         * Rebuilds selectedUnits from units with selectFlag 1 in the new list, so confirm sends
         * exactly the units marked there; a null list leaves the selection empty.
         */
        public void setUnits(List<DictUnit> units) {
            adapter.setUnits(units);
            
            // 当刷新完数据之后，需要重新生成selectedUnits
            selectedUnits.clear();
            if (units != null) {
                for (DictUnit unit : units) {
                    if (unit.selectFlag == 1) {
                        selectedUnits.add(unit);
                    }
                }
            }
            
            // Compares against the outer class's units list, not the list just passed in.
            if (selectedUnits.size() == GridMultiSelectDictDialog.this.units.size()) {
                leftTextView.setText("取消全选");
            } else {
                leftTextView.setText("全选");
            }
            updateConfirmButton();
        }
        
        private void updateConfirmButton() {
            // The button stays visible but is disabled while nothing is chosen.
            if (selectedUnits != null && selectedUnits.size() > 0) {
                rightTextView.setEnabled(true);
            } else {
                rightTextView.setEnabled(false);
            }
        }
        
        GridMultiSelectDictDialog getOuter() {
            return GridMultiSelectDictDialog.this;
        }
    }
}
