/*
 * Holds one Bluetooth device's name, address, connection flag and print text as a plain bean,
 * built by BLE.getBondedDevicesForName and read through getters.
 */
package com.calrovel.ble;

public class BleInfo {
    /**
     * Set only by the five-argument constructor or setId; otherwise it stays null.
     */
    private Long id;
    //蓝牙的name
    private String name;
    //蓝牙的address
    private String address;
    //是否连接上
    private boolean isConnect;
    //打印的内容
    private String printContent;

    /**
     * Leaves id null; BLE passes the socket's connection state and fixed print text here.
     */
    public BleInfo(String name, String address, boolean isConnect, String printContent) {
        this.name = name;
        this.address = address;
        this.isConnect = isConnect;
        this.printContent = printContent;
    }

    public BleInfo(Long id, String name, String address, boolean isConnect, String printContent) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.isConnect = isConnect;
        this.printContent = printContent;
    }

    /**
     * Leaves every field at its default: null strings and id, and isConnect false.
     */
    public BleInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getIsConnect() {
        return this.isConnect;
    }

    public void setIsConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public String getPrintContent() {
        return this.printContent;
    }

    public void setPrintContent(String printContent) {
        this.printContent = printContent;
    }
}
