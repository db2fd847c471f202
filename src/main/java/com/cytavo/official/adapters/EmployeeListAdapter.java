/*
 * Shows a list of EmployeeBean records as employee_item rows, each with a circular avatar loaded
 * through the shared ImageLoader, plus the name, current job and city. The list is kept by
 * reference and read directly by getCount, getItem and getView. Nothing here changes the list, so
 * a caller who edits it must call notifyDataSetChanged afterwards.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.EmployeeBean;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class EmployeeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<EmployeeBean> mData;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public EmployeeListAdapter(Context context, List<EmployeeBean> lists) {
        super();
        this.mContext = context;
        this.mData = lists;
        mImageLoader = ImageLoader.getInstance();
        // While loading, or when the URL is empty, the avatar shows head_default; images are
        // cached in memory and on disk, and NONE leaves them unscaled.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default)
                .showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE).build();
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they follow the caller's list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are found once when a row is first inflated and kept in its tag, so recycled
        // rows reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.employee_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.head_image);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.position_name = (TextView) convertView.findViewById(R.id.position_name);
            viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Nothing checks for null here, so a null entry in the list throws on the field reads
        // below.
        EmployeeBean employeeBean = mData.get(position);
        // The avatar is requested on every bind, which points a recycled image view at this
        // record's URL instead of the previous one.
        mImageLoader.displayImage(employeeBean.img, viewHolder.headImage, mOptions);

        // An empty name clears the name field, as the job and city fields below are cleared.
        if (!TextUtil.isEmpty(employeeBean.name)) {
            viewHolder.nameText.setText(employeeBean.name);
        } else {
            viewHolder.nameText.setText("");
        }

        if (!TextUtil.isEmpty(employeeBean.currJob)) {
            viewHolder.position_name.setText(employeeBean.currJob);
        } else {
            viewHolder.position_name.setText("");
        }

        if (!TextUtil.isEmpty(employeeBean.city)) {
            viewHolder.tv_city.setText(employeeBean.city);
        } else {
            viewHolder.tv_city.setText("");
        }
        return convertView;
    }

    /**
     * Public references to the four child views of one row, filled once at inflation.
     */
    class ViewHolder {
        public CircleImageView headImage;
        public TextView nameText;
        public TextView position_name;
        public TextView tv_city;
    }

}
