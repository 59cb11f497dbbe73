/*
 * Holds one mutable cancellation reason string.
 */
package com.fenritro.emqapp2.data.api.out

data class CancelReason(var reason:String)
