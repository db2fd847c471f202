/*
 * Lays out text labels left to right and wraps them onto a new row when the next one would pass
 * the view's width. Three setters build styled single-line TextViews as children. onMeasure
 * measures every child and then calls measure(), which sums row heights for this view's height;
 * the width is always the one given by the parent. onLayout repeats the same wrap rule to place
 * the children. Spacing is kept in pixels, scaled from the given values by
 * CytavoApp.screenDensity.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.bean.CertificateBean;

import java.util.ArrayList;
import java.util.Map;

public class LabelsView extends ViewGroup {

    private int horizontalSpace;
    private int verticalSpace;
    private int maxRows = Integer.MAX_VALUE;

    private Context mContext;

    public LabelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        verticalSpace = (int) (6 * CytavoApp.screenDensity);
        horizontalSpace = (int) (6 * CytavoApp.screenDensity);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setHorizontalSpace(int horizontalSpace) {
        // The value is truncated to whole pixels and only takes effect on the next measure and
        // layout pass.
        this.horizontalSpace = (int) (horizontalSpace * CytavoApp.screenDensity);
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = (int) (verticalSpace * CytavoApp.screenDensity);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentWidth = 0;
        int currentHeight = verticalSpace;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // A child wraps when it plus its trailing spacing no longer fits. The i > 0 guard
            // keeps the first child on the first row even when it is wider than the view.
            if (i > 0 && currentWidth + view.getMeasuredWidth() + horizontalSpace > getMeasuredWidth()) {
                currentWidth = 0;
                // The next row starts below the last child of the row just finished. maxRows is
                // not checked here, so rows past that cap lie below the measured height.
                currentHeight +=
                        (i > 0 ? getChildAt(i - 1).getMeasuredHeight() : 0) + verticalSpace;
            }
            view.layout(currentWidth, currentHeight, currentWidth + view.getMeasuredWidth(),
                    currentHeight + view.getMeasuredHeight());
            currentWidth += view.getMeasuredWidth() + horizontalSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured width that measure() then reads as parentWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }

        int[] widthAndHeight = measure(); // 测量宽高
        int height = widthAndHeight[1];
        int width = widthAndHeight[0];
        setMeasuredDimension(width, height);
    }

    /**
     * Caps only the measured height; children beyond it are still added and laid out.
     */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    private int[] measure() {
        int width = 0;
        int height = 0;
        int rowCount = 1;
        int maxWidth = 0;
        int parentWidth = getMeasuredWidth();
        View tempView = null;
        for (int i = 0; i < getChildCount(); i++) {
            tempView = getChildAt(i);
            // Same wrap test as onLayout, so measuring and layout agree on where rows break.
            if (i > 0 && width + tempView.getMeasuredWidth() + horizontalSpace > parentWidth) {
                rowCount++;
                if (rowCount <= maxRows) { // 超过最大行数后不再增加高度
                    // Each new row adds the height of its first child, taking one child's height
                    // to stand for the whole row.
                    height += tempView.getMeasuredHeight();
                }
                width = tempView.getMeasuredWidth() + horizontalSpace;
            } else {
                width += tempView.getMeasuredWidth() + horizontalSpace;
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
        }
        int[] size;
        if (parentWidth == 0 || tempView == null) {
            size = new int[]{0, 0};
        } else {
            // The last child's height stands for the first row, which the loop never adds. One
            // spacing goes above each counted row plus one below the last. Three 60 px rows with
            // 18 px spacing give 60 + 60 + 60 + 4 * 18 = 252. With maxRows 2 the third row is
            // skipped, giving 60 + 60 + 3 * 18 = 174.
            height += tempView.getMeasuredHeight();
            rowCount = Math.min(rowCount, maxRows) + 1;
            height += verticalSpace * rowCount;
            size = new int[]{parentWidth, height};
        }

        return size;
    }

    /**
     * Adds to any labels already present rather than replacing them, in the map's iteration order.
     */
    public void setContent(Map<String, Integer> labels) {
        if (null == labels || labels.size() == 0)
            return;

        for (Map.Entry<String, Integer> entry : labels.entrySet()) {// 遍历获得的map，添加标签
            TextView view = new TextView(mContext);

            // 使用ViewGroup.LayoutParams
            LayoutParams params =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);

            if (entry.getValue() == 0) { // 0: 橙色背景，白色文字
                view.setBackgroundResource(R.drawable.positon_detail_tag_orange);
                view.setTextColor(getResources().getColor(R.color.white));
            } else { // 其他: 灰色背景
                view.setBackgroundResource(R.drawable.positon_detail_tag_gray);
                view.setTextColor(getResources().getColor(R.color.tag_gray));
            }
            view.setText(entry.getKey());

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 标签占满宽度时，点击切换单行/多行显示
                    if (v.getWidth() >= mView.getWidth()) {
                        if (v instanceof TextView) {
                            if (((TextView) v).getLineCount() > 1) {
                                ((TextView) v).setSingleLine(true);
                            } else {
                                ((TextView) v).setSingleLine(false);
                            }
                        }
                        v.getParent().requestLayout();
                    }
                }
            });
            addView(view);
        }
    }

    /**
     * Appends every certificate name as an orange label, without clearing earlier labels.
     */
    public void setArrayListContent(ArrayList<CertificateBean> labels) {
        if (null == labels || labels.size() == 0)
            return;

        for (int i = 0; i < labels.size(); i++) {
            TextView view = new TextView(mContext);
            LayoutParams params =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);

            view.setBackgroundResource(R.drawable.positon_detail_tag_orange);
            view.setTextColor(getResources().getColor(R.color.white));

            view.setText(labels.get(i).getName());

            addView(view);
        }

    }

    public void setArrayListString(ArrayList<String> labels) {
        // Unlike the other setters this one replaces the labels, so null or empty input leaves the
        // view empty.
        removeAllViews();
        if (null == labels || labels.size() == 0)
            return;

        for (int i = 0; i < labels.size(); i++) {
            TextView view = new TextView(mContext);
            LayoutParams params =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);

            view.setBackgroundResource(R.drawable.label_bg);
            view.setTextColor(getResources().getColor(R.color.pro_normal_text));

            view.setText(labels.get(i));

            addView(view);
        }

    }

    public void clearViews() {
        // An empty list makes setArrayListString remove every child and then return early.
        setArrayListString(new ArrayList<String>());
    }

    /**
     * Field initializers run before the constructor body wherever they are declared, so mView is
     * set before any click listener can read it.
     */
    private LabelsView mView = this;
}
