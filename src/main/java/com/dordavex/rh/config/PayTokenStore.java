package com.dordavex.rh.config;

/**
 * The pay token of the last successful login, sent with every order.
 */
public class PayTokenStore {
    public static String payToken;
}
