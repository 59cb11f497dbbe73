/*
 * Drives ApiManager's requests against the server started by AppRun and checks what reaches the
 * app's listeners. Requests finish on their own threads, so each one is followed by until, which
 * turns the main looper until a flag set by the listener is true. Two kinds of listener are used.
 * One is the app's presenter-backed listeners, whose view is a Proxy that records each method name
 * with its arguments. The other is Calls, which implements the listener interfaces itself and
 * keeps the last result or error. register and signIn chain the registration and login requests,
 * reading each verification code from the server.
 */
package com.fenritro.emqapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.auth.verification.ui.VerificationPresenter;
import app.auth.verification.ui.VerificationView;
import app.auth.verification.ui.VerifyLoginListener;
import app.login.Login;
import app.login.LoginPresenter;
import app.login.LoginSuccessListener;
import app.login.LoginView;
import app.sendmoney.base.SessionAwareActivity;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CalculateResult;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.LoginResult;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.in.ShortID;
import com.fenritro.emqapp2.data.api.in.UserResult;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.listener.DataListener2;
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;
import com.fenritro.emqapp2.data.api.out.CalculateData;
import com.fenritro.emqapp2.data.api.out.LogoutData;
import com.fenritro.emqapp2.data.api.out.QuoteData;
import com.fenritro.emqapp2.data.api.out.RegisterData;
import com.fenritro.emqapp2.data.api.out.VerifyLoginData;
import com.fenritro.emqapp2.data.api.out.VerifyRegisterData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** ApiManager against the stand-in server, through the listeners the app passes. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void loginYieldsToken() {
        // The server's accounts live for the whole class, so each test registers its own number.
        String phone = "0911400001";
        register(phone);
        Map<String, Object[]> loginCalls = new HashMap<>();
        LoginPresenter login = new LoginPresenter();
        login.attachView(recorder(LoginView.class, loginCalls));
        // LoginSuccessListener passes the result to the presenter, which then calls the recorded
        // view.
        ApiManager.getInstance().doLogin(new Login("password", phone, "Secret123"), new LoginSuccessListener(login));
        until(() -> loginCalls.containsKey("onLoginSuccess"));
        LoginResult started = (LoginResult) loginCalls.get("onLoginSuccess")[0];
        // The password step only opens a verification; the token comes from verifyLogin.
        assertTrue(started.verification_needed);

        Map<String, Object[]> verifyCalls = new HashMap<>();
        VerificationPresenter verification = new VerificationPresenter();
        verification.attachView(recorder(VerificationView.class, verifyCalls));
        // lastCode reads the code the server last issued for this phone, the one a user would
        // enter.
        ApiManager.getInstance().verifyLogin(new VerifyLoginData(started.verification_id, AppRun.server.lastCode(phone)),
                new VerifyLoginListener(verification));
        until(() -> verifyCalls.containsKey("showUserResult"));
        UserResult user = (UserResult) verifyCalls.get("showUserResult")[0];
        assertFalse(user.token.isEmpty());
        // The first customer in the result must be the one the server holds under this username.
        assertEquals(AppRun.server.customerByUsername(phone).get("code").getAsString(), user.customers.get(0).code);
    }

    @Test
    public void errorBodiesReachTheListenersParsed() {
        String phone = "0911400002";
        register(phone);
        Map<String, Object[]> loginCalls = new HashMap<>();
        LoginPresenter login = new LoginPresenter();
        login.attachView(recorder(LoginView.class, loginCalls));
        // An unregistered number fails at login. The presenter hands the app's string resource
        // text to showAccountError as its first argument.
        ApiManager.getInstance().doLogin(new Login("password", "0999999999", "Secret123"), new LoginSuccessListener(login));
        until(() -> loginCalls.containsKey("showAccountError"));
        assertEquals(EmqApplication.instance.getString(R.string.login_error_invalid_password_or_phone),
                loginCalls.get("showAccountError")[0]);

        // The same presenter and map are reused. onLoginSuccess is a new key, so the earlier
        // showAccountError entry cannot end this wait.
        ApiManager.getInstance().doLogin(new Login("password", phone, "Secret123"), new LoginSuccessListener(login));
        until(() -> loginCalls.containsKey("onLoginSuccess"));
        LoginResult started = (LoginResult) loginCalls.get("onLoginSuccess")[0];
        Map<String, Object[]> verifyCalls = new HashMap<>();
        VerificationPresenter verification = new VerificationPresenter();
        verification.attachView(recorder(VerificationView.class, verifyCalls));
        // A wrong code "x" yields an error body parsed into ErrorResponse2 and handed to
        // showServerError.
        ApiManager.getInstance().verifyLogin(new VerifyLoginData(started.verification_id, "x"), new VerifyLoginListener(verification));
        until(() -> verifyCalls.containsKey("showServerError"));
        ErrorResponse2 error = (ErrorResponse2) verifyCalls.get("showServerError")[0];
        assertEquals("invalid_code", error.error.reason);
        assertEquals("The verification code is wrong.", error.justGiveMeOneMessage());
    }

    @Test
    public void quoteFollowsRateAndAmount() {
        signIn("0911400003");
        Calls<List<CorridorRate>> corridors = new Calls<>();
        // Corridor id 1 is also the one whose rate setRate changes further down.
        ApiManager.getInstance().getAllCorridorsRate(corridors);
        until(() -> corridors.heard);
        CorridorRate corridor = null;
        for (CorridorRate c : corridors.data) {
            if (c.getId() == 1) corridor = c;
        }
        String code = EmqApplication.instance.getCustomerCode();

        Calls<QuoteResult> quote = new Calls<>();
        ApiManager.getInstance().doQuote(code, new QuoteData(corridor, null), quote);
        until(() -> quote.heard);
        assertEquals("1.7845", quote.data.quote.quote.rate);
        BigDecimal fee = BigDecimal.ZERO;
        // Only fees of TYPE_PAYOUT are summed, in whole units, into the fee used by both expected
        // amounts.
        for (QuoteResult.Quote.InnerQuote.Fee f : quote.data.quote.quote.fees) {
            if (QuoteResult.Quote.InnerQuote.Fee.TYPE_PAYOUT.equals(f.type)) fee = fee.add(new BigDecimal(f.amount.units));
        }
        Calls<CalculateResult> amounts = new Calls<>();
        // The source amount carries a grouping comma, and the expected value below treats it as
        // 10000.
        ApiManager.getInstance().doCalculate(new CalculateData(quote.data.blob, "10,000", CalculateData.CALCULATE_AMOUNT_TYPE_SOURCE), amounts);
        until(() -> amounts.heard);
        // The expected destination is (10000 − payout fee) × 1.7845, rounded half-up to two
        // places. For example, a fee of 10 gives 9990 × 1.7845 = 17827.155, which rounds to
        // 17827.16.
        assertEquals(new BigDecimal("10000").subtract(fee).multiply(new BigDecimal("1.7845")).setScale(2, RoundingMode.HALF_UP),
                new BigDecimal(amounts.data.destination_amount));
        Calls<CalculateResult> back = new Calls<>();
        // Going the other way, a destination of 1784.5 at rate 1.7845 is 1000 before fees, so the
        // source must be 1000 plus the fee.
        ApiManager.getInstance().doCalculate(new CalculateData(quote.data.blob, "1784.5", CalculateData.CALCULATE_AMOUNT_TYPE_DESTINATION), back);
        until(() -> back.heard);
        // compareTo ignores scale, so a source of "1000.00" matches 1000 here where equals would
        // not.
        assertEquals(0, new BigDecimal("1000").add(fee).compareTo(new BigDecimal(back.data.source_amount)));

        // setRate changes the server's rate for corridor 1 on later quotes. The finally block puts
        // 1.7845 back so later tests in the class see it again.
        AppRun.server.setRate(1, "1.8000");
        try {
            Calls<QuoteResult> moved = new Calls<>();
            ApiManager.getInstance().doQuote(code, new QuoteData(corridor, null), moved);
            until(() -> moved.heard);
            assertEquals("1.8000", moved.data.quote.quote.rate);
        } finally {
            AppRun.server.setRate(1, "1.7845");
        }
    }

    @Test
    public void sessionExpiryShowsTheSignInDialog() {
        // The launched activity must be a SessionAwareActivity, the screen that is expected to
        // show the expired-session dialog checked at the end.
        Activity top = AppRun.launch();
        assertTrue(top instanceof SessionAwareActivity);
        signIn("0911400004");
        String code = EmqApplication.instance.getCustomerCode();
        Calls<Object> logout = new Calls<>();
        // The logout goes straight through ApiManager, so getProfile below is sent after the
        // server has ended the session.
        ApiManager.getInstance().doLogout(new LogoutData(code, "fcm", ""), logout);
        until(() -> logout.heard);

        Calls<Object> profile = new Calls<>();
        ApiManager.getInstance().getProfile(code, profile);
        until(() -> profile.heard);
        // The listener has heard back, but work it queued on the main looper may still be pending.
        // Idling runs that work before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // getProfile's failure arrives through onServerError with an ErrorResponse, so it is read
        // from error and not error2.
        assertEquals("session_expired", profile.error.error.reason);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(top.getString(R.string.dialog_session_expired_title),
                ((TextView) dialog.findViewById(R.id.dialog_one_button_tv_title)).getText().toString());
    }

    // ---------------------------------------------------------------------------------------------

    /** Runs the main looper while the calls finish on their threads, until the listener has heard back. */
    private static void until(java.util.function.BooleanSupplier heard) {
        // No activity is passed, since these requests do not go through a screen.
        AppRun.await(null, a -> heard.getAsBoolean());
    }

    /** Registers the phone through ApiManager's registration calls and the code the stand-in sent. */
    private static void register(String phone) {
        Calls<ShortID> started = new Calls<>();
        // The phone fills the first two RegisterData fields, and the password matches the one the
        // login steps use.
        ApiManager.getInstance().doRegister(new RegisterData(phone, phone, "Secret123", ""), started);
        until(() -> started.heard);
        Calls<UserResult> done = new Calls<>();
        // started.data.id names the pending registration, and the server's last code for the phone
        // completes it. A null done.data means an error arrived instead.
        ApiManager.getInstance().verifyRegister(new VerifyRegisterData(started.data.id, AppRun.server.lastCode(phone)), done);
        until(() -> done.heard);
        assertNotNull(done.data);
    }

    /** Registers, signs in through doLogin and verifyLogin, and keeps the session as the app does. */
    private static void signIn(String phone) {
        register(phone);
        Calls<LoginResult> login = new Calls<>();
        ApiManager.getInstance().doLogin(new Login("password", phone, "Secret123"), login);
        until(() -> login.heard);
        Calls<UserResult> verified = new Calls<>();
        ApiManager.getInstance().verifyLogin(new VerifyLoginData(login.data.verification_id, AppRun.server.lastCode(phone)), verified);
        until(() -> verified.heard);
        // The user result is stored in the application the way the app stores it after a login, so
        // getCustomerCode and later calls use this session.
        EmqApplication.instance.onLoginSuccess(phone, verified.data);
    }

    @SuppressWarnings("unchecked")
    private static <V> V recorder(Class<V> view, Map<String, Object[]> calls) {
        // Calls are recorded by method name, so a repeated call overwrites the earlier arguments
        // and only the latest set is kept.
        return (V) Proxy.newProxyInstance(view.getClassLoader(), new Class[]{view}, (proxy, method, args) -> {
            calls.put(method.getName(), args);
            // getContext answers with the application, so presenter code that asks the view for a
            // Context gets one; every other method returns null.
            return method.getName().equals("getContext") ? EmqApplication.instance : null;
        });
    }

    /** What a request's listener heard last. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class Calls<T> implements DataListener, DataListener2, QuoteResultListener {
        // The last success value is cast to T without a check, so a wrong T only fails where a
        // test reads the field.
        T data;
        ErrorResponse error;
        ErrorResponse2 error2;
        boolean heard;

        @Override public void onSuccess(Object data) { this.data = (T) data; heard = true; }
        @Override public void onSuccess(QuoteResult data) { this.data = (T) data; heard = true; }
        // A network error fails the test on the spot instead of setting heard.
        @Override public void onNetworkError(String message) { throw new AssertionError("network error: " + message); }
        // Both error callbacks set heard, so until returns on failure as well as on success, and
        // the test then reads whichever of data, error or error2 fits the call.
        @Override public void onServerError(ErrorResponse error, String message) { this.error = error; heard = true; }
        @Override public void onServerError(ErrorResponse2 error, String message) { this.error2 = error; heard = true; }
        @Override public void onLoading(boolean loading) { }
    }
}
