/*
 * One tab of the bottom menu. It inflates its layout, fills the label and icon from XML
 * attributes, and holds a click action plus a back-reference to its menu. A click on the card, or
 * setSelected(true), runs the action and asks the menu to highlight this tab; both paths reach the
 * menu only once bottomTabMenu has been set.
 */
package com.fenritro.emqapp2.ui.tabview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.fenritro.emqapp.R

class BottomTabItem(context: Context, attrs: AttributeSet?):  LinearLayout(context, attrs) {
    private var viewCache: HashMap<Int, View>? = null
    var itemId: Int? = null
    var bottomTabMenu : BottomTabMenu? = null
    /**
     * Starts as a no-op so setSelected can invoke it before any action is given.
     */
    var mAction: (() -> Unit) = NoOpAction


    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_tabmenu_item, this, true)
        // The label text and the icon come from android:text and android:icon.
        val a = context.obtainStyledAttributes(attrs, R.styleable.BottomTabItem)
        val text = a.getString(R.styleable.BottomTabItem_android_text)
        val view = findCachedView(R.id.itemText) as TextView
        view.text = text
        val image = a.getDrawable(R.styleable.BottomTabItem_android_icon)
        val imageView = findCachedView(R.id.itemImage) as ImageView
        imageView.setImageDrawable(image)
    }


    fun setBadgeVisible(visible: Boolean){
        val badge = findCachedView(R.id.dot)
        // INVISIBLE keeps the badge's space in the layout, so hiding it does not shift the tab
        // contents.
        badge.visibility = if(visible) View.VISIBLE else View.INVISIBLE
    }

    fun setOnClickListener(action:() ->Unit){
        mAction = action
        val cardView = findCachedView(R.id.cardview) as CardView
        cardView.setOnClickListener {
            action.invoke()
            bottomTabMenu?.selectTab(it)
        }

    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Deselecting only updates the view state; the action and the menu highlight run only on
        // selection.
        if(selected) {
            mAction.invoke()
            bottomTabMenu?.selectTab(this)
        }
    }

    object NoOpAction: Function0<Unit> {
        /**
         * Default action that does nothing.
         */
        override fun invoke() {
        }
    }

    fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!!.run {
            get(viewId) ?: findViewById<View>(viewId).also {
                put(viewId, it)
            }
        }
    }
}
