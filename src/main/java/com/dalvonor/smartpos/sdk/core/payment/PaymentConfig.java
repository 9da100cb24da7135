package com.dalvonor.smartpos.sdk.core.payment;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.config.SdkConfig;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.InitParams;

public class PaymentConfig {

    /**
     * Public session identifiers; resetDefaults nulls merchantId through sessionKey.
     */
    public static String merchantId;
    public static String terminalId;
    public static String batchNo;
    public static String operatorId;
    public static String sessionKey;
    public static String deviceSerial;
    public static String appVersion;
    /**
     * Gate for PaymentService operations; resetDefaults sets it back to false, and nothing in this
     * class sets it to true.
     */
    public static boolean initialized = false;

    public static final String SWITCH_ON = "1";
    public static final String SWITCH_OFF = "0";
    public static final String PRIORITY_ON = "1";
    public static final String ACTIVE_ON = "1";
    public static final String LEVEL_TWO = "2";
    public static final String LEVEL_THREE = "3";

    public static final int CHANNEL_DEFAULT = 1;
    public static final int CHANNEL_ALT = 3;

    // 默认配置
    private static String cameraType = "1";
    /**
     * Switches are compared with equals against string literals, so a value that is neither "1"
     * nor "0" counts as off for the "1" checks and as on for isPrintDialogEnabled.
     */
    private static String cardReadEnabled = "1";
    private static String pinBypass = "1";
    private static String qpassFastTrade = "1";
    private static String skipSignature = "1";

    private static final String DEFAULT_FLAG_J = "1";
    private static final String DEFAULT_FLAG_I = "0";
    private static final String DEFAULT_FLAG_Z = "0";
    private static final String DEFAULT_FLAG_H = "1";
    private static final String DEFAULT_FLAG_G = "0";
    private static final String DEFAULT_FLAG_F = "1";
    private static final String DEFAULT_FLAG_E = "0";
    private static final String DEFAULT_FLAG_D = "1";
    private static final String DEFAULT_FLAG_C = "0";
    private static final String DEFAULT_FLAG_B = "0";
    private static final String DEFAULT_FLAG_A = "1";
    /**
     * Amount limits are compared against the amount strings passed to the isWithin* checks, and
     * both default to 30000.
     */
    private static final long DEFAULT_QPASS_LIMIT = 30000L;
    private static final long DEFAULT_SKIP_SIGNATURE_LIMIT = 30000L;
    private static final int DEFAULT_BASE_PRTCOUNT = 2;
    private static long qpassSkipPasswordLimit = 30000;
    private static long skipSignatureLimit = 30000;
    /**
     * Public string copied from PWD_FREE_STAGE and not interpreted in this class.
     */
    public static String pwdFreeStage = "2";
    private static String supportPrint = "1";
    public static int basePrintCount = 2;
    private static final String DEFAULT_FLAG_N = "0";
    private static String signatureSequence = "0";
    private static String printDialog = "0";
    private static final String DEFAULT_FLAG_O = "1";
    private static String bscAtVoidSwitch = "1";

    /**
     * Timeouts below are in milliseconds; each default is also the value resetDefaults restores.
     */
    private static final int DEFAULT_READ_CARD_TIMEOUT = 60 * 1000;
    public static int readCardTimeout = DEFAULT_READ_CARD_TIMEOUT;

    private static final int DEFAULT_INPUT_PWD_TIMEOUT = 60 * 1000;
    public static int inputPwdTimeout = DEFAULT_INPUT_PWD_TIMEOUT;

    private static final int DEFAULT_BSC_WAIT_TIMEOUT = 90 * 1000; // 90秒
    public static int bscWaitTimeout = DEFAULT_BSC_WAIT_TIMEOUT;

    private static final int DEFAULT_CSB_WAIT_TIMEOUT = 125 * 1000; // 125秒
    public static int csbWaitTimeout = DEFAULT_CSB_WAIT_TIMEOUT;

    private static final int DEFAULT_CP_WAIT_TIMEOUT = 70 * 1000; // 70秒
    public static int cpWaitTimeout = DEFAULT_CP_WAIT_TIMEOUT;

    private static final int DEFAULT_POLLING_TIMEOUT = 30 * 1000;
    public static int pollingTimeout = DEFAULT_POLLING_TIMEOUT;

    // 主扫二维码静态扫描的轮询时间。默认3000毫秒。
    private static final int DEFAULT_SCAN_POLLING_INTERVAL = 3000;
    public static int scanPollingInterval = DEFAULT_SCAN_POLLING_INTERVAL;

    /**
     * Adds a 10-second margin to SdkConfig.timeoutMillis and truncates to whole seconds: 30000 ms
     * gives 40, and 25500 ms gives 35.
     */
    public static int getCommTimeoutSeconds() {
        return (SdkConfig.timeoutMillis + 10000) / 1000;
    }

    public static int getCpWaitTimeoutSeconds() {
        // Integer division truncates, so the default 70000 ms gives 70, and 70999 ms would also
        // give 70.
        return cpWaitTimeout / 1000;
    }

    /**
     * True only when cameraType is exactly "0"; the field starts at "1" and resetDefaults restores
     * "1", so with defaults this returns false.
     */
    public static boolean isCameraTypeDefault() {
        return "0".equals(cameraType);
    }

    public static boolean isCardReadEnabled() {
        return "1".equals(cardReadEnabled);
    }

    public static boolean isPinBypass() {
        return "1".equals(pinBypass);
    }

    public static boolean isQpassFastTradeEnabled() {
        return "1".equals(qpassFastTrade);
    }

    public static boolean isSkipSignatureEnabled() {
        return "1".equals(skipSignature);
    }

    public static boolean isWithinQpassSkipPasswordLimit(String amountLong) {
        // A null or empty amount returns false. Otherwise the amount is parsed as a long, so with
        // the default limit "30000" passes and "30001" does not. A non-numeric string throws
        // NumberFormatException.
        return !TextUtils.isEmpty(amountLong) && Long.valueOf(amountLong) <= qpassSkipPasswordLimit;
    }

    public static boolean isWithinSkipSignatureLimit(String amountLong) {
        // Same rule, checked against skipSignatureLimit.
        return !TextUtils.isEmpty(amountLong) && Long.valueOf(amountLong) <= skipSignatureLimit;
    }

    public static boolean isPrintSupported() {
        return "1".equals(supportPrint);
    }

    public static boolean isSignatureSequence() {
        return "1".equals(signatureSequence);
    }

    public static boolean isPrintDialogEnabled() {
        // Only "0" disables it; any other value, including one such as "2", enables it.
        return !"0".equals(printDialog);
    }

    public static boolean isBscAtVoidEnabled() {
        return "1".equals(bscAtVoidSwitch);
    }

    /**
     * Clears the session identifiers and initialized, then restores switches, limits, print count
     * and timeouts to their defaults; SdkConfig values changed by applyInitParams are not touched
     * here.
     */
    public static void resetDefaults() {
        PaymentConfig.initialized = false;
        PaymentConfig.merchantId = null;
        PaymentConfig.terminalId = null;
        PaymentConfig.batchNo = null;
        PaymentConfig.operatorId = null;
        PaymentConfig.sessionKey = null;
        PaymentConfig.cameraType = DEFAULT_FLAG_A;
        PaymentConfig.cardReadEnabled = "1";
        PaymentConfig.pinBypass = "1";
        PaymentConfig.qpassFastTrade = DEFAULT_FLAG_D;
        PaymentConfig.skipSignature = "1";
        PaymentConfig.qpassSkipPasswordLimit = DEFAULT_QPASS_LIMIT;
        PaymentConfig.skipSignatureLimit = DEFAULT_SKIP_SIGNATURE_LIMIT;
        PaymentConfig.pwdFreeStage = "2";
        PaymentConfig.basePrintCount = DEFAULT_BASE_PRTCOUNT;
        PaymentConfig.signatureSequence = DEFAULT_FLAG_I;
        PaymentConfig.printDialog = "0";
        PaymentConfig.bscAtVoidSwitch = DEFAULT_FLAG_O;
        PaymentConfig.readCardTimeout = DEFAULT_READ_CARD_TIMEOUT;
        PaymentConfig.inputPwdTimeout = DEFAULT_INPUT_PWD_TIMEOUT;
        PaymentConfig.bscWaitTimeout = DEFAULT_BSC_WAIT_TIMEOUT;
        PaymentConfig.csbWaitTimeout = DEFAULT_CSB_WAIT_TIMEOUT;
        PaymentConfig.cpWaitTimeout = DEFAULT_CP_WAIT_TIMEOUT;
        PaymentConfig.pollingTimeout = DEFAULT_POLLING_TIMEOUT;
        PaymentConfig.scanPollingInterval = DEFAULT_SCAN_POLLING_INTERVAL;
    }

    /**
     * Overlays rather than replaces: each value is copied only when non-empty, so absent keys keep
     * what the field already holds, whether the default or an earlier overlay. A null posParam
     * changes nothing.
     */
    public static void applyInitParams(InitParams posParam) {
        if (posParam != null) {
            SdkLogger.getLogger("CLIENT_BIZ").info("posParam: %s", posParam.toString());

            // These first two keys redirect SdkConfig.serviceUrl and SdkConfig.timeoutMillis; the
            // latter feeds getCommTimeoutSeconds.
            String appSdkUrl = posParam.APP_SDK_URL;
            if (!TextUtils.isEmpty(appSdkUrl)) {
                SdkConfig.serviceUrl = appSdkUrl;
            }
            String timeoutMillis = posParam.COMMUNICATION_TIMEOUT;
            if (!TextUtils.isEmpty(timeoutMillis)) {
                // Numeric keys are parsed with valueOf. A non-numeric value throws
                // NumberFormatException out of this method, and the fields applied before it stay
                // changed.
                SdkConfig.timeoutMillis = Integer.valueOf(timeoutMillis);
            }
            String cameraType = posParam.CAMERA_TYPE;
            if (!TextUtils.isEmpty(cameraType)) {
                PaymentConfig.cameraType = cameraType;
            }
            String qpassFastTrade = posParam.IS_SUPPORT_QPASS_FAST_TRADE;
            if (!TextUtils.isEmpty(qpassFastTrade)) {
                PaymentConfig.qpassFastTrade = qpassFastTrade;
            }
            String skipSignature = posParam.IS_SUPPORT_SKIP_SIGNATURE;
            if (!TextUtils.isEmpty(skipSignature)) {
                PaymentConfig.skipSignature = skipSignature;
            }
            String qpassSkipPasswordLimit = posParam.QPASS_SKIP_PASSWORD_LIMIT;
            if (!TextUtils.isEmpty(qpassSkipPasswordLimit)) {
                PaymentConfig.qpassSkipPasswordLimit = Long.valueOf(qpassSkipPasswordLimit);
            }
            String skipSignatureLimit = posParam.SKIP_SIGNATURE_LIMIT;
            if (!TextUtils.isEmpty(skipSignatureLimit)) {
                PaymentConfig.skipSignatureLimit = Long.valueOf(skipSignatureLimit);
            }
            String pwdFreeStage = posParam.PWD_FREE_STAGE;
            if (!TextUtils.isEmpty(pwdFreeStage)) {
                PaymentConfig.pwdFreeStage = pwdFreeStage;
            }
            String isSupportPrint = posParam.IS_SUPPORT_PRINT;
            if (!TextUtils.isEmpty(isSupportPrint)) {
                PaymentConfig.supportPrint = isSupportPrint;
            }
            String printCount = posParam.BASE_PRTCOUNT;
            if (!TextUtils.isEmpty(printCount)) {
                PaymentConfig.basePrintCount = Integer.valueOf(printCount);
            }
            String readCardTimeout = posParam.READ_CARD_TIMEOUT;
            if (!TextUtils.isEmpty(posParam.READ_CARD_TIMEOUT)) {
                PaymentConfig.readCardTimeout = Integer.valueOf(readCardTimeout);
            }
            String inputPwdTimeout = posParam.INPUT_PWD_TIMEOUT;
            if (!TextUtils.isEmpty(posParam.INPUT_PWD_TIMEOUT)) {
                PaymentConfig.inputPwdTimeout = Integer.valueOf(inputPwdTimeout);
            }
            String bscWaitTimeout = posParam.BSC_WAIT_TIMEOUT;
            if (!TextUtils.isEmpty(posParam.BSC_WAIT_TIMEOUT)) {
                PaymentConfig.bscWaitTimeout = Integer.valueOf(bscWaitTimeout);
            }
            String csbWaitTimeout = posParam.CSB_WAIT_TIMEOUT;
            if (!TextUtils.isEmpty(posParam.CSB_WAIT_TIMEOUT)) {
                PaymentConfig.csbWaitTimeout = Integer.valueOf(csbWaitTimeout);
            }
            // Values are stored as given and read as milliseconds, so a CP_WAIT_TIMEOUT of "70000"
            // makes getCpWaitTimeoutSeconds return 70.
            String cpTimeout = posParam.CP_WAIT_TIMEOUT;
            if (!TextUtils.isEmpty(posParam.CP_WAIT_TIMEOUT)) {
                PaymentConfig.cpWaitTimeout = Integer.valueOf(cpTimeout);
            }
            String pollingTimeout = posParam.POLLING_TIMEOUT;
            if (!TextUtils.isEmpty(posParam.POLLING_TIMEOUT)) {
                PaymentConfig.pollingTimeout = Integer.valueOf(pollingTimeout);
            }
            String scanPollingInterval = posParam.SCAN_POLLING_INTERVAL;
            if (!TextUtils.isEmpty(posParam.SCAN_POLLING_INTERVAL)) {
                PaymentConfig.scanPollingInterval = Integer.valueOf(scanPollingInterval);
            }
            String signatureSequence = posParam.SIGNATURE_SEQUENCE;
            if (!TextUtils.isEmpty(signatureSequence)) {
                PaymentConfig.signatureSequence = signatureSequence;
            }
            String isPrintDialog = posParam.IS_PRINT_DIALOG;
            if (!TextUtils.isEmpty(isPrintDialog)) {
                PaymentConfig.printDialog = isPrintDialog;
            }
            String bscSwitch = posParam.BSC_ATVOID_SW;
            if (!TextUtils.isEmpty(bscSwitch)) {
                PaymentConfig.bscAtVoidSwitch = bscSwitch;
            }
        }
    }
}
