/*
 * Stand-in for the Landi EPT terminal API (com.landicorp.android.eptapi, vendor SDK, not on Maven
 * Central): the login to the terminal's device service. A second login without logout is
 * refused with ReloginException, as the service does.
 */
package com.landicorp.android.eptapi;

import android.content.Context;

import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;

public class DeviceService {
    private static volatile boolean loggedIn;

    public static synchronized void login(Context context) throws RequestException, ServiceOccupiedException, ReloginException, UnsupportMultiProcess {
        if (loggedIn) throw new ReloginException("already logged in");
        loggedIn = true;
    }

    public static synchronized void logout() throws RequestException {
        loggedIn = false;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }
}
