package com.fenritro.emqapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.FileImageDecoder;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.auth.document.CameraFragment;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocSettingStructureKt;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.kyc.docupload.view.ConfirmDocumentFragment;
import app.kyc.document.DocumentItemView;

/**
 * Job 12: on the identity page a document is taken on the camera screen (from its album), confirmed and uploaded,
 * and its row shows the new status; after the back office rejects it, it is uploaded again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class)
public class DocumentUploadTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    private static DocumentItemView row(View view, String name) {
        if (view instanceof DocumentItemView && name.equals(((DocumentItemView) view).nameTv.getText().toString())) {
            return (DocumentItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DocumentItemView found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The identity page once shown again (the system resumes it), and the row's status text. */
    private static String status(Activity tabs, String name, int expected) {
        Screens.pauseAndResume(tabs);
        String wanted = tabs.getString(expected);
        AppRun.await(tabs, a -> row(a.getWindow().getDecorView(), name) != null
                && wanted.equals(row(a.getWindow().getDecorView(), name).statusTv.getText().toString()));
        return row(tabs.getWindow().getDecorView(), name).statusTv.getText().toString();
    }

    /** Taps the row's upload button, picks a photo from the album on the camera screen, and sends it. */
    private static void capture(Activity tabs, String name) throws Exception {
        row(tabs.getWindow().getDecorView(), name).statusTv.performClick();
        FragmentActivity upload = (FragmentActivity) AppRun.settle(tabs);
        CameraFragment camera = (CameraFragment) upload.getSupportFragmentManager().findFragmentByTag("CameraFragment");
        camera.albumBtn.performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).getNextStartedActivity(); // the picker is the system's, not launched here
        File photo = new File(upload.getCacheDir(), "passport.png");
        Bitmap bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRun.await(upload, a -> upload.getSupportFragmentManager().findFragmentByTag("ConfirmDocumentFragment") != null);
        ConfirmDocumentFragment confirm = (ConfirmDocumentFragment) upload.getSupportFragmentManager().findFragmentByTag("ConfirmDocumentFragment");
        confirm.sendBtn.performClick();
        AppRun.await(upload, a -> upload.isFinishing());
        assertTrue(upload.isFinishing());
        AppRun.back(upload, tabs);
    }

    @Test
    public void passportIsUploadedAndSentAgainAfterRejection() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity tabs = Screens.tap(Screens.more(Screens.signedIn("0913000008", false)), R.string.account_detail_section_title_profile);
        String customer = EmqApplication.getInstance().getCustomerCode();
        String passport = tabs.getString(DocSettingStructureKt.getCategoryStringResId("category_type_main_national_id", "TWN"));
        assertEquals(tabs.getString(R.string.document_status_empty), status(tabs, passport, R.string.document_status_empty));

        capture(tabs, passport);
        assertTrue(AppRun.server.uploads().get("document:" + customer + ":PASSPORT:front").length > 0);
        assertEquals(tabs.getString(R.string.document_status_accepted), status(tabs, passport, R.string.document_status_accepted));

        AppRun.server.rejectDocument(customer, "PASSPORT", "blurry");
        assertEquals(tabs.getString(R.string.document_status_empty), status(tabs, passport, R.string.document_status_empty));
        capture(tabs, passport);
        JsonObject document = AppRun.server.customerByUsername("0913000008").getAsJsonArray("documents").get(0).getAsJsonObject();
        assertTrue(document.get("review_status").isJsonNull());
        assertEquals(tabs.getString(R.string.document_status_accepted), status(tabs, passport, R.string.document_status_accepted));
    }
}
