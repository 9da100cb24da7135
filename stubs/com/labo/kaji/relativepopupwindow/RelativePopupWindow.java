// Stand-in for com.labo.kaji:relativepopupwindow (not on Maven Central): the callers use it as a
// plain PopupWindow (content, size, showAsDropDown).
package com.labo.kaji.relativepopupwindow;

import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow() {
        super();
    }
}
