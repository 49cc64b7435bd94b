/*
 * Request for a returned list that carries only the user key.
 */
package com.tortatro.NetModel;

/**获取返回列表
 *
 */
public class x9028 
{
	private long ukey;

	public long getUkey() {
		return ukey;
	}

	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	
}
