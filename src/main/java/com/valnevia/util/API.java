/*
 * Turns request text into the Base64 form that api requests travel in.
 */
package com.valnevia.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The base of every api request: Gson turns it into the JSON object that method_name and the
 * method's parameters are added to, and the request travels as that JSON's Base64 text.
 */
public class API {

    public static String toBase64(String text) {
        // The text is taken as UTF-8 and then as Base64 with NO_WRAP, so even long text stays on
        // one line: "ab" becomes "YWI=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
