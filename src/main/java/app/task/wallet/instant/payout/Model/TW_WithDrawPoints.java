/*
 * Gson target for a withdrawal reply: status and message, earningPoint and nextWithdrawAmount as
 * text, and a txnStatus string. None of these are parsed or checked here, and absent keys read as
 * null.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_WithDrawPoints implements Serializable {

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("earningPoint")
	private String earningPoint;

	@SerializedName("nextWithdrawAmount")
	private String nextWithdrawAmount;

	@SerializedName("txnStatus")
	private String txnStatus;

	public String getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}

	public String getEarningPoint(){
		return earningPoint;
	}

	public String getNextWithdrawAmount(){
		return nextWithdrawAmount;
	}

	public String getTxnStatus(){
		return txnStatus;
	}
}
