package com.fennevia.xma.smartpos.apiservice.aidl.magreader;

/**
 * Two integer codes, 0 and 1, naming a card type.
 */
public interface TrackType {

    int BANK_CARD = 0x00;
    int INDUSTRY_CARD = 0x01;

}
