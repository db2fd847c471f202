/*
 * Binds invitation records to talk rows in a list view, one row per InviteListResponseBean in the
 * backing list. getView reuses recycled rows through a ViewHolder tag, which also caches the
 * title's layout colours. It fills the title from the HR name and title and the talk name from the
 * campus name. The status label depends only on the accept value, while the expired and handled
 * flags set the text colours and whether the avatar is greyed.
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

public class InviteTalkAdapter extends BaseAdapter {
	private Context mContext;

	private LayoutInflater mInflater;

	private ArrayList<InviteListResponseBean> mData;

	private Bitmap softReference;

	private AsyncLoaderImage mAsyncLoaderImage;

	public InviteTalkAdapter(Context context,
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
		// The id is the row position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no backing list, no row view is returned.
		if (mData == null) {
			return null;
		} else {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.invite_talk_list_item,
						parent, false);
				holder = new ViewHolder();
				holder.headPic = (ImageView) convertView
						.findViewById(R.id.invite_talk_headpic);
				holder.title = (TextView) convertView
						.findViewById(R.id.invite_talk_hrname);
				// Captured before any colour change so non-expired rows can restore the layout's
				// default title colours.
				holder.titleColors = holder.title.getTextColors();
				holder.talkName = (TextView) convertView
						.findViewById(R.id.invite_talk_position);
				holder.status = (TextView) convertView
						.findViewById(R.id.invite_position_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			InviteListResponseBean info = mData.get(position);

			// Cleared per row so a bitmap left from the previous row is never greyed here.
			softReference = null;
			// The loader's returned bitmap may be null, and then the expired branch leaves the
			// image as is.
			if (info.getHrAvatar() != null) {
				mAsyncLoaderImage.getAvatarIconBitmap(mContext,
						info.getHrAvatar(), holder.headPic);
				softReference = mAsyncLoaderImage.getAvatarIconBitmap(mContext,
						info.getHrAvatar(), holder.headPic);
			}
			// The title is set only when an HR name exists, in the form "A(B)邀请你投递" or "A邀请你投递".
			// Without a name, the title is cleared.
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

			// The status label is checked before the expiry test, so an expired item with accept
			// value 1 still shows "已报名"; any other value hides it.
			if (info.getIsAccept() == 1) {
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setBackgroundResource(R.drawable.icon_green);
				holder.status.setText("已报名");
				holder.status.setTextColor(mContext.getResources().getColor(
						R.color.green));
			} else {
				holder.status.setVisibility(View.GONE);
			}

			// Expired rows get a greyed avatar when a bitmap exists, and their title and talk name
			// end up gray.
			if (info.isExpired()) {
				holder.talkName.setTextColor(mContext.getResources().getColor(
						R.color.detail_company_blue));
				if (softReference != null) {
					holder.headPic.setImageBitmap(Utility
							.bitmap2Gray(softReference));
				}
				holder.title.setTextColor(mContext.getResources().getColor(
						R.color.gray));
				holder.talkName.setTextColor(mContext.getResources().getColor(
						R.color.gray));
			} else {
				// Restores the title's layout colours in case this recycled row was last bound to
				// an expired item.
				holder.title.setTextColor(holder.titleColors);
			    if(info.isHandled()){
			        holder.talkName.setTextColor(mContext.getResources()
			                .getColor(R.color.gray));
			    }else {
			        holder.talkName.setTextColor(mContext.getResources()
	                        .getColor(R.color.detail_company_blue));
			    }
			}

			// An empty campus name leaves the talk name text from the row's earlier use.
			if (!TextUtils.isEmpty(info.getCampusName())) {
				holder.talkName.setText(info.getCampusName());
			}
		}
		return convertView;
	}

	/**
	 * Created once per inflated row and kept as the view's tag.
	 */
	class ViewHolder {
		ImageView headPic;
		TextView title;
		ColorStateList titleColors;
		TextView talkName;
		TextView status;
	}
}
