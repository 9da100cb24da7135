package com.dralero.smartpos.aidl.qrscan;

/**
 * Camera choice for a scan: camera id (0 back, else front), preview size and whether to beep
 * (beep > 0) on a result.
 */
public class CameraBean {

    private int cameraId;
    private int width;
    private int height;
    private int beep;

    public CameraBean(int cameraId, int width, int height, int beep) {
        this.cameraId = cameraId;
        this.width = width;
        this.height = height;
        this.beep = beep;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBeep() {
        return beep;
    }
}
