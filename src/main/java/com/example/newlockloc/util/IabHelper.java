package com.example.newlockloc.util;

/**
 * Billing helper. IabResult reads the description of a billing response code from here.
 */
public class IabHelper {

    private static final String[] RESPONSE_DESCRIPTIONS = {"OK", "User cancelled", "Service unavailable",
            "Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned",
            "Item not owned"};

    /**
     * Gives "code:description" for the codes 0 to 8, and "code:Unknown response" for any other.
     */
    public static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return code + ":" + RESPONSE_DESCRIPTIONS[code];
        }
        return code + ":Unknown response";
    }
}
