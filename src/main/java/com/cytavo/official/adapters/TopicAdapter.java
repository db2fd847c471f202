/*
 * Fills topicsitem rows with a topic's author, creation time and title through SimpleListAdapter;
 * the reply icon is hidden on every bind.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 公司讨论区的话题, 用 topicsitem 的行; 匿名的话题不显示作者
 */
public class TopicAdapter extends SimpleListAdapter<ListTopicsBean> {

	public TopicAdapter(Context context, List<ListTopicsBean> data) {
		super(context, data, R.layout.topicsitem);
	}

	@Override
	protected void bindView(View convertView, int position, ListTopicsBean topic) {
		ImageView avatar = ViewFinder.findView(convertView, R.id.authorAvatar);
		ImageView reply = ViewFinder.findView(convertView, R.id.iv_repl);
		reply.setVisibility(View.GONE);
		// An isAnonymous value of 1 shows the author's name and avatar; any other value shows the
		// niming string and the icon_avatar drawable. Both branches set both views, so a reused
		// row never keeps the previous topic's author.
		if (topic.getIsAnonymous() == 1) {
			setText(convertView, R.id.authorName, topic.getAuthorName());
			ImageLoader.getInstance().displayImage(topic.getAuthorAvatar(), avatar, mOptions);
		} else {
			setText(convertView, R.id.authorName, mContext.getResources().getString(R.string.niming));
			avatar.setImageResource(R.drawable.icon_avatar);
		}
		setText(convertView, R.id.replyTime, DateUtil.getFormatTime(topic.getCreateTime()));
		setText(convertView, R.id.contents, topic.getTitle());
	}
}
