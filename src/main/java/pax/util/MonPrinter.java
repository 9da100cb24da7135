/*
 * Exposes a native printer and cash-drawer library to Java as static JNI methods, and loads both
 * native libraries when the class is first initialized. The PRN_ constants name the byte status
 * codes, and the ST_FONT_Attr constants name the font attribute types. The text methods turn a
 * Java string into zero-terminated bytes in a given charset before passing them to the private
 * native entry points.
 */
package pax.util;

import java.io.UnsupportedEncodingException;

public class MonPrinter {
    static {
        // Runs once during class initialization, so if either library cannot be loaded, the first
        // use of any member of this class fails.
        System.loadLibrary("paxapi");
        System.loadLibrary("monprnjni");
    }

    public static final byte PRN_OK = (byte) (0x00);
    public static final byte PRN_BUSY = (byte) (0x01);
    public static final byte PRN_PAPEROUT = (byte) (0x02);
    public static final byte PRN_WRONG_PACKAGE = (byte) (0x03);//包装错误
    public static final byte PRN_FAULT = (byte) (0x04);
    public static final byte PRN_TOOHEAT = (byte) (0x08);//过热
    public static final byte PRN_UNFINISHED = (byte) (0xf0);
    public static final byte PRN_OUTOFMEMORY = (byte) (0xfe);
    public static final byte PRN_NOFONTLIB = (byte) (0xfc);//没有字库

    public static native void PrnClose();    //关闭打印机

    public static native void PrnAttrSet(int attr);    //切换以正常文本模式或图形模式打印

    public static native byte PrnInit();    //初始化打印机

    public static native byte PrnOpen();    //打开打印机代码

    public static native byte PrnStart();    //启动打印步骤

    private static native byte PrnStrGB(byte[] Data);    //打印内部GB2312编码字符串，除去编码外参数同PrnStr

    /**
     * Appending "\0" before encoding ends the array with a zero byte; for example, "AB" becomes
     * the three bytes 0x41 0x42 0x00. An unknown charset name throws UnsupportedEncodingException
     * before any native call is made.
     */
    public static byte PrnStr(String msg, String encode) throws UnsupportedEncodingException {
        return PrnStrGB((msg + "\0").getBytes(encode));
    }

    /**
     * Does the same as the two-argument form, with the charset fixed to GB2312.
     */
    public static byte PrnStr(String msg) throws UnsupportedEncodingException {
        return PrnStrGB((msg + "\0").getBytes("GB2312"));
    }

    private static native int PrnGetGBFontDot(int FontSize, byte[] Data, byte[] OutDot);

    public static int PrnGetFontDot(int FontSize, String msg, byte[] OutDot) throws UnsupportedEncodingException {
        // Java charset lookup ignores case, so "gb2312" names the same charset as "GB2312". The
        // native return value is passed through unchanged.
        return PrnGetGBFontDot(FontSize, (msg + "\0").getBytes("gb2312"), OutDot);
    }

    public static native void PrnSetGray(int mode);

    public static native void PrnSpaceSet(byte Hspace, byte Vspace);//设置水平和垂直间距

    public static native int PrnSetFont(byte[] AscFont);//切换字库

    public static native void PrnFontSet(byte cFont, byte aFont);//选择字符ASC/GBK封装库中的字号

    public static native void PrnLeftIndent(short len);//设置左边距

    public static native void PrnStep(short pixel);//走纸一段距离

    public static native int PrnStartCut(int FeedLength);//设置打印完毕后切纸

    public static native byte PrnLogo(byte[] data);

    //判断打印机状态
    public static native byte PrnStatus();

    public static native int PrnSelectFont(int[] attr_type, int[] attr_value);

    // attribute types for PrnSelectFont
    public static final int ST_FONT_Attr_CharSet = 0;
    public static final int ST_FONT_Attr_Width = 1;
    public static final int ST_FONT_Attr_Height = 2;
    public static final int ST_FONT_Attr_Bold = 3;
    public static final int ST_FONT_Attr_Italic = 4;
    /**
     * Equals the number of attribute types defined above it (0 to 4), so it can size or bound
     * arrays of attribute types.
     */
    public static final int ST_FONT_Attr_MAX = 5;


    public static native void PrnDoubleHeight(int start, int end);

    public static native void PrnDoubleWidth(int start, int end);

    public static native int PrnGetTemperature();

    public static native int PrnGetDotLine();

    public static native int CashDrawerOpen();

    public static native int CashDrawerStatus();
};
