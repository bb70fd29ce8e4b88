package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_GiveawayGiftModel implements Serializable {

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("userToken")
	private String userToken;

	@SerializedName("tigerInApp")
	private String tigerInApp;

	@SerializedName("earningPoint")
	private String earningPoint;

	@SerializedName("homeNote")
	private String homeNote;

	/**
	 * Each social media entry is read for its url (and shown by its icon/image), the same shape as a home data row.
	 */
	@SerializedName("socialMedia")
	private List<TW_HomeDataItem> socialMedia;

	@SerializedName("giveawayCodeList")
	private List<TW_HomeDataItem> giveawayCodeList;

	@SerializedName("helpVideoUrl")
	private String helpVideoUrl;

	@SerializedName("couponPoints")
	private String couponPoints;

	@SerializedName("btnName")
	private String btnName;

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

	public String getHomeNote(){
		return homeNote;
	}

	public List<TW_HomeDataItem> getSocialMedia(){
		return socialMedia;
	}

	public List<TW_HomeDataItem> getGiveawayCodeList(){
		return giveawayCodeList;
	}

	public String getHelpVideoUrl(){
		return helpVideoUrl;
	}

	public String getCouponPoints(){
		return couponPoints;
	}

	public String getBtnName(){
		return btnName;
	}
}
