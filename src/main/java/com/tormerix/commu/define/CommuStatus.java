/*
 * Defines the five communication stages as int codes 0 to 4 and maps each code to a status message
 * in the current language.
 */
package com.tormerix.commu.define;

import com.tormerix.language.LanguageUtils;

/**
 * 通讯状态定义
 */
public class CommuStatus  {

    /**
     * 初始化通讯
     */
    public static final int INIT_COMMU = 0;

    /**
     * 正在连接服务器
     */
    public static final int CONNECTING = 1;

    /**
     * 正在发送
     */
    public static final int SENDING = 2;

    /**
     * 正在接收
     */
    public static final int RECVING = 3 ;

    /**
     * Final stage, reached after sending and receiving.
     */
    public static final int FINISH= 4 ;

    /**
     * Each case gives getLanguageString a Chinese and an English text, and it picks one of them.
     * Any code outside 0 to 4, such as -1 or 5, gets the unknown-state text.
     */
    public static String getStatusMsg(int statusID){
        String msg = "";
        switch( statusID ){
            case INIT_COMMU:
                msg =LanguageUtils.getInstanse().getLanguageString("初始化通讯","Initialization communication");
                break;
            case CONNECTING:
                msg =LanguageUtils.getInstanse().getLanguageString("正在连接服务器","The server is being connected");
                break;
            case RECVING:
                msg =LanguageUtils.getInstanse().getLanguageString("正在接收数据","Receiving data");
                break;
            case SENDING:
                msg =LanguageUtils.getInstanse().getLanguageString("正在发送数据","Sending data");
                break;
            case FINISH:
                msg =LanguageUtils.getInstanse().getLanguageString("通讯完成","Communications to complete");
                break;
            default:
                msg =LanguageUtils.getInstanse().getLanguageString("未知状态","Unknown state");
                break;
        }
        return msg;
    }
}
