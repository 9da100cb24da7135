/*
 * Public RSA exponent choices: 65537, which is 0x10001 in hex, or 3.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.algorithm;

public interface Exponent {
    int  EM_RSA_EXP_10001       = 65537;  //公钥指数10001
    int  EM_RSA_EXP_3           = 3;      //公钥指数3

}
