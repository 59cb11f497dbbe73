/*
 * Wraps the backend's REST endpoints for customers, recipients, transfers, quotes and refunds
 * behind one shared Retrofit client, and reports each result to a listener supplied by the caller.
 * getInstance builds the client once: normally the full client, or, in test mode with
 * PROPERTY_API_URL set, one aimed at that URL whose new-thread work runs inline. Most wrapper
 * methods send onLoading(true), run the Api call on a background scheduler, observe on the main
 * thread and pass the Retrofit Response to handleApiResponse. That method sends onSuccess for 2xx
 * codes and otherwise parses the error body into ErrorResponse or ErrorResponse2 for
 * onServerError. A thrown error goes to handleNetworkError, which records it to Crashlytics and an
 * ApiLog before calling onNetworkError, and every response also passes SessionExpiredInterceptor,
 * which broadcasts an expired session and puts the body it read back.
 */
package com.fenritro.emqapp2.data.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import app.login.Login;
import app.api.callback.AgreementLogFunc;
import app.api.callback.ApiHeaderInterceptor;
import app.api.callback.BankListRunnable;
import app.api.callback.IgnoreIntegerAction;
import app.api.callback.NetworkErrorHandler;
import app.api.callback.NullCallable;
import app.api.callback.RequestRebuildInterceptor;
import app.api.callback.ResponseMapper;
import app.api.callback.SaveNotificationsAction;
import app.api.callback.TokenErrorHandler;
import app.api.callback.TokenUpdateHandler;
import app.util.DocumentKeys;
import app.common.utils.AppUtils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.in.BasicData;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.FullNotification;
import com.fenritro.emqapp2.data.api.in.InitialData;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.in.RefundBankAccount;
import com.fenritro.emqapp2.data.api.in.RefundCheck;
import com.fenritro.emqapp2.data.api.in.RefundRetryAction;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.listener.CommitDataListener2;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.listener.DataListener2;
import com.fenritro.emqapp2.data.api.listener.NotificationListListener;
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;
import com.fenritro.emqapp2.data.api.listener.TransactionListListener;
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
import com.fenritro.emqapp2.firebase.ApiLog;
import com.fenritro.emqapp2.firebase.FirebaseManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import lombok.SneakyThrows;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.SyncOnSubscribe;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ApiManager {

    /**
     * The one shared instance. getInstance sets it on first use and nothing here clears it, so the
     * state at that first call decides whether the test client or the normal client is used.
     */
    private static ApiManager mInstance;
    /**
     * Proxy made by Retrofit from the Api interface; every wrapper reaches the server through it
     * via getApi().
     */
    private Api mApi;
    /**
     * Kept after mApi is created because parseErrorBody and parseErrorBody2 borrow its Gson
     * converter, so error bodies are read with the same settings as normal bodies.
     */
    private Retrofit mRetrofit;
    /**
     * Swaps only the host of each request when it has been given one; with its host null it passes
     * requests through. The test client does not include it at all.
     */
    private HostSelectionInterceptor hostSelectionInterceptor;

    /**
     * Builds the shared client. Application interceptors run in the order added: the server
     * setting's rewrite, logging, then host rewrite, then session check, then headers. Moving one
     * changes what the others see.
     */
    private ApiManager() {
        if (mRetrofit == null) {
            // BASIC logs the request line and the response code, size and time, without headers or
            // bodies, unlike the BODY level of the test client.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            hostSelectionInterceptor = new HostSelectionInterceptor();

            ApiHeaderInterceptor headerInterceptor = ApiHeaderInterceptor.instance;

            // A connect may take up to two minutes and a write one minute, but a read that stalls
            // longer than 30 seconds fails the call with an IOException, which then reaches the
            // retry and network-error paths.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS);
            // The server setting, if any, takes every request, the full-URL ones included.
            String serverUrl = System.getProperty(EmqApplication.PROPERTY_API_URL);
            // The property is read only while this client is built; since getInstance keeps the
            // first instance, setting it later changes nothing for this process.
            if (serverUrl != null) {
                // HttpUrl.get throws IllegalArgumentException for a value that is not a valid http
                // or https URL, and that exception escapes the constructor and getInstance.
                builder.addInterceptor(new RequestRebuildInterceptor(HttpUrl.get(serverUrl)));
            }
            // Because the session check comes before the header interceptor, the request it
            // forwards gets its headers further down, and on the way back the logging interceptor
            // sees the response only after the session check has replaced its body.
            builder.addInterceptor(logging)
                    .addInterceptor(hostSelectionInterceptor)
                    .addInterceptor(new SessionExpiredInterceptor())
                    .addInterceptor(headerInterceptor);

            // Endpoint paths declared in Api resolve against this base; when the server setting is
            // present, the rebuild interceptor added above rewrites them afterwards.
            Retrofit.Builder b = new Retrofit.Builder()
                    .baseUrl("https://api.moneyapp.example")
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

            mRetrofit = b.build();
            // create only builds the proxy; no request is made until a wrapper subscribes to one
            // of its Observables.
            mApi = mRetrofit.create(Api.class);
        }
    }

    /**
     * Static because the RxJava hooks it guards are global; it is read and written only under the
     * ApiManager.class lock below.
     */
    private static boolean schedulersHooked;

    // Talks to the given base URL with the new-thread scheduler running immediately and main-thread
    // delivery immediate on the main thread.
    private ApiManager(HttpUrl baseUrl) {
        // The plugin hooks are process-wide and the same for every instance, so they are set once:
        // an instance made later (on another thread, say) must not reset them under a running call.
        synchronized (ApiManager.class) {
            if (!schedulersHooked) {
                // Resetting first is required because RxJava 1 throws IllegalStateException when a
                // schedulers hook is registered while one is already set.
                RxJavaPlugins.getInstance().reset();
                RxAndroidPlugins.getInstance().reset();
                // observeOn(AndroidSchedulers.mainThread()) delivers at once on the main thread; answers
                // that arrive on another thread (the Schedulers.io() calls) are posted to the main Looper.
                RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
                    @Override
                    public Scheduler getMainThreadScheduler() {
                        // The executor runs the action at once when the caller is already on the
                        // main Looper and posts it otherwise, so in this mode a caller on the main
                        // thread gets its callbacks before the wrapper returns.
                        return Schedulers.from(action -> runOnUiThread(action, false));
                    }
                });
                // Only newThread() is made immediate. Calls that use Schedulers.io(), such as
                // getBankListByCountry, getStateList, updateEasyKyc and the document uploads, still run
                // asynchronously in this mode, and answer through the main Looper.
                RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
                    @Override
                    public Scheduler getNewThreadScheduler() {
                        // With newThread made immediate, subscribeOn(Schedulers.newThread()) runs
                        // the HTTP call on the thread that called the wrapper, so such a wrapper
                        // returns only after its request has completed.
                        return Schedulers.immediate();
                    }
                });
                // Both read their hooks once, on first use: what ran earlier in this process (an earlier
                // test) would otherwise keep the plain schedulers.
                Schedulers.reset();
                AndroidSchedulers.reset();
                // Set only after both hooks and both resets have succeeded; if any of them throws,
                // the flag stays false and the next instance tries the whole setup again.
                schedulersHooked = true;
            }
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY logs headers and full request and response bodies of every call made through the
        // test client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run in the order they are added. The logging interceptor
        // therefore sees the request after RequestRebuildInterceptor has changed it.
        // The headers and the session-expired broadcast work with the test server as with the real one.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestRebuildInterceptor(baseUrl))
                .addInterceptor(logging)
                .addInterceptor(new SessionExpiredInterceptor())
                .addInterceptor(ApiHeaderInterceptor.instance)
                .build();

        // This client has no HostSelectionInterceptor and sets no timeouts, so OkHttp's defaults
        // of 10 seconds for connect, read and write apply to test calls.
        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        mRetrofit = b.build();
        mApi = mRetrofit.create(Api.class);
    }

    /**
     * Read from the application on each call, so the refund wrappers that use it send the code of
     * whoever is signed in at the moment the wrapper is called.
     */
    private String getCustomerCode() {
        return EmqApplication.instance.getCustomerCode();
    }

    /**
     * synchronized so that concurrent first calls build only one client. The client talks to the
     * server that EmqApplication.PROPERTY_API_URL names, if any; the test mode's client runs inline.
     */
    public static synchronized ApiManager getInstance() {
        if (mInstance == null) {
            EmqApplication app = EmqApplication.instance;
            String testUrl = System.getProperty(EmqApplication.PROPERTY_API_URL);
            // All three conditions must hold for the test client. For example, with the property
            // set but isInTest() false, the normal client is built and the property feeds its
            // RequestRebuildInterceptor instead; with EmqApplication.instance still null, the
            // normal client is built too.
            if (app != null && app.isInTest() && testUrl != null) {
                mInstance = new ApiManager(HttpUrl.get(testUrl));
            } else {
                mInstance = new ApiManager();
            }
        }
        return mInstance;
    }

    /**
     * Exposed so callers can subscribe to Api calls themselves; such calls bypass the listener
     * handling and error logging of the wrappers below.
     */
    public Api getApi() {
        return mApi;
    }

    /**
     * Adds a recipient. With retry(3), an exception such as a timeout resubscribes the whole chain
     * and sends the request again, up to four attempts in total, while an HTTP error status
     * arrives as a Response and is not retried.
     */
    public void addRecipient(String customerCode, RecipientDataOutV4 recipientData, DataListener listener) {
        Timber.d("api call: addRecipient");
        // Sent synchronously on the caller's thread before the request starts; the result handlers
        // later send onLoading(false) on the main thread.
        listener.onLoading(true);
        // subscribeOn puts the HTTP call on a fresh thread and observeOn moves the Response back
        // to the main thread, so handleApiResponse and the listener run there.
        getApi().addRecipientV4Rx(customerCode, recipientData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"addRecipient",listener)
                );
    }

    /**
     * Changes the password. handleApiResponse decides success or server error from the HTTP
     * status, and up to three resubscriptions cover thrown errors only.
     */
    public void changePassword(PasswordData passwordData, final DataListener listener) {
        Timber.d("api call: changePassword");
        listener.onLoading(true);
        getApi().changePasswordRx(passwordData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"changePassword",listener));
    }

    /**
     * Starts a phone-number change with no retry, so the first timeout or connection failure goes
     * straight to onNetworkError and is logged under the label "change_phone".
     */
    public void changePhone(ChangePhone changePhoneData, DataListener listener) {
        Timber.d("api call: changePhone");
        listener.onLoading(true);
        getApi().changePhoneRx(changePhoneData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"change_phone",listener));
    }

    /**
     * Submits a cash-collection transfer once, without retry; its failures are recorded under the
     * label "proxy", which getProxy and the volunteer calls also use.
     */
    public void collectCash(String customerCode, TransferData transferData, DataListener listener) {
        Timber.d("api call: collectCash");
        listener.onLoading(true);
        getApi().collectCashRx(customerCode, transferData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"proxy",listener));
    }

    /**
     * The request carries only the customer code taken from the application and updateRequest; it
     * goes through readNotificationRx, and the answer is handled like any other call.
     */
    public void deleteNotification(String notificationId, UpdateNotificationRequest updateRequest, DataListener listener) {
        Timber.d("api call: deleteNotification");
        listener.onLoading(true);
        getApi().readNotificationRx(EmqApplication.instance.getCustomerCode(), updateRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"deleteNotification",listener));
    }

    /**
     * Removes the recipient with this id for the given customer, without retry; the Timber line
     * says deleteRecipientTask while the failure label is deleteRecipient.
     */
    public void deleteRecipient(String customerCode, int id, DataListener listener) {
        Timber.d("api call: deleteRecipientTask");
        listener.onLoading(true);
        getApi().removeRecipientRx(customerCode, id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"deleteRecipient",listener));
    }

    @SneakyThrows
    public void doLogin(Login data, DataListener listener) {
        Timber.d("api call: doLogin");

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        String encrypted = null;
        keyStore.load(null);
        String plainText = data.getPassword();

        try {
            // The Base64 text is an X.509 SubjectPublicKeyInfo encoding, which X509EncodedKeySpec
            // and the RSA KeyFactory turn into the public key; it is decoded again on every login.
            byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmTSbCVRLjf/YUR4O1cQFL5x1fNc6wtSvkrZidrYeLSCet6acsoSrMHc/zkEX/pIR98ijpcCTRsAk4arbNUswbwdbqXcms9qc3HbNLBELOBgJelBJwaX5LbFOFKQBOAYRfaogvHgjB5sfkcWJsPHr9KO1qBBQujjbSeNSvC+weswIDAQAB",
                    Base64.NO_WRAP);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
            Timber.d("encrypt -> plainText");
            // PKCS#1 v1.5 padding is random, so the same password gives different ciphertext on
            // each call. The plaintext may be at most the key's modulus length in bytes minus 11,
            // and each byte of a multi-byte UTF-8 character counts toward that limit.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] bytes = plainText.getBytes(StandardCharsets.UTF_8);
            // NO_WRAP keeps the Base64 text on one line, so no newline ends up inside the JSON
            // field.
            encrypted = Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure here, including an over-long or null password, is only printed;
            // encrypted stays null and the login request below is still sent with it.
            e.printStackTrace();
        }

        // RegisterData is reused as the login body: login type, username and the encrypted
        // password.
        RegisterData postData = new RegisterData(data.getType(), data.getUsername(), encrypted);

        listener.onLoading(true);
        // Each of the up to three resubscriptions sends the same already-encrypted body, since the
        // encryption happened before the Observable was built.
        getApi().loginRx(postData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"doLogin",listener));
    }

    /**
     * Logs out with up to three resubscriptions on thrown errors; an HTTP error comes back through
     * onServerError and is not retried.
     */
    public void doLogout(LogoutData data, DataListener listener) {
        Timber.d("api call: doLogout");
        listener.onLoading(true);
        getApi().logoutRx(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"doLogout",listener));
    }

    /**
     * Requests a quote; the result goes through handleQuoteResponse, which reads error bodies as
     * ErrorResponse2 for a QuoteResultListener.
     */
    public void doQuote(String customerCode, QuoteData data, QuoteResultListener listener) {
        Timber.d("api call: doQuote");
        setDynamicBaseUrl(null);
        listener.onLoading(true);
        // Thrown errors go to NetworkErrorHandler rather than handleNetworkError, so this method
        // itself makes none of the Crashlytics record and ApiLog that handleNetworkError writes.
        getApi().quoteRx(customerCode, data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleQuoteResponse(listener, response),
                        new NetworkErrorHandler(listener)
                );
    }

    /**
     * Registration reports to a DataListener2, so overload resolution picks the handlers that
     * parse failures as ErrorResponse2 and pass the raw throwable message, which may be null.
     */
    public void doRegister(RegisterData data, DataListener2 listener) {
        Timber.d("api call: doRegister");
        listener.onLoading(true);
        getApi().registerRx(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"doRegister",listener));
    }

    /**
     * Starts account restore with up to four attempts on thrown errors; a server rejection reaches
     * onServerError with an ErrorResponse.
     */
    public void doSecurityRestore(RestoreData data, DataListener listener) {
        Timber.d("api call: securityRestore");
        listener.onLoading(true);
        getApi().securityRestoreRx(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"doSecurityRestore",listener));
    }

    /**
     * Commits a transfer. Up to three resubscriptions follow a thrown error, and the error handler
     * runs only after the last attempt has failed.
     */
    public void doCommit(CommitData commitData, CommitDataListener2 listener) {
        Timber.d("api call: doCommit");
        listener.onLoading(true);
        getApi().commitRx(commitData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> {
                            // The listener hears of a final failure twice: once through
                            // handleNetworkError with the message, then with the Throwable itself
                            // through its own onNetworkError overload.
                            handleNetworkError(throwable, "doCommit", listener);
                            listener.onNetworkError(throwable);
                        }
                );
    }

    /**
     * Sends the calculation request with up to three resubscriptions; calculateRx's body reaches
     * onSuccess unchanged.
     */
    public void doCalculate(CalculateData data, DataListener listener) {
        Timber.d("api call: doCalculate");
        listener.onLoading(true);
        getApi().calculateRx(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"doCalculate",listener));
    }

    /**
     * Extends the password with no request body, once and without retry; failures are labelled
     * "extend_password", like those of the overload below.
     */
    public void extendPassword(DataListener listener) {
        Timber.d("api call: extendPassword");
        listener.onLoading(true);
        getApi().extendPassword()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "extend_password", listener));
    }

    /**
     * Same encryption steps as doLogin, then posts the RegisterData body to the extendPassword
     * endpoint once, without the retry doLogin has. Keystore exceptions again escape before
     * onLoading(true).
     */
    @SneakyThrows
    public void extendPassword(Login data, DataListener listener) {
        Timber.d("api call: extendPassword");

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        String encrypted = null;
        keyStore.load(null);
        String plainText = data.getPassword();

        try {
            byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmTSbCVRLjf/YUR4O1cQFL5x1fNc6wtSvkrZidrYeLSCet6acsoSrMHc/zkEX/pIR98ijpcCTRsAk4arbNUswbwdbqXcms9qc3HbNLBELOBgJelBJwaX5LbFOFKQBOAYRfaogvHgjB5sfkcWJsPHr9KO1qBBQujjbSeNSvC+weswIDAQAB",
                    Base64.NO_WRAP);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
            Timber.d("encrypt -> plainText");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] bytes = plainText.getBytes(StandardCharsets.UTF_8);
            encrypted = Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RegisterData postData = new RegisterData(data.getType(), data.getUsername(), encrypted);

        listener.onLoading(true);
        getApi().extendPassword(postData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "extend_password", listener));
    }

    /**
     * Fetches rates for all corridors with up to three resubscriptions on thrown errors; the body
     * goes to onSuccess as returned.
     */
    public void getAllCorridorsRate(DataListener listener) {
        Timber.d("api call: getAllCorridorsRate");
        setDynamicBaseUrl("https://staging-api.moneyapp.example");
        listener.onLoading(true);
        getApi().getAllCorridorsRateRx()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "getAllCorridorsRate", listener));
    }

    /**
     * Checks the app version without sending onLoading(true), yet handleApiResponse and
     * handleNetworkError still send onLoading(false) at the end.
     */
    public void getAppVersion(DataListener listener, String customerCode) {
        Timber.d("api call: getAppVersion");
        getApi().getAppVersionRx(customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getAppVersion",listener));
    }

    /**
     * Serves bank lists from EmqApplication.banksByCountry, keyed by country code, and fetches
     * only on a miss. A cached empty list counts as a hit, while a cached null counts as a miss
     * and triggers a new request.
     */
    public void getBankListByCountry(String code, final DataListener listener) {
        List<Bank> cache = EmqApplication.instance.banksByCountry.get(code);
        if (cache != null) {
            // Posted even when already on the main thread, so the listener is called after this
            // method returns, as on the network path. No onLoading(true) is sent here, and the
            // runnable receives the code, not the list.
            runOnUiThread(new BankListRunnable(listener, code), true);
        } else {
            Timber.d("api call: getBankListByCountry");
            listener.onLoading(true);
            // Uses the io scheduler, which the test hook leaves asynchronous. Two calls for the
            // same uncached code made before the first finishes both go to the network, and the
            // later answer overwrites the cache entry.
            getApi().getBanksRx(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> cacheBankListAndHandle(code, listener, response),
                            throwable -> handleNetworkError(throwable,"getBankListByCountry",listener));
        }
    }

    /**
     * Loads basic data without sending onLoading(true), with up to three resubscriptions on thrown
     * errors.
     */
    public void getBasicData(DataListener listener) {
        Timber.d("api call: getBasicData");
        setDynamicBaseUrl("https://staging-api.moneyapp.example");
        getApi().getBasicDataRx()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "getBasicData", listener));
    }

    /**
     * Looks up the beneficiary name for a bank id and account number, retried up to three times on
     * thrown errors; the lookup result reaches onSuccess as the server returns it.
     */
    public void getBeneficiaryName(String customerCode, String bankId, String accountNumber, DataListener listener) {
        Timber.d("api call: getBeneficiaryName bankId : %s, accountNo: %s", bankId, accountNumber);
        listener.onLoading(true);
        getApi().getBeneficiaryName(customerCode, bankId, accountNumber)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "getBeneficiaryName", listener));
    }

    /**
     * Loads basic data and all corridor rates as one result, without sending onLoading(true)
     * first.
     */
    public void getBasicDataAndAllCorridor(DataListener listener) {
        Timber.d("api call: getBasicDataAndAllCorridor");
        setDynamicBaseUrl("https://staging-api.moneyapp.example");

        // zip waits for one Response from each call and merges them with
        // combineBasicDataAndCorridors into one InitialData. If either call throws, the zip fails
        // as a whole, and RetryWithDelay decides whether both are requested again.
        Observable.zip(getApi().getBasicDataRx(), getApi().getAllCorridorsRateRx(), this::combineBasicDataAndCorridors)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay("getBasicDataAndAllCorridor"))
                .subscribe(data -> {
                    listener.onLoading(false);
                    // combineBasicDataAndCorridors sets this field only when the corridor list is
                    // missing; in that case onServerError is sent in place of onSuccess.
                    ErrorResponse errorResponse = data.getErrorResponse();
                    if (errorResponse != null) {
                        String errorMsg = getServerErrorMsg(errorResponse);
                        listener.onLoading(false);
                        listener.onServerError(errorResponse, errorMsg);
                    } else {
                        listener.onSuccess(data);
                    }
                }, throwable -> handleNetworkError(throwable, "getBasicDataAndAllCorridor", listener));
    }

    /**
     * Merges the two responses into InitialData: the basic-data body is stored as it is, and the
     * corridor response decides between a list and a parsed error.
     */
    public InitialData combineBasicDataAndCorridors(Response<BasicData> r1, Response<List<CorridorRate>> r2) {
        InitialData data = new InitialData();

        BasicData basicData = r1.body();
        data.setBasicData(basicData);

        Gson gson = new Gson();
        gson.toJson(basicData);

        List<CorridorRate> corridorList = r2.body();
        // A null body, for example from a 500 response, sends the corridor call's error body
        // through getServerErrorResponse into the error field in place of a list.
        if (corridorList == null) {
            ErrorResponse errorResponse = getServerErrorResponse(r2.errorBody());
            data.setErrorResponse(errorResponse);
        } else {
            data.setCorridorList(corridorList);
        }
        return data;
    }

    /**
     * Fetches the branches of one bank without retry; getBranchForBanksRx takes the bank id first
     * and the customer code second, the reverse of most calls here.
     */
    public void getBranchListByBank(String bankId, String customerCode, DataListener listener) {
        Timber.d("api call: getBranchListByBank");
        listener.onLoading(true);
        getApi().getBranchForBanksRx(bankId, customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getBranchListByBank",listener));
    }

    /**
     * Fetches the cities of a state within a country, without retry and without the caching that
     * bank lists get.
     */
    public void getCityListByState(String stateCode, String countryCode, DataListener listener) {
        Timber.d("api call: getCityListByState");
        listener.onLoading(true);
        getApi().getCityForStateRx(stateCode, countryCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getCityListByState",listener));
    }

    /**
     * Fetches the rate for one source and target pair; its failures share the label
     * "getCorridorsRate" with the next method.
     */
    public void getCorridorRate(String sourceCountryCode, String targetCountryCode, DataListener listener) {
        Timber.d("api call: getCorridorRate");
        setDynamicBaseUrl("https://staging-api.moneyapp.example");
        listener.onLoading(true);
        getApi().getCorridorsRateRx(sourceCountryCode, targetCountryCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "getCorridorsRate", listener));
    }

    /**
     * Fetches all rates from one source country, with up to three resubscriptions on thrown
     * errors.
     */
    public void getCorridorsRate(String sourceCountryCode, DataListener listener) {
        Timber.d("api call: getCorridorsRate");
        setDynamicBaseUrl("https://staging-api.moneyapp.example");
        listener.onLoading(true);
        getApi().getCorridorsRateRx(sourceCountryCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "getCorridorsRate", listener));
    }

    /**
     * Fetches the customer's discounts once; an HTTP error reaches onServerError with the parsed
     * ErrorResponse.
     */
    public void getDiscountList(String customerCode, DataListener listener) {
        Timber.d("api call: getDiscountList");
        listener.onLoading(true);
        getApi().getDiscountListRx(customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getDiscountList",listener));
    }

    /**
     * Fetches notifications. handleNotificationListResponse starts saving a successful list
     * through saveNotificationToDb before the usual success handling, and the unread count arrives
     * later through its own callback.
     */
    public void getNotificationList(Context context, String customerCode, NotificationListListener listener){
        Timber.d("api call: getNotificationList");
        listener.onLoading(true);
        getApi().getNotificationListRx(customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleNotificationListResponse(listener, context, response),
                        throwable -> handleNetworkError(throwable,"getNotificationList",listener));
    }

    /**
     * Loads the occupation list, which needs no customer code, once and without retry.
     */
    public void getOccupationList(DataListener listener) {
        Timber.d("api call: getOccupationList");
        listener.onLoading(true);
        getApi().getOccupationListRx()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getOccupationList",listener));
    }

    /**
     * Fetches all paybacks of the customer, once and without retry.
     */
    public void getPaybackList(String customerCode, DataListener listener) {
        Timber.d("api call: getPaybackList");
        listener.onLoading(true);
        getApi().getPaybackList(customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getPaybackList",listener));
    }

    /**
     * Fetches only the paybacks tied to one transfer of the customer, once and without retry.
     */
    public void getPaybackListByTransfer(String customerCode, String transferId, DataListener listener) {
        Timber.d("api call: getPaybackListByTransfer");
        listener.onLoading(true);
        getApi().getPaybackListByTransfer(customerCode, transferId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getPaybackListByTransfer",listener));
    }

    //-- payin capability
    public void getPayinCapability(String customerCode, String countryOfResidenceCode, DataListener listener) {
        // Fetches the pay-in capability for the customer and the given residence country, once and
        // without retry.
        Timber.d("api call: getPayinCapability");
        listener.onLoading(true);
        getApi().getPayinCapability(customerCode, countryOfResidenceCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getPayinCapability",listener));
    }

    /**
     * Fetches the customer profile with up to three resubscriptions on thrown errors.
     */
    public void getProfile(String customerCode, DataListener listener) {
        Timber.d("api call: getProfile");
        listener.onLoading(true);
        getApi().getCustomerRx(customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getProfile",listener));
    }

    /**
     * The listener's onSuccess is called once per call, profile first and pay-in capability
     * second, so it has to tell the two bodies apart by their type; no onLoading(true) is sent.
     */
    public void getProfileAndPayinCapability(String customerCode, String countryOfResidenceCode, DataListener listener) {
        //-- get profile and payin capability, one after the other; each response is handled on its own
        Timber.d("api call: getProfileAndPayinCapability");

        setDynamicBaseUrl("https://staging-api.moneyapp.example");

        Observable<? extends Response<?>> profileApi = getApi().getCustomerRx(customerCode);
        Observable<? extends Response<?>> payinCapabilityApi = getApi().getPayinCapability(customerCode, countryOfResidenceCode);

        // concat subscribes to the pay-in call only after the profile call completes. retry(3)
        // sits after concat, so an error in the second call resubscribes from the start and the
        // profile is fetched and delivered again.
        Observable.concat(profileApi, payinCapabilityApi)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "getProfileAndPayinCapability", listener));
    }

    /**
     * Fetches proxy data with up to three resubscriptions; here onLoading(true) is sent before the
     * Timber line, with the same effect.
     */
    public void getProxy(String customerCode, DataListener listener) {
        listener.onLoading(true);
        Timber.d("api call: getProxy");
        getApi().getProxyRx(customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"proxy",listener));
    }

    /**
     * Fetches remittance purposes for a pair of countries, once and without retry.
     */
    public void getPurposeList(String countryCode, String targetCountryCode, DataListener listener) {
        Timber.d("api call: getPurposeList");
        listener.onLoading(true);
        getApi().getRemittancePurposeRx(countryCode, targetCountryCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getPurposeList",listener));
    }

    /**
     * Fetches one recipient by id, with up to three resubscriptions on thrown errors.
     */
    public void getRecipient(String customerCode, int id, DataListener listener) {
        Timber.d("api call: getRecipient");
        listener.onLoading(true);
        getApi().getRecipientV4Rx(customerCode, id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getRecipient",listener));
    }

    /**
     * Fetches the customer's recipient list, with up to three resubscriptions on thrown errors.
     */
    public void getRecipientList(String customerCode, DataListener listener) {
        Timber.d("api call: getRecipientList");
        listener.onLoading(true);
        getApi().getRecipientListV4Rx(customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getRecipientList",listener));
    }

    /**
     * Loads recipient settings from an absolute address rather than a path, with no
     * onLoading(true) and up to three resubscriptions.
     */
    public void getRecipientSetting(DataListener listener) {
        getApi().getRecipientData("https://app-config.moneyapp.example/recipient_setting.json")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getRecipientSetting",listener));
    }

    /**
     * Fetches one refund by refundId for the customer returned by getCustomerCode(), once and
     * without retry.
     */
    public void getRefundDetail(String transferId, String refundId, DataListener listener) {
        Timber.d("api call: getRefundDetail");
        listener.onLoading(true);
        getApi().getRefundDetail(getCustomerCode(), refundId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getRefundDetail",listener));
    }

    /**
     * Fetches every refund of the current customer, once and without retry.
     */
    public void getRefundList(DataListener listener) {
        Timber.d("api call: getRefundList");
        listener.onLoading(true);
        getApi().getRefundList(getCustomerCode())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getRefundList",listener));
    }

    /**
     * Fetches the refunds of one transfer of the current customer, once and without retry.
     */
    public void getRefundListByTransfer(String transferId, DataListener listener) {
        Timber.d("api call: getRefundListByTransfer");
        listener.onLoading(true);
        getApi().getRefundListByTransfer(getCustomerCode(), transferId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getRefundListByTransfer",listener));
    }

    /**
     * Loads the list of relationships, which needs no customer code, once and without retry.
     */
    public void getRelationalList(DataListener listener) {
        Timber.d("api call: getRelationalList");
        listener.onLoading(true);
        getApi().getRelationshipsRx()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getRelationalList",listener));
    }

    /**
     * Loads the store address list from an absolute address rather than a path, once and without
     * retry.
     */
    public void getSFAddressModelList(DataListener listener) {
        Timber.d("api call: getSFAddressModelList");
        listener.onLoading(true);
        getApi().getSFAddressModelList("https://app-config.moneyapp.example/static/sf_store_list.json")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "getSFAddressModelList", listener));
    }

    /**
     * Fetches the sources of funds offered to the customer in a country, once and without retry.
     */
    public void getSourceOfFundList(String customerCode, String countryCode, DataListener listener) {
        Timber.d("api call: getSourceOfFundList");
        listener.onLoading(true);
        getApi().getFundsSourcesRx(customerCode, countryCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getSourceOfFundList",listener));
    }

    /**
     * Uses the io scheduler, so even in test mode this call stays asynchronous and answers through
     * the main Looper.
     */
    public void getStateList(String countryCode, DataListener listener) {
        Timber.d("api call: getStateList");
        listener.onLoading(true);
        getApi().getStatesRx(countryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getStateList",listener));
    }

    /**
     * Fetches one transaction of the customer, once and without retry.
     */
    public void getTransactionDetail(String customerCode, String transactionId, DataListener listener) {
        Timber.d("api call: getTransactionDetail");
        listener.onLoading(true);
        getApi().getTransactionDetailRx(customerCode, transactionId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getTransactionDetail",listener));
    }

    /**
     * handleTransactionListResponse sends the pay-in badge update before the usual onSuccess with
     * the list.
     */
    public void getTransactionList(String customerCode, TransactionListListener listener) {
        Timber.d("api call: getTransactionList");
        listener.onLoading(true);
        getApi().getTransactionListRx(customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleTransactionListResponse(listener, response),
                        throwable -> handleNetworkError(throwable,"getTransactionList",listener));
    }

    /**
     * Fetches the transactions sent to one recipient, once and without retry.
     */
    public void getTransactionListByRecipient(String customerCode, int id, DataListener listener) {
        Timber.d("api call: getTransactionListByRecipient");
        listener.onLoading(true);
        getApi().getTransactionListByRecipientRx(customerCode, id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"getTransactionListByRecipient",listener));
    }

    /**
     * Fetches a volunteer balance, passing ownerToken through unchanged; failures are labelled
     * "proxy".
     */
    public void getVolunteerBalance(String customerCode, String ownerToken, DataListener listener) {
        listener.onLoading(true);
        Timber.d("api call: getVolunteerBalance");
        getApi().getVolunteerBalanceRx(customerCode, ownerToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"proxy",listener));
    }

    /**
     * Fetches one transaction through the volunteer endpoint; the Timber line names the list call,
     * while the request is the detail one.
     */
    public void getVolunteerTransactionDetail(String customerCode, String transactionId, DataListener listener) {
        Timber.d("api call: getVolunteerTransactionList");
        listener.onLoading(true);
        getApi().getTransactionDetailByVolunteerRx(customerCode, transactionId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"proxy",listener));
    }

    /**
     * Fetches the volunteer transaction list once; failures are labelled "proxy".
     */
    public void getVolunteerTransactionList(String customerCode, DataListener listener) {
        Timber.d("api call: getVolunteerTransactionList");
        listener.onLoading(true);
        getApi().getTransactionListByVolunteerRx(customerCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"proxy",listener));
    }

    /**
     * Records the agreement version for the terms and the privacy policy. The terms call goes
     * first, and flatMap hands its Response to AgreementLogFunc, built with this manager, the
     * customer code, key2 and the version; no onLoading(true) is sent.
     */
    public void logAllAgreementVersion(String customerCode, String agreementVersion,
                                       String language, DataListener listener) {
        // The keys combine language and document name through DocumentKeys, so the same version is
        // logged under a separate key for each language.
        String key1 = DocumentKeys.buildDocumentKey(language, "TERMS-AND-CONDITIONS");
        String key2 = DocumentKeys.buildDocumentKey(language, "PRIVACY-POLICY");

        // ResponseMapper turns whatever the Observable from AgreementLogFunc emits into the
        // Response that handleApiResponse receives, so the listener sees one result for both
        // documents.
        Observable<? extends Response> responseObservable = getApi().logAgreementVersion(customerCode, key1, agreementVersion, "")
                .flatMap(new AgreementLogFunc(this, customerCode, key2, agreementVersion))
                .map(ResponseMapper.instance);

        responseObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"logAllAgreementVersion",listener));
    }

    /**
     * Redeems a promo code once; a rejected code arrives as an HTTP error and reaches
     * onServerError with its parsed message.
     */
    public void redeemPromoCode(String customerCode, PromoCodeData promoCodeData, DataListener listener) {
        Timber.d("api call: redeemPromoCode");
        listener.onLoading(true);
        getApi().redeemPromoCodeRx(customerCode, promoCodeData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"redeemPromoCode",listener));
    }

    /**
     * Refreshes the token with up to three resubscriptions; its failures are labelled
     * "resendRestoreVerificationCode", the same label authPassword and the restore resend use.
     */
    public void refreshToken(AuthPassword authPassword, final DataListener listener) {
        Timber.d("api call: refreshToken");
        listener.onLoading(true);
        getApi().refreshTokenRx(authPassword)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"resendRestoreVerificationCode",listener));
    }

    /**
     * Resends the change-phone code once and without retry, unlike the other resend calls below.
     */
    public void resendChangePhoneVerificationCode(ResendChangePhoneData changePhone, DataListener listener) {
        Timber.d("api call: resendChangePhoneVerificationCode");
        listener.onLoading(true);
        getApi().resendChangePhoneVerificationCodeRx(changePhone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"resendChangePhoneVerificationCode",listener));
    }

    /**
     * Resends the login code, with up to three resubscriptions on thrown errors.
     */
    public void resendLoginVerificationCode(ResendLoginCodeData loginData, DataListener listener) {
        Timber.d("api call: resendLoginVerificationCode");
        listener.onLoading(true);
        getApi().resendLoginVerificationCodeRx(loginData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"resendLoginVerificationCode",listener));
    }

    /**
     * Resends the registration code, with up to three resubscriptions on thrown errors.
     */
    public void resendRegisterVerificationCode(ResendRegisterCodeData data, DataListener listener) {
        Timber.d("api call: resendRegisterVerificationCode");
        listener.onLoading(true);
        getApi().resendRegisterVerificationCodeRx(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"resendRegisterVerificationCode",listener));
    }

    /**
     * Resends the restore code with up to three resubscriptions; the Timber line names the
     * registration resend, while the request and failure label are the restore ones.
     */
    public void resendRestoreVerificationCode(ResendRestoreCodeData restoreData, DataListener listener) {
        Timber.d("api call: resendRegisterVerificationCode");
        listener.onLoading(true);
        getApi().resendRestoreVerificationCodeRx(restoreData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"resendRestoreVerificationCode",listener));
    }

    /**
     * Asks the server to resend a transfer described by resendRequest, once and without retry.
     */
    public void resendTransfer(String customerCode, String transferId, ResendRequest resendRequest, DataListener listener) {
        Timber.d("api call: resendTransfer");
        listener.onLoading(true);
        getApi().resendTransfer(customerCode, transferId, resendRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable, "resendTransfer", listener));
    }

    /**
     * Resets the password, with up to three resubscriptions on thrown errors.
     */
    public void resetPassword(ResetPasword password, DataListener listener) {
        Timber.d("api call: resetPassword");
        listener.onLoading(true);
        getApi().resetPasswordRx(password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"resetPassword",listener));
    }

    /**
     * Sends refund bank details for a refund id with the customer code given by the caller;
     * failures are labelled "uploadRefundBankAccount", like the transfer-based call further down.
     */
    public void submitRefundBankAccount(String customerCode, String refundId, RefundBankAccount bankData, DataListener listener) {
        Timber.d("api call: submitRefundBankAccount");
        listener.onLoading(true);
        getApi().submitRefundBankAccount(customerCode, refundId, bankData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadRefundBankAccount",listener));
    }

    /**
     * Sends a refund check for a refund id with the customer code given by the caller; failures
     * are labelled "uploadRefundCheck".
     */
    public void submitRefundCheck(String customerCode, String refundId, RefundCheck refundCheck, DataListener listener) {
        Timber.d("api call: submitRefundCheck");
        listener.onLoading(true);
        getApi().submitRefundCheck(customerCode, refundId, refundCheck)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadRefundCheck",listener));
    }

    /**
     * Updates easy KYC data on the io scheduler, so this call stays asynchronous even in test
     * mode.
     */
    public void updateEasyKyc(String customerCode, EasyKycData easyKycData, DataListener listener) {
        Timber.d("api call: updateEasyKyc");
        listener.onLoading(true);
        getApi().updateEasyKycRx(customerCode, easyKycData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"updateEasyKyc",listener));
    }

    /**
     * Registers a new push token without a listener: the result and any error go to the shared
     * TokenUpdateHandler and TokenErrorHandler, with no retry.
     */
    public void updateNotificationToken(String customerCode, String token) {
        Timber.tag("TAG_FCM").d("updateNotificationToken");

        PushTokenData pushTokenData = new PushTokenData();
        // The type tells the server that the token comes from Firebase Cloud Messaging.
        pushTokenData.push_type = "FCM";
        pushTokenData.push_token = token;

        getApi().updatePushTokenRx(customerCode, pushTokenData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TokenUpdateHandler.instance, TokenErrorHandler.instance);
    }

    /**
     * Sends a caller-built PushTokenData with up to three resubscriptions; no onLoading(true) is
     * sent, and failures are labelled "updateNotificationToken".
     */
    public void updatePushToken(String customerCode, PushTokenData pushTokenData, DataListener listener) {
        Timber.d("api call: updatePushToken");
        getApi().updatePushTokenRx(customerCode, pushTokenData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"updateNotificationToken",listener));
    }

    /**
     * Uses data.id as the path id, so the id in the path and the id in the body are the same
     * value.
     */
    public void updateRecipient(String customerCode, RecipientDataOutV4 data, DataListener listener) {
        Timber.d("api call: updateRecipient");
        listener.onLoading(true);
        getApi().updateRecipientV4Rx(customerCode, data.id, data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"updateRecipient",listener));
    }

    /**
     * Uploads a document photo; the document type is upper-cased with the default locale, so
     * "passport" is sent as "PASSPORT".
     */
    public void uploadDocument(String customerCode, String documentType, String photoNumber, String imageType, RequestBody file, DataListener listener) {
        listener.onLoading(true);
        Timber.d("api call: uploadDocument");
        // retryWhen hands thrown errors to RetryWithDelay, which decides whether and when the
        // upload is sent again; the io scheduler keeps it asynchronous in test mode.
        getApi().uploadDocumentRx(customerCode, documentType.toUpperCase(), photoNumber, imageType, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay("uploadDocument"))
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadDocument",listener)
                );
    }

    /**
     * Uploads a compliance document with its type sent unchanged, unlike uploadDocument; thrown
     * errors go through RetryWithDelay.
     */
    public void uploadComplianceDocument(String customerCode, String documentType, RequestBody file, DataListener listener) {
        listener.onLoading(true);
        Timber.d("api call: uploadComplianceDocument");
        getApi().uploadComplianceDocumentRx(customerCode, documentType, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay("uploadComplianceDocument"))
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadComplianceDocument",listener)
                );
    }

    /**
     * Uploads the customer's avatar, with up to three resubscriptions on thrown errors.
     */
    public void uploadCustomerAvatar(String customerCode, RequestBody file, DataListener listener) {
        Timber.d("api call: uploadCustomerAvatar");
        listener.onLoading(true);
        getApi().uploadAvatarRx(customerCode, file)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadCustomerAvatar",listener));
    }

    /**
     * Uploads the avatar of one recipient, with up to three resubscriptions on thrown errors.
     */
    public void uploadRecipientAvatar(String customerCode, int recipientId, RequestBody file, DataListener listener) {
        Timber.d("api call: addRecipientAvatar");
        listener.onLoading(true);
        getApi().addRecipientAvatarRx(customerCode, recipientId, file)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadRecipientAvatar",listener));
    }

    /**
     * Sends refund bank details keyed by transfer id, with the customer code taken from
     * getCustomerCode(), once and without retry.
     */
    public void uploadRefundBankAccount(String transferId, RefundBankAccount bankData, DataListener listener) {
        Timber.d("api call: uploadRefundBankAccount");
        listener.onLoading(true);
        getApi().uploadRefundBankAccount(getCustomerCode(), transferId, bankData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadRefundBankAccount",listener));
    }

    /**
     * Uploads a bankbook image for a transfer's refund; thrown errors go through RetryWithDelay,
     * while the call runs on a new thread.
     */
    public void uploadRefundBankBookImage(String transferId, RequestBody file, DataListener listener) {
        Timber.d("api call: uploadRefundBankBookImage");
        listener.onLoading(true);
        getApi().uploadRefundBankbookImage(getCustomerCode(), transferId, file)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay("uploadRefundBankBookImage"))
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadRefundBankBookImage",listener));
    }

    /**
     * Sends a refund check keyed by transfer id, with the customer code taken from
     * getCustomerCode(), once and without retry.
     */
    public void uploadRefundCheck(String transferId, RefundCheck refundCheck, DataListener listener) {
        Timber.d("api call: uploadRefundCheck");
        listener.onLoading(true);
        getApi().uploadRefundCheck(getCustomerCode(), transferId, refundCheck)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadRefundCheck",listener));
    }

    /**
     * Sends the chosen retry action for a refunded source transaction, once and without retry.
     */
    public void uploadRefundRetryAction(String srcTransactionId, RefundRetryAction retryAction, DataListener listener) {
        Timber.d("api call: uploadRefundRetryAction");
        listener.onLoading(true);
        getApi().refundRetryAction(getCustomerCode(), srcTransactionId, retryAction)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"uploadRefundRetryAction",listener));
    }

    /**
     * Verifies a phone change for a DataListener2, so failures are parsed as ErrorResponse2; no
     * retry.
     */
    public void verifyChangePhone(VerifyChangePhoneData phoneData, DataListener2 listener) {
        Timber.d("api call: verifyChangePhone");
        listener.onLoading(true);
        getApi().verifyChangePhoneRx(phoneData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"verifyChangePhone",listener));
    }

    /**
     * Verifies the login code for a DataListener2, with up to three resubscriptions on thrown
     * errors.
     */
    public void verifyLogin(VerifyLoginData verifyData, DataListener2 listener) {
        Timber.d("api call: verifyLogin");
        listener.onLoading(true);
        getApi().verifyLoginRx(verifyData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"verifyLogin",listener));
    }

    /**
     * Verifies recipient data for a DataListener; failures are labelled "verifyRegister", the same
     * as the registration check.
     */
    public void verifyRecipient(String customerCode, RecipientDataOutV4 data, DataListener listener) {
        Timber.d("api call: verifyRecipient");
        listener.onLoading(true);
        getApi().verifyRecipientRx(customerCode,data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"verifyRegister",listener));
    }

    /**
     * Verifies the registration code for a DataListener2, with up to three resubscriptions on
     * thrown errors.
     */
    public void verifyRegister(VerifyRegisterData verifyData, DataListener2 listener) {
        Timber.d("api call: verifyRegister");
        listener.onLoading(true);
        getApi().verifyRegisterRx(verifyData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"verifyRegister",listener));
    }

    /**
     * Verifies security data for a DataListener2; the Timber line names verifyRegister, while the
     * failure label is verifySecurity.
     */
    public void verifySecurity(VerifySecurityData data, DataListener2 listener) {
        Timber.d("api call: verifyRegister");
        listener.onLoading(true);
        getApi().verifySecurityRx(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"verifySecurity",listener));
    }

     /**
      * Cancels one transaction with a reason, once and without retry.
      */
     public void cancelTransaction(String customerCode, String transactionId, CancelReason reason, DataListener listener) {
        Timber.d("api call: cancelTransaction");
        listener.onLoading(true);
        getApi().cancelTransactionRx(customerCode, transactionId, reason)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"cancelTransaction",listener));
    }

     /**
      * Authenticates with a password, with up to three resubscriptions; failures are labelled
      * "resendRestoreVerificationCode".
      */
     public void authPassword(AuthPassword authPassword, DataListener listener) {
        Timber.d("api call: authPassword");
        listener.onLoading(true);
        getApi().authPasswordRx(authPassword)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(response -> handleApiResponse(response, listener),
                        throwable -> handleNetworkError(throwable,"resendRestoreVerificationCode",listener));
    }

    /**
     * Stores a successful bank list under its country code before the normal handling, so the next
     * getBankListByCountry for that code skips the network; a failed response leaves the cache as
     * it was.
     */
    public void cacheBankListAndHandle(String code, DataListener listener, Response<List<Bank>> response) {
        if (response.isSuccessful()) {
            List<Bank> bankList = response.body();
            EmqApplication.instance.banksByCountry
                    .put(code, bankList);
        }
        handleApiResponse(response, listener);
    }

    /**
     * For a successful response the badge update goes out before handleApiResponse calls
     * onSuccess; with a null listener only handleApiResponse runs, and it tolerates the null.
     */
    public void handleTransactionListResponse(TransactionListListener listener, Response<List<Transfer>> response) {
        if (response.isSuccessful() && listener != null) {
            List<Transfer> transferList = response.body();
            listener.onBadgeUpdate(hasPayinTransaction(transferList));
        }
        handleApiResponse(response, listener);
    }

    /**
     * Saving starts on another thread before onSuccess is sent here, so the order of onSuccess and
     * onUnreadCountUpdate is not fixed by this code.
     */
    public void handleNotificationListResponse(NotificationListListener listener, Context context, Response<List<FullNotification>> response) {
        if (response.isSuccessful() && listener != null) {
            List<FullNotification> notificationList = response.body();
            saveNotificationToDb(context, notificationList, listener);
        }
        handleApiResponse(response, listener);
    }

    /**
     * Works like handleApiResponse, but for a QuoteResultListener, with failures parsed as
     * ErrorResponse2.
     */
    public void handleQuoteResponse(QuoteResultListener listener, Response<QuoteResult> response) {
        if (response.isSuccessful()) {
            if (listener != null) {
                listener.onLoading(false);
                listener.onSuccess(response.body());
            }
        } else {
            ErrorResponse2 errorResponse2 = getServerErrorResponse2(response.errorBody());
            String errorMsg = getServerErrorMsg(errorResponse2);
            Timber.d("handleApiResponse: errorMsg: %s", errorMsg);
            if (listener != null) {
                listener.onLoading(false);
                listener.onServerError(errorResponse2, errorMsg);
            }
        }
    }

    /**
     * Scans transfers in order and stops at the first whose state equals "payin" ignoring case.
     * For states [completed, PAYIN, payin] it inspects two and returns true; an empty list gives
     * false, and the list must not be null.
     */
    private boolean hasPayinTransaction(List<Transfer> transferList) {
        boolean hasPayin = false;
        for (Transfer t : transferList) {
            // Called on each inspected transfer before its state is read; transfers after the
            // first match are not passed to it.
            AppUtils.checkTransfer(t);
            if (t.state.equalsIgnoreCase("payin")) {
                hasPayin = true;
                break;
            }
        }
        return hasPayin;
    }

    /**
     * Converts an error body into ErrorResponse with the converter registered on mRetrofit, the
     * Gson one; reading consumes the body, so it can be parsed only once.
     */
    public ErrorResponse parseErrorBody(ResponseBody errorBody) throws IOException {
        Converter<ResponseBody, ErrorResponse> errorConverter =
                mRetrofit.responseBodyConverter(ErrorResponse.class, ErrorResponse.class.getAnnotations());

        return errorConverter.convert(errorBody);
    }

    /**
     * Same as parseErrorBody, but targets ErrorResponse2 for the DataListener2 and quote paths.
     */
    public ErrorResponse2 parseErrorBody2(ResponseBody errorBody) throws IOException {
        Converter<ResponseBody, ErrorResponse2> errorConverter =
                mRetrofit.responseBodyConverter(ErrorResponse2.class, ErrorResponse2.class.getAnnotations());

        return errorConverter.convert(errorBody);
    }

    /**
     * Runs action on the main thread. With forceMainThread false it runs inline when already there
     * and posts otherwise; with true it always posts, so the action runs after the current
     * main-thread work finishes.
     */
    private void runOnUiThread(Runnable action, boolean forceMainThread) {
        if (forceMainThread || Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(action);
        } else {
            action.run();
        }
    }

    private void saveNotificationToDb(Context context, List<FullNotification> notifications, NotificationListListener listener) {
        // SyncOnSubscribe starts from the state NullCallable gives, lets SaveNotificationsAction
        // emit to the subscriber, and gives IgnoreIntegerAction the state on unsubscribe; the
        // emitted value is cast to Integer as the unread count.
        Observable
                .create(SyncOnSubscribe.createSingleState(NullCallable.instance,
                        new SaveNotificationsAction(notifications), IgnoreIntegerAction.instance))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unreadCount ->
                        listener.onUnreadCountUpdate((Integer) unreadCount)
                );
    }

    // No-op: requests keep the base URL the client was built with.
    private void setDynamicBaseUrl(String url) {
    }

    /**
     * Turns a Retrofit Response into one listener call. isSuccessful is true for codes 200 to 299,
     * so a 204 yields onSuccess(null), while a 404 parses the error body and yields onServerError.
     */
    private void handleApiResponse(Response response, DataListener listener) {
        Timber.d("handleApiResponse: isSuccessful(): %s", response.isSuccessful());
        setDynamicBaseUrl(null);
        if (response.isSuccessful()) {
            if (listener != null) {
                listener.onLoading(false);
                listener.onSuccess(response.body());
            }
        } else {
            // If parsing fails, errorResponse is null and getServerErrorMsg falls back to the
            // common error string, so the listener still gets a message.
            ErrorResponse errorResponse = getServerErrorResponse(response.errorBody());
            String errorMsg = getServerErrorMsg(errorResponse);
            Timber.d("handleApiResponse: errorMsg: %s", errorMsg);
            if (listener != null) {
                listener.onLoading(false);
                listener.onServerError(errorResponse, errorMsg);
            }
        }
    }

    /**
     * DataListener2 counterpart of the method above: the same steps, but failures are parsed as
     * ErrorResponse2.
     */
    private void handleApiResponse(Response response, DataListener2 listener) {
        Timber.d("handleApiResponse: isSuccessful(): %s", response.isSuccessful());
        setDynamicBaseUrl(null);
        if (response.isSuccessful()) {
            if (listener != null) {
                listener.onLoading(false);
                listener.onSuccess(response.body());
            }
        } else {
            ErrorResponse2 errorResponse2 = getServerErrorResponse2(response.errorBody());
            String errorMsg = getServerErrorMsg(errorResponse2);
            Timber.d("handleApiResponse: errorMsg: %s", errorMsg);
            if (listener != null) {
                listener.onLoading(false);
                listener.onServerError(errorResponse2, errorMsg);
            }
        }
    }

    /**
     * Records a non-fatal report in Crashlytics, writes the ApiLog, then tells the listener; the
     * message passed may be null here.
     */
    private void handleNetworkError(Throwable throwable, String fnName, DataListener2 listener) {
        Timber.d("handleNetworkError: msg: %s", throwable.getStackTrace());
        FirebaseCrashlytics.getInstance().recordException(throwable);

        logNetworkError(throwable, fnName);

        setDynamicBaseUrl(null);
        if (listener != null) {
            listener.onLoading(false);
            listener.onNetworkError(throwable.getMessage());
        }
    }

    /**
     * Same recording steps as the DataListener2 version, but the listener never receives null: a
     * null or empty message is passed as "".
     */
    private void handleNetworkError(Throwable throwable, String fnName, DataListener listener) {
        Timber.d("handleNetworkError: msg: %s", throwable.getStackTrace());
        FirebaseCrashlytics.getInstance().recordException(throwable);

        logNetworkError(throwable, fnName);

        setDynamicBaseUrl(null);
        if (listener != null) {
            listener.onLoading(false);
            if (TextUtils.isEmpty(throwable.getMessage())) {
                listener.onNetworkError("");
            } else {
                listener.onNetworkError(throwable.getMessage());
            }
        }
    }

    /**
     * Builds a short text of the throwable's stack trace for the ApiLog; the Timber line is
     * written even when no ApiLog is sent.
     */
    private void logNetworkError(Throwable throwable, String fnName) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        throwable.printStackTrace(pw);
        String stackTraceString = sw.toString();
        // Keeps at most the first 500 characters: a 1,200-character trace is cut to 500, while a
        // 300-character one is kept whole.
        String exceptionAsString = stackTraceString.substring(0, Math.min(500, stackTraceString.length()));

        Timber.d("exceptionAsString: %s", exceptionAsString);
        // Only logged in for a known customer
        EmqApplication app = EmqApplication.instance;
        // The ApiLog carries the current time in milliseconds as text, the type "network_error",
        // the label and the trace; without a non-empty customer code nothing is sent.
        if (app != null) {
            String customerCode = app.getCustomerCode();
            if (customerCode != null && customerCode.length() > 0) {
                ApiLog log = new ApiLog(String.valueOf(System.currentTimeMillis()), "network_error", fnName, exceptionAsString);
                FirebaseManager.Companion.getInstance().updateApiLog(log);
            }
        }
    }

    /**
     * Returns null when parseErrorBody throws IOException, and callers treat null as "use the
     * common error message".
     */
    private ErrorResponse getServerErrorResponse(ResponseBody errorBody) {
        Timber.d("getServerErrorResponse");
        ErrorResponse errorResponse = null;
        try {
            errorResponse = parseErrorBody(errorBody);
        } catch (IOException e) {
            Timber.d("getServerErrorResponse: IOException!");
            e.printStackTrace();
        }
        return errorResponse;
    }

    /**
     * Same as getServerErrorResponse, but targets ErrorResponse2; null again means the common
     * message.
     */
    private ErrorResponse2 getServerErrorResponse2(ResponseBody errorBody) {
        Timber.d("getServerErrorResponse");
        ErrorResponse2 errorResponse2 = null;
        try {
            errorResponse2 = parseErrorBody2(errorBody);
        } catch (IOException e) {
            Timber.d("getServerErrorResponse: IOException!");
            e.printStackTrace();
        }
        return errorResponse2;
    }

    /**
     * Uses the server's own message when the body was parsed, and otherwise the app's
     * R.string.error_msg_common.
     */
    private String getServerErrorMsg(ErrorResponse errorResponse) {
        Timber.d("getServerErrorMsg");
        String msg;
        if (errorResponse != null) {
            msg = errorResponse.justGiveMeOneMessage();
        } else {
            msg = EmqApplication.instance.getString(R.string.error_msg_common);
        }

        return msg;
    }

    /**
     * ErrorResponse2 version of the method above, with the same fallback to
     * R.string.error_msg_common.
     */
    private String getServerErrorMsg(ErrorResponse2 response) {
        Timber.d("getServerErrorMsg");
        String msg;
        if (response != null) {
            msg = response.justGiveMeOneMessage();
        } else {
            msg = EmqApplication.instance.getString(R.string.error_msg_common);
        }

        return msg;
    }

    /**
     * Static, so it holds no reference to an ApiManager; setHost can be called from any thread, as
     * the field is volatile.
     */
    public static final class HostSelectionInterceptor implements Interceptor {
        private volatile String host;

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read once into a local so that a concurrent setHost cannot change the value between
            // the null check and its use.
            String host = this.host;
            if (host != null) {
                HttpUrl.Builder builder = request
                        .url()
                        .newBuilder()
                        .host(host);
                // Only the host changes: scheme, port, path and query stay as they were, so a
                // request for path /v1/x keeps that path on the new host.
                HttpUrl newUrl = builder.build();
                request = request.newBuilder().url(newUrl).build();
            }
            return chain.proceed(request);
        }

        public void setHost(String host) {
            this.host = host;
        }
    }

    /**
     * Inner class, created per client in each constructor; it checks every response for an expired
     * session after the rest of the chain has run.
     */
    public class SessionExpiredInterceptor implements Interceptor {

        /**
         * Returns whether the session has expired, together with the body text it read, so
         * intercept can put that body back into the response.
         */
        private Pair<Boolean, String> checkSessionExpired(okhttp3.Response response) {
            //--- `session_expired` check
            if (response.code() == 400) {
                String bodyString = "";
                try {
                    // string() reads and closes the body, which is why the text is returned for
                    // intercept to rebuild the response.
                    bodyString = response.body().string();
                    Gson gson = new Gson();

                    ErrorResponse errorResponse = gson.fromJson(bodyString, ErrorResponse.class);
                    // Any failure here, such as a body that is not JSON or has no error field,
                    // falls to the catch below.
                    String reason = errorResponse.error.reason;

                    // Matched ignoring case, so "SESSION_EXPIRED" counts too; any other reason
                    // keeps the body but sends no broadcast.
                    if (reason.equalsIgnoreCase("session_expired")) {
                        return new Pair<>(true, bodyString);
                    } else {
                        return new Pair<>(false, bodyString);
                    }
                } catch (Exception e) {
                    // A parse failure returns an empty body, so intercept leaves the response as
                    // it is.
                    return new Pair<>(false, "");
                }
            }

            // Responses other than 400 are not read here, so their bodies stay untouched.
            return new Pair<>(false, "");
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The request is sent first; the check works only on the response that comes back.
            okhttp3.Response response = chain.proceed(request);

            Pair<Boolean, String> sessionExpired = checkSessionExpired(response);
            // The broadcast goes out from the network thread, before the caller's own handlers see
            // the 400 response.
            if (sessionExpired.first) {
                Intent intent = new Intent("BROADCAST_SESSION_EXPIRED");
                // The application context is used so the broadcast does not depend on any screen
                // being alive.
                Context context = EmqApplication.instance.getApplicationContext();

                if (context != null) {
                    context.sendBroadcast(intent);
                }
            }

            //-- fix body response missing: the check above consumed the body, so it is put back
            if (!sessionExpired.second.isEmpty()) {
                // The body is rebuilt from the saved text with the original content type, so later
                // interceptors and the Gson error converter can still read it.
                try {
                    response = response.newBuilder()
                            .body(ResponseBody.create(response.body().contentType(), sessionExpired.second.getBytes()))
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return response;
        }
    }
}
