/*
 * Renders coupon cards, each of which can expand in place to show an inner ListView of validity
 * dates built with ChildAdapter. A click on a card whose count exceeds one toggles the pair
 * mParentItem/mbShowChild. It then either rebinds through notifyDataSetChanged or, if the card has
 * no dates yet, calls the OnParentItemClickListener instead. getView reads that pair to choose the
 * arrow, the title and the inner list height, and hands the open inner list to ParentListView.
 * setParentListView must be called before any card is expanded, because getView posts work on that
 * view.
 */
package com.cytavo.business.widget.NestListView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.point.bean.response.TicketIndexResponseBean.CouponDetail;
import com.cytavo.business.widget.NestListView.view.ParentListView;
import com.cytavo.official.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentAdapter extends BaseAdapter {
	/**
	 * Click handlers read this list at click time rather than capturing items, so a click sees the
	 * list's current contents.
	 */
	private List<CouponDetail> mParentList;
	/**
	 * Overwritten on every getView call with that row's dates; only the row being bound reads it,
	 * and it does so right away.
	 */
	private List<String> mChildList = new ArrayList<String>();
	private Context mContext;
	private LayoutInflater mInflater;
	private ParentListView parentListView;
	private OnParentItemClickListener onParentItemClickListener;
	/**
	 * Set when the last card is clicked, and cleared once getView has scheduled the scroll for it.
	 */
	private boolean clickLastItem;

	/**
	 * Index of the last clicked card, -1 before any click; together with mbShowChild it marks the
	 * one card that is open.
	 */
	private int mParentItem = -1;
	private boolean mbShowChild = false;

	public ParentAdapter(Context context, List<CouponDetail> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mParentList = list;
	}

	@Override
	public int getCount() {
		return mParentList.size();
	}

	@Override
	public Object getItem(int position) {
		return mParentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ParentListView getParentListView() {
		return parentListView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		final CouponDetail couponDetail = mParentList.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.djb_item_coupon_home, null);
			holder = new ViewHolder();
			holder.rlCouponDetail = (RelativeLayout) convertView.findViewById(R.id.rl_coupon_detail);
			holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.tvCouponName = (TextView) convertView.findViewById(R.id.tv_coupon_name);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.rlRepeatBg = (RelativeLayout) convertView.findViewById(R.id.rl_repeat_bg);
			holder.tvCouponCount = (TextView) convertView.findViewById(R.id.tv_coupon_count);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.tvValidity = (TextView) convertView.findViewById(R.id.tv_validity);
			holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.llCouponValidityTitle = (LinearLayout) convertView.findViewById(R.id.ll_coupon_validity_title);
			holder.tvSomeCoupon = (TextView) convertView.findViewById(R.id.tv_some_coupon);
			holder.lvChild = (ListView) convertView.findViewById(R.id.lv_child);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// mChildList holds this card's dates, or an empty list while they have not arrived.
		final List<String> validity = couponDetail.validity;
		mChildList = validity != null ? validity : new ArrayList<String>();

		holder.rlCouponDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mParentList.get(position).num > 1) { // 重复个数大于1才可以点击
					if (position == mParentList.size() - 1) {
						clickLastItem = true; // 记录点击的最后一项
					}

					// Clicking the open card closes it; clicking any other card opens it and so
					// closes the previous one, since only one index is stored.
					if (mParentItem == position && mbShowChild) {
						mbShowChild = false;
					} else {
						mbShowChild = true;
					}

					mParentItem = position;

					// When no dates are loaded, the click only notifies the listener and nothing
					// is rebound here, so the arrow and the list change only on a later getView.
					if (mParentList.get(position).validity == null) {
						if (onParentItemClickListener != null) {
							onParentItemClickListener.onParentItemClick(position);
						}
					} else {
						notifyDataSetChanged();
					}
				}
			}
		});

		final ViewHolder finalHolder = holder;
		holder.rlRepeatBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards to the card's listener, so the count area toggles exactly like the card
				// itself.
				finalHolder.rlCouponDetail.performClick();
			}
		});
		// Codes 1 to 8 pick one of four background and logo pairs; any other code sets neither, so
		// a recycled row keeps what it last showed.
		switch (couponDetail.code) {
		case 2:
			holder.rlCouponDetail.setBackgroundResource(R.drawable.bg_coupon_yellow);
			holder.ivLogo.setImageResource(R.drawable.iocn_ticket_shuaxin);
			break;
		case 3:
		case 8:
			holder.rlCouponDetail.setBackgroundResource(R.drawable.bg_coupon_blue);
			holder.ivLogo.setImageResource(R.drawable.iocn_ticket_xiazai);
			break;
		case 1:
		case 7:
			holder.rlCouponDetail.setBackgroundResource(R.drawable.bg_coupon_purple);
			holder.ivLogo.setImageResource(R.drawable.iocn_ticket_shangxian);
			break;
		case 4:
		case 5:
		case 6:
			holder.rlCouponDetail.setBackgroundResource(R.drawable.bg_coupon_red);
			holder.ivLogo.setImageResource(R.drawable.iocn_ticket_yaoyue);
			break;
		}

		holder.tvCouponName.setText(couponDetail.desc);
		holder.tvPrice.setText("价值" + couponDetail.money + "元");

		// A count of zero or less matches neither branch, which leaves the recycled row's count
		// views as they were.
		if (couponDetail.num == 1) {
			holder.tvCouponCount.setVisibility(View.GONE);
			holder.tvAmount.setVisibility(View.GONE);
			holder.rlRepeatBg.setBackgroundResource(R.drawable.bg_coupon_white);
		} else if (couponDetail.num > 1) {
			holder.tvCouponCount.setText(String.valueOf(couponDetail.num));
			holder.tvCouponCount.setVisibility(View.VISIBLE);
			holder.tvAmount.setVisibility(View.VISIBLE);
			holder.rlRepeatBg.setBackgroundResource(R.drawable.coupon_repeat_bg);
		}

		// Same three-part split as ChildAdapter.dateFormat; any other shape is shown after the
		// prefix unchanged.
		String[] dateStr = couponDetail.endDate.split("-");
		if (dateStr.length == 3) {
			holder.tvValidity.setText("有效期至" + dateStr[0] + "年" + dateStr[1] + "月" + dateStr[2] + "日");
		} else {
			holder.tvValidity.setText("有效期至" + couponDetail.endDate);
		}

		// The format resource receives the count first and then the description.
		holder.tvSomeCoupon.setText(
				String.format(mContext.getResources().getString(R.string.some_coupon), couponDetail.num, couponDetail.desc));

		if (couponDetail.num > 1) { // 重复个数大于1才有下拉箭头和给到有效期列表
			holder.ivArrow.setVisibility(View.VISIBLE);
			if (mParentItem == position && mbShowChild) {
				holder.ivArrow.setImageResource(R.drawable.icon_arrow_up);
				holder.llCouponValidityTitle.setVisibility(View.VISIBLE);
			} else {
				holder.ivArrow.setImageResource(R.drawable.icon_arrow_down);
				holder.llCouponValidityTitle.setVisibility(View.GONE);
			}
		} else {
			holder.ivArrow.setVisibility(View.GONE);
			holder.llCouponValidityTitle.setVisibility(View.GONE);
		}

		// Runs once per click on the last card: the flag is cleared here, and post defers the
		// selection change until the view's message queue runs it.
		if ((mParentItem == position && mbShowChild) && position == (mParentList.size() - 1) && clickLastItem) {
			clickLastItem = false;
			parentListView.post(new Runnable() {
				@Override
				public void run() {
					parentListView.setSelection(parentListView.getBottom());
				}
			});
		}

		// The inner list always stays VISIBLE; a closed card hides it by shrinking it to 1 pixel
		// high instead.
		holder.lvChild.setVisibility(View.VISIBLE);
		if (mParentItem == position && mbShowChild) {
			// Deferred with post so that parentListView receives the inner list after this row is
			// laid out.
			holder.lvChild.post(new Runnable() {
				@Override
				public void run() {
					parentListView.setChildListView(finalHolder.lvChild);
				}
			});
			// A new ChildAdapter is made on each bind and shares the mChildList reference set
			// above.
			ChildAdapter adapter = new ChildAdapter(mContext, mChildList);
			holder.lvChild.setAdapter(adapter);

			// The height is 27 dp per coupon count, capped at 135 dp: a count of 3 gives 81 dp and
			// a count of 7 gives 135 dp. It follows num, not the number of loaded dates.
			if (couponDetail.num >= 5) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.lvChild.getLayoutParams();
				lp.height = DensityUtils.dpToPx(mContext, 135);
				holder.lvChild.setLayoutParams(lp);
			} else {
				// 优惠卷index个数
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.lvChild.getLayoutParams();
				lp.height = DensityUtils.dpToPx(mContext, couponDetail.num * 27);
				holder.lvChild.setLayoutParams(lp);
			}
		} else {
			// 有效期列表高度置为1
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.lvChild.getLayoutParams();
			lp.height = 1;
			holder.lvChild.setLayoutParams(lp);
		}

		return convertView;
	}

	public void setParentListView(ParentListView parentListView) {
		this.parentListView = parentListView;
	}

	public void setOnParentItemClickListener(OnParentItemClickListener onParentItemClickListener) {
		this.onParentItemClickListener = onParentItemClickListener;
	}

	class ViewHolder {
		RelativeLayout rlCouponDetail;
		ImageView ivLogo;
		TextView tvCouponName;
		TextView tvPrice;
		RelativeLayout rlRepeatBg;
		TextView tvCouponCount;
		TextView tvAmount;
		TextView tvValidity;
		ImageView ivArrow;
		LinearLayout llCouponValidityTitle;
		TextView tvSomeCoupon;
		ListView lvChild;
	}

	/**
	 * Receives the clicked card's position when that card has no dates yet; the open or closed
	 * state has already been stored.
	 */
	public interface OnParentItemClickListener {
		void onParentItemClick(int position);
	}
}
