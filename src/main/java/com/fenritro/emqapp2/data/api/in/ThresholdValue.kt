/*
 * Holds four mutable float thresholds named arc, blur, reflection and dark.
 */
package com.fenritro.emqapp2.data.api.`in`

data class ThresholdValue(
    var arc : Float,
    var blur : Float,
    var reflection : Float,
    var dark : Float
)
