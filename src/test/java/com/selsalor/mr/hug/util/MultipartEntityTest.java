/*
 * Builds MultipartEntity bodies and checks their exact text, their length and that they can be
 * read twice. The boundary is read back from the Content-Type header, since the tests never choose
 * it.
 */
package com.selsalor.mr.hug.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.http.util.EntityUtils;
import org.junit.Test;

import java.io.ByteArrayInputStream;

public class MultipartEntityTest {

	private static String boundary(MultipartEntity e) {
		String type = e.getContentType().getValue();
		assertTrue(type, type.startsWith("multipart/form-data; boundary="));
		return type.substring(type.indexOf('=') + 1);
	}

	@Test
	public void bodyHoldsFieldsAndFilePartBetweenBoundaries() throws Exception {
		MultipartEntity e = new MultipartEntity();
		e.addPart("city", "北京");
		// A null value still writes the part, with an empty body.
		e.addPart("email", null);
		e.addPart("hug_url", "1.jpg", new ByteArrayInputStream("JPG".getBytes()));
		String b = boundary(e);
		String expected = "--" + b + "\r\nContent-Disposition: form-data; name=\"city\"\r\n\r\n北京\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"email\"\r\n\r\n\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"hug_url\"; filename=\"1.jpg\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nJPG\r\n"
				+ "--" + b + "--\r\n";
		assertEquals(expected, EntityUtils.toString(e, "UTF-8"));
		// The length is counted in UTF-8 bytes, so 北京 adds six, not two.
		assertEquals(expected.getBytes("UTF-8").length, e.getContentLength());
	}

	@Test
	public void nullStreamLeavesTheFilePartOut() throws Exception {
		MultipartEntity e = new MultipartEntity();
		e.addPart("description", "d");
		// A null stream drops the whole part, headers included, yet the closing boundary is still
		// written.
		e.addPart("img_url", "1.jpg", null);
		String body = EntityUtils.toString(e, "UTF-8");
		assertFalse(body.contains("img_url"));
		assertTrue(body.endsWith("--" + boundary(e) + "--\r\n"));
	}

	@Test
	public void canBeReadAgainBeforeSending() throws Exception {
		MultipartEntity e = new MultipartEntity();
		e.addPart("avator_url", "1.jpg", new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		// Two reads give the same text, so the first read does not use up the file part.
		assertTrue(e.isRepeatable());
		assertEquals(EntityUtils.toString(e), EntityUtils.toString(e));
	}
}
