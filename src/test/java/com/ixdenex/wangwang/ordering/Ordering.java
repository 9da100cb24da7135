package com.ixdenex.wangwang.ordering;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovel.base.s;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.dialog.FoodUpDialog;
import com.ixdenex.wangwang.manage.DBManager;

import org.robolectric.RuntimeEnvironment;

/** Test helper: a fresh local store, the login's menu/desk download, finding views by text. */
public class Ordering {

    /** A fresh greenDAO session on this test's application, an empty cart. */
    public static void fresh() {
        CacheData.FOODS.clear();
        CacheData.HangUpOrders.clear();
        try {
            DBManager.get().getDaoSession().getDatabase().close();      // the previous test's store
        } catch (RuntimeException ignored) {
        }
        s.Ext.init(RuntimeEnvironment.getApplication());
        DBManager.get().init(RuntimeEnvironment.getApplication());
    }

    /** Downloads menu and desks into the local store as login does (FoodUpDialog). */
    public static void loadMenuAndDesks(BaseActivity activity) throws InterruptedException {
        FoodUpDialog up = new FoodUpDialog(activity, true, "menu");
        Backend.waitFor(() -> !up.isShowing()
                && DBManager.get().getDaoSession().getDeskDao().count() > 0);
        DBManager.get().getDaoSession().clear();
    }

    /** The first view under root whose text equals text (or null). */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the shown text under root: clicks the nearest view holding it that listens to clicks. */
    public static void tap(View root, String text) {
        layout(root);
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list or grid row that shows text. */
    public static View row(View root, String text) {
        layout(root);
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (!(v.getParent() instanceof android.widget.AdapterView) && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The newest shown dialog of that class (progress dialogs of late answers may come after it). */
    public static <T extends android.app.Dialog> T dialog(Class<T> type) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return type.cast(shown.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Lays a list or grid out so that its rows exist. */
    public static void layout(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
