/*
 * Values for a dialog described by the reply: its id, texts, button name, image, destination
 * screenNo or url, a packagename, and the isShowEverytime and isForce flags. Gson fills the fields
 * and there are no setters, so an instance keeps exactly what the reply sent.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_HomeDialog implements Serializable {

	@SerializedName("id")
	private String id;

	/**
	 * Both flags are text, not booleans. A missing key yields null, which a caller calling equals
	 * on a string literal with it treats as false.
	 */
	@SerializedName("isShowEverytime")
	private String isShowEverytime;

	@SerializedName("packagename")
	private String packagename;

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	@SerializedName("isForce")
	private String isForce;

	@SerializedName("btnName")
	private String btnName;

	@SerializedName("image")
	private String image;

	@SerializedName("screenNo")
	private String screenNo;

	@SerializedName("url")
	private String url;

	public String getId(){
		return id;
	}

	public String getIsShowEverytime(){
		return isShowEverytime;
	}

	public String getPackagename(){
		return packagename;
	}

	public String getTitle(){
		return title;
	}

	public String getDescription(){
		return description;
	}

	public String getIsForce(){
		return isForce;
	}

	public String getBtnName(){
		return btnName;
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
