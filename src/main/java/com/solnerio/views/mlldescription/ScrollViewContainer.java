/*
 * Stacks two child pages, one directly below the other, and slides both by offsetY so that either
 * the top page (offsetY 0, slideState 0) or the bottom page (offsetY -containerHeight, slideState
 * 1) fills the container. dispatchTouchEvent drags the offset only when a child's touch listener
 * has flagged that page's ScrollView as at its edge, and then forwards every event to the
 * children. On release, an offset between the ends is animated: ScrollAnimator's timer posts to
 * ContainerHandler, which steps offsetY, and onLayout places both pages.
 */
package com.solnerio.views.mlldescription;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 使用自定义容器，来进行滑动组件间的协调
 */
public class ScrollViewContainer extends RelativeLayout {

    private static final float SCROLL_STEP = 6.5f;
    private boolean measured = false;
    /**
     * targetState 0 animates toward the bottom page, 1 back to the top page, and 2 stops;
     * slideState holds 0 or 1 for the settled page.
     */
    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_EXPANDED = 1;
    private static final int STATE_IDLE = 2;
    int targetState = STATE_IDLE;
    public boolean enabled = false;
    int slideState = STATE_COLLAPSED;
    /**
     * Shift of both pages, held in the range from -containerHeight to 0 by clamping in the drag
     * and animation code.
     */
    float offsetY;
    private float lastTouchY;
    /**
     * Container height, also the distance between the two page positions; taken once in onMeasure.
     */
    int containerHeight;
    private int viewWidth;
// 解决滑动冲突
// 通过是否到达ScrollView的边界进行判断。这时会出现一个问题：当滑动到边界，会导致整型View无法响应
// 当满足一定条件，不在判断是否到达边界。自己增加偏移量
    private VelocityTracker velocityTracker;
    /**
     * Any nonzero value fails the drag checks: down resets it to 0, each move away from an edge
     * adds one, and a second finger going down or up sets -1.
     */
    private int interruptCount;
    ScrollAnimator scroller;
    /**
     * Set by the children's touch listeners, which see each event only after this container has
     * handled it, so the flags describe the previous event.
     */
    boolean topEdgeReached;
    boolean bottomEdgeReached;
    private View bottomView;
    private View topView;
    private final Handler handler;
    private final OnTouchListener bottomTouchListener;
    private final OnTouchListener topTouchListener;

    public ScrollViewContainer(Context context) {
        super(context);
        handler = new ContainerHandler(this);
        bottomTouchListener = new BottomTouchListener(this);
        topTouchListener = new TopTouchListener(this);
        initScroller();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new ContainerHandler(this);
        bottomTouchListener = new BottomTouchListener(this);
        topTouchListener = new TopTouchListener(this);
        initScroller();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new ContainerHandler(this);
        bottomTouchListener = new BottomTouchListener(this);
        topTouchListener = new TopTouchListener(this);
        initScroller();
    }


    private void initScroller() {
        this.scroller = new ScrollAnimator(this.handler);
    }

    /**
     * 将需要的Touch事件进行拦截
     * topEdgeReached为true：说明上次ScrollView滑动至顶部了。
     * bottomEdgeReached为true：说明上次ScrollView滑动至底部了。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();

                } else
                    velocityTracker.clear();
                lastTouchY = motionEvent.getY();
                // 将当前事件增加到计算速度里面的因素
                this.velocityTracker.addMovement(motionEvent);
                interruptCount = 0;
                break;
            case MotionEvent.ACTION_MOVE: // 手指滑动
                velocityTracker.addMovement(motionEvent);
                // topEdgeReached 上一次ScrollView滑动到了顶部，但是没有触发touch时间，此时响应本View
                // bottomEdgeReached上一次ScrollView滑动到了底部，但是没有触发touch时间，此时响应本View
                if ((bottomEdgeReached) && (this.slideState == 0) && interruptCount == 0) {
                    offsetY += motionEvent.getY() - lastTouchY;
                    if (offsetY > 0) {
                        offsetY = 0.0F;
                        slideState = 0;
                    } else if (offsetY < -containerHeight) {
                        offsetY = -containerHeight;
                        slideState = 1;
                    }
                    // 偏移超过8时，让Scroll不可点击
                    if (offsetY < -8) {
                        // 中断Scroll
                        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                    }

                } else if (topEdgeReached && (this.slideState == 1) && interruptCount == 0) {
                    offsetY += motionEvent.getY() - lastTouchY;
                    if (offsetY < -containerHeight) {
                        offsetY = -containerHeight;
                        slideState = 1;
                    } else if (offsetY > 0.0F) {
                        offsetY = 0.0F;
                        slideState = 0;
                    }
                    // 偏移超过8时，让Scroll不可点击
                    if (offsetY > 8 - containerHeight) {
                        // 让Scroll中断touch事件
                        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                    }

                } else
                    // 当ScrollView不在边界时，增加中断值，本次触摸不再由本容器响应
                    interruptCount++;
                // Updated on every move, including blocked ones, so each drag step uses only new
                // motion.
                lastTouchY = motionEvent.getY();
                requestLayout();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: // 多指操作时，本次触摸不再由本容器响应
                // Makes the next move fail the drag checks.
                this.interruptCount = -1;
                break;

            case MotionEvent.ACTION_UP: //手指离开
                this.lastTouchY = motionEvent.getY();
                velocityTracker.addMovement(motionEvent);
                // Units of 700 give pixels per 700 ms, so the 500 threshold below is about 714
                // pixels per second.
                velocityTracker.computeCurrentVelocity(700);
                float vY= velocityTracker.getYVelocity();
                // 只在偏移未停在两端时进行处理
                if(offsetY != 0 && offsetY != -containerHeight) {
                    // A slow release goes to whichever page is past halfway: with height 1000,
                    // -600 goes to the bottom page and -300 back to the top. The half uses integer
                    // division.
                    if (Math.abs(vY) < 500) {
                        if(offsetY <= -containerHeight /2){
                            targetState = STATE_COLLAPSED;
                        } else if(offsetY > -containerHeight / 2){
                            targetState = STATE_EXPANDED;
                        }
                    } else{
                        // 设置目标状态
                        if (vY < 0) {
                            targetState = STATE_COLLAPSED;
                        } else {
                            targetState = STATE_EXPANDED;
                        }
                    }
                    // 开始滚动
                    scroller.startScroll(2);
                }
                break;
        }

        // Every event, including ones turned into ACTION_CANCEL, still reaches the children;
        // returning true keeps the rest of the gesture coming here.
        super.dispatchTouchEvent(motionEvent);
        return true;

    }
    /**
     * 0 slides to the bottom page, 1 to the top, and any other value stops on the first tick; 2 is
     * the timer period in ms.
     */
    public void setTargetState(int targetState) {
        this.targetState = targetState;
        scroller.startScroll(2);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // bottomView sits directly under topView, so at -containerHeight the top page lies wholly
        // above the container. Needs onMeasure to have found both children.
        topView.layout(0, (int) offsetY, viewWidth, (int) offsetY + topView.getMeasuredHeight());
        bottomView.layout(0, (int) offsetY + topView.getMeasuredHeight(), viewWidth, (int) offsetY + topView.getMeasuredHeight() + bottomView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            measured = true;
            containerHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            System.out.println("getMeasuredHeight:" + containerHeight);
            System.out.println("mViewWidth:" + viewWidth);
            topView = getChildAt(0);
            bottomView = getChildAt(1);
            // Each page gets the listener for the edge it is dragged from: the top page its bottom
            // edge, the bottom page its top edge. Both children must be ScrollViews, since the
            // listeners cast them.
            bottomView.setOnTouchListener(topTouchListener);
            topView.setOnTouchListener(bottomTouchListener);
        }
    }


    /**
     * Only posts messages from the Timer thread, so offset changes and layout requests run on the
     * handler's thread.
     */
    class ScrollAnimator {

        private final Timer timer;
        private ScrollAnimator.ScrollTask task;
        private final Handler handler;

        public ScrollAnimator(Handler handler) {
            this.handler = handler;
            this.timer = new Timer();
        }

        public void startScroll(long delayTime) {
            // Cancelling the old task first keeps a single task ticking, so repeated starts don't
            // speed the animation.
            if (this.task != null) {
                this.task.cancel();
                task = null;
            }
            task = new ScrollTask(handler);
            timer.schedule(task, 0, delayTime);
        }

        public void stopScroll() {
            if (this.task != null) {
                this.task.cancel();
                task = null;
            }
        }

        class ScrollTask extends TimerTask {

            private final Handler handler;

            public ScrollTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }
    }
}
