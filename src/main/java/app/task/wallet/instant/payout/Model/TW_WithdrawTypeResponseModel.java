/*
 * Gson target for the withdraw type reply: status, message, userToken and tigerInApp, a list of
 * TW_WithdrawType entries under the key type, and homeSlider banners of the TW_HomeSliderItem kind
 * that RecyclerViewPager shows. Lists are returned as stored, and are null when missing.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_WithdrawTypeResponseModel implements Serializable {

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("userToken")
	private String userToken;

	@SerializedName("tigerInApp")
	private String tigerInApp;

	@SerializedName("type")
	private List<TW_WithdrawType> type;

	@SerializedName("homeSlider")
	private List<TW_HomeSliderItem> homeSlider;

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

	public List<TW_WithdrawType> getType(){
		return type;
	}

	public List<TW_HomeSliderItem> getHomeSlider(){
		return homeSlider;
	}
}
