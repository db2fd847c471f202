/*
 * Binds invitation records to project rows in a list view, one row per InviteListResponseBean in
 * the backing list. getView inflates the row layout when no recycled view is given, caches the
 * child views and the title's layout colours in a ViewHolder tag, and rebinds the row on each
 * call. The title is built from the HR name and title, and the project name's colour comes from
 * the expired and handled flags. When an expired item has an avatar bitmap, the image is replaced
 * by a grey copy of it.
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

public class InviteProjectAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private ArrayList<InviteListResponseBean> mData;

	private Bitmap softReference;

	private AsyncLoaderImage mAsyncLoaderImage;

	public InviteProjectAdapter(Context context,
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
		// The id is the row position, so it does not follow an item if the list is reordered.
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
				convertView = mInflater.inflate(
						R.layout.invite_project_list_item, parent, false);
				holder = new ViewHolder();
				holder.headPic = (ImageView) convertView
						.findViewById(R.id.invite_project_headpic);
				holder.title = (TextView) convertView
						.findViewById(R.id.invite_project_hrname);
				// Read straight after inflation so it holds the layout's default title colours,
				// which non-expired rows restore.
				holder.titleColors = holder.title.getTextColors();
				holder.projectName = (TextView) convertView
						.findViewById(R.id.invite_project_position);
				// The status label uses the same view id as the position row layout.
				holder.status = (TextView) convertView
						.findViewById(R.id.invite_position_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			InviteListResponseBean info = mData.get(position);

			// Reset per row so a previous row's bitmap is never greyed into this one.
			softReference = null;
			// The returned bitmap, which may be null, is kept for the expired branch.
			if (info.getHrAvatar() != null) {
				mAsyncLoaderImage.getAvatarIconBitmap(mContext,
						info.getHrAvatar(), holder.headPic);
				softReference = mAsyncLoaderImage.getAvatarIconBitmap(mContext,
						info.getHrAvatar(), holder.headPic);
			}
			// The title is set only when an HR name exists. For example, "A" with title "B" gives
			// "A(B)邀请你投递". Without a name, the title is cleared.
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
			// Starts every bind from blue; the expired and handled branches below then decide the
			// final colour.
			holder.projectName.setTextColor(mContext.getResources().getColor(
					R.color.detail_company_blue));

			// For an expired row, the title and project name turn gray and the status label reads
			// "已过期".
			if (info.isExpired()) {
				holder.status.setText("已过期");
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setTextColor(mContext.getResources().getColor(
                        R.color.gray));
				if (softReference != null) {
					holder.headPic.setImageBitmap(Utility.bitmap2Gray(softReference));
				}
				holder.title.setTextColor(mContext.getResources().getColor(
				        R.color.gray));
				holder.projectName.setTextColor(mContext.getResources().getColor(
						R.color.gray));
			} else {
				holder.title.setTextColor(holder.titleColors);
				if(info.isHandled()){
                    holder.projectName.setTextColor(mContext.getResources()
                            .getColor(R.color.gray));
                }else {
                    holder.projectName.setTextColor(mContext.getResources()
                            .getColor(R.color.detail_company_blue));
                }
				
				// For non-expired rows, the label's visibility is set to GONE; an accept value of
				// 1 or 2 only changes its text.
				holder.status.setVisibility(View.GONE);
				if (info.getIsAccept() == 1) {
					holder.status.setText("已接受");
				} else if (info.getIsAccept() == 2) {
					holder.status.setText("已拒绝");
				} else {
					holder.status.setVisibility(View.GONE);
				}

			}

			// An empty project name keeps the text the recycled row already held.
			if (!TextUtils.isEmpty(info.getProjectName())) {
				holder.projectName.setText(info.getProjectName());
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
		TextView projectName;
		TextView status;
	}
}
