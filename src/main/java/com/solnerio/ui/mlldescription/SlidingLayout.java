/*
 * A ViewGroup that stacks a main view with a sidebar (ids main and sidebar) that slides in from
 * the right edge. onFinishInflate must run first: it finds both children, inflates detail_sidebar
 * into the sidebar and creates the two animation listeners. toggleSidebar runs a
 * TranslateAnimation, and the listener's onAnimationEnd flips the shared opened flag and calls
 * requestLayout, so onLayout then places the sidebar at its resting spot. While open, touches pass
 * through an externally set GestureDetector, and presses or flings inside the strip near the
 * sidebar's left edge close it or are reported to the SlidingListener.
 */
package com.solnerio.ui.mlldescription;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solnerio.R;

public class SlidingLayout extends ViewGroup implements GestureDetector.OnGestureListener
{
	// 判定为横向滑动的最小距离
	private static final int SLIDE_THRESHOLD_X = 120;
    /**
     * A fling whose vertical travel exceeds this many pixels is ignored.
     */
    private static final int MAX_SLIDE_Y = 250;
    /**
     * Minimum horizontal fling speed, in pixels per second, for a swipe to count.
     */
    private static final int MIN_FLING_VELOCITY = 200;

	private static final int ANIMATION_DURATION = 500;
	private Button introButton = null;
	private View sidebarView = null;
	// 侧边栏是否已经打开
	private boolean opened = false;
	protected boolean enabled = false;
	/**
	 * Set by onMeasure to sidebar width minus button width. toggleSidebar overwrites it with the
	 * full sidebar width when opening.
	 */
	private int slideWidth = 0;
	private OpenAnimationListener openListener = null;
	private CloseAnimationListener closeListener = null;
	SlidingListener listener = null;
	/**
	 * Set on an ACTION_DOWN inside the button strip, so the matching ACTION_UP can be treated as a
	 * click.
	 */
	private boolean pressed = false;
	/**
	 * The layout's own gesture callbacks run only if the caller built this detector with the
	 * layout as its listener.
	 */
	private GestureDetector gestureDetector = null;

	private int buttonWidth = 0;
	private int buttonHeight = 0;

	private View mainView = null;
	private LinearLayout sidebar = null;


	public SlidingLayout(Context context) {
		super(context);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDetector( GestureDetector g ) {
		gestureDetector = g;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		sidebar = (LinearLayout) findViewById(R.id.sidebar);
		mainView = (View) findViewById(R.id.main);

		// Kept in a field so openSidebar and forceOpen can re-add the same view after
		// removeAllViews.
		sidebarView = LayoutInflater.from(getContext()).inflate(R.layout.detail_sidebar, null);
		introButton = (Button) sidebarView.findViewById(R.id.instro);
		sidebar.addView(sidebarView);
		int shallow_dark = getResources().getColor(R.color.white);
		mainView.setBackgroundColor(shallow_dark);
		if(sidebar == null) {
			throw new NullPointerException( "no view id = animation_sidebar");
		}
		if(mainView == null) {
			throw new NullPointerException( "no view id = animation_content");
		}

		// Both listeners capture sidebar and mainView, so they are created only after those
		// lookups.
		openListener = new OpenAnimationListener(sidebar, mainView);
		closeListener = new CloseAnimationListener(sidebar, mainView);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Open: the sidebar covers the full width from l to r. Closed: it starts at r and extends
		// slideWidth + buttonWidth beyond the right edge, so it is off-screen.
		if(opened) {
			sidebar.layout(l, 0, r, b);
		}
		else {
			// 未打开时放在右边界之外
			sidebar.layout( r, 0, r + slideWidth + buttonWidth, b );
		} 
		mainView.layout(l, 0, r, b);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// measureChildren calls the overridden measureChild for each child. With a 1080 px sidebar
		// and a 120 px button, slideWidth becomes 960.
		super.measureChildren(widthMeasureSpec, heightMeasureSpec);
		if ( introButton != null ) {
			buttonWidth = introButton.getMeasuredWidth();
			buttonHeight = introButton.getMeasuredHeight();
			slideWidth = sidebar.getMeasuredWidth() - buttonWidth;
		}
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {
		// sidebar 按整个布局的宽度测量
		if (sidebar == child){
			int parentWidthMode = MeasureSpec.getMode(parentWidthMeasureSpec);
			// Uses the width that super.onMeasure just recorded, with the parent's mode, so the
			// sidebar measures against the whole layout.
			super.measureChild(child, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), parentWidthMode), parentHeightMeasureSpec);
		}else{
			super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
		}
	}

	/**
	 * Measures a view on its own. An explicit width becomes EXACTLY and other widths are left to
	 * the view; height is EXACTLY when positive, otherwise UNSPECIFIED. toggleSidebar uses it on
	 * introButton.
	 */
	private void measureSidebar(View child){
		ViewGroup.LayoutParams lp = child.getLayoutParams();

		if (lp == null) {
			// 默认为 MATCH_PARENT 的宽度和高度为 WARP_CONTENT
			lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setListener( SlidingListener l ) {
		listener = l;
	}

	public boolean isOpened() {
		return opened;
	}


	/**
	 * While an animation is attached, calls are dropped, so a second tap mid-slide does nothing.
	 * Opening moves the sidebar left by its full width, e.g. from x=1080 to 0. The re-layout after
	 * opening makes onMeasure reset slideWidth to width minus button, so closing moves right by
	 * 960 + 120 = 1080 again. setFillAfter holds the end offset until the listener clears it.
	 */
	public void toggleSidebar() {
		if(sidebar.getAnimation() != null) {
			return;
		}

		TranslateAnimation tAnim = null;

		if ( opened ) {
			tAnim = new TranslateAnimation( 0, slideWidth + buttonWidth, 0, 0 );
			tAnim.setAnimationListener(closeListener);
		} else {
			if(listener != null) {
				listener.onOpening();
			}

			measureSidebar(introButton);

			buttonWidth = introButton.getMeasuredWidth();
			slideWidth = sidebar.getMeasuredWidth(); 
			buttonHeight = introButton.getMeasuredHeight();
			tAnim = new TranslateAnimation(0, -slideWidth, 0, 0);
			tAnim.setAnimationListener(openListener);
		}

		tAnim.setDuration(ANIMATION_DURATION);
		tAnim.setFillAfter(true);
		tAnim.setInterpolator(new DecelerateInterpolator());
		tAnim.setFillEnabled(true);
		sidebar.startAnimation(tAnim);
	}


	/*
	 *  打开菜单
	 */
	public void openSidebar() {
		if(!opened) {
			sidebar.setVisibility( View.VISIBLE );
			sidebar.removeAllViews();
			sidebar.addView( sidebarView);
			this.toggleSidebar();
			if(listener != null) {
				listener.onOpened();
			}
		}
	}

	/*
	 * 关闭菜单
	 */
	public void closeSidebar() {
		if(opened) {
			this.toggleSidebar();
		}
	}

	/*
	 *  先标记为未打开，再切换侧栏
	 */
	public void forceOpen() {
		// Runs whatever the current state, unlike openSidebar.
		sidebar.setVisibility( View.VISIBLE );
		// opened is cleared before the toggle, so toggleSidebar takes its opening branch here.
		opened = false;
		sidebar.removeAllViews();
		sidebar.addView( sidebarView); 
		this.toggleSidebar();
		requestLayout();

		if(listener != null) {
			listener.onOpened();
		}

	}

	/**
	 * At start, makes the sidebar visible and transparent. At the end, commits the open state and
	 * darkens the background.
	 */
	class OpenAnimationListener implements Animation.AnimationListener {
		View sidebar = null;
		View content = null;
		OpenAnimationListener( View sb, View ct) {
			sidebar = sb;
			content = ct;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			sidebar.setVisibility(View.VISIBLE);
			int trans = getResources().getColor(R.color.transparent);
			sidebar.setBackgroundColor(trans);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The fill-after offset is cleared before re-layout. Otherwise it would be added to
			// the new open position and shift the sidebar a second width left.
			sidebar.clearAnimation();
			opened = true;
			requestLayout();

			int half_dark = getResources().getColor(R.color.half_dark);
			sidebar.setBackgroundColor(half_dark);

			if(listener != null) {
				listener.onOpened();
			}
		}
	}


	/**
	 * At the end, hides the sidebar and clears opened. requestLayout then moves it back beyond the
	 * right edge.
	 */
	class CloseAnimationListener implements Animation.AnimationListener {
		View sidebar = null;
		View content = null;
		CloseAnimationListener(View sb, View ct) {
			sidebar = sb;
			content = ct;
		}


		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			int trans = getResources().getColor(R.color.transparent);
			sidebar.setBackgroundColor(trans);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			sidebar.clearAnimation();
			sidebar.setVisibility( View.INVISIBLE );
			opened = false;
			requestLayout();
			
			int trans = getResources().getColor(R.color.transparent);
			sidebar.setBackgroundColor(trans);
			
			if(listener != null) {
				listener.onClosed();
			}
		}
	}

	// 收缩菜单的监听者
	public interface SlidingListener {
		public void onSelect(String categoryCode,String code);
		public void onOpening();
		public void onOpened();
		public void onClosed();
		public boolean onSidebarClick();
	}

	/**
	 * Hit test for the button strip. x must lie strictly between mainView's left and the sidebar's
	 * left + buttonWidth, and y between mainView's top and its bottom minus buttonHeight. With the
	 * sidebar open at 0 and a 120 px button, x must be in (0, 120).
	 */
	public boolean onDown(MotionEvent e) {
		int x = (int)e.getX();
		int y = (int)e.getY();
		// 按下点是否在按钮区域内
		if ( mainView.getLeft() < x  && sidebar.getLeft() + buttonWidth > x
				&& mainView.getTop() < y  && mainView.getBottom() - buttonHeight  > y
				) {
			return true;
		}
		return false;
	}

	/**
	 * Active only while open, and only for DOWN and UP inside the strip. DOWN records pressed but
	 * is not intercepted, so children still see it. The following UP lets onSidebarClick's return
	 * value decide interception.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if( !isOpened() ) {
			return false;
		}

		int action = event.getAction();
		if ( action != MotionEvent.ACTION_UP 
		&& action != MotionEvent.ACTION_DOWN ) {
			return false;
		}

		// 是否按在button 上
		boolean isButton = onDown(event);
		if ( !isButton ) {
			return false;
		}
		if ( action == MotionEvent.ACTION_DOWN ) {
			pressed = true;
			return false;
		}

		if ( pressed && action == MotionEvent.ACTION_UP && listener != null ) {
			pressed = false;
			return listener.onSidebarClick();
		}
		pressed = false;
		return false;
	}

	/**
	 * While open, events the detector does not consume go to the children. A consumed ACTION_DOWN
	 * inside the strip closes the sidebar. Consumed events are never passed on. With no detector
	 * set, every event while open is kept here.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (!isOpened()) {
			return super.dispatchTouchEvent(event);
		}

		if (gestureDetector != null && !gestureDetector.onTouchEvent(event)) {
			return super.dispatchTouchEvent(event);
		}

		// 按在按钮区域时关闭菜单
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int)event.getX();
			int y = (int)event.getY();
			if ( mainView.getLeft() < x  && sidebar.getLeft() + buttonWidth > x
					&& mainView.getTop() < y  && mainView.getBottom() - buttonHeight  > y
					) {

				closeSidebar();
			}
		}
		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * Returns true when the scroll began in the strip. Unlike onDown, it applies no buttonHeight
	 * cutoff at the bottom.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		int x1 = (int)e1.getX();
		int y1 = (int)e1.getY();
		if ( mainView.getLeft() < x1  && sidebar.getLeft() + buttonWidth > x1
				&& mainView.getTop() < y1  && mainView.getBottom()  > y1
				) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	
	/**
	 * A swipe right of more than 120 px at over 200 px/s closes the sidebar (e.g. x from 100 to
	 * 300 at 800 px/s). A swipe left is only logged. Any exception, such as one from a null e1, is
	 * printed, and the method returns false in every case.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {  
            if (Math.abs(e1.getY() - e2.getY()) > MAX_SLIDE_Y) {  
                return false;  
            }  
            // right to left swipe  
            if(e1.getX() - e2.getX() > SLIDE_THRESHOLD_X && Math.abs(velocityX) > MIN_FLING_VELOCITY) {  
                Log.i("test ", "left"); 
            }  else if (e2.getX() - e1.getX() > SLIDE_THRESHOLD_X && Math.abs(velocityX) > MIN_FLING_VELOCITY) {
            	Log.i("test ", "right"); 
            	closeSidebar();
            }
              
        } catch (Exception e) {  
        	e.printStackTrace();
        }
		return false;
	}
	
	
}
