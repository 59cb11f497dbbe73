package app.api.callback;

import w.r.b_2;

import y.a.a;

/**
 * Only logs the message; nothing is retried or rethrown.
 */
public final class TokenErrorHandler implements b_2<Throwable> {
  public static final TokenErrorHandler instance = new TokenErrorHandler();

  @Override
  public void call(Throwable throwable) {
    a.c("TAG_FCM").a("update token error = " + throwable.getMessage());
  }
}
