package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * Formats 0 to 4 are small positives; the SM4 codes are negative bytes, -0x7F and -0x7E, which are
 * 0x81 and 0x82 unsigned.
 */
public interface PinBlockFormat {

    byte BLOCK_FORMAT_0 = 0x00;
    byte BLOCK_FORMAT_1 = 0x01;
    byte BLOCK_FORMAT_2 = 0x02;
    byte BLOCK_FORMAT_3 = 0x03;
    byte BLOCK_FORMAT_4 = 0x04;
    byte BLOCK_SM4_FMT1 = -0x7F;
    byte BLOCK_SM4_FMT2 = -0x7E;

}
