/*
 * Feeds a list view with one row per DictUnit, showing its name and a check icon only when the
 * unit's isSelect flag is true. Rows are recycled: the first getView for a fresh row inflates the
 * layout and stores a SchoolHolder in the view's tag, and later calls for that row reuse it.
 */
package com.cytavo.business.invite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.dictdialog.DictUnit;

import java.util.List;

public class DictUnitAdapter extends BaseAdapter {

	private List<DictUnit> units;
	private LayoutInflater inflater;
	private Context context;

	public DictUnitAdapter(Context context, List<DictUnit> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		units = list;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return units != null ? units.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return units.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public class SchoolHolder {
		public TextView schoolName;
		public ImageView selectIcon;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SchoolHolder holder = null;
		DictUnit unit = units.get(position);
		if (view == null) {
			holder = new SchoolHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_select_graduate_school_listview_item, null);
			holder.schoolName = (TextView) view.findViewById(R.id.school_name);
			holder.selectIcon = (ImageView) view.findViewById(R.id.is_select_img);
			view.setTag(holder);
		} else {
			holder = (SchoolHolder) view.getTag();
		}
		// Visibility is set in both branches because a recycled row keeps the icon state of
		// whatever unit it showed before.
		if (!unit.isSelect) {
			holder.selectIcon.setVisibility(View.GONE);
		} else {
			holder.selectIcon.setVisibility(View.VISIBLE);
		}
		holder.schoolName.setText(unit.name);
		return view;
	}
}
