/*
 * Runs the given callback whenever the data collection flow reports it is done.
 */
package app.kyc.collect

import com.fenritro.emqapp2.ui.kyc.DataCollectActivity

class CallbackAdapter(val callback: () -> Unit): DataCollectActivity.DataCollectDoneListener {
    override fun onDone() {
        callback.invoke()
    }
}
