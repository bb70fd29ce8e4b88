/*
 * The Gson model of an exit dialog's content: title, description, a button with name and color, an
 * image, and a target given by screenNo or url. Every field is a string, btnColor included, and
 * only getters exist.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_ExitDialog implements Serializable {

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	@SerializedName("btnName")
	private String btnName;

	@SerializedName("btnColor")
	private String btnColor;

	@SerializedName("image")
	private String image;

	@SerializedName("screenNo")
	private String screenNo;

	@SerializedName("url")
	private String url;

	public String getTitle(){
		return title;
	}

	public String getDescription(){
		return description;
	}

	public String getBtnName(){
		return btnName;
	}

	public String getBtnColor(){
		return btnColor;
	}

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
