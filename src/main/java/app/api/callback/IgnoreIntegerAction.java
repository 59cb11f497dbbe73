/*
 * One shared action that discards each integer it is given.
 */
package app.api.callback;

import rx.functions.Action1;

public final class IgnoreIntegerAction implements Action1<Integer> {
  public static final IgnoreIntegerAction instance = new IgnoreIntegerAction();

  @Override
  public void call(Integer i) {
    // nothing
  }
}
