/*
 * Shows a three-level cascading dictionary picker as a ViewPager whose pages are ListViews, each
 * half the pager's width. The first column is loaded from the data manager with parent id 0.
 * Picking an item there fills the second column with that item's children. Picking in the second
 * column loads a third column, adds it as a new page and scrolls to it. A first-column pick with
 * id 0, or any third-column pick, reports to a click listener and dismisses the dialog; the unit
 * chosen at each level is kept in a three-slot array for the listener that takes all levels.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述: 三级联动字典
 *
 * 适配器代理类为 DictDialogAdapter
 */
public class ThirdLevelDictDialog extends DictDialogImpl {

    /**
     * The superclass stores the dictionary type; the dialog itself is built and wired by the inner
     * class, whose constructor loads the first column immediately.
     */
    public ThirdLevelDictDialog(DictDataManager.DictType dictType, Context context) {
        super(dictType);
        mDictDialog = new ThirdLevelDictDialogInternal(context);
    }

    // 按 mSelectLine 中相同 id 的项设置 target 的选中标记
    private void checkFlag(List<DictUnit> mSelectLine, List<DictUnit> target) {
        // With no selection source, every target flag is reset to 0; each call in this class
        // passes null, so only this path runs here.
        if (target == null || target.isEmpty())
            return;
        else if (mSelectLine == null || mSelectLine.isEmpty()) { //都置为没选中
            Iterator<DictUnit> iterator = target.iterator();
            while (iterator.hasNext())
                iterator.next().selectFlag = 0;
            return;
        }
        // Each target copies the flag of the first source unit with the same id, or 0 if none
        // matches: source [{id 5, flag 1}] and target [{id 5}, {id 7}] give flags 1 and 0.
        for (DictUnit tmp : target) {
            int selectFlag = 0;
            for (DictUnit mDictUnit : mSelectLine) {
                if (mDictUnit.id == tmp.id) {
                    selectFlag = mDictUnit.selectFlag;
                    break;
                }
            }
            tmp.selectFlag = selectFlag;
        }
    }

    // pager adapter
    private class MultiViewPagerAdapter extends PagerAdapter {

        /**
         * Shared with the dialog's mViewList, so adding or removing a ListView there changes the
         * pages once notifyDataSetChanged is called.
         */
        private List<ListView> viewList;

        public MultiViewPagerAdapter(List<ListView> list) {
            this.viewList = list;
        }

        @Override
        public int getCount() {
            return viewList != null ? viewList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ListViews themselves, so the key returned by instantiateItem is the
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's ListView is added to the container directly; no new view is inflated per
            // position.
            container.addView(viewList.get(position), 0);
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A page no longer in the list returns POSITION_NONE, so the pager destroys the
            // removed third column after notifyDataSetChanged.
            int index = viewList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes half the pager's width, so two columns are visible side by side.
            return 0.5f;
        }

    }

    private class ThirdLevelDictDialogInternal extends BaseDictDialogInternal {

        /**
         * Header shown in the second column until the first first-column click; it also holds the
         * centred placeholder laid out by adapteEmptyView.
         */
        private View           emptyView;

        /**
         * viewpager
         */
        private ViewPager      mViewPager;

        /**
         * pages of the viewpager
         */
        private List<ListView> mViewList = new ArrayList<ListView>();

        /**
         * listview1
         */
        private ListView       mListView1;

        /**
         * listview1 adapter
         */
        private MultSelectLine1Adapter mListView1Adapter;

        /**
         * listview2
         */
        private ListView       mListView2;

        /**
         * listview2 adapter
         */
        private MultSelectLine12Adapter mListView2Adapter;

        /**
         * listview3
         */
        private ListView       mListView3;

        /**
         * listview3 adapter
         */
        private DictDialogAdapter mListView3Adapter;

        /**
         * mDictUnits[0]->listview1的选中结果, mDictUnits[1]->listview2的选中结果, mDictUnits[2]->listview3的选中结果
         */
        private DictUnit[]     mDictUnits = new DictUnit[3];

        private Context        mContext;

        /**
         * 初始化
         */
        public ThirdLevelDictDialogInternal(Context context) {
            super(context);
            mContext = context;
            // Order matters: listeners need the list views from initViews, and adapteEmptyView
            // needs emptyView and the first-column data loaded there.
            initViews();
            addListeners();
            adapteEmptyView();
        }

        /**
         * init views
         */
        private void initViews() {
            // 加载布局文件
            mContentView = getLayoutInflater().inflate(R.layout.layout_multidialog, null);

            // viewpager
            mViewPager = (ViewPager) mContentView.findViewById(R.id.viewpager);
            // Keeps up to two pages on each side alive, so all three columns stay attached while
            // paging.
            mViewPager.setOffscreenPageLimit(2);

            // Touches on the root layout are forwarded to the pager, so swipes there still page
            // between columns.
            mContentView.findViewById(R.id.root_view).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mViewPager.dispatchTouchEvent(event);
                }
            });

            // listview1
            mListView1 = (ListView) LayoutInflater.from(mContext).inflate(
                    R.layout.layout_multidialog_page, null);
            // The first and third columns use a gray background and the second uses white, so
            // neighbouring columns stay distinct.
            mListView1.setBackgroundResource(R.color.dictdialog_bg_gray);

            // listview2
            mListView2 = (ListView) LayoutInflater.from(mContext).inflate(
                    R.layout.layout_multidialog_page, null);

            // listview3
            mListView3 = (ListView) LayoutInflater.from(mContext).inflate(
                    R.layout.layout_multidialog_page, null);
            mListView3.setBackgroundResource(R.color.dictdialog_bg_gray);

            // init data listview1
            mFirstColumnData.addAll(mDictDataManager.getTripleColumnData(mContext, 0));
            // Clears any selection flags left on the freshly loaded units.
            checkFlag(null, mFirstColumnData);

            // first listview content adapter
            mListView1Adapter = new MultSelectLine1Adapter(mContext, mFirstColumnData);
            mListView1Adapter.setSelectedBackground(R.drawable.select_white);
            mListView1Adapter.setNormalBackgroundResource(R.color.dictdialog_bg_gray);
            mListView1.setAdapter(mListView1Adapter);

            // second listview content[一级列表未选择前, 二级列表显示空视图]
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view2, null);
            // The second column starts with the empty-view header and an empty adapter; that
            // adapter is not kept in mListView2Adapter, which stays null until a first-column item
            // with a non-zero id is clicked.
            mListView2.addHeaderView(emptyView);
            mListView2.setCacheColorHint(0);
            MultSelectLine12Adapter tmp = new MultSelectLine12Adapter(mContext, new ArrayList<DictUnit>());
            tmp.setSelectedBackground(R.drawable.select_white);
            tmp.setNormalBackgroundResource(R.color.white);
            mListView2.setAdapter(tmp);

            // listview content to view list
            mViewList.add(mListView1);
            mViewList.add(mListView2);

            // set adapter page adapter
            mViewPager.setAdapter(new MultiViewPagerAdapter(mViewList));
        }

        /**
         * listener
         */
        private void addListeners() {
            mListView1.setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // A new first-column pick clears the second-column selection and drops the
                    // third-column page, since both depended on the old pick.
                    if (mListView1Adapter != null)
                        mListView1Adapter.setSelectedItem(position);
                    if (mListView2Adapter != null)
                        mListView2Adapter.setSelectedItem(-1);
                    if (mViewList.contains(mListView3)) {
                        mViewList.remove(mListView3);
                        mViewPager.getAdapter().notifyDataSetChanged();
                    }
                    try {
                        // On the first click only, the second column gets its click listener and
                        // loses its placeholder header; hasHeader keeps this from running twice.
                        if (hasHeader) {
                            addList2Listener();
                            mListView2.removeHeaderView(emptyView);
                            hasHeader = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DictUnit dictUnit = (DictUnit) parent.getItemAtPosition(position);
                    // An item with id 0 ends the selection at the first level: the second column
                    // is emptied, the unit goes to whichever listener is set, and the dialog
                    // closes.
                    if (dictUnit.id == 0) {
                        if (mListView2Adapter != null) {
                            mListView2Adapter.setData(new ArrayList<DictUnit>());
                            mListView2Adapter.notifyDataSetChanged();
                        }
                        if (mDictItemClickListener2 != null) {
                            mDictItemClickListener2.onDictItemClick(dictUnit);
                        }
                        else if (mDictItemClickListener != null) {
                            mDictItemClickListener.onDictItemClick(dictUnit);
                        }
                        dismiss();
                    }
                    else {
                        // Loads the children of the clicked unit as second-column data, with
                        // selection flags reset.
                        final List<DictUnit> list2 = mDictDataManager.getTripleColumnData(
                                mContext, dictUnit.id);
                        checkFlag(null, list2);
                        if (mListView2Adapter == null) {
                            mListView2Adapter = new MultSelectLine12Adapter(mContext, list2);
                            mListView2Adapter.setNormalBackgroundResource(R.color.white);
                            mListView2.setAdapter(mListView2Adapter);
                        }
                        else {
                            mListView2Adapter.setData(list2);
                            mListView2Adapter.notifyDataSetChanged();
                        }
                        // Only the first slot is updated here; slots 1 and 2 are written by later
                        // clicks.
                        mDictUnits[0] = dictUnit;
                    }

                }

            });
            mListView3.setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    if (mListView3Adapter != null)
                        mListView3Adapter.setSelectedItem(position);
                    DictUnit dictUnit = (DictUnit) parent.getItemAtPosition(position);
                    // If the array listener is set it receives all three levels, otherwise the
                    // single listener gets only the third-column unit.
                    if (mDictItemClickListener2 != null) {
                        mDictUnits[2] = dictUnit;
                        mDictItemClickListener2.onDictItemClick(mDictUnits);
                    }
                    else if (mDictItemClickListener != null)
                        mDictItemClickListener.onDictItemClick(dictUnit);
                    dismiss();
                }
            });
        }

        /**
         * Passes one unit to the single-unit listener, if set, and then closes the dialog.
         */
        private void setDictItemClickListener(DictUnit dictUnit) {
            if (mDictItemClickListener != null)
                mDictItemClickListener.onDictItemClick(dictUnit);
            dismiss();
        }

        /**
         * second column data listener
         */
        private void addList2Listener() {
            // Attached lazily from the first-column click, so second-column clicks do nothing
            // while the header placeholder is shown.
            mListView2.setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    if (mListView2Adapter != null) {
                        mListView2Adapter.setSelectedItem(position);
                        mListView2Adapter.setSelectedBackground(R.drawable.select_gray);
                    }
                    // The third column is removed first and added again below, so it always ends
                    // up exactly once as the last page.
                    if (mViewList.contains(mListView3))
                        mViewList.remove(mListView3);
                    DictUnit dictUnit = (DictUnit) parent.getItemAtPosition(position);
                    final List<DictUnit> list3 = mDictDataManager.getTripleColumnData(mContext,
                            dictUnit.id);
                    checkFlag(null, list3);
                    if (mListView3Adapter == null) {
                        mListView3Adapter = new DictDialogAdapter(mContext, list3);
                        mListView3Adapter.setNormalBackgroundResource(R.color.dictdialog_bg_gray);
                        mListView3.setAdapter(mListView3Adapter);
                    }
                    else {
                        mListView3Adapter.setData(list3);
                        mListView3Adapter.notifyDataSetChanged();
                    }
                    // The pager is notified only after the page is back in the list, so a single
                    // refresh covers the remove and re-add.
                    mViewList.add(mListView3);
                    mViewPager.getAdapter().notifyDataSetChanged();
                    // The scroll is delayed 200 ms so it runs after the pager applies the new page
                    // count; with three pages it moves to index 2.
                    mViewPager.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(mViewList.size() - 1);
                        }
                    }, 200);
                    // Records the second-level pick so the final callback can report the full
                    // path.
                    mDictUnits[1] = dictUnit;
                }
            });
        }

        /**
         * True while the second column still shows the placeholder header; cleared on the first
         * first-column click.
         */
        private boolean hasHeader = true;

        private void adapteEmptyView() {
            // The placeholder is sized from the first column: the item count times 43dp, capped at
            // two thirds of the screen height minus 40dp.
            int singleContentHeight = DensityUtil.dip2px(mContext, 43);
            int totalContentHeight = mFirstColumnData.size() * singleContentHeight;
            int maxHeight = CytavoApp.screenHeight * 2 / 3 - DensityUtil.dip2px(mContext, 40);
            int height = Math.min(maxHeight, totalContentHeight);

            View emptyLayout = emptyView.findViewById(R.id.empty_layout);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The placeholder is centred vertically in that height, assuming a placeholder about
            // 50dp tall: with 4 items and room to spare, height is 172dp and the top margin about
            // (172 − 50) / 2 = 61dp.
            lp.setMargins(DensityUtil.dip2px(mContext, 32), (height - DensityUtil.dip2px(mContext, 50)) / 2, DensityUtil.dip2px(mContext, 32), 0);
            emptyLayout.setLayoutParams(lp);
        }
    }
}
