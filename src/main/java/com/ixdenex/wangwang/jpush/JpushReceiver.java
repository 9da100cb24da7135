/*
 * Handles broadcasts from the JPush SDK by waking the screen and dispatching custom messages by
 * their numeric type. onReceive saves the context and acquires a screen wake lock. It logs the
 * extras through printBundle, then branches on the intent action. Only MESSAGE_RECEIVED does real
 * work: it parses the payload into a PushMessage and, depending on the type, speaks text through
 * MscManager, opens the print activity through goToPrint, shows food-update dialogs or posts
 * EventBus events. goToPrint depends on the context saved earlier in the same onReceive call, and
 * uncompress is a standalone helper that turns a GZip string into UTF-8 text.
 */
package com.ixdenex.wangwang.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calrovel.manager.AppManager;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.dialog.FoodUpDialog;
import com.ixdenex.wangwang.dialog.FoodUpOneDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送接收器。
 */
public class JpushReceiver extends BroadcastReceiver {

	/**
	 * Overwritten on every onReceive call; goToPrint reads it, so goToPrint must only run during
	 * or after onReceive.
	 */
	private Context context;


	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		System.out.println("aaaa接收到消息");
		//唤醒屏幕
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, rather than only
		// keeping an already lit screen on, so an incoming message lights the display.
		PowerManager.WakeLock mWakelock = pm.newWakeLock(
				PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,
				"TAG");
		mWakelock.acquire();

		Bundle bundle = intent.getExtras();
		L.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		// The registration id is only logged here and is not stored.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			L.d("[MyReceiver] 接收Registration Id : " + regId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			String result = bundle.getString("cn.jpush.android.MESSAGE");

			try {
				// The body is JSON whose messageType selects the branch and whose data field is
				// itself a string, which is parsed again in the cases that need structured data.
				PushMessage data = JSON.parseObject(result, PushMessage.class);
				if (data != null) {
					Log.e("yza", "极光推送打印    " + data.getMessageType());
					// The last argument to goToPrint is the print type: 1 for types 102 and 109, 2
					// for 103, 3 for 110, and 0 for a pay request from 104.
					switch (data.getMessageType()) {
						case 101:
							MscManager.getInstance().speech(data.getData());
							EventBus.getDefault().post(new Event.updateUi());
							EventBus.getDefault().post(new Event.updatePoint());
							break;
						case 102:
							JpushOrderMain orderInfo102 = JSON.parseObject(data.getData(), JpushOrderMain.class);
							goToPrint(orderInfo102, data.getMessageType(), 1);//打印小票
							EventBus.getDefault().post(new Event.updateUi());
							EventBus.getDefault().post(new Event.updatePoint());
							break;
						case 103:
							JpushOrderMain orderInfo103 = JSON.parseObject(data.getData(), JpushOrderMain.class);
							MscManager.getInstance().speech(orderInfo103.getMsg());
							goToPrint(orderInfo103, data.getMessageType(), 2);//打印小票
							EventBus.getDefault().post(new Event.updateUi());
							EventBus.getDefault().post(new Event.updatePoint());
							break;
						case 104:
							EventBus.getDefault().post(new Event.ServiceMessageClass());
							String desk104 = data.getData();
							MscManager.getInstance().speech(desk104);
							// Only the pay-request text leads to printing; every other service
							// call under type 104 is spoken and nothing more.
							if (!TextUtils.isEmpty(desk104) && desk104.contains("客人需要[买单]服务")) {
								// The text between the first brackets is cut out, so for
								// "A1客人需要[买单]服务" the msg becomes "买单", and a new order object
								// carries it to the print activity.
								desk104 = desk104.substring(desk104.indexOf("[") + 1, desk104.indexOf("]"));
								JpushOrderMain orderInfo104 = new JpushOrderMain();
								orderInfo104.setMsg(desk104);
								goToPrint(orderInfo104, data.getMessageType(), 0);//请买单
							}
							break;
						case 105:
							MscManager.getInstance().speech(data.getData());
							break;
						case 106:
							JpushOrderMain orderInfo106 = JSON.parseObject(data.getData(), JpushOrderMain.class);
							EventBus.getDefault().post(new Event.getJpushPayCallBack(orderInfo106.getOutTradeNo()));
							break;
						case 107:
							EventBus.getDefault().post(new Event.RechargeResultClass());//充值成功
							break;
						case 108:
							JpushUpFood updateFood = JSON.parseObject(data.getData(), JpushUpFood.class);
							// Dialogs need an activity, so the activity currently in front is used
							// rather than the receiver context.
							Context activity = AppManager.get().currentActivity();

							// Types 4 and 5 reload all food and desk data, while any other type
							// refreshes only the food given by getFoodId; both paths post
							// upFoodFragment when they finish.
							if (updateFood.getType() == 4 || updateFood.getType() == 5) {
								new FoodUpDialog(activity, false, App.getStr(R.string.up_food_data))
										.setInitFoodAndDeskFinish(() -> EventBus.getDefault().post(new Event.upFoodFragment()));//更新菜品后调用
							} else {
								new FoodUpOneDialog(activity, updateFood.getFoodId(), App.getStr(R.string.up_food_data), updateFood.getType())
										.setUpdateOneFoodFinish(() -> EventBus.getDefault().post(new Event.upFoodFragment()));
							}
							break;
						case 109:
							JpushOrderMain orderInfo109 = JSON.parseObject(data.getData(), JpushOrderMain.class);
							goToPrint(orderInfo109, data.getMessageType(), 1);
							EventBus.getDefault().post(new Event.updateUi());
							EventBus.getDefault().post(new Event.updatePoint());
							break;
						case 110:
							JpushOrderMain orderInfo110 = JSON.parseObject(data.getData(), JpushOrderMain.class);
							MscManager.getInstance().speech(orderInfo110.getMsg());
							goToPrint(orderInfo110, data.getMessageType(), 3);
							EventBus.getDefault().post(new Event.updateUi());
							EventBus.getDefault().post(new Event.updatePoint());
							break;
						case 201://美团平台绑定结果
							EventBus.getDefault().post(new Event.meiTuanPlatformResult(data.getData(), 201));
							break;
						case 202://美团平台解绑结果
							// An unbind carries no data, so an empty string is posted together
							// with the code.
							EventBus.getDefault().post(new Event.meiTuanPlatformResult("", 202));
							break;
						default:
							// An unknown type only shows a toast and changes no state.
							ToastSimple.show2(App.getStr(R.string.jpush_not_has_this_code));
							break;
					}
				}
			} catch (Exception e) {
				// Any parse or handling failure, such as a nested object that comes back null, is
				// logged and swallowed; the finally block still schedules the wake-lock release.
				L.e(App.getStr(R.string.jpush_json_errr));
			} finally {
				// The Handler is bound to the thread that runs onReceive, and the lock is released
				// 10 seconds after the message is handled.
				new Handler().postDelayed(() -> mWakelock.release(), 10000);
			}

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			L.d("[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			L.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			L.d("[MyReceiver] 用户点击打开了通知");
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			L.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			L.w("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			L.d("[MyReceiver] Unhandled intent - " + intent.getAction());
		}
		// Only a custom message keeps the screen awake (released above after 10 s).
		if (!"cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) mWakelock.release();
	}

	/**
	 * Packs the order, the message type and the print type into extras for JpushPrintActivity.
	 * FLAG_ACTIVITY_NEW_TASK is needed because the stored context comes from a receiver, not from
	 * an activity.
	 */
	private void goToPrint(JpushOrderMain jpushOrderMain, int messageType, int printType) {
		Intent printIntent = new Intent(context, JpushPrintActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("jpushOrderMain", jpushOrderMain);
		bundle.putInt("messageType", messageType);
		bundle.putInt("printType", printType);
		printIntent.putExtras(bundle);
		printIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(printIntent);
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// Values that are not strings are read with typed getters, because getString on an int
			// or boolean entry returns null.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty extra string is skipped with a log entry; a malformed one logs an error
				// and adds nothing to the output.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					L.i("This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					// Each JSON key becomes its own line, for example {"a":1} gives
					// "key:cn.jpush.android.EXTRA, value: [a - 1]".
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					L.e("Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * GZip解压缩
	 */
	public String uncompress(final String compressedStr) {

		// Null or empty input is returned unchanged, without opening any stream.
		if (compressedStr == null || compressedStr.length() == 0) {
			return compressedStr;
		}

		String decompressed = "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPInputStream ginzip = null;
		ByteArrayInputStream in = null;
		try {
			in = new ByteArrayInputStream(compressedStr.getBytes("ISO-8859-1"));
			ginzip = new GZIPInputStream(in);

			byte[] buffer = new byte[256];
			int offset = -1;
			// read returns -1 at the end of the stream, and each chunk of up to 256 bytes is
			// appended to the output.
			while ((offset = ginzip.read(buffer)) >= 0) {
				out.write(buffer, 0, offset);
			}

			// Assigned only after the whole stream has been read, so a failure while reading or
			// decoding leaves the result as "".
			decompressed = out.toString("UTF-8");
			ginzip.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing again here covers the failure paths, and closing an already closed
			// GZIPInputStream has no effect.
			try {
				if (ginzip != null) {
					ginzip.close();
				}
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return decompressed;
	}
}
