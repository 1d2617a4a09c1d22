/*
 * Method annotation kept at runtime so it can be read by reflection, carrying a time interval and
 * a set of keys.
 */
package cc.zuv.web.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)  
@Retention(RetentionPolicy.RUNTIME)  
@Documented
public @interface LimitedRequest {
	
	/**
	 * Defaults to 1 when a use leaves it out.
	 */
	long interval() default 1l;
	
	/**
	 * Has no default, so every use of the annotation must list its keys.
	 */
	String[] keys();

}
