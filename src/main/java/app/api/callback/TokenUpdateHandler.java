package app.api.callback;

import v.n_2;

import w.r.b_2;

import y.a.a;

public final class TokenUpdateHandler implements b_2<n_2> {
  public static final TokenUpdateHandler instance = new TokenUpdateHandler();

  @Override
  public void call(n_2 apiResponse) {
    // A null response is logged as a failure too; nothing is rethrown.
    if (apiResponse != null && apiResponse.a()) {
      a.c("TAG_FCM").a("update token success: %s", apiResponse);
    } else {
      a.c("TAG_FCM").a("something went wrong when update token");
    }
  }
}
