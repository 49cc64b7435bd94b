/*
 * Describes one item or content template: its id, a two-level type, effect settings and a price.
 * It also holds a name that starts as an empty string, so getContentName does not return null
 * unless setContentName is given null.
 */
package com.tortatro.NetModel;

public class ItemTemplateStruct {
	private long contentId;	     	//内容ID
	private int type;    		//内容1级类型
	private int smallType;  	//内容2级类型
	private int effectMode;		//效果模式，对item有效
	/**
	 * Because 0 means the effect loops, code that counts this value down must treat 0 as endless
	 * rather than as already expired.
	 */
	private int effectTime;  	//效果时间(s单位)，如果是0，则表示循环效果直到被删除，对item有效
	private int effectCount;	//效果次数，对item有效
	/**
	 * An int, so a total of price times a count above 2,147,483,647 overflows; widen to long
	 * before multiplying.
	 */
	private int price;        	//单项花费
	private String contentName = "";	//内容名称
	
	public long getContentId() {
		return contentId;
	}
	public void setContentId(long contentId) {
		this.contentId = contentId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getSmallType() {
		return smallType;
	}
	public void setSmallType(int smallType) {
		this.smallType = smallType;
	}
	public int getEffectMode() {
		return effectMode;
	}
	public void setEffectMode(int effectMode) {
		this.effectMode = effectMode;
	}
	public int getEffectTime() {
		return effectTime;
	}
	public void setEffectTime(int effectTime) {
		this.effectTime = effectTime;
	}
	public int getEffectCount() {
		return effectCount;
	}
	public void setEffectCount(int effectCount) {
		this.effectCount = effectCount;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getContentName() {
		return contentName;
	}
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
}
