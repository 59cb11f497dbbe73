/*
 * Groups basic data, corridor rates and an error response, each starting null.
 */
package com.fenritro.emqapp2.data.api.`in`

class InitialData {
    var basicData: BasicData? = null
    var corridorList: List<CorridorRate>? = null
    var errorResponse: ErrorResponse? = null
}
