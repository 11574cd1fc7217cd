package com.brasalia.app.russian.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ToolUtils {

    /**
     * value URL-encoded in UTF-8, as a URL parameter.
     */
    public static String getURLEnCoder(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
