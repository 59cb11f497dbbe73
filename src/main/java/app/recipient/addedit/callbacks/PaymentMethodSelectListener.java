/*
 * Runs when the user picks a payment method in the picker of one method block of the recipient
 * form. It first caches the views of the rows now shown under their field keys and drops that
 * block's keys from the activity's id map. It then rebuilds the rows for the new method and tags
 * the picker with it. If the new method has fewer rows, the form is collapsed by the height those
 * rows took.
 */
package app.recipient.addedit.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.addEdit.PaymentMethodPickerView;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

import java.util.Objects;

import timber.log.Timber;

public final class PaymentMethodSelectListener implements PaymentMethodPickerView.OnMethodSelectedListener {

    public final AddEditRecipientActivity2 activity;
    public final ViewGroup container;
    public final PaymentMethodPickerView picker;

    @Override
    public final void onMethodSelected(Method method) {
        AddEditRecipientActivity2 activity = this.activity;
        ViewGroup container = this.container;
        RelativeLayout dialog = this.picker;
        Objects.requireNonNull(activity);
        LinearLayout mMethodDataContainer = container.findViewById(R.id.recipient_layout_payment_method_container_data);
        LinearLayout mMethodDataLayout = container.findViewById(R.id.recipient_layout_payment_method_layout_data);
        // The container's tag holds the index of this payment method block; a missing or
        // non-Integer tag throws here.
        int methodIndex = ((Integer) container.getTag());
        int itemCountBefore = mMethodDataContainer.getChildCount();
        Timber.d("cachePaymentMethodData: ");
        // Caching has to run before removePaymentMethodKeys, because each row's view id is looked
        // up in dataFieldIds by the key built from the method index and the row's item.
        for (int i = 0; i < mMethodDataContainer.getChildCount(); i++) {
            RecipientDataItem item = ((RecipientDataItem) mMethodDataContainer.getChildAt(i).getTag());
            Timber.d("cachePaymentMethodData: payment method: " + item.getKey());
            String fieldKey = activity.buildFieldKey(methodIndex, item);
            Timber.d("cachePaymentMethodData: fieldKey: " + fieldKey);
            int fieldResId = activity.dataFieldIds.get(fieldKey);
            TextView view = activity.findViewById(fieldResId);
            activity.viewsById.put(fieldKey, view);
        }
        activity.removePaymentMethodKeys(methodIndex, activity.dataFieldIds);
        Timber.d("methodIndex: " + methodIndex);
        Timber.d("method View onClick: " + method.getType() + " " + method.getPartner());
        activity.mLoadingProgressSaveBtn.setVisibility(View.VISIBLE);
        activity.mLoadingProgressSaveBtn.setEnabled(true);
        // Tagging the picker with the chosen Method records the selection on the picker view
        // itself.
        dialog.setTag(method);
        mMethodDataLayout.setVisibility(View.VISIBLE);
        mMethodDataContainer.removeAllViews();
        // Each new row is built from one data item of the new method and receives dataFieldIds and
        // this block's index.
        for (RecipientDataItem item : method.getData()) {
            mMethodDataContainer.addView(activity.addListInputLayout(item, activity.dataFieldIds, methodIndex));
        }
        int itemCountAfter = mMethodDataContainer.getChildCount();
        if (activity.presenter.mode == 4) {
            activity.mLoadingProgressSaveBtn.setEnabled(true);
        }
        // Example: 5 rows before and 3 after give -2, so the form collapses by 2 times
        // list_item_height pixels; an equal or larger count returns without animating.
        int layoutHeightChange = itemCountAfter - itemCountBefore;
        if (layoutHeightChange >= 0) {
            return;
        }
        // fewer rows than before: make up for the height of the removed rows
        int dataItemHeight = activity.getResources().getDimensionPixelSize(R.dimen.list_item_height);
        Timber.d("dataItemCount: " + layoutHeightChange);
        Timber.d("dataItemHeight: " + dataItemHeight);
        activity.startCollapseAnimation(dataItemHeight * Math.abs(layoutHeightChange));
    }
    public PaymentMethodSelectListener(AddEditRecipientActivity2 activity, ViewGroup container, PaymentMethodPickerView picker) {
        this.activity = activity;
        this.container = container;
        this.picker = picker;
    }
}
