// Stand-in for a renamed swipe-menu RecyclerView library (not on Maven Central): fills the menus of a row of the given view type.
package com.umeng.myrecyclerview;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
