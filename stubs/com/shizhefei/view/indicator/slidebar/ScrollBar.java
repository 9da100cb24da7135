// Stand-in for the shizhefei indicator library (not on Maven Central): the mark drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws the mark centred under a tab spanning left..right of a bar of the given height. */
    void draw(Canvas canvas, int left, int right, int bottom);
}
