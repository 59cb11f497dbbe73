package com.fenritro.emqapp2.data.api.in;

import android.text.TextUtils;

/**
 * Error body of the quote, verification and register requests. Unlike ErrorResponse, detail
 * has no fixed shape: a JSON object in it arrives as a Map.
 */
@SuppressWarnings("ALL")
public class ErrorResponse2 {
    public Error error;
    public String message;

    public static class Error {
        public String reason;
        public String message;
        public Object detail;
    }

    /**
     * The error's own message first, then the top-level message, then the reason code.
     */
    public String justGiveMeOneMessage() {
        if (error != null && !TextUtils.isEmpty(error.message)) {
            return error.message;
        }
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return error != null ? error.reason : null;
    }
}
