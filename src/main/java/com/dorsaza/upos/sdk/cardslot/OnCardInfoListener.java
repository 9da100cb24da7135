package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Result of a card read: ret code and the card found.
 */
public interface OnCardInfoListener extends ListenerInterface {
    void onCardInfo(int ret, CardInfoEntity cardInfo);
}
