/*
 * Supplies the 32 cells of a weekly part-time schedule, indexed as if laid out eight per row.
 * Positions 0 to 7 hold an empty corner and the seven weekday labels, and positions 8, 16 and 24
 * hold the morning, afternoon and evening labels that start each period row. Every other position
 * is a slot that shows a mark image when some PartTimeItem matches its period and weekday, as
 * decided by isMarked and compute. Each cell gets the fixed width and height passed to the
 * constructor.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PositionDetailBean;

import java.util.List;

/**
 * @Description: 兼职时间表Adapter
 */
public class PartTimeAdapter extends BaseAdapter {
    private int itemWidth;

    private int itemHeight;

    private List<PositionDetailBean.PartTimeItem> mPartTimes;

    private Context mContext;

    public PartTimeAdapter(Context context, List<PositionDetailBean.PartTimeItem> partTimes,
            int width, int height) {
        // The list may be null, in which case no slot is marked.
        this.mPartTimes = partTimes;
        mContext = context;
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    public int getCount() {
        // Fixed size: one header row plus three period rows of eight cells each.
        return 32;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data; the position alone decides what a cell shows.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated without a parent and then given AbsListView layout params, so each cell
            // takes exactly the width and height given at construction.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.parttime_item, null);

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    itemWidth, itemHeight);
            convertView.setLayoutParams(params);

            holder = new ViewHolder();
            holder.tv_bg = (TextView)convertView.findViewById(R.id.tv_bg);
            holder.iv_bg = (ImageView)convertView.findViewById(R.id.iv_bg);
            holder.layout_item = convertView.findViewById(R.id.layout_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Each bind starts as a text cell, and the default branch below switches slot cells over
        // to the image.
        holder.iv_bg.setVisibility(View.GONE);
        holder.tv_bg.setVisibility(View.VISIBLE);

        // Label cells (0 to 8, 16 and 24) get a white text background. Slot cells get a blue item
        // background, which is turned white again below when the slot is marked.
        if (position >= 0 && position <= 8) {
            holder.tv_bg.setBackgroundColor(mContext.getResources().getColor(R.color.table_white));
        } else if (position == 16 || position == 24) {
            holder.tv_bg.setBackgroundColor(mContext.getResources().getColor(R.color.table_white));
        } else {
            holder.layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.table_blue));
        }

        switch (position) {
        case 0:
            holder.tv_bg.setText("");
            break;
        case 1:
            holder.tv_bg.setText("一");
            break;
        case 2:
            holder.tv_bg.setText("二");
            break;
        case 3:
            holder.tv_bg.setText("三");
            break;
        case 4:
            holder.tv_bg.setText("四");
            break;
        case 5:
            holder.tv_bg.setText("五");
            break;
        case 6:
            holder.tv_bg.setText("六");
            break;
        case 7:
            holder.tv_bg.setText("日");
            break;
        case 8:
            holder.tv_bg.setText("上午");
            break;
        case 16:
            holder.tv_bg.setText("下午");
            break;
        case 24:
            holder.tv_bg.setText("晚上");
            break;
        default:
            holder.tv_bg.setVisibility(View.GONE);

            // Only slot positions reach this branch: 9 to 15, 17 to 23 and 25 to 31.
            if (isMarked(position)) {
                holder.iv_bg.setVisibility(View.VISIBLE);
                holder.layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.table_white));
            } else {
                holder.iv_bg.setVisibility(View.GONE);
            }
            break;
        }

        return convertView;
    }

    /**
     * Slots up to position 15 are checked against AM items, those up to 23 against PM items, and
     * the rest against NIGHT items. The first item whose period and weekday fit returns true. For
     * example, position 19 falls in the PM range and is checked at weekday offset 2.
     */
    private boolean isMarked(int position) {
        if (mPartTimes != null) {
            for (int i = 0; i < mPartTimes.size(); i++) {
                PositionDetailBean.PartTimeItem temp = mPartTimes.get(i);
                if (position - 9 <= 6) {

                    // AM -- 上午 PM -- 下午 NIGHT -- 晚上
                    if (temp.timeEnum.equals("AM")) {
                        if (compute(temp, position, 0)) {
                            return true;
                        }
                    }

                } else if (position - 9 <= 14) {

                    if (temp.timeEnum.equals("PM")) {
                        if (compute(temp, position, 1)) {
                            return true;
                        }
                    }
                } else {
                    if (temp.timeEnum.equals("NIGHT")) {
                        if (compute(temp, position, 2)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finds the slot's column by subtracting the first slot of its row (9, 17 or 25), then
     * compares the item's weekday code for that column: offset 0 is MON through offset 6 SUN, with
     * code FIR at 4. Position 19 with type 1 gives offset 2, so only a WED item matches. Offsets
     * outside 0 to 6 match nothing.
     */
    private Boolean compute(PositionDetailBean.PartTimeItem pti, int position, int type) {
        int offset = 0;
        switch (type) {
        case 0:
            offset = position - 9;
            break;
        case 1:
            offset = position - 17;
            break;
        case 2:
            offset = position - 25;
            break;
        }

        switch (offset) {
        case 0:
            if (pti.weekEnum.equals("MON")) {
                return true;
            }
            break;
        case 1:
            if (pti.weekEnum.equals("TUES")) {
                return true;
            }
            break;
        case 2:
            if (pti.weekEnum.equals("WED")) {
                return true;
            }
            break;
        case 3:
            if (pti.weekEnum.equals("THURS")) {
                return true;
            }
            break;
        case 4:
            if (pti.weekEnum.equals("FIR")) {
                return true;
            }
            break;
        case 5:
            if (pti.weekEnum.equals("SAT")) {
                return true;
            }
            break;
        case 6:
            if (pti.weekEnum.equals("SUN")) {
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Holds the label text, mark image and background view of one cell.
     */
    class ViewHolder {
        TextView tv_bg;

        ImageView iv_bg;

        View layout_item;
    }

}
