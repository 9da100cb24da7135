/*
 * Carries one QR code entry: its id and timestamps, name, URL, note, icon, sort order, status
 * fields and two int flags. It is built either empty, to be filled by setters or deserialization,
 * or through the five-argument constructor when the caller supplies the display fields. Accessors
 * only store and return values, and unknown JSON properties are skipped on read.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QRCodeBean implements Serializable {

    private long id;
    private long createAt;
    private long updateAt;
    /**
     * status is a String while qrcodeStatus is an int. They are separate fields, set
     * independently, and neither is derived from the other.
     */
    private String status;

    private String qrcodeName;
    private String qrcodeUrl;
    private String qrcodeMark;

    private String iconUrl;
    private int qrcodeSort;
    private int qrcodeStatus;

    private int resource;

    private int flagActivity;

    /**
     * The no-argument constructor lets Jackson and other bean tools create an instance before
     * filling its fields through setters.
     */
    public QRCodeBean() {

    }

    /**
     * Sets only the name, URL, mark, resource and flagActivity. The id and timestamps read 0,
     * status and iconUrl stay null, and qrcodeSort and qrcodeStatus stay 0 until their setters
     * run.
     */
    public QRCodeBean(String qrcodeName, String qrcodeUrl, String qrcodeMark, int resource, int flagActivity) {
        this.qrcodeName = qrcodeName;
        this.qrcodeUrl = qrcodeUrl;
        this.qrcodeMark = qrcodeMark;
        this.resource = resource;
        this.flagActivity = flagActivity;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getFlagActivity() {
        return flagActivity;
    }

    public void setFlagActivity(int flagActivity) {
        this.flagActivity = flagActivity;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getQrcodeMark() {
        return qrcodeMark;
    }

    public void setQrcodeMark(String qrcodeMark) {
        this.qrcodeMark = qrcodeMark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getQrcodeSort() {
        return qrcodeSort;
    }

    public void setQrcodeSort(int qrcodeSort) {
        this.qrcodeSort = qrcodeSort;
    }

    public int getQrcodeStatus() {
        return qrcodeStatus;
    }

    public void setQrcodeStatus(int qrcodeStatus) {
        this.qrcodeStatus = qrcodeStatus;
    }

    public String getQrcodeName() {
        return qrcodeName;
    }

    public void setQrcodeName(String qrcodeName) {
        this.qrcodeName = qrcodeName;
    }
}
