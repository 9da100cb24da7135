/*
 * Sets Build's manufacturer, model and SERIAL under Robolectric, starts LoginActivity, and checks
 * which PosType code Share holds afterwards.
 */
package com.ixdenex.wangwang.match;

import android.os.Build;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** Login maps the device's maker and model to the brand kept in Share. */
@RunWith(RobolectricTestRunner.class)
public class BrandMappingTest {

    @Test
    public void newlandModelsOtherThanN900AreTheN910() {
        ShadowBuild.setManufacturer("newland");
        // The maker is given in lower case with model N910, and the PosType.TONG_LIAN_N910 code is
        // expected.
        ShadowBuild.setModel("N910");

        Robolectric.buildActivity(LoginActivity.class).setup();

        assertEquals(PosType.TONG_LIAN_N910.getPosType(), Share.get().getManufacturer());
    }

    @Test
    public void landiV84IsShengTengUnlessItsSerialSaysYP() {
        ShadowBuild.setManufacturer("LANDI");
        ShadowBuild.setModel("V8.4");
        String serial = Build.SERIAL;                       // login reads the field, not getSerial()
        try {
            // The maker and model stay the same; only the serial prefix differs: YP maps to
            // LA_KA_LA and ST to SHENG_TENG_V84.
            ReflectionHelpers.setStaticField(Build.class, "SERIAL", "YP0001");
            Robolectric.buildActivity(LoginActivity.class).setup();
            assertEquals(PosType.LA_KA_LA.getPosType(), Share.get().getManufacturer());

            ReflectionHelpers.setStaticField(Build.class, "SERIAL", "ST0001");
            Robolectric.buildActivity(LoginActivity.class).setup();
            assertEquals(PosType.SHENG_TENG_V84.getPosType(), Share.get().getManufacturer());
        } finally {
            // SERIAL is a static field set by reflection, so finally restores it even when an
            // assertion fails, keeping later tests unaffected.
            ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
        }
    }

    @Test
    public void tormerixP2000IsTheShengbenTerminal() {
        ShadowBuild.setManufacturer("tormerix");
        ShadowBuild.setModel("P2000");
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(PosType.SHENGBEN_P2000.getPosType(), Share.get().getManufacturer());
    }
}
