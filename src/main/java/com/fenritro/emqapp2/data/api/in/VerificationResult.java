/*
 * Plain holder of an int verification_id and a code string; not parcelable.
 */
package com.fenritro.emqapp2.data.api.in;

@SuppressWarnings("ALL")
public class VerificationResult {
    public int verification_id;
    public String code;
}
