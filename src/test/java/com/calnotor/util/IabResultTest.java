/*
 * Checks that IabResult succeeds for code 0 and fails for 7 and -1, and that its message puts a
 * non-blank text before the response text from IabHelper.getResponseDesc, or gives that text
 * alone.
 */
package com.calnotor.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class IabResultTest {
	@Test
	public void messageCarriesTheResponseTextAndOnlyZeroSucceeds() {
		IabResult ok = new IabResult(0, null);
		assertTrue(ok.isSuccess());
		assertEquals("OK", ok.getMessage());

		IabResult owned = new IabResult(7, "Purchase failed");
		assertTrue(owned.isFailure());
		assertEquals("Purchase failed (response: Item already owned)", owned.getMessage());

		assertEquals("User canceled", new IabResult(1, "  ").getMessage());

		IabResult negative = new IabResult(-1, null);
		assertTrue(negative.isFailure());
		assertEquals("Unknown response code: -1", negative.getMessage());
	}
}
