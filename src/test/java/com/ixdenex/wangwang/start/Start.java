package com.ixdenex.wangwang.start;

import com.ixdenex.stubs.server.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way a device does, under Robolectric: BaseApp, then the launcher
 * (SplashActivity), which goes on to the login screen. The backend is the stand-in server started
 * here on 127.0.0.1, unless -Dwangwang.server=URL (or -Dwangwang.url=URL) names one. The address
 * reaches the app through its IP setting. Prints the screen on show and writes a screenshot to
 * target/start-screen.png. -Dwangwang.maker/model/serial play a POS terminal ({@link Terminal}: its
 * device services, printer and payment app), whose brand login picks (the stand-in server
 * knows the device with serial POS-0001); -Dwangwang.user and -Dwangwang.password log in and show
 * the home page.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        String url = System.getProperty("wangwang.server");
        if (url == null || url.isEmpty() || url.startsWith("${")) {
            url = System.getProperty("wangwang.url");
        }
        BackendServer server = null;
        if (url == null || url.isEmpty() || url.startsWith("${")) {
            server = new BackendServer();
            server.start(0);
            url = server.getUrl();
            System.out.println("backend stand-in on " + url);
            // The stand-in server knows the device whose serial is POS-0001.
            String serial = System.getProperty("wangwang.serial");
            if (serial == null || serial.isEmpty() || serial.startsWith("${")) {
                System.setProperty("wangwang.serial", "POS-0001");
            }
        }
        // The driver runs in Robolectric's own class loader: the address goes over as a property.
        System.setProperty("wangwang.url", url);
        Result result = new JUnitCore().run(Request.aClass(StartDriver.class));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
