/*
 * Login verification body pairing an integer verification id with a code string.
 */
package com.fenritro.emqapp2.data.api.out;

public class VerifyLoginData {
    public int verification_id;
    public String code;

    public VerifyLoginData(int verification_id, String code) {
        this.verification_id = verification_id;
        this.code = code;
    }
}
