/*
 * Image viewer that sends touches to a scale detector and a gesture detector. Pinches become zooms
 * about the focal point, drags become translation, double taps toggle between scale 1 and 2, and
 * confirmed single taps go to performClick. A fling stores its velocities on the shared
 * FlingAnimation, and that animation's per-frame moves come back through its listener as
 * translations. The animator runnable advances whichever Animation is current once per frame, and
 * a new touch-down clears it so the loop stops on its next run.
 */
package com.cytavo.official.widget.gestureimage;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.cytavo.official.widget.ImageViewTouchBase;

/**
 * 看大图：双指缩放、拖动、快速滑动，双击在原始大小和 2 倍之间切换，单击按普通点击处理。
 */
public class GestureImageView extends ImageViewTouchBase {

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final FlingAnimation flingAnimation = new FlingAnimation();
    /**
     * The animation currently driven by animator, or null; replacing or clearing it ends the
     * previous animation's frames.
     */
    private Animation animation;
    /**
     * Uptime of the previous frame, used to give each update its elapsed milliseconds.
     */
    private long lastFrameTime;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by this event's factor, so consecutive pinch events
                // compound; scale 1.5 with factor 1.2 gives 1.8.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Clearing the animation on touch-down stops a running fling, because the animator
                // returns early when it finds null.
                animation = null;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector reports old position minus new, so the distances are negated to
                // move the content with the finger.
                postTranslateCenter(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flingAnimation.setVelocityX(velocityX);
                flingAnimation.setVelocityY(velocityY);
                startAnimation(flingAnimation);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 returns to 1, and scale 1 or below goes to 2, zoomed about the
                // tapped point.
                zoomTo(getScale() > 1f ? 1f : 2f, e.getX(), e.getY(), 200f);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        flingAnimation.setListener(new FlingAnimationListener() {
            @Override
            public void onMove(float x, float y) {
                // Fling displacement is applied the same way as a drag.
                postTranslateCenter(x, y);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void startAnimation(Animation anim) {
        animation = anim;
        // Seeds the frame clock so the first update gets the time since this animation started,
        // not since an earlier one.
        lastFrameTime = SystemClock.uptimeMillis();
        postOnAnimation(animator);
    }

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            Animation current = animation;
            if (current == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // update receives the milliseconds since the previous frame and returns whether more
            // frames are needed.
            boolean more = current.update(GestureImageView.this, now - lastFrameTime);
            lastFrameTime = now;
            // Reposts only if the animation was not replaced or cleared during update; a newer
            // animation is left in the field untouched.
            if (more && animation == current) {
                postOnAnimation(this);
            } else if (animation == current) {
                animation = null;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the gesture detector is skipped, so the same pointer
        // movement is not also handled as a scroll.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }
}
