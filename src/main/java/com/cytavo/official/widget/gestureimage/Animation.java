package com.cytavo.official.widget.gestureimage;

/**
 * GestureImageView 上逐帧执行的动画。
 */
public interface Animation {
    /**
     * @param dt 距上一帧的毫秒数
     * @return 是否还要继续
     */
    boolean update(GestureImageView view, long dt);
}
