/*
 * Click handler for an account type row. It reads the AccountType stored as the clicked view's
 * tag, returns its name and code as extras to the chooser's caller, and closes the chooser.
 */
package app.ui.chooser;

import android.content.Intent;
import android.view.View;

public final class AccountPickClickListener implements View.OnClickListener {
    public final ChooserRecyclerCallback callback;

    public AccountPickClickListener(ChooserRecyclerCallback chooserRecyclerCallback) {
        this.callback = chooserRecyclerCallback;
    }

    @Override
    public final void onClick(View view) {
        ChooserRecyclerCallback chooserRecyclerCallback = this.callback;
        AccountTypeLoadTask.AccountType accountType = (AccountTypeLoadTask.AccountType) view.getTag();
        Intent intent = new Intent();
        intent.putExtra("extras_pick_name", accountType.name);
        intent.putExtra("extras_pick_value", accountType.code);
        // Result code 17 separates this pick from the 18 that ChooserPickClickListener sends with
        // the same extras.
        chooserRecyclerCallback.activity.setResult(17, intent);
        chooserRecyclerCallback.activity.finish();
    }
}
