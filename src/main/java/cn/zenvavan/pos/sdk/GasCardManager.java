/*
 * Declares opening, checking and closing a gas card reader, reading bytes at an address, and
 * password-checked writes.
 */
package cn.zenvavan.pos.sdk;

/**
 * Gas card (memory card) reader.
 */
public interface GasCardManager {

    int open();

    int close();

    int check();

    byte[] readCardInfo(int addr, int length);

    int verify(byte[] password);

    int write(byte[] password, int addr, byte[] data);
}
