package com.fenritro.emqapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.FileImageDecoder;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp.account.DocumentUploadTest;
import com.fenritro.emqapp.account.Session;
import com.fenritro.emqapp2.ui.auth.document.CameraFragment;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import com.fenritro.emqapp2.ui.kyc.IconInputView;
import com.fenritro.emqapp2.ui.onboarding.OnboardingActivity;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.kyc.docupload.view.ConfirmDocumentFragment;
import app.kyc.docupload.view.DocCategoryView;
import app.onboarding.register.CountryListAdapter;


/**
 * Registration from the sign-in screen (Create a new account): region, the account form
 * with its document pictures, the KYC form, the SMS code, the account-created chain, then the tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FileImageDecoder.class, DocumentUploadTest.LensCamera.class})
public class RegisterTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; both tests need it for SMS codes, the taken user name and
        // the stored uploads.
        AppRun.startServer();
    }

    /** Sign-in screen, Create a new account and the dialog's right button, Taiwan and its terms. */
    private static Activity form() {
        // Granted up front so the camera screens that shoot() opens never wait on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity entry = AppRun.toSignIn();
        View create = entry.findViewById(R.id.createAccountBtn);
        int[] at = new int[2];
        create.getLocationInWindow(at);
        // Fails if the button's height differs from its layout height or if its bottom lies below
        // the window's; for example, a top of 700 plus a height of 48 gives 748, which passes in a
        // 760-high window.
        assertTrue("Create a new account cut off", create.getHeight() == create.getLayoutParams().height
                && at[1] + create.getHeight() <= entry.getWindow().getDecorView().getHeight());
        create.performClick();
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_button_btn_right));
        Activity onboarding = AppRun.settle(entry);
        onboarding.findViewById(R.id.twnRadioBtnWrapper).performClick();
        // Picking Taiwan before the terms makes the later SMS code arrive under +886917000001 for
        // the typed 0917000001.
        return AppRun.agreeTerms(AppRun.settle(onboarding));
    }

    private static void type(Activity activity, int id, String text) {
        ((IconInputView) activity.findViewById(id)).setText(text);
    }

    private static void next(Activity activity) {
        // Settling after the tap lets a validation message or the next page appear before the
        // caller asserts.
        AppRun.click(activity.findViewById(R.id.nextBtn));
        AppRun.settle(activity);
    }

    /** Taps the row at this position in the list dialog on top. */
    private static void pick(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        // The row view comes from the list's own adapter, and the position is passed as both
        // position and id, as a real tap would deliver them.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps a document tile, shoots with the camera and keeps the picture, which the tile then holds. */
    public static void shoot(Activity screen, View tile) {
        tile.performClick();
        Activity top = AppRun.settle(screen);
        // settle returns the top activity; if it is still the form, no upload screen opened and a
        // list dialog asks for the document first.
        if (top == screen) {
            pick(0); // a category of several documents asks which one first
            top = AppRun.settle(screen);
        }
        FragmentActivity upload = (FragmentActivity) top;
        CameraFragment camera = (CameraFragment) upload.getSupportFragmentManager().findFragmentByTag("CameraFragment");
        // Robolectric lays out no real surface, so the texture-available callback is called by
        // hand, as the platform would call it once the preview exists.
        camera.cameraPreview.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        camera.shutterBtn.performClick();
        // The shadowed camera reports focus only when told to, and the capture after the shutter
        // tap waits on it.
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        AppRun.await(upload, a -> upload.getSupportFragmentManager().findFragmentByTag("ConfirmDocumentFragment") != null);
        ((ConfirmDocumentFragment) upload.getSupportFragmentManager().findFragmentByTag("ConfirmDocumentFragment")).sendBtn.performClick();
        // Sending finishes the upload screen; back() then returns to the form so the next tile can
        // be tapped.
        AppRun.await(upload, a -> upload.isFinishing());
        AppRun.back(upload, screen);
        // The tile itself must now report its document as ready.
        assertTrue(((DocCategoryView) tile).getDocumentReady());
    }

    /** Shoots each document tile in turn. */
    private static void shootDocuments(Activity onboarding) {
        ViewGroup tiles = onboarding.findViewById(R.id.documentTypeContainer);
        // Tiles are shot in child order, each on the same onboarding screen.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            shoot(onboarding, tiles.getChildAt(i));
        }
    }

    /** The account form: user name, the number after the country code, password twice, and each document. */
    private static void fillForm(Activity onboarding, String username, String phone, String password) {
        type(onboarding, R.id.userNameEdtext, username);
        ((IconInputView) onboarding.findViewById(R.id.phoneEdtext)).getEditTextView().append(phone);
        // The phone above is appended instead of set, so any text the field already holds stays in
        // front of the typed number.
        type(onboarding, R.id.passwordEdText, password);
        type(onboarding, R.id.confirmPasswordEdtext, password);
        // The documents come last, after every text field is filled.
        shootDocuments(onboarding);
    }

    /** The KYC form: names, the Philippine flag, the second occupation, Next and Yes on the name check. */
    private static void fillKyc(Activity onboarding, String first, String last) {
        // The names are typed key by key into the inner field, unlike the account form's setText.
        AppRun.typeKeys(((ListInputNoRippleView) onboarding.findViewById(R.id.firstNameEdText)).dataEditTv, first);
        AppRun.typeKeys(((ListInputNoRippleView) onboarding.findViewById(R.id.lastNameEdText)).dataEditTv, last);
        RecyclerView nationalities = onboarding.findViewById(R.id.nationalityRecyclerView);
        // The row is found by the position of "PHL" in the adapter's list, not by its label.
        int philippines = ((CountryListAdapter) nationalities.getAdapter()).getItemList().indexOf("PHL");
        nationalities.findViewHolderForAdapterPosition(philippines).itemView.performClick();
        onboarding.findViewById(R.id.occupationSpinner).findViewById(R.id.rippleContainer).performClick();
        // The second occupation; the first test expects "caregiver" to be stored for it.
        pick(1);
        next(onboarding);
        // Yes on the name-check dialog sends the KYC on.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_button_btn_right));
    }

    private static boolean shows(Activity activity, int message) throws Exception {
        // A message counts as shown when its string is among the texts of the shown windows.
        return Session.windowTexts().contains(activity.getString(message));
    }

    @Test
    public void aNewCustomerRegistersThroughTheFormsAndTheSmsCode() throws Exception {
        // A solid 640x400 bitmap of rgb(200, 40, 40), saved as a JPEG at quality 90, becomes the
        // frame the camera shadow returns, so every picture taken afterwards can be checked
        // against it.
        Bitmap lens = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        lens.eraseColor(Color.rgb(200, 40, 40));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        lens.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        DocumentUploadTest.LensCamera.frame = jpeg.toByteArray();
        Activity onboarding = form();
        assertTrue(onboarding instanceof OnboardingActivity);
        // Next on the empty form must raise the required-info message before anything is typed.
        next(onboarding);
        assertTrue(shows(onboarding, R.string.input_error_fill_require_info_red_line));

        fillForm(onboarding, "0917000001", "0917000001", "135790");
        // A mismatching confirmation is tried first; the next block restores it.
        type(onboarding, R.id.confirmPasswordEdtext, "135791");
        next(onboarding);
        assertTrue(shows(onboarding, R.string.register_error_password_not_match));

        type(onboarding, R.id.confirmPasswordEdtext, "135790");
        next(onboarding);
        fillKyc(onboarding, "Maria Clara", "Santos");
        Activity top = AppRun.await(onboarding, a -> a instanceof VerificationActivity);
        // The code is looked up under the international number the Taiwan choice produces.
        AppRun.verify((VerificationActivity) top, AppRun.server.lastCode("+886917000001"), onboarding);
        // Waits for the account-created content, whose OK button ends onboarding.
        AppRun.await(onboarding, a -> onboarding.findViewById(R.id.contentLayout) != null && onboarding.findViewById(R.id.contentLayout).isShown());
        AppRun.click(onboarding.findViewById(R.id.okBtn));
        AppRun.await(onboarding, a -> onboarding.isFinishing());
        // After onboarding finishes, back() returns to the first launched activity, which must
        // then reach the tabs.
        top = AppRun.await(AppRun.back(onboarding, AppRun.launched.get(0)), a -> a instanceof TabViewActivity);
        assertTrue(String.valueOf(top), top instanceof TabViewActivity);

        JsonObject customer = AppRun.server.customerByUsername("0917000001");
        JsonObject kyc = customer.getAsJsonObject("kyc");
        assertEquals("+886917000001", customer.getAsJsonObject("contacts").getAsJsonArray("mobile").get(0).getAsJsonObject().get("number").getAsString());
        assertEquals("Maria Clara", kyc.get("legal_name_first").getAsString());
        assertEquals("Santos", kyc.get("legal_name_last").getAsString());
        assertEquals("PHL", kyc.get("nationality").getAsString());
        assertEquals("caregiver", kyc.get("occupation").getAsString());
        // Three documents are recorded, one per tile the form offered.
        assertEquals(3, customer.getAsJsonArray("documents").size());
        // each document is the picture the camera took (the selfie turned upright)
        String prefix = "document:" + customer.get("code").getAsString() + ":";
        int pictures = 0;
        for (Map.Entry<String, byte[]> upload : AppRun.server.uploads().entrySet()) {
            if (upload.getKey().startsWith(prefix)) {
                Bitmap sent = BitmapFactory.decodeByteArray(upload.getValue(), 0, upload.getValue().length);
                // Only the area is compared (640 * 400 = 256000), so a picture turned upright to
                // 400x640 passes as well.
                assertEquals(upload.getKey(), 640 * 400, sent.getWidth() * sent.getHeight());
                pictures++;
            }
        }
        // Exactly three uploads carry this customer's prefix.
        assertEquals(3, pictures);
        byte[] passport = AppRun.server.uploads().get(prefix + "PASSPORT:front");
        // The centre pixel of the passport front, (320, 200), must still be clearly red after JPEG
        // compression: red above 150 and green below 90, against the source's 200 and 40.
        int pixel = BitmapFactory.decodeByteArray(passport, 0, passport.length).getPixel(320, 200);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 150 && Color.green(pixel) < 90);
    }

    @Test
    public void theFormsRulesAndATakenUserNameShowTheirMessages() throws Exception {
        // Registered beforehand, so the form's later submit finds this user name taken.
        AppRun.registerAtStandIn("0917000003", "123456");
        Activity onboarding = form();
        // A seven-character user name, which the form rejects with its user-name hint.
        fillForm(onboarding, "0917003", "0917000004", "135790");
        next(onboarding);
        assertTrue(shows(onboarding, R.string.register_username_hint));

        type(onboarding, R.id.userNameEdtext, "0917000003");
        // A password equal to the user name raises its own message.
        type(onboarding, R.id.passwordEdText, "0917000003");
        type(onboarding, R.id.confirmPasswordEdtext, "0917000003");
        next(onboarding);
        assertTrue(shows(onboarding, R.string.register_error_password_same_as_username));

        // A password containing a letter is rejected with the password-rule hint.
        type(onboarding, R.id.passwordEdText, "13579a");
        type(onboarding, R.id.confirmPasswordEdtext, "13579a");
        next(onboarding);
        assertTrue(shows(onboarding, R.string.change_password_hint));

        type(onboarding, R.id.passwordEdText, "135790");
        type(onboarding, R.id.confirmPasswordEdtext, "135790");
        next(onboarding);
        fillKyc(onboarding, "Jose", "Rizal");
        // The taken name is reported only after the KYC step, so settling lets that response
        // arrive.
        AppRun.settle(onboarding);
        assertTrue(shows(onboarding, R.string.register_error_username_already_exists));
    }
}
