package app.api.callback;

import v.n_2;

import w.r.f;

/**
 * Passes the response on unchanged.
 */
public final class ResponseMapper implements f<n_2, Object> {
  /**
   * Stateless, so one shared instance; returns its argument itself, so null stays null.
   */
  public static final ResponseMapper instance = new ResponseMapper();

  @Override
  public n_2 call(n_2 mixing) {
    return mixing;
  }
}
