/*
 * One step of a task's instructions: its text under steps, plus bgcolor and fontcolor as unparsed
 * colour strings. Gson fills them from the lowercase keys shown.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_TaskOfferFootSteps implements Serializable {

	@SerializedName("steps")
	private String steps;

	@SerializedName("bgcolor")
	private String bgcolor;

	@SerializedName("fontcolor")
	private String fontcolor;

	public String getSteps(){
		return steps;
	}

	public String getBgcolor(){
		return bgcolor;
	}

	public String getFontcolor(){
		return fontcolor;
	}
}
