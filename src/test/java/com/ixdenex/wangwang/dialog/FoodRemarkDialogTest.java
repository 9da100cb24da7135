/*
 * Robolectric tests of turning menu choices into a cart line. setUp clears CacheData.FOODS and
 * writes a menu into the greenDAO database. The menu holds food 1, with two specs, two garnishes
 * and a remark, and set meal 6, whose single part is food 1. It then clears the session and loads
 * food 1 back. Each test opens a dialog over a fresh Activity, makes its choices, presses plus and
 * then ok. It then checks the one line in CacheData.FOODS: its money and its food string. The
 * helpers collect and find locate choice buttons by their text, not by id.
 */
package com.ixdenex.wangwang.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrovel.base.s;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.entity.FoodGarnishEntity;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;
import com.ixdenex.wangwang.response.entity.FoodRemarkEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecificationEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Taking dishes from the local menu store: choices and count give the cart line's price and food string. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoodRemarkDialogTest {

    private FoodBean food;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        s.Ext.init(app);
        DBManager.get().init(app);
        // FOODS is static, so it is cleared here and the size-1 checks count only this test's
        // line.
        CacheData.FOODS.clear();
        FoodBean f = new FoodBean();
        f.setId(1L);
        f.setFoodName("宫保鸡丁");
        f.setFoodType(1);
        f.setUnitType(1);
        f.setUnitName("份");
        f.setSpecificationType(2);
        f.setPresentPrice(28);
        DBManager.get().getDaoSession().getFoodBeanDao().insertOrReplace(f);
        // The dialog shows 20.00 for this spec and uses 32 for the large one, so the price it
        // reads is the last number (20, 32), not 18 or 30.
        DBManager.get().getDaoSession().getFoodSpecificationEntityDao().insert(new FoodSpecificationEntity(null, 11L, 1L, null, null, 18, "小份", 20));
        DBManager.get().getDaoSession().getFoodSpecificationEntityDao().insert(new FoodSpecificationEntity(null, 12L, 1L, null, null, 30, "大份", 32));
        DBManager.get().getDaoSession().getFoodGarnishEntityDao().insert(new FoodGarnishEntity(null, 101L, null, null, 1L, "加花生", 2.0, true));
        DBManager.get().getDaoSession().getFoodGarnishEntityDao().insert(new FoodGarnishEntity(null, 102L, null, null, 1L, "加辣", 1.0, true));
        DBManager.get().getDaoSession().getFoodRemarkEntityDao().insert(new FoodRemarkEntity(null, 201L, 1L, null, null, "少盐"));
        FoodBean set = new FoodBean();
        set.setId(6L);
        set.setFoodName("双人套餐");
        set.setFoodType(2);
        set.setUnitType(1);
        set.setUnitName("份");
        set.setPresentPrice(58);
        DBManager.get().getDaoSession().getFoodBeanDao().insertOrReplace(set);
        // part 402 of set 6 is food 1 (which has the remark 少盐), twice
        DBManager.get().getDaoSession().getFoodPackageInfoEntityDao().insert(new FoodPackageInfoEntity(null, 402L, 1L, null, null, 6L, "宫保鸡丁", 28, 0, 1, "份", 2, null, 1));
        // Dropping cached entities makes load build food 1 fresh from the stored rows, the way the
        // dialog will see it.
        DBManager.get().getDaoSession().clear();
        food = DBManager.get().getDaoSession().getFoodBeanDao().load(1L);
    }

    @Test
    public void specGarnishRemarkAndCountMakeTheCartLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoodRemarkDialog dialog = new FoodRemarkDialog(activity, food, false);
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        TextView price = root.findViewById(R.id.order_dialog_food_price_text_view);
        assertEquals("20.00", price.getText().toString());          // first spec preselected

        List<View> choices = new ArrayList<>();
        // The walk gathers every CheckBox and RadioButton in view-tree order, so choices can be
        // found by their label.
        collect(root, choices);
        ((RadioButton) find(choices, "大份")).setChecked(true);
        ((CheckBox) find(choices, "加花生")).setChecked(true);
        ((CheckBox) find(choices, "少盐")).setChecked(true);
        // Plus raises the count from 1 to 2.
        root.findViewById(R.id.order_dialog_add_image_view).performClick();
        assertEquals("68.00", price.getText().toString());          // (32 + 2) x 2
        root.findViewById(R.id.rtv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CacheData.FOODS.size());
        // The cart total matches the dialog: (32 + 2) x 2 = 68.
        assertEquals(68.0, CacheData.calculateAllFoodMoney(), 0.001);
        // The setup values appear in the string: count 2.00, the remark, the name, the large
        // spec's 32.0, and the garnish's id 101, price 2.0 and name.
        assertEquals("1,2.00,少盐,宫保鸡丁,32.0,1,份,,1,0,0,,101,2.0,加花生", CacheData.FOODS.get(0).getFoodStr());
    }

    @Test
    public void setMealCountAndPartRemark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoodBean set = DBManager.get().getDaoSession().getFoodBeanDao().queryBuilder()
                .where(com.ixdenex.wangwang.db.FoodBeanDao.Properties.Id.eq(6L)).unique();
        PackageFoodDialog dialog = new PackageFoodDialog(activity, set, false);
        dialog.show();
        // Lets work that show() posted run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        root.findViewById(R.id.order_dialog_add_image_view).performClick();
        // The label has text before the amount, so only its end is compared; 2 x 58 = 116.00.
        assertEquals(true, ((TextView) root.findViewById(R.id.tv_totalmoney)).getText().toString().endsWith("116.00"));
        TextView remark = root.findViewById(R.id.tv_remark);
        // The part is food 1, so food 1's stored remark is offered as the part's remark.
        assertEquals("少盐", remark.getText().toString());
        remark.performClick();
        root.findViewById(R.id.rtv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CacheData.FOODS.size());
        assertEquals(116.0, CacheData.calculateAllFoodMoney(), 0.001);     // 2 x 58
        // The string ends with the part id 402 joined to the chosen remark.
        assertEquals(true, CacheData.FOODS.get(0).getFoodStr().endsWith(",402=少盐"));
    }

    /**
     * A depth-first walk that keeps CheckBox and RadioButton views and descends into every
     * ViewGroup.
     */
    private static void collect(View v, List<View> out) {
        if (v instanceof CheckBox || v instanceof RadioButton) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View find(List<View> views, String text) {
        // The cast is valid because CheckBox and RadioButton extend TextView. A missing label
        // fails the test with its text.
        for (View v : views) if (text.equals(((TextView) v).getText().toString())) return v;
        throw new AssertionError("no choice " + text);
    }
}
