/*
 * A FragmentPagerAdapter subclass whose protected constructor passes null to the superclass.
 * getItem returns null, and getCount and getPageTitle each throw a NullPointerException through
 * throw null.
 */
package app.task.wallet.instant.payout.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class TW_ReferScreenHistoryTabAdapter extends FragmentPagerAdapter {


    protected TW_ReferScreenHistoryTabAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        throw null;
    }
}
