/*
 * One bottom grid tile read by Gson: an image plus screenNo and url, all strings. There are no
 * setters, so every value comes from the JSON.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_BottomGrid implements Serializable {

	@SerializedName("image")
	private String image;

	@SerializedName("screenNo")
	private String screenNo;

	@SerializedName("url")
	private String url;

	public String getImage(){
		return image;
	}

	public String getScreenNo(){
		return screenNo;
	}

	public String getUrl(){
		return url;
	}
}
