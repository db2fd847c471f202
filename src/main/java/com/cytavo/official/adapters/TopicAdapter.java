package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 公司讨论区的话题, 用 topicsitem 的行; 匿名的话题不显示作者
 */
public class TopicAdapter extends BaseAdapter {
	private Context mContext;
	private List<ListTopicsBean> mData;
	private DisplayImageOptions mOptions;

	public TopicAdapter(Context context, List<ListTopicsBean> data) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.topicsitem, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.authorAvatar);
		ImageView reply = ViewFinder.findView(convertView, R.id.iv_repl);
		TextView name = ViewFinder.findView(convertView, R.id.authorName);
		TextView time = ViewFinder.findView(convertView, R.id.replyTime);
		TextView contents = ViewFinder.findView(convertView, R.id.contents);

		ListTopicsBean topic = mData.get(position);
		reply.setVisibility(View.GONE);
		if (topic.getIsAnonymous() == 1) {
			name.setText(topic.getAuthorName());
			ImageLoader.getInstance().displayImage(topic.getAuthorAvatar(), avatar, mOptions);
		} else {
			name.setText(mContext.getResources().getString(R.string.niming));
			avatar.setImageResource(R.drawable.icon_avatar);
		}
		time.setText(DateUtil.getFormatTime(topic.getCreateTime()));
		contents.setText(topic.getTitle());
		return convertView;
	}
}
