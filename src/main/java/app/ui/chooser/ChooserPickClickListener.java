/*
 * Click handler that returns the AccountType tagged on the clicked row as name and code extras
 * with result code 18, then closes the chooser.
 */
package app.ui.chooser;

import android.content.Intent;
import android.view.View;

import com.fenritro.emqapp2.ui.chooser.ChooserActivity;

public final class ChooserPickClickListener implements View.OnClickListener {
    public final ChooserActivity activity;

    public ChooserPickClickListener(ChooserActivity chooserActivity) {
        this.activity = chooserActivity;
    }

    @Override
    public final void onClick(View view) {
        ChooserActivity chooserActivity = this.activity;
        AccountTypeLoadTask.AccountType accountType = (AccountTypeLoadTask.AccountType) view.getTag();
        Intent intent = new Intent();
        intent.putExtra("extras_pick_name", accountType.name);
        intent.putExtra("extras_pick_value", accountType.code);
        // The extras match those of AccountPickClickListener; the result code 18 instead of 17
        // lets the caller tell the two paths apart.
        chooserActivity.setResult(18, intent);
        chooserActivity.finish();
    }
}
