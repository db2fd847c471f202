/*
 * Supplies the labels for a wheel picker from a list of beans whose class depends on the type code
 * given at construction. The constructor copies the caller's elements into an internal list and
 * sets the row layout and its text view id. getItemText then casts each element according to mType
 * and returns its name. The two constructors differ only in the row layout they pass to the base
 * class.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.business.R;
import com.cytavo.official.bean.CertificateBean;
import com.cytavo.official.bean.Degree;
import com.cytavo.official.bean.Industries;
import com.cytavo.official.bean.ItemBean;
import com.cytavo.official.bean.SubClass;
import com.cytavo.official.widget.SinglePick;
import com.cytavo.official.widget.wheelview.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickerViewAdapter<T> extends AbstractWheelTextAdapter {
	private final String TAG = "DegreeAdapter";
	// 列表类别
	private int mType;
	public final static int DEFAULT_POS = -1;
	/**
	 * Type codes choose the element class in getItemText, and the caller's list must match. For
	 * example, TYPE_DEGREE and TYPE_SALARY need Degree, TYPE_DATE needs String, and TYPE_CITY,
	 * TYPE_MAJOR, TYPE_POSITION and several others need Industries.
	 */
	public final static int TYPE_DEGREE = 1;
	public final static int TYPE_ITEMBEAN_PARENT = 2;
	public final static int TYPE_ITEMBEAN_CHILD = 3;
	public final static int TYPE_DATE = 4;
	public final static int TYPE_INDUSTRY = 5;
	public final static int TYPE_SALARY = 6;
	public final static int TYPE_CITY = 7;
	public final static int TYPE_PARTJOB = 8;
	public final static int TYPE_PARTSALERY = 9;
	public final static int TYPE_CERTIFICATE = 10;
	public final static int TYPE_MAJOR = 11;
	public final static int TYPE_INDUSTRY_NEW = 12;
	public final static int TYPE_POSITION = 13;
	public final static int TYPE_MAJOR_NO_NOLIMIT = 16;
	public final static int TYPE_SINGLE_PICKER = 14;// 单个选择
	public final static int TYPE_MAJOR_CATEGORY = 15;//专业

	private Context mContext;

	/**
	 * Holds its own copy of the element references, so later adds to or removals from the caller's
	 * list don't change the wheel.
	 */
	private List<Object> datas = new ArrayList<Object>();

	public PickerViewAdapter(Context context, ArrayList<?> mDatas, int type) {
		super(context, R.layout.layout_station_wheel_text);
		datas.addAll(mDatas);
		setItemTextResource(R.id.station_wheel_textView);
		this.mType = type;
	}

	public PickerViewAdapter(Context context, ArrayList<?> mDatas, int type, Boolean other) {
		super(context, R.layout.layout_mapsfit_wheel_text);
		datas.addAll(mDatas);
		setItemTextResource(R.id.station_wheel_textView);
		this.mType = type;
	}

	@Override
	public int getItemsCount() {
		return datas.size();
	}

	@Override
	protected CharSequence getItemText(int index) {

		// If the type code doesn't match the element class, the cast throws ClassCastException. A
		// code that no branch covers gives an empty label.
		if (mType == TYPE_DEGREE || mType == TYPE_SALARY) {
			return ((Degree) datas.get(index)).getName();
		} else if (mType == TYPE_ITEMBEAN_PARENT) {
			return ((ItemBean) datas.get(index)).getName();
		} else if (mType == TYPE_ITEMBEAN_CHILD) {
			return ((SubClass) datas.get(index)).getName();
		} else if (mType == TYPE_DATE) {
			return ((String) datas.get(index));
		} else if (mType == TYPE_INDUSTRY || mType == TYPE_INDUSTRY_NEW) {
			return ((Industries) datas.get(index)).name;
		} else if (mType == TYPE_CITY || mType == TYPE_PARTJOB || mType == TYPE_PARTSALERY || mType == TYPE_MAJOR
				|| mType == TYPE_POSITION || mType == TYPE_MAJOR_NO_NOLIMIT) {
			return ((Industries) datas.get(index)).name;
		} else if (mType == TYPE_CERTIFICATE) {
			return ((CertificateBean) datas.get(index)).name;
		} else if (mType == TYPE_SINGLE_PICKER) {
			return ((SinglePick) datas.get(index)).name;
		} else if (mType == TYPE_MAJOR_CATEGORY) {
			return ((SubClass) datas.get(index)).name;
		} else {
			return "";
		}

	}

}
