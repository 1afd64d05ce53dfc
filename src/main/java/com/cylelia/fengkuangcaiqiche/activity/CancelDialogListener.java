/*
 * Click listener that only dismisses the dialog it was built with; the stored activity is never
 * used in onClick.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

	final MainGameActivity activity;
	private final Dialog dialog;

	CancelDialogListener(MainGameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
