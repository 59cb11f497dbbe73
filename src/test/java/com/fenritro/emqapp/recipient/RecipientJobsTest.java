/*
 * Exercises the recipient screens under Robolectric against a server that AppRun starts once for
 * the class and that the tests read and change directly through AppRun.server. Each test signs a
 * customer up or in, often places recipients or transfers straight into that customer's lists on
 * the server, and drives the list, info, add and edit screens with the Screens and AppRun helpers.
 * Each then checks both what the server holds and what the screens show. The private helpers at
 * the end open the add form from the Recipients tab, pick a payment method, fill a known
 * Indonesian recipient and run the save sequence.
 */
package com.fenritro.emqapp.recipient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.FileImageDecoder;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp.account.DocumentUploadTest;
import com.fenritro.emqapp.account.Session;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;
import com.fenritro.emqapp2.ui.profile.avatar.ConfirmAvatarFragment;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.addEdit.PaymentMethodPickerView;
import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoActivity;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The recipients, signed in through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class RecipientJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for every test in the class; each test registers its own phone number, so
        // the counts it asserts for its customer's recipients start from what that test added.
        AppRun.startServer();
    }

    /** The tab lists what the stand-in holds, by display name ignoring case. */
    @Test
    public void recipientsTabListsTheStandInsRecipientsSorted() throws Exception {
        // The customer code that keys the server's lists is read from the application after
        // register.
        Activity tabs = AppRun.register("0915000001", "123456");
        // recipientsOf hands back the server's list itself: adding to it is enough for the tab to
        // show these recipients, and nothing is posted through the app.
        List<JsonObject> held = AppRun.server.recipientsOf(EmqApplication.instance.getCustomerCode());
        held.add(Screens.recipient(2001, "PHL", "maria", "Santos"));
        held.add(Screens.recipient(2002, "VNM", "Linh", "Tran"));
        held.add(Screens.recipient(2003, "IDN", "Budi", "Hartono"));

        List<String> texts = Screens.texts(Screens.recipientsTab(tabs));

        // indexOf gives -1 for a name that is not shown; budi >= 0 together with the strict order
        // means all three names appear, in the order Budi, Linh, maria.
        int budi = texts.indexOf("Budi Hartono"), linh = texts.indexOf("Linh Tran"), maria = texts.indexOf("maria Santos");
        assertTrue(texts.toString(), budi >= 0 && budi < linh && linh < maria);
    }

    /** Recipient info shows the accounts and the transfers; an account, then the recipient, deleted behind the password. */
    @Test
    public void recipientInfoShowsAccountsAndTransfersAndDeletesBehindThePassword() throws Exception {
        Activity tabs = AppRun.register("0915000002", "123456");
        String code = EmqApplication.instance.getCustomerCode();
        JsonObject ana = Screens.recipient(2004, "PHL", "Ana", "Cruz");
        // Only the first account of a recipient built with id 2005 is used; that recipient is
        // never added, and its account becomes Ana's second.
        JsonObject second = Screens.recipient(2005, "PHL", "x", "y").getAsJsonArray("accounts").get(0).getAsJsonObject();
        ana.getAsJsonArray("accounts").add(second);
        AppRun.server.recipientsOf(code).add(ana);
        AppRun.server.transfersOf(code).add(Screens.transfer("T9001", ana, "5000"));

        Activity info = Screens.tap(Screens.recipientsTab(tabs), "Ana Cruz");
        assertTrue(String.valueOf(info), info instanceof RecipientInfoActivity);
        List<String> texts = Screens.texts(info);
        // 5000 TWD is the transfer added above, shown with its currency.
        assertTrue(texts.toString(), texts.contains("Ana Cruz") && texts.contains("5000 TWD"));

        // the second account's menu: Delete, the password, the dialog's Delete
        ((RecyclerView) info.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.payment_method_card_btn_more).performClick();
        Screens.choose(info.getString(R.string.recipient_action_delete));
        Screens.confirm(Screens.password(info, "123456"));
        // One account left means only the chosen card's account went, and the recipient stayed.
        assertEquals(1, AppRun.server.recipientsOf(code).get(0).getAsJsonArray("accounts").size());

        // The recipient's own more button now deletes the whole recipient, through the same menu
        // and password.
        info.findViewById(R.id.moreBtn).performClick();
        Screens.choose(info.getString(R.string.recipient_action_delete));
        Screens.confirm(Screens.password(info, "123456"));
        assertEquals(0, AppRun.server.recipientsOf(code).size());
        // The info screen closes after a delay; one second of main-looper time lets it pass before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(info.isFinishing());
        // back returns to the tabs, whose list must no longer show Ana.
        assertFalse(Screens.texts(AppRun.back(info, tabs)).contains("Ana Cruz"));
    }

    /** Add payment method on recipient info shows the form for a new account; the saved bank account is the recipient's second. */
    @Test
    public void aPaymentMethodAddedOnRecipientInfoIsTheRecipientsSecondAccount() throws Exception {
        Activity tabs = AppRun.register("0915000007", "123456");
        String code = EmqApplication.instance.getCustomerCode();
        AppRun.server.recipientsOf(code).add(Screens.recipient(2007, "PHL", "Lea", "Santos"));
        Activity info = Screens.tap(Screens.recipientsTab(tabs), "Lea Santos");
        RecyclerView list = info.findViewById(R.id.recyclerView);
        // The add-payment-method entry is at the end of the list; scrolling and laying out put it
        // in the view tree so the tap by text can find it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.layout(info);
        AppRun.tap(info.getWindow().getDecorView(), info.getString(R.string.recipient_add_payment_info_title));
        // The cast fails if a screen other than the form came up.
        AddEditRecipientActivity2 form = (AddEditRecipientActivity2) AppRun.settle(info);
        // the account held is hidden; the new one's method picker shows
        ViewGroup blocks = form.paymentMethodContainer;
        // Two blocks: the held account's, which is hidden, and the new account's, which has the
        // method picker.
        assertEquals(2, blocks.getChildCount());
        assertFalse(blocks.getChildAt(0).isShown());
        Screens.layout(form);
        PaymentMethodPickerView picker = blocks.getChildAt(1).findViewById(R.id.recipient_layout_payment_method_picker);
        AppRun.click(picker.methodGridView.getChildAt(0));
        AppRun.settle(form);
        Screens.pick(form, "bank", "Bank of the Philippine Islands");
        Screens.type(form, "account_number", "009876543210");
        AppRun.click(form.findViewById(R.id.add_edit_recipient_btn_save));
        // The wait is on the server: the test goes on once the recipient holds two accounts.
        AppRun.await(form, a -> AppRun.server.recipientsOf(code).get(0).getAsJsonArray("accounts").size() == 2);

        JsonArray accounts = AppRun.server.recipientsOf(code).get(0).getAsJsonArray("accounts");
        assertEquals(2, accounts.size());
        // The new account is appended after the held one, at index 1, with the typed number in its
        // data.
        assertEquals("009876543210", accounts.get(1).getAsJsonObject().getAsJsonObject("data").get("account_number").getAsString());
    }

    /** Edit on recipient info (behind the password) opens the form; the saved change reaches the stand-in and the info. */
    @Test
    public void editingFromRecipientInfoChangesTheRecipient() throws Exception {
        Activity tabs = AppRun.register("0915000005", "123456");
        String code = EmqApplication.instance.getCustomerCode();
        AppRun.server.recipientsOf(code).add(Screens.recipient(2006, "PHL", "Rosa", "Lim"));
        Activity info = Screens.tap(Screens.recipientsTab(tabs), "Rosa Lim");
        info.findViewById(R.id.moreBtn).performClick();
        Screens.choose(info.getString(R.string.recipient_edit_title));
        // password returns the activity opened once the password is accepted, which for Edit must
        // be the form.
        Activity form = Screens.password(info, "123456");
        assertTrue(String.valueOf(form), form instanceof AddEditRecipientActivity2);

        Screens.type(form, "legal_name_last", "Lopez");
        save((AddEditRecipientActivity2) form);

        // The server's full_name follows the changed last name, and the edit leaves the single
        // account as it was.
        assertEquals("Rosa Lopez", AppRun.server.recipientsOf(code).get(0).get("full_name").getAsString());
        assertEquals(1, AppRun.server.recipientsOf(code).get(0).getAsJsonArray("accounts").size());
        // back returns to the info screen, which must show the new name.
        List<String> texts = Screens.texts(AppRun.back(form, info));
        assertTrue(texts.toString(), texts.contains("Rosa Lopez"));
    }

    /** Philippines from the settings' countries, a bank and its branch from the choosers, verify, add. */
    @Test
    public void aRecipientAddedOnTheFormAppearsInTheListAndTheStandIn() throws Exception {
        Activity tabs = AppRun.register("0915000003", "123456");
        AddEditRecipientActivity2 form = openForm(tabs);
        Screens.country(form, "Philippines");
        Screens.type(form, "legal_name_first", "Jose");
        Screens.type(form, "legal_name_last", "Rizal");
        Screens.type(form, "mobile_number", "+639171234567");
        chooseMethod(form, 0);
        Screens.pick(form, "bank", "Bank of the Philippine Islands");
        assertFalse(Screens.shows(form, "branch")); // the layout asks a branch of BDO only
        // Switching the bank to BDO is what makes the branch chooser appear.
        Screens.pick(form, "bank", "BDO Unibank");
        Screens.pick(form, "branch", "Makati");
        Screens.type(form, "account_number", "001234567890");
        save(form);

        List<JsonObject> held = AppRun.server.recipientsOf(EmqApplication.instance.getCustomerCode());
        assertEquals(1, held.size());
        assertEquals("Jose Rizal", held.get(0).get("full_name").getAsString());
        JsonObject data = held.get(0).getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("data");
        // The server holds the codes of the picked bank and branch, not their display names.
        assertEquals("bdo", data.getAsJsonObject("bank").get("code").getAsString());
        assertEquals("bdo-makati", data.getAsJsonObject("branch").get("code").getAsString());
        assertTrue(form.isFinishing());
        List<String> texts = Screens.texts(AppRun.back(form, tabs));
        assertTrue(texts.toString(), texts.contains("Jose Rizal"));

        // the account card's Send money opens the recipient send screen
        Activity info = Screens.tap(tabs, "Jose Rizal");
        // Layout creates the card view holders; position 1 is the account card whose send-money
        // button is pressed.
        Screens.layout(info);
        ((RecyclerView) info.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.payment_method_card_btn_send_money).performClick();
        // await returns the front activity once it is the send screen.
        Activity send = AppRun.await(info, a -> a instanceof RecipientSendMoneyActivity);
        assertTrue(String.valueOf(send), send instanceof RecipientSendMoneyActivity);
        // where a finger on the pay-in field opens the corridor's methods
        ListInputView payin = send.findViewById(R.id.method_chooser_spinner_payin);
        AppRun.touch(payin.getDataEditText());
        // The latest dialog is the list of methods that the touch opened.
        ListView methods = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        shadowOf(methods).performItemClick(0);
        // The first row's method-type text, rebuilt from the adapter, must equal what the field
        // shows once that row is picked.
        assertEquals(((TextView) methods.getAdapter().getView(0, null, methods).findViewById(R.id.listitem_method_chooser_tv_method_type)).getText().toString(), payin.getDataText());
    }

    /** Indonesia: the bank's name for the account differs from the one typed; Yes takes the bank's name. */
    @Test
    public void anIndonesianRecipientIsAddedUnderTheNameTheBankHolds() throws Exception {
        Activity tabs = AppRun.register("0915000006", "123456");
        AddEditRecipientActivity2 form = openForm(tabs);
        Screens.country(form, "Indonesia");
        Screens.type(form, "legal_name_first", "Budi");
        Screens.type(form, "legal_name_last", "Santoso");
        Screens.type(form, "mobile_number", "+6281234567");
        Screens.pick(form, "address_state", "Jakarta");
        Screens.pick(form, "address_city", "Jakarta");
        // Opens the new account block before the bank and the account number are filled.
        AppRun.click(form.findViewById(R.id.add_edit_recipient_btn_add));
        AppRun.settle(form);
        Screens.pick(form, "bank", "Bank Central Asia");
        Screens.type(form, "account_number", "8800112233");
        AppRun.click(form.findViewById(R.id.add_edit_recipient_btn_save));
        AppRun.settle(form);

        // The expected dialog text carries the name the bank holds, BUDI HARTONO, which differs
        // from the typed Budi Santoso.
        String asked = form.getString(R.string.dialog_name_not_match_desc, "BUDI HARTONO");
        assertTrue(Session.windowTexts().toString(), Session.windowTexts().contains(asked));
        Screens.confirm(form);
        // After confirming, the save and the form's delayed close need main-looper time before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.settle(form);
        List<JsonObject> held = AppRun.server.recipientsOf(EmqApplication.instance.getCustomerCode());
        assertEquals(1, held.size());
        // The stored name is the bank's, in its upper case, not the typed one.
        assertEquals("BUDI HARTONO", held.get(0).get("full_name").getAsString());
        assertTrue(form.isFinishing());
    }

    /** The form's checks: an empty required field, then a malformed e-wallet account number; nothing is sent. */
    @Test
    public void formMistakesShowTheFormsMessages() throws Exception {
        Activity tabs = AppRun.register("0915000004", "123456");
        AddEditRecipientActivity2 form = openForm(tabs);
        Screens.country(form, "Philippines");
        // Saving right after choosing the country leaves the required fields empty.
        save(form);
        assertTrue(Session.windowTexts().toString(), Session.windowTexts().contains(form.getString(R.string.recipient_data_not_completed)));

        Screens.type(form, "legal_name_first", "Jose");
        Screens.type(form, "legal_name_last", "Rizal");
        Screens.type(form, "mobile_number", "+639171234567");
        chooseMethod(form, 1);
        // The dashes trigger the special-characters message checked below; the avatar test uses
        // digits only and passes this check.
        Screens.type(form, "ewallet_id", "0917-123-4567");
        save(form);
        // The message is built with the field's hint, so it names the ewallet_id field as the user
        // sees it.
        String message = form.getString(R.string.personal_info_found_special_characters, Screens.field(form, "ewallet_id").getHint());
        assertTrue(Session.windowTexts().toString(), Session.windowTexts().contains(message));
        assertFalse(form.isFinishing());
        // No recipient held shows that neither save reached the server.
        assertEquals(0, AppRun.server.recipientsOf(EmqApplication.instance.getCustomerCode()).size());
    }

    /**
     * Inside send money: the recipient chooser's add item opens the form for the corridor's country (one method,
     * already chosen); the added recipient comes back quoted, and the flow goes on to the pay-in methods and confirmation.
     */
    @Test
    public void aRecipientAddedWhileSendingMoneyIsQuotedAndTheFlowGoesOn() throws Exception {
        // The amount 5000 given here is the one the confirmation later converts.
        Activity chooser = Screens.recipientChooser(Screens.kycApproved("0915500001"), "5000");
        ((Toolbar) chooser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        Activity form = AppRun.settle(chooser);
        assertTrue(String.valueOf(form), form instanceof AddEditRecipientActivity2);
        // Indonesia and Bank account show without being chosen, so fillIndonesian can go straight
        // to the names, address and bank.
        assertTrue(Screens.texts(form).containsAll(Arrays.asList("Indonesia", "Bank account")));
        fillIndonesian(form);
        AppRun.click(form.findViewById(R.id.add_edit_recipient_btn_save));
        // Two seconds of looper time let the save, the quote and the form's close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.settle(form);

        List<JsonObject> held = AppRun.server.recipientsOf(EmqApplication.instance.getCustomerCode());
        assertEquals(1, held.size());
        // bca is the code the server holds for the picked Bank Central Asia.
        assertEquals("bca", held.get(0).getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("bank").get("code").getAsString());
        assertEquals(19, shadowOf(form).getResultCode()); // the quote for the new recipient
        AppRun.back(form, chooser);
        // The pay-in hint on the chooser shows that the flow has moved on to the pay-in methods.
        assertTrue(Screens.texts(chooser).contains(chooser.getString(R.string.method_chooser_hint_payin)));
        // Picks the first pay-in method; one second of looper time then lets the confirmation come
        // up.
        AppRun.click(((RecyclerView) chooser.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.containerLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> confirmation = Screens.texts(AppRun.settle(chooser));
        assertTrue(confirmation.toString(), confirmation.containsAll(Arrays.asList("Please confirm", "Budi Hartono", "2,436,200", "FamilyMart")));
    }

    /** The same add with the corridor rates moved meanwhile: the form shows the new rate; Yes adds the recipient and the flow goes on at it. */
    @Test
    public void aRateMovedWhileAddingInSendMoneyIsAskedAndTheNewRateTaken() throws Exception {
        Activity chooser = Screens.recipientChooser(Screens.kycApproved("0915500004"), "5000");
        ((Toolbar) chooser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        Activity form = AppRun.settle(chooser);
        fillIndonesian(form);
        // The corridor numbers that the server keys rates by, named as TWD to IDR; all four move
        // to 510, so whichever one the quote uses gives the new rate.
        int[] twdToIdr = {3, 7, 11, 15};
        // try/finally puts the rates back even when an assert fails, because the other tests in
        // the class share this server.
        try {
            for (int corridor : twdToIdr) AppRun.server.setRate(corridor, "510");
            AppRun.click(form.findViewById(R.id.add_edit_recipient_btn_save));
            AppRun.settle(form);
            // With the moved rate, saving brings up the rate-change dialog instead of closing the
            // form.
            Dialog rateChange = ShadowDialog.getLatestDialog();
            assertEquals(form.getString(R.string.dialog_rate_change_receive_amount_string_format, "TWD", "510", "IDR"),
                    ((TextView) rateChange.findViewById(R.id.dialog_rate_change_tv_rate_after)).getText().toString());
            // Yes takes the new rate; the recipient is then added and the form closes after a
            // delay.
            rateChange.findViewById(R.id.dialog_rate_change_btn_yes).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppRun.settle(form);
            assertEquals(1, AppRun.server.recipientsOf(EmqApplication.instance.getCustomerCode()).size());
            AppRun.back(form, chooser);
            AppRun.click(((RecyclerView) chooser.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.containerLayout));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            List<String> confirmation = Screens.texts(AppRun.settle(chooser));
            assertTrue(confirmation.toString(), confirmation.containsAll(Arrays.asList("Budi Hartono", "2,473,500"))); // (5000 - 150) x 510
        } finally {
            // Puts 502.31 back on every corridor changed above.
            for (int corridor : twdToIdr) AppRun.server.setRate(corridor, "502.31");
        }
    }

    /**
     * The form's avatar, taken as the profile's is: it opens the avatar screen (on the default screen); the
     * shutter takes the picture, which is cropped to the frame, confirmed, uploaded with the new recipient, and the list
     * shows the picture the stand-in holds.
     */
    @Test
    @Config(shadows = {FileImageDecoder.class, DocumentUploadTest.LensCamera.class})
    public void anAvatarTakenOnTheFormIsUploadedAndShownInTheList() throws Exception {
        // Camera and storage must be granted before the avatar screen opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers DocumentUploadTest's MediaStore provider under the MediaStore authority for
        // the media calls made during the capture.
        Robolectric.setupContentProvider(DocumentUploadTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888); // the camera's picture size, sideways
        // A red 640 by 480 frame is compressed to JPEG at quality 90, and those bytes are what the
        // LensCamera shadow returns as the picture.
        frame.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        DocumentUploadTest.LensCamera.frame = jpeg.toByteArray();
        Activity tabs = AppRun.register("0915500002", "123456");
        AddEditRecipientActivity2 form = openForm(tabs);
        // The form's avatar image opens the avatar screen, which settle returns as a
        // FragmentActivity.
        form.avatarImg.performClick();
        FragmentActivity upload = (FragmentActivity) AppRun.settle(form);
        AvatarCameraFragment camera = (AvatarCameraFragment) upload.getSupportFragmentManager().findFragmentByTag("AvatarCameraFragment");
        // Robolectric draws no surface, so the listener is called by hand with a 1080 by 1920
        // surface to start the preview.
        camera.cameraPreview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        camera.shutterBtn.performClick();
        // The capture waits on autofocus; invoking the shadow camera's callback with success lets
        // the picture be taken.
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        // The confirm fragment's arrival marks that the picture was taken and cropped.
        AppRun.await(upload, a -> upload.getSupportFragmentManager().findFragmentByTag("ConfirmAvatarFragment") != null);
        // The camera's view is gone: its orientation watcher no longer takes the window's layouts.
        camera.orientationListener.pendingRunnable = null;
        upload.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertNull(camera.orientationListener.pendingRunnable);
        ((ConfirmAvatarFragment) upload.getSupportFragmentManager().findFragmentByTag("ConfirmAvatarFragment")).sendBtn.performClick();
        // back returns to the form, which carries the confirmed picture to upload with the
        // recipient.
        AppRun.back(upload, form);
        Screens.country(form, "Philippines");
        Screens.type(form, "legal_name_first", "Jose");
        Screens.type(form, "legal_name_last", "Rizal");
        Screens.type(form, "mobile_number", "+639171234567");
        chooseMethod(form, 1);
        // Digits only, so the special-character check does not reject it this time.
        Screens.type(form, "ewallet_id", "09171234567");
        save(form);

        String id = AppRun.server.recipientsOf(EmqApplication.instance.getCustomerCode()).get(0).get("id").getAsString();
        // Uploads are keyed by recipient-avatar, the customer code and the new recipient's id as
        // the server assigned it.
        byte[] sent = AppRun.server.uploads().get("recipient-avatar:" + EmqApplication.instance.getCustomerCode() + ":" + id);
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(uploaded.getWidth(), uploaded.getHeight()); // the square frame with its margin
        assertTrue(form.isFinishing());
        AppRun.back(form, tabs);
        RecyclerView list = tabs.findViewById(R.id.recycler_view);
        // The row's background becomes null once the loaded picture replaces the placeholder; the
        // wait covers that and the name.
        AppRun.await(tabs, a -> Screens.texts(a).contains("Jose Rizal") && list.getChildAt(0).findViewById(R.id.image).getBackground() == null);
        ImageView avatar = list.getChildAt(0).findViewById(R.id.image);
        assertNull(avatar.getBackground()); // the placeholder goes once the picture from the stand-in's address is shown
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
    }

    /** An Indonesian recipient whose name is the one the bank holds for the BCA account (the seed's). */
    private static void fillIndonesian(Activity form) {
        Screens.type(form, "legal_name_first", "Budi");
        Screens.type(form, "legal_name_last", "Hartono");
        Screens.type(form, "mobile_number", "+6281234567");
        Screens.pick(form, "address_state", "Jakarta");
        Screens.pick(form, "address_city", "Jakarta");
        Screens.pick(form, "bank", "Bank Central Asia");
        // With Bank Central Asia, this account number is the one for which the bank-name check
        // returns BUDI HARTONO, as the Indonesia test shows.
        Screens.type(form, "account_number", "8800112233");
    }

    /** The Recipients tab's add item: the form, for a new recipient. */
    private static AddEditRecipientActivity2 openForm(Activity tabs) {
        // Shows the Recipients tab first, so the add item clicked is that tab's menu item.
        Screens.recipientsTab(tabs);
        shadowOf(tabs).clickMenuItem(R.id.add);
        Activity form = AppRun.settle(tabs);
        assertTrue(String.valueOf(form), form instanceof AddEditRecipientActivity2);
        return (AddEditRecipientActivity2) form;
    }

    /** Add payment method, then the method at that place in the picker's grid. */
    private static void chooseMethod(AddEditRecipientActivity2 form, int index) {
        // Opens a new payment-method block; the layout that follows gives the picker's grid
        // children to click.
        AppRun.click(form.findViewById(R.id.add_edit_recipient_btn_add));
        AppRun.settle(form);
        Screens.layout(form);
        PaymentMethodPickerView picker = form.findViewById(R.id.recipient_layout_payment_method_picker);
        // The index counts the grid's cells as laid out, so 0 and 1 depend on the order in which
        // the picker lists its methods.
        AppRun.click(picker.methodGridView.getChildAt(index));
        AppRun.settle(form);
    }

    /** Save, the notice's Got it, and the form's delayed close. */
    private static void save(AddEditRecipientActivity2 form) {
        AppRun.click(form.findViewById(R.id.add_edit_recipient_btn_save));
        // gotIt dismisses the notice that appears after saving, on the activity that settle
        // returns.
        Screens.gotIt(AppRun.settle(form));
        // The form closes after a delay; two seconds of looper time let it finish before callers
        // check the server or isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.settle(form);
    }
}
