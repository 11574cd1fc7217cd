package com.brasalia.app.russian.utils;

public class CommonUtils {

    /**
     * The entries of first, then those of second.
     */
    public static String[] concat(String[] first, String[] second) {
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
