/*
 * Request body with the numeric id whose registration code is resent.
 */
package com.fenritro.emqapp2.data.api.out;

public class ResendRegisterCodeData {
    public int id;

    public ResendRegisterCodeData(int id) {
        this.id = id;
    }
}
