/*
 * Binds a list of job beans to list rows, one row per element, and reuses inflated views through a
 * ViewHolder kept in each view's tag. getView casts each element to GoudaJobResponseBean and fills
 * in the logo, position name, company name, a salary string, a third column chosen by info type,
 * the city and keyword tags. It then wires the logo to open the company page.
 * setListDataAndNotifyChanged swaps the list and redraws the rows. getCount, getItem and getView
 * all read the same mData field, so it must be non-null before the adapter is queried.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.GoudaJobResponseBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.tagview.Tag;
import com.cytavo.official.widget.tagview.TagListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChanceSwitchAdapter extends BaseSwitchAdapter {
  
  /**
   * Reassigned on every getView call to the holder of the row being bound; nothing in it carries
   * over from one row to the next.
   */
  ViewHolder holder;
  /**
   * Raw list shared with the caller; getView expects every element to be a GoudaJobResponseBean
   * and throws ClassCastException otherwise.
   */
  List mData;
  private LayoutInflater mInflater;
  private Context mContext;
  private ImageLoader mImageLoader;
  private DisplayImageOptions mOptions;
  
  public ChanceSwitchAdapter(Context context,List<NewBaseResponseBean> data){
    mContext = context;
    mInflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mData = data;
    mImageLoader = ImageLoader.getInstance();
    // Shows the bg_no_logo placeholder while loading and for empty URLs, caching in memory and on
    // disk; built once and reused for every row.
    mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_no_logo)
            .showImageForEmptyUri(R.drawable.bg_no_logo).cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
  }
  
  @Override
  public void setListDataAndNotifyChanged(List data) {
    if(data != null){
      mData = data;
      notifyDataSetChanged();
    }
  }
  
  @Override
  public int getCount()
  {
    return mData.size();
  }

  @Override
  public Object getItem(int position)
  {
    return mData.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The row id is just the position, so ids move when the list is replaced.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    if(mData == null){
      return null;
    }
    
    final GoudaJobResponseBean itemBean = (GoudaJobResponseBean)mData.get(position);
    // A row is inflated only when there is no recycled view; otherwise the holder saved in the tag
    // avoids repeating the findViewById lookups.
    if (convertView == null)
    {
      convertView = mInflater.inflate(R.layout.gouda_item2, parent, false);
      holder = new ViewHolder();
      holder.iv_logo = (ImageView)convertView.findViewById(R.id.iv_logo);
      holder.tv_positionName = (TextView)convertView.findViewById(R.id.tv_positionName);
      holder.tv_companyName = (TextView)convertView.findViewById(R.id.tv_companyName);
      holder.tv_companyName_vip = (TextView) convertView.findViewById(R.id.tv_companyName_vip);
      holder.tv_salaryRange = (TextView)convertView.findViewById(R.id.tv_salaryRange);
      holder.tv_workExperience = (TextView)convertView.findViewById(R.id.tv_workExperience);
      holder.tv_workplace = (TextView)convertView.findViewById(R.id.tv_workplace);
      holder.tagListView = (TagListView) convertView.findViewById(R.id.tagview);
      // The ignore and send images are hidden below API level 11; the level never changes at run
      // time, so hiding them at inflation also covers every recycled row.
      if(Build.VERSION.SDK_INT < 11){
          convertView.findViewById(R.id.ivIgnore).setVisibility(View.GONE);
          convertView.findViewById(R.id.ivSend).setVisibility(View.GONE);
        }
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    
    // Every field below is set on each bind, because a recycled row still shows the previous
    // item's values.
    mImageLoader.displayImage(itemBean.getLogoUrl(), holder.iv_logo,mOptions);
    holder.tv_positionName.setText(itemBean.getName());
    
    // B2C corporations show the name in the vip view. The other view is made INVISIBLE rather than
    // GONE, so the row keeps its layout space. Both views are set on each path so a recycled row
    // does not keep the opposite state.
    if(itemBean.getCorpCard() != null && itemBean.getCorpCard().isB2C()){
         holder.tv_companyName_vip.setText(itemBean.getCompanyName());
         holder.tv_companyName_vip.setVisibility(View.VISIBLE);
         holder.tv_companyName.setVisibility(View.INVISIBLE);
    }else{
         holder.tv_companyName.setText(itemBean.getCompanyName());
         holder.tv_companyName.setVisibility(View.VISIBLE);
         holder.tv_companyName_vip.setVisibility(View.INVISIBLE);
    }
    
    // A positive real salary takes priority over the min/max pair. Example: realSalary 800 takes
    // the below-1000 path and shows 800 followed by the unit name. A value of 5000 goes through
    // integerFormatToK for info type 10 and through numberFormatToKW for other types.
    if(itemBean.getRealSalary()>0){//实际薪资
      if(itemBean.getRealSalary()>=1000){
        if(itemBean.getInfoType()==10){
          if(itemBean.getRealSalary() == 0){
            holder.tv_salaryRange.setText("面议");
          }else{
            holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getRealSalary()) + "" + itemBean.getSalaryUnitName());
          }
        }else{
          if(itemBean.getRealSalary() == 0){
            holder.tv_salaryRange.setText("面议");
          }else{
            holder.tv_salaryRange.setText(TextUtil.numberFormatToKW(itemBean.getRealSalary()) + "" + itemBean.getSalaryUnitName());      
          }        
        } 
      }else{
        if(itemBean.getRealSalary() == 0){
          holder.tv_salaryRange.setText("面议");
        }else{
          holder.tv_salaryRange.setText(itemBean.getRealSalary() + "" + itemBean.getSalaryUnitName());
        }
      }
    }else{
      if(itemBean.getSalaryMin() == 1){//最低薪资为1时显示面议
        holder.tv_salaryRange.setText("面议");
          
      }else{
        // A max above 1 is treated as a range. Example with a unit set and info type other than
        // 10: min 3000 and max 5000 give integerFormatToK(3000) + - + integerFormatToK(5000) +
        // unit. Equal bounds show one value, and a zero on either side shows 面议.
        if(itemBean.getSalaryMax()>1){//是区间
          
          // When the unit name is null or empty, the else branch appends the fixed 元/月 suffix, and
          // its info type 10 and other-type branches build the same text.
          if(!TextUtils.isEmpty(itemBean.getSalaryUnitName())){
            if(itemBean.getInfoType()==10){
              if(itemBean.getSalaryMin() == 0||itemBean.getSalaryMax() == 0){
            holder.tv_salaryRange.setText("面议");
              }else if (itemBean.getSalaryMin()==itemBean.getSalaryMax())
              {
                holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+itemBean.getSalaryUnitName());
              }else{
                holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+"-"+TextUtil.integerFormatToK(itemBean.getSalaryMax())+itemBean.getSalaryUnitName());
              }
            }else{
              if(itemBean.getSalaryMin() == 0||itemBean.getSalaryMax() == 0){
                  holder.tv_salaryRange.setText("面议");
              }else{
                if (itemBean.getSalaryMin()==itemBean.getSalaryMax())
                {
                  
                  holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+itemBean.getSalaryUnitName());
                }else{
                  holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+"-"+TextUtil.integerFormatToK(itemBean.getSalaryMax())+itemBean.getSalaryUnitName());
                }
              }
            }
          }else{
          
            if(itemBean.getInfoType()==10){//未设置单位
              if(itemBean.getSalaryMin() == 0||itemBean.getSalaryMax() == 0){
                holder.tv_salaryRange.setText("面议");
              }else{
                if (itemBean.getSalaryMin()==itemBean.getSalaryMax())
                {
                  
                  holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+"元/月");
                }else{
                  holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+"-"+TextUtil.integerFormatToK(itemBean.getSalaryMax())+"元/月");
                }
              }
            }else{
              if(itemBean.getSalaryMin() == 0||itemBean.getSalaryMax() == 0){
                holder.tv_salaryRange.setText("面议");
              }else{
                if (itemBean.getSalaryMin()==itemBean.getSalaryMax())
                {
                  
                  holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+"元/月");
                }else{
                  holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+"-"+TextUtil.integerFormatToK(itemBean.getSalaryMax())+"元/月");
                }
              }
            }
          }
        }
        else{
          //只有最小值
          if(!TextUtils.isEmpty(itemBean.getSalaryUnitName())){
            // Only a minimum is known here. Info type 10 shows the bare formatted minimum, while
            // other types use numberFormatToKW plus a + sign; for example, min 2000 with unit U
            // gives numberFormatToKW(2000) + + + U.
            if((itemBean.getInfoType()==10)){
              if(itemBean.getSalaryMin() == 0){
                holder.tv_salaryRange.setText("面议");
              }else{
                holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+itemBean.getSalaryUnitName());
              }
            }else{
              if(itemBean.getSalaryMin() == 0){
                holder.tv_salaryRange.setText("面议");
              }else{
                holder.tv_salaryRange.setText(TextUtil.numberFormatToKW(itemBean.getSalaryMin())+"+"+itemBean.getSalaryUnitName());
              }
            }
          }else{
            if((itemBean.getInfoType()==10)){//未设置单位
              if(itemBean.getSalaryMin() == 0){
                holder.tv_salaryRange.setText("面议");
              }else{
                holder.tv_salaryRange.setText(TextUtil.integerFormatToK(itemBean.getSalaryMin())+"元/月");
              }
            }else{
              if(itemBean.getSalaryMin() == 0){
                holder.tv_salaryRange.setText("面议");
              }else{
                holder.tv_salaryRange.setText(TextUtil.numberFormatToKW(itemBean.getSalaryMin())+"+元/月");
              }
            }
          }
        }
        
      }
    }
    
    // Long salary strings get a smaller font: more than 8 characters after trimming use size 12
    // (sp for this overload), otherwise 14. An empty text leaves whatever size the view already
    // had.
    if(holder.tv_salaryRange.getText()!=null&&!"".equals(holder.tv_salaryRange.getText().toString().trim())){
      if(holder.tv_salaryRange.getText().toString().trim().length()>8){
        holder.tv_salaryRange.setTextSize(12);
      }else{
        holder.tv_salaryRange.setTextSize(14);
      }
    }
    
    //设置工作经验一栏
      
    if (itemBean.getInfoType() == 1)
    {//工作经验
      // The icon is placed above the text as the top compound drawable. A minimum of 0 or 9999
      // shows 工作经验不限, and any other value, for example 3, shows 3年工作经验.
      holder.tv_workExperience.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_workexp_switch, 0,0);
      if(itemBean.getWorkedYearMin() == 0||itemBean.getWorkedYearMin() == 9999){
      holder.tv_workExperience.setText("工作经验不限");
      }else{
        if(TextUtil.isEmpty(""+itemBean.getWorkedYearMin())){
         holder.tv_workExperience.setText("—");
         }else{
         holder.tv_workExperience.setText(itemBean.getWorkedYearMin() + "年工作经验");
        }
      }
     
    }
    else if (itemBean.getInfoType() == 2)
    {//实习 天数
      // Internship rows show the day count followed by 天, or a dash when the count is 0.
      holder.tv_workExperience.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_time_switch, 0, 0);
      if(TextUtil.isEmpty(""+itemBean.getInternshipDays())||itemBean.getInternshipDays() == 0){
        holder.tv_workExperience.setText("—");
      }else{
        holder.tv_workExperience.setText(itemBean.getInternshipDays() + "天");
      }
    }
    else if (itemBean.getInfoType() == 10)
    {//薪资结算方式
      // Info type 10 shows the settlement name, with a dash for null or blank. Types other than 1,
      // 2 and 10 set neither the icon nor the text of this column.
      holder.tv_workExperience.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_wallet_switch,0,0);
      if(itemBean.getSalarySettlingName()!=null&&!"".equals(itemBean.getSalarySettlingName().trim())){
        holder.tv_workExperience.setText(itemBean.getSalarySettlingName());
      }else{
        holder.tv_workExperience.setText("—");
      }
    }
    
    
    // A null or blank city falls back to a dash.
    if (itemBean.getCityName()!=null&&!"".equals(itemBean.getCityName().trim()))
    {
      holder.tv_workplace.setText(itemBean.getCityName());
    }
    else
    {
      holder.tv_workplace.setText("—");
    }
    
    // Keywords are split on commas, and each piece becomes a checked Tag whose id is its index, so
    // a,b,c yields tags 0, 1 and 2. Null keywords give an empty list, which setTags still
    // receives, so the tag view always gets this item's list.
    String[] features;
    if(itemBean.getKeywords()==null){
      features = new String[0];
    }else{
      features = itemBean.getKeywords().split(",");
    }
    List<Tag> mTags = new ArrayList<Tag>();
    Tag mTag;
    for (int i = 0; i < features.length; i++) {
      mTag = new Tag();
      mTag.setId(i);
      mTag.setChecked(true);
      mTag.setTitle(features[i]);
      mTags.add(mTag);
    }

    holder.tagListView.setTags(mTags);
    // A new listener is set on every bind and captures this row's itemBean, so a recycled logo
    // opens the company of the item it now shows.
    holder.iv_logo.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        // A corp id of 0 does nothing. Any other id first records an analytics event named by the
        // Switch_company string, then starts CompanyIndexUI with the id as a long corpId extra.
        if(itemBean.getCorpId()==0){
          return;
        }else{
          MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Switch_company));
          Intent intent = new Intent(mContext, CompanyIndexUI.class);
          intent.putExtra("corpId", Long.parseLong(""+itemBean.getCorpId()));
          mContext.startActivity(intent);
        }
        
      }});


    return convertView;
  }

  /**
   * Caches one row's views; it is created once per inflated row and kept in that view's tag.
   */
  public static final class ViewHolder{
    private ImageView iv_logo;
    private TextView tv_positionName;
    private TextView tv_companyName;
    private TextView tv_companyName_vip;
    private TextView tv_salaryRange;
    private TextView tv_workExperience;
    private TextView tv_workplace;
    private TagListView tagListView;
    
  }

 
}
