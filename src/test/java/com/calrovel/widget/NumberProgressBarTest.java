package com.calrovel.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** FoodUpDialog ends a download phase when setProgress reports current == max. */
@RunWith(RobolectricTestRunner.class)
public class NumberProgressBarTest {

    @Test
    public void everyAcceptedProgressIsReportedWithTheMax() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumberProgressBar bar = new NumberProgressBar(activity);
        List<String> reports = new ArrayList<>();
        bar.setOnProgressBarListener((current, max) -> reports.add(current + "/" + max));
        bar.setMax(3);
        bar.setProgress(1);
        bar.setProgress(bar.getProgress() + 1);
        bar.setProgress(bar.getProgress() + 1);
        bar.setProgress(bar.getProgress() + 1); // past the max: ignored
        bar.setMax(0); // ignored
        assertEquals("[1/3, 2/3, 3/3]", reports.toString());
        assertEquals(3, bar.getProgress());
    }
}
