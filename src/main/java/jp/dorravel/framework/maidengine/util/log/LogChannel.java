/*
 * Runtime class annotation that AppLog.d and AppLog.e read to choose the channel for the caller's
 * lines.
 */
package jp.dorravel.framework.maidengine.util.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LogChannel {
    int channel();
}
