/*
 * Gson type token for reading the form configuration as a List of Form.
 */
package com.fenritro.emqapp2.ui.refund

import com.fenritro.emqapp2.data.api.`in`.Form
import com.google.gson.reflect.TypeToken

internal class FormListType : TypeToken<List<Form>>()
