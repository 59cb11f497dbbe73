/*
 * Draws one step of a transfer-progress indicator: a background circle with an icon and
 * description, with a connecting line on each side. Setting transferState to 0, 1 or 2 (not
 * started, in progress, finished) swaps the circle's background and size, recolours the lines
 * through applyLineState and adjusts the icon and text. Setting step hides the left line on the
 * first step (10) and the right line on maxStep. The drawable and colour ids and maxStep are read
 * only when a state or step is applied, so they must be set first.
 */
package com.fenritro.emqapp2.ui.transaction

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.fenritro.emqapp.R
import kotlinx.android.synthetic.main.transaction_flow_icon.view.*
import androidx.constraintlayout.widget.ConstraintSet

/**
 * A single step of the transaction flow
 */
class TransactionFlowIcon(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Supported state of transfer
     */
    var transferState = 0
        set (m) {
            // State 0 resizes nothing and leaves icon visibility and text size as they were, so
            // moving back from 1 to 0 keeps the larger circle.
            when (m) {
                // not started
                0 -> {
                    leftProgressEnable = false
                    rightProgressEnable = false
                    backgroundCircle.setBackgroundResource(notStartIconBgResId)
                }
                // in progress
                1 -> {
                    setBackgroundCircleSize(R.dimen.transaction_detail_flow_icon_bg_size)
                    backgroundCircle.setBackgroundResource(inProgressIconBgResId)

                    leftProgressEnable = true
                    rightProgressEnable = false
                    icon.visibility = View.VISIBLE
                    iconDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.transaction_detail_flow_desc_highlight_text_size))
                }
                // finished
                2 -> {
                    leftProgressEnable = true
                    rightProgressEnable = true
                    icon.visibility = View.INVISIBLE
                    iconDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.transaction_detail_flow_desc_text_size))
                    setBackgroundCircleSize(R.dimen.transaction_detail_flow_icon_circle_bg_height)
                    backgroundCircle.setBackgroundResource(completeIconBgResId)
                }
            }
            // Any other value is stored without touching the views.
            field = m
        }

    var notStartIconBgResId = R.drawable.bg_transaction_flow_icon_incomplete

    var inProgressIconBgResId = R.drawable.bg_transaction_flow_icon_complete

    var completeIconBgResId = R.drawable.bg_transaction_flow_icon_complete

    var inProgressLineColor = R.color.colorPrimary

    var step = 10
        set (i) {
            // Lines are only ever hidden here, never shown again; with maxStep 40, step 40 hides
            // the right line and step 20 changes nothing. If maxStep were 10, only the first
            // branch would run.
            when (i) {
                10 -> leftLine.visibility = View.INVISIBLE
                maxStep -> rightLine.visibility = View.INVISIBLE
            }
            field = i
        }

    var maxStep = 40

    init {
        LayoutInflater.from(context).inflate(R.layout.transaction_flow_icon, this, true)
    }

    fun setDesc(@StringRes resId: Int) {
        iconDesc.text = resources.getString(resId)
    }

    fun setDesc(desc: String) {
        iconDesc.text = desc
    }

    // Resizes the background circle and re-anchors it below the top, centred horizontally and above the description
    // (sides: 1 left, 2 right, 3 top, 4 bottom; 0 is the parent)
    private fun setBackgroundCircleSize(sizeResId: Int) {
        val context = context
        val width = context.resources.getDimensionPixelSize(sizeResId)
        val cs = ConstraintSet()
        cs.connect(backgroundCircle.id, 4, iconDesc.id, 3)
        cs.connect(backgroundCircle.id, 3, 0, 3)
        cs.connect(backgroundCircle.id, 2, 0, 2)
        cs.connect(backgroundCircle.id, 1, 0, 1)
        // The same size goes to width and height, so the circle stays square.
        cs.constrainWidth(backgroundCircle.id, width)
        cs.constrainHeight(backgroundCircle.id, width)
        // applyTo takes a ConstraintLayout, so flowIconContainer in the inflated layout must be
        // one.
        cs.applyTo(this.flowIconContainer)
    }

    var leftProgressEnable: Boolean
        get() {
            return false
        }
        /**
         * Only the setter has an effect, recolouring leftLine; reading the property always gives
         * false.
         */
        set (value) {
            this.applyLineState(leftLine, value)
        }

    var rightProgressEnable: Boolean
        get() {
            return false
        }
        set (value) {
            this.applyLineState(rightLine, value)
        }

    fun applyLineState(view: View, progress: Boolean) {
        if (progress) {
            // inProgressLineColor is a colour resource id looked up on each call, so changing it
            // affects only lines recoloured afterwards.
            view.setBackgroundColor(resources.getColor(inProgressLineColor))
        } else {
            view.setBackgroundColor(resources.getColor(R.color.colorGrey))
        }
    }

    fun setIcon(resId: Int) {
        icon.setImageResource(resId)
    }

    fun setErrorImageVisible(visible: Boolean) {
        val visibility = when {
            visible -> View.VISIBLE
            // INVISIBLE rather than GONE keeps the error image's space, so the layout does not
            // shift when it toggles.
            !visible -> View.INVISIBLE
            else -> throw NoWhenBranchMatchedException()
        }
        step_error.visibility = visibility
    }
}
