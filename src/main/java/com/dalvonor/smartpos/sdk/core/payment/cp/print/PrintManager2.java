/*
 * Prints the receipt sheets of a card transaction one after another, then hands back the formatted
 * transaction result. printReceipt, or printTrade when no signature is pending, starts with sheet
 * 1. Each device completion goes to handleSheetComplete, which posts the next sheet to
 * PrintHandler five seconds later, up to three sheets as PaymentConfig.basePrintCount allows. When
 * the sequence ends it clears the signature and fires onPrintSuccess, onPrintEnd and onPrintData.
 * Every sheet reads the response and signature held on paymentRequest. A device error only reaches
 * onPrintError and ends the chain without onPrintEnd or data.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.print;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.error.ReceiptBuilder;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.CpTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CpExtraInfo;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthCompleteVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPVoidMsg;

import org.json.JSONObject;

/**
 * 小票打印
 */
public class PrintManager2 {

    /** Log */
    private final String     logTag              = getClass().getSimpleName() + "--------%s";

    /** 小票打印 */
    private PrintControlListener listener;

    /** 打印完成后回传交易结果 */
    private PrintDataListener       dataListener;

    /** 打印消息 */
    private static final int MSG_PRINT_SHEET = 100;
    /**
     * PrintHandler treats this exactly like MSG_PRINT_SHEET, printing the sheet in arg1 with the
     * signature flag off.
     */
    private static final int MSG_PRINT_RETRY = 101;
    /** 打印延时时间 */
    private static final int DELAY_MILLIS    = 5 * 1000;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * PrintManager2 must be created on a Looper thread; delayed sheets then print on that thread.
     */
    private PrintHandler handler = new PrintHandler(this);

    /** 交易请求 */
    private CpTxnRequest paymentRequest;

    /**
     * paymentRequest must already hold the response, because every print path reads
     * paymentRequest.response.
     */
    public PrintManager2(PrintDataListener dataListener, PrintControlListener listener,
                         CpTxnRequest paymentRequest) {
        this.dataListener = dataListener;
        this.listener = listener;
        this.paymentRequest = paymentRequest;
    }

    /**
     * 根据交易信息组装打印内容，并触发打印
     *
     * @param sheetType 当前打印联
     */
    private void printSheet(final int sheetType, final boolean hasSign) {
        SdkLogger.getLogger("CLIENT_BIZ").info(
                "PrintManager CP trade printReceipt sheetType: %s isHasSignature: %s", sheetType,
                hasSign);

        // toCpExtraInfo is overloaded for each response class, so each branch casts to the exact
        // type it matched.
        CpExtraInfo receiptInfo = null;
        // 判断交易类型
        if (paymentRequest.response.data instanceof ResCPConsumeMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo((ResCPConsumeMsg) paymentRequest.response.data,
                    paymentRequest.getOrderId());
        } else if (paymentRequest.response.data instanceof ResCPRefundMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo(((ResCPRefundMsg) paymentRequest.response.data),
                    paymentRequest.getOrderId());

        } else if (paymentRequest.response.data instanceof ResCPVoidMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo(((ResCPVoidMsg) paymentRequest.response.data),
                    paymentRequest.getOrderId());
        } else if (paymentRequest.response.data instanceof ResCPQueryMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo(((ResCPQueryMsg) paymentRequest.response.data),
                    paymentRequest.getOrderId());
        } else if (paymentRequest.response.data instanceof ResCPPreAuthMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo(((ResCPPreAuthMsg) paymentRequest.response.data),
                    paymentRequest.getOrderId());
        } else if (paymentRequest.response.data instanceof ResCPPreAuthCompleteMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo(((ResCPPreAuthCompleteMsg) paymentRequest.response.data),
                    paymentRequest.getOrderId());
        } else if (paymentRequest.response.data instanceof ResCPPreAuthVoidMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo(((ResCPPreAuthVoidMsg) paymentRequest.response.data),
                    paymentRequest.getOrderId());
        } else if (paymentRequest.response.data instanceof ResCPPreAuthCompleteVoidMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo(((ResCPPreAuthCompleteVoidMsg) paymentRequest.response.data),
                    paymentRequest.getOrderId());
        } else {
            // An unknown response type builds no receipt, so nothing prints and no completion
            // callback follows for this sheet.
            SdkLogger.getLogger("SDK_DEVICE").logWithFormat(logTag,
                    "please handle print info");
            AppLogger.getLogger("SDK_DEVICE").logWithFormat(logTag,
                    "please handle print info");
        }

        // The sheet number and signature flag go into the receipt layout. Printing starts only
        // when a receipt was built.
        if (receiptInfo != null) {
            // 构造小票
            JSONObject content = ReceiptBuilder.buildCpReceipt(receiptInfo,
                    paymentRequest.cardInfo, sheetType, paymentRequest.txnTypeSource, hasSign);
            // 触发打印
            printWithBitmap(content, paymentRequest.signature, sheetType);
        }
    }

    private void notifyError(SPOSException e) {
        if (listener != null) {
            listener.onPrintError(e);
        }
    }

    /**
     * 打印
     *
     * @param content    要打印的内容
     * @param signature  签名图片
     * @param sheetType  当前小票的联数
     */
    private void printWithBitmap(JSONObject content, Bitmap signature, final int sheetType) {
        if (content != null) {
            // The signature is sent as a one-element bitmap array, or as null when there is none.
            Bitmap[] bms = null;
            if (signature != null) {
                bms = new Bitmap[] { signature };
            }
            DeviceManager2.getInstance().print(content, bms, new PrintListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {
                    // Completion drives the sheet sequence. An error below only notifies the
                    // listener and stops the chain there.
                    handleSheetComplete(sheetType);
                }

                @Override
                public void onError(SPOSException e) {
                    notifyError(e);
                }
            });
        }
    }

    /**
     * 检查是否需要打印下一联
     *
     * @param sheetType  当前小票的联数
     */
    private void handleSheetComplete(final int sheetType) {
        SdkLogger.getLogger("SDK_DEVICE").info(logTag + "--------%s",
                "onPrintCompleter", sheetType);
        AppLogger.getLogger("SDK_DEVICE").info(logTag + "--------%s",
                "onPrintComplete", sheetType);
        // 当前打印联
        if (1 == sheetType) {
            //如果basePrintCount是1就不需要再打印下一联
            if (1 != PaymentConfig.basePrintCount) {
                // 延迟打印下一联
                SdkLogger.getLogger("CLIENT_BIZ").info(logTag,
                        "CP,waiting to print customer sheet !");
                // Any basePrintCount other than 1, including 0, schedules sheet 2 five seconds
                // after sheet 1 completes.
                Message msg = Message.obtain();
                // 消息类型
                msg.what = MSG_PRINT_SHEET;
                // 延迟打印下一联的数据（打印联数）
                msg.arg1 = 2;
                // 延迟打印时间（5秒）
                handler.sendMessageDelayed(msg, DELAY_MILLIS);
                return;
            }
        } else if (2 == sheetType) {
            // Sheet 3 follows only when basePrintCount is 3. With 3, the chain is sheet 1, five
            // seconds, sheet 2, five seconds, sheet 3, then finish. With 2, it finishes after
            // sheet 2.
            if (3 == PaymentConfig.basePrintCount) {
                // 延迟打印下一联
                SdkLogger.getLogger("CLIENT_BIZ").info(logTag,
                        "CP,waiting to print bank sheet !");
                Message msg = Message.obtain();
                // 消息类型
                msg.what = MSG_PRINT_SHEET;
                // 延迟打印下一联的数据（打印联数）
                msg.arg1 = 3;
                // 延迟打印时间（5秒）
                handler.sendMessageDelayed(msg, DELAY_MILLIS);
                return;
            }
        }

        // The signature is cleared only after the final sheet, so delayed sheets can still pass
        // the bitmap to printWithBitmap.
        paymentRequest.signature = null;

        //退出
        if (null != listener) {
            listener.onPrintSuccess();
        }
        if (null != listener) {
            listener.onPrintEnd();
        }

        // The result is delivered last, after onPrintSuccess and onPrintEnd.
        dataListener.onPrintData(dataListener.formatResponse(paymentRequest.response));
    }

    /**
     * 打印小票
     */
    public void printReceipt() {
        // 判断SDK是否支持打印
        if (DeviceInfoHelper.deviceInfo.isSupportPrint && PaymentConfig.isPrintSupported()) {
            SdkLogger.getLogger("CLIENT_BIZ").info(logTag,
                    "print isSupportPrint");
            AppLogger.getLogger("CLIENT_BIZ").info(logTag,
                    "print isSupportPrint");

            // Both the device and the configuration must support printing. Otherwise the else
            // branch skips onPrintStart and onPrintSuccess.
            if (null != listener) {
                listener.onPrintStart();
            }

            boolean isHasSignature = paymentRequest.hasSignature();
            // 从第一联开始打印
            printSheet(1, isHasSignature);
        } else {
            SdkLogger.getLogger("CLIENT_BIZ").info(logTag,
                    "print isSupportPrint false");
            AppLogger.getLogger("CLIENT_BIZ").info(logTag,
                    "print isSupportPrint false");

            //退出
            if (null != listener) {
                listener.onPrintEnd();
            }

            // Even when printing is skipped, the formatted response is still delivered, so callers
            // always get the result.
            dataListener.onPrintData(dataListener.formatResponse(paymentRequest.response));
        }
    }

    /**
     * 仅打印某一联
     *
     * @param sheetType  联数
     */
    public void printSheetOnly(final int sheetType) {
        // Only consume and query responses produce a receipt here; other types print nothing.
        // Completion still runs handleSheetComplete, so printSheetOnly(1) or printSheetOnly(2) can
        // schedule the following sheets and the finish callbacks.
        boolean isHasSignature = paymentRequest.hasSignature();
        SdkLogger.getLogger("CLIENT_BIZ").info(
                "PrintManager CP trade printReceipt sheetType: %s isHasSignature: %s", sheetType,
                isHasSignature);

        CpExtraInfo receiptInfo = null;
        // 判断交易类型
        if (paymentRequest.response.data instanceof ResCPConsumeMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo((ResCPConsumeMsg) paymentRequest.response.data,
                    paymentRequest.getOrderId());
        } else if (paymentRequest.response.data instanceof ResCPQueryMsg) {
            receiptInfo = ReceiptBuilder.toCpExtraInfo(((ResCPQueryMsg) paymentRequest.response.data),
                    paymentRequest.getOrderId());
        }

        if (receiptInfo != null) {
            // 构造小票
            JSONObject content = ReceiptBuilder.buildCpReceipt(receiptInfo,
                    paymentRequest.cardInfo, sheetType, paymentRequest.txnTypeSource, isHasSignature);

            // 触发打印
            printWithBitmap(content, paymentRequest.signature, sheetType);
        }
    }

    /**
     * 打印CSB消费小票
     *
     * @param receiptDataJson 打印内容
     * @param sheetType       联数
     */
    protected void printConsumeTicket(JSONObject receiptDataJson, final int sheetType) {
        SdkLogger.getLogger("CLIENT_BIZ").info(logTag,
                "CsbConsumeController print");
        AppLogger.getLogger("CLIENT_BIZ").info(logTag,
                "CsbConsumeController print");
        // Prints a prebuilt receipt without a signature bitmap. A null JSON prints nothing and
        // fires no callback, while completion follows the same sheet chain.
        if (receiptDataJson != null) {
            // 触发打印
            DeviceManager2.getInstance().print(receiptDataJson, null, new PrintListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {
                    SdkLogger.getLogger("SDK_DEVICE").info(logTag,
                            "CsbConsumeController print onComplete");
                    AppLogger.getLogger("SDK_DEVICE").info(logTag,
                            "CsbConsumeController print onComplete");
                    handleSheetComplete(sheetType);
                }

                @Override
                public void onError(SPOSException e) {
                    SdkLogger.getLogger("SDK_DEVICE").info(logTag,
                            "CsbConsumeController print onError");
                    AppLogger.getLogger("SDK_DEVICE").info(logTag,
                            "CsbConsumeController print onError");
                    notifyError(e);
                }
            });
        }
    }

    /**
     * 需要签名时先通知外部，否则直接打印小票
     *
     * @param hasSignature 是否有签名
     */
    public void printTrade(boolean hasSignature) {
        // 判断SDK是否支持打印
        if (DeviceInfoHelper.deviceInfo.isSupportPrint && PaymentConfig.isPrintSupported()) {
            // With a signature needed, only onReceiptReady fires and nothing prints until
            // printReceipt is called. listener is used without a null check here, so it must be
            // set.
            if (hasSignature) {
                listener.onReceiptReady();
            } else {
                printReceipt();
            }
        } else {
            // When printing is unsupported, printReceipt goes straight to onPrintEnd and delivers
            // the data.
            printReceipt();
        }
    }

    /**
     * Holds the manager, so a queued delayed sheet message keeps it alive until that sheet prints.
     */
    private static class PrintHandler extends Handler {

        private PrintManager2 owner;

        PrintHandler(PrintManager2 owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // Both message kinds print the sheet numbered in arg1 with the signature flag false,
            // so only the first sheet started from printReceipt can carry it.
            switch (msg.what) {
                case MSG_PRINT_SHEET:
                    // 打印下一联小票
                    owner.printSheet(msg.arg1, false);
                    break;
                case MSG_PRINT_RETRY:
                    // 打印该联小票
                    owner.printSheet(msg.arg1, false);
                    break;
                default:
                    break;
            }
        }
    }
}
