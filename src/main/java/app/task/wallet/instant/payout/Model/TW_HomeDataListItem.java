/*
 * One home section with a type and title, a columnCount, its tiles in data, and gridData. gridData
 * is a nested list of further sections of this same class, so Gson builds the home layout as a
 * tree to whatever depth the reply has. Flags and counts are Strings, read exactly as sent.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_HomeDataListItem implements Serializable {

	@SerializedName("type")
	private String type;

	@SerializedName("title")
	private String title;

	@SerializedName("columnCount")
	private String columnCount;

	@SerializedName("data")
	private List<TW_HomeDataItem> data;

	/**
	 * Same type as the enclosing class; a section without this key has null gridData rather than
	 * an empty list.
	 */
	@SerializedName("gridData")
	private List<TW_HomeDataListItem> gridData;

	@SerializedName("fullImage")
	private String fullImage;

	@SerializedName("image")
	private String image;

	@SerializedName("screenNo")
	private String screenNo;

	@SerializedName("url")
	private String url;

	@SerializedName("id")
	private String id;

	@SerializedName("taskId")
	private String taskId;

	/**
	 * Both flags are kept as text, so a caller must compare against the exact strings the reply
	 * sends; they are null when absent.
	 */
	@SerializedName("isTodayTaskCompleted")
	private String isTodayTaskCompleted;

	@SerializedName("isActive")
	private String isActive;

	@SerializedName("notActiveMessage")
	private String notActiveMessage;

	public String getType(){
		return type;
	}

	public String getTitle(){
		return title;
	}

	public String getColumnCount(){
		return columnCount;
	}

	public List<TW_HomeDataItem> getData(){
		return data;
	}

	public List<TW_HomeDataListItem> getGridData(){
		return gridData;
	}

	public String getFullImage(){
		return fullImage;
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

	public String getId(){
		return id;
	}

	public String getTaskId(){
		return taskId;
	}

	public String getIsTodayTaskCompleted(){
		return isTodayTaskCompleted;
	}

	public String getIsActive(){
		return isActive;
	}

	public String getNotActiveMessage(){
		return notActiveMessage;
	}
}
