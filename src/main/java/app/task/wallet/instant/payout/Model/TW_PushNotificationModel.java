/*
 * Gson target holding an image, title, screenNo, url, id and taskId as text: the same destination
 * keys as a slider banner, plus taskId. It has no setters, so its values are exactly those of the
 * parsed JSON, with null for missing keys.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_PushNotificationModel implements Serializable {

	@SerializedName("image")
	private String image;

	@SerializedName("screenNo")
	private String screenNo;

	@SerializedName("title")
	private String title;

	@SerializedName("url")
	private String url;

	@SerializedName("id")
	private String id;

	@SerializedName("taskId")
	private String taskId;

	public String getImage(){
		return image;
	}

	public String getScreenNo(){
		return screenNo;
	}

	public String getTitle(){
		return title;
	}

	public String getUrl(){
		return url;
	}

	public String getId(){
		return id;
	}

	public String getTaskId(){
		return taskId;
	}
}
