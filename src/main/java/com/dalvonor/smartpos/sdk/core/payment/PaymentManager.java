/*
 * Point-of-sale payment SDK entry point: each public method checks its input, reports any failure
 * through BillPaymentCallback.onFailed as one formatted result-code string, and otherwise hands
 * the work to a converter plus an activity, controller or task. A payment call carries a
 * BLPaymentRequest whose data field's runtime type selects the flow. Most flows refuse to run
 * while the static PaymentConfig.initialized flag is false, a flag the code's own comments tie to
 * initPayment having run. UI-driven flows store their callback in CallbackRegistry and pass only
 * the numeric key onward, while query, print and install tasks receive the callback object itself.
 * Scanner capabilities come from the static DeviceInfoHelper.deviceInfo, loaded lazily, and
 * initEnvironment picks model-specific controller classes from Build.MODEL.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.api.model.BLCPConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthCompleteVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCashConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCashRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLDeviceInfo;
import com.dalvonor.smartpos.sdk.api.model.BLOQSOrderQueryMsg;
import com.dalvonor.smartpos.sdk.api.model.BLPaymentRequest;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanBSCConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanCSBConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanVoidMsg;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.config.SdkConfig;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.industrycard.IndustryCardControllerProxy;
import com.dalvonor.smartpos.sdk.core.payment.cash.controller.CashConsumeController;
import com.dalvonor.smartpos.sdk.core.payment.cash.controller.CashRefundController;
import com.dalvonor.smartpos.sdk.core.payment.cash.mapper.CashMsgConverter;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CPModelConverter;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPConsumeActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPPreAuthActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPPreAuthCompleteActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPPreAuthCompleteVoidActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPPreAuthVoidActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPRefundActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPVoidActivity;
import com.dalvonor.smartpos.sdk.core.payment.init.flow.InitPaymentTask;
import com.dalvonor.smartpos.sdk.core.payment.other.device.DeviceScanTask;
import com.dalvonor.smartpos.sdk.core.payment.other.device.InstallTask;
import com.dalvonor.smartpos.sdk.core.payment.other.device.PrintTask2;
import com.dalvonor.smartpos.sdk.core.payment.other.device.QueryOqsOrderTask;
import com.dalvonor.smartpos.sdk.core.payment.other.mapper.QueryModelMapper;
import com.dalvonor.smartpos.sdk.core.payment.other.scanner.ScannerLauncher;
import com.dalvonor.smartpos.sdk.core.payment.scan.consume.BscConsumeController;
import com.dalvonor.smartpos.sdk.core.payment.scan.consume.RfdScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.consume.VtxScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.message.MessageConverter;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.RefundModel;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanConsumeModel;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanCsbConsumeModel;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.VoidModel;
import com.dalvonor.smartpos.sdk.core.payment.scan.view.QRCodePaymentActivity;
import com.dalvonor.smartpos.sdk.core.payment.scan.view.ScanViewController;

import org.json.JSONObject;

/**
 * Subclasses PaymentService, overriding its hooks for channel type, version name and environment
 * setup, and adding the payment, scan, query, print and install entry points. Input-validation and
 * scanner-capability failures are logged to both SdkLogger and AppLogger under the "SDK_REQUEST"
 * tag before onFailed is called. Network, device-info and not-initialized failures go to onFailed
 * without logging. Every failure path calls onFailed once and then stops.
 */
public class PaymentManager extends PaymentService {
    /**
     * Created eagerly when the class loads, so getInstance does not return null and needs no
     * locking.
     */
    private static final PaymentManager INSTANCE = new PaymentManager();

    /**
     * startScanner compares against these two constants; startScanSession compares against the
     * same values 1 and 2 written as literals.
     */
    private static final int FRONT_SCANNER = 1;  /*扫描前置*/
    private static final int BACK_SCANNER = 2;  /*扫描后置*/

    /**
     * Static, so it runs without getInstance. Checks run in this order and stop at the first
     * failure: scanner type, device-info availability, general scanner support, then support for
     * the requested side. Example: scannerType 2 on a device that has a scanner but whose
     * isSupportBackScanner is false ends with onFailed carrying SDK_DEVICE_2105, and no scanner is
     * shown. No network check or initialization flag is consulted here.
     */
    public static void startScanner(Activity context, int requestCode, long timeout, int scannerType, BillPaymentCallback callback) {
        // Any value other than 1 or 2 falls to the else branch and fails with SDK_CLIENT_1003,
        // whose message is the result-code text followed by the invalid-value text for
        // "scannerType".
        if ((scannerType == FRONT_SCANNER || scannerType == BACK_SCANNER)) {
        } else {
            String errMsg = ValidationResult.invalidValue("scannerType");
            SdkLogger.getLogger("SDK_REQUEST").logObject(errMsg);
            AppLogger.getLogger("SDK_REQUEST").logObject(errMsg);
            // The error code and the reason are merged into one response string, so the caller
            // receives a single formatted message holding both.
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + errMsg));
            return;
        }
        // Device info is cached in a static field. Only the first call, when the field is still
        // null, loads it from the context. If loading leaves it null, the call fails with
        // SDK_CLIENT_1020 instead of dereferencing it below.
        if (DeviceInfoHelper.deviceInfo == null) {
            DeviceInfoHelper.loadDeviceInfo(context);
            if (DeviceInfoHelper.deviceInfo == null) {
                // This failure is not logged and carries only SDK_CLIENT_1020's own message, with
                // no extra reason appended.
                String tmpErrMsg = ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1020.getCode(), ResultCode.SDK_CLIENT_1020.getMessage());
                callback.onFailed(tmpErrMsg);
                return;

            }
        }

        // Starts as valid and is flipped by the checks below. The message is set only on failure,
        // so it is read only when valid is false.
        ValidationResult vr = new ValidationResult(true);
        // Overall scanner support is tested before the side-specific flags, so a device with no
        // scanner reports 2103 whichever side was requested.
        if (!DeviceInfoHelper.deviceInfo.isSupportScanner) {
            vr.message = ResponseBuilder.formatClientResponse(ResultCode.SDK_DEVICE_2103.getCode(), ResultCode.SDK_DEVICE_2103.getMessage());
            vr.valid = false;
        } else {
            // No default branch is needed because scannerType was already limited to the two
            // constants above.
            switch (scannerType) {
                case FRONT_SCANNER:
                    if (!DeviceInfoHelper.deviceInfo.isSupportFrontScanner) {
                        vr.message = ResponseBuilder.formatClientResponse(ResultCode.SDK_DEVICE_2104.getCode(), ResultCode.SDK_DEVICE_2104.getMessage());
                        vr.valid = false;
                    }
                    break;
                case BACK_SCANNER:
                    if (!DeviceInfoHelper.deviceInfo.isSupportBackScanner) {
                        vr.message = ResponseBuilder.formatClientResponse(ResultCode.SDK_DEVICE_2105.getCode(), ResultCode.SDK_DEVICE_2105.getMessage());
                        vr.valid = false;
                    }
                    break;
            }
        }
        if (vr.valid) {
            // The callback is registered only after every check has passed, and only the returned
            // key, not the callback object, goes to the launcher. Both side-support flags are
            // forwarded together with the requested type.
            long callbackKey = CallbackRegistry.register(callback);
            ScannerLauncher.getInstance().showScanner(context, requestCode, timeout, scannerType, DeviceInfoHelper.deviceInfo.isSupportFrontScanner, DeviceInfoHelper.deviceInfo.isSupportBackScanner, callbackKey);

        } else {
            // Capability failures are logged under the same tag as input errors and then reported
            // once. On this path the callback is never put into the registry.
            SdkLogger.getLogger("SDK_REQUEST").logObject(vr.message);
            AppLogger.getLogger("SDK_REQUEST").logObject(vr.message);
            callback.onFailed(vr.message);
        }

    }

    /**
     * Returns the single instance created at class load. Instance methods such as startPayment and
     * initPayment are reached through it.
     */
    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates to DeviceInfoHelper.queryDeviceInfo. Unlike startScanner, this method does not
     * read the cached static deviceInfo itself.
     */
    public static BLDeviceInfo getDeviceInfo(Context context) {
        return DeviceInfoHelper.queryDeviceInfo(context);
    }

    /**
     * Fixed channel string supplied to the PaymentService base class through this override.
     */
    @Override
    protected String getChannelType() {
        return "spos";
    }

    /**
     * Handles only a BLScanCSBConsumeMsg payload and shows the scan UI through ScanViewController
     * with the caller's request code. For the same payload, startPayment instead launches
     * QRCodePaymentActivity. A null request returns without calling the callback.
     */
    public void startPaymentWithScanner(Activity context, int requestCode, BLPaymentRequest request, BillPaymentCallback callback) {
        if (request != null) {
            // The key is obtained before the payload type is checked or validated, so it is
            // registered even when the call then fails or the payload is of another type.
            long callbackKey = CallbackRegistry.register(callback);
            if (request.data instanceof BLScanCSBConsumeMsg) {
                BLScanCSBConsumeMsg scanConsumeMsg = (BLScanCSBConsumeMsg) request.data;
                // Validation runs before the initialization check, so malformed input reports
                // SDK_CLIENT_1003 with the validation text even before the SDK is initialized.
                ValidationResult vRes = scanConsumeMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));
                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    // The public message is converted into the internal model, which the scan
                    // fragment receives together with the callback key.
                    ScanCsbConsumeModel scanCsbConsumeModel = MessageConverter.toCsbConsumeModel(scanConsumeMsg);
                    ScanViewController.getInstance().startFragment(context, requestCode, scanCsbConsumeModel, callbackKey);
                }
            }
        }
    }

    /**
     * Unlike startScanner, this only checks that scanMode is 1 or 2. It does not load device info
     * or test scanner support before starting DeviceScanTask, and it passes the callback object
     * itself rather than a registry key.
     */
    public void startScanSession(Activity context, long timeout, int scanMode, BillPaymentCallback callback) {
        // The error text uses the field name "scannerType", matching the text startScanner
        // produces for the same mistake.
        if (scanMode != 1 && scanMode != 2) {
            String errMsg = ValidationResult.invalidValue("scannerType");
            SdkLogger.getLogger("SDK_REQUEST").logObject(errMsg);
            AppLogger.getLogger("SDK_REQUEST").logObject(errMsg);
            String data = ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + errMsg);
            callback.onFailed(data);
            return;
        }
        // DeviceScanTask receives the context, timeout and mode unchanged, and holds the callback
        // itself; start() begins the session.
        DeviceScanTask deviceScanTask = new DeviceScanTask(context, timeout, scanMode, callback);
        deviceScanTask.start();
    }

    /**
     * Routes a payment by the runtime type of request.data through one instanceof chain, where the
     * first matching branch wins. Each branch repeats three steps: validate the payload, require
     * PaymentConfig.initialized, then convert the payload and start its flow with the callback
     * key. Example: a BLCPRefundMsg whose validate() returns message M yields onFailed with
     * SDK_CLIENT_1003's code and its message followed by M. A valid one on an initialized SDK
     * starts CPRefundActivity.
     */
    public void startPayment(Activity activity, BLPaymentRequest request, BillPaymentCallback callback) {
        // Network availability is checked before the null check, so even a null request gets
        // SDK_CLIENT_1042 when offline.
        if (!PaymentUtils.isNetworkAvailable(activity)) {
            String tmpErrMsg = ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1042.getCode(), ResultCode.SDK_CLIENT_1042.getMessage());
            callback.onFailed(tmpErrMsg);
            return;
        }
        // With the network up, a null request, or a payload type that matches no branch, returns
        // without any callback.
        if (request != null) {
            // Registered for every non-null request before dispatch, including requests that then
            // fail validation or the initialization check.
            long callbackKey = CallbackRegistry.register(callback);
            // The card branches (consume, refund, void, pre-auth and its complete, void and
            // complete-void variants) each end by starting a dedicated activity with a model built
            // by CPModelConverter.
            if (request.data instanceof BLCPConsumeMsg) {
                BLCPConsumeMsg consumeMsg = (BLCPConsumeMsg) request.data;
                ValidationResult vRes = consumeMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));

                } else {
                    CPConsumeActivity.start(activity, CPModelConverter.toConsumeModel(consumeMsg), callbackKey);
                }
            } else if (request.data instanceof BLCPRefundMsg) {
                BLCPRefundMsg refundMsg = (BLCPRefundMsg) request.data;
                ValidationResult vRes = refundMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));
                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    CPRefundActivity.start(activity, CPModelConverter.toRefundModel(refundMsg), callbackKey);
                }
            } else if (request.data instanceof BLCPVoidMsg) {
                BLCPVoidMsg voidMsg = (BLCPVoidMsg) request.data;
                ValidationResult vRes = voidMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));
                } else if (!PaymentConfig.initialized) {
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    // The void screen is started through start4, while the other card activities
                    // use start.
                    CPVoidActivity.start4(activity, CPModelConverter.toVoidModel(voidMsg), callbackKey);
                }
            } else if (request.data instanceof BLCPPreAuthMsg) {
                BLCPPreAuthMsg preAuthMsg = (BLCPPreAuthMsg) request.data;
                ValidationResult vRes = preAuthMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));
                } else if (!PaymentConfig.initialized) {
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    CPPreAuthActivity.start(activity, CPModelConverter.toPreAuthModel(preAuthMsg), callbackKey);
                }
            } else if (request.data instanceof BLCPPreAuthCompleteMsg) {
                BLCPPreAuthCompleteMsg preAuthCompleteMsg = (BLCPPreAuthCompleteMsg) request.data;
                ValidationResult vRes = preAuthCompleteMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));
                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    CPPreAuthCompleteActivity.start(activity, CPModelConverter.toPreAuthCompleteModel(preAuthCompleteMsg), callbackKey);
                }
            } else if (request.data instanceof BLCPPreAuthVoidMsg) {
                BLCPPreAuthVoidMsg preAuthVoidMsg = (BLCPPreAuthVoidMsg) request.data;
                ValidationResult vRes = preAuthVoidMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));
                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    CPPreAuthVoidActivity.start(activity, CPModelConverter.toPreAuthVoidModel(preAuthVoidMsg), callbackKey);
                }
            } else if (request.data instanceof BLCPPreAuthCompleteVoidMsg) {
                BLCPPreAuthCompleteVoidMsg preAuthCompleteVoidMsg = (BLCPPreAuthCompleteVoidMsg) request.data;
                ValidationResult vRes = preAuthCompleteVoidMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    CPPreAuthCompleteVoidActivity.start(activity, CPModelConverter.toPreAuthCompleteVoidModel(preAuthCompleteVoidMsg), callbackKey);
                }
            } else if (request.data instanceof BLScanCSBConsumeMsg) {
                BLScanCSBConsumeMsg consumeMsg = (BLScanCSBConsumeMsg) request.data;
                ValidationResult vRes = consumeMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    // This payload converts exactly as in startPaymentWithScanner, but it is
                    // launched through QRCodePaymentActivity, which takes no request code.
                    ScanCsbConsumeModel scanCsbConsumeModel = MessageConverter.toCsbConsumeModel(consumeMsg);
                    QRCodePaymentActivity.launch(activity, scanCsbConsumeModel, callbackKey);
                }
            } else if (request.data instanceof BLScanBSCConsumeMsg) {
                BLScanBSCConsumeMsg consumeMsg = (BLScanBSCConsumeMsg) request.data;
                ValidationResult vRes = consumeMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    // This payload is not handed to an activity. BscConsumeController is built
                    // with the activity, model and key, and is driven by calling query().
                    ScanConsumeModel scanConsumeModel = MessageConverter.toBscConsumeModel(consumeMsg);
                    BscConsumeController bscConsumeController = new BscConsumeController(activity, scanConsumeModel, callbackKey);
                    bscConsumeController.query();
                }
            } else if (request.data instanceof BLScanRefundMsg) {
                BLScanRefundMsg refundMsg = (BLScanRefundMsg) request.data;
                ValidationResult vRes = refundMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    // Scan refund here and scan void below are both driven by calling
                    // onCancelFinish on a freshly built object right after construction.
                    RefundModel rfdRefundModel = MessageConverter.toRefundModel(refundMsg);
                    RfdScanPayment rfdRefundBiz = new RfdScanPayment(activity, rfdRefundModel, callbackKey);
                    rfdRefundBiz.onCancelFinish();
                }
            } else if (request.data instanceof BLScanVoidMsg) {
                BLScanVoidMsg voidMsg = (BLScanVoidMsg) request.data;
                ValidationResult vRes = voidMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    VoidModel vtxScanVoidModel = MessageConverter.toVoidModel(voidMsg);
                    VtxScanPayment voidPayment = new VtxScanPayment(activity, vtxScanVoidModel, callbackKey);
                    voidPayment.onCancelFinish();
                }
            } else if (request.data instanceof BLCashConsumeMsg) {
                BLCashConsumeMsg consumeMsg = (BLCashConsumeMsg) request.data;
                ValidationResult vRes = consumeMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    // Cash payloads go through CashMsgConverter into internal messages and are run
                    // by controllers. Consume starts with startConsume; refund, below, starts with
                    // startRequest.
                    CashConsumeMsg consume = CashMsgConverter.toCashConsumeMsg(consumeMsg);
                    CashConsumeController cashConsumeController = new CashConsumeController(activity, consume, callbackKey);
                    cashConsumeController.startConsume();
                }
            } else if (request.data instanceof BLCashRefundMsg) {
                BLCashRefundMsg cashRefundMsg = (BLCashRefundMsg) request.data;
                ValidationResult vRes = cashRefundMsg.validate();
                if (!vRes.valid) {
                    SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

                } else if (!PaymentConfig.initialized) {
                    //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
                    callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                } else {
                    CashRefundMsg refundMsg = CashMsgConverter.toCashRefundMsg(cashRefundMsg);
                    CashRefundController cashRefundController = new CashRefundController(activity, refundMsg, callbackKey);
                    cashRefundController.startRequest();
                }
            }
        }
    }

    /**
     * Extends the base environment setup with selection of model-specific controllers.
     */
    @Override
    protected void initEnvironment(Context context, SdkConfig.Environment2 env) {
        // The base setup completes before the model-specific class names are loaded.
        super.initEnvironment(context, env);

        // 按设备型号加载配置
        DeviceManager2.controllerClassName = DeviceManager2.loadTradeProperty(context, Build.MODEL);
        // Both controller class names are static fields looked up by Build.MODEL. Each environment
        // setup overwrites them, and every later user of DeviceManager2 and
        // IndustryCardControllerProxy shares the result.
        IndustryCardControllerProxy.controllerClassName = IndustryCardControllerProxy.loadProperty(context, Build.MODEL);

    }

    /**
     * Delegates unchanged to PaymentService.
     */
    @Override
    public void updatePaymentParams(Context context, BillPaymentCallback callback) {
        super.updatePaymentParams(context, callback);
    }

    /**
     * Applies the same gatekeeping as the payment branches, validation first and then the
     * initialization flag, before QueryOqsOrderTask runs. The callback object is passed directly
     * rather than through CallbackRegistry.
     */
    public void queryOqsOrder(Context context, BLOQSOrderQueryMsg queryMsg, BillPaymentCallback callback) {
        SdkLogger.getLogger("SDK_REQUEST").logObject("Query OQS order");
        AppLogger.getLogger("SDK_REQUEST").logObject("Query OQS order");

        ValidationResult vRes = queryMsg.validate();
        if (!vRes.valid) {
            SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
            AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

        } else if (!PaymentConfig.initialized) {
            //没有调用InitPayment,出提示（加一个标志位，检测是否执行过InitPayment）
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
        } else {
            // QueryModelMapper turns the public message into the task's query model, and
            // startQuery then begins the request.
            QueryOqsOrderTask queryOqsOrderTask = new QueryOqsOrderTask(context, QueryModelMapper.toOrderQueryResult(queryMsg), callback);
            queryOqsOrderTask.startQuery();

        }
    }

    /**
     * Only validation gates this query. Unlike queryOqsOrder, PaymentConfig.initialized is not
     * checked before the inherited queryTransactionDetails is called.
     */
    public void queryTransDetails(Context context, BLQueryTransDetailsMsg queryMsg, BillPaymentCallback callback) {
        SdkLogger.getLogger("SDK_REQUEST").logObject("Begin Query transaction details");
        AppLogger.getLogger("SDK_REQUEST").logObject("Begin Query transaction details");

        ValidationResult vRes = queryMsg.validate();
        if (!vRes.valid) {
            SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
            AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

        } else {
            // QueryModelMapper.toTransDetails converts the public message into the model that the
            // base class's query takes.
            super.queryTransactionDetails(context, QueryModelMapper.toTransDetails(queryMsg), callback);
        }
    }

    /**
     * Mirrors queryTransDetails for transaction records: validate, then hand the mapped query and
     * the callback to the inherited queryTransactionRecord. This method makes no initialization
     * check.
     */
    public void queryTransRecord(Context context, BLQueryTransRecordMsg queryMsg, BillPaymentCallback callback) {
        SdkLogger.getLogger("SDK_REQUEST").logObject("Begin Query transaction record");
        AppLogger.getLogger("SDK_REQUEST").logObject("Begin Query transaction record");

        ValidationResult vRes = queryMsg.validate();
        if (!vRes.valid) {
            SdkLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
            AppLogger.getLogger("SDK_REQUEST").logObject(vRes.message);
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + vRes.message));

        } else {
            super.queryTransactionRecord(context, QueryModelMapper.toTransRecordQuery(queryMsg), callback);
        }
    }

    /**
     * Builds an InstallTask around the callback and passes the raw JSON string to its
     * uninstallApp. No validation, network or initialization check is made in this method.
     */
    public void cancelTransaction(Context context, String paramsJson, BillPaymentCallback callback) {
        InstallTask installTask = new InstallTask(context, callback);
        installTask.uninstallApp(paramsJson);
    }

    /**
     * Requires a non-empty JSON object, then hands it, the bitmaps and the callback to PrintTask2.
     */
    public void submitWithImages(Context context, JSONObject jsonObject, Bitmap[] bmItems, BillPaymentCallback callback) {
        // length() counts the object's keys, so an empty {} is rejected just like null, with
        // SDK_CLIENT_1003 and the missing-value text for "content". The bitmap array is not
        // checked here.
        if (jsonObject == null || jsonObject.length() <= 0) {
            String errMsg = ValidationResult.missingValue("content");
            SdkLogger.getLogger("SDK_REQUEST").logObject(errMsg);
            AppLogger.getLogger("SDK_REQUEST").logObject(errMsg);
            callback.onFailed(ResponseBuilder.formatClientResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + errMsg));
            return;
        }

        // startPrint begins the work after construction, and the task holds the callback object
        // directly.
        PrintTask2 printTask = new PrintTask2(context, jsonObject, bmItems, callback);
        printTask.startPrint();
    }

    /**
     * Same literal as getSdkVersion; changing one without the other makes the two version reports
     * disagree.
     */
    @Override
    protected String getVersionName() {
        return "1.1.6.10";
    }

    /**
     * Delegates unchanged to PaymentService.
     */
    @Override
    public void settle(Context context, BillPaymentCallback callback) {
        super.settle(context, callback);
    }

    /**
     * Works like cancelTransaction, except the raw JSON goes to InstallTask.installApp2. Nothing
     * is checked here first.
     */
    public void queryByReference(Context context, String paramsJson, BillPaymentCallback callback) {
        InstallTask installTask = new InstallTask(context, callback);
        installTask.installApp2(paramsJson);
    }

    /**
     * Starts InitPaymentTask with the callback, with no validation step and no prior
     * initialization required. The payment entry points and queryOqsOrder refuse to run while
     * PaymentConfig.initialized is false, and their comments tie that flag to this method.
     */
    public void initPayment(Context context, BillPaymentCallback callback) {
        SdkLogger.getLogger("SDK_REQUEST").logObject("Init payment");
        AppLogger.getLogger("SDK_REQUEST").logObject("Init payment");
        // A new task is created on every call, so repeated calls start independent initialization
        // runs.
        InitPaymentTask initPayTask = new InitPaymentTask(context, callback);
        initPayTask.startPayment();
    }

    /**
     * Static counterpart of getVersionName, readable without an instance.
     */
    public static String getSdkVersion() {
        return "1.1.6.10";
    }
}
