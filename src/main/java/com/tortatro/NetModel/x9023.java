/*
 * Carries a page of ItemStruct entries together with result, ukey, page, allCount and count. Every
 * field has only a setter here, and count is not derived from items.length.
 */
package com.tortatro.NetModel;

/**
 * 道具列表返回体
 */
public class x9023 {
	private int result;
	private long ukey;
	private int page;
	private int allCount;//该用户拥有的道具总数
	private int count;//道具数
	private ItemStruct[] items;

	public void setResult(int result) {
		this.result = result;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setItems(ItemStruct[] items) {
		this.items = items;
	}
}
