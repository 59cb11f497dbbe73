/*
 * Click handler for a bank row. It returns the Bank tagged on the clicked view to the chooser's
 * caller as name and code extras, plus the account index the chooser was opened for, under the
 * result code given at construction.
 */
package app.ui.chooser;

import android.content.Intent;
import android.view.View;

import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.ui.chooser.ChooserActivity;

public final class BankPickClickListener implements View.OnClickListener {
    public final int accountIndex;
    public final ChooserActivity activity;
    public final int resultCode;

    public BankPickClickListener(ChooserActivity chooserActivity, int i, int i2) {
        this.activity = chooserActivity;
        this.accountIndex = i;
        this.resultCode = i2;
    }

    @Override
    public final void onClick(View view) {
        ChooserActivity chooserActivity = this.activity;
        int i = this.accountIndex;
        int i2 = this.resultCode;
        Bank bank = (Bank) view.getTag();
        Intent intent = new Intent();
        intent.putExtra("extras_pick_name", bank.name);
        intent.putExtra("extras_pick_value", bank.code);
        // The index lets the caller tell which account entry the bank was picked for.
        intent.putExtra("edit_account_index", i);
        chooserActivity.setResult(i2, intent);
        chooserActivity.finish();
    }
}
