/*
 * Registers the UDF in an embedded Hive session over JDBC and checks the numbers it returns for
 * two sample tokens, a token missing its first character, and SQL NULL. A second test calls the
 * static decoder directly. The system properties must be set before the connection opens, so the
 * embedded metastore can build its schema.
 */
package com.baidu.passport.hadoop.util.hive;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import org.junit.Test;

import com.baidu.passport.hadoop.util.BdussSimpleDecoder;

public class BdussSimpleDecoderUDFTest {
	private static final String BDUSS1 = "Q4ZVZjaHFYQ21rfmRucllGRk90MjZaVkdNRWdWcmxQdWpuck1zd0duMDVHTTlWQVFBQUFBJCQAAAAAAAAAAAEAAAA1lzV3cHNwdGVzdDAwOQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADmLp1U5i6dVc3";
	private static final String BDUSS2 = "zFqbXhBNEFoV2VJcTl4eThiYnh6fjZHREZ6TzRDZmxXQXg3ei1JWGhqMGNhWk5WQVFBQUFBJCQAAAAAHAAAAAEAAACDGpm-QkhDTgAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABzca1Uc3GtVV";

	@Test
	public void decodesInHiveSession() throws Exception {
		// Embedded mode reads these at startup, so they go before getConnection.
		System.setProperty("hive.metastore.schema.verification", "false");
		System.setProperty("datanucleus.schema.autoCreateAll", "true");
		try (Connection conn = DriverManager.getConnection("jdbc:hive2://", "", "")) {
			conn.createStatement().execute("CREATE TEMPORARY FUNCTION bduss_uid AS '" + BdussSimpleDecoderUDF.class.getName() + "'");
			PreparedStatement stmt = conn.prepareStatement("SELECT bduss_uid(?), bduss_uid(?), bduss_uid(?), bduss_uid(?)");
			stmt.setString(1, BDUSS1);
			stmt.setString(2, BDUSS2);
			// Dropping the first character should make decoding yield 0.
			stmt.setString(3, BDUSS1.substring(1));
			stmt.setNull(4, Types.VARCHAR);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			// getLong also returns 0 for SQL NULL, so 0 here cannot tell NULL from zero.
			assertEquals(2000000821L, rs.getLong(1));
			// 3197704835 is above Integer.MAX_VALUE (2147483647), so the uid must be kept as
			// unsigned in a long.
			assertEquals(3197704835L, rs.getLong(2));
			assertEquals(0L, rs.getLong(3));
			assertEquals(0L, rs.getLong(4));
		}
	}

	@Test
	public void decodeGivesUnsignedUid() {
		// Same value as the Hive query, without a session.
		assertEquals(3197704835L, BdussSimpleDecoder.decode(BDUSS2));
	}
}
