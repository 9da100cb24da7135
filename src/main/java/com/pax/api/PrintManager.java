package com.pax.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import com.pax.api.model.ST_FONT;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import pax.util.MonPrinter;
import pax.util.PaxUtil;
import pax.util.RpcClient;

/**
 * Singleton front end for the printer calls in MonPrinter. Almost every call holds
 * mRpcClient.mLock, so printer commands from different threads never interleave.
 */
public class PrintManager {

    private static final String TAG = "PrintManager";
    private static final int RET_OK = 0;
    /**
     * Font-selection failure codes from PrnSelectFont/PrnSetFont. They are declared as byte, but
     * they compare equal to the int result because -1 as a byte widens to -1 as an int.
     */
    private static final byte SINGLE_FONT_NOT_EXSIT =  -1;
    private static final byte SINGLE_OVER_SIZE      =  -3;
    private static final byte MUTI_FONT_NOT_EXSIT   =  -2;
    private static final byte MUTI_OVER_SIZE        =  -4;
    private static final int PRN_DOTS_PER_LINE = 384;
    private static final int PRN_DOTS_PER_LINE_E820 = 576;  
    private static PrintManager uniqueInstance=null;    
    private RpcClient mRpcClient=null;

    /**
     * If RpcClient cannot be obtained, the PosSideException becomes PrintException code 99.
     * Otherwise the new manager registers itself with RpcClient.
     */
    private PrintManager() throws PrintException{
        try {
            mRpcClient=RpcClient.getInstance();
        } catch (PosSideException e) {
            e.printStackTrace();
            throw new PrintException(PrintException.CONN_ERROR);
        }
        RpcClient.synManagersStatus(this, true);
    }

    /**
     * Returns an instance of PrintManager.
     * @return an instance of PrintManager
     * @throws PrintException 
    */
    public static synchronized PrintManager getInstance() throws PrintException
    {
        // The first call builds the instance. Later calls return that same object until finalize()
        // clears uniqueInstance.
        if(uniqueInstance==null)
            uniqueInstance = new PrintManager();
        return uniqueInstance;
    }

    /**
     * Returns an instance of PrintManager.
     * @param mContext application context
     * @return an instance of PrintManager
     * @throws PrintException 
     */
    public static PrintManager getInstance(Context mContext) throws PrintException
    {
        // The Context is ignored. This overload behaves exactly like getInstance().
        return PrintManager.getInstance();
    }

    /**
     * Cancel the instances of this class.
     * @throws PrintException 
    */
    @Override
    public void finalize() throws PrintException{
        // This only acts while mRpcClient is non-null, so a second call does nothing. It
        // unregisters from RpcClient and clears the singleton, so the next getInstance() builds a
        // fresh manager. Any Throwable becomes PrintException code 99.
        try {
            if(mRpcClient!=null){       
                System.out.println("PrintManager finalize()");
                RpcClient.synManagersStatus(this, false);
                mRpcClient.finalize();
                mRpcClient=null;
                PrintManager.uniqueInstance=null;               
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new PrintException(PrintException.CONN_ERROR);
        }
    }

    /**
     * Initialize the printer.
     * @throws PrintException 
    */
    public void prnInit() throws PrintException
    {
        synchronized(mRpcClient.mLock) {    
            byte ret = MonPrinter.PrnInit();
            if(ret!=RET_OK) throw new PrintException(ret);
        }
    }

    /**
     * Set the ASCII and local language font display type.
     * @param Ascii the type ID of ASCII font
     * @param Cfont the type ID of Chinese font
     */
    public void prnFontSet(byte Ascii, byte Cfont)
    {
        synchronized(mRpcClient.mLock) {    
            MonPrinter.PrnFontSet(Ascii, Cfont);
        }
    }

    /**
     * Set the line spacing and character space.
     * @param charSpace the display space between two characters
     * @param lineSpace the line spacing
     */
    public void prnSpaceSet(byte charSpace, byte lineSpace)
    {
        synchronized(mRpcClient.mLock) {    
            MonPrinter.PrnSpaceSet(charSpace, lineSpace);
        }
    }

    /**
     * Paper feed with specified steps.
     * @param pixel the param to specify the step of paper feed
     */
    public void prnStep(short pixel)
    {
        synchronized(mRpcClient.mLock) {    
            MonPrinter.PrnStep(pixel);
        }
    }

    /**
     * Transform pixels to printing data
     * @param bm The bitmap to be formatted
     * @param grayThreshold The threshold to transform color pixels to gray, the value 
     * should be in range of [0,255]. When set to 128, Gray<128 is black,Gray>128 is white
     * @return A two-dimensional byte array for printing data. 
     */
    private byte[][] prnTranformImagePixels(Bitmap bm,int grayThreshold)
    {
        // Packs each row into 1 bit per pixel, with the leftmost pixel in the most significant
        // bit. A set bit prints a black dot. Alpha is ignored, so a pixel stored as 0 (transparent
        // black) counts as black.
        byte[][] pixels = null;
        int color;
        int r,g,b;
        int gray;
        int width = bm.getWidth();
        int height = bm.getHeight();
        int colorPixels[] = new int[width]; 
        // Rows are rounded up to whole bytes. For example, width 380 gives 48 bytes, and the low 4
        // bits of the last byte stay 0 (white).
        int bytesCount = (width + 7) / 8;   

        pixels = new byte[height][];

        Log.d(TAG, "height="+ height + ", bytesCount=" + bytesCount);

        for (int i = 0; i < height; i++)  
        {  
            pixels[i] = new byte[bytesCount];
            Arrays.fill(colorPixels, 0);
            bm.getPixels(colorPixels, 0, width, 0, i, width, 1);

            for(int j = 0; j < width; j++)
            {
                // Retrieve the color value of the pixel
                color = colorPixels[j];  
                // Get RGB component of a color
                r = Color.red(color);  
                g = Color.green(color);  
                b = Color.blue(color);  
                // Calculate gray value, the value to determine whether print a black or a white dot;
                gray = (int)((float)r*0.299 + (float)g*0.587 + (float)b*0.114);
                // If it meets printing requirements, print black; otherwise, print white;
                if(gray < grayThreshold)
                    pixels[i][j / 8] |= (0x80 >> (j % 8)) & 0xFF;
            }  
        }  

        return pixels;  
    }

    /**
     * Print a Bitmap
     * @param bmp The bitmap to be transformed to print data
     * @param grayThreshold The threshold to transform color pixels to gray, the value 
     * should be in range of [0,255]. When set to 128, Gray<128 is black,Gray>128 is white
     * @throws PrintException 
     */
    public void prnBitmap(Bitmap bmp,int grayThreshold) throws PrintException
    {  
        // A null bitmap is rejected with code 98 before any printer call.
        if(null == bmp)
            throw new PrintException(PrintException.ERR_NULL_POINT, "bitmap cannot be null");
        
        int DOTS_PER_LINE;
        int tmpDots;
        int MAX_LINES_PER_PAGE = 255;
        int MAX_BYTES_NEEDED_PER_LINE; //48 = 384/8 dots width for each line, 72=576/8 dots for E820
        
        byte[][] pixels = null;
        
        // The head width is 384 dots (48 bytes per row), or 576 dots (72 bytes) on E820. tmpDots
        // is 4 dots narrower and is the target width when scaling down.
        if(PaxUtil.isE820())
        {
            DOTS_PER_LINE = PRN_DOTS_PER_LINE_E820;
            tmpDots = DOTS_PER_LINE - 4;
        }
        else
        {
            DOTS_PER_LINE = PRN_DOTS_PER_LINE;
            tmpDots = DOTS_PER_LINE - 4;
        }
        MAX_BYTES_NEEDED_PER_LINE = DOTS_PER_LINE/8;
        
        Log.d(TAG, "src_width=" + bmp.getWidth() + ", src_height=" + bmp.getHeight());
        // Only bitmaps wider than the head are scaled, keeping the aspect ratio. For example,
        // 800x400 on a 384-dot head scales by 380/800 = 0.475 to 380x190. Narrower bitmaps keep
        // their size.
        if(bmp.getWidth() > DOTS_PER_LINE)
        {
            Matrix matrix = new Matrix();
            float scale = (float)tmpDots*1.0f/bmp.getWidth();
            matrix.postScale(scale, scale);//长和宽放大缩小的比例
            bmp = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),matrix,true);
            
        }
        Log.d(TAG, "new_width=" + bmp.getWidth() + ", new_height=" + bmp.getHeight());
        pixels = prnTranformImagePixels(bmp, grayThreshold);
        
        // Rows are sent in pages of at most 255. For example, 600 rows gives (600+254)/255 = 3
        // pages of 255, 255 and 90 rows.
        int pages = (pixels.length + MAX_LINES_PER_PAGE - 1)/MAX_LINES_PER_PAGE;

        Log.d(TAG, "pages=" + pages);
        
        int i,j;
        byte[] req;
        int totalLinesPrinted = 0;
        int neededPixBytesPerLine;
        
        for(i = 0; i < pages; i++)
        {
            int linesOfThisPage = MAX_LINES_PER_PAGE;
            int rawIdx = 0;
            
            //如果是最后一页
            if(i == pages - 1)
            {
                // The last page takes the remainder of the rows.
                linesOfThisPage = pixels.length - i * MAX_LINES_PER_PAGE;
                Log.d(TAG, "formattedPixels.length=" + pixels.length);
                Log.d(TAG, "linesOfThisPage=" + linesOfThisPage);
            }
            
            // Caps each row at the head width, so a row never carries more bytes than the head can
            // print.
            if(pixels[0].length > MAX_BYTES_NEEDED_PER_LINE)
                neededPixBytesPerLine = MAX_BYTES_NEEDED_PER_LINE;
            else
                neededPixBytesPerLine = pixels[0].length;
            
            // Request layout: 1 byte with the row count, then for each row a 2-byte big-endian
            // length followed by the row bytes. For example, 255 rows of 48 bytes gives 255*50+1 =
            // 12751 bytes.
            req = new byte[linesOfThisPage * (neededPixBytesPerLine + 2) + 1];
           
            Log.d(TAG, "neededPixBytesPerLine=" +neededPixBytesPerLine );
            Log.d(TAG, "req.length=" +req.length );
            
            //set lines of this page
            req[rawIdx ++] = (byte)linesOfThisPage;//lines
            
            for(j = 0; j < linesOfThisPage; j++)
            {
                //set number of bytes needed for each line;
                req[rawIdx ++] = (byte) (neededPixBytesPerLine/256);
                req[rawIdx ++] = (byte) (neededPixBytesPerLine % 256);
                
                //set bitmap pixels content;
                System.arraycopy(pixels[totalLinesPrinted + j], 0, req, rawIdx, neededPixBytesPerLine);
                rawIdx += neededPixBytesPerLine;
            }

            //print this page's bitmap
            synchronized(mRpcClient.mLock) {

                byte ret = MonPrinter.PrnLogo(req);
                if(ret!=RET_OK) throw new PrintException(ret);   
            }
            
            //accumulate lines printed so far
            totalLinesPrinted += linesOfThisPage;
            Log.d(TAG, "totalLinesPrinted=" +totalLinesPrinted );
        }
    }  

    /**
     * Uses a gray threshold of 128.
     */
    public void prnBitmap(Bitmap bmp) throws PrintException
    {  
        this.prnBitmap(bmp, 128);
    }  

    /**
     * Start printing, every print operation must call this function.
     * @throws PrintException 
     */
    public void prnStart() throws PrintException
    {
        // A non-zero result from PrnStart is thrown as a PrintException carrying that code.
        synchronized(mRpcClient.mLock) {    
            byte ret = MonPrinter.PrnStart();
            if(ret!=RET_OK) throw new PrintException(ret);  
        }
    }

    /**
     * Retrieve the real-time status of the printer.
     * @return the printer status code
     */
    public byte prnStatus()
    {
       // Returns the raw status code without checking it.
       synchronized(mRpcClient.mLock) {    
            byte ret = MonPrinter.PrnStatus();
            return ret;
        }
    }

    /**
     * Set the left-hand indent for the current print line.
     * @param Indent the number of unit size for the left indent
     */
    public void prnLeftIndent(short Indent)
    {
        synchronized(mRpcClient.mLock) {    
            MonPrinter.PrnLeftIndent(Indent);
        }
    }

    /**
     * Retrieve dot line number of the printer.
     */
    public int prnGetDotLine()
    {
        synchronized(mRpcClient.mLock) {    
            int ret = MonPrinter.PrnGetDotLine();
            return ret;
        }
    }

    /**
     * Set the printer greyscale.
     * @param Level the greyscale level
     */
    public void prnSetGray(int Level)
    {
        MonPrinter.PrnSetGray(Level);
    }

    /**
     * Select printing font
     * @param singleCodeFontAttr  font attributes for single code
     * @param multiCodeFontAttr  font attributes for multi code
     * @throws PrintException 
     */
    public void prnSelectFont(final ST_FONT singleCodeFontAttr, ST_FONT multiCodeFontAttr) throws PrintException
    { 
        // If both attributes are given, the multi-code font's name wins because it is assigned
        // last.
        int ret;
        int SingleCodeFont[] = null;
        int MutilCodeFont[] = null;

        String name = "";
        if(null != singleCodeFontAttr)
        {
            SingleCodeFont = singleCodeFontAttr.toIntArray();
            name = singleCodeFontAttr.name;
        }
        
        if(null != multiCodeFontAttr)
        {
            MutilCodeFont = multiCodeFontAttr.toIntArray();
            name = multiCodeFontAttr.name;
        }

        synchronized(mRpcClient.mLock) {            
            // A non-empty name selects the font by name, encoded in the platform default charset,
            // and the int arrays are ignored. Otherwise PrnSelectFont receives the arrays, either
            // of which may be null.
            if(name.length() > 0)
            {
                byte[] name_byte = name.getBytes();
                ret = MonPrinter.PrnSetFont(name_byte);
            }
            else
            {
                ret = MonPrinter.PrnSelectFont(SingleCodeFont, MutilCodeFont);
            }

            // Codes -1 to -4 get descriptive messages. Any other non-zero result is thrown with
            // its code cast to byte.
            if(ret!=RET_OK)
            { 
                if(ret == SINGLE_FONT_NOT_EXSIT) 
                {
                    throw new PrintException(SINGLE_FONT_NOT_EXSIT, "The font specified by SingleCodeFont is not exist, select font fail.");
                }
                else
                {
                    if(ret == MUTI_FONT_NOT_EXSIT)
                    {
                        throw new PrintException(MUTI_FONT_NOT_EXSIT, "The font specified by MultiCodeFont is not exist, select font fail.");
                    }
                    else if(ret == SINGLE_OVER_SIZE)               
                    {
                        throw new PrintException(SINGLE_OVER_SIZE, "The font specified by SingleCodeFont is over the 48*48, select font fail.");
                    }
                    else if(ret == MUTI_OVER_SIZE)               
                    {
                        throw new PrintException(MUTI_OVER_SIZE, "The font specified by MultiCodeFont is over the 48*48, select font fail.");
                    }
                }
                throw new PrintException((byte) ret);
            }
        }
    }

    /**
     * Set attributes for the text to be printed.
     * @param reverse the attribute of the text to be printed:
     * Reversed display, 0 for normal, 1 for reversed display.
     */
    public void prnAttrSet(int reverse)
    {
        synchronized(mRpcClient.mLock) {                
            MonPrinter.PrnAttrSet(reverse);
        }
    }

    /**
     * Set font size
     * @param AscDoubleWidth the double ASCII width, in the range of 0 to 1:0 unsets the double width; 1 sets the double width.
     * @param LocalDoubleWidth the double width of other characters, 0 unsets
     * the double width while 1 sets.
     */
    public void prnDoubleWidth(int AscDoubleWidth, int LocalDoubleWidth)
    {
        synchronized(mRpcClient.mLock) {                                    
            MonPrinter.PrnDoubleWidth(AscDoubleWidth, LocalDoubleWidth);
        }
    }

    /**
     * Set double height to ASCII or other characters
     * @param AscDoubleHeight the double height of ASCII characters, 0 unsets
     *the double height while 1 sets.
     * @param LocalDoubleHeight the double height of other characters, 0 
     * unsets the double height while 1 sets.
     */
    public void prnDoubleHeight(int AscDoubleHeight, int LocalDoubleHeight)
    {
        synchronized(mRpcClient.mLock) {                                    
            MonPrinter.PrnDoubleHeight(AscDoubleHeight, LocalDoubleHeight);
        }
    }

    /**
     * Retrieve the temperature of the printing head.
     * @return Temperature of the printing head.
     */
    public int prnGetTemperature()
    {
        synchronized(mRpcClient.mLock) {                                    
            int ret = MonPrinter.PrnGetTemperature();
            return ret;
        }
    }

    /**
     * Print character string.
     * @param str a character string to be printed
     * @param charset the character set of the string, "GB2312" when null.
     * @note For Predefined values,"GB2312" indicates the simplified Chinese, "GBK" indicates mixed write.
     */
    public void prnStr (String str, String charset) throws PrintException
    {
        if(str == null)
        {
            throw new PrintException(PrintException.ERR_NULL_POINT, "String cannot be null.");
        }

        byte ret;
        // A null charset means GB2312.
        if(charset == null) charset = "GB2312";

        // Change to utf-8 charset when A920c.
        if(PaxUtil.isA920C() && charset.equalsIgnoreCase("GB2312"))
            charset = "UTF-8";

        synchronized(mRpcClient.mLock) {          
            try {

                ret = MonPrinter.PrnStr(str, charset);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new PrintException(PrintException.ERROR_UNSUPPORTED_ENCODING);
            }

            if(ret!=RET_OK) throw new PrintException(ret);  
        }
    }

    /**
     * Retrieve the font dot matrix from specified font size and characters.
     * @param fontsize the size of the expected font.
     * @param str a string containing characters
     * @return a 72-byte array holding the dot matrix.
     */
    public byte[] prnGetFontDot (int fontsize, String str) throws PrintException, UnsupportedEncodingException
    {
        // A null string is rejected with code 98.
        if(str == null)
            throw new PrintException(PrintException.ERR_NULL_POINT, "String cannot be null.");

        synchronized(mRpcClient.mLock) {        
            // A new 72-byte buffer is created per call and filled by PrnGetFontDot, so callers
            // never share the result.
            byte[] dot = new byte[72];
            MonPrinter.PrnGetFontDot(fontsize, str, dot);

            return dot;
        }
    }

    /**
     * Throw the paper(Backward).
     * @param step feed the paper with specified steps
     */
    public int prnStartCut(int step) throws PrintException
    {
        // Returns the native result unchecked. If the native entry point is missing on this device
        // (UnsatisfiedLinkError), it throws code 100.
        synchronized(mRpcClient.mLock) {    
        
            try{
                
                int ret = MonPrinter.PrnStartCut(step);
                return ret;
                
            }catch(UnsatisfiedLinkError e)
            {    
                throw new PrintException(PrintException.NO_SUPPORT_ERROR) ;
            }
        }
    }
    
    /**
     * Power down the module.
     */
    public void prnClose()
    {
        synchronized(mRpcClient.mLock) {          
            MonPrinter.PrnClose();
        }
    }

    /**
     * Cash Drawer Open
     * @throws PrintException 
     */
    public int cashDrawerOpen() throws PrintException
    {
        // Same contract as prnStartCut: a raw result, or code 100 when the native call is not
        // linked.
        synchronized(mRpcClient.mLock) {    
            try{
                
                int ret = MonPrinter.CashDrawerOpen();
                return ret;
                
            }catch(UnsatisfiedLinkError e){
                
                throw new PrintException(PrintException.NO_SUPPORT_ERROR);
                
            }
        }
    }
 
    /**
     * Cash Drawer Status
     * @throws PrintException 
     */
    public int cashDrawerStatus() throws PrintException
    {
        // Same contract as prnStartCut: a raw result, or code 100 when the native call is not
        // linked.
        synchronized(mRpcClient.mLock) {      
            try{
                
                int ret = MonPrinter.CashDrawerStatus();
                return ret;
                
            }catch(UnsatisfiedLinkError e){
                
                throw new PrintException(PrintException.NO_SUPPORT_ERROR);
                
            }
        }
    }

}
