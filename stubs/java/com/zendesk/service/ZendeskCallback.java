// Stand-in for the Zendesk SDK callback (not served here): only the members this app calls.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
