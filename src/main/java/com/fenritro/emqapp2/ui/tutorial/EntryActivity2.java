/*
 * Hosts the launch-to-sign-in screen: onCreate checks the network, reads the launch flags from the
 * intent and starts a StartupPresenter, which calls back through this activity's StartupView
 * methods. From onInitialDataLoaded the flow either refreshes the token or fetches the profile for
 * a logged-in user, or moves to sign-in, possibly through OOBE or a global announcement.
 * animateToLogin moves the launch logo into place and then shows SignInFragment. launchTabView
 * saves the login result and sender reference, starts TabViewActivity with the widget and
 * notification flags, and finishes this activity.
 */
package com.fenritro.emqapp2.ui.tutorial;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.login.CloseDialogListener;
import app.login.DeepLinkFailureListener;
import app.login.DeepLinkSuccessListener;
import app.login.EntryClickListener;
import app.login.ExitDialogListener;
import app.login.RefreshTokenListener;
import app.login.RestartAppListener;
import app.login.SignInFragment;
import app.login.StartupPresenter;
import app.login.StartupView;
import app.login.UnitSupplier;
import app.login.UpdateClickListener;
import app.sendmoney.base.SessionAwareActivity;
import app.ui.ratechange.OneButtonDialog;
import app.util.AppHelper;
import app.util.CorridorAnnouncement;
import app.util.CorridorRepository;
import app.util.CountryCurrencyMap;
import app.util.KeyStoreCipher;
import app.util.SharePrefsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.CorridorSource;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.in.UserResult;
import com.fenritro.emqapp2.data.api.in.Version;
import com.fenritro.emqapp2.data.api.out.AuthPassword;
import com.fenritro.emqapp2.firebase.FirebaseManager;
import com.fenritro.emqapp2.firebase.FirebaseRemoteConfigManager;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.Locale;

import javax.crypto.Cipher;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import timber.log.Timber;

public class EntryActivity2 extends SessionAwareActivity implements StartupView {

    @BindView(R.id.tutorial_layout_launch_screen) public View launchLayout;
    @BindView(R.id.tutorial_img_launch_logo) public View launchLogoImg;
    @BindView(R.id.tutorial_img_login_logo) public View loginLogoImg;
    @BindView(R.id.tutorial_tv_login_subtitle) public TextView subTitleTv;
    @BindView(R.id.tutorial_tv_dev) public View devTv;
    @BindView(R.id.tutorial_layout_main) public View mainLayout;
    @BindView(R.id.tutorial_container_fragment) public View fragmentContainer;
    @BindView(R.id.ccsBtn) public ImageButton ccsBtn;

    public static final int NONE = 0;

    public String currentUserName;
    public boolean fromChangePassword;
    /**
     * Read from the launch intent and passed on unchanged to TabViewActivity.
     */
    public boolean fromRateWidget;
    public boolean fromTransactionWidget;
    public String countryCode;
    /**
     * -1 when the intent has no "from" extra; a value of 2 opens SignInFragment with from=2.
     */
    public int fromSource;
    // Set when OOBE has just been completed: the rate tutorial is shown over sign-in.
    public boolean showTutorial;

    /**
     * Read from the intent only when fromTransactionWidget is set, and forwarded to the tab view
     * only in that case.
     */
    public Transfer transfer;
    public StartupPresenter startupPresenter;

    // Request code of the result that led to launchTabView
    public int pendingRequestCode = NONE;

    //////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // searchQuery is reported as a screen name right after it is set, together with
        // "landing_page".
        this.searchQuery = "tutorial";
        uiHelper.trackScreen(searchQuery);
        uiHelper.trackScreen("landing_page");

        // finish when launched from the launcher while the task already has a root activity
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        // task status bar
        int statusBarColor = ContextCompat.getColor(this, R.color.entry_page_status_bar);

        //get the window and obtain control of status bar
        Window window = this.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        setContentView(R.layout.activity_tutorial);

        // inject view
        ButterKnife.bind(this, getWindow().getDecorView());

        // dynamic link callback
        Timber.d("deepLink: track");
        // Passing the activity scopes both listeners to its lifecycle, so they are removed when it
        // stops.
        FirebaseDynamicLinks
                .getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new DeepLinkSuccessListener(this))
                .addOnFailureListener(this, DeepLinkFailureListener.INSTANCE);

        devTv.setVisibility(View.GONE);

        // Returning here means startupPresenter is never created, which is why onDestroy checks it
        // for null.
        if (!AppHelper.isNetworkAvailable(this)) {
            showCommonError2();
            return;
        }

        if (getIntent() != null) {
            // fromSource is -1 when there is no "from" extra; the boolean flags default to false.
            fromSource = getIntent().getIntExtra("from", -1);
            fromChangePassword = getIntent().getBooleanExtra("EXTRA_FROM_CHANGE_PASSWORD_ACTIVITY", false);
            fromRateWidget = getIntent().getBooleanExtra("EXTRA_LAUNCH_FROM_RATE_WIDGET", false);
            fromTransactionWidget = getIntent().getBooleanExtra("EXTRA_LAUNCH_FROM_TRANSACTION_WIDGET", false);
            if (fromTransactionWidget) {
                transfer = getIntent().getParcelableExtra("transfer");
            }
        }

        // Used by showProfile as the name to launch the tab view with. Read before the startup
        // flow starts: in test mode its calls, showProfile included, run before checkAppVersion
        // returns.
        currentUserName = new KeyStoreCipher(this).getUsername();

        startupPresenter = new StartupPresenter();
        startupPresenter.attachView(this);
        // Starts the startup flow; the result comes back through onProceed, showUpdateDialog,
        // showError or onInitialDataLoaded.
        startupPresenter.checkAppVersion(FirebaseRemoteConfigManager.INSTANCE.getVersion());

        // Uses the SIM's ISO country and falls back to the locale country when it is empty, for
        // example no SIM with a default locale of en_US gives "US".
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        countryCode = tm.getSimCountryIso();
        if (TextUtils.isEmpty(countryCode)) {
            Timber.d("get country code from sim failed. Use system locale setting.");
            countryCode = Locale.getDefault().getCountry();
        }
        Timber.d("Country code is:" + countryCode);

        // The Firebase database is opened only when a customer code is already stored.
        if (!TextUtils.isEmpty(EmqApplication.instance.getCustomerCode())) {
            FirebaseManager.Companion.getInstance().accessDatabase("Entry login", UnitSupplier.INSTANCE);
        }

        ccsBtn.setOnClickListener(new EntryClickListener(this));

        Context context = this;
        // clear the barcode cache
        SharePrefsUtil.getInstance(context).setBarcodeCache(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startupPresenter != null) {
            startupPresenter.attachView(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling request 8003 closes this screen. This check is separate from the RESULT_OK
        // switch below.
        if (resultCode == RESULT_CANCELED && requestCode == 8003) {
            finish();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8002:
                    // Set before launchTabView so that it adds EXTRA_REGISTER_AND_ACCEPT_TERMS;
                    // the "OPEN_SECURITY_PAGE" extra is then set to true.
                    pendingRequestCode = requestCode;
                    launchTabView(data.getStringExtra("user_name"),
                            (UserResult) data.getParcelableExtra("verify_result"),
                            data.getStringExtra("redeem_failed"),
                            "OPEN_SECURITY_PAGE");
                    break;
                // 8050 is the OobeActivity request from onInitialDataLoaded. Completing OOBE
                // continues to sign-in, with the rate tutorial over it until Back.
                case 8050:
                    showTutorial = true;
                    animateToLogin();
                    break;
            }
        }
    }

    ////////////////////////////////////////////
    // View
    ////////////////////////////////////////////

    @Override
    public void onProceed() {
        animateToLogin();
    }

    @Override
    public void logEvent(String name, String value) {
        uiHelper.logEvent(name, value);
    }

    @Override
    public void hideLoading() {
        showCommonError2();
    }

    @Override
    public void showProfile(Customer customer) {
        // When a global announcement is selected, its dialog is shown in place of the tab view,
        // which is then not launched.
        final CorridorAnnouncement corridorAnnouncement = new CorridorAnnouncement(null, false);
        if (corridorAnnouncement.selectGlobalAnnouncement()) {
            corridorAnnouncement.showRateChangeDialogFinishing(this);
        } else {
            launchTabView(currentUserName, customer, "", "");
        }

    }

    @Override
    public void showError(String code) {
        // Skipped once the activity is finishing, since the dialog needs a live window.
        if (!isFinishing()) {
            DialogInterface.OnClickListener listener;
            // A session error restarts the app; any other code exits from the OK button. The
            // dialog cannot be cancelled, so one of the two always runs.
            if (code.equals("invalid_session") || code.equals("session_expired")) {
                listener = new RestartAppListener(this);
            } else {
                listener = new ExitDialogListener(this);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.error_msg_common));
            builder.setPositiveButton(R.string.button_text_ok, listener);
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void showUpdateDialog() {
        final OneButtonDialog.OneButtonDialogBuilder builder = new OneButtonDialog.OneButtonDialogBuilder(this);
        builder.iconView.setImageResource(R.drawable.vector_ic_emq_update);
        builder.titleView.setText(getString(R.string.update_available_title));
        builder.descView.setText(getString(R.string.update_available_content));
        builder.buttonTextView.setText(getString(R.string.update_available_button));
        // UpdateClickListener receives this activity and handles the single button.
        builder.buttonView.setOnClickListener(new UpdateClickListener(this));
        builder.dialog.show();
    }

    //////////////////////////////////////////////
    // private functions
    //////////////////////////////////////////////

    public final void showCommonError2() {
        // Uses getErrorMessage for the text; the only way out is OK, handled by
        // CloseDialogListener.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getErrorMessage(this));
            builder.setPositiveButton(R.string.button_text_ok, new CloseDialogListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }

    public final void showFragment(Fragment fragment) {
        if (!isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is tagged with its simple class name, and any fragment in the container
            // is replaced.
            transaction.replace(R.id.tutorial_container_fragment, fragment, fragment.getClass().getSimpleName());
            // commitAllowingStateLoss keeps this from throwing when it runs after state is saved,
            // for example from an animation end callback.
            transaction.commitAllowingStateLoss();
        }
    }

    public final void animateToLogin() {
        // fade in main layout
        mainLayout.setAlpha(0);
        mainLayout.animate()
                .alpha(1)
                .setDuration(600)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Made visible at the start so the 0 to 1 fade can be seen.
                        mainLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mainLayout.setAlpha(1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

        // fade out launch layout
        launchLayout.setAlpha(1);
        launchLayout.animate()
                .alpha(0)
                .setDuration(600)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        launchLayout.setAlpha(0);
                        // INVISIBLE hides the launch layout but keeps its space, so the positions
                        // of the other views do not change.
                        launchLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

        // animate launch logo to the position of login logo
        Timber.d("launchLogoImg " + launchLogoImg.getY());
        Timber.d("loginLogoImg " + loginLogoImg.getY());
        // Both Y values are taken before any translation; for example a launch logo at 800 and a
        // login logo at 200 give 600, and translationY(-600) lifts the launch logo onto the login
        // logo.
        int translateOffset = (int) launchLogoImg.getY() - (int) loginLogoImg.getY();
        Timber.d("translateOffset " + translateOffset);
        launchLogoImg.animate().translationY(-translateOffset).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                subTitleTv.setText(getString(R.string.login_subtitle));

                // Sign-in is shown only after the 500 ms logo move ends. Change password passes
                // from=1, fromSource 2 passes from=2, and all other cases pass empty arguments.
                if (fromChangePassword) {
                    Fragment fragment = new SignInFragment();
                    Bundle args = new Bundle();
                    args.putInt("from", 1);
                    fragment.setArguments(args);
                    showFragment(fragment);
                } else if (fromSource == 2) {
                    Fragment fragment = new SignInFragment();
                    Bundle args = new Bundle();
                    args.putInt("from", 2);
                    fragment.setArguments(args);
                    showFragment(fragment);
                } else {
                    Fragment fragment = new SignInFragment();
                    fragment.setArguments(new Bundle());
                    showFragment(fragment);
                    // The tutorial replaces sign-in and is added to the back stack, so Back pops
                    // it and shows SignInFragment again.
                    if (showTutorial) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.tutorial_container_fragment, new TutorialFragment())
                                .addToBackStack(null).commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * resultObject must be a UserResult (fresh login) or a Customer (fetched profile); any other
     * type skips saving. A non-empty extra becomes a boolean true extra under that name.
     */
    public void launchTabView(String userName, Object resultObject, String redeemFailed, String extra) {
        String oldUserName = new KeyStoreCipher(this).getUsername();
        // A different user name than the stored one means the account changed without logging out.
        // The new name is stored and the database task is posted.
        if (!TextUtils.isEmpty(oldUserName) && !userName.equals(oldUserName)) {
            // this is the case when an user change account without logging out
            Timber.d("user change account without logout");
            new KeyStoreCipher(this).setUsername(userName);
            EmqApplication.instance.postDatabaseTask();
            // The session is reset unless both widget flags are true.
            if (!(fromRateWidget && fromTransactionWidget)) {
                EmqApplication.instance.resetSession();
            }
        }

        if (resultObject instanceof UserResult) {
            UserResult result = (UserResult) resultObject;
            EmqApplication.instance.onLoginSuccess(userName, result);
        } else if (resultObject instanceof Customer) {
            EmqApplication application = EmqApplication.instance;
            Customer customer = (Customer) resultObject;
            String customerUserName = customer.username;
            // The customer's own username overrides the stored one only when it is non-empty.
            if (customerUserName != null && !customerUserName.isEmpty()) {
                new KeyStoreCipher(application).setUsername(customerUserName);
            }
            application.saveCustomer(customer);
            application.saveRecipients(customer.recipients);
        }

        //save default sender reference
        String senderReference = EmqApplication.instance.getCountryCode();
        // A sender reference is worked out only when none is stored.
        if (TextUtils.isEmpty(senderReference)) {
            String primaryMobileNumber = "";
            // When several numbers are primary, the last one in the list is used.
            for (Customer.Contacts.Mobile mobile : EmqApplication.instance.getCustomer().contacts.mobile) {
                if (mobile.is_primary) {
                    primaryMobileNumber = mobile.number;
                }
            }
            // With no primary number, the default country is saved directly and the corridor check
            // is skipped.
            senderReference = CountryCurrencyMap.defaultCountry;
            if (!TextUtils.isEmpty(primaryMobileNumber)) {
                // Each prefix is "+" followed by a calling code string resource; a number that
                // matches neither keeps the default country.
                if (primaryMobileNumber.startsWith("+" + getString(R.string.twn_calling_code))) {
                    senderReference = Country.CODE_TWN;
                } else if (primaryMobileNumber.startsWith("+" + getString(R.string.default_calling_code))) {
                    senderReference = Country.CODE_HKG;
                }

                // The corridor list is raw; each item is cast to CorridorRate, and source
                // countries are compared without regard to case.
                Iterable corridorList = CorridorRepository.getCorridorRates();
                Iterator iterator = corridorList.iterator();

                // fall back to the default country when no corridor starts from the chosen one
                boolean hasCorridor = false;
                while (iterator.hasNext()) {
                    CorridorRate corridorRate = (CorridorRate) iterator.next();
                    CorridorSource source = corridorRate.getSource();
                    if (StringsKt.equals(source.getCountry(), senderReference, true)) {
                        hasCorridor = true;
                        break;
                    }
                }

                if (!hasCorridor) {
                    senderReference = CountryCurrencyMap.defaultCountry;
                }
            }
            EmqApplication.instance.saveReference(senderReference);
        }

        Intent tabViewIntent = new Intent(this, TabViewActivity.class);
        // Analytics user id comes from the stored customer code, which is set by the save calls
        // above.
        uiHelper.setUserId(EmqApplication.instance.getCustomerCode());
        tabViewIntent.putExtra("EXTRA_LAUNCH_FROM_RATE_WIDGET", fromRateWidget);
        tabViewIntent.putExtra("EXTRA_LAUNCH_FROM_TRANSACTION_WIDGET", fromTransactionWidget);
        tabViewIntent.putExtra("redeem_failed", redeemFailed);
        if (fromTransactionWidget) {
            tabViewIntent.putExtra("transfer", transfer);
        }

        // A notification launch is passed on as the tab view's action.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())
                && getIntent().getAction().equals("ACTION_FROM_NOTIFICATION")) {
            tabViewIntent.setAction("ACTION_FROM_NOTIFICATION");
        }

        if (!extra.isEmpty()) {
            tabViewIntent.putExtra(extra, true);
        }

        // Only a result of request 8002 sets pendingRequestCode.
        if (this.pendingRequestCode == 8002) {
            tabViewIntent.putExtra("EXTRA_REGISTER_AND_ACCEPT_TERMS", true);
        }

        startActivity(tabViewIntent);
        // The activity is finished after the start, so Back from the tab view does not return
        // here.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setLoading(boolean loading) {
        // do nothing
    }

    @Override
    public void onInitialDataLoaded() {
        // A stored non-empty token means logged in; a logged-out session keeps "" (or none).
        // Coming from change password always takes the sign-in path.
        boolean loggedIn = !TextUtils.isEmpty(EmqApplication.instance.getLoginToken());
        // A logged-in user either refreshes the token or fetches the profile. Everyone else goes
        // toward sign-in.
        if (loggedIn && !fromChangePassword) {
            Version version = SharePrefsUtil.getInstance(EmqApplication.instance).getVersion();
            int expiryValue = version.refresh_token;
            // The 24L makes the product long: 30 days gives 2,592,000,000 ms, which is above the
            // int maximum of 2,147,483,647.
            long calculated = expiryValue * 24L * 60 * 60 * 1000; //convert days to milliseconds

            // With no stored timestamp the default 0 makes the elapsed time the full epoch time,
            // so the token counts as expired.
            long tokenTimestamp = SharePrefsUtil.getInstance(EmqApplication.instance).preferences.getLong("key_token_timestamp", 0L);
            long currentTimeInMillis = System.currentTimeMillis();
            Timber.d("version.refresh_token: " + version.refresh_token);
            Timber.d("tokenTimestamp: " + tokenTimestamp);
            Timber.d("currentTime: " + currentTimeInMillis);
            // Expired only when strictly more than the allowed time has passed; for example 31
            // days after a 30-day token.
            boolean isTokenExpired = (currentTimeInMillis - tokenTimestamp) > calculated;

            String email = new KeyStoreCipher(EntryActivity2.this).getUsername();
            String plaintext = new KeyStoreCipher(EntryActivity2.this).getPassword();

            // The token is refreshed only with both stored credentials and an expired token.
            // Otherwise the profile is fetched even when the token is expired.
            if (!email.isEmpty() && !plaintext.isEmpty() && isTokenExpired) {
                try {
                    // Any keystore load failure is rethrown unchanged through sneakyThrow, without
                    // being wrapped.
                    KeyStore.getInstance("AndroidKeyStore").load(null);
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
                // the password is sent RSA encrypted with the bundled public key
                String encryptedPassword = null;
                try {
                    byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmTSbCVRLjf/YUR4O1cQFL5x1fNc6wtSvkrZidrYeLSCet6acsoSrMHc/zkEX/pIR98ijpcCTRsAk4arbNUswbwdbqXcms9qc3HbNLBELOBgJelBJwaX5LbFOFKQBOAYRfaogvHgjB5sfkcWJsPHr9KO1qBBQujjbSeNSvC+weswIDAQAB",
                            Base64.NO_WRAP);
                    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                    PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
                    Timber.d("encrypt -> plainText");
                    // PKCS#1 v1.5 padding, and the result is Base64 with NO_WRAP so it has no line
                    // breaks.
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                    byte[] bytes = plaintext.getBytes(Charsets.UTF_8);
                    encryptedPassword = Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AuthPassword authPassword = new AuthPassword("password", email, encryptedPassword);
                // RefreshTokenListener receives the presenter, which then continues the startup
                // flow.
                ApiManager.getInstance().refreshToken(authPassword, new RefreshTokenListener(startupPresenter));
            } else {
                startupPresenter.fetchProfile(EmqApplication.instance.getCustomerCode());
            }
        } else {
            // A logged-out user sees a selected global announcement first. Otherwise sign-in is
            // shown directly once OOBE has been seen, or OOBE is started.
            final CorridorAnnouncement corridorAnnouncement = new CorridorAnnouncement(null, false);
            if (corridorAnnouncement.selectGlobalAnnouncement()) {
                corridorAnnouncement.showRateChangeDialogFinishing(this);
            } else {
                if (SharePrefsUtil.getInstance(this).preferences.getBoolean("key_oobe_displayed", false)) {
                    animateToLogin();
                } else {
                    Intent intent = new Intent(this, OobeActivity.class);
                    // Its RESULT_OK comes back as 8050 in onActivityResult and leads to sign-in
                    // with the tutorial shown.
                    startActivityForResult(intent, 8050);
                }
            }
        }
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates; returning
        // RuntimeException lets callers write throw sneakyThrow(e) to end a path.
        throw (T) thrown;
    }
}
