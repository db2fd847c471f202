package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.bean.ApplyFeedBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 投递反馈通知: HR, 反馈状态, 提示语和时间
 */
public class ListApplyFeedAdapter extends SimpleListAdapter<ApplyFeedBean> {

	public ListApplyFeedAdapter(Context context, List<ApplyFeedBean> data) {
		super(context, data, R.layout.noticeapplyfeeditem);
	}

	@Override
	protected void bindView(View convertView, int position, ApplyFeedBean feed) {
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		ImageLoader.getInstance().displayImage(feed.getHrAvatar(), avatar, mOptions);
		setText(convertView, R.id.tv_name, feed.getHrName());
		setText(convertView, R.id.tv_status, feed.getFeedBackEnum());
		setText(convertView, R.id.tv_content, feed.getTipContent());
		setText(convertView, R.id.tv_time, DateUtil.getFormatTime(feed.getUpdateDate()));
	}
}
