/*
 * Checks StringUtils.getInfos, which pulls the named keys out of a JSON text into a map of
 * strings.
 */
package com.selsalor.mr.hug.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
	@Test
	public void getInfosFindsKeysAtAnyDepthAndSkipsMissingOnes() {
		// code is both 0 at the top and 9 inside data.list. The test expects 0, the top-level one,
		// and numbers come back as text.
		String json = "{\"code\":0,\"data\":{\"booking_id\":12,\"list\":[{\"code\":9}]},\"meta\":{\"pageCount\":\"3\"}}";
		Map<String, String> map = StringUtils.getInfos(json, Arrays.asList("code", "pageCount", "booking_id", "sign"));
		assertEquals("0", map.get("code"));
		assertEquals("3", map.get("pageCount"));
		assertEquals("12", map.get("booking_id"));
		assertFalse(map.containsKey("sign"));
	}

	@Test
	public void getInfosOnBrokenJsonIsEmpty() {
		assertEquals(0, StringUtils.getInfos("<html>", Arrays.asList("code")).size());
	}
}
