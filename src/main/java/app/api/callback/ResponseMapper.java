/*
 * A single shared instance is reused, since the mapping keeps no state and returns its argument.
 */
package app.api.callback;

import retrofit2.Response;

import rx.functions.Func1;

/**
 * Passes the response on unchanged.
 */
public final class ResponseMapper implements Func1<Response<String>, Response<String>> {
  public static final ResponseMapper instance = new ResponseMapper();

  @Override
  public Response<String> call(Response<String> mixing) {
    return mixing;
  }
}
