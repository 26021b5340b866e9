/*
 * Wraps the token decoder as a Hive UDF returning a LongWritable; any exception raised while
 * decoding is logged with the input and turned into 0, so a malformed row yields 0 rather than
 * failing.
 */
package com.baidu.passport.hadoop.util.hive;

import com.baidu.passport.hadoop.util.BdussSimpleDecoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.hive.ql.exec.UDF;
import org.apache.hadoop.io.LongWritable;

/**
 * 用于解析bduss中的uid
 *
 */
public class BdussSimpleDecoderUDF extends UDF {
	private static final Log LOG = LogFactory.getLog(BdussSimpleDecoderUDF.class.getName());
	public LongWritable evaluate(String bduss) {
		try {
			return new LongWritable(BdussSimpleDecoder.decode(bduss));
		} catch (Exception e) {
			// A null input throws inside decode and ends up here, as does a decoded buffer shorter
			// than 72 bytes.
			LOG.warn("exception occured during parsing bduss " + bduss);
		}
		return new LongWritable(0);
	}

	// for test
	public static void main(String[] args) {
		// Manual check that prints the ids decoded from two sample tokens.
		BdussSimpleDecoderUDF e = new BdussSimpleDecoderUDF();
		System.out.println(e.evaluate("Q4ZVZjaHFYQ21rfmRucllGRk90MjZaVkdNRWdWcmxQdWpuck1zd0duMDVHTTlWQVFBQUFBJCQAAAAAAAAAAAEAAAA1lzV3cHNwdGVzdDAwOQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADmLp1U5i6dVc3"));
		System.out.println(e.evaluate("zFqbXhBNEFoV2VJcTl4eThiYnh6fjZHREZ6TzRDZmxXQXg3ei1JWGhqMGNhWk5WQVFBQUFBJCQAAAAAHAAAAAEAAACDGpm-QkhDTgAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABzca1Uc3GtVV"));
	}
}
