/*
 * Maps each failure from the attempts stream either to a timer, whose single emission makes
 * retryWhen resubscribe, or to that same error, which ends the retrying.
 */
package com.fenritro.emqapp2.data.api;

import com.fenritro.emqapp2.firebase.FirebaseRemoteConfigManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import timber.log.Timber;

/**
 * For retryWhen: resubscribes after a failure, waiting the remote config's
 * upload_image_retry_interval seconds, at most upload_image_retry_max times; then the error passes.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final String tag;
    /**
     * Kept on the instance and never reset, so one instance counts failures across every
     * subscription that uses it.
     */
    private int retryCount;

    public RetryWithDelay(String tag) {
        this.tag = tag;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        final int maxRetries = FirebaseRemoteConfigManager.INSTANCE.getUploadImageRetryMax();
        final int interval = FirebaseRemoteConfigManager.INSTANCE.getUploadImageRetryInterval();
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // With a maximum of 3, failures one to three each wait the interval and the fourth
                // passes through; a maximum of 0 passes the first failure.
                if (++retryCount <= maxRetries) {
                    Timber.d("%s: retry %d of %d in %d s", tag, retryCount, maxRetries, interval);
                    return Observable.timer(interval, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
