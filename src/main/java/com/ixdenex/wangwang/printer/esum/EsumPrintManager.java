/*
 * Formats restaurant receipts, queue tickets, business summaries and shift reports and sends them
 * as text, layout commands and bitmaps to a printer reached through the remote ISerialPortService.
 * Public entry points wrap their arguments in a Message and post it to one Handler on a dedicated
 * HandlerThread, so every service call runs on that thread in posting order. The handler
 * dispatches on the message code to builders that either call the service directly, as the order
 * slips do, or post further text and layout messages back onto the same queue, as the reports do.
 * The singleton shares its service reference, open flag and column widths among all these paths.
 */
package com.ixdenex.wangwang.printer.esum;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.server.serial.ISerialPortService;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.PackageDetailUtils;
import com.calrovel.util.QRCodeEncoder;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.base.BaseApp;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import java.util.Date;
import java.util.List;

public class EsumPrintManager extends IPrintManager {
    /**
     * Bundle keys shared by the posting methods and the handler; a sender and the matching case
     * must use the same key, since Bundle.get returns null for a key that was never put.
     */
    private static final String PRINT_VALUE_KEY = "print_value";
    private static final String BITMAP_VALUE_KEY = "bitmap_value";
    private static final String ORDER_VALUE_KEY = "ORDER_KEY";
    private static final String PK_KEY = "pk";

    /**
     * Keys for the queue-ticket, summary and shift messages; PRINT_COLLECT and PRINT_SHIFT_DATA
     * reuse the same four keys for the data, start, end and select-way values.
     */
    private static final String KEY_LIST_WAIT = "key_list_wait";
    private static final String KEY_LIST_NUM = "key_list_num";
    private static final String KEY_RES_NAME = "key_res_name";
    private static final String KEY_START_DATA = "key_start_data";
    private static final String KEY_END_DATA = "key_end_data";
    private static final String KEY_ORDER = "key_order";
    private static final String KEY_SELECT_WAY = "key_select_way";


    /**
     * Values for Message.what; the handler switch acts only on codes it has a case for, and a
     * message with any other code passes through without a service call.
     */
    private static final int CLEAR_APP_CACHE = 0;
    private static final int CLEAR_APP_DATA = 1;
    private static final int TURN_ON_PRINTER = 2;
    private static final int TURN_OFF_PRINTER = 3;
    private static final int GET_PRINTER_STATE = 4;
    private static final int SET_PRINTER_LAYOUT = 5;
    private static final int SET_PRINTER_FONT = 6;
    private static final int SET_PRINTER_MARGIN = 7;
    private static final int PRINT_BUFFER = 8;
    private static final int PRINT_UNICODE_STRING = 9;
    private static final int PRINT_BITMAP = 10;
    private static final int PRINT_ORDER = 11;
    private static final int PRINT_ADD_ORDER = 12;
    private static final int PRINT_RETURN_ORDER = 13;
    private static final int PRINT_COLLECT = 14;
    private static final int PRINT_SHIFT_DATA = 15;
    private static final int PRINT_LIST_NUM = 16;

    /**
     * Column widths for an item row: name 16, count 6 and total price 10, which add up to 32, the
     * same width as cutOffLine and the target width in alignLRFormat; printSingleFood pads each
     * column to these widths.
     */
    private int length_1 = 16;
    private int length_2 = 6;
    private int length_3 = 10;
    /**
     * Byte sequences sent as text through printUnicodeString: font4 goes out before the queue
     * number and the summary title, font1 right after them, before the rest of the text.
     */
    private static final byte[] font4 = new byte[]{0x1d, 0x21, 0x22};
    private static final byte[] font2 = new byte[]{0x1d, 0x21, 0x12};
    private static final byte[] font3 = new byte[]{0x1d, 0x21, 0x21};
    private static final byte[] font1 = new byte[]{0x1d, 0x21, 0x11};

    /**
     * Written only on the handler thread: set after turnOnPrinter and openSerialPort both return,
     * cleared after closeSerialPort and turnOffPrinter both return; a RemoteException leaves the
     * previous value.
     */
    private boolean isOpen;
    /**
     * Thirty-two dashes plus a newline, one full row at the 32-column width used throughout.
     */
    private String cutOffLine = "--------------------------------\n";

    /**
     * Bound to the looper of the serial HandlerThread; posted messages run one at a time, so a
     * long job such as createOrder delays every message queued after it.
     */
    private final Handler mHandler;
    /**
     * The instance handed out by getInstance; created on the first call and reused after that.
     */
    private static EsumPrintManager sEsumPrintManager = null;
    private ISerialPortService iSerialPortService;
    private Context mContext;

    /**
     * The service passed in may be null; checkSerialService retries the lookup through BaseApp
     * before each handled message.
     */
    private EsumPrintManager(Context context, ISerialPortService iSerialPortService) {
        mContext = context;
        this.iSerialPortService = iSerialPortService;

        // The thread is started before getLooper is called, because a HandlerThread only has a
        // looper once it runs.
        HandlerThread handlerThread = new HandlerThread("serial");
        handlerThread.start();

        // Receives every posted message on the serial thread; depending on the code, the payload
        // arrives in the Bundle from getData, in obj or in arg1.
        mHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                Bundle data = msg.getData();

                // Looks the service up through BaseApp if the field is still null and stores it
                // for later messages.
                boolean serviceOn = checkSerialService(); // 检查串口服务是否开启
                Log.d("EsumPrintManagerjdoe", "handleMessage: " + what);

                // A failed check only logs; the switch below still runs with whatever the field
                // holds.
                if (!serviceOn) {
                    Log.e("EsumPrintManager", what + " fail, because serialService connected failed!!!");
                }

                switch (what) {
                    case PRINT_ADD_ORDER:
                        // The add and return cases read the order from the Bundle under
                        // ORDER_VALUE_KEY, which is how printAddOrder and printReturnOrder send
                        // it.
                        OrderMain addOrderMain = (OrderMain) data.get(ORDER_VALUE_KEY);
                        Log.d("EsumPrintManager", "PRINT_ADD_ORDER addOrderMain: " + addOrderMain);
                        createAddOrder(addOrderMain);
                        break;
                    case PRINT_RETURN_ORDER:
                        OrderMain returnOrderMain = (OrderMain) data.get(ORDER_VALUE_KEY);
                        Log.d("EsumPrintManager", "PRINT_RETURN_ORDER returnOrderMain: " + returnOrderMain);
                        createReturnOrder(returnOrderMain);
                        break;
                    case PRINT_ORDER:
                        // PRINT_ORDER carries the order in msg.obj rather than in the Bundle,
                        // matching printOrder; the two ways of passing the order are not
                        // interchangeable.
                        OrderMain orderMain = (OrderMain) msg.obj;
                        Log.d("EsumPrintManager", "PRINT_ORDER orderMain: " + orderMain);
                        createOrder(orderMain);
                        break;
                    case PRINT_COLLECT:
                        // Collect and shift messages carry identical payloads and differ only in
                        // which builder formats them.
                        OrderSummaryData orderSummaryData = (OrderSummaryData) data.get(KEY_ORDER);
                        Date startDate = (Date) data.get(KEY_START_DATA);
                        Date endDate = (Date) data.get(KEY_END_DATA);
                        String selectWay = data.getString(KEY_SELECT_WAY);
                        printCollectCmd(startDate, endDate, orderSummaryData, selectWay);
                        break;
                    case PRINT_SHIFT_DATA:
                        OrderSummaryData orderSummaryData1 = (OrderSummaryData) data.get(KEY_ORDER);
                        Date startDate1 = (Date) data.get(KEY_START_DATA);
                        Date endDate1 = (Date) data.get(KEY_END_DATA);
                        String selectWay1 = data.getString(KEY_SELECT_WAY);
                        printShiftDataCmd(startDate1, endDate1, orderSummaryData1, selectWay1);
                        break;
                    case PRINT_LIST_NUM:
                        String resName = data.getString(KEY_RES_NAME);
                        String listNum = data.getString(KEY_LIST_NUM);
                        // Bundle.getInt gives 0 when the key is absent.
                        int listWaitNum = data.getInt(KEY_LIST_WAIT);
                        printListNumberCmd(resName, listNum, listWaitNum);
                        break;
                    case CLEAR_APP_CACHE:
                        String pk = data.getString(PK_KEY);
                        try {
                            iSerialPortService.clearAppCache(pk);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case CLEAR_APP_DATA:
                        String pk2 = data.getString(PK_KEY);
                        try {
                            iSerialPortService.clearAppData(pk2);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    // The printer is powered on before the serial port is opened; if either call
                    // throws, the assignment is skipped and isOpen keeps its earlier value.
                    case TURN_ON_PRINTER:
                        try {
                            iSerialPortService.turnOnPrinter();
                            iSerialPortService.openSerialPort();
                            isOpen = true;

                        } catch (RemoteException e) {
                            Log.e("TQ", "open RemoteException " + e.toString());
                            e.printStackTrace();
                        }
                        break;
                    // Shutdown runs in the reverse order of TURN_ON_PRINTER: the port is closed
                    // first, then the printer is powered off.
                    case TURN_OFF_PRINTER:
                        try {
                            iSerialPortService.closeSerialPort();
                            iSerialPortService.turnOffPrinter();
                            isOpen = false;

                        } catch (RemoteException e) {
                            Log.e("TQ", "open RemoteException " + e.toString());
                            e.printStackTrace();
                        }
                        break;
                    case SET_PRINTER_LAYOUT:
                        // The layout value travels in arg1, as setPrintLayout sends it.
                        int layoutValue = msg.arg1;
                        try {
                            iSerialPortService.setPrinterLayout(layoutValue);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Each queued text chunk is printed with one service call; reports built in a
                    // single StringBuffer arrive here as one chunk.
                    case PRINT_UNICODE_STRING:
                        String printValue = data.getString(PRINT_VALUE_KEY);
                        Log.d("EsumPrintManager", "handleMessage: " + printValue);

                        try {
                            iSerialPortService.printUnicodeString(printValue);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            Log.e("TQ", "RemoteException when print:" + printValue);
                        }
                        break;
                    case PRINT_BITMAP:
                        Bitmap bitmap = (Bitmap) data.get(BITMAP_VALUE_KEY);

                        try {
                            iSerialPortService.printBitmap(bitmap);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run next; the plain Handler
                // built here adds no work of its own.
                return false;
            }
        });
    }

    /**
     * Returns true when a service reference is available, looking it up through BaseApp only while
     * the field is null; once found it is kept, so later calls skip the lookup. Returns false only
     * when both the field and BaseApp give null.
     */
    private boolean checkSerialService() {
        if (iSerialPortService == null) {
            iSerialPortService = BaseApp.get(mContext).getSerialPortService();
            if (iSerialPortService == null) {
                return false;
            }
        }
        return true;
    }

    private static EsumPrintManager instance;

    /**
     * Double-checked creation under the class lock: the first caller's context and the service
     * BaseApp returns at that moment are kept, and contexts passed on later calls are ignored.
     */
    public static EsumPrintManager getInstance(Context context) {

        if (sEsumPrintManager == null) {
            synchronized (EsumPrintManager.class) {
                if (sEsumPrintManager == null) {
                    BaseApp bapp = BaseApp.get(context);
                    ISerialPortService serialPortService = bapp.getSerialPortService();
                    sEsumPrintManager = new EsumPrintManager(context,serialPortService);
                }
            }
        }
        return sEsumPrintManager;

    }

    /**
     * Reports the flag set by the handler, not a live query; since opening is queued, a call right
     * after openPrinter can still return false until TURN_ON_PRINTER has been handled.
     */
    @Override
    public boolean getPrinterEnable() {
        Log.e("TQ", "getPrinterEnable() " + isOpen);
        return isOpen;
    }

    /**
     * Only queues TURN_ON_PRINTER and returns true at once; whether the open worked is visible
     * only later through getPrinterEnable.
     */
    @Override
    public boolean openPrinter() {
        Log.d("jdoe", "openPrinter: ===================================");
        mHandler.sendEmptyMessage(TURN_ON_PRINTER);
        return true;
    }

    /**
     * Queues TURN_OFF_PRINTER behind any jobs already posted, so those still run before the port
     * closes, then returns true at once.
     */
    @Override
    public boolean closePrinter() {
        mHandler.sendEmptyMessage(TURN_OFF_PRINTER);
        return true;
    }

    /**
     * Returns without printing when the service field is null at call time; otherwise calls
     * showDialog and queues a PRINT_LIST_NUM message with the three values.
     */
    @Override
    public void printListNumber(Activity activity, String resName, String listNum, int listWaitNum) {
        if (iSerialPortService == null) {
            Log.e("TQ", "printListNumber iSerialPortService == null");
            return;
        }
        showDialog(activity);

        Message message = Message.obtain();
        message.what = PRINT_LIST_NUM;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RES_NAME, resName);
        bundle.putString(KEY_LIST_NUM, listNum);
        bundle.putInt(KEY_LIST_WAIT, listWaitNum);
        message.setData(bundle);

        mHandler.sendMessage(message);
    }

    /**
     * Runs on the serial thread and prints the queue ticket through direct service calls.
     * setPrintLayout only posts a message, which the handler reaches after this method returns, so
     * the direct setPrinterLayout calls are what set the layout for the lines printed here.
     */
    private void printListNumberCmd(String resName, String listNum, int listWaitNum){
        setPrintLayout(1);
        try {
            // Layout 1 is used for the restaurant name line and layout 0 for every line after it.
            iSerialPortService.setPrinterLayout(1);
            iSerialPortService.printUnicodeString(resName + "\n");
            iSerialPortService.setPrinterLayout(0);
            String content = "--------------------------------\n";
            content += "您的排队号码为:\n\n";

            iSerialPortService.printUnicodeString(content);

            // font4 is sent before the number line and font1 after it, so only the number is
            // printed with the font4 sequence in effect.
            iSerialPortService.printUnicodeString(new String(font4));

            String listNumber = " ";
            // Example: listNum "A12" prints a leading space, then A12 followed by the 号 suffix and
            // a newline.
            listNumber += listNum + "号\n";
            iSerialPortService.printUnicodeString(listNumber);


            iSerialPortService.printUnicodeString(new String(font1));
            content = "\n--------------------------------\n";
            // Example: listWaitNum 3 prints the line saying three people are waiting ahead; the
            // timestamp below is the print time, to the minute.
            content += "您的前面还有 " + listWaitNum + " 人在等待\n";
            content += DateUtils.format(new Date(), "yyyy-MM-dd HH:mm") + "\n";
            content += "请耐心留意叫号  过号作废\n\n\n";

            iSerialPortService.printUnicodeString(content);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param activity
     * @param isShowPrintDialog
     * @param orderMain
     * @param printNum          打印份数
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowPrintDialog, OrderMain orderMain, int printNum) {
        // Returns when the service field is null; otherwise queues one PRINT_ADD_ORDER message per
        // copy, each holding the same order object, and printNum of 0 or less queues nothing. The
        // copies print one after another on the serial thread.
        if (iSerialPortService == null) {
            Log.e("TQ", "printAddOrder iSerialPortService == null");
            return;
        }
        for (int i = 0; i < printNum; i++) {
            Message message = Message.obtain();
            message.what = PRINT_ADD_ORDER;

            Bundle bundle = new Bundle();
            bundle.putSerializable(ORDER_VALUE_KEY, orderMain);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    /**
     * @param activity
     * @param isShowPrintDialog
     * @param orderMain
     * @param printNum          打印份数
     */
    @Override
    public void printReturnOrder(Activity activity, boolean isShowPrintDialog, OrderMain orderMain, int printNum) {
        // Same copy loop as printAddOrder, posting PRINT_RETURN_ORDER so createReturnOrder builds
        // each copy.
        if (iSerialPortService == null) {
            Log.e("TQ", "printReturnOrder iSerialPortService == null");
            return;
        }
        for (int i = 0; i < printNum; i++) {
            Message message = Message.obtain();
            message.what = PRINT_RETURN_ORDER;
            Bundle bundle = new Bundle();
            bundle.putSerializable(ORDER_VALUE_KEY, orderMain);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    /**
     * @param activity
     * @param isShowPrintDialog
     * @param orderMain
     * @param printNum          打印份数
     */
    @Override
    public void printOrder(Activity activity, boolean isShowPrintDialog, OrderMain orderMain, int printNum) {
        // Queues printNum PRINT_ORDER messages carrying the order in obj; each becomes a full
        // receipt in createOrder, whose closing one-second pause runs before the next copy starts.
        if (iSerialPortService == null) {
            Log.e("TQ", "printOrder iSerialPortService == null");
            return;
        }
        for (int i = 0; i < printNum; i++) {
            Message message = Message.obtain();
            message.what = PRINT_ORDER;
            message.obj = orderMain;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void printOrders(Activity activity, boolean isShowPrintDialog, List<OrderMain> orderMains) {
        if (iSerialPortService == null) {
            Log.e("TQ", "printOrders iSerialPortService == null");
            return;
        }
        printUnicodeString("printOrders data \n");
    }


    /**
     * Produces a greyscale copy of bmp: each pixel's red, green and blue bytes are weighted 0.3,
     * 0.59 and 0.11, the sum is written back to all three channels with full alpha, and the result
     * is stored as RGB_565. No threshold is applied, so mid tones stay grey.
     */
    public static Bitmap convertToBlackWhite(Bitmap bmp) {
        int width = bmp.getWidth(); // 获取位图的宽
        int height = bmp.getHeight(); // 获取位图的高
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        // Fully opaque alpha byte, OR-ed into every output pixel so transparent input pixels come
        // out opaque.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                int red = ((grey & 0x00FF0000) >> 16);//取高两位
                int green = ((grey & 0x0000FF00) >> 8);//取中两位
                int blue = (grey & 0x000000FF);//取低两位

                // The weights add up to 1, so the grey value stays within 0 to 255. Example: a
                // pure red pixel gives 255 × 0.3 = 76.5, truncated to 76 by the int cast.
                grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 has no alpha and fewer bits per channel than the computed grey, so grey levels
        // are coarsened when stored.
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        // Requests a thumbnail of the same width and height, so the returned bitmap keeps the
        // input dimensions.
        Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(newBmp, width, height);
        return resizeBmp;
    }

    /**
     * Scales origin to exactly newWidth by newHeight with separate factors per axis, then recycles
     * origin, so callers must not use the bitmap they passed in afterwards. Returns null for null
     * input. Example: 400×400 to 160×160 uses a factor of 0.4 on both axes.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is off, so pixels are sampled without smoothing, which keeps the edges of QR
        // modules sharp.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // After this point only newBM holds usable pixels.
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * Prints one full receipt on the serial thread by calling the service directly: header, order
     * info, regular, added and returned rows, fee rows, a discount block, settlement totals, cash
     * details, footer text, an optional QR code and a tear line. mainStatus 2 selects the checkout
     * variant and gates every payment and discount line. A RemoteException stops the receipt
     * midway.
     */
    private void createOrder(OrderMain orderMain) {
        // Rows come from PackageDetailUtils.getShowDetails over the order's detail list, and this
        // one list feeds all three item sections below.
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());//打包菜式
        int isCall = Share.get().getIsCall();
        boolean isOpenRepeatName = isCall == AppEnumHelp.IS_CALL_1.getValue();
        try {
            //添加商家名字
            iSerialPortService.setPrinterFont(0);
            iSerialPortService.setPrinterLayout(1);
            iSerialPortService.setPrinterMargin(0);
            iSerialPortService.printUnicodeString("\n");
            iSerialPortService.setPrinterMargin(64);
            // TextUtils.isEmpty covers both null and empty names, so either case prints the fixed
            // fallback restaurant name.
            iSerialPortService.printUnicodeString((TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例餐厅" : orderMain.getRestaurantName())
                    + "\n");

            iSerialPortService.setPrinterMargin(16);
            // mainStatus 2 prints the checkout title and any other value the consumption title;
            // the same test decides the discount, received-amount, payment-method and cash lines
            // further down.
            if (orderMain.getMainStatus() == 2) {
                iSerialPortService.printUnicodeString("\n结账单\n\n");
            } else {
                iSerialPortService.printUnicodeString("\n消费单\n\n");
            }

            // Header done; the body lines print in layout 0.
            iSerialPortService.setPrinterLayout(0);

            //添加订单信息
            //下单员 和 桌号
            iSerialPortService.printUnicodeString(alignLRFormat("下单员：" + orderMain.getCreaterName(), "桌号: " + orderMain.getMainDesk()) + "\n");
            iSerialPortService.printUnicodeString(cutOffLine);

            iSerialPortService.printUnicodeString("订单尾号: " + orderMain.getTailNo() + "\n");
            //订单时间
            iSerialPortService.printUnicodeString("下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(),
                    "yyyy/MM/dd HH:mm") + "\n");
            // A payTime of 0 leaves out the payment time line.
            if (0 != orderMain.getPayTime()) {
                //付款时间
                iSerialPortService.printUnicodeString("付款时间: " + DateUtils.formatDateTime(orderMain.getPayTime(),
                        "yyyy/MM/dd HH:mm") + "\n");
            }
            // The attribute line appears only when the package remark is non-empty.
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                iSerialPortService.printUnicodeString("\n属性: " + orderMain.getPackageRemark() + "\n");
            }
            iSerialPortService.printUnicodeString(cutOffLine);
            //添加表头
            iSerialPortService.printUnicodeString("品名            数量        总价\n");

            // Rows are split by addState: printFoods takes those that are neither 1 nor 2,
            // printAddFoods those equal to 1 and printReturnFoods those equal to 2, so each row
            // lands in exactly one section, and the two extra sections print only when they have
            // rows.
            printFoods(printData, orderMain.getMainStatus());

            printAddFoods(printData);
            printReturnFoods(printData);
            // The separator and the fee rows from createFeeForDetails are printed only when that
            // list is non-empty.
            List<OrderDetail> details = createFeeForDetails(orderMain); // 服务费、餐位费等
            if (!details.isEmpty()) {
                iSerialPortService.printUnicodeString(cutOffLine);
                printFoods(createFeeForDetails(orderMain), orderMain.getMainStatus());
            }
            // The discount block needs both a positive discount total and mainStatus 2; inside it,
            // the member, single-item coupon and rounding lines each appear only when their own
            // amount is positive.
            if ((orderMain.getDiscountsTotal() > 0) && orderMain.getMainStatus() == 2) {
                iSerialPortService.printUnicodeString("------------优惠信息------------\n\n");
                //添加优惠方式
                iSerialPortService.printUnicodeString("优惠方式: " + getGiftReturnWay(orderMain) + "\n");
                iSerialPortService.printUnicodeString("优惠名称: " + getGiftReturnName(orderMain) + "\n");
                //金额类
                //参与优惠金额
                iSerialPortService.printUnicodeString("参与优惠金额: " + NumberFormat.dTs(orderMain.getParticipationMoney()) + "\n");
                //实际优惠金额
                iSerialPortService.printUnicodeString("实际优惠金额: " + NumberFormat.dTs(orderMain.getSpecialMoney()) + "\n");
                if (0 < orderMain.getMembershipDiscount() && orderMain.getMainStatus() == 2) {
                    //会员权益优惠金额
                    iSerialPortService.printUnicodeString("会员权益优惠金额: " + NumberFormat.dTs(orderMain.getMembershipDiscount()) + "\n");
                }
                if (0 < orderMain.getSpecialMoneyKoubei() && orderMain.getMainStatus() == 2) {
                    //口碑单品券优惠金额
                    iSerialPortService.printUnicodeString("口碑单品券优惠金额: " + NumberFormat.dTs(orderMain.getSpecialMoneyKoubei()) + "\n");
                }
                if (0 < orderMain.getClearMoney() && orderMain.getMainStatus() == 2) {
                    //抹零
                    iSerialPortService.printUnicodeString("抹零: " + NumberFormat.dTs(orderMain.getClearMoney()) + "\n");
                }
            }

            iSerialPortService.printUnicodeString("\n------------结算明细------------\n\n");

            //添加订单次备注信息
            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                iSerialPortService.printUnicodeString("备注: " + orderMain.getMainRemark() + "\n");
            }
            // The count and amount totals always print and come from the order's own total fields,
            // not from summing the rows printed above.
            iSerialPortService.printUnicodeString("数量合计: "
                    + orderMain.getFoodCountTotal() + "\n");
            iSerialPortService.printUnicodeString("金额合计: "
                    + NumberFormat.dTs(orderMain.getOriginalMoney()) + "\n");

            if ((orderMain.getDiscountsTotal() > 0) && orderMain.getMainStatus() == 2) {
                iSerialPortService.printUnicodeString("优惠合计: " +
                        NumberFormat.dTs(orderMain.getDiscountsTotal()) + "\n");
            }
            if (orderMain.getMainStatus() == 2) {
                //实付款
                iSerialPortService.printUnicodeString("实收金额: "
                        + NumberFormat.dTs(orderMain.getReceivedMoney()) + "\n");
            }
            Log.d("EsumPrintManager", "jdoe createOrder: orderMain.getPayType()=" + orderMain.getPayType());

            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                //支付方式
                iSerialPortService.printUnicodeString("支付方式: " + orderMain.getPayType() + "\n");
            }

            if (!TextUtils.isEmpty(orderMain.getPayType()) && orderMain.getMainStatus() == 2) {
                // Cash details print only on checkout receipts whose payment type contains the
                // cash word, so a combined payment-type string that includes it also qualifies;
                // the change line appears only when the change is positive.
                if (orderMain.getPayType().contains("现金")) {
                    //现金收款
                    iSerialPortService.printUnicodeString("\n现金收款: "
                            + NumberFormat.dTs(orderMain.getPaidUpAmount()) + "\n");
                    if (0 < orderMain.getOddChange() && orderMain.getMainStatus() == 2) {
                        iSerialPortService.printUnicodeString("找零: "
                                + NumberFormat.dTs(orderMain.getOddChange()) + "\n");
                    }
                    iSerialPortService.printUnicodeString("\n");
                }
            }
            // The print time is the device clock when the handler runs this job, not when the job
            // was queued.
            iSerialPortService.printUnicodeString("打印时间: " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n");
            // Optional closing text stored in Share, printed only when non-empty.
            if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
                iSerialPortService.printUnicodeString(Share.get().getPrintInscribed() + "\n");
            }
            //二维码
            if (!TextUtils.isEmpty(orderMain.getQrCodeStr())) {
                iSerialPortService.printUnicodeString("\n");
                // The two lines above the QR code depend on mainStatus: checkout receipts use the
                // sao_get_more_service2 and record_parking_coupons strings, other receipts the
                // sao_get_more_service and payment_service_coupons strings.
                if (orderMain.getMainStatus() == 2) {
                    iSerialPortService.printUnicodeString(App.getStr(R.string.sao_get_more_service2) + "\n");
                    iSerialPortService.printUnicodeString(App.getStr(R.string.record_parking_coupons) + "\n\n");

                } else {
                    iSerialPortService.printUnicodeString(App.getStr(R.string.sao_get_more_service) + "\n");
                    iSerialPortService.printUnicodeString(App.getStr(R.string.payment_service_coupons) + "\n\n");

                }

                // The code is encoded at 400×400, scaled to 160×160 (factor 0.4) by scaleBitmap,
                // which recycles the 400-pixel bitmap, then turned to greyscale before printing;
                // bitmap must not be used after the scaling call.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(orderMain.getQrCodeStr(), 400, 400);

                Bitmap bitmap1 = scaleBitmap(bitmap, 160, 160);
                bitmap1 = convertToBlackWhite(bitmap1);
                iSerialPortService.printBitmap(bitmap1);
            }

            iSerialPortService.printUnicodeString("\n\n-------分割线请沿此线撕开-------\n\n");
            // The printer state is read, the thread sleeps one second, and the state is read
            // again; both values are only logged. The sleep holds the serial thread, so any job
            // queued behind this receipt starts at least a second later.
            int b = iSerialPortService.getPrinterState();
            Log.e("TQ", "getPrinterState " + b);
            Thread.sleep(1000);
            b = iSerialPortService.getPrinterState();
            Log.e("TQ", "getPrinterState " + b + " " + Thread.currentThread().getName());

        } catch (RemoteException e) {
            // A RemoteException ends this receipt at the failing call; lines already sent stay
            // printed and the handler moves on to the next message.
            e.printStackTrace();
            Log.e("TQ", "printListNumber RemoteException");
        } catch (InterruptedException e) {
            // Reached only if the one-second sleep is interrupted, by which time the receipt text
            // has all been sent.
            e.printStackTrace();
        }
    }

    /**
     * Prints a returned-dish slip: the same header and order info as createOrder without the
     * payment time, then every row of the show-details list, a separator and the remark. No
     * totals, payment or QR lines are printed.
     */
    private void createReturnOrder(OrderMain orderMain) {
        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());//打包菜式
        int isCall = Share.get().getIsCall();
        boolean isOpenRepeatName = isCall == AppEnumHelp.IS_CALL_1.getValue();

        try {
            //添加商家名字
            iSerialPortService.setPrinterFont(0);
            iSerialPortService.setPrinterLayout(1);
            iSerialPortService.setPrinterMargin(0);
            iSerialPortService.printUnicodeString("\n");
            iSerialPortService.setPrinterMargin(64);
            iSerialPortService.printUnicodeString((TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例餐厅" : orderMain.getRestaurantName()) + "\n");

            iSerialPortService.setPrinterMargin(16);
            // The slip title is fixed; no mainStatus test is made here.
            iSerialPortService.printUnicodeString("\n退菜单" + "\n\n");

            iSerialPortService.setPrinterLayout(0);

            //添加订单信息
            //下单员 和 桌号
            iSerialPortService.printUnicodeString(alignLRFormat("下单员：" + orderMain.getCreaterName(), "桌号: " + orderMain.getMainDesk()) + "\n");
            iSerialPortService.printUnicodeString(cutOffLine);

            iSerialPortService.printUnicodeString("订单尾号: " + orderMain.getTailNo() + "\n");
            //订单时间
            iSerialPortService.printUnicodeString("下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(),
                    "yyyy/MM/dd HH:mm") + "\n");

            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                iSerialPortService.printUnicodeString("\n属性: " + orderMain.getPackageRemark() + "\n");
            }
            iSerialPortService.printUnicodeString(cutOffLine);
            //添加表头
            iSerialPortService.printUnicodeString("品名            数量        总价\n");

            // No addState filter is applied here, unlike createOrder, so the slip lists every row
            // of the order passed in.
            for (OrderDetail bean : printData) {
                if (printSingleFood(length_1, length_2, length_3, bean) != null) {
                    iSerialPortService.printUnicodeString(printSingleFood(length_1, length_2, length_3, bean));
                }
            }
            iSerialPortService.printUnicodeString(cutOffLine);

            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                iSerialPortService.printUnicodeString("备注: " + orderMain.getMainRemark() + "\n");
            }
            iSerialPortService.printUnicodeString("\n\n-------分割线请沿此线撕开-------\n\n");
            // The state is read twice with no pause between, and only the second value is logged.
            int b = iSerialPortService.getPrinterState();
            b = iSerialPortService.getPrinterState();
            Log.e("TQ", "getPrinterState1 " + b);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints an added-dish slip laid out like createReturnOrder, followed by a count total and an
     * amount total.
     */
    private void createAddOrder(OrderMain orderMain) {
        // The amount total is computed by getTotalAddMoney from the shared CacheData.FOODS rather
        // than from the order's detail list, and is written into the order read from the message
        // with setMainMoney before printing.
        double total = getTotalAddMoney(CacheData.FOODS);
        orderMain.setMainMoney(total);

        List<OrderDetail> printData = PackageDetailUtils.getShowDetails(orderMain.getOrderDetailModelList());//打包菜式
        int isCall = Share.get().getIsCall();
        boolean isOpenRepeatName = isCall == AppEnumHelp.IS_CALL_1.getValue();

        try {
            //添加商家名字
            iSerialPortService.setPrinterFont(0);
            iSerialPortService.setPrinterLayout(1);
            iSerialPortService.setPrinterMargin(0);
            iSerialPortService.printUnicodeString("\n");
            iSerialPortService.setPrinterMargin(64);
            iSerialPortService.printUnicodeString((TextUtils.isEmpty(orderMain.getRestaurantName()) ? "示例餐厅" : orderMain.getRestaurantName()) + "\n");

            iSerialPortService.setPrinterMargin(16);
            iSerialPortService.printUnicodeString("\n加菜单" + "\n\n");

            iSerialPortService.setPrinterLayout(0);

            //添加订单信息
            //下单员 和 桌号
            iSerialPortService.printUnicodeString(alignLRFormat("下单员：" + orderMain.getCreaterName(), "桌号: " + orderMain.getMainDesk()) + "\n");
            iSerialPortService.printUnicodeString(cutOffLine);

            iSerialPortService.printUnicodeString("订单尾号: " + orderMain.getTailNo() + "\n");
            //订单时间
            iSerialPortService.printUnicodeString("下单时间: " + DateUtils.formatDateTime(orderMain.getCreateAt(),
                    "yyyy/MM/dd HH:mm") + "\n");
            if (!TextUtils.isEmpty(orderMain.getPackageRemark())) {
                iSerialPortService.printUnicodeString("\n属性: " + orderMain.getPackageRemark() + "\n");
            }
            iSerialPortService.printUnicodeString(cutOffLine);
            //添加表头
            iSerialPortService.printUnicodeString("品名            数量        总价\n");

            // Every row of the show-details list is printed, with no addState filter.
            for (OrderDetail bean : printData) {
                if (printSingleFood(length_1, length_2, length_3, bean) != null) {
                    iSerialPortService.printUnicodeString(printSingleFood(length_1, length_2, length_3, bean));
                }
            }
            iSerialPortService.printUnicodeString(cutOffLine);

            if (!TextUtils.isEmpty(orderMain.getMainRemark())) {
                iSerialPortService.printUnicodeString("备注: " + orderMain.getMainRemark() + "\n");
            }
            // The count comes from getTotalCount over the order's details, truncated to int, so a
            // total of 2.5 prints as 2.
            int foodCountTotal = (int) getTotalCount(orderMain.getOrderDetailModelList());
            iSerialPortService.printUnicodeString("数量合计: "
                    + foodCountTotal + "\n" + "金额合计: "
                    + NumberFormat.dTs(orderMain.getMainMoney()) + "\n");

            iSerialPortService.printUnicodeString("\n\n-------分割线请沿此线撕开-------\n\n");
            int b = iSerialPortService.getPrinterState();
            b = iSerialPortService.getPrinterState();
            Log.e("TQ", "getPrinterState1 " + b);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts right after left with enough spaces between them to reach 32 columns, as measured by
     * getStringLength on the joined text. Example: if left plus right measure 20, 12 spaces are
     * inserted. When they measure 32 or more no space is added and the two strings touch.
     */
    private String alignLRFormat(String left, String right) {
        StringBuilder stringBuilder = new StringBuilder();
        String s = left + right;
        int totalStrLen = getStringLength(s);
        stringBuilder.append(left);
        for (int j = totalStrLen; j < 32; j++) {
            stringBuilder.append(" ");
        }
        stringBuilder.append(right);
        return stringBuilder.toString();
    }

    /**
     * Prints only the rows whose addState is neither 1 nor 2.
     */
    private void printFoods(List<OrderDetail> printData, int orderType) throws RemoteException {
        for (OrderDetail orderDetail : printData) {
            if (orderDetail.getAddState() != 1 && orderDetail.getAddState() != 2) {  //不是加菜或退菜
                if (printSingleFood(length_1, length_2, length_3, orderDetail) != null) {
                    iSerialPortService.printUnicodeString(printSingleFood(length_1, length_2, length_3, orderDetail));
                }
            }
        }
    }

    /**
     * Prints rows with addState 1 under a section header; isPrint makes the header appear once,
     * just before the first matching row, and not at all when no row matches.
     */
    private void printAddFoods(List<OrderDetail> printData) throws RemoteException {
        boolean isPrint = false;
        for (OrderDetail orderDetail : printData) {
            if (orderDetail.getAddState() == 1) {  //加菜
                if (!isPrint) {
                    iSerialPortService.printUnicodeString("--------------加菜--------------\n\n");
                    isPrint = true;
                }
                if (printSingleFood(length_1, length_2, length_3, orderDetail) != null) {
                    iSerialPortService.printUnicodeString(printSingleFood(length_1, length_2, length_3, orderDetail));
                }
            }
        }
    }

    /**
     * Same pattern as printAddFoods for rows with addState 2, under the returned-dish header.
     */
    private void printReturnFoods(List<OrderDetail> printData) throws RemoteException {
        boolean isPrint = false;
        for (OrderDetail orderDetail : printData) {
            if (orderDetail.getAddState() == 2) {  //退菜
                if (!isPrint) {
                    iSerialPortService.printUnicodeString("--------------退菜--------------\n\n");
                    isPrint = true;
                }
                if (printSingleFood(length_1, length_2, length_3, orderDetail) != null) {
                    iSerialPortService.printUnicodeString(printSingleFood(length_1, length_2, length_3, orderDetail));
                }
            }
        }
    }


    /**
     * 打印汇总订单
     *
     * @param mActivity
     * @param startTime
     * @param endTime
     * @param orderSummaryData
     * @param selectWay
     */
    @Override
    public void printCollect(Activity mActivity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectWay) {
        // Queues the summary report with no service check or dialog; the null check happens in
        // printCollectCmd on the serial thread, after checkSerialService has had a chance to look
        // the service up.
        Message message = Message.obtain();
        message.what = PRINT_COLLECT;

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORDER, orderSummaryData);
        bundle.putSerializable(KEY_START_DATA, startTime);
        bundle.putSerializable(KEY_END_DATA, endTime);
        bundle.putString(KEY_SELECT_WAY, selectWay);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Runs on the serial thread but does not call the service directly: each printUnicodeString
     * and setPrintLayout call posts a new message, and those run after this method returns, in the
     * order posted. The title goes out first, then the whole body as one text message.
     */
    private void printCollectCmd(Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectWay) {
        if (iSerialPortService == null) {
            Log.e("TQ", "printCollect iSerialPortService == null");
            return;
        }

        // orderSummaryData must be non-null; it is dereferenced here before any text is queued.
        Log.d("EsumPrintManager", "printCollect: " + orderSummaryData.getOrderTotalCount());
        // These posts run in order after this method returns: font4 and layout 1 for the title,
        // then font1 and layout 0 before the body.
        printUnicodeString(new String(font4));
        setPrintLayout(1);
        printUnicodeString("经营小票\n");

        StringBuffer sb = new StringBuffer();
        printUnicodeString(new String(font1));
        setPrintLayout(0);
        sb.append("--------------------------------\n");
        sb.append("店铺名称 : " + Share.get().getRestaurantName() + "\n");
        // The date range spans two lines; the end time goes on the second line, indented by eleven
        // spaces.
        sb.append("汇总日期 : " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + "-\n" + "           " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + "\n");
        // The day count comes from DateUtils.getDay over the same start and end.
        sb.append("共计 : " + DateUtils.getDay(startTime, endTime) + "\n");
        sb.append("--------------------------------\n");

        // The shared body built by compositeData, the same text the shift report uses.
        String res = compositeData(selectWay, orderSummaryData);
        sb.append(res);

        sb.append("--------------------------------\n");
        sb.append("店长确认 : _________(签字或盖章)\n");
        // Trailing newlines advance the paper after the print time line.
        sb.append("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm") + "\n\n\n\n\n");

        printUnicodeString(sb.toString());
    }

    /**
     * Builds the shared report body as one string: overall totals, then the order, free and
     * fixed-amount sections chosen by selectWay, then a payment-method summary. Each figure is
     * included only when isShow accepts its string form, so zero figures are left out and a
     * section can consist of its title and separator alone.
     */
    private String compositeData(String selectWay, OrderSummaryData orderSummaryData) {
        StringBuffer sb = new StringBuffer();
        // Any exception while building, including a null selectWay or orderSummaryData, is caught
        // below and the text built so far is returned, so the report can end early without an
        // error reaching the caller.
        try {
            sb.append("订单汇总" + "\n");
            // Numbers are turned into strings with + "" so isShow can compare them; a zero renders
            // as "0" or "0.0" depending on its type, and both are hidden.
            if (isShow(orderSummaryData.getTotalCount() + "")) {
                sb.append("订单总数 ：" + orderSummaryData.getTotalCount() + "\n");
            }
            if (isShow(orderSummaryData.getPaidCount() + "")) {
                sb.append("订单已支付数 ：" + orderSummaryData.getPaidCount() + "\n");
            }
            if (isShow(orderSummaryData.getUnpaidCount() + "")) {
                sb.append("订单未支付数 ：" + orderSummaryData.getUnpaidCount() + "\n");
            }
            if (isShow(orderSummaryData.getPeopleCount() + "")) {
                sb.append("客流量 ：" + orderSummaryData.getPeopleCount() + "\n");
            }
            if (isShow(orderSummaryData.getPerCustomerTransaction() + "")) {
                sb.append("客单价 ：" + orderSummaryData.getPerCustomerTransaction() + "\n");
            }
            if (isShow(orderSummaryData.getAvgMoney() + "")) {
                sb.append("人均消费 ：" + orderSummaryData.getAvgMoney() + "\n");
            }
            if (isShow(orderSummaryData.getTotalAmount() + "")) {
                sb.append("订单总金额 ：" + orderSummaryData.getTotalAmount() + "\n");
            }
            if (isShow(orderSummaryData.getPaidAmount() + "")) {
                sb.append("应收金额 ：" + orderSummaryData.getPaidAmount() + "\n");
            }
            if (isShow(orderSummaryData.getReceiptedAmount() + "")) {
                sb.append("实收金额 : " + orderSummaryData.getReceiptedAmount() + "\n");
            }
            if (isShow(orderSummaryData.getTotalDiscountAmount() + "")) {
                sb.append("优惠总金额 : " + orderSummaryData.getTotalDiscountAmount() + "\n");
            }
            if (isShow(orderSummaryData.getUnpaidAmount() + "")) {
                sb.append("未付款金额 : " + orderSummaryData.getUnpaidAmount() + "\n");
            }
            sb.append("--------------------------------\n");
            sb.append("收银明细(实收金额)" + "\n\n");

            // selectWay is tested by substring, so a value such as "13" includes both the order
            // and free sections; sections always appear in the order 3, 1, 2, whatever order the
            // digits have in selectWay.
            if (selectWay.contains("3")) {
                sb.append("订单收银" + "\n");
                if (isShow(orderSummaryData.getOrderTotalCount() + "")) {
                    sb.append("订单总数:" + orderSummaryData.getOrderTotalCount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderPaidCount() + "")) {
                    sb.append("订单已支付数:" + orderSummaryData.getOrderPaidCount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderUnpaidCount() + "")) {
                    sb.append("订单未支付数:" + orderSummaryData.getOrderUnpaidCount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderTotalAmount() + "")) {
                    sb.append("订单总金额:" + orderSummaryData.getOrderTotalAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderPaidAmount() + "")) {
                    sb.append("应收金额:" + orderSummaryData.getOrderPaidAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderReceiptedAmount() + "")) {
                    sb.append("实收金额:" + orderSummaryData.getOrderReceiptedAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + "")) {
                    sb.append("优惠金额:" + orderSummaryData.getOrderTotalDiscountAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderMarkdownAmount() + "")) {
                    sb.append("全场满减优惠:" + orderSummaryData.getOrderMarkdownAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderDiscountAmount() + "")) {
                    sb.append("全场折扣优惠:" + orderSummaryData.getOrderDiscountAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderCouponAmount() + "")) {
                    sb.append("菜品劵优惠:" + orderSummaryData.getOrderCouponAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + "")) {
                    sb.append("会员价优惠:" + orderSummaryData.getOrderMemberDiscountAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderMemberCardAmount() + "")) {
                    sb.append("会员卡优惠:" + orderSummaryData.getOrderMemberCardAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderClearMoney() + "")) {
                    sb.append("抹零:" + orderSummaryData.getOrderClearMoney() + "\n");
                }
                if (isShow(orderSummaryData.getOrderComplimentaryAmount() + "")) {
                    sb.append("赠菜:" + orderSummaryData.getOrderComplimentaryAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderUnpaidAmount() + "")) {
                    sb.append("未付款金额:" + orderSummaryData.getOrderUnpaidAmount() + "\n");
                }
                if (isShow(orderSummaryData.getOrderMealFee() + "")) {
                    sb.append("餐位费:" + orderSummaryData.getOrderMealFee() + "\n");
                }
                if (isShow(orderSummaryData.getOrderServiceFee() + "")) {
                    sb.append("服务费:" + orderSummaryData.getOrderServiceFee() + "\n");
                }
                if (isShow(orderSummaryData.getOrderPackChargeMoney() + "")) {
                    sb.append("打包费:" + orderSummaryData.getOrderPackChargeMoney() + "\n");
                }
                if (isShow(orderSummaryData.getOrderFoodAmount() + "")) {
                    sb.append("菜品消费总金额:" + orderSummaryData.getOrderFoodAmount() + "\n");
                }
                // Per-category amounts follow the order section, indented four spaces; a null list
                // is skipped and categories with a zero amount are hidden.
                if (orderSummaryData.getReportFoodDetailVoList() != null) {
                    for (int i = 0; i < orderSummaryData.getReportFoodDetailVoList().size(); i++) {
                        if (isShow(orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "")) {
                            sb.append("    " + orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName() + ": " + orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + "\n");
                        }
                    }
                }
                sb.append("--------------------------------\n");
                sb.append("\n");
            }
            if (selectWay.contains("1")) {
                sb.append("自由收银" + "\n");
                if (isShow(orderSummaryData.getFreeTotalCount() + "")) {
                    sb.append("订单总数:" + orderSummaryData.getFreeTotalCount() + "\n");
                }
                if (isShow(orderSummaryData.getFreeTotalAmount() + "")) {
                    sb.append("订单总金额:" + orderSummaryData.getFreeTotalAmount() + "\n");
                }
                if (isShow(orderSummaryData.getFreePaidAmount() + "")) {
                    sb.append("应收金额:" + orderSummaryData.getFreePaidAmount() + "\n");
                }
                if (isShow(orderSummaryData.getFreeReceiptedAmount() + "")) {
                    sb.append("实收金额:" + orderSummaryData.getFreeReceiptedAmount() + "\n");
                }
                if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                    sb.append("优惠金额:" + orderSummaryData.getFreeTotalDiscountAmount() + "\n");
                }
                sb.append("--------------------------------\n");

            }
            if (selectWay.contains("2")) {
                sb.append("定额收银" + "\n");
                if (isShow(orderSummaryData.getQuotaTotalCount() + "")) {
                    sb.append("订单总份数:" + orderSummaryData.getQuotaTotalCount() + "\n");
                }
                if (isShow(orderSummaryData.getQuotaTotalAmount() + "")) {
                    sb.append("订单总金额:" + orderSummaryData.getQuotaTotalAmount() + "\n");
                }
                if (isShow(orderSummaryData.getQuotaPaidAmount() + "")) {
                    sb.append("应收金额:" + orderSummaryData.getQuotaPaidAmount() + "\n");
                }
                if (isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                    sb.append("实收金额:" + orderSummaryData.getQuotaReceiptedAmount() + "\n");
                }
                sb.append("--------------------------------\n");
            }
            //支付方式汇总
            sb.append("支付方式汇总" + "\n");
            // Payment lines join label and amount with no separator, so the amount string follows
            // the label directly.
            if (isShow(orderSummaryData.getCardPayAmount() + "")) {
                sb.append("刷卡支付" + orderSummaryData.getCardPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getCashPayAmount() + "")) {
                sb.append("现金支付" + orderSummaryData.getCashPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getWeChatPayAmount() + "")) {
                sb.append("微信支付" + orderSummaryData.getWeChatPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getLtfPayAmount() + "")) {
                sb.append("微信会员支付" + orderSummaryData.getLtfPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getAliPayAmount() + "")) {
                sb.append("支付宝支付" + orderSummaryData.getAliPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getPetCardPayAmount() + "")) {
                sb.append("储值支付" + orderSummaryData.getPetCardPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getCunPiaoPayAmount() + "")) {
                sb.append("存票会员支付" + orderSummaryData.getCunPiaoPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getPosPayAmount() + "")) {
                sb.append("POS机扫码支付" + orderSummaryData.getPosPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getHdPayAmount() + "")) {
                sb.append("好哒支付" + orderSummaryData.getHdPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getFreeOfAmount() + "")) {
                sb.append("赠送免单" + orderSummaryData.getFreeOfAmount() + "\n");
            }
            if (isShow(orderSummaryData.getCloudPayAmount() + "")) {
                sb.append("云闪付" + orderSummaryData.getCloudPayAmount() + "\n");
            }
            if (isShow(orderSummaryData.getWeChatPayRecordAmount() + "")) {
                sb.append("个人微信（记录）" + orderSummaryData.getWeChatPayRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getAliPayRecordAmount() + "")) {
                sb.append("个人支付宝（记录）" + orderSummaryData.getAliPayRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getMtdpRecordAmount() + "")) {
                sb.append("美团点评（记录）" + orderSummaryData.getMtdpRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getMemberRecordAmount() + "")) {
                sb.append("会员储值卡（记录）" + orderSummaryData.getMemberRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getHdRecordAmount() + "")) {
                sb.append("好哒支付（记录）" + orderSummaryData.getHdRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getVoucherRecordAmount() + "")) {
                sb.append("代金券支付（记录）" + orderSummaryData.getVoucherRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getMonthlyRecordAmount() + "")) {
                sb.append("挂账月结（记录）" + orderSummaryData.getMonthlyRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getFreeRecordAmount() + "")) {
                sb.append("免费赠送（记录）" + orderSummaryData.getFreeRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + "")) {
                sb.append("银联刷卡（记录）" + orderSummaryData.getUnionpayCardRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getRefundRecordAmount() + "")) {
                sb.append("现金退款" + orderSummaryData.getRefundRecordAmount() + "\n");
            }
            if (isShow(orderSummaryData.getOtherRecordAmount() + "")) {
                sb.append("其它（记录）" + orderSummaryData.getOtherRecordAmount() + "\n");
            }
        } catch (Exception e) {
            // Logs and falls through to return the partial text.
            Log.e("EsumPrintManager", "compositeData: error");
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Returns false only for the exact strings "0" and "0.0"; any other text, such as "0.00",
     * "-0.0" or "null", counts as showable. A null argument throws NullPointerException.
     */
    public boolean isShow(String val) {
        if (!val.equals("0") && !val.equals("0.0")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Queues text for the serial thread instead of printing; callable from any thread, and the
     * text prints after every message already queued.
     */
    private void printUnicodeString(String printValue) {
        Message message = Message.obtain();
        message.what = PRINT_UNICODE_STRING;
        Bundle bundle = new Bundle();
        bundle.putString(PRINT_VALUE_KEY, printValue);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Queues a layout change in arg1; it applies when the handler reaches it, after everything
     * already queued.
     */
    private void setPrintLayout(int layoutValue) {
        Message message = Message.obtain();
        message.what = SET_PRINTER_LAYOUT;
        message.arg1 = layoutValue;
        mHandler.sendMessage(message);
    }

    /**
     * 打印交班单
     *
     * @param mActivity
     * @param startTime
     * @param endTime
     * @param orderSummaryData
     * @param selectWays
     */
    @Override
    public void printShiftData(Activity mActivity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectWays) {
        // Returns without printing when the service field is null at call time; otherwise calls
        // showDialog and queues PRINT_SHIFT_DATA with the same payload layout as printCollect.
        if (iSerialPortService == null) {
            Log.e("TQ", "printShiftData iSerialPortService == null");
            return;
        }
        showDialog(mActivity);

        Message message = Message.obtain();
        message.what = PRINT_SHIFT_DATA;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORDER, orderSummaryData);
        bundle.putSerializable(KEY_START_DATA, startTime);
        bundle.putSerializable(KEY_END_DATA, endTime);
        bundle.putString(KEY_SELECT_WAY, selectWays);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Builds the shift report on the serial thread by queuing layout and text messages, which run
     * after it returns in posting order: restaurant name and title in layout 1, then the body in
     * layout 0 as one text message.
     */
    private void printShiftDataCmd(Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectWays) {
        // Uses the fixed fallback name when Share holds a null or empty restaurant name.
        String resName = TextUtils.isEmpty(Share.get().getRestaurantName()) ? "示例餐厅" : Share.get().getRestaurantName();
        setPrintLayout(1);
        printUnicodeString(resName + "\n\n");

        printUnicodeString("交班单\n");
        setPrintLayout(0);

        StringBuffer sb = new StringBuffer();
        sb.append("交班时间\n");
        sb.append("--------------------------------\n");
        // Times are formatted to the minute, then ":00" is appended to the start and ":59" to the
        // end so the range covers whole minutes; an end of 18:30 prints as 18:30:59.
        sb.append("起 :    " + DateUtils.format(startTime, "yyyy/MM/dd HH:mm") + ":00\n");
        sb.append("止 :    " + DateUtils.format(endTime, "yyyy/MM/dd HH:mm") + ":59\n");
        sb.append("--------------------------------\n\n");

        // Same body as the summary report, so the same zero-hiding and selectWay rules apply.
        String res = compositeData(selectWays, orderSummaryData);
        sb.append(res);
        sb.append("--------------------------------\n");

        sb.append("打印时间 : " + DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss") + "\n\n");
        // orderSummaryData must be non-null: compositeData catches its own failures, but this line
        // would throw on the serial thread.
        sb.append("店长：" + orderSummaryData.getUserName() + "\n\n");
        sb.append("收银员确认 : __________________\n\n\n\n");

        printUnicodeString(sb.toString());
    }

    /**
     * 打印赠送免单
     *
     * @param activity
     * @param orderCollectBean
     * @param isShowPrintDialog
     */
    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowPrintDialog) {
        if (iSerialPortService == null) {
            Log.e("TQ", "printChargeFreeOrder iSerialPortService == null");
            return;
        }
        printUnicodeString("printChargeFreeOrder \n");
    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowPrintDialog) {
        if (iSerialPortService == null) {
            Log.e("TQ", "printQRCode iSerialPortService == null");
            return;
        }
        printUnicodeString("printQRCode \n");
    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowPrintDialog) {
        if (iSerialPortService == null) {
            Log.e("TQ", "printQRCodeForInvoice iSerialPortService == null");
            return;
        }
        printUnicodeString("printQRCodeForInvoice \n");
    }

    @Override
    public void printServiceText(Activity activity, ServiceTextBean qrCodeBean, boolean isShowPrintDialog) {
        if (iSerialPortService == null) {
            Log.e("TQ", "printServiceText iSerialPortService == null");
            return;
        }
        printUnicodeString("printServiceText \n");
    }

    /**
     * Formats one item row as name, count and price columns of widths length_1, length_2 and
     * length_3, then an optional condiment. A column wider than its width moves to a new line,
     * indented so it still lines up. Id-0 rows other than the three fee rows are package rows,
     * which change the name width, price text and condiment source. The result always ends with a
     * line break; the food name and the Share manufacturer must be non-null.
     */
    @Override
    protected String printSingleFood(int length_1, int length_2, int length_3, OrderDetail bean) {
        StringBuilder result = new StringBuilder();
        boolean isPackage = false;
        // An id of 0 with a name other than the table, service and packaging fee strings marks a
        // package row; fee rows with id 0 print as ordinary rows.
        if (bean.getId() == 0) {
            if (!bean.getFoodName().equals(App.getStr(R.string.table_fee)) && !bean.getFoodName().equals(App.getStr(R.string.service_fee)) && !bean.getFoodName().equals(App.getStr(R.string.packaging_fee))) {
                isPackage = true;
            }
        }
        String spc = "\n";
        result.append(bean.getFoodName());
        int foodTotleLength = 0;
        // Two PosType values measure the name with heziGetStringLength, all others with
        // getStringLength.
        if (!Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())
                && !Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType())) {
            foodTotleLength = getStringLength(bean.getFoodName().trim());
        } else {
            foodTotleLength = heziGetStringLength(bean.getFoodName().trim());
        }
        // Package rows count two more than their name's measured length, which shortens the
        // padding after the name by two.
        if (isPackage) {
            foodTotleLength += 2;
        }
        // Example with the 16/6/10 widths: a name measuring 10 is followed by 6 spaces; a name
        // measuring 18 is followed by a line break and 16 spaces, so the count still starts at
        // column 17.
        if (foodTotleLength > length_1) {
            result.append("\n");
            for (int i = 0; i < length_1; i++) {
                result.append(" ");
            }
        } else {
            for (int i = 0; i < (length_1 - foodTotleLength); i++) {
                result.append(" ");
            }
        }


        String foodCount = "";
        // unitType 2 appends the unit name to the count, which can push the count past its
        // 6-column width.
        if (bean.getUnitType() == 2) {
            foodCount = NumberFormat.dTs(bean.getDetailCount()) + bean.getUnitName();
        } else {
            foodCount = NumberFormat.dTs(bean.getDetailCount());
        }
        Log.d("EsumPrintManager", "jdoe printSingleFood: " + foodCount + ";" + bean.getDetailCount()+";"+NumberFormat.dTs(Double.valueOf(bean.getDetailCount())));

        result.append(foodCount);
        int foodCountTotle = getStringLength(foodCount);
        // An over-wide count is followed by a line break and length_1 + length_2 spaces, 22 with
        // the default widths, so the price that follows still ends at column 32. Example: count
        // "2" measuring 1 is instead followed by 5 spaces.
        if (foodCountTotle > length_2) {
            result.append("\n");
            for (int i = 0; i < (length_1 + length_2); i++) {
                result.append(" ");
            }
        } else {
            for (int i = 0; i < (length_2 - foodCountTotle); i++) {
                result.append(" ");
            }
        }

        String foodTotlePrice = "";
        // Package rows show the package_detail_tip string in the price column instead of an
        // amount.
        if (isPackage) {
            foodTotlePrice = App.getStr(R.string.package_detail_tip);
        } else {
            foodTotlePrice = NumberFormat.dTs(bean.getTotalPrice());
        }
        int foodTotlePriceLength = getStringLength(foodTotlePrice);

        // The price is right-aligned: normally padded on the left to fill length_3, and when wider
        // than that moved to a new line after length_1 + length_2 + length_3 minus its width in
        // spaces, so it still ends at column 32 with the default widths. Example: a price
        // measuring 5 gets 5 spaces before it.
        if (foodTotlePriceLength > length_3) {
            result.append("\n");
            for (int i = 0; i < (length_1 + length_2 + length_3 - foodTotlePriceLength); i++) {
                result.append(" ");
            }
        } else {
            for (int i = 0; i < (length_3 - foodTotlePriceLength); i++) {
                result.append(" ");
            }
        }

        result.append(foodTotlePrice);
        String condiment = "";
        // Package rows build the condiment from the unit name and the detail remark; a unit name
        // equal to the text "null" is treated like an empty one.
        if (isPackage) {
            if ("null".equals(bean.getUnitName())) {
                condiment = "";
            } else if (TextUtils.isEmpty(bean.getUnitName())) {
                condiment = "";
            } else {
                condiment = bean.getUnitName() + " ";
            }
            if (!TextUtils.isEmpty(bean.getDetailRemark())) {
                condiment = condiment + bean.getDetailRemark();
            }
        } else {
            // Returned rows show only the cancel_food string; other rows join spec, garnish,
            // category and remark with spaces and append a take-out string for foodWay 2 or 3.
            if (bean.getAddState() == 2) {  //退菜
                condiment = App.getStr(R.string.cancel_food);
            } else {
                if (!TextUtils.isEmpty(bean.getFoodSpecName())) {
                    condiment = condiment + bean.getFoodSpecName();
                }
                if (!TextUtils.isEmpty(bean.getFoodGarnishName())) {
                    condiment = condiment + " " + bean.getFoodGarnishName();
                }
                if (!TextUtils.isEmpty(bean.getFoodCategory())) {
                    condiment = condiment + " " + bean.getFoodCategory();
                }
                if (!TextUtils.isEmpty(bean.getDetailRemark())) {
                    condiment = condiment + " " + bean.getDetailRemark();
                }
                if (bean.getFoodWay() == 2) {
                    condiment = condiment + App.getStr(R.string.take_out);
                } else if (bean.getFoodWay() == 3) {
                    condiment = condiment + App.getStr(R.string.take_out_2);
                }
            }
        }

        // A condiment made only of spaces counts as empty. Where the condiment goes depends on the
        // manufacturer from Share: for some PosType values it follows the price on the same line,
        // otherwise it gets its own line in 【】 brackets.
        if (!TextUtils.isEmpty(condiment.trim())) {
            if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
                result.append(" 【" + condiment + "】" + spc);
            } else if (Share.get().getManufacturer().equals(PosType.KUAIQIAN.getPosType()) &&
                    !Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910.getPosType())) {
                result.append(" ");
                result.append("【" + condiment + "】");
                result.append("\n");
            } else {
                result.append("\n");
                result.append("【" + condiment + "】");
                result.append("\n");
            }
        } else {
            // With no condiment the row just ends; one PosType value puts trailing spaces before
            // the break and another adds an extra blank line.
            if (Share.get().getManufacturer().equals(PosType.SUI_XING_FU.getPosType())) {
                result.append("                        ");
                result.append("\n");
            } else {
                result.append(spc);
                if (Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType())) {
                    result.append("\n");
                }
            }

        }

        return result.toString();
    }

    /**
     * Same column layout as printSingleFood for a FoodBean, using the selected count and the
     * current price; only one PosType value uses heziGetStringLength here. Unlike printSingleFood,
     * a row without a condiment ends in 30 spaces rather than a line break.
     */
    @Override
    protected String printSingleAddFood(int length_1, int length_2, int length_3, FoodBean bean) {
        StringBuilder result = new StringBuilder();
        // Thirty spaces, appended after the row when there is no condiment and after the condiment
        // for one PosType value.
        String spc = "                              ";
        result.append(bean.getFoodName());
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            if (heziGetStringLength(bean.getFoodName()) > length_1) {
                result.append("\n");
                for (int i = 0; i < length_1; i++) {
                    result.append(" ");
                }
            } else {
                for (int i = 0; i < (length_1 - heziGetStringLength(bean.getFoodName())); i++) {
                    result.append(" ");
                }
            }

        } else {
            if (getStringLength(bean.getFoodName()) > length_1) {
                result.append("\n");
                for (int i = 0; i < length_1; i++) {
                    result.append(" ");
                }
            } else {
                for (int i = 0; i < (length_1 - getStringLength(bean.getFoodName())); i++) {
                    result.append(" ");
                }
            }
        }


        String foodCount = "";
        if (bean.getUnitType() == 2) {
            foodCount = NumberFormat.dTs(bean.getSelectCount()) + bean.getUnitName();
        } else {
            // Counts without a unit go through NumberFormat.dTs2 here, while printSingleFood uses
            // dTs.
            foodCount = NumberFormat.dTs2(bean.getSelectCount());
        }
        result.append(foodCount);
        if (getStringLength(foodCount) > length_2) {
            result.append("\n");
            for (int i = 0; i < (length_1 + length_2); i++) {
                result.append(" ");
            }
        } else {
            for (int i = 0; i < (length_2 - getStringLength(foodCount)); i++) {
                result.append(" ");
            }
        }
        String foodTotlePrice = NumberFormat.dTs(bean.getFoodNowPrice());
        // Price overflow uses the same right-aligning indentation as printSingleFood.
        if (getStringLength(foodTotlePrice) > length_3) {
            result.append("\n");
            for (int i = 0; i < (length_1 + length_2 + length_3 - getStringLength(foodTotlePrice)); i++) {
                result.append(" ");
            }
        } else {
            for (int i = 0; i < (length_3 - getStringLength(foodTotlePrice)); i++) {
                result.append(" ");
            }
        }


        result.append(foodTotlePrice);
        String condiment = bean.getCategorySpecGarnish();
        if (!TextUtils.isEmpty(condiment)) {
            if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
                result.append("【" + condiment + "】" + spc);
            } else {
                result.append("\n【" + condiment + "】");
                result.append("\n");
            }
        } else {
            result.append(spc);
        }
        return result.toString();
    }
}
