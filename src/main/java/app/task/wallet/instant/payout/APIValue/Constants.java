/*
 * Groups two nested interfaces, both empty, that declare no constants.
 */
package app.task.wallet.instant.payout.APIValue;

public class Constants {
    public interface DATA_TYPES {
    }

    public interface HistoryType {
    }
}
