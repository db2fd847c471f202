/*
 * Fills a ListView with one row per RecordListBean and styles each row by its application status.
 * Rows come from item_record_layout and are recycled through a ViewHolder kept in each view's tag.
 * getView takes the logo, company and job names from the RecordBean returned by getJobBase, and
 * takes the status, read flag and update date from the list item itself. The adapter holds the
 * caller's list by reference, so addMore and setData change what getCount and getView see, then
 * call notifyDataSetChanged to redraw. Logos load through AsyncLoaderImage, and rows with status 3
 * or 11 swap in the Utility.bitmap2Gray result of that bitmap.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.RecordBean;
import com.cytavo.official.bean.RecordListBean;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.util.Utility;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    protected ListView mListView;

    private ArrayList<RecordListBean> mData;
    private AsyncLoaderImage mAsyncLoaderImage;

    private boolean isShowTitle;

    private DatabaseCenter mDatabaseCenter;

    private Preferences mPrefs;

    /**
     * Passes isShowTitle true and isLatestNews false; the four-argument constructor keeps only the
     * context, the list and isShowTitle.
     */
    public RecordAdapter(Context context, ArrayList<RecordListBean> data) {
        this(context, data, true, false);
    }

    /**
     * Each adapter creates its own DatabaseCenter and AsyncLoaderImage and gets Preferences
     * through getInstance; the inflater comes from the context's LAYOUT_INFLATER_SERVICE.
     */
    public RecordAdapter(Context context, ArrayList<RecordListBean> data, boolean isShowTitle,
            boolean isLatestNews) {
        this.mContext = context;
        this.mDatabaseCenter = new DatabaseCenter(mContext);
        this.mInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference, not copied, so addMore appends into the caller's own
        // list, and a null list makes getCount throw a NullPointerException.
        this.mData = data;
        this.isShowTitle = isShowTitle;

        mAsyncLoaderImage = new AsyncLoaderImage();
        mPrefs = Preferences.getInstance(mContext);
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
        // The id is the row position, so the ids change whenever the list is replaced.
        return position;
    }

    /**
     * Appends in place and redraws; existing positions keep their rows because the new items go
     * after them.
     */
    public void addMore(ArrayList<RecordListBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(ArrayList<RecordListBean> data) {
        // The previous list is emptied in place before it is replaced, so a caller still holding
        // it sees it empty. Passing the current list back in keeps its rows.
        if (mData != null && mData != data) {
            mData.clear();
        }
        mData = data;
        notifyDataSetChanged();
    }

    public ArrayList<RecordListBean> getData() {
        // Returns the live list, not a copy, so a caller that edits it must call
        // notifyDataSetChanged for the list view to redraw.
        return mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (mData == null) {
            return null;
        }

        ViewHolder holder;

        // A row is inflated only when no recycled view is passed in; its child views are looked up
        // once and cached in the tag, and recycled rows get them back through getTag.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_record_layout, parent, false);
            holder = new ViewHolder();
            holder.logoUrl = (ImageView) convertView.findViewById(R.id.logoUrl);
            holder.isRead = (ImageView) convertView.findViewById(R.id.isRead);
            holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
            holder.companyNameVip = (TextView)convertView.findViewById(R.id.companyName_vip);
            holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
            holder.name = (TextView) convertView.findViewById(R.id.nameLayout);
            holder.mtype = (TextView) convertView.findViewById(R.id.type_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecordBean info = mData.get(position).getJobBase();

        mAsyncLoaderImage.getAvatarIconBitmap(mContext, info.getLogoUrl(), holder.logoUrl);

        // The returned bitmap may be null; it is kept so that statuses 3 and 11 can replace the
        // logo with Utility.bitmap2Gray of it.
        Bitmap headBitmap = mAsyncLoaderImage.getAvatarIconBitmap(mContext, info.getLogoUrl(),
                holder.logoUrl);

        // The label text, the label background and the three text colors are reset before the
        // switch because a recycled row still carries the previous row's styling; a status with no
        // case, such as 2 or 15, keeps these reset values and shows an empty label.
        sendType = "";
        holder.mtype.setBackgroundResource(0);
        holder.name.setTextColor(Color.parseColor("#00b4c9"));
        holder.companyName.setTextColor(Color.parseColor("#666666"));
        holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
        // Each known status picks a label string, a label background and text colors. For example,
        // status 8 shows send_not_pass on icon_orange_2, while -1 and 9 give the same result,
        // send_already on icon_green. Case 20 has no break, but it falls only into the empty
        // default.
        switch (mData.get(position).getApplyStatus()) {
            case -1:
                sendType = mContext.getResources().getString(R.string.send_already);
                holder.mtype.setBackgroundResource(R.drawable.icon_green);
                holder.mtype.setTextColor(Color.parseColor("#00c97b"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 0:
                sendType = mContext.getResources().getString(R.string.interview3);
                holder.mtype.setBackgroundResource(R.drawable.icon_blue);
                holder.mtype.setTextColor(Color.parseColor("#00b4c9"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                sendType = mContext.getResources().getString(R.string.interview4);
                holder.mtype.setBackgroundResource(R.drawable.icon_blue);
                holder.mtype.setTextColor(Color.parseColor("#00b4c9"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 3:
                // Statuses 3 and 11 use icon_gray and set the label, the job name and both company
                // names to one shared color.
                sendType = mContext.getResources().getString(R.string.positiontimeout);
                holder.mtype.setBackgroundResource(R.drawable.icon_gray);
                holder.mtype.setTextColor(Color.parseColor("#cccccc"));
                holder.name.setTextColor(Color.parseColor("#cccccc"));
                holder.companyName.setTextColor(Color.parseColor("#cccccc"));
                holder.companyNameVip.setTextColor(Color.parseColor("#cccccc"));
                // The logo is replaced only when a bitmap came back; otherwise the logo view stays
                // as the loader call left it.
                if (headBitmap != null) {
                    holder.logoUrl.setImageBitmap(Utility.bitmap2Gray(headBitmap));
                }
                break;
            case 4:
                sendType = mContext.getResources().getString(R.string.checkonline);
                holder.mtype.setBackgroundResource(R.drawable.icon_blue);
                holder.mtype.setTextColor(Color.parseColor("#00b4c9"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 5:
                sendType = mContext.getResources().getString(R.string.hrinterest);
                holder.mtype.setBackgroundResource(R.drawable.icon_blue);
                holder.mtype.setTextColor(Color.parseColor("#00b4c9"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 6:
                sendType = mContext.getResources().getString(R.string.hrviewd);
                holder.mtype.setBackgroundResource(R.drawable.icon_yellow);
                holder.mtype.setTextColor(Color.parseColor("#f3af43"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 7:
                sendType = mContext.getResources().getString(R.string.resumepass);
                holder.mtype.setBackgroundResource(R.drawable.icon_blue);
                holder.mtype.setTextColor(Color.parseColor("#00b4c9"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 8:
                sendType = mContext.getResources().getString(R.string.send_not_pass);
                holder.mtype.setBackgroundResource(R.drawable.icon_orange_2);
                holder.mtype.setTextColor(Color.parseColor("#e09c51"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 9:
                sendType = mContext.getResources().getString(R.string.send_already);
                holder.mtype.setBackgroundResource(R.drawable.icon_green);
                holder.mtype.setTextColor(Color.parseColor("#00c97b"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 10:
                sendType = mContext.getResources().getString(R.string.nofeedbackbutremind);
                holder.mtype.setBackgroundResource(R.drawable.icon_blue);
                holder.mtype.setTextColor(Color.parseColor("#00b4c9"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 11:
                sendType = mContext.getResources().getString(R.string.interviewtimeout);
                holder.mtype.setBackgroundResource(R.drawable.icon_gray);
                holder.mtype.setTextColor(Color.parseColor("#cccccc"));
                holder.name.setTextColor(Color.parseColor("#cccccc"));
                holder.companyName.setTextColor(Color.parseColor("#cccccc"));
                holder.companyNameVip.setTextColor(Color.parseColor("#cccccc"));
                if (headBitmap != null) {
                    holder.logoUrl.setImageBitmap(Utility.bitmap2Gray(headBitmap));
                }
                break;
            case 12:
                // Status 12 is the only case that also reads sendNoticeStatus: a value of 1 picks
                // sure_attend, and any other value picks hasinterviewd.
                if (mData.get(position).sendNoticeStatus == 1) {
                    sendType = mContext.getResources().getString(R.string.sure_attend);
                } else {
                    sendType = mContext.getResources().getString(R.string.hasinterviewd);
                }
                holder.mtype.setBackgroundResource(R.drawable.icon_blue);
                holder.mtype.setTextColor(Color.parseColor("#00b4c9"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 13:
                sendType = mContext.getResources().getString(R.string.refuseinterviewd);
                holder.mtype.setBackgroundResource(R.drawable.icon_blue_2);
                holder.mtype.setTextColor(Color.parseColor("#70b8ec"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
                break;
            case 20:
                sendType = mContext.getResources().getString(R.string.undelivered);
                holder.mtype.setBackgroundResource(R.drawable.icon_blue);
                holder.mtype.setTextColor(Color.parseColor("#00b4c9"));
                holder.name.setTextColor(Color.parseColor("#00b4c9"));
                holder.companyName.setTextColor(Color.parseColor("#666666"));
                holder.companyNameVip.setTextColor(Color.parseColor("#666666"));
            default:
                break;
        }
        //状态包含
        holder.mtype.setText(sendType);
        //是否读过
        if (mData.get(position).getIsRead() != 1 && mData.get(position).getApplyStatus() != 9) {
            // The unread marker shows when isRead is not 1, and status 9 always hides it: isRead 0
            // with status 9 gives GONE, while isRead 0 with status 0 gives VISIBLE.
            holder.isRead.setVisibility(View.VISIBLE);
        } else {
            holder.isRead.setVisibility(View.GONE);
        }
        //更新时间
        holder.startTime.setText(TimeTools.getDateNoYearStringSTR(mData.get(position).getUpdateDate()));
        //公司名字
        if (TextUtil.isEmpty(info.getCompanyName())) {
            // An empty company name falls back to R.string.other in both name views.
            holder.companyName.setText(mContext.getString(R.string.other));
            holder.companyNameVip.setText(mContext.getString(R.string.other));
        } else {
            // Both name views always get the same text, so the VIP check below only has to choose
            // which one is visible.
            holder.companyName.setText(info.getCompanyName());
            holder.companyNameVip.setText(info.getCompanyName());

        }
        //是否vip认证
        if(info.isVip()){
            // INVISIBLE rather than GONE keeps the hidden view's space, so VIP and non-VIP rows
            // lay out the same.
            holder.companyNameVip.setVisibility(View.VISIBLE);
            holder.companyName.setVisibility(View.INVISIBLE);
        }else{
            holder.companyName.setVisibility(View.VISIBLE);
            holder.companyNameVip.setVisibility(View.INVISIBLE);
        }
        //职位名字
        if (TextUtil.isEmpty(info.getJobName()) && TextUtil.isEmpty(info.getInternName())) {
            // The job name is preferred; the intern name is used only when the job name is empty,
            // and R.string.other only when both are empty.
            holder.name.setText(mContext.getString(R.string.other));
        } else {
            holder.name.setText(TextUtil.isEmpty(info.getJobName()) ? info.getInternName() : info
                    .getJobName());
        }
        return convertView;

    }

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {

        ImageView logoUrl;
        TextView name;
        TextView startTime;
        TextView companyName;
        TextView companyNameVip;
        ImageView isRead;
        TextView mtype;
    }

    /**
     * Shared across getView calls; each call resets it to an empty string before the switch, so no
     * label carries over from an earlier row.
     */
    String sendType = null;

    public void setKeywords(String mKeywords) {
        this.mKeywords = mKeywords;
    }

    private String mKeywords;

    /**
     * Returns true only when removing every occurrence of searchChars leaves the length unchanged,
     * that is, when searchChars does not occur in str. For example, "abc" with "b" becomes "ac",
     * so the lengths are 2 and 3 and the result is false. An empty searchChars gives true, and a
     * null str throws.
     */
    boolean containsAny(String str, String searchChars) {
        return str.length() == str.replace(searchChars, "").length();
    }
}
