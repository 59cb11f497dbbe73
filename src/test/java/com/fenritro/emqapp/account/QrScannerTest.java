package com.fenritro.emqapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.kyc.IconInputView;
import com.fenritro.emqapp2.ui.qrcode.QrcodeScannerActivity;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.barcode.BarcodeHandlerFactory;

/** The QR scanner, opened from the registration form, hands the referral code it reads back to the form. */
@RunWith(RobolectricTestRunner.class)
public class QrScannerTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /** A PNG picture with no code in it. */
    private static Uri blankPicture(Activity activity) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = new File(activity.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the album button and hands back the picture as the picker would. */
    private static void pickFromAlbum(Activity scanner, Uri picture) {
        scanner.findViewById(R.id.albumBtn).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).getNextStartedActivity(); // the picker is the system's, not launched here
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void scannedReferralCodeFillsTheRegistrationForm() throws Exception {
        Activity entry = AppRun.toSignIn();
        entry.findViewById(R.id.createAccountBtn).performClick();
        AppRun.click(Screens.dialog().findViewById(R.id.dialog_two_button_btn_right));
        Activity onboarding = AppRun.settle(entry);
        onboarding.findViewById(R.id.hkgRadioBtnWrapper).performClick();
        onboarding = AppRun.settle(onboarding);
        IconInputView referral = onboarding.findViewById(R.id.promoEdtext);
        referral.findViewById(R.id.typeIcon).performClick();
        Activity scanner = AppRun.settle(onboarding);
        assertTrue(scanner.toString(), scanner instanceof QrcodeScannerActivity);

        pickFromAlbum(scanner, blankPicture(scanner));
        assertTrue(Session.windowTexts().contains(scanner.getString(R.string.referral_code_error_unrecognizable)));

        // The vision engine hands each code it finds to a tracker from the app's factory.
        Barcode barcode = new Barcode();
        barcode.rawValue = "1234REF";
        new BarcodeHandlerFactory(scanner).create(barcode).onNewItem(1, barcode);
        assertTrue(scanner.isFinishing());
        AppRun.back(scanner, onboarding);
        assertEquals("1234REF", referral.getText());
    }
}
