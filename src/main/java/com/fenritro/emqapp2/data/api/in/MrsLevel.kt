/*
 * Holds one level's number, its min and max points, a key and fee_discount text.
 */
package com.fenritro.emqapp2.data.api.`in`

data class MrsLevel(var level: Int, var min_point: Int, var max_point: Int, var key: String, var fee_discount: String)
