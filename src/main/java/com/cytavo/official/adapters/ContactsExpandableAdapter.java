/*
 * Feeds a swipe-menu expandable list in which each group title comes from groupNames and each
 * group's friends come from the list at the same index in childList. Groups and children both use
 * holder-tagged, recycled views. getGroupViewAndReUsable and getChildViewAndReUsable wrap the row
 * in a ContentViewWrapper that records whether convertView was reused. A child row shows an
 * avatar, the name, the position or else the major, and the corporation or else the school, cut to
 * 14 characters. Its divider is hidden on a group's last child. Children can be swiped but groups
 * cannot.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.Friend;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.swipemenu.BaseSwipeMenuExpandableListAdapter;
import com.cytavo.official.widget.swipemenu.ContentViewWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 名片Adapter
 */
public class ContactsExpandableAdapter extends BaseSwipeMenuExpandableListAdapter {
    private Context context;
    private List<String> groupNames;
    /**
     * childList.get(i) holds the friends under groupNames.get(i), so both lists must have the same
     * length and order.
     */
    private List<List<Friend>> childList;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public ContactsExpandableAdapter(Context context, List<String> groupNames, List<List<Friend>> childList) {
        super();

        this.context = context;
        this.groupNames = groupNames;
        this.childList = childList;

        imageLoader = ImageLoader.getInstance();
        // Shows the default avatar while loading and for an empty URI, caches in memory and on
        // disk, and leaves the image unscaled.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_avatar_default)
                .showImageForEmptyUri(R.drawable.icon_avatar_default).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions only, which agrees with hasStableIds returning false.
        return childPosition;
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;

        if (convertView == null) {
            groupHolder = new GroupHolder();
            // Inflating with a null parent drops the layout parameters declared on the layout's
            // root element.
            convertView = LayoutInflater.from(context).inflate(R.layout.mycontacts_title_item, null);
            // The title is looked up by an id from butterknife's R class, so the title layout must
            // use that same id.
            groupHolder.titleView = (TextView) convertView.findViewById(butterknife.R.id.title);
            convertView.setTag(groupHolder); // 为view添加一个标签
        } else {
            groupHolder = (GroupHolder) convertView.getTag(); // 取出holder
        }

        String groupName = groupNames.get(groupPosition);

        if (!StringUtils.isEmpty(groupName)) {
            groupHolder.titleView.setText(groupName);
        }

        return convertView;
    }

    @Override
    public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // True when a recycled convertView came in, and false once a new row is inflated below.
        // The wrapper passes this to the swipe-menu base class.
        boolean isRecycle = true;
        ChildHolder childHolder = null;
        if (convertView == null) {
            isRecycle = false;
            convertView = LayoutInflater.from(context).inflate(R.layout.mycontacts_item_layout, null);
            childHolder = new ChildHolder();
            childHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.cardholder_head_image);
            childHolder.nameView = (TextView) convertView.findViewById(R.id.cardholder_name);
            childHolder.positionView = (TextView) convertView.findViewById(R.id.cardholder_position_major_name);
            childHolder.companyView = (TextView) convertView.findViewById(R.id.cardholder_company_school_name);
            childHolder.dividerView = convertView.findViewById(R.id.cardholder_line);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        Friend friend = childList.get(groupPosition).get(childPosition);

        imageLoader.displayImage(friend.avatar, childHolder.avatarView, displayOptions);

        if (!StringUtils.isEmpty(friend.name)) {
            childHolder.nameView.setText(friend.name);
        } else {
            childHolder.nameView.setText("");
        }
        // Position wins over major. When both are empty the text is cleared so a recycled row
        // shows nothing old.
        if (!StringUtils.isEmpty(friend.positionName)) {
            childHolder.positionView.setText(friend.positionName);
        } else if (!StringUtils.isEmpty(friend.majorName)) {
            childHolder.positionView.setText(friend.majorName);
        } else {
            childHolder.positionView.setText("");
        }

        String corpName = friend.corpName;
        String schoolName = friend.schoolName;

        if (!StringUtils.isEmpty(corpName)) {
            // A 20-character name becomes its first 14 characters plus "...", 17 characters in
            // all. A 14-character name is left as it is.
            if (corpName.length() > 14) {
                corpName = corpName.substring(0, 14) + "...";
            }
            childHolder.companyView.setText(corpName);
        } else if (!StringUtils.isEmpty(schoolName)) {
            if (schoolName.length() > 14) {
                schoolName = schoolName.substring(0, 14) + "...";
            }
            childHolder.companyView.setText(schoolName);
        } else {
            childHolder.companyView.setText("");
        }

        // Only the last friend of the group hides the divider. Every other child sets it visible
        // again, since recycled rows may have hidden it.
        if (childList.get(groupPosition).size() - 1 == childPosition) {
            childHolder.dividerView.setVisibility(View.GONE);
        } else {
            childHolder.dividerView.setVisibility(View.VISIBLE);
        }

        return new ContentViewWrapper(convertView, isRecycle);
    }

    @Override
    public boolean isChildSwipable(int groupPosition, int childPosition) {
        // Every friend row can be swiped open, whatever its position.
        return true;
    }

    @Override
    public boolean isGroupSwipable(int groupPosition) {
        // Group title rows never open a swipe menu.
        return false;
    }

    @Override
    public ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Builds the same title row as getGroupView, but also reports whether convertView was
        // reused.
        GroupHolder groupHolder = null;
        boolean isReUsable = true;
        if (convertView == null) {
            isReUsable = false;
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mycontacts_title_item, null);
            groupHolder.titleView = (TextView) convertView.findViewById(butterknife.R.id.title);
            convertView.setTag(groupHolder); // 为view添加一个标签
        } else {
            groupHolder = (GroupHolder) convertView.getTag(); // 取出holder
        }

        String groupName = groupNames.get(groupPosition);

        if (!StringUtils.isEmpty(groupName)) {
            groupHolder.titleView.setText(groupName);
        }

        return new ContentViewWrapper(convertView, isReUsable);
    }

    /* 好友分组 */
    static class GroupHolder {
        /**
         * The single title view of a group row.
         */
        TextView titleView;
    }

    /* 某一组的好友列表 */
    static class ChildHolder {
        /**
         * Views of one friend row, plus the divider whose visibility depends on the row being
         * last.
         */
        CircleImageView avatarView;
        TextView nameView;
        TextView positionView;
        TextView companyView;
        View dividerView;
    }

}
