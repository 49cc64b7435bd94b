/*
 * Exposes static native functions from the LKNet library, which the static block loads when the
 * class is first initialised, so a missing library makes that first use fail with
 * UnsatisfiedLinkError. Text such as paths, addresses and names is passed as byte arrays.
 */
package com.dortatix.ar;

public class JNI {
	static {
		System.loadLibrary("LKNet");
	}

	public native static int InitNet(byte[] path);

	public native static int ConnectToServer(byte[] ip, int port);

	public native static int DisConnectToServer(int handle);

	public native static int SendYuDingInfo(byte[] head_buff,
			long guid, byte[] token_key, byte[] content);

	/**
	 * ukey is an array, so the native code can write a value back to the caller through it in
	 * addition to the boolean result.
	 */
	public native static boolean LoginToServer(int handle, byte[] user_name, byte[] passwd,int gameId,long[] ukey);

	/**
	 * Takes the user's ukey and token; the returned int can be compared
	 * with the Constant error codes.
	 */
	public native static int ExchangeDataToServer(int handle,
			long ukey, long token, byte[] send_buff, int send_len,
			byte[] recv_buff, int recv_len);

	public native static int SendCloudFile(long guid, long ukey,
			byte[] file_path, byte[] ip, int port);

	public native static int GetCloudFileState(int file_handle);

	public native static int GetSendCloudFileState(int file_handle);
	public native static int GetCloudFile(long guid,
			byte[] file_path, byte[] ip, int port,
			byte[] user, byte[] passwd);
}
