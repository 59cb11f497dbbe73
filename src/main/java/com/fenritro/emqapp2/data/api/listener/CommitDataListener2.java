/*
 * Extends DataListener with a network-error callback that receives the raw Throwable.
 */
package com.fenritro.emqapp2.data.api.listener;

public interface CommitDataListener2<T> extends DataListener<T>{
    void onNetworkError(Throwable throwable);
}
