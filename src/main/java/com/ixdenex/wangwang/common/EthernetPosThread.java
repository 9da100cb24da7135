/*
 * Sends one block of print text to a network printer over a short-lived TCP connection on a
 * background thread. start schedules run on a new thread. run connects to the host named by
 * printerBean.getDeviceEn() on the given port, records success or failure on printerBean and
 * closes everything in finally. When isFirst is true the connection only checks reachability:
 * nothing is written and nothing is spoken. Otherwise the content is written GBK-encoded,
 * speechText is spoken through MscManager and the optional Connect callback runs on the main
 * thread; a failure speaks one of two error messages instead.
 */
package com.ixdenex.wangwang.common;

import android.text.TextUtils;

import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.response.data.PrinterInfosData;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EthernetPosThread {

    private String content;
    private PrinterInfosData printerBean;
    private PrintWriter pw;
    private Socket socket = null;
    private OutputStream os;
    private Connect connect;
    /**
     * When true, run only probes the connection, without writing or announcing.
     */
    private boolean isFirst;
    private int port;
    private String speechText;

    public EthernetPosThread(String content, PrinterInfosData printerBean, int port, boolean isFirst, String speechText) {
        this.content = content;
        this.printerBean = printerBean;
        this.port = port;
        this.isFirst = isFirst;
        this.speechText = speechText;
    }

    /**
     * Returns at once; the caller learns the outcome only through the Connect callback and
     * printerBean's connect flag.
     */
    public void start() {
        Observable.just("")
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(s -> run());
    }

    private void run() {
        try {
            // An empty host skips everything and leaves printerBean's connect flag unchanged.
            if (!TextUtils.isEmpty(printerBean.getDeviceEn())) {
                socket = new Socket();
                // Connect waits at most 5000 ms. A timeout raises SocketTimeoutException, which is
                // caught before the broader IOException branch so it gets its own spoken message.
                socket.connect(new InetSocketAddress(printerBean.getDeviceEn(), port), 5000);
                os = socket.getOutputStream();
                pw = new PrintWriter(new OutputStreamWriter(os, "GBK"));
                printerBean.setConnect(true);
                if (!isFirst) {
                    pw.write(content);
                    // checkError flushes pw, so the bytes go out here before the speech and
                    // callback start. A failed send is handled by the IOException branch.
                    if (pw.checkError()) {
                        throw new IOException("print send failed");
                    }
                    MscManager.getInstance().speech(speechText);
                    // The callback runs only if setConnect was called before start, and never on
                    // failure or when isFirst is true.
                    if (connect != null) {
                        Observable.just("")
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> connect.connectCallBack());
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            printerBean.setConnect(false);
            if (!isFirst) {
                MscManager.getInstance().speech(App.getStr(R.string.printer_connect_fail));

            }
        } catch (IOException e) {
            printerBean.setConnect(false);
            if (!isFirst) {
                MscManager.getInstance().speech(App.getStr(R.string.printer_connect_fail2));

            }
        } finally {
            // Closes the writer, then the stream, then the socket; a close that throws skips the
            // remaining closes and is only logged.
            try {
                if (pw != null) {
                    pw.flush();
                    pw.close();
                }
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface Connect {
        void connectCallBack();
    }

    public void setConnect(Connect connect) {
        this.connect = connect;
    }
}
