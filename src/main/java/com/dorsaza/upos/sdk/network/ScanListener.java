package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.ListenerInterface;
import java.util.List;

/**
 * Result of a Wi-Fi scan.
 */
public interface ScanListener extends ListenerInterface {
    void onScanWifiResult(int ret, List<WifiSpotEntity> spots);
}
