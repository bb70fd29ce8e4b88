/*
 * Plain holder for four profile strings: email, first name, last name and profile image. Each
 * field is null until its setter runs, and each getter returns whatever value was last set, with
 * no checks or conversion, so the sign-in request gets exactly what the login screen put in.
 */
package app.task.wallet.instant.payout.APIValue;

/**
 * The Google account profile the login screen collects and hands to the sign-in request.
 */
public class TW_RequestModel {

	private String emailId;

	private String firstName;

	private String lastName;

	private String profileImage;

	public String getEmailId(){
		return emailId;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getLastName(){
		return lastName;
	}

	public String getProfileImage(){
		return profileImage;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}
}
