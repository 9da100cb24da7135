package com.dalvonor.smartpos.sdk.core.base.model;

/** A caller's message that can check its own fields before the SDK acts on it. */
public interface Validatable {
    ValidationResult validate();
}
