package com.fenritro.emqapp2.data.api.in;

/**
 * Login answer. When verification_needed is set, customers and token are empty and the
 * verification fields name the SMS code to check; otherwise it is a plain UserResult.
 */
@SuppressWarnings("ALL")
public class LoginResult extends UserResult {
    public boolean verification_needed;
    public int verification_id;
    public String user_code;
    public String verification_code;
}
