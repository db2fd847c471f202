/*
 * Produces a decaying fling. Each update() turns the current x and y velocities into a distance
 * for the elapsed time and reports it to the listener. It then shrinks both velocities by a
 * constant factor until either one falls to the threshold. The return value tells the caller
 * whether to keep calling update().
 */
package com.cytavo.official.widget.gestureimage;

public class FlingAnimation implements Animation {
    
    /**
     * Applied once per update call, not per second, so more frequent updates shorten the fling.
     */
    private float factor = 0.95f;
    
    /**
     * The fling ends once either velocity's magnitude reaches this value or drops below it.
     */
    private float threshold = 10.0f;

    private float velocityX;

    
    private float velocityY;
    
    private FlingAnimationListener listener;
    
    
    

    @Override
    public boolean update(GestureImageView view, long dt) {
       // dt is in milliseconds. For example, velocityX 1000 with dt 16 gives ds 0.016 and dx 16,
       // and velocityX then decays to 950.
       float ds = dt / 1000f;
       float dx = velocityX * ds;
       float dy = velocityY * ds;
        
       velocityX *= factor;
       velocityY *= factor;
       
       // Ends as soon as either axis is at or under the threshold, not only when both are.
       boolean finish = ! (Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold);
        
        if (listener != null) {
            listener.onMove(dx, dy);
            if (finish) {
                listener.onComplete();
            }
        }
    
        // True means the fling is still moving and update() should be called again.
        return ! finish;
    }
    
    /**
     * 设置x方向上的移动速度，用以设置视图在x方向上的移动距离
     * @param velocityX
     */
    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }
    
    /**
     * 设置y方向上的移动速度，用以设置视图在y方向上的移动距离
     * @param velocityY
     */
    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    
    /**
     * 设置动画执行因子，值在0~1之间。越大，则动画执行的时间越长
     * @param factor
     */
    public void setFactor(float factor) {
        this.factor = factor;
    }

    
    /**
     * 设置动画监听器
     * @param listener
     */
    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
