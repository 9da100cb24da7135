/*
 * Forwards printing calls for one printer type to a remote print service, reached through the
 * mIPrintService handle inherited from PrinterBaseImpl. Each call except destory and
 * getServiceName first runs the inherited checkSelf, then talks to the service only when the
 * handle is non-null, so a missing service turns the call into a no-op. Remote failures are not
 * thrown to the caller. A dead binder is reported through sendEventMsg as a service-unavailable
 * event, and other failures as a call-failed event naming the method. checkKeyPress only prints
 * its failures.
 */
package cn.zenvavan.pos.sdk.impl;

final class LatticePrinterImp extends PrinterBaseImpl implements cn.zenvavan.pos.sdk.LatticePrinter {

    static final String SERVICE_NAME = "service_lattice_print";

    @Override
    public void destory() {
        super.destory();
    }

    @Override
    public void submitPrint() {
        checkSelf();
        if (mIPrintService != null) {
            try {
                mIPrintService.submitPrint();
            } catch (android.os.DeadObjectException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "服务异常，请稍后调用！ " +e.getMessage());
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数submitPrint异常！ " +e.getMessage());
            }
        }
    }

    /*
     * 打印文本
     */
    @Override
    public void printText(final String textPrint, final FontFamily family, final FontSize size, final FontStyle style) {
        // A null text is reported as an event and nothing reaches the service. The enum arguments
        // travel as ordinals, so the service side depends on the declaration order of FontFamily,
        // FontSize and FontStyle; 0 is always sent as the force type. This method catches every
        // Exception, so a null enum argument, which fails inside the try, is also reported as a
        // call-failed event.
        if (textPrint == null) {
            sendEventMsg(OnEventListener.EVENT_UNKNOWN, "打印内容为空！ ");
            return;
        }

        checkSelf();
        if (mIPrintService != null) {
            try {
                mIPrintService.printText(textPrint, family.ordinal(), size.ordinal(), style.ordinal(), 0/*forceType*/);
            } catch (android.os.DeadObjectException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "服务异常，请稍后调用！ " +e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数printText异常！ " +e.getMessage());
            }
        }
    }

    @Override
    public void setLineSpacing(final double val) {
        checkSelf();
        if (mIPrintService != null) {
            try {
                mIPrintService.setLineSpacing(val);
            } catch (android.os.DeadObjectException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "服务异常，请稍后调用！ " +e.getMessage());
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数setLineSpacing异常！ " +e.getMessage());
            }
        }
    }

    /**
     * Returns the array the service computes for this text and font. It returns null when text is
     * null, when the handle is still null after checkSelf, or when the remote call fails, so
     * callers must check for null. Fonts are sent as enum ordinals, as in printText.
     */
    @Override
    public int[] getTextFontSize(String text, FontFamily family, FontSize size, FontStyle style) {
        int[] rs = null;
        if (text == null) {
            sendEventMsg(OnEventListener.EVENT_UNKNOWN, "内容为空！ ");
            return null;
        }
        checkSelf();
        if (mIPrintService != null) {
            try {
                rs = mIPrintService.getTextFontSize(text, family.ordinal(), size.ordinal(), style.ordinal());
            } catch (android.os.DeadObjectException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "服务异常，请稍后调用！ " +e.getMessage());
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数getTextFontSize异常！ " + e.getMessage());
            }
        }
        return rs;
    }

    /**
     * Overrides the base class hook with this printer's service name.
     */
    @Override
    String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Unlike the other calls, every exception here is only printed and no event reaches the
     * listener.
     */
    @Override
    public void checkKeyPress() {
        checkSelf();
        if (mIPrintService != null) {
            try {
                mIPrintService.checkKeyPress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The array and len are passed through as given; len is not compared with datas.length here.
     */
    @Override
    public void writeData(byte[] datas, int len) {
        checkSelf();
        if (mIPrintService != null) {
            try {
                mIPrintService.writeData(datas, len);
            } catch (android.os.DeadObjectException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "服务异常，请稍后调用！ " +e.getMessage());
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数writeData异常！ " +e.getMessage());
            }

        }
    }
}
