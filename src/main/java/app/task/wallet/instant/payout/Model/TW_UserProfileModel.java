/*
 * Gson target for a profile reply: the shared status, message, userToken, tigerInApp and homeNote
 * keys around a nested userDetails object. When the reply lacks userDetails the getter returns
 * null, so callers must check it before reading any profile field.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_UserProfileModel implements Serializable {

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

	@SerializedName("userDetails")
	private TW_UserProfileDetails userDetails;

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

	public TW_UserProfileDetails getUserDetails(){
		return userDetails;
	}
}
