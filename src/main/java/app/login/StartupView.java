/*
 * Declares what the startup presenter and its listeners call on the screen: progress, errors,
 * update prompt, profile, proceeding and event logging.
 */
package app.login;

import app.ui.base.ViewHost;

import com.fenritro.emqapp2.data.api.in.Customer;

public interface StartupView extends ViewHost {

    void onInitialDataLoaded();
    void showUpdateDialog();
    void showError(String message);
    void hideLoading();
    void showProfile(Customer customer);
    void onProceed();
    void logEvent(String data, String message);
}
