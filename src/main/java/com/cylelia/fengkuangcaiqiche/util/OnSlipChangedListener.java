/*
 * Callback used by SlipButton after each tap.
 */
package com.cylelia.fengkuangcaiqiche.util;

/**
 * Told when a SlipButton is flipped by a tap; strName is the name given with the listener.
 */
public interface OnSlipChangedListener {
	/**
	 * checkState is the state after the flip: true for on.
	 */
	void onSlipChanged(String strName, boolean checkState);
}
