/*
 * Full-screen styled dialog with a title, description, icon and left and right buttons, built
 * through a chained builder. The constructor inflates the layout, finds the views and wires the
 * close icon and both buttons to handlers that only dismiss. The class has no setter to replace
 * these handlers, but the button fields are public. Text setters resolve string resources through
 * the builder's context and return the builder.
 */
package app.ui.ratechange;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritro.emqapp.R;

public class TwoButtonDialog extends Dialog {
    public TwoButtonDialog(Context context) {
        super(context, R.style.FullScreenDialog);
    }

    public static class TwoButtonDialogBuilder {

        public ImageView iconView;
        public ImageView closeView;
        public Context context;
        public TextView descView;
        public TwoButtonDialog dialog;

        public View leftButton;
        public TextView leftTextView;
        public View rightButton;
        public TextView rightTextView;

        public TextView titleView;

        public TwoButtonDialogBuilder(Context context) {
            this.context = context;
            dialog = new TwoButtonDialog(context);
            dialog.setContentView(R.layout.dialog_two_button);
            // Not cancelable by default, so only the close icon or a button closes the dialog
            // unless setCancelable(true) is called.
            dialog.setCancelable(false);
            titleView = this.dialog.findViewById(R.id.dialog_two_button_tv_title);
            descView = this.dialog.findViewById(R.id.dialog_two_button_tv_desc);
            // Lets link spans in the description respond to taps.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
            leftTextView = this.dialog.findViewById(R.id.dialog_two_button_btn_left_text);
            leftButton = this.dialog.findViewById(R.id.dialog_two_button_btn_left);
            rightTextView = this.dialog.findViewById(R.id.dialog_two_button_btn_right_text);
            rightButton = this.dialog.findViewById(R.id.dialog_two_button_btn_right);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
            // content.
            this.dialog.getWindow().setLayout(-1, -2);
            iconView = this.dialog.findViewById(R.id.dialog_two_button_img_icon);
            ImageView slashIconView = this.dialog.findViewById(R.id.dialog_two_button_img_icon_slash);
            closeView = this.dialog.findViewById(R.id.dialog_two_button_img_close);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new TwoButtonCloseDismissListener(this));
            rightButton.setOnClickListener(new TwoButtonRightDismissListener(this));
            leftButton.setOnClickListener(new TwoButtonLeftDismissListener(this));
            LinearLayout agreementContainer = this.dialog.findViewById(R.id.dialog_two_button_list_container);
        }

        public TwoButtonDialogBuilder setTitle(int title) {
            titleView.setText(context.getResources().getString(title));
            return this;
        }

        public TwoButtonDialogBuilder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public TwoButtonDialogBuilder setIcon(int icon) {
            iconView.setImageResource(icon);
            return this;
        }

        public TwoButtonDialogBuilder setDescription(int text) {
            // Delegates to the String overload, so an empty string resource also hides the
            // description.
            setDescription(context.getResources().getString(text));
            return this;
        }

        public TwoButtonDialogBuilder setDescription(String text) {
            // An empty string hides the description. This method only ever sets GONE, so a later
            // non-empty call leaves the view hidden.
            if (text.isEmpty()) {
                descView.setVisibility(View.GONE);
            }
            descView.setText(text);
            return this;
        }

        public TwoButtonDialogBuilder setRightText(int buttonText) {
            rightTextView.setText(context.getResources().getString(buttonText));
            return this;
        }

        public TwoButtonDialogBuilder setLeftText(int buttonText) {
            leftTextView.setText(context.getResources().getString(buttonText));
            return this;
        }

        public TwoButtonDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public TwoButtonDialogBuilder setCloseVisible(boolean visible) {
            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
