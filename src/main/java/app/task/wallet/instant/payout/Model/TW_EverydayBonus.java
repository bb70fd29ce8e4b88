/*
 * The day list and claim state of the daily bonus, nested in TW_EverydayBonusDataModel as
 * dailyBonus. Every field is a string.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_EverydayBonus implements Serializable {

	/**
	 * One item per day, each with its id and points as strings.
	 */
	@SerializedName("data")
	private List<TW_EverydayBonusItem> data;

	@SerializedName("lastClaimedDay")
	private String lastClaimedDay;

	@SerializedName("isTodayClaimed")
	private String isTodayClaimed;

	@SerializedName("isWatchWebsite")
	private String isWatchWebsite;

	@SerializedName("homeNote")
	private String homeNote;

	public List<TW_EverydayBonusItem> getData(){
		return data;
	}

	public String getLastClaimedDay(){
		return lastClaimedDay;
	}

	public String getIsTodayClaimed(){
		return isTodayClaimed;
	}

	public String getIsWatchWebsite(){
		return isWatchWebsite;
	}

	public String getHomeNote(){
		return homeNote;
	}

	/**
	 * Only lastClaimedDay and isTodayClaimed can be written after parsing. The day list stays as
	 * Gson built it.
	 */
	public void setLastClaimedDay(String lastClaimedDay) {
		this.lastClaimedDay = lastClaimedDay;
	}

	public void setIsTodayClaimed(String isTodayClaimed) {
		this.isTodayClaimed = isTodayClaimed;
	}
}
