/*
 * Reports a list fetch: the result list, an error message and the loading state.
 */
package com.fenritro.emqapp2.data.api.listener;

import java.util.List;

public interface DataRetrieveStateUpdate<T> {
    void onSuccess(List<T> data);
    void onError(String errorMsg);
    void onLoading(boolean loading);
}
