/*
 * Shared integer constants: status codes, message-type codes for device commands, communication
 * and auth modes, and work-key kinds. The class has no behaviour. Smit extends it, so every
 * constant is also a Smit member. packageName is the only mutable static field.
 */
package smit.app.lib;

public class SmitConstant {
    /**
     * Status codes run from 1 to 13 with no gaps. SMIT_MSG_TYPE_GET_PUBLIC_KEY sits among them but
     * is a message type, not a status.
     */
    public static final int SMIT_SUCCESS = 1;
    public static final int SMIT_FAIL = 2;
    public static final int SMIT_TIMEOUT = 3;
    public static final int SMIT_CANCELED = 4;
    public static final int SMIT_NOT_CONNECTED = 5;
    public static final int SMIT_NO_ERROR = 6;
    public static final int SMIT_ERROR_PARAM = 7;
    /**
     * 2561 is 0xA01, the same value as MSG_TYPE_GET_PUB_CERT.
     */
    public static final int SMIT_MSG_TYPE_GET_PUBLIC_KEY = 2561;
    public static final int SMIT_ERROR_CONNECT = 8;
    public static final int SMIT_ERROR_READ_CARD_DATA = 9;
    public static final int SMIT_ERROR_READ_PIN = 10;
    public static final int SMIT_ERROR_AUDIO_HEADSET_JACK_OFF = 11; // 音频插孔拔出
    public static final int SMIT_CONNECT_FAILED = 12;
    public static final int SMIT_COMMUNICATION_TIMEOUT = 13;
    public static String packageName = "";

    public static final int WORK_MODE_XLCARD = -100;
    public static final int ENCRYPT_MODE_PLAIN = -100;
    public static final int ENCRYPT_MODE_DYNAMIC = -100;
    public static final int ENCRYPT_MODE_FIXED = -100;

    /**
     * Extended commands for card-reader setup and auth. Apart from MSG_TYPE_EX_SR_START (0x0001),
     * they share the 0x222x block with the IC and NFC codes further down.
     */
    public static final int MSG_TYPE_EX_SR_START = 0x0001;
    public static final int MSG_TYPE_EX_SR_GET_RANDOM = 0x222c;
    public static final int MSG_TYPE_EX_SR_READ_DEVICE_INFO = 0x222b;
    public static final int MSG_TYPE_EX_SR_DEVICE_AUTH = 0x222d;      // 设备发行方对POS机进行签名验证
    public static final int MSG_TYPE_EX_SR_EXTERNAL_AUTH = 0x222f;

    /**
     * PIN-pad commands in the 0x223x block, declared out of numeric order (0x2234, 0x2238,
     * 0x2237).
     */
    public static final int MSG_TYPE_EX_PW_INPUT_SYMMETRIC = 0x2234;  // 对称加密算法输入密码
    public static final int MSG_TYPE_EX_PW_LOAD_WORK_KEY = 0x2238;        // 下载工作密钥(对称加密)
    public static final int MSG_TYPE_EX_PW_CALCULATE_MAC = 0x2237;  // 计算MAC

    /**
     * Card commands numbered 0x6100 to 0x6107 with no gaps, covering M1, memory, magnetic-stripe
     * and all-card detection.
     */
    public static final int MSG_TYPE_EX_M1_CARD_CHECK = 0x6100;
    public static final int MSG_TYPE_EX_M1_CARD_KEY_AUTH = 0x6101;
    public static final int MSG_TYPE_EX_READ_M1_CARD_BLOCK = 0x6102;
    public static final int MSG_TYPE_EX_WRITE_M1_CARD_BLOCK = 0x6103;

    public static final int MSG_TYPE_MEMORY_CARD_READ = 0x6104;
    public static final int MSG_TYPE_MEMORY_CARD_WRITE = 0x6105;

    public static final int MSG_TYPE_READ_NORMAL_MAG_CARD = 0x6106;
    public static final int MSG_TYPE_EX_ALL_CARD_CHECK = 0x6107;

    /**
     * The gas-card and bus-card commands together use each value from 0x6000 to 0x600f exactly
     * once. They are declared out of order: 0x6008 and 0x6001 come after the bus-card block.
     */
    public static final int MSG_TYPE_XLCARD_EXTERNAL_AUTH = 0x6000;   // 外部认证密钥
    public static final int MSG_TYPE_XLCARD_GET_TSK = 0x6002;         // 读取内部工作密钥 TSK(打开)
    public static final int MSG_TYPE_XLCARD_READ_GAS_CARD = 0x6003;  // 读燃气卡类型（打开）
    public static final int MSG_TYPE_XLCARD_WRITE_GAS_CARD = 0x6004; // 写燃气卡
    public static final int MSG_TYPE_XLCARD_VERIFY_GAS_CARD = 0x6005;// 校验燃气卡密钥
    public static final int MSG_TYPE_XLCARD_GET_RANDOM = 0x6006;
    public static final int MSG_TYPE_XLCARD_DETECT_GAS_CARD = 0x6007;

    public static final int MSG_TYPE_XLBUSCARD_INIT = 0x6009;            // 获取公交卡种类流水基本信息
    public static final int MSG_TYPE_XLBUSCARD_RECORD_QUERY = 0x600a;    // 公交卡消费记录查询
    public static final int MSG_TYPE_XLBUSCARD_CHECK = 0x600b;           // 公交卡数据检查
    public static final int MSG_TYPE_XLBUSCARD_RECHARGE_REQUEST = 0x600c;// 公交卡充值请求

    public static final int MSG_TYPE_XLBUSCARD_RECHARGE = 0x600d;                // 公交卡充值
    public static final int MSG_TYPE_XLBUSCARD_SET_COMMUNICATION_TYPE = 0x600e;  // 设置公交卡交易类型
    public static final int MSG_TYPE_XLCARD_OPEN_GAS_CARD = 0x6008;
    public static final int MSG_TYPE_XLCARD_DEVICE_AUTH = 0x6001;
    public static final int MSG_TYPE_XLCARD_SYNC_AUTH_KEY = 0x600f;

    /* ------------------------------------ MPOS相关常量 -------------------------------*/
    public static final int MSG_TYPE_MPOS_GET_RAND = 0x2000;

    /** 连接POS设备前，对POS机进行安全认证 */
    public static final int MSG_TYPE_MPOS_EXTERNAL_AUTH = 0x2001;    // 外部认证

    /**
     * MPOS commands run from 0x2000 to 0x200C with no gaps. They go from random number and
     * external auth through device and firmware info, card reading, key sync and PIN, to second
     * auth, ending the trade and card-type detection.
     */
    public static final int MSG_TYPE_MPOS_DEVICE_INFO = 0x2002;      // 获取POS设备信息
    public static final int MSG_TYPE_MPOS_FIRMWARE_INFO = 0x2003;    // 获取固件信息

    public static final int MSG_TYPE_MPOS_DEVICE_AUTH = 0x2004;      // 刷卡前设备认证（签名验证）
    public static final int MSG_TYPE_MPOS_SYNC_AUTH_KEY = 0x2005;    // 同步认证密钥
    public static final int MSG_TYPE_MPOS_READ_MAG = 0x2006;         // 读取磁条卡
    public static final int MSG_TYPE_MPOS_SYNC_WKEY = 0x2007;        // 同步工作密钥
    public static final int MSG_TYPE_MPOS_GET_PIN_INFO = 0x2008;     // 输入PIN码并获取RSA加密的密文
    public static final int MSG_TYPE_MPOS_READ_IC = 0x2009;          // 读取IC卡
    public static final int MSG_TYPE_MPOS_SECOND_AUTH = 0x200A;      // 二次认证(磁条卡，IC卡发送联机数据后)
    public static final int MSG_TYPE_MPOS_CANCEL_TRADE = 0x200B;     // 结束交易
    public static final int MSG_TYPE_MPOS_JUDGE_CARD_TYPE = 0x200C;  // 判断卡类型

    /**
     * Parameter set and get share the 0x40xx block with device info (0x4001), voltage (0x4017) and
     * the firmware, upgrade and log codes from 0x400F to 0x4019.
     */
    public static final int MSG_TYPE_EX_TM_SET_PARAMETER = 0x4015;
    public static final int MSG_TYPE_EX_TM_GET_PARAMETER = 0x4016;

    /**
     * 设备重启
     * */
    public static final int MSG_TYPE_EX_TM_CANCEL_RESET = 0x2252;

    /**
     * 获取电池电量
     * */
    public static final int MSG_TYPE_GET_DEVICE_VOLTAGE = 0x4017;


    /**
     * NFC power and communication codes occupy 0x2228 to 0x222A. With MSG_TYPE_EX_NFC_SET_TYPE
     * (0x2227), they follow directly after the IC codes 0x2222 to 0x2226.
     */
    public static final int MSG_TYPE_EX_NFC_POWER_ON = 0x2228;
    public static final int MSG_TYPE_EX_NFC_POWER_OFF = 0x2229;
    public static final int MSG_TYPE_EX_NFC_COMMUNICATION = 0x222A;

    public static final int MSG_TYPE_EX_TM_GET_FIRMWARE_INFO = 0x2253;
    public static final int MSG_TYPE_EX_PBOC_SET_PUBLIC_KEY = 0x2243;
    public static final int MSG_TYPE_EX_PBOC_SET_AID = 0x2244;
    public static final int MSG_TYPE_EX_PBOC_SET_SIMPLE_PROCESS = 0x2246;
    public static final int MSG_TYPE_EX_PBOC_SET_SECOND_AUTH = 0x2248;    // 二次认证



    /**
     * The 0x50xx codes cover SN key download, encrypted SN, data encryption and text display:
     * 0x5011, 0x5012, 0x5013 and 0x5017.
     */
    public static final int MSG_TYPE_GET_ENCRYPTED_SN = 0x5012;
    public static final int MSG_TYPE_GET_PUB_CERT = 0xA01;
    public static final int MSG_TYPE_GET_TSK = 0x2266;                // 获取TSK
    public static final int MSG_TYPE_READ_ALL_CARD = 0x2263;

    public static final int MSG_TYPE_EX_IC_SET_TYPE = 0x2222;
    public static final int MSG_TYPE_EX_IC_POWER_ON = 0x2224;
    public static final int MSG_TYPE_EX_IC_POWER_OFF = 0x2225;
    public static final int MSG_TYPE_UPDATE_MAIN_KEY = 0x2267;

    public static final int MSG_TYPE_EX_NFC_SET_TYPE = 0x2227;
    public static final int MSG_TYPE_EX_IC_COMMUNICATION = 0x2226;
    public static final int MSG_TYPE_EX_IC_CHECK = 0x2223;
    public static final int MSG_TYPE_GET_FIRMWARE_INFO = 0x400F;      // 获取固件信息
    public static final int MSG_TYPE_UPDATE_FIRMWARE = 0x4010;      // 升级固件
    public static final int MSG_TYPE_UPDATE_SCHEDULE = 0x4011;      // 升级进度
    public static final int MSG_TYPE_READ_FLASH_DATA = 0x4019;      // 读取日志
    public static final int MSG_TYPE_DOWNLOAD_SN_KEY = 0x5011;      // 下载SN密钥

    /**
     * Consecutive work-key kinds: 0x11 encrypt, 0x12 PIN, 0x13 MAC.
     */
    public static final int Update_WorkKey_Encrypt = 0x11;
    public static final int Update_WorkKey_Pin = 0x12;
    public static final int Update_WorkKey_MAC = 0x13;

    public static final int MSG_TYPE_DEVICE_INFO = 0x4001;
    public static final int MSG_TYPE_DATA_CRYPT = 0x5013;
    public static final int MSG_TYPE_DISPLAY_TEXT = 0x5017;


    public static final int MSG_TYPE_EX_ENCRYPT_PIN_WITH_PAN = 0x2256;

    /**
     * Read by Smit's constructor from the properties key "authType". AUTO (0) applies when that
     * key is absent or parsing fails before it is reached.
     */
    public static final int SMIT_AUTH_TYPE_AUTO = 0;
    public static final int SMIT_AUTH_TYPE_MANUAL = 1;


    /**
     * Transport codes. Smit's constructor turns AUTO (3) into SERIAL_PORT (2) or BLUETOOTH (0) and
     * passes any other value through unchanged. So NONE, AUDIO, WECHAT, USB and USB_TO_SERIAL come
     * into use only when set explicitly in communication_mode.
     */
    public static final int COMMUNICATION_MODE_NONE = -1;
    public static final int COMMUNICATION_MODE_BLUETOOTH = 0;        // 蓝牙
    public static final int COMMUNICATION_MODE_AUDIO = 1;            // 音频
    public static final int COMMUNICATION_MODE_SERIAL_PORT = 2;      // 命令串口
    public static final int COMMUNICATION_MODE_AUTO = 3;
    public static final int COMMUNICATION_MODE_WECHAT = 4;
    public static final int COMMUNICATION_MODE_USB = 10;             // USB
    public static final int COMMUNICATION_MODE_USB_TO_SERIAL = 11;   // USB转串口

    public static final int PROTOCOL_TYPE_SPP = -100;

}
