package com.dorsaza.upos.sdk.card.industry;

import com.dorsaza.upos.sdk.card.cpu.Apdu;

/**
 * Command for IndustryCardManager; the same fields as a CPU card's APDU, the response fields
 * filled by the exchange.
 */
public class IndustryCardApdu extends Apdu {
}
