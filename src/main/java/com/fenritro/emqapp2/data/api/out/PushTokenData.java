package com.fenritro.emqapp2.data.api.out;

/**
 * No constructor; both fields stay null until assigned directly.
 */
public class PushTokenData {
    public String push_type;
    public String push_token;
    
}
