package com.dorsaza.upos.uapi.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.beeper.Beeper;
import com.dorsaza.upos.uapi.device.cashbox.CashBoxDriver;
import com.dorsaza.upos.uapi.device.cashbox.CashBoxListener;
import com.dorsaza.upos.uapi.device.modem.DialParam;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;
import com.dorsaza.upos.uapi.device.modem.OnDialListener;
import com.dorsaza.upos.uapi.device.serialport.SerialPortDriver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the POS device service: the devices on a line. A serial port and the
 * modem have a far end that the test plays: what the terminal sends is kept (sentToPeer), and
 * what the far end sends (peerSends) is what the terminal receives. Also the beeper (keeps the
 * modes it sounded) and the cash box (counts openings).
 */
public final class LineDevices {

    private LineDevices() {
    }

    /** The far end of a line. */
    public static class Line {
        private final ByteArrayOutputStream mSent = new ByteArrayOutputStream();
        private final LinkedBlockingQueue<Byte> mIncoming = new LinkedBlockingQueue<Byte>();

        public synchronized byte[] sentToPeer() {
            return mSent.toByteArray();
        }

        public void peerSends(byte[] data) {
            for (byte b : data) {
                mIncoming.add(b);
            }
        }

        synchronized int write(byte[] data, int len) {
            int n = Math.min(len, data.length);
            mSent.write(data, 0, n);
            return n;
        }

        /** Reads up to len bytes, waiting at most timeoutMs for the first one. */
        int read(byte[] buf, int len, long timeoutMs) {
            int n = 0;
            try {
                Byte b = mIncoming.poll(Math.max(0, timeoutMs), TimeUnit.MILLISECONDS);
                while (b != null && n < Math.min(len, buf.length)) {
                    buf[n++] = b;
                    b = n < len ? mIncoming.poll() : null;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return n;
        }

        void clear() {
            mIncoming.clear();
        }
    }

    /**
     * A serial port; connect takes the settings text (for example "115200,N,8,1"). Every call but
     * connect fails (-1) while the port is closed; recv returns the number of bytes read (0 when
     * nothing came within the timeout in milliseconds).
     */
    public static class SerialPort extends SerialPortDriver.Stub {
        public final Line line = new Line();
        private String mConfig;

        public synchronized String getConfig() {
            return mConfig;
        }

        @Override
        public synchronized int connect(String config) {
            mConfig = config;
            return 0;
        }

        @Override
        public synchronized int disconnect() {
            if (mConfig == null) {
                return -1;
            }
            mConfig = null;
            return 0;
        }

        @Override
        public int send(byte[] data, int len) {
            return getConfig() == null ? -1 : line.write(data, len);
        }

        @Override
        public int recv(byte[] buffer, int len, long timeout) {
            return getConfig() == null ? -1 : line.read(buffer, len, timeout);
        }

        @Override
        public void clrBuffer() {
            line.clear();
        }
    }

    /**
     * The dial-up modem: connect dials the first phone number; the call is answered (0) when the
     * far end has been set to answer, else reported as no answer (-1). send and recv work only
     * while connected (recv waits up to 5 s for the first byte).
     */
    public static class Modem extends ModemDriver.Stub {
        public final Line line = new Line();
        private final List<String> mDialled = new ArrayList<String>();
        private boolean mAnswers = true;
        private boolean mConnected;
        private Bundle mConfig;

        public synchronized void setAnswers(boolean answers) {
            mAnswers = answers;
        }

        public synchronized List<String> getDialled() {
            return new ArrayList<String>(mDialled);
        }

        @Override
        public synchronized void initModem(Bundle config) {
            mConfig = config;
        }

        @Override
        public void connect(DialParam param, OnDialListener listener) throws RemoteException {
            int ret;
            synchronized (this) {
                String number = param == null ? null : param.getPhoneNumber1();
                if (number == null || number.isEmpty()) {
                    ret = -2;
                } else {
                    mDialled.add((param.isNeedOutLine() ? param.getOutLineNumber() + "," : "") + number);
                    mConnected = mAnswers;
                    ret = mAnswers ? 0 : -1;
                }
            }
            if (listener != null) {
                listener.onConnectResult(ret);
            }
        }

        @Override
        public synchronized void disconnect() {
            mConnected = false;
        }

        @Override
        public synchronized boolean isConnected() {
            return mConnected;
        }

        @Override
        public int send(byte[] data) {
            return isConnected() ? line.write(data, data.length) : -1;
        }

        @Override
        public int recv(byte[] buffer) {
            return isConnected() ? line.read(buffer, buffer.length, 5000) : -1;
        }

        @Override
        public void clrBuffer() {
            line.clear();
        }
    }

    /** The beeper. */
    public static class BeeperDevice extends Beeper.Stub {
        private final List<Integer> mBeeps = new ArrayList<Integer>();

        @Override
        public synchronized void beep(int mode) {
            mBeeps.add(mode);
        }

        public synchronized List<Integer> getBeeps() {
            return new ArrayList<Integer>(mBeeps);
        }
    }

    /** The cash drawer: each open request opens it (result 0). */
    public static class CashBox extends CashBoxDriver.Stub {
        private int mOpenings;

        @Override
        public void openCashBox(CashBoxListener listener) throws RemoteException {
            synchronized (this) {
                mOpenings++;
            }
            if (listener != null) {
                listener.onOpenResult(0);
            }
        }

        public synchronized int getOpenings() {
            return mOpenings;
        }
    }
}
