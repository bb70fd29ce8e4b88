/*
 * Gson target for the details of one task. It holds the task's id, texts, icon, points,
 * destination screenNo or url, button name, and an ordered list of TW_TaskOfferFootSteps. The
 * shared status, message, userToken and tigerInApp keys sit in the same object. No field is
 * checked or converted here.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_TaskInfoResponseModel implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	@SerializedName("icon")
	private String icon;

	@SerializedName("points")
	private String points;

	@SerializedName("screenNo")
	private String screenNo;

	@SerializedName("url")
	private String url;

	@SerializedName("btnName")
	private String btnName;

	/**
	 * Gson keeps the JSON array order, so the list's order is the order in which the steps were
	 * sent; it is null if the key is missing.
	 */
	@SerializedName("steps")
	private List<TW_TaskOfferFootSteps> steps;

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("userToken")
	private String userToken;

	@SerializedName("tigerInApp")
	private String tigerInApp;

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

	public String getId(){
		return id;
	}

	public String getTitle(){
		return title;
	}

	public String getDescription(){
		return description;
	}

	public String getIcon(){
		return icon;
	}

	public String getPoints(){
		return points;
	}

	public String getScreenNo(){
		return screenNo;
	}

	public String getUrl(){
		return url;
	}

	public String getBtnName(){
		return btnName;
	}

	public List<TW_TaskOfferFootSteps> getSteps(){
		return steps;
	}
}
