/*
 * Holds one Error with a code and a message; having no @SerializedName, it binds only when the
 * keys are spelled error, code and message exactly.
 */
package com.service.ApplicationService.model.http;

// The ERP's error body: {"error":{"code":"…","message":"…"}}
public class ErrorResponse {
    private Error error;

    public Error getError() {
        return error;
    }

    public void setError(final Error error) {
        this.error = error;
    }

    /**
     * Static, so Gson can create it without an enclosing ErrorResponse.
     */
    public static class Error {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(final String code) {
            this.code = code;
        }

        public void setMessage(final String message) {
            this.message = message;
        }
    }
}
