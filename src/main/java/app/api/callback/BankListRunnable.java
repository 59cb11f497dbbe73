/*
 * Delivers a cached bank list to a listener: run looks up the country code in the application's
 * banksByCountry store and passes the result, cast to a list of banks without a check, to
 * onSuccess.
 */
package app.api.callback;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import java.util.List;

public final class BankListRunnable implements Runnable {
  public final DataListener listener;
  public final String countryCode;

  public BankListRunnable(DataListener listener, String countryCode) {
    this.listener = listener;
    this.countryCode = countryCode;
  }

  @Override
  public void run() {
    listener.onSuccess((List<Bank>) EmqApplication.instance.banksByCountry.get(countryCode));
  }
}
