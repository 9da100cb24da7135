package com.calrovel.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activity stack: BaseActivity adds each screen on create and removes it on destroy, so
 * screens can be closed by class from anywhere.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    /** Oldest first; the last one is the screen on top. */
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager get() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The screen on top, or null when none is open. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open screen of that class. */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) finish(activity);
        }
    }

    /**
     * Finishes the screens above the topmost screen of that class, which stays. When no screen of
     * that class is open, nothing is finished.
     */
    public synchronized void finishTopToActivity(Class<?> cls) {
        int target = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                target = i;
                break;
            }
        }
        if (target < 0) return;
        for (Activity activity : new ArrayList<>(activities.subList(target + 1, activities.size()))) {
            finish(activity);
        }
    }

    /**
     * Finishes every screen except those of that class; if none of that class is open, it is
     * started from the given context (a new login screen after logout, for example).
     */
    public synchronized void finishAllToActivity(Context context, Class<?> cls) {
        boolean kept = false;
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                kept = true;
            } else if (activity != context) {
                finish(activity);
            }
        }
        if (!kept) {
            Intent intent = new Intent(context, cls);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (context instanceof Activity && context.getClass() != cls) finish((Activity) context);
    }

    /** Finishes every open screen. */
    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) finish(activity);
    }

    private void finish(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }
}
