/*
 * Holds one mutable integer restore_id.
 */
package com.fenritro.emqapp2.data.api.out

class ResendRestoreCodeData(var restore_id: Int) {
}
