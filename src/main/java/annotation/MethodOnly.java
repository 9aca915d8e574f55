/*
 * Documented marker for methods only, using the default class-file retention.
 */
package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Documented
public @interface MethodOnly {}
