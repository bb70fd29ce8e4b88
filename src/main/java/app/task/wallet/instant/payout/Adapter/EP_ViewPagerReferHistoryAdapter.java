/*
 * Supplies a fixed two-page fragment pager: page 0 is refer income and page 1 is referred users,
 * each with a matching tab title.
 */
package app.task.wallet.instant.payout.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.task.wallet.instant.payout.Fragment.TW_ReferPointHistoryFragment;
import app.task.wallet.instant.payout.Fragment.TW_ReferUserHistoryFragment;

public class EP_ViewPagerReferHistoryAdapter extends FragmentPagerAdapter {


    /**
     * Both fragments are created with the adapter, and getItem returns these same instances every
     * time.
     */
    public final TW_ReferPointHistoryFragment referPointFragment = new TW_ReferPointHistoryFragment();
    public final TW_ReferUserHistoryFragment referUserFragment = new TW_ReferUserHistoryFragment();

    public EP_ViewPagerReferHistoryAdapter(FragmentManager mgr) {
        super(mgr);

    }

    @Override
    public int getCount() {
        return(2);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return referPointFragment;
        } else if (position == 1) {
            return referUserFragment;
        }
        // Positions other than 0 and 1 yield null; getCount of 2 keeps the pager inside that
        // range.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Stays null for any position other than 0 or 1.
        String tabTitles = null;
        if (position == 0) {
            tabTitles = "Refer Income";
        } else if (position == 1) {
            tabTitles = "Referred Users";
        }
        return tabTitles;
    }
}
