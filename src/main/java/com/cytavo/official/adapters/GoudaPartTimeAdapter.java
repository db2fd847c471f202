/*
 * Fills a fixed 32-cell timetable grid, read as 8 columns by 4 rows: the first row holds a blank
 * corner and seven weekday labels, and each later row starts with a time-of-day label followed by
 * seven day cells. getView colours header cells white and body cells blue. It shows the mark image
 * in a body cell when isMarked finds a GoudaPartTimeItemBean whose TIME matches the row, and
 * compute checks that the item's DAY matches the column.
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
import com.cytavo.official.bean.GoudaPartTimeItemBean;

import java.util.List;

public class GoudaPartTimeAdapter extends BaseAdapter {

    private List<GoudaPartTimeItemBean> mPartTimes;
    private Context mContext;
    /**
     * Width and height in pixels given to every newly inflated cell.
     */
    private int itemWidth;
    private int itemHeight;

    public GoudaPartTimeAdapter(Context context,
            List<GoudaPartTimeItemBean> partTimes, int width, int height) {
        this.mPartTimes = partTimes;
        this.mContext = context;
        this.itemWidth = width;
        this.itemHeight = height;
    }

    @Override
    public int getCount() {
        // The grid size is fixed and does not depend on mPartTimes; positions 0 to 31 map to cells
        // row by row.
        return 32;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.parttime_item, null);
            // Inflating with a null root drops the layout's own root parameters, so the cell size
            // is set here from the constructor values.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
            convertView.setLayoutParams(params);

            holder = new ViewHolder();
            holder.tv_bg = (TextView) convertView.findViewById(R.id.tv_bg);
            holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            holder.layout_item = convertView.findViewById(R.id.layout_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both views are reset on each bind because a recycled cell may have shown the mark image;
        // only body cells hide the text below.
        holder.iv_bg.setVisibility(View.GONE);
        holder.tv_bg.setVisibility(View.VISIBLE);
        // Positions 0 to 8 cover the header row plus the first row label; 16 and 24 are the other
        // two row labels.
        if (position >= 0 && position <= 8) {// 第一行颜色为白色
            holder.tv_bg.setBackgroundColor(mContext.getResources().getColor(
                    R.color.table_white));
        } else if (position == 16 || position == 24) {
            holder.tv_bg.setBackgroundColor(mContext.getResources().getColor(
                    R.color.table_white));
        } else {
            holder.layout_item.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.table_blue));// 主体颜色为蓝色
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
                // Body cell: positions 9-15, 17-23 and 25-31 carry no text and show the mark
                // image, on a white background, only when some item matches.
                holder.tv_bg.setVisibility(View.GONE);
                if (isMarked(position)) {
                    holder.iv_bg.setVisibility(View.VISIBLE);
                    holder.layout_item.setBackgroundColor(mContext
                            .getResources().getColor(R.color.table_white));
                } else {
                    holder.iv_bg.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Scans the items and returns true at the first match; a null or empty list gives false. The
     * offset position - 9 picks the row: up to 6 means positions 9-15 and needs TIME 0, up to 14
     * means 17-23 and needs TIME 1, and anything larger needs TIME 2. For example position 19
     * gives 10, so only items with TIME 1 are passed on.
     */
    private boolean isMarked(int position) {
        if (mPartTimes == null) {
            return false;
        }
        boolean result = false;
        for (int i = 0; i < mPartTimes.size(); i++) {
            GoudaPartTimeItemBean temp = mPartTimes.get(i);
            if (position - 9 <= 6) {
                if (temp.getTIME() == 0) {
                    if (compute(temp, position, temp.getTIME())) {
                        return true;
                    }
                }
            } else if (position - 9 <= 14) {
                if (temp.getTIME() == 1) {
                    if (compute(temp, position, temp.getTIME())) {
                        return true;
                    }
                }
            } else {
                if (temp.getTIME() == 2) {
                    if (compute(temp, position, temp.getTIME())) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns position into a column index by subtracting the row start (9, 17 or 25 for time 0, 1
     * or 2) and returns true only when that index is 0 to 6 and equals p's DAY. For position 19
     * with time 1 the index is 2, so an item with DAY 2 matches; indexes outside 0 to 6 fall
     * through to false.
     */
    private Boolean compute(GoudaPartTimeItemBean p, int position, int time) {
        int day = 0, type = time;
        switch (type) {
            case 0:
                day = position - 9;
                break;
            case 1:
                day = position - 17;
                break;
            case 2:
                day = position - 25;
                break;
        }
        switch (day) {
            case 0:
                if (p.getDAY() == 0) {
                    return true;
                }
                break;
            case 1:
                if (p.getDAY() == 1) {
                    return true;
                }
                break;
            case 2:
                if (p.getDAY() == 2) {
                    return true;
                }
                break;
            case 3:
                if (p.getDAY() == 3) {
                    return true;
                }
                break;
            case 4:
                if (p.getDAY() == 4) {
                    return true;
                }
                break;
            case 5:
                if (p.getDAY() == 5) {
                    return true;
                }
                break;
            case 6:
                if (p.getDAY() == 6) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Caches a cell's three child views in its tag so recycled cells skip the lookups.
     */
    class ViewHolder {
        TextView tv_bg;
        ImageView iv_bg;
        View layout_item;
    }
}
