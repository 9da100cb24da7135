/*
 * Resizes TextViews when a text-size preference moves between "small", "normal" and "large". It
 * does this by shifting each view's current pixel size along a ladder of text_sizeNN dimension
 * resources. The varargs setTextSize reads the current choice from "textSize" and hands off to one
 * of three private methods, one per current choice. Each of those reads the previous choice from
 * "lastTextSize" and maps every matching size to its counterpart. Every size compared or applied
 * goes through getTextSize, so both sides are whole pixels. Nothing here writes either preference,
 * so both keys must already hold the new and previous choices before the varargs method is called.
 */
package com.calrovel.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.TextView;

import com.calrovel.base.s;
import com.calrovel.qiyu_library.R;

/**
 * 设置文字的工具类
 */
public class TextUtils {

    /**
     * Rescales the given views from the previously chosen text size ("lastTextSize")
     * to the currently chosen one ("textSize").
     */
    public static void setTextSize(TextView... textViews) {
        // Both public methods read the same default preferences file, so the key strings
        // "textSize" and "lastTextSize" used here must match the ones the preference values are
        // stored under.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(s.app());
        // A missing "textSize" counts as "normal". Only the three exact lowercase strings are
        // handled; any other value matches no case, and every view is left untouched.
        String textSize = sp.getString("textSize", "normal");
        // The current choice picks the method, and that method picks the mapping from the previous
        // choice. Six mappings exist in all: each ordered pair of distinct choices.
        switch (textSize) {
            case "normal":
                setTexSizeNormal(sp, textViews);
                break;
            case "small":
                setTexSizeSmall(sp, textViews);
                break;
            case "large":
                setTexSizeLarge(sp, textViews);
                break;
        }
    }

    /**
     * Current choice is "normal". From "small" each matched size moves up four in the dimension
     * suffix (text_size16 to text_size20 through text_size48 to text_size52). From "large" each
     * moves down four (text_size24 to text_size20 through text_size56 to text_size52). Both land
     * in the same text_size20 to text_size52 range.
     */
    private static void setTexSizeNormal(SharedPreferences sp, TextView... textViews) {
        // The default is the current choice itself, so when no previous choice is stored, or it
        // equals "normal", neither case matches and nothing is resized. The other two private
        // methods default the same way.
        String textSize = sp.getString("lastTextSize", "normal");
        switch (textSize) {
            case "small":
                // Each view is tested separately and may end up at a different rung than its
                // neighbours. A view whose size matches no branch keeps its size unchanged.
                for (TextView textView : textViews) {
                    // Comparison is exact float equality against a rounded whole-pixel value, so a
                    // view matches only if its current pixel size is exactly that integer, as it
                    // is for sizes set in pixels by this class. Sources are tried from smallest
                    // upward and only the first equal branch applies. If two dimensions round to
                    // the same pixel count, the earlier one wins.
                    if (textView.getTextSize() == getTextSize(R.dimen.text_size16)) {
                        // Passing COMPLEX_UNIT_PX with the already-rounded value keeps the view at
                        // an exact whole pixel, so a later switch can match it again. Because
                        // nothing records that a view was moved, a second call with the same
                        // preferences shifts it again: text_size16 becomes text_size20, then
                        // text_size24.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size20));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size18)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size22));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size20)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size24));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size22)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size26));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size24)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size28));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size26)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size30));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size28)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size32));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size30)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size34));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size32)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size36));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size34)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size38));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size36)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size40));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size38)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size42));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size40)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size44));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size42)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size46));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size44)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size48));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size46)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size50));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size48)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size52));
                    }
                }
                // Ends the "small" mapping so a view moved up here is not then tested against the
                // downward "large" ladder in the same call.
                break;
            case "large":
                // Going from "large" to "normal" shrinks sizes. The source ladder starts at
                // text_size24, the bottom of the range the large mappings produce.
                for (TextView textView : textViews) {
                    // Worked case: a view whose pixel size equals the rounded text_size30 fails
                    // the text_size24, 26 and 28 tests, matches here at the fourth branch, and is
                    // set to the rounded text_size26.
                    if (textView.getTextSize() == getTextSize(R.dimen.text_size24)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size20));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size26)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size22));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size28)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size24));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size30)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size26));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size32)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size28));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size34)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size30));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size36)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size32));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size38)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size34));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size40)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size36));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size42)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size38));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size44)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size40));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size46)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size42));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size48)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size44));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size50)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size46));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size52)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size48));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size54)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size50));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size56)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size52));
                    }
                }
                // Ends the "large" mapping; any other previous value, including "normal", matched
                // nothing above.
                break;
        }
    }

    /**
     * Current choice is "small". From "normal" each matched size moves down four in the suffix
     * (text_size20 to text_size16 through text_size52 to text_size48). From "large" it moves down
     * eight (text_size24 to text_size16 through text_size56 to text_size48).
     */
    private static void setTexSizeSmall(SharedPreferences sp, TextView... textViews) {
        // Defaulting to "small" makes a missing or unchanged previous choice a no-op, as in the
        // other two methods.
        String textSize = sp.getString("lastTextSize", "small");
        switch (textSize) {
            case "normal":
                // Source sizes text_size20 to text_size52 are the range the "normal" mappings
                // produce. Sizes outside it, such as text_size16 or text_size54, are left as they
                // are.
                for (TextView textView : textViews) {
                    // Dimension resources are resolved again for every comparison, so a view near
                    // the bottom of the ladder costs one lookup, and a size matching nothing costs
                    // one lookup per branch.
                    if (textView.getTextSize() == getTextSize(R.dimen.text_size20)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size16));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size22)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size18));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size24)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size20));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size26)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size22));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size28)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size24));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size30)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size26));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size32)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size28));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size34)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size30));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size36)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size32));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size38)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size34));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size40)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size36));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size42)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size38));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size44)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size40));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size46)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size42));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size48)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size44));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size50)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size46));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size52)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size48));
                    }
                }
                break;

            // Skipping straight from "large" to "small" uses an eight-step shift in one pass
            // rather than two four-step passes. That keeps each view matched once per call.
            case "large":
                for (TextView textView : textViews) {
                    // Worked case: a view at the rounded text_size24 matches this first branch and
                    // becomes the rounded text_size16. One at text_size40 falls through eight
                    // tests before becoming text_size32.
                    if (textView.getTextSize() == getTextSize(R.dimen.text_size24)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size16));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size26)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size18));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size28)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size20));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size30)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size22));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size32)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size24));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size34)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size26));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size36)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size28));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size38)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size30));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size40)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size32));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size42)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size34));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size44)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size36));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size46)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size38));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size48)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size40));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size50)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size42));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size52)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size44));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size54)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size46));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size56)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size48));
                    }
                }
                // Ends the "large" mapping. A stored previous value of "small" or anything
                // unrecognised resizes nothing.
                break;
        }
    }

    /**
     * Current choice is "large". From "small" each matched size moves up eight in the suffix
     * (text_size16 to text_size24 through text_size48 to text_size56). From "normal" it moves up
     * four (text_size20 to text_size24 through text_size52 to text_size56).
     */
    private static void setTexSizeLarge(SharedPreferences sp, TextView... textViews) {
        // A default of "large" means a first call with nothing stored under "lastTextSize" resizes
        // nothing.
        String textSize = sp.getString("lastTextSize", "large");
        switch (textSize) {
            case "small":
                // Worked case: with "textSize" set to "large" and "lastTextSize" set to "small", a
                // view whose pixel size equals the rounded text_size20 fails the text_size16 and
                // text_size18 tests. It matches the third branch and is set to the rounded
                // text_size28.
                for (TextView textView : textViews) {
                    // This ladder is the mirror of the large-to-small one in setTexSizeSmall, so
                    // switching small to large and back returns a matched view to its starting
                    // rung.
                    if (textView.getTextSize() == getTextSize(R.dimen.text_size16)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size24));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size18)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size26));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size20)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size28));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size22)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size30));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size24)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size32));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size26)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size34));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size28)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size36));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size30)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size38));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size32)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size40));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size34)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size42));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size36)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size44));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size38)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size46));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size40)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size48));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size42)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size50));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size44)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size52));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size46)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size54));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size48)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size56));
                    }
                }
                break;
            // Mirror of the large-to-normal mapping in setTexSizeNormal. A view at text_size24
            // becomes text_size28 here, and that mapping brings it back to text_size24.
            case "normal":
                for (TextView textView : textViews) {
                    // Sources here start at text_size20, the bottom of the normal range. A view at
                    // text_size16 or text_size18 is outside this mapping and keeps its size.
                    if (textView.getTextSize() == getTextSize(R.dimen.text_size20)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size24));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size22)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size26));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size24)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size28));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size26)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size30));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size28)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size32));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size30)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size34));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size32)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size36));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size34)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size38));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size36)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size40));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size38)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size42));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size40)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size44));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size42)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size46));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size44)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size48));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size46)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size50));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size48)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size52));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size50)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size54));
                    } else if (textView.getTextSize() == getTextSize(R.dimen.text_size52)) {
                        // text_size56 is the top of the large range. No ladder here produces
                        // anything larger, and a view at text_size54 or above matches nothing in
                        // this mapping.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(R.dimen.text_size56));
                    }
                }
                break;
        }
    }

    /**
     * get text size dimens value, rounded to whole pixels
     */
    private static float getTextSize(int id) {
        // getDimension converts the resource to pixels for the current display metrics. Math.round
        // turns that float into the nearest int, which widens back to float: a dimension resolving
        // to 30.6 px yields 31.0. This rounding is what lets the exact equality tests in the
        // ladders match sizes set earlier.
        return Math.round(s.app().getResources().getDimension(id));
    }

    /**
     * Applies normalSize when the "textSize" preference is "normal", otherwise largeSize.
     */
    public static void setTextSize(int normalSize, int largeSize, TextView... textViews) {
        // This overload ignores "lastTextSize" and sets an absolute size rather than shifting the
        // current one. Calling it repeatedly gives the same result, unlike the varargs method.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(s.app());
        String textSize = sp.getString("textSize", "normal");
        // Only the exact string "normal", including the default for a missing key, selects
        // normalSize. "small", "large" and any other stored value all take largeSize.
        if (textSize.equals("normal")) {
            for (TextView textView : textViews) {
                // normalSize and largeSize are dimension resource ids resolved through
                // getTextSize, not pixel values. Every view therefore gets the same rounded
                // whole-pixel size, which the ladder methods can match later.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(normalSize));
            }
        } else {
            for (TextView textView : textViews) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(largeSize));
            }
        }
    }

}
