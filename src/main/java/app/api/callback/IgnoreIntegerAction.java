package app.api.callback;

import w.r.b_2;

/**
 * Drops the value; one shared instance is enough since it keeps no state.
 */
public final class IgnoreIntegerAction implements b_2<Integer> {
  public static final IgnoreIntegerAction instance = new IgnoreIntegerAction();

  @Override
  public void call(Integer i) {
    // nothing
  }
}
