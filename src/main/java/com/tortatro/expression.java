package com.tortatro;

/**
 * 表情接口
 * 
 * */
public interface expression {
	/**
	 * @param page
	 * 当前表情页
	 * */
	public abstract void changeExpressionCount(int page);//切换到的表情页
	
	
	/**
	 * position is the index of the chosen expression within the current page.
	 */
	public abstract void addDialog(int position,int width,int height,int[] location);//position是当前选择的表情在当前页中的标号
	
	public abstract void deleteDialog();
}
