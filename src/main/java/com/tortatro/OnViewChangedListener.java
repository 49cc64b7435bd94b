/*
 * Callback through which a paging view reports its new current index.
 */
package com.tortatro;

public interface OnViewChangedListener {

	public void OnViewChanged(int curIndex);
}
