/*
 * Gson target for a help reply. It holds the shared status, message, userToken, tigerInApp and
 * homeNote keys, a list of question and answer items, and image, query, reply and ticketId
 * strings. Absent keys leave their fields null, and nothing here checks status.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_HelpQAModel implements Serializable {

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("userToken")
	private String userToken;

	@SerializedName("tigerInApp")
	private String tigerInApp;

	@SerializedName("homeNote")
	private String homeNote;

	@SerializedName("FAQList")
	private List<TW_HelpQAListItem> FAQList;

	@SerializedName("image")
	private String image;

	@SerializedName("query")
	private String query;

	@SerializedName("reply")
	private String reply;

	@SerializedName("ticketId")
	private String ticketId;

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

	public String getHomeNote(){
		return homeNote;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this model;
	 * it is null when the reply has no FAQList key.
	 */
	public List<TW_HelpQAListItem> getFAQList(){
		return FAQList;
	}

	public String getImage(){
		return image;
	}

	public String getQuery(){
		return query;
	}

	public String getReply(){
		return reply;
	}

	public String getTicketId(){
		return ticketId;
	}
}
