/*
 * Callback taking a reply intent, stored through AppResponse.initSzPayListener.
 */
package com.pelnora.shuzulib;

import android.content.Intent;

public interface SZPayListener {
    void Respond(Intent intent);
}
