/*
 * Volley error for an authentication failure that may hold an Intent for re-entering credentials;
 * when that intent is set, getMessage returns a fixed prompt instead of the stored message.
 */
package com.dalvonor.smartpos.sdk.library.network;

import android.content.Intent;

/**
 * Error that may carry an intent for re-entering credentials.
 */
@SuppressWarnings("serial")
public class AuthException extends com.android.volley.VolleyError {
    private Intent intent;

    public AuthException() {
    }

    public AuthException(Intent intent) {
        this.intent = intent;
    }

    public AuthException(com.android.volley.NetworkResponse response) {
        super(response);
    }

    public AuthException(String detailMessage) {
        super(detailMessage);
    }

    public AuthException(String detailMessage, Exception exception) {
        super(detailMessage, exception);
    }

    public android.content.Intent getIntent() {
        return intent;
    }

    @Override
    public String getMessage() {
        // Only the Intent constructor sets this field, so the other constructors keep Volley's own
        // message.
        if (intent != null) {
            return "User needs to (re)enter credentials.";
        }
        return super.getMessage();
    }

}
