/*
 * Sets the App Store id on the iOS parameters of the referral dynamic link.
 */
package app.referral

import com.google.firebase.dynamiclinks.DynamicLink

internal object IsiParamsInitializer : (DynamicLink.IosParameters.Builder) -> Unit {
    override fun invoke(params: DynamicLink.IosParameters.Builder) {
        params.setAppStoreId("YOUR_APP_STORE_ID")
    }
}
