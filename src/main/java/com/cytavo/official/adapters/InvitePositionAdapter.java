/*
 * Binds invitation records to position rows in a list view, one row per InviteListResponseBean in
 * the backing list. getView inflates the row layout only when no recycled view is passed in. It
 * caches the child views and their layout text colours in a ViewHolder stored as the view's tag,
 * then rebinds the row on every call. Rows are reused, so the expired and non-expired branches
 * each set the colours and status label again, so nothing carries over from the item the row last
 * showed. The softReference field only carries the avatar bitmap from the loading step to the
 * greying step within a single getView call.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.InviteListResponseBean;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.Utility;

import java.util.ArrayList;

/**
 * The list passed to the constructor is stored by reference, not copied, so later changes the
 * caller makes to it show up when the list view next asks for rows.
 */
public class InvitePositionAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private ArrayList<InviteListResponseBean> mData;

	/**
	 * Holds the bitmap loaded for the row being bound, or null. The expired branch greys
	 * this bitmap into headPic when it is present.
	 */
	private Bitmap softReference;

	/**
	 * One loader instance serves every row this adapter binds.
	 */
	private AsyncLoaderImage mAsyncLoaderImage;

	public InvitePositionAdapter(Context context,
			ArrayList<InviteListResponseBean> data) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mData = data;
		mAsyncLoaderImage = new AsyncLoaderImage();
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
		// The id is the row position itself, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no backing list there is nothing to bind, so no row view is returned.
		if (mData == null) {
			return null;
		} else {
			ViewHolder holder;
			if (convertView == null) {
				// Passing false for attachToRoot lets the list view attach the row itself while
				// the parent still supplies layout parameters.
				convertView = mInflater.inflate(
						R.layout.invite_position_list_item, parent, false);
				holder = new ViewHolder();
				holder.headPic = (ImageView) convertView
						.findViewById(R.id.invite_position_headpic);
				holder.title = (TextView) convertView
						.findViewById(R.id.invite_position_title);
				holder.position = (TextView) convertView
						.findViewById(R.id.invite_position_position);
				holder.corpName = (TextView) convertView
						.findViewById(R.id.invite_position_corpname);
				holder.corpNameVip = (TextView) convertView
						.findViewById(R.id.invite_position_corpname_vip);
				holder.status = (TextView) convertView
						.findViewById(R.id.invite_position_status);
				// These colours are read right after inflation, before any setTextColor call, so
				// they hold the layout's defaults; the non-expired branch restores them to undo
				// grey left by a recycled expired row.
				holder.titleColors = holder.title.getTextColors();
				holder.corpNameColors = holder.corpName.getTextColors();
				holder.corpNameVipColors = holder.corpNameVip.getTextColors();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			InviteListResponseBean info = mData.get(position);
			// Cleared first so a bitmap from the previously bound row can never be greyed into
			// this row's image.
			softReference = null;

			// The bitmap returned by the loader is kept for the expired branch below; if it is
			// null, no greyed image is set.
			if (info.getHrAvatar() != null) {
				mAsyncLoaderImage.getAvatarIconBitmap(mContext,
						info.getHrAvatar(), holder.headPic);
				softReference = mAsyncLoaderImage.getAvatarIconBitmap(mContext,
						info.getHrAvatar(), holder.headPic);
			}
			// The title is set only when an HR name exists, and cleared otherwise. For example,
			// name "A" with title "B" gives "A(B)邀请你投递".
			if (!TextUtils.isEmpty(info.getHrName())) {
				String title;
				String hrTitle = info.getHrTitle();
				if (!TextUtils.isEmpty(hrTitle)) {
					title = info.getHrName() + "(" + hrTitle + ")"
							+ "邀请你投递";
				} else {
					title = info.getHrName() + "邀请你投递";
				}
				holder.title.setText(title);
			} else {
				holder.title.setText("");
			}
			// An expired row greys its text and shows the "已过期" label whatever its accept value
			// is.
			if (info.isExpired()) {
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("已过期");
				holder.status.setTextColor(mContext.getResources().getColor(
                        R.color.gray));
				holder.status.setBackgroundResource(R.drawable.icon_gray);
				if (softReference != null) {
					holder.headPic.setImageBitmap(Utility
							.bitmap2Gray(softReference));
				}
				holder.title.setTextColor(mContext.getResources().getColor(
						R.color.gray));
				holder.position.setTextColor(mContext.getResources().getColor(
						R.color.gray));
				holder.corpName.setTextColor(mContext.getResources().getColor(
						R.color.gray));
				holder.corpNameVip.setTextColor(mContext.getResources().getColor(
						R.color.gray));
			} else {
				holder.title.setTextColor(holder.titleColors);
				holder.corpName.setTextColor(holder.corpNameColors);
				holder.corpNameVip.setTextColor(holder.corpNameVipColors);
				// Read or handled items show the position in gray; for example, an item that is
				// neither read nor handled gets the blue colour.
				if (info.isRead()) {
					holder.position.setTextColor(mContext.getResources()
							.getColor(R.color.gray));
				}else if(info.isHandled()){
                    holder.position.setTextColor(mContext.getResources()
                            .getColor(R.color.gray));
                }else {
					holder.position.setTextColor(mContext.getResources()
							.getColor(R.color.detail_company_blue));
				}
				// The label is hidden first and made visible only for accept value 1 (green) or 2
				// (red); any other value, such as 0, leaves it hidden.
				holder.status.setVisibility(View.GONE);
				if (info.getIsAccept() == 1) {
					holder.status.setVisibility(View.VISIBLE);
					holder.status.setBackgroundResource(R.drawable.icon_green);
					holder.status.setText("已接受");
					holder.status.setTextColor(mContext.getResources().getColor(
							R.color.green));
				} else if (info.getIsAccept() == 2){
					holder.status.setVisibility(View.VISIBLE);
					holder.status.setBackgroundResource(R.drawable.icon_red);
					holder.status.setText("已拒绝");
					holder.status.setTextColor(mContext.getResources().getColor(
							R.color.red));
				} else {
					holder.status.setVisibility(View.GONE);
				}
			}

			// An empty position name leaves whatever text the row already had.
			if (!TextUtils.isEmpty(info.getPositionName())) {
				holder.position.setText(info.getPositionName());
			}
			if (!TextUtils.isEmpty(info.getCorpName())) {
				holder.corpName.setText(info.getCorpName());
				holder.corpNameVip.setText(info.getCorpName());
				// The name is written to both views, and the VIP flag picks which one is visible,
				// so exactly one of them shows when a name exists.
				if (info.isVip()) {
					holder.corpNameVip.setVisibility(View.VISIBLE);
					holder.corpName.setVisibility(View.GONE);
				} else {
					holder.corpNameVip.setVisibility(View.GONE);
					holder.corpName.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Created once per inflated row and reused through the view's tag; the colour fields keep that
	 * row's layout defaults.
	 */
	class ViewHolder {
		ImageView headPic;
		TextView title;
		TextView position;
		TextView corpName;
		TextView corpNameVip;
		TextView status;
		ColorStateList titleColors;
		ColorStateList corpNameColors;
		ColorStateList corpNameVipColors;
	}
}
