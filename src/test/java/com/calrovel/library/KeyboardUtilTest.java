package com.calrovel.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cash screen's money pad: one decimal point, delete, and the finish key that submits. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardUtilTest {

    @Test
    public void moneyPadTypesOnePointAndFinishReportsTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText field = new EditText(activity);
        root.addView(field);
        activity.setContentView(root);
        KeyboardUtil pad = new KeyboardUtil(activity, root, null);
        String[] finished = {null};
        pad.setInputOverListener((type, editText) -> finished[0] = type + ":" + editText.getText());
        pad.showKeyBoardLayout(field, KeyboardUtil.TYPE_MONEY, 0);
        for (String key : new String[]{"5", "0", ".", "5", ".", "7", "DEL"}) pad.press(key);
        assertEquals("50.5", field.getText().toString());
        pad.press("OK");
        assertEquals("2:50.5", finished[0]);

        // The code pad (type 1) has no decimal point; an empty money field starts with "0.".
        field.setText("");
        pad.showKeyBoardLayout(field, KeyboardUtil.TYPE_NUMBER, 0);
        pad.press(".");
        pad.press("8");
        assertEquals("8", field.getText().toString());
        field.setText("");
        pad.showKeyBoardLayout(field, KeyboardUtil.TYPE_MONEY, 0);
        pad.press(".");
        assertEquals("0.", field.getText().toString());
    }
}
