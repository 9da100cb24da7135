/*
 * Drives a printer service reached entirely through reflection. The constructor fetches a
 * service-manager singleton and its printer object, caches Method handles for printing, stepping,
 * gray level, paper query and bottom feed, and builds a dynamic proxy for the service's listener
 * interface. Each command invokes one cached handle on the printer object and reports the outcome
 * to the registered listener through onResponse, as a numeric type, a status code and a JSON
 * message. Print callbacks reach the proxy, are handed to postOnMain and are translated there.
 */
package cn.com.vellatro.printer;

import android.graphics.Bitmap;

import cn.com.vellatro.libs.util.BitmapUtil;
import cn.com.vellatro.libs.util.JsonUtil;
import cn.com.vellatro.libs.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SM40 打印驱动，通过反射调用 tormerix 的打印服务
 */
class Sm40Driver extends BaseDriver {
    /**
     * Printer object returned by getPrinter; every cached Method below is invoked on it.
     */
    private Object printer;
    private Method printMethod;
    private Method printNoFeedMethod;
    private Method printStepMethod;
    private Method setGrayMethod;
    private Method queryPaperMethod;
    private Method feedLineMethod;
    /**
     * Passed as the last argument of print and printNoFeed so the service's callbacks reach the
     * handler below.
     */
    private Object listenerProxy;

    /**
     * May be null; every report checks it first, so results are dropped until setPrinterListener
     * is called.
     */
    private SmitPrinter.OnPrinterListener listener;

    public Sm40Driver() {
        try {
            // If either class or any method lookup fails, the catch turns it into a
            // RuntimeException, so constructing this driver also tests whether the device is
            // present.
            Class<?> ServicesClazz = Class.forName("com.tormerix.services.ServiceManager");
            Class<?> listenerCls = Class.forName("com.tormerix.aidl.OnPrinterListener");

            Method method = ServicesClazz.getMethod("getInstence");
            Object serviceManger = method.invoke(null);

            method = ServicesClazz.getMethod("getPrinter");
            printer = method.invoke(serviceManger);

            printMethod = printer.getClass().getMethod("print", String.class, Bitmap[].class, listenerCls);
            printNoFeedMethod = printer.getClass().getMethod("printNoFeed", String.class, Bitmap[].class,
                    listenerCls);
            printStepMethod = printer.getClass().getMethod("PrintStep", int.class);
            setGrayMethod = printer.getClass().getMethod("setPrintGray", int.class);
            queryPaperMethod = printer.getClass().getMethod("queryIfHavePaper");
            feedLineMethod = printer.getClass().getMethod("printBottomFeedLine", int.class);

            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, final Object[] args) throws Throwable {
                    LogUtil.d("Sm40Driver", "method: " + method + ", args: " + args);
                    final String methodName = method.getName();
                    // The listener field is read when each callback arrives, so a listener set
                    // after the print started still receives it.
                    if (listener != null) {
                        postOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if ("onStart".equalsIgnoreCase(methodName)) {
                                    listener.onPrintStart();
                                } else if ("onFinish".equalsIgnoreCase(methodName)) {
                                    listener.onPrintFinish();
                                } else if ("onError".equalsIgnoreCase(methodName)) {
                                    // onError needs both the error code and a detail object;
                                    // shorter argument arrays are ignored.
                                    if (args == null || args.length < 2) {
                                        return;
                                    }
                                    Integer error = (Integer) args[0];
                                    Object detail = args[1];
                                    LogUtil.d("Sm40Driver", "error=" + error + ", detail: " + detail);
                                    JSONObject data = new JSONObject();
                                    // Maps service error codes to type 8 responses: -40002 gives
                                    // "04", -40003 gives "08", -40005 gives "255"; any other code
                                    // sends nothing.
                                    switch (error) {
                                        case -40002:
                                            //缺纸
                                            JsonUtil.putSafely(data, "msg", "OUT_OF_PAPER");
                                            listener.onResponse(8, "04", data.toString());
                                            break;
                                        case -40003:
                                            //过热
                                            JsonUtil.putSafely(data, "msg", "OVERHEAT");
                                            listener.onResponse(8, "08", data.toString());
                                            break;
                                        case -40005:
                                            //其它
                                            JsonUtil.putSafely(data, "msg", "OTHER");
                                            listener.onResponse(8, "255", data.toString());
                                            break;
                                    }
                                }
                            }
                        });
                    }
                    return null;
                }
            };
            // Uses the service manager's class loader when creating the proxy for the listener
            // interface.
            listenerProxy = Proxy.newProxyInstance(serviceManger.getClass().getClassLoader(),
                    new Class<?>[]{listenerCls}, handler);

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("this is not SM40");
        }
    }

    @Override
    void init() {
        // Does no device work; it only reports type 1 success.
        if (listener != null) {
            JSONObject data = new JSONObject();
            JsonUtil.putSafely(data, "msg", "SUCCESS");
            listener.onResponse(1, "00", data.toString());
        }
    }

    @Override
    void getStatus() {
        // Stays false if the query throws, so a failed query is reported as out of paper with code
        // "04".
        Boolean isNormal = false;
        try {
            isNormal = (Boolean) queryPaperMethod.invoke(printer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            JSONObject data = new JSONObject();
            if (isNormal) {
                JsonUtil.putSafely(data, "msg", "STATUS_OK");
                listener.onResponse(2, "00", data.toString());
            } else {
                JsonUtil.putSafely(data, "msg", "OUT_OF_PAPER");
                listener.onResponse(2, "04", data.toString());
            }
        }
    }

    @Override
    void setGray(byte val) {
        // 分16级，val最大等级为15，最小等级为0
        boolean ok = val >= 0 && val <= 15;
        if (ok) {
            try {
                // Scales the 16 levels onto the service's range: 0 gives 0, 15 gives 3990.
                int gray = 266 * val;
                setGrayMethod.invoke(printer, gray);
                if (listener != null) {
                    JSONObject data = new JSONObject();
                    JsonUtil.putSafely(data, "msg", "STATUS_OK");
                    listener.onResponse(6, "00", data.toString());
                }
                // Returning here skips the failure report below, which is sent as type 6 "01" when
                // val is out of range or the invocation throws.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            JSONObject data = new JSONObject();
            JsonUtil.putSafely(data, "msg", "FAIL");
            listener.onResponse(6, "01", data.toString());
        }
    }

    @Override
    void feedPaper(int lines) {
        try {
            // Sends no listener response; exceptions are only printed.
            printStepMethod.invoke(printer, lines);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrinterListener(SmitPrinter.OnPrinterListener listener) {
        this.listener = listener;
    }

    @Override
    public void printBitmap(Bitmap bitmap) {
        // Scales to 384 pixels wide, then binarizes, before handing the image to the service.
        bitmap = BitmapUtil.scaleToWidth(bitmap, 384);
        bitmap = BitmapUtil.binarize(bitmap);
        try {
            JSONObject data = new JSONObject();
            JSONArray spos = new JSONArray();
            JSONObject item = new JSONObject();
            // Describes the single image entry as centered, in the JSON string passed with the
            // bitmap array.
            item.put("content-type", "jpg");
            item.put("position", "center");
            spos.put(item);
            data.put("spos", spos);


            Bitmap[] bitmaps = new Bitmap[1];
            bitmaps[0] = bitmap;
            // A paper feed of 0 or less prints without feeding. Above 56, extra lines are fed
            // first in units of 24: 104 gives (104-56)/24 = 2 lines, while 60 gives 0 through
            // integer division. Values from 1 to 56 print with feed only. Both branches then step
            // 10 more through feedPaper.
            if (getPaperFeed() <= 0) {
                // 不进纸
                printNoFeedMethod.invoke(printer, data.toString(), bitmaps, listenerProxy);
            } else {
                if (getPaperFeed() > 56) {
                    // 先送纸
                    int lines = (getPaperFeed() - 56) / 24;
                    feedLineMethod.invoke(printer, lines);
                }
                printMethod.invoke(printer, data.toString(), bitmaps, listenerProxy);
            }
            // 走纸
            feedPaper(10);
        } catch (Exception e) {
            // No listener response is sent here; a print reports only through the proxy callbacks.
            e.printStackTrace();
        }
    }
}
