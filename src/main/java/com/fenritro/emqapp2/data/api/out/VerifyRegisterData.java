/*
 * Registration verification body pairing an integer id with a code.
 */
package com.fenritro.emqapp2.data.api.out;

public class VerifyRegisterData {
    public int id;
    public String code;

    public VerifyRegisterData(int id, String code) {
        this.id = id;
        this.code = code;
    }
}
