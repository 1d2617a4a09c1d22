/*
 * Marker annotation for methods, kept at runtime so that code can find it by reflection.
 */
package cc.zuv.web.support.mvcauth.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MVCNeedLogin {

}
