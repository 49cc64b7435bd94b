/*
 * Position is kept as currentItem plus scrollingOffset, a pixel shift of less than one row.
 * doScroll folds whole rows of offset into currentItem and clamps at the ends unless the wheel is
 * cyclic. Drags feed doScroll straight from the GestureDetector. Flings and the snap in justify
 * run a Scroller, whose deltas the step runnable passes to doScroll every 10 ms. When the Scroller
 * stops, step either ends a snap or starts one. onDraw paints seven rows around the centre, one
 * more than the visible five on each side.
 */
package com.tortatro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑轮：竖向显示适配器的项，中间一行是当前项（后面跟着标签），手指拖动或甩动滚动，
 * 停下后对齐到最近的一项。当前项变化时通知 OnWheelChangedListener，
 * 一次滚动的开始和结束通知 OnWheelScrollListener。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;//可见的行数

	private WheelAdapter adapter;
	private String label;
	private boolean cyclic;
	private int currentItem;
	private int scrollingOffset;//当前项相对中间一行的像素偏移
	private boolean isScrollingPerformed;
	/**
	 * True while the Scroller runs a snap rather than a fling, so step ends the scroll instead of
	 * snapping again.
	 */
	private boolean justifying;
	/**
	 * Last Scroller y already applied; step passes only the difference to doScroll.
	 */
	private int lastScrollY;
	private int lastTouchY;
	private int itemHeight;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable centerDrawable;
	private GestureDetector gestureDetector;
	private Scroller scroller;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(20 * density);
		// Rows are 36 dp tall, 72 px at density 2, and the text is 20 dp.
		itemHeight = (int) (36 * density);
		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or snap in progress and drops its pending step
				// callback.
				scroller.forceFinished(true);
				removeCallbacks(step);
				justifying = false;
				lastTouchY = (int) e.getY();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// The delta is measured against lastTouchY, so a finger moving down 10 px adds 10
				// to the offset.
				doScroll((int) e2.getY() - lastTouchY);
				lastTouchY = (int) e2.getY();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Reset because the fling below starts from y 0.
				lastScrollY = 0;
				// Wide limits mean only the velocity decides how far the fling goes; step turns
				// its y into deltas.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				post(step);
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		int count = adapter.getItemsCount();
		if (currentItem >= count) {//新的范围更小（比如换了月份的天数）时停在最后一项
			setCurrentItem(count - 1);
		}
		// Layout is requested because a new adapter can change the widest item and so the measured
		// width.
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setLabel(String label) {
		this.label = label;
		// The label's width is part of the measured width.
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 超出范围的下标：循环时折回范围内，否则不理会。
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps both ways: with 12 items, -1 becomes 11 and 13 becomes 1.
			index = (index % count + count) % count;
		}
		// Listeners hear only real changes, with the old and new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void startScrolling() {
		// Fires the start notice once per scroll, however many drag events follow.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/**
	 * 按像素滚动：每滚过一行当前项换一次，剩下的不足一行留作偏移。
	 */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		// Division truncates toward zero, so only full rows move the item: itemHeight 72 and
		// offset 150 give 2 rows with 6 px left.
		int rows = scrollingOffset / itemHeight;
		// A positive offset, content moved down, brings earlier items to the centre.
		int pos = currentItem - rows;
		if (cyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			// At the top only the rows that exist are consumed; from item 1 with offset 200, rows
			// becomes 1 and 128 px remain before the clamp below.
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			// The same at the bottom: rows turns just negative enough to reach the last item, e.g.
			// item 8 of 10 gives -1.
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - rows * itemHeight;
		if (!cyclic && (pos == 0 && offset > 0 || pos == count - 1 && offset < 0)) {
			offset = 0;//不循环时到头不再往外滚
		}
		// Change listeners fire here, before the new offset is stored.
		setCurrentItem(pos);
		scrollingOffset = offset;
		invalidate();
	}

	//滚动停下后，滚到最近的一项
	private void justify() {
		int delta = -scrollingOffset;
		// Past half a row the snap goes on to the next row: itemHeight 72 and offset 40 give delta
		// 32, so doScroll ends one row on with offset 0.
		if (scrollingOffset > itemHeight / 2) {
			delta = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			delta = -itemHeight - scrollingOffset;
		}
		// Already aligned, so the scroll ends without an animation.
		if (delta == 0) {
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollY = 0;
		// A 300 ms snap, driven by the same step runnable as a fling.
		scroller.startScroll(0, 0, 0, delta, 300);
		post(step);
	}

	private Runnable step = new Runnable() {
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastScrollY);
				lastScrollY = y;
				postDelayed(this, 10);
			} else if (justifying) {
				justifying = false;
				// Forces exact alignment once the snap ends.
				scrollingOffset = 0;
				finishScrolling();
			} else if (isScrollingPerformed) {
				// A finished fling leads straight into a snap.
				justify();
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed but ignored until an adapter is set.
		if (adapter == null) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// The detector runs first, so a fling started by this release leaves the Scroller running;
		// then step snaps when it ends, and only a plain drag snaps here.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fits the widest item, measured in widths of "0", plus the label, with one row height as
		// margin.
		int width = (int) (textWidth() + labelWidth() + itemHeight);
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	private float textWidth() {
		// Without an adapter, room for two digits is reserved.
		int length = adapter == null ? 2 : adapter.getMaximumLength();
		return paint.measureText("0") * length;
	}

	private float labelWidth() {
		// A quarter of the text size separates the item from the label.
		return label == null ? 0 : paint.measureText(label) + paint.getTextSize() / 4;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		centerDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
		centerDrawable.draw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float textX = (getWidth() - textWidth() - labelWidth()) / 2;
		// Shifts the baseline so the text sits centred on each row's midline.
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		// One extra row above and below the visible five is drawn, so rows sliding in during a
		// scroll are already painted.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			}
			// A wheel that is not cyclic leaves rows beyond either end blank.
			String item = index < 0 || index >= count ? null : adapter.getItem(index);
			if (item != null) {
				// Row 0 is the current item in black, even while scrollingOffset moves it off the
				// centre band.
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(item, textX, centerY + i * itemHeight + scrollingOffset + baseline, paint);
			}
		}
		if (label != null) {
			paint.setColor(Color.BLACK);
			// The label stays at the centre row and does not move with scrollingOffset.
			canvas.drawText(label, textX + textWidth() + paint.getTextSize() / 4, centerY + baseline, paint);
		}
	}
}
