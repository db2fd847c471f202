/*
 * Binds an expandable, swipeable contact-invite list: each group is a title string, and its
 * children are InviteFriend rows drawn from the list at the same index in the nested list. Both
 * the group and child view paths inflate a layout only when no recycled view is passed in, and
 * keep the looked-up widgets on the view's tag. The two "AndReUsable" methods also report whether
 * the view was recycled. Only child rows can be swiped.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.InviteFriend;
import com.cytavo.official.util.DensityUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.swipemenu.BaseSwipeMenuExpandableListAdapter;
import com.cytavo.official.widget.swipemenu.ContentViewWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 邀请通讯录好友数据适配器
 */
public class MyContactsInviteAdapter extends BaseSwipeMenuExpandableListAdapter {

	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private List<String> sameData;
	private List<String> titleList;
	private List<InviteFriend> friendList;
	/**
	 * Inner list i holds the children of group i, titled by titleList at i; group count comes from
	 * titleList alone, so this list needs at least as many entries.
	 */
	private List<List<InviteFriend>> cardHolderList;

	public MyContactsInviteAdapter(Context context, List<String> titleList, List<List<InviteFriend>> cardHolderList, List<InviteFriend> friendList, List<String> sameData) {
		// The caller's lists are stored by reference, not copied, and are read again on every
		// count and view call.
		this.mContext = context;
		this.titleList = titleList;
		this.friendList = friendList;
		this.sameData = sameData;
		this.cardHolderList = cardHolderList;
		mImageLoader = ImageLoader.getInstance();
		// Avatars show the default head image while loading and when the URI is empty, are cached
		// in memory and on disk, and are not scaled.
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default).showImageForEmptyUri(R.drawable.head_default)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
				.build();
	}

	@Override
	public int getGroupCount() {
		return titleList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if groupPosition has no matching inner list in cardHolderList.
		return cardHolderList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titleList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return cardHolderList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (the first child of every group is 0), which fits
		// hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		ViewCache holder;
		// The holder rides on the view's tag, so a recycled view skips the findViewById lookups.
		if (convertView == null) {
			holder = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mycontacts_title_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewCache) convertView.getTag();
		}

		String title = titleList.get(groupPosition);

		// An empty title skips setText, so a recycled view keeps whatever title it showed before.
		if (!TextUtil.isEmpty(title)) {
			holder.title.setText(title);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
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

	@Override
	public ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Starts true and turns false only when a fresh view is inflated, telling the swipe list
		// whether convertView was reused.
		boolean reUseable = true;
		ViewCache holder;
		if (convertView == null) {
			reUseable = false;
			holder = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mycontacts_title_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewCache) convertView.getTag();
		}

		String title = titleList.get(groupPosition);

		if (!TextUtil.isEmpty(title)) {
			holder.title.setText(title);
		}

		return new ContentViewWrapper(convertView, reUseable);

	}

	@Override
	public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		boolean reUseable = true;
		ViewHolder holder;
		if (convertView == null) {
			reUseable = false;
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mycontactinvite_item_layout, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_state_img);
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.cardholder_head_image);
			holder.name = (TextView) convertView.findViewById(R.id.cardholder_name);
			holder.positionMajorName = (TextView) convertView.findViewById(R.id.cardholder_position_major_name);
			holder.companySchooleName = (TextView) convertView.findViewById(R.id.cardholder_company_school_name);
			holder.lineView = convertView.findViewById(R.id.cardholder_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final InviteFriend friend = cardHolderList.get(groupPosition).get(childPosition);

		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutParams.setMargins(DensityUtil.dip2px(mContext, 0), 2, DensityUtil.dip2px(mContext, 0), 2);
		// An invited friend always shows the invited icon, even when isSelect is 1; otherwise
		// isSelect 1 shows the selected icon and any other value the normal one.
		if (friend.invited) {
			holder.imageView.setImageResource(R.drawable.btn_select_opt);
		} else if (friend.isSelect == 1) {
			holder.imageView.setImageResource(R.drawable.btn_select_optfor);
		} else {
			holder.imageView.setImageResource(R.drawable.btn_select_normal);
		}

		mImageLoader.displayImage(friend.avatar, holder.headImage, mOptions);

		// 是否已经邀请好友
		if (friend.invited) {
			holder.imageView.setImageResource(R.drawable.btn_select_opt);
		}

		// Empty fields are set to "" rather than skipped, so a recycled row never shows a previous
		// friend's text.
		if (!TextUtil.isEmpty(friend.name)) {
			holder.name.setText(friend.name);
		} else {
			holder.name.setText("");
		}

		// Position takes priority; major name is the fallback, as school is for company below.
		if (!TextUtil.isEmpty(friend.positionName)) {
			holder.positionMajorName.setText(friend.positionName);
		} else if (!TextUtil.isEmpty(friend.majorName)) {
			holder.positionMajorName.setText(friend.majorName);
		} else {
			holder.positionMajorName.setText("");
		}

		String corName = friend.corpName;
		String schoolName = friend.schoolName;

		if (!TextUtil.isEmpty(corName)) {
			// Names longer than 14 characters are cut to their first 14 plus "...", so a
			// 20-character name becomes 17 characters; exactly 14 stays whole.
			if (corName.length() > 14) {
				corName = corName.substring(0, 14) + "...";
			}
			holder.companySchooleName.setText(corName);
		} else if (!TextUtil.isEmpty(schoolName)) {
			if (schoolName.length() > 14) {
				schoolName = schoolName.substring(0, 14) + "...";
			}
			holder.companySchooleName.setText(schoolName);
		} else {
			holder.companySchooleName.setText("");
		}

		// 最后一条记录隐藏横线
		if (cardHolderList.get(groupPosition).size() - 1 == childPosition) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}

		return new ContentViewWrapper(convertView, reUseable);

	}

	/**
	 * Holds the group row's title view so it is looked up once per inflated view.
	 */
	static class ViewCache {
		TextView title;
	}

	/**
	 * Holds the child row's widgets, filled once when the row layout is inflated.
	 */
	static class ViewHolder {
		ImageView imageView;
		TextView name;
		TextView positionMajorName;
		TextView companySchooleName;
        CircleImageView headImage;
		View lineView;
	}


}
