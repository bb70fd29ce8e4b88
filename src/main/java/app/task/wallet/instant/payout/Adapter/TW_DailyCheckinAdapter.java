/*
 * Binds daily check-in day cards. Each card's day_id is parsed to an int and compared with
 * currentDay: days at or before currentDay are shown as claimed, and the following day is
 * highlighted and animated. Later days are locked. Mode 1 turns off the unlocking, animation and
 * highlight of the next day, and disabled suppresses only the highlight. A tap on a card passes
 * its layout position to the ClickListener.
 */
package app.task.wallet.instant.payout.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_DailyLoginActivity;
import app.task.wallet.instant.payout.Model.TW_EverydayBonusItem;
import app.task.wallet.instant.payout.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class TW_DailyCheckinAdapter extends RecyclerView.Adapter {

	public final Context context;
	public final List days;
	public final ClickListener clickListener;
	/**
	 * When true, the next claimable card keeps its plain backgrounds instead of the yellow
	 * highlight; the animation is unaffected.
	 */
	public boolean disabled = false;
	/**
	 * Number of days already claimed: every card whose day_id is less than or equal to this value
	 * is drawn as done.
	 */
	public int currentDay;
	public int mode;

	/**
	 * Because the context parameter is typed as TW_DailyLoginActivity, the instanceof check in
	 * onBindViewHolder holds whenever it is non-null.
	 */
	public TW_DailyCheckinAdapter(ArrayList days, TW_DailyLoginActivity context, int currentDay, int mode, ClickListener clickListener) {
		this.days = days;
		this.context = context;
		this.currentDay = currentDay;
		this.mode = mode;
		this.clickListener = clickListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SavedHolder savedHolder = (SavedHolder) holder;
		try {
			// If the day or the points cannot be read, binding stops here and the recycled holder
			// keeps its other views from an earlier item.
			savedHolder.txtDay.setText("Day " + ((TW_EverydayBonusItem) days.get(position)).getDay_id());
			savedHolder.txtPoints.setText(((TW_EverydayBonusItem) days.get(position)).getDay_points());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {

			// Example with currentDay 3 and mode 0: day 4 is unlocked with a trophy, day 5 and
			// later are locked, and days 1 to 3 are unlocked. The card at position 0 is never
			// locked, whatever its day_id. A day_id that is not a number ends binding early.
			if (mode != 1 && Integer.parseInt(((TW_EverydayBonusItem) days.get(position)).getDay_id()) == currentDay + 1 && position > 0) {
				savedHolder.llLock.setVisibility(View.GONE);
				savedHolder.ivTrophy.setVisibility(View.VISIBLE);
			} else if (Integer.parseInt(((TW_EverydayBonusItem) days.get(position)).getDay_id()) > currentDay && position > 0) {
				savedHolder.llLock.setVisibility(View.VISIBLE);
				savedHolder.ivTrophy.setVisibility(View.VISIBLE);
			} else {
				savedHolder.ivTrophy.setVisibility(View.VISIBLE);
				savedHolder.llLock.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {

			// Animate only the day that can be claimed next
			if ((Integer.parseInt(((TW_EverydayBonusItem) days.get(position)).getDay_id()) == currentDay + 1 ||
					currentDay == 0 && position == 0) && mode != 1) {
				savedHolder.imageRain.setVisibility(View.VISIBLE);
				savedHolder.imageRain.playAnimation();
			} else {
				savedHolder.imageRain.setVisibility(View.GONE);
				savedHolder.imageRain.clearAnimation();
			}

			// Claimed days get the checkmark and the verified icon; all others get the trophy
			// icon.
			if (Integer.parseInt(((TW_EverydayBonusItem) days.get(position)).getDay_id()) <= currentDay) {
				savedHolder.ivDone.setVisibility(View.VISIBLE);
				savedHolder.ivTrophy.setImageResource(R.drawable.verified);
			} else {
				savedHolder.ivDone.setVisibility(View.GONE);
				savedHolder.ivTrophy.setImageResource(R.drawable.trophy);
			}



			if (Integer.parseInt(((TW_EverydayBonusItem) days.get(position)).getDay_id()) <= currentDay) {
				savedHolder.llContent.setBackgroundDrawable(context.getDrawable(R.drawable.dailylogin_bg));
			} else {
				savedHolder.llContent.setBackgroundDrawable(context.getDrawable(R.drawable.yellow_border_drawable));
			}

			if (Integer.parseInt(((TW_EverydayBonusItem) days.get(position)).getDay_id()) <= currentDay) {
				savedHolder.idday.setBackgroundDrawable(context.getDrawable(R.drawable.btn_roundcorner_bg));
			} else {
				savedHolder.idday.setBackgroundDrawable(context.getDrawable(R.drawable.btn_greybg));
			}

			// Highlight the day that can be claimed next
			if ((Integer.parseInt(((TW_EverydayBonusItem) days.get(position)).getDay_id()) == currentDay + 1 ||
					currentDay == 0 && position == 0) && mode != 1
			) {
				if (!disabled && context instanceof TW_DailyLoginActivity) {
					savedHolder.llContent.setBackgroundDrawable(context.getDrawable(R.drawable.yellow_border_drawable));
					savedHolder.idday.setBackgroundDrawable(context.getDrawable(R.drawable.btn_yellowbg));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_daily_login, parent, false);
		return new SavedHolder(view);
	}

	@Override
	public int getItemCount() {
		return days.size();
	}

	public interface ClickListener {
		void onItemClick(int pos);
	}

	public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {



		public final LinearLayout llContent;
		public final TextView txtPoints;
		public final TextView txtDay;
		public final ImageView ivDone;
		public final RelativeLayout llLock;
		public final RelativeLayout idday;
		public final LottieAnimationView imageRain;
		public final ImageView ivTrophy;


		public SavedHolder(View view) {
			super(view);


			txtPoints = view.findViewById(R.id.tvPoints);
			txtDay = view.findViewById(R.id.txtDay);
			llLock = view.findViewById(R.id.ll_lockMain);
			ivDone = view.findViewById(R.id.ivDone);
			imageRain = view.findViewById(R.id.lottieLight);
			ivTrophy = view.findViewById(R.id.ivTrophy);


			llContent = view.findViewById(R.id.layoutContent);
			idday = view.findViewById(R.id.idday);

			// The whole card is clickable; onClick reports getLayoutPosition, the position as
			// currently laid out.
			view.setOnClickListener(this);

		}


		@Override
		public void onClick(View v) {
			clickListener.onItemClick(getLayoutPosition());
		}
	}
}
