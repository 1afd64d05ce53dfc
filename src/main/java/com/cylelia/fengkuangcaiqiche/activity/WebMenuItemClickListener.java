/*
 * Maps the rows of a web menu list onto a WebView. Position 0 loads the current question's url, 1
 * goes back, 2 goes forward, 3 reloads and 4 dismisses the dialog. Any other position does
 * nothing, so the adapter's row order must match these positions.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

class WebMenuItemClickListener implements AdapterView.OnItemClickListener {

	final MainGameActivity activity;
	private final WebView webView;
	private final Dialog dialog;

	WebMenuItemClickListener(MainGameActivity activity, WebView webView,
			Dialog dialog) {
		this.activity = activity;
		this.webView = webView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			webView.loadUrl(activity.currentQuestion.getUrl());
			break;
		case 1:
			webView.goBack();
			break;
		case 2:
			webView.goForward();
			break;
		case 3:
			webView.reload();
			break;
		case 4:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
