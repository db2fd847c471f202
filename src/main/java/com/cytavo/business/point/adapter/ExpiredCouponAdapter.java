/*
 * Supplies list rows for expired coupons. Each row is inflated once from the gray coupon layout,
 * its child views are cached in a holder stored as the view tag, and every getView call rebinds
 * that row from the coupon at its position. The coupon code picks a gray logo, every row reads 已过期
 * with the overdue icon, and the coupon count decides whether a repeat badge shows. The adapter
 * keeps the caller's list reference, so getCount and getView read whatever that list holds at the
 * time.
 */
package com.cytavo.business.point.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.point.bean.response.TicketIndexResponseBean;

import java.util.List;

public class ExpiredCouponAdapter extends BaseAdapter {

	private List<TicketIndexResponseBean.CouponDetail> coupons;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * The list must be non-null, since getCount calls size on it directly.
	 */
	public ExpiredCouponAdapter(Context context, List<TicketIndexResponseBean.CouponDetail> coupons) {
		this.context = context;
		this.coupons = coupons;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id does not follow its coupon if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketIndexResponseBean.CouponDetail coupon = coupons.get(position);
		ExpiredCouponHolder holder = null;
		// Only a fresh row looks up its child views; a recycled row takes them from the tag, so
		// findViewById is not repeated on every scroll.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.djb_item_coupon_home_gray, null);
			holder = new ExpiredCouponHolder();
			holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_coupon_detail);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.couponName = (TextView) convertView.findViewById(R.id.tv_coupon_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.repeatBg = (RelativeLayout) convertView.findViewById(R.id.rl_repeat_bg);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_coupon_count);
			holder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.validityText = (TextView) convertView.findViewById(R.id.tv_validity);
			holder.validityIcon = (ImageView) convertView.findViewById(R.id.iv_validity);
			convertView.setTag(holder);
		} else {
			holder = (ExpiredCouponHolder) convertView.getTag();
		}

		// Reapplied on every bind rather than only at inflation, so recycled rows look the same as
		// fresh ones.
		holder.container.setBackgroundResource(R.drawable.bg_coupon_gray);

		/** 优惠券类型id 2,3,8,1,7,4,5,6 */
		int couponId = coupon.code;

		// Codes 3 and 8 share the download logo, and 1 and 7 the go-online logo. A code outside 1
		// to 8 matches no branch, so the logo keeps whatever image the recycled row last showed,
		// or the layout's default on a fresh row.
		if (2 == couponId) {
			// 刷新优惠券
			holder.logo.setImageResource(R.drawable.iocn_ticket_gray_shuaxin);
		} else if (3 == couponId || 8 == couponId) {
			// 下载优惠券
			holder.logo.setImageResource(R.drawable.iocn_ticket_gray_xiazai);
		} else if (1 == couponId || 7 == couponId) {
			// 职位上线券
			holder.logo.setImageResource(R.drawable.iocn_ticket_gray_shangxian);
		} else if (4 == couponId || 5 == couponId || 6 == couponId) {
			// 定向邀约券
			holder.logo.setImageResource(R.drawable.icon_ticket_gray_yaoyue);
		}

		holder.couponName.setText(coupon.desc);
		// For money 50 the label reads 价值50元.
		holder.priceText.setText("价值" + coupon.money + "元");
		holder.validityText.setText("已过期");
		holder.validityIcon.setImageResource(R.drawable.icon_coupon_overdue);

		// A count of 1 hides the badge and uses the white background; a count of 3 shows 3 on the
		// repeat background. A count of 0 or below matches neither branch, so a recycled row keeps
		// its previous badge state.
		int couponCount = coupon.num;
		if (couponCount == 1) {
			holder.countText.setVisibility(View.GONE);
			holder.amountText.setVisibility(View.GONE);
			holder.repeatBg.setBackgroundResource(R.drawable.bg_coupon_white);
		} else if (couponCount > 1) {
			holder.countText.setText(String.valueOf(couponCount));
			holder.countText.setVisibility(View.VISIBLE);
			holder.amountText.setVisibility(View.VISIBLE);
			holder.repeatBg.setBackgroundResource(R.drawable.coupon_repeat_bg);
		}
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter; it caches the child views found when the
	 * row was inflated.
	 */
	static class ExpiredCouponHolder {
		RelativeLayout container;
		ImageView logo;
		TextView couponName;
		TextView priceText;
		RelativeLayout repeatBg;
		TextView countText;
		TextView amountText;
		TextView validityText;
		ImageView validityIcon;
	}
}
