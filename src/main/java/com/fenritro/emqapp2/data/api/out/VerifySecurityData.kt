/*
 * Mutable outgoing payload linking a restore id and a verification id to a code.
 */
package com.fenritro.emqapp2.data.api.out

class VerifySecurityData (var restore_id:Int,

                          var verification_id: Int,

                          var code:String) {
}
