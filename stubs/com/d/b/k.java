/*
 * Stand-in for the obfuscated Otto-style event bus that no registry serves: the subscribe
 * annotation. A public method with one parameter marked with it receives every posted event of
 * that parameter's type.
 */
package com.d.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface k {
}
