/*
 * Process-wide entry point for network work, built around one Volley request queue. The queue
 * carries signed JSON requests (SignedJsonRequest), form requests (FormStringRequest) and image
 * loads through an ImageLoader backed by an in-memory bitmap LRU cache. getInstance must run once
 * with a Context before peekInstance returns anything. The queue is created before the image
 * loader because the loader is built on top of it. Requests are tagged with their URL when added,
 * and that URL is the key cancelRequests takes; cancelAll drops everything in the queue.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * HTTP的实现类
 */
public class HttpManager implements NetworkClient {
	private static final String TAG = HttpManager.class.getSimpleName();
	/**
	 * Set only by getInstance, which passes the application context, so an Activity given by a
	 * caller is not retained.
	 */
	private static HttpManager instance = null;
	private Context context = null;
	/* 图片加载器 */
	private ImageLoader imageLoader = null;
	/* 请求队列 */
	private RequestQueue requestQueue = null;
	private String requestTag = null;

	/**
	 * Returns null until getInstance has been called at least once.
	 */
	public static synchronized HttpManager peekInstance() {
		return instance;
	}

	public static synchronized HttpManager getInstance(Context context) {
		if (instance == null) {
			instance = new HttpManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 显示图片
	 * 
	 * @param imageURL
	 *            图片URL
	 * @param imageView
	 *            展示图片控件
	 * @param defaultImageResId
	 *            默认占位的图片Id
	 */
	private void displayImage(String imageURL, ImageView imageView, int defaultImageResId) {
		ImageLoader.ImageListener imageLoadListener = ImageLoader.getImageListener(imageView, defaultImageResId, defaultImageResId);
		imageLoader.get(imageURL, imageLoadListener);
	}

	private HttpManager(Context context) {
		this.context = context;
		// Order matters here: getImageLoader reads the requestQueue field, so the queue must exist
		// before the loader is created.
		this.requestQueue = getRequestQueue();
		this.imageLoader = getImageLoader();
	}

	/**
	 * 获得请求队列
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * 获得图片加载器
	 */
	private ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(requestQueue, new BitmapMemoryCache(BitmapMemoryCache.calculateCacheSize(context)));
		}
		return imageLoader;
	}

	@Override
	public <T extends BaseModel> void addJsonRequest(int method, String url, Class responseClass, Map<String, String> headers, BLRequest request, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		Request<?> jsonRequest = new SignedJsonRequest(context, method, url, responseClass, headers, request, listener,
				errorListener);
		// Tagging with the URL lets cancelRequests(url) cancel this request, and it also means
		// addToQueue will not replace this tag with requestTag.
		jsonRequest.setTag(url);
		addToQueue(jsonRequest);
	}

	/**
	 * 提交String类型请求
	 * 
	 * @param method
	 *            请求方式
	 * @param url
	 *            地址
	 * @param headers
	 *            添加自定义头信息
	 * @param params
	 *            请求参数
	 * @param responseListener
	 *            响应监听
	 * @param errorListener
	 *            错误监听
	 */
	@Override
	public void addStringRequest(int method, String url, Map<String, String> headers, final Map<String, String> params, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
		FormStringRequest formStringRequest = new FormStringRequest(method, url, headers, params, responseListener, errorListener);
		formStringRequest.setTag(url);
		addToQueue(formStringRequest);
	}

	public <T> void addToQueue(Request<T> request) {
		// Only untagged requests receive the shared tag. Requests from addJsonRequest and
		// addStringRequest already carry their URL as a tag.
		if (request.getTag() == null && requestTag != null) {
			request.setTag(requestTag);
		}
		getRequestQueue().add(request);
	}

	/** Tag given to the next queued requests that carry none, so cancelRequests(tag) reaches them. */
	public void setRequestTag(String tag) {
		this.requestTag = tag;
	}

	/**
	 * 取消请求
	 * 
	 * @param tag
	 */
	@Override
	public void cancelRequests(String tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}

	@Override
	public void loadImage(String imageURL, ImageView imageView, int defaultImageResId) {
		displayImage(imageURL, imageView, defaultImageResId);
	}

	/**
	 * 取消所有请求
	 */
	public void cancelAll() {
		if (requestQueue != null) {
			// This filter accepts every request, so all requests in the queue are cancelled
			// regardless of their tag.
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
	}

	private static class BitmapMemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		BitmapMemoryCache(int maxSize) {
			super(maxSize);
		}

		public BitmapMemoryCache(Context ctx) {
			this(calculateCacheSize(ctx));
		}

		/**
		 * The budget is three full screens of ARGB_8888 pixels at 4 bytes each. For example,
		 * 720x1280 gives 720*1280*4 = 3,686,400 bytes, and times 3 that is 11,059,200 bytes.
		 */
		static int calculateCacheSize(Context ctx) {
			DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
			int screenBytes = displayMetrics.widthPixels * displayMetrics.heightPixels * 4; // Estimated screen size (ARGB_8888)
			int size = screenBytes * 3;
			return size;
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return sizeOfBitmap(key, bitmap);
		}

		protected int sizeOfBitmap(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}

		@Override
		public Bitmap getBitmap(String s) {
			return this.get(s);
		}

		@Override
		public void putBitmap(String s, final Bitmap bitmap) {
			this.put(s, bitmap);
		}
	}

}
