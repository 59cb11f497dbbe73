/*
 * Drives the customer-service path under Robolectric against a server that AppRun starts once for
 * the class: sign in, open the ticket list, then the pre-filled form. A first submit with a
 * required field empty must show the form's own message and keep the form open. The test then
 * fills the issue type through its dialog, the name and the description, and attaches an image
 * whose bytes the shadow content resolver serves. A second submit must close the form. The newest
 * request is then read back through the Zendesk Support SDK to check its tags, and the list is
 * reloaded to find the description.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.zendesk.PrefillFormActivity;
import com.fenritro.emqapp2.ui.zendesk.TicketListActivity;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import zendesk.support.Request;
import zendesk.support.Support;

/** A support ticket from the pre-filled form, with an attachment, then listed. */
@RunWith(RobolectricTestRunner.class)
public class SupportTicketTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /**
     * Returns the EditText of the question at this place in the form container; callers use 1 for
     * the name, 2 for the phone and 3 for the description, so reordering the questions shifts
     * every call.
     */
    private static EditText field(Activity form, int index) {
        return ((LinearLayout) form.findViewById(R.id.formContainer)).getChildAt(index).findViewById(R.id.editTv);
    }

    @Test
    public void ticketWithAttachmentIsCreatedAndListed() throws Exception {
        // The same number is later expected in the pre-filled phone field, so the two must change
        // together.
        Activity tabs = MoreScreens.signedIn("0916000008");
        Activity list = MoreScreens.tap(tabs, tabs.getString(R.string.transaction_btn_custom_service));
        assertTrue(list.getClass().getName(), list instanceof TicketListActivity);
        list.findViewById(R.id.newTicketBtn).performClick();
        // The activity that settle returns must be the form that the new-ticket button started.
        Activity form = AppRun.settle(list);
        assertTrue(form.getClass().getName(), form instanceof PrefillFormActivity);
        // The form's questions: issue type, full name, phone number (pre-filled), description.
        assertEquals("0916000008", field(form, 2).getText().toString());

        // A required field left empty: the form's own message, nothing sent.
        AppRun.click(form.findViewById(R.id.submitBtn));
        AppRun.settle(form);
        assertTrue(AppRun.visibleTexts(form).toString(), AppRun.visibleTexts(form).contains(form.getString(R.string.zendesk_error_field_required)));
        // A finishing form here would mean the submit went through despite the empty field.
        assertTrue(!form.isFinishing());

        ((LinearLayout) form.findViewById(R.id.formContainer)).getChildAt(0).findViewById(R.id.selectedTv).performClick();
        // Settling lets the issue-type dialog show before the latest dialog is searched for the
        // Account choice.
        AppRun.settle(form);
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Account");
        AppRun.settle(form);
        field(form, 1).setText("Ana Santos");
        field(form, 3).setText("My transfer is late");

        // The add tile opens the picker; the picked image comes back as its result.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView photos = form.findViewById(R.id.photoRecyclerView);
        photos.getChildAt(0).performClick();
        // The request intent is kept so that receiveResult below answers that exact request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).getNextStartedActivity(); // the system's picker stands outside the app
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        // Three bytes stand behind the image URI, so the form can open and read the picked file
        // through its content resolver.
        shadowOf(form.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // RESULT_OK with the URI as data is what a picker sends back for the caught request.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        AppRun.settle(form);

        AppRun.click(form.findViewById(R.id.submitBtn));
        // A finishing form is the sign that the ticket was accepted.
        AppRun.await(form, a -> form.isFinishing());
        assertTrue(form.isFinishing());
        // The ticket the Zendesk stand-in holds is tagged as from a signed-in customer.
        List<List<String>> tags = new ArrayList<>();
        // The last request in the SDK's list is taken as the one just created; its tags are
        // collected into the outer list.
        Support.INSTANCE.provider().requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                tags.add(requests.get(requests.size() - 1).getTags());
            }

            // An error leaves tags empty, so the await below stays unsatisfied.
            @Override
            public void onError(ErrorResponse error) {
            }
        });
        // The callback can arrive later, so the test waits until tags has an entry before reading
        // it.
        AppRun.await(list, a -> !tags.isEmpty());
        assertTrue(tags.toString(), tags.get(0).contains("login:true"));

        // Back on the list, pulled to refresh.
        ((TicketListActivity) list).loadTickets();
        // await returns the activity that meets the condition, and list is reassigned to it.
        list = AppRun.await(list, a -> AppRun.visibleTexts(a).contains("My transfer is late"));
        List<String> texts = AppRun.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("My transfer is late"));
    }
}
