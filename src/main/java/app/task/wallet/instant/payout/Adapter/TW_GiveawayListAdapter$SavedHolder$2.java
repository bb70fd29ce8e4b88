package app.task.wallet.instant.payout.Adapter;

import android.view.View;

/**
 * Complete button listener. It passes the adapter position read at click time, so items reordered
 * after binding still report their current index.
 */
class TW_GiveawayListAdapter$SavedHolder$2 implements View.OnClickListener {
   public final TW_GiveawayListAdapter.SavedHolder holder;

   @Override // android.view.View$OnClickListener
   public final void onClick(View view) {
      this.holder.adapter.listener.onCompleteClick(this.holder.getAdapterPosition());
   }

   public TW_GiveawayListAdapter$SavedHolder$2(TW_GiveawayListAdapter.SavedHolder holder) {
      super();
      this.holder = holder;
   }
}
