/*
 * Initializes the push and analytics SDKs on a background worker instead of the main thread.
 * start() builds an Intent with a fixed action and passes it to enqueueWork(), which queues it
 * under JOB_ID. onHandleWork() then runs on the JobIntentService worker thread and calls
 * InitThirdService(). That method turns push debug mode off and initializes the JPush push SDK and
 * the Umeng analytics SDK with the application context.
 */
package com.ixdenex.wangwang.service;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Initializes third-party SDKs (push and analytics) off the main thread.
 */
public class InitializeService extends JobIntentService {

    /**
     * JobIntentService expects every piece of work enqueued for this service class to use the same
     * job id.
     */
    public static final int JOB_ID = 1;
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.ixdenex.wangwang.service.init";

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, InitializeService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            intent.getAction();
            InitThirdService();
        }
    }

    /**
     * Entry point for callers. It funnels into the enqueueWork overload so that all work goes
     * through the single JOB_ID.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        enqueueWork(context, intent);
    }

    /**
     * Runs off the main thread, so any slow SDK setup here does not block the UI. Push is
     * configured and initialized before the analytics setup.
     */
    private void InitThirdService() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
        UMConfigure.init(getApplicationContext(), 1, null);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

    }
}
