package com.dorsaza.upos.sdk.cardslot;

public class SwipeSlotOptions {
}
