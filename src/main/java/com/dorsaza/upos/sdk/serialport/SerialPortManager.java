/*
 * Gives callers one serial port on the device service. init stores a port number taken from
 * SerialPortEnum. connect, send, recv, disconnect and clrBuffer each build one action carrying
 * that number and call execute(null) on it; all of them except clrBuffer return the action's
 * getRet() value cast to int. Every method first requires MainAction.getAction() to be non-null
 * and to report LOGINED, so the call order is: the login started by
 * BaseSystemManager.deviceServiceLogin, then init, then the port operations. Any failed check
 * throws SdkException, after logging the MainAction state when the login check is the one that
 * failed.
 */
package com.dorsaza.upos.sdk.serialport;

import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.serialport.ClrBufferAction;
import com.dorsaza.upos.sdk.action.serialport.ConnectAction;
import com.dorsaza.upos.sdk.action.serialport.DisconnectAction;
import com.dorsaza.upos.sdk.action.serialport.RecvAction;
import com.dorsaza.upos.sdk.action.serialport.SendAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

public class SerialPortManager implements SDKInterface {
    public static final String TAG = "SerialPortManager";

    /**
     * -1 means init has not stored a port yet. Every port operation throws SdkException while the
     * field holds this value, and each later init overwrites it.
     */
    private int mSerialNo = -1;

    /**
     * Stores serialNo.toInt() for later calls. A null serialNo after login throws SdkException and
     * leaves the port stored earlier unchanged.
     */
    public void init(SerialPortEnum serialNo) throws SdkException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            if (serialNo == null) {
                throw new SdkException();
            }
            mSerialNo = serialNo.toInt();
            Log.e(TAG, "open mSerialNo：" + mSerialNo);
            return;
        }

        // Reached when MainAction is missing or not LOGINED. The two log lines tell those cases
        // apart before the same SdkException is thrown.
        Log.e(TAG, "main action is " + MainAction.getAction() + " in SerialPortManager init");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * args is passed to ConnectAction unchecked, including null; the only argument-side rejection
     * here is a port that init never stored.
     */
    public int connect(String args) throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            if (mSerialNo == -1) {
                throw new SdkException();
            }
            Action connectAction = new ConnectAction(args, mSerialNo);
            connectAction.execute(null);
            return (int)(connectAction.getRet());
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in SerialPortManager connect");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    public int send(byte[] buf, int sndlen) throws CallServiceException, SdkException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            // Requires 0 <= sndlen <= buf.length. With an 8-byte buf, sndlen 0 or 8 passes, while
            // sndlen 9 or -1 throws SdkException before any action is built.
            if (mSerialNo == -1 || buf == null || sndlen < 0  || buf.length < sndlen) {
                throw new SdkException();
            }
            Action connectAction = new SendAction(buf, sndlen, mSerialNo);
            connectAction.execute(null);
            return (int)(connectAction.getRet());
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in SerialPortManager send");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * Applies the same bounds as send, here to num2read against buf's length. timeout is passed to
     * RecvAction without any check.
     */
    public int recv(byte[] buf, int num2read, long timeout) throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            if (mSerialNo == -1 || buf == null || num2read < 0 || buf.length < num2read) {
                throw new SdkException();
            }
            Action connectAction = new RecvAction(buf, num2read, timeout, mSerialNo);
            connectAction.execute(null);
            return (int)(connectAction.getRet());
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in SerialPortManager recv");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * The port number stays stored after disconnect, so connect can be called again without
     * another init.
     */
    public int disconnect() throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            if (mSerialNo == -1) {
                throw new SdkException();
            }
            Action connectAction = new DisconnectAction(mSerialNo);
            connectAction.execute(null);
            return (int)(connectAction.getRet());
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in SerialPortManager disconnect");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }

    /**
     * Unlike the other port operations it returns nothing, so the action's getRet() value is never
     * read.
     */
    public void clrBuffer() throws SdkException, CallServiceException {
        if (MainAction.getAction() != null && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED) {
            if (mSerialNo == -1) {
                throw new SdkException();
            }
            Action connectAction = new ClrBufferAction(mSerialNo);
            connectAction.execute(null);
            return;
        }

        Log.e(TAG, "main action is " + MainAction.getAction() + " in SerialPortManager clrBuffer");
        if (MainAction.getAction() != null) {
            Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
        }

        throw new SdkException();
    }
}
