/*
 * Measures every child to the container's width and lays them side by side. It then moves between
 * them by changing the horizontal scroll offset. onInterceptTouchEvent takes over the gesture once
 * a move passes the touch slop. onTouchEvent then drags the offset and, on release, picks a page
 * from the fling velocity or from the nearest page. snapToPage animates there with a Scroller that
 * the step runnable advances every 10 ms. curPage is reapplied on every layout.
 */
package com.tortatro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页：加进来的每个子视图占一屏宽，左右滑动翻页，松手后停在整页上。
 * 换页时若所在的界面是表情界面（expression），用 changeExpressionCount 告诉它现在是第几页。
 */
public class ScrollerView extends ViewGroup {

	/**
	 * Compared with velocity computed per 1000 ms, so the unit is pixels per second.
	 */
	private static final int SNAP_VELOCITY = 600;//快速滑动直接翻页的速度

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private float downX;
	private float lastX;
	private boolean dragging;
	private int curPage = 0;

	public ScrollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Width is forced to be exact so each child fills one page; the tallest child decides
			// the view height within the parent's spec.
			measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i*width to (i+1)*width; with width 480, child 2 sits at 960 to 1440.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// The offset is only resynced when no snap is animating, so a relayout mid-animation does
		// not cut it short.
		if (scroller.isFinished()) {
			scrollTo(curPage * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch that lands while a snap is still moving is taken at once, so the user can
			// catch the moving page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance from the down point counts; vertical moves keep going to
			// the children.
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		default:
			// Up, cancel and other actions stop intercepting, so later events reach the children
			// again.
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The tracker is created lazily and recycled on up or cancel, so each gesture starts with
		// fresh samples.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left makes lastX - x positive, which raises scrollX and shows the
			// page to the right.
			int x = getScrollX() + (int) (lastX - ev.getX());
			lastX = ev.getX();
			// Clamped to 0..(childCount-1)*width so a drag cannot pass the first or last page.
			scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * getWidth())), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// Positive velocity means the finger moved right, so go back a page; 800 px/s on page
			// 2 snaps to page 1.
			if (velocity > SNAP_VELOCITY && curPage > 0) {
				snapToPage(curPage - 1);
			} else if (velocity < -SNAP_VELOCITY && curPage < getChildCount() - 1) {
				snapToPage(curPage + 1);
			} else {
				// Otherwise round to the nearest page: width 480 and scrollX 700 give
				// (700+240)/480 = 1. Math.max avoids dividing by a zero width.
				snapToPage((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			dragging = false;
		}
		return true;
	}

	private void snapToPage(int page) {
		// Clamped so a computed page past either end lands on the first or last child.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = page * getWidth() - getScrollX();
		// Duration grows with distance: a page 240 px away takes 340 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) + 100);
		post(step);
		// Only a real page change updates curPage and calls changeExpressionCount on an expression
		// context.
		if (page != curPage) {
			curPage = page;
			if (getContext() instanceof expression) {
				((expression) getContext()).changeExpressionCount(page);
			}
		}
	}

	private Runnable step = new Runnable() {
		public void run() {
			// computeScrollOffset returns false once the animation is over, which stops the
			// reposting.
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				postDelayed(this, 10);
			}
		}
	};
}
