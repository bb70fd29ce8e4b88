/*
 * One tile of a home section, filled by Gson from the reply's keys. Every value is kept as a
 * String, including screenNo, delay and points: Gson turns a JSON number such as 25 into "25".
 * Callers therefore parse the text themselves and must handle null when a key is missing.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_HomeDataItem implements Serializable {

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	@SerializedName("image")
	private String image;

	@SerializedName("jsonImage")
	private String jsonImage;

	@SerializedName("icon")
	private String icon;

	/**
	 * screenNo stays text, so a caller that switches on it must parse it and cope with null or
	 * non-numeric values.
	 */
	@SerializedName("screenNo")
	private String screenNo;

	@SerializedName("url")
	private String url;

	@SerializedName("id")
	private String id;

	@SerializedName("taskId")
	private String taskId;

	@SerializedName("delay")
	private String delay;

	@SerializedName("points")
	private String points;

	@SerializedName("btnColor")
	private String btnColor;

	/**
	 * tagList is a single String, not a list; any splitting is left to the reader.
	 */
	@SerializedName("tagList")
	private String tagList;

	@SerializedName("btnName")
	private String btnName;

	@SerializedName("couponCode")
	private String couponCode;

	public String getTitle(){
		return title;
	}

	public String getDescription(){
		return description;
	}

	public String getImage(){
		return image;
	}

	public String getJsonImage(){
		return jsonImage;
	}

	public String getIcon(){
		return icon;
	}

	public String getScreenNo(){
		return screenNo;
	}

	public String getUrl(){
		return url;
	}

	public String getId(){
		return id;
	}

	public String getTaskId(){
		return taskId;
	}

	public String getDelay(){
		return delay;
	}

	public String getPoints(){
		return points;
	}

	public String getBtnColor(){
		return btnColor;
	}

	public String getTagList(){
		return tagList;
	}

	public String getBtnName(){
		return btnName;
	}

	public String getCouponCode(){
		return couponCode;
	}
}
