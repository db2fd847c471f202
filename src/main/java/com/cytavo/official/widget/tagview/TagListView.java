/*
 * Lays out child views left to right and starts a new row when the next one would pass the
 * available width. onMeasure and onLayout walk the children with the same wrapping rule, so the
 * rows placed in onLayout match the height measured earlier. Every way of adding a tag goes
 * through addTagView, which calls bindClick. bindClick applies the shared tagClickable flag and
 * the single click listener. The text size and background settings only affect tags created by
 * later setTags calls.
 */
package com.cytavo.official.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavo.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式排列：一行排不下时换行。标签可以由 Tag 数据生成（setTags），也可以直接放入视图（addTagView、setTagViews）。
 * setTagClickable(true) 后点击标签回调 OnTagClickListener，第二个参数是该标签视图的 tag（由 setTags 生成的标签为其 Tag）。
 */
public class TagListView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(View tagView, Object tag);
    }

    /**
     * Gap between tags in a row and between rows; 8dp becomes 24px at density 3.
     */
    private final int spacing;
    private boolean tagClickable;
    private OnTagClickListener onTagClickListener;
    private float tagViewTextSize;
    private int tagViewBackgroundRes;

    /**
     * One listener shared by all tags; it reports the view's own tag object, which is the Tag for
     * views built by setTags.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(v, v.getTag());
            }
        }
    };

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setTagClickable(boolean clickable) {
        this.tagClickable = clickable;
        // Rebinds existing children so the flag also applies to tags that were added earlier.
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i));
        }
    }

    /** 之后由 setTags 生成的标签的文字大小（sp）。 */
    public void setTagViewTextSize(float size) {
        this.tagViewTextSize = size;
    }

    /** 之后由 setTags 生成的标签的背景。 */
    public void setTagViewBackgroundRes(int resId) {
        this.tagViewBackgroundRes = resId;
    }

    /** 用 Tag 数据替换全部标签，选中的标签处于 selected 状态。 */
    public void setTags(List<Tag> tags) {
        removeAllViews();
        for (Tag tag : tags) {
            // The layout's root must be a TextView because of the cast. Passing this as parent
            // with attachToRoot false gives it this group's layout params, and addTagView attaches
            // it.
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag, this, false);
            view.setText(tag.getTitle());
            view.setSelected(tag.isChecked());
            // Zero means not set, so the inflated layout's own size is kept.
            if (tagViewTextSize > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagViewTextSize);
            }
            if (tagViewBackgroundRes != 0) {
                view.setBackgroundResource(tagViewBackgroundRes);
            }
            view.setTag(tag);
            addTagView(view);
        }
    }

    /** 用给出的视图替换全部标签。 */
    public void setTagViews(List<View> views) {
        removeAllViews();
        for (View view : views) {
            addTagView(view);
        }
    }

    public void addTagView(View view) {
        // Index -1 appends at the end, as ViewGroup.addView does.
        addTagView(view, -1);
    }

    /** 在 index 处插入标签，-1 表示放在最后。 */
    public void addTagView(View view, int index) {
        bindClick(view);
        addView(view, index);
    }

    public void removeTagView(View view) {
        removeView(view);
    }

    public List<View> getTagViews() {
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    public int getTagSize() {
        return getChildCount();
    }

    private void bindClick(View view) {
        // setOnClickListener makes a view clickable, so setClickable must come after it to turn
        // clicking back off when the flag is false.
        view.setOnClickListener(tagClickable ? clickListener : null);
        view.setClickable(tagClickable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width left after horizontal padding; an UNSPECIFIED width means no limit, so every
        // tag stays on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child may take up to a full row width and any height it wants.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // Wraps only when the row already holds a tag, so a tag wider than the row sits alone
            // on its own row. Example: with a width of 300, spacing 20 and tags 120 wide, the
            // second tag ends at 260 and the third would end at 400, so it wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x already includes a trailing gap, so it is taken off to get the row's true right
            // edge.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Top of the last row plus its tallest child, plus vertical padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width comes from the final bounds; the wrap test below must stay the same as in
        // onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + w, getPaddingTop() + y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
