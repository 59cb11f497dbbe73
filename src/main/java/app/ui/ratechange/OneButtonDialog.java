/*
 * Simple-styled dialog with one main button, built through a chained builder. The builder's
 * constructor inflates the layout and looks up the title, description, icon, slash icon, button
 * and close views. It also wires default listeners that only dismiss the dialog. Each setter
 * changes one view and returns the builder for chaining. The builder never shows the dialog
 * itself; callers use its public dialog field.
 */
package app.ui.ratechange;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.fenritro.emqapp.R;

public class OneButtonDialog extends Dialog {
    public OneButtonDialog(Context context) {
        super(context, R.style.SimpleDialog);
    }

    public static class OneButtonDialogBuilder {

        public ImageView closeView;
        public Context context;
        public TextView descView;
        public OneButtonDialog dialog;

        public ImageView iconView;
        public ImageView slashIconView;

        public View buttonView;
        public TextView buttonTextView;

        public TextView titleView;

        public OneButtonDialogBuilder(Context context) {
            this.context = context;
            dialog = new OneButtonDialog(context);
            dialog.setContentView((int) R.layout.dialog_one_button);
            // The dialog starts not cancelable, so back and outside taps do nothing unless
            // setCancelable(true) is called.
            dialog.setCancelable(false);
            titleView = this.dialog.findViewById(R.id.dialog_one_button_tv_title);
            descView = this.dialog.findViewById(R.id.dialog_one_button_tv_desc);
            // LinkMovementMethod makes link spans in the description clickable; without it, links
            // render but do not respond to taps.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
            buttonTextView = this.dialog.findViewById(R.id.dialog_one_button_btn_text);
            buttonView = this.dialog.findViewById(R.id.dialog_one_button_btn);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to the
            // content.
            this.dialog.getWindow().setLayout(-1, -2);
            iconView = this.dialog.findViewById(R.id.dialog_one_button_img_icon);
            slashIconView = this.dialog.findViewById(R.id.dialog_one_button_img_icon_slash);
            closeView = this.dialog.findViewById(R.id.dialog_one_button_img_close);
            // The close icon is visible by default; setCloseVisible(false) hides it.
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new OneButtonCloseListener(this));
            // This listener only dismisses the dialog. A listener set later through
            // setButtonOnClickListener replaces it, so that listener must dismiss the dialog
            // itself if the dialog should close.
            buttonView.setOnClickListener(new OneButtonConfirmListener(this));
            LinearLayout agreementContainer = this.dialog.findViewById(R.id.dialog_one_button_list_container);
            AppCompatCheckBox agreeTermsBox = this.dialog.findViewById(R.id.agree_terms_version);
        }

        /**
         * Resolves a string resource id through the builder's context. Use the String overload for
         * text that is already resolved.
         */
        public OneButtonDialogBuilder setTitle(int title) {
            titleView.setText(context.getResources().getString(title));
            return this;
        }

        public OneButtonDialogBuilder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public OneButtonDialogBuilder setDescription(int text) {
            descView.setText(context.getResources().getString(text));
            return this;
        }

        public OneButtonDialogBuilder setDescription(String text) {
            descView.setText(text);
            return this;
        }

        public OneButtonDialogBuilder setIcon(int icon) {
            iconView.setImageResource(icon);
            return this;
        }

        /**
         * Takes a colour resource id.
         */
        public OneButtonDialogBuilder setIconColorFilter(int color) {
            // ContextCompat.getColor resolves the resource id to an ARGB value. Passing a raw
            // colour int here would be looked up as a resource id.
            iconView.setColorFilter(ContextCompat.getColor(context, color));
            return this;
        }

        public OneButtonDialogBuilder setButtonOnClickListener(View.OnClickListener listener) {
            buttonView.setOnClickListener(listener);
            return this;
        }

        public OneButtonDialogBuilder setButtonText(int buttonText) {
            buttonTextView.setText(context.getResources().getString(buttonText));
            return this;
        }

        /**
         * Shows or hides the slash image over the icon. It starts in whatever state the layout
         * gives it, because the constructor never sets it.
         */
        public OneButtonDialogBuilder setIconSlashVisible(boolean visible) {
            slashIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public OneButtonDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public OneButtonDialogBuilder setCloseVisible(boolean visible) {
            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
