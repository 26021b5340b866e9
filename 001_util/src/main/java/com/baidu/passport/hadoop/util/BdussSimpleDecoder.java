/*
 * Undoes a one- or two-character rotation on a 192-character token, decodes it as Base64 with '-'
 * and '~' mapped to '+' and '/', and returns bytes 68 to 71 as an unsigned little-endian int.
 */
package com.baidu.passport.hadoop.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.xml.bind.DatatypeConverter;

/**
 * 从bduss中解码出uid
 *
 */
public class BdussSimpleDecoder {
	public static long decode(String bduss) {
		if (bduss.length() != 192) return 0;

		int swap_offset = 0;
		for (int i = 0; i != 192; ++i) {
			swap_offset += i;
			swap_offset += bduss.charAt(i);
		}
		// The index sum 0..191 is even, so the character sum's parity picks the shift: even gives
		// 1, odd gives 2.
		swap_offset = (swap_offset % 2) + 1;
		bduss = bduss.substring(192 - swap_offset) + bduss.substring(0, 192 - swap_offset);

		// atob
		byte[] bstr = DatatypeConverter.parseBase64Binary(bduss.replace('-', '+').replace('~', '/'));

		// uid from int
		ByteBuffer buf = ByteBuffer.wrap(bstr, 68, 4);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		return buf.getInt() & 0xffffffffL;
	}
}
