/*
 * Runtime retention keeps these values readable through reflection while the app runs. An omitted
 * attribute reads as its default: -1 for id, and an empty string or array for the rest.
 */
package com.elvedex.common.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field for ViewInitializer: the view id to bind, the listener fields to set on it, the
 * name under which this field serves as a listener, and the data path its TextView shows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewAttrs {
    int id() default -1;

    String[] listeners() default {};

    String listenerName() default "";

    String variable() default "";
}
