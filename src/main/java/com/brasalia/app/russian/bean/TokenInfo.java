package com.brasalia.app.russian.bean;

/**
 * The login token that WebHttpConnection sends as a header and a cookie.
 */
public class TokenInfo {

    private String token;

    public TokenInfo(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
