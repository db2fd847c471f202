/*
 * Supplies eight fixed items, each an icon and a localized trait name followed by a percentage.
 * Icons, titles and percentages are parallel arrays read by position. setSelectItem marks one
 * item, which getView draws with a larger icon.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;

/**
 * AdvantagesEvaluateListGalleryAdapter
 */
public class AdvantagesEvaluateListGalleryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Read by position together with titleIds and percentages; its length of eight sets getCount.
     */
    private int[] iconIds =  new int[]{R.drawable.icon_pos01_max,R.drawable.icon_pos02_max,R.drawable.icon_pos03_max,
            R.drawable.icon_pos04_max,R.drawable.icon_pos05_max,R.drawable.icon_pos06_max,
            R.drawable.icon_pos07_max,R.drawable.icon_pos08_max};

    private int[] titleIds =  new int[]{R.string.team_spirit,R.string.learning_ability,R.string.willpower,
            R.string.executive_ability,R.string.professional_skill,R.string.communication_skill,
            R.string.management_ability,R.string.creative_ability};

    /**
     * getView reads percentages[position] for positions 0 to 7, so the array needs at least eight
     * entries.
     */
    private int[] percentages;

    public AdvantagesEvaluateListGalleryAdapter(Context context, int[] x) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        percentages = x;
    }

    /**
     * Only replaces the array; the caller must call notifyDataSetChanged before rows show the new
     * values.
     */
    public void setPercentages(int[] x) {
        this.percentages = x;
    }

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, because the items are fixed resources rather than data
        // objects.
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
            convertView = inflater.inflate(R.layout.item_advantages_evaluate_list_gallery,null);
            holder = new ViewHolder();
            holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
            holder.textview = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageview.setImageResource(iconIds[position]);
        // Example: a trait whose percentage is 80 renders as its title followed by " 80%".
        holder.textview.setText(mContext.getString(titleIds[position]) + " " + percentages[position] + "%");

        // Both branches use the same vertical space: 18 + 44 + 12 and 27 + 25 + 22 both total
        // 74dp, so the selected icon grows without changing the item's height.
        if (selectItem == position) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 44), DensityUtil.dip2px(mContext, 44));
            lp.setMargins(0, DensityUtil.dip2px(mContext, 18), 0, DensityUtil.dip2px(mContext, 12));
            // New params are set on every call because a recycled view may still carry the size
            // from the other state.
            holder.imageview.setLayoutParams(lp);

        } else {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 25));
            lp.setMargins(0, DensityUtil.dip2px(mContext, 27), 0, DensityUtil.dip2px(mContext, 22));
            holder.imageview.setLayoutParams(lp);

        }
        return convertView;
    }

    static  class ViewHolder{
        ImageView imageview;
        TextView textview;
    }

    /**
     * Defaults to 0, so the first item is drawn enlarged until another one is chosen.
     */
    private int selectItem;

    public void setSelectItem(int selectItem) {
        // Refreshes only on an actual change, so selecting the same item again causes no redraw.
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }
}
