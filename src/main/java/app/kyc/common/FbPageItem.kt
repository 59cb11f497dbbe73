package app.kyc.common

/**
 * id opens the page in the Facebook app, and url is the browser fallback.
 */
data class FbPageItem(val id: String, val url: String, val title: String)
