/*
 * Receives the recipient settings that StartupPresenter.checkAppVersion fetches when the server
 * version is newer than both the bundled and the saved copy. It serializes them to JSON in an
 * internal file named recipient_settings and then records the server version under
 * key_recipient_data_version. A network error only hides loading, and a server error shows its
 * message.
 */
package app.login;

import app.recipient.LayoutModelRepository;
import app.util.ImageFileHelper;
import app.util.SharePrefsUtil;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataStructure;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public class RecipientSettingsListener implements DataListener {
    /**
     * Server recipient_data_version that this download belongs to.
     */
    public final String version;
    public final StartupPresenter presenter;

    public RecipientSettingsListener(StartupPresenter startupPresenter, String str) {
        this.presenter = startupPresenter;
        this.version = str;
    }

    @Override
    public void onLoading(boolean b) {
    }

    @Override
    public void onNetworkError(String str) {
        this.presenter.getView().hideLoading();
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String str) {
        this.presenter.getView().showError(str);
    }

    @Override
    public void onSuccess(Object object) {
        RecipientDataStructure recipientDataStructure = (RecipientDataStructure) object;
        Objects.requireNonNull(LayoutModelRepository.getInstance());
        // Stores the downloaded settings as JSON in the local file.
        try {
            File file = ImageFileHelper.createInternalFile("recipient_settings");
            String json = new Gson().toJson(recipientDataStructure);
            FileOutputStream stream = new FileOutputStream(file);
            // getBytes encodes the JSON with the platform default charset.
            stream.write(json.getBytes());
            stream.close();
            // The version is recorded only once the file is written, so a failed write is fetched
            // again by the next checkAppVersion.
            SharePrefsUtil.getInstance(this.presenter.getView().getContext())
                    .preferences.edit().putString("key_recipient_data_version", this.version).commit();
        } catch (Exception e) {
            // Failures in creating, writing or closing the file are printed and swallowed, so the
            // listener still completes normally.
            e.printStackTrace();
        }
        Intrinsics.checkNotNullParameter("getRecipientSettingFileTask", "text");
    }
}
