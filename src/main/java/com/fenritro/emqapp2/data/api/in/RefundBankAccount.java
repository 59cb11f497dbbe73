/*
 * Refund details for a bank account: name, code and account strings, each empty by default.
 */
package com.fenritro.emqapp2.data.api.in;

public class RefundBankAccount extends BaseRefundData {

    public String refund_bank_name = "";
    public String refund_bank_code = "";
    public String refund_bank_account = "";
}
