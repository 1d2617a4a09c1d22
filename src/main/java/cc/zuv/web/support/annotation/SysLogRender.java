/*
 * Marks methods whose calls are recorded as operation logs, carrying a title, an identifier, and a
 * level and module given either as enums or as free strings.
 */
package cc.zuv.web.support.annotation;

import cc.zuv.web.support.enums.SysLogLevel;
import cc.zuv.web.support.enums.SysLogModule;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)  
@Retention(RetentionPolicy.RUNTIME)  
@Documented
public @interface SysLogRender {

	String value() default "";
	
	String ident() default "";
	
	/**
	 * NONE is the default when a method sets no level.
	 */
	SysLogLevel level() default SysLogLevel.NONE;
	
	SysLogModule module() default SysLogModule.NONE;
	
	/**
	 * Used in place of level and module only when both levelstr and modulestr are non-empty.
	 */
	String levelstr() default "";
	
	String modulestr() default "";
}
