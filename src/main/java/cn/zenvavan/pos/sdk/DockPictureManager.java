package cn.zenvavan.pos.sdk;

/**
 * Picture shown on the dock's display.
 */
public interface DockPictureManager {

    int sendPicture(String path);
}
