/*
 * WebViewClient that keeps a MainGameActivity reference but overrides nothing, so it keeps the
 * default behaviour.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.webkit.WebViewClient;

class GameWebViewClient extends WebViewClient {

	final MainGameActivity activity;

	GameWebViewClient(MainGameActivity activity) {
		super();
		this.activity = activity;
	}
}
