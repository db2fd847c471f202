/*
 * Binds a list of SearchCompanyBean to search_company_item rows. Each getView looks up its child
 * views through ViewFinder.findView and loads the logo with one set of Universal Image Loader
 * options. It then shows the company name in either the VIP or the normal view and fills the info
 * line from getShowString of BaseCompanyAdapter. setLabels builds the count labels and hands them
 * to a LabelsView.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.SearchCompanyBean;
import com.cytavo.official.widget.LabelsView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyAdapter extends BaseCompanyAdapter {

    private Context mContext;

    private ImageLoader mImageLoader;

    private DisplayImageOptions mOptions;

    private List<SearchCompanyBean> mData;

    public SearchCompanyAdapter(Context ctx, List<SearchCompanyBean> data) {
        super(ctx);
        mContext = ctx;

        mData = data;

        mImageLoader = ImageLoader.getInstance();
        // Logos show the bg_no_logo placeholder while loading and for an empty URI, and are cached
        // in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_no_logo) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bg_no_logo) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                .build();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_company_item,
                    parent, false);
        }

        // No holder is used: views are looked up on every bind, recycled rows included.
        ImageView logoImg = ViewFinder.findView(convertView, R.id.corpLogo);
        TextView companyName = ViewFinder.findView(convertView, R.id.company_name);
        TextView companyNameVip = ViewFinder.findView(convertView, R.id.company_name_vip);
        TextView companyInfo = ViewFinder.findView(convertView, R.id.company_info);
        LabelsView companyLabels = ViewFinder.findView(convertView, R.id.item_labels);

        SearchCompanyBean bean = mData.get(position);
        // logo
        mImageLoader.displayImage(bean.corpLogo, logoImg, mOptions);
        //标题
        if(bean.isVip){
            // GONE, not INVISIBLE, so the hidden name view takes no space.
            companyNameVip.setVisibility(View.VISIBLE);
            companyName.setVisibility(View.GONE);
            companyNameVip.setText(bean.corpName);
        }else{
            companyNameVip.setVisibility(View.GONE);
            companyName.setVisibility(View.VISIBLE);
            companyName.setText(bean.corpName);
        }

        // 行业、城市、规模
        String industryStr = null;
        String cityStr = null;
        // A null or empty list leaves the value null for getShowString, and more than one entry
        // collapses to a fixed phrase: ["A"] gives "A", while ["A","B"] gives "多个行业". Cities
        // follow the same rule.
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
        String showStr = getShowString(industryStr, cityStr, bean.qualityName);
        companyInfo.setText(showStr);

        // 标签
        setLabels(companyLabels, bean);

        return convertView;
    }

    private void setLabels(LabelsView labelsView, SearchCompanyBean bean) {
        ArrayList<String> labels = new ArrayList<String>();
        // Only positive counts produce a label, always in the order jobCnt, corpCommentCnt,
        // interviewExpCnt, topicCnt; for example, jobCnt 3 with the others at 0 gives just
        // "职位(3)".
        if (bean.jobCnt > 0) {
            labels.add("职位(" + bean.jobCnt + ")");
        }
        if (bean.corpCommentCnt > 0) {
            labels.add("点评(" + bean.corpCommentCnt + ")");
        }
        if (bean.interviewExpCnt > 0) {
            labels.add("面经(" + bean.interviewExpCnt + ")");
        }
        if (bean.topicCnt > 0) {
            labels.add("讨论区(" + bean.topicCnt + ")");
        }

        // When every count is zero, an empty list is passed.
        labelsView.setArrayListString(labels);
    }
}
