/*
 * Handles the done button of the country chooser. It puts the fragment's selected rate into a
 * result Intent under "corridor", with a null "proxy_data", and then always finishes the host
 * SendMoneyChooserActivity.
 */
package app.core.sendmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.CountryChooserFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyChooserActivity;

public final class CountryChooserDoneClickListener implements View.OnClickListener {
    public final CountryChooserFragment fragment;

    public CountryChooserDoneClickListener(final CountryChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        CountryChooserFragment fragment = this.fragment;
        Intent intent = new Intent();
        intent.putExtra("corridor", fragment.selectedRate);
        // The cast to Parcelable selects one putExtra overload for the null value; a bare null
        // would match several overloads and fail to compile.
        intent.putExtra("proxy_data", (Parcelable) null);
        SendMoneyChooserActivity activity = (SendMoneyChooserActivity) fragment.getActivity();
        int chooserType = activity.chooserType;
        // A result is set only when chooserType is 0 or 1. For any other type the activity
        // finishes without calling setResult, so the caller receives the default RESULT_CANCELED.
        if (chooserType != 0) {
            if (chooserType == 1) {
                activity.setResult(Activity.RESULT_OK, intent);
            }
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
