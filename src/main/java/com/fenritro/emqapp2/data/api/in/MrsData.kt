/*
 * Holds a point count plus optional previous, current and next MrsLevel values.
 */
package com.fenritro.emqapp2.data.api.`in`

data class MrsData(val point: Int,
                   var preLevel:MrsLevel? = null,
                   var currentLevel: MrsLevel? = null,
                   var nextLevel: MrsLevel? = null)
