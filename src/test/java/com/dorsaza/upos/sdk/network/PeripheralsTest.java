/*
 * Checks the network, modem, serial port, scanner and cash box SDK managers against the simulated
 * device from UposDevice.login. Managers report through callbacks that append to the shared
 * mResults. Each test waits on that list's size with UposDevice.await before asserting. It then
 * checks the device side directly: open flags, bytes sent to the peer, stored config, opening
 * count.
 */
package com.dorsaza.upos.sdk.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dorsaza.upos.sdk.UposDevice;
import com.dorsaza.upos.sdk.action.cashbox.OnCashBoxListenerImpl;
import com.dorsaza.upos.sdk.cashbox.CashBoxManange;
import com.dorsaza.upos.sdk.modem.DialParamEntity;
import com.dorsaza.upos.sdk.modem.ModemManager;
import com.dorsaza.upos.sdk.scanner.ScannerManager;
import com.dorsaza.upos.sdk.serialport.SerialPortEnum;
import com.dorsaza.upos.sdk.serialport.SerialPortManager;
import com.dorsaza.upos.uapi.device.cashbox.CashBoxListener;
import com.dorsaza.upos.uapi.service.DeviceEngine;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Network, modem, serial port, scanner and cash box through their SDK managers.
 */
@RunWith(RobolectricTestRunner.class)
public class PeripheralsTest {

    /**
     * Callbacks may add from other threads, so the list is synchronized; tests read it only after
     * await.
     */
    private final List<Object> mResults = Collections.synchronizedList(new ArrayList<Object>());

    @Test
    public void networkOpenPingDnsAndWifiScan() throws Exception {
        DeviceEngine device = UposDevice.login();
        NetworkManager net = new NetworkManager();
        // open, ping and scan each answer once, in no fixed order, hence three results and
        // containsAll below.
        assertTrue(net.open(NetworkTypeEnum.LAN, ret -> mResults.add("open " + ret)));
        net.ping("127.0.0.1", 2000, ret -> mResults.add("ping " + ret));
        // The access point is put in range before the scan, so the callback's first spot is this
        // one.
        device.network.wifiInRange.put("00:11:22:33:44:55", "shop-wifi");
        net.scanWifiID((ret, spots) -> mResults.add(spots.get(0).getSsid() + "@" + spots.get(0).getBssid()));
        UposDevice.await(() -> mResults.size() == 3);
        assertTrue(mResults.toString(), mResults.containsAll(java.util.Arrays.asList(
                "open 0", "ping 0", "shop-wifi@00:11:22:33:44:55")));
        assertTrue(device.network.isOpen(0));
        // dnsResolve answers synchronously, unlike the callback-based calls above.
        assertEquals("127.0.0.1", net.dnsResolve("localhost"));
    }

    @Test
    public void lanStateOnTerminalWithoutEthernet() throws Exception {
        // Robolectric's device, like a handheld terminal, has Wi-Fi and mobile data but no ethernet.
        StateEntity lan = new NetworkManager().getState(RuntimeEnvironment.getApplication(), NetworkTypeEnum.LAN);
        // With no ethernet, the LAN state is UNKNOWN rather than connected or disconnected.
        assertEquals(StateEnum.UNKNOWN, lan.getState());
    }

    @Test
    public void modemDialsAndExchangesData() throws Exception {
        DeviceEngine device = UposDevice.login();
        ModemManager modem = new ModemManager();
        modem.initModem(new Bundle());
        DialParamEntity dial = new DialParamEntity();
        dial.setPhoneNumber1("95516");
        dial.setConnTimeOut(30);
        // Connect reports once through the callback; 0 is the success result checked below.
        modem.connect(dial, ret -> mResults.add(ret));
        UposDevice.await(() -> mResults.size() == 1);
        assertEquals(0, mResults.get(0));
        assertTrue(modem.isConnected());
        // send returns the number of bytes written, 4 for PING.
        assertEquals(4, modem.send("PING".getBytes()));
        device.modem.line.peerSends("PONG".getBytes());
        byte[] buf = new byte[4];
        // recv fills the buffer and returns 4, the count received from the peer.
        assertEquals(4, modem.recv(buf));
        assertArrayEquals("PING".getBytes(), device.modem.line.sentToPeer());
        assertArrayEquals("PONG".getBytes(), buf);
    }

    @Test
    public void serialPortSendAndReceive() throws Exception {
        DeviceEngine device = UposDevice.login();
        SerialPortManager port = new SerialPortManager();
        port.init(SerialPortEnum.COM2);
        assertEquals(0, port.connect("9600,N,8,1"));
        // send takes the data and its length and returns 3, the bytes written.
        assertEquals(3, port.send("abc".getBytes(), 3));
        device.serialPorts.get(2).line.peerSends("xyz".getBytes());
        byte[] buf = new byte[8];
        // Buffer and maximum are 8, but only 3 bytes arrived; recv returns that count, not 8.
        assertEquals(3, port.recv(buf, 8, 1000));
        assertEquals("abc", new String(device.serialPorts.get(2).line.sentToPeer()));
        // The config string given to connect is kept as is by the device port.
        assertEquals("9600,N,8,1", device.serialPorts.get(2).getConfig());
    }

    @Test
    public void scannerDecodesShownQrCode() throws Exception {
        DeviceEngine device = UposDevice.login();
        ScannerManager scanner = new ScannerManager();
        scanner.initContext(RuntimeEnvironment.getApplication());
        scanner.initScanner(new Bundle());
        // The callback records the result code and the decoded text as one string.
        scanner.startScan(10, (ret, data) -> mResults.add(ret + " " + new String(data)));
        BitMatrix m = new QRCodeWriter().encode("ORDER-42", BarcodeFormat.QR_CODE, 120, 120);
        int[] px = new int[120 * 120];
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                // Renders the QR matrix as opaque ARGB pixels in row-major order (y*120+x): black
                // for set modules, white otherwise; m.get takes x before y.
                px[y * 120 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // The simulated scanner decodes this frame; the expected record is code 0 and ORDER-42.
        device.scanner.show(px, 120, 120);
        UposDevice.await(() -> mResults.size() == 1);
        assertEquals("0 ORDER-42", mResults.get(0));
    }

    @Test
    public void cashBoxOpens() throws Exception {
        DeviceEngine device = UposDevice.login();
        // The Stub listener is wrapped in OnCashBoxListenerImpl, and onOpenResult delivers the
        // result code.
        new CashBoxManange().openCashBox(new OnCashBoxListenerImpl(new CashBoxListener.Stub() {
            @Override
            public void onOpenResult(int result) {
                mResults.add(result);
            }
        }));
        UposDevice.await(() -> mResults.size() == 1);
        assertEquals(0, mResults.get(0));
        // One open request counts as exactly one opening on the device.
        assertEquals(1, device.cashBox.getOpenings());
    }
}
