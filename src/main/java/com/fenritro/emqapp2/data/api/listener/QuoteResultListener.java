/*
 * Quote callbacks shaped like DataListener2 with the data fixed to QuoteResult. It is a separate
 * interface, so it cannot stand in for DataListener2.
 */
package com.fenritro.emqapp2.data.api.listener;

import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.QuoteResult;

public interface QuoteResultListener {
    void onSuccess(QuoteResult data);

    void onNetworkError(String message);

    void onServerError(ErrorResponse2 errorResponse, String errorMsg);

    void onLoading(boolean loading);
}
