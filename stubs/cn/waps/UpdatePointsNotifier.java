/*
 * Stand-in for the offer-wall SDK cn.waps, which can't be had here: the callback through which
 * AppConnect reports the point balance.
 */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
