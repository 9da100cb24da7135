/*
 * Declares per-package display settings: a DPI setting query, and a custom package list that can
 * be added to, removed from and read.
 */
package cn.zenvavan.pos.sdk;

import java.util.List;

/**
 * Per-application display settings of the device.
 */
public interface UIManager {

    boolean getAppDpiSet(String packagename);

    boolean removeFromCustomPkgList(String pkgname);

    boolean saveToCustomPkgList(String pkgname);

    List<String> getFromPreference();

    void destory();
}
