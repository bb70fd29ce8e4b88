/*
 * Subclass of TW_EarningAdpter that keeps the base class's binding, images and taps and changes
 * only the row layout, through getItemLayout.
 */
package app.task.wallet.instant.payout.Adapter;

import android.app.Activity;

import app.task.wallet.instant.payout.Interface.TW_OnClickListener;
import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.R;

import java.util.List;

/**
 * The second list of an "earnGrid" section: the same items as TW_EarningAdpter in the
 * easyearning_rcv_item1 row.
 */
public class TW_EasyEarning_Adapter1 extends TW_EarningAdpter {

    public TW_EasyEarning_Adapter1(Activity activity, List<TW_HomeDataItem> items, TW_OnClickListener clickListener) {
        super(activity, items, clickListener);
    }

    @Override
    public int getItemLayout() {
        return R.layout.easyearning_rcv_item1;
    }
}
