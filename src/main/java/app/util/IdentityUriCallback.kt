/*
 * RxJava subscriber that logs each received identity string at debug level and passes it on to the
 * callback.
 */
package app.util

import rx.Subscriber
import timber.log.Timber

class IdentityUriCallback(private val callback: (String) -> Unit) : Subscriber<String>() {

    override fun onNext(uri: String) {
        Timber.d("identity uri: $uri")
        callback(uri)
    }

    /**
     * Errors are only logged; the callback is not called.
     */
    override fun onError(e: Throwable) {
        Timber.e(e.message)
    }

    override fun onCompleted() {}
}
