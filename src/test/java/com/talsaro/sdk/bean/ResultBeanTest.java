/*
 * Checks how ResultBean's parsers fill code, msg and their JSON fields. A reply without a status
 * leaves code at 0 and msg empty, except in the role-time parser, which sets -1. A later parse
 * that fails keeps the values an earlier parse set.
 */
package com.talsaro.sdk.bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResultBeanTest {

	@Test
	public void aMissingStatusIsZeroExceptForRoleTimes() {
		ResultBean bean = new ResultBean();
		bean.parserPaymentExtraInfo("{\"result\":{\"sign\":\"s\"}}");
		assertEquals(0, bean.code);
		assertEquals("", bean.msg);
		assertEquals("s", bean.paymentJson.optString("sign"));
		bean.parserRoleTimeInfo("{\"data\":{}}");
		assertEquals(-1, bean.code);
	}

	@Test
	public void aFailedParseKeepsWhatWasReached() {
		ResultBean bean = new ResultBean();
		bean.parserRoleTimeInfo("{\"status\":0,\"data\":{\"create_time\":\"5\"}}");
		bean.parserRoleTimeInfo("");
		assertEquals(0, bean.code);
		assertEquals("5", bean.data.optString("create_time"));
		bean.parserXiaoQiLoginExtraInfo("{\"status\":3,\"msg\":\"no\"}");
		assertEquals(3, bean.code);
		assertEquals("no", bean.msg);
		// A non-zero status leaves loginJson empty.
		assertEquals(0, bean.loginJson.length());
	}
}
