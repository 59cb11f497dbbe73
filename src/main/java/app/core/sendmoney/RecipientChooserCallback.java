/*
 * Marker interface with no methods, implemented here by RecipientChooserCallbackImpl.
 */
package app.core.sendmoney;

public interface RecipientChooserCallback {
}
