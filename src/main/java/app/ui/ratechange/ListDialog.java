/*
 * Full-screen styled dialog with a builder that inflates the list layout, makes the dialog
 * cancelable and sizes its window to full width and wrapped height. The builder's dialog and
 * listener fields are read by CountryPickerItemClickListener.
 */
package app.ui.ratechange;

import android.app.Dialog;
import android.content.Context;

import com.fenritro.emqapp.R;

public class ListDialog extends Dialog {
    public ListDialog(Context context) {
        super(context, R.style.FullScreenDialog);
    }


    public static class ListDialogBuilder {
        public Context context;
        public ListDialog dialog;
        public SelectionCallback listener;
        public String title;

        public ListDialogBuilder(Context context) {
            this.context = context;
            dialog = new ListDialog(context);
            dialog.setContentView(R.layout.dialog_listview);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(-1, -2);
        }

        /**
         * Declares no methods; users cast it to a concrete type, as CountryPickerItemClickListener
         * does.
         */
        public interface SelectionCallback {
        }
    }
}
