/*
 * Callback interface for per-frame fling displacement and a completion notice.
 */
package com.cytavo.official.widget.gestureimage;

/**
 * 快速滑动动画每一帧的移动量，以及结束通知。
 */
public interface FlingAnimationListener {
    void onMove(float x, float y);

    void onComplete();
}
