/*
 * Chrome client that dismisses its dialog once the page reports 100 percent progress. Lower values
 * only reach the default handler, so a load that never reaches 100 leaves the dialog open.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Dialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {

	final MainGameActivity activity;
	private final Dialog dialog;

	WebProgressChromeClient(MainGameActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		if (progress == 100) {
			dialog.dismiss();
		}
	}
}
