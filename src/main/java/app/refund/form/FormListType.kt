/*
 * Gson type token for deserializing a list of Form objects.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.`in`.Form
import com.google.gson.reflect.TypeToken

class FormListType : TypeToken<List<Form>>()
