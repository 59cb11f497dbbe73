package com.fenritro.emqapp2.data.api.out;

/**
 * The no-argument constructor leaves all fields null; the other sets all three.
 */
public class LogoutData {
    public String customer, push_type, push_token;

    public LogoutData(){}

    public LogoutData(String customer, String push_type, String push_token){
        this.customer = customer;
        this.push_type = push_type;
        this.push_token = push_token;
    }
}
