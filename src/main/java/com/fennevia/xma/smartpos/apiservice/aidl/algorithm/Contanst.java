/*
 * RSA key-generation limits: prime bits are half the modulus bits (2048 / 2 = 1024), and modulus
 * length is 2 × 128 = 256.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.algorithm;

public interface Contanst {

    /**
     *  RSA算法常量定义
     */
    //RSA生成公私钥参数
    int  EM_MAX_RSA_MODULUS_BITS    = 2048;
    int  EM_MAX_RSA_PRIME_BITS      = EM_MAX_RSA_MODULUS_BITS/2;
    int  EM_MAX_RSA_PRIME_LEN       = 128;
    int  EM_MAX_RSA_MODULUS_LEN     = 2*EM_MAX_RSA_PRIME_LEN;
    int  EM_MIN_RSA_MODULUS_BITS    = 508;
}
