/*
 * Chains an agreement-logging request onto an earlier response in an Rx pipeline. The incoming
 * response is ignored, and the observable from the API's logAgreementVersion call is returned
 * instead, built from the name, version and language captured at construction.
 */
package app.api.callback;

import com.fenritro.emqapp2.data.api.ApiManager;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public final class AgreementLogFunc implements Func1<Response<String>, Observable<Response<String>>> {
  public final ApiManager apiManager;
  public final String agreementName;
  public final String agreementVersion;
  public final String agreementLanguage;

  public AgreementLogFunc(ApiManager apiManager, String agreementName, String agreementVersion,
                   String agreementLanguage) {
    this.apiManager = apiManager;
    this.agreementName = agreementName;
    this.agreementVersion = agreementVersion;
    this.agreementLanguage = agreementLanguage;
  }

  @Override
  public Observable<Response<String>> call(Response<String> o) {
    // The fourth argument is always an empty string.
    return apiManager.getApi()
        .logAgreementVersion(agreementName, agreementVersion, agreementLanguage, "");
  }
}
