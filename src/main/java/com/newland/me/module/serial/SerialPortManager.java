package com.newland.me.module.serial;

import android.content.Context;

import com.newland.mtypex.DeviceConnection;

/**
 * Raw serial port of an external device (SP10 PIN pad), over the device connection.
 */
public class SerialPortManager {

    private final DeviceConnection connection;
    private int baudrate;
    private byte[] settings;
    private int portType;

    public SerialPortManager(DeviceConnection connection, Context context) {
        this.connection = connection;
    }

    /** Which of the terminal's serial ports the device hangs on. */
    public void selectSerialPortType(int portType) {
        this.portType = portType;
    }

    public void open() {
        connection.open();
    }

    public void close() {
        connection.close();
    }

    /** Baud rate, flow control and the "8N1"-style settings text. */
    public void setconfig(int baudrate, int flowControl, byte[] settings) {
        this.baudrate = baudrate;
        this.settings = settings;
    }

    /** Drops whatever is waiting to be read. */
    public void clearInputBuffer(byte[] unused) {
        byte[] buf = new byte[256];
        while (connection.read(buf, buf.length, 0) > 0) {
            // discard
        }
    }

    public void write(byte[] data, int len, int timeoutMs) {
        connection.write(data, len);
    }

    /** Reads up to len bytes within timeoutSec seconds; the count read. */
    public int read(byte[] buffer, int len, int timeoutSec) {
        return connection.read(buffer, len, timeoutSec * 1000L);
    }
}
