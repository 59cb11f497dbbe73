/*
 * Holds three string lists, one for each document type field.
 */
package com.fenritro.emqapp2.data.api.`in`

data class RejectReason(
    var document_type_twn_arc:List<String>,
    var document_type_twn_arc_backside:List<String>,
    var document_type_selfie:List<String>
){

}
