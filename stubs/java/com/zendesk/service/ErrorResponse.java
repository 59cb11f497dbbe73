// Stand-in for the Zendesk SDK error (not served here): only the members this app calls.
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();

    int getStatus();

    boolean isNetworkError();
}
