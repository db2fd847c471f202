package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.ApplyFeedBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 投递反馈通知: HR, 反馈状态, 提示语和时间
 */
public class ListApplyFeedAdapter extends BaseAdapter {
	private Context mContext;
	private List<ApplyFeedBean> mData;
	private DisplayImageOptions mOptions;

	public ListApplyFeedAdapter(Context context, List<ApplyFeedBean> data) {
		mContext = context;
		mData = data;
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true).build();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.noticeapplyfeeditem, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		TextView name = ViewFinder.findView(convertView, R.id.tv_name);
		TextView status = ViewFinder.findView(convertView, R.id.tv_status);
		TextView content = ViewFinder.findView(convertView, R.id.tv_content);
		TextView time = ViewFinder.findView(convertView, R.id.tv_time);

		ApplyFeedBean feed = mData.get(position);
		ImageLoader.getInstance().displayImage(feed.getHrAvatar(), avatar, mOptions);
		name.setText(feed.getHrName());
		status.setText(feed.getFeedBackEnum());
		content.setText(feed.getTipContent());
		time.setText(DateUtil.getFormatTime(feed.getUpdateDate()));
		return convertView;
	}
}
