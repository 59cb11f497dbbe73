/*
 * RecyclerView adapter for the security settings list. The item list is built once, at
 * construction: a title, the change-password and change-phone rows, and a fingerprint toggle only
 * when the device reports BIOMETRIC_SUCCESS. The pattern-lock, widget and screenshot toggles
 * follow. Each item's enum ordinal serves as its view type, which picks one of three layouts.
 * Binding sets each row's text and attaches listeners that hold this adapter. The two pending
 * flags let each lock's enable flow turn the other lock off: the flow sets a flag and calls
 * notifyDataSetChanged, and the next bind clears that lock once.
 */
package app.kyc.document

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import androidx.biometric.BiometricManager
import androidx.recyclerview.widget.RecyclerView
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import timber.log.Timber

class SecuritySettingsAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class SecurityItemType {
        Title,
        TextViewChangePwd,
        TextViewChangePhone,
        ToggleViewFingerprint,
        ToggleViewPatternLock,
        ToggleViewWidget,
        ToggleViewScreenshot
    }

    /**
     * The order of this list is the display order. Positions after the change-phone row shift down
     * by one when the fingerprint row is left out.
     */
    val items = ArrayList<SecurityItemType>()
    /**
     * Raised by PatternSetHandler. The next bind of the fingerprint row disables fingerprint and
     * resets this flag.
     */
    var fingerprintTogglePending = false
    /**
     * Raised by FingerprintEnableHandler. The next bind of the pattern row clears the pattern and
     * resets this flag.
     */
    var patternTogglePending = false

    init {
        items.add(SecurityItemType.Title)
        items.add(SecurityItemType.TextViewChangePwd)
        items.add(SecurityItemType.TextViewChangePhone)

        //add fingerprint section with condition
        val biometricManager  = BiometricManager.from(activity)
        Timber.d("biometricManager.canAuthenticate(): ${biometricManager.canAuthenticate()}")
        // This block only logs. A result code not listed here is not logged.
        when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS ->
                Timber.d("App can authenticate using biometrics.")
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                Timber.d("No biometric features available on this device.")
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                Timber.d("Biometric features are currently unavailable.")
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                Timber.d("none enrolled")
        }

        // This check alone decides whether the fingerprint row exists. It runs only at
        // construction, so enrolling biometrics later does not add the row to this adapter.
        if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS)
            items.add(SecurityItemType.ToggleViewFingerprint)

        items.add(SecurityItemType.ToggleViewPatternLock)

        //add widget toggle
        items.add(SecurityItemType.ToggleViewWidget)

        //add screenshot toggle
        items.add(SecurityItemType.ToggleViewScreenshot)
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The ordinal is used as the view type. onCreateViewHolder matches on the same ordinals,
        // so reordering the enum keeps the two in step.
        return item.ordinal
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder can be cast to ItemViewHolder because onCreateViewHolder creates only
        // ItemViewHolder instances.
        val itemHolder = holder as ItemViewHolder
        // Only the toggle branches below read this button.
        val toggleButton = itemHolder.itemView.findViewById<ToggleButton>(R.id.toggle)
        when(items[position]) {
            SecurityItemType.Title -> {
                itemHolder.itemView.findViewById<TextView>(R.id.title)
                    .text = activity.getString(R.string.profile_account_detail_security_title)
            }

            SecurityItemType.TextViewChangePwd -> {
                itemHolder.itemView.findViewById<TextView>(R.id.content)
                    .text = activity.getString(R.string.profile_account_detail_change_password)
                itemHolder.itemView.findViewById<TextView>(R.id.content)
                    .setOnClickListener(OpenChangePasswordClickListener(this@SecuritySettingsAdapter))

            }

            SecurityItemType.TextViewChangePhone -> {
                itemHolder.itemView.findViewById<TextView>(R.id.content)
                    .text = activity.getString(R.string.setting_change_phone_number)
                itemHolder.itemView.findViewById<TextView>(R.id.content)
                    .setOnClickListener(OpenChangePhoneClickListener(this@SecuritySettingsAdapter))

            }

            SecurityItemType.ToggleViewFingerprint -> {
                // A new action is created on each bind and tied to the button now showing this
                // row. Disabling therefore unchecks the visible toggle.
                val disableAction = DisableFingerprintAction(this@SecuritySettingsAdapter, toggleButton)
                itemHolder.itemView.findViewById<TextView>(R.id.description)
                    .text = activity.getString(R.string.biometric_setting_toggle_title)
                // The flag is used only once. It is reset first and fingerprint is then disabled,
                // so later binds read the stored flag, which is now false.
                if (fingerprintTogglePending) {
                    fingerprintTogglePending = false
                    disableAction.disableFingerprint()
                }
                else
                    toggleButton.isChecked = SharePrefsUtil.getInstance(activity).preferences.getBoolean("key_fingerprint_v2_enable", false)
                // Attached after the checked state is set, so this row's new listener does not
                // react to the restored state.
                toggleButton.setOnCheckedChangeListener(FingerprintToggleListener(this@SecuritySettingsAdapter, disableAction))
            }

            SecurityItemType.ToggleViewPatternLock -> {
                //default pattern lock feature to be disabled
                val clearAction = ClearPatternAction(this@SecuritySettingsAdapter, toggleButton)
                itemHolder.itemView.findViewById<TextView>(R.id.description)
                    .text = activity.getString(R.string.pattern_lock_setting_toggle_title)
                if (patternTogglePending) {
                    patternTogglePending = false
                    // Clears the pattern once. Later binds read the stored pattern, which is now
                    // empty.
                    clearAction.clearPattern()
                }
                else {
                    val pattern = SharePrefsUtil.getInstance(activity).getPatternLockSetting()
                    // A null or empty stored pattern shows as off, and any other string shows as
                    // on.
                    toggleButton.isChecked = !(pattern.isNullOrEmpty())
                }
                // Attached after the checked state is set, so this row's new listener does not
                // react to the restored state.
                toggleButton.setOnCheckedChangeListener(PatternToggleListener(this@SecuritySettingsAdapter, clearAction))
            }

            SecurityItemType.ToggleViewWidget -> {
                itemHolder.itemView.findViewById<TextView>(R.id.description)
                    .text = activity.getString(R.string.setting_enable_transfer_preview_widget)
                toggleButton.isChecked = SharePrefsUtil.getInstance(activity).isAppWidgetEnabled()
                // Set after isChecked, like the other toggles, so restoring the stored value does
                // not reach the new listener.
                toggleButton.setOnCheckedChangeListener(WidgetToggleListener(this@SecuritySettingsAdapter))
            }

            SecurityItemType.ToggleViewScreenshot -> {
                itemHolder.itemView.findViewById<TextView>(R.id.description)
                    .text = activity.getString(R.string.setting_enable_screenshot)
                toggleButton.isChecked = SharePrefsUtil.getInstance(activity).isScreenshotEnabled()
                // This listener is also given the button itself, unlike WidgetToggleListener,
                // which gets only the adapter.
                toggleButton.setOnCheckedChangeListener(ScreenshotToggleListener(this@SecuritySettingsAdapter, toggleButton))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The title has its own layout, and both text rows share one. Every other type, meaning
        // all four toggle kinds, falls to the toggle layout.
        val layoutId = when (viewType) {
            SecurityItemType.Title.ordinal -> R.layout.security_listitem_title
            SecurityItemType.TextViewChangePwd.ordinal -> R.layout.security_listitem_textview
            SecurityItemType.TextViewChangePhone.ordinal -> R.layout.security_listitem_textview
            else -> R.layout.security_listitem_toggleview
        }
        // The view is inflated with the parent but not attached (false), which RecyclerView
        // requires because it adds item views itself.
        val itemView = LayoutInflater.from(activity).inflate(layoutId, parent, false)
        return ItemViewHolder(itemView)
    }
}
