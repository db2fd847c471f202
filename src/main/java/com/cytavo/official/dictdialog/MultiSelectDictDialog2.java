/*
 * Shows a three-column dictionary picker: the user opens a first-level unit, then one of its
 * second-level children, and ticks up to maxCount third-level leaves. The columns sit in a
 * ViewPager whose pages are half the pager width, so two columns show at once. The third column
 * becomes a page only when a second-level unit is opened, and it is dropped again when the first
 * column changes. Each unit's selectFlag counts the chosen leaves under it. These counts are kept
 * in step with selectedFirst, selectedSecond and selectedThird, and syncSelectFlags copies them
 * into freshly loaded columns. Confirming hands selectedThird to confirmListener, and setData
 * preloads a selection from leaf units.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级多选
 */
public class MultiSelectDictDialog2 extends DictDialogCallbacks {
    /**
     * Kept alongside the inner dialog's own limit; setMaxCount below writes both.
     */
    private int maxCount = 5;
    public Context context;

    public MultiSelectDictDialog2(DictDataManager.DictType type, Context context) {
        super(type);
        this.context = context;
        // initViews reads the inherited dictType, dataManager and units while this constructor
        // runs, so they must be usable once super(type) returns.
        dialog = new MultiDictDialog(context);
    }

    public class MultiDictDialog extends DictDialog {
        private ViewPager viewPager;
        private ListView firstList;// 第一级
        private ListView secondList;// 第二级
        private ListView thirdList;// 第三级

        private SimpleDictAdapter firstAdapter;
        private SingleSelectDictAdapter secondAdapter;
        private MultiSelectDictAdapter thirdAdapter;

        private View emptyView;
        private Context appContext;

        /**
         * Serves the column lists as pages from the mutable pageViews list, so adding or removing
         * a list there and then calling notifyDataSetChanged changes which columns the pager
         * shows.
         */
        private class ListPagerAdapter extends PagerAdapter {
            private List<ListView> pageViews;

            public ListPagerAdapter(List<ListView> pageViews) {
                this.pageViews = pageViews;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE for a list no longer in pageViews makes ViewPager
                // destroy that page on notifyDataSetChanged; the default POSITION_UNCHANGED would
                // leave a removed third column on screen.
                int index = pageViews.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }

            @Override
            public int getCount() {
                if (pageViews != null) {
                    return pageViews.size();
                } else {
                    return 0;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position), 0);
                return pageViews.get(position);
            }

            // 每页只占一半宽度
            @Override
            public float getPageWidth(int position) {
                // Because pages are half-width, scrolling to the last of three pages shows the
                // second and third columns side by side.
                return 0.5f;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        }

        private List<ListView> pageViews = new ArrayList<ListView>();
        /**
         * Index 0 holds the first-level unit whose children are shown, and index 1 holds the
         * opened second-level unit. The leaf click handler reads both to know which parents to
         * count up or down. Index 2 is never written.
         */
        private DictUnit[] selectedByColumn = new DictUnit[3];
        /**
         * When leaves are ticked by click, each tick appends both parents, so a parent with two
         * ticked leaves appears twice and each untick removes one occurrence. setSelectedData
         * instead adds each parent once and counts its leaves in selectFlag.
         */
        private List<DictUnit> selectedFirst = new ArrayList<DictUnit>();
        private List<DictUnit> selectedSecond = new ArrayList<DictUnit>();
        private List<DictUnit> selectedThird = new ArrayList<DictUnit>();
        /**
         * The second and third columns currently loaded; each is replaced on a click in the column
         * before it, so the leaf handler's flag updates apply to the column on show.
         */
        List<DictUnit> secondUnits = new ArrayList<DictUnit>();
        List<DictUnit> thirdUnits = new ArrayList<DictUnit>();
        private int maxCount = 5;// 默认选5个

        /**
         * Order matters: bindListeners needs the lists built by initViews, and layoutEmptyView
         * needs the first-level units that initViews loads.
         */
        public MultiDictDialog(Context appContext) {
            super(appContext);
            this.appContext = appContext;
            initViews();
            bindListeners();
            layoutEmptyView();
        }

        private void initViews() {
            // firstList
            customView = getLayoutInflater().inflate(R.layout.layout_multidialog, null);
            viewPager = (ViewPager) customView.findViewById(R.id.viewpager);
            // A limit of 2 keeps all three column pages attached whichever page is current, so the
            // lists are not torn down and rebuilt while scrolling.
            viewPager.setOffscreenPageLimit(2);
            // Touches anywhere on the root view are handed to the pager, so swipes outside the
            // pager's own bounds still scroll the columns.
            customView.findViewById(R.id.root_view).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager.dispatchTouchEvent(event);
                }
            });

            // Each column is its own ListView inflated from the same page layout; the alternating
            // backgrounds set neighbouring columns apart.
            firstList = (ListView) LayoutInflater.from(appContext).inflate(R.layout.layout_multidialog_page, null);
            firstList.setBackgroundResource(R.color.dictdialog_bg_gray);

            secondList = (ListView) LayoutInflater.from(appContext).inflate(R.layout.layout_multidialog_page, null);
            secondList.setBackgroundColor(Color.WHITE);

            thirdList = (ListView) LayoutInflater.from(appContext).inflate(R.layout.layout_multidialog_page, null);
            thirdList.setBackgroundResource(R.color.dictdialog_bg_gray);

            // 初始化第一级
            MultiSelectDictDialog2 owner = MultiDictDialog.this.getOuter();
            // Units whose parent id is 0 fill the first column. Their flags are reset to 0 because
            // syncSelectFlags gets no source list here.
            owner.units.addAll(owner.dataManager.loadUnits(appContext, owner.dictType, 0));
            owner.syncSelectFlags(null, owner.units);// 同步第一级的选中状态
            firstAdapter = new SimpleDictAdapter(appContext, MultiDictDialog.this.getOuter().units);
            firstAdapter.setSelectedColor(R.drawable.select_white);
            firstAdapter.setNormalColor(R.color.dictdialog_bg_gray);
            firstList.setAdapter(firstAdapter);

            // 初始化第二级
            emptyView = LayoutInflater.from(appContext).inflate(R.layout.empty_view2, null);
            // Until the first first-level click, the second column shows an empty adapter plus
            // this placeholder header. That adapter is not kept in secondAdapter, which stays null
            // until a real second-level list is loaded.
            secondList.addHeaderView(emptyView);
            SingleSelectDictAdapter adapter = new SingleSelectDictAdapter(appContext, new ArrayList<DictUnit>());
            adapter.setSelectedColor(R.drawable.select_white);
            adapter.setNormalColor(R.color.white);
            secondList.setAdapter(adapter);

            pageViews.add(firstList);
            pageViews.add(secondList);

            viewPager.setAdapter(new ListPagerAdapter(pageViews));

            // 设置右边文本和点击事件------------------------------------------------
            countTextView.setVisibility(View.VISIBLE);
            // 点击确定，返回数据
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no leaf ticked, confirming just closes the dialog without calling the
                    // listener.
                    if (selectedThird.isEmpty()) {
                        MultiDictDialog.this.dismiss();
                        return;
                    }

                    DictDialogCallbacks.DictConfirmListener listener = MultiDictDialog.this.getOuter().confirmListener;
                    if (listener != null) {
                        listener.onConfirm(selectedThird);
                    }
                    MultiDictDialog.this.dismiss();
                }
            });
        }

        /**
         * 设置最多可选个数
         */
        public void setMaxCount(int max) {
            // The counter shows 0/max here, for example 0/3 after setMaxCount(3). The leaf handler
            // and setSelectedData rewrite it with the real count.
            maxCount = max;
            countTextView.setText("0/" + maxCount);
        }

        // 第二级的空白头部是否还未移除
        private boolean headerPending = true;

        /**
         * Handles the first and third columns only. The second column's handler is attached on the
         * first first-level click, so taps on the placeholder before then do nothing.
         */
        private void bindListeners() {
            firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (firstAdapter != null) {
                        firstAdapter.setSelectedPosition(position);// 选中变灰
                    }
                    if (secondAdapter != null) {
                        secondAdapter.setSelectedPosition(-1);// 取消第二级的选中
                    }

                    // Changing the first-level unit hides the third column, because its leaves
                    // belong to a second-level unit of the previous branch.
                    if (pageViews.contains(thirdList)) {// 切换第一级时移除第三级
                        pageViews.remove(thirdList);
                        viewPager.getAdapter().notifyDataSetChanged();
                    }

                    // headerPending makes this run once: it binds the second-column handler and
                    // removes the placeholder header, after which that column shows only real
                    // units.
                    try { // 第一次点击第一级时移除第二级的空白头部
                        if (headerPending) {
                            bindSecondListListener();

                            secondList.removeHeaderView(emptyView);
                            headerPending = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    DictUnit unit = (DictUnit) parent.getItemAtPosition(position);
                    // A first-level unit with id 0 has no columns below it. Every selection is
                    // dropped and that unit alone becomes selectedFirst with flag 1. The other
                    // first-level flags are reset from that list, and the second column is
                    // emptied. confirmListener then receives this one-element list before the
                    // dialog closes.
                    if (unit.id == 0) {
                        if (selectedThird != null) {
                            selectedFirst.clear();
                            selectedSecond.clear();
                            selectedThird.clear();// 清空第二、三级
                            unit.selectFlag = 1;
                            selectedFirst.add(unit);
                        }

                        MultiDictDialog.this.getOuter().syncSelectFlags(selectedFirst, units);
                        firstAdapter.notifyDataSetChanged();

                        if (secondAdapter != null) {
                            secondAdapter.setUnits(new ArrayList<DictUnit>());
                            secondAdapter.notifyDataSetChanged();
                        }

                        DictDialogCallbacks.DictConfirmListener listener = MultiDictDialog.this.getOuter().confirmListener;
                        if (listener != null) {
                            listener.onConfirm(selectedFirst);
                        }
                        MultiDictDialog.this.dismiss();
                    } else {
                        // 第一级选中项下的第二级列表
                        secondUnits = MultiDictDialog.this.getOuter().dataManager.loadUnits(appContext, dictType, unit.id);
                        // 同步第二级选中状态
                        MultiDictDialog.this.getOuter().syncSelectFlags(selectedSecond, secondUnits);

                        // The first real second-level list replaces the placeholder adapter from
                        // initViews, and later lists are swapped into the same adapter. The
                        // syncSelectFlags call just above copies each matching selectFlag from
                        // selectedSecond, so reopened units keep their ticked-leaf counts.
                        if (secondAdapter == null) {
                            secondAdapter = new SingleSelectDictAdapter(appContext, secondUnits);
                            secondAdapter.setNormalColor(R.color.white);
                            secondList.setAdapter(secondAdapter);
                        } else {
                            secondAdapter.setUnits(secondUnits);
                            secondAdapter.notifyDataSetChanged();
                        }

                        // Remembered so that leaf clicks know which first-level unit to count
                        // against.
                        selectedByColumn[0] = unit;
                    }
                }
            });

            // 第三级点击
            thirdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (thirdAdapter != null) {
                        thirdAdapter.setSelectedPosition(position);
                    }

                    final DictUnit unit = (DictUnit) parent.getItemAtPosition(position);
                    // A leaf with a positive flag is already ticked, so this click unticks it. The
                    // flag is read from thirdUnits by position, which matches because the third
                    // list has no header.
                    if (thirdUnits.get(position).selectFlag > 0) {
                        for (DictUnit du : selectedThird) {
                            if (du.id == unit.id) {
                                selectedThird.remove(du);
                                break;
                            }
                        }
                        thirdUnits.get(position).selectFlag--;

                        // Unticking removes one occurrence of each open parent from its selected
                        // list and lowers the flag of every unit with that parent's id by one. A
                        // parent with two ticked leaves goes from 2 to 1 and stays marked.
                        selectedSecond.remove(selectedByColumn[1]);
                        for (DictUnit su : secondUnits) {
                            if (su.id == selectedByColumn[1].id) {
                                su.selectFlag--;
                            }
                        }

                        selectedFirst.remove(selectedByColumn[0]);
                        for (DictUnit su : getOuter().units) {
                            if (su.id == selectedByColumn[0].id) {
                                su.selectFlag--;
                            }
                        }
                    } else {
                        // The limit is checked only when ticking; at 5 of 5 the click shows a
                        // centred toast and leaves the selection and counts untouched.
                        if (selectedThird.size() >= maxCount) {
                            Toast toast = Toast.makeText(appContext, "最多" + maxCount + "个类别", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                            return;
                        }

                        // Ticking mirrors unticking: the leaf is appended with its flag raised,
                        // and both open parents are appended once more with their flags raised by
                        // one.
                        selectedThird.add(unit);
                        thirdUnits.get(position).selectFlag++;

                        selectedSecond.add(selectedByColumn[1]);
                        for (DictUnit su : secondUnits) {
                            if (su.id == selectedByColumn[1].id) {
                                su.selectFlag++;
                            }
                        }

                        selectedFirst.add(selectedByColumn[0]);
                        for (DictUnit su : getOuter().units) {
                            if (su.id == selectedByColumn[0].id) {
                                su.selectFlag++;
                            }
                        }
                    }

                    // The confirm text is shown only while at least one leaf is ticked; the
                    // counter then reads, for example, 2/5.
                    if (selectedThird.size() > 0) {
                        rightTextView.setVisibility(View.VISIBLE);
                    } else {
                        rightTextView.setVisibility(View.GONE);
                    }

                    countTextView.setText(selectedThird.size() + "/" + maxCount);

                    // All three adapters are refreshed because one leaf click changes flags in
                    // every column. secondAdapter and thirdAdapter exist here, since the third
                    // column only appears after a second-level click.
                    firstAdapter.notifyDataSetChanged();
                    secondAdapter.notifyDataSetChanged();
                    thirdAdapter.notifyDataSetChanged();
                }

            });
        }

        /**
         * Bound once by the first-column handler, after the placeholder header is removed.
         */
        private void bindSecondListListener() {
            secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (secondAdapter != null) {
                        secondAdapter.setSelectedPosition(position);
                        secondAdapter.setSelectedColor(R.drawable.select_gray);// 设置第二级选中项颜色
                    }

                    // Removing before the add below keeps thirdList in pageViews exactly once,
                    // whether or not a third column was already open.
                    if (pageViews.contains(thirdList)) {// 切换第二级时先移除第三级
                        pageViews.remove(thirdList);
                    }

                    DictUnit unit = (DictUnit) parent.getItemAtPosition(position);
                    // Leaves are loaded fresh on every click and their flags copied by id from
                    // selectedThird, so leaves ticked earlier under this unit show as ticked
                    // again.
                    thirdUnits = MultiDictDialog.this.getOuter().dataManager.loadUnits(appContext, dictType, unit.id);// 根据id得到第三级列表

                    MultiDictDialog.this.getOuter().syncSelectFlags(selectedThird, thirdUnits);// 同步第三级选中状态

                    if (thirdAdapter == null) {
                        thirdAdapter = new MultiSelectDictAdapter(appContext, thirdUnits);
                        thirdAdapter.setNormalColor(R.color.dictdialog_bg_gray);
                        thirdList.setAdapter(thirdAdapter);
                    } else {
                        thirdAdapter.setUnits(thirdUnits);
                        thirdAdapter.notifyDataSetChanged();
                    }

                    pageViews.add(thirdList);
                    viewPager.getAdapter().notifyDataSetChanged();// 刷新Adapter

                    // The scroll waits 200 ms on the pager's message queue instead of running
                    // straight after notifyDataSetChanged. With three pages it targets index 2, so
                    // the second and third columns fill the view.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(pageViews.size() - 1);
                        }
                    }, 200);

                    selectedByColumn[1] = unit;
                }

            });
        }

        /**
         * Replaces the whole selection with the given leaf units, rebuilding the parent lists and
         * counts. A null or empty list just clears everything and zeroes the flags in the loaded
         * columns.
         */
        public void setSelectedData(List<DictUnit> list) {
            selectedFirst.clear();
            selectedSecond.clear();
            selectedThird.clear();

            if (list == null || list.isEmpty()) {
                MultiDictDialog.this.getOuter().syncSelectFlags(selectedFirst, units);
                MultiDictDialog.this.getOuter().syncSelectFlags(selectedSecond, secondUnits);
                MultiDictDialog.this.getOuter().syncSelectFlags(selectedThird, thirdUnits);
                return;
            }

            // Each leaf is looked up by id, and ids with no unit are skipped. A unit's flag field
            // holds its parent's id, so two more lookups climb to the second- and first-level
            // ancestors.
            for (DictUnit unit : list) {
                DictUnit du = DictDataManager.findUnitById(appContext, dictType, unit.id);// 根据id获取第三级单位
                if (du == null) {
                    continue;
                }
                du.selectFlag = 1;
                selectedThird.add(du);// 把数据放到selectedThird中

                DictUnit secondParent = DictDataManager.findUnitById(appContext, dictType, du.flag);// 根据flag获取第二级单位
                // When contains finds the parent already listed, its count goes up. For example,
                // leaves A and B under one second-level unit give that unit flag 2 and its
                // first-level parent flag 2.
                if (selectedSecond.contains(secondParent)) {
                    secondParent.selectFlag++;
                } else {
                    selectedSecond.add(secondParent);// 把数据放入selectedSecond
                    secondParent.selectFlag = 1;
                }

                DictUnit firstParent = DictDataManager.findUnitById(appContext, dictType, secondParent.flag);// 根据flag获取第一级单位
                if (selectedFirst.contains(firstParent)) {
                    firstParent.selectFlag++;
                } else {
                    selectedFirst.add(firstParent);// 添加第一级
                    firstParent.selectFlag = 1;
                }
            }

            if (selectedThird.size() > 0) {
                rightTextView.setVisibility(View.VISIBLE);
            } else {
                rightTextView.setVisibility(View.GONE);
            }

            countTextView.setText(selectedThird.size() + "/" + maxCount);
            // The rebuilt counts are copied by id into whichever columns are loaded, so those
            // columns update even if the looked-up objects are not the ones on show.
            MultiDictDialog.this.getOuter().syncSelectFlags(selectedFirst, units);
            MultiDictDialog.this.getOuter().syncSelectFlags(selectedSecond, secondUnits);
            MultiDictDialog.this.getOuter().syncSelectFlags(selectedThird, thirdUnits);

            if (firstAdapter != null) {
                firstAdapter.notifyDataSetChanged();
            }

            if (secondAdapter != null) {
                secondAdapter.notifyDataSetChanged();
            }

            if (thirdAdapter != null) {
                thirdAdapter.notifyDataSetChanged();
            }
        }


        private void onUnitChosen(DictUnit unit) {
            DictDialogCallbacks.DictUnitSelectListener listener = MultiDictDialog.this.getOuter().unitSelectListener;
            if (listener != null) {
                listener.onUnitSelected(unit);
            }
            MultiDictDialog.this.dismiss();
        }

        /**
         * Sets the placeholder's top margin from the first column's height, so the placeholder
         * sits about level with that column's middle.
         */
        private void layoutEmptyView() {
            int itemHeight = DensityUtils.dp2px(appContext, 43);
            int realHeight = MultiDictDialog.this.getOuter().units.size() * itemHeight;

            int maxHeight = 2 * CytavoApp.screenHeight / 3 - DensityUtils.dp2px(appContext, 40);
            realHeight = Math.min(maxHeight, realHeight);

            // 根据第一级列表的高度，设置空白视图的位置
            View mask = emptyView.findViewById(R.id.empty_layout);
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each first-level row counts as 43 dp, and the height is capped at two thirds of the
            // screen less 40 dp. The top margin is that height minus 50 dp, halved. For 8 units
            // below the cap: 344 dp, margin (344 − 50) / 2 = 147 dp.
            params.setMargins(DensityUtils.dp2px(appContext, 32), (realHeight - DensityUtils.dp2px(appContext, 50)) / 2, DensityUtils.dp2px(appContext, 32), 0);

            mask.setLayoutParams(params);
        }

        /**
         * Gives the inner dialog direct access to the owning instance, whose units, listeners,
         * data manager and syncSelectFlags it uses.
         */
        private MultiSelectDictDialog2 getOuter() {
            return MultiSelectDictDialog2.this;
        }
    } // to MultiDictDialog

    public void setMaxCount(int max) {
        maxCount = max;
        // The constructor stores a MultiDictDialog in dialog, which this cast relies on.
        MultiDictDialog dict = (MultiDictDialog) dialog;
        dict.setMaxCount(max);
    }

    /**
     * Takes the chosen third-level units. The raw List also stands for IDictDialog.setData, whose
     * condition list has the same erasure; this dialog never pages.
     */
    @SuppressWarnings("unchecked")
    public void setData(List list) {
        // Elements are used as DictUnit leaves without a check, and a null list is passed on,
        // which clears the selection.
        MultiDictDialog dict = (MultiDictDialog) dialog;
        dict.setSelectedData(list);
    }

    /**
     * Copies selectFlag by matching id, taking the first match in fromLst; unmatched units get 0.
     * For example, if fromLst holds id 7 with flag 2 and toLst holds ids 7 and 9, their flags
     * become 2 and 0.
     */
    private void syncSelectFlags(List<DictUnit> fromLst, List<DictUnit> toLst) {// 按fromLst同步toLst中各单位的选中状态
        // A null or empty target has nothing to update, so columns not yet loaded are skipped.
        if (toLst == null || toLst.isEmpty()) {
            return;
        }
        // A null or empty source clears every flag; that is how the loaded columns are reset.
        if (fromLst == null || fromLst.isEmpty()) {
            for (DictUnit du : toLst) {
                du.selectFlag = 0;
            }
            return;
        }

        for (DictUnit to : toLst) {
            int flag = 0;
            for (DictUnit from : fromLst) {
                if (from.id == to.id) {
                    flag = from.selectFlag;
                    break;
                }
            }
            to.selectFlag = flag;
        }
    }
}
