// Stand-in for a renamed swipe-menu RecyclerView library (not on Maven Central): hears a tap on a menu button.
package com.umeng.myrecyclerview;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
