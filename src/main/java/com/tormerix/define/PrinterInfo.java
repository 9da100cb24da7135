/*
 * A plain holder of one printer's id, type, name and MAC address, filled through setters. No value
 * is checked, and id and type stay 0 until set.
 */
package com.tormerix.define;

/**
 * One printer of the terminal as listed by PrinterBinder.
 */
public class PrinterInfo {
    private int id;
    private int type;
    private String name;
    private String mac;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
}
