/*
 * Lays out three children in a column shifted by one vertical offset: the inflated header above,
 * the content, and the inflated footer below. dispatchTouchEvent sees each gesture first. It turns
 * finger movement into pullDownY or pullUpY and moves state from INIT to RELEASE_TO_REFRESH or
 * RELEASE_TO_LOAD. On release, it calls the listener and starts backAnimator, which eases the
 * offset frame by frame toward the place the current state implies. refreshFinish moves REFRESHING
 * or LOADING to DONE and, after RESULT_SHOW_TIME, back to INIT. Since onLayout reads both
 * distances on each pass, each change to them is followed by requestLayout.
 */
package com.cytavo.official.widget.pullableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytavo.business.R;

/**
 * 下拉刷新、上拉加载的容器，内容是布局里放在其中的那一个视图（列表、ScrollView 等）。
 * 内容已滚到顶部时下拉，拉过提示区的高度后松手开始刷新（onRefresh）；内容已滚到底部时上拉，
 * 同样松手后开始加载（onLoadMore）。数据处理完后调用 refreshFinish 收起提示区。
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * Both methods run on the UI thread, inside the release event. The work they start must end
     * with a call to refreshFinish; until then, state stays REFRESHING or LOADING and the header
     * or footer stays out.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Any result other than SUCCEED shows the failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * The states run INIT, then a RELEASE_ state, then REFRESHING or LOADING, then DONE while the
     * result shows. DONE is left only by refreshFinish's delayed reset.
     */
    protected static final int INIT = 0;
    protected static final int RELEASE_TO_REFRESH = 1;
    protected static final int REFRESHING = 2;
    protected static final int RELEASE_TO_LOAD = 3;
    protected static final int LOADING = 4;
    protected static final int DONE = 5;

    /** 手指移动距离与内容移动距离之比，越大越难拉。 */
    private static final float RADIO = 2f;
    /** 刷新结果显示多久后收起（毫秒）。 */
    private static final long RESULT_SHOW_TIME = 800;

    protected int state = INIT;
    private OnRefreshListener listener;
    /** 下拉的距离，>= 0。 */
    protected float pullDownY;
    /** 上拉的距离，<= 0。 */
    protected float pullUpY;
    /**
     * lastY gives the change since the previous event, while downX and downY give the total
     * displacement used to judge direction.
     */
    private float lastY;
    private float downX;
    private float downY;
    /**
     * True once this gesture has moved the header or footer; refreshFinish leaves the offsets
     * alone while it is set.
     */
    private boolean pulling;
    /**
     * Set when a second finger goes down or up, after which the next move's dy is dropped. getY()
     * without an index follows the first pointer, and that can jump when pointers change.
     */
    private boolean multiTouch;

    private View contentView;
    private View headerView;
    private View footerView;
    private TextView headerText;
    private TextView footerText;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;

    protected boolean pullDownEnabled = true;
    protected boolean pullUpEnabled = true;
    /** 上拉各状态的提示文字：上拉中、可松手、进行中。 */
    protected String[] loadTexts = {"上拉加载更多", "释放立即加载", "正在加载..."};

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The header and footer are not made here but in ensureViews.
     */
    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** 下拉提示区的背景色。 */
    public void setRefreshBackgroundColor(int color) {
        // ensureViews lets this work even before onFinishInflate has run.
        ensureViews();
        headerView.setBackgroundColor(color);
    }

    /** 下拉提示文字改为白色，用于深色背景。 */
    public void setRefreshColorWhite() {
        ensureViews();
        headerText.setTextColor(Color.WHITE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    private void ensureViews() {
        if (contentView == null && getChildCount() > 0) {
            // The header and footer are added after the content, so getChildAt(0) keeps pointing
            // at the content. The headerView null check makes the inflation happen once, however
            // often this is called.
            contentView = getChildAt(0);
        }
        if (headerView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            headerView = inflater.inflate(R.layout.refresh_header, this, false);
            headerText = (TextView) headerView.findViewById(R.id.refresh_state_tv);
            headerProgress = (ProgressBar) headerView.findViewById(R.id.refresh_progress_bar);
            footerView = inflater.inflate(R.layout.refresh_footer, this, false);
            footerText = (TextView) footerView.findViewById(R.id.loadstate_tv);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.load_progress_bar);
            addView(headerView);
            addView(footerView);
            changeState(INIT);
        }
    }

    protected void changeState(int newState) {
        state = newState;
        // Progress bar visibility is set for every state, but texts only for the listed states, so
        // DONE keeps the result text that refreshFinish wrote.
        headerProgress.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
        footerProgress.setVisibility(newState == LOADING ? View.VISIBLE : View.GONE);
        switch (newState) {
            case INIT:
                headerText.setText("下拉刷新");
                footerText.setText(loadTexts[0]);
                break;
            case RELEASE_TO_REFRESH:
                headerText.setText("释放立即刷新");
                break;
            case REFRESHING:
                headerText.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footerText.setText(loadTexts[1]);
                break;
            case LOADING:
                footerText.setText(loadTexts[2]);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新或加载结束：显示结果，稍后收起提示区。result 为 SUCCEED 或 FAIL。不在刷新、加载中时直接复位。
     */
    public void refreshFinish(int result) {
        ensureViews();
        if (state == REFRESHING || state == LOADING) {
            String text = result == SUCCEED ? "成功" : "失败";
            if (state == REFRESHING) {
                headerText.setText("刷新" + text);
            } else {
                footerText.setText("加载" + text);
            }
            headerProgress.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            // While DONE, dispatchTouchEvent makes no threshold transitions, since those act only
            // from INIT or a RELEASE_ state, so the result text stays put.
            state = DONE;
            // After RESULT_SHOW_TIME, the texts return to INIT. The state is then neither
            // REFRESHING nor LOADING, so backAnimator carries the offset to 0.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeState(INIT);
                    animateBack();
                }
            }, RESULT_SHOW_TIME);
        } else if (!pulling) {
            // Outside a refresh or load, with no finger pulling, the offset jumps to 0 without
            // animation; during a pull nothing changes.
            changeState(INIT);
            pullDownY = 0;
            pullUpY = 0;
            requestLayout();
        }
    }

    private boolean canContentPullDown() {
        // canScrollVertically(-1) returning false means the content cannot scroll further up, so
        // it is at its top.
        return contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean canContentPullUp() {
        return contentView != null && !contentView.canScrollVertically(1);
    }

    private int headerHeight() {
        // At least 1, so the release threshold stays above 0 before the header has been measured.
        return Math.max(headerView.getMeasuredHeight(), 1);
    }

    private int footerHeight() {
        return Math.max(footerView.getMeasuredHeight(), 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Working in dispatchTouchEvent lets the layout see every event, even those the content
        // consumes. Returning true keeps the rest of the gesture coming here.
        ensureViews();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running settle, so the finger takes over the offset where it is.
                removeCallbacks(backAnimator);
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                multiTouch = false;
                pulling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // lastY is updated even on a dropped move, so the next delta starts from the
                // current pointer position.
                lastY = ev.getY();
                if (multiTouch) {
                    multiTouch = false;
                    break;
                }
                // For example, 30 px down and 10 px sideways since ACTION_DOWN counts as vertical.
                boolean vertical = Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX);
                // A pull already under way (pullDownY > 0) follows the finger both ways, whatever
                // the content can do. A new pull starts only when moving down, with no pull-up
                // open, not loading, and the content at its top. A pull during REFRESHING moves
                // the header but keeps the state, because the threshold steps below act only from
                // INIT or RELEASE_TO_REFRESH.
                if (pullDownY > 0 || (pullDownEnabled && vertical && dy > 0 && pullUpY == 0
                        && state != LOADING && canContentPullDown())) {
                    // Finger travel is divided by RADIO, so 200 px moves the header 100 px.
                    // Clamping at 0 ends the pull when the finger comes back past its start,
                    // rather than turning it into a pull-up.
                    pullDownY = Math.max(0, pullDownY + dy / RADIO);
                    pulling = true;
                    // With a 150 px header, 300 px of finger travel switches to
                    // RELEASE_TO_REFRESH, and moving back below that returns to INIT.
                    if (state == INIT && pullDownY >= headerHeight()) {
                        changeState(RELEASE_TO_REFRESH);
                    } else if (state == RELEASE_TO_REFRESH && pullDownY < headerHeight()) {
                        changeState(INIT);
                    }
                } else if (pullUpY < 0 || (pullUpEnabled && vertical && dy < 0 && pullDownY == 0
                        && state != REFRESHING && canContentPullUp())) {
                    // Mirrors the pull-down branch with negative distances; pullUpY is clamped at
                    // 0 from below.
                    pullUpY = Math.min(0, pullUpY + dy / RADIO);
                    pulling = true;
                    if (state == INIT && -pullUpY >= footerHeight()) {
                        changeState(RELEASE_TO_LOAD);
                    } else if (state == RELEASE_TO_LOAD && -pullUpY < footerHeight()) {
                        changeState(INIT);
                    }
                }
                // The event is rewritten in place, so the super call below hands the content
                // ACTION_CANCEL on every move while pulling.
                if (pulling) {
                    requestLayout();
                    // 拉动时内容不再处理这次触摸（不滚动、不点击）
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // The state changes before the listener runs and before animateBack, so
                    // backAnimator targets the header height and the header stays in view during
                    // the refresh. Releasing in INIT simply settles back.
                    if (state == RELEASE_TO_REFRESH) {
                        changeState(REFRESHING);
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else if (state == RELEASE_TO_LOAD) {
                        changeState(LOADING);
                        if (listener != null) {
                            listener.onLoadMore(this);
                        }
                    }
                    animateBack();
                } else if (pullDownY != 0 || pullUpY != 0) {
                    animateBack();
                }
                break;
            default:
                break;
        }
        // The content always receives the event, as ACTION_CANCEL once pulling has begun.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /** 提示区回到应停的位置：刷新、加载中停在提示区高度，其余回到 0。 */
    private void animateBack() {
        // Removing first keeps only one frame loop running.
        removeCallbacks(backAnimator);
        postOnAnimation(backAnimator);
    }

    private final Runnable backAnimator = new Runnable() {
        @Override
        public void run() {
            // The targets are recomputed every frame from the current state, so a state change
            // during the animation redirects it.
            float downTarget = state == REFRESHING ? headerHeight() : 0;
            float upTarget = state == LOADING ? -footerHeight() : 0;
            pullDownY = step(pullDownY, downTarget);
            pullUpY = step(pullUpY, upTarget);
            requestLayout();
            if (pullDownY != downTarget || pullUpY != upTarget) {
                postOnAnimation(this);
            }
        }
    };

    /** 每帧移动剩余距离的三分之一，至少 1 像素。 */
    private static float step(float from, float to) {
        // Going from 150 toward 0 gives 100, 66.7, 44.4, 29.6, 19.8, 13.2, 8.8, 5.9, 3.9, 2.6 and
        // 1.7. The 1 px minimum step then gives 0.7, and within 1 px it snaps to exactly 0, which
        // lets backAnimator's equality test end the loop.
        float delta = (to - from) / 3;
        if (Math.abs(to - from) <= 1) {
            return to;
        }
        return from + (Math.abs(delta) < 1 ? Math.signum(delta) : delta);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureViews();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (contentView != null) {
            // The content gets the parent's own specs, and the layout's height follows the content
            // alone; the header and footer add nothing to it.
            contentView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the header and footer take their natural height, which
        // headerHeight and footerHeight use as thresholds.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(childWidth, unspecified);
        footerView.measure(childWidth, unspecified);
        int contentHeight = contentView == null ? 0 : contentView.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The start conditions in dispatchTouchEvent keep at least one of the two distances at 0.
        // For example, pullDownY 100 with a 150 px header puts the header at -50 to 100 and the
        // content top at 100.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        int contentHeight = contentView == null ? 0 : contentView.getMeasuredHeight();
        // At offset 0, the header lies wholly above the layout's top edge and the footer wholly
        // below the content, outside the layout's bounds.
        headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        if (contentView != null) {
            contentView.layout(0, offset, width, offset + contentHeight);
        }
        footerView.layout(0, offset + contentHeight, width, offset + contentHeight + footerView.getMeasuredHeight());
    }
}
