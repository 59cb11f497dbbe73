package app.kyc.docupload.view

import android.view.View

class DocClearClickListener(val categoryView: DocCategoryView) : View.OnClickListener {
    override fun onClick(view: View) {

        categoryView.docImage.setImageResource(0)
        categoryView.deleteDocBtn.visibility = View.GONE
        categoryView.documentReady = false
        categoryView.iconImage.visibility = View.VISIBLE

        // Setting an image by uri removes the tile's tap handler, so clearing puts back one that
        // calls clickEvent, which setClickEvent set.
        categoryView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                categoryView.clickEvent.invoke()
            }
        })
        // Must be set through setOnDocumentChangeListener first, or this throws.
        categoryView.documentChangeListener.invoke()
    }
}
