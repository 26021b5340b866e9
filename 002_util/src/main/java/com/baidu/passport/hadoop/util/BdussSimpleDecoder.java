package com.baidu.passport.hadoop.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.xml.bind.DatatypeConverter;

public class BdussSimpleDecoder {
	  public static long decode(String bduss) {
		  // Any other length returns 0, the same uid the UDF reports on failure.
		  if (bduss.length() != 192) {
			  return 0L;
		  }
		  int indx = 0;
		  for (int i=0; i!=192; i++) {
			indx += i + bduss.charAt(i);
		  }
		  // rotate right by 1 or 2 characters, depending on the parity of the sum
		  indx = ((indx % 2) + 1);
		  
		  bduss = bduss.substring(192 - indx) + bduss.substring(0, 192 - indx);
		  
		  // Maps '-' and '~' back to '+' and '/' so the standard Base64 parser accepts them.
		  byte bstr[] = DatatypeConverter.parseBase64Binary(bduss.replace('-', '+').replace('~', '/'));
 
		  // the uid is an unsigned little-endian int at byte offset 68
		  ByteBuffer buf = ByteBuffer.wrap(bstr, 68, 4);

		  buf.order(ByteOrder.LITTLE_ENDIAN);
		  
		  return buf.getInt() & 0xffffffffL;
	  }
}
