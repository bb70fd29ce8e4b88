/*
 * Holds one parsed server response for the app's main configuration. Gson fills each private field
 * from the JSON key named in its @SerializedName, and callers read the values through getters and
 * overwrite some of them through setters. Nearly every value, including on/off switches and
 * amounts, is kept as a String, so the caller decides what each one means. Keys absent from the
 * JSON leave their fields null, so any getter may return null, and a list getter may return null
 * rather than an empty list. The class holds no logic and enforces no invariants of its own.
 */
package app.task.wallet.instant.payout.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the whole object go through Java serialization. That only
 * succeeds if every non-null nested object (TW_BottomGrid, TW_ExitDialog, TW_HomeDialog,
 * TW_TaskBalance and the list item types) is itself Serializable. No serialVersionUID is declared,
 * so the JVM derives one from the class shape, and adding, removing or retyping a field makes
 * forms serialized before the change fail to read back.
 */
public class TW_MainResponseModel implements Serializable {

	/**
	 * Gson matches the annotation value, not the Java field name, and the match is case sensitive.
	 * Renaming the field is harmless, but changing the string stops the key from being read.
	 */
	@SerializedName("adFailUrl")
	private String adFailUrl;

	@SerializedName("adjoeKeyHash")
	private String adjoeKeyHash;

	@SerializedName("apkUrl")
	private String apkUrl;

	@SerializedName("appPrizeTargetCountryLocale")
	private String appPrizeTargetCountryLocale;

	@SerializedName("appUrl")
	private String appUrl;

	@SerializedName("appVersion")
	private String appVersion;

	@SerializedName("bottomGrid")
	@Expose
	private List<TW_BottomGrid> bottomGrid;

	@SerializedName("bottomGridDesc")
	private String bottomGridDesc;

	@SerializedName("bottomGridSpan")
	private String bottomGridSpan;

	@SerializedName("bottomGridTitle")
	@Expose
	private String bottomGridTitle;

	/**
	 * Amounts like this arrive as text. A caller doing arithmetic must parse the value and handle
	 * null or non-numeric text itself.
	 */
	@SerializedName("earningPoint")
	private String earningPoint;

	@SerializedName("exitDialog")
	private TW_ExitDialog exitDialog;

	@SerializedName("fakeEarningPoint")
	private String fakeEarningPoint;

	@SerializedName("footerImage")
	private String footerImage;

	@SerializedName("guideName")
	private String guideName;

	@SerializedName("homeDataList")
	private List<TW_HomeDataListItem> homeDataList;

	@SerializedName("homeDialog")
	private TW_HomeDialog homeDialog;

	@SerializedName("homeNote")
	private String homeNote;

	@SerializedName("homeSlider")
	private List<TW_HomeSliderItem> homeSlider;

	@SerializedName("hotOffersScreenNo")
	private String hotOffersScreenNo;

	@SerializedName("imageAdjoeIcon")
	private String imageAdjoeIcon;

	@SerializedName("instagramUrl")
	private String instagramUrl;

	/**
	 * Switches like this are Strings. Gson's String adapter also accepts a JSON number or boolean
	 * here, turning true into "true" and 1 into "1", so callers must compare against the exact
	 * text the server sends.
	 */
	@SerializedName("isAppLovinAdShow")
	private String isAppLovinAdShow;

	@SerializedName("isBackAdsInterstitial")
	private String isBackAdsInterstitial;

	@SerializedName("isForceUpdate")
	private String isForceUpdate;

	/**
	 * This JSON key starts with a capital I, unlike the other is* keys. A payload sending
	 * isPlayStoreLive would therefore leave this field null.
	 */
	@SerializedName("IsPlayStoreLive")
	private String IsPlayStoreLive;

	@SerializedName("isScanAndPayShow")
	private String isScanAndPayShow;

	@SerializedName("isShowAccountDeleteOption")
	private String isShowAccountDeleteOption;

	@SerializedName("isShowAdjoeLeaderboardIcon")
	private String isShowAdjoeLeaderboardIcon;

	@SerializedName("isShowAdjump")
	private String isShowAdjump;

	@SerializedName("isShowAppPrize")
	private String isShowAppPrize;

	@SerializedName("isShowAppluck")
	private String isShowAppluck;

	@SerializedName("isShowFooterTaskIcon")
	private String isShowFooterTaskIcon;

	@SerializedName("isShowGiveawayCode")
	private String isShowGiveawayCode;

	@SerializedName("isShowGuideScreen")
	private String isShowGuideScreen;

	@SerializedName("isShowHomeBottomSheet")
	private String isShowHomeBottomSheet;

	@SerializedName("isShowHotOffers")
	private String isShowHotOffers;

	@SerializedName("isShowLoginImage")
	private String isShowLoginImage;

	@SerializedName("isShowOfferToro")
	private String isShowOfferToro;

	@SerializedName("isShowPlaytimeIcon")
	private String isShowPlaytimeIcon;

	@SerializedName("isShowPlaytimeSDK")
	private String isShowPlaytimeSDK;

	@SerializedName("isShowPubScale")
	private String isShowPubScale;

	@SerializedName("isShowSurvey")
	private String isShowSurvey;

	@SerializedName("isShowWelcomeBonusPopup")
	private String isShowWelcomeBonusPopup;

	@SerializedName("isShowWhatsAppAuth")
	private String isShowWhatsAppAuth;

	@SerializedName("isTaskVisible")
	private String isTaskVisible;

	@SerializedName("isTaskVisibleScreenNo")
	private String isTaskVisibleScreenNo;

	@SerializedName("loginSlider")
	private List<TW_HomeSliderItem> loginSlider;

	@SerializedName("loginSliderWhatsApp")
	private List<TW_HomeSliderItem> loginSliderWhatsApp;

	/**
	 * Each lovin* entry is a list of strings rather than a single value. A missing key gives null
	 * and an empty JSON array gives an empty list, so callers need both checks before indexing.
	 */
	@SerializedName("lovinAppOpenID")
	private List<String> lovinAppOpenID;

	@SerializedName("lovinBannerID")
	private List<String> lovinBannerID;

	@SerializedName("lovinInterstitialID")
	private List<String> lovinInterstitialID;

	@SerializedName("lovinNativeID")
	private List<String> lovinNativeID;

	@SerializedName("lovinRewardID")
	private List<String> lovinRewardID;

	@SerializedName("lovinSmallNativeID")
	private List<String> lovinSmallNativeID;

	@SerializedName("message")
	private String message;

	@SerializedName("offer_id")
	private String offer_id;

	@SerializedName("packageInstallTrackingUrl")
	private String packageInstallTrackingUrl;

	@SerializedName("pointValue")
	private String pointValue;

	@SerializedName("poweredByScanAndImage")
	private String poweredByScanAndImage;

	@SerializedName("privacyPolicy")
	private String privacyPolicy;

	@SerializedName("rewardLabel")
	private String rewardLabel;

	@SerializedName("scanAndPaySlider")
	private List<TW_HomeSliderItem> scanAndPaySlider;

	@SerializedName("sideMenuList")
	private List<TW_MenuListItem> sideMenuList;

	/**
	 * status and message are filled by Gson and can also be set through setStatus and setMessage.
	 * A caller can therefore build a response by hand with only these filled and everything else
	 * null.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("telegramUrl")
	private String telegramUrl;

	@SerializedName("termsConditionUrl")
	private String termsConditionUrl;

	@SerializedName("tigerInApp")
	private String tigerInApp;

	@SerializedName("updateMessage")
	private String updateMessage;

	@SerializedName("userToken")
	private String userToken;

	@SerializedName("welcomeBonus")
	private String welcomeBonus;

	@SerializedName("youtubeUrl")
	private String youtubeUrl;

	/**
	 * These three keys begin with a capital letter and must appear in the JSON exactly as written.
	 */
	@SerializedName("DefaultAppluckID")
	private String DefaultAppluckID;

	@SerializedName("IncentiveAppluckID")
	private String IncentiveAppluckID;

	@SerializedName("InterAppluckID")
	private String InterAppluckID;

	/**
	 * This nested object is parsed as TW_TaskBalance. A JSON null or a missing key leaves it null,
	 * so callers must check before reading its fields.
	 */
	@SerializedName("taskBalance")
	private TW_TaskBalance taskBalance;

	@SerializedName("giveawayCode")
	private String giveawayCode;

	@SerializedName("celebrationLottieUrl")
	private String celebrationLottieUrl;

	@SerializedName("withdrawLottie")
	private String withdrawLottie;

	@SerializedName("offerToroAppId")
	private String offerToroAppId;

	@SerializedName("OfferToroSecretKey")
	private String OfferToroSecretKey;

	@SerializedName("pid")
	private String pid;


	@SerializedName("pointValueDollar")
	private String pointValueDollar;

	@SerializedName("footerTaskIcon")
	private String footerTaskIcon;

	@SerializedName("nextWithdrawAmount")
	private String nextWithdrawAmount;


	/**
	 * Each getter returns the stored reference directly, with no default and no copy, so a missing
	 * key surfaces here as null.
	 */
	public String getAdFailUrl(){
		return adFailUrl;
	}

	public String getAdjoeKeyHash(){
		return adjoeKeyHash;
	}

	public String getApkUrl(){
		return apkUrl;
	}

	public String getAppPrizeTargetCountryLocale(){
		return appPrizeTargetCountryLocale;
	}

	public String getAppUrl(){
		return appUrl;
	}

	public String getAppVersion(){
		return appVersion;
	}

	/**
	 * The returned list is the same instance this object holds. Adding or removing items through
	 * it changes what every later caller of getBottomGrid sees.
	 */
	public List<TW_BottomGrid> getBottomGrid(){
		return bottomGrid;
	}

	public String getBottomGridDesc(){
		return bottomGridDesc;
	}

	public String getBottomGridSpan(){
		return bottomGridSpan;
	}

	public String getBottomGridTitle(){
		return bottomGridTitle;
	}

	public String getCelebrationLottieUrl(){
		return celebrationLottieUrl;
	}

	public String getEarningPoint(){
		return earningPoint;
	}

	public TW_ExitDialog getExitDialog(){
		return exitDialog;
	}

	public String getFakeEarningPoint(){
		return fakeEarningPoint;
	}

	public String getFooterImage(){
		return footerImage;
	}

	public List<TW_HomeDataListItem> getHomeDataList(){
		return homeDataList;
	}

	public TW_HomeDialog getHomeDialog(){
		return homeDialog;
	}

	public String getHomeNote(){
		return homeNote;
	}

	public List<TW_HomeSliderItem> getHomeSlider(){
		return homeSlider;
	}

	public String getIsAppLovinAdShow(){
		return isAppLovinAdShow;
	}

	public String getIsBackAdsInterstitial(){
		return isBackAdsInterstitial;
	}

	public String getIsForceUpdate(){
		return isForceUpdate;
	}

	/**
	 * Reads the capital-I field IsPlayStoreLive, although the getter name uses the lower-case
	 * form.
	 */
	public String getIsPlayStoreLive(){
		return IsPlayStoreLive;
	}

	public String getIsScanAndPayShow(){
		return isScanAndPayShow;
	}

	public String getIsShowAccountDeleteOption(){
		return isShowAccountDeleteOption;
	}

	public String getIsShowAdjump(){
		return isShowAdjump;
	}

	public String getIsShowAppPrize(){
		return isShowAppPrize;
	}

	public String getIsShowFooterTaskIcon(){
		return isShowFooterTaskIcon;
	}

	public String getIsShowHomeBottomSheet(){
		return isShowHomeBottomSheet;
	}

	public String getIsShowPlaytimeSDK(){
		return isShowPlaytimeSDK;
	}

	public String getIsShowPubScale(){
		return isShowPubScale;
	}

	public String getIsShowWelcomeBonusPopup(){
		return isShowWelcomeBonusPopup;
	}

	public String getIsShowWhatsAppAuth(){
		return isShowWhatsAppAuth;
	}

	public String getIsTaskVisible(){
		return isTaskVisible;
	}

	public String getIsTaskVisibleScreenNo(){
		return isTaskVisibleScreenNo;
	}

	public List<TW_HomeSliderItem> getLoginSlider(){
		return loginSlider;
	}

	public List<TW_HomeSliderItem> getLoginSliderWhatsApp(){
		return loginSliderWhatsApp;
	}

	public List<String> getLovinAppOpenID(){
		return lovinAppOpenID;
	}

	public List<String> getLovinBannerID(){
		return lovinBannerID;
	}

	public List<String> getLovinInterstitialID(){
		return lovinInterstitialID;
	}

	public List<String> getLovinNativeID(){
		return lovinNativeID;
	}

	public List<String> getLovinRewardID(){
		return lovinRewardID;
	}

	public String getMessage(){
		return message;
	}

	public String getPointValue(){
		return pointValue;
	}

	public String getPoweredByScanAndImage(){
		return poweredByScanAndImage;
	}

	public String getPrivacyPolicy(){
		return privacyPolicy;
	}

	public String getRewardLabel(){
		return rewardLabel;
	}

	public List<TW_HomeSliderItem> getScanAndPaySlider(){
		return scanAndPaySlider;
	}

	public List<TW_MenuListItem> getSideMenuList(){
		return sideMenuList;
	}

	public String getStatus(){
		return status;
	}

	public TW_TaskBalance getTaskBalance(){
		return taskBalance;
	}

	public String getTermsConditionUrl(){
		return termsConditionUrl;
	}

	public String getTigerInApp(){
		return tigerInApp;
	}

	public String getUpdateMessage(){
		return updateMessage;
	}

	/**
	 * Returns the token as parsed or as last passed to setUserToken, whichever happened later.
	 */
	public String getUserToken(){
		return userToken;
	}

	public String getWelcomeBonus(){
		return welcomeBonus;
	}

	/**
	 * Setters exist for only some fields. Each one replaces the value outright with no check, so
	 * passing null clears it the same way a missing JSON key would.
	 */
	public void setAdFailUrl(String adFailUrl) {
		this.adFailUrl = adFailUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setEarningPoint(String earningPoint) {
		this.earningPoint = earningPoint;
	}

	public void setHomeNote(String homeNote) {
		this.homeNote = homeNote;
	}

	public void setIsAppLovinAdShow(String isAppLovinAdShow) {
		this.isAppLovinAdShow = isAppLovinAdShow;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter. Java treats these
	 * as distinct names, so the assignment reaches the field without a this prefix.
	 */
	public void setIsPlayStoreLive(String isPlayStoreLive) {
		IsPlayStoreLive = isPlayStoreLive;
	}

	/**
	 * The list is stored by reference, not copied. Later changes the caller makes to that list
	 * show up through getLoginSlider.
	 */
	public void setLoginSlider(List<TW_HomeSliderItem> loginSlider) {
		this.loginSlider = loginSlider;
	}

	public void setLoginSliderWhatsApp(List<TW_HomeSliderItem> loginSliderWhatsApp) {
		this.loginSliderWhatsApp = loginSliderWhatsApp;
	}

	public void setLovinAppOpenID(List<String> lovinAppOpenID) {
		this.lovinAppOpenID = lovinAppOpenID;
	}

	public void setLovinBannerID(List<String> lovinBannerID) {
		this.lovinBannerID = lovinBannerID;
	}

	public void setLovinInterstitialID(List<String> lovinInterstitialID) {
		this.lovinInterstitialID = lovinInterstitialID;
	}

	public void setLovinNativeID(List<String> lovinNativeID) {
		this.lovinNativeID = lovinNativeID;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNextWithdrawAmount(String nextWithdrawAmount) {
		this.nextWithdrawAmount = nextWithdrawAmount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Replaces the whole nested TW_TaskBalance rather than merging with the previous one. Nothing
	 * from the old balance is kept.
	 */
	public void setTaskBalance(TW_TaskBalance taskBalance) {
		this.taskBalance = taskBalance;
	}

	public void setTigerInApp(String tigerInApp) {
		this.tigerInApp = tigerInApp;
	}

	/**
	 * No synchronization guards the setters. If one instance is shared across threads, a write
	 * such as a new token is not guaranteed to be visible to other threads without outside
	 * coordination.
	 */
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
