/*
 * A single-method interface, so a lambda can be passed wherever a row tap handler is needed.
 */
package app.task.wallet.instant.payout.Interface;

/**
 * Tap on a list row, given by its adapter position.
 */
public interface TW_OnClickListener {
	void onItemClick(int position);
}
