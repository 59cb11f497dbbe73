package app.api.callback;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import q.p.j;

import s.a0;
import s.b0;
import s.c0;
import s.h0;
import s.m0;
import s.r0.c;

/**
 * Sends every request with the scheme of the given url to its host and port.
 */
public final class RequestRebuildInterceptor implements c0 {

  public final b0 baseUrl;

  public RequestRebuildInterceptor(b0 baseUrl) {
    this.baseUrl = baseUrl;
  }

  @Override
  public m0 intercept(c0.a chain)
      throws IOException {

    b0 newBaseUrl = baseUrl;
    h0 request = chain.j();
    // Uses https only when the base url starts with "https:" in any case; every other url gets
    // http.
    String scheme = newBaseUrl.toString().regionMatches(true, 0, "https:", 0, 6) ? "https" : "http";
    // Only the scheme and the two base url values set here change; the rest of the request url is
    // kept.
    b0 newUrl = request.b_4.f()
        .i(scheme)
        .e(newBaseUrl.g)
        .h(newBaseUrl.h_3)
        .b();
    // copy the request with the new url, keeping method, headers, body and tags
    new LinkedHashMap<>();
    Map tags;
    if (request.f_2.isEmpty()) {
      tags = new LinkedHashMap<>();
    } else {
      tags = new LinkedHashMap<>(request.f_2);
    }
    a0 headers = request.d.i().d();
    byte[] emptyBytes = c.a_4;
    Map immutableTags;
    // Tags are copied into an unmodifiable map, so later changes to the local copy cannot reach
    // the new request.
    if (tags.isEmpty()) {
      immutableTags = j.g;
    } else {
      immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }
    h0 newRequest = new h0(newUrl, request.c_3, headers, request.e_3, immutableTags);
    return chain.a(newRequest);
  }
}
