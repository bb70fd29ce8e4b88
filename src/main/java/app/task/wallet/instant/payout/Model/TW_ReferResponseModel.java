/*
 * Gson target for a referral reply. Beside the shared status, message, userToken, tigerInApp and
 * homeNote keys, it carries counts and income as text, the referral code, and a list of
 * TW_HowToWork entries. It also holds shareMessage, shareMessageTelegram, shareMessageWhatsApp and
 * a share image. Every field stays null when its key is absent.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_ReferResponseModel implements Serializable {

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("userToken")
	private String userToken;

	@SerializedName("tigerInApp")
	private String tigerInApp;

	@SerializedName("homeNote")
	private String homeNote;

	@SerializedName("btnName")
	private String btnName;

	/**
	 * Counts and income arrive as text: Gson stores a JSON number such as 12 as "12". Display can
	 * use them directly, but arithmetic needs parsing first.
	 */
	@SerializedName("totalReferrals")
	private String totalReferrals;

	@SerializedName("totalReferralIncome")
	private String totalReferralIncome;

	@SerializedName("referralCode")
	private String referralCode;

	@SerializedName("howToWork")
	private List<TW_HowToWork> howToWork;

	@SerializedName("shareMessage")
	private String shareMessage;

	/**
	 * Each share text has its own key; a missing per-channel text is null here and is not filled
	 * from shareMessage.
	 */
	@SerializedName("shareMessageTelegram")
	private String shareMessageTelegram;

	@SerializedName("shareMessageWhatsApp")
	private String shareMessageWhatsApp;

	@SerializedName("shareImage")
	private String shareImage;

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

	public String getHomeNote(){
		return homeNote;
	}

	public String getBtnName(){
		return btnName;
	}

	public String getTotalReferrals(){
		return totalReferrals;
	}

	public String getTotalReferralIncome(){
		return totalReferralIncome;
	}

	public String getReferralCode(){
		return referralCode;
	}

	public List<TW_HowToWork> getHowToWork(){
		return howToWork;
	}

	public String getShareMessage(){
		return shareMessage;
	}

	public String getShareMessageTelegram(){
		return shareMessageTelegram;
	}

	public String getShareMessageWhatsApp(){
		return shareMessageWhatsApp;
	}

	public String getShareImage(){
		return shareImage;
	}
}
