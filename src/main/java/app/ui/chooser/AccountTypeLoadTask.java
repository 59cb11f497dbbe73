/*
 * Load task that supplies a fixed two-entry list of account types, national ID card and passport,
 * without any network call. load() builds the list from string resources and hands it to the
 * callback synchronously, in the same call.
 */
package app.ui.chooser;

import android.content.Context;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.listener.DataRetrieveStateUpdate;

import java.util.ArrayList;

public class AccountTypeLoadTask extends BaseLoadTask {
    public DataRetrieveStateUpdate<AccountType> callback;

    public AccountTypeLoadTask(Context context, DataRetrieveStateUpdate<AccountType> dataRetrieveStateUpdate, String str) {
        super(context);
        this.callback = dataRetrieveStateUpdate;
    }

    @Override
    public void load() {
        // Each entry pairs a localized display name with a fixed code; the pick listeners return
        // the code as the selected value.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new AccountType(this.context.getString(R.string.account_profile_national_id), "IDCARD"));
        arrayList.add(new AccountType(this.context.getString(R.string.passport), "PASSPORT"));
        DataRetrieveStateUpdate<AccountType> dataRetrieveStateUpdate = this.callback;
        // With a null callback the list is built and then dropped.
        if (dataRetrieveStateUpdate != null) {
            dataRetrieveStateUpdate.onSuccess(arrayList);
        }
    }

    public static class AccountType {
        public String code;
        public String name;

        public AccountType(String str, String str2) {
            this.name = str;
            this.code = str2;
        }
    }
}
