/*
 * Shows one row of employee avatars with names, fitting as many as the screen width allows and
 * ending in a "more" icon when the list is longer. The constructor computes the slot count once
 * from the screen width. setLabels rebuilds the row on each call, inflating one item per shown
 * employee and loading its avatar through the shared Universal Image Loader, which shows a default
 * head image while loading, for an empty URL and on failure.
 */
package com.cytavo.official.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.CorpEmployeeInfo;
import com.cytavo.official.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class LabelsMultiView extends LinearLayout {

    private static final int mLabelSize = 40;
    private static final int mHorizontalSpaceDip = 16;

    private int mWidth;
    private int horizontalSpace;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    private Context mContext;

    private int maxCount;

    public LabelsMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mWidth = getResources().getDisplayMetrics().widthPixels;
        horizontalSpace = DensityUtil.dip2px(mContext, mHorizontalSpaceDip);
        // Each slot is one label width plus one spacing, and one spacing is held back for the
        // edges: a 1080 px screen with 48 px spacing and 120 px labels gives (1080 - 48) / 168 =
        // 6.
        maxCount = (mWidth - horizontalSpace)
                / (DensityUtil.dip2px(mContext, mLabelSize) + horizontalSpace);


        mImageLoader = ImageLoader.getInstance();

        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default).showImageForEmptyUri(R.drawable.head_default)
                .showImageOnFail(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public void setLabels(List<CorpEmployeeInfo> labels) {

        // Clearing first makes each call replace the row, so null or empty input leaves it blank.
        removeAllViews();
        if (labels == null || labels.size() == 0) {
            return;
        }

        // Up to maxCount labels are all shown. With more, maxCount - 1 are shown so the "more"
        // icon takes the last slot; 10 labels with maxCount 6 give 5 avatars plus the icon.
        for (int i = 0; i < ((labels.size() <= maxCount) ? labels.size() : (maxCount - 1)); i++) {
            View v = addLabelView();
            ImageView imageView = (ImageView) v.findViewById(R.id.item_label_head_img);
            TextView textView = (TextView) v.findViewById(R.id.item_label_name_text);
            mImageLoader.displayImage(labels.get(i).avatarUrl, imageView, mOptions);
            textView.setText(labels.get(i).name);
        }

        if (labels.size() > maxCount) {
            addLabelMoreView();
        }
    }

    @SuppressLint("InflateParams")
    private View addLabelView() {

        // A null root drops the item's XML layout params, so width and margins are set below
        // instead.
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.label_mulitview_item, null);


        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, mLabelSize),
                        LayoutParams.WRAP_CONTENT);

        // Half a spacing on each side puts a full horizontalSpace between neighbours, matching the
        // slot size used for maxCount.
        params.setMargins(horizontalSpace / 2, 0, horizontalSpace / 2, 0);
        view.setLayoutParams(params);
        addView(view);

        return view;
    }

    private void addLabelMoreView() {

        ImageView imageView = new ImageView(getContext());

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, mLabelSize),
                        DensityUtil.dip2px(mContext, mLabelSize));

        params.setMargins(horizontalSpace / 2, 0, horizontalSpace / 2, 0);
        imageView.setLayoutParams(params);

        // CENTER draws the icon unscaled inside the square, label-sized box.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.label_more_icon);

        addView(imageView);
    }
}
