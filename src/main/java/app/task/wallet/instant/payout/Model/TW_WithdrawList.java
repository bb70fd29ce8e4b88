/*
 * One withdraw option as Gson reads it: id, type, title, minPoint, amount and icon, plus
 * inputType, label, hintName and regxPatten strings. All are text, including minPoint and amount,
 * so numeric comparisons need a parse first.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_WithdrawList implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("type")
	private String type;

	@SerializedName("title")
	private String title;

	@SerializedName("minPoint")
	private String minPoint;

	@SerializedName("amount")
	private String amount;

	@SerializedName("icon")
	private String icon;

	@SerializedName("inputType")
	private String inputType;

	@SerializedName("label")
	private String label;

	@SerializedName("hintName")
	private String hintName;

	/**
	 * regxPatten is stored as raw text and is not compiled here; a pattern that is null or invalid
	 * only shows up where a caller compiles it.
	 */
	@SerializedName("regxPatten")
	private String regxPatten;

	public String getId(){
		return id;
	}

	public String getType(){
		return type;
	}

	public String getTitle(){
		return title;
	}

	public String getMinPoint(){
		return minPoint;
	}

	public String getAmount(){
		return amount;
	}

	public String getIcon(){
		return icon;
	}

	public String getInputType(){
		return inputType;
	}

	public String getLabel(){
		return label;
	}

	public String getHintName(){
		return hintName;
	}

	public String getRegxPatten(){
		return regxPatten;
	}
}
