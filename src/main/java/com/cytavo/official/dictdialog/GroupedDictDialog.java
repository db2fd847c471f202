/*
 * Builds a bottom dialog with one or two grids of dictionary units, one grid per group from a
 * LinkedHashMap whose key order decides which group comes first. Taps toggle each unit's
 * selectFlag between 0 and 1 and add it to or remove it from the outer selectedFirst or
 * selectedSecond list. After each change the confirm button is re-enabled only when every shown
 * group has at least one pick. Confirm sorts both lists by id, files them under the group names
 * and hands the map to groupListener before closing. setGroups and setSelectedUnits feed new data
 * into the inner view through the inherited dialog field.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupedDictDialog extends DictDialogCallbacks {
    /**
     * Confirm result keyed by group name; insertion order puts the first group before the second,
     * and each confirm replaces the entries under the same keys.
     */
    private Map<String, List<DictUnit>> groupedUnits = new LinkedHashMap<String, List<DictUnit>>();
    /**
     * Units ticked in the first grid, kept in step with each unit's selectFlag (1 while listed, 0
     * otherwise); read by updateConfirmState and the confirm handler.
     */
    private List<DictUnit> selectedFirst = new ArrayList<DictUnit>();
    private List<DictUnit> selectedSecond = new ArrayList<DictUnit>();

    public GroupedDictDialog(DictDataManager.DictType type, Context context, int groupType) {
        super(type);
        // Stored in the inherited dialog field, so setGroups and setSelectedUnits must cast it
        // back to GroupedDictView to reach the grid methods.
        dialog = new GroupedDictView(context, groupType);
    }


    // 按id升序冒泡排序
    private List<DictUnit> sortById(List<DictUnit> data) {
        // Sorts the given list in place and returns that same list; equal ids are never swapped
        // because the test is strict. Example: ids [3,1,2] become [1,3,2] then [1,2,3] in the
        // first pass, and the second pass finds nothing to swap.
        for (int i = 0; i < data.size() - 1; i++) {
            for (int j = 0; j < data.size() - 1 - i; j++) {
                if (data.get(j).id > data.get(j + 1).id) {
                    DictUnit dt = data.get(j);
                    data.set(j, data.get(j + 1));
                    data.set(j + 1, dt);
                }
            }
        }
        return data;
    }

    /**
     * Replaces the grid contents and collects units already flagged 1 as the current selection;
     * null or empty maps are ignored by the inner method.
     */
    public void setGroups(LinkedHashMap<String, ArrayList<DictUnit>> map) {
        ((GroupedDictView) dialog).setGroupData(map);
    }

    @Override
    public void setSelectedUnits(List<DictUnit> list) {
        // The parent stores the list first; only then is the first grid's adapter pointed at the
        // same list.
        super.setSelectedUnits(list);
        ((GroupedDictView) dialog).setFirstGridData(list);
    }

    /**
     * 分组多选对话框
     */
    private class GroupedDictView extends DictDialog {
        GridView firstGrid;
        GridView secondGrid;

        LinearLayout gridContainer;
        TextView firstTitle;
        TextView secondTitle;

        DictGridAdapter firstGridAdapter;
        DictGridAdapter secondGridAdapter;

        private int firstRows; // 第一级rows
        private int secondRows;// 第二级rows

        public GroupedDictView(Context context, int groupType) {
            super(context);

            customView = getLayoutInflater().inflate(R.layout.layout_part_time_sub_class_dict_dialog, null);

            gridContainer = (LinearLayout) customView.findViewById(R.id.ll_second_gridview);

            firstTitle = (TextView) customView.findViewById(R.id.tv_name1);
            secondTitle = (TextView) customView.findViewById(R.id.tv_name2);

            // The map's key order decides which group becomes the required first grid and which
            // the optional second one.
            final LinkedHashMap<String, ArrayList<DictUnit>> groupMap = dataManager.loadGroupedUnits(context, groupType, dictType);
            // Copies the keys into an array so the click handlers can address the groups by index
            // 0 and 1.
            final String[] groupNames = new String[groupMap.keySet().size()];
            int i = 0;
            for (String key : groupMap.keySet()) {
                groupNames[i] = key;
                i++;
            }
            final String groupNameItem = "（必选）";
            if (groupNames.length != 0) {
                firstTitle.setText(groupNames[0] + groupNameItem);
            }
            firstGrid = (GridView) customView.findViewById(R.id.gv_course);
            if (groupNames.length != 0) {
                // The inherited units list is the one the first adapter and its click handler
                // index into, so positions line up.
                units.addAll(groupMap.get(groupNames[0]));
            }
            firstGridAdapter = new DictGridAdapter(context, units);
            firstGridAdapter.setDividerVisible(true);// 设置分隔线

            firstGrid.setAdapter(firstGridAdapter);

            // Nothing is selected yet, so for one or two groups this starts the confirm button
            // disabled.
            updateConfirmState(groupMap.size());

            // Rows for a three-column grid, rounded up: 7 units give 7/3 = 2 with a remainder, so
            // 3 rows; 6 units give exactly 2.
            if (units.size() % 3 == 0) {
                firstRows = units.size() / 3;
            } else {
                firstRows = units.size() / 3 + 1;
            }
            if (groupNames.length != 0) {
                titleView.setText(groupNames[0]);
            }
            // 两个分组
            if (groupNames.length > 1) {
                gridContainer.setVisibility(View.VISIBLE);
                secondTitle.setVisibility(View.VISIBLE);
                secondTitle.setText(groupNames[1] + groupNameItem);
                secondGrid = (GridView) customView.findViewById(R.id.gv_grade);

                // Second group goes into the inherited gradeUnits list, which backs the second
                // adapter and its click handler.
                gradeUnits.addAll(groupMap.get(groupNames[1]));
                secondGridAdapter = new DictGridAdapter(context, gradeUnits);
                secondGrid.setAdapter(secondGridAdapter);
                if (gradeUnits.size() % 3 == 0) {
                    secondRows = gradeUnits.size() / 3;
                } else {
                    secondRows = gradeUnits.size() / 3 + 1;
                }
                titleView.setText(groupNames[0] + " / " + groupNames[1]);
            }

            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sorting here means listeners always receive each group ordered by ascending
                    // id, whatever order the taps came in.
                    selectedFirst = sortById(selectedFirst);// 第一级按id排序
                    groupedUnits.put(groupNames[0], selectedFirst);
                    if (groupNames.length > 1) {
                        selectedSecond = sortById(selectedSecond);// 第二级按id排序
                        groupedUnits.put(groupNames[1], selectedSecond);// 有两级
                    }
                    groupListener.onConfirm(groupedUnits);

                    GroupedDictDialog.this.close();
                }
            });

            if (firstGrid != null) {
                firstGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Toggles the tapped unit; remove takes out the same object that was added
                        // on the earlier tap.
                        DictUnit wrapper = units.get(position);
                        if (wrapper.selectFlag == 0) {
                            wrapper.selectFlag = 1;
                            selectedFirst.add(units.get(position));
                        } else {
                            wrapper.selectFlag = 0;
                            selectedFirst.remove(units.get(position));
                        }
                        firstGridAdapter.notifyDataSetChanged();// 刷新数据
                        // Passes the group count so a two-group dialog needs picks in both grids
                        // before confirm is allowed.
                        updateConfirmState(groupMap.size());
                    }
                });
            }

            if (secondGrid != null) {
                secondGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DictUnit wrapper = gradeUnits.get(position);
                        if (wrapper.selectFlag == 0) {
                            wrapper.selectFlag = 1;
                            selectedSecond.add(gradeUnits.get(position));
                        } else {
                            wrapper.selectFlag = 0;
                            selectedSecond.remove(gradeUnits.get(position));
                        }
                        secondGridAdapter.notifyDataSetChanged();// 刷新数据
                        updateConfirmState(groupMap.size());
                    }
                });
            }
        }

        /**
         * 根据分组数和各组的选中情况设置确定按钮是否可点
         *
         * @param size
         */
        private void updateConfirmState(int size) {
            // size is the number of groups: 1 needs a first-grid pick, 2 needs picks in both
            // grids, and any other count, including 0, keeps confirm disabled.
            if (size == 1) {
                // 只有一级
                if (selectedFirst.size() == 0) {
                    rightTextView.setEnabled(false);
                } else {
                    rightTextView.setEnabled(true);
                }
            } else if (size == 2) {
                // 第一级和第二级都要选择
                if (selectedFirst.size() > 0 && selectedSecond.size() > 0) {
                    rightTextView.setEnabled(true);
                } else {
                    rightTextView.setEnabled(false);
                }
            } else {
                // 其他分组数不可确定
                rightTextView.setEnabled(false);
            }
        }

        @Override
        public void applyWindowParams(int screenHeight) {
            window = getWindow();
            // 设置window动画
            window.setWindowAnimations(R.style.RegDialogAnimation);
            // 设置大小
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            // Height is 55 dp per grid row plus a fixed allowance, capped at the screen height;
            // with one group secondRows stays 0, so 7 units give 3 rows, 165 + 65 = 230 dp. With
            // two groups the allowance grows to 89 dp.
            if (secondGrid == null) {
                lp.height = Math.min(CytavoApp.screenHeight, DensityUtils.dp2px(context, firstRows * 55) + DensityUtils.dp2px(context, secondRows * 55) + DensityUtils.dp2px(context, 65));
            } else {
                lp.height = Math.min(CytavoApp.screenHeight, DensityUtils.dp2px(context, firstRows * 55) + DensityUtils.dp2px(context, secondRows * 55) + DensityUtils.dp2px(context, 89));
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度


            // Anchored to the bottom edge at full width.
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }


        /**
         * 设置第一组GridView的数据
         *
         * @param data
         */
        public void setFirstGridData(List<DictUnit> data) {
            // Only the adapter's data changes; units and selectedFirst are left as they were.
            firstGridAdapter.setUnits(data);
        }

        public void setGroupData(LinkedHashMap<String, ArrayList<DictUnit>> data) {
            // A null or empty map changes nothing, not even the confirm state.
            if (data == null || data.size() <= 0) {
                return;
            }
            // Values in map order, so index 0 is the first group.
            List<ArrayList<DictUnit>> temps = new ArrayList<ArrayList<DictUnit>>(data.values());
            // Refills the grid lists and adds every unit flagged 1 to the matching selection list;
            // maps with more than two groups only trigger the state update below.
            if (temps.size() == 1) {
                units.clear();
                units.addAll(temps.get(0));
                for (DictUnit du : temps.get(0)) {
                    if (du.selectFlag == 1) {
                        selectedFirst.add(du);
                    }
                }
            } else if (temps.size() == 2) {
                units.clear();
                units.addAll(temps.get(0));
                gradeUnits.clear();
                gradeUnits.addAll(temps.get(1));
                for (DictUnit unit : temps.get(0)) {
                    if (unit.selectFlag == 1) {
                        selectedFirst.add(unit);
                    }
                }
                for (DictUnit unit : temps.get(1)) {
                    if (unit.selectFlag == 1) {
                        selectedSecond.add(unit);
                    }
                }
            }
            // Re-evaluated with the new group count so confirm matches the preloaded picks.
            updateConfirmState(data.size());
        }
    }
}
