/*
 * Gson target for one page of the task list. It holds paging values, the taskOffers for that page,
 * a separate horizontalTaskList with its label, counts, a homeNote and the homeSlider banners,
 * plus status, message and userToken. Only totalPage is numeric; every other scalar is text.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TW_TaskListResponseModel implements Serializable {

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("userToken")
	private String userToken;

	/**
	 * Boxed so that a reply without the key leaves it null and the caller keeps its page count.
	 */
	@SerializedName("totalPage")
	private Long totalPage;

	/**
	 * currentPage is text while totalPage is a Long, so comparing them takes a parse first, for
	 * example Long.parseLong("2") < 5L.
	 */
	@SerializedName("currentPage")
	private String currentPage;

	@SerializedName("taskOffers")
	private List<TW_TaskListDataItem> taskOffers;

	@SerializedName("horizontalTaskList")
	private List<TW_TaskListDataItem> horizontalTaskList;

	@SerializedName("totalIteam")
	private String totalIteam;

	@SerializedName("highPoinCount")
	private String highPoinCount;

	@SerializedName("horizontalTaskLabel")
	private String horizontalTaskLabel;

	@SerializedName("homeNote")
	private String homeNote;

	@SerializedName("homeSlider")
	private List<TW_HomeSliderItem> homeSlider;

	/**
	 * A JSON value that is not a whole number, such as 7.5, makes Gson fail the whole reply rather
	 * than leave this null.
	 */
	public Long getTotalPage(){
		return totalPage;
	}

	public String getCurrentPage(){
		return currentPage;
	}

	public List<TW_TaskListDataItem> getTaskOffers(){
		return taskOffers;
	}

	public List<TW_TaskListDataItem> getHorizontalTaskList(){
		return horizontalTaskList;
	}

	public String getTotalIteam(){
		return totalIteam;
	}

	public String getHighPoinCount(){
		return highPoinCount;
	}

	public String getHorizontalTaskLabel(){
		return horizontalTaskLabel;
	}

	public String getHomeNote(){
		return homeNote;
	}

	public List<TW_HomeSliderItem> getHomeSlider(){
		return homeSlider;
	}

	public String getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}

	public String getUserToken(){
		return userToken;
	}
}
