/*
 * Binds job search results to rows of the search_postion_item layout for a list view. The list
 * given to the constructor or to setData is kept by reference, and addMore appends to that same
 * list before asking the view to redraw. getView reuses recycled rows through a ViewHolder kept in
 * each row's tag. It loads the company logo asynchronously through the shared Universal Image
 * Loader instance, then fills in the name, company, salary and a " | "-separated line of cities
 * and degree.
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
import com.cytavo.official.bean.SearchPostion2Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * @description 搜索结果职位列表适配器
 */
public class SearchPractice2Adapter extends CytavoBaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<SearchPostion2Bean> mData;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * Shared by every getView call and overwritten on each one, so it points only at the row
     * currently being bound.
     */
    ViewHolder holder;


    /**
     * Caches the child views of one inflated row so that a recycled row skips findViewById; it is
     * stored as that row's tag.
     */
    class ViewHolder {
        TextView name;
        TextView corpName;
        TextView corpNameVip;
        TextView salary;
        TextView otherText;
        ImageView corpLogo;
    }

    public SearchPractice2Adapter(Context context, List<SearchPostion2Bean> data) {
        super(context);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = data;
        this.mImageLoader = ImageLoader.getInstance();
        // A bg_no_logo placeholder shows while a logo loads and when its URL is empty; downloaded
        // logos are cached on disk and scaled to exactly fit the ImageView.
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
        // The position doubles as the id, so ids follow list order rather than identifying a job.
        return position;
    }

    /**
     * Appends a page of results to the list currently held; mData must already be non-null, since
     * addAll is called on it directly.
     */
    public void addMore(List<SearchPostion2Bean> list) {
        this.mData.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference outright instead of copying it, then asks the view to redraw.
     */
    public void setData(List<SearchPostion2Bean> list) {
        this.mData = list;
        this.notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null list or a null entry falls through to return null instead of a row.
        if (mData != null) {
            SearchPostion2Bean info = mData.get(position);

            if (info != null) {
                View view = convertView;
                // convertView is null when no recycled row is available; only then is the layout
                // inflated and its holder created.
                if (view == null) {
                    view = mInflater.inflate(R.layout.search_postion_item, parent, false);
                    holder = new ViewHolder();
                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.corpName = (TextView) view.findViewById(R.id.corpName);
                    holder.corpNameVip = (TextView) view.findViewById(R.id.corpNameVip);
                    holder.salary = (TextView) view.findViewById(R.id.salary);
                    holder.otherText = (TextView) view.findViewById(R.id.otherText);
                    holder.corpLogo = (ImageView) view.findViewById(R.id.corpLogo);
                    view.setTag(holder);

                } else {
                    holder = (ViewHolder) view.getTag();
                }

                mImageLoader.displayImage(info.getCorpLogo(), holder.corpLogo, mOptions);

                // An empty or null name writes an empty string, so a recycled row never keeps the
                // previous job's text.
                if (!TextUtils.isEmpty(info.getName())) {
                    holder.name.setText(String.valueOf(info.getName()).trim());
                } else {
                    holder.name.setText("");
                }


                // Both name views receive the same text; the VIP flag below decides which one is
                // visible, and GONE removes the other from the layout.
                if (!TextUtils.isEmpty(info.getCorpName())) {
                    holder.corpName.setText(String.valueOf(info.getCorpName()).trim());
                    holder.corpNameVip.setText(String.valueOf(info.getCorpName()).trim());
                } else {
                    holder.corpName.setText("");
                    holder.corpNameVip.setText("");
                }
                if (info.isVip()) {
                    holder.corpNameVip.setVisibility(View.VISIBLE);
                    holder.corpName.setVisibility(View.GONE);
                } else {
                    holder.corpName.setVisibility(View.VISIBLE);
                    holder.corpNameVip.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(info.getSalary())) {
                    holder.salary.setText(String.valueOf(info.getSalary()).trim());
                } else {
                    holder.salary.setText("");
                }


                // Builds the trailing detail line: with a non-empty salary, cities {"北京","上海"} and
                // degree "本科", the result is " | 北京,上海 | 本科". Cities are appended only when the
                // salary is non-empty.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(info.getSalary())) {


                    String[] citys = info.getJobCities();
                    if (citys != null && citys.length > 0) {
                        StringBuilder city = new StringBuilder();

                        for (int i = 0; i < citys.length; i++) {
                            // The last city gets no trailing comma, so cities A, B and C join as
                            // "A,B,C".
                            if (citys.length - 1 == i) {

                                city.append(citys[i]);
                            } else {
                                city.append(citys[i] + ",");
                            }
                        }

                        sb.append(" | " + city.toString().trim());
                    }
                } else {
                    sb.append("");
                }

                if (!TextUtils.isEmpty(info.getDegree())) {
                    sb.append(" | " + String.valueOf(info.getDegree()).trim());
                } else {
                    sb.append("");
                }


                // An empty builder yields empty text, clearing whatever a recycled row showed.
                if (!TextUtils.isEmpty(sb.toString())) {
                    holder.otherText.setText(sb.toString());
                } else {
                    holder.otherText.setText("");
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
