/*
 * Runs the startup checks for a StartupView held through WeakViewHolder. checkAppVersion stores
 * announcements and the password rule, then either asks for an update or requests basic data and
 * corridors via BasicDataListener; separately it decides whether to download newer recipient
 * settings. fetchProfile, called from RefreshTokenListener, loads the customer profile and shows
 * it.
 */
package app.login;

import android.content.Context;
import android.content.pm.PackageManager;

import app.ui.base.WeakViewHolder;
import app.recipient.LayoutModelRepository;
import app.util.AppHelper;
import app.util.SharePrefsUtil;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Version;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.google.gson.Gson;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public class StartupPresenter extends WeakViewHolder<StartupView> {

    public boolean busy = false;

    public void fetchProfile(String customerCode) {

        Intrinsics.checkNotNullParameter("getProfileTask", "text");

        // A no_access_token server error lets the view proceed instead of showing the error; a
        // network error only hides loading.
        DataListener listener = new DataListener() {
            @Override
            public void onLoading(boolean loading) {
            }
            @Override
            public void onNetworkError(String message) {
                getView().hideLoading();
            }

            @Override
            public void onServerError(ErrorResponse response, String message) {
                if(response.error.reason.equalsIgnoreCase("no_access_token")) {
                    getView().onProceed();
                }
                else getView().showError(message);
            }

            @Override
            public void onSuccess(Object object) {
                Customer customer = (Customer)object;
                getView().showProfile(customer);

                Intrinsics.checkNotNullParameter("getProfileTask", "text");
            }
        };

        ApiManager.getInstance().getProfile(customerCode,listener);

    }

    public final void checkAppVersion(Version version){

        Context context = getView().getContext();

        EmqApplication.instance.announcements = version.announcements;
        if(version.password_rule!=null){
            // The password rule is saved only when the server sends one, so an earlier rule is
            // kept otherwise.
            SharePrefsUtil.getInstance(EmqApplication.instance).preferences.edit().putString("key_password_rule", version.password_rule).apply();}

        // Without an Android app version in the reply, the version JSON is not saved and neither
        // the update dialog nor the basic-data request happens; only the recipient-settings check
        // below runs.
        if (version.app_version != null && version.app_version.android != null) {
            String currentVersion;
            try {
                currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                currentVersion = "";
            }
            SharePrefsUtil.getInstance(context).preferences.edit().putString("key_version_json", new Gson().toJson(version)).apply();
            // Example: installed 1.2.0 against server 1.3.0 gives a negative result, so the update
            // dialog is shown and startup data is not loaded.
            if (AppHelper.compareVersions(currentVersion, version.app_version.android) < 0)   // appVersion < android
                getView().showUpdateDialog();
            else  {
                Intrinsics.checkNotNullParameter("getBasicDataAndAllCorridor", "text");
                ApiManager.getInstance().getBasicDataAndAllCorridor(new BasicDataListener(this));
            }
        }


        LayoutModelRepository repo = LayoutModelRepository.getInstance();

        // A server recipient data version newer than the bundled structure's turns off use of
        // bundled data.
        if (AppHelper.compareVersions(version.recipient_data_version, repo.loadBundledStructure().getVersion()) > 0) {
            repo.useBundledData = false;
        }
        String serverVersion = version.recipient_data_version;
        // A version that was never saved defaults to "0".
        String savedVersion = SharePrefsUtil.getInstance(context).preferences.getString("key_recipient_data_version", "0");
        int bundled = AppHelper.compareVersions(serverVersion, repo.loadBundledStructure().getVersion());
        int saved = AppHelper.compareVersions(serverVersion, savedVersion);

        // Example: server 5, bundled 3, saved 5 gives bundled > 0 but saved == 0, so nothing is
        // downloaded.
        if (bundled > 0 && saved > 0) {
            Timber.d("fetch recipient_settings.json from server ...", new Object[0]);

            Intrinsics.checkNotNullParameter("getRecipientSettingFileTask", "text");
            ApiManager.getInstance().getRecipientSetting(new RecipientSettingsListener(this,serverVersion));
        }

        Intrinsics.checkNotNullParameter("doAppVersionCheckTask", "text");

    }
}
