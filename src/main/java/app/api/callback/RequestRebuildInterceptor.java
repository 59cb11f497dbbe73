package app.api.callback;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request with the scheme of the given url to its host and port.
 */
public final class RequestRebuildInterceptor implements Interceptor {

  public final HttpUrl baseUrl;

  public RequestRebuildInterceptor(HttpUrl baseUrl) {
    this.baseUrl = baseUrl;
  }

  @Override
  public Response intercept(Chain chain)
      throws IOException {

    HttpUrl newBaseUrl = baseUrl;
    Request request = chain.request();
    // Uses https only when the base url starts with "https:" in any case; every other url gets
    // http.
    String scheme = newBaseUrl.toString().regionMatches(true, 0, "https:", 0, 6) ? "https" : "http";
    // Only the scheme and the two base url values set here change; the rest of the request url is
    // kept.
    HttpUrl newUrl = request.url().newBuilder()
        .scheme(scheme)
        .host(newBaseUrl.host())
        .port(newBaseUrl.port())
        .build();
    // copy the request with the new url, keeping method, headers, body and tags
    Request newRequest = request.newBuilder().url(newUrl).build();
    return chain.proceed(newRequest);
  }
}
