/*
 * Message body with a user key, an int result and one ItemStruct reference.
 */
package com.tortatro.NetModel;

public class x9033 
{
	private long ukey;
	private int result;
	/**
	 * A single reference, not an array, despite the plural name; it is null until setItems is
	 * called.
	 */
	private ItemStruct items;
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public ItemStruct getItems() {
		return items;
	}
	public void setItems(ItemStruct items) {
		this.items = items;
	}
}
