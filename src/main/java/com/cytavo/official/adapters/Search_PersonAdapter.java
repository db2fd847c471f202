/*
 * Binds a list of person search results to list rows and lets the user send an "interested"
 * request for each person other than the current user. getView fills a reused row through the
 * ViewHolder kept in the view's tag: the avatar through the shared image loader, the name, a
 * school-or-company and major-or-position line, and a friend line shown only when isFriend is
 * nonzero. A tap posts the request through the app's HTTP executor and remembers the person in
 * onClickPersons. The reply comes back through EventBus to onEventMainThread, which marks that
 * person followed and redraws. The constructor registers with EventBus, so unregisterEventBus must
 * be called when the adapter is discarded.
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
import com.cytavo.official.bean.AccostInterestRequestBean;
import com.cytavo.official.bean.SearchPersonsResponseBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Search_PersonAdapter extends CytavoBaseAdapter
{

    private Context mContext;

    private LayoutInflater mInflater;

    private DisplayImageOptions mOptions;

    private com.nostra13.universalimageloader.core.ImageLoader mImageLoader;
    
    /**
     * Backing list shown by the adapter. addMore appends to it in place, so it must accept
     * additions, while setData swaps in another list.
     */
    private List<SearchPersonsResponseBean.Person> mData;
    
    /**
     * Person of each "interested" request awaiting its reply. The response handler marks only the
     * person its request was sent for.
     */
    private Map<Object, SearchPersonsResponseBean.Person> onClickPersons = new HashMap<Object, SearchPersonsResponseBean.Person>();

    /**
     * positions becomes the backing list by reference, without copying, so changes the caller
     * makes to it show after the next notifyDataSetChanged.
     */
    public Search_PersonAdapter(Context context, List<SearchPersonsResponseBean.Person> positions)
    {
        super(context);
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = positions;
        // From here until unregisterEventBus runs, the adapter receives every NewBaseResponseBean
        // posted on the default bus.
        EventBus.getDefault().register(this);
        // 图床
        mImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Avatars show the default head drawable while loading and when the URL is empty, are
        // cached in memory and on disk, and are scaled exactly to the target view.
        mOptions =
                new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default)
                        .showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Scratch holder reassigned on every getView call; only the value set during the current call
     * is meaningful.
     */
    ViewHolder holder;

    /**
     * Pairs with the registration in the constructor. EventBus keeps a reference to each
     * registered subscriber, so without this call the adapter and its context stay reachable and
     * keep reacting to replies.
     */
    public void unregisterEventBus()
    {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getCount()
    {
        // Returns the backing list size; unlike getView, this assumes mData is not null.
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
        // The row position doubles as the id, so ids shift whenever the list is replaced or
        // reordered.
        return position;
    }

    /**
     * Appends a further page of results to the current backing list and redraws.
     */
    public void addMore(List<SearchPersonsResponseBean.Person> other)
    {
        mData.addAll(other);
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list reference; later addMore calls append to this new list.
     */
    public void setData(List<SearchPersonsResponseBean.Person> other) {
        this.mData = other;
        notifyDataSetChanged();
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = null;
        SearchPersonsResponseBean.Person info;
        // A null list or a null item at position yields a null view instead of a row.
        if (this.mData != null && (info = this.mData.get(position)) != null)
        {
            // A recycled row already carries its ViewHolder in the tag, so the findViewById
            // lookups run only when a row is first inflated.
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.search_person_item, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.corpName = (TextView) convertView.findViewById(R.id.corpName);
                holder.corpNameVip = (TextView) convertView.findViewById(R.id.corpNameVip);
                holder.salary = (TextView) convertView.findViewById(R.id.salary);
                holder.otherText = (TextView) convertView.findViewById(R.id.otherText);
                holder.bt_interist = (TextView) convertView.findViewById(R.id.bt_interist);
                holder.corpLogo = (ImageView) convertView.findViewById(R.id.corpLogo);
                convertView.setTag(holder);
            }

            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            mImageLoader.displayImage(info.avatar, holder.corpLogo, mOptions);
            // Each text field is set on both branches, so a recycled row never keeps the previous
            // person's text.
            if (!TextUtils.isEmpty(info.name))
            {
                holder.name.setText(String.valueOf(info.name).trim());
            }
            else
            {
                holder.name.setText("");
            }

            // With schoolOrCorp "X" and majorOrPosition "Y" the line reads "X|Y". With only "X" it
            // reads "X|", and with neither it is empty.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(info.schoolOrCorp))
            {
                sb.append(info.schoolOrCorp + "|");
            }
            
            if (!TextUtils.isEmpty(info.majorOrPosition))
            {
                sb.append(info.majorOrPosition);
            }

            holder.corpName.setText(sb.toString());
            // Salary is hidden on every person row.
            holder.salary.setVisibility(View.GONE);
            if(info.isFriend == 0) {            
                holder.otherText.setVisibility(View.GONE);
            } else {
                holder.otherText.setVisibility(View.VISIBLE);
                StringBuilder sb1 = new StringBuilder();
                // A friendsCount of 0 shows the direct-friend text. Otherwise the count is
                // followed by the names: count 2 with names A and B gives 有2个共同好友:A、B.
                if(info.friendsCount == 0) {
                    sb1.append("你们已经是好友关系");
                } else {
                    sb1.append("有" + info.friendsCount + "个共同好友");
                    if (info.friendsNameList != null && !info.friendsNameList.isEmpty())
                    {   
                        sb1.append(":");
                        for (String fri : info.friendsNameList)
                        {
                            sb1.append(fri);
                            sb1.append("、");
                        }
                        // drop the trailing separator
                        sb1.deleteCharAt(sb1.length() - 1);
                    } else {
                        sb1.append("");
                    }
                }
                if(!TextUtils.isEmpty(sb1.toString())) {
                    holder.otherText.setText(sb1.toString());
                } else {
                    holder.otherText.setText("");
                }
            }
            
         // 是否可以感兴趣
            holder.bt_interist.setVisibility(View.VISIBLE);
            // The ids are compared as strings, so both must have the same textual form. INVISIBLE
            // on the user's own row keeps the button's space in the layout.
            if (CytavoApp.getCurrentUserId().equals(String.valueOf(info.uid)))
            {
                holder.bt_interist.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.bt_interist.setVisibility(View.VISIBLE);
                // isFollowed == 1 is the only "already interested" state. The gray style clears
                // any listener left on a reused row.
                if (info.isFollowed == 1)
                {
                    holder.bt_interist.setOnClickListener(null);
                    holder.bt_interist.setText("已感兴趣");
                    holder.bt_interist.setTextColor(Color.parseColor("#FFBBBBBB"));
                    holder.bt_interist.setBackgroundResource(R.drawable.btn_gray);
                }
                else
                {
                    holder.bt_interist.setText("感兴趣");
                    holder.bt_interist.setTextColor(Color.parseColor("#FF4ECC69"));
                    holder.bt_interist.setBackgroundResource(R.drawable.btn_green);
                    holder.bt_interist.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            AccostInterestRequestBean requestBean = new AccostInterestRequestBean();
                            // info.uid must be a decimal integer string, because Integer.parseInt
                            // throws on anything else.
                            requestBean.uid = Integer.parseInt(info.uid); // uid
                            // The request bean object is the key. The reply finds this person only
                            // when its requestParams.requestBean matches that key. A second tap
                            // before the reply adds another entry for the same person.
                            onClickPersons.put(requestBean, info);
                            // The adapter passes itself as the poster, and onEventMainThread
                            // checks exactly that through requestParams.posterClass.
                            CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.ACCOST_INTERESTED, requestBean,
                                    NewBaseResponseBean.class, Search_PersonAdapter.this, null);
                        }
                    });
                }
            }
            view = convertView;
        }
        return view;
    }

    /**
     * Returns true when text does not contain target, because removing every occurrence then
     * leaves the length unchanged. For text "abc", target "b" gives false and target "x" gives
     * true.
     */
    boolean containsAny(String text, String target)
    {
        return text.length() == text.replace(target, "").length();
    }

    /**
     * True only for the exact string "0"; text must not be null.
     */
    boolean contain(String text)
    {
        return text.equals("0");
    }

    /**
     * View references cached in each row's tag so that recycled rows skip the lookups.
     */
    class ViewHolder
    {
        TextView name, corpName, corpNameVip, salary, otherText,bt_interist;      

        ImageView corpLogo;
    }
    
    
    /**
     * EventBus calls this on the main thread for every NewBaseResponseBean posted while the
     * adapter is registered. Replies to other adapter classes are ignored.
     */
    public void onEventMainThread(NewBaseResponseBean event)
    { 
        if (event != null && event.requestParams.posterClass == this.getClass()) {
            // The entry is removed whether or not the reply succeeded. A failed request therefore
            // leaves the person's state unchanged and does not stay in the map.
            SearchPersonsResponseBean.Person onClickPerson = onClickPersons.remove(event.requestParams.requestBean);
            if (event.code == 0 && onClickPerson != null)
            {
                // A successful reply (code 0) marks the person its request was sent for as
                // followed and redraws.
                onClickPerson.isFollowed = 1;
                notifyDataSetChanged();
            }
        }
    }

}
