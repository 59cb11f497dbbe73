package app.api.callback;

import android.text.TextUtils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;

import java.io.IOException;

import s.c0;
import s.h0;
import s.m0;

import y.a.a;

/**
 * Adds the device id, access token, language and user agent headers to every request.
 */
public final class ApiHeaderInterceptor implements c0 {
  public static final ApiHeaderInterceptor instance = new ApiHeaderInterceptor();

  @Override
  public m0 intercept(c0.a chain) throws IOException {
    h0 request = chain.j();
    h0.a requestBuilder = new h0.a(request);
    requestBuilder.f(request.c_3, request.e_3);
    // Adding Accept-Language
    String header = EmqApplication.instance.getResources().getString(R.string.api_header_accept_language);
    // the device id is only sent once it is known
    if (EmqApplication.instance.appStateStore.deviceId != null) {
      requestBuilder.a("X-Device-ID", EmqApplication.instance.appStateStore.deviceId.toString());
      a.c.a("header: X-Device-ID: %s", EmqApplication.instance.appStateStore.deviceId);
    }
    // The token header is sent only when the token is non-empty, and its value is logged as
    // "<hidden>" rather than printed.
    if (!TextUtils.isEmpty(EmqApplication.instance.getLoginToken())) {
      a.c.a("header: X-Access-Token: %s", "<hidden>");
      requestBuilder.a("X-Access-Token", EmqApplication.instance.getLoginToken());
    }
    // The language comes from string resources, so it follows the resource set the app resolves
    // for the current locale.
    requestBuilder.a("Accept-Language", header);
    a.c.a("header: Accept-Language: %s", header);

    // Adding user agent
    String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36" +
        " (KHTML, like Gecko) Chrome/90.0.4430.212 Safari/537.36";
    // Every request sends this fixed desktop browser string as its user agent.
    requestBuilder.a("user-agent", userAgent);
    a.c.a("header: user-agent: %s", userAgent);
    // All values are read per request, so a new device id or token applies from the next call on.
    return chain.a(requestBuilder.b());
  }
}
