/*
 * Callback receiving the reply intent of pay-cancel action broadcasts.
 */
package com.pelnora.shuzulib;

import android.content.Intent;

public interface SZOperationPayListener {
    void Respond(Intent intent);
}
