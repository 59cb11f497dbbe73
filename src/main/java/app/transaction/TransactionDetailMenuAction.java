/*
 * Dispatches the transaction detail menu by item id: 0 opens a web view screen, 1 opens the ticket
 * list, 3 shares a summary of the transfer as plain text, 5 asks whether to resend to the
 * recipient, and 6 and 7 open the refund form for the transfer's payback and open refunds. Any
 * other id does nothing. The payback and refund lists are captured at construction, so they
 * reflect the data from the last detail load.
 */
package app.transaction;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import app.common.utils.AppUtils;
import app.refund.form.TransferItemsDialog;
import app.ui.ratechange.TwoButtonDialog.TwoButtonDialogBuilder;
import app.util.DismissAndInvokeListener;
import app.util.DismissOnlyListener;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Payback;
import com.fenritro.emqapp2.data.api.in.RefundDetail;
import com.fenritro.emqapp2.data.api.in.RefundWrapper;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity;
import com.fenritro.emqapp2.ui.refund.FormActivity;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionDetailMenuAction implements Function1<Integer, Unit> {

    public final TransactionDetailActivity activity;
    public final List<RefundDetail> refundList;
    public final List<Payback> paybackList;

    public TransactionDetailMenuAction(TransactionDetailActivity activity, List<Payback> paybackList, List<RefundDetail> refundList) {
        this.activity = activity;
        this.paybackList = paybackList;
        this.refundList = refundList;
    }

    @Override
    public final Unit invoke(Integer menuItemId) {
        switch (menuItemId) {
            case 0:
                Intent contactUs = new Intent(activity, BaseWebViewActivity.class);
                contactUs.putExtra("webview_type", 2);
                activity.startActivity(contactUs);
                break;
            case 1:
                // Opens the ticket list with the activity's search query, as the payback click
                // listener does.
                EmqApplication.instance.openTicketList(activity, activity.searchQuery, false);
                break;
            case 3:
                String codeLabelStr = "";
                String codeString = "";
                final Transfer transfer = activity.transfer;
                // The reference code wins over the control code: with ref_code R1 and code C1 the
                // text uses the reference label and R1, and with both empty the label and code
                // stay empty strings.
                if (!TextUtils.isEmpty(transfer.info.ref_code)) {
                    codeLabelStr = activity.getString(R.string.transaction_detail_reference_code);
                    codeString = transfer.info.ref_code;
                } else if (!TextUtils.isEmpty(transfer.info.code)) {
                    codeLabelStr = activity.getString(R.string.transaction_detail_control_code);
                    codeString = transfer.info.code;
                }

                // Only the display name from the resolved pair is used.
                String paymentMethodLabel = AppUtils.resolvePaymentMethodName(transfer.dest.type,
                        transfer.dest.partner, transfer.dest.country).first;

                String payoutAgentStr = AppUtils.getPaymentAgentName(transfer.dest.type,
                        transfer.dest.partner, transfer.dest.country);

                // When a payout agent is known, it is merged into the method label through the
                // amount_string_format resource.
                if (!TextUtils.isEmpty(payoutAgentStr)) {
                    paymentMethodLabel = String.format(activity.getString(R.string.amount_string_format),
                            paymentMethodLabel, payoutAgentStr);
                }

                // Argument order must match the placeholders of the share text resource: digest
                // code, recipient name, country, method label, amount units and currency, then
                // code label and code.
                String shareText = activity.getString(R.string.transaction_detail_share_text_cash_pickup_code,
                        transfer.digest_code,
                        AppUtils.getTransferRecipientName(transfer.dest.recipient_data),
                        transfer.dest.country,
                        paymentMethodLabel,
                        transfer.dest_amount.units,
                        transfer.dest_amount.currency,
                        codeLabelStr,
                        codeString);

                final Intent sharingIntent = new Intent().setAction(Intent.ACTION_SEND);
                // Both the current and the legacy support-library keys are set, so a receiver
                // reading either one finds the calling package.
                sharingIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                sharingIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // walk the context wrappers up to the hosting activity
                Context context = activity;
                Activity launchingActivity;
                // Unwraps ContextWrapper layers until an Activity is found; a context that is
                // neither leaves launchingActivity null, and the calling-activity extras are
                // skipped. Here the starting context is already an Activity, so the first pass
                // breaks out.
                while (true) {
                    if (!(context instanceof ContextWrapper)) {
                        launchingActivity = null;
                        break;
                    }
                    if (context instanceof Activity) {
                        launchingActivity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (launchingActivity != null) {
                    final ComponentName launchingComponentName = launchingActivity.getComponentName();
                    sharingIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", launchingComponentName);
                    sharingIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", launchingComponentName);
                }
                sharingIntent.setType("text/plain");
                // The cast selects the CharSequence overload of putExtra.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) shareText);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.transaction_btn_message_friend));
                final String transactionMsgFriend = activity.getString(R.string.transaction_btn_message_friend);

                Intent toShare = sharingIntent;
                final Intent origin = toShare;
                // Before the chooser is built, the intent is forced back to ACTION_SEND, any
                // stream extra and clip data are removed, and the & -2 mask clears the lowest flag
                // bit, FLAG_GRANT_READ_URI_PERMISSION, so the chooser grants no URI read access.
                origin.setAction("android.intent.action.SEND");
                origin.removeExtra("android.intent.extra.STREAM");
                origin.setClipData(null);
                origin.setFlags(origin.getFlags() & -2);
                // The chooser title uses the same string as the subject.
                activity.startActivity(Intent.createChooser(origin, transactionMsgFriend));
                break;
            case 5:
                // Resend option was clicked
                RecipientFetchAction leftBtnEvent = new RecipientFetchAction(activity, paybackList);
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(leftBtnEvent, "leftBtnEvent");

                TwoButtonDialogBuilder builder = new TwoButtonDialogBuilder(activity);
                // The dialog is cancelable and its close icon is hidden, so it ends by Yes, No or
                // back.
                builder.dialog.setCancelable(true);
                builder.setTitle(R.string.dialog_resend_update_recipient_title);
                builder.setDescription(R.string.dialog_resend_update_recipient_desc);
                builder.iconView.setImageResource(R.drawable.vector_ic_one_more_step_60dp);
                builder.setCloseVisible(false);
                builder.setLeftText(R.string.button_text_yes);
                // Yes goes through a listener that dismisses the dialog and invokes the recipient
                // fetch; No only dismisses.
                builder.leftButton.setOnClickListener(new DismissAndInvokeListener(builder, leftBtnEvent));
                builder.setRightText(R.string.button_text_no);
                builder.rightButton.setOnClickListener(new DismissOnlyListener(builder));
                builder.dialog.show();
                break;
            case 6:
            case 7:
                Intrinsics.checkNotNullParameter(paybackList, "paybackList");
                Intrinsics.checkNotNullParameter(refundList, "refundList");

                // Builds the refundable items: at most one payback wrapper with type 0, followed
                // by one type 1 wrapper for each refund whose state equals open, ignoring case.
                ArrayList<RefundWrapper> wrappers = new ArrayList<>();

                if (!paybackList.isEmpty()) {
                    // Only the first payback is offered, even when the list holds more.
                    RefundWrapper wrapper = new RefundWrapper(paybackList.get(0), 0);
                    wrappers.add(wrapper);
                }

                if (!refundList.isEmpty()) {
                    Intrinsics.checkNotNullParameter(refundList, "list");
                    ArrayList openList = new ArrayList();
                    Iterator iterator = refundList.iterator();

                    Object candidate;
                    while (iterator.hasNext()) {
                        candidate = iterator.next();
                        RefundDetail it = (RefundDetail) candidate;
                        // States such as OPEN or Open match; closed or null states are skipped.
                        if (kotlin.text.StringsKt.equals(it.getState(), "open", true)) {
                            openList.add(candidate);
                        }
                    }

                    // An empty filtered list becomes null, so no refund wrappers are added.
                    if (!openList.isEmpty()) {
                        candidate = openList;
                    } else {
                        candidate = null;
                    }

                    if (candidate != null) {
                        RefundWrapper refundWrapper;
                        // The loop header adds each wrapper after the body creates it, so open
                        // refunds are appended in the refund list's order.
                        for (Iterator openIterator = ((Iterable) candidate).iterator(); openIterator.hasNext(); wrappers.add(refundWrapper)) {
                            RefundDetail detail = (RefundDetail) openIterator.next();
                            refundWrapper = new RefundWrapper(detail, 1);
                        }
                    }
                }

                // With one payback and refunds in states open and closed, the list holds two
                // wrappers and the picker dialog opens; with one item the form opens directly;
                // with none the tap does nothing.
                if (!wrappers.isEmpty()) {
                    if (wrappers.size() > 1) {
                        new TransferItemsDialog(activity, activity.transfer, wrappers,
                                new RefundFormOpenAction(activity)).show();
                    } else {
                        // Builds the same intent as RefundFormOpenAction, so the extra keys must
                        // stay in step.
                        RefundWrapper wrapper = wrappers.get(0);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(wrapper, "refundWrapper");
                        String workflowId = wrapper.getWorkflowId();
                        int refundType = wrapper.getType();
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(workflowId, "workflowId");
                        Intrinsics.checkNotNullParameter("", "retryAction");
                        Intent refundForm;
                        refundForm = new Intent(activity, FormActivity.class);
                        refundForm.putExtra("workflow_id", workflowId);
                        refundForm.putExtra("refundType", refundType);
                        activity.startActivity(refundForm);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
