/*
 * Holds the user name, current password and new password; the constructor takes them in that
 * order, so swapped arguments swap the passwords.
 */
package com.fenritro.emqapp2.data.api.out;

/**
 * Change-password request; both passwords are already encrypted.
 */
public class PasswordData {
    public String username;
    public String password;
    public String new_password;

    public PasswordData(String username, String password, String new_password) {
        this.username = username;
        this.password = password;
        this.new_password = new_password;
    }
}
