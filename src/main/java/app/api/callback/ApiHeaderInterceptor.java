/*
 * Rebuilds each outgoing OkHttp request with extra headers and passes it down the chain. The one
 * shared instance holds no state of its own, so device id, token and language are read from the
 * application singleton again on every request.
 */
package app.api.callback;

import android.text.TextUtils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Adds the device id, access token, language and user agent headers to every request.
 */
public final class ApiHeaderInterceptor implements Interceptor {
  public static final ApiHeaderInterceptor instance = new ApiHeaderInterceptor();

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder requestBuilder = request.newBuilder();
    // Adding Accept-Language
    String header = EmqApplication.instance.getResources().getString(R.string.api_header_accept_language);
    // the device id is only sent once it is known
    if (EmqApplication.instance.appStateStore.deviceUuid != null) {
      requestBuilder.addHeader("X-Device-ID", EmqApplication.instance.appStateStore.deviceUuid.toString());
      Timber.d("header: X-Device-ID: %s", EmqApplication.instance.appStateStore.deviceUuid);
    }
    // The token is sent only when it is neither null nor empty, and its value is kept out of the
    // log.
    if (!TextUtils.isEmpty(EmqApplication.instance.getLoginToken())) {
      Timber.d("header: X-Access-Token: %s", "<hidden>");
      requestBuilder.addHeader("X-Access-Token", EmqApplication.instance.getLoginToken());
    }
    requestBuilder.addHeader("Accept-Language", header);
    Timber.d("header: Accept-Language: %s", header);

    // Adding user agent
    String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36" +
        " (KHTML, like Gecko) Chrome/90.0.4430.212 Safari/537.36";
    // addHeader appends to any user-agent value the request already has rather than replacing it.
    requestBuilder.addHeader("user-agent", userAgent);
    Timber.d("header: user-agent: %s", userAgent);
    // Only the rebuilt copy goes on; the original request object is left unchanged.
    return chain.proceed(requestBuilder.build());
  }
}
