/*
 * One question and answer pair that Gson fills from the question and answer keys; either field is
 * null when its key is absent.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_HelpQAListItem implements Serializable {

	@SerializedName("question")
	private String question;

	@SerializedName("answer")
	private String answer;

	public String getQuestion(){
		return question;
	}

	public String getAnswer(){
		return answer;
	}
}
