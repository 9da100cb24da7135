package com.fennevia.xma.smartpos.apiservice.aidl.algorithm;

/**
 * Emv使用的宏定义常量
 *
 */
public interface AlgMode {
    /**
     *  @brief alg_e_blktype des加解密模型
     */
    long   EM_alg_TDESTECBMODE       = 0;/**< TDES ECB加密*/
    long   EM_alg_TDESTCBCMODE       = 0x00000100;/**< TDES CBC加密*/

    /**
     *  @brief alg_e_crymode SM4加解密模型
     */
    long   EM_alg_SMS4TECBMODE       = EM_alg_TDESTECBMODE;/**< SMS4 默认加密模型ECB*/
    long   EM_alg_SMS4TCBCMODE       = EM_alg_TDESTCBCMODE;/**< SMS4 CBC模型*/


    /**
     *  @brief alg_e_ecbcbc 加解密模式
     */
    long   EM_alg_TDESDEFAULTMODE    = EM_alg_TDESTECBMODE;;/**< TDES默认加密模型 ECB*/

    long   EM_alg_TDESENCRYPT        = 0;/**< TDES加密*/
    long   EM_alg_TDESDECRYPT        = 0x00000001;/**< TDES解密*/

    /**
     *  @brief alg_e_cryption_mode SM4加解密模式
     */
    long   EM_alg_SMS4ENCRYPT       = EM_alg_TDESENCRYPT;/**< 加密*/
    long   EM_alg_SMS4DECRYPT       = EM_alg_TDESDECRYPT;/**< 解密*/

    //    APDU加密模式

    long   EM_alg_AES_ECBMODE     = 0x00000000;/**< AES ECB模型*/
    long   EM_alg_AES_CBCMODE     = 0x00000100;/**< AES CBC模型*/
    long   EM_alg_AES_MACMODE     = 0x00000200;/**< AES MAC模型*/

    //    APDU加解密模式
    long   EM_alg_AES_ENCRYPT     = 0;/**< 加密*/
    long   EM_alg_AES_DECRYPT     = 0x00000001;/**< 解密*/

    long  EM_alg_MACALGORITHM1    = 0;/**< Des按异或运算方式生成MAC值。 */
    long  EM_alg_MACALGORITHM2    = 0x0001;/**< Des按CBC运算方式生成MAC值，但最后一轮运算会明文异或计算。该模式现在多用于STAR外卡交易MAC计算*/
    long  EM_alg_MACALGORITHM3    = 0x0002;/**< ANSI917算法计算MAC值*/
    long  EM_alg_MACALGORITHM4    = 0x0003;/**< X9.19算法计算MAC值*/
    long  EM_alg_MACALGORITHM5    = 0x0004;/**< Visa APDA算法计算MAC*/
    long  EM_alg_MACALGORITHM6    = 0x0005;/**< Des按CBC运算方式生成MAC值*/
    long  EM_alg_MACALGORITHMDEFAULT  = EM_alg_MACALGORITHM3;

    ///MAC填充方式，将本宏叠加到MAC算法宏（例如EM_alg_MACALGORITHM3）上，即可按设定方式填充
    long  EM_alg_MACPADMODE1    = 0x00000000;/**< 填充0x00, 并按8字节做XOR运算 */
    long  EM_alg_MACPADMODE2    = 0x00000100;/**< Padding填充字节0x80, 8字节为对齐边界 */
    long  EM_alg_MACPADMODE3    = 0x00000200;/**< Padding填充字节0x00，不足8字节补满0X00至8字节整数，才进行DES运算*/
    long  EM_alg_MACPADMODEDEFAULT  =   EM_alg_MACPADMODE1;

}
