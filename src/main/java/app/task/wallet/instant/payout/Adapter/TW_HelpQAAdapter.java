/*
 * Drives an expandable help list in which each TW_HelpQAParentView row shows a question and
 * expands to show its TW_HelpQAChildView answers, built on the ExpandableRecyclerAdapter library.
 * Parent rows are inflated from faqslist_item_parent and child rows from fadslist_item_child. The
 * library calls the create and bind methods and reports each expansion change to the parent
 * holder. That holder keeps its arrow icon in step with the state: setExpanded sets the angle
 * directly, and onExpansionToggled animates it.
 */
package app.task.wallet.instant.payout.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.task.wallet.instant.payout.R;

import java.util.ArrayList;
import java.util.List;

public class TW_HelpQAAdapter extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter<TW_HelpQAParentView, TW_HelpQAChildView, TW_HelpQAAdapter.HelpParentViewHolder, TW_HelpQAAdapter.HelpCildViewHolder> {
    public final LayoutInflater inflater;
    /**
     * The same list object that was passed to super.
     */
    public final List parentList;

    public TW_HelpQAAdapter(Context context, List arrayList) {
        super(arrayList);
        this.parentList = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Question row whose arrow rests at 180° when expanded and at 0° when collapsed.
     */
    public class HelpParentViewHolder extends com.bignerdranch.expandablerecyclerview.ParentViewHolder {
        public final ImageView arrow;
        public final TextView question;


        public HelpParentViewHolder(View view) {
            super(view);
            this.arrow = view.findViewById(R.id.imgarrow);
            this.question = view.findViewById(R.id.txtquestion);

        }

        /**
         * Rotates the arrow to 0° from 180° or from -180°, depending on expanded, about its own center
         * (0.5 of its own size on each axis) over 200 ms. fillAfter holds the final
         * angle after the animation ends.
         */
        @Override
        public final void onExpansionToggled(boolean expanded) {
            RotateAnimation rotateAnimation;
            if (expanded) {
                rotateAnimation = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotateAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            rotateAnimation.setDuration(200L);
            rotateAnimation.setFillAfter(true);
            this.arrow.startAnimation(rotateAnimation);
        }

        /**
         * Sets the arrow's resting angle directly, 180° when expanded is true and 0° otherwise, and
         * passes expanded on to the library's expanded state.
         */
        @Override
        public final void setExpanded(boolean expanded) {
            super.setExpanded(expanded);
            if (expanded) {
                this.arrow.setRotation(180.0f);
            } else {
                this.arrow.setRotation(0.0f);
            }
        }
    }

    /**
     * Answer row that holds only the answer text view.
     */
    public class HelpCildViewHolder extends com.bignerdranch.expandablerecyclerview.ChildViewHolder {
        public final TextView answer;


        public HelpCildViewHolder(View view) {
            super(view);
            this.answer = view.findViewById(R.id.txtans);
        }
    }

    @Override
    public final HelpParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int viewType) {
        return new HelpParentViewHolder(this.inflater.inflate(R.layout.faqslist_item_parent, viewGroup, false));
    }

    @Override
    public final HelpCildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new HelpCildViewHolder(this.inflater.inflate(R.layout.fadslist_item_child, viewGroup, false));
    }

    @Override
    public final void onBindParentViewHolder(HelpParentViewHolder viewHolder, int parentPosition, TW_HelpQAParentView parent) {
        // Binds only the question text; the arrow's angle is left to setExpanded and
        // onExpansionToggled.
        viewHolder.question.setText(parent.title);
    }

    @Override
    public final void onBindChildViewHolder(HelpCildViewHolder childViewHolder, int parentPosition, int childPosition, TW_HelpQAChildView child) {
        // Each child row shows one answer string.
        childViewHolder.answer.setText(child.text);
    }
}
