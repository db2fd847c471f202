/*
 * Turns a list of application records into rows showing a grayscale company logo, the company
 * name, the job name, the update date and a colored status tag. getView reuses row views through a
 * ViewHolder and resets the tag colors on each bind. It then picks the tag's label and colors from
 * the record's numeric status. The list can be replaced with setData or extended with addMore, and
 * both refresh the view.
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
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.OnlineAppliesItem;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.util.Utility;

import java.util.ArrayList;

public class AppliesOnlineAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter reads this list directly and getData hands it out; getCount and addMore need it
     * to be non-null.
     */
    private ArrayList<OnlineAppliesItem> mData;
    private AsyncLoaderImage mAsyncLoaderImage;

    public AppliesOnlineAdapter(Context context, ArrayList<OnlineAppliesItem> data) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
        mAsyncLoaderImage = new AsyncLoaderImage();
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

    /**
     * Appends to the current list in place, so the list passed to the constructor or to setData
     * grows too.
     */
    public void addMore(ArrayList<OnlineAppliesItem> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Clears the previously held list in place before swapping, unless it is the list passed in.
     */
    public void setData(ArrayList<OnlineAppliesItem> data) {
        // A caller still holding the old list, for example one obtained from getData, sees it
        // emptied.
        if (mData != null && mData != data) {
            mData.clear();
        }
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it appear after the next refresh.
     */
    public ArrayList<OnlineAppliesItem> getData() {
        return mData;
    }

    /**
     * Kept as a field, so its value is shared across rows and carries over from one getView call
     * to the next.
     */
    String sendType = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData == null) {
            return null;
        }
        ViewHolder h = null;
        if (convertView == null) {
            // Inflated with the parent but not attached, so the row XML's layout params apply and
            // the list adds the view itself.
            convertView = mInflater.inflate(R.layout.item_record_layout, parent, false);
            h = new ViewHolder();
            h.logoUrl = (ImageView) convertView.findViewById(R.id.logoUrl);
            h.isRead = (ImageView) convertView.findViewById(R.id.isRead);
            h.companyName = (TextView) convertView.findViewById(R.id.companyName);
            h.companyNameVip = (TextView) convertView.findViewById(R.id.companyName_vip);
            h.startTime = (TextView) convertView.findViewById(R.id.startTime);
            h.name = (TextView) convertView.findViewById(R.id.nameLayout);
            h.mtype = (TextView) convertView.findViewById(R.id.type_text);
            h.name_rencaiku = (TextView) convertView.findViewById(R.id.nameLayout_rencaiku);
            convertView.setTag(h);

        } else {
            h = (ViewHolder) convertView.getTag();
        }

        OnlineAppliesItem info = mData.get(position);
        mAsyncLoaderImage.getAvatarIconBitmap(mContext, info.logoUrl, h.logoUrl);
        // The loader is handed the target ImageView; when it also returns a bitmap, the row shows
        // a grayscale copy of it.
        Bitmap bm = mAsyncLoaderImage.getAvatarIconBitmap(mContext, info.logoUrl, h.logoUrl);
        if (bm != null) {
            h.logoUrl.setImageBitmap(Utility.bitmap2Gray(bm));
        }
        // Green is set again on every bind because a recycled row may still carry the yellow or
        // gray of a previous status. Only the cases below that override it change these colors.
        h.mtype.setBackgroundResource(R.drawable.icon_green);
        h.mtype.setTextColor(Color.parseColor("#00c97b"));
        h.name.setTextColor(Color.BLACK);
        h.name_rencaiku.setTextColor(Color.BLACK);
        h.companyName.setTextColor(Color.parseColor("#999999"));
        h.companyNameVip.setTextColor(Color.parseColor("#999999"));

        // Codes run in stages: 0 to 3 screening, 4 to 12 written test, 13 to 21 interview, 22 to
        // 24 offer, and 31 to 34 pending outcomes. Codes 3, 11 and 20 (not passed) switch the tag
        // to yellow with #EE6644 text. Codes 9, 18 and 24 (given up or refused) switch it to gray
        // with #B3B3B3 text. Several codes share a label, for example 4 and 5, or 10 and 32.
        switch (info.status) {
            case 0:
                sendType = "加入储备人才库";
                break;
            case 1:
                sendType = "筛选通过";
                break;
            case 2:
                sendType = "加入储备人才库";
                break;
            case 3:
                sendType = "筛选不通过";
                h.mtype.setBackgroundResource(R.drawable.icon_yellow);
                h.mtype.setTextColor(Color.parseColor("#EE6644"));
                break;
            case 4: // 笔试
            case 5:
                sendType = "等待笔试通知";
                break;
            case 6:
                sendType = "回复笔试通知";
                break;
            case 7:
            case 8:
                sendType = "受邀参加笔试";
                break;
            case 9:
                sendType = "放弃参加笔试";
                h.mtype.setBackgroundResource(R.drawable.icon_gray);
                h.mtype.setTextColor(Color.parseColor("#B3B3B3"));
                break;
            case 10:
                sendType = "笔试结果待定";
                break;
            case 11:
                sendType = "笔试不通过";
                h.mtype.setBackgroundResource(R.drawable.icon_yellow);
                h.mtype.setTextColor(Color.parseColor("#EE6644"));
                break;
            case 12:
                sendType = "笔试通过";
                break;
            case 13: // 面试
            case 14:
                sendType = "等待面试通知";
                break;
            case 15:
                sendType = "回复面试通知";
                break;
            case 16:
            case 17:
                sendType = "受邀参加面试";
                break;
            case 18:
                sendType = "放弃参加面试";
                h.mtype.setBackgroundResource(R.drawable.icon_gray);
                h.mtype.setTextColor(Color.parseColor("#B3B3B3"));
                break;
            case 19:
                sendType = "面试结果待定";
                break;
            case 20:
                sendType = "面试不通过";
                h.mtype.setBackgroundResource(R.drawable.icon_yellow);
                h.mtype.setTextColor(Color.parseColor("#EE6644"));
                break;
            case 21:
                sendType = "面试通过";
                break;
            case 22: // Offer
                sendType = "等待Offer";
                break;
            case 23:
                sendType = "接受Offer";
                break;
            case 24:
                sendType = "拒接Offer";
                h.mtype.setBackgroundResource(R.drawable.icon_gray);
                h.mtype.setTextColor(Color.parseColor("#B3B3B3"));
                break;
            case 31:
                sendType = "筛选结果待定";
                break;
            case 32:
                sendType = "笔试结果待定";
                break;
            case 33:
                sendType = "面试结果待定";
                break;
            case 34:
                sendType = "等待Offer";
                break;
        }
        h.mtype.setText(sendType);

        // The read marker is always hidden in this list.
        h.isRead.setVisibility(View.GONE);
        // Reads updateTime from the list again rather than through info; both refer to the same
        // item.
        h.startTime.setText(TimeTools.getDateNoYearStringSTR(mData.get(position).updateTime));


        // A missing company name shows the shared "other" string in both name views, and the check
        // below decides which of the two is visible.
        if (TextUtil.isEmpty(info.corpName)) {
            h.companyName.setText(mContext.getString(R.string.other));
            h.companyNameVip.setText(mContext.getString(R.string.other));
        } else {
            h.companyName.setText(info.corpName);
            h.companyNameVip.setText(info.corpName);
        }
        // The first job-name view is always shown. The second appears only when isTalent is 1, and
        // otherwise it is INVISIBLE, which keeps its space in the layout.
        if (info.isTalent == 1) {
            h.name.setVisibility(View.VISIBLE);
            h.name_rencaiku.setVisibility(View.VISIBLE);
        } else {
            h.name.setVisibility(View.VISIBLE);
            h.name_rencaiku.setVisibility(View.INVISIBLE);
        }
        // VIP records show companyNameVip in place of companyName; both hold the same text set
        // above.
        if (info.isVip) {
            h.companyNameVip.setVisibility(View.VISIBLE);
            h.companyName.setVisibility(View.INVISIBLE);
        } else {
            h.companyName.setVisibility(View.VISIBLE);
            h.companyNameVip.setVisibility(View.INVISIBLE);
        }


        if (TextUtil.isEmpty(info.jobName)) {
            h.name.setText(mContext.getString(R.string.other));
            h.name_rencaiku.setText(mContext.getString(R.string.other));
        } else {
            h.name.setText(info.jobName);
            h.name_rencaiku.setText(info.jobName);
        }
        return convertView;
    }

    /**
     * Treats chars as one substring: replace removes every occurrence, so any match shortens the
     * string. Example: "abcab" with "ab" becomes "c", length 1 against 5, giving true; "abc" with
     * "ba" is unchanged, giving false.
     */
    boolean containsAny(String str, String chars) {
        return str.length() != str.replace(chars, "").length();
    }

    class ViewHolder {
        ImageView logoUrl;
        ImageView isRead;
        TextView companyName;
        TextView companyNameVip;
        TextView startTime;
        TextView name;
        TextView name_rencaiku;
        TextView mtype;
    }
}
