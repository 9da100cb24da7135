/*
 * Byte codes for the usage a key is bound to. Codes run without gaps from 0x00 to 0x17, then jump
 * to 0x20 and to 0x30 through 0x32, 28 constants in all.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

public interface KeyUsage {

    byte KU_BDK = 0x00;
    byte KU_DUKPT_INIT_KEY =0x01;
    byte KU_CVK = 0x02;
    byte KU_DATA_ENCRYPTION = 0x03;
    byte KU_EMV_IMK_APP_CRYPTOGRAMS = 0x04;
    byte KU_EMV_IMK_SECURE_MSG_FOR_CONFIDENTIALITY = 0x05;
    byte KU_EMV_IMK_SECURE_MSG_FOR_INTEFRITY = 0x06;
    byte KU_EMV_IMK_DATA_AUTHENTICATION_CODE = 0x07;
    byte KU_EMV_IMK_DYNAMIC_NUM = 0x08;
    byte KU_EMV_IMK_CARD_PERSONALIZATION = 0x09;
    byte KU_EMV_IMK_OTHER = 0x0A;
    byte KU_IV = 0x0B;
    byte KU_KEY_ENC_OR_WRAP = 0x0C;
    byte KU_KBPK = 0x0D;
    byte KU_ISO_16609_MAC_ALGORITHM_1 = 0x0E;
    byte KU_ISO_9797_1_MAC_ALGORITHM_1 = 0x0F;
    byte KU_ISO_9797_1_MAC_ALGORITHM_2 = 0x10;
    byte KU_ISO_9797_1_MAC_ALGORITHM_3 = 0x11;
    byte KU_ISO_9797_1_MAC_ALGORITHM_4 = 0x12;
    byte KU_ISO_9797_1_MAC_ALGORITHM_5 = 0x13;
    byte KU_PIN_ENCRYPTION = 0x14;
    byte KU_KPV = 0x15;
    byte KU_PIN_VERIFICATION_IBM_3624 = 0x16;
    byte KU_PIN_VERIFICATION_VISA_PVV = 0x17;
    /**
     * Values from here on are not contiguous with the block above, so a check such as value <=
     * 0x17 leaves out these last four.
     */
    byte KU_TRACK_DATA_ENCRYPTION = 0x20;
    byte KU_LAKALA_TMK = 0x30;
    byte KU_MSG_TMK = 0x31;
    byte KU_MAC_CBC = 0x32;
}
