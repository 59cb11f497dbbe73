/*
 * One shared zero-argument function whose result is always a null Integer.
 */
package app.api.callback;

import rx.functions.Func0;

public final class NullCallable implements Func0<Integer> {
  public static final NullCallable instance = new NullCallable();

  @Override
  public Integer call() {
    return null;
  }
}
