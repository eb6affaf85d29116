/*
 * Converts a byte array to lowercase hex, two characters per byte, high nibble first; a null array
 * is logged as an error and yields null.
 */
package app.params;

import java.util.Collections;

import app.core.logging.Logger;

public class HexUtils {
	public static final char[] hexDigits =
		{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			Logger.instance().error(Collections.singletonList("DigestUtils"), "bytes is null");
			return null;
		}
		final int offset = 0;
		final int length = bytes.length;
		if (offset + length > bytes.length) throw new IndexOutOfBoundsException();
		final char[] answer = new char[length << 1];
		int i = 0;
		for (int b, j = 0; j < length; j++) {
			// Masking with 0xFF turns byte -1 into 255, giving "ff" instead of a negative index.
			b = bytes[j + offset] & 0xFF;
			answer[i++] = hexDigits[b >> 4];
			answer[i++] = hexDigits[b & 0x0F];
		}
		return new String(answer, 0, i);
	}


}
