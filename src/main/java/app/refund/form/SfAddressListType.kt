/*
 * Gson type token that loadSfAddresses uses to read the bundled address list.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.`in`.SFAddressModel
import com.google.gson.reflect.TypeToken

class SfAddressListType : TypeToken<List<SFAddressModel>>()
