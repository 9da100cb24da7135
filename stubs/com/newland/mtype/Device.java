/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype;

/** A connected terminal: its standard modules by type. */
public interface Device {
    boolean isAlive();

    Object getStandardModule(ModuleType type);
}
