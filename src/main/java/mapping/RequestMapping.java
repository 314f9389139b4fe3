package mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import handler.HttpMethod;

/**
 * The request methods a handler method answers. The server refuses other methods with 405; an
 * empty list accepts all.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestMapping {
    HttpMethod[] method() default {};
}
