/*
 * Walks one customer's documents on the identity page through empty, under review, accepted,
 * rejected and retaken, with the camera and media store simulated inside the test. LensCamera
 * returns a JPEG the test builds, and MediaStoreProvider gives each inserted row a cache file, so
 * the app can save and upload a real picture. capture() goes from a row's tap through the camera
 * and confirm screens back to the tabs, and status() resumes the page and waits for a row's text.
 * After the passport steps, the test rejects the work permit and looks for the reason on the
 * transfer tab.
 */
package com.fenritro.emqapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.FileImageDecoder;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.ui.auth.document.CameraFragment;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocSettingStructureKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

import app.kyc.docupload.view.ConfirmDocumentFragment;
import app.kyc.document.DocumentItemView;

/**
 * On the identity page a document is taken with the camera screen's shutter, confirmed and
 * uploaded, and its row shows each state the stand-in reports (none, under review, accepted, rejected); after the
 * back office rejects it, it is taken again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FileImageDecoder.class, DocumentUploadTest.LensCamera.class})
public class DocumentUploadTest {

    /** The camera hands the frame in front of its lens to takePicture (Robolectric's hands an empty one). */
    @Implements(Camera.class)
    public static class LensCamera extends ShadowCamera {
        /**
         * Set by the test before any picture is taken, and shared by every camera instance.
         */
        public static byte[] frame;
        /**
         * Robolectric injects the real Camera this shadow belongs to, which is handed back to the
         * callback.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A null JPEG callback keeps the stock shadow from delivering its empty picture, while
            // the shutter and raw callbacks still run.
            super.takePicture(shutter, raw, null);
            // Handed straight to the app's JPEG callback, so a null frame reaches the app as null.
            jpeg.onPictureTaken(frame, camera);
        }
    }

    /** The system's media store, which Robolectric lacks: each row inserted is a file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Counts inserts; it starts at zero, so the first insert gets id 1.
         */
        private int rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The first insert into a media URI returns that URI with "/1" appended, the next with
            // "/2".
            return ContentUris.withAppendedId(uri, ++rows);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The row id names the file, so "/1" maps to "media-1.jpg" in the cache folder and
            // each row gets its own file.
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment() + ".jpg");
            // parseMode turns "w" into write-only with create and truncate, so the first write
            // makes the file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No rows can be queried; callers that query get null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every row reports JPEG whatever its URI.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    // Searches the view tree depth first and returns the first document row whose name text equals
    // name, or null if none does.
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
        // The page is paused and resumed as the system would do on return, so it reloads what the
        // server reports.
        Screens.pauseAndResume(tabs);
        String wanted = tabs.getString(expected);
        // The row may be missing while the page reloads, hence the null check before its status is
        // read.
        AppRun.await(tabs, a -> row(a.getWindow().getDecorView(), name) != null
                && wanted.equals(row(a.getWindow().getDecorView(), name).statusTv.getText().toString()));
        // The text is read again after the wait, so the caller's assertion sees what is shown now.
        return row(tabs.getWindow().getDecorView(), name).statusTv.getText().toString();
    }

    /**
     * Taps the row's upload button; on the camera screen the preview starts, the shutter is tapped,
     * the lens focuses and the picture is taken; the picture is confirmed and sent.
     */
    private static void capture(Activity tabs, String name) {
        // The row's status text acts as its upload button.
        row(tabs.getWindow().getDecorView(), name).statusTv.performClick();
        // The returned activity is the upload screen that the tap opened.
        FragmentActivity upload = (FragmentActivity) AppRun.settle(tabs);
        CameraFragment camera = (CameraFragment) upload.getSupportFragmentManager().findFragmentByTag("CameraFragment");
        // Robolectric draws no TextureView: its texture is handed over as the system does on first draw.
        camera.cameraPreview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        // The shutter waits for focus: the picture is taken only once the autofocus callback
        // reports success.
        camera.shutterBtn.performClick();
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        // The confirm fragment appears once the picture has been taken and handled.
        AppRun.await(upload, a -> upload.getSupportFragmentManager().findFragmentByTag("ConfirmDocumentFragment") != null);
        // The camera's view is gone: its orientation watcher no longer takes the window's layouts.
        camera.orientationListener.pendingRunnable = null;
        upload.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertNull(camera.orientationListener.pendingRunnable);
        ConfirmDocumentFragment confirm = (ConfirmDocumentFragment) upload.getSupportFragmentManager().findFragmentByTag("ConfirmDocumentFragment");
        // Sending uploads the picture and is expected to finish the upload screen.
        confirm.sendBtn.performClick();
        AppRun.await(upload, a -> upload.isFinishing());
        assertTrue(upload.isFinishing());
        // Returns to the tabs so the next status() reads the identity page.
        AppRun.back(upload, tabs);
    }

    @Test
    public void passportIsUploadedAndSentAgainAfterRejection() throws Exception {
        // The camera screen and the picture save need these two permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under the media store authority, so the app's inserts and file
        // opens reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // A 640 by 400 gray frame compressed at quality 90 becomes the JPEG bytes the camera
        // returns.
        Bitmap frame = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        LensCamera.frame = jpeg.toByteArray();
        // Signs in, opens More, then the profile entry that leads to the identity page.
        Activity tabs = Screens.tap(Screens.more(Screens.signedIn("0913000008", false)), R.string.account_detail_section_title_profile);
        String customer = EmqApplication.getInstance().getCustomerCode();
        // Row names come from the same string resources the app uses for these keys with country
        // TWN.
        String passport = tabs.getString(DocSettingStructureKt.getCategoryStringResId("category_type_main_national_id", "TWN"));
        String permit = tabs.getString(DocSettingStructureKt.getCategoryStringResId("category_type_work_permit", "TWN"));
        // Before any upload both rows show the empty status.
        assertEquals(tabs.getString(R.string.document_status_empty), status(tabs, passport, R.string.document_status_empty));
        assertEquals(tabs.getString(R.string.document_status_empty), status(tabs, permit, R.string.document_status_empty));

        capture(tabs, passport);
        // The server files uploads under "document:", the customer code, the document type and the
        // side.
        byte[] sent = AppRun.server.uploads().get("document:" + customer + ":PASSPORT:front");
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // An ID frame is shot sideways: the picture keeps the camera's orientation.
        assertEquals("640x400", uploaded.getWidth() + "x" + uploaded.getHeight());
        assertEquals(tabs.getString(R.string.document_status_review), status(tabs, passport, R.string.document_status_review));
        // Approving the customer's KYC turns the row to accepted.
        AppRun.server.approveKyc("0913000008", "PHL");
        assertEquals(tabs.getString(R.string.document_status_accepted), status(tabs, passport, R.string.document_status_accepted));

        // A rejection puts the row back to empty, and a new capture sends it back to review.
        AppRun.server.rejectDocument(customer, "PASSPORT", "blurry");
        assertEquals(tabs.getString(R.string.document_status_empty), status(tabs, passport, R.string.document_status_empty));
        capture(tabs, passport);
        assertEquals(tabs.getString(R.string.document_status_review), status(tabs, passport, R.string.document_status_review));

        // A rejected work permit: its row asks for it again, and the transfer tab's reminder gives the reason.
        AppRun.server.rejectDocument(customer, "ARC", Customer.Document.REJECT_ARC_COPY);
        // Only the permit row is checked; the rejection reason is looked for on the transfer tab.
        assertEquals(tabs.getString(R.string.document_status_empty), status(tabs, permit, R.string.document_status_empty));
        AppRun.click(tabs.findViewById(R.id.itemTransfer));
        String reason = tabs.getString(R.string.reject_arc_copy);
        // The list is scrolled to its end on each try, since the reminder may sit below the
        // visible rows.
        tabs = AppRun.await(tabs, a -> {
            Screens.scrollToEnd(a, R.id.transaction_list_recyclerview);
            return AppRun.visibleTexts(a).contains(reason);
        });
        // The visible texts are the failure message, so a missing reason shows what was on screen.
        assertTrue(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains(reason));
    }
}
