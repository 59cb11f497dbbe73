/*
 * Handles a failed network call by logging the message and stack trace. If a listener was
 * supplied, it first switches off its loading state, then reports the message as a network error.
 */
package app.api.callback;

import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;

import rx.functions.Action1;

import timber.log.Timber;

public final class NetworkErrorHandler implements Action1<Throwable> {
  public final QuoteResultListener listener;

  public NetworkErrorHandler(QuoteResultListener listener) {
    this.listener = listener;
  }

  @Override
  public void call(Throwable throwable) {
    Timber.d("handleNetworkError: msg: %s", throwable.getMessage());
    Timber.d("handleNetworkError: throwable:");
    throwable.printStackTrace();
    if (listener != null) {
      listener.onLoading(false);
      listener.onNetworkError(throwable.getMessage());
    }
  }
}
