/*
 * Holds a ukey and a signature string through getters only; the string defaults to null.
 */
package com.tortatro.NetModel;

public class x9024 {
	private long ukey;
	private String personalizedSign;//个性签名

	public long getUkey() {
		return ukey;
	}
	public String getPersonalizedSign() {
		return personalizedSign;
	}
}
