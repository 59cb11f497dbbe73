/*
 * Sends an error message to Crashlytics as a non-fatal exception and to Timber at error level,
 * prefixed on separate lines with the current time, device UUID and customer code.
 */
package app.util

import com.fenritro.emqapp2.EmqApplication
import java.util.Calendar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

object ErrorReporter {

    fun logError(errorMsg: String) {

        val stringBuilder = StringBuilder()

        stringBuilder.append("Time : ${Calendar.getInstance().time}")
        stringBuilder.appendln()

        // The !! means calling this before EmqApplication.instance is set throws
        // NullPointerException.
        stringBuilder
            .append("${EmqApplication.instance!!.appStateStore.deviceUuid}")
            .appendln()

        stringBuilder.append("${EmqApplication.instance!!.customerCode}")
            .appendln()

        stringBuilder.append(": $errorMsg").appendln()

        // The text is wrapped in an exception only so recordException can report it; the exception
        // is never thrown.
        val exception = IllegalArgumentException(stringBuilder.toString())

        FirebaseCrashlytics.getInstance().recordException(exception)
        Timber.e(stringBuilder.toString())
    }
}
