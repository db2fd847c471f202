/*
 * Binds practice-job search results, read through SearchPostion2Bean getters, to list rows and
 * lets the user add or remove each job as a favorite. getView fills a reused row through the
 * ViewHolder in the view's tag: the logo, the job and company names with a VIP variant, a badge
 * for full-time or intern jobs, the salary, and a line of cities and experience. A tap picks the
 * add or remove endpoint from the job's isFav, posts through the app's HTTP executor and keeps the
 * job in onClickJobs. The job stays there until onEventMainThread, delivered by EventBus on the
 * main thread, applies the reply and redraws. The constructor registers with EventBus, so
 * unregisterEventBus must be called when the adapter is discarded.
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
import com.cytavo.official.bean.CollectRequestBean;
import com.cytavo.official.bean.SearchPostion2Bean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Search_PracticeAdapter extends CytavoBaseAdapter
{

    private Context mContext;

    private LayoutInflater mInflater;

    private DisplayImageOptions mOptions;

    private com.nostra13.universalimageloader.core.ImageLoader mImageLoader;
    
    /**
     * Backing list for the rows. addMore appends to it in place, and setData replaces it.
     */
    private List<SearchPostion2Bean> mData;
    
    /**
     * Job of each favorite request sent by this instance that has not been answered yet. The
     * response handler updates only the job its request was sent for.
     */
    private Map<Object, SearchPostion2Bean> onClickJobs = new HashMap<Object, SearchPostion2Bean>();

    /**
     * positions becomes the backing list without copying, so addMore needs it to accept additions.
     */
    public Search_PracticeAdapter(Context context, List<SearchPostion2Bean> positions)
    {
        super(context);
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = positions;
        // Registration makes this adapter a subscriber on the default bus until unregisterEventBus
        // is called.
        EventBus.getDefault().register(this);
        // 图床
        mImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Logos use bg_no_logo as the placeholder while loading and for an empty URL, are cached
        // on disk, and are scaled exactly to the view.
        mOptions =
                new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
                        .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc()
                        .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Scratch holder overwritten on each getView call; only the current call's value matters.
     */
    ViewHolder holder;

    /**
     * Counterpart of the constructor's registration. Without it, EventBus keeps the adapter and
     * its context reachable and still delivers replies.
     */
    public void unregisterEventBus()
    {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getCount()
    {
        // Assumes mData is non-null, unlike getView.
        return this.mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids shift when the list is replaced.
        return position;
    }

    /**
     * Appends another page of jobs to the current list and redraws.
     */
    public void addMore(List<SearchPostion2Bean> other)
    {
        mData.addAll(other);
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list; subsequent addMore calls extend this list.
     */
    public void setData(List<SearchPostion2Bean> other) {
        this.mData = other;
        notifyDataSetChanged();
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = null;
        SearchPostion2Bean info;
        // A null list or null item returns a null view instead of a row.
        if (this.mData != null && (info = this.mData.get(position)) != null)
        {
            // Lookups happen only for a newly inflated row; a recycled row supplies its ViewHolder
            // from the tag.
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.search_postion_item2, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.corpName = (TextView) convertView.findViewById(R.id.corpName);
                holder.corpNameVip = (TextView) convertView.findViewById(R.id.corpNameVip);
                holder.salary = (TextView) convertView.findViewById(R.id.salary);
                holder.otherText = (TextView) convertView.findViewById(R.id.otherText);
                holder.corpLogo = (ImageView) convertView.findViewById(R.id.corpLogo);
                holder.iv_position_type = (ImageView) convertView.findViewById(R.id.iv_position_type);
                holder.bt_interist = (TextView) convertView.findViewById(R.id.bt_interist);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            }

            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            mImageLoader.displayImage(info.getCorpLogo(), holder.corpLogo, mOptions);
            if (!TextUtils.isEmpty(info.getName()))
            {
                holder.name.setText(String.valueOf(info.getName()).trim());
            }
            else
            {
                holder.name.setText("");
            }
            
            // Both company name views receive the same text, and isVip then chooses which one is
            // visible while the other is GONE.
            if (!TextUtils.isEmpty(info.getCorpName()))
            {
                holder.corpName.setText(String.valueOf(info.getCorpName()).trim());
                holder.corpNameVip.setText(String.valueOf(info.getCorpName()).trim());
            }
            else
            {
                holder.corpName.setText("");
                holder.corpNameVip.setText("");
            }
            
            if(info.isVip()) {
                holder.corpNameVip.setVisibility(View.VISIBLE);
                holder.corpName.setVisibility(View.GONE);
            } else {
                holder.corpName.setVisibility(View.VISIBLE);
                holder.corpNameVip.setVisibility(View.GONE);       
            }
            
         // 设置职位类型
            holder.iv_position_type.setVisibility(View.VISIBLE);
            // Full-time is tested first, so a job for which both isFullTime and isIntern hold
            // shows the full-time badge.
            if (info.isFullTime())
            {
                holder.iv_position_type.setBackgroundResource(R.drawable.bg_full_time);
            }
            else if (info.isIntern())
            {
                holder.iv_position_type.setBackgroundResource(R.drawable.bg_internship);
            }
            
         // 是否可以感兴趣
            if (info.isFav)
            {
                holder.bt_interist.setText("已感兴趣");
                holder.bt_interist.setTextColor(Color.parseColor("#FFBBBBBB"));
                holder.bt_interist.setBackgroundResource(R.drawable.btn_gray);
            }
            else
            {
                holder.bt_interist.setText("感兴趣");
                holder.bt_interist.setTextColor(Color.parseColor("#FF4ECC69"));
                holder.bt_interist.setBackgroundResource(R.drawable.btn_green);
            }

            // The listener is replaced on every bind, so a recycled row's button acts on the job
            // now shown. It remains clickable when isFav is true and then sends a removal.
            holder.bt_interist.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    String method = APIProtocol.JOB_COLLECTION_SERVICE;
                    CollectRequestBean requestBean = new CollectRequestBean();
                    // The request bean object is the key. The reply is matched back to this job
                    // when its requestParams.requestBean matches it, and a second tap before the
                    // reply adds another entry.
                    onClickJobs.put(requestBean, info);
                    requestBean.id = info.getJid();
                    requestBean.favType = 0;
                    // isFav at tap time picks the remove or add suffix, and onEventMainThread
                    // later matches the reply URL against those same two concatenations.
                    if (info.isFav)
                        method += APIProtocol.GETREMOVEFAV;
                    else
                        method += APIProtocol.GETADDFAV;
                    CytavoApp.getInstance().httpExecutor.executePostRequest(method, requestBean,
                            NewBaseResponseBean.class, Search_PracticeAdapter.this, null);
                }

            });
            
            // Set on both branches, so a reused row never shows the previous salary.
            if (!TextUtils.isEmpty(info.getSalary()))
            {
                holder.salary.setText(String.valueOf(info.getSalary()).trim());
            }
            else
            {
                holder.salary.setText("");
            }
            StringBuilder sb = new StringBuilder();

            // Cities are shown only when salary is non-empty. An array A, B gives "A,B", appended
            // as " | A,B".
            if (!TextUtils.isEmpty(info.getSalary()))
            {
                String[] citys = info.getJobCities();
                if (citys != null && citys.length > 0)
                {
                    StringBuilder city = new StringBuilder();
                    for (int i = 0; i < citys.length; i++)
                    {
                        if (citys.length - 1 == i)
                        {
                            city.append(citys[i]);
                        }
                        else
                        {
                            city.append(citys[i] + ",");
                        }
                    }
                    sb.append(" | " + city.toString().trim());
                }
            }
            else
            {
                sb.append("");
            }

            // Experience adds its own separator, so cities A,B with experience E give " | A,B |
            // E". A non-empty line always begins with " | ".
            if (!TextUtils.isEmpty(info.getExperience()))
            {
                sb.append(" | " + String.valueOf(info.getExperience()).trim());
            }
            else
            {
                sb.append("");
            }

            if (!TextUtils.isEmpty(sb.toString()))
            {
                holder.otherText.setText(sb.toString());
            }
            else
            {
                holder.otherText.setText("");
            }
            view = convertView;
        }
        return view;
    }

    /**
     * True when text does not contain target, because removing every occurrence then leaves the
     * length unchanged. For example, "abc" with "x" gives true.
     */
    boolean containsAny(String text, String target)
    {
        return text.length() == text.replace(target, "").length();
    }

    /**
     * True only for the exact string "0"; text must be non-null.
     */
    boolean contain(String text)
    {
        return text.equals("0");
    }

    /**
     * View references cached in each row's tag so that binding a recycled row avoids repeated
     * lookups.
     */
    class ViewHolder
    {
        TextView name, corpName, corpNameVip, salary, otherText, tv_time,bt_interist;      

        ImageView corpLogo, iv_position_type;
    }
    
    public void onEventMainThread(NewBaseResponseBean event)
    { 
        // Every NewBaseResponseBean passes through here. Only successful replies to a request
        // this instance sent update a row.
        if (event != null && event.requestParams.posterClass == this.getClass()) {
            // The pending entry is removed on success and failure alike, so a failed request
            // leaves isFav as it was and does not stay in the map.
            SearchPostion2Bean onClickJob = onClickJobs.remove(event.requestParams.requestBean);
            if (event.code == 0 && onClickJob != null)
            {
                // The URL decides whether the job the request was sent for becomes unfavorited or
                // favorited. Other URLs only trigger a redraw.
                if (event.requestParams.url.equals(APIProtocol.JOB_COLLECTION_SERVICE
                        + APIProtocol.GETREMOVEFAV))
                    onClickJob.isFav = false;
                else if (event.requestParams.url.equals(APIProtocol.JOB_COLLECTION_SERVICE
                        + APIProtocol.GETADDFAV))
                    onClickJob.isFav = true;
                
                notifyDataSetChanged();
            }
        }
    }

}
