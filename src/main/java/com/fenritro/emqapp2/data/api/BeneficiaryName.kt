package com.fenritro.emqapp2.data.api

/**
 * Immutable value holding one recipient name string, with data-class equality and copy.
 */
data class BeneficiaryName(val recipient_name: String)
