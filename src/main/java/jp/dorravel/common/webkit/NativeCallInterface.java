/*
 * Kept at runtime on methods Bridge.call may invoke: uriPath must equal the URI's path, sync
 * returns the String result, and uiThread posts the call.
 */
package jp.dorravel.common.webkit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NativeCallInterface {
    String uriPath();
    boolean sync() default false;
    boolean uiThread() default false;
}
