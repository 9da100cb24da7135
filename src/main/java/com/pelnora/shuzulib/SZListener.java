/*
 * Callback receiving the reply intent of payment-action broadcasts.
 */
package com.pelnora.shuzulib;

import android.content.Intent;

public interface SZListener {
    void Respond(Intent intent);
}
