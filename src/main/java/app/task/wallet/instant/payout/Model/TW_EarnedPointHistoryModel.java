/*
 * The Gson reply model for point history pages. It carries the common reply keys (status, message,
 * userToken, tigerInApp), which TW_ApiCallback also reads on its own, plus the list and paging
 * fields. Only getters exist, so every value comes from the JSON.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_EarnedPointHistoryModel implements Serializable {

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("userToken")
	private String userToken;

	@SerializedName("tigerInApp")
	private String tigerInApp;

	/**
	 * The balance is a string, as in the other reply models.
	 */
	@SerializedName("earningPoint")
	private String earningPoint;

	@SerializedName("homeNote")
	private String homeNote;

	/**
	 * Null when the key is absent. TW_ReferPointHistoryFragment.setData treats that as an empty
	 * list.
	 */
	@SerializedName("walletList")
	private List<TW_WalletListItem> walletList;

	/**
	 * A second list of history rows; the wallet screen shows it for the redeem type "17".
	 */
	@SerializedName("data")
	private List<TW_WalletListItem> data;

	/**
	 * Primitive: the caller assigns it to a long without a null check, so a missing key reads as 0.
	 */
	@SerializedName("totalPage")
	private long totalPage;

	/**
	 * currentPage is a string while totalPage is a long, so comparing them needs a parse first.
	 */
	@SerializedName("currentPage")
	private String currentPage;

	/**
	 * A string as sent. No arithmetic is done on it here.
	 */
	@SerializedName("withdrawnPoints")
	private String withdrawnPoints;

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

	public List<TW_WalletListItem> getWalletList(){
		return walletList;
	}

	public List<TW_WalletListItem> getData(){
		return data;
	}

	public long getTotalPage(){
		return totalPage;
	}

	public String getCurrentPage(){
		return currentPage;
	}

	public String getWithdrawnPoints(){
		return withdrawnPoints;
	}
}
