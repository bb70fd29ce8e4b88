/*
 * Declares the remote endpoints as a Retrofit service: every method posts to a path relative to
 * the client's base URL, sends Token and Secret headers, and carries its payload in a single
 * details value. Each returns an unexecuted Call whose body Gson parses into the one shared
 * TW_ApisResponse type, so callers tell results apart only by which endpoint they called.
 */
package app.task.wallet.instant.payout.APICall;

import app.task.wallet.instant.payout.Model.TW_ApisResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Instances come from Retrofit.create on the client's shared Retrofit. Each Call may be executed
 * or enqueued only once, and clone() gives a fresh copy for a retry.
 */
public interface TW_ApisInterface {
    /**
     * Form-encoded endpoints send details as an application/x-www-form-urlencoded field, so the
     * value is percent-encoded on the wire and the server sees the decoded string. A null details
     * or header value leaves that field or header out of the request instead of sending an empty
     * one.
     */
    @FormUrlEncoded
    @POST("BANANAYASH")
    Call<TW_ApisResponse> getDailyAsync(@Header("Token") String token,
                                        @Header("Secret") String secret,
                                        @Field("details") String details);
    @FormUrlEncoded
    @POST("HUMMINGBIRD")
    Call<TW_ApisResponse> getInviteAsync(@Header("Token") String token,
                                         @Header("Secret") String secret,
                                         @Field("details") String details);


    /**
     * Multipart endpoints take details as a RequestBody part named details, so its media type is
     * whatever the caller built it with. The file part has no name here because a
     * MultipartBody.Part already carries its own form-data name and file name.
     */
    @Multipart
    @POST("HIPPOPOTAMUS")
    Call<TW_ApisResponse> submitFeedback(@Header("Token") String Token,
                                          @Header("Secret") String secret,
                                          @Part("details") RequestBody details,
                                          @Part MultipartBody.Part file);


    /**
     * Unlike its neighbours, this path is lower camel case; Retrofit resolves it verbatim against
     * the base URL, so the case must match the server route.
     */
    @FormUrlEncoded
    @POST("faqData")
    Call<TW_ApisResponse> getFAQ(@Header("Token") String Token,
                                 @Header("Secret") String secret,
                                 @Field("details") String details);

    /**
     * The header parameter is spelled Token with a capital letter from here on, which does not
     * change the request, since only the annotation value names the header.
     */
    @FormUrlEncoded
    @POST("KIWI")
    Call<TW_ApisResponse> deleteAccount(@Header("Token") String Token,
                                        @Header("Secret") String secret,
                                        @Field("details") String details);

    @FormUrlEncoded
    @POST("LION")
    Call<TW_ApisResponse> getUserProfile(@Header("Token") String Token,
                                         @Header("Secret") String secret,
                                         @Field("details") String details);

    @FormUrlEncoded
    @POST("WOMBAT")
    Call<TW_ApisResponse> getPaymentStatus(@Header("Token") String Token,
                                           @Header("Secret") String secret,
                                           @Field("details") String details);

    @FormUrlEncoded
    @POST("GIRAFFE")
    Call<TW_ApisResponse> getTaskOfferList(@Header("Token") String Token,
                                           @Header("Secret") String secret,
                                           @Field("details") String details);
    @FormUrlEncoded
    @POST("PIGEON")
    Call<TW_ApisResponse> getTaskDetails(@Header("Token") String Token,
                                         @Header("Secret") String secret,
                                         @Field("details") String details);

    /**
     * Built the same way as submitFeedback; each write of the upload must finish within the
     * client's one-minute write timeout.
     */
    @Multipart
    @POST("OWL")
    Call<TW_ApisResponse> taskImageUpload(@Header("Token") String Token,
                                          @Header("Secret") String secret,
                                          @Part("details") RequestBody details,
                                          @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("MAGPIE")
    Call<TW_ApisResponse> shareTaskOffer(@Header("Token") String Token,
                                         @Header("Secret") String secret,
                                         @Field("details") String details);

    @FormUrlEncoded
    @POST("ORANGUTAN")
    Call<TW_ApisResponse> getHomeData(@Header("Token") String Token,
                                      @Header("Secret") String secret,
                                      @Field("details") String details);

    @FormUrlEncoded
    @POST("TIGER")
    Call<TW_ApisResponse> saveDailyBonus(@Header("Token") String Token,
                                         @Header("Secret") String secret,
                                         @Field("details") String details);

    @FormUrlEncoded
    @POST("BEAR")
    Call<TW_ApisResponse> getPointHistory(@Header("Token") String Token,
                                          @Header("Secret") String secret,
                                          @Field("details") String details);

    @FormUrlEncoded
    @POST("ALPACA")
    Call<TW_ApisResponse> getWithdrawalType(@Header("Token") String Token,
                                            @Header("Secret") String secret,
                                            @Field("details") String details);

    @FormUrlEncoded
    @POST("ROBIN")
    Call<TW_ApisResponse> getWithdrawTypeList(@Header("Token") String Token,
                                              @Header("Secret") String secret,
                                              @Field("details") String details);

    @FormUrlEncoded
    @POST("PLATYPUS")
    Call<TW_ApisResponse> paymentDetails(@Header("Token") String Token,
                                         @Header("Secret") String secret,
                                         @Field("details") String details);

    @FormUrlEncoded
    @POST("CANARY")
    Call<TW_ApisResponse> getGiveAwayList(@Header("Token") String Token,
                                          @Header("Secret") String secret,
                                          @Field("details") String details);

    @FormUrlEncoded
    @POST("DUCK")
    Call<TW_ApisResponse> saveGiveAway(@Header("Token") String Token,
                                       @Header("Secret") String secret,
                                       @Field("details") String details);

    /**
     * Paths are fixed literals, so moving an endpoint on the server means changing the annotation
     * string here; nothing else in this interface maps method names to paths.
     */
    @FormUrlEncoded
    @POST("CORMORANT")
    Call<TW_ApisResponse> scanAndPay(@Header("Token") String Token,
                                     @Header("Secret") String secret,
                                     @Field("details") String details);

    @FormUrlEncoded
    @POST("SPARROW")
    Call<TW_ApisResponse> loginUser(@Header("Token") String Token,
                                    @Header("Secret") String secret,
                                    @Field("details") String details);

    @FormUrlEncoded
    @POST("KOALA")
    Call<TW_ApisResponse> getTicketDetails(@Header("Token") String Token,
                                           @Header("Secret") String secret,
                                           @Field("details") String details);

    @FormUrlEncoded
    @POST("HERON")
    Call<TW_ApisResponse> validateUpiId(@Header("Token") String Token,
                                        @Header("Secret") String secret,
                                        @Field("details") String details);

    /**
     * Returns the generic response like the rest; any result fields must be read from
     * TW_ApisResponse by the caller.
     */
    @FormUrlEncoded
    @POST("DOVE")
    Call<TW_ApisResponse> redeemPoints(@Header("Token") String Token,
                                       @Header("Secret") String secret,
                                       @Field("details") String details);

    @FormUrlEncoded
    @POST("SPARROWHAWK")
    Call<TW_ApisResponse> saveQuickTask(@Header("Token") String Token,
                                        @Header("Secret") String secret,
                                        @Field("details") String details);

    @FormUrlEncoded
    @POST("SWAN")
    Call<TW_ApisResponse> getRewardScreenData(@Header("Token") String Token,
                                              @Header("Secret") String secret,
                                              @Field("details") String details);

    /**
     * Adding an endpoint means writing another annotated method like these; Retrofit builds the
     * implementation from the annotations and checks each method when it is first used.
     */
    @FormUrlEncoded
    @POST("WALLABY")
    Call<TW_ApisResponse> getWalletBalance(@Header("Token") String Token,
                                           @Header("Secret") String secret,
                                           @Field("details") String details);

}
