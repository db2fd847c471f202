/*
 * Shows a single-wheel dialog for choosing one Degree from a list given at construction, and
 * reports the chosen item with its index through a DegreePickerDialogListener. The constructor
 * builds the adapter over that list and finds the views. showDialog sets the start position, wires
 * the buttons, attaches the layout and shows it, so it is the entry point rather than show.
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
import com.cytavo.official.bean.Degree;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.DegreePickerDialogListener;
import com.cytavo.official.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class UserIdentityDialog extends Dialog {

	private Context mContext;

	private Window window = null;
	/**
	 * Holds the caller's list itself, so the adapter, getDegreeList and the OK handler all read
	 * that same list.
	 */
	private ArrayList<Degree> mDatas;
	private WheelView mFirstWheelView;
	private Button mBtnOk, mBtnCancel;
	private TextView mTitle;

	private DegreePickerDialogListener mDegreePickerDialogListener;

	private View mContentView;

	public UserIdentityDialog(Context context, 
			ArrayList<Degree> questData, int theme) {
		super(context, theme);
		mContext = context;
		mDatas = new ArrayList<Degree>();
		try{
			mDatas = questData;
		} catch(Exception e){
			CrashUtil.saveCrashInfoToFile(e);
			mDatas = new ArrayList<Degree>();
		}
		mContentView = this.getLayoutInflater().inflate(
				R.layout.dialog_degree_picker_view, null);
		mFirstWheelView = (WheelView) mContentView
				.findViewById(R.id.firstWheelView);
		mFirstWheelView.setViewAdapter(new PickerViewAdapter<Degree>(mContext,
				mDatas, PickerViewAdapter.TYPE_DEGREE));
		mFirstWheelView.setVisibleItems(5);
		mTitle = (TextView) mContentView.findViewById(R.id.title_tv);
		mBtnOk = (Button) mContentView.findViewById(R.id.btnOk);
		mBtnCancel = (Button) mContentView.findViewById(R.id.btnCancel);

	}

	public WheelView getFirstWheelView() {
		return mFirstWheelView;
	}

	public List<Degree> getDegreeList() {
		return mDatas;
	}

	public void showDialog(
			DegreePickerDialogListener degreePickerDialogListener, int degreePos) {
		// -1 means no earlier choice and selects the first row; any other value goes to the wheel
		// as given.
		if (degreePos == -1) {
			mFirstWheelView.setCurrentItem(0);
		} else {
			mFirstWheelView.setCurrentItem(degreePos);
		}
		mDegreePickerDialogListener = degreePickerDialogListener;
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissal comes first, then the listener gets the Degree at the wheel's index
				// plus that index.
				UserIdentityDialog.this.dismiss();

				if (mDegreePickerDialogListener != null) {
					mDegreePickerDialogListener.onClickOk(mDatas.get(mFirstWheelView
							.getCurrentItem()), mFirstWheelView
							.getCurrentItem());
				}
			}
		});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserIdentityDialog.this.dismiss();
			}
		});
		// The layout is attached on each call, just before show.
		setContentView(mContentView);
		this.setCanceledOnTouchOutside(true);
		show();
	}

	/**
	 * Overloads Dialog.setTitle, so String calls set the layout's TextView, not the window title;
	 * null keeps the current text.
	 */
	public void setTitle(String string) {
		if (string != null) {
			mTitle.setText(string);
		}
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
}
