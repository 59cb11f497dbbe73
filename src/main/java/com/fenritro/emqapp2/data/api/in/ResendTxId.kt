/*
 * Wraps a single transfer string and holds no other state.
 */
package com.fenritro.emqapp2.data.api.`in`

class ResendTxId (val transfer: String){
}
