package cn.zenvavan.pos.sdk;

/**
 * The red and white lights.
 */
public interface MiniLightManager {

    void closeRedOpenWhite();

    void openRedCloseWhite();

    void openRedAndWhite();

    void closeRedAndWhite();

    void destory();
}
