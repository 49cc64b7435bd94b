/*
 * Carries only the user key, with one getter and setter.
 */
package com.tortatro.NetModel;

public class x9034 
{
	private long ukey;

	public long getUkey() {
		return ukey;
	}

	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
}
