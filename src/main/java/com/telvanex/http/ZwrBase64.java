package com.telvanex.http;

import android.util.Base64;

public class ZwrBase64 {
    /**
     * Base64 text of the bytes, ending in a line break.
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
