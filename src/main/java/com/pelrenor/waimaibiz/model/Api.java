/*
 * Static server addresses; IDENTIFY is joined from BASE_URL once, when the class loads.
 */
package com.pelrenor.waimaibiz.model;

public class Api {
    public static String TOKEN = "";
    public static String BASE_URL = "http://localhost:18765/";
    public static String IDENTIFY = BASE_URL + "identify";
}
