/*
 * Binds company search results to list rows, showing logo, a name styled by VIP status, an
 * industry, city and quality summary, count labels, and a follow button. Tapping the button posts
 * a follow or unfollow request and keeps the company in mPendingFollows under that request object.
 * EventBus then hands the reply to onEventMainThread, which finds the company by the same object,
 * flips isFollowed on success and redraws. Registration happens in the constructor and lasts until
 * unregisterEventBus.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.AttentionCorpRequestBean;
import com.cytavo.official.bean.SearchCompanyResponseBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.widget.LabelsView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 搜索结果公司列表适配器
 */
public class Search_CompanyAdapter extends BaseCompanyAdapter {
    private Context                               mContext;
    private List<SearchCompanyResponseBean.Corp>  mData;

    private ImageLoader                           mImageLoader;
    private DisplayImageOptions                   mOptions;

    /**
     * Companies whose follow request is awaiting a reply, keyed by the request object that was
     * sent for each.
     */
    private Map<Object, SearchCompanyResponseBean.Corp> mPendingFollows = new HashMap<Object, SearchCompanyResponseBean.Corp>();

    public Search_CompanyAdapter(Context context, List<SearchCompanyResponseBean.Corp> data) {
        super(context);
        this.mContext = context;
        this.mData = data;
        EventBus.getDefault().register(this);
        this.mImageLoader = ImageLoader.getInstance();
        // The no-logo drawable is shown while loading and when the URI is empty; images are cached
        // in memory and on disk.
        this.mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to recycle; the views are looked up again
        // on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_company_item,
                    parent, false);
        }

        ImageView logoImg = ViewFinder.findView(convertView, R.id.corpLogo);
        TextView companyName = ViewFinder.findView(convertView, R.id.company_name);
        TextView companyNameVip = ViewFinder.findView(convertView, R.id.company_name_vip);
        TextView companyInfo = ViewFinder.findView(convertView, R.id.company_info);
        LabelsView companyLabels = ViewFinder.findView(convertView, R.id.item_labels);
        final TextView bt_interist = ViewFinder.findView(convertView, R.id.bt_interist);

        // There is no null check here, so the list and the item at this position must both be
        // present.
        final SearchCompanyResponseBean.Corp bean = mData.get(position);
        mImageLoader.displayImage(bean.corpLogo, logoImg, mOptions);

        // The VIP and plain name views share one slot, and exactly one of them is visible.
        if(bean.isVip){
            companyNameVip.setVisibility(View.VISIBLE);
            companyName.setVisibility(View.GONE);
            companyNameVip.setText(bean.corpName);
        }else {
            companyNameVip.setVisibility(View.GONE);
            companyName.setVisibility(View.VISIBLE);
            companyName.setText(bean.corpName);
        }

        String industryStr = null;
        String cityStr = null;

        // One industry shows its own name; two or more collapse to "多个行业"; a null or empty list
        // leaves null. Cities follow the same rule below.
        if (bean.positionIndustryNames != null && !bean.positionIndustryNames.isEmpty()) {
            if (bean.positionIndustryNames.size() > 1) {
                industryStr = "多个行业";
            } else {
                industryStr = bean.positionIndustryNames.get(0);
            }
        }

        if (bean.cityNames != null && !bean.cityNames.isEmpty()) {
            if (bean.cityNames.size() > 1) {
                cityStr = "多个地区";
            } else {
                cityStr = bean.cityNames.get(0);
            }
        }

        // Either part may be null when its list is missing or empty.
        String showStr = getShowString(industryStr, cityStr, bean.qualityName);

        companyInfo.setText(showStr);
        //设置标签
        setLabels(companyLabels,bean);

        bt_interist.setVisibility(View.VISIBLE);

        // Both states set text, color and background, so a recycled row carries over nothing.
        if (bean.isFollowed) {
            bt_interist.setText("已关注");
            bt_interist.setTextColor(Color.parseColor("#FFBBBBBB"));
            bt_interist.setBackgroundResource(R.drawable.btn_gray);
        } else {
            bt_interist.setText("关注");
            bt_interist.setTextColor(Color.parseColor("#FFFFAA47"));
            bt_interist.setBackgroundResource(R.drawable.btn3_origan);
        }

        bt_interist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionCorpRequestBean requestBean = new AttentionCorpRequestBean();
                // The request object itself is the key; the reply carries it back as
                // requestParams.requestBean.
                mPendingFollows.put(requestBean, bean);
                requestBean.corpIds = String.valueOf(bean.corpId);

                // type 1 is sent for a company that is already followed and 0 otherwise; the reply
                // handler never reads it back.
                if (bean.isFollowed){
                    requestBean.type = 1;
                }else{
                    requestBean.type = 0;
                }

                // Both directions use the same URL, and passing this adapter as the poster is what
                // lets onEventMainThread match the reply.
                CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.SERVER_MOBILE1
                        + APIProtocol.CMD_FOLLOW_CORP, requestBean, NewBaseResponseBean.class,
                        Search_CompanyAdapter.this, null);
            }
        });


        return convertView;
    }

    /**
     * Only counts above zero become labels; jobCnt 3 with all other counts 0 gives just ["职位(3)"].
     */
    private void setLabels(LabelsView labelsView,SearchCompanyResponseBean.Corp bean){
        ArrayList<String> labels = new ArrayList<String>();
        if(bean.jobCnt>0)
        labels.add("职位("+bean.jobCnt+")");
        if(bean.corpCommentCnt>0)
        labels.add("点评("+bean.corpCommentCnt+")");
        if(bean.interviewExpCnt>0)
        labels.add("面经("+bean.interviewExpCnt+")");
        if(bean.topicCnt>0)
        labels.add("讨论区(" + bean.topicCnt + ")");
        labelsView.setArrayListString(labels);
    }
    /**
     * Each response posted by this class is matched to the item its request was sent for,
     * whatever the request URL. A successful one toggles its isFollowed and the list is then
     * redrawn.
     */
    public void onEventMainThread(NewBaseResponseBean event){
        // The class check accepts replies posted by any instance of this class; the map lookup
        // leaves other instances' requests unmatched.
        if(event != null && event.requestParams.posterClass == this.getClass()){
            // The entry is removed whatever the result, so a failed reply also clears it without
            // flipping the state.
            SearchCompanyResponseBean.Corp pending = mPendingFollows.remove(event.requestParams.requestBean);
            if (event.code == 0 && pending != null) {
                pending.isFollowed = !pending.isFollowed;
                notifyDataSetChanged();
            }
        }
    }

}
