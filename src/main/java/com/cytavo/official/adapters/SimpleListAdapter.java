/*
 * Base for the one-row-per-item lists. The constructor fixes the row layout and the image options.
 * getView inflates a row only when the ListView offers none to reuse, then hands it with its item
 * to the subclass's bindView, where the bindPerson and setText helpers are called. Because rows
 * are reused, bindView must set every view it touches each time.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 一项一行的列表: 子类给出行的布局, 在 bindView 里填这一行
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	/**
	 * This is the caller's list itself, not a copy. It must not be null, since getCount calls size
	 * on it, and changes to it show after notifyDataSetChanged.
	 */
	protected List<T> mData;
	protected DisplayImageOptions mOptions;
	private int mLayout;

	public SimpleListAdapter(Context context, List<T> data, int layout) {
		mContext = context;
		mData = data;
		mLayout = layout;
		// Avatars show head_default while loading or when the URL is empty, and are cached both in
		// memory and on disk.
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
			convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		}
		bindView(convertView, position, mData.get(position));
		return convertView;
	}

	protected abstract void bindView(View convertView, int position, T item);

	/**
	 * 一个人的行: 头像, 名字, 学校/公司 | 专业/职位 (空的一项不显示)
	 */
	protected void bindPerson(View convertView, String avatar, String name, String schoolOrCorp, String majorOrPosition) {
		ImageView avatarView = ViewFinder.findView(convertView, R.id.iv_avatar);
		ImageLoader.getInstance().displayImage(avatar, avatarView, mOptions);
		setText(convertView, R.id.tv_name, name);
		setText(convertView, R.id.tv_info, TextUtil.listStringToString(Arrays.asList(schoolOrCorp, majorOrPosition), " | "));
	}

	protected void setText(View convertView, int id, CharSequence text) {
		TextView view = ViewFinder.findView(convertView, id);
		view.setText(text);
	}
}
