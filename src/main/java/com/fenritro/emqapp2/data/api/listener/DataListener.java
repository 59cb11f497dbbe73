/*
 * Callback set for an async data request: the result, a network or server failure, and loading
 * toggles.
 */
package com.fenritro.emqapp2.data.api.listener;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;

public interface DataListener<T> {
    void onSuccess(T data);
    void onNetworkError(String message);
    void onServerError(ErrorResponse errorResponse, String errorMsg);
    void onLoading(boolean loading);
}
