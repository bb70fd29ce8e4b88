/*
 * The reply model of a final withdrawal: the common reply keys plus earningPoint, share text,
 * payment partner, transaction id and entry date. All are kept as the strings sent, with no
 * parsing of the date or the id. Gson leaves any missing key null.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_FinalWithdrawPointsResponseModel implements Serializable {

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

	@SerializedName("shareText")
	private String shareText;

	@SerializedName("paymentPartner")
	private String paymentPartner;

	@SerializedName("txnID")
	private String txnID;

	@SerializedName("entryDate")
	private String entryDate;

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

	public String getShareText(){
		return shareText;
	}

	public String getPaymentPartner(){
		return paymentPartner;
	}

	public String getTxnID(){
		return txnID;
	}

	public String getEntryDate(){
		return entryDate;
	}
}
