/*
 * Pairs a ThresholdValue with a RejectReason; both fields stay reassignable.
 */
package com.fenritro.emqapp2.data.api.`in`

data class MlModelArcTrackingData(var threshold_values: ThresholdValue, var reject_reason: RejectReason)
