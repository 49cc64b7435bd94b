/*
 * Supplies wheel picker items by count, index, and maximum text length.
 */
package com.tortatro;

/**
 * 年月日和时分秒，时需要的适配器。
 * */
public abstract interface WheelAdapter {
	
    public abstract int getItemsCount();
    
    public abstract String getItem(int paramInt);
    
    public abstract int getMaximumLength();
}
