package com.ixdenex.wangwang.match;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;

/** Login maps the device's maker and model to the brand kept in Share. */
@RunWith(RobolectricTestRunner.class)
public class BrandMappingTest {

    @Test
    public void newlandModelsOtherThanN900AreTheN910() {
        ShadowBuild.setManufacturer("newland");
        ShadowBuild.setModel("N910");

        Robolectric.buildActivity(LoginActivity.class).setup();

        assertEquals(PosType.TONG_LIAN_N910.getPosType(), Share.get().getManufacturer());
    }
}
