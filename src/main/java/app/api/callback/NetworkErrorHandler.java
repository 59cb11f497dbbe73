package app.api.callback;

import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;

import w.r.b_2;

import y.a.a;

/**
 * Logs a failed call and, if a listener is set, clears its loading state before passing it the
 * error message, which may be null.
 */
public final class NetworkErrorHandler implements b_2<Throwable> {
  public final QuoteResultListener listener;

  public NetworkErrorHandler(QuoteResultListener listener) {
    this.listener = listener;
  }

  @Override
  public void call(Throwable throwable) {
    a.d("handleNetworkError: msg: %s", throwable.getMessage());
    a.d("handleNetworkError: throwable:");
    throwable.printStackTrace();
    if (listener != null) {
      listener.onLoading(false);
      listener.onNetworkError(throwable.getMessage());
    }
  }
}
