/*
 * Every callback does nothing, and each one that returns a boolean returns false, so gestures
 * count as not consumed until a subclass overrides them. A subclass still has to feed its touch
 * events to a GestureDetector for any of these to be called.
 */
package com.tortatro;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * TortaTro的基类：作为 GestureDetector 的手势监听，子类只覆盖用到的回调（如 onFling）。
 */
public class GestureListenerContext extends Activity implements GestureDetector.OnGestureListener {

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
