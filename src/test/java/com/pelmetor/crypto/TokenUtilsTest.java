/*
 * Checks TokenUtils. md5Hex must match two standard MD5 digests as 32 lowercase hex digits, and
 * the second result keeps its leading zero. randomToken must give 32 letters or digits that differ
 * between calls, and randomString(0) must be empty.
 */
package com.pelmetor.crypto;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TokenUtilsTest {

	@Test
	public void md5HexIsLowercaseAndPadded() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", TokenUtils.md5Hex("abc"));
		assertEquals("0cc175b9c0f1b6a831c399e269772661", TokenUtils.md5Hex("a"));
	}

	@Test
	public void randomTokensUseTheAlphabet() {
		String token = TokenUtils.randomToken();
		assertTrue(token.matches("[a-zA-Z0-9]{32}"));
		assertNotEquals(token, TokenUtils.randomToken());
		assertEquals("", TokenUtils.randomString(0));
	}
}
