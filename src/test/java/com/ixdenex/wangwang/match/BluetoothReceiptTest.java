/*
 * Checks that a PosType.LA_KA_LA_MT receipt from PrintManagerImpl.printOrder reaches a Bluetooth
 * socket held in BLE.get().mtBtSocket. The test waits for the connection, then reads everything
 * written to the socket on a daemon thread while it idles the main looper. It decodes the bytes as
 * GBK and checks the restaurant, the dish and a two-column line.
 */
package com.ixdenex.wangwang.match;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.calrovel.ble.BLE;
import com.calrovel.share.Share;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The LA_KA_LA_MT terminal prints receipts on its built-in Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothReceiptTest {

    @Test
    public void receiptGoesToTheBuiltInBluetoothPrinter() throws Exception {
        // Both Bluetooth permissions are granted and the adapter is enabled before printing, so
        // the print can open its connection.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Share.get().saveManufacturer(PosType.LA_KA_LA_MT.getPosType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        OrderDetail dish = new OrderDetail();
        dish.setFoodName("宫保鸡丁");
        dish.setDetailCount(1);
        dish.setUnitType(1);
        dish.setUnitName("份");
        dish.setTotalPrice(18);
        OrderMain order = new OrderMain();
        order.setRestaurantName("示例餐厅");
        order.setMainDesk("A1");
        order.setMainGuests(3);
        order.setTailNo("7");
        order.setOrderDetailModelList(Collections.singletonList(dish));

        new PrintManagerImpl(activity).printOrder(activity, false, order, 1);

        // connecting runs off the main thread; the writes then run on the main thread
        long end = System.currentTimeMillis() + 10000;
        while (BLE.get().mtBtSocket == null || !BLE.get().mtBtSocket.isConnected()) {
            assertTrue("no connection", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        BluetoothSocket socket = BLE.get().mtBtSocket;
        // The sink yields what the app writes to the socket, and reads from it block, so they run
        // on their own thread.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[1024];
            try {
                for (int n; (n = sink.read(buf)) >= 0; ) {
                    // received is locked on both sides because the reader thread writes to it
                    // while the test thread copies it.
                    synchronized (received) {
                        received.write(buf, 0, n);
                    }
                }
            } catch (Exception ignored) {
                // the writer (main thread) stays alive; the stream ends with the test
            }
        });
        // As a daemon, a reader still blocked on the sink does not keep the JVM alive after the
        // test.
        reader.setDaemon(true);
        reader.start();
        String text = "";
        while (System.currentTimeMillis() < end && !text.contains("宫保鸡丁")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            synchronized (received) {
                // The whole buffer is decoded again each round, so a two-byte GBK character split
                // across reads is still decoded whole.
                text = new String(received.toByteArray(), Charset.forName("GBK"));
            }
        }
        assertTrue(text, text.contains("示例餐厅"));
        assertTrue(text, text.contains("宫保鸡丁"));
        // Two columns fill the 32 cells of a line, a Chinese character taking two.
        assertTrue(text, text.contains("用餐人数:3" + "            " + "订单尾号:7\n"));
    }
}
