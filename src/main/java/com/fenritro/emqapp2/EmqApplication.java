package com.fenritro.emqapp2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.util.CountryCurrencyMap;
import app.util.DeviceIdentity;
import app.util.KeyStoreCipher;
import app.util.RawResourceUtil;
import app.util.SharePrefsUtil;

import b.a.a.a.about.AboutFragment;

import com.facebook.FacebookSdk;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.arch.room.EmqDatabase;
import com.fenritro.emqapp2.data.api.in.Announcement;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.in.BasicData;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.PayinCapability;
import com.fenritro.emqapp2.data.api.in.Proxy;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.in.UserResult;
import com.fenritro.emqapp2.firebase.FirebaseManager;
import com.fenritro.emqapp2.firebase.FirebaseRemoteConfigManager;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocSettingStructure;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;
import com.fenritro.emqapp2.ui.zendesk.TicketListActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import timber.log.Timber;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.Support;

/**
 * The application: holds the signed-in session (customer code, login token, customer, recipients)
 * and the data every screen shares, and starts the libraries the app relies on.
 */
public class EmqApplication extends Application {

    public static EmqApplication instance;
    public static Context contextOfApplication;

    /** The server's URL in place of the address the client names (the start and the tests point it at the stand-in). */
    public static final String PROPERTY_API_URL = "emq.api.url";
    /** The app's own test mode, which only a test that asks for it sets: inline API work, test-only paths. */
    public static final String PROPERTY_TEST_MODE = "emq.test.mode";

    public DeviceIdentity appStateStore;
    public final Map<String, List<Bank>> banksByCountry = new HashMap<>();
    public List<Announcement> announcements = new ArrayList<>();
    public PayinCapability payinCapability;

    public List<RecipientDataInV4> recipients = new ArrayList<>();
    private DocSettingStructure docSettings;

    public static EmqApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        contextOfApplication = getApplicationContext();

        Timber.plant(new Timber.DebugTree());

        // No google-services.json is processed here, so Firebase gets its options in code
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:1234567890:android:0123456789abcdef")
                    .setApiKey("AIzaSyA00000000000000000000000000000000")
                    .setProjectId("moneyapp-example")
                    .setGcmSenderId("1234567890")
                    .build());
        }

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                        .setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath)
                        .build()))
                .build());

        // AppEventsLogger (FirebaseEventLogger) needs the SDK started; the id is a placeholder
        FacebookSdk.setApplicationId("1234567890123456");
        FacebookSdk.sdkInitialize(this);

        Zendesk.INSTANCE.init(this, "https://support.moneyapp.example", "moneyapp-android", "mobile_sdk_client");
        Zendesk.INSTANCE.setIdentity(new AnonymousIdentity());
        Support.INSTANCE.init(Zendesk.INSTANCE);

        FirebaseRemoteConfigManager.INSTANCE.fetchData();

        appStateStore = new DeviceIdentity(getPrefs().preferences);
        EmqDatabase.getInstance();
    }

    private SharePrefsUtil getPrefs() {
        return SharePrefsUtil.getInstance(this);
    }

    /**
     * True only in the app's own test mode (PROPERTY_TEST_MODE set to true); the start and the job
     * tests run as a phone does.
     */
    public boolean isInTest() {
        return Boolean.getBoolean(PROPERTY_TEST_MODE);
    }

    // -- session

    public String getCustomerCode() {
        return getPrefs().getCustomerCode();
    }

    /**
     * The access token, or null when signed out (an empty token is the signed-out state).
     */
    public String getLoginToken() {
        String token = getPrefs().preferences.getString("key_login_token", "");
        return TextUtils.isEmpty(token) ? null : token;
    }

    /**
     * Keeps the token with the time it was issued; EntryActivity2 refreshes it once it is older
     * than the version's refresh_token days.
     */
    public void saveLoginToken(String token) {
        getPrefs().preferences.edit()
                .putString("key_login_token", token == null ? "" : token)
                .putLong("key_token_timestamp", System.currentTimeMillis())
                .commit();
    }

    /**
     * Signs in the first customer of the result: its token, code, profile and recipients.
     */
    public void onLoginSuccess(String userName, UserResult result) {
        if (!TextUtils.isEmpty(userName)) {
            new KeyStoreCipher(this).setUsername(userName);
        }
        saveLoginToken(result.token);
        if (result.customers != null && !result.customers.isEmpty()) {
            Customer first = result.customers.get(0);
            getPrefs().setCustomerCode(first.code);
            saveCustomer(first);
            saveRecipients(first.recipients);
        }
    }

    /**
     * Forgets the signed-in customer and what was loaded for them.
     */
    public void resetSession() {
        saveLoginToken("");
        getPrefs().setCustomerCode("");
        getPrefs().setPayinCountryCode("");
        getPrefs().customer = null;
        recipients = new ArrayList<>();
        payinCapability = null;
        banksByCountry.clear();
    }

    /**
     * Clears the stored notification states on the database thread.
     */
    public void postDatabaseTask() {
        final EmqDatabase database = EmqDatabase.getInstance();
        database.getHandler().post(() -> database.dao().deleteAll());
    }

    public void logout() {
        postDatabaseTask();
        resetSession();
        FirebaseManager.Companion.getInstance().signOut();
    }

    /**
     * Restarts the app at its entry screen, on a new task.
     */
    public void startEntryActivity() {
        Intent intent = new Intent(this, EntryActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // -- cached data

    public Customer getCustomer() {
        return getPrefs().customer;
    }

    public void saveCustomer(Customer customer) {
        getPrefs().customer = customer;
    }

    public void saveRecipients(List<RecipientDataInV4> recipients) {
        this.recipients = recipients == null ? new ArrayList<>() : recipients;
    }

    /**
     * The avatar url of a saved recipient, or null for an unknown one.
     */
    public String getRecipientAvatar(int recipientId) {
        for (RecipientDataInV4 recipient : recipients) {
            if (recipient.id == recipientId) {
                return recipient.avatar;
            }
        }
        return null;
    }

    public BasicData getBasicData() {
        return getPrefs().getBasicData();
    }

    public void saveBasicData(BasicData basicData) {
        getPrefs().setBasicData(basicData);
    }

    public void saveProxy(Proxy proxy) {
        getPrefs().setProxyData(proxy == null ? "" : new Gson().toJson(proxy));
    }

    public void saveCorridorRate(CorridorRate corridorRate) {
        getPrefs().setPrevCorridor(corridorRate);
    }

    /**
     * The customer's pay-in (sender reference) country code.
     */
    public String getCountryCode() {
        return getPrefs().getPayinCountryCode();
    }

    public void saveReference(String countryCode) {
        getPrefs().setPayinCountryCode(countryCode);
    }

    /**
     * The pay-in country, or null before basic data is loaded.
     */
    public Country getPayinCountry() {
        BasicData basicData = getBasicData();
        return basicData == null ? null : basicData.getCountryByCode(getCountryCode());
    }

    /**
     * The countries a customer may send from.
     */
    public List<Country> getPayinCountryList() {
        BasicData basicData = getBasicData();
        return basicData == null ? new ArrayList<>() : basicData.getPayinCountries();
    }

    /**
     * The documents each pay-in country asks for, read once from the bundled settings.
     */
    public DocSettingStructure getDocSettings() {
        if (docSettings == null) {
            docSettings = RawResourceUtil.readRawJson(this, R.raw.doc_settings, DocSettingStructure.class);
        }
        return docSettings;
    }

    public List<Bank> getBanks(String countryCode) {
        return banksByCountry.get(countryCode);
    }

    /**
     * The currency the customer pays in, from the pay-in country.
     */
    public String getPayinCurrency() {
        return CountryCurrencyMap.currencyByCountry.get(getCountryCode());
    }

    // -- screens

    /**
     * Opens the support tickets; openForm goes straight on to a new pre-filled ticket.
     */
    public void openTicketList(Activity activity, String searchQuery, boolean openForm) {
        Intent intent = new Intent(activity, TicketListActivity.class);
        intent.putExtra("search_query", searchQuery);
        intent.putExtra("open_form", openForm);
        activity.startActivity(intent);
    }

    /**
     * Shows the About page over the activity's fragment container, back to the calling page.
     */
    public void openAboutPage(Activity activity, String tag, boolean allowStateLoss) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = ((FragmentActivity) activity)
                .getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new AboutFragment(), AboutFragment.class.getSimpleName())
                .addToBackStack(tag);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
