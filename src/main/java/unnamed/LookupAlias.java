/*
 * Annotation kept at runtime that gives a primary name plus alternate names, which are empty by
 * default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LookupAlias {
    String value();

    String[] alternate() default {};
}
