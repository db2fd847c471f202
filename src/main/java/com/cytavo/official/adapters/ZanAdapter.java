/*
 * Backs a list view with ZanItem rows, each showing the sender's avatar, name, formatted creation
 * time and content. getView inflates layout_zan_item only when no recycled view is offered, caches
 * its four child views in a ViewHolder kept as the view's tag, and then binds the item at that
 * position. The adapter holds the caller's list by reference: addMore appends into it and setData
 * swaps it, and both call notifyDataSetChanged so the list redraws. Avatars load through the
 * shared ImageLoader with one options object built in the constructor.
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
import com.cytavo.official.bean.ZanItem;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ZanAdapter extends BaseAdapter {

  private Context mContext;

  private LayoutInflater mInflater;

  private ArrayList<ZanItem> mData;

  private DatabaseCenter mDatabaseCenter;

  /**
   * A single field reassigned on every getView call, so it only refers to the row being bound at
   * that moment.
   */
  ViewHolder holder;

  private ImageLoader mImageLoader;

  /**
   * Built once in the constructor: bg_no_logo shows while an avatar loads and when its URI is
   * empty, and images are scaled to exactly fit the view.
   */
  private DisplayImageOptions mOptions;

  /**
   * Passes showSize true and fromCytavo false; the constructor below reads neither flag.
   */
  public ZanAdapter(Context context, ArrayList<ZanItem> data) {
    this(context, data, true, false);
  }

  public ZanAdapter(Context context, ArrayList<ZanItem> data, boolean showSize, boolean fromCytavo) {
    this.mContext = context;
    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.mData = data;
    mDatabaseCenter = new DatabaseCenter(mContext);
    mImageLoader = ImageLoader.getInstance();
    mOptions =
        new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
            .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY).build();
  }

  @Override
  public int getCount() {
    // mData must be non-null here, since size() is called on it directly.
    return mData.size();
  }

  @Override
  public Object getItem(int position) {
    return mData.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so an id names a slot rather than a particular ZanItem.
    return position;
  }

  public void addMore(ArrayList<ZanItem> target) {
    // Appends into the same list object the caller passed in, so that list grows too; a null
    // target makes addAll throw.
    mData.addAll(target);
    this.notifyDataSetChanged();
  }

  public void setData(ArrayList<ZanItem> data) {
    // Keeps the caller's reference rather than a copy, so later edits to that list show after the
    // next notifyDataSetChanged.
    mData = data;
    notifyDataSetChanged();
  }

  public ArrayList<ZanItem> getData() {
    return mData;
  }


  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    if (mData == null) {
      return null;
    }

    if (convertView == null) {
      // The parent is passed so the row gets its layout params, but attachToRoot is false because
      // the list view adds the row itself.
      convertView = mInflater.inflate(R.layout.layout_zan_item, parent, false);
      holder = new ViewHolder();
      holder.authorAvatar = (ImageView) convertView.findViewById(R.id.authorAvatar);
      holder.authorName = (TextView) convertView.findViewById(R.id.authorName);
      holder.replyTime = (TextView) convertView.findViewById(R.id.replyTime);
      holder.contents = (TextView) convertView.findViewById(R.id.contents);
      convertView.setTag(holder);
    } else {
      // A recycled row already carries the holder set as its tag when it was inflated.
      holder = (ViewHolder) convertView.getTag();
    }

    ZanItem info = mData.get(position);

    // A null entry binds nothing, so a recycled row keeps the text and avatar of whatever it
    // showed before.
    if (info != null) {
      holder.replyTime.setText(DateUtil.getFormatTime(info.getCreateDate()));
      holder.contents.setText(info.getContent());
      holder.authorName.setText(info.getFromUserName());
      // Passing this row's ImageView lets the loader tie the request to it, with the stub image
      // shown until the avatar arrives.
      mImageLoader.displayImage(info.getFromUserAvatar(), holder.authorAvatar, mOptions);
    }
    return convertView;
  }

  class ViewHolder {
    ImageView authorAvatar;
    TextView authorName;
    TextView replyTime;
    TextView contents;
  }

}
