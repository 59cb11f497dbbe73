package input.support.util;

import android.widget.EditText;

/**
 * Readies an amount field that takes its input from the in-app calculator keys, not from the soft
 * keyboard: the text stays selectable so the cursor shows and can be moved.
 */
public final class EditTextSupport {

    private EditTextSupport() {
    }

    public static void prepare(EditText editText) {
        editText.setTextIsSelectable(true);
    }
}
