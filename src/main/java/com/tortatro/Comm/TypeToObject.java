/*
 * One unpacked record: its type code and raw content bytes.
 */
package com.tortatro.Comm;

public class TypeToObject {
	public int type;
	public byte[] Obj;
}
