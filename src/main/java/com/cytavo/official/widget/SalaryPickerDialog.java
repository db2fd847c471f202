/*
 * Shows a dialog with two wheels that pick from one string list, where the second wheel's choices
 * narrow to the items at or after the first wheel's choice. The constructor inflates the layout
 * and registers the dialog as change listener on both wheels. setTitle and setItems chain before
 * show, which wires the buttons and attaches the content view. onChanged keeps itemList2 in step
 * with what the second wheel displays, so the OK handler can read both selections by index and
 * hand them to the listener before dismissing.
 */
package com.cytavo.official.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.PickerViewAdapter;
import com.cytavo.official.widget.wheelview.OnWheelChangedListener;
import com.cytavo.official.widget.wheelview.WheelView;

import java.util.ArrayList;

public class SalaryPickerDialog extends Dialog implements OnWheelChangedListener {
	private WheelView mFirstWheelView, mSecondWheelView;

	private Context mContext;

	private Window window = null;
	/**
	 * itemList holds every choice; itemList2 mirrors the second wheel's current contents so its
	 * indices match mSecondWheelView.getCurrentItem().
	 */
	private ArrayList<String> itemList ;
	private ArrayList<String> itemList2 ;

	private Button mBtnOk, mBtnCancel;

	private View mContentView;

	/**
	 * When no listener is set, OK only dismisses.
	 */
	private onItemClickListener listener = null;

	private TextView tv_title;

	public SalaryPickerDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;

		// Inflated without a parent so show can later attach it with setContentView.
		mContentView = this.getLayoutInflater().inflate(
				R.layout.dialog_date_picker_view, null);
		tv_title = (TextView) mContentView.findViewById(R.id.tv_title);
		mFirstWheelView = (WheelView) mContentView
				.findViewById(R.id.firstWheelView);
		mSecondWheelView = (WheelView) mContentView
				.findViewById(R.id.secondWheelView);
		mBtnOk = (Button) mContentView.findViewById(R.id.btnOk);
		mBtnCancel = (Button) mContentView.findViewById(R.id.btnCancel);
		
		// Both wheels report here, but onChanged acts only on the first wheel's id.
		mFirstWheelView.addChangingListener(this);
		mSecondWheelView.addChangingListener(this);
	}
	
	/**
	 * Overloads Dialog.setTitle, so String calls set the layout's own TextView rather than the
	 * window title; null keeps the current text.
	 */
	public SalaryPickerDialog setTitle(String string) {
		if(string != null){
			tv_title.setText(string);
		}
		return this;
	}
	
	/**
	 * Fills two separate lists so narrowing itemList2 later never alters itemList; a null array
	 * leaves earlier lists and adapters untouched. setItems must run before OK is tapped with a
	 * listener set, because the OK handler indexes into both lists.
	 */
	public SalaryPickerDialog setItems(String[] items){
		
		if(items != null){
			itemList = new ArrayList<String>();
			itemList2 = new ArrayList<String>();
			for(String string : items){
				itemList.add(string);
				itemList2.add(string);
			}
			mFirstWheelView.setViewAdapter(new PickerViewAdapter<String>(mContext, itemList, PickerViewAdapter.TYPE_DATE));
			mFirstWheelView.setVisibleItems(5);
			mSecondWheelView.setViewAdapter(new PickerViewAdapter<String>(mContext, itemList, PickerViewAdapter.TYPE_DATE));
			mSecondWheelView.setVisibleItems(5);
		}
		return this;
	}

	/**
	 * setContentView runs before super.show so the inflated layout is what appears; a tap outside
	 * closes the dialog without calling the listener.
	 */
	public void show() {
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					String firstItem = itemList.get(mFirstWheelView.getCurrentItem());
					// The second index is read against itemList2, which may be a suffix: items
					// A..E with the first wheel at 2 gives itemList2 C,D,E, so second index 1
					// yields D.
					String secondItem = itemList2.get(mSecondWheelView.getCurrentItem());
					listener.onItemClick(firstItem,secondItem);
				}
				dismiss();
			}
		});
		setContentView(mContentView);
		this.setCanceledOnTouchOutside(true);
		super.show();
	}

	@SuppressWarnings("unused")
	private void windowDeploy() {
		window = getWindow(); // 得到对话框
		window.setWindowAnimations(R.style.RegDialogAnimation); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();

		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = 0; // x小于0左移，大于0右移
		wl.y = 0;
		wl.height = LayoutParams.WRAP_CONTENT; // 设置高度
		wl.width = LayoutParams.MATCH_PARENT; // 设置窗宽
		wl.gravity = Gravity.BOTTOM;

		window.setAttributes(wl);
	}

	public void setonItemClickListener(onItemClickListener listener) {
		this.listener = listener;
	}

	public interface onItemClickListener {
		public void onItemClick(String firstItem,String secondItem);
	};

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Changes from the second wheel fall to default and do nothing.
		switch (wheel.getId()) {
		case R.id.firstWheelView:
			int curfirst = mFirstWheelView.getCurrentItem();
			// Index 0 restores the full list to the second wheel and moves it to the top; a
			// negative index matches neither branch and changes nothing.
			if (curfirst == 0) {
				itemList2 = new ArrayList<String>(itemList);
				mSecondWheelView.setViewAdapter(new PickerViewAdapter<String>(mContext, itemList, PickerViewAdapter.TYPE_DATE));
				mSecondWheelView.setVisibleItems(5);
				mSecondWheelView.setCurrentItem(0);
			}else if (curfirst > 0){
				
				// Rebuilds the second list as the suffix starting at the first wheel's item.
				// Preselecting 1 puts the second wheel one step above the first: with the first
				// wheel at 3, the second shows items 3 onward and selects item 4. When only one
				// item remains, it is selected.
				itemList2 = new ArrayList<String>();
				for(int i = curfirst; i < itemList.size(); i++){
					itemList2.add(itemList.get(i));
				}
				mSecondWheelView.setViewAdapter(new PickerViewAdapter<String>(mContext, itemList2, PickerViewAdapter.TYPE_DATE));
				mSecondWheelView.setVisibleItems(5);
				mSecondWheelView.setCurrentItem(itemList2.size() > 1 ? 1 : 0);
			}
			break;

		default:
			break;
		}
	}

}
