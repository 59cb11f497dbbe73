/*
 * Request body carrying one transfer value as a string field.
 */
package com.fenritro.emqapp2.data.api.out;

public class TransferData {
    public String transfer;

    public TransferData(String transfer) {
        this.transfer = transfer;
    }
}
