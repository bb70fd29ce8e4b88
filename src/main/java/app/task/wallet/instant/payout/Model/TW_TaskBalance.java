/*
 * A task balance entry parsed by Gson: the isTaskBalanceDialog flag, an id, title, description,
 * points, icon and endDate. endDate and points stay as the reply's text, with no date or number
 * parsing here, so callers must handle the format and null.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_TaskBalance implements Serializable {

	@SerializedName("isTaskBalanceDialog")
	private String isTaskBalanceDialog;

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	@SerializedName("points")
	private String points;

	@SerializedName("icon")
	private String icon;

	@SerializedName("endDate")
	private String endDate;

	public String getIsTaskBalanceDialog(){
		return isTaskBalanceDialog;
	}

	public String getId(){
		return id;
	}

	public String getTitle(){
		return title;
	}

	public String getDescription(){
		return description;
	}

	public String getPoints(){
		return points;
	}

	public String getIcon(){
		return icon;
	}

	public String getEndDate(){
		return endDate;
	}
}
