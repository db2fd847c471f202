/*
 * Stand-in for the top-card handler of com.example.swipecardlib (the swipe-card sample
 * library), which no registry serves. Written from the app's calls
 * (SwipeFlingAdapterView.getTopCardListener().selectLeft() and the like): the top card follows
 * the finger, leaves to one side when dragged or flung far enough or when selected, and a tap
 * is a click.
 */
package com.example.swipecardlib;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the top card of SwipeFlingAdapterView with the finger: past the touch slop it follows the
 * drag, tilts up to 15 degrees and reports progress from -1 to 1 to the parent. On release it
 * leaves toward the drag's side when pulled past half the parent's width, or flung fast and far
 * enough; otherwise it springs back. A release without dragging is a click, and once a card is
 * exiting, further touches and selects are ignored.
 */
public class FlingCardListener implements View.OnTouchListener {

    private static final int EXIT_DURATION = 300;
    private static final float MAX_ROTATION = 15f;

    private final SwipeFlingAdapterView parent;
    private final View card;
    private final Object dataObject;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX, downY;
    private long downTime;
    private boolean dragging;
    private boolean exiting;

    FlingCardListener(SwipeFlingAdapterView parent, View card, Object dataObject) {
        this.parent = parent;
        this.card = card;
        this.dataObject = dataObject;
        ViewConfiguration configuration = ViewConfiguration.get(card.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (exiting) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
                dragging = false;
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    card.setRotation(MAX_ROTATION * progress(dx));
                    parent.onCardScrolled(progress(dx));
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - downX;
                if (!dragging) {
                    parent.onCardClicked(dataObject);
                    return true;
                }
                long time = Math.max(1, event.getEventTime() - downTime);
                float velocity = Math.abs(dx) * 1000f / time;
                if (Math.abs(dx) > halfWidth() || velocity > minFlingVelocity * 4 && Math.abs(dx) > touchSlop * 4) {
                    exit(dx < 0, true);
                } else {
                    returnToCenter();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                returnToCenter();
                return true;
            default:
                return false;
        }
    }

    public void selectLeft() {
        exit(true, true);
    }

    public void selectRight() {
        exit(false, true);
    }

    /** Takes the top card away to the left at once, without moving it. */
    public void selectLeftNomove() {
        exit(true, false);
    }

    /** Takes the top card away to the right at once, without moving it. */
    public void selectRightNomove() {
        exit(false, false);
    }

    private void exit(final boolean toLeft, boolean animate) {
        if (exiting) {
            return;
        }
        exiting = true;
        if (!animate) {
            parent.onCardExited(toLeft, dataObject);
            return;
        }
        float distance = (parent.getWidth() + card.getWidth()) * (toLeft ? -1 : 1);
        parent.onCardScrolled(toLeft ? -1f : 1f);
        card.animate()
                .translationX(distance)
                .rotation(toLeft ? -MAX_ROTATION : MAX_ROTATION)
                .setDuration(EXIT_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        parent.onCardExited(toLeft, dataObject);
                    }
                })
                .start();
    }

    private void returnToCenter() {
        dragging = false;
        card.animate().translationX(0).translationY(0).rotation(0).setDuration(200).start();
        parent.onCardScrolled(0f);
    }

    private float progress(float dx) {
        return Math.max(-1f, Math.min(1f, dx / halfWidth()));
    }

    private float halfWidth() {
        return Math.max(1, parent.getWidth() / 2f);
    }
}
