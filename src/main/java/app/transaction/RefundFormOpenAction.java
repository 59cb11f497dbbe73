/*
 * Opens the refund form for the item the user picked in the transfer items dialog, passing the
 * wrapper's workflow id and type as the workflow_id and refundType extras.
 */
package app.transaction;

import android.content.Intent;

import com.fenritro.emqapp2.data.api.in.RefundWrapper;
import com.fenritro.emqapp2.ui.refund.FormActivity;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RefundFormOpenAction implements Function1<RefundWrapper, Unit> {

    public final TransactionDetailActivity activity;

    public RefundFormOpenAction(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(RefundWrapper refundWrapper) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(refundWrapper, "refundWrapper");
        String workflowId = refundWrapper.getWorkflowId();
        // In the menu action the wrappers are built with 0 for a payback and 1 for an open refund.
        int refundType = refundWrapper.getType();
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(workflowId, "workflowId");
        Intrinsics.checkNotNullParameter("", "retryAction");
        Intent intent;
        // The single-item path in the menu action builds the same intent, so the extra keys must
        // match in both places.
        intent = new Intent(activity, FormActivity.class);
        intent.putExtra("workflow_id", workflowId);
        intent.putExtra("refundType", refundType);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
