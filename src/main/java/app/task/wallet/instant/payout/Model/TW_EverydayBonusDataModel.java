/*
 * The reply model of the daily bonus calls. TW_SaveEverydayLoginAsync passes it to the daily login
 * screen for every status except "5", so a refused claim also arrives here with its status and
 * message. The claim state appears twice: at the top level (lastClaimedDay, isTodayClaimed) and
 * inside dailyBonus.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_EverydayBonusDataModel implements Serializable {

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("userToken")
	private String userToken;

	@SerializedName("tigerInApp")
	private String tigerInApp;

	/**
	 * earningPoint, like every field here except dailyBonus, is kept as a string. Nothing is
	 * converted to a number.
	 */
	@SerializedName("earningPoint")
	private String earningPoint;

	@SerializedName("btnName")
	private String btnName;

	@SerializedName("btnColor")
	private String btnColor;

	@SerializedName("lastClaimedDay")
	private String lastClaimedDay;

	@SerializedName("isTodayClaimed")
	private String isTodayClaimed;

	/**
	 * Null when the reply omits it. setDailyBonus can replace it later.
	 */
	@SerializedName("dailyBonus")
	private TW_EverydayBonus dailyBonus;

	@SerializedName("isTodayTaskCompleted")
	private String isTodayTaskCompleted;

	@SerializedName("taskNote")
	private String taskNote;

	@SerializedName("taskButton")
	private String taskButton;

	@SerializedName("screenNo")
	private String screenNo;

	@SerializedName("taskId")
	private String taskId;

	public String getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}

	public String getUserToken(){
		return userToken;
	}

	public String getTigerInApp(){
		return tigerInApp;
	}

	public String getEarningPoint(){
		return earningPoint;
	}

	public String getBtnName(){
		return btnName;
	}

	public String getBtnColor(){
		return btnColor;
	}

	public String getLastClaimedDay(){
		return lastClaimedDay;
	}

	public String getIsTodayClaimed(){
		return isTodayClaimed;
	}

	public TW_EverydayBonus getDailyBonus(){
		return dailyBonus;
	}

	public String getIsTodayTaskCompleted(){
		return isTodayTaskCompleted;
	}

	public String getTaskNote(){
		return taskNote;
	}

	public String getTaskButton(){
		return taskButton;
	}

	public String getScreenNo(){
		return screenNo;
	}

	public String getTaskId(){
		return taskId;
	}

	/**
	 * The only setter in this model. It swaps the nested day data while the rest of the reply
	 * stays as parsed.
	 */
	public void setDailyBonus(TW_EverydayBonus dailyBonus) {
		this.dailyBonus = dailyBonus;
	}
}
