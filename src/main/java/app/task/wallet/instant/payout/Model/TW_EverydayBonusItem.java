/*
 * One day of the daily bonus. The underscore keys day_id and day_points map to fields of the same
 * names and are read back as strings.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_EverydayBonusItem implements Serializable {

	@SerializedName("day_id")
	private String day_id;

	@SerializedName("day_points")
	private String day_points;

	public String getDay_id(){
		return day_id;
	}

	public String getDay_points(){
		return day_points;
	}
}
