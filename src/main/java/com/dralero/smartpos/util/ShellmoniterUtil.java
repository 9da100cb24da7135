/*
 * Sends a command string to a service listening on a filesystem local socket and returns its
 * one-byte reply. Each excuteCmd call opens a new connection, writes and flushes the command, then
 * polls for reply data until the timeout passes. It reads one byte, and the connection is closed
 * in every case.
 */
package com.dralero.smartpos.util;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeoutException;

public class ShellmoniterUtil {
    private static final String SOCKET_ADDRESS = "/tmp/shell_monitor_sock";
    /**
     * The FILESYSTEM namespace means the address is a socket file at this path, not an abstract
     * socket name.
     */
    private static final LocalSocketAddress sAddress = new LocalSocketAddress(SOCKET_ADDRESS,
            LocalSocketAddress.Namespace.FILESYSTEM);
    private LocalSocket socketfd;
    private OutputStream out;
    private InputStream in;
    private boolean readflag = true;
    private boolean receiving;
    private byte[] buffer = new byte[1];
    private int timeout = 30000;

    public void open() throws Exception {
        Log.d("", "开始创建本地socket....");
        socketfd = new LocalSocket();
        socketfd.connect(sAddress);
        in = socketfd.getInputStream();
        out = socketfd.getOutputStream();
        Log.d("", "本地socket创建成功，状态已连接");
    }


    /**
     * Returns the reply byte as a signed int, so a reply byte 0xFF comes back as -1.
     */
    public int excuteCmd(String cmdStr) throws Exception {
        open();
        try {
        out.write(cmdStr.getBytes());
        out.flush();
        long t1 = System.currentTimeMillis();
        while (true) {
            Thread.sleep(100);
            long t2 = System.currentTimeMillis();
            // The timeout is in milliseconds and is checked only after each 100 ms sleep, so a
            // timeout can be reported up to about 100 ms late.
            if (t2 - t1 > timeout) {
                throw new TimeoutException();
            }
            if (in.available() > 0) {
                break;
            }
        }
        in.read(buffer);
        } finally {
            // This runs on success, timeout or write failure, so no socket stays open between
            // calls.
            close();
        }
        return (int) buffer[0];
    }


    public void close() throws Exception {
        in.close();
        out.close();
        socketfd.close();
    }

    public void setTimeout(int timeout) throws Exception {
        this.timeout = timeout;
    }

    public void stopReceiving() throws Exception {
        receiving = false;
    }
}
