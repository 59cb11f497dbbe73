/*
 * Callback that marks its activity's result as OK and then finishes it.
 */
package app.sendmoney.base

import android.app.Activity

class ActivityFinishAction(val owner: Activity, extra: String) : () -> Unit {
    override fun invoke() {
        owner.setResult(Activity.RESULT_OK)
        owner.finish()
    }

}
