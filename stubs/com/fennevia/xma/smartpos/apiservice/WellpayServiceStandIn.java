/*
 * Stand-in for the Wellpay device service (action/package com.fennevia.xma.smartpos.apiservice),
 * which can't be had. It has a device manager (device information) and a thermal printer that
 * keeps what it printed and reports its paper, and a contactless reader (RFReaderStandIn) on which a
 * test presents Mifare cards; it has none of the other modules, so their getters give null.
 */
package com.fennevia.xma.smartpos.apiservice;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.fennevia.xma.smartpos.apiservice.aidl.UDeviceService;
import com.fennevia.xma.smartpos.apiservice.aidl.device.DeviceInfo;
import com.fennevia.xma.smartpos.apiservice.aidl.device.UDeviceManager;
import com.fennevia.xma.smartpos.apiservice.aidl.pinpad.KAPId;
import com.fennevia.xma.smartpos.apiservice.aidl.printer.OnPrintListener;
import com.fennevia.xma.smartpos.apiservice.aidl.printer.UPrinter;

import java.util.ArrayList;
import java.util.List;

public class WellpayServiceStandIn extends UDeviceService.Stub {

    /** UPrinter.getStatus when the paper is out (0 is ready). */
    public static final int PRINTER_NO_PAPER = 0xF0;

    public final Printer printer = new Printer();
    public final RFReaderStandIn rfReader = new RFReaderStandIn();
    public final List<IBinder> clients = new ArrayList<IBinder>();
    private final DeviceInfo deviceInfo;

    public WellpayServiceStandIn(String serialNo, String model) {
        deviceInfo = new DeviceInfo(serialNo, model, "WellPay", "1.0");
    }

    /** Thermal printer: added lines go to paper on startPrint, unless the paper is out. */
    public static class Printer extends UPrinter.Stub {
        public final List<String> paper = new ArrayList<String>();
        public boolean paperOut;
        private final List<String> queue = new ArrayList<String>();

        @Override
        public int getStatus() {
            return paperOut ? PRINTER_NO_PAPER : 0;
        }

        /**
         * The gray, format and scale setters here keep nothing, so no entry in paper reflects
         * them.
         */
        @Override
        public void setPrnGray(int gray) {
        }

        @Override
        public void setPrintFormat(int formatType, int value) {
        }

        @Override
        public void setHzScale(int scale) {
        }

        @Override
        public void setAscScale(int scale) {
        }

        @Override
        public void addText(int align, String text) {
            queue.add(text);
        }

        @Override
        public void addQrCode(int align, int height, int level, String content) {
            queue.add("[QR " + content + "]");
        }

        /**
         * Any number of lines becomes one empty entry in paper.
         */
        @Override
        public void feedLine(int lines) {
            queue.add("");
        }

        @Override
        public void startPrint(OnPrintListener listener) throws RemoteException {
            if (paperOut) {
                queue.clear();
                listener.onError(PRINTER_NO_PAPER);
                return;
            }
            paper.addAll(queue);
            queue.clear();
            listener.onFinish();
        }
    }

    private final UDeviceManager.Stub deviceManager = new UDeviceManager.Stub() {
        @Override
        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }

        // Does nothing; the service and its state stay as they were.
        @Override
        public void reboot() {
        }

        @Override
        public boolean updateSystemDatetime(String pattern) {
            return false;
        }

        @Override
        public Bundle getSystemModulesVersion(List<String> moduleName) {
            return new Bundle();
        }

        @Override
        public List<KAPId> getAppKapIdList() {
            return new ArrayList<KAPId>();
        }
    };

    @Override
    public void register(Bundle param, IBinder clientBinder) {
        clients.add(clientBinder);
    }

    /**
     * Forgets every registered client at once, whatever param holds.
     */
    @Override
    public void unregister(Bundle param) {
        clients.clear();
    }

    @Override
    public void setLogLevel(int logcatLevel, int recordLevel) {
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public IBinder getDeviceManager() {
        return deviceManager;
    }

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    @Override
    public IBinder getBeeper() {
        return null;
    }

    @Override
    public IBinder getLed(Bundle param) {
        return null;
    }

    @Override
    public IBinder getMagReader() {
        return null;
    }

    @Override
    public IBinder getICReader(int driverId, Bundle param) {
        return null;
    }

    @Override
    public IBinder getRFReader(Bundle param) {
        return rfReader;
    }

    @Override
    public IBinder getScanner(int cameraId) {
        return null;
    }

    @Override
    public IBinder getPinpad(KAPId kapId, int keySystem, String deviceName) {
        return null;
    }

    @Override
    public IBinder getEMV() {
        return null;
    }

    @Override
    public IBinder getTMS() {
        return null;
    }

    @Override
    public IBinder getParamFile(String moduleName, String fileName) {
        return null;
    }

    @Override
    public IBinder getSerialPort(String deviceType) {
        return null;
    }

    @Override
    public IBinder getEthernet() {
        return null;
    }

    @Override
    public IBinder getLKITool() {
        return null;
    }

    @Override
    public IBinder getAlgorithm() {
        return null;
    }

    @Override
    public IBinder getInnerScanner() {
        return null;
    }
}
