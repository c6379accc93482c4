/*
 * Checks that the shared Gson reads MinePublishBean list fields leniently. An array fills them, an
 * empty string or empty object gives an empty list, and JSON null leaves null.
 */
package com.selsalor.mr.hug.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selsalor.mr.hug.bean.MinePublishBean;

import org.junit.Test;

public class GsonUtilsTest {
	private MinePublishBean parse(String data) {
		return GsonUtils.getGson().fromJson("{\"code\":0,\"data\":" + data + ",\"meta\":{\"pageCount\":2}}", MinePublishBean.class);
	}

	@Test
	public void listFieldsTakeArraysAndReadEmptyForEmptyStringOrObject() {
		assertEquals(2, parse("[{\"pid\":\"1\"},{\"pid\":\"2\"}]").getData().size());
		assertEquals(0, parse("\"\"").getData().size());
		assertEquals(0, parse("{}").getMeta().size());
		assertNull(parse("null").getData());
	}
}
