/*
 * Stand-in for com.example.swipecardlib.SwipeFlingAdapterView, the swipe-card view this app
 * took from a "swipecards" sample library, which no registry serves. Written from the app's
 * calls: it stacks the adapter's first items as cards, the top card follows the finger and
 * leaves to the left or right when flung (or through getTopCardListener), the listener hears
 * which side it left by and removes the item, and a tap on the top card is an item click.
 */
package com.example.swipecardlib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    /** Cards drawn at once, the top one included. */
    private static final int MAX_VISIBLE = 3;
    /** onAdapterAboutToEmpty is called while the adapter holds this many items or fewer. */
    private static final int MIN_ADAPTER_STACK = 6;

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener onItemClickListener;
    private FlingCardListener topCardListener;
    private View activeCard;
    private boolean inLayout;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        activeCard = null;
        requestLayout();
    }

    /** The card on top, or null when there are no cards. */
    @Override
    public View getSelectedView() {
        return activeCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    /** Forgets the top card, so the next layout builds the stack again from the adapter. */
    public void initActiveView() {
        activeCard = null;
        topCardListener = null;
        requestLayout();
    }

    /** Moves the top card away, or null when there are no cards. */
    public FlingCardListener getTopCardListener() {
        if (topCardListener == null && adapter != null && adapter.getCount() > 0) {
            layoutCards();
        }
        return topCardListener;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        layoutCards();
        inLayout = false;
    }

    private void layoutCards() {
        removeAllViewsInLayout();
        activeCard = null;
        topCardListener = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int shown = Math.min(count, MAX_VISIBLE);
        // The last added child is drawn on top, so the adapter's first item goes in last.
        for (int position = shown - 1; position >= 0; position--) {
            View card = adapter.getView(position, null, this);
            if (card.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams params = card.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(card, -1, params, true);
            int widthSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    getPaddingLeft() + getPaddingRight(), params.width);
            int heightSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
                    getPaddingTop() + getPaddingBottom(), params.height);
            card.measure(widthSpec, heightSpec);
            int cardLeft = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()
                    - card.getMeasuredWidth()) / 2;
            int cardTop = getPaddingTop();
            card.layout(cardLeft, cardTop, cardLeft + card.getMeasuredWidth(),
                    cardTop + card.getMeasuredHeight());
        }
        if (getChildCount() > 0) {
            activeCard = getChildAt(getChildCount() - 1);
            topCardListener = new FlingCardListener(this, activeCard, adapter.getItem(0));
            activeCard.setOnTouchListener(topCardListener);
        }
        if (flingListener != null && count <= MIN_ADAPTER_STACK) {
            flingListener.onAdapterAboutToEmpty(count);
        }
    }

    void onCardScrolled(float progress) {
        if (flingListener != null) {
            flingListener.onScroll(progress);
        }
    }

    void onCardExited(boolean toLeft, Object dataObject) {
        activeCard = null;
        topCardListener = null;
        if (flingListener != null) {
            flingListener.removeFirstObjectInAdapter();
            if (toLeft) {
                flingListener.onLeftCardExit(dataObject);
            } else {
                flingListener.onRightCardExit(dataObject);
            }
        }
        super.requestLayout();
    }

    void onCardClicked(Object dataObject) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(0, dataObject);
        }
    }
}
