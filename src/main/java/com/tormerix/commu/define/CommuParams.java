/*
 * Holds the settings for one request: medium type, host, port, timeout in seconds, URL, an SSL
 * flag with a certificate string, and the request parameters. Parameters are kept in two lists:
 * addHttpParams appends key/value beans, and initHttpParams copies those beans, in their current
 * order, into the NameValuePair list that getHttpCommuParams returns. The expected sequence is to
 * add the parameters, optionally call sortParams, then call initHttpParams; clearHttpParams
 * empties both lists for the next request.
 */
package com.tormerix.commu.define;

import android.util.Log;

import com.tormerix.utils.SignHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * http
 * 请求参数封装类
 *
 */
public class CommuParams {

    /**
     * 通讯介质类型
     */
    private int type = 0;

    /**
     * IP地址
     */
    private String ip = "192.168.0.1";

    /**
     * 端口
     */
    private int port = 8888;

    /**
     * 超时时间--S.
     */
    private int timeout = 60;

    /**
     * http请求参数
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * http请求参数
     */
    private List<paramsBean> paramsBeans = new ArrayList<paramsBean>();


    /**
     * HTTP请求地址
     */
    private String URL = null;


    /**
     * The SSL flag and certificate string are only stored here and handed back through getIfSSL
     * and getCer.
     */
    private boolean ifSSL = false;

    private String cer = null;

    public boolean getIfSSL() {
        return ifSSL;
    }

    public void setIfSSL(boolean ifSSL) {
        this.ifSSL = ifSSL;
    }

    public String getCer() {
        return cer;
    }

    public void setCer(String cer) {
        this.cer = cer;
    }

    public List<NameValuePair> getHttpCommuParams() {
        return params;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String uRL) {
        URL = uRL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Both lists are emptied, so parameters from an earlier request cannot carry over into the
     * next one.
     */
    public void clearHttpParams() {
        Log.d("----HTTPCOMMUTEST----", "clearParams");
        System.out.println("clearParams");
        params.clear();
        paramsBeans.clear();
    }

    /**
     * Adds only to the bean list; the pair appears in getHttpCommuParams only after initHttpParams
     * runs.
     */
    public void addHttpParams(String name, String value) {
        Log.d("----HTTPCOMMUTEST----", "addParams");
        System.out.println("addParams");
        paramsBean pb = new paramsBean(name, value);
        paramsBeans.add(pb);
    }

    private void addHttpParam(String name, String value) {
        Log.d("----HTTPCOMMUTEST----", "addParam");
        System.out.println("addParam");
        NameValuePair pb = new BasicNameValuePair(name, value);
        params.add(pb);

    }

    /**
     * Splits the beans into parallel key and value arrays, passes them to SignHelper and rebuilds
     * the bean list from the arrays it returns, so the new order is the one SignHelper gives. The
     * NameValuePair list is left untouched, so call this before initHttpParams.
     */
    public void sortParams() {
        String names[] = new String[paramsBeans.size()];
        String values[] = new String[paramsBeans.size()];
        for (int i = 0; i < paramsBeans.size(); i++) {
            names[i] = paramsBeans.get(i).GetKey();
            values[i] = paramsBeans.get(i).GetValue();
        }
        SignHelper sortHelper = new SignHelper(names, values);
        names = sortHelper.getKeys();
        values = sortHelper.getValues();
        paramsBeans.clear();
        for (int i = 0; i < names.length; i++) {
            paramsBean pb = new paramsBean(names[i], values[i]);
            paramsBeans.add(pb);
        }
    }

    /**
     * Returns the field itself, so changes made by the caller are seen by later sortParams and
     * initHttpParams calls.
     */
    public List<paramsBean> getHttpParams() {

        return paramsBeans;
    }

    /**
     * Appends one NameValuePair per bean without clearing params first, so a second call without
     * clearHttpParams adds every pair again.
     */
    public void initHttpParams() {
        String names[] = new String[paramsBeans.size()];
        String values[] = new String[paramsBeans.size()];
        for (int i = 0; i < paramsBeans.size(); i++) {
            names[i] = paramsBeans.get(i).GetKey();
            values[i] = paramsBeans.get(i).GetValue();
        }
        for (int i = 0; i < names.length; i++) {
            this.addHttpParam(names[i], values[i]);
        }
    }
}
