/*
 * Runtime-visible field marker: only marked fields become table columns and are written to or read
 * back from rows.
 */
package sqlite.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
/**
 * 成员变量是否映射到DB中
 *
 */
public @interface Column {
}
