package com.biz.httputils;

/**
 * Holds the login token that HttpRequestUtil sends with every request.
 */
public class App {
    private static String TOKEN = "";

    public static void setTOKEN(String token) {
        // A missing token is sent as "".
        TOKEN = token == null ? "" : token;
    }

    public static String getTOKEN() {
        return TOKEN;
    }
}
