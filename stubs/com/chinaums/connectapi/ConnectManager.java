/*
 * Stand-in for the UMS host-connection API (com.chinaums.connectapi, vendor SDK, not on Maven
 * Central). Each send opens a TCP connection to the configured host, writes one packet
 * [2-byte big-endian length][TPDU][message header][data] and reads one reply framed the same
 * way; the reply body (after TPDU and header) goes to the listener on a background thread.
 * Failures answer retCode 1 (not initialised), 2 (connect/IO error) or 3 (timeout).
 */
package com.chinaums.connectapi;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class ConnectManager {
    private static final ConnectManager INSTANCE = new ConnectManager();
    private String ip;
    private int port;
    private byte[] tpdu = new byte[0];
    private byte[] header = new byte[0];
    private int timeoutSeconds = 60;

    public static ConnectManager getConnectManager() {
        return INSTANCE;
    }

    public synchronized void init(String ip, int port, String tpdu, String messageHeader, String sn, String type, int timeout, Context context) {
        this.ip = ip;
        this.port = port;
        this.tpdu = hex(tpdu);
        this.header = hex(messageHeader);
        this.timeoutSeconds = timeout > 0 ? timeout : 60;
    }

    public void send(byte[] data, OnDataTransListener listener) {
        send(null, data, listener);
    }

    /** With authData, the authentication packet goes first and its reply is read and dropped. */
    public void send(byte[] authData, byte[] data, OnDataTransListener listener) {
        final String host;
        final int p;
        synchronized (this) {
            host = ip;
            p = port;
        }
        new Thread(() -> {
            if (host == null) {
                listener.onResult(1, "not initialised", null);
                return;
            }
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, p), timeoutSeconds * 1000);
                socket.setSoTimeout(timeoutSeconds * 1000);
                OutputStream out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                if (authData != null) {
                    writePacket(out, authData);
                    readPacket(in);
                }
                writePacket(out, data);
                listener.onResult(0, "Success", readPacket(in));
            } catch (SocketTimeoutException e) {
                listener.onResult(3, "timeout", null);
            } catch (Exception e) {
                listener.onResult(2, String.valueOf(e.getMessage()), null);
            }
        }).start();
    }

    private void writePacket(OutputStream out, byte[] body) throws java.io.IOException {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(tpdu);
        packet.write(header);
        packet.write(body);
        int len = packet.size();
        out.write(new byte[]{(byte) (len >> 8), (byte) len});
        packet.writeTo(out);
        out.flush();
    }

    private byte[] readPacket(DataInputStream in) throws java.io.IOException {
        int len = in.readUnsignedShort();
        byte[] packet = new byte[len];
        in.readFully(packet);
        int skip = Math.min(len, tpdu.length + header.length);
        byte[] body = new byte[len - skip];
        System.arraycopy(packet, skip, body, 0, body.length);
        return body;
    }

    private static byte[] hex(String s) {
        if (s == null) return new byte[0];
        int n = s.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
