/*
 * Both classes are nested in a holder with only a private constructor. Network keeps an open flag
 * for each link type and stores the LAN, Wi-Fi and GPRS settings under the names lan, wifi and
 * gprs; Wi-Fi settings are accepted only when their ssid equals one of the values, not the keys,
 * of wifiInRange. ping and startScan each run on a new thread and call the listener from there,
 * while open, close and scanWifi call it on the caller's thread. Queued images carry over between
 * scans, and stopScan interrupts only the thread of the most recent startScan.
 */
package com.dorsaza.upos.uapi.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.scanner.InnerScanner;
import com.dorsaza.upos.uapi.device.scanner.OnScannedListener;
import com.dorsaza.upos.uapi.network.NetWorkHandler;
import com.dorsaza.upos.uapi.network.NetWorkListener;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the POS device service: the network links and the barcode scanner.
 * Links (0 LAN, 1 Wi-Fi, 2 GPRS) open and close on request and keep their settings; ping and DNS
 * use the host's real network stack; a Wi-Fi scan reports the access points the test put in
 * range. The scanner's camera sees the images the test shows it (ARGB pixels) and decodes them
 * with ZXing; startScan reports the first decoded text (0), -3 when nothing was decoded in time
 * (seconds), or -4 when stopped.
 */
public final class RadioDevices {

    private RadioDevices() {
    }

    public static class Network extends NetWorkHandler.Stub {
        private final boolean[] mOpen = new boolean[3];
        private final Map<String, Bundle> mConfigs = new HashMap<String, Bundle>();
        public final Map<String, String> wifiInRange = new LinkedHashMap<String, String>();

        public synchronized boolean isOpen(int type) {
            return type >= 0 && type < 3 && mOpen[type];
        }

        public synchronized Bundle getConfig(String name) {
            return mConfigs.get(name);
        }

        @Override
        public boolean open(int type, NetWorkListener listener) throws RemoteException {
            if (type < 0 || type > 2) {
                return false;
            }
            synchronized (this) {
                mOpen[type] = true;
            }
            listener.onOpenResult(0);
            return true;
        }

        @Override
        public boolean close(int type, NetWorkListener listener) throws RemoteException {
            if (type < 0 || type > 2) {
                return false;
            }
            synchronized (this) {
                mOpen[type] = false;
            }
            listener.onCloseResult(0);
            return true;
        }

        @Override
        public void ping(final String host, final int timeout, final NetWorkListener listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int ret;
                    try {
                        ret = InetAddress.getByName(host).isReachable(Math.max(1, timeout)) ? 0 : -1;
                    } catch (Exception e) {
                        ret = -2;
                    }
                    try {
                        listener.onPingResult(ret);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void scanWifi(NetWorkListener listener) throws RemoteException {
            Bundle spots = new Bundle();
            synchronized (this) {
                for (Map.Entry<String, String> e : wifiInRange.entrySet()) {
                    spots.putString(e.getKey(), e.getValue());
                }
            }
            listener.onScanWifiResult(0, spots);
        }

        @Override
        public String dnsResolve(String domain) {
            try {
                return InetAddress.getByName(domain).getHostAddress();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public synchronized int setLanConfig(Bundle config) {
            mConfigs.put("lan", config);
            return 0;
        }

        @Override
        public synchronized int setWifiConfig(Bundle config) {
            if (config.getString("ssid") == null || !wifiInRange.containsValue(config.getString("ssid"))) {
                return -1;
            }
            mConfigs.put("wifi", config);
            return 0;
        }

        @Override
        public synchronized int setGprsConfig(Bundle config) {
            mConfigs.put("gprs", config);
            return 0;
        }
    }

    public static class Scanner extends InnerScanner.Stub {
        private final LinkedBlockingQueue<Object[]> mImages = new LinkedBlockingQueue<Object[]>();
        private Bundle mConfig;
        private volatile Thread mScan;

        /** Holds an image (ARGB pixels, row by row) in front of the camera. */
        public void show(int[] argb, int width, int height) {
            mImages.add(new Object[] {argb, width, height});
        }

        @Override
        public synchronized void initScanner(Bundle config) {
            mConfig = config;
        }

        @Override
        public void startScan(final int timeout, final OnScannedListener listener) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    long deadline = System.currentTimeMillis() + timeout * 1000L;
                    int ret = -3;
                    byte[] text = null;
                    try {
                        while (System.currentTimeMillis() < deadline) {
                            Object[] img = mImages.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                            if (img == null) {
                                break;
                            }
                            Result r = decode((int[]) img[0], (Integer) img[1], (Integer) img[2]);
                            if (r != null) {
                                ret = 0;
                                text = r.getText().getBytes();
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        ret = -4;
                    }
                    try {
                        listener.onScanResult(ret, text);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }, "Scanner");
            mScan = t;
            t.start();
        }

        private static Result decode(int[] argb, int width, int height) {
            try {
                return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, argb))));
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void stopScan() {
            Thread t = mScan;
            if (t != null) {
                t.interrupt();
            }
        }
    }
}
