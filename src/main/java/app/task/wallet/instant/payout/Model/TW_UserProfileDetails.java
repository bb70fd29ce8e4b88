/*
 * The user's profile values as Gson reads them from a userDetails object: id, first and last name,
 * email, profile image, mobile number and earningPoint. All are text, so earningPoint is a string
 * like "150" that must be parsed before any arithmetic; missing keys give null.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TW_UserProfileDetails implements Serializable {

	@SerializedName("userId")
	private String userId;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("emailId")
	private String emailId;

	@SerializedName("profileImage")
	private String profileImage;

	@SerializedName("mobileNumber")
	private String mobileNumber;

	@SerializedName("earningPoint")
	private String earningPoint;

	public String getUserId(){
		return userId;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getLastName(){
		return lastName;
	}

	public String getEmailId(){
		return emailId;
	}

	public String getProfileImage(){
		return profileImage;
	}

	public String getMobileNumber(){
		return mobileNumber;
	}

	public String getEarningPoint(){
		return earningPoint;
	}
}
