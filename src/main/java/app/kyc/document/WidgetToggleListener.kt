/*
 * Saves the app-widget setting from a toggle and updates the TransactionWidget hint with different
 * arguments for on and off. Enabling also sends a broadcast with a custom action, addressed by
 * class to TransactionWidgetBroadcastReceiver.
 */
package app.kyc.document

import android.content.Intent
import android.widget.CompoundButton
import app.corridor.rate.TransactionWidget
import app.util.SharePrefsUtil
import com.fenritro.emqapp2.ui.widget.appwidget.TransactionWidgetBroadcastReceiver

class WidgetToggleListener(private val owner: SecuritySettingsAdapter) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val appPreferences = SharePrefsUtil.getInstance(owner.activity)
            // The preference is written before either branch, so it already matches the toggle
            // when the hint update and broadcast run.
            appPreferences.isAppWidgetEnabled = isChecked
            if (isChecked) {
                TransactionWidget.InstanceHolder.instance.updateHint(8, 100)
                val launcher = Intent(owner.activity, TransactionWidgetBroadcastReceiver::class.java)
                launcher.action = "ACTION_APP_WIDGET_UPDATE_TRANSACTION_WIDGET"
                owner.activity.sendBroadcast(launcher)
            } else {
                TransactionWidget.InstanceHolder.instance.updateHint(0, 100)
            }
        }
    }
