/*
 * Runtime-retained marker for fields, parameters and local variables, tagged through
 * AnnotationTarget with the FINAL modifier; it has no members.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.lang.model.element.Modifier;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
@AnnotationTarget({Modifier.FINAL})
public @interface FinalField {}
