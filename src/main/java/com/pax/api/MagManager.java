/*
 * Wraps the magnetic stripe reader calls of OsPaxApi behind a lazily created singleton. Each
 * operation holds the lock of the RpcClient obtained at construction while it makes one native
 * call. An IOException becomes a MagException (CONN_ERROR, or a code derived from the message) and
 * an UnsatisfiedLinkError becomes NO_SUPPORT_ERROR. magRead reads the bits of the native result
 * code to decide which of the three track buffers are kept in the returned TrackInfo.
 */
package com.pax.api;

import android.util.Log;

import java.io.IOException;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

public class MagManager {
    private static final String TAG = "MagManager";
    private static MagManager uniqueInstance = null;
    private RpcClient mRpcClient;

    /**
     * The manager registers itself through synManagersStatus only after a client was obtained; a
     * PosSideException becomes CONN_ERROR and nothing is registered.
     */
    private MagManager() throws MagException {
        try {
            mRpcClient = RpcClient.getInstance();
        } catch (PosSideException e) {
            e.printStackTrace();
            throw new MagException(MagException.CONN_ERROR);
        }

        RpcClient.synManagersStatus(this, true);
    }

    /**
     * getInstance
     *
     * @return
     * @throws MagException
     */
    public static synchronized MagManager getInstance() throws MagException {
        // If the constructor throws, uniqueInstance stays null, so the next call tries to build
        // the manager again.
        if (uniqueInstance == null)
            uniqueInstance = new MagManager();
        return uniqueInstance;
    }

    public void magReset() throws MagException {
        // Every reader call in this class takes the same lock object, so calls made through it run
        // one at a time.
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.MagReset();
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                // magReset and magOpen always report I/O failure as CONN_ERROR, while magClose,
                // magSwiped and magRead pass the message on, so MagException can pick
                // NO_SUPPORT_ERROR when the message matches.
                throw new MagException(MagException.CONN_ERROR);
            } catch(UnsatisfiedLinkError e){
                throw new MagException(MagException.NO_SUPPORT_ERROR);
            }
        }
    }

    public void magOpen() throws MagException {
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.MagOpen();
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new MagException(MagException.CONN_ERROR);
            } catch(UnsatisfiedLinkError e){
                throw new MagException(MagException.NO_SUPPORT_ERROR);
            }
        }
    }

    public void magClose() throws MagException {
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.MagClose();
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new MagException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new MagException(MagException.NO_SUPPORT_ERROR);
            }
        }
    }

    public boolean magSwiped() throws MagException {
        synchronized (mRpcClient.mLock) {
            byte responseCode;
            try {
                responseCode = OsPaxApi.MagSwiped();
                Log.d(TAG, "magSwiped.responseCode:" + responseCode);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new MagException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new MagException(MagException.NO_SUPPORT_ERROR);
            }
            // Any code other than -1 counts as a swipe; for example a responseCode of 0 returns
            // true.
            return responseCode != -1;
        }
    }

    public TrackInfo magRead() throws MagException {
        // The buffers are allocated outside the lock, and the native call fills each one with up
        // to 256 bytes.
        byte[] track1B = new byte[256];
        byte[] track2B = new byte[256];
        byte[] track3B = new byte[256];

        synchronized (mRpcClient.mLock) {
            byte retCode;
            try {
                retCode = OsPaxApi.MagRead(track1B, track2B, track3B);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new MagException(e.getMessage());
            } catch(UnsatisfiedLinkError e){
                throw new MagException(MagException.NO_SUPPORT_ERROR);
            }

            TrackInfo info = new TrackInfo(track1B, track2B, track3B, retCode);
            // The low three bits each flag one track. For example, retCode 0x06 keeps track2 and
            // track3 and leaves track1 as "". If none of these bits is set, retCode itself becomes
            // the exception code.
            if ((retCode & 0x07) != 0) {
                return info;
            } else {
                throw new MagException(retCode,"read card error.");
            }
        }
    }

    /**
     * JAVA GC
     */
    @Override
    public void finalize() throws MagException {
        try {
            if (mRpcClient != null) {
                System.out.println("MagManager finalize()");
                // Unregisters the manager, finalizes the client and clears the singleton, so the
                // next getInstance builds a new manager. The null check turns a second call into a
                // no-op, and any Throwable is rethrown as CONN_ERROR.
                RpcClient.synManagersStatus(this, false);
                mRpcClient.finalize();
                mRpcClient = null;
                uniqueInstance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new MagException(MagException.CONN_ERROR);
        }
    }

    /**
     * TrackInfo is a non-static inner class, so creating one needs an enclosing MagManager, as
     * magRead has.
     */
    public class TrackInfo {
        public TrackInfo(byte[] track1B, byte[] track2B, byte[] track3B, byte resultCode) {
            if ((resultCode & 0x01) != 0) {
                // new String uses the platform default charset, and trim drops the trailing NUL
                // padding because '\0' is below space. As a result, a short track does not carry
                // 256 characters.
                this.track1 = (new String(track1B)).trim();
            } else
                this.track1 = "";

            if ((resultCode & 0x02) != 0) {
                this.track2 = (new String(track2B)).trim();
            } else
                this.track2 = "";

            if ((resultCode & 0x04) != 0) {
                this.track3 = (new String(track3B)).trim();
            } else
                this.track3 = "";

            // The raw code is kept so callers can check which track bits were set.
            this.resultCode = resultCode;
        }

        public byte resultCode;

        public String track1;
        public String track2;
        public String track3;
    }
}
