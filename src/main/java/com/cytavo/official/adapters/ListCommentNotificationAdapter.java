package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.listCommentNotificationBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论通知; 有人点赞时第一行是点赞的汇总
 */
public class ListCommentNotificationAdapter extends BaseAdapter {
	private Context mContext;
	private List<listCommentNotificationBean> mData;
	private DisplayImageOptions mOptions;
	private boolean hasPraise;

	public ListCommentNotificationAdapter(Context context, List<listCommentNotificationBean> data) {
		mContext = context;
		mData = data;
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * true when the first row holds the praise summary.
	 */
	public void setHasPraise(boolean hasPraise) {
		this.hasPraise = hasPraise;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_zan_item, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.authorAvatar);
		TextView name = ViewFinder.findView(convertView, R.id.authorName);
		TextView time = ViewFinder.findView(convertView, R.id.replyTime);
		TextView contents = ViewFinder.findView(convertView, R.id.contents);

		listCommentNotificationBean item = mData.get(position);
		ImageLoader.getInstance().displayImage(item.getFromUserAvatar(), avatar, mOptions);
		name.setText(item.getFromUserName());
		time.setText(DateUtil.getFormatTime(item.getCreateDate()));
		if (hasPraise && position == 0) {
			contents.setText(mContext.getString(R.string.notification_praise_count, item.getZanShu()));
		} else {
			contents.setText(item.getContent());
		}
		return convertView;
	}
}
