/*
 * Carries four identity strings of the terminal across a Parcel: writeToParcel writes them in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The terminal's identity as the device manager reports it.
 */
public class DeviceInfo implements Parcelable {

    private String serialNo;
    private String model;
    private String manufacture;
    private String firmwareVer;

    public DeviceInfo(String serialNo, String model, String manufacture, String firmwareVer) {
        this.serialNo = serialNo;
        this.model = model;
        this.manufacture = manufacture;
        this.firmwareVer = firmwareVer;
    }

    /**
     * Reads in the order writeToParcel writes: serial number, model, manufacture, firmware
     * version; adding a field means changing both, or values shift into the wrong fields.
     */
    protected DeviceInfo(Parcel in) {
        serialNo = in.readString();
        model = in.readString();
        manufacture = in.readString();
        firmwareVer = in.readString();
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getModel() {
        return model;
    }

    public String getManufacture() {
        return manufacture;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serialNo);
        dest.writeString(model);
        dest.writeString(manufacture);
        dest.writeString(firmwareVer);
    }

    /**
     * Parcelable reads use this static field to rebuild DeviceInfo objects and arrays.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
