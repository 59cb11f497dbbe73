/*
 * One shared result callback for a token update. It logs success under TAG_FCM when the response
 * is non-null and successful, and logs a generic failure otherwise.
 */
package app.api.callback;

import retrofit2.Response;

import rx.functions.Action1;

import timber.log.Timber;

public final class TokenUpdateHandler implements Action1<Response<?>> {
  public static final TokenUpdateHandler instance = new TokenUpdateHandler();

  @Override
  public void call(Response<?> apiResponse) {
    if (apiResponse != null && apiResponse.isSuccessful()) {
      Timber.tag("TAG_FCM").d("update token success: %s", apiResponse);
    } else {
      Timber.tag("TAG_FCM").d("something went wrong when update token");
    }
  }
}
