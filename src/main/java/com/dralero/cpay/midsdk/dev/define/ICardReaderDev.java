package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;

/**
 * Card reader: waits for a swiped, inserted or tapped card.
 */
public interface ICardReaderDev extends BaseInterface {

    void beginReadCard(EnumReadCardType readType, long timeout, CardReaderListener listener);

    void stopReadCard();

    void toggleSoundEffect(boolean toggle);
}
