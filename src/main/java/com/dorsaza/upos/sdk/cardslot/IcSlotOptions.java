package com.dorsaza.upos.sdk.cardslot;

public class IcSlotOptions {
}
