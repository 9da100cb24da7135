/*
 * Stand-in for the device service's data class: a command and its response, exchanged with an
 * industry card; the same fields as the CPU card's APDUCmd.
 */
package com.dorsaza.upos.uapi.card.industry;

import com.dorsaza.upos.uapi.card.cpu.APDUCmd;

public class IndustryCardCmd extends APDUCmd {
}
