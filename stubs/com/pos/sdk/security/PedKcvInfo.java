// Stand-in for the POS framework's PedKcvInfo: how a key check value accompanies a PED key write
// (checkMode 0: none, 1: checkBuf holds its length then the value).
package com.pos.sdk.security;

public class PedKcvInfo {
    public int checkMode;
    public byte[] checkBuf;
}
