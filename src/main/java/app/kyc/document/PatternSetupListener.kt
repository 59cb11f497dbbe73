/*
 * Drives two-step pattern registration on a PatternLockBottomSheet: the first drawing is saved,
 * the second must match it. The two Ref.ObjectRef holders are shared with whoever creates this
 * listener, so the saved and confirmed strings are visible outside it, and storedPattern.element
 * must be empty at the start for the first step to run. A matching second drawing is passed to
 * onComplete and closes the sheet.
 */
package app.kyc.document

import android.os.Handler
import android.widget.TextView
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.listener.PatternLockViewListener
import com.andrognito.patternlockview.utils.PatternLockUtils
import com.fenritro.emqapp.R
import kotlin.jvm.internal.Ref
import timber.log.Timber

public class PatternSetupListener(
    private val sheet : PatternLockBottomSheet,
    private val storedPattern: Ref.ObjectRef<String>,
    private val confirmedPattern: Ref.ObjectRef<String>,
    private val onComplete: (registeredPattern:String) -> kotlin.Unit
) : PatternLockViewListener {
    override fun onComplete(pattern: List<PatternLockView.Dot>) {
        // 将模式转换为字符串为了方便保存或输出
        val patternString = PatternLockUtils.patternToString(
            pattern.let {
                sheet.findViewById<PatternLockView>(R.id.patternlockView)!!
            },
            pattern
        )
        Timber.d("Pattern complete")
        // Example: drawing A stores A; drawing B next is a mismatch and storedPattern stays A;
        // drawing A again then completes with A.
        if(storedPattern.element.isEmpty()) {
            storedPattern.element = patternString
            Timber.d("newPattern")

            Handler().postDelayed(Runnable {
                sheet.findViewById<PatternLockView>(R.id.patternlockView)!!.clearPattern()
                sheet.findViewById<TextView>(R.id.titleTv)!!
                        .text =  sheet.context.getString(R.string.pattern_lock_draw_again)
            }, sheet.retryDelayMs)
        }else{
            confirmedPattern.element = patternString
            Timber.d("confirmPattern")

            // A mismatch keeps the first pattern, so every later drawing is another confirmation
            // attempt against it.
            if (confirmedPattern.element != storedPattern.element) {
                sheet.findViewById<TextView>(R.id.titleTv)!!
                    .text = sheet.context.getString(R.string.pattern_lock_incorrect)
                                sheet.findViewById<PatternLockView>(R.id.patternlockView)!!
                    .setViewMode(PatternLockView.PatternViewMode.WRONG)

                Handler().postDelayed(Runnable {
                    sheet.findViewById<TextView>(R.id.titleTv)!!
                        .text = sheet.context.getString(R.string.pattern_lock_draw_again)
                    sheet.findViewById<PatternLockView>(R.id.patternlockView)!!.clearPattern()
                }, 2000) // Display error message for 2 seconds before resetting


            } else {
                // onComplete runs before dismiss, retryDelayMs after the drawing.
                Handler().postDelayed(Runnable {
                    onComplete(confirmedPattern.element)
                    sheet.dismiss()
                }, sheet.retryDelayMs)
            }
        }
    }

    override fun onStarted() {

    }

    override fun onCleared() {

    }

    override fun onProgress(progressPattern: List<PatternLockView.Dot>) {

    }
}
