/*
 * A help question together with its answers, handed to the expandable adapter as one parent row.
 */
package app.task.wallet.instant.payout.Adapter;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class TW_HelpQAParentView implements Parent<TW_HelpQAChildView> {
    /**
     * getChildList returns this list as is, so the library reads the same list object that was
     * passed to the constructor.
     */
    public final List children;
    public final String title;

    public TW_HelpQAParentView(String question, List arrayList) {
        this.title=question;
        this.children=arrayList;
    }

    @Override
    public final List getChildList() {
        return this.children;
    }

    @Override
    public final boolean isInitiallyExpanded() {
        // Every question starts out collapsed.
        return false;
    }
}
