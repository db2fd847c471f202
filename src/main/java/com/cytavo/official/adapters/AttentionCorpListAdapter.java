/*
 * Binds a list of followed companies to rows that show a logo, a name, a region, an industry and a
 * follow toggle, and sends follow or unfollow requests to the server. Tapping a row's toggle calls
 * toggleFollow, whose network callback posts messages to FollowHandler. The handler then redraws
 * the button, closes the loading dialog, tells the FollowListener and posts count events on
 * EventBus. The adapter keeps its own copy of the company list, which replaceData swaps.
 */
package com.cytavo.official.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.ApiResponse;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.bean.AttentionCompanyBean;
import com.cytavo.official.eventbus.MeCountChangeEvent;
import com.cytavo.official.eventbus.RegetSlideCountsEvent;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.MyImageView;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 关注企业适配器
 */
public class AttentionCorpListAdapter extends BaseCompanyAdapter {

	/**
	 * 关注完成
	 */
	private final static int MSG_FOLLOW_DONE = 22;
	/**
	 * 刷新页面
	 */
	private final static int MSG_REFRESH = 33;
	/**
	 * Loading页面
	 */
	private final static int MSG_SHOW_LOADING = 444;

	/**
	 * These codes are handled by FollowHandler; MSG_OTHER does nothing there, and any code the
	 * switch does not list is ignored.
	 */
	private final static int MSG_HIDE_LOADING = 555555;

	private final static int MSG_DATA_NULL = 777777;

	private final static int MSG_OTHER = 666666;
	private final static int MSG_NETWORK_NULL = 888888;
	private final static int MSG_NETWORK_ERROR = 999999;

	private Context context;
	private ArrayList<AttentionCompanyBean> corps = new ArrayList<AttentionCompanyBean>();
	private FollowListener followListener;
	/**
	 * Created with no Looper argument, so its messages run on the thread that constructs the
	 * adapter; the network callbacks reach the views only through it.
	 */
	private FollowHandler handler = new FollowHandler();

	private ImageLoader imageLoader;

	private LoadingDialog loadingDialog;

	private DisplayImageOptions displayOptions;

	/**
	 * 添加关注monitor listener
	 */
	public interface FollowListener {
		void onFollowChanged(AttentionCompanyBean attentionCompanyBean);
	}

	public AttentionCorpListAdapter(Context context,
			ArrayList<AttentionCompanyBean> corps) {
		super(context);
		this.context = context;

		// The incoming list is copied, so later changes to the caller's list don't show up until
		// replaceData is called.
		this.corps.clear();
		this.corps.addAll(corps);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

		// The context must be an Activity, or this cast throws ClassCastException.
		loadingDialog = new LoadingDialog((Activity) this.context);
	}

	@Override
	public int getCount() {

		return corps.size();
	}

	@Override
	public Object getItem(int position) {
		return corps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FollowViewHolder holder = null;
		// A new row inflates the layout once and caches its views in the tag; a recycled row
		// reuses that holder and only rebinds data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_attention_company, null);

			holder = new FollowViewHolder();

			holder.logo = (MyImageView) convertView.findViewById(R.id.logo);
			holder.logo.setCo(context.getResources().getColor(
					R.color.companylogo_bordor));
			holder.logo.setBorderwidth(2);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.vipName = (TextView) convertView
					.findViewById(R.id.name_vip);
			holder.attention = (LinearLayout) convertView
					.findViewById(R.id.attention);
			holder.quality = (TextView) convertView.findViewById(R.id.quality);
			convertView.setTag(holder);
		} else {
			holder = ((FollowViewHolder) convertView.getTag());
		}

		AttentionCompanyBean bean = corps.get(position);

		// 设置公司名称
		if (bean.isVip) {
			holder.vipName.setText(bean.corp_name);
			holder.vipName.setVisibility(View.VISIBLE);
			holder.name.setVisibility(View.GONE);
		} else {
			holder.name.setText(bean.corp_name);
			holder.name.setVisibility(View.VISIBLE);
			holder.vipName.setVisibility(View.GONE);
		}

		// 地域
		String area = "";
		// One city shows that city, more than one shows the fixed multi-region label, and a null
		// or empty list leaves the text empty; for example, ["A", "B"] gives the multi-region
		// label and ["A"] gives "A".
		List<String> cityNames = bean.cityNames;
		if (cityNames != null && !cityNames.isEmpty()) {
			if (cityNames.size() > 1) {
				area = "多个地区";
			} else {
				area = bean.cityNames.get(0);
			}
		}

		// 行业
		String profession = "";
		// Same rule for industries: one name is shown as it is, and more than one gives the fixed
		// multi-industry label.
		List<String> indtyNames = bean.corpIndtyNames;
		if (indtyNames != null && !indtyNames.isEmpty()) {
			if (indtyNames.size() > 1) {
				profession = "多个行业";
			} else {
				profession = bean.corpIndtyNames.get(0);
			}
		}

		CharSequence quality = getShowString(
				profession, area, bean.corpQualityName);
		holder.quality.setText(quality);

		// The placeholder is set first, so a recycled row doesn't show the previous company's logo
		// while the new one loads.
		holder.logo.setImageResource(R.drawable.bg_no_logo);
		imageLoader.displayImage(bean.logo11Large, holder.logo,
				displayOptions);

		updateFollowButton(bean.isFollowed, holder.attention);
		// A new listener is set on every bind, so the toggle of a recycled row acts on the bean
		// for this position and not on an older one.
		holder.attention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v instanceof LinearLayout) {
					toggleFollow((LinearLayout) v, bean);
				}
			}
		});

		return convertView;
	}

	/**
	 * 根据关注状态更新按钮
	 * 
	 * @param status
	 *            关注状态
	 * @param layout
	 *            需要改变的按钮
	 */
	private void updateFollowButton(int status, LinearLayout layout) {

		// Status 1 means followed: the label becomes "已关注" in grey on icon_subscribe. Any other
		// value shows "关注" in the title_bg colour on icon_subscribe_pressed.
		TextView t = (TextView) layout.findViewById(R.id.attention_text);

		if (status == 1) {
			t.setText("已关注");
			t.setTextColor(Color.parseColor("#cccccc"));
			layout.setBackgroundResource(R.drawable.icon_subscribe);
		} else {

			t.setText("关注");
			t.setTextColor(context.getResources().getColor(R.color.title_bg));
			layout.setBackgroundResource(R.drawable.icon_subscribe_pressed);
		}
	}

	public void replaceData(ArrayList<AttentionCompanyBean> corps) {
		// A null list is ignored and leaves the current rows as they are.
		if (corps == null) {
			return;
		}
		this.corps.clear();
		this.corps.addAll(corps);

		this.notifyDataSetChanged();
	}

	/**
	 * 取消/添加关注
	 */
	public void toggleFollow(final LinearLayout layout, final AttentionCompanyBean company) {

		// type carries the follow state before the toggle, e.g. 1 for a company that is followed
		// now. The id is sent as text.
		YesOrNo yesOrNo = new YesOrNo();
		yesOrNo.corpIds = company.corp_id + "";
		yesOrNo.type = company.isFollowed;

		NetworkManager2.getInstance(context).post(ApiPaths.FOLLOW_BASE_URL + ApiPaths.FOLLOW_CORP,
				JsonUtil.toJson(yesOrNo), new RequestCallback() {

					private void noOp() {
					}

					@Override
					public void onNoNet() {
						handler.sendEmptyMessage(MSG_NETWORK_NULL);
					}

					@Override
					public void onSuccess(String json) {
						Log.d("attention", "json=" + json);
						Logger.logWarn("json", "json=" + json);

						// Only a parsed response with code 0 flips isFollowed. The tracking event
						// fires only on a change from 0 to 1.
						ApiResponse r = JsonUtil.parseNetworkResponse(json);
						if (r != null && r.getCode() == 0) {
							if (company.isFollowed==0) {
								EventTracker.onEvent(context,
										context.getResources().getString(R.string.FOLLOW_REGISTER).trim());
								company.isFollowed = 1;
							} else {
								company.isFollowed = 0;
							}

							// The layout captured at tap time goes in the message, so the handler
							// redraws that same button.
							handler.obtainMessage(MSG_FOLLOW_DONE, new FollowMessage(layout, company))
									.sendToTarget();
						} else {
							company.isFollowed = company.isFollowed;
							handler.sendEmptyMessage(MSG_NETWORK_ERROR);
						}
					}

					@Override
					public void onError(NetworkException e) {
						handler.sendEmptyMessage(MSG_NETWORK_ERROR);
					}

					@Override
					public void onFinish() {
						handler.sendEmptyMessage(MSG_SHOW_LOADING);
					}

					@Override
					public void onStart() {
					}
				});
	}

	/**
	 * 关注状态监听器
	 */
	public void setFollowListener(FollowListener followListener) {
		this.followListener = followListener;
	}

	static final class FollowViewHolder {
		public MyImageView logo;
		public TextView name;
		public TextView vipName;
		public LinearLayout attention;
		public TextView quality;
	}

	/**
	 * 发送的消息,包含关注状态和被关注的公司bean
	 */
	final static class FollowMessage {
		LinearLayout layout;
		AttentionCompanyBean bean;

		public FollowMessage(LinearLayout follow, AttentionCompanyBean bean) {
			this.layout = follow;
			this.bean = bean;
		}
	}

	/**
	 * Every branch except MSG_OTHER, MSG_SHOW_LOADING and the default closes the loading dialog.
	 */
	class FollowHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_NETWORK_ERROR:
				loadingDialog.close();
				ToastFactory.getToast(context,
						context.getString(R.string.network_error)).show();
				break;
			case MSG_NETWORK_NULL:
				loadingDialog.close();
				ToastFactory.getToast(context,
						context.getString(R.string.network_null)).show();
				break;
			case MSG_OTHER:
				break;
			case MSG_DATA_NULL:
				loadingDialog.close();
				ToastFactory.getToast(context,
						context.getString(R.string.data_null)).show();
				break;
			case MSG_FOLLOW_DONE:
				loadingDialog.close();
				FollowMessage followMessage = (FollowMessage) msg.obj;
				updateFollowButton(followMessage.bean.isFollowed,
						followMessage.layout);

				if (followListener != null) {
					followListener.onFollowChanged(followMessage.bean);
				}
				// c is +1 after a follow and -1 after an unfollow, and it is posted as
				// followCorpChangeCnt.
				int c = 1;
				if (followMessage.bean.isFollowed == 1) {
					c = 1;
				} else {
					c = -1;
				}
				MeCountChangeEvent event = new MeCountChangeEvent();
				event.followCorpChangeCnt = c;
				EventBus.getDefault().post(event);

				RegetSlideCountsEvent slideCountsEvent = new RegetSlideCountsEvent();
				slideCountsEvent.countsType = 15;
				EventBus.getDefault().post(slideCountsEvent);

				break;
			case MSG_REFRESH:
				loadingDialog.close();
				notifyDataSetChanged();
				break;
			case MSG_SHOW_LOADING:
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				break;
			case MSG_HIDE_LOADING:
				// Falls through into default, which only breaks.
				loadingDialog.close();
			default:
				break;
			}
		}
	}

	/**
	 * Request body that JsonUtil.toJson serializes in toggleFollow. corpIds holds one id as text,
	 * and type holds the follow state before the toggle.
	 */
	class YesOrNo extends CommonRequestParams {
		String corpIds;
		int type;
	}
}
