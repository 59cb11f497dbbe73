/*
 * Non-cancelable bottom sheet that asks the user to draw the pattern saved in shared preferences
 * and runs a callback when it matches. The constructor only sets the layout and title;
 * setOnSuccess must be called afterward to wire the cancel button and the pattern listener. A
 * match waits retryDelayMs, then runs the callback and dismisses; a mismatch marks the pattern
 * wrong and clears it after the same delay so the user can draw again. onStart keeps the sheet
 * fully expanded.
 */
package app.kyc.document

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.TextView
import app.util.SharePrefsUtil
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.listener.PatternLockViewListener
import com.andrognito.patternlockview.utils.PatternLockUtils
import com.fenritro.emqapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import timber.log.Timber

public class PatternLockBottomSheet(context: Context) : BottomSheetDialog(context) {
    /**
     * Delay in milliseconds before reacting to a finished pattern; PatternSetupListener reads it
     * too.
     */
    public val retryDelayMs:Long = 1000

    init {
        setContentView(R.layout.dialog_patternlock_bottom_sheet)
        // Back presses and outside touches do not close the sheet; the cancel button or a matching
        // pattern does.
        setCancelable(false)
        findViewById<TextView>(R.id.titleTv)!!.text = context.getString(R.string.pattern_lock_draw)
    }


    fun setOnSuccess(success : () -> Unit) {

        findViewById<TextView>(R.id.cancelBtn)!!.setOnClickListener { dismiss() }
        // Read once here, so the listener compares against the setting as it was when setOnSuccess
        // ran; each call adds another listener instead of replacing one.
        val storedPattern = SharePrefsUtil.getInstance(context).patternLockSetting

        val patternlockView: PatternLockView = findViewById(R.id.patternlockView)!!


        patternlockView.addPatternLockListener(object : PatternLockViewListener {
            override fun onComplete(pattern: List<PatternLockView.Dot>) {
                // 将模式转换为字符串为了方便保存或输出
                val patternString = PatternLockUtils.patternToString(
                    findViewById<PatternLockView>(R.id.patternlockView),
                    pattern
                )
                Timber.d("Pattern complete")
                if (storedPattern == patternString) {

                    // success runs before dismiss, retryDelayMs (1000 ms) after the pattern is
                    // drawn.
                    Handler().postDelayed(Runnable {
                        success()
                        dismiss()
                    }, retryDelayMs)

                } else {
                                        findViewById<PatternLockView>(R.id.patternlockView)!!
                        .setViewMode(PatternLockView.PatternViewMode.WRONG)

                    Handler().postDelayed(Runnable {
                        findViewById<PatternLockView>(R.id.patternlockView)!!.clearPattern()
                    }, retryDelayMs)

                }

            }

            override fun onStarted() {

            }

            override fun onCleared() {

            }

            override fun onProgress(progressPattern: List<PatternLockView.Dot>) {

            }
        })

    }

    /**
     * Keep the sheet expanded; a drag puts it back into the expanded state
     */
    override fun onStart() {
        super.onStart()
        behavior.state=BottomSheetBehavior.STATE_EXPANDED
        // A new callback is added on every onStart, so starting the same sheet again stacks them.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
}
