package com.fenritro.emqapp2.data.api.in;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Error body of a failed request: {"error": {"reason", "message", "detail"}, "message"}.
 * Any part may be missing, so each is null then.
 */
@SuppressWarnings("ALL")
public class ErrorResponse {
    public Error error;
    public String message;

    public static class Error {
        public String reason;
        public String message;
        public Detail detail;
    }

    /**
     * index points at the recipient account at fault, data maps field keys to their messages and
     * fields lists the fields still required.
     */
    public static class Detail {
        public int index;
        public Map<String, Object> data;
        public List<String> fields;
    }

    /**
     * The error's own message first, then the top-level message, then the reason code. Null only
     * when all three are missing.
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
