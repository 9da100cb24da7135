package com.calrovel.base;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * An application context. Used for specific injects.
 *
 * We use this qualifier to differentiate the context from the one we get from an activity.
 */
@Qualifier @Retention(RetentionPolicy.RUNTIME) @Documented
public @interface ApplicationContext { }
