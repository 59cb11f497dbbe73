/*
 * Counts down on a LoadingProgressButton. Each tick writes the remaining time into the button text
 * through the resend_countdown_placeholder format, and onFinish disables the button.
 */
package app.transaction

import android.content.Context
import android.os.CountDownTimer

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton

import java.util.concurrent.TimeUnit
import timber.log.Timber

class ResendCountdownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val list: List<*>,
    private val context: Context,
    private val button: LoadingProgressButton
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        button.isEnabled = false
    }

    override fun onTick(millisUntilFinished: Long) {
        Timber.d("handleResendCountdown $millisUntilFinished")
        val counterFormat = context.getString(R.string.resend_countdown_placeholder)
        // With 3,725,000 ms left the values are 1 hour, 2 minutes and 5 seconds.
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 60
        val mins = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
        val secs = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        val counter = String.format(counterFormat, hours, mins, secs)
        button.setButtonText(counter)
    }
}
