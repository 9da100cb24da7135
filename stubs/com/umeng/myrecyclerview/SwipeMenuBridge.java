// Stand-in for a renamed swipe-menu RecyclerView library (not on Maven Central): which row and which menu button was tapped.
package com.umeng.myrecyclerview;

public class SwipeMenuBridge {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final int position;
    private final int adapterPosition;

    SwipeMenuBridge(int direction, int position, int adapterPosition) {
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public int getDirection() {
        return direction;
    }

    /** Index of the button in its menu. */
    public int getPosition() {
        return position;
    }

    /** Row of the adapter. */
    public int getAdapterPosition() {
        return adapterPosition;
    }
}
