package app.zendesk.form

import android.view.View

/**
 * Visibility shorthands for the form's photo tiles.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
