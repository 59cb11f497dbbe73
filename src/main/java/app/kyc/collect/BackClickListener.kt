package app.kyc.collect

import android.view.View
import com.fenritro.emqapp2.ui.kyc.DataCollectActivity

/**
 * The toolbar back button of the data collection steps: goes back as the system back key does.
 */
class BackClickListener(val activity: DataCollectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.handleBack()
    }
}
