/*
 * Bottom navigation bar that inflates four BottomTabItem children, keeps them in a list in layout
 * order and links each one back to itself. Items call selectTab to move the highlight, and
 * setMenuItemSelectedListener turns item clicks into callbacks carrying the item's itemId.
 */
package com.fenritro.emqapp2.ui.tabview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenritro.emqapp.R

class BottomTabMenu(context: Context, attrs: AttributeSet?)  : LinearLayout(context, attrs) {
    private var viewCache: HashMap<Int, View>? = null
    val items:MutableList<BottomTabItem> = ArrayList()


    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_tabmenu_layout, this, true)

        var item = findCachedView(R.id.itemTransfer) as BottomTabItem
        items.add(item)

        item = findCachedView(R.id.itemRecipientList) as BottomTabItem
        items.add(item)

        item = findCachedView(R.id.itemGift) as BottomTabItem
        items.add(item)

        item = findCachedView(R.id.itemMore) as BottomTabItem
        items.add(item)

        for(child in items){
            child.bottomTabMenu = this
        }

    }

    /**
     * Clears the selected state on every item's image and text, then sets it on the image and text
     * found under the given view, so only that tab appears highlighted.
     */
    fun selectTab(view: View){
        for(item in items){
            val imageview = item.findCachedView(R.id.itemImage) as ImageView
            imageview.isSelected = false
            val textView = item.findCachedView(R.id.itemText) as TextView
            textView.isSelected = false
        }
        val imageView = view.findViewById(R.id.itemImage) as ImageView
        imageView.isSelected = true
        val textView = view.findViewById(R.id.itemText) as TextView
        textView.isSelected = true
    }

    fun setItemBadgeVisible(id:Int, visible:Boolean){
        // Only the first item with a matching itemId changes; an item whose itemId is null never
        // matches, and no match does nothing.
        items.firstOrNull{it.itemId == id}?.let {
            it.setBadgeVisible(visible)
        }
    }


    fun setMenuItemSelectedListener(listener:(Int) ->Unit){
        for (item in items){
            item.setOnClickListener(ItemClickAction(item, listener))
        }
    }

    /**
     * Installed as each item's action, so it fires on clicks and on setSelected(true); items with
     * a null itemId never reach the listener.
     */
    private class ItemClickAction(private val item: BottomTabItem, private val listener:(Int ) ->Unit): (()-> Unit){
        override fun invoke() {
            item.let {
                item.itemId?.let { it1 -> listener(it1) }
            }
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
