/*
 * The outer reply envelope. Its only field is the encrypted payload string that TW_ApiCallback
 * decrypts and parses.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_ApisResponse implements Serializable {

	@SerializedName("encrypt")
	private String encrypt;

	public String getEncrypt(){
		return encrypt;
	}
}
