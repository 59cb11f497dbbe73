/*
 * Callback with separate hooks for confirming or cancelling a user choice.
 */
package app.ui.ratechange;

public interface ActionCallback {
    void onConfirm();

    void onCancel();
}
