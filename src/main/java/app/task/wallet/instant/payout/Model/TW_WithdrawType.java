/*
 * One withdraw type entry: an isActive flag, a type key, a title and a background, all kept as the
 * text Gson reads. TW_WithdrawTypeResponseModel holds a list of them.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_WithdrawType implements Serializable {

	@SerializedName("isActive")
	private String isActive;

	@SerializedName("type")
	private String type;

	@SerializedName("title")
	private String title;

	@SerializedName("background")
	private String background;

	public String getIsActive(){
		return isActive;
	}

	public String getType(){
		return type;
	}

	public String getTitle(){
		return title;
	}

	public String getBackground(){
		return background;
	}
}
