/*
 * Loads the native lkguid library when the class is first used, then gives every instance a
 * natively created id and that id minus one.
 */
package com.dortatix.ar;

public class Guid {
	static {
		System.loadLibrary("lkguid");
	}
	private long guid = createGuid();
	private long guidLittle = guid-1;
	
	public long getGuid() {
		return guid;
	}
	
	public long getGuidLittle() {
		return guidLittle;
	}
	private static native long createGuid();
}
