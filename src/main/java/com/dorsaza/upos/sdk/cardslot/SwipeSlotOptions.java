package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Read options for the swipe slot. The card reader plugin holds a field of this type but sets no option,
 * so it carries none.
 */
public class SwipeSlotOptions implements SDKInterface {
}
