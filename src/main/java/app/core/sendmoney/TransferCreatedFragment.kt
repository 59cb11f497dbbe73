/*
 * Shows the success screen after a transfer is created. The description gets its time and deadline
 * phrases highlighted, and it is replaced by a rush-hour message when the feature toggle is on and
 * remote config has an entry for the payout country. The title, description and detail button fade
 * in together. Tapping the detail button closes the hosting send-money activity and opens the
 * transaction detail for the argument's transfer id, while the back key is swallowed.
 */
package app.core.sendmoney

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.sendmoney.base.SendMoneyBaseFragment
import app.util.AppHelper
import app.util.SharePrefsUtil
import com.airbnb.lottie.LottieAnimationView
import com.balysv.materialripple.MaterialRippleLayout
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.firebase.FirebaseRemoteConfigManager
import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyChooserActivity
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity
import timber.log.Timber
import java.util.Locale

class TransferCreatedFragment: SendMoneyBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transaction_created, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Argument
        val transferId = arguments?.getString("transfer_id")

        // Colors each match that is found after the start of the text
        fun highlightMatches(text: String, vararg matches: String): SpannableString {

            // indexOf finds only the first occurrence and returns -1 when the match is absent, so
            // the same check also skips absent matches.
            fun highlightMatch(span: SpannableString, match: String) {
                val start = text.indexOf(match)
                val end = start + match.length
                if (start > 0)
                    AppHelper.applyBoldColorSpan(span, start, end, R.color.textColorTitle)
            }

            return SpannableString(text).apply {
                matches.forEach { match -> highlightMatch(this, match) }
            }
        }

        // Set confirmation desc
        requireView().findViewById<TextView>(R.id.descTv).text = highlightMatches(
            getString(R.string.confirmation_commit_success_desc),
            getString(R.string.transfer_reviewing_time_default),
            getString(R.string.transfer_payin_deadline))

        // Update description due to rush hour
        val featureToggle = SharePrefsUtil.getInstance(requireActivity()).version?.feature_toggle
        // A missing version or feature toggle counts as disabled.
        val enableRushHours = featureToggle?.rush_hours ?: false
        Timber.d("enableRushHours: $enableRushHours")

        if (enableRushHours) {
            val payoutCountryCode = arguments?.getString("country_code") ?: ""
            Timber.d("payoutCountryCode $payoutCountryCode")

            val rushHours = FirebaseRemoteConfigManager.getRushHours()
            // Remote config keys are looked up in lower case, so a code such as "PH" reads the
            // "ph" entry.
            val rushHour = rushHours[payoutCountryCode.lowercase(Locale.getDefault())]
            if (rushHour != null) {
                // Update icon
                requireView().findViewById<LottieAnimationView>(R.id.icon).setAnimation("lottie/working.json")
                // Update description message
                val timeUnit = when (rushHour.unit) {
                    "min" -> getString(R.string.time_unit_min)
                    "hour" -> getString(R.string.time_unit_hour)
                    else -> ""
                }
                // For example, time 30 with unit "min" fills the template with "30" and the
                // localized minute string; an unknown unit leaves the unit part empty.
                val desc = getString(R.string.confirmation_commit_success_desc_rush_hour)
                        .format(rushHour.time, timeUnit)

                // The highlighted phrase is formatted as time, space, unit, so it is colored only
                // if the formatted description contains exactly that text.
                requireView().findViewById<TextView>(R.id.descTv).text = highlightMatches(
                    desc,
                    "%s %s".format(rushHour.time, timeUnit),
                    getString(R.string.transfer_payin_deadline))
            }
        }

        // Set Animation visible
        val animatorSet = AnimatorSet()
        // AnimatorSet applies this duration, in milliseconds, to each child animator.
        animatorSet.duration = 333L
        val seeDetailAnimator = AlphaAnimatorFactory(requireView().findViewById(R.id.see_detail))
        val titleTvAnimator = AlphaAnimatorFactory(requireView().findViewById(R.id.titleTv))
        val descTvAnimator = AlphaAnimatorFactory(requireView().findViewById(R.id.descTv))
        // All three views fade from fully transparent to opaque at the same time.
        animatorSet.playTogether(seeDetailAnimator, titleTvAnimator, descTvAnimator )
        animatorSet.start()

        // set event handler
        requireView().findViewById<MaterialRippleLayout>(R.id.see_detail).setOnClickListener {
            // Without a transfer id the tap does nothing.
            if (transferId != null) {
                // Close the hosting send money screen
                if (activity is SendMoneyChooserActivity) {
                    val chooserActivity = activity as SendMoneyChooserActivity
                    // The chooser activity reports RESULT_OK to its caller before closing;
                    // RecipientSendMoneyActivity closes without a result.
                    chooserActivity.setResult(Activity.RESULT_OK)
                    chooserActivity.finish()
                } else if (activity is RecipientSendMoneyActivity) {
                    (activity as RecipientSendMoneyActivity).finish()
                }
                // finish() only schedules closing, so the fragment is still attached and can start
                // the detail screen afterwards.
                val intent = Intent(activity, TransactionDetailActivity::class.java)
                intent.putExtra("transfer_id", transferId)
                intent.putExtra("EXTRA_FROM_CONFIRMATION_COMMIT", true)
                startActivity(intent)
            }
        }

        // Back key listener
        this.view?.apply {
            // The view must be focusable and focused to receive key events through its
            // OnKeyListener.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(BackKeyListener)
        }
    }

    override fun onSendMoneyReady(params: SendMoneyState) {
    }

    // Create animation
    object AlphaAnimatorFactory: (View) -> ObjectAnimator {
        /**
         * Animates the View's alpha from 0 to 1 through the "alpha" property setter.
         */
        override fun invoke(view: View): ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
    }

    object BackKeyListener: View.OnKeyListener {
        /**
         * Returns true for back key events, consuming both the down and up events, so the back
         * press is absorbed while this view holds focus; other keys pass through.
         */
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK
    }
}
