/*
 * One task offer row, read by Gson. Besides id, title, icon, points and a screenNo or url
 * destination, it carries styling as text: bgColor, btnColor, btnTextColor, titleTextColor, and a
 * label with labelTextColor and labelBgColor. It also has isShowDetails and isBlink flags. The
 * same class serves both taskOffers and horizontalTaskList of TW_TaskListResponseModel.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_TaskListDataItem implements Serializable {

	@SerializedName("isShowDetails")
	private String isShowDetails;

	@SerializedName("id")
	private String id;

	@SerializedName("screenNo")
	private String screenNo;

	@SerializedName("title")
	private String title;

	@SerializedName("url")
	private String url;

	@SerializedName("icon")
	private String icon;

	/**
	 * Colours are unparsed strings; a caller that turns them into colour ints must handle null and
	 * values the parser rejects.
	 */
	@SerializedName("bgColor")
	private String bgColor;

	@SerializedName("btnColor")
	private String btnColor;

	@SerializedName("titleTextColor")
	private String titleTextColor;

	@SerializedName("label")
	private String label;

	@SerializedName("labelTextColor")
	private String labelTextColor;

	@SerializedName("labelBgColor")
	private String labelBgColor;

	/**
	 * A text flag, null when the reply omits it.
	 */
	@SerializedName("isBlink")
	private String isBlink;

	@SerializedName("points")
	private String points;

	@SerializedName("btnTextColor")
	private String btnTextColor;

	public String getIsShowDetails(){
		return isShowDetails;
	}

	public String getId(){
		return id;
	}

	public String getScreenNo(){
		return screenNo;
	}

	public String getTitle(){
		return title;
	}

	public String getUrl(){
		return url;
	}

	public String getIcon(){
		return icon;
	}

	public String getBgColor(){
		return bgColor;
	}

	public String getBtnColor(){
		return btnColor;
	}

	public String getTitleTextColor(){
		return titleTextColor;
	}

	public String getLabel(){
		return label;
	}

	public String getLabelTextColor(){
		return labelTextColor;
	}

	public String getLabelBgColor(){
		return labelBgColor;
	}

	public String getIsBlink(){
		return isBlink;
	}

	public String getPoints(){
		return points;
	}

	public String getBtnTextColor(){
		return btnTextColor;
	}
}
