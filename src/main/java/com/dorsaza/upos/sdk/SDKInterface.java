package com.dorsaza.upos.sdk;

/**
 * Marker for the public classes of the SDK (managers, entities, enums).
 */
public interface SDKInterface {
}
