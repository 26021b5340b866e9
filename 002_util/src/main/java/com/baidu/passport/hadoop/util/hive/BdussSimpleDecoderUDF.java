/*
 * Exposes BdussSimpleDecoder.decode to Hive as a UDF, wrapping the decoded uid in a LongWritable.
 */
package com.baidu.passport.hadoop.util.hive;

import com.baidu.passport.hadoop.util.BdussSimpleDecoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.hive.ql.exec.UDF;
import org.apache.hadoop.io.LongWritable;

public class BdussSimpleDecoderUDF extends UDF {
  private static final long emptyUid = 0L;
  private static final Log LOG = LogFactory.getLog(BdussSimpleDecoderUDF.class
      .getName());

  public LongWritable evaluate(String bduss) {
    // A null argument or any exception from decode yields uid 0, the same value decode returns for
    // input not 192 characters long.
    try {
      return new LongWritable(BdussSimpleDecoder.decode(bduss));
    } catch (Exception e) {
      LOG.warn("exception occured during parsing bduss");
    }
    return new LongWritable(emptyUid);
  }
}
