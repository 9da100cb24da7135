/*
 * Generic mutable box that carries one BaseModel2 subtype through its public value field.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.model.holder;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

public class ValueHolder<T extends BaseModel2>{
    public T value;
}
