/*
 * Binds a list of coupon records to rows of an Android list view. getView inflates the row layout
 * once for each view that has no recycled row to reuse, and caches the row's child views in a
 * CouponViewHolder stored as the view's tag. It then styles the row by the coupon's code and fills
 * in its texts. The adapter reads the list passed to its constructor by reference, so getCount and
 * getView see whatever that list holds at call time.
 */
package com.cytavo.business.point.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.point.bean.response.PointIndexResponseBean.CouponDetail;
import com.cytavo.official.widget.CircleImageView;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<CouponDetail> coupons;

	public CouponAdapter(Context context, List<CouponDetail> coupons) {
		this.context = context;
		this.coupons = coupons;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count comes straight from the shared list, so the list must not be null when the
		// view asks for it.
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id follows the slot, not the coupon, if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CouponDetail coupon = coupons.get(position);
		CouponViewHolder holder;
		// convertView is null only when no recycled row is offered. In that case the layout is
		// inflated and its views are looked up once. Later binds fetch them from the tag instead
		// of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.djb_item_point_home, null);
			holder = new CouponViewHolder();
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_coupon_detail);
			holder.logo = (CircleImageView) convertView
					.findViewById(R.id.iv_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.point = (TextView) convertView.findViewById(R.id.tv_point);
			holder.pointBefore = (TextView) convertView.findViewById(R.id.tv_point_before);
			holder.validity = (TextView) convertView
					.findViewById(R.id.tv_validity);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		// The code picks one of four background and icon pairs; for example, code 8 shares the
		// blue style with code 3. Any other code sets neither, so the row keeps whatever
		// background and icon it already had.
		switch (coupon.code) {
		case 2:
			holder.container.setBackgroundResource(R.drawable.bg_coupon_yellow);
			holder.logo.setImageResource(R.drawable.iocn_ticket_shuaxin);
			break;

		case 3:
		case 8:
			holder.container.setBackgroundResource(R.drawable.bg_coupon_blue);
			holder.logo.setImageResource(R.drawable.iocn_ticket_xiazai);
			break;
		case 1:
		case 7:
			holder.container.setBackgroundResource(R.drawable.bg_coupon_purple);
			holder.logo.setImageResource(R.drawable.iocn_ticket_shangxian);
			break;
		case 4:
		case 5:
		case 6:
			holder.container.setBackgroundResource(R.drawable.bg_coupon_red);
			holder.logo.setImageResource(R.drawable.iocn_ticket_yaoyue);
			break;

		default:
			break;
		}

		holder.name.setText(coupon.desc);
		holder.price.setText("价值" + coupon.money + "元");
		holder.point.setText(String.valueOf(coupon.point));
		holder.pointBefore.setText(String.valueOf(coupon.pointBefore));
		// OR-ing the strike-through bit into the current flags keeps any other paint flags.
		// Repeating it on a recycled row changes nothing, since the bit is already set.
		holder.pointBefore.setPaintFlags(holder.pointBefore.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.validity.setText("有效期" + coupon.validDuration + "天");

		return convertView;
	}

	/**
	 * Holds one row's looked-up child views so that rebinding a recycled row needs no findViewById
	 * calls.
	 */
	static class CouponViewHolder {
		RelativeLayout container;

		CircleImageView logo;

		TextView name;

		TextView price;

		TextView point;

		TextView pointBefore;

		TextView validity;

	}
}
