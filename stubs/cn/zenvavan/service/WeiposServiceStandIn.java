/*
 * Stand-in for the Weipos system service of the terminal (the host of cn.zenvavan.pos.sdk), which
 * can't be had. It hands out the named sub-services the SDK looks up. The printers keep what they
 * were asked to print and report the paper state as the device does; the card reader, scanner and
 * the other modules answer from what was put into them (a swiped card, a scanned code...) or say
 * they have nothing.
 */
package cn.zenvavan.service;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.service.authorize.IAuthorizeCallback;
import cn.zenvavan.service.authorize.IAuthorizeService;
import cn.zenvavan.service.bizInvoke.IBizServiceInvokeManager;
import cn.zenvavan.service.bizInvoke.RequestInvoke;
import cn.zenvavan.service.bizInvoke.RequestResult;
import cn.zenvavan.service.bizProvider.IBizProviderService;
import cn.zenvavan.service.magnetic.IMagneticService;
import cn.zenvavan.service.photo.IPhotograph;
import cn.zenvavan.service.photo.IPhotographCallback;
import cn.zenvavan.service.print.IPrintCallback;
import cn.zenvavan.service.print.IPrintService;
import cn.zenvavan.service.scan.IScanCallback;
import cn.zenvavan.service.scan.IScanService;
import cn.zenvavan.service.sonar.ISonarCallback;
import cn.zenvavan.service.sonar.ISonarService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiposServiceStandIn extends IWeiposService.Stub {

    /** Printer event codes, as the SDK's IPrint.OnEventListener reads them. */
    public static final int EVENT_NO_PAPER = 1;
    public static final int EVENT_OK = 3;

    private final String serialNumber;
    private final String deviceType;
    private final Map<String, IBinder> services = new HashMap<String, IBinder>();
    public final Printer printer = new Printer();
    public final Printer latticePrinter = new Printer();
    public final MagneticReader magneticReader = new MagneticReader();
    public final Scanner scanner = new Scanner();
    public final BizInvoke bizInvoke = new BizInvoke();

    public WeiposServiceStandIn(String serialNumber, String deviceType) {
        this.serialNumber = serialNumber;
        this.deviceType = deviceType;
        services.put("service_print", printer);
        services.put("service_lattice_print", latticePrinter);
        services.put("service_magnetic", magneticReader);
        services.put("service_scan", scanner);
        services.put("service_biz_invoke", bizInvoke);
        services.put("service_biz", new BizManager());
        services.put("service_biz_provider", new BizProvider());
        services.put("service_sonar", new Sonar());
        services.put("service_photograph", new Photograph());
        services.put("service_authorize", new Authorize());
    }

    @Override
    public IBinder getService(String name) {
        return services.get(name);
    }

    @Override
    public String getDeviceInfo() {
        return "{\"en\":\"" + serialNumber + "\",\"deviceType\":\"" + deviceType + "\"}";
    }

    /** Thermal printer: each text or QR code is one printed entry; nothing prints without paper. */
    public static class Printer extends IPrintService.Stub {
        public final List<String> printed = new ArrayList<String>();
        public boolean paperOut;
        private IPrintCallback callback;

        private void print(String entry) throws RemoteException {
            if (paperOut) {
                event(EVENT_NO_PAPER, "no paper");
                return;
            }
            printed.add(entry);
            event(EVENT_OK, null);
        }

        private void event(int what, String info) throws RemoteException {
            if (callback != null) {
                callback.onEvent(what, info);
            }
        }

        @Override
        public void setEventCallback(String pkgName, IPrintCallback callback) {
            this.callback = callback;
        }

        @Override
        public void printText(String text, int family, int size, int style, int gravity) throws RemoteException {
            print(text);
        }

        @Override
        public void printQrCode(String content, int size, int gravity) throws RemoteException {
            print("[QR " + content + "]");
        }

        @Override
        public void goBlackLabel() {
        }

        @Override
        public void writeData(byte[] datas, int isCut) throws RemoteException {
            print(new String(datas));
        }

        @Override
        public int readData(byte[] datas, int number) {
            return 0;
        }

        @Override
        public void submitPrint() {
        }

        @Override
        public void setLineSpacing(double val) {
        }

        @Override
        public int[] getTextFontSize(String text, int family, int size, int style) {
            // A fixed formula, not a measurement of the font. Each character is unit wide and the
            // height is unit, and family and style are ignored. For example, size 1 and "abc" give
            // unit 24 and {72, 24}.
            int unit = 16 + 8 * size;
            return new int[]{text.length() * unit, unit};
        }

        @Override
        public void checkKeyPress() {
        }
    }

    /** Stripe reader: returns the last swiped card's data once, then nothing. */
    public static class MagneticReader extends IMagneticService.Stub {
        private byte[] swiped;

        public void swipe(byte[] cardData) {
            swiped = cardData;
        }

        private byte[] take() {
            byte[] data = swiped;
            swiped = null;
            return data;
        }

        @Override
        public void connect(String pkgName) {
        }

        @Override
        public void disconnect(String pkgName) {
        }

        @Override
        public byte[] readCard() {
            return take();
        }

        @Override
        public byte[] readCardOrg() {
            return take();
        }

        @Override
        public byte[] readEncryptCard(byte dstKeyIdx) {
            return null;
        }
    }

    /** Scan head: delivers a code shown to it to the waiting callback. */
    public static class Scanner extends IScanService.Stub {
        private IScanCallback callback;

        public void show(String code) throws RemoteException {
            if (callback != null) {
                callback.onResult(0, code);
            }
        }

        @Override
        public void scan(int timeout, IScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void scanAll(IScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setOnResultListener(IScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean initScanpEngine() {
            // Reports success although no engine exists. doDecode below drops every frame, so
            // codes arrive only through show.
            return true;
        }

        @Override
        public void doDecode(byte[] data, int width, int height) {
        }

        @Override
        public void stopScan() {
            callback = null;
        }

        @Override
        public void stopScanAll() {
            callback = null;
        }

        @Override
        public void destoryEngine() {
        }
    }

    /** Cashier link: keeps the requests; answers reach the registered callback through respond. */
    public static class BizInvoke extends IBizServiceInvokeManager.Stub {
        public final List<RequestInvoke> requests = new ArrayList<RequestInvoke>();
        private cn.zenvavan.service.bizInvoke.IEventCallback callback;

        public void respond(String sdCode, String token, byte[] data) throws RemoteException {
            if (callback != null) {
                callback.onResponse(sdCode, token, data);
            }
        }

        @Override
        public void setEventCallback(String pkgName, cn.zenvavan.service.bizInvoke.IEventCallback callback) {
            this.callback = callback;
        }

        @Override
        public void subscribeService(String pkgName, String sdCode, String bpId) throws RemoteException {
            if (callback != null) {
                callback.onFinishSubscribeService(false, "no such service: " + sdCode);
            }
        }

        @Override
        public boolean isSubscribeService(String sdCode, String bpId) {
            return false;
        }

        @Override
        public RequestResult request(RequestInvoke req) {
            requests.add(req);
            return new RequestResult(0, null, null);
        }

        @Override
        public int response(String token, byte[] data) {
            return -1;
        }
    }

    /** Data channel without a backend: every request fails. */
    static class BizManager extends IBizManager.Stub {
        @Override
        public void registePushCallback(String pkgName, IBizPushCallback callback) {
        }

        @Override
        public void unRegistePushCallback(String pkgName) {
        }

        @Override
        public void requestBiz(String pkgName, byte[] data, IBizCallback callback) throws RemoteException {
            callback.onError("no network");
        }
    }

    /** No business service providers installed. */
    static class BizProvider extends IBizProviderService.Stub {
        private cn.zenvavan.service.bizProvider.IEventCallback callback;

        @Override
        public void setEventCallback(String pkgName, cn.zenvavan.service.bizProvider.IEventCallback callback) {
            this.callback = callback;
        }

        @Override
        public void invokeService(int providerId, String sdkEntryId, Map extraParams, String pkgName,
                                  String callbackActivityName) throws RemoteException {
            if (callback != null) {
                callback.onError("no provider " + providerId);
            }
        }

        @Override
        public void getAllServiceProvider(String pkgName, int initType) throws RemoteException {
            if (callback != null) {
                callback.onGetProviders(new ArrayList(), initType);
            }
        }

        @Override
        public void disconnect(String pkgName) {
            callback = null;
        }
    }

    /** Sound-wave link that hears nothing. */
    static class Sonar extends ISonarService.Stub {
        @Override
        public void setSonarCallback(ISonarCallback callback) {
        }

        @Override
        public void init(int runtype) {
        }

        @Override
        public void send(byte[] data) {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void release() {
        }
    }

    /** Camera with no picture to give: every request is cancelled (code 0). */
    static class Photograph extends IPhotograph.Stub {
        private IPhotographCallback callback;

        @Override
        public void setCallback(IPhotographCallback callback) {
            this.callback = callback;
        }

        @Override
        public void takePicture(boolean isCrop) throws RemoteException {
            if (callback != null) {
                callback.onResult(0, "cancelled");
            }
        }

        @Override
        public void pickImage(boolean isCrop) throws RemoteException {
            takePicture(isCrop);
        }
    }

    /** No staff is logged in and no application is authorized. */
    static class Authorize extends IAuthorizeService.Stub {
        private IAuthorizeCallback callback;

        @Override
        public void setAuthorizeCallback(IAuthorizeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void askAuthorize(String applicationName, String text, String imei) throws RemoteException {
            if (callback != null) {
                callback.getAuthorizeResult(0);
            }
        }

        @Override
        public void setAuthorizeApplicationList(String imei, Map map, int flag, List<String> names) {
        }

        @Override
        public boolean checkUserInputStaffEnter(String username, String password) {
            return false;
        }

        @Override
        public boolean checkUserInput(String username, String pin) {
            return false;
        }

        @Override
        public boolean checkStaffEnterStatus() {
            return false;
        }

        @Override
        public boolean startStaffEnter(String func) {
            return false;
        }

        @Override
        public String getEnterStaffInfo() {
            return null;
        }
    }
}
