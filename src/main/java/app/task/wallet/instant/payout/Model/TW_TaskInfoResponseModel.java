package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_TaskInfoResponseModel implements Serializable {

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
}
