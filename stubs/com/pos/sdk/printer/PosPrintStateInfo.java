// Stand-in for the POS framework's PosPrintStateInfo: the printer state (0 idle, 1 finished,
// 2 typesetting, 3 printing, 4 out of paper, 5 overheated, 6 other error).
package com.pos.sdk.printer;

public class PosPrintStateInfo {
    public int mState;
}
