/*
 * Request body holding the user code whose login code is resent.
 */
package com.fenritro.emqapp2.data.api.out;

public class ResendLoginCodeData {
    public String user_code;

    public ResendLoginCodeData(String user_code) {
        this.user_code = user_code;
    }
}
