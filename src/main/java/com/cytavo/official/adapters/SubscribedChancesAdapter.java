/*
 * Backs a swipe-menu expandable list of subscriptions, with one group per subscription type and
 * one child per entry in that group's listData. Group rows show a fixed label chosen by the
 * group's numeric type. Child rows show a title, a city, a type line with an icon and, for types 0
 * and 1, a salary text built from the entry's filter info. Views are inflated once and then reused
 * through holders kept in the view tag. Each returned wrapper tells the base adapter whether the
 * view is new or recycled. Children can be swiped but groups cannot, and the public child holder
 * also records the filter id and positions so they can be read back from a row's tag.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.SubscribeGroupBean;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.swipemenu.BaseSwipeMenuExpandableListAdapter;
import com.cytavo.official.widget.swipemenu.ContentViewWrapper;

import java.util.ArrayList;

/**
 * 已订阅的各个机会
 *
 */
public class SubscribedChancesAdapter extends BaseSwipeMenuExpandableListAdapter {

	/** 当前上下文 */
	private Context mContext;
	/** 数据源 */
	private ArrayList<SubscribeGroupBean> mData;
	public SubscribedChancesAdapter(Context context, ArrayList<SubscribeGroupBean> data) {
	    mContext = context;
	    mData = data;
	}
	/**
	 * Reads straight through the group's listData, so both positions must be in range and listData
	 * must be non-null.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).listData.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mData.get(groupPosition).listData.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public boolean isGroupSwipable(int groupPosition) {
		return false;
	}

	@Override
	public boolean isChildSwipable(int groupPosition, int childPosition) {
		return true;
	}


	/**
	 * reUseable ends up false only when the view is inflated here; a recycled view reports true.
	 */
	@Override
	public ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		boolean reUseable = true;
		GroupHolder holder;
		if (convertView == null) {
			reUseable = false;
			holder = new GroupHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_group_subscribed_chances, null);
			holder.typeNameView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// Types 0, 1, 2, 3, 5 and 999 set a label; any other type leaves whatever text the reused
		// view already held.
		switch (mData.get(groupPosition).type) {
		case 0: //全职机会
			holder.typeNameView.setText("全职");
			break;
		case 1: //实习机会
			holder.typeNameView.setText("实习");
			break;
		case 2: //宣讲会类型 
			holder.typeNameView.setText("宣讲会");
			break;
		case 3: //校园职位
			holder.typeNameView.setText("校招项目");
			break;
		case 5: //兼职 
			holder.typeNameView.setText("兼职");
			break;
		case 999:
			holder.typeNameView.setText("公司");
			break;
		default:
			break;
		}
		convertView.setClickable(true);
		return new ContentViewWrapper(convertView, reUseable);
	}

	@Override
	public ContentViewWrapper getChildViewAndReUsable(int groupPosition,
			int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		boolean reUseable = true;
		ChildHolder holder;
		if (convertView == null) {
			reUseable = false;
			holder = new ChildHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_child_subscribed_chances, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.tvSalary = (TextView) convertView.findViewById(R.id.tvSalary);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		String title = mData.get(groupPosition).listData.get(childPosition).title;
		String content_type = mData.get(groupPosition).listData.get(childPosition).content;
		MessageIndexBean tmpMessageIndexBean = mData.get(groupPosition).listData.get(childPosition).messageIndexBean;
		// Both salary texts are built for every child, although only types 0 and 1 use one of
		// them. Each text stays empty when any link in its chain is null. A value equal to the "no
		// limit" word is replaced by a longer phrase.
		String salaryNameQuanzhi="";//全职月薪
		String salaryNameShixi="";
		if(tmpMessageIndexBean!=null&&tmpMessageIndexBean.getFilterInfo()!=null&&tmpMessageIndexBean.getFilterInfo().getSalaryName()!=null){
			salaryNameQuanzhi = tmpMessageIndexBean.getFilterInfo().getSalaryName();
			if ("不限".equals(salaryNameQuanzhi)) {
				salaryNameQuanzhi = "薪水不限";
			}
		}
		if(tmpMessageIndexBean!=null&&tmpMessageIndexBean.getFilterInfo()!=null&&tmpMessageIndexBean.getFilterInfo().getSalaryUnit()!=null&&tmpMessageIndexBean.getFilterInfo().getSalary()!=null){
			// Unit and amount go through getNameById, which can return a fixed text or a
			// dictionary name.
			salaryNameShixi = getNameById(tmpMessageIndexBean.getFilterInfo().getSalaryUnit(),tmpMessageIndexBean.getFilterInfo().getSalary());
			if ("不限".equals(salaryNameShixi)) {
				salaryNameShixi = "薪水不限";
			}
		}
		holder.titleView.setText(title);
		// Hidden first so a recycled row never keeps another item's salary; only types 0 and 1
		// show it again, and only when their text is non-empty.
		holder.tvSalary.setVisibility(View.GONE);
		switch (mData.get(groupPosition).type) {
		case 0: //全职机会
			holder.tvType.setText(content_type);
			holder.tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hangye, 0, 0, 0);
			if (!"".equals(salaryNameQuanzhi)) {
				holder.tvSalary.setVisibility(View.VISIBLE);
				holder.tvSalary.setText(salaryNameQuanzhi);
			}

			break;
		case 1: //实习机会
			holder.tvType.setText(content_type);
			holder.tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hangye, 0, 0, 0);
			if (!"".equals(salaryNameShixi)) {
				holder.tvSalary.setVisibility(View.VISIBLE);
				holder.tvSalary.setText(salaryNameShixi);
			}
			break;
		case 2: //宣讲会类型 
			holder.tvType.setText(content_type);
			holder.tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_qiyexingzhi, 0, 0, 0);
			break;
		case 3: //校园职位
			holder.tvType.setText(content_type);
			holder.tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_qiyexingzhi, 0, 0, 0);
			break;
		case 5: //兼职 
			holder.tvType.setText(content_type);
			holder.tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_jiesuan, 0, 0, 0);
			break;
		// Unknown types clear both the text and the icon, so a recycled row shows nothing left
		// over from an earlier item.
		default:
			holder.tvType.setText("");
			holder.tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		}
		// The city is read for every child, so every child here needs a messageIndexBean that has
		// filter info.
		holder.tvCity.setText(mData.get(groupPosition).listData.get(childPosition).messageIndexBean.getFilterInfo().getCityName());
		// Children of the type-999 group get the fixed filter id 999 instead of the one from their
		// filter info.
		if(mData.get(groupPosition).type!=999)
		{
			holder.filterId = mData.get(groupPosition).listData.get(childPosition).messageIndexBean.getFilterInfo().getFilterId();
		}
		else
		{
			holder.filterId = 999;
		}
		holder.groupPosition = groupPosition;
		holder.chilePosition = childPosition;
		// The last child of a group shows the full-width divider and the others show the short
		// one; with 3 children, only position 2 gets the full line.
		if (childPosition == getChildrenCount(groupPosition)-1) {
			convertView.findViewById(R.id.full_line).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.short_line).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.full_line).setVisibility(View.GONE);
			convertView.findViewById(R.id.short_line).setVisibility(View.VISIBLE);
		}
		return new ContentViewWrapper(convertView, reUseable);
	}
	/**
	 * Turns a salary unit and amount into display text. An amount of 0 with unit 2 or 4 gives a
	 * fixed text for that unit. Any other pair looks up the amount alone in the PRACTICE_SALARY2
	 * dictionary, and the unit is then ignored. For example, unit "4" with salary "0" yields the
	 * unit-4 text, while unit "2" with salary "3" yields the dictionary name for 3.
	 */
	private String getNameById(String salaryUnit, String salary) {
		String content;
		int salaryInt = TextUtil.parseInt(salary);
		int salaryUnitInt = TextUtil.parseInt(salaryUnit);
		if(salaryInt == 0 && salaryUnitInt == 2){
			content = "日薪不限";
		}else if(salaryInt == 0 && salaryUnitInt == 4){
			content = "月薪不限";
		}else{
			content = DictDataManager.getNameById(mContext, DictDataManager.DictType.PRACTICE_SALARY2,
					TextUtil.parseInt(salary));
		}
		return content;
	}
	
	/**
	 * Public and static, so code outside the adapter can read filterId and the positions from a
	 * child row's tag.
	 */
	public static class ChildHolder {
		public TextView titleView;
		public TextView tvCity;
		public TextView tvType;
		public TextView tvSalary;
		public int filterId;
		public int groupPosition;
		public int chilePosition;
	}

	/**
	 * Caches the group label view in the group row's tag.
	 */
	class GroupHolder {
		TextView typeNameView;
	}
}
