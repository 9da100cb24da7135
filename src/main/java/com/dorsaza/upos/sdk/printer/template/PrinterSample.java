/*
 * Renders a WebView into a bitmap on a pool thread and scales it to a target width. It then turns
 * the image into 1-bit-per-pixel rows, wraps them in a BMP, and reorders the bits so that each
 * output byte holds 8 vertically adjacent pixels. setWebView, setSize, setDstWidth and setListener
 * feed fields that the Background task reads after startCapture. The task does the conversion
 * while holding syncObj, hands the decoded monochrome bitmap to the listener on the main thread,
 * destroys the WebView and drops every buffer through release.
 */
package com.dorsaza.upos.sdk.printer.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

/**
 * 将一张bitmap压缩成一单色bmp图片
 *
 */
public class PrinterSample
{

	/**
	 * Both the conversion in doInBackground and release in onPostExecute lock this object, so the
	 * buffers are never cleared while they are being filled.
	 */
	private Object			syncObj			= new Object();
	private byte[]			mBitmapData;
	private byte[]			mRawBitmapData;
	private byte[]			mDataArray;
	/**
	 * Row width in pixels rounded up to a multiple of 32, so that each packed row fills whole
	 * 4-byte words, as BMP rows require.
	 */
	private int				mDataWidth;
	private int				mWidth;
	private int				mHeight;
	private WebView			mWebview;
	private Bitmap			mResult			= null;	/* 压缩后的bitmap data */
	private int				mSquare			= 0;							/* < 二值化后图像的面积 */
	private OnBitmapListener	mListener;
	private static final String TAG = "PrinterSample";
	private int mWebWidth;
	private int mWebHeight;
	/**
	 * The BMP width and height rounded up to multiples of 8; set by bmp2byte and used as the size
	 * of the column-ordered output.
	 */
	private int outputW = 0;
	private int outputH = 0;
	private int dstWidth = 0;
	/**
	 * 返回实例对象
	 *
	 * @return PrinterSample
	 */
	public static synchronized PrinterSample newInstance()
	{
		// Each call builds a fresh object with no shared state. An instance is good for one
		// capture, because onPostExecute destroys its WebView.
		return new PrinterSample();
	}

	public void setWebView(WebView v) {
		mWebview = v;
	}
	
	public void setListener(OnBitmapListener l) {
		mListener = l;
	}

	public void startCapture() {
		// The size, target width and WebView must be set first. A zero size or width makes bitmap
		// creation throw inside the task, and the task then ends with no callback.
		new Background().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * 生成bmp数据
	 *
	 * @param srcBitmap
	 *            源bitmap图片
	 */
	private void convertBitmap(Bitmap srcBitmap)
	{
		mWidth = srcBitmap.getWidth();
		mHeight = srcBitmap.getHeight();
		// For example, width 100 gives (131 / 32) * 32 = 128, and width 384 stays 384.
		mDataWidth = (mWidth + 31) / 32 * 4 * 8; /* 一行像素, 由于补齐到32的整数倍, 所以可能比图片像素要多 */
		mDataArray = new byte[mDataWidth * mHeight]; /* 每个byte代表一个像素(转成单色图后,如果该byte=0:黑色, =1:白色) */
		// One bit per padded pixel, so a 384 x 10 image needs 384 * 10 / 8 = 480 bytes.
		mRawBitmapData = new byte[mDataWidth * mHeight / 8]; /* 最终单色bitmap数组 (每8个byte归并到一个新byte, 新byte的bit0~bit7 = 原8个byte值) */
		mSquare = mDataWidth * mHeight;
		
		/* 把原彩色图直接转成单色bitmap数组(mRawBitmapData) */
		convertArgbToGrayscale(srcBitmap, mWidth, mHeight);
		
		/* 把bitmap数组mRawBitmapData, 转换成bmp格式数据 */
		mBitmapData = buildBitmapData(srcBitmap);
	}

	/**
	 * 二值处理，RGB565=>黑白二值图
	 *
	 * @param bmpOriginal
	 *            Bitmap
	 * @param width
	 *            bmpOriginal宽度
	 * @param height
	 *            bmpOriginal高度
	 */
	private void convertArgbToGrayscale(Bitmap bmpOriginal, int width, int height)
	{
		try
		{
			int[] pixels = new int[mSquare];
			// getPixels writes only width * height entries at stride width, so any entries beyond
			// that stay 0.
			bmpOriginal.getPixels(pixels, 0, width, 0, 0, width, height);
			int count = 0;
			// The masks fill each byte from the most significant bit, so the leftmost pixel of a
			// group of 8 becomes bit 7.
			byte[] byteArray = {(byte)0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
			int index = 0;
			for (int i = 0; i < mSquare; i++)
			{
				// The comparison is signed and covers the whole packed int. For opaque pixels,
				// which share the 0xFF alpha byte, it amounts to comparing the 24-bit RGB value
				// with 0x888888, so the red byte weighs most. Entries left at 0 also pass.
				if (pixels[i] > 0xFF888888)
				{
					mRawBitmapData[index] = (byte) (mRawBitmapData[index] | byteArray[count]); // 二值图, 像素值大于0xFF888888 赋值1, 否则赋值0 (最终单色bitmap数组, 按字节取值)
				}
				// After the eighth pixel, packing moves on to the next byte.
				if (count == 7)
				{
					count = 0;
					index++;
				}
				else
				{
					count++;
				}
			}
		}
		catch (Exception e)
		{
			// The exception is only logged, and convertBitmap still builds the BMP from whatever
			// bits were written.
			Log.e(TAG, e.toString());
		}
	}
	
	/**
	 * 按最大类间方差求阈值做二值处理, 结果写入mDataArray
	 */
	private void convertArgbToGrayscale_2(Bitmap img) {
		  // The threshold search starts from the mean gray level. It tries every level between the
		  // mean of the darker class and the mean of the lighter class, and keeps the level with
		  // the largest between-class variance.
		  int[][] gray;
		  int i, j;
		  int w = img.getWidth();
		  int h = img.getHeight();
		  int s=w*h;
		  gray = new int[w][h];
		  int graysum=0;
		  int grayfrontsum=0;
		  int graybacksum=0;
		  int t;
		  int CurentThreshold = 0;
		  int [] pix=new int[w*h];
		  img.getPixels(pix, 0, w, 0, 0, w, h);
		  for(i=1; i<w; i++) {
		    for(j=1; j<h; j++) {
	          int  x = j*w + i;
	          int r = Color.red(pix[x]);
	          int g = Color.green(pix[x]);
	          int b = Color.blue(pix[x]);
	          // Luminance uses the 0.3 / 0.59 / 0.11 weights. The level is copied into all three
	          // colour bytes, but only the low byte is read later.
	          int gray2 = (int) ((0.3 * r) + (0.59 * g) + (0.11 * b));
	          gray[i][j] = (gray2 << 16) + (gray2 << 8) + gray2;
	          graysum=graysum+gray2;
		    }
		  }
		  CurentThreshold=graysum/s;
		  int countback;
		  int countfront=countback=0;
		  for(j=0; j<h; j++) {
			  for(i=0; i<w; i++) {
				if ((gray[i][j] & 0x0000FF)<CurentThreshold){
					graybacksum=graybacksum+(gray[i][j] & 0x0000FF);
					countback++;
				}	
				else 
				{
					grayfrontsum=grayfrontsum+(gray[i][j] & 0x0000FF);
					countfront++;
				}
			  }
			}
		  grayfrontsum=grayfrontsum/countfront;
		  graybacksum=graybacksum/countback;
		  int k=0;
		  // The search range runs from the darker class mean to the lighter class mean. Means of
		  // 60 and 180 give 121 candidate levels and a variance array of that length.
		  int M=graybacksum;
		  int P=grayfrontsum;
		  float[]variance=new float[P-M+1];
		  for (int m=M;m<P+1;m++){
		  countfront=countback=0;
		  grayfrontsum=0;
		  graybacksum=0;
		  for(i=0; i<w; i++) {
				  for(j=0; j<h; j++) {
					  if ((gray[i][j] & 0x0000FF)<m+1){
						  graybacksum=graybacksum+(gray[i][j] & 0x0000FF);
							countback++;
					  }	
					  else 
					  {
						  grayfrontsum=grayfrontsum+(gray[i][j] & 0x0000FF);
						  countfront++;
					  }
				  }
			  }
		  grayfrontsum=grayfrontsum/countfront;
		  graybacksum=graybacksum/countback;
		  // The variance is weighted by each class's pixel share and measured against the overall
		  // mean, not against the two class means.
		  variance[k] = (((float) countfront / s) * (grayfrontsum - CurentThreshold)
                  * (grayfrontsum - CurentThreshold) + ((float) countback / s)
                  * (graybacksum - CurentThreshold) * (graybacksum - CurentThreshold));
		  k++;
		  }
		  t = M;
		  float max2 = variance[0];
		  for (int l = 1; l < P-M+1; l++) {
			  if (max2 < variance[l]) {
			  max2 = variance[l];
			  // Index l in the variance array stands for gray level M + l.
			  t = l + M;
			  }
			  }
		  k=0;
		  // The index k runs down each column before it moves right, so mDataArray is filled
		  // column by column.
		  for(i=0; i<w; i++) {
			  for(j=0; j<h; j++) {	
				  int x = j*w + i;
				  if ((gray[i][j] & 0x0000FF)<t){	
					  mDataArray[k] = 0;
				    }
				  else 
				  {
					  mDataArray[k] = 1;
				  }
				  k++;
		    }
		  }
		  }
	

	/**
	 * 把mDataArray转换成mRawBitmapData
	 *
	 */
	private void createRawMonochromeData()
	{
		int bit = 0;
		byte first_bit;
		int n = 0;

		// Each group of 8 bytes, assumed to hold 0 or 1, is shifted into one byte with the first
		// byte as bit 7. The values 1,0,1,1,0,0,0,1 become 0xB1.
		for (int j = 0; j < mDataArray.length; j += 8)
		{
			first_bit = mDataArray[j];
			for (int k = 1; k <= 7; k++)
			{
				bit = first_bit << 1;
				first_bit = (byte) (((int) mDataArray[j + k]) | bit);
			}
			mRawBitmapData[n] = first_bit;
			n++;
		}
	}

	/**
	 * 读取4个字节的int
	 *
	 * @param buf
	 *            读取bmp文件数组
	 * @param start
	 *            读取start位置
	 * @return int
	 */
	private int getInt(byte[] buf, int start)
	{
		// Little-endian read: the bytes 0x80, 0x01, 0x00, 0x00 give 0x180, which is 384.
		return ((buf[start + 3] & 0xff) << 24) | ((buf[start + 2] & 0xff) << 16) | ((buf[start + 1] & 0xff) << 8) | (buf[start] & 0xff);
	}

	/**
	 * 读取2个字节的int
	 *
	 * @param buf
	 *            读取bmp文件数组
	 * @param start
	 *            读取start位置
	 * @return int
	 */
	private int getShort(byte[] buf, int start)
	{
		return (buf[start + 1] & 0xff) << 8 | (buf[start] & 0xff);
	}

	private byte[] buildBitmapData(Bitmap bmp)
	{
		BMPFile bmpFile = new BMPFile();
		// The packed rows go to BMPFile along with the bitmap size. The resulting bytes are
		// decoded into mResult, and mResult becomes the bitmap that the listener receives.
		byte[] modifiedBMPData = bmpFile.getBitmapAsByteArray(mRawBitmapData, bmp.getWidth(), bmp.getHeight());		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ALPHA_8; 
	  	mResult = BitmapFactory.decodeByteArray(modifiedBMPData, 0, modifiedBMPData.length, options); 
		// A local strong reference keeps the decoded bitmap alive while mResult is cleared.
		Bitmap decoded = mResult;
		WeakReference<Bitmap> mReference2 = new WeakReference<Bitmap>(mResult); 
    	mResult = null;
    	mResult = decoded; 
		
		// The printer data is parsed again from the BMP bytes, not from the decoded bitmap.
		byte[] data = bmp2byte(modifiedBMPData);
			
		return data;
		}
	
	private byte[] bmp2byte(byte[] bmpbyte) {
		BufferedInputStream  imageInputStream = new BufferedInputStream(new ByteArrayInputStream(bmpbyte));
		byte bmp_head[]=new byte[14];
		int width = 0;
		int height = 0;
		int size=0;
		int linesize=0;
		try { 
			// The 14-byte file header starts with "BM". The 40-byte info header that follows holds
			// the width at offset 4, the height at 8, the bits per pixel at 14 and the compression
			// at 16.
			imageInputStream.read(bmp_head,0,14);
			String id=new String(bmp_head,0,2,"GBK");
			if (!id.equals("BM"))
				return null;
			byte bmpinfo_head[]=new byte[40];
			imageInputStream.read(bmpinfo_head,0,40);
			//一、分辨率
			width = getInt(bmpinfo_head, 4);
			height = getInt(bmpinfo_head, 8);
			// A width of 100 is rounded up to 104.
			this.outputW = (width + 7)/8*8;
			this.outputH = (height + 7)/8*8;
			//二、压缩方式
			int zip = getInt(bmpinfo_head, 16);
			if(zip!=0)
				return null;
			//三、位数
			int color = getShort(bmpinfo_head, 14);
			//位数大于1(非单色)时不处理
			if(color>1){
				return null;
			}else{
				//创建一个字节数组，用于存放像素点的颜色
				//1 计算一行数据的大小
				linesize=color*width;
				//加上填充字节
				linesize= (linesize+31)/32*4;
				//按照实际的图像处理，宽度应为修整到８的倍数
				size=((this.outputW/8))*this.outputH;
				//用于存放处理结果
				byte dst[]=new byte[size];
				byte temp[]=new byte[8];
				//读取颜色信息
				imageInputStream.read(temp,0,8);
				boolean revert;
				// The next 8 bytes are the two 4-byte palette entries, and temp[0] is the blue
				// byte of entry 0. If entry 0 is not white, every bit is inverted later, so a set
				// bit ends up meaning the non-white colour. The rows are read straight after the
				// palette, so pixel data is taken to start at byte 62.
				if(temp[0]!=(byte)0xFF)
					revert=true;
				else
					revert=false;
				// With entry 0 at 0xFF the fill is 0x00. With entry 0 at 0x00 the fill is 0xFF,
				// and the later inversion turns it into 0x00. Rows past the real height keep this
				// fill.
				Arrays.fill(dst, (byte)~temp[0]);
				//数据缓冲区定义
				byte linedata[]=new byte[linesize];
				//连续读取各行
				for(int i=0;i<height;i++){
					imageInputStream.read(linedata,0,linesize);
					// BMP rows are stored bottom-up, so row i goes to the mirrored position. With
					// 48 bytes per row and height 10, row 0 lands at offset 432, which is the last
					// row.
					int offset = (this.outputW / 8) * height - (i + 1)*  (this.outputW / 8);
					System.arraycopy(linedata, 0, dst, offset, this.outputW / 8);
				}
				if(revert)
					this.reverseImageColor(dst);
				
				return this.changeImageCorner(dst, this.outputW, this.outputH);
			}
		} catch (FileNotFoundException e) {
						e.printStackTrace();
		} catch (IOException e) {
						e.printStackTrace();
		}
		return null;
	}
	
	//图像像素点数值取反
	private void reverseImageColor(byte[] src) {
		for(int i=0;i<src.length;i++){
			src[i]=(byte) ~src[i];
		}
	}
	
	/* 
	 * 功能： 按列重排图片数据(每字节表示一列中连续8个像素)
	 * 参数： __data:图片byte[] __w:图片像素宽度	 __h:图片像素高度
	 * 返回值： 重排后byte[]
	 * */
	private byte[] changeImageCorner(byte[] __data, int __w, int __h) {
		
		int lineByteCount_new = __w/8;
		byte[] newbmpdata = new byte[lineByteCount_new * __h];
		
		for(int w = 0; w < __w; w++)//从左到右，一列一列操作
		{
			int newbmpdata_w_curByte = (w / 8);//当前取到byte[]的第N字节    
			for(int h = 0; h < __h; h++)//对当前列从上到下
			{
				// The output is split into bands of 8 rows with __w bytes each. In each byte, bit
				// (h % 8) holds row h, so the top row of a band is the least significant bit.
				int newbmpdata_h_offset = (h / 8) * __w;//当前取到byte[]的第N行字节首地址
				int index=newbmpdata_h_offset+w;
				
				int tempbyte_offset=newbmpdata[index];

				/*
				 * 取出原图第h行中包含第w列像素的字节, 再取出该字节中的第 w % 8 位
				 */
				boolean curbit = (((__data[h * lineByteCount_new + newbmpdata_w_curByte] & (0x80 >>> (w & 0x7)))) != 0);
				/*像素未置位时对应的bit值为0*/
				int tempWbit = (0) << ((h) & 0x7);
				/* 调整第h%8位的值 */
				tempbyte_offset = tempbyte_offset | (curbit ? (1) << (h & 0x7) : tempWbit);
				
				newbmpdata[index] = (byte) (tempbyte_offset);
			}
		}
		return newbmpdata;	
	}

	public void setSize(int width, int height) {
		mWebWidth = width;
		mWebHeight = height;
	}
	
	public void setDstWidth(int width) {
		dstWidth = width;
	}
	/**
	 * Drops every buffer and recycles mResult. doInBackground has already cleared mResult, so the
	 * returned bitmap is not touched here.
	 */
	private void release()
	{
		recycle(mResult);
		if (mBitmapData != null)
		{
			mBitmapData = null;
		}
		if (mRawBitmapData != null)
		{
			mRawBitmapData = null;
		}
		if (mDataArray != null)
		{
			mDataArray = null;
		}
		Log.d(TAG, "gc release");
		System.gc();
	}

	class Background extends AsyncTask<Void, Void, Bitmap> 
    {

        @Override
        protected Bitmap doInBackground(Void... params) {
            Log.d(TAG, "doInBackground()");
            Bitmap bitmap = null;

            try {
            	
            	int measuredWidth = mWebWidth;
            	int measuredHeight = mWebHeight;
            	Log.d(TAG, "doInBackground(), after computer width="+measuredWidth);
            	Log.d(TAG, "doInBackground(), after computer height="+measuredHeight);
            	// RGB_565 has no alpha, so the page is captured without transparency.
            	bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565);
            	Bitmap created = bitmap;
            	WeakReference<Bitmap> mReference = new WeakReference<Bitmap>(bitmap); 
            	bitmap = null;
            	bitmap = created; 
            	Canvas localCanvas = new Canvas(bitmap);
            	// A WebView is drawn on the UI thread only, so the draw is posted there and
            	// waited for.
            	FutureTask<Void> draw = new FutureTask<Void>(() -> mWebview.draw(localCanvas), null);
            	new Handler(Looper.getMainLooper()).post(draw);
            	// get() blocks until the main thread has drawn. A failure during the draw comes
            	// back as an exception and is caught below.
            	draw.get();

				// A 1080 x 2000 page scaled to width 384 gets height 384 * 2000 / 1080 = 711.
				int scaledHeight = dstWidth * measuredHeight / measuredWidth;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, scaledHeight, true);
                WeakReference<Bitmap> mReference1 = new WeakReference<Bitmap>(scaledBitmap); 
    			scaledBitmap = mReference1.get(); 
                recycle(bitmap);
                if (scaledBitmap != null)
                {
                	Log.d(TAG, "doInBackground(), convertBitmap() begin.");
                    synchronized (syncObj) {
                    	Log.d(TAG, "get syncObj 2");
                    	convertBitmap(scaledBitmap);
                    	recycle(scaledBitmap);
                    	// The decoded result is handed off and mResult is cleared, so release in
                    	// onPostExecute does not recycle the bitmap being returned.
                    	scaledBitmap = mResult;
                    	mResult = null;
					}
                	Log.d(TAG, "doInBackground(), convertBitmap() end.");
				}
                return scaledBitmap;
            }
            catch (final Exception e)
            {
            	e.printStackTrace();
            	recycle(bitmap);
            }
            catch (OutOfMemoryError e)
            {
            	// When memory runs out, the task returns null and the listener is not called.
            	recycle(bitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            Log.d(TAG, "onPostExecute(), result = " + result);
            if (result != null)
            {
                // The bitmap is recycled as soon as the listener returns, so the listener must
                // copy it if it needs it later.
                mListener.onGetBitmap(result);
                recycle(result);
			}
            if (mWebview != null) {       	
            	ViewParent parent = mWebview.getParent();
            	if (parent != null) {
	            	try {
	            		Log.d(TAG, "remove webview");
	            		ViewGroup viewgroup = (ViewGroup) parent;
						viewgroup.removeView(mWebview);
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
            	// After destroy() this WebView cannot be drawn again, so a new capture needs a new
            	// WebView.
            	mWebview.removeAllViews();
            	mWebview.destroy();
			}
            synchronized(syncObj) {
            	Log.d(TAG, "get syncObj 3");
            	release();
			}
            Log.d(TAG, "onPostExecute() end.");
        }
    }
	
	private void recycle(Bitmap bitmap) {
		// The check keeps recycle from running twice on the same bitmap and accepts null.
		// System.gc() is only a hint.
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
			Log.d(TAG, "gc recycle bitmap");
			System.gc();
		}
		else {
			Log.d(TAG, "bitmap is null or already recycled");
		}
	}
	
	public void saveMyBitmap(String bitName,Bitmap mBitmap){
        // The file is written under the external storage root as UmsTssMaster/<bitName>1.png.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/UmsTssMaster/"+bitName+"1.png";
         File f = new File(path);
         Log.d(TAG, "saveMyBitmap path:" + path);
         try {
                 // A failure here is ignored, because FileOutputStream creates the file anyway
                 // when its folder exists.
                 f.createNewFile();
         } catch (IOException e) {

         }
         FileOutputStream fOut = null;
         try {
                 fOut = new FileOutputStream(f);
         } catch (FileNotFoundException e) {
                 e.printStackTrace();
                 return;
         }
         // PNG is lossless, so the quality value 100 is ignored.
         boolean flag = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);  
         Log.d(TAG, "saveMyBitmap flag:" + flag);
         try {
                 fOut.flush();
         } catch (IOException e) {
                 e.printStackTrace();
         }
         try {
                 fOut.close();
         } catch (IOException e) {
                 e.printStackTrace();
         }
 }

}
