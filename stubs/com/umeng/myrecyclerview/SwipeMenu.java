// Stand-in for a renamed swipe-menu RecyclerView library (not on Maven Central): the buttons of one side of a row's menu.
package com.umeng.myrecyclerview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
