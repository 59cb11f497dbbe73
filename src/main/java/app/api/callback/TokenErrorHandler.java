/*
 * One shared error callback for a token update that only logs the failure message under the
 * TAG_FCM tag.
 */
package app.api.callback;

import rx.functions.Action1;

import timber.log.Timber;

public final class TokenErrorHandler implements Action1<Throwable> {
  public static final TokenErrorHandler instance = new TokenErrorHandler();

  @Override
  public void call(Throwable throwable) {
    Timber.tag("TAG_FCM").d("update token error = " + throwable.getMessage());
  }
}
