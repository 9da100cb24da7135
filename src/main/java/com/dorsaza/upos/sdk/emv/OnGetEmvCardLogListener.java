package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.ListenerInterface;
import java.util.List;

/**
 * Result of reading the card's transaction log; onSelApp asks the caller to pick one of several card applications.
 */
public interface OnGetEmvCardLogListener extends ListenerInterface {
    void onCardLog(int ret, List<EmvCardLogEntity> logs);

    void onSelApp(List<String> appNameList, boolean isFirstSelect);
}
