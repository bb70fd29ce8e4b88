/*
 * The Gson model of the earning options reply: the common status keys, a note, a footer image and
 * the reward rows.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_EarningOptionsScreenModel implements Serializable {

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("userToken")
	private String userToken;

	@SerializedName("homeNote")
	private String homeNote;

	@SerializedName("footerImage")
	private String footerImage;

	/**
	 * The rows use the TW_HomeDataListItem shape. The list is null when the key is missing.
	 */
	@SerializedName("rewardDataList")
	private List<TW_HomeDataListItem> rewardDataList;

	public String getHomeNote(){
		return homeNote;
	}

	public String getFooterImage(){
		return footerImage;
	}

	public List<TW_HomeDataListItem> getRewardDataList(){
		return rewardDataList;
	}

	public String getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}

	public String getUserToken(){
		return userToken;
	}
}
