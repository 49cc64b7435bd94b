/*
 * Numeric conversions go through a ByteBuffer fixed to little-endian order. Reads first copy the
 * input into a zero-filled array of exactly the needed width, so short input is padded instead of
 * throwing. The string helpers encode GBK and build fixed-length or zero-terminated fields, and
 * byteToString reverses them by stopping at the first zero byte. Two bitmap helpers downsample an
 * image file by powers of two and rotate a bitmap by a quarter turn.
 */
package com.tortatro.Comm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * 数据转换：数字和字符串与网络字节之间的转换。
 * Numbers travel little-endian (as the server's C structs lay them out) and text is GBK, in
 * fields of fixed length padded with zeros.
 */
public class Tran {
	private static final ByteOrder ORDER = ByteOrder.LITTLE_ENDIAN;
	private static final Charset CHARSET = Charset.forName("GBK");
	/** 图片缩放后的最大边长 */
	private static final int MAX_SIDE = 800;

	private static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ORDER);
	}

	/**
	 * Copies at most size bytes. Longer input is cut; shorter input is zero-filled at the end,
	 * which in little-endian order means the high bytes. For example, {1} read as an int gives 1.
	 */
	private static ByteBuffer wrap(byte[] b, int size) {
		byte[] data = new byte[size];
		System.arraycopy(b, 0, data, 0, Math.min(size, b.length));
		return ByteBuffer.wrap(data).order(ORDER);
	}

	public static byte[] shortToByte(short s) {
		return buffer(2).putShort(s).array();
	}

	public static byte[] intToByte(int i) {
		return buffer(4).putInt(i).array();
	}

	public static byte[] longToByte(long l) {
		return buffer(8).putLong(l).array();
	}

	public static byte[] floatToByte(float f) {
		return buffer(4).putFloat(f).array();
	}

	public static short byteToShort(byte[] b) {
		return wrap(b, 2).getShort();
	}

	public static int byteToInt(byte[] b) {
		return wrap(b, 4).getInt();
	}

	public static long byteToLong(byte[] b) {
		return wrap(b, 8).getLong();
	}

	public static float byteToFloat(byte[] b) {
		return wrap(b, 4).getFloat();
	}

	/** 字符串的字节（不含结束符） */
	public static byte[] StringToByte(String s) {
		// Null becomes an empty array, so the field builders below produce an all-zero field for
		// it.
		return s == null ? new byte[0] : s.getBytes(CHARSET);
	}

	/** 定长字段：超长截断，不足补0 */
	public static byte[] StringToByte(String s, int length) {
		byte[] field = new byte[length];
		byte[] b = StringToByte(s);
		// Truncation counts bytes, not characters, so a two-byte GBK character at the limit can be
		// cut in half.
		System.arraycopy(b, 0, field, 0, Math.min(length, b.length));
		return field;
	}

	/** 以0结尾的C字符串，交给本地库 */
	public static byte[] StringToJNIByte(String s) {
		byte[] b = StringToByte(s);
		// Adds one terminating zero byte, so "ab" becomes three bytes ending in 0.
		return StringToByte(s, b.length + 1);
	}

	/** 读到第一个0为止 */
	public static String byteToString(byte[] b) {
		int end = 0;
		while (end < b.length && b[end] != 0) {
			end++;
		}
		// If the array contains no zero byte, the whole array is decoded.
		return new String(b, 0, end, CHARSET);
	}

	/** 按最大边长缩小读取图片 */
	public static Bitmap bitmapZoom(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int side = Math.max(opt.outWidth, opt.outHeight);
		opt.inSampleSize = 1;
		// Example: a longest side of 3264 gives 3264, then 1632, then 816, all over 800, so
		// inSampleSize ends at 8 and the decoded side is 408.
		while (side / opt.inSampleSize > MAX_SIDE) {
			opt.inSampleSize *= 2;
		}
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opt);
	}

	/** 旋转图片：1 向左转90度，2 向右转90度 */
	public static Bitmap bitmapRotate(Bitmap bitmap, int direction) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		// Any direction other than 1 turns right, so 2 and every other value give +90 degrees.
		matrix.postRotate(direction == 1 ? -90 : 90);
		// Filtering smooths the rotated pixels, and width and height swap in the result.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
