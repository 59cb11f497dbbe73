/*
 * Declares the server's HTTP calls as Retrofit methods, each returning an RxJava 1 Observable of a
 * Retrofit Response. Nothing is sent until the Observable is subscribed. An HTTP error status
 * arrives as a Response whose code the caller checks, and only network or parsing failures end the
 * stream with onError. Paths have no leading slash and resolve against the base URL of the
 * Retrofit instance that builds this interface. Most calls name the customer in a {code} path
 * segment. Bodies pass through the configured converter, except RequestBody parameters, which are
 * sent as given.
 */
package com.fenritro.emqapp2.data.api;

import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.in.BasicData;
import com.fenritro.emqapp2.data.api.in.Branch;
import com.fenritro.emqapp2.data.api.in.CalculateResult;
import com.fenritro.emqapp2.data.api.in.CancelTxResult;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.Discount;
import com.fenritro.emqapp2.data.api.in.DocumentResult;
import com.fenritro.emqapp2.data.api.in.FailOverResult;
import com.fenritro.emqapp2.data.api.in.FullNotification;
import com.fenritro.emqapp2.data.api.in.LoginResult;
import com.fenritro.emqapp2.data.api.in.Occupation;
import com.fenritro.emqapp2.data.api.in.PayinCapability;
import com.fenritro.emqapp2.data.api.in.Payback;
import com.fenritro.emqapp2.data.api.in.PromoCode;
import com.fenritro.emqapp2.data.api.in.Proxy;
import com.fenritro.emqapp2.data.api.in.Purpose;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.in.RefreshToken;
import com.fenritro.emqapp2.data.api.in.RefundBankAccount;
import com.fenritro.emqapp2.data.api.in.RefundCheck;
import com.fenritro.emqapp2.data.api.in.RefundDetail;
import com.fenritro.emqapp2.data.api.in.RefundRetryAction;
import com.fenritro.emqapp2.data.api.in.ResendTxId;
import com.fenritro.emqapp2.data.api.in.RestoreResult;
import com.fenritro.emqapp2.data.api.in.SFAddressModel;
import com.fenritro.emqapp2.data.api.in.ShortID;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.in.UserResult;
import com.fenritro.emqapp2.data.api.in.VerificationResult;
import com.fenritro.emqapp2.data.api.in.Version;
import com.fenritro.emqapp2.data.api.in.VolunteerBalance;
import com.fenritro.emqapp2.data.api.in.VolunteerTransfer;
import com.fenritro.emqapp2.data.api.in.WorkflowId;
import com.fenritro.emqapp2.data.api.out.AuthPassword;
import com.fenritro.emqapp2.data.api.out.CalculateData;
import com.fenritro.emqapp2.data.api.out.CancelReason;
import com.fenritro.emqapp2.data.api.out.ChangePhone;
import com.fenritro.emqapp2.data.api.out.CommitData;
import com.fenritro.emqapp2.data.api.out.EasyKycData;
import com.fenritro.emqapp2.data.api.out.LogoutData;
import com.fenritro.emqapp2.data.api.out.PasswordData;
import com.fenritro.emqapp2.data.api.out.PromoCodeData;
import com.fenritro.emqapp2.data.api.out.PushTokenData;
import com.fenritro.emqapp2.data.api.out.QuoteData;
import com.fenritro.emqapp2.data.api.out.RecipientDataOutV4;
import com.fenritro.emqapp2.data.api.out.RegisterData;
import com.fenritro.emqapp2.data.api.out.ResendChangePhoneData;
import com.fenritro.emqapp2.data.api.out.ResendLoginCodeData;
import com.fenritro.emqapp2.data.api.out.ResendRegisterCodeData;
import com.fenritro.emqapp2.data.api.out.ResendRequest;
import com.fenritro.emqapp2.data.api.out.ResendRestoreCodeData;
import com.fenritro.emqapp2.data.api.out.ResetPasword;
import com.fenritro.emqapp2.data.api.out.RestoreData;
import com.fenritro.emqapp2.data.api.out.TransferData;
import com.fenritro.emqapp2.data.api.out.UpdateNotificationRequest;
import com.fenritro.emqapp2.data.api.out.VerifyChangePhoneData;
import com.fenritro.emqapp2.data.api.out.VerifyLoginData;
import com.fenritro.emqapp2.data.api.out.VerifyRegisterData;
import com.fenritro.emqapp2.data.api.out.VerifySecurityData;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataStructure;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The server's REST calls, as ApiManager makes them. A reply whose body no caller reads is typed
 * Object, so any JSON body (e.g. {}) is accepted; a reply read as text is a JSON string.
 */
public interface Api {

    // -- sign-in, registration, passwords

    @POST("login")
    Observable<Response<LoginResult>> loginRx(@Body RegisterData data);

    /**
     * login, login/verify and login/resend make one request, check and resend trio; register,
     * restore and phone/change below repeat it, each step with its own body type.
     */
    @POST("login/verify")
    Observable<Response<UserResult>> verifyLoginRx(@Body VerifyLoginData data);

    @POST("login/resend")
    Observable<Response<Object>> resendLoginVerificationCodeRx(@Body ResendLoginCodeData data);

    @POST("logout")
    Observable<Response<Object>> logoutRx(@Body LogoutData data);

    /**
     * Sends the same AuthPassword body as password/auth but expects a RefreshToken in reply.
     */
    @POST("token/refresh")
    Observable<Response<RefreshToken>> refreshTokenRx(@Body AuthPassword data);

    /**
     * Shares RegisterData with loginRx and with one extendPassword overload; the reply here is a
     * ShortID.
     */
    @POST("register")
    Observable<Response<ShortID>> registerRx(@Body RegisterData data);

    /**
     * Register verify and login verify both reply with UserResult.
     */
    @POST("register/verify")
    Observable<Response<UserResult>> verifyRegisterRx(@Body VerifyRegisterData data);

    @POST("register/resend")
    Observable<Response<Object>> resendRegisterVerificationCodeRx(@Body ResendRegisterCodeData data);

    @POST("restore")
    Observable<Response<RestoreResult>> securityRestoreRx(@Body RestoreData data);

    /**
     * restore, restore/verify and restore/resend follow the login trio, with RestoreResult in
     * place of LoginResult for the first step.
     */
    @POST("restore/verify")
    Observable<Response<UserResult>> verifySecurityRx(@Body VerifySecurityData data);

    @POST("restore/resend")
    Observable<Response<Object>> resendRestoreVerificationCodeRx(@Body ResendRestoreCodeData data);

    /**
     * The bare JSON true or false is the whole reply.
     */
    @POST("password/auth")
    Observable<Response<Boolean>> authPasswordRx(@Body AuthPassword data);

    /**
     * PUT on password changes it, while the POST paths under password/ authenticate, reset or
     * extend.
     */
    @PUT("password")
    Observable<Response<Object>> changePasswordRx(@Body PasswordData data);

    @POST("password/reset")
    Observable<Response<Object>> resetPasswordRx(@Body ResetPasword data);

    @POST("password/extend")
    Observable<Response<Object>> extendPassword();

    @POST("password/extend")
    Observable<Response<Object>> extendPassword(@Body RegisterData data);

    /**
     * Starting a phone change returns a VerificationResult, while its verify and resend steps
     * reply with a JSON string.
     */
    @POST("phone/change")
    Observable<Response<VerificationResult>> changePhoneRx(@Body ChangePhone data);

    @POST("phone/change/verify")
    Observable<Response<String>> verifyChangePhoneRx(@Body VerifyChangePhoneData data);

    @POST("phone/change/resend")
    Observable<Response<String>> resendChangePhoneVerificationCodeRx(@Body ResendChangePhoneData data);

    // -- reference data

    @GET("basic-data")
    Observable<Response<BasicData>> getBasicDataRx();

    /**
     * Three overloads cover the corridor list: all corridors, those from one source country, or
     * one source-to-target pair.
     */
    @GET("corridors")
    Observable<Response<List<CorridorRate>>> getAllCorridorsRateRx();

    @GET("corridors/{source}")
    Observable<Response<List<CorridorRate>>> getCorridorsRateRx(@Path("source") String sourceCountry);

    @GET("corridors/{source}/{target}")
    Observable<Response<List<CorridorRate>>> getCorridorsRateRx(@Path("source") String sourceCountry,
                                                                @Path("target") String targetCountry);

    @GET("occupations")
    Observable<Response<List<Occupation>>> getOccupationListRx();

    /**
     * Relationships share the Purpose element type with purposes and fund sources.
     */
    @GET("relationships")
    Observable<Response<List<Purpose>>> getRelationshipsRx();

    @GET("purposes/{country}/{target}")
    Observable<Response<List<Purpose>>> getRemittancePurposeRx(@Path("country") String countryCode,
                                                               @Path("target") String targetCountryCode);

    @GET("countries/{country}/banks")
    Observable<Response<List<Bank>>> getBanksRx(@Path("country") String countryCode);

    /**
     * States, like cities below, reuse the Bank element type.
     */
    @GET("countries/{country}/states")
    Observable<Response<List<Bank>>> getStatesRx(@Path("country") String countryCode);

    @GET("countries/{country}/states/{state}/cities")
    Observable<Response<List<Bank>>> getCityForStateRx(@Path("state") String stateCode,
                                                       @Path("country") String countryCode);

    @GET
    Observable<Response<RecipientDataStructure>> getRecipientData(@Url String url);

    /**
     * Same mechanism as getRecipientData, with a JSON list as the reply.
     */
    @GET
    Observable<Response<List<SFAddressModel>>> getSFAddressModelList(@Url String url);

    // -- customer

    @GET("customers/{code}")
    Observable<Response<Customer>> getCustomerRx(@Path("code") String customerCode);

    @GET("customers/{code}/app-version")
    Observable<Response<Version>> getAppVersionRx(@Path("code") String customerCode);

    @PUT("customers/{code}/kyc")
    Observable<Response<Object>> updateEasyKycRx(@Path("code") String customerCode, @Body EasyKycData data);

    /**
     * The image goes as a raw RequestBody whose media type the caller sets; type and number pick
     * the slot in the path, and a null imageType drops image_type from the query string.
     */
    @POST("customers/{code}/documents/{type}/{number}")
    Observable<Response<DocumentResult>> uploadDocumentRx(@Path("code") String customerCode,
                                                          @Path("type") String documentType,
                                                          @Path("number") String photoNumber,
                                                          @Query("image_type") String imageType,
                                                          @Body RequestBody file);

    /**
     * Compliance uploads have no photo number or image_type, only the document type.
     */
    @POST("customers/{code}/compliance-documents/{type}")
    Observable<Response<DocumentResult>> uploadComplianceDocumentRx(@Path("code") String customerCode,
                                                                    @Path("type") String documentType,
                                                                    @Body RequestBody file);

    /**
     * PUT to one avatar path per customer, with the same raw RequestBody form as the document
     * uploads.
     */
    @PUT("customers/{code}/avatar")
    Observable<Response<DocumentResult>> uploadAvatarRx(@Path("code") String customerCode, @Body RequestBody file);

    @GET("customers/{code}/payin-capability/{country}")
    Observable<Response<PayinCapability>> getPayinCapability(@Path("code") String customerCode,
                                                             @Path("country") String countryCode);

    @GET("customers/{code}/proxy")
    Observable<Response<Proxy>> getProxyRx(@Path("code") String customerCode);

    /**
     * Fund sources depend on customer and country and reuse the Purpose element type.
     */
    @GET("customers/{code}/fund-sources/{country}")
    Observable<Response<List<Purpose>>> getFundsSourcesRx(@Path("code") String customerCode,
                                                          @Path("country") String countryCode);

    @PUT("customers/{code}/push-token")
    Observable<Response<Object>> updatePushTokenRx(@Path("code") String customerCode, @Body PushTokenData data);

    @GET("customers/{code}/discounts")
    Observable<Response<List<Discount>>> getDiscountListRx(@Path("code") String customerCode);

    /**
     * The code to redeem goes in the PromoCodeData body, not in the URL.
     */
    @POST("customers/{code}/promo-codes")
    Observable<Response<PromoCode>> redeemPromoCodeRx(@Path("code") String customerCode, @Body PromoCodeData data);

    @GET("customers/{code}/notifications")
    Observable<Response<List<FullNotification>>> getNotificationListRx(@Path("code") String customerCode);

    /**
     * Same path as getNotificationListRx; PUT with an UpdateNotificationRequest changes
     * notifications instead of listing them.
     */
    @PUT("customers/{code}/notifications")
    Observable<Response<Object>> readNotificationRx(@Path("code") String customerCode,
                                                    @Body UpdateNotificationRequest data);

    /**
     * No body, so the POST goes out empty; the agreement key sits in the path, while version and
     * language travel as query parameters, and either is dropped from the URL when null.
     */
    @POST("customers/{code}/agreements/{key}")
    Observable<Response<String>> logAgreementVersion(@Path("code") String customerCode,
                                                     @Path("key") String documentKey,
                                                     @Query("version") String version,
                                                     @Query("language") String language);

    // -- recipients

    @GET("customers/{code}/recipients")
    Observable<Response<List<RecipientDataInV4>>> getRecipientListV4Rx(@Path("code") String customerCode);

    /**
     * Takes a primitive int id, while updateRecipientV4Rx takes an Integer; a null Integer there
     * is rejected by Retrofit when the call is built.
     */
    @GET("customers/{code}/recipients/{id}")
    Observable<Response<RecipientDataInV4>> getRecipientV4Rx(@Path("code") String customerCode, @Path("id") int id);

    @POST("customers/{code}/recipients")
    Observable<Response<RecipientDataInV4>> addRecipientV4Rx(@Path("code") String customerCode,
                                                             @Body RecipientDataOutV4 data);

    /**
     * Update PUTs the full RecipientDataOutV4 to the recipient's own path.
     */
    @PUT("customers/{code}/recipients/{id}")
    Observable<Response<RecipientDataInV4>> updateRecipientV4Rx(@Path("code") String customerCode,
                                                                @Path("id") Integer id,
                                                                @Body RecipientDataOutV4 data);

    /**
     * Removal uses DELETE with the int recipient id and no body.
     */
    @DELETE("customers/{code}/recipients/{id}")
    Observable<Response<Object>> removeRecipientRx(@Path("code") String customerCode, @Path("id") int id);

    /**
     * Posts the same RecipientDataOutV4 shape as add and update to the recipients/verify path,
     * with no id.
     */
    @POST("customers/{code}/recipients/verify")
    Observable<Response<RecipientDataInV4>> verifyRecipientRx(@Path("code") String customerCode,
                                                              @Body RecipientDataOutV4 data);

    /**
     * Recipient avatars use PUT with a raw RequestBody, like the customer avatar.
     */
    @PUT("customers/{code}/recipients/{id}/avatar")
    Observable<Response<DocumentResult>> addRecipientAvatarRx(@Path("code") String customerCode, @Path("id") int recipientId,
                                                      @Body RequestBody file);

    @GET("customers/{code}/banks/{bank}/accounts/{account}/name")
    Observable<Response<BeneficiaryName>> getBeneficiaryName(@Path("code") String customerCode,
                                                             @Path("bank") String bankId,
                                                             @Path("account") String accountNumber);

    /**
     * Bank comes first among the parameters but second in the URL; binding is by name.
     */
    @GET("customers/{code}/banks/{bank}/branches")
    Observable<Response<List<Branch>>> getBranchForBanksRx(@Path("bank") String bankId,
                                                           @Path("code") String customerCode);

    // -- transfers

    @POST("customers/{code}/quotes")
    Observable<Response<QuoteResult>> quoteRx(@Path("code") String customerCode, @Body QuoteData data);

    /**
     * calculate and commit carry no customer code in the path, unlike quoteRx.
     */
    @POST("transfers/calculate")
    Observable<Response<CalculateResult>> calculateRx(@Body CalculateData data);

    @POST("transfers")
    Observable<Response<String>> commitRx(@Body CommitData data);

    @POST("customers/{code}/cash-collections")
    Observable<Response<Object>> collectCashRx(@Path("code") String customerCode, @Body TransferData data);

    /**
     * The customer's whole transfer list; single-transfer and by-recipient variants follow.
     */
    @GET("customers/{code}/transfers")
    Observable<Response<List<Transfer>>> getTransactionListRx(@Path("code") String customerCode);

    /**
     * Transaction ids are strings here, while recipient ids are ints.
     */
    @GET("customers/{code}/transfers/{id}")
    Observable<Response<Transfer>> getTransactionDetailRx(@Path("code") String customerCode,
                                                          @Path("id") String transactionId);

    /**
     * Transfers can be listed for the whole customer or, here, for one recipient by its int id.
     */
    @GET("customers/{code}/recipients/{id}/transfers")
    Observable<Response<List<Transfer>>> getTransactionListByRecipientRx(@Path("code") String customerCode,
                                                                         @Path("id") int recipientId);

    /**
     * Cancel and resend are POST actions on one transfer; cancel sends a CancelReason and returns
     * a CancelTxResult.
     */
    @POST("customers/{code}/transfers/{id}/cancel")
    Observable<Response<CancelTxResult>> cancelTransactionRx(@Path("code") String customerCode,
                                                             @Path("id") String transactionId,
                                                             @Body CancelReason reason);

    /**
     * The {id} segment is filled from a parameter named workflowId.
     */
    @POST("customers/{code}/transfers/{id}/resend")
    Observable<Response<ResendTxId>> resendTransfer(@Path("code") String customerCode,
                                                    @Path("id") String workflowId,
                                                    @Body ResendRequest request);

    @GET("customers/{code}/paybacks")
    Observable<Response<List<Payback>>> getPaybackList(@Path("code") String customerCode);

    /**
     * Paybacks, like refunds, can be listed for the customer or for one transfer.
     */
    @GET("customers/{code}/transfers/{id}/paybacks")
    Observable<Response<List<Payback>>> getPaybackListByTransfer(@Path("code") String customerCode,
                                                                 @Path("id") String transferId);

    // -- refunds

    @GET("customers/{code}/refunds")
    Observable<Response<List<RefundDetail>>> getRefundList(@Path("code") String customerCode);

    @GET("customers/{code}/transfers/{id}/refunds")
    Observable<Response<List<RefundDetail>>> getRefundListByTransfer(@Path("code") String customerCode,
                                                                     @Path("id") String transferId);

    /**
     * Calls under refunds/{id} address a refund by its own id and reply with a WorkflowId when
     * submitting; those under transfers/{id}/refund address it by the transfer id instead.
     */
    @GET("customers/{code}/refunds/{id}")
    Observable<Response<RefundDetail>> getRefundDetail(@Path("code") String customerCode, @Path("id") String refundId);

    @POST("customers/{code}/refunds/{id}/bank-account")
    Observable<Response<WorkflowId>> submitRefundBankAccount(@Path("code") String customerCode,
                                                             @Path("id") String refundId,
                                                             @Body RefundBankAccount data);

    @POST("customers/{code}/refunds/{id}/check")
    Observable<Response<WorkflowId>> submitRefundCheck(@Path("code") String customerCode,
                                                       @Path("id") String refundId,
                                                       @Body RefundCheck data);

    /**
     * Same RefundBankAccount body as submitRefundBankAccount, but keyed by transfer id and
     * answered with a SuccessResult.
     */
    @POST("customers/{code}/transfers/{id}/refund/bank-account")
    Observable<Response<SuccessResult>> uploadRefundBankAccount(@Path("code") String customerCode,
                                                                @Path("id") String transferId,
                                                                @Body RefundBankAccount data);

    /**
     * The bankbook image goes as a raw RequestBody, like the other uploads, and the reply is a
     * DocumentResult.
     */
    @POST("customers/{code}/transfers/{id}/refund/bankbook")
    Observable<Response<DocumentResult>> uploadRefundBankbookImage(@Path("code") String customerCode,
                                                                   @Path("id") String transferId,
                                                                   @Body RequestBody file);

    /**
     * RefundCheck counterpart of uploadRefundBankAccount.
     */
    @POST("customers/{code}/transfers/{id}/refund/check")
    Observable<Response<SuccessResult>> uploadRefundCheck(@Path("code") String customerCode,
                                                          @Path("id") String transferId,
                                                          @Body RefundCheck data);

    /**
     * The {id} segment takes the source transaction id, and the body is a RefundRetryAction.
     */
    @POST("customers/{code}/transfers/{id}/refund/retry")
    Observable<Response<FailOverResult>> refundRetryAction(@Path("code") String customerCode,
                                                           @Path("id") String srcTransactionId,
                                                           @Body RefundRetryAction action);

    // -- volunteers

    @GET("volunteers/{code}/balance")
    Observable<Response<VolunteerBalance>> getVolunteerBalanceRx(@Path("code") String customerCode,
                                                                 @Query("owner") String ownerToken);

    /**
     * Volunteer calls sit under volunteers/{code} rather than customers/{code}; the balance call
     * above also takes an owner query parameter, which is omitted when null.
     */
    @GET("volunteers/{code}/transfers")
    Observable<Response<List<VolunteerTransfer>>> getTransactionListByVolunteerRx(@Path("code") String customerCode);

    @GET("volunteers/{code}/transfers/{id}")
    Observable<Response<VolunteerTransfer>> getTransactionDetailByVolunteerRx(@Path("code") String customerCode,
                                                                              @Path("id") String transactionId);
}
