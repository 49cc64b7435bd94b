package com.tortatro;

/**
 * 表情接口
 * 
 * */
public interface expression {
	/**
	 * @param x
	 * 剩余字数
	 * */
	public abstract void changeExpressionCount(int x);//提供剩余可用字数
	
	
	/**
	 * x is the index of the chosen expression within the whole expression set.
	 */
	public abstract void addDialog(int x,int y,int firstId,int[] id);//x是当前选择的表情在整个表情集中的标号
	
	public abstract void deteleDialog();
}
