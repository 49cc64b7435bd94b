package com.dortatix.ar;

/**
 * Any use of this class loads LKNet first, so a missing library fails on the first call made
 * through JNI.
 */
public class JNI {
	static {
		System.loadLibrary("LKNet");
	}

	/**
	 * Strings are passed as byte arrays; callers produce those bytes, and this class does no
	 * encoding itself.
	 */
	public native static int InitNet(byte[] ip);

	public native static int ConnectToServer(byte[] ip, int port);

	public native static int DisConnectToServer(int m_handel);

	public native static int SendYuDingInfo(byte[] head_buff,
			long guid, byte[] token_key, byte[] content);

	public native static boolean LoginToServer(int my_handel, byte[] user_name, byte[] passwd,int LXJQH,long[] m_skey);

	/**
	 * The guid and guidLittle pair matches Guid's two getters; the returned int can be compared
	 * with the Constant error codes.
	 */
	public native static int ExchangeDataToServer(int my_handel,
			long guid, long guid_little, byte[] argv2, int argv3,
			byte[] argv5, int recv_len);

	public native static int SendCloudFile(long guid, long guid_little,
			byte[] token_key, byte[] file_path, int file_handle);

	/**
	 * These return the GET_FILE_* and SEND_FILE_* states from Constant, so callers poll until the
	 * value is no longer 2.
	 */
	public native static int GetCloudFileState(int file_handle);

	public native static int GetSendCloudFileState(int file_handle);
	public native static int GetCloudFile(long guid,
			byte[] local_path, byte[] file_name, int file_handle,
			byte[] token_key, byte[] size);
}
