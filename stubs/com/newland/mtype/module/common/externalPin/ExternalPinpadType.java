/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtype.module.common.externalPin;

/** The external PIN pad models: PP60 (command protocol) and SP10 (raw serial). */
public enum ExternalPinpadType {
    PP60, SP10
}
