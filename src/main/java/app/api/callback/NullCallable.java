package app.api.callback;

import w.r.e;

/**
 * Always returns null; stateless, so one shared instance is used.
 */
public final class NullCallable implements e<Object> {
  public static final NullCallable instance = new NullCallable();

  @Override
  public Object call() {
    return null;
  }
}
