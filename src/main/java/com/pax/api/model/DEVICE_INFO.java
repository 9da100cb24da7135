/*
 * Holds a terminal's hardware capabilities as public fields and turns them into a readable text
 * report. The outer object carries plain flags plus six nested detail objects (Wi-Fi, mobile,
 * printer, camera, port, Bluetooth). Each nested object has its own toString, and the outer
 * toString splices that text in, so printing the outer object gives one multi-line report. Nothing
 * here fills or checks the fields; whoever builds the object assigns them directly.
 */
package com.pax.api.model;

import java.util.List;

/**
 * Boolean fields start as false and object fields start as null, so a capability left unset reads
 * as unsupported or null in the report.
 */
public class DEVICE_INFO {
    public String deviceType;
    public String platformId;
    public boolean isEthSupport;
    public boolean isModemSupport;
    public WIFI_INFO wifiInfo;
    public MOBILE_INFO mobileInfo;
    public boolean isMagReaderSupport;
    /**
     * Printed through Arrays.toString, which gives e.g. [0, 1] for two slots, or null when the
     * array was never assigned.
     */
    public int[] iccReaderSlotList;
    public boolean isRFReaderSupport;
    public PRINTER_INFO prnInfo;
    public boolean isKeyBoardSupport;
    public boolean isPCISecSupport;
    public CAMERA_INFO cameraInfo;
    public PORT_INFO portInfo;
    public boolean isSMSupport;
    public BT_INFO btInfo;
    public boolean isGSensorSupport;
    public boolean isFingerprintSupport;
    public boolean isCustomerScreenSupport;
    public boolean isSDCardSupport;
    public boolean isHDMISupport;
    public boolean isCashBoxSupport;

    @Override
    public String toString() {
        // Builds the report as name-value lines joined with CRLF, and the last line has no
        // trailing separator. Nested objects go through StringBuilder.append(Object), which writes
        // null for an unset reference. Otherwise it inserts that object's own multi-line text
        // right after the "name : " label, so the object's first line shares the label's line.
        final StringBuilder sb = new StringBuilder();
        sb.append("deviceType = ").append(this.deviceType).append("\r\n")
                .append("platformId = ").append(this.platformId).append("\r\n");

        sb.append("isEthSupport = ").append(this.isEthSupport).append("\r\n")
                .append("isModemSupport = ").append(this.isModemSupport).append("\r\n")
                .append("wifiInfo : ").append(this.wifiInfo).append("\r\n")
                .append("mobileInfo : ").append(this.mobileInfo).append("\r\n");

        sb.append("isMagReaderSupport = ").append(this.isMagReaderSupport).append("\r\n")
                .append("iccReaderSlotList = ").append(java.util.Arrays.toString(this.iccReaderSlotList)).append("\r\n")
                .append("isRFReaderSupport = ").append(this.isRFReaderSupport).append("\r\n");

        sb.append("prnInfo : ").append(this.prnInfo).append("\r\n");

        sb.append("isKeyBoardSupport = ").append(this.isKeyBoardSupport).append("\r\n")
                .append("isPCISecSupport = ").append(this.isPCISecSupport).append("\r\n");

        sb.append("cameraInfo : ").append(this.cameraInfo).append("\r\n");

        sb.append("portInfo : ").append(this.portInfo).append("\r\n");

        sb.append("isSMSupport = ").append(this.isSMSupport).append("\r\n");

        sb.append("btInfo : ").append(this.btInfo).append("\r\n");

        sb.append("isGSensorSupport = ").append(this.isGSensorSupport).append("\r\n");

        sb.append("isFingerprintSupport = ").append(this.isFingerprintSupport).append("\r\n");

        sb.append("isCustomerScreenSupport = ").append(this.isCustomerScreenSupport).append("\r\n");

        sb.append("isSDCardSupport = ").append(this.isSDCardSupport);

        return sb.toString();
    }

    /**
     * This is a non-static inner class, so an instance needs an enclosing DEVICE_INFO, e.g.
     * info.new WIFI_INFO(). The same holds for every nested type below.
     */
    public class WIFI_INFO {
        public boolean isWiFiSupport;
        public boolean is5GSupport;

        @Override
        public String toString() {
            // Returns two lines, e.g. "isWiFiSupport = true\r\nis5GSupport = false", which the
            // outer report places after its "wifiInfo : " label.
            final StringBuilder sb = new StringBuilder();
            sb.append("isWiFiSupport = ").append(this.isWiFiSupport).append("\r\n")
                    .append("is5GSupport = ").append(this.is5GSupport);
            return sb.toString();
        }
    }

    public class MOBILE_INFO {
        public boolean isMobileSupport;
        public String operator;
        public List<String> operatorList;
        public String phoneType;
        public String networkType;
        public int band;

        @Override
        public String toString() {
            // The text covers the scalar fields only; operatorList does not appear in it.
            final StringBuilder sb = new StringBuilder();
            sb.append("isMobileSupport = ").append(this.isMobileSupport).append("\r\n")
                    .append("operator = ").append(this.operator).append("\r\n")
                    .append("phoneType = ").append(this.phoneType).append("\r\n")
                    .append("networkType = ").append(this.networkType).append("\r\n")
                    .append("band = ").append(this.band);
            return sb.toString();
        }
    }

    public class PRINTER_INFO {
        public boolean isPrinterSupport;
        public String printerType;
        public int maxPaperWidth;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("isPrinterSupport = ").append(this.isPrinterSupport).append("\r\n")
                    .append("printerType = ").append(this.printerType).append("\r\n")
                    .append("maxPaperWidth = ").append(this.maxPaperWidth);
            return sb.toString();
        }
    }

    public class CAMERA_INFO {
        public boolean isCameraSupport;
        public int frontCameraNum;
        public int backCameraNum;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("isCameraSupport = ").append(this.isCameraSupport).append("\r\n")
                    .append("frontCameraNum = ").append(this.frontCameraNum).append("\r\n")
                    .append("backCameraNum = ").append(this.backCameraNum);
            return sb.toString();
        }
    }

    public class PORT_INFO {
        public boolean isPortSupport;
        public List<Integer> RS232List;
        public List<Integer> pinpadList;
        public int usbHostInfo;
        public int usbDevInfo;

        @Override
        public String toString() {
            // As with MOBILE_INFO, only the scalars are printed; RS232List and pinpadList do not
            // appear.
            final StringBuilder sb = new StringBuilder();
            sb.append("isPortSupport = ").append(this.isPortSupport).append("\r\n")
                    .append("usbHostInfo = ").append(this.usbHostInfo).append("\r\n")
                    .append("usbDevInfo = ").append(this.usbDevInfo);
            return sb.toString();
        }
    }

    public class BT_INFO {
        public boolean isBtSupport;
        public boolean isBLESupport;
        /**
         * BLEVersion is a double, so append writes it in Java's double form, e.g. 4.2 or 5.0,
         * never as a bare integer.
         */
        public double BLEVersion;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("isBtSupport = ").append(this.isBtSupport).append("\r\n")
                    .append("isBLESupport = ").append(this.isBLESupport).append("\r\n")
                    .append("BLEVersion = ").append(this.BLEVersion);
            return sb.toString();
        }
    }
}
