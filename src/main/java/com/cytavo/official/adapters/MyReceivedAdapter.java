/*
 * Binds a list of received appraisals into list rows, each showing the appraiser's avatar, name,
 * optional relation, quoted text, date and a button that is either tappable or marked as already
 * shown; rows not yet viewed are tinted. Tapping the avatar opens either the current user's own
 * profile or the other person's profile. Tapping a tappable button posts a visibility request, and
 * mPendingShows records which row that request belongs to. The response arrives over EventBus at
 * onEventMainThread, which finds the row, marks it shown and viewed, and redraws the list.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.AppraiseVisibleRequestBean;
import com.cytavo.official.bean.SimpleAppraiseBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.ui.OtherPeopleActivity;
import com.cytavo.official.ui.ProfilesActivity;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class MyReceivedAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SimpleAppraiseBean> mData;
	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * When true, the time line shows only the date; otherwise targetExp follows the date after a
	 * space.
	 */
	private boolean isDetail = false;
	private int mClickIndex;
	/**
	 * Keyed by the request bean itself, so a response carrying that bean back finds the row it was
	 * made for; each entry is removed when its response arrives.
	 */
	private HashMap<Object, SimpleAppraiseBean> mPendingShows = new HashMap<Object, SimpleAppraiseBean>();

	/**
	 * The constructor registers this adapter on the default EventBus until unregisterEventBus.
	 * Without that registration, onEventMainThread never receives the POST response.
	 */
	public MyReceivedAdapter(Context context, ArrayList<SimpleAppraiseBean> data,
			boolean isDetail) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = data;
		this.isDetail = isDetail;

		mImageLoader = ImageLoader.getInstance(); // 单例模式
		// Rows with no avatar URI, or whose image is still loading, show bg_no_logo; images are
		// cached on disc and decoded to the view's exact size.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).build();

		// 注册
		EventBus.getDefault().register(this);
	}

	/**
	 * The owner must call this when it is done with the adapter, because the default EventBus
	 * keeps a reference to the adapter from the constructor onward.
	 */
	public void unregisterEventBus() {
		EventBus.getDefault().unregister(this);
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
		// Positions double as ids, so an id does not stay with its item across setData or addMore.
		return position;
	}

	public void addMore(ArrayList<SimpleAppraiseBean> data) {
		// Appends to the current list in place, so a list obtained from getData grows as well.
		mData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * The previous list, unless it is the one passed in, is cleared before it is replaced. Any
	 * caller still holding it, for example from getData, sees it emptied.
	 */
	public void setData(ArrayList<SimpleAppraiseBean> data) {
		if (mData != null && mData != data) {
			mData.clear();
		}
		mData = data;
		notifyDataSetChanged();
	}

	public ArrayList<SimpleAppraiseBean> getData() {
		return mData;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (mData == null) {
			return null;
		}

		// A recycled row reuses the ViewHolder in its tag, so findViewById runs only once for each
		// inflated row view.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_appraise_layout, parent, false);
			holder = new ViewHolder();
			holder.layout_whole_item = convertView.findViewById(R.id.layout_whole_item);
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_relation = (TextView) convertView.findViewById(R.id.tv_relation);
			holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
			holder.tv_mark = (TextView) convertView.findViewById(R.id.tv_mark);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final SimpleAppraiseBean info = mData.get(position);

		mImageLoader.displayImage(info.avatar, holder.iv_avatar, mOptions);
		// The tag is reset on every bind, so a recycled row's listener acts on the item now shown
		// there rather than the first item it displayed.
		holder.iv_avatar.setTag(info);
		holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SimpleAppraiseBean s = (SimpleAppraiseBean) v.getTag();
				toProfileActivity(s.fromUid + "");// 跳转至自己Profiles或他人Profiles
			}
		});
		holder.tv_name.setText(info.name);
		holder.tv_name.setText(info.name);

		// A recycled row may still carry the previous item's visibility, so both branches set it.
		if (TextUtil.isEmpty(info.relation)) {
			holder.tv_relation.setVisibility(View.GONE);
		} else {
			holder.tv_relation.setVisibility(View.VISIBLE);
			holder.tv_relation.setText(info.relation);
		}

		holder.tv_des.setText("“" + info.appraiseInfo + "”");

		if (isDetail) {
			holder.tv_time.setText(info.appraiseDateStr);
		} else {
			holder.tv_time.setText(info.appraiseDateStr + " "
					+ info.targetExp);
		}

		// Joins the two fields with a separator; for example "X" and "Y" give "X | Y". When both
		// are empty, the text is cleared so nothing is left over from a recycled row.
		if (TextUtil.isEmpty(info.positionOrMajor)
				&& TextUtil.isEmpty(info.schoolOrCorp)) {
			holder.tv_mark.setText("");
		} else {
			StringBuffer sb = new StringBuffer();
			if (!TextUtil.isEmpty(info.schoolOrCorp)) {
				sb.append(info.schoolOrCorp + " | ");
			}
			if (!TextUtil.isEmpty(info.positionOrMajor)) {
				sb.append(info.positionOrMajor);
			}
			holder.tv_mark.setText(sb.toString());
		}
		holder.tv_show.setVisibility(View.VISIBLE);
		// handleType 0 means not yet shown and is styled as a button; any other value shows the
		// greyed label on a transparent background.
		if (info.handleType == 0) {
			// 我要展示
			holder.tv_show.setBackgroundResource(R.drawable.profile_exp_comment_shape);
			holder.tv_show.setText("我要展示");
			holder.tv_show.setTextColor(Color.parseColor("#FF00B4C9"));
		} else {
			// 已展示
			holder.tv_show.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_show.setText("已展示");
			holder.tv_show.setTextColor(Color.parseColor("#FFBBBBBB"));
		}
		if (info.viewed) {
			// 查看过了
			holder.layout_whole_item.setBackgroundColor(Color.WHITE);
		} else {
			// 没查看过
			holder.layout_whole_item.setBackgroundColor(Color.parseColor("#FFFFFAEF"));
		}
		holder.tv_show.setTag(info);
		holder.tv_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the most recent click position. The response handler updates the item
				// whose request it answers.
				mClickIndex = position;// 第几个按钮
				SimpleAppraiseBean s = (SimpleAppraiseBean) v.getTag();

				if (s == null) {
					return;
				}
				// Only rows not yet shown send a request, and a tap on a shown row does nothing.
				// The pending entry ties the request to this item's bean, not to its position.
				if (s.handleType == 0) {
					AppraiseVisibleRequestBean bean = new AppraiseVisibleRequestBean();
					bean.appraiseId = String.valueOf(s.appraiseId);
					bean.handleType = 1;// 1="同意展示"
					mPendingShows.put(bean, s);
					requestReplyBackData(bean);
				}
			}
		});

		return convertView;
	}

	private void requestReplyBackData(AppraiseVisibleRequestBean bean) {
		// Passes this adapter to the executor; the result comes back as a NewBaseResponseBean
		// event rather than through a return value.
		CytavoApp.getInstance().httpExecutor
				.executePostRequest(APIProtocol.APPRAISE_VISIBLE, bean, NewBaseResponseBean.class,
						this, null);
	}

	/** post请求的回调放在这里 */
	public void onEventMainThread(NewBaseResponseBean event) {
		// Matching is on the class, then on the request: only the adapter that sent it finds the
		// row it was sent for.
		if (event != null && this.getClass() == event.requestParams.posterClass) {
			// The entry is removed whatever the response code, so after a failure the row stays at
			// handleType 0 and can be tapped again.
			SimpleAppraiseBean s = mPendingShows.remove(event.requestParams.requestBean);
			if (event.code == 0 && s != null) {
				// 改变这条list数据
				s.handleType = 1;
				s.viewed = true;
				ToastFactory.showToast(mContext, "展示成功");

				// notify
				notifyDataSetChanged();
			}
		}
	}
	/** 跳转至自己Profiles或他人Profiles */
	private void toProfileActivity(String uId) {
		// The id arrives already converted to a string. If it matches the current user, the
		// own-profile screen opens with no extras; otherwise the other person's screen opens with
		// the id under other_user_id.
		if (CytavoApp.getCurrentUserId().equals(String.valueOf(uId))) {
			Intent it = new Intent(mContext, ProfilesActivity.class);
			mContext.startActivity(it);
		} else {
			Intent intent = new Intent(mContext, OtherPeopleActivity.class);
			intent.putExtra("other_user_id", String.valueOf(uId));
			mContext.startActivity(intent);
		}
	}

	/**
	 * Holds a row's child views; each inflated row keeps one instance in its tag.
	 */
	class ViewHolder {
		View layout_whole_item;
		ImageView iv_avatar;
		TextView tv_name;
		TextView tv_relation;
		TextView tv_show;
		TextView tv_mark;
		TextView tv_des;
		TextView tv_time;
	}
}
