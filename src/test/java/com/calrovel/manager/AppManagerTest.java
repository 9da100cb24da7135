package com.calrovel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back-to-main and logout navigation through the activity stack. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    public static class Main extends Activity {
    }

    public static class Form extends Activity {
    }

    public static class Pay extends Activity {
    }

    public static class Login extends Activity {
    }

    private static <A extends Activity> A open(Class<A> cls) {
        A a = Robolectric.buildActivity(cls).setup().get();
        AppManager.get().addActivity(a);
        return a;
    }

    @After
    public void tearDown() {
        AppManager.get().finishAllActivity();
    }

    @Test
    public void finishTopKeepsTheTargetAndFinishesWhatIsAbove() {
        Main main = open(Main.class);
        Form form = open(Form.class);
        Pay pay = open(Pay.class);
        AppManager.get().finishTopToActivity(Form.class);
        assertTrue(pay.isFinishing());
        assertFalse(form.isFinishing());
        assertFalse(main.isFinishing());
        assertSame(form, AppManager.get().currentActivity());
    }

    @Test
    public void finishAllToStartsTheTargetWhenItIsNotOpen() {
        Main main = open(Main.class);
        Pay pay = open(Pay.class);
        AppManager.get().finishAllToActivity(pay, Login.class);
        assertTrue(main.isFinishing());
        assertTrue(pay.isFinishing());
        Intent started = shadowOf(pay).getNextStartedActivity();
        assertEquals(Login.class.getName(), started.getComponent().getClassName());

        Main main2 = open(Main.class);
        Pay pay2 = open(Pay.class);
        AppManager.get().finishAllToActivity(pay2, Main.class);
        assertFalse(main2.isFinishing());
        assertTrue(pay2.isFinishing());
        assertEquals(null, shadowOf(pay2).getNextStartedActivity());
    }
}
