/*
 * Class annotation retained at runtime, so the title it carries can be read by reflection.
 */
package com.lanravio.framework.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Title of an activity, given on its class: a string resource, or else the text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NavigationConfig {

    /**
     * The default -1 means no resource id was given.
     */
    int resId() default -1;

    String value() default "";
}
