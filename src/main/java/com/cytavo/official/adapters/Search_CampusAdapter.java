/*
 * Binds campus recruitment projects from a search to list rows, showing logo, title, application
 * dates, joined city names and an interest button. Tapping the button posts an add or remove
 * request and files the project under that request object in onClickCampus. EventBus then hands
 * the reply to onEventMainThread, which looks the project up by the same request object, sets
 * isFav and redraws. Registration happens in the constructor and lasts until unregisterEventBus is
 * called.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.CollectionProjectRequestBean;
import com.cytavo.official.bean.SearchCampusResponseBean.Campus;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 搜索结果校招列表适配器
 */
public class Search_CampusAdapter extends CytavoBaseAdapter {

    private Context                               mContext;
    private LayoutInflater                        mInflater;
    private List<Campus>                          mData;

    private ImageLoader                           mImageLoader;
    private DisplayImageOptions                   mOptions;

    /**
     * Reassigned on every getView call and only read within that call, so it holds the row last
     * bound, not state for any particular row.
     */
    ViewHolder                                    holder;

    /**
     * Project of each interest request awaiting its reply. onEventMainThread updates only the
     * project its request was sent for.
     */
    private Map<Object, Campus> onClickCampus = new HashMap<Object, Campus>();

    /**
     * Stored on the row view through setTag so that a recycled row skips its findViewById lookups.
     */
    class ViewHolder {
        ImageView corpLogo;// mini公司logo

        TextView  title;// 职位名称

        TextView  name;

        TextView  time; // 网申时间

        TextView  cities; // 地点

        TextView isExtend;// 类型标签，不显示

        TextView bt_interist;// 感兴趣


    }

    /**
     * Registering here is what delivers the interest responses to onEventMainThread. It lasts
     * until unregisterEventBus.
     */
    public Search_CampusAdapter(Context context, List<Campus> data) {
        super(context);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = data;
        EventBus.getDefault().register(this);
        this.mImageLoader = ImageLoader.getInstance();
        // The no-logo drawable is shown while loading and when the URI is empty; images are cached
        // both in memory and on disk.
        this.mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getCount() {
        // Assumes mData is not null, although getView checks for it.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids stay stable under addMore, which only appends, but not
        // across setData.
        return position;
    }

    public void addMore(List<Campus> list) {
        // Appends into the current list object itself, which after construction is the caller's
        // own list, so the caller sees the new items as well.
        this.mData.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setData(List<Campus> list) {
        // Later addMore calls append to this new list.
        this.mData = list;
        this.notifyDataSetChanged();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null list or a null item at this position makes getView return null.
        if (mData != null) {
            final Campus info = mData.get(position);

            if (info != null) {

                View view = convertView;
                if (view == null) {
                    view = mInflater.inflate(R.layout.item_hot_xiaozhao_search, parent, false);
                    holder = new ViewHolder();

                    holder.title = (TextView) view.findViewById(R.id.title);
                    holder.time = (TextView) view.findViewById(R.id.time);
                    holder.cities = (TextView) view.findViewById(R.id.cities);
                    holder.isExtend = (TextView) view.findViewById(R.id.typeName);
                    holder.bt_interist = (TextView) view.findViewById(R.id.bt_interist);
                    holder.corpLogo = (ImageView) view.findViewById(R.id.corpLogo);

                    view.setTag(holder);

                } else {
                    holder = (ViewHolder) view.getTag();
                }

                mImageLoader.displayImage(info.corpLogo, holder.corpLogo, mOptions);

                // TextUtils.isEmpty treats both null and "" as empty; the empty branch clears the
                // text so a recycled row does not keep the previous title.
                if (!TextUtils.isEmpty(info.title)) {
                    holder.title.setText(String.valueOf(info.title).trim());
                } else {
                    holder.title.setText("");
                }

                // The type label is hidden on every row.
                holder.isExtend.setVisibility(View.GONE);


                String time = "网申时间： " + DateUtil.getDate(info.startDate) + " 至 " + DateUtil.getDate(info.endDate);

                holder.time.setText(time);

                if (info.cityNameList != null && !info.cityNameList.isEmpty()) {
                    StringBuffer sb = new StringBuffer();

                    // Names are joined with "、", so {"A","B"} shows as "A、B".
                    for (String item : info.cityNameList) {
                        if (sb.length() > 0) {
                            sb.append("、");
                        }
                        sb.append("" + item);
                    }
                    holder.cities.setText(sb.toString());
                } else {
                    // Used for both a null and an empty city list.
                    holder.cities.setText("地点：待定");
                }


                holder.bt_interist.setVisibility(View.VISIBLE);

                // Only isFav == 1 gives the gray "already interested" style; any other value shows
                // the green button. Both branches set text, color and background, so a recycled
                // row keeps nothing from its last item.
                if (info.isFav == 1) {

                    holder.bt_interist.setText("已感兴趣");
                    holder.bt_interist.setTextColor(Color.parseColor("#FFBBBBBB"));
                    holder.bt_interist.setBackgroundResource(R.drawable.btn_gray);

                } else {
                    holder.bt_interist.setText("感兴趣");
                    holder.bt_interist.setTextColor(Color.parseColor("#FF4ECC69"));
                    holder.bt_interist.setBackgroundResource(R.drawable.btn_green);
                }

                // A new listener is attached on each bind and captures this row's info, so a
                // recycled button always acts on the item it currently shows.
                holder.bt_interist.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CollectionProjectRequestBean request = new CollectionProjectRequestBean();
                        // The request object itself is the key; onEventMainThread gets the same
                        // object back as requestParams.requestBean and uses it to find this
                        // project.
                        onClickCampus.put(request, info);
                        request.id = String.valueOf(info.projectId);
                        request.favType = 1;
                        String url = null;
                        // Only isFav == 0 sends the add request; any other value, 1 included,
                        // sends the remove request.
                        if (info.isFav == 0) {
                            url = APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETADDFAV;
                        } else {
                            url = APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETREMOVEFAV;
                        }
                        // Passing this adapter as the poster is what lets onEventMainThread pick
                        // out the reply by posterClass.
                        CytavoApp.getInstance().httpExecutor.executePostRequest(url, request,
                                NewBaseResponseBean.class,
                                Search_CampusAdapter.this, null);
                    }
                });

                return view;
            }
        }

        return null;
    }


    /**
     * Returns true only when regx does not occur in sourse: for ("abc", "x") both lengths are 3,
     * giving true; for ("abc", "b") they are 3 and 2, giving false.
     */
    boolean containsAny(String sourse, String regx) {
        return sourse.length() == sourse.replace(regx, "").length();
    }

    /**
     * True only for exactly "0"; a null argument throws NullPointerException.
     */
    boolean contain(String sourse) {
        return sourse.equals("0");
    }
    /**
     * Accepts a successful response to a request this adapter sent. The request URL decides
     * whether the item it was sent for becomes 1 or 0, and the list is then redrawn.
     */
    public void onEventMainThread(NewBaseResponseBean event){
        // The class check accepts replies posted by any instance of this adapter; the map lookup
        // below leaves foreign requests unmatched.
        if(event != null && event.requestParams.posterClass == this.getClass()){
            // The entry is removed before the code is checked, so a failed reply also clears it
            // and only a code of 0 changes the item.
            Campus clicked = onClickCampus.remove(event.requestParams.requestBean);
            if(event.code == 0 && clicked != null){
                if(event.requestParams.url.equals(APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETADDFAV)){
                    clicked.isFav = 1;
                }else if(event.requestParams.url.equals(APIProtocol.JOB_COLLECTION_SERVICE + APIProtocol.GETREMOVEFAV)){
                    clicked.isFav = 0;
                }
                notifyDataSetChanged();
            }
        }
    }
}
