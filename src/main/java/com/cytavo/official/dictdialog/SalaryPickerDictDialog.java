/*
 * Two-wheel bottom dialog for picking a salary range from one dictionary list. The first wheel
 * shows every entry but the last; the second starts with only the first entry. Moving the first
 * wheel to index 0 resets the second wheel to that single entry, while index k above 0 fills it
 * with the entries after k in the full list. Confirm passes the two current units to the listener;
 * the cancel button closes the dialog.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.widget.wheelview.OnWheelChangedListener;
import com.cytavo.official.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SalaryPickerDictDialog extends DictDialogImpl {

    public SalaryPickerDictDialog(DictDataManager.DictType dictType, Context context) {
        super(dictType);

        mDictDialog = new SalaryPickerDictDialogInternal(context);
    }

    private class SalaryPickerDictDialogInternal extends BaseDictDialogInternal {
        private WheelView mFirstWheelView;
        private WheelView mSecondWheelView;

        private List<DictUnit> mSelectLine = new ArrayList<DictUnit>();

        /**
         * Full copy of the loaded list, kept because mFirstData loses its last entry below.
         */
        private List<DictUnit> tempData = new ArrayList<>();
        /**
         * Holds only the first loaded unit, used as the second wheel's sole entry when the first
         * wheel is at index 0.
         */
        private List<DictUnit> negotiable = new ArrayList<>();


        public SalaryPickerDictDialogInternal(Context context) {
            super(context);


            mContentView = getLayoutInflater().inflate(R.layout.dialog_salary_picker_view, null);

            mFirstWheelView = (WheelView) mContentView.findViewById(R.id.firstWheelView);
            DictDataManager mDictDataManager = SalaryPickerDictDialog.this.mDictDataManager;
            List<DictUnit> mFirstData = mDictDataManager.getSingleColumnData(context, mDictType);
            tempData.addAll(mFirstData);
            negotiable.add(mFirstData.get(0));
            // With n loaded entries the first wheel offers indexes 0..n-2, so any index k above 0
            // still leaves tempData[k + 1] for the second wheel.
            mFirstData.remove(mFirstData.size()-1);
            mFirstColumnData.addAll(mFirstData);

            mFirstWheelView.setViewAdapter(new SalaryPickerDictDialogAdapter(mContext, mFirstColumnData));
            // Seven rows are visible on both wheels at start.
            mFirstWheelView.setVisibleItems(7);
            mFirstWheelView.setDrawShadow(true);


            mSecondWheelView = (WheelView) mContentView.findViewById(R.id.secondWheelView);
            mSecondColumnData.addAll(negotiable);
            mSecondWheelView.setViewAdapter(new SalaryPickerDictDialogAdapter(mContext, mSecondColumnData));
            mSecondWheelView.setVisibleItems(7);
            mSecondWheelView.setDrawShadow(true);

            right_tv.setVisibility(View.VISIBLE);

            left_tv.setText("取消");
            left_tv.setVisibility(View.VISIBLE);
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SalaryPickerDictDialog.this.close();
                }
            });

            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads whatever units sit under the wheels' current positions at the moment
                    // of the click.
                    DictUnit firstDictUnit = mFirstColumnData.get(mFirstWheelView.getCurrentItem());
                    DictUnit secondDictUnit = mSecondColumnData.get(mSecondWheelView.getCurrentItem());

                    // The same list instance is cleared and refilled on each confirm, so it always
                    // holds exactly the two units just read.
                    mSelectLine.clear();
                    mSelectLine.add(firstDictUnit);
                    mSelectLine.add(secondDictUnit);

                    if (mFirstColumnData == null || mFirstColumnData.isEmpty() || mSecondColumnData == null
                            || mSecondColumnData.isEmpty())
                        return;
                        mDictMultSelectListener.onMultSelectClick(mSelectLine);
                }
            });

            mFirstWheelView.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // Only the first wheel's id is handled; any other wheel falls through with no
                    // effect.
                    switch (wheel.getId()) {
                        case R.id.firstWheelView:
                            int curfirst= mFirstWheelView.getCurrentItem();
                                if(curfirst == 0){
                                 mSecondColumnData.clear();
                                    mSecondColumnData.addAll(negotiable);
                                    // A new adapter is needed because
                                    // SalaryPickerDictDialogAdapter copies the list, so clearing
                                    // mSecondColumnData alone would not change what the wheel
                                    // shows.
                                    mSecondWheelView.setViewAdapter(new SalaryPickerDictDialogAdapter(mContext, mSecondColumnData));
                                    mSecondWheelView.setCurrentItem(0);
                                }else if(curfirst>0){
                                    mSecondColumnData.clear();
                                    // E.g. with 6 loaded entries and the first wheel at k = 2, the
                                    // second wheel gets tempData[3..5], three entries, and snaps
                                    // to the first.
                                    for(int i = curfirst+1;i < tempData.size();i++){
                                        mSecondColumnData.add(tempData.get(i));
                                    }
                                    mSecondWheelView.setViewAdapter(new SalaryPickerDictDialogAdapter(mContext, mSecondColumnData));
                                    // This branch shows five rows on the second wheel, unlike the
                                    // seven set at start.
                                    mSecondWheelView.setVisibleItems(5);
                                    mSecondWheelView.setCurrentItem(0);
                                }
                            break;
                        default:
                    }
                }
            });
        }



        @Override
        public void windowDeploy(int height) {
            window = getWindow();
            window.setWindowAnimations(R.style.RegDialogAnimation);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = 0;
            // Fixed 255dp height, capped at the screen height; the height argument is not used.
            wl.height = Math.min(CytavoApp.screenHeight, DensityUtil.dip2px(mContext, 255));

            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }

    }
}
