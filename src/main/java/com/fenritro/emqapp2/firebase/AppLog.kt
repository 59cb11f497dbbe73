/*
 * Plain holder for one timestamped, typed log string, with no parceling.
 */
package com.fenritro.emqapp2.firebase

data class AppLog(
    var timeStamp: String,
    var type: String,
    var log: String
)
