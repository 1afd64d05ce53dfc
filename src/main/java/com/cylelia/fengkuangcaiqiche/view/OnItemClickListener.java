/*
 * Callback that receives the index of a tapped level item.
 */
package com.cylelia.fengkuangcaiqiche.view;

public interface OnItemClickListener {
	void onItemClick(int index);
}
