package com.calnotor.util;

public class IabHelper {
	private static final String[] RESPONSE_DESC = {
		"OK", "User canceled", "Service unavailable", "Billing unavailable", "Item unavailable",
		"Developer error", "Error", "Item already owned", "Item not owned"
	};

	/**
	 * The text for a billing response code; codes outside 0..8, negative ones included, are unknown.
	 */
	public static String getResponseDesc(int code) {
		if (code < 0 || code >= RESPONSE_DESC.length)
			return "Unknown response code: " + code;
		return RESPONSE_DESC[code];
	}
}
