/*
 * Base for printing samples that queue steps on one Printer.Progress and run them with startPrint,
 * which logs the device service out right after starting. The constructor adds the first step,
 * turning on auto truncation and mode 1, so any step added later by addTitle runs after it. The
 * result goes to displayPrinterInfo, which subclasses supply, as a success line or as an error
 * line built by getErrorDescription. A crash, or a RequestException while starting, goes to
 * onDeviceServiceCrash.
 */
package com.ixdenex.wangwang.printer.a8;

import android.content.Context;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.RequestException;

public abstract class PrinterSample extends AbstractSample {
    private Printer.Progress progress = new Printer.Progress() {
        @Override
        public void onFinish(int error) {
            // Error 0 counts as success. Any other code is turned into text, so 240 gives "PRINT
            // ERR - " followed by the message mapped to 240.
            if (error == 0) {
                PrinterSample.this.displayPrinterInfo("PRINT SUCCESS END ");
            } else {
                PrinterSample.this.displayPrinterInfo("PRINT ERR - " + PrinterSample.this.getErrorDescription(error));
            }

        }

        @Override
        public void onCrash() {
            PrinterSample.this.onDeviceServiceCrash();
        }

        @Override
        public void doPrint(Printer printer) throws Exception {
            new Printer.Format();
        }
    };

    protected abstract void displayPrinterInfo(String info);

    public PrinterSample(Context context) {
        super(context);
        this.progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                printer.setAutoTrunc(true);
                printer.setMode(1);
            }
        });
    }

    /**
     * The logout right after start is why LianDiA8InitManager.restoreLogin has to log the service
     * in again before the device is used next.
     */
    public void startPrint() {
        try {
            this.progress.start();
            DeviceService.logout();
        } catch (RequestException e) {
            e.printStackTrace();
            this.onDeviceServiceCrash();
        }

    }

    public void addTitle() {
        this.progress.addStep(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
            }
        });
    }

    /**
     * Maps each listed printer code to a fixed message. Any other code, such as 999, becomes
     * "unknown error (999)".
     */
    public String getErrorDescription(int error) {
        String msg;
        switch(error) {
            case 224:
                msg = "打印头抬起";
                break;
            case 225:
                msg = "低压保护";
                break;
            case 227:
                msg = "低温保护或 AD 出错";
                break;
            case 230:
                msg = "打印机电源处于打开状态";
                break;
            case 238:
                msg = "卡纸";
                break;
            case 240:
                msg = "缺纸,不能打印";
                break;
            case 242:
                msg = "硬件错误";
                break;
            case 243:
                msg = "打印头过热";
                break;
            case 244:
                msg = "纸张将要用尽，还允许打印";
                break;
            case 245:
                msg = "缓冲模式下所操作的位置超出范围";
                break;
            case 246:
                msg = "没有找到黑标";
                break;
            case 247:
                msg = "打印机处于忙状态";
                break;
            case 248:
                msg = "黑标探测器检测到黑色信号";
                break;
            case 251:
                msg = "打印机芯故障";
                break;
            case 252:
                msg = "自动定位没有找到对齐位置,纸张回到原来位置";
                break;
            default:
                msg = "unknown error (" + error + ")";
        }

        return msg;
    }
}
