/*
 * Holds one answer string, shown as a child row under a help question.
 */
package app.task.wallet.instant.payout.Adapter;

public class TW_HelpQAChildView {
    public final String text;

    public TW_HelpQAChildView(String text) {
        this.text = text;
    }
}
