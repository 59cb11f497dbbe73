package app.api.callback;

import com.fenritro.emqapp2.data.api.ApiManager;

import v.n_2;

import w.r.f;

public final class AgreementLogFunc implements f<n_2, Object> {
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
  public Object call(n_2 o) {
    // The incoming response is ignored; returns a logAgreementVersion call built from the stored
    // name, version and language, with an empty last argument.
    return apiManager.getApi()
        .logAgreementVersion(agreementName, agreementVersion, agreementLanguage, "");
  }
}
