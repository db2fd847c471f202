/*
 * Binds job search results to list rows and lets the user add or remove each job as a favorite
 * from its button. getView fills a reused row through the ViewHolder in the view's tag: the
 * company logo, the job and company names, a VIP variant of the company name, a job-type badge,
 * the publish time, the salary, and a line of cities and experience. A tap chooses the add or
 * remove endpoint from the job's current isFav, posts through the app's HTTP executor and keeps
 * the job in onClickJobs. onEventMainThread, called by EventBus on the main thread, then sets
 * isFav according to the reply's URL and redraws. Registration happens in the constructor, so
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
import com.cytavo.official.bean.SearchJobResponseBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Search_PositionAdapter extends CytavoBaseAdapter
{

    private Context mContext;

    private LayoutInflater mInflater;

    private DisplayImageOptions mOptions;

    private com.nostra13.universalimageloader.core.ImageLoader mImageLoader;
    
    /**
     * Backing list shown by the adapter. addMore appends to it in place, while setData swaps in
     * another list.
     */
    private List<SearchJobResponseBean.Job> mData;
    
    /**
     * Row of the last favorite tap.
     */
    private int onClickIndex;

    /**
     * Job of each favorite request awaiting its reply. The response handler updates only the job
     * its request was sent for.
     */
    private Map<Object, SearchJobResponseBean.Job> onClickJobs = new HashMap<Object, SearchJobResponseBean.Job>();

    /**
     * positions is kept by reference as the backing list, so it must accept the additions addMore
     * makes.
     */
    public Search_PositionAdapter(Context context, List<SearchJobResponseBean.Job> positions)
    {
        super(context);
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = positions;
        // From here until unregisterEventBus, every NewBaseResponseBean on the default bus reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // 图床
        mImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Logos show bg_no_logo while loading and for an empty URL, are cached in memory and on
        // disk, and are scaled exactly to the view.
        mOptions =
                new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
                        .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Scratch holder reassigned on every getView call; only the value from the current call is
     * meaningful.
     */
    ViewHolder holder;

    /**
     * Must follow the constructor's registration once the adapter is no longer used, or EventBus
     * keeps it and its context reachable.
     */
    public void unregisterEventBus()
    {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getCount()
    {
        // Assumes mData is non-null, unlike the check in getView.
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
        // The position is used as the id, so ids change when the list is replaced.
        return position;
    }

    /**
     * Appends the next page of jobs to the current list and redraws.
     */
    public void addMore(List<SearchJobResponseBean.Job> other)
    {
        mData.addAll(other);
        notifyDataSetChanged();
    }

    /**
     * Swaps the backing list; later addMore calls append to this one.
     */
    public void setData(List<SearchJobResponseBean.Job> other) {
        this.mData = other;
        notifyDataSetChanged();
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = null;
    	SearchJobResponseBean.Job info;
        // A null list or null item yields a null view rather than a row.
        if (this.mData != null && (info = this.mData.get(position)) != null)
        {
            // findViewById runs only for a newly inflated row; recycled rows reuse the ViewHolder
            // from their tag.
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

            mImageLoader.displayImage(info.corpLogo, holder.corpLogo, mOptions);
            if (!TextUtils.isEmpty(info.jobName))
            {
                holder.name.setText(String.valueOf(info.jobName).trim());
            }
            else
            {
                holder.name.setText("");
            }

            // Both company name views get the same text. isVip below decides which one is visible,
            // and the other is GONE so it takes no space.
            if (!TextUtils.isEmpty(info.corpName))
            {
                holder.corpName.setText(String.valueOf(info.corpName).trim());
                holder.corpNameVip.setText(String.valueOf(info.corpName).trim());
            }
            else
            {
                holder.corpName.setText("");
                holder.corpNameVip.setText("");
            }

            if(info.isVip) {
                holder.corpNameVip.setVisibility(View.VISIBLE);
                holder.corpName.setVisibility(View.GONE);
            } else {
                holder.corpName.setVisibility(View.VISIBLE);
                holder.corpNameVip.setVisibility(View.GONE);       
            }
            
         // 设置职位类型
            holder.iv_position_type.setVisibility(View.VISIBLE);
            // 1 is full-time, 3 internship, 4 part-time. Any other kind clears the background.
            switch (info.kind)
            {
            case 1:
                holder.iv_position_type.setBackgroundResource(R.drawable.bg_full_time);
                break;
            case 3:
                holder.iv_position_type.setBackgroundResource(R.drawable.bg_internship);
                break;
            case 4:
                holder.iv_position_type.setBackgroundResource(R.drawable.bg_part_time);
                break;
            default:
                // Resource 0 removes any badge left by the previous job on a reused row.
                holder.iv_position_type.setBackgroundResource(0);
                break;
            }
            
            holder.tv_time.setText(DateUtil.getFormatTimeDetail(info.publishTime));
            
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

            // A new listener replaces the reused row's previous one on every bind, so a tap always
            // acts on this row's job. The button stays clickable when isFav is true, and the tap
            // then sends a removal.
            holder.bt_interist.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    onClickIndex = position;
                    String method = APIProtocol.JOB_COLLECTION_SERVICE;
                    CollectRequestBean requestBean = new CollectRequestBean();
                    // The job is stored under the request bean object before the bean's fields are
                    // filled. The reply is matched back through requestParams.requestBean.
                    onClickJobs.put(requestBean, info);
                    requestBean.id = info.jid;
                    // favType 0 is sent for every request from this adapter.
                    requestBean.favType = 0;
                    // The URL is the collection service path plus the remove or add suffix, chosen
                    // from isFav at tap time. onEventMainThread compares the reply URL with the
                    // same two concatenations.
                    if (info.isFav)
                        method += APIProtocol.GETREMOVEFAV;
                    else
                        method += APIProtocol.GETADDFAV;
                    CytavoApp.getInstance().httpExecutor.executePostRequest(method, requestBean,
                            NewBaseResponseBean.class, Search_PositionAdapter.this, null);
                }

            });
            
            // Set on both branches, so a recycled row never shows the previous salary.
            if (!TextUtils.isEmpty(info.salary))
            {
                holder.salary.setText(String.valueOf(info.salary).trim());
            }
            else
            {
                holder.salary.setText("");
            }
            StringBuilder sb = new StringBuilder();

            // Cities appear only when salary is non-empty. With cityNames A, B, C they are joined
            // as A,B,C and appended as " | A,B,C".
            if (!TextUtils.isEmpty(info.salary))
            {
            	List<String> citys = info.cityNames;
                if (citys != null && citys.size() > 0)
                {
                	StringBuilder city = new StringBuilder();
                    for (int i = 0; i < citys.size(); i++)
                    {
                        if (citys.size() - 1 == i)
                        {
                        	city.append(citys.get(i));
                        }
                        else
                        {
                            city.append(citys.get(i) + ",");
                        }
                    }
                    sb.append(" | " + city.toString().trim());
                }
            }
            else
            {
                sb.append("");
            }

            // Experience follows with its own separator, so cities A,B and experience E give " |
            // A,B | E". The line begins with the separator whenever it has any text.
            if (!TextUtils.isEmpty(info.experience))
            {
                sb.append(" | " + String.valueOf(info.experience).trim());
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
     * True when target does not occur in text, since removing it then leaves the length unchanged.
     * For example, "abc" with "b" gives false.
     */
    boolean containsAny(String text, String target)
    {
        return text.length() == text.replace(target, "").length();
    }

    /**
     * True only when text equals "0"; a null text throws.
     */
    boolean contain(String text)
    {
        return text.equals("0");
    }

    /**
     * View references stored in each row's tag so that binding a recycled row skips the lookups.
     */
    class ViewHolder
    {
        TextView name, corpName, corpNameVip, salary, otherText, tv_time,bt_interist;      

        ImageView corpLogo, iv_position_type;
    }
    
    /**
     * EventBus invokes this on the main thread for each NewBaseResponseBean posted while the
     * adapter is registered. Only replies posted with this class pass the first check.
     */
    public void onEventMainThread(NewBaseResponseBean event)
    { 
        if (event != null && event.requestParams.posterClass == this.getClass()) {
            // The pending entry is removed on success and failure alike. A failed request
            // therefore leaves isFav as it was, and the button still offers the same action.
            SearchJobResponseBean.Job onClickJob = onClickJobs.remove(event.requestParams.requestBean);
            if (event.code == 0 && onClickJob != null)
            {
                // Only the two favorite URLs change isFav. A successful reply to any other URL
                // just redraws.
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
