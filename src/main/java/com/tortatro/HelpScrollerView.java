/*
 * Adds no behaviour of its own; it only passes the XML constructor through to ScrollerView.
 */
package com.tortatro;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 帮助（引导）页：加进来的每页占一屏，左右滑动翻页，翻页方式同 ScrollerView。
 */
public class HelpScrollerView extends ScrollerView {

	public HelpScrollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
