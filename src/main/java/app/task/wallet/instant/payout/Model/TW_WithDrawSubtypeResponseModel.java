/*
 * Gson target for the withdraw options reply. It holds the shared status, message, userToken,
 * tigerInApp and homeNote keys, the withdrawList of TW_WithdrawList options, an exitDialog of type
 * TW_ExitDialog, and an isRateus text flag. Gson builds each nested value only when its key is
 * present; otherwise the getter returns null.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_WithDrawSubtypeResponseModel implements Serializable {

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

	@SerializedName("withdrawList")
	private List<TW_WithdrawList> withdrawList;

	@SerializedName("exitDialog")
	private TW_ExitDialog exitDialog;

	@SerializedName("isRateus")
	private String isRateus;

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

	public List<TW_WithdrawList> getWithdrawList(){
		return withdrawList;
	}

	public TW_ExitDialog getExitDialog(){
		return exitDialog;
	}

	public String getIsRateus(){
		return isRateus;
	}
}
