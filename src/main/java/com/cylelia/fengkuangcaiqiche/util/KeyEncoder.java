/*
 * Wraps Android's Base64 with no line breaks, so encoded keys and values are single-line strings.
 */
package com.cylelia.fengkuangcaiqiche.util;

import android.util.Base64;

/**
 * The save format's encoding of preference keys and values: decode(encode(s)) gives s back.
 */
public class KeyEncoder {

	public static String encode(String raw) {
		// The bytes come from the platform's default charset, and decode uses the same one.
		return Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP);
	}

	public static String decode(String encoded) {
		return new String(Base64.decode(encoded, Base64.NO_WRAP));
	}
}
