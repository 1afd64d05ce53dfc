/*
 * Click listener that dismisses its dialog and then finishes the MainGameActivity it holds,
 * closing the game screen.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Dialog;
import android.view.View;

class ExitDialogListener implements View.OnClickListener {

	final MainGameActivity activity;
	private final Dialog dialog;

	ExitDialogListener(MainGameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
