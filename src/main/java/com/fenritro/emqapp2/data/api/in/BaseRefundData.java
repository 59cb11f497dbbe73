/*
 * Carries a refund proof string that defaults to empty rather than null.
 */
package com.fenritro.emqapp2.data.api.in;

public class BaseRefundData {
    public String refund_proof = "";
}
