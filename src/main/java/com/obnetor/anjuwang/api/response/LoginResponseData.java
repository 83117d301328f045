/*
 * Holds one authorization string, exposed only through its getter.
 */
package com.obnetor.anjuwang.api.response;

public class LoginResponseData implements Data {
    private String authorization;

    public String getAuthorization() {
        return authorization;
    }
}
