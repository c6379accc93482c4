/*
 * Feeds raw server answers to the data holders: MineProfileData keeps its last good bean, and
 * ResultData keeps the raw text plus the parsed code and message.
 */
package com.selsalor.mr.hug.httpdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpDataTest {
	@Test
	public void profileKeepsItsLastGoodValueWhenTheCodeIsNotZeroOrTheJsonIsBroken() {
		MineProfileData data = new MineProfileData();
		data.setMineProfile("<html>");
		// Non-JSON input before any good answer leaves the bean null.
		assertNull(data.getMineProfileBean());
		data.setMineProfile("{\"code\":0,\"message\":\"\",\"data\":{\"username\":\"王游游\"}}");
		// Neither this code -11 answer nor the truncated JSON after it replaces the bean parsed
		// from the code 0 answer.
		data.setMineProfile("{\"code\":-11,\"message\":\"请先登录\",\"data\":[]}");
		data.setMineProfile("{\"code\":0,");
		assertEquals("王游游", data.getMineProfileBean().getUsername());
	}

	@Test
	public void resultKeepsTheRawAnswerAndTheFailingCodeAndMessage() {
		ResultData data = new ResultData();
		data.setResult("{\"code\":1,\"message\":\"原密码错误\"}");
		assertEquals(1, data.getmResultBean().getCode());
		assertEquals("原密码错误", data.getmResultBean().getMessage());
		// The raw answer is kept as given, so it holds code 1 and no "code":0.
		assertTrue(data.getQueryResult().indexOf("\"code\":0") < 0);
	}
}
