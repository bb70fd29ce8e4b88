package app.task.wallet.instant.payout.Adapter;

import android.view.View;

/**
 * Copy button listener. It forwards the holder's current adapter position, which is NO_POSITION
 * (-1) while the row is being removed.
 */
class TW_GiveawayListAdapter$SavedHolder$1 implements View.OnClickListener {
   public final TW_GiveawayListAdapter.SavedHolder holder;

   @Override // android.view.View$OnClickListener
   public final void onClick(View view) {
      this.holder.adapter.listener.onCopyClick(this.holder.getAdapterPosition());
   }

   public TW_GiveawayListAdapter$SavedHolder$1(TW_GiveawayListAdapter.SavedHolder holder) {
      super();
      this.holder = holder;
   }
}
