/*
 * One wallet history row parsed by Gson. It holds id, title, icon, txnID and raisedTicketId,
 * mobileNo and withdraw_type, entry and delivery dates, points, the isDeliverd flag, a comment,
 * couponeCode, first and last name, and settleAmount. Dates, amounts and flags are kept as sent.
 * It is the one model here with a setter.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_WalletListItem implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("icon")
	private String icon;

	@SerializedName("txnID")
	private String txnID;

	@SerializedName("mobileNo")
	private String mobileNo;

	@SerializedName("withdraw_type")
	private String withdraw_type;

	@SerializedName("raisedTicketId")
	private String raisedTicketId;

	@SerializedName("entryDate")
	private String entryDate;

	@SerializedName("deliveryDate")
	private String deliveryDate;

	@SerializedName("points")
	private String points;

	@SerializedName("isDeliverd")
	private String isDeliverd;

	@SerializedName("comment")
	private String comment;

	@SerializedName("couponeCode")
	private String couponeCode;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("settleAmount")
	private String settleAmount;

	public String getId(){
		return id;
	}

	public String getTitle(){
		return title;
	}

	public String getIcon(){
		return icon;
	}

	public String getTxnID(){
		return txnID;
	}

	public String getMobileNo(){
		return mobileNo;
	}

	public String getWithdraw_type(){
		return withdraw_type;
	}

	public String getRaisedTicketId(){
		return raisedTicketId;
	}

	public String getEntryDate(){
		return entryDate;
	}

	public String getDeliveryDate(){
		return deliveryDate;
	}

	public String getPoints(){
		return points;
	}

	public String getIsDeliverd(){
		return isDeliverd;
	}

	public String getComment(){
		return comment;
	}

	public String getCouponeCode(){
		return couponeCode;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getLastName(){
		return lastName;
	}

	public String getSettleAmount(){
		return settleAmount;
	}

	/**
	 * Overwrites the value Gson read. The object is not copied, so every holder of this same
	 * instance sees the new id, while a fresh parse of the reply brings back the server's value.
	 */
	public void setRaisedTicketId(String raisedTicketId) {
		this.raisedTicketId = raisedTicketId;
	}
}
