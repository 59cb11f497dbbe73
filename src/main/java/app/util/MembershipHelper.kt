/*
 * Works out reward-membership levels for a point total, and shows a dialog when reward points fall
 * below the current level's minimum. getMrsData sorts the level list saved in shared preferences
 * and picks the current, previous and next levels. showRewardExpiryDialog takes that result
 * together with a customer and decides whether to warn. Level keys are turned into string and
 * drawable resource ids by name, and saveRecord hands a membership record to FirebaseManager.
 */
package app.util

import android.content.Context
import android.view.View
import app.ui.ratechange.OneButtonDialog
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.MrsData
import com.fenritro.emqapp2.data.api.`in`.MrsLevel
import com.fenritro.emqapp2.firebase.FirebaseManager
import com.fenritro.emqapp2.firebase.MemberShipRecord
import timber.log.Timber

object MembershipHelper {

    /**
     * Sorts by ascending level number, so neighbouring entries in the sorted list are adjacent
     * tiers.
     */
    class LevelComparator : Comparator<MrsLevel> {
        override fun compare(o1: MrsLevel, o2: MrsLevel): Int =
                compareValues(o1.level, o2.level)
    }

    fun getLevelStringRes(key: String): Int {
        // getIdentifier returns 0 when no resource matches. A null application instance or null
        // resources makes the !! throw, and the catch also turns that into 0.
        return try {
            EmqApplication.getInstance()?.resources?.getIdentifier("membership_reward_level_$key", "string",
                    EmqApplication.getInstance()?.applicationContext?.packageName)!!
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getMemberIconRes(key: String): Int {
        // Same lookup as getLevelStringRes, but for drawables, with 0 for a missing resource.
        return try {
            EmqApplication.getInstance()?.resources?.getIdentifier("vector_img_member_$key", "drawable",
                    EmqApplication.getInstance()?.applicationContext?.packageName)!!
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun showRewardExpiryDialog(context: Context, customer: Customer, data: MrsData): Boolean {
        data.let {
            val currentLevel = it.currentLevel
            val preLevel = it.preLevel

            // Without a previous level, as on the lowest tier, no dialog is shown and the method
            // returns false.
            if (currentLevel != null && preLevel != null) {
                var point = 20
                var isExpired = false
                // Checks getRewardPoint for indices 1 to 20 and stops at the first one below the
                // current level's min_point; that index goes into the title. For example, with
                // min_point 500 and values 800, 650, 420 at indices 1 to 3, point becomes 3.
                loop@ for (i in 1..20) {
                    if (customer.getRewardPoint(i) < currentLevel.min_point) {
                        point = i
                        isExpired = true
                        break@loop
                    }
                }

                if (isExpired) {
                    val format = context.getString(R.string.dialog_membership_reward_expiring_desc)
                    // Falls back to the key when getLevelStringRes returns 0 for an unknown key.
                    val levelRes = getLevelStringRes(currentLevel.key)
                    val levelName = if (levelRes != 0) context.getString(levelRes) else currentLevel.key

                    val iconRes = getMemberIconRes(currentLevel.key)

                    val title = context.getString(R.string.dialog_membership_reward_expiring_title)

                    val builder = OneButtonDialog.OneButtonDialogBuilder(context).apply {
                        iconView.setImageResource(iconRes)
                        iconView.setColorFilter(android.R.color.transparent)
                        titleView.text = String.format(title, point, levelName)
                        descView.text = String.format(format, levelName)
                        setButtonText(R.string.button_text_ok)
                        buttonView.setOnClickListener(DismissClickListener(this))
                        dialog.show()
                    }

                    // Returning true tells the caller that a dialog was shown.
                    return true
                }
            }
            return false
        }
    }


    fun getMrsData(context: Context, rewardPoint: Int): MrsData? {
        SharePrefsUtil.getInstance(context).version?.mgm_level?.let {
            // Sorting is needed because preLevel and nextLevel are taken from the neighbouring
            // indices.
            val sortedArray = it.sortedWith(LevelComparator())

            var currentLevel: MrsLevel? = null
            var nextLevel: MrsLevel? = null
            var preLevel: MrsLevel? = null

            for (index in sortedArray.indices) {
                // Both bounds are inclusive. With ranges 0..99, 100..499 and 500..999, a total of
                // 150 makes 100..499 current, 0..99 previous and 500..999 next. If ranges overlap,
                // the last match wins.
                if (rewardPoint in sortedArray[index].min_point..sortedArray[index].max_point) {
                    currentLevel = sortedArray[index]
                    val preIndex = index - 1
                    // Neighbours are set only when they exist, so they stay null at either end of
                    // the list.
                    if (preIndex >= 0) preLevel = sortedArray[preIndex]
                    if (index + 1 < sortedArray.size) nextLevel = sortedArray[index + 1]
                }
            }
            // If no range contains rewardPoint, all three levels are null.
            return MrsData(
                    rewardPoint,
                    preLevel,
                    currentLevel,
                    nextLevel
            )
        }
        // Reached only when the stored version or its level list is null.
        return null
    }


    class DismissClickListener(val dialogBuilder: OneButtonDialog.OneButtonDialogBuilder) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialogBuilder.dialog.dismiss()
        }
    }

    fun saveRecord(record: MemberShipRecord){
        Timber.d("save remote data ($record)")
        // firebase
        FirebaseManager.instance.memberShipRecord = record
    }
}
