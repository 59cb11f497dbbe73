/*
 * Opens the stored URI string in an app that handles ACTION_VIEW, launched from the confirmation
 * fragment's activity.
 */
package app.core.sendmoney;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

public final class OpenUriListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final String uriString;

    public OpenUriListener(ConfirmationFragment confirmationFragment, String str) {
        this.fragment = confirmationFragment;
        this.uriString = str;
    }

    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        String str = this.uriString;
        Activity activity = confirmationFragment.getActivity();
        Intent intent = new Intent("android.intent.action.VIEW");
        // The string is parsed as-is, so whatever scheme it carries, such as http or tel,
        // determines which app the system offers.
        intent.setData(Uri.parse(str));
        activity.startActivity(intent);
    }
}
