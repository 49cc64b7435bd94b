/*
 * The class is abstract but has no abstract methods, so it is used through subclasses. Any
 * animation event a subclass does not override is ignored.
 */
package com.tortatro;

import android.view.animation.Animation;

/**
 * 动画监听：回调默认什么都不做，使用处只覆盖需要的那个。
 */
public abstract class AAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
