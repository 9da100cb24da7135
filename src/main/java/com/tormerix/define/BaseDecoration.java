package com.tormerix.define;

import android.content.Intent;

/**
 * Base of the PBOC/card data beans: the values travel as extras of one Intent.
 */
public class BaseDecoration {
    protected Intent intent;

    public BaseDecoration(Intent intent) {
        this.intent = intent == null ? new Intent() : intent;
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public String toString() {
        return intent.getExtras() == null ? "{}" : intent.getExtras().toString();
    }
}
