/*
 * Binds each notification's sender avatar, name, time and content to layout_zan_item. After
 * setHasPraise(true), the row at position 0 shows the notification_praise_count text, built from
 * its item's like count, in place of its content. The setter refreshes the list so the change
 * shows at once.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.bean.listCommentNotificationBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论通知; 有人点赞时第一行是点赞的汇总
 */
public class ListCommentNotificationAdapter extends SimpleListAdapter<listCommentNotificationBean> {
	/**
	 * False by default, so the first row shows its own content until setHasPraise(true) is called.
	 */
	private boolean hasPraise;

	public ListCommentNotificationAdapter(Context context, List<listCommentNotificationBean> data) {
		super(context, data, R.layout.layout_zan_item);
	}

	/**
	 * true when the first row holds the praise summary.
	 */
	public void setHasPraise(boolean hasPraise) {
		this.hasPraise = hasPraise;
		notifyDataSetChanged();
	}

	@Override
	protected void bindView(View convertView, int position, listCommentNotificationBean item) {
		ImageView avatar = ViewFinder.findView(convertView, R.id.authorAvatar);
		ImageLoader.getInstance().displayImage(item.getFromUserAvatar(), avatar, mOptions);
		setText(convertView, R.id.authorName, item.getFromUserName());
		setText(convertView, R.id.replyTime, DateUtil.getFormatTime(item.getCreateDate()));
		if (hasPraise && position == 0) {
			// Only the text changes; the avatar, name and time of this row still come from its
			// item.
			setText(convertView, R.id.contents, mContext.getString(R.string.notification_praise_count, item.getZanShu()));
		} else {
			setText(convertView, R.id.contents, item.getContent());
		}
	}
}
