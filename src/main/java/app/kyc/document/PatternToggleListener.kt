/*
 * Handles the pattern-lock toggle. Checking it opens a password sheet, and PatternDialogCallback
 * receives the result. On a correct password it opens a pattern sheet whose PatternSetupListener
 * works with two shared holders and passes the outcome to PatternSetHandler. Cancelling the
 * password sheet clears the pattern, and unchecking the toggle stores an empty pattern, which the
 * adapter treats as off.
 */
package app.kyc.document

import android.widget.CompoundButton
import android.widget.TextView
import app.util.SharePrefsUtil
import com.andrognito.patternlockview.PatternLockView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import kotlin.jvm.internal.Ref
import timber.log.Timber

class PatternToggleListener(val adapter: SecuritySettingsAdapter, val clearAction: ClearPatternAction) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            val auth = adapter.activity
            PasswordAuthBottomSheet(auth, PatternDialogCallback(this))
                    .apply {
                        setOnCancelListener {
                            Timber.d("cancel 3")
                            // Undoes the check, so a dismissed sheet leaves the toggle unchecked
                            // and the stored pattern empty.
                            clearAction.clearPattern()
                        }
                    }.show()

        } else {
            // This branch also runs when clearPattern() unchecks a toggle that has this listener,
            // so the empty pattern may be written twice.
            SharePrefsUtil.getInstance(adapter.activity).setPatternLockSetting("")
        }
    }

    //handle activation of pattern lock after the password check
    class PatternDialogCallback(val owner: PatternToggleListener) : Function1<Boolean, Unit> {

        override fun invoke(pwdCorrect: Boolean) {
            if (pwdCorrect) {
                PatternLockBottomSheet(owner.adapter.activity).let {
                    // One PatternSetHandler is shared by the cancel button and the pattern
                    // listener, so both ways out of the sheet end in the same handler.
                    val callback = PatternSetHandler(this)
                    // The `!!` throws if the sheet's layout has no view with this id.
                    it.findViewById<TextView>(R.id.cancelBtn)!!.setOnClickListener(DismissClickListener(it, callback))
                    // These Ref.ObjectRef boxes are mutable String holders that the listener can
                    // update. Both start empty and exist only for this sheet.
                    val firstPattern = Ref.ObjectRef<String>()
                    firstPattern.element = ""
                    val secondPattern = Ref.ObjectRef<String>()
                    secondPattern.element = ""
                    val handler = PatternSetupListener(it, firstPattern, secondPattern, callback)
                        //attach to set pattern
                        it.findViewById<PatternLockView>(R.id.patternlockView)!!.addPatternLockListener(handler)
                    // Shown only after the cancel button and pattern listener are attached, so no
                    // input arrives before they are in place.
                    it.show()
                }
            } else {
                owner.adapter.activity.let {
                    HeadsUpNotificationView.make(it, it.getString(R.string.password_common_error)).show()
                }
            }
        }
    }
}
