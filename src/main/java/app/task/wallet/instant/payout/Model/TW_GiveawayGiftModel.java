/*
 * One Gson model serves two replies: the giveaway list (codes, social channels, help video, coupon
 * points) and the scan reply whose payee and limit fields are declared below. Fields absent from a
 * given reply stay null, or 0 for the int fields, so a reader must know which call filled the
 * object.
 */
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

	/**
	 * Codes reuse the home data row shape, as socialMedia does. A missing key leaves the list
	 * null.
	 */
	@SerializedName("giveawayCodeList")
	private List<TW_HomeDataItem> giveawayCodeList;

	@SerializedName("helpVideoUrl")
	private String helpVideoUrl;

	/**
	 * couponPoints is a string, unlike the int amounts further down.
	 */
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

	/**
	 * HERON's reply: the payee read from the scanned code and the scan-and-pay limits, the amounts
	 * as ints as TW_ScanActivity hands them to the pay form.
	 */
	@SerializedName("upiId")
	private String upiId;

	@SerializedName("name")
	private String name;

	@SerializedName("upiImage")
	private String upiImage;

	/**
	 * An int field: a missing key or a JSON null leaves 0, so a charge of 0 and an absent charge
	 * look the same.
	 */
	@SerializedName("charges")
	private int charges;

	/**
	 * A fractional number here, such as 10.5, makes Gson throw while parsing the whole reply. In
	 * TW_ApiCallback that exception is only printed, so no screen is told.
	 */
	@SerializedName("minPayAmount")
	private int minPayAmount;

	@SerializedName("paymentAmount")
	private int paymentAmount;

	@SerializedName("minPayAmountForCharges")
	private int minPayAmountForCharges;

	public String getUpiId(){
		return upiId;
	}

	public String getName(){
		return name;
	}

	public String getUpiImage(){
		return upiImage;
	}

	public int getCharges(){
		return charges;
	}

	public int getMinPayAmount(){
		return minPayAmount;
	}

	public int getPaymentAmount(){
		return paymentAmount;
	}

	public int getMinPayAmountForCharges(){
		return minPayAmountForCharges;
	}
}
