/*
 * Binds project search results to rows of the search_pro_item layout, each showing a company logo,
 * a title, an online-application time and cities. Rows are recycled through a ViewHolder kept in
 * the view's tag. Logos load asynchronously through the shared Universal Image Loader instance,
 * with a bg_no_logo placeholder. setData swaps in a new list and addMore appends to the current
 * one, and both trigger a redraw.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.SearchPro2Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * @description 搜索结果项目列表适配器
 */
public class SearchPro2Adapter extends CytavoBaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<SearchPro2Bean> mData;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * Reassigned on each getView call to the holder of the row being bound.
     */
    ViewHolder holder;


    class ViewHolder {
        ImageView corpLogo;// mini公司logo

        TextView title;// 标题

        TextView time;// 网申时间

        TextView cities;// 招聘城市

    }

    public SearchPro2Adapter(Context context, List<SearchPro2Bean> data) {
        super(context);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = data;
        this.mImageLoader = ImageLoader.getInstance();
        // A placeholder shows while a logo loads or when its URL is empty; logos are cached on
        // disk and scaled exactly.
        this.mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc()
                .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).build();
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
        // The position serves as the id, so an item's id changes whenever the list is reordered or
        // replaced.
        return position;
    }

    /**
     * Appends to the list currently held, which is the caller's own list object rather than a
     * copy; the list must be non-null.
     */
    public void addMore(List<SearchPro2Bean> list) {
        this.mData.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setData(List<SearchPro2Bean> list) {
        this.mData = list;
        this.notifyDataSetChanged();

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the list or the entry is null, the method returns null instead of a row.
        if (mData != null) {
            SearchPro2Bean info = mData.get(position);

            if (info != null) {
                View view = convertView;
                if (view == null) {
                    view = mInflater.inflate(R.layout.search_pro_item, parent, false);
                    holder = new ViewHolder();
                    holder.title = (TextView) view.findViewById(R.id.title);
                    holder.time = (TextView) view.findViewById(R.id.time);
                    holder.cities = (TextView) view.findViewById(R.id.cities);
                    holder.corpLogo = (ImageView) view.findViewById(R.id.corpLogo);

                    view.setTag(holder);

                } else {
                    holder = (ViewHolder) view.getTag();
                }
                mImageLoader.displayImage(info.getCorpLogo(), holder.corpLogo, mOptions);
                if (!TextUtils.isEmpty(info.getTitle())) {
                    holder.title.setText(String.valueOf(info.getTitle()).trim());
                } else {
                    holder.title.setText("");
                }


                // A time of "3月1日" shows as "网申时间：3月1日"; an empty one shows the "待定" placeholder,
                // so a recycled row never keeps old text.
                if (!TextUtils.isEmpty(info.getTime())) {
                    holder.time.setText("网申时间：" + String.valueOf(info.getTime()).trim());
                } else {
                    holder.time.setText("网申时间：待定");
                }

                // Unlike the time, the city text gets no label prefix; only the empty case shows
                // "地点：待定".
                if (!TextUtils.isEmpty(info.getCities())) {
                    holder.cities.setText(String.valueOf(info.getCities()).trim());
                } else {
                    holder.cities.setText("地点：待定");
                }
                return view;
            }
        }

        return null;
    }


    boolean containsAny(String sourse, String regx) {
        return sourse.length() == sourse.replace(regx, "").length();
    }

    boolean contain(String sourse) {
        return sourse.equals("0");
    }


}
