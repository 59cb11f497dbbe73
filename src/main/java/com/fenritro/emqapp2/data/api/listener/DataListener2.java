/*
 * Same callback set as DataListener, except that server errors arrive as ErrorResponse2 rather
 * than ErrorResponse.
 */
package com.fenritro.emqapp2.data.api.listener;

import com.fenritro.emqapp2.data.api.in.ErrorResponse2;

public interface DataListener2<T> {
    void onSuccess(T data);
    void onNetworkError(String message);
    void onServerError(ErrorResponse2 errorResponse, String errorMsg);
    void onLoading(boolean loading);
}
