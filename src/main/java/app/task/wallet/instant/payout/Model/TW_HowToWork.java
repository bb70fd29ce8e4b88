/*
 * A single id, title and description entry. TW_ReferResponseModel holds a list of these under
 * howToWork, and Gson fills all three fields as text.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_HowToWork implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	public String getId(){
		return id;
	}

	public String getTitle(){
		return title;
	}

	public String getDescription(){
		return description;
	}
}
