/*
 * Meta-annotation recorded in class files but not readable at runtime; it lets an annotation type
 * name the javax.lang.model modifiers it goes with, as FinalField does with FINAL.
 */
package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.lang.model.element.Modifier;

/**
 * 作用于注解类型，携带一组修饰符
 */
@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface AnnotationTarget {
    Modifier[] value();
}
