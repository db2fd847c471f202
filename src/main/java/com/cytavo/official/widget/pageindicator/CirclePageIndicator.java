/*
 * Page indicator that draws one dot per adapter page in a centred row and fills the dot of the
 * current page. It registers itself as the page-change listener of the bound ViewPager, tracks the
 * selected index in mCurrentPage, and forwards all three page callbacks to an optional extra
 * listener. Measuring and drawing both work from one radius of 3 density-scaled pixels, with the
 * dots one diameter apart.
 */
package com.cytavo.official.widget.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横排圆点指示器：每页一个圆点，当前页的圆点填充为高亮色。
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Semi-transparent white for inactive dots; FILL_COLOR is opaque white for the current one.
     */
    private static final int PAGE_COLOR = 0x66FFFFFF;
    private static final int FILL_COLOR = 0xFFFFFFFF;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels; at density 2 the radius is 6 px.
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setColor(PAGE_COLOR);
        fillPaint.setColor(FILL_COLOR);
    }

    /** 当前页序号。 */
    public int getmCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing, so this listener is never registered twice on it.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Unregisters from the previous pager first so its page changes stop updating this
            // indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs setViewPager to have been called first; the pager is moved and the highlighted dot
        // updated at once, without waiting for onPageSelected.
        viewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Each dot takes one diameter and each gap one more: with 4 pages and radius 6 the width
        // is 4*12 + 3*12 = 84 px plus padding, and zero pages give padding only.
        int width = (int) (count * radius * 2 + Math.max(count - 1, 0) * radius * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        // Centre-to-centre distance: one diameter for the dot plus one for the gap.
        float step = radius * 4;
        float totalWidth = count * radius * 2 + (count - 1) * radius * 2;
        // Centre of the first dot, placed so the whole row of totalWidth is centred in the view's
        // full width.
        float left = (getWidth() - totalWidth) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == mCurrentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Records the selection before redrawing so onDraw highlights the new page.
        mCurrentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
