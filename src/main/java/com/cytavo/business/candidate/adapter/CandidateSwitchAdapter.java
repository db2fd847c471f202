/*
 * Binds a list of candidate records to card views for a switching list. The constructor prepares a
 * blurred default avatar and image options shared by every row. `getView` either inflates a new
 * card or reuses a recycled one through the `ViewHolder` kept in its tag, then fills every field
 * from a `CandidateInfoBean`. The avatar loads asynchronously: when the bitmap arrives it is shown
 * plainly in the logo and blurred into the top background. `setListDataAndNotifyChanged` swaps in
 * a new list and triggers a redraw.
 */
package com.cytavo.business.candidate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.official.adapters.BaseSwitchAdapter;
import com.cytavo.official.util.BitmapUtils;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.tagview.Tag;
import com.cytavo.official.widget.tagview.TagListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are built only by `getView`, which assumes every element of the data list is a
 * `CandidateInfoBean`.
 */
public class CandidateSwitchAdapter extends BaseSwitchAdapter {

	private Context mContext;
	/**
	 * Elements are cast to `CandidateInfoBean` in `getView`, so any other type throws a
	 * `ClassCastException` when its row is drawn.
	 */
	List<Object> mData;
	private LayoutInflater mInflater;
	/**
	 * Shared across calls; each `getView` call reassigns it before use, so its value belongs only
	 * to the row bound most recently.
	 */
	ViewHolder holder;

	private ImageLoader mImageLoader;
	/**
	 * Built once in the constructor and passed to every avatar request, so all rows share one
	 * placeholder and one caching policy.
	 */
	private DisplayImageOptions mOptionsAvatarBg;

	public CandidateSwitchAdapter(Context context, List<Object> data) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = data;
		mImageLoader = ImageLoader.getInstance();
		// The blurred placeholder is computed once per adapter rather than once per row, and
		// becomes the image shown for an empty URI.
		Bitmap bmAvatarBg = BitmapUtils.getBlured(mContext,
				R.drawable.head_default, 0.5f, 5);
		Drawable drawableAvatarBg = new BitmapDrawable(mContext.getResources(),
				bmAvatarBg);
		mOptionsAvatarBg = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(drawableAvatarBg).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();

	}

	@SuppressWarnings("unchecked")
	@Override
	public void setListDataAndNotifyChanged(@SuppressWarnings("rawtypes") List data) {
		// A null list is ignored: the previous data stays and no refresh is triggered.
		if (data != null) {
			mData = data;
			notifyDataSetChanged();
		}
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
		// The id is just the position, so the same candidate gets a different id if the list is
		// reordered.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (mData == null) {
			return null;
		}
		CandidateInfoBean itemBean = (CandidateInfoBean) mData.get(position);
		// A null `convertView` means there is no recycled card, so one is inflated and its child
		// views are looked up once.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.djb_candidate_switch_item,
					parent, false);
			holder = new ViewHolder();
			holder.ivTopBg = ((ImageView) convertView.findViewById(R.id.iv_bg));
			holder.tvPositionTitle = ((TextView) convertView
					.findViewById(R.id.tv_position_title));
			holder.tvTime = ((TextView) convertView.findViewById(R.id.tv_time));
			holder.dividerCommonFriends = convertView
					.findViewById(R.id.dividerCommonFriends);
			holder.commonFriendsLayout = (LinearLayout) convertView
					.findViewById(R.id.commonFriendsLayout);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_positionName = (TextView) convertView
					.findViewById(R.id.tv_positionName);
			holder.tv_companyName = (TextView) convertView
					.findViewById(R.id.tv_companyName);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tvDesc);
			holder.tv_workExperience = (TextView) convertView
					.findViewById(R.id.tv_workExperience);
			holder.tv_workplace = (TextView) convertView
					.findViewById(R.id.tv_workplace);
			holder.tagListView = (TagListView) convertView
					.findViewById(R.id.tagview);
			// Storing the holder in the view's tag lets later reuses skip every `findViewById`
			// lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The `applier` flag picks which of two label prefixes goes in front of the job name.
		if (itemBean.applier) {
			holder.tvPositionTitle.setText("应聘：" + itemBean.jobName);
		} else {
			holder.tvPositionTitle.setText("感兴趣：" + itemBean.jobName);
		}

		holder.tvTime.setText(itemBean.applyTime);

		// The sex icon is drawn to the right of the name: 1 picks the boy icon, 2 the girl icon,
		// and any other value shows none. The else branch clears both text and icon so a recycled
		// card keeps no stale name.
		if (!TextUtil.isEmpty(itemBean.userName)) {
			holder.tv_name.setText(itemBean.userName);
			Drawable drawable = null;
			if (itemBean.userSex == 1) {
				drawable = mContext.getResources().getDrawable(
						R.drawable.icon_boy);
			} else if (itemBean.userSex == 2) {
				drawable = mContext.getResources().getDrawable(
						R.drawable.icon_girl);
			}
			holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
		} else {
			holder.tv_name.setText("");
			holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		}
		if (!TextUtil.isEmpty(itemBean.userAvatar)) {
			// A final local copy is needed because the anonymous listener cannot capture the
			// mutable field, and a later `getView` call may reassign `holder` before this load
			// completes.
			final ViewHolder viewHolder = holder;
			mImageLoader.displayImage(itemBean.userAvatar,
					holder.ivTopBg, mOptionsAvatarBg,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							// The same bitmap appears twice: unblurred in the logo, and blurred
							// into the background view the loader was given.
							if (loadedImage != null) {
								viewHolder.iv_logo.setImageBitmap(loadedImage);
								if (view instanceof ImageView) {
									BitmapUtils.blur(mContext, loadedImage,
											(ImageView) view);
								}
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		} else {
			// Passing a null URI makes the loader show the options' empty-URI image, which is the
			// blurred default, in the background.
			mImageLoader.displayImage(null, holder.ivTopBg, mOptionsAvatarBg);
			holder.iv_logo.setImageResource(R.drawable.head_default);
		}

		if (TextUtil.isEmpty(itemBean.schoolOrCorp)) {
			holder.tv_companyName.setVisibility(View.GONE);
		} else {
			holder.tv_companyName.setVisibility(View.VISIBLE);
			holder.tv_companyName.setText(itemBean.schoolOrCorp);
		}

		// For example, "Java" and "Bachelor" give "Java | Bachelor". If only one is set, that
		// value is shown alone, and if both are empty the view is hidden.
		if (TextUtil.isEmpty(itemBean.majorOrPosition)
				&& TextUtil.isEmpty(itemBean.degreeOrIndustry)) {
			holder.tv_positionName.setVisibility(View.GONE);
		} else if (!TextUtil.isEmpty(itemBean.majorOrPosition)
				&& !TextUtil.isEmpty(itemBean.degreeOrIndustry)) {
			holder.tv_positionName.setVisibility(View.VISIBLE);
			holder.tv_positionName.setText(itemBean.majorOrPosition + " | "
					+ itemBean.degreeOrIndustry);
		} else {
			holder.tv_positionName.setVisibility(View.VISIBLE);
			holder.tv_positionName
					.setText((TextUtil.isEmpty(itemBean.majorOrPosition) ? itemBean.degreeOrIndustry
							: itemBean.majorOrPosition));
		}

		// A dash stands in for a missing value, so the field keeps its place in the layout.
		if (TextUtil.isEmpty(itemBean.startOrExperience)) {
			holder.tv_workExperience.setText("—");
		} else {
			holder.tv_workExperience.setText(itemBean.startOrExperience);
		}

		// `trim` makes a city of spaces only count as missing and show the dash.
		if (itemBean.liveCity == null || "".equals(itemBean.liveCity.trim())) {
			holder.tv_workplace.setText("—");
		} else {
			holder.tv_workplace.setText(itemBean.liveCity);
		}

		// The description and the tags exclude each other: the description text is shown only when
		// the candidate has no tags.
		if (itemBean.tags == null || itemBean.tags.size() == 0) {
			holder.tagListView.setVisibility(View.GONE);
			if (!TextUtil.isEmpty(itemBean.desc)) {
				holder.tv_desc.setText(itemBean.desc);
			} else {
				holder.tv_desc.setText("");
			}
		} else {
			holder.tagListView.setVisibility(View.VISIBLE);
			holder.tv_desc.setText("");
			List<Tag> mTags = new ArrayList<Tag>();
			// Each tag is marked checked and uses its list index as its id, so tags ["a","b"] get
			// ids 0 and 1.
			for (int i = 0; i < itemBean.tags.size(); i++) {
				Tag tag = new Tag();
				tag.setId(i);
				tag.setChecked(true);
				tag.setTitle(itemBean.tags.get(i));
				mTags.add(tag);
			}
			holder.tagListView.setTags(mTags);
		}
		return convertView;
	}

	/**
	 * Caches the child views of one inflated card so they are not looked up again on reuse.
	 */
	public static final class ViewHolder {

		private ImageView ivTopBg;
		private TextView tvPositionTitle;
		private TextView tvTime;

		private View dividerCommonFriends;
		private LinearLayout commonFriendsLayout;

		private TagListView tagListView;

		private ImageView iv_logo;
		private TextView tv_name, tv_positionName, tv_companyName, tv_desc,
				tv_workExperience, tv_workplace;
	}
}
