/*
 * Holds a mutable login type, username and password; type defaults to "password".
 */
package app.login

data class Login(var type: String = "password",
    var username: String = "",
    var password: String = "")
