/*
 * Builds a bottom dialog with one or two grids of dictionary units, filled from an ordered map of
 * title to unit list from the data manager. The first key fills the first grid; a second key, if
 * present, shows and fills the second grid. Tapping a cell flips its selectFlag and adds or
 * removes the unit in the matching selection list held by the outer class. The confirm button is
 * enabled only when every shown grid has a selection. Confirm sorts each list by id, stores it
 * under its title in mSelectedMap and hands the map to the listener before closing.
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
import com.cytavo.official.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PartTimeSubClassDictDialog extends DictDialogImpl {
    /**
     * LinkedHashMap keeps insertion order, so the listener sees the first grid's title before the
     * second; the same map instance is passed on every confirm.
     */
    private Map<String, List<DictUnit>> mSelectedMap = new LinkedHashMap<String, List<DictUnit>>();
    /**
     * Units picked in the first grid, in tap order until confirm sorts them in place.
     */
    private List<DictUnit> mSelectLine = new ArrayList<>();
    /**
     * Same as mSelectLine, for the second grid; stays empty when only one title exists.
     */
    private List<DictUnit> mSelectLine2 = new ArrayList<>();

    /**
     * The id is passed straight to the data manager lookup that fills the grids in the internal
     * dialog's constructor.
     */
    public PartTimeSubClassDictDialog(DictDataManager.DictType dictType, Context context, int id) {
        super(dictType);
        mDictDialog = new PartTimeSubClassDictDialogInternal(context, id);
    }

    @Override
    public void setFirstColumnData(List<DictUnit> data) {
        super.setFirstColumnData(data);
        ((PartTimeSubClassDictDialogInternal) mDictDialog).setData(data);
    }

    /**
     * Replaces both columns and rebuilds the selection lists from each unit's selectFlag.
     */
    public void setData(LinkedHashMap<String, ArrayList<DictUnit>> data) {
        ((PartTimeSubClassDictDialogInternal) mDictDialog).setData(data);
    }

    private class PartTimeSubClassDictDialogInternal extends BaseDictDialogInternal {
        TextView tvName1;
        TextView tvName2;
        GridView mGVCourse;
        PartTimeSubClassDictDialogAdapter mCourseAdapter;
        GridView mGVGrade;
        PartTimeSubClassDictDialogAdapter mGradeAdapter;
        LinearLayout ll_second_gridview;
        /**
         * Row counts for three cells per row; windowDeploy turns them into the window height.
         */
        private int courseLineCount;
        private int gradeLineCount;

        public PartTimeSubClassDictDialogInternal(Context context, int id) {
            super(context);

            mContentView = getLayoutInflater().inflate(R.layout.layout_part_time_sub_class_dict_dialog, null);



            ll_second_gridview = (LinearLayout) mContentView.findViewById(R.id.ll_second_gridview);
            tvName1 = (TextView) mContentView.findViewById(R.id.tv_name1);
            tvName2 = (TextView) mContentView.findViewById(R.id.tv_name2);
            // 初始化数据
            LinkedHashMap<String, ArrayList<DictUnit>> mData = mDictDataManager.getPartTimeSubClassData(context, id, mDictType);
            // Keys are copied into an array so the first and second titles can be read by index;
            // LinkedHashMap iteration gives insertion order.
            String[] keySet = new String[mData.keySet().size()];

            // 获取标题名字
            int i = 0;
            for (String key : mData.keySet()) {
                keySet[i] = key;
                i++;
            }

            // An empty map leaves the label, the title and the first grid blank.
            if (keySet.length != 0) {
                tvName1.setText(keySet[0] + "（必选）");
            }
            mGVCourse = (GridView) mContentView.findViewById(R.id.gv_course);
            if (keySet.length != 0) {
                mFirstColumnData.addAll(mData.get(keySet[0]));
            }
            mCourseAdapter = new PartTimeSubClassDictDialogAdapter(context, mFirstColumnData);
            mCourseAdapter.setHasDivider(true);
            mGVCourse.setAdapter(mCourseAdapter);

            // Run once before any tap so the button starts disabled unless the counts already
            // satisfy the rule.
            checkDataCompleted(mData.size());
            // Ceiling division by three: 7 units give 7 / 3 + 1 = 3 rows, 6 units give exactly 2.
            if (mFirstColumnData.size() % 3 == 0) {
                courseLineCount = mFirstColumnData.size() / 3;
            } else {
                courseLineCount = mFirstColumnData.size() / 3 + 1;
            }

            if (keySet.length != 0) {
                titleView.setText(keySet[0]);
            }
            // The second grid is wired only with two or more keys; keys past the second are
            // ignored, and mGVGrade stays null otherwise, which the listener setup and
            // windowDeploy both test.
            if (keySet.length > 1) {
                ll_second_gridview.setVisibility(View.VISIBLE);
                tvName2.setVisibility(View.VISIBLE);
                tvName2.setText(keySet[1] + "（必选）");
                mGVGrade = (GridView) mContentView.findViewById(R.id.gv_grade);
                mSecondColumnData.addAll(mData.get(keySet[1]));
                mGradeAdapter = new PartTimeSubClassDictDialogAdapter(context, mSecondColumnData);
                mGVGrade.setAdapter(mGradeAdapter);
                if (mSecondColumnData.size() % 3 == 0) {
                    gradeLineCount = mSecondColumnData.size() / 3;
                } else {
                    gradeLineCount = mSecondColumnData.size() / 3 + 1;
                }


                // With two titles the dialog title joins them, e.g. "A / B".
                titleView.setText(keySet[0] + " / " + keySet[1]);
            }
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sort reorders the list in place and returns the same instance.
                    mSelectLine = sort(mSelectLine);

                    // keySet is captured by this listener; the button is disabled when the map is
                    // empty, so index 0 exists whenever it can be clicked.
                    mSelectedMap.put(keySet[0], mSelectLine);
                    if (keySet.length > 1) {
                        mSelectLine2 = sort(mSelectLine2);
                        mSelectedMap.put(keySet[1], mSelectLine2);
                    }
                    mDictMultGridViewSelectListener.onMultGridViewSelectClick(mSelectedMap);
                    PartTimeSubClassDictDialog.this.close();
                }
            });

            if (mGVCourse != null) {
                mGVCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        DictUnit unit = mFirstColumnData.get(position);

                        // A flag of 0 becomes 1 and anything else becomes 0; removal relies on
                        // DictUnit equality to find the same unit.
                        if (unit.selectFlag == 0) {
                            unit.selectFlag = 1;
                            mSelectLine.add(mFirstColumnData.get(position));
                        } else {
                            unit.selectFlag = 0;
                            mSelectLine.remove(mFirstColumnData.get(position));
                        }
                        mCourseAdapter.notifyDataSetChanged();
                        // Re-checks after each toggle so deselecting the last unit of a grid
                        // disables confirm again.
                        checkDataCompleted(mData.size());
                    }
                });
            }

            if (mGVGrade != null) {
                mGVGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        DictUnit unit = mSecondColumnData.get(position);

                        if (unit.selectFlag == 0) {
                            unit.selectFlag = 1;
                            mSelectLine2.add(mSecondColumnData.get(position));
                        } else {
                            unit.selectFlag = 0;
                            mSelectLine2.remove(mSecondColumnData.get(position));
                        }
                        mGradeAdapter.notifyDataSetChanged();
                        checkDataCompleted(mData.size());
                    }
                });
            }

        }

        /**
         * Only swaps the list the course adapter draws; the click handler still reads
         * mFirstColumnData.
         */
        public void setData(List<DictUnit> data) {

            mCourseAdapter.setData(data);
        }

        public void setData(LinkedHashMap<String, ArrayList<DictUnit>> data) {
            // A null or empty map changes nothing.
            if (data != null && data.size() > 0) {
                mSelectLine.clear();
                mSelectLine2.clear();

                ArrayList<ArrayList<DictUnit>> list = new ArrayList<>(data.values());
                // Only one- or two-entry maps rebuild the columns, but the selection lists are
                // cleared for any non-empty map.
                if (list.size() == 1) {
                    mFirstColumnData.clear();
                    mFirstColumnData.addAll(list.get(0));
                    for (DictUnit dictUnit : list.get(0)) {
                        if (dictUnit.selectFlag == 1) {
                            mSelectLine.add(dictUnit);
                        }
                    }
                } else if (list.size() == 2) {
                    mFirstColumnData.clear();
                    mFirstColumnData.addAll(list.get(0));
                    mSecondColumnData.clear();
                    mSecondColumnData.addAll(list.get(1));

                    for (DictUnit dictUnit : list.get(0)) {
                        if (dictUnit.selectFlag == 1) {
                            mSelectLine.add(dictUnit);
                        }
                    }

                    for (DictUnit dictUnit : list.get(1)) {
                        if (dictUnit.selectFlag == 1) {
                            mSelectLine2.add(dictUnit);
                        }
                    }
                }

                checkDataCompleted(data.size());

            }
        }

        /**
         * typeCount is the number of titles: one title needs at least one pick in the first list,
         * two titles need at least one pick in each, any other count disables confirm.
         */
        private void checkDataCompleted(int typeCount) {
            if (typeCount == 1) {
                if (mSelectLine.size() == 0) {
                    right_tv.setEnabled(false);
                } else {
                    right_tv.setEnabled(true);
                }
            } else if (typeCount == 2) {
                if (mSelectLine.size() > 0 && mSelectLine2.size() > 0) {
                    right_tv.setEnabled(true);
                } else {
                    right_tv.setEnabled(false);
                }
            } else {
                right_tv.setEnabled(false);
            }
        }


        @Override
        public void windowDeploy(int height) {
            window = getWindow();
            window.setWindowAnimations(R.style.RegDialogAnimation);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = 0;
            if (mGVGrade == null) {
                wl.height = Math.min(CytavoApp.screenHeight,
                        DensityUtil.dip2px(mContext, (courseLineCount * 55))
                                + DensityUtil.dip2px(mContext, (gradeLineCount * 55)) +
                                DensityUtil.dip2px(mContext, 65));
            } else {
                wl.height = Math.min(CytavoApp.screenHeight,
                        DensityUtil.dip2px(mContext, (courseLineCount * 55))
                                + DensityUtil.dip2px(mContext, (gradeLineCount * 55)) + DensityUtil.dip2px(mContext, 89));
            }


            wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }

    }

    /**
     * Bubble sort ascending by id, in place; swaps only on strictly greater ids, so equal ids keep
     * their order. For zero or one element the outer bound size - 1 is at most 0 and nothing runs.
     */
    private List<DictUnit> sort(List<DictUnit> mSelectLine) {
        int m, n = 0;
        for (m = 0; m < mSelectLine.size() - 1; m++) {
            for (n = 0; n < mSelectLine.size() - 1 - m; n++) {
                if (mSelectLine.get(n).id > mSelectLine.get(n + 1).id) {
                    DictUnit temp = mSelectLine.get(n);
                    mSelectLine.set(n, mSelectLine.get(n + 1));
                    mSelectLine.set(n + 1, temp);
                }
            }
        }

        return mSelectLine;
    }

}
