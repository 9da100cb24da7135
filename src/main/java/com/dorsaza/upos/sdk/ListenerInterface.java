package com.dorsaza.upos.sdk;

/**
 * Marker for the listener interfaces the SDK calls back.
 */
public interface ListenerInterface {
}
