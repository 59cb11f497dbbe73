/*
 * Refund details by address, with refund_address_same_as_arc defaulting to false.
 */
package com.fenritro.emqapp2.data.api.in;

public class RefundCheck extends BaseRefundData {

    public String refund_address = "";
    public boolean refund_address_same_as_arc =  false;
}
